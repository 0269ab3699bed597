/*
 * Shows COURSE_LANGUAGE lessons in a two-column grid that grows page by page through an
 * EndlessRecyclerAdapter, and can replace them with title-search results. work() sets up the grid
 * and wrapper before requesting page 1. Each page task's callback records isNext, then either
 * reports an error or hands the lessons to showData, which replaces or appends by currentPage.
 * onLoadMoreRequested and executeLessonSearch drive later loads through the same two fields. A
 * pageSelected flag is kept alongside for callers.
 */
package com.pelneto.sample.gallery.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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

public class LanguageFragment extends BaseFragment implements EndlessRecyclerAdapter.RequestToLoadMoreListener {
    private int position, typeData;
    private CourseLessonAdapter courseLessonAdapter;
    @BindView(R.id.rcCourseLesson)
    RecyclerView rcCourseLesson;
    /**
     * One-based page last asked for. Its value when a result arrives decides replace (1) versus
     * append (higher).
     */
    protected int currentPage = 1;
    /**
     * Whether another page exists after the last one loaded. Only onLoadMoreRequested reads it,
     * and a search forces it to false.
     */
    private boolean isNext = false;
    private EndlessRecyclerAdapter endlessRecyclerAdapter;

    /**
     * Starts false and is only written and read through the two accessors below; no loading step
     * consults it.
     */
    private boolean pageSelected = false;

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
        // Must precede the request, since the callback calls methods on endlessRecyclerAdapter.
        setupRecycleView();
        executeCourseLessonWithPageTask(currentPage);
    }

    private void executeCourseLessonWithPageTask(int currentPage) {
        // Saved before the task runs so the later showData call compares against the page this
        // result answers.
        this.currentPage = currentPage;
        new CourseLessonWithPageByTypeTask(new CourseLessonWithPageByTypeTask.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> courseLessons, boolean isError, boolean isNext) {
                LanguageFragment.this.isNext = isNext;
                if (isError) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        DialogFactory.showInformDialog(getActivity(), getResources().getString(R.string.connection_error));
                    }
                    // On error the grid keeps what it had, and the adapter gets false regardless
                    // of the reported isNext.
                    endlessRecyclerAdapter.onDataReady(false);
                } else {
                    showData(courseLessons, LanguageFragment.this.isNext);
                }

            }

        }).execute(currentPage, CourseLessonActivity.COURSE_LANGUAGE);

    }

    private void showData(ArrayList<CourseLesson> courseLessons, boolean isNext) {
        // Writes isNext under the LessonLog tag at error level on every successful page result.
        Log.e("LessonLog", isNext + "");
        // Null or empty results change no items; they only end paging by passing false.
        if (courseLessons != null && courseLessons.size() != 0) {
            if (currentPage == 1) {
                ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(courseLessons);
            } else {
                ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).appendItems(courseLessons);

            }
            // Example: page 2 returns eight lessons with isNext false, so they are appended after
            // page 1's items and false is passed, after which onLoadMoreRequested does nothing.
            endlessRecyclerAdapter.onDataReady(isNext);
        } else {
            endlessRecyclerAdapter.onDataReady(false);
        }
    }

    public void executeLessonSearch(final Context context, String title) {
        // Null or empty title goes back to page 1 of this category, whose result replaces the
        // search list.
        if (TextUtils.isEmpty(title)) {
            currentPage = 1;
            executeCourseLessonWithPageTask(currentPage);
        } else {
            // Only the title goes to the search task. Its result replaces the list, and paging is
            // switched off so later load-more calls do not mix category pages into it.
            new CourseSearchTask(context, new CourseSearchTask.CallBackTask() {
                @Override
                public void value(ArrayList<CourseLesson> courseLessons) {
                    ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(courseLessons);
                    endlessRecyclerAdapter.onDataReady(false);
                    isNext = false;
                }
            }).execute(title);
        }
    }

    private void setupRecycleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rcCourseLesson.setLayoutManager(gridLayoutManager);
        courseLessonAdapter = new CourseLessonAdapter(getContext(), getLayoutInflater(), new CourseLessonAdapter.DrawerListener() {
            @Override
            public void onItemClick(CourseLesson courseLesson, int position) {
                LanguageFragment.this.position = position;
                // The host activity shows the course's info sheet.
                if (getActivity() != null) {
                    ((CourseInfoHost) getActivity()).showCourseInfo(courseLesson);
                }
            }

            @Override
            public void onUpdateFavourite(CourseLesson courseLesson, int position) {

            }
        });
        // The wrapper holds the lesson adapter and calls back into this fragment for more data;
        // showData later unwraps it with getWrappedAdapter.
        endlessRecyclerAdapter = new EndlessRecyclerAdapter(getContext(), courseLessonAdapter, this);
        rcCourseLesson.setAdapter(endlessRecyclerAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        if (isNext) {
            // ++currentPage increments first, so page 1 leads to a request for page 2, which is
            // also stored.
            executeCourseLessonWithPageTask(++currentPage);
        }
    }

}
