// Stands in for okhttputils 2.4.x (com.zhy.http.okhttp.callback.Callback).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Called on the thread that executes the request, before it is sent. */
    public void onBefore(Request request) {
    }

    /** Called on the main thread after onResponse or onError. */
    public void onAfter() {
    }

    /** Called on OkHttp's thread; the result goes to onResponse. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
