// Stand-in for AMap's maps2d CameraPosition: the map centre and zoom level.
package com.amap.api.maps2d.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng pTarget, float pZoom) {
        target = pTarget;
        zoom = pZoom;
    }
}
