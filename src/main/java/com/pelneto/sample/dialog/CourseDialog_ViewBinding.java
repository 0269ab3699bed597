/*
 * Binds a CourseDialog's description and rating views into its fields and sends clicks on the
 * rating, exit and access-page views to CourseDialog.onClick through debouncing listeners. unbind
 * clears the fields and listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.pelneto.sample.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class CourseDialog_ViewBinding implements Unbinder {
  private CourseDialog target;

  private View tvRatingView;

  private View tvExitView;

  private View tvAccessPageView;

  public CourseDialog_ViewBinding(CourseDialog target) {
    // Uses the dialog window's decor view as the search root, and that view holds the layout only
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDialog_ViewBinding(final CourseDialog target, View source) {
    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    // tvRating is both a field and a click target, so one lookup serves both. The view is cast to
    // TextView and fails with a message naming the field if it has another type.
    view = Utils.findRequiredView(source, R.id.tvRating, "field 'tvRating' and method 'onClick'");
    target.tvRating = Utils.castView(view, R.id.tvRating, "field 'tvRating'", TextView.class);
    tvRatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExit, "method 'onClick'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAccessPage, "method 'onClick'");
    tvAccessPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.tvRating = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the dialog.
    tvRatingView.setOnClickListener(null);
    tvRatingView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvAccessPageView.setOnClickListener(null);
    tvAccessPageView = null;
  }
}
