// Stands in for okhttputils 2.4.x (com.zhy.http.okhttp.builder.OkHttpRequestBuilder).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/**
 * Keeps only url and tag; the library's builder also carries headers and an id.
 */
public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {

    protected String url;
    protected Object tag;

    @SuppressWarnings("unchecked")
    public B url(String prmUrl) {
        url = prmUrl;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B tag(Object prmTag) {
        tag = prmTag;
        return (B) this;
    }

    public abstract RequestCall build();
}
