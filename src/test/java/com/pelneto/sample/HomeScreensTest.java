/*
 * Robolectric tests for the launcher MainActivityFresco and for MainActivity. The quote checks
 * pick today's record from quotes.tsv by day of the year and compare it with the screen and with
 * the Quote table rows for Quote.getCurrentDay(). A second start after both quote pages are made
 * unreachable shows whether the quote kept that day is read back. Other tests store a user through
 * DatabaseHelper or saved counts through SharePreUtils, then click views and inspect the started
 * intents, toasts, clipboard and latest dialog.
 */
package com.pelneto.sample;

import static com.pelneto.sample.TestSupport.unreachable;
import static com.pelneto.sample.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.gallery.activities.NavigationCourseActivity;
import com.pelneto.sample.gallery.activities.QuoteActivity;
import com.pelneto.sample.gallery.fresco.MainActivityFresco;
import com.pelneto.sample.model.Quote;
import com.pelneto.sample.model.User;
import com.pelneto.sample.utils.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** The two home screens' own jobs (issue 3): the launcher MainActivityFresco and MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Hosts passed to unreachable: the first page gives the quote whole, and the second is read
     * when the first cannot be reached.
     */
    private static final String FIRST_PAGE = "lichvannien.vietbao.vn";
    private static final String SECOND_PAGE = "lichvansu.wap.vn";

    /** Today's record of the stand-in's quotes.tsv (text, author): the one its pages show, by day of the year. */
    private static String[] todaysQuote() throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/data/quotes.tsv"), StandardCharsets.UTF_8);
        List<String> quotes = lines.subList(1, lines.size());
        // Index is the day of the year modulo the record count, e.g. day 40 with 30 records picks
        // record 10; the tab split gives text then author.
        return quotes.get(LocalDate.now().getDayOfYear() % quotes.size()).split("\t");
    }

    private static int countQuoteRows() {
        // Counts the rows stored under today's date.
        Cursor cursor = Application.database.rawQuery("select * from Quote where date = ?", new String[]{Quote.getCurrentDay()});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // MainActivityFresco

    @Test
    public void launcherShowsTodaysQuoteAndKeepsItForTheNextStartThatDay() throws Exception {
        String[] today = todaysQuote();
        MainActivityFresco first = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        waitFor(() -> text(first, R.id.tv_quote).length() > 0);
        // The first page gives "text (author)" in one piece.
        assertEquals(today[0] + " (" + today[1] + ")", text(first, R.id.tv_quote));
        // The first fetch stores exactly one row for today.
        assertEquals(1, countQuoteRows());

        // The next start reads the kept row while it is being created, with no fetch at all.
        unreachable(FIRST_PAGE, SECOND_PAGE);
        MainActivityFresco second = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        assertEquals(today[0] + " (" + today[1] + ")", text(second, R.id.tv_quote));
    }

    @Test
    public void launcherShowsTheNoConnectionTextWhenTheQuotePagesAreUnreachable() throws Exception {
        unreachable(FIRST_PAGE, SECOND_PAGE);
        MainActivityFresco activity = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_quote).length() > 0);
        assertEquals(activity.getString(R.string.str_internet_down_quote), text(activity, R.id.tv_quote));
        // A failed fetch stores nothing.
        assertEquals(0, countQuoteRows());
    }

    @Test
    public void withTheFirstPageUnreachableTheQuoteComesFromTheSecondSplitAtItsBracket() throws Exception {
        String[] today = todaysQuote();
        unreachable(FIRST_PAGE);
        MainActivityFresco activity = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_quote).length() > 0);
        // The second page splits at the bracket: the text keeps its trailing space and the stored
        // author keeps its brackets.
        assertEquals(today[0] + " ", text(activity, R.id.tv_quote));
        Cursor cursor = Application.database.rawQuery("select author from Quote where date = ?", new String[]{Quote.getCurrentDay()});
        assertTrue(cursor.moveToFirst());
        assertEquals("(" + today[1] + ")", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void coursePromoOpensTheCoursesScreen() {
        MainActivityFresco activity = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        activity.findViewById(R.id.tv_Course).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationCourseActivity.class.getName(), started.getComponent().getClassName());
    }

    // MainActivity, as the floating quote card opens it

    private static MainActivity startMain() {
        // FLAG_ACTIVITY_NEW_TASK starts it as it is started from outside an activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void mainShowsTodaysQuoteWithItsDate() throws Exception {
        String[] today = todaysQuote();
        MainActivity activity = startMain();
        waitFor(() -> text(activity, R.id.txt_date).length() > 0);
        assertEquals(today[0] + " (" + today[1] + ")", text(activity, R.id.txt_quote));
        assertEquals(Quote.getCurrentDay(), text(activity, R.id.txt_date));
        // The progress view is hidden once the quote is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.progressView).getVisibility());

        // Started again that day, it shows the kept quote and date (a fetch could give only the no-connection text).
        unreachable(FIRST_PAGE, SECOND_PAGE);
        MainActivity again = startMain();
        waitFor(() -> text(again, R.id.txt_date).length() > 0);
        assertEquals(today[0] + " (" + today[1] + ")", text(again, R.id.txt_quote));
        assertEquals(Quote.getCurrentDay(), text(again, R.id.txt_date));
    }

    @Test
    public void quoteMenuLabelsShowTheTopicCountAgainstTheSavedTotalAndPage() throws Exception {
        // Minus one for the header row.
        int topics = Files.readAllLines(Paths.get("stubs/server/data/topics.tsv")).size() - 1;
        Context context = RuntimeEnvironment.getApplication();
        // A saved total three below the real count makes "3" new. Page 2 shows as "2/" + topics /
        // 20 with integer division, e.g. 45 topics gives "2/2".
        SharePreUtils.getInstance().saveTotalTopic(context, topics - 3);
        SharePreUtils.getInstance().saveCurrentPage(context, 2);
        MainActivity activity = startMain();
        activity.findViewById(R.id.txtDanhNgon).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView count = menu.findViewById(R.id.txt_count_topic);
        waitFor(() -> count.length() > 0);
        assertEquals(topics + "", count.getText().toString());
        assertEquals(topics + "", ((TextView) menu.findViewById(R.id.txt_count_random)).getText().toString());
        assertEquals("2/" + topics / 20, ((TextView) menu.findViewById(R.id.txt_count_page)).getText().toString());
        assertEquals("3", ((TextView) menu.findViewById(R.id.txt_count_new)).getText().toString());
    }

    @Test
    public void headerShowsTheStoredUsersNameAndPicture() throws Exception {
        DatabaseHelper.getInstance().saveUser(new User("4", "An", "Nguyễn", "an@example.com", "male"));
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutLogin).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnLoginFacebook).getVisibility());
        // The greeting puts the stored user's third constructor argument before the second.
        assertEquals("Xin chào Nguyễn An!", text(activity, R.id.tvName));
        ImageView avatar = activity.findViewById(R.id.imgAvatar);
        // Glide puts the downloaded picture in, cropped to the view (the layout's own picture is 96 px).
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == avatar.getWidth());
    }

    @Test
    public void headerShowsTheLoginButtonWithNoStoredUser() {
        MainActivity activity = startMain();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layoutLogin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLoginFacebook).getVisibility());
    }

    @Test
    public void copyIconCopiesTheQuote() throws Exception {
        String[] today = todaysQuote();
        MainActivity activity = startMain();
        waitFor(() -> text(activity, R.id.txt_date).length() > 0);
        activity.findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(today[0] + " (" + today[1] + ")", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.str_copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quoteAreaOpensTheQuoteList() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.layout_quote).performClick();
        assertEquals(QuoteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeOpensTheFanPage() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.txtLike).performClick();
        Intent like = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals(Uri.parse(Constant.FANPAGE_URL), like.getData());
    }

    @Test
    public void logoutAsksToConfirmThenClearsTheUserElseSaysNoOneIsLoggedIn() {
        DatabaseHelper.getInstance().saveUser(new User("4", "An", "Nguyễn", "an@example.com", "male"));
        MainActivity activity = startMain();
        View logout = activity.findViewById(R.id.txtLogout);

        logout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.str_confirm_logout_facebook), ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        confirm.findViewById(R.id.btnCancel).performClick();
        // Cancel leaves the stored user in place.
        assertEquals("4", DatabaseHelper.getUserFromLocal().id);

        logout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        // OK deletes the user and brings back the login button.
        assertNull(DatabaseHelper.getUserFromLocal());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLoginFacebook).getVisibility());

        logout.performClick();
        Dialog notLoggedIn = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.str_facebook_not_login_msg), ((TextView) notLoggedIn.findViewById(R.id.txt_msg)).getText().toString());
        // With no one logged in, a message dialog with its cancel button hidden is shown instead.
        assertEquals(View.GONE, notLoggedIn.findViewById(R.id.btnCancel).getVisibility());
    }

    @Test
    public void refusedStoragePermissionPromptsWhoseOkAsksAgainAndCancelCloses() {
        MainActivity activity = startMain();
        ShadowActivity shadow = shadowOf(activity);
        // MainActivity asks for permissions on start with request code 1.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        int[] refused = new int[request.requestedPermissions.length];
        // Every requested permission is answered as denied.
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);

        activity.onRequestPermissionsResult(1, request.requestedPermissions, refused);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.str_request_permission_msg), ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        prompt.findViewById(R.id.btnOK).performClick();
        // OK makes a new request and dismisses the prompt.
        assertNotSame(request, shadow.getLastRequestedPermission());
        assertFalse(prompt.isShowing());

        activity.onRequestPermissionsResult(1, request.requestedPermissions, refused);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        // Cancel on the second prompt finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
