/*
 * Keeps its own copy of the items and reports one row per item. Each row is bound by passing the
 * item at that position, and the position itself, to the holder's bind.
 */
package com.pelneto.sample.base;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items; each row's holder gets its item through bind(item, position).
 */
public abstract class BaseAdapter<T, VH extends BaseHolder> extends RecyclerView.Adapter<VH> {

    protected LayoutInflater inflater;

    private List<T> dataSource = new ArrayList<>();

    public BaseAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Replaces the shown items; null shows an empty list.
     */
    public void setDataSource(List<T> dataSource) {
        // A fresh list is filled, so later changes to the caller's list do not alter the shown
        // rows.
        this.dataSource = new ArrayList<>();
        if (dataSource != null) {
            this.dataSource.addAll(dataSource);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<T> items) {
        int start = dataSource.size();
        dataSource.addAll(items);
        // Only the new rows are announced; e.g. 10 items plus 5 more inserts positions 10 to 14.
        // items must not be null.
        notifyItemRangeInserted(start, items.size());
    }

    public List<T> getDataSource() {
        // This is the live list, so changing it without a notify call leaves the view out of step.
        return dataSource;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        // VH is declared with a raw BaseHolder, so this call is unchecked; the holder has to
        // accept T.
        holder.bind(dataSource.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
