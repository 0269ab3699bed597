/*
 * Connects RatingDialog's tvOK field and its onClick handler to the view with id tvOK, and unbind
 * removes both again.
 */
package com.pelneto.sample.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class RatingDialog_ViewBinding implements Unbinder {
  private RatingDialog target;

  private View tvOKView;

  @UiThread
  public RatingDialog_ViewBinding(RatingDialog target) {
    // Looks the view up in the dialog window's decor view, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RatingDialog_ViewBinding(final RatingDialog target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists; the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tvOK, "field 'tvOK' and method 'onClick'");
    target.tvOK = Utils.castView(view, R.id.tvOK, "field 'tvOK'", TextView.class);
    tvOKView = view;
    // The debouncing listener ignores rapid repeat clicks and forwards the rest to the dialog's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingDialog target = this.target;
    // Clearing target on the first call makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOK = null;

    tvOKView.setOnClickListener(null);
    tvOKView = null;
  }
}
