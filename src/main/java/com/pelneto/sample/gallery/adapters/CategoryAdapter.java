/*
 * Lists Category items, each as a name next to an image taken from a drawable resource id stored
 * on the category. The tapped row's last bound position is sent to a GridClickListener. Each
 * holder keeps its bound item and position in fields, and the click listener reads them when
 * tapped.
 */
package com.pelneto.sample.gallery.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.gallery.adapters.listeners.GridClickListener;
import com.pelneto.sample.gallery.model.Category;

import java.util.HashMap;

public class CategoryAdapter extends BaseAdapter<Category, BaseHolder> {

    private Context context;

    private Typeface font;
    private Typeface fontTab;
    private GridClickListener gridClickListener;
    private String user_id;
    private boolean isMe;
    private HashMap<Integer, String> actions;

    public CategoryAdapter(Context context, LayoutInflater inflater, GridClickListener gridClickListener) {
        super(inflater);
        this.context = context;
        this.isMe = isMe;
        this.gridClickListener = gridClickListener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(inflater.inflate(R.layout.item_category, parent, false));
    }

    public class UserHolder extends BaseHolder<Category> {

        Category result;
        /**
         * Position from the most recent bind; the click listener reports this value.
         */
        int pos;

        TextView txtName;
        ImageView imgAvatar;


        public UserHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txt_date);
            imgAvatar = itemView.findViewById(R.id.imgAvatar);

        }

        @Override
        public void bind(final Category result, int position) {
            super.bind(result, position);
            this.result = result;
            this.pos = position;
            // A null category still updates pos but leaves the name and image the view already
            // showed.
            if (result == null)
                return;
            txtName.setText(result.name);
            // image holds a resource id, not a path or URL, so it is set directly with no loading
            // library.
            imgAvatar.setImageResource(result.image);


        }

        @Override
        public void event() {
            super.event();
            // pos is read at tap time, so the index sent to the listener matches this holder's
            // last bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridClickListener.onClick(pos);
                }
            });
        }
    }

}
