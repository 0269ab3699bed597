/*
 * Robolectric tests that drive the course screens and check what they show against records read
 * straight from courses.tsv under stubs/server/data. Helpers turn that file into maps keyed by its
 * header row, then filter them by one column or by an accent-folded search on name and author.
 * Each grid's names are read from the data source behind its EndlessRecyclerAdapter and compared
 * in file order. Most checks poll with waitFor until a background load lands, and move the main
 * looper on with idle, or with pause for the 600 ms a typed search waits. tapCourse and
 * assertSheet open a course's info dialog and compare each field with its record.
 */
package com.pelneto.sample;

import static com.pelneto.sample.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.dialog.InformDialog;
import com.pelneto.sample.gallery.activities.CourseLessonActivity;
import com.pelneto.sample.gallery.activities.NavigationCourseActivity;
import com.pelneto.sample.gallery.activities.SearchCourseActivity;
import com.pelneto.sample.gallery.adapters.CourseLessonAdapter;
import com.pelneto.sample.gallery.model.CourseLesson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Issue 6: the course drawer and its category grids, the toolbar search, the course info sheet,
 * CourseLessonActivity's tabs and SearchCourseActivity, against the stand-in's courses.tsv.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /**
     * Expected drawer titles in menu order. Index 0 is the start item, and index i > 0 is the
     * category whose grid asks for type i, which is why the tab test reads DRAWER[i + 1] for tab
     * i.
     */
    private static final int[] DRAWER = {R.string.lay_cource_your_course, R.string.cource_language,
            R.string.cource_marketing, R.string.cource_computer, R.string.cource_desgin, R.string.cource_business,
            R.string.cource_learn, R.string.cource_sale, R.string.cource_it, R.string.cource_healthy,
            R.string.cource_life, R.string.cource_children, R.string.cource_family, R.string.cource_photographer};

    @Test
    public void drawerListsFourteenCategoriesEachPagedInATwoColumnGrid() throws Exception {
        NavigationCourseActivity activity = Robolectric.buildActivity(NavigationCourseActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Records every state change, so the test can show that the click started a slide and did
        // nothing more.
        List<Integer> drawerStates = new ArrayList<>();
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerStates.add(newState);
            }
        });
        // The toolbar's drawer button (its ImageButton) starts opening the drawer; Robolectric
        // draws no frames, so the slide stays settling.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The drawer button is found by its type rather than by an id, and every ImageButton child
        // is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Exactly one state, settling: with no frames drawn, the drawer never reaches open or
        // idle.
        assertEquals(Arrays.asList(DrawerLayout.STATE_SETTLING), drawerStates);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(14, menu.size());
        assertEquals(R.id.nav_your_course, menu.getItem(0).getItemId());
        for (int i = 0; i < 14; i++) {
            assertEquals(activity.getString(DRAWER[i]), menu.getItem(i).getTitle().toString());
            // Item 0 is already showing at start, so only rows 1 to 13 are selected through the
            // menu action.
            if (i > 0) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
            // shownGrid idles the looper first, so the navigation the menu action started has
            // swapped the fragment before its grid is looked up.
            RecyclerView grid = shownGrid(activity);
            assertEquals(activity.getString(DRAWER[i]), activity.getSupportActionBar().getTitle().toString());
            // "Your courses" (the start) asks for typeSmall 36, the category at drawer row i for type i.
            assertPaged(grid, i == 0 ? courses("typeSmall", "36") : courses("type", String.valueOf(i)));
        }
    }

    @Test
    public void aPageThatFailsToLoadSaysSoAndItsLoadingCellGoes() throws Exception {
        NavigationCourseActivity activity = Robolectric.buildActivity(NavigationCourseActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_family, 0);
        RecyclerView grid = shownGrid(activity);
        // 21 items are the 20 courses of page 1 plus the loading cell, the same count assertPaged
        // expects.
        waitFor(() -> grid.getAdapter().getItemCount() == 21);
        // Called after page 1 has loaded and before the scroll, so the page-2 request that the
        // scroll starts is the one that fails.
        TestSupport.unreachable();
        grid.scrollToPosition(20);
        // The failure is reported through an InformDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InformDialog);
        idle();
        // After idling, the 20 courses stay and the loading cell is gone.
        assertEquals(20, grid.getAdapter().getItemCount());
    }

    @Test
    public void toolbarSearchShowsMatchesAndEmptyOrClosedSearchShowsPageOneAgain() throws Exception {
        NavigationCourseActivity activity = Robolectric.buildActivity(NavigationCourseActivity.class).setup().get();
        RecyclerView grid = shownGrid(activity);
        // The start screen's list is the courses whose typeSmall is 36, in file order.
        List<String> yours = names(courses("typeSmall", "36"));
        // Before any scroll, only page 1 (the first 20) is loaded.
        waitFor(() -> names(grid).equals(yours.subList(0, 20)));

        idle();
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        // The expected matches use the same folding rule as the app, so accented names match this
        // plain query.
        List<String> found = names(search("lap trinh"));
        assertEquals(10, found.size());
        // false types the query without submitting it, so results arrive only after the delay that
        // pause lets pass.
        searchView.setQuery("lap trinh", false);
        pause();
        waitFor(() -> names(grid).equals(found));
        // Only the matches: no loading cell that would append the category's page 2 to them.
        assertEquals(found.size(), grid.getAdapter().getItemCount());

        // A query that matches nothing empties the grid instead of keeping the previous matches.
        searchView.setQuery("khong co khoa hoc nay", false);
        pause();
        waitFor(() -> names(grid).isEmpty());
        assertEquals(0, grid.getAdapter().getItemCount());

        // An empty query starts again from page 1, and paging goes on from there.
        searchView.setQuery("", false);
        pause();
        waitFor(() -> names(grid).equals(yours.subList(0, 20)));
        // Scrolling to the last position, the loading cell, loads the following pages until the
        // whole list shows.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> names(grid).equals(yours));

        searchView.setQuery("lap trinh", false);
        pause();
        waitFor(() -> names(grid).equals(found));
        // Collapsing the search view acts like an empty query and brings back page 1.
        item.collapseActionView();
        pause();
        waitFor(() -> names(grid).equals(yours.subList(0, 20)));
    }

    @Test
    public void courseInfoSheetOkCopiesCouponAndOpensLinkCancelCloses() throws Exception {
        NavigationCourseActivity activity = Robolectric.buildActivity(NavigationCourseActivity.class).setup().get();
        // Granted first, so OK goes straight to copying the coupon and opening the link.
        grantStorage(activity);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_it, 0);
        RecyclerView grid = shownGrid(activity);
        // nav_it is drawer row 8, so its grid shows the courses of type 8.
        List<Map<String, String>> it = courses("type", "8");
        waitFor(() -> names(grid).equals(names(it.subList(0, 20))));

        // Position 1 rather than 0, so the sheet is shown to match the tapped row and not simply
        // the first one.
        Dialog sheet = tapCourse(grid, 1);
        assertSheet(sheet, it.get(1));
        sheet.findViewById(R.id.btnOK).performClick();
        idle();
        assertFalse(sheet.isShowing());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Constant.COUPON, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Coupon " + Constant.COUPON + " đã được sao chép"));
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The opened link is the course link with the coupon appended, e.g. link L gives L +
        // "?coupon=" + Constant.COUPON.
        assertEquals(it.get(1).get("link") + "?coupon=" + Constant.COUPON, browse.getDataString());

        sheet = tapCourse(grid, 0);
        assertSheet(sheet, it.get(0));
        sheet.findViewById(R.id.btnCancel).performClick();
        idle();
        assertFalse(sheet.isShowing());
        // Cancel only closes the sheet: no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void courseLessonTabsShowCategoriesAndItsSearchIconOpensSearchCourse() throws Exception {
        CourseLessonActivity activity = Robolectric.buildActivity(CourseLessonActivity.class).setup().get();
        grantStorage(activity);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Thirteen tabs are the drawer's categories without the start item.
        assertEquals(13, tabs.getTabCount());
        for (int i = 0; i < 13; i++) {
            assertEquals(activity.getString(DRAWER[i + 1]), tabs.getTabAt(i).getText().toString());
            // adapter.getItem(i) is the fragment for tab i, and its grid loads page 1 of type i +
            // 1.
            RecyclerView grid = activity.adapter.getItem(i).getView().findViewById(R.id.rcCourseLesson);
            List<String> page = names(courses("type", String.valueOf(i + 1)).subList(0, 20));
            waitFor(() -> names(grid).equals(page));
        }
        // A tap in a tab shows the sheet through CourseLessonActivity's own showCourseInfo.
        tabs.getTabAt(4).select();
        idle();
        Dialog sheet = tapCourse(activity.businessFragment.getView().findViewById(R.id.rcCourseLesson), 2);
        assertSheet(sheet, courses("type", "5").get(2));
        sheet.findViewById(R.id.btnCancel).performClick();
        idle();
        assertFalse(sheet.isShowing());

        activity.findViewById(R.id.imgSearch).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCourseActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the started intent but does not launch it, so the search activity is
        // built from that intent.
        SearchCourseActivity search = Robolectric.buildActivity(SearchCourseActivity.class, intent).setup().get();
        MaterialSearchView searchView = search.findViewById(R.id.search_view);
        idle();
        // The search box opens by itself once the activity starts.
        assertTrue(searchView.isSearchOpen());
        // field digs out the EditText nested inside MaterialSearchView, so text is typed as a user
        // would.
        field(searchView).setText("Java");
        pause();
        RecyclerView grid = search.findViewById(R.id.rcDetail);
        List<Map<String, String>> found = search("Java");
        assertFalse(found.isEmpty());
        waitFor(() -> names(grid).equals(names(found)));
        sheet = tapCourse(grid, 0);
        assertSheet(sheet, found.get(0));
        sheet.findViewById(R.id.btnOK).performClick();
        idle();
        assertEquals(found.get(0).get("link") + "?coupon=" + Constant.COUPON,
                shadowOf(search).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchCourseEmptyQueryClearsTheGridAndClosingTheSearchFinishes() throws Exception {
        SearchCourseActivity search = Robolectric.buildActivity(SearchCourseActivity.class).setup().get();
        MaterialSearchView searchView = search.findViewById(R.id.search_view);
        RecyclerView grid = search.findViewById(R.id.rcDetail);
        idle();
        field(searchView).setText("Đặng Ngọc Lan");
        pause();
        List<String> found = names(search("Đặng Ngọc Lan"));
        // The data holds 29 courses that match this query by name or author.
        assertEquals(29, found.size());
        waitFor(() -> names(grid).equals(found));

        // An empty query clears this grid instead of going back to a page, and the activity stays
        // open.
        field(searchView).setText("");
        pause();
        assertTrue(names(grid).isEmpty());
        assertFalse(search.isFinishing());

        // Closing the search finishes the activity.
        searchView.closeSearch();
        assertTrue(search.isFinishing());
    }

    // --- helpers ---

    /** Page 1 (20 courses and the loading cell), then the rest once the grid is scrolled to its end. */
    private static void assertPaged(RecyclerView grid, List<Map<String, String>> all) throws Exception {
        // Needs more than 20 courses, so that a second page exists to load.
        List<String> names = names(all);
        assertTrue(all.size() > 20);
        // Also waits for the first holder to be laid out, so its cell can be read below.
        waitFor(() -> names(grid).equals(names.subList(0, 20)) && grid.findViewHolderForAdapterPosition(0) != null);
        // The grid lays courses out in two columns.
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(21, grid.getAdapter().getItemCount());
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(all.get(0).get("name"), ((TextView) cell.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(all.get(0).get("author"), ((TextView) cell.findViewById(R.id.txtAuthor)).getText().toString());
        // Scrolling to the loading cell asks for the following pages, and the wait lasts until
        // every name has arrived.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> names(grid).equals(names));
        // The last page says no more follow: the loading cell goes.
        assertEquals(all.size(), grid.getAdapter().getItemCount());
    }

    /**
     * Waits for the holder at position to be bound, clicks it, then idles so the dialog is showing
     * before it is returned.
     */
    private static Dialog tapCourse(RecyclerView grid, int position) throws Exception {
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static void assertSheet(Dialog sheet, Map<String, String> course) {
        // The name is shown with each space-separated word capitalized.
        assertEquals(capitalizeWords(course.get("name")), text(sheet, R.id.tvName));
        // The time line joins countUnits and longTime in one string.
        assertEquals("Số bài học: " + course.get("countUnits") + " - Thời gian: " + course.get("longTime"),
                text(sheet, R.id.tvTime));
        assertEquals(course.get("longDescription"), text(sheet, R.id.tvDescription));
        // Content is compared with its HTML tags stripped, e.g. "<b>Java</b> cơ bản" gives "Java
        // cơ bản".
        assertEquals(course.get("content").replaceAll("<[^>]+>", ""), text(sheet, R.id.tvContent));
        assertTrue(text(sheet, R.id.tvCoupon).startsWith("Coupon "));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Splits on single spaces, so a double space yields an empty word that is kept as it is, e.g.
     * "lap  trinh" gives "Lap  Trinh".
     */
    private static String capitalizeWords(String name) {
        return Arrays.stream(name.split(" "))
                .map(word -> word.isEmpty() ? word : word.substring(0, 1).toUpperCase() + word.substring(1))
                .collect(Collectors.joining(" "));
    }

    private static RecyclerView shownGrid(NavigationCourseActivity activity) throws Exception {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        idle();
        // The primary navigation fragment is the destination the NavHostFragment currently shows.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown.getView().findViewById(R.id.rcCourseLesson);
    }

    private static List<String> names(RecyclerView grid) {
        // Unwraps the EndlessRecyclerAdapter and reads the wrapped data source, so the loading
        // cell never appears among the names.
        RecyclerView.Adapter adapter = ((EndlessRecyclerAdapter) grid.getAdapter()).getWrappedAdapter();
        return ((CourseLessonAdapter) adapter).getDataSource().stream().map(c -> ((CourseLesson) c).name)
                .collect(Collectors.toList());
    }

    private static List<String> names(List<Map<String, String>> courses) {
        return courses.stream().map(c -> c.get("name")).collect(Collectors.toList());
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the group holds none.
     */
    private static EditText field(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            EditText found = child instanceof EditText ? (EditText) child
                    : child instanceof ViewGroup ? field((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Granted, so OK asks for nothing before opening the link. */
    private static void grantStorage(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets SearchTextCustom's pause after typing pass. */
    private static void pause() {
        // 600 ms of looper time, enough for the delay after typing to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The stand-in's courses, in file order. */
    private static List<Map<String, String>> courses() throws Exception {
        // The path is relative, so it resolves against the working directory the tests run in.
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/data/courses.tsv"), StandardCharsets.UTF_8);
        String[] header = lines.get(0).split("\t");
        List<Map<String, String>> courses = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            // The limit of -1 keeps trailing empty fields, so a row ending in empty columns still
            // has one value per header column.
            String[] values = line.split("\t", -1);
            Map<String, String> course = new HashMap<>();
            for (int i = 0; i < header.length; i++) {
                course.put(header[i], values[i]);
            }
            courses.add(course);
        }
        return courses;
    }

    private static List<Map<String, String>> courses(String field, String value) throws Exception {
        // An exact string match on one column, with order kept from the file.
        return courses().stream().filter(c -> c.get(field).equals(value)).collect(Collectors.toList());
    }

    /** Courses whose name or author holds the query, ignoring case and accents (searchCourseLesson). */
    private static List<Map<String, String>> search(String query) throws Exception {
        // Both sides are folded, and a course matches when the query appears in its name or in its
        // author.
        return courses().stream().filter(c -> fold(c.get("name")).contains(fold(query))
                || fold(c.get("author")).contains(fold(query))).collect(Collectors.toList());
    }

    private static String fold(String text) {
        // đ and Đ are replaced first because NFD does not split them into a letter and a mark; NFD
        // then separates the other accents, which \p{M} removes, e.g. "Lập" gives "lap".
        return Normalizer.normalize(text.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase();
    }
}
