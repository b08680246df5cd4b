// Stand-in for AMap's maps2d CameraUpdateFactory.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng pTarget, float pZoom) {
        return new CameraUpdate(pTarget, pZoom, null, 0);
    }

    /** Centre on the box, at the largest zoom showing all of it inside pPadding pixels. */
    public static CameraUpdate newLatLngBounds(LatLngBounds pBounds, int pPadding) {
        return new CameraUpdate(null, 0, pBounds, pPadding);
    }
}
