package com.evrelia.library.view;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.evrelia.library.R;

/**
 * "New version" dialog showing the change log, with update and skip buttons (layout
 * lib_dialog_update: ids lib_dialog_message, lib_dialog_ok = update, lib_dialog_cancel = skip).
 * Back cannot close it, so one of the two choices is always made. A null listener just closes it.
 */
public class UpdateDialog extends AppCompatDialog {

    public interface OnSimpleClickListener {
        void onClick(UpdateDialog dialog);
    }

    public UpdateDialog(Context context, String pChangelog, OnSimpleClickListener pOnUpdate,
                        OnSimpleClickListener pOnSkip) {
        super(context);
        setContentView(R.layout.lib_dialog_update);
        setCancelable(false);
        ((TextView) findViewById(R.id.lib_dialog_message)).setText(pChangelog);
        bind(findViewById(R.id.lib_dialog_ok), pOnUpdate);
        bind(findViewById(R.id.lib_dialog_cancel), pOnSkip);
    }

    private void bind(View pButton, final OnSimpleClickListener pListener) {
        pButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pListener == null) {
                    dismiss();
                } else {
                    pListener.onClick(UpdateDialog.this);
                }
            }
        });
    }
}
