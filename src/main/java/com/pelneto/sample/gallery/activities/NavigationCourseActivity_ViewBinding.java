/*
 * Connects NavigationCourseActivity's four annotated view fields to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view;
 * the two-argument one searches any given root.
 */
package com.pelneto.sample.gallery.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pelneto.sample.R;

public class NavigationCourseActivity_ViewBinding implements Unbinder {
  private NavigationCourseActivity target;

  public NavigationCourseActivity_ViewBinding(NavigationCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NavigationCourseActivity_ViewBinding(NavigationCourseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view has the wrong type. A layout missing any of these ids therefore fails here.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    NavigationCourseActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
  }
}
