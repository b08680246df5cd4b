/*
 * Stores a point of interest as a LitePal DataSupport row, with title, snippet, utc and numeric
 * lat and lon columns. The AMap LatLonPoint is rebuilt from those columns whenever it is
 * requested.
 */
package com.evrelia.acjt.psnger.entity;

import com.amap.api.services.core.LatLonPoint;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class PoiInfo extends DataSupport{
    private String poiId;
    private String title;
    private String snippet;
    private long utc;
    private double lat;
    private double lon;
    /**
     * Excluded from the database table, so after loading a row only lat and lon hold the position.
     */
    @Column(ignore = true)
    private LatLonPoint point;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String pPoiId) {
        poiId = pPoiId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String pTitle) {
        title = pTitle;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String pSnippet) {
        snippet = pSnippet;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double pLat) {
        lat = pLat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double pLon) {
        lon = pLon;
    }

    public long getUtc() {
        return utc;
    }

    public void setUtc(long pUtc) {
        utc = pUtc;
    }

    /**
     * Each call builds a new LatLonPoint from the current lat and lon and caches it in point.
     * Later changes to lat or lon only reach point on the next call.
     */
    public LatLonPoint getPoint() {
        point = new LatLonPoint(lat,lon);
        return point;
    }
}
