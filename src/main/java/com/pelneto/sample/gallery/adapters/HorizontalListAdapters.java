/*
 * Shows a horizontal strip of images loaded from local asset paths and highlights one selected
 * item. Each unselected image is drawn in greyscale at half opacity, and the selected one in full
 * colour and full opacity. Taps pass the position to OnImgClick, and the caller marks the
 * selection through setSelectedItem, which redraws every row.
 */
package com.pelneto.sample.gallery.adapters;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelneto.sample.R;
import com.pelneto.sample.gallery.HorizontalImageViewHolder;
import com.pelneto.sample.gallery.OnImgClick;
import com.pelneto.sample.gallery.model.Topic;

import java.io.File;
import java.util.ArrayList;

public class HorizontalListAdapters extends RecyclerView.Adapter<HorizontalImageViewHolder> {
    Activity activity;
    ArrayList<Topic> images;
    OnImgClick imgClick;
    /**
     * -1 means no item is selected, so every image starts greyed out.
     */
    int selectedItem = -1;

    public HorizontalListAdapters(Activity activity, ArrayList<Topic> images, OnImgClick imgClick) {
        this.activity = activity;
        this.images = images;
        this.imgClick = imgClick;
    }

    @Override
    public HorizontalImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HorizontalImageViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_horizontal, null)
        );
    }

    @Override
    public void onBindViewHolder(HorizontalImageViewHolder holder, int position) {
        // The path is the Topic's string form with a .jpg suffix, placed under the asset raw
        // folder.
        Uri uri = Uri.fromFile(new File("//android_asset/raw/" + images.get(position) + ".jpg"));
        Glide.with(activity).load(uri).into(holder.image);

        ColorMatrix matrix = new ColorMatrix();
        // Both branches set the colour filter and alpha explicitly, so a recycled holder never
        // keeps the look of its previous position.
        if (selectedItem != position) {
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.image.setColorFilter(filter);
            holder.image.setAlpha(0.5f);
        } else {
            matrix.setSaturation(1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.image.setColorFilter(filter);
            holder.image.setAlpha(1f);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgClick.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Triggers a full rebind, so the old selection and the new one are both redrawn.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }
}
