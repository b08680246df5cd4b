// Stand-in for AMap's RouteSearch (the map server's route planner), without a road network: a
// drive path is the straight line through the points times 1.3, driven at 25 km/h. Answers on
// the main thread with status 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private static final double ROAD_FACTOR = 1.3;
    private static final double SPEED = 25 / 3.6; // metres per second

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult pResult, int pCode);

        void onDriveRouteSearched(DriveRouteResult pResult, int pCode);

        void onWalkRouteSearched(WalkRouteResult pResult, int pCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom, mTo;

        public FromAndTo(LatLonPoint pFrom, LatLonPoint pTo) {
            mFrom = pFrom;
            mTo = pTo;
        }
    }

    /** Mode, avoided areas and avoided road have no effect without a road network. */
    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;
        private final List<LatLonPoint> mPassedBy;

        public DriveRouteQuery(FromAndTo pFromAndTo, int pMode, List<LatLonPoint> pPassedBy,
                               List<List<LatLonPoint>> pAvoidPolygons, String pAvoidRoad) {
            mFromAndTo = pFromAndTo;
            mPassedBy = pPassedBy;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context pContext) {
    }

    public void setRouteSearchListener(OnRouteSearchListener pListener) {
        mListener = pListener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery pQuery) {
        // The route is worked out here on the calling thread and only the callback is posted,
        // whereas AMap's RouteSearch asks its server in the background.
        final DriveRouteResult _result = drive(pQuery);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDriveRouteSearched(_result, _result == null ? 1901 : 1000);
                }
            }
        });
    }

    private static DriveRouteResult drive(DriveRouteQuery pQuery) {
        if (pQuery == null || pQuery.mFromAndTo == null || pQuery.mFromAndTo.mFrom == null || pQuery.mFromAndTo.mTo == null) {
            return null;
        }
        List<LatLonPoint> _points = new ArrayList<>();
        _points.add(pQuery.mFromAndTo.mFrom);
        if (pQuery.mPassedBy != null) {
            _points.addAll(pQuery.mPassedBy);
        }
        _points.add(pQuery.mFromAndTo.mTo);
        double _metres = 0;
        for (int i = 1; i < _points.size(); i++) {
            LatLonPoint a = _points.get(i - 1), b = _points.get(i);
            _metres += Places.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        _metres *= ROAD_FACTOR;
        return new DriveRouteResult(Collections.singletonList(new DrivePath((float) _metres, Math.round(_metres / SPEED))));
    }
}
