/*
 * Gives every fragment the same view setup: the subclass supplies a layout id, the fields are
 * bound to the inflated view, and then work() runs with them ready.
 */
package com.pelneto.sample.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId(), binds the ButterKnife fields to it and then calls work().
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected void work() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot false leaves adding the view to the container to the fragment manager.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // work runs before the view is returned, so it must not rely on the view being attached
        // yet.
        work();
        return view;
    }
}
