/*
 * Connects CourseLessonActivity to its layout. The constructors look up the tab strip and the
 * pager, store them in the activity's fields, and make taps on the search icon call the activity's
 * onClick. The one-argument form searches the window's decor view, so the content view must
 * already be set. unbind reverses all of this.
 */
package com.pelneto.sample.gallery.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelneto.sample.R;

public class CourseLessonActivity_ViewBinding implements Unbinder {
  private CourseLessonActivity target;

  private View imgSearchView;

  public CourseLessonActivity_ViewBinding(CourseLessonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseLessonActivity_ViewBinding(final CourseLessonActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'onClick'");
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CourseLessonActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
