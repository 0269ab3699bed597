/*
 * Shows a single-button dialog built from the dialog_rating layout and reports confirmation to the
 * DialogListener passed to the constructor. ButterKnife binds tvOK and sends its clicks to onClick
 * through RatingDialog_ViewBinding, so the bind call has to come after setContentView.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelneto.sample.R;

public class RatingDialog extends Dialog {

    @BindView(R.id.tvOK)
    TextView tvOK;
    private String mYes;
    private String mNo;
    private String mOK;
    private String mMessage;
    private DialogListener dialogListener;
    private String mTitle;
    private Context context;

    public RatingDialog(Context context, DialogListener dialogListener) {
        super(context);
        this.context = context;
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because window features
        // cannot be changed once content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        ButterKnife.bind(this);
        Window window = getWindow();
        // The window spans the full width and fits its content in height; the transparent
        // background replaces the default dialog frame, so only the layout's own drawing shows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getAttributes().gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tvOK})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tvOK:
                // Every confirmation reports position 1 to the listener and then closes the
                // dialog.
                dialogListener.onConfirm(1);
                dismiss();
                break;
        }
    }

    public interface DialogListener {
        void onConfirm(int position);
    }
}
