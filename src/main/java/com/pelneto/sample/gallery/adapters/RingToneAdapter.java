/*
 * Shows a list of ring tones, one row each with its name. The row whose position equals the index
 * saved in SharePreUtils is highlighted. Tapping a row passes its tone and position to the
 * DrawerListener given to the constructor. A tone can also be played from a URL string.
 */
package com.pelneto.sample.gallery.adapters;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.gallery.model.RingTone;
import com.pelneto.sample.utils.SharePreUtils;

public class RingToneAdapter extends BaseAdapter<RingTone, BaseHolder> {
    private Context context;
    private DrawerListener baseEventListener;

    public RingToneAdapter(Context context, LayoutInflater layoutInflater, DrawerListener baseEventListener){
        super(layoutInflater);
        this.context = context;
        this.baseEventListener = baseEventListener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a QuoteHoder built on the ring tone layout.
        return new QuoteHoder(inflater.inflate(R.layout.item_detail_layout_ring_tone,parent,false));
    }

    class QuoteHoder extends BaseHolder<RingTone>{
        @BindView(R.id.txtName)                     TextView txtName;
        @BindView(R.id.layoutItemRingTone)         RelativeLayout layoutItemRingTone;

        private RingTone mRingTone;
        private int pos;

        public QuoteHoder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RingTone data, int position) {
            super.bind(data, position);
            txtName.setText(data.name);
            // The saved index is read on every bind. With index 2, only the row at position 2 gets
            // the pressed border, and every other row gets the normal selector. When the index
            // changes, a row updates only once it is rebound.
            int id = SharePreUtils.getInstance().getIndexRingTone(context);
            if (id ==  position){
                layoutItemRingTone.setBackgroundResource(R.drawable.border_item_detail_press_cateogory);
            }else {
                layoutItemRingTone.setBackgroundResource(R.drawable.selector_item_category);
            }
            // These fields are kept because the click listener is set once in event() and must
            // report the row's current tone.
            mRingTone = data;
            pos = position;
        }

        @Override
        public void event() {
            super.event();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseEventListener.onItemClick(mRingTone, pos);
                }
            });

        }
    }

    public interface DrawerListener{
        void onItemClick(RingTone ringTone, int pos);
    }
    /**
     * Turns the string into a Uri, then plays it through a Ringtone that RingtoneManager looks up
     * for the adapter's context. The Ringtone is not kept afterward.
     */
    private void playRingTone(String  url){
        Uri uri = Uri.parse(url);
        Ringtone r = RingtoneManager.getRingtone(context, uri);

        r.play();
    }
}
