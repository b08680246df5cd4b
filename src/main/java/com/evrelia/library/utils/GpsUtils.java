/*
 * Converts a GCJ-02 point to WGS-84 by computing the datum's offset at that point and subtracting
 * it. The offset comes from two polynomial-plus-sine series in the point's distance from longitude
 * 105 and latitude 35, scaled from metres to degrees with the ellipsoid constants. Points outside
 * a longitude and latitude box around China skip all of it.
 */
package com.evrelia.library.utils;

/**
 * Coordinate conversion between GCJ-02 (the map's datum in China) and WGS-84 (GPS).
 */
public final class GpsUtils {

    /**
     * Krasovsky 1940 semi-major axis and eccentricity squared, as GCJ-02 uses them.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private GpsUtils() {
    }

    /**
     * Removes the GCJ-02 offset. Points outside China carry no offset and come back unchanged.
     *
     * @return {lon, lat} in WGS-84
     */
    public static Double[] GCJ02ToWGS84(double pLon, double pLat) {
        // For example, longitude 139.7 is above 137.8347, so (139.7, 35.7) is returned as is.
        if (outOfChina(pLon, pLat)) {
            return new Double[]{pLon, pLat};
        }
        // Both series take offsets from (105, 35): for (116.4, 39.9) they get x = 11.4 and y =
        // 4.9.
        double _dLat = transformLat(pLon - 105.0, pLat - 35.0);
        double _dLon = transformLon(pLon - 105.0, pLat - 35.0);
        double _radLat = pLat / 180.0 * Math.PI;
        double _magic = Math.sin(_radLat);
        _magic = 1 - EE * _magic * _magic;
        double _sqrtMagic = Math.sqrt(_magic);
        // Divides by the meridian's radius of curvature at this latitude (times π/180) to turn the
        // north offset into degrees; the next line uses the parallel's radius, which shrinks with
        // cos(latitude).
        _dLat = (_dLat * 180.0) / ((A * (1 - EE)) / (_magic * _sqrtMagic) * Math.PI);
        _dLon = (_dLon * 180.0) / (A / _sqrtMagic * Math.cos(_radLat) * Math.PI);
        return new Double[]{pLon - _dLon, pLat - _dLat};
    }

    private static boolean outOfChina(double pLon, double pLat) {
        return pLon < 72.004 || pLon > 137.8347 || pLat < 0.8293 || pLat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double _ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        _ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        _ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        _ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return _ret;
    }

    private static double transformLon(double x, double y) {
        double _ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        _ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        _ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        _ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return _ret;
    }
}
