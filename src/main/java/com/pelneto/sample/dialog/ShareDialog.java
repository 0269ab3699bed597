/*
 * Full-screen dialog that shows the bitmap it was given next to an editable description. Pressing
 * tvYes passes the text to the ShareDialogListener and closes the dialog; tvNO only closes it.
 * onCreate looks the views up by hand and registers the dialog itself as the click listener for
 * both buttons, so clicks work only once onCreate has run.
 */
package com.pelneto.sample.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelneto.sample.R;
import com.pelneto.sample.utils.ClearableEditText;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ShareDialogListener dialogListener;
    private Bitmap bitmap;
    EditText tvDescription;
    ImageView imgShare;
    TextView tvNo;
    Button tvYes;

    public ShareDialog(Context context, Bitmap bitmap, ShareDialogListener dialogListener) {
        super(context);
        this.context = context;
        this.dialogListener = dialogListener;
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content exists.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_image_facebook);
        // The cast requires tvDescription in the layout to be a ClearableEditText; any other view
        // type throws a ClassCastException here.
        tvDescription = (ClearableEditText) findViewById(R.id.tvDescription);
        imgShare = findViewById(R.id.image_share);
        tvNo = findViewById(R.id.tvNO);
        tvYes = findViewById(R.id.tvYes);
        tvNo.setOnClickListener(this);
        tvYes.setOnClickListener(this);
        ButterKnife.bind(this);
        Window window = getWindow();
        // The dialog fills the whole screen, and the transparent background leaves all drawing to
        // the layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.getAttributes().gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Shows the bitmap from the constructor; a null bitmap leaves the image view empty.
        imgShare.setImageBitmap(bitmap);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tvYes:
                // Hands over the description text, which may be an empty string, before
                // dismissing.
                dialogListener.isActionYes(tvDescription.getText().toString());
                dismiss();
                break;
            case R.id.tvNO:
                dismiss();
                break;
        }
    }
}
