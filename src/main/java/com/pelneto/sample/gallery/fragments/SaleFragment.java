/*
 * Presents sale course lessons as a paged, two-column grid. work() creates the grid and its
 * adapters, then requests page 1. Each fetch sets currentPage first; its callback records isNext,
 * then shows an error or passes the page to showData, which replaces the data on page 1 and
 * appends on later pages. onLoadMoreRequested fetches the following page only while isNext is
 * true. executeLessonSearch replaces the grid with search results and disables paging, or reloads
 * page 1 when the text is empty.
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

public class SaleFragment extends BaseFragment implements EndlessRecyclerAdapter.RequestToLoadMoreListener {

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
        // The adapters are built before the first fetch because its callback calls
        // endlessRecyclerAdapter.
        setupRecycleView();
        executeCourseLessonWithPageTask(currentPage);
    }

    private void executeCourseLessonWithPageTask(int page) {
        // Must be set before the task runs: showData compares it with 1 to choose between
        // replacing and appending.
        currentPage = page;
        new CourseLessonWithPageByTypeTask(new CourseLessonWithPageByTypeTask.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> arrayList, boolean error, boolean nextPage) {
                isNext = nextPage;
                if (error) {
                    // The dialog is shown only while an activity is attached and not finishing.
                    if (getActivity() != null && !getActivity().isFinishing())
                        DialogFactory.showInformDialog(getActivity(), getResources().getString(R.string.connection_error));
                    // The load is reported as done with no further page, so the adapter does not
                    // keep asking after a failure.
                    endlessRecyclerAdapter.onDataReady(false);
                } else
                    showData(arrayList, isNext);

            }
        }).execute(currentPage, CourseLessonActivity.COURSE_SALE);
    }

    private void showData(ArrayList<CourseLesson> data, boolean isNext) {
        // A null or empty page leaves the grid untouched and stops further loading.
        if (data == null || data.size() == 0) {
            endlessRecyclerAdapter.onDataReady(false);
            return;
        }
        if (currentPage == 1) {
            ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(data);
        } else {
            ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).appendItems(data);
        }
        endlessRecyclerAdapter.onDataReady(isNext);
    }

    public void executeLessonSearch(Context context, String lessonName) {
        // Null or empty text restarts the sale list at page 1, rather than searching.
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
                            // Search results are a single batch, so the next scroll to the end
                            // must not fetch a sale page.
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
        // Wraps the lesson adapter; showData reaches it again through getWrappedAdapter.
        this.endlessRecyclerAdapter = new EndlessRecyclerAdapter(getContext(), courseLessonAdapter, this);
        rcCourseLesson.setAdapter(endlessRecyclerAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        if (isNext) {
            // Pre-increment: with currentPage at 3, page 4 is stored and requested.
            executeCourseLessonWithPageTask(++currentPage);
        }
    }
}
