/*
 * Shows a grid of Topic images and loads each one by its name, depending on the typeData mode. In
 * one mode it reads a file in a folder under external storage, and in the other it loads a URL.
 * Each holder keeps the position from its last bind and reports it to the GridClickListener when
 * the item is tapped.
 */
package com.pelneto.sample.gallery.adapters;

import android.content.Context;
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
import com.pelneto.sample.gallery.adapters.listeners.GridClickListener;
import com.pelneto.sample.gallery.model.Topic;

import java.io.File;
import java.util.HashMap;

public class AdapterFriend extends BaseAdapter<Topic, BaseHolder> {

    private Context context;

    private Typeface font;
    private Typeface fontTab;
    private GridClickListener gridClickListener;
    private String user_id;
    private boolean isMe;
    private HashMap<Integer, String> actions;
    private int typeData;

    /**
     * typeData is fixed for the whole adapter, so every item's image comes from the same kind of
     * source.
     */
    public AdapterFriend(Context context, LayoutInflater inflater, int typeData, GridClickListener gridClickListener) {
        super(inflater);
        this.context = context;
        this.isMe = isMe;
        this.gridClickListener = gridClickListener;
        this.typeData = typeData;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(inflater.inflate(R.layout.item_image, parent, false));
    }

    public class UserHolder extends BaseHolder<Topic> {

        Topic result;
        /**
         * Position from the most recent bind, read by the click listener so that a tap reports
         * where this holder is currently bound.
         */
        int pos;


        ImageView imvBigAvatar;


        public UserHolder(View itemView) {
            super(itemView);

            imvBigAvatar = itemView.findViewById(R.id.imageView);


        }

        @Override
        public void bind(final Topic result, int position) {
            super.bind(result, position);
            this.result = result;
            this.pos = position;
            // A null item still updates pos but loads no image.
            if (result == null)
                return;

            // In SAVE mode the path is the external storage root, then FOLDER_NAME, then the topic
            // name, joined with "/"; for example, a topic named a.jpg resolves to
            // <root>/<FOLDER_NAME>/a.jpg. Any other mode appends the name to LINK_VIEW.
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
        }

        @Override
        public void event() {
            super.event();
            // The listener reads pos when tapped instead of capturing a position now, so it
            // follows whatever this holder was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridClickListener.onClick(pos);
                }
            });
        }
    }

}
