/*
 * ButterKnife binding for SaleFragment. It assigns the RecyclerView with id rcCourseLesson from
 * the inflated view to the fragment, failing when that view is absent or of another type. unbind
 * nulls the reference.
 */
package com.pelneto.sample.gallery.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class SaleFragment_ViewBinding implements Unbinder {
    private SaleFragment target;

    @UiThread
    public SaleFragment_ViewBinding(SaleFragment target, View source) {
        this.target = target;

        target.rcCourseLesson = Utils.findRequiredViewAsType(source, R.id.rcCourseLesson, "field 'rcCourseLesson'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaleFragment target = this.target;
        // Guards against a second unbind, which would otherwise run on an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcCourseLesson = null;
    }
}
