/*
 * Shows page numbers as rows and marks the current page. The current page is read from
 * SharePreUtils when the adapter is built. Each holder compares its number with that page to
 * choose the selected or the normal background, and taps report the row position to the
 * GridClickListener.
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

public class PageAdapter extends BaseAdapter<Integer, BaseHolder> {
    private Context context;
    private Typeface font;
    private HashMap<Integer, String> actions;
    private boolean isMe;
    private String user_id;
    private Typeface fontTab;
    private GridClickListener gridClickListener;
    private int page;

    public PageAdapter(Context context, LayoutInflater inflater, GridClickListener gridClickListener) {
        super(inflater);
        this.context = context;
        this.isMe = isMe;
        this.gridClickListener = gridClickListener;
        // The saved page is read only here, so a later change to it does not show until a new
        // adapter is created.
        page = SharePreUtils.getInstance().getCurrentPage(context);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(inflater.inflate(R.layout.item_page, parent, false));
    }

    public class UserHolder extends BaseHolder<Integer> {
        TextView txtName;
        RelativeLayout layoutItem;

        int pos;
        Integer result;

        public UserHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_date);
            layoutItem = itemView.findViewById(R.id.layout_item_page);
        }

        @Override
        public void bind(Integer result, int pos) {
            super.bind(result, pos);
            this.result = result;
            this.pos = pos;
            // For a null item the views keep whatever the previous binding set, but pos and result
            // are still updated, so clicks report the new position.
            if (result == null) return;
            txtName.setText("" + result);
            // The Integer result is unboxed and compared with page. For example, with a saved page
            // of 3, only the item 3 gets bg_page_item_selected.
            if (page == result) {
                layoutItem.setBackgroundResource(R.drawable.bg_page_item_selected);
            } else {
                layoutItem.setBackgroundResource(R.drawable.bg_page_item);
            }
        }

        @Override
        public void event() {
            super.event();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the row position, not the page number held in result.
                    gridClickListener.onClick(pos);
                }
            });
        }

    }
}
