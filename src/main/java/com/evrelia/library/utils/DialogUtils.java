package com.evrelia.library.utils;

import android.content.Context;

import com.evrelia.library.view.SimpleDialog;

/**
 * Ready-made dialogs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A message with one "确定" button. A null listener just closes the dialog. Not shown yet.
     */
    public static SimpleDialog getWarnDialog(Context pContext, String pMessage,
                                             SimpleDialog.OnSimpleClickListener pListener) {
        return new SimpleDialog(pContext).setMessage(pMessage).setOkButton("确定", pListener);
    }
}
