package com.pelneto.sample.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelneto.sample.R;

/**
 * Holder for one picture of a horizontal strip (item_image_horizontal).
 */
public class HorizontalImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public HorizontalImageViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.iv);
    }
}
