// Stand-in for AMap's RegeocodeQuery: a point, a radius in metres for the nearby places, and
// the coordinate type (GeocodeSearch.AMAP).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint pPoint, float pRadius, String pLatLonType) {
        point = pPoint;
        radius = pRadius;
        latLonType = pLatLonType;
    }
}
