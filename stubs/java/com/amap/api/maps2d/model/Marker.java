// Stand-in for AMap's maps2d Marker: a point on the map; remove() takes it off the map.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.CoordinateConverter;

import java.util.List;

public final class Marker {
    private final List<Marker> mMap;
    private LatLng mPosition;
    private final BitmapDescriptor mIcon;

    /** Made by AMap.addMarker; pMap is the map's own marker list. */
    public Marker(List<Marker> pMap, MarkerOptions pOptions) {
        mMap = pMap;
        mPosition = pOptions.gps && pOptions.position != null ? new CoordinateConverter()
                .from(CoordinateConverter.CoordType.GPS).coord(pOptions.position).convert() : pOptions.position;
        mIcon = pOptions.icon;
        pMap.add(this);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng pPosition) {
        mPosition = pPosition;
    }

    public void remove() {
        mMap.remove(this);
    }
}
