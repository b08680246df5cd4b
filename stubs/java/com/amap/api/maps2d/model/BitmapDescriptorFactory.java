// Stand-in for AMap's maps2d BitmapDescriptorFactory.
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int pResId) {
        return new BitmapDescriptor(pResId, -1);
    }

    /** The default pin tinted with the given hue (0..360). */
    public static BitmapDescriptor defaultMarker(float pHue) {
        return new BitmapDescriptor(0, pHue);
    }
}
