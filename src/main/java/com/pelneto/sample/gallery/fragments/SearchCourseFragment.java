/*
 * Shows course lessons for the search screen in a two-column grid, loaded one page at a time from
 * the same paged task as the category lists. work() builds the grid, then requests page 1. The
 * callback stores the next-page flag in isNext and hands each page to showData, which replaces the
 * list on page 1 and appends afterwards. onLoadMoreRequested fetches further pages only while
 * isNext is true. Taps go to the host activity, which must be a NavigationCourseActivity.
 */
package com.pelneto.sample.gallery.fragments;

import android.view.Menu;
import android.view.MenuInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.CourseLessonWithPageByTypeTask;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.gallery.activities.NavigationCourseActivity;
import com.pelneto.sample.gallery.adapters.CourseLessonAdapter;
import com.pelneto.sample.gallery.model.CourseLesson;

import java.util.ArrayList;

public class SearchCourseFragment extends BaseFragment implements EndlessRecyclerAdapter.RequestToLoadMoreListener {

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
        return R.layout.fragment_search_course;
    }

    @Override
    protected void work() {
        super.work();
        // Setup must come first: the fetch callback uses endlessRecyclerAdapter.
        setupRecycleView();
        executeCourseLessonWithPageTask(currentPage);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds nothing of its own; the superclass handles the menu.
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void executeCourseLessonWithPageTask(int page) {
        // Kept before the task starts so that showData can decide between replacing and appending.
        currentPage = page;
        new CourseLessonWithPageByTypeTask(new CourseLessonWithPageByTypeTask.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> arrayList, boolean error, boolean nextPage) {
                // Updated on failures too, so the next scroll follows whatever flag the task
                // returned.
                isNext = nextPage;
                if (error) {
                    // The dialog needs an attached activity that is not finishing.
                    if (getActivity() != null && !getActivity().isFinishing())
                        DialogFactory.showInformDialog(getActivity(), getResources().getString(R.string.connection_error));
                    endlessRecyclerAdapter.onDataReady(false);
                } else
                    showData(arrayList, isNext);

            }
        }).execute(currentPage, 5);
    }

    private void showData(ArrayList<CourseLesson> data, boolean isNext) {
        // A null or empty page changes nothing and ends further loading.
        if (data == null || data.size() == 0) {
            endlessRecyclerAdapter.onDataReady(false);
            return;
        }
        if (currentPage == 1) {
            ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(data);
        } else {
            ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).appendItems(data);
        }
        // The server's next-page flag decides whether the adapter keeps requesting pages.
        endlessRecyclerAdapter.onDataReady(isNext);
    }

    /***
     * SETUP RECYCLEVIEW
     */
    private void setupRecycleView() {
        // The grid is built with the activity as its context.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rcCourseLesson.setLayoutManager(gridLayoutManager);

        courseLessonAdapter = new CourseLessonAdapter(getActivity(), getLayoutInflater(), new CourseLessonAdapter.DrawerListener() {
            @Override
            public void onItemClick(CourseLesson item, int postion) {
                position = postion;
                // The cast throws ClassCastException if the host is not a
                // NavigationCourseActivity.
                if (getActivity() != null)
                    ((NavigationCourseActivity) getActivity()).showCourseInfo(item);
            }

            @Override
            public void onUpdateFavourite(CourseLesson item, int position) {

            }
        });
        this.endlessRecyclerAdapter = new EndlessRecyclerAdapter(getContext(), courseLessonAdapter, this);
        rcCourseLesson.setAdapter(endlessRecyclerAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        if (isNext) {
            // With currentPage at 1 and isNext true, page 2 is requested and currentPage becomes
            // 2.
            executeCourseLessonWithPageTask(++currentPage);
        }
    }
}
