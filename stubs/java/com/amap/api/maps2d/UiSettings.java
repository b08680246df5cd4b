// Stand-in for AMap's maps2d UiSettings: which of the map's own controls are shown.
package com.amap.api.maps2d;

public final class UiSettings {
    private boolean mMyLocationButtonEnabled;
    private boolean mZoomControlsEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean pEnabled) {
        mMyLocationButtonEnabled = pEnabled;
    }

    public void setZoomControlsEnabled(boolean pEnabled) {
        mZoomControlsEnabled = pEnabled;
    }
}
