/*
 * Shows a list of chapters in which each row is a chapter title that expands or collapses a list
 * of book entries below it. Each row holder is built with as many child text views as the longest
 * book list among the chapters. onBindViewHolder then shows, fills and hides those children to fit
 * its own chapter. Tapping a book, or a chapter title that carries content, stores that name
 * through SharePreUtils and passes a Book to the AdapterCallback. Binding compares each entry
 * against that stored name to decide which one is highlighted.
 */
package com.pelneto.sample.gallery.activities.book;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneto.sample.R;
import com.pelneto.sample.gallery.model.Book;
import com.pelneto.sample.gallery.model.Chapter;
import com.pelneto.sample.utils.SharePreUtils;
import com.pelneto.sample.utils.SlideAnimationUtil;

import java.util.ArrayList;

/**
 * The adapter class needed to get parent data in recycler view
 */
class RecyclerDataAdapter extends RecyclerView.Adapter<RecyclerDataAdapter.MyViewHolder> {

    /**
     * Chapters shown one per row; the longest bookList in this list sets how many child views each
     * newly created holder gets.
     */
    private ArrayList<Chapter> chapters;
    private Context mContext;

    private AdapterCallback adapterCallback;

    /**
     * Receives the Book picked either from a child entry or from a chapter title whose content and
     * type tags are both set.
     */
    interface AdapterCallback {
        public void onItemClick(Book item);
    }

    /**
     * The title view toggles the child container, and the child text views are created once per
     * holder and reused for whichever chapter it is bound to.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context context;

        private TextView textView_parentName;

        private LinearLayout linearLayout_childItems;

        MyViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            textView_parentName = itemView.findViewById(R.id.tv_parentName);
            linearLayout_childItems = itemView.findViewById(R.id.ll_child_items);
            linearLayout_childItems.setVisibility(View.GONE);

            // Find the longest bookList so that one holder can show any chapter; for example,
            // lists of 2, 5 and 3 books give size 5.
            int size = 0;
            for (int i = 0; i < chapters.size(); i++) {
                int childListSize = chapters.get(i).bookList.size();

                if (childListSize > size) {
                    size = childListSize;
                }
            }

            // Children are only created here and are later refilled or hidden at bind time; each
            // one gets id i, its index in the container.
            for (int i = 0; i < size; i++) {
                TextView textView = new TextView(context);
                textView.setId(i);

                textView.setAllCaps(true);
                textView.setPadding(0, 20, 0, 20);
                textView.setGravity(Gravity.CENTER);
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.background_sub_module_text));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // This holder-level listener stays in place until onBindViewHolder replaces it for
                // each child that receives a book.
                textView.setOnClickListener(this);

                linearLayout_childItems.addView(textView, layoutParams);
            }

            textView_parentName.setOnClickListener(this);

            // The container starts GONE, so this first call flips it to VISIBLE and new rows start
            // expanded; no tags are set yet, so no Book is sent.
            onClick(textView_parentName);

        }

        @Override
        public void onClick(View v) {

            int id = v.getId();

            // Only the title view is handled here; a click from any other view does nothing in
            // this method.
            if (id == R.id.tv_parentName) {

                // Each title tap flips the container's visibility and runs the matching slide-out
                // or slide-in animation.
                if (linearLayout_childItems.getVisibility() == View.VISIBLE) {

                    linearLayout_childItems.setVisibility(View.GONE);
                    SlideAnimationUtil.slideOutToBottom(mContext, linearLayout_childItems);

                } else {
                    linearLayout_childItems.setVisibility(View.VISIBLE);
                    SlideAnimationUtil.slideInFromTop(mContext, linearLayout_childItems);
                }

                TextView textView = (TextView) v;
                // Both tags are set only when onBindViewHolder saw non-empty chapter content, so a
                // plain title just toggles while a title with content also opens as a book.
                if (textView.getTag(R.string.content) != null && textView.getTag(R.string.type) != null) {

                    Book book = new Book();
                    book.name = textView.getText().toString();
                    book.content = textView.getTag(R.string.content).toString();
                    book.type = textView.getTag(R.string.type).toString();
                    // orderNum is parsed from the same tag as type, the chapter id, so that tag's
                    // text has to parse as an int or Integer.parseInt throws.
                    book.orderNum = Integer.parseInt(textView.getTag(R.string.type).toString());

                    // Saving the name before the callback lets later binds match it and draw this
                    // entry highlighted.
                    SharePreUtils.getInstance().saveBookName(mContext, book.name);

                    adapterCallback.onItemClick(book);
                }

            }
        }
    }

    RecyclerDataAdapter(Context context, ArrayList<Chapter> dataItems, AdapterCallback adapterCallback) {
        mContext = context;
        this.chapters = dataItems;
        this.adapterCallback = adapterCallback;
    }

    @Override
    public RecyclerDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_parent_child_listing,
                viewGroup, false);
        return new RecyclerDataAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerDataAdapter.MyViewHolder myViewHolder, final int i) {
        Chapter parent = chapters.get(i);
        myViewHolder.textView_parentName.setText(parent.name.trim());
        // Tags are cleared for chapters without content so that a recycled holder does not keep
        // the previous chapter's tags and send its Book.
        if (!TextUtils.isEmpty(parent.content)) {
            myViewHolder.textView_parentName.setTag(R.string.content, parent.content.trim());
            myViewHolder.textView_parentName.setTag(R.string.type, parent.id);
        } else {
            myViewHolder.textView_parentName.setTag(R.string.content, null);
            myViewHolder.textView_parentName.setTag(R.string.type, null);
        }

        // The entry whose name equals the stored book name is drawn in color_reset and all others
        // in black; the children below use the same check.
        if (parent.name.equals(SharePreUtils.getInstance().getBookName(mContext))) {
            myViewHolder.textView_parentName.setTextColor(mContext.getResources().getColor(R.color.color_reset));
        } else {
            myViewHolder.textView_parentName.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // All children are made visible first, then those past this chapter's book count are
        // hidden; with 5 children and 3 books, indexes 3 and 4 end up GONE.
        int visibleChildCount = myViewHolder.linearLayout_childItems.getChildCount();

        for (int j = 0; j < visibleChildCount; j++) {
            TextView textViewChild = (TextView) myViewHolder.linearLayout_childItems.getChildAt(j);
            textViewChild.setVisibility(View.VISIBLE);
            SlideAnimationUtil.slideInFromTop(mContext, textViewChild);
        }

        int bookCount = parent.bookList.size();
        if (bookCount < visibleChildCount) {
            for (int j = bookCount; j < visibleChildCount; j++) {
                TextView textViewChild = (TextView) myViewHolder.linearLayout_childItems.getChildAt(j);
                textViewChild.setVisibility(View.GONE);
                SlideAnimationUtil.slideOutToBottom(mContext, textViewChild);
            }
        }

        // Fill the first bookCount children; each click stores the book name and passes that Book
        // on, replacing the listener set when the holder was created.
        for (int j = 0; j < bookCount; j++) {
            TextView textViewChild = (TextView) myViewHolder.linearLayout_childItems.getChildAt(j);

            final Book book = parent.bookList.get(j);

            textViewChild.setText(book.name);

            if (book.name.equals(SharePreUtils.getInstance().getBookName(mContext))) {
                textViewChild.setTextColor(mContext.getResources().getColor(R.color.color_reset));
            } else {
                textViewChild.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            textViewChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePreUtils.getInstance().saveBookName(mContext, book.name);
                    adapterCallback.onItemClick(book);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }
}
