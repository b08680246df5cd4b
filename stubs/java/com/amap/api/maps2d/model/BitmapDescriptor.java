// Stand-in for AMap's maps2d BitmapDescriptor: a marker image, either a drawable or a hue.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    final int resId;
    final float hue;

    BitmapDescriptor(int pResId, float pHue) {
        resId = pResId;
        hue = pHue;
    }
}
