// Stand-in for AMap's maps2d MapView: a plain FrameLayout holding the AMap controller (no tiles
// are drawn); touches go to the map, the lifecycle calls switch its location layer on and off.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/**
 * No map tiles are drawn here, unlike AMap's MapView, which renders the map; each touch is handed
 * to the AMap controller and reported as consumed.
 */
public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps2d.MapView.camera";
    private final AMap mMap;

    public MapView(Context pContext) {
        this(pContext, null);
    }

    public MapView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
        mMap = new AMap(this);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle pSavedState) {
        double[] _c = pSavedState == null ? null : pSavedState.getDoubleArray(KEY_CAMERA);
        if (_c != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(_c[0], _c[1]), (float) _c[2]));
        }
    }

    public void onResume() {
        mMap.setSourceActive(true);
    }

    public void onPause() {
        mMap.setSourceActive(false);
    }

    public void onDestroy() {
        mMap.destroy();
    }

    public void onSaveInstanceState(Bundle pOutState) {
        CameraPosition _c = mMap.getCameraPosition();
        pOutState.putDoubleArray(KEY_CAMERA, new double[]{_c.target.latitude, _c.target.longitude, _c.zoom});
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        mMap.onTouch(pEvent);
        return true;
    }
}
