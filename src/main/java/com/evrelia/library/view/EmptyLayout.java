/*
 * Shows a centred spinner and message for one of four list states. setErrorType picks which parts
 * are visible and what the text says. The view starts hidden because the constructor applies
 * HIDE_LAYOUT.
 */
package com.evrelia.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state shown over a list: loading, load failed (tap to retry), no data, or hidden.
 */
public class EmptyLayout extends LinearLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progressBar;
    private final TextView textView;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The 24 is in raw pixels, not dp, so the gap changes with screen density.
        textView.setPadding(0, 24, 0, 24);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int pType) {
        // Only HIDE_LAYOUT hides the whole view, and only NETWORK_LOADING shows the spinner. Any
        // other number, say 7, leaves the view visible with no spinner and falls to the default
        // case below, which clears the text.
        setVisibility(pType == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(pType == NETWORK_LOADING ? View.VISIBLE : View.GONE);
        switch (pType) {
            case NETWORK_ERROR:
                textView.setText("加载失败,点击重试");
                break;
            case NETWORK_LOADING:
                textView.setText("加载中...");
                break;
            case NODATA:
                textView.setText("暂无数据,点击刷新");
                break;
            default:
                textView.setText("");
                break;
        }
    }

}
