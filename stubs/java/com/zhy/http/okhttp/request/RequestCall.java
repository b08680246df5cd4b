// Stands in for okhttputils 2.4.x (com.zhy.http.okhttp.request.RequestCall).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class RequestCall {

    private final Request mRequest;

    public RequestCall(Request prmRequest) {
        mRequest = prmRequest;
    }

    /** Calls onBefore here, then sends the request through OkHttpUtils' client. */
    public <T> void execute(Callback<T> prmCallback) {
        prmCallback.onBefore(mRequest);
        OkHttpUtils _utils = OkHttpUtils.getInstance();
        _utils.execute(_utils.getOkHttpClient().newCall(mRequest), prmCallback);
    }
}
