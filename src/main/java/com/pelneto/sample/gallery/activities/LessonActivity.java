/*
 * Shows a paged, searchable list of lessons. onCreate sets the toolbar title from the saved lesson
 * type, loads a blurred header image, builds the list and then picks a background task by the
 * type_data extra. Each task reports back through a callback. On success that callback feeds
 * showData, which replaces or appends items in LessonAdapter and tells the wrapping
 * EndlessRecyclerAdapter whether more pages exist. Scrolling to the end calls onLoadMoreRequested,
 * which fetches the next page only in the paged modes; currentPage, isNext and typeData are shared
 * by these steps.
 */
package com.pelneto.sample.gallery.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pelneto.sample.Application;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.LessonFavouriteTask;
import com.pelneto.sample.asyntask.LessonNewTask;
import com.pelneto.sample.asyntask.LessonShuffleTask;
import com.pelneto.sample.asyntask.LessonWithPageTask;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.gallery.adapters.LessonAdapter;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.utils.SearchTextWatcher;
import com.pelneto.sample.utils.SharePreUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class LessonActivity extends BaseActivity implements EndlessRecyclerAdapter.RequestToLoadMoreListener {
    /**
     * Set only by the paged task's callback, so it stays false in the favourite, random and update
     * modes and load-more never advances there.
     */
    private boolean isNext = false;

    @BindView(R.id.rcDetail)
    RecyclerView rcDetail;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.dp_test_case)
    DonutProgress progressLoadData;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    @BindView(R.id.toolbar)
    Toolbar toolbar_container;


    private EndlessRecyclerAdapter endlessRecyclerAdapter;
    private LessonAdapter lessonAdapter;
    /**
     * typeData holds the type_data extra read in onCreate; position is the last clicked row, which
     * updateData relies on.
     */
    private int typeData, position;
    /**
     * Page of the most recent paged request; showData treats page 1 as a fresh list and any other
     * page as items to append.
     */
    protected int currentPage;
    /**
     * Filled only by loadData, and read by index in updateData.
     */
    private List<Topic> topics = new ArrayList<>();

    public LessonAdapter getOneAdapter() {
        return lessonAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);

        setSupportActionBar(toolbar_container);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            String title = getResources().getString(R.string.str_lesson);
            // Starts from the lesson string and overrides it only for the three other known types,
            // so an unknown type keeps the lesson title.
            int typeLesson = SharePreUtils.getInstance().getTypeLesson(this);
            if (typeLesson == SharePreUtils.LESSON) {
                title = getResources().getString(R.string.str_lesson);
            } else if (typeLesson == SharePreUtils.LOI_PHAT_DAY) {
                title = "Lời Phật Dạy";
            } else if (typeLesson == SharePreUtils.HOC_LAM_GIAU) {
                title = "Học làm giàu";
            } else if (typeLesson == SharePreUtils.SUC_KHOE_LA_VANG) {
                title = "Sức khẻo là vàng";
            }
            ab.setTitle(title);
        }
        toolbar_container.setTitleTextColor(getResources().getColor(R.color.white));
        Uri img = Uri.fromFile(new File("//android_asset/raw/ic_back.png"));
        // Picasso loads asynchronously; the placeholder colour shows until the blurred, 200 by 350
        // centre-cropped image arrives, and the error colour if loading fails.
        Picasso.get()
                .load(img)

                .placeholder(R.color.white)
                .error(R.color.black_overlay)
                .resize(200, 350)
                .centerCrop()
                .transform(new BlurTransformation(this))
                .into(imgView);

        // The adapters must exist before any task starts, because every success callback ends in
        // showData, which uses endlessRecyclerAdapter.
        setupRecycleView();
        event();

        typeData = getIntent().getIntExtra("type_data", 0);
        // A missing extra gives 1 and an explicit 0 is mapped to 1, so paging starts at page 1 or
        // later.
        currentPage = getIntent().getIntExtra("current_page", 1);
        if (currentPage == 0) {
            currentPage = 1;
        }

        // A type_data value outside these five cases starts no task and leaves the list empty.
        switch (typeData) {
            case Constant.SHOW_ALL:
                executeLessonWithPageTask(currentPage);
                break;

            case Constant.UPDATE:
                int countUpdate = getIntent().getIntExtra("count_update", 0);
                executeLessonNewTask(countUpdate);
                break;

            case Constant.FAVOURITE:
                executeLessonFavourite();
                break;
            case Constant.VIEW:
                executeLessonWithPageTask(currentPage);
                break;
            case Constant.RANDOM:
                executeLessonRandom();
                break;
        }
    }

    /**
     * Favourites arrive in one batch with isNext false, so the endless adapter asks for no further
     * pages.
     */
    private void executeLessonFavourite() {
        new LessonFavouriteTask(this, new LessonFavouriteTask.CallBackTask() {
            @Override
            public void value(ArrayList<Topic> topics) {
                showData(topics, false);
            }
        }).execute();
    }

    /**
     * Same single-batch flow as the favourite list, using the shuffle task.
     */
    private void executeLessonRandom() {
        new LessonShuffleTask(this, new LessonShuffleTask.CallBackTask() {
            @Override
            public void value(ArrayList<Topic> topics) {
                showData(topics, false);
            }
        }).execute();
    }

    /**
     * countUpdate comes from the count_update extra, defaulting to 0, and is passed straight to
     * the task.
     */
    private void executeLessonNewTask(int countUpdate) {
        new LessonNewTask(this, new LessonNewTask.CallBackTask() {
            @Override
            public void value(ArrayList<Topic> topics, boolean isError) {
                if (isError) {
                    // The dialog is skipped while the activity is finishing, since its window is
                    // being torn down.
                    if (!isFinishing()) {
                        DialogFactory.showInformDialog(LessonActivity.this, getResources().getString(R.string.connection_error));
                    }
                } else {
                    // On success this stores currentPage under the lesson page key.
                    SharePreUtils.getInstance().saveCurrentPageLesson(LessonActivity.this, currentPage);
                    showData(topics, false);
                }
            }
        }).execute(countUpdate);
    }

    /**
     * Storing the page before the task runs lets the callback save and use the page that was
     * actually requested.
     */
    private void executeLessonWithPageTask(int currentPage) {
        this.currentPage = currentPage;

        new LessonWithPageTask(this, new LessonWithPageTask.CallBackTask() {
            @Override
            public void value(ArrayList<Topic> topics, boolean isError, boolean isNext) {
                // isNext is recorded even on error, so a failed page still decides whether later
                // scrolls ask for another one.
                LessonActivity.this.isNext = isNext;

                if (isError) {
                    if (!isFinishing()) {
                        DialogFactory.showInformDialog(LessonActivity.this, getResources().getString(R.string.connection_error));
                    }
                } else {
                    SharePreUtils.getInstance().saveCurrentPageLesson(LessonActivity.this, LessonActivity.this.currentPage);
                    // Example: opened on page 1, the first result replaces the list; after one
                    // load-more currentPage is 2, so the next result is appended.
                    showData(topics, LessonActivity.this.isNext);
                }
            }
        }).execute(currentPage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lesson, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Links the toolbar search action to the MaterialSearchView so tapping it opens the search
        // overlay.
        searchView.setMenuItem(item);
        return true;
    }

    /**
     * Same flow as executeLessonNewTask, but it saves the page through saveCurrentPage rather than
     * the lesson-specific key.
     */
    private void executeTopicNewTask(int countUpdate) {
        new LessonNewTask(this, new LessonNewTask.CallBackTask() {
            @Override
            public void value(ArrayList<Topic> topics, boolean isError) {
                if (isError) {
                    if (!isFinishing()) {
                        DialogFactory.showInformDialog(LessonActivity.this, getResources().getString(R.string.connection_error));
                    }
                } else {
                    SharePreUtils.getInstance().saveCurrentPage(LessonActivity.this, currentPage);
                    showData(topics, false);
                }
            }
        }).execute(countUpdate);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search; only a second press leaves the activity.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    private void event() {
        etSearch.addTextChangedListener(new SearchTextWatcher() {
            @Override
            public void onSearch(String text) {
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e("Linh sẻrdf", newText);
                // Each change filters the adapter's items; the setDataOrigin call in showData
                // supplies the full list the filter works from.
                lessonAdapter.getFilter().filter(newText);
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupRecycleView() {
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        rcDetail.setLayoutManager(mLayoutManager);
        lessonAdapter = new LessonAdapter(this, getLayoutInflater(), new LessonAdapter.DrawerListener() {
            @Override
            public void onItemClick(Topic topic, int clickedPosition) {
                // Kept so that updateData later knows which row to change.
                position = clickedPosition;
                // 20 items per page, from the page the list was opened with
                int currentPage = Math.max(1, getIntent().getIntExtra("current_page", 1)) + clickedPosition / 20;
                // Example: opened with current_page 2, clicking row 45 saves page 2 + 45 / 20 = 4.
                SharePreUtils.getInstance().saveCurrentPageLesson(LessonActivity.this, currentPage);
                Intent intent = new Intent(LessonActivity.this, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("topic", lessonAdapter.getDataSource().get(clickedPosition));
                intent.putExtra("type_data", typeData);
                intent.putExtras(bundle);
                // Request code 200 identifies this launch when DetailActivity returns a result.
                startActivityForResult(intent, 200);
            }

            @Override
            public void onUpdateFavourite(Topic topic, int position) {
            }
        });
        // The endless adapter wraps lessonAdapter and calls onLoadMoreRequested on this activity
        // when the list reaches its end.
        endlessRecyclerAdapter = new EndlessRecyclerAdapter(LessonActivity.this, lessonAdapter, this);

        rcDetail.setAdapter(endlessRecyclerAdapter);
    }

    public void loadData() {
        topics.clear();
        // Reads every lesson row in id order on the calling thread, rebuilding topics from
        // scratch.
        Cursor cursor = Application.database.rawQuery("select * from lesson  order by id asc", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String title = cursor.getString(cursor.getColumnIndex("name"));
            String category = cursor.getString(cursor.getColumnIndex("type"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            boolean favourite = cursor.getInt(cursor.getColumnIndex("favourite")) > 0;

            Topic topic = new Topic(id, category, title, "", content, favourite, false);
            topics.add(topic);
        }
        cursor.close();
        // Adapter updates are posted to the UI thread, so loadData can be called from a background
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lessonAdapter.setDataSource(topics);
                lessonAdapter.notifyDataSetChanged();
            }
        });
    }

    public void showData(ArrayList<Topic> newTopics, boolean isNext) {
        // A null or empty result tells the endless adapter there is nothing more, whatever isNext
        // says.
        if (newTopics == null || newTopics.size() == 0) {
            endlessRecyclerAdapter.onDataReady(false);
        } else {
            // When the list was opened on a page above 1, even the first batch is appended rather
            // than set.
            if (currentPage == 1) {
                ((LessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(newTopics);
            } else {
                ((LessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).appendItems(newTopics);
            }

            // Keeps the filter's source in step with everything loaded so far, so searches cover
            // appended pages too.
            lessonAdapter.setDataOrigin(((LessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).getDataSource());
            endlessRecyclerAdapter.onDataReady(isNext);
        }
    }

    public void updateData(Topic response) {
        // Changes the entry at the last clicked position in topics and then redraws the whole
        // list.
        topics.get(position).favourite = response.favourite;
        lessonAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ivBack)
    public void onBack() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // currentPage advances only when the last paged result reported more pages.
        if (isNext) {
            currentPage++;
            // Only the two paged modes fetch; the other list types are loaded once.
            if (typeData == Constant.SHOW_ALL || typeData == Constant.VIEW) {
                executeLessonWithPageTask(currentPage);
            }
        }
    }
}
