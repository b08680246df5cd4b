// Stand-in for AMap's WalkRouteResult: only named by RouteSearch's listener (no walk routes here).
package com.amap.api.services.route;

public final class WalkRouteResult {
    private WalkRouteResult() {
    }
}
