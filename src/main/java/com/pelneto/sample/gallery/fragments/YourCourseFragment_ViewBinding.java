/*
 * Links YourCourseFragment's rcCourseLesson field to its view: the constructor looks the view up
 * by id under the given root, and unbind clears the field. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.pelneto.sample.gallery.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class YourCourseFragment_ViewBinding implements Unbinder {
  private YourCourseFragment target;

  public YourCourseFragment_ViewBinding(YourCourseFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or if it is not a RecyclerView.
    target.rcCourseLesson = Utils.findRequiredViewAsType(source, R.id.rcCourseLesson, "field 'rcCourseLesson'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YourCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcCourseLesson = null;
  }
}
