/*
 * Assigns HealthyFragment's rcCourseLesson from the required RecyclerView with that id in the
 * given view, and nulls it on unbind. A repeated unbind throws IllegalStateException, because the
 * first call clears the target reference.
 */
package com.pelneto.sample.gallery.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class HealthyFragment_ViewBinding implements Unbinder {
  private HealthyFragment target;

  public HealthyFragment_ViewBinding(HealthyFragment target, View source) {
    this.target = target;

    target.rcCourseLesson = Utils.findRequiredViewAsType(source, R.id.rcCourseLesson, "field 'rcCourseLesson'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcCourseLesson = null;
  }
}
