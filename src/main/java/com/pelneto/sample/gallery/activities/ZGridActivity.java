/*
 * Shows pictures in a grid whose content comes from one of several loaders, chosen by the type
 * extra. onCreate styles the toolbar from the extras and wraps an AdapterFriend in an
 * EndlessRecyclerAdapter. It then either starts a background task or fills the grid at once from
 * the intent, the database or the save folder. Each result goes to showData or
 * showConnectionError, which tell the endless adapter whether more may follow. Paged loading
 * shares currentPage and isNext: the page task records both, and onLoadMoreRequested asks for the
 * next page only while isNext is set.
 */
package com.pelneto.sample.gallery.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.TopicNewTask;
import com.pelneto.sample.asyntask.TopicShuffleTask;
import com.pelneto.sample.asyntask.TopicWithPageTask;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.base.BaseHolder;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.gallery.adapters.AdapterFriend;
import com.pelneto.sample.gallery.adapters.listeners.GridClickListener;
import com.pelneto.sample.gallery.entities.ZColor;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.notifi.NotifiActivity;
import com.pelneto.sample.utils.SharePreUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The picture grid opened by ZGrid.show(). The type picks the data: 0 all pages from the given
 * page, 1 the given number of new pictures, 2 favourites, 3 all pages from the saved page, 4 a
 * shuffled set, 5 the pictures saved on the device. A tap opens the picture in NotifiActivity.
 */
public class ZGridActivity extends BaseActivity implements EndlessRecyclerAdapter.RequestToLoadMoreListener {
    /**
     * Keys of the intent extras read in onCreate; EXTRA_IMAGES is only read for favourites.
     */
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_TOOLBAR_COLOR = "toolbar_color";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TITLE_COLOR = "title_color";
    public static final String EXTRA_SPAN_COUNT = "span_count";
    public static final String EXTRA_PLACE_HOLDER = "place_holder";
    public static final String EXTRA_TYPE_DATA = "type_data";

    private EndlessRecyclerAdapter endlessRecyclerAdapter;
    private AdapterFriend adapterFriend;
    /**
     * typeData is also handed to AdapterFriend; placeHolder is a drawable resource id set as each
     * cell's background.
     */
    private int typeData, placeHolder;
    /**
     * The page being loaded. In showData, page 1 replaces the list and any later page appends.
     */
    private int currentPage = 1;
    /**
     * True while the last page response said another page follows; cleared when it is requested.
     */
    private boolean isNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zgrid);
        Intent intent = getIntent();
        typeData = intent.getIntExtra(EXTRA_TYPE_DATA, 0);
        placeHolder = intent.getIntExtra(EXTRA_PLACE_HOLDER, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without the extra the id is 0, which clears the toolbar background.
        toolbar.setBackgroundResource(intent.getIntExtra(EXTRA_TOOLBAR_COLOR, 0));
        // Any value but ZColor.BLACK, including a missing extra, gives white.
        int titleColor = intent.getSerializableExtra(EXTRA_TITLE_COLOR) == ZColor.BLACK ? Color.BLACK : Color.WHITE;
        toolbar.setTitleTextColor(titleColor);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(intent.getStringExtra(EXTRA_TITLE));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon is created by setDisplayHomeAsUpEnabled, so tinting must come after
        // that call; it takes the title colour.
        toolbar.getNavigationIcon().setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);

        // Three columns unless the extra says otherwise.
        setupRecycleView(findViewById(R.id.rc_grid), intent.getIntExtra(EXTRA_SPAN_COUNT, 3));

        // For the page types count is the first page to load; for new pictures it is how many to
        // fetch.
        int count = intent.getIntExtra(EXTRA_COUNT, 1);
        switch (typeData) {
            case Constant.SHOW_ALL:
            case Constant.VIEW:
                executeTopicWithPageTask(count);
                break;
            case Constant.UPDATE:
                executeTopicNewTask(count);
                break;
            case Constant.FAVOURITE:
                ArrayList<Topic> images = intent.getParcelableArrayListExtra(EXTRA_IMAGES);
                // Favourites passed in the intent are shown as given; otherwise they are read from
                // the database.
                showData(images != null ? images : DatabaseHelper.getInstance().getFavourite(), false);
                break;
            case Constant.RANDOM:
                executeTopicShuffleTask();
                break;
            case Constant.SAVE:
                showData(getSavedImages(), false);
                break;
        }
    }

    private void setupRecycleView(RecyclerView rcGrid, int spanCount) {
        rcGrid.setLayoutManager(new GridLayoutManager(this, spanCount));
        adapterFriend = new AdapterFriend(this, getLayoutInflater(), typeData, new GridClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(ZGridActivity.this, NotifiActivity.class);
                // NotifiActivity receives only the picture's name, taken from AdapterFriend's list
                // at the clicked position.
                intent.putExtra("name", adapterFriend.getDataSource().get(position).name);
                startActivity(intent);
            }
        }) {
            @Override
            public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                BaseHolder holder = super.onCreateViewHolder(parent, viewType);
                // The placeholder colour shows behind each picture until it has loaded.
                holder.itemView.findViewById(R.id.imageView).setBackgroundResource(placeHolder);
                return holder;
            }
        };
        // The wrapper reports to this activity through onLoadMoreRequested, and each loader's
        // result ends in onDataReady to tell it whether more pages may follow.
        endlessRecyclerAdapter = new EndlessRecyclerAdapter(this, adapterFriend, this);
        rcGrid.setAdapter(endlessRecyclerAdapter);
    }

    private void executeTopicWithPageTask(int page) {
        // Set before the request so that the callback saves, and showData branches on, the page
        // that was asked for.
        currentPage = page;
        new TopicWithPageTask(new TopicWithPageTask.CallBackTask() {
            @Override
            public void value(ArrayList<Topic> topics, boolean isError, boolean isNext) {
                // Stored before the error check, so the flag follows the task's answer in both
                // cases.
                ZGridActivity.this.isNext = isNext;
                if (isError) {
                    showConnectionError();
                } else {
                    // The saved page is where "continue" (type 3) starts next time.
                    SharePreUtils.getInstance().saveCurrentPage(ZGridActivity.this, currentPage);
                    showData(topics, isNext);
                }
            }
        }).execute(page);
    }

    private void executeTopicNewTask(int count) {
        new TopicNewTask(new TopicNewTask.CallBackTask() {
            @Override
            public void value(ArrayList<Topic> topics, boolean isError) {
                if (isError) {
                    showConnectionError();
                } else {
                    showData(topics, false);
                }
            }
        }).execute(count);
    }

    private void executeTopicShuffleTask() {
        new TopicShuffleTask(new TopicShuffleTask.CallBackTask() {
            @Override
            public void value(ArrayList<Topic> topics, boolean isError) {
                if (isError) {
                    showConnectionError();
                } else {
                    showData(topics, false);
                }
            }
        }).execute();
    }

    /**
     * Files in the save folder; each name is what AdapterFriend (type 5) loads from that folder.
     */
    private ArrayList<Topic> getSavedImages() {
        ArrayList<Topic> topics = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable; the empty list then makes
        // showData stop load-more.
        File[] files = new File(Constant.FOlDER_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                Topic topic = new Topic();
                topic.name = file.getName();
                topics.add(topic);
            }
        }
        return topics;
    }

    private void showConnectionError() {
        endlessRecyclerAdapter.onDataReady(false);
        // A dialog needs a live window, so it is skipped once the activity is finishing, e.g. when
        // the user left before the request failed.
        if (!isFinishing()) {
            DialogFactory.showInformDialog(this, getString(R.string.connection_error));
        }
    }

    private void showData(ArrayList<Topic> topics, boolean isNext) {
        // A null or empty result stops load-more and leaves the shown pictures unchanged.
        if (topics == null || topics.size() == 0) {
            endlessRecyclerAdapter.onDataReady(false);
        } else {
            // Only page 1 replaces the list, and load-more pages 2, 3 and so on are appended. A
            // first load that starts past page 1, as when continuing from a saved page, also takes
            // the append branch.
            if (currentPage == 1) {
                adapterFriend.setDataSource(topics);
            } else {
                adapterFriend.appendItems(topics);
            }
            // The non-paged loaders pass false here, so after their single batch the grid asks for
            // nothing more.
            endlessRecyclerAdapter.onDataReady(isNext);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Clearing the flag before starting the task means repeated load-more requests during one
        // fetch start only one, e.g. page 3 after page 2 said more followed; the task's answer
        // sets the flag again.
        if (isNext) {
            isNext = false;
            executeTopicWithPageTask(currentPage + 1);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
