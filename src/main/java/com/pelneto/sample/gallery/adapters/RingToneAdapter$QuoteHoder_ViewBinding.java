/*
 * Sets a QuoteHoder's name text and row layout fields from views found by id in the row, and
 * clears them on unbind. findRequiredViewAsType throws if a view is missing or has a different
 * type.
 */
package com.pelneto.sample.gallery.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class RingToneAdapter$QuoteHoder_ViewBinding implements Unbinder{
  private RingToneAdapter.QuoteHoder target;

  public RingToneAdapter$QuoteHoder_ViewBinding(RingToneAdapter.QuoteHoder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.layoutItemRingTone = Utils.findRequiredViewAsType(source, R.id.layoutItemRingTone, "field 'layoutItemRingTone'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RingToneAdapter.QuoteHoder target = this.target;
    // The target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.layoutItemRingTone = null;
  }
}
