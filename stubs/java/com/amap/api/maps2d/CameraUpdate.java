// Stand-in for AMap's maps2d CameraUpdate: a centre and zoom, or a box to fit with padding.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng pTarget, float pZoom, LatLngBounds pBounds, int pPadding) {
        target = pTarget;
        zoom = pZoom;
        bounds = pBounds;
        padding = pPadding;
    }
}
