// Stand-in for AMap's PoiSearch (the map server's place search), over the places data file:
// keyword on name/address (and category on type) within a city, or within a circle, nearest
// first. The answer comes later on the main thread with status 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult pResult, int pCode);

        void onPoiItemSearched(PoiItem pItem, int pCode);
    }

    /** Keyword, category and city (name, city code or adcode; empty = everywhere). */
    public static class Query {
        private final String mKeyword, mCategory, mCity;
        private int mPageSize = 20, mPageNum;

        public Query(String pKeyword, String pCategory, String pCity) {
            mKeyword = pKeyword == null ? "" : pKeyword.trim().toLowerCase();
            mCategory = pCategory == null ? "" : pCategory.trim();
            mCity = pCity;
        }

        public void setPageSize(int pPageSize) {
            mPageSize = pPageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pPageNum) {
            mPageNum = pPageNum;
        }
    }

    /** A circle; a bounded search ignores the query's city. */
    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        public SearchBound(LatLonPoint pCenter, int pRadiusInMeters) {
            mCenter = pCenter;
            mRadius = pRadiusInMeters;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context pContext, Query pQuery) {
        mQuery = pQuery;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener pListener) {
        mListener = pListener;
    }

    public void setQuery(Query pQuery) {
        mQuery = pQuery;
    }

    public void setBound(SearchBound pBound) {
        mBound = pBound;
    }

    public void searchPOIAsyn() {
        final Query _q = mQuery;
        // The search runs here on the calling thread and only the callback is posted, whereas
        // AMap's PoiSearch sends its request off the calling thread.
        final PoiResult _result = _q == null ? null : new PoiResult(_q, search(_q, mBound));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // 1901: invalid parameters.
                    mListener.onPoiSearched(_result, _result == null ? 1901 : 1000);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query pQuery, final SearchBound pBound) {
        List<Places.Place> _hits = new ArrayList<>();
        for (Places.Place _p : Places.all()) {
            boolean _inArea = pBound == null ? _p.inCity(pQuery.mCity) : _p.distanceTo(pBound.mCenter) <= pBound.mRadius;
            if (_inArea && (_p.name.toLowerCase().contains(pQuery.mKeyword) || _p.address.toLowerCase().contains(pQuery.mKeyword))
                    && _p.type.contains(pQuery.mCategory)) {
                _hits.add(_p);
            }
        }
        if (pBound != null) {
            Collections.sort(_hits, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place a, Places.Place b) {
                    return Double.compare(a.distanceTo(pBound.mCenter), b.distanceTo(pBound.mCenter));
                }
            });
        }
        ArrayList<PoiItem> _page = new ArrayList<>();
        for (int i = pQuery.mPageNum * pQuery.mPageSize; i < _hits.size() && _page.size() < pQuery.mPageSize; i++) {
            _page.add(_hits.get(i).toPoiItem());
        }
        return _page;
    }
}
