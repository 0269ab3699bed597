/*
 * Binds SearchCourseActivity's four view fields to views in its layout by id, and clears them
 * again in unbind. Each lookup throws if the id is absent or the view is not of the expected type,
 * and names the field in the message.
 */
package com.pelneto.sample.gallery.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pelneto.sample.R;

public class SearchCourseActivity_ViewBinding implements Unbinder {

    private SearchCourseActivity target;

    public SearchCourseActivity_ViewBinding(SearchCourseActivity target) {
        // Searches the activity window's decor view, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }


    public SearchCourseActivity_ViewBinding(SearchCourseActivity target, View source) {
        this.target = target;

        target.rcCourseLesson = Utils.findRequiredViewAsType(source, R.id.rcDetail, "field 'rcCourseLesson'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        SearchCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any second call to unbind hits the null
        // check and throws IllegalStateException.
        this.target = null;

        target.rcCourseLesson = null;
        target.searchView = null;
        target.toolbar = null;
        target.toolbarContainer = null;

    }

}
