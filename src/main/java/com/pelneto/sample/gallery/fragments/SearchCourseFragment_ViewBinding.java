/*
 * ButterKnife binding for SearchCourseFragment. The constructor finds the RecyclerView with id
 * rcCourseLesson in the inflated view and stores it in the fragment, failing if the view is
 * missing or of another type. unbind clears that field.
 */
package com.pelneto.sample.gallery.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class SearchCourseFragment_ViewBinding implements Unbinder {
    private SearchCourseFragment target;

    @UiThread
    public SearchCourseFragment_ViewBinding(SearchCourseFragment target, View source) {
        this.target = target;

        target.rcCourseLesson = Utils.findRequiredViewAsType(source, R.id.rcCourseLesson, "field 'rcCourseLesson'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCourseFragment target = this.target;
        // A repeated unbind throws, because the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcCourseLesson = null;
    }
}
