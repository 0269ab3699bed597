/*
 * Lists topics as title and description rows, offers an ads row type, and filters topics by name.
 * onCreateViewHolder picks the layout from getItemViewType, which returns TYPE_NORMAL for every
 * position, so rows are built as TopicHoder. Holders store the item and its position in bind and
 * report clicks through the DrawerListener from event. Filtering reads the full list given to
 * setDataOrigin and publishes the matches as the new data source.
 */
package com.pelneto.sample.gallery.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseAdapter;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.gallery.activities.NavigationCourseActivity;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.utils.VNCharacterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.text.WordUtils;

public class LessonAdapter extends BaseAdapter<Topic, BaseHolder> implements Filterable {
    private Context context;

    private final int TYPE_NORMAL = 0;
    private final int TYPE_ADS = 1;

    /**
     * Unfiltered topics that every filter pass starts from. It must be set before the filter runs,
     * because performFiltering reads its size.
     */
    private List<Topic> dataOrgin;

    private DrawerListener baseEventListener;
    private ItemFilter itemFilter = new ItemFilter();

    public interface DrawerListener {
        void onItemClick(Topic levelLesson, int pos);

        void onUpdateFavourite(Topic levelLesson, int pos);
    }

    public LessonAdapter(Context context, LayoutInflater inflater, DrawerListener baseEventListener) {
        super(inflater);
        this.context = context;
        this.baseEventListener = baseEventListener;
    }

    public void setDataOrigin(List<Topic> mData) {
        this.dataOrgin = mData;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_NORMAL gets the ads layout and an AdsHoder.
        if (viewType == TYPE_NORMAL) {
            return new TopicHoder(inflater.inflate(R.layout.item_detail_layout_with_image, parent, false));
        } else {
            return new AdsHoder(inflater.inflate(R.layout.item_content_ads, parent, false));
        }
    }

    private List<Integer> getTypePositionAds() {
        List<Integer> typePosition = new ArrayList<>();
        // Collects every 19th index starting at 0. For example, a data source of 40 items gives 0,
        // 19 and 38, and an empty source gives an empty list.
        for (int i = 0; i < getDataSource().size(); i += 19) {
            typePosition.add(i);
        }
        return typePosition;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    class AdsHoder extends BaseHolder<Topic> {
        @BindView(R.id.ivContentAds)
        ImageView ivContentAds;

        public AdsHoder(View view) {
            super(view);
        }

        @Override
        public void bind(Topic levelLesson, int pos) {
            super.bind(levelLesson, pos);
            // A new image is picked on every bind, so a recycled ads row may show a different
            // image each time it scrolls back into view.
            Random rndNumber = new Random();
            // nextInt(8) returns 0 to 7. The values 0 and 7 fall through the switch and keep
            // ic_ads_content1, while 1 to 6 map to ic_ads_content2 through ic_ads_content7. So
            // content1 has a 2 in 8 chance and each of the others a 1 in 8 chance.
            int number = rndNumber.nextInt(8);
            int id = R.drawable.ic_ads_content1;
            switch (number) {
                case 1:
                    id = R.drawable.ic_ads_content2;
                    break;
                case 2:
                    id = R.drawable.ic_ads_content3;
                    break;
                case 3:
                    id = R.drawable.ic_ads_content4;
                    break;
                case 4:
                    id = R.drawable.ic_ads_content5;
                    break;
                case 5:
                    id = R.drawable.ic_ads_content6;
                    break;
                case 6:
                    id = R.drawable.ic_ads_content7;
                    break;
            }
            // The drawable is loaded by resource id and center-cropped to fill the image view.
            Glide.with(context).load(id).apply(RequestOptions.centerCropTransform()).into(ivContentAds);

        }

        @Override
        public void event() {
            super.event();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an ads row opens NavigationCourseActivity directly instead of going
                    // through the DrawerListener.
                    context.startActivity(new Intent(context, NavigationCourseActivity.class));
                }
            });

        }
    }

    class TopicHoder extends BaseHolder<Topic> {
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtDescription)
        TextView txtDescription;
        @BindView(R.id.cardView2)
        CardView layoutItem;
        private int pos;
        private Topic levelLesson;

        public TopicHoder(View view) {
            super(view);
        }

        @Override
        public void bind(Topic levelLesson, int pos) {
            super.bind(levelLesson, pos);
            // The name is lower-cased before WordUtils.capitalize, so each word keeps only its
            // first letter upper-case. For example, 'BASIC GRAMMAR' becomes 'Basic Grammar'.
            txtTitle.setText(WordUtils.capitalize(levelLesson.name.trim().toLowerCase()));
            txtDescription.setText(levelLesson.author.trim());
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

    @Override
    public Filter getFilter() {
        return itemFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The query and the names are both lower-cased, so matching ignores case. An empty
            // query keeps every topic.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<Topic> list = dataOrgin;

            int count = list.size();
            final List<Topic> nlist = new ArrayList<>(count);

            Topic levelLesson;

            for (int i = 0; i < count; i++) {
                levelLesson = list.get(i);
                // A topic matches if its name, either as is or after
                // VNCharacterUtils.removeAccent, contains the query.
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
            // Swaps the filtered list in as the data source and redraws all rows. dataOrgin is
            // left unchanged for later queries.
            if (results.values != null) {
                setDataSource((List<Topic>) results.values);
                notifyDataSetChanged();
            }
        }
    }
}
