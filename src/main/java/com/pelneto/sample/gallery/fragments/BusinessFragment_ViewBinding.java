/*
 * Connects BusinessFragment's rcCourseLesson field to the RecyclerView of that id in the inflated
 * view, and clears it on unbind.
 */
package com.pelneto.sample.gallery.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

public class BusinessFragment_ViewBinding implements Unbinder {
    private BusinessFragment target;

    public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
        this.target = target;

        // Throws if the view has no such RecyclerView, rather than leaving the field null.
        target.rcCourseLesson = Utils.findRequiredViewAsType(source, R.id.rcCourseLesson, "field 'rcCourseLesson'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BusinessFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcCourseLesson = null;
    }
}
