// Part of the AMap search stand-in (not an AMap class): the places that the map server would
// hold, read once from the class-path file /amap/places.json (GCJ-02 coordinates).
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public final class Places {
    public static final class Place {
        public final String id, name, type, address, province, city, cityCode, adCode, district;
        public final double lat, lon;

        Place(JSONObject o) throws JSONException {
            id = o.getString("id");
            name = o.getString("name");
            type = o.getString("type");
            address = o.getString("address");
            province = o.getString("province");
            city = o.getString("city");
            cityCode = o.getString("citycode");
            adCode = o.getString("adcode");
            district = o.getString("district");
            lat = o.getDouble("lat");
            lon = o.getDouble("lon");
        }

        /** A city given as name (prefix, e.g. "攀枝花"), city code or city/district adcode; empty = any. */
        public boolean inCity(String pCity) {
            return pCity == null || pCity.isEmpty() || city.startsWith(pCity) || pCity.equals(cityCode)
                    || pCity.equals(adCode) || pCity.equals(adCode.substring(0, 4) + "00");
        }

        public double distanceTo(LatLonPoint pPoint) {
            return distance(lat, lon, pPoint.getLatitude(), pPoint.getLongitude());
        }

        public PoiItem toPoiItem() {
            return new PoiItem(id, new LatLonPoint(lat, lon), name, address);
        }
    }

    private static List<Place> sAll;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (sAll == null) {
            try (InputStream _in = Places.class.getResourceAsStream("/amap/places.json")) {
                JSONArray _arr = new JSONArray(new Scanner(_in, "UTF-8").useDelimiter("\\A").next());
                List<Place> _list = new ArrayList<>();
                for (int i = 0; i < _arr.length(); i++) {
                    _list.add(new Place(_arr.getJSONObject(i)));
                }
                sAll = Collections.unmodifiableList(_list);
            } catch (Exception e) {
                throw new IllegalStateException("cannot read /amap/places.json", e);
            }
        }
        return sAll;
    }

    public static Place nearest(LatLonPoint pPoint) {
        Place _best = null;
        for (Place _p : all()) {
            if (_best == null || _p.distanceTo(pPoint) < _best.distanceTo(pPoint)) {
                _best = _p;
            }
        }
        return _best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double pLat1, double pLon1, double pLat2, double pLon2) {
        double _dLat = Math.toRadians(pLat2 - pLat1), _dLon = Math.toRadians(pLon2 - pLon1);
        double _a = Math.sin(_dLat / 2) * Math.sin(_dLat / 2) + Math.cos(Math.toRadians(pLat1))
                * Math.cos(Math.toRadians(pLat2)) * Math.sin(_dLon / 2) * Math.sin(_dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(_a), Math.sqrt(1 - _a));
    }
}
