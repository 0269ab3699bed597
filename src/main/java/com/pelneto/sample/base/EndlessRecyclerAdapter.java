package com.pelneto.sample.base;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and adds a loading row after its items while more data may come. When that
 * row is bound (scrolled into view) the listener is asked for more, once per onDataReady.
 */
public class EndlessRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PENDING = 999;

    private final Context context;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;
    private final RequestToLoadMoreListener requestToLoadMoreListener;

    /**
     * Off until the first onDataReady(true), so no loading row shows before paging starts.
     */
    private boolean keepOnAppending = false;
    private boolean dataPending = false;

    public interface RequestToLoadMoreListener {
        void onLoadMoreRequested();
    }

    @SuppressWarnings("unchecked")
    public EndlessRecyclerAdapter(Context context, RecyclerView.Adapter wrapped, RequestToLoadMoreListener requestToLoadMoreListener) {
        this.context = context;
        this.wrapped = wrapped;
        this.requestToLoadMoreListener = requestToLoadMoreListener;
        // Changes of the wrapped adapter are passed on with the same positions, since the loading
        // row always comes after its items.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    /**
     * Called when a requested page has arrived (or failed); keepLoading says whether more may
     * come. With true the loading row is bound again, so a row still on screen asks for the next
     * page.
     */
    public void onDataReady(boolean keepLoading) {
        dataPending = false;
        int pendingPosition = wrapped.getItemCount();
        if (keepLoading == keepOnAppending) {
            if (keepLoading) {
                notifyItemChanged(pendingPosition);
            }
            return;
        }
        keepOnAppending = keepLoading;
        if (keepLoading) {
            notifyItemInserted(pendingPosition);
        } else {
            notifyItemRemoved(pendingPosition);
        }
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + (keepOnAppending ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == wrapped.getItemCount()) {
            return TYPE_PENDING;
        }
        return wrapped.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PENDING) {
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new RecyclerView.ViewHolder(layout) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PENDING) {
            if (!dataPending) {
                dataPending = true;
                requestToLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        wrapped.onBindViewHolder(holder, position);
    }
}
