/*
 * Drives the lesson screens under Robolectric as a user would and checks them against the Lesson
 * rows of stubs/server/data/lessons.tsv. Tests open a home screen and tap its lesson card to get
 * the menu dialog. follow turns each started intent into a running activity, and
 * TestSupport.waitFor waits out the asynchronous loads. DetailActivity is reached through tap or
 * startDetail; downloaded adds a wait for the WebView's page. Shared state lives in the
 * SharePreUtils and DatabaseHelper singletons and in ShadowDialog's latest dialog, so preferences
 * and favourites are set before a menu is opened.
 */
package com.pelneto.sample;

import static com.pelneto.sample.TestSupport.unreachable;
import static com.pelneto.sample.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.InformDialog;
import com.pelneto.sample.gallery.activities.DetailActivity;
import com.pelneto.sample.gallery.activities.LessonActivity;
import com.pelneto.sample.gallery.activities.SearchLessonActivity;
import com.pelneto.sample.gallery.fresco.MainActivityFresco;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.utils.SharePreUtils;
import com.shawnlin.numberpicker.NumberPicker;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Issue 5: the lesson menu, LessonActivity's lists, SearchLessonActivity and DetailActivity,
 * against the stand-in's "Lesson" family in lessons.tsv (23 lessons: pages of 20 and 3).
 */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /** The stand-in's lessons: id, name, author, content, img, text. */
    private static List<String[]> lessons() throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/server/data/lessons.tsv"), StandardCharsets.UTF_8)) {
            // The -1 limit keeps trailing empty fields, so each row keeps the same column
            // positions even when its last columns are blank.
            String[] fields = line.split("\t", -1);
            if (fields[0].equals("Lesson")) {
                // Drops the family column, so index 0 of each kept row is the lesson id. Rows of
                // other families are skipped, and file order is kept.
                rows.add(Arrays.copyOfRange(fields, 1, fields.length));
            }
        }
        return rows;
    }

    private static List<Integer> ids(LessonActivity activity) {
        // Returns the ids in the order the adapter holds them, which is the display order the
        // assertions compare.
        return activity.getOneAdapter().getDataSource().stream().map(topic -> topic.id).collect(Collectors.toList());
    }

    /** Taps the launcher's lesson card; returns the menu it opens once the count came back. */
    private static Dialog openLessonMenu(MainActivityFresco home) throws Exception {
        // Fragments without a view are skipped. Each card titled "Bài học" is clicked, and
        // countedMenu then picks up the dialog it opened.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            View card = fragment.getView();
            if (card != null && "Bài học".contentEquals(((TextView) card.findViewById(R.id.tv_card_title)).getText())) {
                card.performClick();
            }
        }
        return countedMenu();
    }

    /** The lesson menu just opened, once CountLessonTask filled it (the search row shows the count). */
    private static Dialog countedMenu() throws Exception {
        Dialog menu = ShadowDialog.getLatestDialog();
        // The lesson menu reads "0" until its count task answers, so leaving "0" marks the moment
        // the counts are filled in. A service with no lessons would never satisfy this wait.
        waitFor(() -> !"0".equals(text(menu, R.id.txtCountSave)));
        return menu;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // each take the next started screen in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the returned activity has already begun its
        // loads.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void bothHomeScreensMenusCountTheLessonsAndTakeTheCountAsTheNewBaseline() throws Exception {
        // Worked numbers for 23 lessons: a baseline of 20 gives 3 new. Page 2 of 23 / 20 = 1 in
        // integer division gives "2/1", and the one inserted favourite gives "1".
        int count = lessons().size();
        MainActivityFresco home = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        SharePreUtils.getInstance().saveTotalLesson(home, count - 3);
        SharePreUtils.getInstance().saveCurrentPageLesson(home, 2);
        DatabaseHelper.getInstance().insertLesson(home, lessonTopic(3));
        Dialog menu = openLessonMenu(home);
        assertEquals(count + "", text(menu, R.id.txt_count_topic));
        assertEquals(count + "", text(menu, R.id.txt_count_random));
        assertEquals(count + "", text(menu, R.id.txtCountSave));
        assertEquals("2/" + count / 20, text(menu, R.id.txt_count_page));
        assertEquals("3", text(menu, R.id.txt_count_new));
        assertEquals("1", text(menu, R.id.txt_count_favourite));
        // Opening the menu stored the fresh count as the baseline, which is why the second home
        // screen below shows 0 new.
        assertEquals(count, SharePreUtils.getInstance().getTotalLesson(home));

        // The other home screen's menu: the count just taken is now the baseline.
        Intent intent = new Intent(home, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.txtLesson).performClick();
        menu = countedMenu();
        assertEquals(count + "", text(menu, R.id.txt_count_topic));
        assertEquals("2/" + count / 20, text(menu, R.id.txt_count_page));
        assertEquals("0", text(menu, R.id.txt_count_new));
        assertEquals("1", text(menu, R.id.txt_count_favourite));
        // Show all starts at page 1 even though page 2 is stored.
        menu.findViewById(R.id.layout_show_all).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(1, all.getIntExtra("current_page", -1));
    }

    @Test
    public void allLoadsPagesAsTheUserScrollsAndContinueResumesAtThePageLastRead() throws Exception {
        MainActivityFresco home = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        openLessonMenu(home).findViewById(R.id.layout_show_all).performClick();
        LessonActivity all = follow(home, LessonActivity.class);
        assertEquals(0, all.getIntent().getIntExtra("type_data", -1));
        // The first page holds 20 lessons. Scrolling to position 20, one past them, asks for the
        // next page, which holds the remaining 3.
        waitFor(() -> ids(all).size() == 20);
        ((RecyclerView) all.findViewById(R.id.rcDetail)).scrollToPosition(20);
        waitFor(() -> ids(all).size() == 23);
        assertEquals(lessons().stream().map(lesson -> Integer.valueOf(lesson[0])).collect(Collectors.toList()), ids(all));
        // Loading the second page stores 2 as the page last read.
        assertEquals(2, SharePreUtils.getInstance().getCurrentPageLesson(all));

        Dialog menu = openLessonMenu(home);
        menu.findViewById(R.id.layout_view).performClick();
        LessonActivity resumed = follow(home, LessonActivity.class);
        // Continue opens type 3 and loads only the stored page, so only ids 21 to 23 appear.
        assertEquals(3, resumed.getIntent().getIntExtra("type_data", -1));
        waitFor(() -> ids(resumed).size() == 3);
        assertEquals(Arrays.asList(21, 22, 23), ids(resumed));

        // A lesson read there keeps "continue" on its page.
        tap(resumed, 1);
        openLessonMenu(home).findViewById(R.id.layout_view).performClick();
        LessonActivity again = follow(home, LessonActivity.class);
        waitFor(() -> ids(again).size() == 3);
        assertEquals(Arrays.asList(21, 22, 23), ids(again));
    }

    @Test
    public void newShowsTheLessonsAddedSinceTheBaselineNewestFirst() throws Exception {
        MainActivityFresco home = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        // With a baseline of 20 and 23 lessons served, the last 3 count as new and are listed in
        // descending id order.
        SharePreUtils.getInstance().saveTotalLesson(home, 20);
        openLessonMenu(home).findViewById(R.id.layout_new).performClick();
        LessonActivity added = follow(home, LessonActivity.class);
        assertEquals(1, added.getIntent().getIntExtra("type_data", -1));
        waitFor(() -> ids(added).size() == 3);
        assertEquals(Arrays.asList(23, 22, 21), ids(added));
    }

    @Test
    public void favouritesComeFromTheDatabaseRandomShufflesAllAndSearchOpensItsScreen() throws Exception {
        MainActivityFresco home = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        // Favourites come back newest insertion first: the lessons at indexes 1 and 4 are inserted
        // in that order and listed as ids 5 then 2.
        DatabaseHelper.getInstance().insertLesson(home, lessonTopic(1));
        DatabaseHelper.getInstance().insertLesson(home, lessonTopic(4));
        Dialog menu = openLessonMenu(home);
        menu.findViewById(R.id.layout_favourite).performClick();
        LessonActivity favourites = follow(home, LessonActivity.class);
        waitFor(() -> ids(favourites).size() == 2);
        assertEquals(Arrays.asList(5, 2), ids(favourites));

        menu.findViewById(R.id.layout_random).performClick();
        LessonActivity random = follow(home, LessonActivity.class);
        assertEquals(4, random.getIntent().getIntExtra("type_data", -1));
        waitFor(() -> ids(random).size() == 23);
        // Compared as sets because the random list is shuffled; only that all 23 ids are present
        // is fixed.
        assertEquals(IntStream.rangeClosed(1, 23).boxed().collect(Collectors.toSet()), new HashSet<>(ids(random)));

        // The same menu dialog serves this third tap.
        menu.findViewById(R.id.layout_search).performClick();
        follow(home, SearchLessonActivity.class);
    }

    @Test
    public void toolbarSearchFiltersTheShownLessonsWithOrWithoutAccentsAndBackClosesSearchThenScreen() throws Exception {
        LessonActivity activity = startAll();
        // The search view is opened through the toolbar's action item, as tapping its icon would.
        MaterialSearchView searchView = activity.findViewById(R.id.search_view);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        assertTrue(searchView.isSearchOpen());
        EditText query = find(searchView, EditText.class);
        List<Integer> expected = new ArrayList<>();
        // Only the first page is loaded, so the toolbar search filters those 20 lessons locally by
        // their folded names.
        for (String[] lesson : lessons().subList(0, 20)) {
            if (fold(lesson[1]).contains("song")) {
                expected.add(Integer.valueOf(lesson[0]));
            }
        }
        // Keeps the filter assertions from passing on an empty expected list.
        assertFalse(expected.isEmpty());
        // An accented lowercase query and an unaccented uppercase query must give the same ids, so
        // matching ignores both case and accents.
        for (String text : new String[] {"sống", "SONG"}) {
            query.setText(text);
            waitFor(() -> ids(activity).equals(expected));
        }
        // The first back press only closes the search and restores the full page. The back icon
        // then finishes the screen.
        activity.onBackPressed();
        assertFalse(searchView.isSearchOpen());
        waitFor(() -> ids(activity).size() == 20);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedConnectionShowsConnectionError() throws Exception {
        // The service stays unreachable for the rest of this test, for both the list and the
        // detail screen.
        unreachable();
        LessonActivity list = Robolectric.buildActivity(LessonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class).putExtra("type_data", 0)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InformDialog);
        assertEquals(list.getString(R.string.connection_error), text(ShadowDialog.getLatestDialog(), R.id.fontTextView));
        assertTrue(ids(list).isEmpty());

        // Clears the recorded dialogs so the next wait cannot be satisfied by the list's error
        // dialog.
        ShadowDialog.reset();
        DetailActivity detail = startDetail(lessonTopic(1), 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InformDialog);
        assertEquals(detail.getString(R.string.connection_error), text(ShadowDialog.getLatestDialog(), R.id.fontTextView));
        // No URL was loaded, so a failed download leaves the WebView empty.
        assertNull(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void searchScreenShowsTheServiceMatchesAfterThePauseAndClearingEmptiesTheList() throws Exception {
        // Type 6 opens the search screen with its search view already open, which the wait below
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLessonActivity.class).putExtra("type_data", 6);
        SearchLessonActivity activity = Robolectric.buildActivity(SearchLessonActivity.class, intent).setup().get();
        MaterialSearchView searchView = activity.findViewById(R.id.search_view);
        waitFor(searchView::isSearchOpen);
        List<Integer> expected = new ArrayList<>();
        for (String[] lesson : lessons()) {
            // Unlike the toolbar filter, this search covers all lessons, in file order, and
            // matches the folded name or author.
            if (fold(lesson[1]).contains("hoc") || fold(lesson[2]).contains("hoc")) {
                expected.add(Integer.valueOf(lesson[0]));
            }
        }
        assertFalse(expected.isEmpty());
        EditText query = find(searchView, EditText.class);
        query.setText("học");
        // Nothing is shown 400 ms after typing; the results appear only after more idle time, so
        // the query goes out after a pause in typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.getOneAdapter().getDataSource().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> activity.getOneAdapter().getDataSource().stream().map(topic -> topic.id)
                .collect(Collectors.toList()).equals(expected));

        // Clearing the query empties the list rather than showing every lesson.
        query.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.getOneAdapter().getDataSource().isEmpty());
    }

    @Test
    public void tappingALessonDownloadsItsPageAtTheStoredSizeAndShowsItsPicture() throws Exception {
        LessonActivity list = startAll();
        // The stored size of 22 must reach the written page as 22.0pt, with no 14.0pt left in it.
        SharePreUtils.getInstance().saveSizeFont(list, 22);
        DetailActivity detail = tap(list, 1);
        WebView webView = detail.findViewById(R.id.webview);
        File temp = new File(detail.getFilesDir(), "temp.html");
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The page is written to temp.html in the app's files directory and loaded from that file.
        assertEquals("file:///" + temp, shadowOf(webView).getLastLoadedUrl());
        String page = read(temp);
        assertTrue(page.contains(lessons().get(1)[5]));
        assertTrue(page.contains("22.0pt"));
        assertFalse(page.contains("14.0pt"));
        // The collapsing toolbar shows the name of the lesson at index 1.
        assertEquals("Sống Chậm Lại", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        // The picture request (the stand-in serves the lesson's img id) completes into the backdrop.
        View backdrop = detail.findViewById(R.id.backdrop);
        // Each poll idles the main looper for 50 ms so that Glide's completion callbacks, posted
        // to the main thread, get to run. The Request is read from Glide's view-target tag on the
        // backdrop.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Object request = backdrop.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            return request != null && ((Request) request).isComplete();
        });
    }

    @Test
    public void theHeartSavesTheLessonAsAFavouriteWithItsCopyAndRemovesBoth() throws Exception {
        Topic topic = lessonTopic(0);
        DetailActivity detail = downloaded(topic);
        // The saved copy of lesson 0 is expected at this path under external storage, with the
        // same content as the downloaded temp.html.
        File copy = new File(Environment.getExternalStorageDirectory(), "BKCS/LESSON/Bai_hoc_tu_that_bai.html");
        View heart = detail.findViewById(R.id.btnFloatingButton);
        heart.performClick();
        assertTrue(DatabaseHelper.getInstance().checkFavouriteLesson(detail, topic));
        assertEquals(1, DatabaseHelper.getInstance().getCountLessonFavourite(detail));
        assertEquals(read(new File(detail.getFilesDir(), "temp.html")), read(copy));

        // Lets work posted by the first tap finish before the second tap turns the favourite off.
        shadowOf(Looper.getMainLooper()).idle();
        heart.performClick();
        assertFalse(DatabaseHelper.getInstance().checkFavouriteLesson(detail, topic));
        // Removing the favourite also deletes its copy.
        assertFalse(copy.exists());
    }

    @Test
    public void theSizeItemStoresThePickedSizeAndShowsThePageAgainAtThatSize() throws Exception {
        DetailActivity detail = downloaded(lessonTopic(1));
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_size, 0);
        Dialog sizes = ShadowDialog.getLatestDialog();
        NumberPicker picker = sizes.findViewById(R.id.number_picker_hour);
        // 18 is what the picker shows when no size has been stored in this test.
        assertEquals(18, picker.getValue());
        picker.setValue(26);
        sizes.findViewById(R.id.btnOK).performClick();
        assertEquals(26, SharePreUtils.getInstance().getSizeFont(detail));
        File temp = new File(detail.getFilesDir(), "temp.html");
        // OK rewrites temp.html at the new size. read returns "" while the file cannot be read, so
        // the wait keeps polling instead of throwing.
        waitFor(() -> read(temp).contains("26.0pt"));
    }

    @Test
    public void theMailItemSendsTheDownloadedLessonFile() throws Exception {
        Topic topic = lessonTopic(2);
        DetailActivity detail = downloaded(topic);
        Intent mail = mail(detail);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(topic.name, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The attachment is the FileProvider URI of a copy of temp.html placed in BKCS/LESSON;
        // that copy matches the downloaded page.
        assertEquals(FILES + "temp.html", mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals(read(new File(detail.getFilesDir(), "temp.html")),
                read(new File(Environment.getExternalStorageDirectory(), "BKCS/LESSON/temp.html")));
    }

    @Test
    public void aFavouriteOpensFromItsSavedCopyAndIsDroppedWhenTheCopyIsGone() throws Exception {
        // Saving lesson 0 as a favourite also writes its copy under BKCS/LESSON.
        downloaded(lessonTopic(0)).findViewById(R.id.btnFloatingButton).performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "BKCS/LESSON/Bai_hoc_tu_that_bai.html");
        // Type 2 lists favourites from the database; lesson 0 has id 1.
        Intent favouritesIntent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class).putExtra("type_data", 2);
        LessonActivity favourites = Robolectric.buildActivity(LessonActivity.class, favouritesIntent).setup().get();
        waitFor(() -> ids(favourites).equals(Collections.singletonList(1)));

        DetailActivity saved = tap(favourites, 0);
        // With its copy present, a favourite opens straight from the copy. The size item is
        // disabled and the mail attaches the copy.
        assertEquals("file:///" + copy, shadowOf((WebView) saved.findViewById(R.id.webview)).getLastLoadedUrl());
        assertFalse(((Toolbar) saved.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_size).isEnabled());
        assertEquals(FILES + "Bai_hoc_tu_that_bai.html", mail(saved).getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Once the copy is gone, opening the favourite drops it from the database and downloads
        // the page again into temp.html.
        copy.delete();
        DetailActivity again = tap(favourites, 0);
        assertFalse(DatabaseHelper.getInstance().checkFavouriteLesson(again, lessonTopic(0)));
        File temp = new File(again.getFilesDir(), "temp.html");
        waitFor(() -> ("file:///" + temp).equals(shadowOf((WebView) again.findViewById(R.id.webview)).getLastLoadedUrl()));
        // The mail carries the page downloaded again, not the copy that is gone.
        assertEquals(FILES + "temp.html", mail(again).getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void aFavouriteIsKeptCountedAndListedInItsOwnLessonFamily() throws Exception {
        // Favourites are kept per lesson family. Saved while CHUYEN_PHONG_THE is the stored
        // family, the favourite counts 1 there and 0 once the family is set back to LESSON.
        SharePreUtils.getInstance().saveTypeLesson(RuntimeEnvironment.getApplication(), SharePreUtils.CHUYEN_PHONG_THE);
        DetailActivity detail = downloaded(lessonTopic(0));
        detail.findViewById(R.id.btnFloatingButton).performClick();
        assertEquals(1, DatabaseHelper.getInstance().getCountLessonFavourite(detail));
        Intent favouritesIntent = new Intent(detail, LessonActivity.class).putExtra("type_data", 2);
        LessonActivity favourites = Robolectric.buildActivity(LessonActivity.class, favouritesIntent).setup().get();
        waitFor(() -> ids(favourites).equals(Collections.singletonList(1)));

        SharePreUtils.getInstance().saveTypeLesson(detail, SharePreUtils.LESSON);
        assertEquals(0, DatabaseHelper.getInstance().getCountLessonFavourite(detail));
    }

    /** Where attachFile hands the lesson folder to the mail app. */
    private static final String FILES = "content://com.pelneto.sample.fileprovider/external/BKCS/LESSON/";

    /** The stand-in's lesson at index i, as a list hands it to DetailActivity. */
    private static Topic lessonTopic(int i) throws Exception {
        String[] lesson = lessons().get(i);
        // Builds the Topic as a list row would: id, a null second field, name, author, content and
        // false. img is then set from its own column.
        Topic topic = new Topic(Integer.parseInt(lesson[0]), null, lesson[1], lesson[2], lesson[3], false);
        topic.img = lesson[4];
        return topic;
    }

    private static DetailActivity startDetail(Topic topic, int typeData) {
        // The topic travels as an intent extra; type 0 is the same download path the All list
        // uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("type_data", typeData).putExtra("topic", topic);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static DetailActivity downloaded(Topic topic) throws Exception {
        DetailActivity detail = startDetail(topic, 0);
        // Ready once the WebView has loaded any URL, which happens after the page has been written
        // out.
        waitFor(() -> shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        return detail;
    }

    /** Taps the list's row at position and opens the DetailActivity it starts. */
    private static DetailActivity tap(LessonActivity list, int position) throws Exception {
        RecyclerView recycler = list.findViewById(R.id.rcDetail);
        // A row has a view holder only after the RecyclerView has laid it out, so the click waits
        // for that.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(list, DetailActivity.class);
    }

    /** Picks the mail item; returns the mail inside the chooser it starts. */
    private static Intent mail(DetailActivity detail) {
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_send_mail, 0);
        // Consumes the chooser intent; the mail itself is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String read(File file) {
        try {
            // A missing or unreadable file reads as "", so waits built on read keep polling
            // instead of throwing.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static LessonActivity startAll() throws Exception {
        // Type 0 with page 1 is the All list from its first page. The method returns once those 20
        // lessons are shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class)
                .putExtra("type_data", 0).putExtra("current_page", 1);
        LessonActivity activity = Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
        waitFor(() -> ids(activity).size() == 20);
        return activity;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Searches depth-first in pre-order and returns the first view of the type, or null when
        // the subtree has none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lower case without accents (đ to d), as the stand-in's search compares. */
    private static String fold(String text) {
        // đ has no NFD decomposition, so it is mapped to d first. NFD then splits the other
        // accents into combining marks, which \p{M} removes. For example, "Sống" becomes "Song"
        // and then "song".
        return Normalizer.normalize(text.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase();
    }
}
