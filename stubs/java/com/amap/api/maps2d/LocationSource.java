// Stand-in for AMap's maps2d LocationSource: the map activates it when its location layer is on.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener pListener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location pLocation);
    }
}
