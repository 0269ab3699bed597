/*
 * Shows a horizontal strip of Topic images, loaded from a saved file or a URL depending on
 * typeData. The item at the selected position is drawn in full colour and every other item in
 * greyscale at half opacity. The selection is held in selectedItem, which setSelectedItem changes
 * before redrawing every row. Taps only report the holder's last bound position to OnImgClick, so
 * changing the selection is left to the caller.
 */
package com.pelneto.sample.gallery.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.gallery.OnImgClick;
import com.pelneto.sample.gallery.adapters.listeners.GridClickListener;
import com.pelneto.sample.gallery.model.Topic;

import java.io.File;
import java.util.HashMap;

public class AdapterHorizontal extends BaseAdapter<Topic, BaseHolder> {

    private Context context;

    private Typeface font;
    private Typeface fontTab;
    private GridClickListener gridClickListener;
    private String user_id;
    private boolean isMe;
    private HashMap<Integer, String> actions;
    private int typeData;
    OnImgClick imgClick;

    /**
     * -1 matches no position, so every item starts dimmed until setSelectedItem is called.
     */
    int selectedItem = -1;

    public AdapterHorizontal(Context context, LayoutInflater inflater, int typeData, OnImgClick imgClick) {
        super(inflater);
        this.context = context;
        this.isMe = isMe;
        this.imgClick = imgClick;
        this.typeData = typeData;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(inflater.inflate(R.layout.item_image_horizontal, parent, false));
    }

    public class UserHolder extends BaseHolder<Topic> {

        Topic result;
        int pos;


        ImageView imvBigAvatar;


        public UserHolder(View itemView) {
            super(itemView);

            imvBigAvatar = itemView.findViewById(R.id.iv);


        }

        @Override
        public void bind(final Topic result, int position) {
            super.bind(result, position);
            this.result = result;
            this.pos = position;
            // A null item still updates pos but skips image loading and the selection styling.
            if (result == null)
                return;

            // In SAVE mode the file is read from external storage root/FOLDER_NAME/name; otherwise
            // the name is appended to LINK_VIEW.
            if (typeData == Constant.SAVE) {
                String file_path = Environment.getExternalStorageDirectory().toString() + "/" + Constant.FOLDER_NAME + "/" + result.name;
                Glide.with(context)
                        .load(new File(file_path))
                        .into(imvBigAvatar);
            } else {
                Glide.with(context)
                        .load(Constant.LINK_VIEW + result.name)
                        .into(imvBigAvatar);
            }

            // Saturation 0 turns the image grey and alpha 0.5 dims it, while saturation 1 leaves
            // the colours unchanged; both branches set the filter and alpha, so a recycled view
            // never keeps the previous item's look.
            ColorMatrix matrix = new ColorMatrix();
            if (selectedItem != position) {
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                imvBigAvatar.setColorFilter(filter);
                imvBigAvatar.setAlpha(0.5f);
            } else {
                matrix.setSaturation(1);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                imvBigAvatar.setColorFilter(filter);
                imvBigAvatar.setAlpha(1f);
            }
        }

        @Override
        public void event() {
            super.event();
            // pos is read at tap time, so the reported index matches this holder's last bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgClick.onClick(pos);
                }
            });
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, which both highlights the new item and dims the one
     * selected before; passing -1 clears the highlight.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

}
