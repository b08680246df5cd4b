// Stand-in for AMap's DrivePath: a driving route's length (metres) and time (seconds).
package com.amap.api.services.route;

public final class DrivePath {
    private final float mDistance;
    private final long mDuration;

    DrivePath(float pDistance, long pDuration) {
        mDistance = pDistance;
        mDuration = pDuration;
    }

    public float getDistance() {
        return mDistance;
    }

    public long getDuration() {
        return mDuration;
    }
}
