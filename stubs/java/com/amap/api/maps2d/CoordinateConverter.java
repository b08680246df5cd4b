// Stand-in for AMap's maps2d CoordinateConverter: GPS (WGS-84) to AMap's GCJ-02, by the usual
// published offset formula on the Krasovsky ellipsoid; points outside China are left as they are.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CoordinateConverter {
    /**
     * Only GPS is offered as a source type here, whereas AMap's CoordType also names other
     * sources, such as BAIDU and GOOGLE.
     */
    public enum CoordType { GPS }

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private CoordType mFrom;
    private LatLng mCoord;

    public CoordinateConverter from(CoordType pType) {
        mFrom = pType;
        return this;
    }

    public CoordinateConverter coord(LatLng pCoord) {
        mCoord = pCoord;
        return this;
    }

    public LatLng convert() {
        if (mFrom == null || mCoord == null) {
            return null;
        }
        double _lat = mCoord.latitude, _lon = mCoord.longitude;
        if (_lon < 72.004 || _lon > 137.8347 || _lat < 0.8293 || _lat > 55.8271) {
            return mCoord;
        }
        double _dLat = transformLat(_lon - 105.0, _lat - 35.0);
        double _dLon = transformLon(_lon - 105.0, _lat - 35.0);
        double _radLat = _lat / 180.0 * Math.PI;
        double _magic = 1 - EE * Math.sin(_radLat) * Math.sin(_radLat);
        double _sqrtMagic = Math.sqrt(_magic);
        _dLat = (_dLat * 180.0) / ((A * (1 - EE)) / (_magic * _sqrtMagic) * Math.PI);
        _dLon = (_dLon * 180.0) / (A / _sqrtMagic * Math.cos(_radLat) * Math.PI);
        return new LatLng(_lat + _dLat, _lon + _dLon);
    }

    private static double transformLat(double x, double y) {
        double _r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        _r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        _r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        _r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return _r;
    }

    private static double transformLon(double x, double y) {
        double _r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        _r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        _r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        _r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return _r;
    }
}
