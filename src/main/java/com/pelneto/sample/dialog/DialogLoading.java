/*
 * Shows a loading view in a dialog with the CustomDialog theme; back press and outside touches do
 * not close it, so the caller must dismiss it.
 */
package com.pelneto.sample.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelneto.sample.R;

public class DialogLoading extends Dialog {

    Context context;
    public DialogLoading(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        View myLayout = inflater.inflate(R.layout.dialog_loading, null);
        // Requested after inflating but before addContentView, since a window feature must be set
        // before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The view is added at a fixed 1024 by 1024 pixel size rather than wrapping its content.
        this.addContentView(myLayout, new WindowManager.LayoutParams(1024, 1024));
    }
}
