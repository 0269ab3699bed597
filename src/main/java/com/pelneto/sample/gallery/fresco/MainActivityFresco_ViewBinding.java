/*
 * Binds MainActivityFresco's image, pager, quote text, course text and settings view by id, and
 * sends clicks on the last two to the activity's onClick. The one-argument constructor uses the
 * activity window's decor view as the lookup root. The two clickable views are also kept in this
 * object, so unbind can remove their listeners after the activity's fields are cleared. Clicks
 * pass through DebouncingOnClickListener, which filters rapid repeated clicks. After unbind, the
 * object holds no view or activity references, and a second unbind throws IllegalStateException.
 */
package com.pelneto.sample.gallery.fresco;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.sample.R;
import com.pelneto.sample.utils.ImageSelector;

public class MainActivityFresco_ViewBinding implements Unbinder {
  private MainActivityFresco target;

  private View viewTvCourse;
  private View viewImgSetting;

  public MainActivityFresco_ViewBinding(MainActivityFresco target) {
    // Lookups start at the decor view, so the activity's content must already be set or the
    // required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivityFresco_ViewBinding(final MainActivityFresco target, View source) {
    this.target = target;

    View view;
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.txtQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'txtQuote'", TextView.class);
    // The view is fetched once and reused for both the cast field and the listener, so the same
    // object is later detached in unbind.
    view = Utils.findRequiredView(source, R.id.tv_Course, "field 'tvCourse' and method 'onClick'");
    target.tvCourse = Utils.castView(view, R.id.tv_Course, "field 'tvCourse'", TextView.class);
    viewTvCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onClick'");
    // The settings view must be an ImageSelector, or castView throws.
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageSelector.class);
    viewImgSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivityFresco target = this.target;
    // Guards against a second unbind after target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.pager = null;
    target.txtQuote = null;
    target.tvCourse = null;
    target.imgSetting = null;

    // Removing the listeners drops the click handlers' reference to the activity.
    viewTvCourse.setOnClickListener(null);
    viewTvCourse = null;
    viewImgSetting.setOnClickListener(null);
    viewImgSetting = null;
  }
}
