/*
 * Turns each API response body into a ResponseInfo. The body must be a JSON object with an integer
 * Code and a string Message. Its Data array becomes either a list of entityClass objects built by
 * a shared Gson or, when getFirst is set, the first element's raw key/value map. Subclasses supply
 * the remaining Callback methods.
 */
package com.evrelia.acjt.psnger.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evrelia.library.adapter.gson.DoubleTypeAdapter;
import com.evrelia.library.adapter.gson.IntegerTypeAdapter;
import com.evrelia.library.adapter.gson.LongTypeAdapter;
import com.evrelia.library.adapter.gson.StringTypeAdapter;
import com.evrelia.library.utils.L;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback<T> extends Callback<ResponseInfo<T>> {

    /**
     * Shared by every instance, with the library's adapters registered for int, long, double,
     * their boxed types and String.
     */
    private static final Gson gson =
            new GsonBuilder()
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(long.class, new LongTypeAdapter())
                    .registerTypeAdapter(Long.class, new LongTypeAdapter())
                    .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(String.class, new StringTypeAdapter())
                    .create();
    private Class<T> entityClass;
    /**
     * False unless the two-argument constructor sets it.
     */
    private boolean getFirst;

    public JsonCallback(Class<T> prmEntityClass) {
        this.entityClass = prmEntityClass;
    }

    public JsonCallback(Class<T> prmEntityClass, boolean prmGetFirst) {
        this.entityClass = prmEntityClass;
        this.getFirst = prmGetFirst;
    }

    /**
     * Code and Message are read outside the try, so a missing field fails the request. A missing,
     * non-array or empty Data leaves both results null, and at most one of them is ever set. An
     * error part way through keeps the entries already collected.
     */
    @Override
    public ResponseInfo<T> parseNetworkResponse(Response response) throws Exception {
        String _json = response.body().string();
        L.print(_json);
        JSONObject object = new JSONObject(_json);
        int _code = object.getInt("Code");
        String _message = object.getString("Message");
        List<T> _data = null;
        Map<String, Object> _map = null;

        try {
            JSONArray _dataJson = object.getJSONArray("Data");
            if (_dataJson != null && _dataJson.length() > 0) {
                // getFirst: only the first entry is kept, as a raw key/value map
                if (getFirst) {
                    _map = new HashMap<>();
                    JSONObject _object = _dataJson.getJSONObject(0);
                    Iterator<String> _keys = _object.keys();
                    while (_keys.hasNext()) {
                        String _key = _keys.next();
                        Object _value = _object.get(_key);
                        _map.put(_key, _value);
                    }
                } else {
                    _data = new ArrayList<>();
                    for (int i = 0; i < _dataJson.length(); i++) {
                        // A Gson parse error is not a JSONException, so it escapes the catch and
                        // fails the whole response.
                        String _jsonString = _dataJson.getString(i);
                        _data.add(gson.fromJson(_jsonString, entityClass));
                    }
                }
            }
        } catch (JSONException e) {
            L.e("JsonCallback", e.getLocalizedMessage());
        }


        ResponseInfo<T> _model = new ResponseInfo<>();
        _model.setCode(_code);
        _model.setMessage(_message);
        _model.setFirstEntity(_map);
        _model.setData(_data);
        return _model;
    }
}
