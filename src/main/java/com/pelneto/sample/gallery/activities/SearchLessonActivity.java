/*
 * Runs a lesson search screen that shows Topic results in a single-column list behind a blurred
 * background image. Query text follows the same path as the course screen: a shared
 * SearchTextCustom runs a LessonSearchTask for non-empty text or shows an empty list, and the
 * result replaces the adapter's data. Tapping a lesson saves a page index derived from its
 * position and opens DetailActivity with the topic and the type_data extra. loadData fills the
 * topics list from the lesson table and pushes it to the adapter on the UI thread, and updateData
 * copies a favourite flag into topics at the last tapped position. Closing the search view does
 * not finish this screen; the ivBack view does.
 */
package com.pelneto.sample.gallery.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pelneto.sample.Application;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.LessonSearchTask;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.gallery.adapters.LessonAdapter;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.utils.SearchTextCustom;
import com.pelneto.sample.utils.SharePreUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class SearchLessonActivity extends com.pelneto.sample.base.BaseActivity implements EndlessRecyclerAdapter.RequestToLoadMoreListener {
    protected int currentPage;
    private LessonAdapter lessonAdapter;
    private EndlessRecyclerAdapter endlessRecyclerAdapter;
    @BindView(R.id.rcDetail)
    RecyclerView rcDetail;
    /**
     * Index of the last tapped item, written in onItemClick and read by updateData.
     */
    private int position;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_container)
    FrameLayout toolbarContainer;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;

    @BindView(R.id.img_view)
    ImageView imgView;

    @BindView(R.id.dp_test_case)
    DonutProgress progressLoadData;

    @BindView(R.id.et_search)
    EditText etSearch;

    private boolean isNext = false;
    private SearchTextCustom searchTextCustom;
    private boolean isFlag = false;
    /**
     * Read from the intent's "type_data" extra, 0 when absent, and passed on unchanged to
     * DetailActivity.
     */
    private int typeData;

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Returns the inner LessonAdapter, not the EndlessRecyclerAdapter that wraps it.
     */
    public LessonAdapter getOneAdapter() {
        return lessonAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.str_lesson);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        typeData = getIntent().getIntExtra("type_data", 0);
        searchView.setHint(getResources().getString(R.string.str_search_hint));
        // Picasso shows white while loading and black_overlay on error. It resizes the image to
        // 200 by 350, crops it to fill that box, then blurs it. centerCrop needs a target size,
        // which is why resize comes before it.
        Uri uri = Uri.fromFile(new File("//android_asset/raw/ic_back.png"));
        Picasso.get()
                .load(uri)

                .placeholder(R.color.white)
                .error(R.color.black_overlay)
                .resize(200, 350)
                .centerCrop()
                .transform(new BlurTransformation(this))
                .into(imgView);
        // The adapter is created before event() wires the search listeners, whose callbacks end in
        // showData.
        setupRecycleView();
        event();

    }

    private void executeLessonSearch(String txt) {
        LessonSearchTask lessonSearchTask = new LessonSearchTask(this, new LessonSearchTask.CallBackTask() {
            @Override
            public void value(ArrayList<Topic> topics) {
                showData(topics, false);
            }
        });
        lessonSearchTask.execute(txt);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lesson, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        // Returns true so the inflated menu is displayed.
        return true;
    }

    private void event() {
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (searchTextCustom == null) {
                    searchTextCustom = new SearchTextCustom() {
                        @Override
                        public void onSearch(String text) {
                            if (!text.isEmpty()) {
                                executeLessonSearch(text);
                            } else {
                                ArrayList<Topic> arrayList = new ArrayList<>();
                                showData(arrayList, false);
                            }
                        }
                    };
                }
                searchTextCustom.setSearchKey(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                isFlag = false;
            }

            @Override
            public void onSearchViewClosed() {
                // Unlike the course screen, closing the search only marks isFlag true so later
                // layout passes do not reopen it; the activity stays open.
                isFlag = true;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Open the search view once, on the toolbar's first layout
            toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (!isFlag) {
                        searchView.showSearch();
                    }
                    isFlag = true;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupRecycleView() {

        // Span count 1 makes the grid a plain single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rcDetail.setLayoutManager(gridLayoutManager);
        lessonAdapter = new LessonAdapter(this, getLayoutInflater(), new LessonAdapter.DrawerListener() {
            @Override
            public void onItemClick(Topic topic, int pos) {
                position = pos;
                // Integer division by 20 gives the page index: positions 0 to 19 give 0, position
                // 45 gives 2.
                int page = pos / 20;
                SharePreUtils.getInstance().saveCurrentPageLesson(SearchLessonActivity.this, page);
                Intent intent = new Intent(SearchLessonActivity.this, DetailActivity.class);
                Bundle bundle = new Bundle();
                // The item is read from the adapter's current data at pos.
                bundle.putParcelable("topic", lessonAdapter.getDataSource().get(pos));
                intent.putExtra("type_data", typeData);
                intent.putExtras(bundle);

                // Request code 200 lets a result returned by DetailActivity be matched to this
                // launch.
                startActivityForResult(intent, 200);
            }

            @Override
            public void onUpdateFavourite(Topic topic, int pos) {


            }
        });

        endlessRecyclerAdapter = new EndlessRecyclerAdapter(this, lessonAdapter, this);
        rcDetail.setAdapter(endlessRecyclerAdapter);

    }

    /**
     * Filled by loadData; updateData indexes into this list with position.
     */
    private List<Topic> topics = new ArrayList<>();

    /**
     * Clears topics, reads every lesson row ordered by id ascending, and builds one Topic per row,
     * with an empty string and false as its fixed arguments. It closes the cursor before posting
     * the adapter update. runOnUiThread lets callers invoke it off the main thread; on the main
     * thread the update runs at once.
     */
    public void loadData() {
        topics.clear();
        Cursor cursor = Application.database.rawQuery("select * from lesson " +
                " order by id asc", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            // Any positive stored value reads as favourite; 0 or a negative value reads as not
            // favourite.
            boolean favourite = cursor.getInt(cursor.getColumnIndex("favourite")) > 0 ? true : false;
            Topic topic = new Topic(id, type, name, "", content, favourite, false);
            topics.add(topic);
        }
        cursor.close();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lessonAdapter.setDataSource(topics);
                lessonAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The cast holds because setupRecycleView wraps a LessonAdapter; the given list replaces the
     * adapter's whole data set.
     */
    public void showData(ArrayList<Topic> list, boolean isClear) {
        ((LessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(list);
    }

    /**
     * Requires position to be a valid index into topics, which only loadData fills; otherwise get
     * throws IndexOutOfBoundsException. The whole list is then redrawn.
     */
    public void updateData(Topic topic) {
        topics.get(position).favourite = topic.favourite;
        lessonAdapter.notifyDataSetChanged();
    }


    /**
     * Wired to the ivBack view's click listener by SearchLessonActivity_ViewBinding.
     */
    @OnClick(R.id.ivBack)
    public void onBack() {
        finish();
    }
}
