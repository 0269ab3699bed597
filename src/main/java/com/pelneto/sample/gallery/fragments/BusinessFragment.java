/*
 * Shows business course lessons in a two-column grid that loads more pages as the user scrolls,
 * and can swap in search results. work() builds the list, then requests page currentPage; each
 * page task reports its list, an error flag and whether more pages exist. The callback stores that
 * flag in isNext and either shows an error dialog or hands the list to showData, which replaces
 * the rows for page 1 and appends later pages. The EndlessRecyclerAdapter calls
 * onLoadMoreRequested, which asks for the next page only while isNext is true. The paging and
 * search paths share currentPage and isNext.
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
import java.util.List;

/**
 * Registered as the load-more listener of its own EndlessRecyclerAdapter in setupRecycleView.
 */
public class BusinessFragment extends BaseFragment implements EndlessRecyclerAdapter.RequestToLoadMoreListener {

    @BindView(R.id.rcCourseLesson)
    RecyclerView rcCourseLesson;
    private CourseLessonAdapter courseLessonAdapter;
    private int position;
    private EndlessRecyclerAdapter endlessRecyclerAdapter;
    /**
     * One-based number of the last page requested; showData compares it with 1 to choose between
     * replacing and appending rows.
     */
    protected int currentPage = 1;
    /**
     * Set from each page callback and forced to false after a search, so it decides whether
     * scrolling to the end fetches another page.
     */
    private boolean isNext = false;
    private int typeData;

    @Override
    protected int getLayoutId() {
        // The layout must contain rcCourseLesson, because the view binding looks it up as a
        // required view.
        return R.layout.fragment_language;
    }

    @Override
    protected void work() {
        super.work();

        // The list must be set up before the first request, since the task callback calls
        // endlessRecyclerAdapter and would otherwise hit a null field.
        setupRecycleView();
        executeCourseLessonWithPageTask(currentPage);
    }

    /**
     * Records the page, then runs the page task for that page and the business type; the result
     * arrives later in value().
     */
    private void executeCourseLessonWithPageTask(int currentPage) {
        // Stored before the task starts so showData, run from the callback, knows whether this was
        // page 1.
        this.currentPage = currentPage;
        new CourseLessonWithPageByTypeTask(new CourseLessonWithPageByTypeTask.CallBackTask() {
            @Override
            public void value(ArrayList<CourseLesson> list, boolean hasError, boolean isNext) {
                // Copied even on error, so a failed request can leave isNext true, but
                // onDataReady(false) below still stops the adapter from loading more.
                BusinessFragment.this.isNext = isNext;

                if (hasError) {
                    // The callback can arrive after the screen has closed, so the dialog is shown
                    // only while an activity is attached and not finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        DialogFactory.showInformDialog(getActivity(), getResources().getString(R.string.connection_error));
                    }
                    // Tells the endless adapter that loading ended with nothing more to fetch,
                    // which stops further load-more requests after a failure.
                    endlessRecyclerAdapter.onDataReady(false);
                } else {
                    showData(list, BusinessFragment.this.isNext);
                }
            }
        }).execute(currentPage, CourseLessonActivity.COURSE_BUSINESS);
    }


    /**
     * Puts a successful page into the grid and tells the endless adapter whether another page may
     * follow.
     */
    private void showData(ArrayList<CourseLesson> list, boolean isNext) {
        // A null or empty page keeps the rows already shown and ends paging, even if the task
        // reported more pages.
        if (list == null || list.size() == 0) {
            endlessRecyclerAdapter.onDataReady(false);
            return;
        }

        // For example, the first load is page 1 and replaces the rows; a scroll then requests page
        // 2, and its items are appended after them.
        if (currentPage == 1) {
            ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(list);
        } else {
            ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).appendItems(list);
        }

        // Passes the server's flag so the adapter keeps asking for pages only while more exist.
        endlessRecyclerAdapter.onDataReady(isNext);
    }

    private void loadData() {
        CourseLesson model = new CourseLesson();
        model.name = "Từ mù tịt trở thành guitar lead";
        model.author = "Thầy Hải Blues";
        model.shortDescription = "Các kĩ thuật từ cơ bản đến nâng cao trong guitar điện, cách sử dụng hợp âm, đặt hợp âm, cách đi scale, phương pháp luyện tập cho tới  bí quyết để ứng tấu trên sân khấu.";
        model.longDescription = "Rất nhiều bạn Chơi guitar nhưng không nắm được công thức làm sao chơi Guitar hay và chơi tốt.\n" +
                "\n" +
                "Hãy đến với khóa học Từ mù tịt trở thành guitar lead tại Unica.vn. Khoá học này sẽ mang đến cho  bạn công thức để bạn áp dụng chơi các ca khúc bạn yêu thích, bằng sự hiểu biết thực sự của bạn trong âm nhạc.\n" +
                "- Hiểu về cây đàn điện, chức năng của từng bộ phận. Hiểu về nguyên lí vận hành của phơ loa \n" +
                "- Các kĩ thuật cần có của một tay Guitar lead. Cách đi scale, cách đặt hợp âm, cách ứng tấu\n" +
                "- Dành cho các bạn mới bắt đầu chơi hoặc đã chơi nhưng chưa có công thức chơi đúng. \n" +
                "- Không cần trải qua chơi Guitar thùng trước đó bạn hoàn toàn có thể theo học được khoá học Guitar điện này\n" +
                "Tất cả các kĩ thuật từ cơ bản tới nâng cao, từ dễ tới khó. Các kiến thức , kĩ thuật cơ bản về đệm, về solo và ứng dụng .\n" +
                "Bao gồm Backing Track & Tab Guitar Pro cho từng bài RẤT DỄ TẬP.Tất cả các tay Guitar mới học, mới tiếp cận đều tập được.\n" +
                "Đi kèm là những chia sẻ về cách cài đặt thông số loa, amply, phơ, chia sẻ cách thức tập luyện, bí quyết để đạt tốc độ.\n" +
                "Chia sẻ bí quyết luyện tập, duy trì đam mê hàng ngày để đạt được hiệu quả cao nhất. Công thức để đi nhanh hơn, giảm chi phí và thời gian tự mò mẫm\"\n" +
                "\n" +
                "- Lộ trình Khoá học :\n" +
                "+ Hiểu về cách kiểm soát Guitar điện, phơ, loa thiết bị âm thanh đi kèm. Các kĩ thuật từ cơ bản đến nâng cao trong guitar điện, cách sử dụng hợp âm, đặt hợp âm, cách đi scale, phương pháp luyện tập cho tới  bí quyết để ứng tấu trên sân khấu.\n" +
                "\n" +
                "Học viên tham gia khóa học chính thức:\n" +
                "- Được tặng tab và backing track đi kèm.\n" +
                "- Tham gia vào \"Nhóm guitar điện Thầy Hải Blues\" do Thầy Hải Blues trực tiếp hướng dẫn và hỗ trợ.\n" +
                "\n" +
                "Khoá học cực kì chi tiết, chia sẻ bằng kinh nghiệm thực tiễn của người nghệ sỹ đồng hành và chơi guitar 15 năm. Đứng trên góc nhìn của 1 Guitarist , một nhà sản xuất âm nhac. Chắc chắn đây chính là khoá học mà các bạn đang tìm kiếm.";
        model.content = "Hiểu rõ về kiến thức cơ bản trong môn Guitar điện nói riêng và Guiar nói chung. \n" +
                "Phân biệt được các loại đàn điện, phơ, loa , ưu nhược điểm và nguyên lí sử dụng của chúng.\n" +
                "Nắm được toàn bộ các kĩ năng cơ bản như đọc tab, sử dụng guitar pro tab hiệu quả trong luyện tập, cách kiểm soát nhịp và ứng tấu với backing track\n" +
                "Thực hành được tất cả các kĩ thuật đi từ cơ bản tới nâng cao, cách đi scale, cách nhớ scale và bí quyết đạt được tốc độ , kĩ thuật điêu luyện.\n" +
                "Chia sẻ về cách thức luyện tập, duy trì đam mê ,làm sao đi nhanh hơn không mất thời gian tự mày mò.\n" +
                "Sử dụng backing track để ứng tấu, hoà tấu. Bí quyết để chuyển đổi tone nhanh và dễ nhớ. cách sắp xếp hợp âm sao cho hay";
        model.image = "12pp9BpcT0FcN8l_nSKrGngmFIdEAK_V0";
        model.longTime = "06 giờ 18 phút";
        model.countUnits = 48;
        model.link = "https://unica.vn/bi-quyet-viet-cv-du-phong-van";

        List<CourseLesson> models = new ArrayList<>();
        models.add(model);
        models.add(model);
        models.add(model);
        models.add(model);
        models.add(model);
        models.add(model);

        courseLessonAdapter.setDataSource(models);
    }

    private void setupRecycleView() {
        // Two columns, so each grid row holds two lessons.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rcCourseLesson.setLayoutManager(layoutManager);

        courseLessonAdapter = new CourseLessonAdapter(getActivity(), getLayoutInflater(), new CourseLessonAdapter.DrawerListener() {
            // Called by the adapter on a tap; the host activity must implement CourseInfoHost, or
            // the cast below throws ClassCastException.
            @Override
            public void onItemClick(CourseLesson model, int position) {
                BusinessFragment.this.position = position;
                // The host activity shows the course's info sheet.
                if (getActivity() != null) {
                    ((CourseInfoHost) getActivity()).showCourseInfo(model);
                }
            }

            @Override
            public void onUpdateFavourite(CourseLesson model, int position) {

            }

        });
        // The wrapper owns the lesson adapter, so the later code reaches it through
        // getWrappedAdapter; passing this makes the wrapper call onLoadMoreRequested.
        endlessRecyclerAdapter = new EndlessRecyclerAdapter(getContext(), courseLessonAdapter, this);
        rcCourseLesson.setAdapter(endlessRecyclerAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // With no further page, the request is ignored; for example, after page 2 reports more,
        // this asks for page 3.
        if (isNext) {
            currentPage++;
            executeCourseLessonWithPageTask(currentPage);
        }
    }

    /**
     * A null or empty query goes back to paged loading; any other query runs a search.
     */
    public void executeLessonSearch(Context context, String query) {
        if (TextUtils.isEmpty(query)) {
            // Resetting to page 1 makes showData replace the search results rather than append to
            // them.
            currentPage = 1;
            executeCourseLessonWithPageTask(currentPage);
        } else {
            // Search results replace the rows in one go, without paging, so isNext turns false.
            // currentPage keeps its previous value.
            new CourseSearchTask(context, new CourseSearchTask.CallBackTask() {
                @Override
                public void value(ArrayList<CourseLesson> list) {
                    ((CourseLessonAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(list);
                    // Search results are a single batch, so the endless adapter is told no further
                    // page follows.
                    endlessRecyclerAdapter.onDataReady(false);
                    isNext = false;
                }
            }).execute(query);
        }


    }
}
