/*
 * Shows a web page inside a fragment. initData finds the WebView and progress bar, then turns on
 * JavaScript, DOM storage and fit-to-width layout. initView keeps link taps inside the view and
 * mirrors load progress in the bar. Back steps through the page history first, and the WebView is
 * stopped and destroyed when the fragment's view goes.
 */
package com.evrelia.library.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evrelia.library.R;

/**
 * A web page (layout lib_fragment_webview: WebView lib_web_view under a progress line
 * lib_web_progress). Links open in the page itself; Back goes back in its history first.
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    protected WebView mWebView;
    protected ProgressBar mProgressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.lib_fragment_webview;
    }

    @Override
    protected void initData() {
        mWebView = (WebView) rootView.findViewById(R.id.lib_web_view);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.lib_web_progress);
        WebSettings _settings = mWebView.getSettings();
        _settings.setJavaScriptEnabled(true);
        _settings.setDomStorageEnabled(true);
        _settings.setUseWideViewPort(true);
        _settings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void initView() {
        // Loading the URL here and returning true keeps followed links in this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when a new load reports
                // less, e.g. 30 after a link tap.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Guards against the view never having been looked up; destroying before
        // super.onDestroyView releases the page while the fragment still holds it.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
