/*
 * Connects a BannerDialog to the views of its layout. It stores the cancel button, message view
 * and code field in the dialog's fields and routes clicks on the cancel, contact and send-email
 * views to BannerDialog.onClick. unbind reverses both steps once and throws if it is called again.
 */
package com.pelneto.sample.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class BannerDialog_ViewBinding implements Unbinder {
  private BannerDialog target;

  private View tvCancelView;

  private View tvContactView;

  private View tvSendEmailView;

  public BannerDialog_ViewBinding(BannerDialog target) {
    // With no source view given, lookups search the dialog window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BannerDialog_ViewBinding(final BannerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the layout has no view
    // with this id; the one view serves as both field and click target.
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvOK' and method 'onClick'");
    target.tvOK = Utils.castView(view, R.id.tvCancel, "field 'tvOK'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops rapid repeat taps before passing the click on to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvContact, "method 'onClick'");
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendEmail, "method 'onClick'");
    tvSendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BannerDialog target = this.target;
    // A second unbind finds target already cleared and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOK = null;
    target.tvMessage = null;
    target.etCode = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    tvSendEmailView.setOnClickListener(null);
    tvSendEmailView = null;
  }
}
