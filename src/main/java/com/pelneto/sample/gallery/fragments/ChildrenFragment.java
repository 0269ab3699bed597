/*
 * Shows children's course lessons in a two-column grid with scroll-driven paging and search.
 * work() sets up the list, then requests currentPage through the page task. The callback stores
 * the more-pages flag in isNext and either shows an error dialog or passes the list to showData,
 * which replaces rows on page 1 and appends later pages. onLoadMoreRequested advances the page
 * only while isNext is true; executeLessonSearch either reloads page 1 or replaces the rows with
 * search results.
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

public class ChildrenFragment extends BaseFragment implements EndlessRecyclerAdapter.RequestToLoadMoreListener {

    @BindView(R.id.rcCourseLesson)
    RecyclerView rcCourseLesson;
    private CourseLessonAdapter courseLessonAdapter;
    private int position;
    private int typeData;
    private EndlessRecyclerAdapter endlessRecyclerAdapter;
    /**
     * The last page requested, counted from 1; showData replaces rows on 1 and appends on any
     * later page.
     */
    protected int currentPage = 1;
    /**
     * Decides whether a load-more request fetches another page; search results set it to false.
     */
    private boolean isNext = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    protected void work() {
        super.work();
        setupRecycleView();
        // Must follow setupRecycleView, because the callback uses endlessRecyclerAdapter.
        executeCourseLessonWithPageTask(currentPage);
    }

    private void executeCourseLessonWithPageTask(int currentPage) {
        // Kept before the task runs so showData can tell page 1 from later pages.
        this.currentPage = currentPage;
        new CourseLessonWithPageByTypeTask(new CourseLessonWithPageByTypeTask.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> list, boolean hasError, boolean isNext) {
                ChildrenFragment.this.isNext = isNext;

                if (hasError) {
                    // Shows the dialog only while an activity is attached and not finishing, since
                    // the result may arrive after the screen has closed.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        DialogFactory.showInformDialog(getActivity(), getResources().getString(R.string.connection_error));
                    }
                    // Stops load-more after a failed request.
                    endlessRecyclerAdapter.onDataReady(false);
                } else {
                    showData(list, ChildrenFragment.this.isNext);
                }
            }
        }).execute(currentPage, CourseLessonActivity.COURSE_CHILDREN);
    }


    private void showData(ArrayList<CourseLesson> list, boolean isNext) {
        // An empty or null page leaves the rows unchanged and ends paging.
        if (list == null || list.size() == 0) {
            endlessRecyclerAdapter.onDataReady(false);
            return;
        }

        if (currentPage == 1) {
            ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(list);
        } else {
            ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).appendItems(list);
        }

        // Lets the adapter request more pages only while the task reports more.
        endlessRecyclerAdapter.onDataReady(isNext);
    }


    private void setupRecycleView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rcCourseLesson.setLayoutManager(layoutManager);

        courseLessonAdapter = new CourseLessonAdapter(getContext(), getLayoutInflater(), new CourseLessonAdapter.DrawerListener() {
            @Override
            public void onItemClick(CourseLesson model, int position) {
                ChildrenFragment.this.position = position;
                // The host activity shows the course's info sheet.
                if (getActivity() != null) {
                    ((CourseInfoHost) getActivity()).showCourseInfo(model);
                }
            }

            @Override
            public void onUpdateFavourite(CourseLesson model, int position) {

            }

        });
        // Wraps the lesson adapter; this fragment receives the wrapper's load-more calls.
        endlessRecyclerAdapter = new EndlessRecyclerAdapter(getContext(), courseLessonAdapter, this);
        rcCourseLesson.setAdapter(endlessRecyclerAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, if page 1 reported more pages, this requests page 2.
        if (isNext) {
            currentPage++;
            executeCourseLessonWithPageTask(currentPage);
        }
    }

    public void executeLessonSearch(Context context,String query) {
        // A null or empty query reloads page 1. Any other query replaces the rows with search
        // results, which are not paged: isNext turns false and currentPage stays.
        if (TextUtils.isEmpty(query)) {
            currentPage = 1;
            executeCourseLessonWithPageTask(currentPage);
        } else {
            new CourseSearchTask(context,new CourseSearchTask.CallBackTask() {
                @Override
                public void value(ArrayList<CourseLesson> list) {
                    ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(list);
                    endlessRecyclerAdapter.onDataReady(false);
                    isNext = false;
                }
            }).execute(query);
        }


    }

}
