/*
 * Builds a dialog from the dialog_message layout and fills it with the strings given to the
 * constructor. Views are found and filled in onCreate, so nothing is set until the dialog is first
 * shown. Each button calls the listener and then dismisses. The four-argument constructor passes
 * null as the no label.
 */
package com.pelneto.sample.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelneto.sample.R;

/**
 * Dialog with a title, a message and one or two buttons. The yes button reports true and the no
 * button false, then the dialog closes. Without a no label only the yes button is shown.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    private String mMessage;
    private String mYes;
    private String mNo;
    private DialogListener dialogListener;
    /**
     * These view fields are null until onCreate has run.
     */
    TextView txtTitle;
    TextView txtMessage;
    Button btnYes;
    Button btnNo;

    public MessageDialog(Context context, String title, String message, String labelYes, String labelNo, DialogListener dialogListener) {
        super(context);
        this.mTitle = title;
        this.mMessage = message;
        this.mYes = labelYes;
        this.mNo = labelNo;
        this.dialogListener = dialogListener;
    }

    public MessageDialog(Context context, String title, String message, String labelOK, DialogListener dialogListener) {
        this(context, title, message, labelOK, null, dialogListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or the platform throws. It removes the
        // default title bar, leaving only the layout's title.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        txtTitle = findViewById(R.id.txt_title);
        txtMessage = findViewById(R.id.txt_msg);
        btnYes = findViewById(R.id.btnOK);
        btnNo = findViewById(R.id.btnCancel);
        txtTitle.setText(mTitle);
        txtMessage.setText(mMessage);
        btnYes.setText(mYes);
        // Only null hides the button; an empty string keeps it visible with no text.
        if (mNo == null) {
            btnNo.setVisibility(View.GONE);
        } else {
            btnNo.setText(mNo);
        }
        btnYes.setOnClickListener(this);
        // Setting the listener on a hidden button does no harm, since a GONE view takes no clicks.
        btnNo.setOnClickListener(this);
        Window window = getWindow();
        // Set after setContentView, this widens the window to the full width instead of wrapping
        // its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getAttributes().gravity = Gravity.CENTER;
    }

    /**
     * Closing by back or an outside touch cancels the dialog without calling the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                // The listener runs before dismiss, while the dialog is still showing;
                // dialogListener must not be null.
                dialogListener.isActionYes(true);
                dismiss();
                break;
            case R.id.btnCancel:
                dialogListener.isActionYes(false);
                dismiss();
                break;
        }
    }
}
