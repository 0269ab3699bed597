/*
 * ButterKnife binding for PhotographerFragment. The constructor looks up the RecyclerView with id
 * rcCourseLesson in the inflated view and assigns it to the fragment, failing if the view is
 * missing or of another type. unbind releases that reference.
 */
package com.pelneto.sample.gallery.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class PhotographerFragment_ViewBinding implements Unbinder {
    private PhotographerFragment target;

    @UiThread
    public PhotographerFragment_ViewBinding(PhotographerFragment target, View source) {
        this.target = target;

        target.rcCourseLesson = Utils.findRequiredViewAsType(source, R.id.rcCourseLesson, "field 'rcCourseLesson'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotographerFragment target = this.target;
        // Calling unbind twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcCourseLesson = null;
    }
}
