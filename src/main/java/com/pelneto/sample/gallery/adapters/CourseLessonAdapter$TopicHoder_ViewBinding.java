/*
 * Connects a CourseLessonAdapter.TopicHoder to its row views and later lets go of them. The
 * constructor looks up four required views in the inflated source and stores them in the holder's
 * fields, and unbind sets those same fields back to null.
 */
package com.pelneto.sample.gallery.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelneto.sample.R;

public class CourseLessonAdapter$TopicHoder_ViewBinding implements Unbinder {
  private CourseLessonAdapter.TopicHoder target;

  public CourseLessonAdapter$TopicHoder_ViewBinding(CourseLessonAdapter.TopicHoder target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.cardView2, "field 'layoutItem'", FrameLayout.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", RoundedImageView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txtAuthor, "field 'txtAuthor'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseLessonAdapter.TopicHoder target = this.target;
    // unbind may run only once per binding. A second call finds target already null and throws, so
    // the holder fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.layoutItem = null;
    target.imgView = null;
    target.txtAuthor = null;
  }
}
