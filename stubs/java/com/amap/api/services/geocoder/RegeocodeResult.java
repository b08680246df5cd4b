// Stand-in for AMap's RegeocodeResult.
package com.amap.api.services.geocoder;

/**
 * Holds only the address; AMap's RegeocodeResult also returns its RegeocodeQuery.
 */
public final class RegeocodeResult {
    private final RegeocodeAddress mAddress;

    RegeocodeResult(RegeocodeAddress pAddress) {
        mAddress = pAddress;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return mAddress;
    }
}
