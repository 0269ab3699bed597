/*
 * Connects QuoteActivity's three view fields and its close control to views in a given root, by
 * default the window decor view, and undoes all of it in unbind.
 */
package com.pelneto.sample.gallery.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class QuoteActivity_ViewBinding implements Unbinder {
  private QuoteActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View layoutCloseView;

  public QuoteActivity_ViewBinding(QuoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuoteActivity_ViewBinding(final QuoteActivity target, View source) {
    this.target = target;

    View view;
    target.rcDetail = Utils.findRequiredViewAsType(source, R.id.rcDetail, "field 'rcDetail'", RecyclerView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onClose'");
    layoutCloseView = view;
    // DebouncingOnClickListener routes the click to onClose and ignores further clicks that arrive
    // before it re-enables, so rapid taps do not call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    QuoteActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcDetail = null;
    target.imgView = null;
    target.txtTitle = null;

    layoutCloseView.setOnClickListener(null);
    layoutCloseView = null;
  }
}
