/*
 * Shows a screen-wide, content-high dialog with a promotional HTML description and three buttons.
 * Each button reports a fixed type to DialogListener.onConfirm and then closes the dialog: 1 for
 * exit, 2 for the access-page button and 3 for rating. The rating button is hidden when
 * CommonUtil.onGetRating returns true, so type 3 can only arrive while that button is visible.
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
import com.pelneto.sample.utils.CommonUtil;

public class CourseDialog extends Dialog {
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvRating)
    TextView tvRating;
    private Context context;

    private DialogListener dialogListener;

    public CourseDialog(Context context, DialogListener dialogListener) {
        super(context);
        this.context = context;
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_course);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getAttributes().gravity = Gravity.CENTER;
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);

        boolean isRated = CommonUtil.onGetRating(context);
        // GONE rather than INVISIBLE, so the hidden button takes up no space in the layout.
        tvRating.setVisibility(isRated ? View.GONE : View.VISIBLE);

        String description = "Bạn có muốn xem các khóa học phát triển bản thân với mã <span style=\"color: #ff0000;\"><strong>COURSECODE.EXAMPLE</strong></span> để ưu đãi 10-40% cho mỗi khóa học.";
        // The HTML goes through CommonUtil.fromHtml so the span's colour and bold tags are applied
        // rather than shown as text.
        tvDescription.setText(CommonUtil.fromHtml(description.trim()));

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tvExit, R.id.tvAccessPage, R.id.tvRating})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvExit:
                dialogListener.onConfirm(1);
                this.dismiss();
                break;
            case R.id.tvAccessPage:
                dialogListener.onConfirm(2);
                this.dismiss();
                break;
            case R.id.tvRating:
                dialogListener.onConfirm(3);
                this.dismiss();
                break;
        }
    }

    public interface DialogListener {
        void onConfirm(int type);
    }

}
