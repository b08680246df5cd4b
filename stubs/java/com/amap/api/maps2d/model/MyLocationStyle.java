// Stand-in for AMap's maps2d MyLocationStyle: how the location layer draws the user's point.
package com.amap.api.maps2d.model;

public class MyLocationStyle {
    private BitmapDescriptor mIcon;
    private int mRadiusFillColor;
    private int mStrokeColor;

    public MyLocationStyle myLocationIcon(BitmapDescriptor pIcon) {
        mIcon = pIcon;
        return this;
    }

    public MyLocationStyle radiusFillColor(int pColor) {
        mRadiusFillColor = pColor;
        return this;
    }

    public MyLocationStyle strokeColor(int pColor) {
        mStrokeColor = pColor;
        return this;
    }
}
