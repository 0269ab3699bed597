/*
 * newInstance stores a card's position, title, text and image id in the fragment's arguments, and
 * onCreateView reads them back to fill the inflated card. The click listener comes from the
 * hosting context in onAttach and is dropped in onDetach. A tap therefore reaches the host only
 * while the fragment is attached to a host that implements OnActionListener.
 */
package com.pelneto.sample.gallery.fresco;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelneto.sample.R;

/**
 * One card of the home pager: an image, a title and a short text. Tapping the card calls the
 * hosting activity's onAction with the card's position.
 */
public class DemoCardFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_TITLE = "title";
    private static final String ARG_INFO = "info";
    private static final String ARG_DRAWABLE = "drawable";

    private OnActionListener onActionListener;

    public interface OnActionListener {
        void onAction(int position);
    }

    /**
     * Values travel in the arguments bundle rather than in fields because the framework keeps
     * arguments when it recreates the fragment.
     */
    public static DemoCardFragment newInstance(int position, String title, String info, int drawable) {
        DemoCardFragment fragment = new DemoCardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_INFO, info);
        args.putInt(ARG_DRAWABLE, drawable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity (MainActivityFresco) implements the listener.
        if (context instanceof OnActionListener) {
            onActionListener = (OnActionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to a host it has left.
        onActionListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo_card, container, false);
        // Arguments exist only when the fragment was built by newInstance.
        final Bundle args = getArguments();
        ImageView imgCard = view.findViewById(R.id.img_card);
        TextView tvTitle = view.findViewById(R.id.tv_card_title);
        TextView tvInfo = view.findViewById(R.id.tv_card_info);
        imgCard.setImageResource(args.getInt(ARG_DRAWABLE));
        tvTitle.setText(args.getString(ARG_TITLE));
        tvInfo.setText(args.getString(ARG_INFO));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the host does not implement the listener or has detached; the tap is
                // then ignored.
                if (onActionListener != null) {
                    onActionListener.onAction(args.getInt(ARG_POSITION));
                }
            }
        });
        return view;
    }
}
