/*
 * Robolectric tests for the parts of the app the system starts: the repeating topic alarm, the
 * scheduled notification and wallpaper jobs, the daily quote card drawn over other apps, the alarm
 * broadcast, push messages with token delivery, and saving the music position when the app is
 * left. Each test first sets preferences through SharePreUtils or inserts rows into
 * Application.database. It then starts the component the way the platform or the job library
 * would, and waits with waitFor for the asynchronous result. Expected text is read from the
 * tab-separated files under stubs/server/data, so assertions follow those files instead of literal
 * strings.
 */
package com.pelneto.sample;

import static com.pelneto.sample.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManagerImpl;
import android.widget.ImageView;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.v14.PlatformAlarmServiceExact;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;
import com.google.firebase.messaging.RemoteMessage;
import com.pelneto.sample.alarm.AlarmUtils;
import com.pelneto.sample.alarm.MyAlarmReceiver;
import com.pelneto.sample.alert.AlarmAlertBroadcastReciever;
import com.pelneto.sample.evernote.MyDailyJob;
import com.pelneto.sample.evernote.OverlayService;
import com.pelneto.sample.evernote.ShowNotificationJob;
import com.pelneto.sample.firebase.MyFirebaseMessagingService;
import com.pelneto.sample.gallery.activities.DetailActivity;
import com.pelneto.sample.gallery.fresco.MainActivityFresco;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.model.Alarm;
import com.pelneto.sample.model.Quote;
import com.pelneto.sample.notifi.NotifiActivity;
import com.pelneto.sample.utils.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** Issue 8: the parts the system starts (alarms, jobs, the quote card, broadcasts, push messages, leaving the app). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Shared app instance: services, activities and preferences in every test go through it.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Preference singleton the app reads its settings from; tests write indexes and flags here
     * before starting a component and read them back after.
     */
    private final SharePreUtils pre = SharePreUtils.getInstance();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** A field of the stand-in's data file: row (0 = first record), column by header name. */
    private static String data(String file, int row, String column) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/data/" + file), StandardCharsets.UTF_8);
        List<String> header = Arrays.asList(lines.get(0).split("\t"));
        // The -1 limit keeps trailing empty fields, so a blank last column still yields an array
        // long enough for the header index.
        return lines.get(row + 1).split("\t", -1)[header.indexOf(column)];
    }

    /** Topic rows as the picture viewer leaves them (favourite or not). */
    private static void topic(String name, boolean favourite) {
        // Writes straight into the topic table, bypassing the viewer, with favourite stored as 1
        // or 0.
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("favourite", favourite ? 1 : 0);
        Application.database.insert("topic", null, values);
    }

    /** The "name" extra of the viewer intent a notification opens. */
    private static String viewerName(Notification notification) {
        // The saved intent is what the notification's PendingIntent would launch. Checking its
        // target first makes a wrong screen fail here, not as a missing extra.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotifiActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("name");
    }

    /** Runs a scheduled job as android-job's own service does when its alarm or the job scheduler fires. */
    private void runJob(int jobId) {
        // Feeds the job id to the library's own service entry point, so the job runs without
        // waiting for real alarm time.
        Robolectric.buildService(PlatformAlarmServiceExact.class,
                PlatformAlarmServiceExact.createIntent(app, jobId, null)).create().startCommand(0, 1);
    }

    // 1. MyAlarmReceiver

    @Test
    public void alarmShowsTheIndexedTopicFromTheServiceAndOpensTheViewer() throws Exception {
        // Index 5 picks record 5 of topics.tsv, so the notification must show that record's image.
        pre.saveIndexNotification(app, 5);
        AlarmUtils.create(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Defaults: 0 h 30 min, "show all" on, in order (getTopicWithIndex).
        assertEquals(30 * 60 * 1000, shadowOf(alarms).peekNextScheduledAlarm().interval);
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());

        // This path posts under id -1. The post arrives asynchronously, hence the wait.
        waitFor(() -> shadowOf(notifications).getNotification(-1) != null);
        Notification notification = shadowOf(notifications).getNotification(-1);
        assertEquals(data("topics.tsv", 5, "image"), viewerName(notification));
        assertEquals(app.getString(R.string.str_update_to_view),
                notification.extras.getString(Notification.EXTRA_TEXT));
        // A non-null bigContentView shows the expanded custom layout was attached.
        assertNotNull(notification.bigContentView);
        // In order: the next alarm asks for the next topic.
        assertEquals(6, pre.getIndexNotification(app));

        // Sending the content intent records the launch. The viewer is then built from that same
        // intent and must load a drawable into R.id.image.
        notification.contentIntent.send();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(data("topics.tsv", 5, "image"), viewer.getStringExtra("name"));
        NotifiActivity activity = Robolectric.buildActivity(NotifiActivity.class, viewer).setup().get();
        ImageView image = activity.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void alarmWithoutShowAllWalksTheFavouritesInOrderAndIgnoresOtherActions() throws Exception {
        // With show-all off only favourites count: anh-001 and anh-003, since anh-002 is not a
        // favourite. Index 1 picks anh-003.
        pre.saveShowAll(app, false);
        topic("anh-001", true);
        topic("anh-002", false);
        topic("anh-003", true);
        pre.saveIndexNotification(app, 1);
        MyAlarmReceiver receiver = new MyAlarmReceiver();

        // An intent with any other action must post nothing; the size check below proves only one
        // notification exists.
        receiver.onReceive(app, new Intent("OTHER_ACTION"));
        receiver.onReceive(app, new Intent("ACTION_ALARM_NOTIFICATION"));
        waitFor(() -> shadowOf(notifications).getNotification(-1) != null);
        assertEquals("anh-003", viewerName(shadowOf(notifications).getNotification(-1)));
        assertEquals(1, shadowOf(notifications).size());
        // The index advances to 2, which is past both favourites.
        assertEquals(2, pre.getIndexNotification(app));

        // Past the end: the first favourite, and the next alarm goes on with the second.
        notifications.cancelAll();
        receiver.onReceive(app, new Intent("ACTION_ALARM_NOTIFICATION"));
        waitFor(() -> shadowOf(notifications).getNotification(-1) != null);
        assertEquals("anh-001", viewerName(shadowOf(notifications).getNotification(-1)));
        // Index 2 wrapped to favourite 0 (anh-001), so the stored index is now 1.
        assertEquals(1, pre.getIndexNotification(app));
    }

    // 2. ShowNotificationJob

    @Test
    public void notificationJobPostsTheIndexedTopicFromTheService() throws Exception {
        // Hour setting 4 is expected to give a 360-minute period: 360 * 60 * 1000 = 21,600,000 ms.
        pre.saveNumberHourInfo(app, 4);
        pre.saveIndexNotification(app, 7);
        ShowNotificationJob.schedulePeriodic(app);
        // schedulePeriodic must store its job id in preferences, since that is where it is read
        // back.
        int jobId = pre.getIdNotification(app);
        assertEquals(360 * 60 * 1000L, JobManager.instance().getJobRequest(jobId).getIntervalMs());

        runJob(jobId);
        // Unlike the alarm's -1, this path posts under the topic's own id from the data file.
        int topicId = Integer.parseInt(data("topics.tsv", 7, "id"));
        waitFor(() -> shadowOf(notifications).getNotification(topicId) != null);
        Notification notification = shadowOf(notifications).getNotification(topicId);
        assertEquals(data("topics.tsv", 7, "image"), viewerName(notification));
        assertEquals(app.getString(R.string.str_click_to_view), notification.extras.getString(Notification.EXTRA_TEXT));
        // In order: the next run asks for the next topic.
        assertEquals(8, pre.getIndexNotification(app));
    }

    @Test
    public void notificationJobOpensTheViewerWhenTheAppIsInTheBackgroundAndThatTypeIsChosen() throws Exception {
        pre.saveShowAll(app, false);
        // Notification type true with the app in the background means the job opens NotifiActivity
        // directly instead of posting.
        pre.setTypeNotification(app, true);
        pre.saveNumberHourInfo(app, 4);
        topic("anh-004", true);
        ShowNotificationJob.schedulePeriodic(app);

        runJob(pre.getIdNotification(app));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifiActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("anh-004", viewer.getStringExtra("name"));
        // NEW_TASK is required because the start comes from a non-activity context.
        assertTrue((viewer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // No notification is posted when the viewer is opened directly.
        assertEquals(0, shadowOf(notifications).size());
        // The single favourite anh-004 was shown and the index moved on to 1.
        assertEquals(1, pre.getIndexNotification(app));
    }

    @Test
    public void backgroundJobSetsTheTopicPictureAsWallpaper() throws Exception {
        pre.saveBackgroundShowAll(app, true);
        // Setting 3 is expected to give 480 minutes: 480 * 60 * 1000 = 28,800,000 ms.
        pre.saveNumberInfoBackGround(app, 3);
        ShowNotificationJob.schedulePeriodicBackground(app);
        int jobId = pre.getIdSetBackground(app);
        assertEquals(480 * 60 * 1000L, JobManager.instance().getJobRequest(jobId).getIntervalMs());

        runJob(jobId);
        // The test waits until the static bitmap field of ShadowWallpaperManager is set. The
        // zero-size check then shows this job sets the wallpaper and posts nothing.
        waitFor(() -> ShadowWallpaperManager.bitmap != null);
        assertEquals(0, shadowOf(notifications).size());
    }

    // 3. MyDailyJob and OverlayService

    @Test
    public void dailyJobShowsTodaysQuoteCardWhichPlaysTheToneAndCloses() throws Exception {
        // Overlay permission is granted, so the job may start OverlayService.
        ShadowSettings.setCanDrawOverlays(true);
        MyDailyJob.schedule(7, 30);
        // The request is found by its tag; exactly one is expected after schedule.
        int jobId = JobManager.instance().getAllJobRequestsForTag(MyDailyJob.TAG).iterator().next().getJobId();
        runJob(jobId);
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(OverlayService.class.getName(), start.getComponent().getClassName());
        // SUCCESS: the job is planned again for the next day.
        waitFor(() -> JobManager.instance().getAllJobRequestsForTag(MyDailyJob.TAG).size() == 1
                && JobManager.instance().getJobRequest(jobId) == null);

        // The service is created from the recorded start intent. The card is attached through the
        // service's window manager and read back with cards.
        ServiceController<OverlayService> controller = Robolectric.buildService(OverlayService.class, start).create();
        WindowManagerImpl windows = (WindowManagerImpl) controller.get().getSystemService(Context.WINDOW_SERVICE);
        View card = cards(windows).get(0);
        // Text is read only after layout_main becomes visible, which happens once the quote is
        // loaded.
        waitFor(() -> card.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE);

        // Today's record is the day of the year modulo the record count, which is the line count
        // minus the header. Example: day 100 with 31 records picks 100 % 31 = 7.
        int day = LocalDate.now().getDayOfYear()
                % (Files.readAllLines(Paths.get("stubs/server/data/quotes.tsv")).size() - 1);
        String quote = data("quotes.tsv", day, "text") + " (" + data("quotes.tsv", day, "author") + ")";
        assertEquals(quote, ((TextView) card.findViewById(R.id.txt_quote)).getText().toString());
        assertEquals(Quote.getCurrentDay(), ((TextView) card.findViewById(R.id.txt_date)).getText().toString());
        // The author is appended to the quote text in parentheses, so its own field stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.txt_author).getVisibility());
        // The shown quote must also be stored once under today's date.
        Cursor saved = Application.database.rawQuery("select text from Quote where date = ?",
                new String[]{Quote.getCurrentDay()});
        assertEquals(1, saved.getCount());
        saved.moveToFirst();
        assertEquals(quote, saved.getString(0));
        saved.close();
        // No tone chosen yet: the default one plays.
        MediaPlayer tone = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        assertTrue(tone.isPlaying());
        // The tone must come from this default media URI when no tone is set.
        assertEquals(DataSource.toDataSource("content://media/internal/audio/media/10"), shadowOf(tone).getDataSource());

        // Closing must stop the service; destroying it must remove the card and stop the tone.
        card.findViewById(R.id.img_close).performClick();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertTrue(cards(windows).isEmpty());
        assertFalse(tone.isPlaying());
    }

    @Test
    public void dailyJobWithoutOverlayPermissionOpensThePermissionScreenAndStops() throws Exception {
        // Without overlay permission the job opens the system permission screen for this package.
        ShadowSettings.setCanDrawOverlays(false);
        MyDailyJob.schedule(7, 30);
        runJob(JobManager.instance().getAllJobRequestsForTag(MyDailyJob.TAG).iterator().next().getJobId());

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // No OverlayService start is recorded.
        assertNull(shadowOf(app).getNextStartedService());
        // CANCEL: no run is planned for the next day.
        waitFor(() -> JobManager.instance().getAllJobRequestsForTag(MyDailyJob.TAG).isEmpty());
    }

    @Test
    public void quoteCardKeepsOneQuoteADayAndItsDetailButtonOpensMainActivity() throws Exception {
        // The first service stores today's quote. The second must reuse it, so the row count stays
        // 1.
        Robolectric.buildService(OverlayService.class).create();
        waitFor(() -> count("select * from Quote where date = ?", Quote.getCurrentDay()) == 1);

        ServiceController<OverlayService> second = Robolectric.buildService(OverlayService.class).create();
        WindowManagerImpl windows = (WindowManagerImpl) second.get().getSystemService(Context.WINDOW_SERVICE);
        // The last attached view belongs to the second service; the first service's card may still
        // be in the list.
        View card = cards(windows).get(cards(windows).size() - 1);
        waitFor(() -> card.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE);
        assertEquals(1, count("select * from Quote where date = ?", Quote.getCurrentDay()));

        // The detail button stops the service and opens MainActivity in a new task.
        card.findViewById(R.id.img_detail).performClick();
        assertTrue(shadowOf(second.get()).isStoppedBySelf());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The views the service put on the screen through its window manager. */
    private static List<View> cards(WindowManagerImpl windows) {
        // ShadowWindowManagerImpl records the views added through addView and drops them on
        // removal.
        return Shadow.<ShadowWindowManagerImpl>extract(windows).getViews();
    }

    private static int count(String sql, String arg) {
        // The cursor is closed here so each count query leaves nothing open.
        Cursor cursor = Application.database.rawQuery(sql, new String[]{arg});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // 4. AlarmAlertBroadcastReciever

    @Test
    public void alarmAlertHoldsTheWakeLockAndPostsAFavouritePicture() throws Exception {
        // Two favourites; the first, anh-010, is expected on the first alarm.
        topic("anh-010", true);
        topic("anh-011", true);
        Alarm alarm = new Alarm();
        alarm.setId(42);
        // schedule sets an RTC_WAKEUP alarm. Replaying the intent saved in its PendingIntent into
        // the receiver simulates the alarm firing without waiting.
        alarm.schedule(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = shadowOf(alarms).peekNextScheduledAlarm().operation;
        assertEquals(AlarmManager.RTC_WAKEUP, shadowOf(alarms).peekNextScheduledAlarm().type);

        new AlarmAlertBroadcastReciever().onReceive(app, shadowOf(operation).getSavedIntent());
        // The receiver must hold a wake lock while it posts under the alarm's id, 42.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        Notification notification = shadowOf(notifications).getNotification(42);
        assertEquals("anh-010", viewerName(notification));
        // The index moves from 0 to 1 after the first favourite is shown.
        assertEquals(1, pre.getNotificationIndex(app));

        // AlarmServiceBroadcastReciever gets the broadcast and lets the device sleep again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wakeLock.isHeld());
    }

    // 5. Push messages

    @Test
    public void pushMessagesPostAPictureOrALessonNotification() throws Exception {
        // Message type 0 is a picture posted under id -1. Type 1 below is a lesson posted under
        // its own id.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("news@fcm.googleapis.com")
                .addData("type", "0").addData("image", data("topics.tsv", 2, "image")).build());
        assertEquals(data("topics.tsv", 2, "image"), viewerName(shadowOf(notifications).getNotification(-1)));

        service.onMessageReceived(new RemoteMessage.Builder("news@fcm.googleapis.com")
                .addData("type", "1").addData("id", data("lessons.tsv", 0, "id"))
                .addData("name", data("lessons.tsv", 0, "name")).addData("author", data("lessons.tsv", 0, "author"))
                .addData("content", data("lessons.tsv", 0, "content")).addData("img", data("lessons.tsv", 0, "img"))
                .build());
        Notification lesson = shadowOf(notifications).getNotification(Integer.parseInt(data("lessons.tsv", 0, "id")));
        // The lesson title is the name in upper case, and the text is the author.
        assertEquals(data("lessons.tsv", 0, "name").toUpperCase(), lesson.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(data("lessons.tsv", 0, "author"), lesson.extras.getString(Notification.EXTRA_TEXT));
        Intent detail = shadowOf(lesson.contentIntent).getSavedIntent();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The lesson fields reach DetailActivity inside a Parcelable Topic.
        Topic topic = detail.getParcelableExtra("topic");
        assertEquals(data("lessons.tsv", 0, "content"), topic.content);
        assertEquals(data("lessons.tsv", 0, "img"), topic.img);
    }

    @Test
    public void newTokenDeliveredAsFirebaseDoesIsSentToTheService() throws Exception {
        // nanoTime makes the token unique, so the log match below cannot come from another value.
        String token = "token-" + System.nanoTime();
        // What firebase-iid broadcasts when it gets a new token.
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token);
        // The receiver unwraps wrapped_intent and starts the messaging service, as the library
        // does on a device.
        app.sendBroadcast(new Intent(app, FirebaseInstanceIdReceiver.class)
                .setAction("com.google.firebase.MESSAGING_EVENT").putExtra("wrapped_intent", newToken));
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MyFirebaseMessagingService.class.getName(), start.getComponent().getClassName());

        // Running the start command delivers the new token; the send result is checked through the
        // log tag.
        Robolectric.buildService(MyFirebaseMessagingService.class, start).create().startCommand(0, 1);
        // The stand-in keeps the token and answers true.
        waitFor(() -> ShadowLog.getLogsForTag("MyFirebaseIIDService").stream()
                .anyMatch(log -> log.msg.equals("sendRegistrationToServer : true")));
    }

    // 6. Leaving the app

    @Test
    public void leavingTheAppPausesTheMusicAndTheNextStartResumesThereStillPaused() throws Exception {
        ActivityController<MainActivityFresco> screen = Robolectric.buildActivity(MainActivityFresco.class).setup();
        // A non-empty quote marks the screen as set up.
        waitFor(() -> ((TextView) screen.get().findViewById(R.id.tv_quote)).length() > 0);
        // The app pauses the music at launch and on every resume; play it here to give it a position.
        MediaPlayer music = Application.mediaPlayer;
        music.start();
        // Idling the looper 1200 ms moves the shadow player's position by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(1200, music.getCurrentPosition());

        // Pause then stop models leaving the app: the music pauses and its position, 1200, is
        // saved.
        screen.pause().stop();
        assertFalse(music.isPlaying());
        assertEquals(1200, pre.getCurrentPosition(app));

        // Calling onCreate again models the next start, which creates a new player.
        app.onCreate();
        assertTrue(Application.mediaPlayer != music);
        // The seek the start asked for ends as on a device (Robolectric's player drops it on the pause).
        shadowOf(Application.mediaPlayer).invokeSeekCompleteListener();
        // The player is back at the saved 1200 and stays paused.
        assertEquals(1200, Application.mediaPlayer.getCurrentPosition());
        assertFalse(Application.mediaPlayer.isPlaying());
        // Destroying the screen releases the activity built for this test.
        screen.destroy();
    }
}
