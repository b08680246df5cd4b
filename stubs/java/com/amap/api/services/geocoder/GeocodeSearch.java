// Stand-in for AMap's GeocodeSearch (the map server's reverse geocoder), over the places data
// file: the nearest place gives city, city code and address. Answers on the main thread, 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    /** Coordinate type of AMap's own (GCJ-02) points. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult pResult, int pCode);

        void onGeocodeSearched(GeocodeResult pResult, int pCode);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context pContext) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener pListener) {
        mListener = pListener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery pQuery) {
        // The lookup runs here on the calling thread and only the callback is posted, whereas
        // AMap's GeocodeSearch queries its server in the background. The query's coordinate type
        // is never read, so every point is taken as GCJ-02, unlike AMap, which also accepts GPS
        // points.
        final RegeocodeResult _result = pQuery == null || pQuery.point == null ? null : new RegeocodeResult(address(pQuery));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(_result, _result == null ? 1901 : 1000);
                }
            }
        });
    }

    private static RegeocodeAddress address(final RegeocodeQuery pQuery) {
        Places.Place _nearest = Places.nearest(pQuery.point);
        List<Places.Place> _near = new ArrayList<>();
        for (Places.Place _p : Places.all()) {
            if (_p.distanceTo(pQuery.point) <= pQuery.radius) {
                _near.add(_p);
            }
        }
        Collections.sort(_near, new Comparator<Places.Place>() {
            @Override
            public int compare(Places.Place a, Places.Place b) {
                return Double.compare(a.distanceTo(pQuery.point), b.distanceTo(pQuery.point));
            }
        });
        List<PoiItem> _pois = new ArrayList<>();
        for (Places.Place _p : _near) {
            _pois.add(_p.toPoiItem());
        }
        return new RegeocodeAddress(_nearest.city, _nearest.cityCode,
                _nearest.province + _nearest.city + _nearest.district + _nearest.address, _pois);
    }
}
