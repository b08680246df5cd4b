// Stand-in for AMap's GeocodeResult: only named by GeocodeSearch's listener (forward geocoding is
// not offered here).
package com.amap.api.services.geocoder;

public final class GeocodeResult {
    private GeocodeResult() {
    }
}
