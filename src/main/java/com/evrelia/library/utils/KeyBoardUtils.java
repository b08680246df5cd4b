package com.evrelia.library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public final class KeyBoardUtils {

    private KeyBoardUtils() {
    }

    /**
     * Hides the keyboard opened for whichever view of the activity has focus.
     */
    public static void hideKeyboard(Activity pActivity) {
        View _focus = pActivity.getCurrentFocus();
        if (_focus == null) {
            return;
        }
        InputMethodManager _imm = (InputMethodManager) pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (_imm != null) {
            _imm.hideSoftInputFromWindow(_focus.getWindowToken(), 0);
        }
    }
}
