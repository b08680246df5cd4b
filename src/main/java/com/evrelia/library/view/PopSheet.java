package com.evrelia.library.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.ViewGroup;
import android.view.Window;

import com.evrelia.library.R;

/**
 * A sheet sliding from a screen edge (gravity, e.g. Gravity.BOTTOM), as wide as the screen.
 * Subclasses (or callers) give it a content view with setContentView.
 */
public class PopSheet extends AppCompatDialog {

    protected final Activity activity;
    private final int gravity;

    public PopSheet(Activity pActivity, int pGravity) {
        super(pActivity, R.style.lib_PopSheet);
        activity = pActivity;
        gravity = pGravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once the content is installed: a floating window resets its size when it builds
        // its decor.
        Window _window = getWindow();
        _window.setGravity(gravity);
        _window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
