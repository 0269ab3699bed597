/*
 * Lists photographer course lessons in a two-column grid, fetching one page at a time as the user
 * reaches the end. work() sets up the grid and adapters, then asks for page 1. The fetch callback
 * stores the next-page flag in isNext, then shows an error or passes the page to showData, which
 * replaces the list on page 1 and appends otherwise. onLoadMoreRequested advances currentPage only
 * while isNext is true. executeLessonSearch swaps in search results and ends paging, or reloads
 * page 1 for an empty query.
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

public class PhotographerFragment extends BaseFragment implements EndlessRecyclerAdapter.RequestToLoadMoreListener {

    private CourseLessonAdapter courseLessonAdapter;

    @BindView(R.id.rcCourseLesson)
    RecyclerView rcCourseLesson;

    private EndlessRecyclerAdapter endlessRecyclerAdapter;

    private int typeData;

    private int position;
    protected int currentPage = 1;
    private boolean isNext = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    protected void work() {
        super.work();
        // Setup comes first because the first fetch's callback uses endlessRecyclerAdapter.
        setupRecycleView();
        executeCourseLessonWithPageTask(currentPage);
    }

    private void executeCourseLessonWithPageTask(int page) {
        // Recorded before the task starts so that showData, run from the callback, knows whether
        // to replace or append.
        currentPage = page;
        new CourseLessonWithPageByTypeTask(new CourseLessonWithPageByTypeTask.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> arrayList, boolean error, boolean nextPage) {
                // Stored even when the fetch failed, so the flag stays as the task reported it.
                isNext = nextPage;
                if (error) {
                    // Skipped when no activity is attached or it is finishing, since the dialog
                    // needs a live window.
                    if (getActivity() != null && !getActivity().isFinishing())
                        DialogFactory.showInformDialog(getActivity(), getResources().getString(R.string.connection_error));
                    endlessRecyclerAdapter.onDataReady(false);
                } else
                    showData(arrayList, isNext);

            }
        }).execute(currentPage, CourseLessonActivity.COURSE_PHOTOGRAPHER);
    }

    private void showData(ArrayList<CourseLesson> data, boolean isNext) {
        // Nothing in the list changes for a null or empty page; the endless adapter is told that
        // no more data is coming.
        if (data == null || data.size() == 0) {
            endlessRecyclerAdapter.onDataReady(false);
            return;
        }
        // Example: page 1 with 8 lessons replaces the grid; page 2 adds its lessons after those 8.
        if (currentPage == 1) {
            ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(data);
        } else {
            ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).appendItems(data);
        }
        endlessRecyclerAdapter.onDataReady(isNext);
    }

    @Override
    public void onLoadMoreRequested() {
        if (isNext) {
            // With currentPage at 1 and isNext true, page 2 is requested and currentPage becomes
            // 2.
            executeCourseLessonWithPageTask(++currentPage);
        }
    }

    public void executeLessonSearch(Context context, String lessonName) {
        // TextUtils.isEmpty covers both null and "", and either one reloads the photographer list
        // from page 1.
        if (TextUtils.isEmpty(lessonName)) {
            currentPage = 1;
            executeCourseLessonWithPageTask(currentPage);
        } else {
            new CourseSearchTask(context,
                    new CourseSearchTask.CallBackTask() {
                        @Override
                        public void value(ArrayList<CourseLesson> arrayList) {
                            ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(arrayList);
                            endlessRecyclerAdapter.onDataReady(false);
                            // Turning paging off keeps a scroll to the end from appending
                            // photographer pages under the search results.
                            isNext = false;
                        }
                    }).execute(lessonName);
        }
    }

    /***
     * SETUP RECYCLEVIEW
     */
    private void setupRecycleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rcCourseLesson.setLayoutManager(gridLayoutManager);

        courseLessonAdapter = new CourseLessonAdapter(getContext(), getLayoutInflater(), new CourseLessonAdapter.DrawerListener() {
            @Override
            public void onItemClick(CourseLesson item, int postion) {
                position = postion;
                // The host activity shows the course's info sheet.
                if (getActivity() != null)
                    ((CourseInfoHost) getActivity()).showCourseInfo(item);
            }

            @Override
            public void onUpdateFavourite(CourseLesson item, int position) {

            }
        });
        // The endless adapter wraps the lesson adapter and reports end-of-list back to
        // onLoadMoreRequested.
        this.endlessRecyclerAdapter = new EndlessRecyclerAdapter(getContext(), courseLessonAdapter, this);
        rcCourseLesson.setAdapter(endlessRecyclerAdapter);
    }
}
