/*
 * Lists plain strings, one per row in a text view, and reports the tapped row's last bound
 * position to a GridClickListener. The constructor also reads the current page from SharePreUtils
 * once and keeps it in page.
 */
package com.pelneto.sample.gallery.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.gallery.adapters.listeners.GridClickListener;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.HashMap;

public class AnimationAdapter extends BaseAdapter<String, BaseHolder> {

    private Context context;

    private Typeface font;
    private Typeface fontTab;
    private GridClickListener gridClickListener;
    private String user_id;
    private boolean isMe;
    private HashMap<Integer, String> actions;
    private int page;

    public AnimationAdapter(Context context, LayoutInflater inflater, GridClickListener gridClickListener) {
        super(inflater);
        this.context = context;
        this.isMe = isMe;
        this.gridClickListener = gridClickListener;
        // The page is read only once here, so later changes to the stored page are not seen by
        // this adapter.
        page = SharePreUtils.getInstance().getCurrentPage(context);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(inflater.inflate(R.layout.item_animation, parent, false));
    }

    public class UserHolder extends BaseHolder<String> {

        String result;
        /**
         * Position from the most recent bind, read by the click listener when the row is tapped.
         */
        int pos;

        TextView txtName;
        RelativeLayout layoutItem;


        public UserHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txt_date);
            layoutItem = itemView.findViewById(R.id.layout_item_page);

        }

        @Override
        public void bind(final String result, int position) {
            super.bind(result, position);
            this.result = result;
            this.pos = position;
            // A null string still updates pos but leaves the text the view already showed.
            if (result == null)
                return;
            // Concatenating with an empty string gives the item's text form; result is known to be
            // non-null at this point.
            txtName.setText("" + result);


        }

        @Override
        public void event() {
            super.event();
            // pos is read at tap time rather than captured, so the reported index follows the
            // holder's last bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridClickListener.onClick(pos);
                }
            });
        }
    }

}
