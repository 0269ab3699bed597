/*
 * Shows a list of quotes, one row each with the quote's text, author and date. Each QuoteHolder
 * remembers the quote and position it last showed, so its click handlers always report the row's
 * current contents. Tapping a row passes that quote and position to the DrawerListener given to
 * the constructor. Tapping the copy icon puts "text - author" on the clipboard.
 */
package com.pelneto.sample.gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.sample.Application;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.model.Quote;
import com.pelneto.sample.utils.CommonUtil;

public class QuoteAdapter extends BaseAdapter<Quote, BaseHolder> {
    private Context context;
    private DrawerListener baseEventListener;

    public QuoteAdapter(Context context, LayoutInflater layoutInflater, DrawerListener baseEventListener){
        super(layoutInflater);
        this.context = context;
        this.baseEventListener = baseEventListener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it to the parent.
        return new QuoteHolder(inflater.inflate(R.layout.item_detail_layout_with_image_favourite,parent,false));
    }

    /**
     * An inner class, so the click handlers can reach the adapter's context and listener.
     */
    class QuoteHolder extends BaseHolder<Quote>{
        @BindView(R.id.txt_quote)       TextView txtQuote;
        @BindView(R.id.txt_author)      TextView txtAuthor;
        @BindView(R.id.txt_date)        TextView txtDate;
        @BindView(R.id.img_copy)        ImageView imgCopy;
        private Quote mQuote;
        private int pos;

        public QuoteHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Quote data, int position) {
            super.bind(data, position);
            txtQuote.setText(data.text);
            txtAuthor.setText(data.author);
            txtDate.setText(data.date);

            txtQuote.setTypeface(Application.tfUVFChikita);

            // A null or empty author is set to GONE, so the row closes up instead of keeping a
            // blank line.
            txtAuthor.setVisibility(data.author == null || data.author.equals("") ? View.GONE : View.VISIBLE);
            // The row's listeners are set once in event(), so they read these fields to report
            // whatever was bound most recently.
            mQuote = data;
            pos = position;
        }

        @Override
        public void event() {
            super.event();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseEventListener.onItemClick(mQuote, pos);
                }
            });
            imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the copied text from what the views show, so quote "Q" by "X" copies
                    // "Q - X".
                    CommonUtil.copyClipBoard(context, context.getString(R.string.str_copy),txtQuote.getText().toString() + " - " +txtAuthor.getText().toString(),true);

                }
            });
        }
    }

    /**
     * Of these callbacks, this adapter calls only onItemClick.
     */
    public interface DrawerListener{
        void onItemClick(Quote qoute, int pos);
        void onUpdateFavourite(Quote qoute, int pos);
        void onShare(Quote qoute);
    }
}
