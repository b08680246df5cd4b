// Stand-in for AMap's location SDK AMapLocationClient: reads Android's LocationManager (the last
// known fix, then its updates), turns each WGS-84 fix into GCJ-02 and names the city of the
// nearest place of the search data. Without a fix it reports error 13, without the location
// permission error 12. Callbacks run on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

/**
 * Fixes come only from Android's LocationManager and are converted from WGS-84 to GCJ-02 here,
 * unlike AMap's SDK, which also locates through its own network positioning service.
 */
public class AMapLocationClient {
    private final Context mContext;
    private final LocationManager mManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;
    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location pLocation) {
            deliver(pLocation);
        }
    };

    public AMapLocationClient(Context pContext) {
        mContext = pContext.getApplicationContext();
        mManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption pOption) {
        mOption = pOption;
    }

    public void setLocationListener(AMapLocationListener pListener) {
        mListener = pListener;
    }

    public void startLocation() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliverError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        Location _last = null;
        for (String _provider : mOption.mode.providers) {
            if (mManager.getAllProviders().contains(_provider)) {
                Location _l = mManager.getLastKnownLocation(_provider);
                if (_l != null && (_last == null || _l.getTime() > _last.getTime())) {
                    _last = _l;
                }
                mManager.requestLocationUpdates(_provider, mOption.interval, 0f, mSystemListener, Looper.getMainLooper());
            }
        }
        if (_last != null) {
            deliver(_last);
        } else {
            deliverError(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败,GPS和网络定位均无结果");
        }
    }

    public void stopLocation() {
        mStarted = false;
        mManager.removeUpdates(mSystemListener);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void deliver(Location pFix) {
        final AMapLocation _loc = new AMapLocation(pFix);
        LatLng _gcj = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(pFix.getLatitude(), pFix.getLongitude())).convert();
        _loc.setLatitude(_gcj.latitude);
        _loc.setLongitude(_gcj.longitude);
        if (mOption.needAddress) {
            // The city is taken from the nearest entry of the bundled Places data, not from an
            // address looked up by AMap's reverse geocoding as the SDK does.
            Places.Place _p = Places.nearest(new LatLonPoint(_gcj.latitude, _gcj.longitude));
            _loc.setCity(_p.city, _p.cityCode);
        }
        if (mOption.onceLocation) {
            stopLocation();
        }
        post(_loc);
    }

    private void deliverError(int pCode, String pInfo) {
        AMapLocation _loc = new AMapLocation("lbs");
        _loc.setError(pCode, pInfo);
        post(_loc);
    }

    private void post(final AMapLocation pLocation) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLocationChanged(pLocation);
                }
            }
        });
    }
}
