// Stand-in for AMap's maps2d AMap (the map controller; no tiles are drawn): keeps the camera,
// the markers and the location layer, and pans the camera when the MapView is dragged.
package com.amap.api.maps2d;

import android.location.Location;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent pEvent);
    }

    private final View mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    // AMap's own starting view: Tian'anmen, zoom 10.
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private MyLocationStyle mMyLocationStyle;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private boolean mSourceActive;
    private Location mMyLocation;
    private OnMapTouchListener mTouchListener;
    private float mLastX, mLastY;
    private final LocationSource.OnLocationChangedListener mLocationLayer = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location pLocation) {
            mMyLocation = pLocation;
            mView.invalidate();
        }
    };

    AMap(View pView) {
        mView = pView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate pUpdate) {
        mCamera = pUpdate.bounds == null ? new CameraPosition(pUpdate.target, clampZoom(pUpdate.zoom))
                : fit(pUpdate.bounds, pUpdate.padding);
        mView.invalidate();
    }

    /** No animation here: the camera is at its end position when this returns. */
    public void animateCamera(CameraUpdate pUpdate) {
        moveCamera(pUpdate);
    }

    public Marker addMarker(MarkerOptions pOptions) {
        Marker _marker = new Marker(mMarkers, pOptions);
        mView.invalidate();
        return _marker;
    }

    /** The markers now on the map (added and not removed). */
    public List<Marker> getMapScreenMarkers() {
        // Unlike the real SDK, which returns only markers inside the visible area, this stub does
        // not consult the camera.
        return new ArrayList<>(mMarkers);
    }

    public void setMyLocationStyle(MyLocationStyle pStyle) {
        mMyLocationStyle = pStyle;
    }

    public void setLocationSource(LocationSource pSource) {
        mLocationSource = pSource;
    }

    /** Turning the layer on activates the location source; its fixes move the user's point. */
    public void setMyLocationEnabled(boolean pEnabled) {
        mMyLocationEnabled = pEnabled;
        setSourceActive(pEnabled);
    }

    /** The last fix the location source handed to the layer. */
    public Location getMyLocation() {
        return mMyLocation;
    }

    public void setOnMapTouchListener(OnMapTouchListener pListener) {
        mTouchListener = pListener;
    }

    void setSourceActive(boolean pActive) {
        pActive &= mMyLocationEnabled && mLocationSource != null;
        if (pActive != mSourceActive) {
            mSourceActive = pActive;
            if (pActive) {
                mLocationSource.activate(mLocationLayer);
            } else if (mLocationSource != null) {
                mLocationSource.deactivate();
            }
        }
    }

    void destroy() {
        setSourceActive(false);
        mMarkers.clear();
    }

    /** A finger drag pans the camera by the distance moved, then the listener sees the event. */
    void onTouch(MotionEvent pEvent) {
        if (pEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            double _worldPx = 256 * Math.pow(2, mCamera.zoom);
            LatLng _t = mCamera.target;
            double _lon = _t.longitude - (pEvent.getX() - mLastX) * 360 / _worldPx;
            double _y = mercatorY(_t.latitude) + (pEvent.getY() - mLastY) * 2 * Math.PI / _worldPx;
            double _lat = Math.toDegrees(2 * Math.atan(Math.exp(_y)) - Math.PI / 2);
            mCamera = new CameraPosition(new LatLng(_lat, _lon), mCamera.zoom);
            mView.invalidate();
        }
        mLastX = pEvent.getX();
        mLastY = pEvent.getY();
        if (mTouchListener != null) {
            mTouchListener.onTouch(pEvent);
        }
    }

    private CameraPosition fit(LatLngBounds pBounds, int pPadding) {
        DisplayMetrics _dm = mView.getResources().getDisplayMetrics();
        int _w = mView.getWidth() > 0 ? mView.getWidth() : _dm.widthPixels;
        int _h = mView.getHeight() > 0 ? mView.getHeight() : _dm.heightPixels;
        LatLng _sw = pBounds.southwest, _ne = pBounds.northeast;
        double _fx = (_ne.longitude - _sw.longitude) / 360;
        double _fy = (mercatorY(_ne.latitude) - mercatorY(_sw.latitude)) / (2 * Math.PI);
        double _zoom = Math.min(log2(Math.max(1, _w - 2 * pPadding) / (256 * _fx)),
                log2(Math.max(1, _h - 2 * pPadding) / (256 * _fy)));
        LatLng _centre = new LatLng((_sw.latitude + _ne.latitude) / 2, (_sw.longitude + _ne.longitude) / 2);
        return new CameraPosition(_centre, clampZoom((float) Math.floor(_zoom)));
    }

    private static float clampZoom(float pZoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, pZoom));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }

    private static double mercatorY(double pLat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(pLat) / 2));
    }
}
