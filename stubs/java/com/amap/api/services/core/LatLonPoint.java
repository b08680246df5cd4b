// Stand-in for AMap's search LatLonPoint: a GCJ-02 point, Parcelable (kept in Intents/Bundles).
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLonPoint implements Parcelable {
    private double latitude;
    private double longitude;

    public LatLonPoint(double pLatitude, double pLongitude) {
        latitude = pLatitude;
        longitude = pLongitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pDest, int pFlags) {
        pDest.writeDouble(latitude);
        pDest.writeDouble(longitude);
    }

    public static final Creator<LatLonPoint> CREATOR = new Creator<LatLonPoint>() {
        @Override
        public LatLonPoint createFromParcel(Parcel pIn) {
            return new LatLonPoint(pIn.readDouble(), pIn.readDouble());
        }

        @Override
        public LatLonPoint[] newArray(int pSize) {
            return new LatLonPoint[pSize];
        }
    };
}
