/*
 * Shows a bottom sheet of image actions and reports the chosen one to DialogChooseAction.onAction
 * as one of the key constants. Every tap on a row ends in dismiss, which first reports CANCEL. A
 * caller therefore sees the action key followed by CANCEL, or CANCEL alone for the cancel row. The
 * save action closes the window before reporting its key. The dialog is not cancelable, so back
 * press does not close it.
 */
package com.pelneto.sample.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelneto.sample.R;

public class OptionDialog extends Dialog implements View.OnClickListener {

    /**
     * Titles may be null, and onCreate applies only the non-null ones.
     */
    public OptionDialog(Context context, String title1, String title2, String title3, OptionDialog.DialogChooseAction listener) {
        super(context);
        this.actionTitle1 = title1;
        this.actionTitle2 = title2;
        this.actionTitle3 = title3;

        dialogChooseAction = listener;
    }

    public OptionDialog(Context context, OptionDialog.DialogChooseAction listener) {
        super(context);
        dialogChooseAction = listener;
    }


    /**
     * Key passed when the dialog closes; it is distinct from the action keys 1 to 5.
     */
    public static final int CANCEL = 100;
    public static final int ACTION_SHARE_FACEBOOK = 1;
    public static final int ACTION_SAVE_IMAGE = 2;
    public static final int ACTION_SEND_EMAIL = 3;
    public static final int ACTION_SEND_SET_BACKGROUND = 4;
    public static final int ACTION_SEND_SET_FAVOURITE = 5;

    TextView TxtShareFace;
    TextView txtSaveImage;
    TextView txtSendEmail;
    TextView tv_cancel;
    TextView txtSetBackground;
    TextView txtSetFavourite;

    private String actionTitle1, actionTitle2, actionTitle3;
    /**
     * Must be non-null until dismiss, since onClick and dismiss call it without a check.
     */
    private OptionDialog.DialogChooseAction dialogChooseAction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_option);

        txtSaveImage = findViewById(R.id.txt_action_save);
        txtSendEmail = findViewById(R.id.txt_action_send_email);
        tv_cancel = findViewById(R.id.txt_cancel);
        txtSetBackground = findViewById(R.id.txt_action_set_background);
        txtSetFavourite = findViewById(R.id.txt_action_save_favourite);
        TxtShareFace = findViewById(R.id.txt_action_share_facebook);
        // Titles given to the dialog replace the labels of the first three actions, in the
        // order of their ACTION_ keys; without them the layout's labels stay.
        if (actionTitle1 != null) TxtShareFace.setText(actionTitle1);
        if (actionTitle2 != null) txtSaveImage.setText(actionTitle2);
        if (actionTitle3 != null) txtSendEmail.setText(actionTitle3);


        // The dialog itself handles all six rows and tells them apart by view id in onClick.
        txtSaveImage.setOnClickListener(this);
        txtSendEmail.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        txtSetBackground.setOnClickListener(this);
        txtSetFavourite.setOnClickListener(this);
        TxtShareFace.setOnClickListener(this);

        ButterKnife.bind(this);
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom gravity with screen width and content height places the window as a strip along
        // the bottom edge, animated by the up-down style.
        window.getAttributes().gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);

    }


    @Override
    public void dismiss() {
        // CANCEL is reported before the listener reference is dropped, so it is the last call the
        // listener gets from this dialog.
        this.dialogChooseAction.onAction(CANCEL);
        this.dialogChooseAction = null;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_action_save_favourite:
                dialogChooseAction.onAction(ACTION_SEND_SET_FAVOURITE);
                break;
            case R.id.txt_action_set_background:
                dialogChooseAction.onAction(ACTION_SEND_SET_BACKGROUND);
                break;
            case R.id.txt_action_send_email:
                dialogChooseAction.onAction(ACTION_SEND_EMAIL);
                break;
            case R.id.txt_action_save:
                // Calling the base dismiss closes the window without reporting CANCEL. The save
                // key is then reported, and the shared dismiss below still sends CANCEL
                // afterwards.
                super.dismiss();
                dialogChooseAction.onAction(ACTION_SAVE_IMAGE);
                break;
            case R.id.txt_action_share_facebook:
                dialogChooseAction.onAction(ACTION_SHARE_FACEBOOK);
                break;
        }
        // Runs for every row, including txt_cancel, which has no case above and so reports only
        // CANCEL.
        dismiss();
    }


    public interface DialogChooseAction {
        void onAction(int key);
    }
}
