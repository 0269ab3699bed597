/*
 * Offers static helpers that each construct one dialog and show it at once, so callers learn the
 * outcome only through the listener they pass in. Most helpers hand their arguments straight to a
 * dialog constructor. showDialogOK instead builds a bottom dialog by hand from an inflated layout
 * with a message and a single OK button.
 */
package com.pelneto.sample.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelneto.sample.R;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;

public class DialogFactory {
    public static void showOptionDialog(Activity activity, String title1, String title2, String title3, OptionDialog.DialogChooseAction dialogChooseAction) {
        new OptionDialog(activity, title1, title2, title3, dialogChooseAction).show();
    }

    /**
     * Without titles, OptionDialog keeps the action labels from its layout.
     */
    public static void showOptionDialog(Activity activity, OptionDialog.DialogChooseAction dialogChooseAction) {
        new OptionDialog(activity, dialogChooseAction).show();
    }

    public static void showInformDialog(Activity activity, String content) {
        new InformDialog(activity, content).show();
    }

    public static void showShareImageFacebookDialog(Context context, Bitmap bitmap, ShareDialogListener shareDialogListener) {
        new ShareDialog(context, bitmap, shareDialogListener).show();
    }

    public static void showTwoButtonDialog(Activity activity, String content, String title, String labelYes, String labelNo, DialogListener listener) {
        new MessageDialog(activity, content, title, labelYes, labelNo, listener).show();
    }

    public static void showOneButtonDialog(Activity activity, String content, String title, String labelOK, DialogListener listener) {
        new MessageDialog(activity, content, title, labelOK, listener).show();
    }
    public static void showSettingDialog(Activity activity, SettingDialog.SettingDialogListener listener) {
        new SettingDialog(activity, listener).show();
    }

    public static void showDialogOK(final Context context, String msg, final DialogListener dialogListener) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with no parent means the root element's layout parameters in the XML are not
        // applied to this view.
        View viewInflate = layoutInflater.inflate(R.layout.bottomdialog_ok_layout, null);
        Button btn = viewInflate.findViewById(R.id.btnOK);
        TextView txt_msg = viewInflate.findViewById(R.id.txt_msg);

        txt_msg.setText(msg);
        // The dialog is requested as non-cancelable, so the OK button's handler is what closes it.
        BottomDialog pageDialog = new BottomDialog.Builder(context)
                .setCancelable(false)
                .setCustomView(viewInflate)
                .show();
        // Attaching the listener after show works because the button exists from inflation onward.
        // A tap calls isActionYes(true) first and then dismisses the dialog.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.isActionYes(true);
                if (pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });
    }
}
