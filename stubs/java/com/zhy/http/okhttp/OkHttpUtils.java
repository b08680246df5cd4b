// Stands in for okhttputils 2.4.x (com.zhy.http.okhttp.OkHttpUtils), over the real OkHttp 3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {

    private static volatile OkHttpUtils sInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils(OkHttpClient prmClient) {
        mOkHttpClient = prmClient == null ? new OkHttpClient() : prmClient;
    }

    /**
     * Installs the given client. Unlike the library, which keeps the first one, a later client
     * replaces it, so each new Application (one per Robolectric test) gets its own.
     */
    public static synchronized OkHttpUtils getInstance(OkHttpClient prmClient) {
        if (sInstance == null || sInstance.mOkHttpClient != prmClient) {
            sInstance = new OkHttpUtils(prmClient);
        }
        return sInstance;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils(null);
        }
        return sInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** Cancels the queued and running calls whose request carries this tag. */
    public void cancelTag(Object prmTag) {
        for (Call _call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (prmTag.equals(_call.request().tag())) {
                _call.cancel();
            }
        }
        for (Call _call : mOkHttpClient.dispatcher().runningCalls()) {
            if (prmTag.equals(_call.request().tag())) {
                _call.cancel();
            }
        }
    }

    /**
     * Enqueues the call: parseNetworkResponse runs on OkHttp's thread, then onResponse or onError,
     * and onAfter, run on the main thread. HTTP 4xx/5xx, a cancelled call and a parse exception
     * end in onError.
     */
    public <T> void execute(Call prmCall, final Callback<T> prmCallback) {
        prmCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, prmCallback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("Canceled"), prmCallback);
                    } else if (response.code() >= 400 && response.code() <= 599) {
                        sendFail(call, new RuntimeException(response.body().string()), prmCallback);
                    } else {
                        sendSuccess(prmCallback.parseNetworkResponse(response), prmCallback);
                    }
                } catch (Exception e) {
                    sendFail(call, e, prmCallback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void sendFail(final Call prmCall, final Exception prmError, final Callback<T> prmCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                prmCallback.onError(prmCall, prmError);
                prmCallback.onAfter();
            }
        });
    }

    private static <T> void sendSuccess(final T prmResult, final Callback<T> prmCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                prmCallback.onResponse(prmResult);
                prmCallback.onAfter();
            }
        });
    }
}
