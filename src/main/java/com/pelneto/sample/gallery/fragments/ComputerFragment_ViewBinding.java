/*
 * Points ComputerFragment's rcCourseLesson field at the required RecyclerView with that id inside
 * the given view, and nulls it again on unbind. A second unbind throws IllegalStateException,
 * because the target is cleared on the first.
 */
package com.pelneto.sample.gallery.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class ComputerFragment_ViewBinding implements Unbinder {
  private ComputerFragment target;

  public ComputerFragment_ViewBinding(ComputerFragment target, View source) {
    this.target = target;

    target.rcCourseLesson = Utils.findRequiredViewAsType(source, R.id.rcCourseLesson, "field 'rcCourseLesson'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ComputerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcCourseLesson = null;
  }
}
