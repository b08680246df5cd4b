/*
 * Builds a message dialog whose setters return the dialog so calls chain, e.g. new
 * SimpleDialog(c).setMessage(m).setOkButton(t, l).show(). Views are looked up once in the
 * constructor. The cancel button starts hidden until setCancelButton is called, and both buttons
 * share one click rule in bind.
 */
package com.evrelia.library.view;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrelia.library.R;

/**
 * A message with an OK button and an optional cancel button (layout lib_dialog_simple: ids
 * lib_dialog_message, lib_dialog_ok, lib_dialog_cancel). A button without listener just closes the
 * dialog; a listener closes it itself (simpleDialog.dismiss()).
 */
public class SimpleDialog extends AppCompatDialog {

    public interface OnSimpleClickListener {
        void onClick(SimpleDialog simpleDialog);
    }

    private final TextView textViewMessage;
    private final Button buttonOk;
    private final Button buttonCancel;

    public SimpleDialog(Context context) {
        super(context);
        setContentView(R.layout.lib_dialog_simple);
        textViewMessage = (TextView) findViewById(R.id.lib_dialog_message);
        buttonOk = (Button) findViewById(R.id.lib_dialog_ok);
        buttonCancel = (Button) findViewById(R.id.lib_dialog_cancel);
        // Hidden here so a dialog set up with only setOkButton shows a single button.
        buttonCancel.setVisibility(View.GONE);
    }

    public SimpleDialog setMessage(CharSequence pMessage) {
        textViewMessage.setText(pMessage);
        return this;
    }

    public SimpleDialog setOkButton(String pText, OnSimpleClickListener pListener) {
        bind(buttonOk, pText, pListener);
        return this;
    }

    /**
     * Shows the cancel button.
     */
    public SimpleDialog setCancelButton(String pText, OnSimpleClickListener pListener) {
        bind(buttonCancel, pText, pListener);
        buttonCancel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Each call replaces the button's click listener, so setting a button twice keeps only the
     * last listener. With a listener, the dialog stays open until that listener calls dismiss;
     * with null, the click closes it.
     */
    private void bind(Button pButton, String pText, final OnSimpleClickListener pListener) {
        pButton.setText(pText);
        pButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pListener == null) {
                    dismiss();
                } else {
                    pListener.onClick(SimpleDialog.this);
                }
            }
        });
    }
}
