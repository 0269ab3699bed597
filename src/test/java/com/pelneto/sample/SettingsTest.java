/*
 * Robolectric tests that drive the settings dialog, opened from the launcher activity, and check
 * what each control leaves behind: stored preferences, view visibility, scheduled alarms and jobs,
 * started intents and downloaded files. Each action goes through click, which idles the main
 * looper so posted work runs before the next assertion. Sheets and confirmations that a control
 * opens are reached through latest(), so each must be read right after the click that showed it.
 * Results of started activities are handed back with receiveResult to the same activity that
 * started them. Tones serves ring tone rows under the media authority so the picker has a list to
 * show.
 */
package com.pelneto.sample;

import static com.pelneto.sample.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.pelneto.sample.alarm.MyAlarmReceiver;
import com.pelneto.sample.dialog.SettingDialog;
import com.pelneto.sample.evernote.MyDailyJob;
import com.pelneto.sample.gallery.activities.RingToneActivity;
import com.pelneto.sample.gallery.fresco.MainActivityFresco;
import com.pelneto.sample.utils.SharePreUtils;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Issue 7: the settings dialog, the ringtone picker, downloading all pictures and removing ads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Application context used for preferences, system services and the package manager; it is the
     * same context the app under test writes to.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shared preference accessor; the assertions read the values that the dialog's handlers have
     * just written.
     */
    private final SharePreUtils prefs = SharePreUtils.getInstance();
    /**
     * Launcher activity built lazily by openSettings; JUnit makes a new instance for each test, so
     * every test starts without one.
     */
    private MainActivityFresco activity;

    /** Starts the launcher as the app does and taps its settings icon. */
    private SettingDialog openSettings() {
        // Reuse the activity so that reopening the dialog within one test keeps the activity whose
        // results are awaited.
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivityFresco.class).setup().get();
        }
        activity.findViewById(R.id.img_setting).performClick();
        // Idle so the click's posted work, including showing the dialog, finishes before the
        // latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // The most recently shown dialog is the settings dialog only because nothing else was
        // shown after the click.
        return (SettingDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns whichever dialog was shown last, which is how a sheet opened by a switch or button
     * is reached.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the text of a TextView, or of a subclass such as a button or radio button, inside the
     * given dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        // Clicks, then idles the main looper so handlers posted by the click (new dialogs, view
        // updates) have run when the caller asserts.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int receiverState() {
        // Enabled state of the alarm receiver component, which the notification switch turns on
        // and off.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, MyAlarmReceiver.class));
    }

    private static JobRequest dailyJob() {
        Set<JobRequest> jobs = JobManager.instance().getAllJobRequestsForTag(MyDailyJob.TAG);
        // Exactly one request with the daily job tag must exist, so a duplicate scheduling makes
        // the test fail here.
        assertEquals(1, jobs.size());
        return jobs.iterator().next();
    }

    @Test
    public void notificationSwitchAsksTheIntervalAndRunsTheRepeatingAlarm() {
        SettingDialog settings = openSettings();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ToggleButton toggle = settings.findViewById(R.id.tb_show_notifcation);
        // The notification switch starts checked for a new user.
        assertTrue(toggle.isChecked());

        // Turning the switch off needs no sheet: it stores false, hides the interval row and
        // disables the receiver at once.
        click(settings, R.id.tb_show_notifcation);
        assertFalse(prefs.isShowNotification(app));
        assertEquals(View.GONE, settings.findViewById(R.id.layout_notification).getVisibility());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState());

        // Turning it back on does not act directly; it opens the interval sheet, and the setting
        // is applied only on OK.
        click(settings, R.id.tb_show_notifcation);
        Dialog sheet = latest();
        ((NumberPicker) sheet.findViewById(R.id.number_picker_hour)).setValue(1);
        ((NumberPicker) sheet.findViewById(R.id.number_picker_minute)).setValue(30);
        // With 1 hour and 30 minutes chosen, the button shows "01 : 30" and the alarm repeats
        // every 1 * 60 + 30 = 90 minutes.
        click(sheet, R.id.btnOK);
        assertTrue(prefs.isShowNotification(app));
        assertEquals(1, prefs.getNumberHourInfo(app));
        assertEquals(30, prefs.getNumberMinuteInfo(app));
        assertEquals("01 : 30", text(settings, R.id.btn_count_info));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_notification).getVisibility());
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The repeating alarm is expected to use elapsed real time rather than wall-clock time.
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(TimeUnit.MINUTES.toMillis(90), alarm.getIntervalMs());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, receiverState());

        // A third click turns the switch off again, and that must remove the alarm it scheduled.
        click(settings, R.id.tb_show_notifcation);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void plainSwitchesStoreTheirValuesVibrateAndSubscribe() {
        SettingDialog settings = openSettings();
        // Turning vibrate on also gives a one-second vibration, read here from the vibrator's
        // shadow.
        click(settings, R.id.tb_vibrate);
        assertTrue(prefs.isVibrate(app));
        assertEquals(1000, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The show-all switch is expected to store false after one click, and the switches below
        // it store true after one click.
        click(settings, R.id.tb_show_all);
        assertFalse(prefs.getShowAll(app));
        click(settings, R.id.tb_random);
        assertTrue(prefs.isShowWordRandom(app));
        click(settings, R.id.tb_type_show);
        assertTrue(prefs.getTypeNotification(app));
        click(settings, R.id.tb_show_all_backgroud);
        assertTrue(prefs.getBackgroundShowAll(app));
        click(settings, R.id.tb_random_backgroud);
        assertTrue(prefs.getBackgroundRandom(app));

        // Server notifications: the choice is kept (the topic operation goes to FirebaseMessaging).
        click(settings, R.id.tb_notification_server);
        assertFalse(prefs.isSubscribe(app));
        click(settings, R.id.tb_notification_server);
        assertTrue(prefs.isSubscribe(app));
    }

    @Test
    public void soundSwitchAsksWhichMusicAndKeepsIt() {
        // A music id kept from an older build names none of the choices: the first is offered.
        prefs.saveIdMusic(app, 0x7f0bffff);
        SettingDialog settings = openSettings();
        // Sound starts checked, so the first click turns it off without a sheet.
        assertTrue(((ToggleButton) settings.findViewById(R.id.tb_sound)).isChecked());
        click(settings, R.id.tb_sound);
        assertFalse(prefs.getSound(app));
        assertEquals(View.GONE, settings.findViewById(R.id.layout_music).getVisibility());

        click(settings, R.id.tb_sound);
        // The second click opens the music sheet, where the first radio button is checked because
        // the stored id matches none of them.
        Dialog sheet = latest();
        assertTrue(((RadioButton) sheet.findViewById(R.id.rb_music_1)).isChecked());
        click(sheet, R.id.rb_music_3);
        // The label is read after the click so the expected name is the one the sheet shows for
        // the third choice.
        String name = text(sheet, R.id.rb_music_3);
        click(sheet, R.id.btnOK);
        assertTrue(prefs.getSound(app));
        assertEquals(R.id.rb_music_3, prefs.getIdMusic(app));
        assertEquals(name, prefs.getNameMusic(app));
        assertEquals(name, text(settings, R.id.btn_music));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_music).getVisibility());
        // The new music plays from the next start: the app offers to close.
        assertEquals(activity.getString(R.string.str_close_app), text(latest(), R.id.txt_msg));
    }

    @Test
    public void backgroundSwitchSchedulesThePeriodicJobAndOffCancelsIt() {
        SettingDialog settings = openSettings();
        // The background switch starts off, so one click opens the hour sheet.
        click(settings, R.id.tb_background);
        Dialog sheet = latest();
        ((NumberPicker) sheet.findViewById(R.id.number_picker_hour)).setValue(4);
        // The picker value 4 is stored and shown as-is, and the job is expected to repeat every
        // six hours.
        click(sheet, R.id.btnOK);
        assertTrue(prefs.getSetBackground(app));
        assertEquals(4, prefs.getNumberInfoBackground(app));
        assertEquals("4", text(settings, R.id.btn_count_background));
        // The scheduled job's id is kept in preferences so that later actions can find or cancel
        // it.
        int id = prefs.getIdSetBackground(app);
        JobRequest job = JobManager.instance().getJobRequest(id);
        assertEquals("show_notification_job_background_tag", job.getTag());
        assertEquals(TimeUnit.HOURS.toMillis(6), job.getIntervalMs());

        // Opening the dialog again restores the switches without acting on them.
        click(settings, R.id.tvClose);
        // The dialog is opened again on the same activity; the job id must not change, which shows
        // the switch was restored without scheduling again.
        settings = openSettings();
        assertTrue(((ToggleButton) settings.findViewById(R.id.tb_background)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_set_background).getVisibility());
        assertEquals(id, prefs.getIdSetBackground(app));

        // Turning the switch off removes the job under the stored id, so the lookup returns null.
        click(settings, R.id.tb_background);
        assertFalse(prefs.getSetBackground(app));
        assertNull(JobManager.instance().getJobRequest(id));
    }

    @Test
    public void quoteSwitchAsksForTheOverlayPermissionThenSchedulesTheDailyJob() {
        SettingDialog settings = openSettings();
        ToggleButton quote = settings.findViewById(R.id.tb_notification_quote);
        // The daily quote switch starts off for a new user.
        assertFalse(quote.isChecked());
        // Turning it on first asks for the overlay permission in a message dialog.
        click(settings, R.id.tb_notification_quote);
        Dialog ask = latest();
        assertEquals(activity.getString(R.string.str_request_permission_draw), text(ask, R.id.txt_msg));
        click(ask, R.id.btnOK);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request code is what the activity's result handler must see to route the answer back
        // to the dialog.
        assertEquals(3344, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());

        // Granting the permission before the result arrives lets the handler's check pass.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quote.isChecked());
        assertTrue(prefs.isNotificationQuote(app));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_notification_quote).getVisibility());
        // A new user's stored time is "6:0".
        assertEquals(TimeUnit.HOURS.toMillis(6), dailyJob().getExtras().getLong("EXTRA_START_MS", -1));

        // Turning the switch off removes every job with the daily tag.
        click(settings, R.id.tb_notification_quote);
        assertFalse(prefs.isNotificationQuote(app));
        assertTrue(JobManager.instance().getAllJobRequestsForTag(MyDailyJob.TAG).isEmpty());
    }

    @Test
    public void theOtherHomeScreenTakesThePermissionAndRingtoneResultsToo() {
        // The second home activity opens the same settings dialog, so it must also forward
        // activity results to it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.txtSetting).performClick();
        SettingDialog settings = (SettingDialog) latest();
        click(settings, R.id.tb_notification_quote);
        // OK in the permission message starts the overlay settings request from this activity.
        click(latest(), R.id.btnOK);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(3344, request.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        // No idle follows here, so the switch and job are expected to update while the result is
        // delivered.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(((ToggleButton) settings.findViewById(R.id.tb_notification_quote)).isChecked());
        assertEquals(TimeUnit.HOURS.toMillis(6), dailyJob().getExtras().getLong("EXTRA_START_MS", -1));

        // The ringtone button starts the picker for a result with its own request code.
        click(settings, R.id.btn_ringtone);
        request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(5334, request.requestCode);
        // The picker itself is not run, so the tone name it would store is written first; the
        // result handler then shows it on the button.
        prefs.saveNameSound(app, "Bell");
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("Bell", text(settings, R.id.btn_ringtone));
    }

    @Test
    public void refusedOverlayPermissionTurnsTheQuoteSwitchOff() {
        SettingDialog settings = openSettings();
        click(settings, R.id.tb_notification_quote);
        click(latest(), R.id.btnOK);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((ToggleButton) settings.findViewById(R.id.tb_notification_quote)).isChecked());
        assertFalse(prefs.isNotificationQuote(app));
        assertEquals(View.GONE, settings.findViewById(R.id.layout_notification_quote).getVisibility());
        assertTrue(JobManager.instance().getAllJobRequestsForTag(MyDailyJob.TAG).isEmpty());
    }

    @Test
    public void cancelInTheAskingSheetsTurnsTheSwitchBackOff() {
        SettingDialog settings = openSettings();
        click(settings, R.id.tb_show_notifcation);
        click(settings, R.id.tb_show_notifcation);
        click(latest(), R.id.btnCancel);
        assertFalse(((ToggleButton) settings.findViewById(R.id.tb_show_notifcation)).isChecked());
        assertFalse(prefs.isShowNotification(app));

        click(settings, R.id.tb_background);
        click(latest(), R.id.btnCancel);
        assertFalse(((ToggleButton) settings.findViewById(R.id.tb_background)).isChecked());
        assertFalse(prefs.getSetBackground(app));

        click(settings, R.id.tb_sound);
        click(settings, R.id.tb_sound);
        click(latest(), R.id.btnCancel);
        assertFalse(((ToggleButton) settings.findViewById(R.id.tb_sound)).isChecked());
        assertFalse(prefs.getSound(app));
    }

    @Test
    public void cancelInASheetOpenedFromItsButtonLeavesTheSettingAsItWas() {
        SettingDialog settings = openSettings();
        click(settings, R.id.btn_count_info);
        click(latest(), R.id.btnCancel);
        assertTrue(((ToggleButton) settings.findViewById(R.id.tb_show_notifcation)).isChecked());
        assertTrue(prefs.isShowNotification(app));

        click(settings, R.id.btn_music);
        click(latest(), R.id.btnCancel);
        assertTrue(((ToggleButton) settings.findViewById(R.id.tb_sound)).isChecked());
        assertTrue(prefs.getSound(app));

        click(settings, R.id.tb_background);
        click(latest(), R.id.btnOK);
        int job = prefs.getIdSetBackground(app);
        click(settings, R.id.btn_count_background);
        click(latest(), R.id.btnCancel);
        assertTrue(prefs.getSetBackground(app));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_set_background).getVisibility());
        assertEquals(job, JobManager.instance().getJobRequest(job).getJobId());
    }

    @Test
    public void timeAndSizeButtonsStoreTheirValuesAndTheVersionShows() {
        SettingDialog settings = openSettings();
        assertEquals(String.format(activity.getString(R.string.str_version), "11"), text(settings, R.id.txt_version));

        // The time shows once the daily quote is on, and a new time moves its job.
        ShadowSettings.setCanDrawOverlays(true);
        click(settings, R.id.tb_notification_quote);
        click(settings, R.id.btn_time_ring_tone);
        TimePickerDialog time = (TimePickerDialog) latest();
        time.updateTime(7, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", prefs.getTimeRingTone(app));
        assertEquals("07:05", text(settings, R.id.btn_time_ring_tone));
        assertEquals(TimeUnit.MINUTES.toMillis(7 * 60 + 5), dailyJob().getExtras().getLong("EXTRA_START_MS", -1));

        click(settings, R.id.btn_font_size);
        Dialog sheet = latest();
        ((NumberPicker) sheet.findViewById(R.id.number_picker_hour)).setValue(24);
        click(sheet, R.id.btnOK);
        assertEquals(24, prefs.getSizeFont(app));
        assertEquals("24", text(settings, R.id.btn_font_size));
    }

    /** The device's ring tones, as the media provider lists them. */
    public static class Tones extends ContentProvider {
        /**
         * Each row holds an id and a name; the picker is expected to show the names in this order.
         */
        static final String[][] TONES = {{"21", "Aurora"}, {"22", "Bell"}, {"23", "Chime"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, and addRow fails unless
            // that projection has exactly four columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the internal audio location returns tones; any other path gets an empty cursor
            // with the same columns.
            if (uri.getPath().startsWith("/internal")) {
                for (String[] tone : TONES) {
                    // The name fills the second, third and fourth columns, the last in lower case.
                    cursor.addRow(new Object[] {tone[0], tone[1], tone[1], tone[1].toLowerCase()});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Nothing to set up; the rows are static.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Idles first so the list's adapter has bound its rows before the view is returned.
     */
    private static RecyclerView toneList(RingToneActivity picker) {
        shadowOf(Looper.getMainLooper()).idle();
        return picker.findViewById(R.id.rc_ring_tone);
    }

    private static int background(View row) {
        // Returns the drawable resource a row's background was created from, which tells the
        // marked row from the others.
        return shadowOf(row.findViewById(R.id.layoutItemRingTone).getBackground()).getCreatedFromResId();
    }

    @Test
    public void ringtonePickerListsTheTonesMarksTheStoredOneAndKeepsThePick() {
        // Registered under the media authority, so the picker's queries for the device's ring
        // tones reach Tones.
        Robolectric.setupContentProvider(Tones.class, "media");
        SettingDialog settings = openSettings();
        click(settings, R.id.btn_ringtone);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5334, request.requestCode);
        assertEquals(RingToneActivity.class.getName(), request.intent.getComponent().getClassName());

        // The picker is built from the exact intent the dialog started, as the system would start
        // it.
        RingToneActivity picker = Robolectric.buildActivity(RingToneActivity.class, request.intent).setup().get();
        RecyclerView list = toneList(picker);
        // Three tones give three rows, with names in the provider's order.
        assertEquals(Tones.TONES.length, list.getChildCount());
        for (int i = 0; i < Tones.TONES.length; i++) {
            assertEquals(Tones.TONES[i][1], ((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        // Picking row 1 stores "Bell", index 1 and the path built from that row's id 22, then
        // finishes with RESULT_OK.
        list.getChildAt(1).performClick();
        assertEquals("Bell", prefs.getNameSound(app));
        assertEquals(1, prefs.getIndexRingTone(app));
        assertEquals("/internal/audio/media/22", prefs.getUriSound(app));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        // The picker's result is delivered to the launcher with the request's own intent, and the
        // dialog then shows the picked name.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("Bell", text(settings, R.id.btn_ringtone));

        // A fresh picker reads the stored index, so row 1 gets the pressed border and row 0 does
        // not.
        list = toneList(Robolectric.buildActivity(RingToneActivity.class, request.intent).setup().get());
        assertEquals(R.drawable.border_item_detail_press_cateogory, background(list.getChildAt(1)));
        assertNotEquals(R.drawable.border_item_detail_press_cateogory, background(list.getChildAt(0)));
    }

    @Test
    public void shareRateReportOtherAppsAndFanPageOpenTheirIntents() {
        SettingDialog settings = openSettings();
        ShadowActivity shadow = shadowOf(activity);
        // Intents started while the launcher came up are dropped so that each
        // getNextStartedActivity below returns the one from its own click.
        shadow.clearNextStartedActivities();
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

        click(settings, R.id.btn_share);
        // Sharing goes through a chooser that wraps a send intent carrying the store link as text.
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT));

        click(settings, R.id.btn_rating);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        click(settings, R.id.btn_report);
        // The report mail is started for a result with code 200 and is also wrapped, so the
        // send-to intent is read from the extra.
        ShadowActivity.IntentForResult report = shadow.getNextStartedActivityForResult();
        assertEquals(200, report.requestCode);
        Intent mail = report.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail address is the scheme-specific part of the send-to data.
        assertEquals(app.getString(R.string.str_developer_email), mail.getData().getSchemeSpecificPart());
        assertEquals(app.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(settings, R.id.btn_other);
        assertEquals("https://play.google.com/store/apps/developer?id=" + Constant.YONG_CHENG,
                shadow.getNextStartedActivity().getDataString());

        click(settings, R.id.txt_like);
        Intent page = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Constant.FANPAGE_URL, page.getDataString());
    }

    private static List<String> topicImages() throws Exception {
        // The path is relative, so it resolves against the test's working directory.
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/data/topics.tsv"), StandardCharsets.UTF_8);
        // The image column is found by header name; for a header "id, name, image" it is index 2,
        // and if no header is named image the index is -1 and the split below throws.
        int column = Arrays.asList(lines.get(0).split("\t")).indexOf("image");
        // The header is skipped and blank lines are dropped; each remaining line must have at
        // least as many tab-separated fields as the image column needs.
        return lines.stream().skip(1).filter(line -> !line.isEmpty())
                .map(line -> line.split("\t")[column]).collect(Collectors.toList());
    }

    private static void clearPictureFolder() {
        // listFiles returns null when the folder does not exist, which is treated as an empty
        // folder.
        File[] old = new File(Constant.FOlDER_PATH).listFiles();
        // Only entries directly in the folder are deleted, so the later comparison sees just this
        // test's downloads.
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
    }

    @Test
    public void downloadAllSavesEveryPictureUnderItsOwnName() throws Exception {
        List<String> images = topicImages();
        // The folder is emptied first, so the file names counted afterwards come only from this
        // download.
        clearPictureFolder();
        SettingDialog settings = openSettings();
        click(settings, R.id.btn_download);
        Dialog confirm = latest();
        // A new user has seen no topics yet: 0 * 80 / 1024 MB.
        assertEquals(String.format(activity.getString(R.string.str_download_confirm), "0"), text(confirm, R.id.txt_msg));
        click(confirm, R.id.btnOK);
        Dialog progress = latest();
        // The download runs off the main thread, so the test polls until the progress sheet closes
        // on its own.
        waitFor(() -> !progress.isShowing());
        // With every picture done the count reads n/n and the circle reads 100.
        assertEquals(images.size() + "/" + images.size(), text(progress, R.id.txt_count));
        assertEquals(100, ((CircleProgress) progress.findViewById(R.id.circle_progress)).getProgress());
        // Compared as sets, so repeated image names in the list collapse to one file each.
        assertEquals(new TreeSet<>(images), new TreeSet<>(Arrays.asList(new File(Constant.FOlDER_PATH).list())));
        for (File file : new File(Constant.FOlDER_PATH).listFiles()) {
            // Each saved file must have content, not only a name.
            assertTrue(file.length() > 0);
        }
    }

    @Test
    public void cancellingTheDownloadClosesTheSheetAndOffersToClose() throws Exception {
        SettingDialog settings = openSettings();
        click(settings, R.id.btn_download);
        click(latest(), R.id.btnOK);
        Dialog progress = latest();
        // Cancel is clicked without idling, so the sheet must close and the close-app offer appear
        // synchronously.
        progress.findViewById(R.id.btnCancel).performClick();
        assertFalse(progress.isShowing());
        assertEquals(activity.getString(R.string.str_close_app), text(latest(), R.id.txt_msg));
        // Progress the task posted before the cancel still arrives (AsyncTask delivers it); none after.
        shadowOf(Looper.getMainLooper()).idle();
        // The count shown after the first idle is the baseline.
        String count = text(progress, R.id.txt_count);
        // The pause gives the background work time to post any further progress, which the second
        // idle would then apply.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // An unchanged count means nothing was published after the cancel.
        assertEquals(count, text(progress, R.id.txt_count));
    }

    @Test
    public void removeAdsRefusesEveryCodeTypedAndMailsTheDeviceId() {
        SettingDialog settings = openSettings();
        // The app's own start marks the code active, which hides the section.
        assertTrue(SharePreUtils.isActiveCode(app));
        assertEquals(View.GONE, settings.findViewById(R.id.layout_banner).getVisibility());
        // Closed so the next openSettings shows a new dialog that reads the changed flag.
        click(settings, R.id.tvClose);

        // With the flag cleared and a fixed device id stored, the reopened dialog shows the
        // section.
        SharePreUtils.setActiveCode(app, false);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_banner).getVisibility());
        click(settings, R.id.btn_banner_ad);
        Dialog banner = latest();
        ((EditText) banner.findViewById(R.id.et_code)).setText("123456");
        // The typed code is refused with a toast, the flag stays false and the sheet stays open.
        click(banner, R.id.tvContact);
        assertEquals("Mã kích hoạt không hợp lệ!", ShadowToast.getTextOfLatestToast());
        assertFalse(SharePreUtils.isActiveCode(app));
        assertTrue(banner.isShowing());

        // Sending mail closes the sheet and starts a chooser for a result with code 122.
        click(banner, R.id.tvSendEmail);
        assertFalse(banner.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(122, request.requestCode);
        Intent mail = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(" Bỏ Quảng Cáo - " + app.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body carries the device id written above.
        assertEquals(" ID ứng dụng: a1b2c3d4e5f60718", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
