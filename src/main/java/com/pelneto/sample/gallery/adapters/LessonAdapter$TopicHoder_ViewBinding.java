/*
 * Binds a LessonAdapter.TopicHoder's title, description and card fields to required views found in
 * its item view. unbind nulls those same fields so the holder no longer refers to the views.
 */
package com.pelneto.sample.gallery.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class LessonAdapter$TopicHoder_ViewBinding implements Unbinder {
  private LessonAdapter.TopicHoder target;

  public LessonAdapter$TopicHoder_ViewBinding(LessonAdapter.TopicHoder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.cardView2, "field 'layoutItem'", CardView.class);
  }

  @Override
  public void unbind() {
    LessonAdapter.TopicHoder target = this.target;
    // Guards against unbinding twice: the first call clears target, and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtDescription = null;
    target.layoutItem = null;
  }
}
