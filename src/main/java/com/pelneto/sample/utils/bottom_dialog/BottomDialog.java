/*
 * The Builder collects the settings, and its show method passes them to the private constructor,
 * which inflates the container and fills it. It then opens the sheet at once, so a caller never
 * holds an unshown BottomDialog. The returned handle exists so the sheet can be closed later with
 * dismiss.
 */
package com.pelneto.sample.utils.bottom_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelneto.sample.R;

/**
 * A bottom sheet that shows an optional title above the caller's view. Built and shown with
 * new BottomDialog.Builder(context).setTitle(..).setCustomView(..).setCancelable(..).show().
 */
public class BottomDialog {

    /**
     * Created once in the constructor; dismiss acts on this same sheet.
     */
    private final BottomSheetDialog dialog;

    private BottomDialog(Builder builder) {
        dialog = new BottomSheetDialog(builder.context);
        View view = LayoutInflater.from(builder.context).inflate(R.layout.bottom_dialog_container, null);
        TextView txtTitle = view.findViewById(R.id.bottom_dialog_title);
        // Without a title the title row is removed from the layout, so the caller's view sits at
        // the top.
        if (builder.title != null) {
            txtTitle.setText(builder.title);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        if (builder.customView != null) {
            // Some screens show the same view again in a new dialog; it leaves the old one first.
            if (builder.customView.getParent() != null) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            ((FrameLayout) view.findViewById(R.id.bottom_dialog_content)).addView(builder.customView);
        }
        // The inflated container goes in as a whole, after it has been filled.
        dialog.setContentView(view);
        dialog.setCancelable(builder.cancelable);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        private final Context context;
        private String title;
        private View customView;
        /**
         * Sheets can be dismissed by the user unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call builds and shows a new sheet. Calling it twice gives two sheets, and the
         * custom view moves to the second.
         */
        public BottomDialog show() {
            BottomDialog bottomDialog = new BottomDialog(this);
            bottomDialog.dialog.show();
            return bottomDialog;
        }
    }
}
