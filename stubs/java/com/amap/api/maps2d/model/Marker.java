// Stand-in for AMap's maps2d Marker: a point on the map; remove() takes it off the map.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.CoordinateConverter;

import java.util.List;

public final class Marker {
    private final List<Marker> mMapMarkers;
    private LatLng mPosition;
    private final BitmapDescriptor mIcon;

    /** Made by AMap.addMarker; pMapMarkers is the map's own marker list. */
    public Marker(List<Marker> pMapMarkers, MarkerOptions pOptions) {
        mMapMarkers = pMapMarkers;
        mPosition = pOptions.gps && pOptions.position != null ? new CoordinateConverter()
                .from(CoordinateConverter.CoordType.GPS).coord(pOptions.position).convert() : pOptions.position;
        mIcon = pOptions.icon;
        pMapMarkers.add(this);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng pPosition) {
        mPosition = pPosition;
    }

    public void remove() {
        mMapMarkers.remove(this);
    }
}
