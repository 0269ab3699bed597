/*
 * ButterKnife binding that finds the RecyclerView with id rcCourseLesson in the fragment's
 * inflated view and stores it in the fragment's field. It fails if that view is missing or has
 * another type. unbind clears the field.
 */
package com.pelneto.sample.gallery.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class MarketingFragment_ViewBinding implements Unbinder {
    private MarketingFragment target;

    @UiThread
    public MarketingFragment_ViewBinding(MarketingFragment target, View source) {
        this.target = target;

        target.rcCourseLesson = Utils.findRequiredViewAsType(source, R.id.rcCourseLesson, "field 'rcCourseLesson'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketingFragment target = this.target;
        // A second call to unbind finds the target already cleared and throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcCourseLesson = null;
    }
}
