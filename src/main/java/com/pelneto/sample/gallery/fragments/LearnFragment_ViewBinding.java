/*
 * Sets LearnFragment's rcCourseLesson to the RecyclerView with that id found in the source view,
 * and clears it on unbind. The required lookup throws if no such view exists.
 */
package com.pelneto.sample.gallery.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  public LearnFragment_ViewBinding(LearnFragment target, View source) {
    this.target = target;

    target.rcCourseLesson = Utils.findRequiredViewAsType(source, R.id.rcCourseLesson, "field 'rcCourseLesson'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LearnFragment target = this.target;
    // After the first unbind target is null, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcCourseLesson = null;
  }
}
