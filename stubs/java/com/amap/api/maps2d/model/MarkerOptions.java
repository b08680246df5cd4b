// Stand-in for AMap's maps2d MarkerOptions.
package com.amap.api.maps2d.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    boolean gps;

    public MarkerOptions position(LatLng pPosition) {
        position = pPosition;
        return this;
    }

    /** True: the position is a GPS (WGS-84) point, shown converted to GCJ-02. */
    public MarkerOptions setGps(boolean pGps) {
        gps = pGps;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor pIcon) {
        icon = pIcon;
        return this;
    }
}
