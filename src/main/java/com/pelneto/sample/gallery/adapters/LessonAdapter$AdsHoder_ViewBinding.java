/*
 * On construction, looks up the required ivContentAds image view in a LessonAdapter.AdsHoder's
 * item view, and unbind clears that field again.
 */
package com.pelneto.sample.gallery.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class LessonAdapter$AdsHoder_ViewBinding implements Unbinder {
  private LessonAdapter.AdsHoder target;

  public LessonAdapter$AdsHoder_ViewBinding(LessonAdapter.AdsHoder target, View source) {
    this.target = target;

    target.ivContentAds = Utils.findRequiredViewAsType(source, R.id.ivContentAds, "field 'ivContentAds'", ImageView.class);
  }

  @Override
  public void unbind() {
    LessonAdapter.AdsHoder target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContentAds = null;
  }
}
