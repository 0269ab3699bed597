/*
 * Shows a full-screen dialog with a fixed HTML message, rendered through CommonUtil.fromHtml, and
 * an input field for a code. Its three buttons report through DialogListener.onConfirm with a type
 * number. Type 0 comes from the cancel button and type 2 from the email button, and both then
 * close the dialog. Type 1 comes from the contact button, passes the trimmed input and leaves the
 * dialog open. View fields and click handling are wired by ButterKnife.bind in onCreate, so they
 * are null until the dialog is first shown.
 */
package com.pelneto.sample.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelneto.sample.R;
import com.pelneto.sample.utils.CommonUtil;

public class BannerDialog extends Dialog {

    private String mMessage;
    /**
     * Bound to the view with id tvCancel, which is the button that reports type 0.
     */
    @BindView(R.id.tvCancel)
    TextView tvOK;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.et_code)
    EditText etCode;
    private String mTitle;
    private String mYes;
    private String mNo;
    private String mOK;
    private Context context;
    /**
     * Receives every button press and must be non-null, since onClick calls it without a check.
     */
    private DialogListener dialogListener;

    /**
     * Message body as HTML paragraphs with inline colour styles; onCreate parses it with
     * CommonUtil.fromHtml, so the markup is not shown as raw text.
     */
    private String message = "<p>Để đảm bảo sự phát triển của ứng dụng được trọn vẹn cũng như đóng góp của chúng tôi. Chúng tôi buộc phải gắn quảng cáo trên ứng dụng. Chúng tôi biết điều đó sẽ làm cho bạn cảm thấy khó chịu và độ trải nghiệm sẽ giảm bớt phần nào. Chúng tôi rất lấy làm tiếc và mong bạn thông cảm.</p>\n" +
            "<p>Tuy nhiên chúng tôi có hỗ trợ loại bỏ quảng cáo trên ứng dụng bằng cách bạn có thể chuyển khoản thông qua <span style=\"color: #339966;\"><strong>momo (khuyến khích)</strong></span> hoặc <span style=\"color: #339966;\"><strong>gửi mã số thẻ cào (Viettel, Vietnammobile)</strong></span>. Nếu bạn quan tâm thì có thể gửi email qua <span style=\"color: #339966;\"><strong>support@mail.example</strong></span> với tiêu đề \"Bỏ quảng cáo\" hoặc liên hệ qua sdt <span style=\"color: #339966;\"><strong>0123456789</strong></span>. Sau khi nhận được thông tin chuyển khoản hoặc mã thẻ cào chúng tôi sẽ gửi cho bạn mã kích hoạt loại bỏ quảng cáo sau.</p>\n" +
            "<p>Trường hợp bạn không muốn bỏ phí ra để loại bỏ quảng cáo thì cũng không sao cả. Chúng tôi sẵn sàng gửi cho<span style=\"color: #339966;\"><strong> bạn file apk mà không có quảng cáo</strong> </span>trong đó. bạn có thể gửi email support@mail.example với tiêu đề \"Free ứng dụng\". Hy vọng bạn thích ứng dụng này và mang lại chút niềm vui nho nhỏ trong cuộc sống.</p>\n" +
            "<p>Cám ơn bạn</p>";


    public BannerDialog(Context context, BannerDialog.DialogListener dialogListener) {
        super(context);
        this.context = context;
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added and Android throws if it is.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_banner);
        // Runs after setContentView because binding looks the views up in the dialog's decor view;
        // before that call they do not exist and binding fails on the first required view.
        ButterKnife.bind(this);
        Window window = getWindow();
        // MATCH_PARENT in both directions makes the dialog window cover the screen, so the centre
        // gravity has no visible effect at this size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.getAttributes().gravity = Gravity.CENTER;
        setCancelable(true);

        tvMessage.setText(CommonUtil.fromHtml(message));

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tvCancel, R.id.tvContact, R.id.tvSendEmail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dialogListener.onConfirm(0, "");
                this.dismiss();
                break;
            case R.id.tvContact:
                // Type 1 keeps the dialog open so the user can correct the code; the text is
                // trimmed, so a blank field arrives as an empty string.
                dialogListener.onConfirm(1, etCode.getText().toString().trim());
                break;
            case R.id.tvSendEmail:
                dialogListener.onConfirm(2, "");
                this.dismiss();
                break;
        }
    }


    public interface DialogListener {
        void onConfirm(int type, String code);
    }

}
