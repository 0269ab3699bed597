/*
 * Shows course lessons in a two-column grid, loading them page by page in the background and
 * replacing them with search results on request. work() builds the RecyclerView first, so
 * endlessRecyclerAdapter exists before any task callback uses it, and then asks for page 1. Each
 * paginated result goes through showData, which replaces or appends based on currentPage and tells
 * the endless adapter whether more may follow. onLoadMoreRequested reads isNext, which every
 * paginated callback sets and a keyword search clears, so it advances currentPage only after a
 * page that reported more.
 */
package com.pelneto.sample.gallery.fragments;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.CourseLessonWithPageBySmallTypeTask;
import com.pelneto.sample.asyntask.CourseSearchTask;
import com.pelneto.sample.asyntask.CourseSearchTaskMultiple;
import com.pelneto.sample.asyntask.CourseSearchYourLessonTask;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.gallery.activities.NavigationCourseActivity;
import com.pelneto.sample.gallery.adapters.CourseLessonAdapter;
import com.pelneto.sample.gallery.model.CourseLesson;

import java.util.ArrayList;

/**
 * Grid of course lessons with pagination and search
 */
public class YourCourseFragment extends BaseFragment implements EndlessRecyclerAdapter.RequestToLoadMoreListener {

    /**
     * Assigned by YourCourseFragment_ViewBinding from the fragment's layout; null once the binding
     * is unbound.
     */
    @BindView(R.id.rcCourseLesson)
    RecyclerView rcCourseLesson;

    private CourseLessonAdapter courseLessonAdapter;

    private EndlessRecyclerAdapter endlessRecyclerAdapter;

    /**
     * Index of the most recently clicked grid item, written in onItemClick.
     */
    private int position;

    private int typeData;
    /**
     * Number of the last requested page, starting at 1; showData replaces the list when it is 1
     * and appends otherwise.
     */
    protected int currentPage = 1;
    /**
     * Whether the last paginated result reported a further page; onLoadMoreRequested does nothing
     * while it is false.
     */
    private boolean isNext = false;

    int[] defaultPages = new int[]{1, 2};

    /**
     * Passed as the second argument, after the page number, to the paginated task.
     */
    private int YOUR_LESSON = 36;
    private String KEY_SEARCH = "";

    public YourCourseFragment() {
        this.YOUR_LESSON = 36;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_language;
    }

    /**
     * The order matters: setupRecycleView must create endlessRecyclerAdapter before the task's
     * callback calls onDataReady on it.
     */
    @Override
    protected void work() {
        super.work();
        setupRecycleView();
        // On the first call currentPage is 1, so showData replaces the grid's contents.
        executeCourseLessonWithPageTask(currentPage);
    }

    /**
     * Execute background task : lessons for the given pages
     */
    private void executeCourseLessonWithPageTask(int[] page) {
        // Results for an explicit set of pages are shown with haveMore false, so this path never
        // enables loading further pages.
        new CourseSearchYourLessonTask(new CourseSearchYourLessonTask.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> courseLessonArrayList, boolean isError) {
                // The dialog opens only while an activity is attached and not finishing, so none
                // is opened on a closing screen.
                if (isError) {
                    // Show Dialog
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        DialogFactory.showInformDialog(getActivity(), getResources()
                                .getString(R.string.connection_error));
                    }
                } else {
                    showData(courseLessonArrayList, false);

                }
            }
        }, page).execute();
    }

    /**
     * Execute background task : CourseLesson Pagination
     */
    private void executeCourseLessonWithPageTask(int currentPage) {
        // The task receives the page number and YOUR_LESSON as its two execute arguments; the
        // callback also reports whether another page exists.
        new CourseLessonWithPageBySmallTypeTask(new CourseLessonWithPageBySmallTypeTask.CallBackTask() {

            @Override
            public void value(ArrayList<CourseLesson> courseLessonArrayList, boolean isError, boolean isPaginationOk) {
                // Stored before the error check, so a failed request still updates isNext.
                isNext = isPaginationOk;
                if (isError) {
                    // Show Dialog
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        DialogFactory.showInformDialog(getActivity(), getResources()
                                .getString(R.string.connection_error));
                    }
                    // On error, no data is passed on and the endless adapter is told that no more
                    // follows.
                    endlessRecyclerAdapter.onDataReady(false);
                } else {
                    showData(courseLessonArrayList, isPaginationOk);

                }
            }
        }).execute(currentPage, YOUR_LESSON);
    }

    /**
     * A non-empty list replaces the data when currentPage is 1 and is appended otherwise, then
     * haveMore is forwarded; a null or empty list reports false whatever haveMore says. Example:
     * currentPage 3, ten lessons, haveMore true gives ten items appended and onDataReady(true).
     * The field currentPage decides, not the page that was requested.
     */
    private void showData(ArrayList<CourseLesson> courseLessonArrayList, boolean haveMore) {
        if (courseLessonArrayList != null && courseLessonArrayList.size() != 0) {
            // Refresh new data with current object
            if (currentPage == 1) {
                ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(courseLessonArrayList);
            } else {
                ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).appendItems(courseLessonArrayList);
            }
            endlessRecyclerAdapter.onDataReady(haveMore);
        } else {
            endlessRecyclerAdapter.onDataReady(false);
        }
    }

    /**
     * Create and set adapter for "rcCourseLesson"
     */
    private void setupRecycleView() {
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rcCourseLesson.setLayoutManager(gridLayoutManager);

        // set data and listeners
        courseLessonAdapter = new CourseLessonAdapter(getActivity(), getLayoutInflater(), new CourseLessonAdapter.DrawerListener() {
            @Override
            public void onItemClick(CourseLesson course, int position) {
                YourCourseFragment.this.position = position;
                // The activity is null after detach; the cast requires the host to be
                // NavigationCourseActivity, or a ClassCastException follows.
                if (getActivity() != null)
                    ((NavigationCourseActivity) getActivity()).showCourseInfo(course);
            }

            // Favourite toggles from the adapter are ignored here.
            @Override
            public void onUpdateFavourite(CourseLesson course, int position) {
            }
        });

        // Custom Endless recycleView
        endlessRecyclerAdapter = new EndlessRecyclerAdapter(getContext(), courseLessonAdapter, this);

        rcCourseLesson.setAdapter(endlessRecyclerAdapter);
    }

    /**
     * currentPage is incremented before the request, so showData appends. Example: page 1 returned
     * isPaginationOk true, the next request asks for page 2 and its lessons are added below.
     */
    @Override
    public void onLoadMoreRequested() {
        if (isNext) {
            currentPage++;
            executeCourseLessonWithPageTask(currentPage);
        }
    }

    /**
     * Execute background task : CourseLesson Search
     */
    public void executeLessonSearch(Context context, String keySearch) {
        // A null or empty key restores the unfiltered list: the page is reset to 1 so showData
        // replaces the search results, and that callback sets isNext again.
        if (TextUtils.isEmpty(keySearch)) {
            currentPage = 1;
            executeCourseLessonWithPageTask(1);
            return;
        }
        new CourseSearchTask(context, new CourseSearchTask.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> courseLessonArrayList) {
                // Search results always replace the whole list and ask for no further page;
                // isNext turns false and currentPage is left unchanged.
                ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(courseLessonArrayList);
                endlessRecyclerAdapter.onDataReady(false);
                isNext = false;
            }
        }
        ).execute(keySearch);
    }

    /**
     * The key is split on commas and each part becomes one execute argument; for example, "a,b" is
     * passed as "a" and "b". keySearch must be non-null. Only the data source is replaced: neither
     * onDataReady nor isNext is touched here.
     */
    public void executeLessonSearchMultiple(Context context, String keySearch) {
        new CourseSearchTaskMultiple(context, new CourseSearchTaskMultiple.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> courseLessonArrayList) {
                ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(courseLessonArrayList);
            }
        }
        ).execute(keySearch.split(","));
    }
}
