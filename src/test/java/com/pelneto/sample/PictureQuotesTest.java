/*
 * Exercises the picture-quote flow under Robolectric: the home screen's quote menu and its counts,
 * the grid each menu entry opens, the picture viewer with its option sheet, and the saved-quote
 * list. Expected picture names come from topics.tsv, loaded into a fresh list for each test by
 * setUp. Helpers chain as a user's taps do: openMenu, then openEntry and waitForPictures, then
 * tapFirstPicture, then tapOption or option. Results are read back through ShadowDialog's latest
 * dialog, the shadowed started intents, Application.database, SharePreUtils and
 * ShadowWallpaperManager's static fields.
 */
package com.pelneto.sample;

import static com.pelneto.sample.TestSupport.unreachable;
import static com.pelneto.sample.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.dialog.InformDialog;
import com.pelneto.sample.dialog.MessageDialog;
import com.pelneto.sample.dialog.ShareDialog;
import com.pelneto.sample.gallery.activities.NavigationCourseActivity;
import com.pelneto.sample.gallery.activities.QuoteActivity;
import com.pelneto.sample.gallery.activities.ZGridActivity;
import com.pelneto.sample.gallery.adapters.AdapterFriend;
import com.pelneto.sample.gallery.fresco.MainActivityFresco;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.model.Quote;
import com.pelneto.sample.notifi.NotifiActivity;
import com.pelneto.sample.utils.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Issue 4: the picture-quote menu, the picture grid (ZGrid), the picture viewer and the quote list. */
@RunWith(RobolectricTestRunner.class)
public class PictureQuotesTest {

    /** The stand-in's picture ids (topics.tsv), in id order. */
    private final List<String> pictures = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/data/topics.tsv"), StandardCharsets.UTF_8)) {
            // Skips the header line and blank lines; column 1 of every other row is the picture
            // name the grid shows.
            if (!line.startsWith("id\t") && !line.trim().isEmpty()) {
                pictures.add(line.split("\t")[1]);
            }
        }
    }

    // ---- helpers: the user's taps ----

    /** Taps the home screen's quote card (position 1) and waits for the menu's topic count. */
    private static Dialog openMenu(MainActivityFresco home) throws InterruptedException {
        for (Fragment card : home.getSupportFragmentManager().getFragments()) {
            // The quote card is the fragment whose arguments carry position 1; fragments without
            // arguments are skipped.
            if (card.getArguments() != null && card.getArguments().getInt("position") == 1) {
                card.getView().performClick();
            }
        }
        Dialog menu = ShadowDialog.getLatestDialog();
        // The topic count reads "0" until the service answers, so the wait ends once the counts
        // are filled in.
        waitFor(() -> !"0".contentEquals(label(menu, R.id.txt_count_topic)));
        return menu;
    }

    private static String label(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps a menu entry and opens the grid screen it starts. */
    private static ZGridActivity openEntry(MainActivityFresco home, Dialog menu, int entry) {
        menu.findViewById(entry).performClick();
        // Takes the next started intent from the shadow's queue and builds the grid screen from it
        // with create, start and resume.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ZGridActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ZGridActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(ZGridActivity screen) {
        return screen.findViewById(R.id.rc_grid);
    }

    private static List<String> names(ZGridActivity screen) {
        // The grid's adapter is an EndlessRecyclerAdapter around an AdapterFriend, so names are
        // read from the wrapped adapter's data, in display order.
        AdapterFriend adapter = (AdapterFriend) ((EndlessRecyclerAdapter) grid(screen).getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (Topic topic : adapter.getDataSource()) {
            names.add(topic.name);
        }
        return names;
    }

    /** Waits until the grid holds this many pictures. */
    private static void waitForPictures(ZGridActivity screen, int count) throws InterruptedException {
        waitFor(() -> names(screen).size() == count);
    }

    /** Taps the grid's first picture and opens the viewer it starts, waiting for the picture. */
    private static NotifiActivity tapFirstPicture(ZGridActivity screen) throws InterruptedException {
        RecyclerView grid = grid(screen);
        // Child 0 is the first laid-out cell, which is the first picture while the grid has not
        // been scrolled.
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(NotifiActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer learns which picture to show from its name in the "name" extra.
        assertEquals(names(screen).get(0), intent.getStringExtra("name"));
        NotifiActivity viewer = Robolectric.buildActivity(NotifiActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.image);
        // Returns only once the picture is on screen, so later option actions work on a loaded
        // image.
        waitFor(() -> image.getDrawable() != null);
        return viewer;
    }

    /** Opens the viewer's option sheet and taps an entry; the sheet closes. */
    private static Dialog tapOption(NotifiActivity viewer, int entry) {
        viewer.findViewById(R.id.imgOption).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(entry).performClick();
        // Each option tap closes the sheet before its action answers.
        assertFalse(sheet.isShowing());
        return sheet;
    }

    /** Taps an option and waits for the dialog that answers it. */
    private static Dialog option(NotifiActivity viewer, int entry) throws InterruptedException {
        Dialog sheet = tapOption(viewer, entry);
        // Waits until a dialog other than the sheet is the latest one; an action that shows no
        // dialog would never satisfy this wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet);
        return ShadowDialog.getLatestDialog();
    }

    private static String inform(Dialog dialog) {
        // The answer must be an InformDialog, whose message sits in fontTextView.
        assertTrue(dialog instanceof InformDialog);
        return label(dialog, R.id.fontTextView);
    }

    private static int quoteRows() {
        // Counts the Quote table's rows directly through the app's database and closes the cursor
        // before returning.
        Cursor cursor = Application.database.rawQuery("select * from Quote", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // ---- job 1: the menu's counts ----

    @Test
    public void quoteMenuCountsTopicsPagesNewFavouritesAndSavedPictures() throws Exception {
        MainActivityFresco home = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        assertMenuCounts(openMenu(home));

        // The other home screen counts when it starts and shows the same menu from its "Trích dẫn" entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity counts when it starts, so the menu opened from its entry shows the same
        // numbers.
        main.findViewById(R.id.txtDanhNgon).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        waitFor(() -> !"0".contentEquals(label(menu, R.id.txt_count_topic)));
        assertMenuCounts(menu);
    }

    private void assertMenuCounts(Dialog menu) {
        // Worked example: with 45 pictures the page field reads "1/2", since 45 / 20 is 2 in
        // integer division.
        int count = pictures.size();
        assertEquals(count + "", label(menu, R.id.txt_count_topic));
        assertEquals(count + "", label(menu, R.id.txt_count_random));
        assertEquals("1/" + count / 20, label(menu, R.id.txt_count_page));
        // A new user has seen none, marked none and saved none.
        assertEquals(count + "", label(menu, R.id.txt_count_new));
        assertEquals("0", label(menu, R.id.txt_count_favourite));
        assertEquals("0", label(menu, R.id.txtCountSave));
    }

    // ---- job 2: the six entries through ZGrid ----

    @Test
    public void allEntryPagesThroughTheServiceAndContinueOpensAtTheSavedPage() throws Exception {
        MainActivityFresco home = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        ZGridActivity all = openEntry(home, openMenu(home), R.id.layout_show_all);

        Toolbar toolbar = all.findViewById(R.id.toolbar);
        // The All screen's toolbar shows the quote title on the primary colour, over a
        // three-column grid.
        assertEquals(home.getString(R.string.str_quote), toolbar.getTitle().toString());
        assertEquals(home.getColor(R.color.colorPrimary), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(3, ((GridLayoutManager) grid(all).getLayoutManager()).getSpanCount());

        waitForPictures(all, 20);
        assertEquals(pictures.subList(0, 20), names(all));
        // Scrolling to the end loads the next page, until the service says no page follows.
        for (int shown = 40; shown < pictures.size() + 20; shown += 20) {
            // Each round scrolls to the last item and waits for 20 more, capped at the total. With
            // 45 pictures it waits for 40, then for 45, and the loop stops at shown = 80.
            grid(all).scrollToPosition(grid(all).getAdapter().getItemCount() - 1);
            waitForPictures(all, Math.min(shown, pictures.size()));
        }
        assertEquals(pictures, names(all));
        // Rounds up: 45 pictures give (45 + 19) / 20 = 3 pages, and page 3 is the one stored as
        // last read.
        int lastPage = (pictures.size() + 19) / 20;
        assertEquals(lastPage, SharePreUtils.getInstance().getCurrentPage(home));

        ZGridActivity resumed = openEntry(home, openMenu(home), R.id.layout_view);
        // Continue reopens only the stored page; with 45 pictures that is the last 5.
        waitForPictures(resumed, pictures.size() - (lastPage - 1) * 20);
        assertEquals(pictures.subList((lastPage - 1) * 20, pictures.size()), names(resumed));
    }

    @Test
    public void newEntryShowsThePicturesAddedSinceAllWasOpenedAndRandomShowsThemAll() throws Exception {
        MainActivityFresco home = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        // "All" was last opened when the service held five pictures fewer.
        SharePreUtils.getInstance().saveTotalTopic(home, pictures.size() - 5);
        Dialog menu = openMenu(home);
        // Five pictures above the stored total read as 5 new.
        assertEquals("5", label(menu, R.id.txt_count_new));

        ZGridActivity fresh = openEntry(home, menu, R.id.layout_new);
        assertEquals(home.getString(R.string.str_update), ((Toolbar) fresh.findViewById(R.id.toolbar)).getTitle().toString());
        waitForPictures(fresh, 5);
        List<String> newest = new ArrayList<>(pictures.subList(pictures.size() - 5, pictures.size()));
        Collections.reverse(newest);
        // New lists the added pictures newest first.
        assertEquals(newest, names(fresh));
        // Opening them makes the current count the baseline.
        assertEquals("0", label(openMenu(home), R.id.txt_count_new));

        ZGridActivity random = openEntry(home, openMenu(home), R.id.layout_random);
        waitForPictures(random, pictures.size());
        List<String> shuffled = new ArrayList<>(names(random));
        // Sorting undoes the shuffle. Comparing the result with pictures then relies on the file's
        // names being in ascending string order.
        Collections.sort(shuffled);
        assertEquals(pictures, shuffled);
    }

    @Test
    public void gridShowsConnectionErrorWhenTheServiceCannotBeReached() throws Exception {
        MainActivityFresco home = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        Dialog menu = openMenu(home);
        // The network goes down.
        unreachable();
        // The counts were fetched before the network went down, so only the grid's page load
        // fails.
        ZGridActivity all = openEntry(home, menu, R.id.layout_show_all);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InformDialog);
        assertEquals(home.getString(R.string.connection_error), inform(ShadowDialog.getLatestDialog()));
        // The failed load leaves the grid with no items at all.
        assertEquals(0, grid(all).getAdapter().getItemCount());
    }

    // ---- job 3: the picture viewer and its option sheet ----

    @Test
    public void viewerZoomsSavesMailsAndSetsBackgroundAndTheSavedEntryListsTheSavedPicture() throws Exception {
        // The controller is kept so the home screen can later be paused and resumed, which makes
        // it count again.
        ActivityController<MainActivityFresco> homeController = Robolectric.buildActivity(MainActivityFresco.class).setup();
        MainActivityFresco home = homeController.get();
        ZGridActivity all = openEntry(home, openMenu(home), R.id.layout_show_all);
        waitForPictures(all, 20);
        NotifiActivity viewer = tapFirstPicture(all);
        // The MATRIX scale type is what lets the viewer zoom the picture.
        assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) viewer.findViewById(R.id.image)).getScaleType());

        // Share with no stored user says that one must log in first.
        Dialog share = option(viewer, R.id.txt_action_share_facebook);
        assertTrue(share instanceof MessageDialog);
        assertEquals(home.getString(R.string.str_share_not_login_msg), label(share, R.id.txt_msg));

        assertEquals(home.getString(R.string.txt_save_image_success), inform(option(viewer, R.id.txt_action_save)));
        // Saving writes exactly one file into Constant.FOlDER_PATH. Its name starts with the
        // picture's name followed by a fixed marker.
        File[] saved = new File(Constant.FOlDER_PATH).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(pictures.get(0) + "YONGCHENG"));

        tapOption(viewer, R.id.txt_action_send_email);
        // The chooser is not started at once, so the wait lets it appear before its intent is
        // taken.
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The attachment is a FileProvider URI for the temporary image under FOLDER_LESSON_EMAIL,
        // and that file must be non-empty on external storage.
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.pelneto.sample.fileprovider/external/" + Constant.FOLDER_LESSON_EMAIL + "/"
                + Constant.LESSON_IMAGE_TEMP, attached.toString());
        assertTrue(new File(Environment.getExternalStorageDirectory(), Constant.FOLDER_LESSON_EMAIL + "/" + Constant.LESSON_IMAGE_TEMP).length() > 0);

        assertEquals(home.getString(R.string.str_set_background_success), inform(option(viewer, R.id.txt_action_set_background)));
        // ShadowWallpaperManager keeps the bitmap it was handed.
        assertNotNull(ShadowWallpaperManager.bitmap);

        // tv_Course starts the course screen; txtClose finishes the viewer.
        viewer.findViewById(R.id.tv_Course).performClick();
        assertEquals(NavigationCourseActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        viewer.findViewById(R.id.txtClose).performClick();
        assertTrue(viewer.isFinishing());

        // Back on the home screen the saved count has grown, and the saved entry lists the file.
        homeController.pause().resume();
        // Resuming made the home screen recount, so the menu now reports one saved file.
        Dialog menu = openMenu(home);
        assertEquals("1", label(menu, R.id.txtCountSave));
        // layout_search is the entry that lists saved picture files, each shown under its file
        // name.
        ZGridActivity savedGrid = openEntry(home, menu, R.id.layout_search);
        waitForPictures(savedGrid, 1);
        assertEquals(saved[0].getName(), names(savedGrid).get(0));
        // The saved file opens in the viewer under its picture's name.
        NotifiActivity again = tapFirstPicture(savedGrid);
        // No error dialog follows, so a saved file opens in the viewer from its file name.
        assertFalse(ShadowDialog.getLatestDialog() instanceof InformDialog);
        assertNotNull(((ImageView) again.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void optionSheetGivenTitlesShowsThemOnItsFirstThreeActions() {
        // Any Activity can host the sheet. The three titles replace the labels of the share, save
        // and mail actions, and the callback here does nothing.
        DialogFactory.showOptionDialog(Robolectric.buildActivity(Activity.class).setup().get(),
                "Chia sẻ", "Lưu", "Gửi thư", key -> { });
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Chia sẻ", label(sheet, R.id.txt_action_share_facebook));
        assertEquals("Lưu", label(sheet, R.id.txt_action_save));
        assertEquals("Gửi thư", label(sheet, R.id.txt_action_send_email));
    }

    @Test
    public void favouriteFromViewerShowsInFavouritesAndCountAndASecondTapRemovesIt() throws Exception {
        ActivityController<MainActivityFresco> homeController = Robolectric.buildActivity(MainActivityFresco.class).setup();
        MainActivityFresco home = homeController.get();
        ZGridActivity all = openEntry(home, openMenu(home), R.id.layout_show_all);
        waitForPictures(all, 20);
        NotifiActivity viewer = tapFirstPicture(all);

        // The favourite toggle answers with an InformDialog; these are the literal texts it shows
        // for adding and for removing.
        assertEquals("Thêm yêu thích thành công", inform(option(viewer, R.id.txt_action_save_favourite)));
        // Pausing and resuming the home screen makes it recount the favourites.
        homeController.pause().resume();
        Dialog menu = openMenu(home);
        assertEquals("1", label(menu, R.id.txt_count_favourite));
        ZGridActivity favourites = openEntry(home, menu, R.id.layout_favourite);
        assertEquals(home.getString(R.string.str_favourite), ((Toolbar) favourites.findViewById(R.id.toolbar)).getTitle().toString());
        waitForPictures(favourites, 1);
        assertEquals(Collections.singletonList(pictures.get(0)), names(favourites));

        // The viewer is still running, so a second tap on the same option turns that picture's
        // favourite off.
        assertEquals("Bỏ yêu thích thành công", inform(option(viewer, R.id.txt_action_save_favourite)));
        assertEquals(0, DatabaseHelper.getInstance().getCountTopicFavourite());
    }

    @Test
    public void shareWithStoredUserShowsThePictureAndNoClosesTheShareDialog() throws Exception {
        ContentValues user = new ContentValues();
        // One User row is enough to count as logged in; the column names are those of the User
        // table.
        user.put("id", "1000");
        user.put("frist_name", "An");
        user.put("last_name", "Nguyễn");
        Application.database.insert("User", null, user);
        // Opens the viewer directly with the second picture's name, without going through the
        // grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifiActivity.class).putExtra("name", pictures.get(1));
        NotifiActivity viewer = Robolectric.buildActivity(NotifiActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null);

        Dialog share = option(viewer, R.id.txt_action_share_facebook);
        assertTrue(share instanceof ShareDialog);
        assertNotNull(((ImageView) share.findViewById(R.id.image_share)).getDrawable());
        share.findViewById(R.id.tvNO).performClick();
        assertFalse(share.isShowing());
        // No other dialog follows; the share dialog's No button only closes it.
        assertSame(share, ShadowDialog.getLatestDialog());
    }

    @Test
    public void saveAndBackgroundFailuresSayTheyFailed() throws Exception {
        // A plain file where the picture folder's parent should be: the folder cannot be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Constant.FOLDER_NAME.split("/")[0]).createNewFile());
        // The fail flag on ShadowWallpaperManager is set before the viewer starts, and the
        // background option must then report failure.
        ShadowWallpaperManager.fail = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifiActivity.class).putExtra("name", pictures.get(2));
        NotifiActivity viewer = Robolectric.buildActivity(NotifiActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null);

        // With the folder impossible to create, saving reports the failure message instead of
        // throwing.
        assertEquals(viewer.getString(R.string.txt_save_image_failure), inform(option(viewer, R.id.txt_action_save)));
        assertEquals(viewer.getString(R.string.str_set_background_fail), inform(option(viewer, R.id.txt_action_set_background)));
    }

    // ---- job 4: the saved quotes ----

    @Test
    public void quoteListShowsSavedQuotesWithAuthorAndDateAndCopiesQuoteDashAuthor() throws Exception {
        // An earlier day's quote that came with its author.
        DatabaseHelper.getInstance().onSaveQuote(new Quote("Học, học nữa, học mãi.", "Lênin", "01/01/2020", "08:00"));
        // Starting MainActivity fetches the first quote page and stores today's quote, which
        // becomes the second row.
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeController.get();
        // The home screen stores today's quote from the quote page.
        waitFor(() -> quoteRows() == 2);
        home.findViewById(R.id.layout_quote).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(QuoteActivity.class.getName(), intent.getComponent().getClassName());
        QuoteActivity quotes = Robolectric.buildActivity(QuoteActivity.class, intent).setup().get();
        RecyclerView list = quotes.findViewById(R.id.rcDetail);
        // Waits for both items and both laid-out rows, since the checks below read the row views
        // by index.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // The quote saved first is the first row.
        View first = list.getChildAt(0);
        assertEquals("Học, học nữa, học mãi.", ((TextView) first.findViewById(R.id.txt_quote)).getText().toString());
        assertEquals("Lênin", ((TextView) first.findViewById(R.id.txt_author)).getText().toString());
        assertEquals("01/01/2020", ((TextView) first.findViewById(R.id.txt_date)).getText().toString());
        first.findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) quotes.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the quote, " - " and its author on the clipboard, and a toast confirms it.
        assertEquals("Học, học nữa, học mãi. - Lênin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(quotes.getString(R.string.str_copy), ShadowToast.getTextOfLatestToast());

        // Today's quote, as the first quote page gives it: the text with its author in brackets, no author.
        View today = list.getChildAt(1);
        String text = ((TextView) today.findViewById(R.id.txt_quote)).getText().toString();
        boolean fromService = false;
        for (String line : Files.readAllLines(Paths.get("stubs/server/data/quotes.tsv"), StandardCharsets.UTF_8)) {
            String[] quote = line.split("\t");
            // Matches when any quotes.tsv row, written as its text, a space and its author in
            // brackets, equals the shown text. Every line is checked, with no early exit.
            fromService |= text.equals(quote[0] + " (" + quote[1] + ")");
        }
        // The shown text doubles as the failure message.
        assertTrue(text, fromService);
        // A quote saved without an author hides the author view.
        assertEquals(View.GONE, today.findViewById(R.id.txt_author).getVisibility());
        assertEquals(Quote.getCurrentDay(), ((TextView) today.findViewById(R.id.txt_date)).getText().toString());

        // layout_close finishes the quote screen.
        quotes.findViewById(R.id.layout_close).performClick();
        assertTrue(quotes.isFinishing());
    }
}
