/*
 * Binds FamilyFragment's rcCourseLesson to the required RecyclerView with that id inside the given
 * view, and sets it back to null on unbind. Calling unbind again throws IllegalStateException,
 * since the target is already gone.
 */
package com.pelneto.sample.gallery.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class FamilyFragment_ViewBinding implements Unbinder {
  private FamilyFragment target;

  public FamilyFragment_ViewBinding(FamilyFragment target, View source) {
    this.target = target;

    target.rcCourseLesson = Utils.findRequiredViewAsType(source, R.id.rcCourseLesson, "field 'rcCourseLesson'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcCourseLesson = null;
  }
}
