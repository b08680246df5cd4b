// Stand-in for AMap's DriveRouteResult.
package com.amap.api.services.route;

import java.util.List;

/**
 * Holds only the paths; AMap's DriveRouteResult also gives its query and the start and target
 * points.
 */
public final class DriveRouteResult {
    private final List<DrivePath> mPaths;

    DriveRouteResult(List<DrivePath> pPaths) {
        mPaths = pPaths;
    }

    public List<DrivePath> getPaths() {
        return mPaths;
    }
}
