/*
 * Shows a message in a banner pinned to the top of the screen. The banner closes itself after
 * TIME_SHOW_DIALOG milliseconds or when the close image is tapped, and back press does not close
 * it.
 */
package com.pelneto.sample.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelneto.sample.R;

import java.util.Timer;
import java.util.TimerTask;

public class InformDialog extends Dialog {

    private TextView fontTextView;
    private String strMess;
    /**
     * Auto-close delay in milliseconds, so 3000 keeps the banner up for about three seconds.
     */
    private static int TIME_SHOW_DIALOG = 3000;

    public InformDialog(Context context, String strMess) {
        super(context);
        this.strMess = strMess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inform);
        // Binds only the close-image click; the text view is found directly below.
        ButterKnife.bind(this);
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimationNetworkError;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getAttributes().gravity = Gravity.TOP;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        fontTextView = findViewById(R.id.fontTextView);
        fontTextView.setText(strMess);
        setCancelable(false);


        autoCloseDialog();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick(R.id.image_close)
    public void onClick() {
        dismiss();
    }

    /**
     * java.util.Timer runs the task on its own background thread, and Dialog.dismiss accepts calls
     * from any thread. cancel ends the timer's thread after this single run. A manual close does
     * not stop the timer, so dismiss is called a second time when the timer fires.
     */
    private void autoCloseDialog() {

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
                timer.cancel();
            }
        }, TIME_SHOW_DIALOG);
    }
}
