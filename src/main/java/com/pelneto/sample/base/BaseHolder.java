package com.pelneto.sample.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Binds the holder's ButterKnife fields to its row, then calls event() once so listeners are set
 * a single time. bind() is called for every item shown in the row.
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        event();
    }

    public void bind(T data, int position) {
    }

    public void event() {
    }
}
