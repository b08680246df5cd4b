// Stand-in for AMap's location SDK AMapLocationListener.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation pLocation);
}
