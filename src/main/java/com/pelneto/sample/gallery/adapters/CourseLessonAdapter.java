/*
 * Shows course lessons as square cards with a title, an author and a remote image, and filters
 * them by name. The holder's bind fills the card views and keeps the item and its position, so the
 * click handler set up in event can report them to the DrawerListener. Filtering always starts
 * from the list given to setDataOrigin, not from the data on screen, so narrowing and then
 * widening a query brings entries back. publishResults swaps the filtered list in as the data
 * source.
 */
package com.pelneto.sample.gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.gallery.model.CourseLesson;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.VNCharacterUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CourseLessonAdapter extends BaseAdapter<CourseLesson, BaseHolder> implements Filterable {
    Context context;
    DrawerListener baseEventListener;
    /**
     * Full unfiltered list. It must be set through setDataOrigin before any filter runs, because
     * performFiltering reads its size directly.
     */
    private List<CourseLesson> dataOrgin;
    ItemFilter itemFilter = new ItemFilter();
    private int width;

    public interface DrawerListener {
        void onItemClick(CourseLesson levelLesson, int pos);

        void onUpdateFavourite(CourseLesson levelLesson, int pos);
    }

    public CourseLessonAdapter(Context context, LayoutInflater inflater, DrawerListener baseEventListener) {
        super(inflater);
        this.context = context;
        this.baseEventListener = baseEventListener;
        // Card side length shared by every holder: half the screen width minus 20 pixels. For
        // example, a 1080-pixel-wide screen gives 1080 / 2 - 20 = 520.
        width = CommonUtil.getScreenWidth(context) / 2 - 20;
    }

    public void setDataOrigin(List<CourseLesson> mData) {
        this.dataOrgin = mData;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHoder(inflater.inflate(R.layout.item_scourse_lesson, parent, false));
    }

    @Override
    public Filter getFilter() {
        return itemFilter;
    }

    class TopicHoder extends BaseHolder<CourseLesson> {
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtAuthor)
        TextView txtAuthor;
        @BindView(R.id.cardView2)
        FrameLayout layoutItem;
        @BindView(R.id.img_view)
        RoundedImageView imgView;
        private int pos;
        private CourseLesson levelLesson;

        public TopicHoder(View view) {
            super(view);
        }

        @Override
        public void bind(CourseLesson levelLesson, int pos) {
            super.bind(levelLesson, pos);
            // name and author are trimmed and then capitalized, which upper-cases only the first
            // character and leaves the rest unchanged. Both fields must be non-null.
            txtTitle.setText(StringUtils.capitalize(levelLesson.name.trim()));
            txtAuthor.setText(StringUtils.capitalize(levelLesson.author.trim()));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_ads_content_place);
            // The image URL is Constant.LINK_VIEW followed by the lesson's image value. The
            // placeholder stays visible until Glide finishes loading into imgView.
            Glide.with(context).setDefaultRequestOptions(options).load(Constant.LINK_VIEW + levelLesson.image).into(imgView);
            // The layout params are rebuilt on every bind, so a recycled holder always gets the
            // width x width size plus these margins.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
            lp.setMargins(5, 10, 5, 5);
            layoutItem.setLayoutParams(lp);
            this.levelLesson = levelLesson;
            this.pos = pos;
        }

        @Override
        public void event() {
            super.event();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseEventListener.onItemClick(levelLesson, pos);
                }
            });
        }
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching ignores case because the query is lower-cased here and each name is
            // lower-cased below.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<CourseLesson> list = dataOrgin;

            int count = list.size();
            final List<CourseLesson> nlist = new ArrayList<>(count);

            CourseLesson levelLesson;

            for (int i = 0; i < count; i++) {
                levelLesson = list.get(i);
                // A lesson passes if its lower-cased name, or its name after
                // VNCharacterUtils.removeAccent, contains the query. An empty query is contained
                // in every string, so it keeps every lesson.
                if (levelLesson.name.toLowerCase().contains(filterString) || VNCharacterUtils.removeAccent(levelLesson.name).toLowerCase().contains(filterString)) {
                    nlist.add(levelLesson);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed data source with the filtered list and redraws all rows.
            // dataOrgin stays untouched, so the next query again starts from the full list.
            if (results.values != null) {
                setDataSource((List<CourseLesson>) results.values);
                notifyDataSetChanged();
            }
        }
    }
}
