// Stands in for okhttputils 2.4.x (com.zhy.http.okhttp.builder.GetBuilder).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    /** Adds query parameters to the URL (encoded by OkHttp). */
    public GetBuilder params(Map<String, String> prmParams) {
        // Each call merges into the earlier params, where the library's params replaces the whole
        // map.
        mParams.putAll(prmParams);
        return this;
    }

    @Override
    public RequestCall build() {
        HttpUrl.Builder _url = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> _e : mParams.entrySet()) {
            _url.addQueryParameter(_e.getKey(), _e.getValue());
        }
        return new RequestCall(new Request.Builder().url(_url.build()).tag(tag).get().build());
    }
}
