/*
 * Routes taps on the close image in an InformDialog's layout to its onClick through a debouncing
 * listener, and stores no view fields.
 */
package com.pelneto.sample.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class InformDialog_ViewBinding implements Unbinder {
  private InformDialog target;

  private View imageCloseView;

  public InformDialog_ViewBinding(InformDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformDialog_ViewBinding(final InformDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws with a message naming onClick if the layout lacks image_close.
    view = Utils.findRequiredView(source, R.id.image_close, "method 'onClick'");
    imageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    InformDialog target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    imageCloseView.setOnClickListener(null);
    imageCloseView = null;
  }
}
