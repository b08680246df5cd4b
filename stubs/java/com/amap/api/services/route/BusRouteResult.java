// Stand-in for AMap's BusRouteResult: only named by RouteSearch's listener (no bus routes here).
package com.amap.api.services.route;

public final class BusRouteResult {
    private BusRouteResult() {
    }
}
