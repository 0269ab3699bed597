/*
 * Wires LessonActivity's view fields and back-button click to the views of its layout, as Butter
 * Knife does for @BindView and @OnClick, and undoes that wiring in unbind. It must be constructed
 * after setContentView so the views exist, and unbind may be called only once.
 */
package com.pelneto.sample.gallery.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pelneto.sample.R;

public class LessonActivity_ViewBinding implements Unbinder {
  private LessonActivity target;

  private View ivBackView;

  public LessonActivity_ViewBinding(LessonActivity target) {
    // With no source given, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LessonActivity_ViewBinding(final LessonActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, citing the quoted field name, if the id is missing or the view has
    // another type.
    target.rcDetail = Utils.findRequiredViewAsType(source, R.id.rcDetail, "field 'rcDetail'", RecyclerView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.progressLoadData = Utils.findRequiredViewAsType(source, R.id.dp_test_case, "field 'progressLoadData'", DonutProgress.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.toolbar_container = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar_container'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    ivBackView = view;
    // Debouncing keeps rapid repeat taps from calling onBack more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    LessonActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcDetail = null;
    target.imgView = null;
    target.progressLoadData = null;
    target.etSearch = null;
    target.searchView = null;
    target.toolbar_container = null;

    // Removing the listener drops the click callback that holds a reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
