// Stands in for the fir.im update SDK (im.fir.sdk.FIR). The version answer comes from the URL in
// the system property "fir.url" (no default host); the token goes along as the query value
// api_token.
package im.fir.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FIR {

    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * Calls onStart, fetches the version JSON with a GET, then calls onSuccess(body) or onFail and
     * finally onFinish on the main thread. An unset or bad fir.url, a network error or an HTTP
     * error status end in onFail.
     */
    public static void checkForUpdateInFIR(String prmApiToken, final VersionCheckCallback prmCallback) {
        prmCallback.onStart();
        String _url = System.getProperty("fir.url");
        HttpUrl _httpUrl = _url == null ? null : HttpUrl.parse(_url);
        if (_httpUrl == null) {
            finish(prmCallback, null, new IllegalStateException("fir.url is not set to an http(s) URL: " + _url));
            return;
        }
        Request _request = new Request.Builder()
                .url(_httpUrl.newBuilder().addQueryParameter("api_token", prmApiToken).build()).build();
        sClient.newCall(_request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(prmCallback, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String _body = response.body().string();
                    if (response.isSuccessful()) {
                        finish(prmCallback, _body, null);
                    } else {
                        finish(prmCallback, null, new IOException("HTTP " + response.code() + ": " + _body));
                    }
                } catch (IOException e) {
                    finish(prmCallback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void finish(final VersionCheckCallback prmCallback, final String prmJson,
                               final Exception prmError) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (prmError == null) {
                    prmCallback.onSuccess(prmJson);
                } else {
                    prmCallback.onFail(prmError);
                }
                prmCallback.onFinish();
            }
        });
    }
}
