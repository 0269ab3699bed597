/*
 * Shows marketing course lessons in a two-column grid that loads page by page as the user scrolls.
 * work() builds the grid, then requests page 1. Each fetch records its page in currentPage, and
 * its callback either reports an error or hands the page to showData, which replaces the list for
 * page 1 and appends for later pages. The callback's next-page flag, kept in isNext, decides
 * whether onLoadMoreRequested fetches again. executeLessonSearch either restarts paging or
 * replaces the grid with search results and stops paging.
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

public class MarketingFragment extends BaseFragment implements EndlessRecyclerAdapter.RequestToLoadMoreListener {

    private CourseLessonAdapter courseLessonAdapter;

    @BindView(R.id.rcCourseLesson)
    RecyclerView rcCourseLesson;

    private EndlessRecyclerAdapter endlessRecyclerAdapter;

    private int typeData;

    private int position;
    protected int currentPage = 1;
    private boolean isNext = false;

    /**
     * Only the accessors below use this flag; the loading code does not read it.
     */
    private boolean pageSelected = false;

    private boolean isRun = false;

    public void setPageSelected(boolean pageSelected) {
        this.pageSelected = pageSelected;
    }

    public boolean getPageSelected() {
        return pageSelected;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    protected void work() {
        super.work();
        // The adapters must exist before the first fetch, because its callback calls
        // endlessRecyclerAdapter.
        setupRecycleView();
        executeCourseLessonWithPageTask(currentPage);
    }

    private void executeCourseLessonWithPageTask(int page) {
        // Set before the task runs so that showData can tell page 1, which replaces the list, from
        // later pages, which append to it.
        currentPage = page;
        new CourseLessonWithPageByTypeTask(new CourseLessonWithPageByTypeTask.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> arrayList, boolean error, boolean nextPage) {
                isNext = nextPage;
                if (error) {
                    // The dialog needs a live activity, so it is skipped once the fragment is
                    // detached or the activity is finishing.
                    if (getActivity() != null && !getActivity().isFinishing())
                        DialogFactory.showInformDialog(getActivity(), getResources().getString(R.string.connection_error));
                    endlessRecyclerAdapter.onDataReady(false);
                } else
                    showData(arrayList, isNext);

            }
        }).execute(currentPage, CourseLessonActivity.COURSE_MARKETING);
    }

    private void showData(ArrayList<CourseLesson> data, boolean isNext) {
        // A null or empty page leaves the list unchanged and reports no more data.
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

    /***
     * SETUP RECYCLEVIEW
     */
    private void setupRecycleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rcCourseLesson.setLayoutManager(gridLayoutManager);

        // Taps hand the item to the host activity; a host that does not implement CourseInfoHost
        // makes the cast throw ClassCastException.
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
        // Wraps the lesson adapter and calls onLoadMoreRequested on this fragment; showData gets
        // the lesson adapter back through getWrappedAdapter.
        this.endlessRecyclerAdapter = new EndlessRecyclerAdapter(getContext(), courseLessonAdapter, this);
        rcCourseLesson.setAdapter(endlessRecyclerAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        if (isNext) {
            // Pre-increment: with currentPage at 2, page 3 is stored and requested.
            executeCourseLessonWithPageTask(++currentPage);
        }
    }

    public void executeLessonSearch(Context context, String lessonName) {
        // Empty or null text restarts the marketing list at page 1.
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
                            // Search results arrive as one batch, so paging stops and reaching the
                            // end of the list fetches nothing more.
                            isNext = false;
                        }
                    }).execute(lessonName);
        }
    }
}
