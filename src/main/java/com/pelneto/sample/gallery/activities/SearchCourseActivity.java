/*
 * Runs a search screen for online courses and shows the results in a two-column grid. Each change
 * to the query text goes to one shared SearchTextCustom. Its onSearch starts a CourseSearchTask
 * for non-empty text, or shows an empty list for empty text, and the task's callback replaces the
 * adapter's data through showData. Tapping a course opens a bottom dialog with its details;
 * confirming there copies the coupon code to the clipboard and opens the course link. The isFlag
 * field, shared by the search and layout listeners, makes the search view open once by itself, and
 * closing the search view finishes the activity.
 */
package com.pelneto.sample.gallery.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.CourseSearchTask;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.gallery.adapters.CourseLessonAdapter;
import com.pelneto.sample.gallery.model.CourseLesson;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SearchTextCustom;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;

import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.lang3.text.WordUtils;

public class SearchCourseActivity extends com.pelneto.sample.base.BaseActivity implements EndlessRecyclerAdapter.RequestToLoadMoreListener {
    protected int currentPage = 1;
    /**
     * Package-private rather than private so SearchCourseActivity_ViewBinding, in the same
     * package, can assign it directly by layout id.
     */
    @BindView(R.id.rcDetail)
    RecyclerView rcCourseLesson;
    private boolean isNext = false;
    private SearchTextCustom searchTextCustom;
    /**
     * While false, the next toolbar layout pass opens the search view; it becomes true after that
     * pass or when the search view closes, and showing the search view sets it back to false.
     */
    private boolean isFlag = false;
    private CourseLessonAdapter courseLessonAdapter;
    /**
     * Wraps courseLessonAdapter; showData reaches the inner adapter through getWrappedAdapter
     * instead of keeping a second path to it.
     */
    private EndlessRecyclerAdapter endlessRecyclerAdapter;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_container)
    FrameLayout toolbarContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_course);
        setSupportActionBar(toolbar);
        // requireNonNull turns a missing action bar into an immediate NullPointerException; after
        // setSupportActionBar(toolbar) the bar is expected to exist.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Khóa học Online");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        searchView.setHint("Tìm kiếm khóa học (Gõ có dấu)");
        // The adapter must exist before event() wires the search listeners, because their
        // callbacks end in showData, which dereferences endlessRecyclerAdapter.
        setupRecycleView();
        event();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    private void setupRecycleView() {
        // Span count 2 lays the courses out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rcCourseLesson.setLayoutManager(gridLayoutManager);
        courseLessonAdapter = new CourseLessonAdapter(this, getLayoutInflater(), new CourseLessonAdapter.DrawerListener() {
            @Override
            public void onItemClick(CourseLesson courseLesson, int pos) {
                showCourseInfo(courseLesson);
            }

            @Override
            public void onUpdateFavourite(CourseLesson courseLesson, int pos) {

            }
        });
        // The activity itself is passed as the load-more listener.
        endlessRecyclerAdapter = new EndlessRecyclerAdapter(this, courseLessonAdapter, this);
        rcCourseLesson.setAdapter(endlessRecyclerAdapter);
    }

    private void executeLessonSearch(String txt) {
        // A new task object is built for every search key; its callback hands the result list
        // straight to showData.
        CourseSearchTask lessonSearchTask = new CourseSearchTask(this, new CourseSearchTask.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> courseLessons) {
                showData(courseLessons, false);
            }
        });
        lessonSearchTask.execute(txt);
    }

    /**
     * The cast holds because setupRecycleView wraps a CourseLessonAdapter; the list replaces the
     * whole data set on each call.
     */
    private void showData(ArrayList<CourseLesson> list, boolean isClear) {
        ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(list);
    }

    public void showCourseInfo(CourseLesson courseLesson) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because BottomDialog hosts the view through setCustomView.
        View view = layoutInflater.inflate(R.layout.bottomdialog_course_info_layout, null);

        final Button btnCancel = view.findViewById(R.id.btnCancel);
        final Button btnOK = view.findViewById(R.id.btnOK);
        final TextView tvDescription = view.findViewById(R.id.tvDescription);
        final TextView tvContent = view.findViewById(R.id.tvContent);
        final TextView tvName = view.findViewById(R.id.tvName);
        final TextView tvTime = view.findViewById(R.id.tvTime);
        final TextView tvCoupon = view.findViewById(R.id.tvCoupon);
        tvDescription.setText(courseLesson.longDescription);
        // The content field holds HTML markup, so it is rendered through CommonUtil.fromHtml
        // instead of shown as raw tags.
        tvContent.setText(CommonUtil.fromHtml(courseLesson.content));
        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word and
        // leaves the rest unchanged, e.g. "android basics" becomes "Android Basics".
        tvName.setText(WordUtils.capitalize(courseLesson.name));
        tvTime.setText("Số bài học: " + courseLesson.countUnits + " - Thời gian: " + courseLesson.longTime);
        tvCoupon.setText(CommonUtil.fromHtml("Coupon <span style=\"color: #ff0000;\"><strong>COUPONSHOP.EXAMPLE</strong></span> để giảm gi&aacute; 10-40%"));

        // The returned dialog is kept in a final local so both button listeners can dismiss it.
        final BottomDialog pageDialog = new BottomDialog.Builder(this)
                .setCustomView(view)
                .show();


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the dismiss when the activity is already finishing, so the dialog is not
                // touched while its window is going away.
                if (!isFinishing()) {
                    pageDialog.dismiss();
                }
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The storage permission check runs on every OK tap, before the isFinishing test.
                CommonUtil.verifyStoragePermissions(SearchCourseActivity.this);
                if (!isFinishing()) {
                    if (pageDialog != null) {
                        pageDialog.dismiss();
                        // Order: dismiss the dialog, copy Constant.COUPON to the clipboard, show
                        // the toast, then hand the course link to whichever app handles
                        // ACTION_VIEW for that URI.
                        CommonUtil.copyClipBoard(SearchCourseActivity.this, getString(R.string.str_copy), Constant.COUPON, false);
                        Toast.makeText(SearchCourseActivity.this, "Coupon " + Constant.COUPON + " đã được sao chép, vui lòng dán vô \"Mã giảm giá\" để nhận khuyến mãi 10-40% khóa học.", Toast.LENGTH_LONG).show();

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(courseLesson.link));
                        startActivity(browserIntent);
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lesson, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Ties the toolbar's search menu item to the search view so tapping it opens the search.
        searchView.setMenuItem(item);
        return super.onCreateOptionsMenu(menu);
    }

    private void event() {
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Created lazily on the first text change and then reused, so every key for the
                // life of the activity goes through the same instance.
                if (searchTextCustom == null) {
                    searchTextCustom = new SearchTextCustom() {
                        @Override
                        public void onSearch(String text) {
                            // Empty text clears the grid with an empty list instead of running a
                            // search.
                            if (!text.isEmpty()) {
                                executeLessonSearch(text);
                            } else {
                                ArrayList<CourseLesson> arrayList = new ArrayList<>();
                                showData(arrayList, false);
                            }
                        }
                    };
                }
                searchTextCustom.setSearchKey(newText);
                // Returning false leaves the search view's own handling of the text change in
                // place.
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
                // Setting isFlag first keeps a later layout pass from reopening the search before
                // finish() takes effect.
                isFlag = true;
                finish();
            }
        });

        // The listener is only added on API 21 and up, so on older devices the search view does
        // not open by itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Open the search view once, on the toolbar's first layout
            toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Trace: on the first layout isFlag is false, so showSearch() runs and isFlag
                    // becomes true; later layout passes find it true and leave the search view
                    // alone.
                    if (!isFlag) {
                        searchView.showSearch();
                    }
                    isFlag = true;
                }
            });
        }
    }
}
