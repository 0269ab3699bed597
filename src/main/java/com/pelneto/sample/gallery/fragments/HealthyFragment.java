/*
 * Presents the healthy course lessons in a two-column grid, fetched one page at a time through
 * CourseLessonWithPageByTypeTask. work() wires a CourseLessonAdapter into an
 * EndlessRecyclerAdapter and then requests page 1. Every callback keeps the task's next-page flag
 * in isNext and forwards the lessons to showData, which swaps in page 1 and appends the pages
 * after it. onLoadMoreRequested, invoked by the wrapper, requests another page only while isNext
 * is true. executeLessonSearch works on the same currentPage and isNext, so showing search results
 * stops paging and an empty key reloads page 1.
 */
package com.pelneto.sample.gallery.fragments;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.CourseLessonWithPageByTypeTask;
import com.pelneto.sample.asyntask.CourseSearchTask;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.gallery.activities.CourseLessonActivity;
import com.pelneto.sample.gallery.adapters.CourseLessonAdapter;
import com.pelneto.sample.gallery.model.CourseLesson;

import java.util.ArrayList;

public class HealthyFragment extends BaseFragment implements EndlessRecyclerAdapter.RequestToLoadMoreListener {


    @BindView(R.id.rcCourseLesson)
    RecyclerView rcCourseLesson;
    private CourseLessonAdapter courseLessonAdapter;
    private int typeData;
    /**
     * Page of the latest request. showData compares it with 1 to pick between replacing the list
     * and appending to it.
     */
    protected int currentPage = 1;
    private int position;

    private EndlessRecyclerAdapter endlessRecyclerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_language;
    }

    /**
     * Checked alone by onLoadMoreRequested. It holds the last page result's flag and becomes false
     * after a search.
     */
    private boolean isNext = false;

    @Override
    protected void work() {
        super.work();
        // Must run before the request, because the request's callback reaches
        // endlessRecyclerAdapter.
        setupRecycleView();
        executeCourseLessonWithPageTask(currentPage);
    }

    private void executeCourseLessonWithPageTask(int currentPage) {
        // Needed because the parameter hides the field. When page 2 is requested, currentPage is 2
        // by the time showData runs, so the lessons are appended.
        this.currentPage = currentPage;
        new CourseLessonWithPageByTypeTask(new CourseLessonWithPageByTypeTask.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> courseLessons, boolean error, boolean nextPage) {
                // Taken before the error test, so the flag mirrors the task's answer on both
                // branches.
                isNext = nextPage;
                if (error){
                    // The callback is asynchronous, so the dialog is shown only if an activity is
                    // attached and not finishing.
                    if (getActivity() != null && !getActivity().isFinishing())
                        DialogFactory.showInformDialog(getActivity(),getResources().getString(R.string.connection_error));
                    endlessRecyclerAdapter.onDataReady(false);
                }else {
                    showData(courseLessons,isNext);
                }
            }
        }).execute(currentPage ,CourseLessonActivity.COURSE_HEALTHY);

    }

    private void showData(ArrayList<CourseLesson> courseLessons ,boolean isNext) {
        // No lessons, or null, just stops loading on the wrapper. The list already shown is left
        // as it is.
        if (courseLessons == null || courseLessons.size() == 0){
            endlessRecyclerAdapter.onDataReady(false);
        }else {
            // Page 1 replaces the data, on first load or after an empty search key. Later pages
            // are added to the end, so pages 1 to 3 read as one continuous list.
            if (this.currentPage == 1) {
                ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(courseLessons);
            } else {
                ((CourseLessonAdapter) (endlessRecyclerAdapter.getWrappedAdapter())).appendItems(courseLessons);
            }
            endlessRecyclerAdapter.onDataReady(isNext);
        }
    }
    /**
     * Called from outside with a search key. A null or empty key restarts paging at page 1. Any
     * other key replaces the list with the search results, which are not paged: isNext turns false
     * and currentPage stays as it was.
     */
    public void executeLessonSearch(Context context ,String key) {
        if (TextUtils.isEmpty(key)) {
            currentPage = 1;
            executeCourseLessonWithPageTask(currentPage);
        } else {
            // Search results replace the whole list, no matter how many pages were loaded.
            new CourseSearchTask(context, new CourseSearchTask.CallBackTask() {
                @Override
                public void value(ArrayList<CourseLesson> courseLessonArrayList) {
                    ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(courseLessonArrayList);
                    // The wrapper hears that nothing follows, and isNext is cleared to match, so
                    // no page gets appended to search results.
                    endlessRecyclerAdapter.onDataReady(false);
                    isNext = false;
                }
            }).execute(key);
        }
    }
    private void setupRecycleView() {
         // Two columns in the grid.
         GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext() ,2);
        rcCourseLesson.setLayoutManager(gridLayoutManager);
        courseLessonAdapter = new CourseLessonAdapter(getContext(), getLayoutInflater(), new CourseLessonAdapter.DrawerListener() {
            @Override
            public void onItemClick(CourseLesson course, int position) {
                HealthyFragment.this.position =position;

                // The host activity shows the course's info sheet.
                if (getActivity() != null){
                    ((CourseInfoHost) getActivity()).showCourseInfo(course);
                }
            }

            @Override
            public void onUpdateFavourite(CourseLesson course, int position) {

            }
        });
        // The fragment acts as the load-more listener. The RecyclerView holds the wrapper, and
        // showData gets the inner adapter back with getWrappedAdapter.
        endlessRecyclerAdapter = new EndlessRecyclerAdapter(getContext(), courseLessonAdapter, this);
        rcCourseLesson.setAdapter(endlessRecyclerAdapter);
    }
    @Override
    public void onLoadMoreRequested() {
        // A new page is requested only when isNext is true. With currentPage 3, the request is for
        // page 4.
        if (isNext){
            currentPage += 1;
            executeCourseLessonWithPageTask(currentPage);
        }
    }


}
