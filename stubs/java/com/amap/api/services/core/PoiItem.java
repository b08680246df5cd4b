// Stand-in for AMap's search PoiItem: a place (id, point, name, address), Parcelable.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds and parcels only id, point, title and address; AMap's PoiItem also carries more, such as
 * distance, type description and city name.
 */
public class PoiItem implements Parcelable {
    private String poiId;
    private LatLonPoint point;
    private String title;
    private String snippet;

    public PoiItem(String pPoiId, LatLonPoint pPoint, String pTitle, String pSnippet) {
        poiId = pPoiId;
        point = pPoint;
        title = pTitle;
        snippet = pSnippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pDest, int pFlags) {
        pDest.writeString(poiId);
        pDest.writeParcelable(point, pFlags);
        pDest.writeString(title);
        pDest.writeString(snippet);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel pIn) {
            return new PoiItem(pIn.readString(), pIn.<LatLonPoint>readParcelable(LatLonPoint.class.getClassLoader()),
                    pIn.readString(), pIn.readString());
        }

        @Override
        public PoiItem[] newArray(int pSize) {
            return new PoiItem[pSize];
        }
    };
}
