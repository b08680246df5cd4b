// Stands in for okhttputils 2.4.x (com.zhy.http.okhttp.builder.PostStringBuilder).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    private String mContent;
    private MediaType mMediaType;

    public PostStringBuilder content(String prmContent) {
        mContent = prmContent;
        return this;
    }

    public PostStringBuilder mediaType(MediaType prmMediaType) {
        mMediaType = prmMediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // A null content sends an empty body here, where the library rejects it with
        // IllegalArgumentException.
        RequestBody _body = RequestBody.create(mMediaType == null ? MEDIA_TYPE_PLAIN : mMediaType,
                mContent == null ? "" : mContent);
        return new RequestCall(new Request.Builder().url(url).tag(tag).post(_body).build());
    }
}
