/*
 * Shows a full-screen settings dialog that mirrors stored preferences into toggles and buttons and
 * writes the user's changes back through SharePreUtils. onCreate binds the views and restores each
 * toggle and label before events() attaches the change listeners, so restoring state fires no
 * listener. Turning on a switch that needs more input (notification time, background count, music)
 * opens a bottom sheet. Cancel on a sheet opened from a switch sets that switch back off, which
 * re-enters its listener to undo the change. Notification alarms go through AlarmUtils, and the
 * background and daily quote work is scheduled or cancelled through JobManager. The stored ring
 * tone time string also sets when the daily quote runs.
 */
package com.pelneto.sample.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evernote.android.job.JobManager;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.alarm.AlarmUtils;
import com.pelneto.sample.asyntask.ProgressDownloadTask;
import com.pelneto.sample.evernote.MyDailyJob;
import com.pelneto.sample.evernote.ShowNotificationJob;
import com.pelneto.sample.gallery.activities.RingToneActivity;
import com.pelneto.sample.gallery.adapters.AnimationAdapter;
import com.pelneto.sample.gallery.adapters.listeners.GridClickListener;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;
import com.shawnlin.numberpicker.NumberPicker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Acts as the click listener for its own buttons; onClick picks the action by view id, and most
 * actions open a bottom sheet built by one of the show methods.
 */
public class SettingDialog extends Dialog implements View.OnClickListener {

    private SettingDialogListener settingDialogListener;
    /**
     * Only the animation sheet uses this field; the other sheet methods declare locals with the
     * same name that hide it.
     */
    private BottomDialog pageDialog;
    /**
     * Held as a field so that both the download task's finish callback and its Cancel button can
     * dismiss the same sheet.
     */
    private BottomDialog progressDownloadDialog;
    private ToggleButton tbShowNotification, tbRandom, tbTypeShow, tbSound, tbShowAll, tbSetBackground, tbShowAllBackground,
            tbRandomBackground, tbNotificationServer;
    /**
     * Public, unlike the other toggles, so code outside this class can read or set the daily quote
     * switch.
     */
    public ToggleButton tbNotificationQuote;
    private ToggleButton tbVibrate;
    private TextView tvClose;
    private Button btnDownload;
    private Button btnRingTone;
    private Button btnOther;
    private Button btnRating;
    private Button btnReport;
    private Button btnShare;
    private Button btnMusic;
    private Button btnTimeRingTone;
    private Button btnBannerAd;
    private TextView txtVersion;
    private TextView txtDeveloper;
    private TextView txtLikePape, txtBanner;
    private LinearLayout layoutNotification;
    private LinearLayout layoutMusic, layoutSetBackground, layoutNotificationQuote, layoutBanner;
    /**
     * Typed as Activity rather than Context because startActivityForResult is called on it, so
     * results for the ring tone and overlay permission requests go back to this Activity.
     */
    private Activity context;
    private Button btnCountBackground, btnCountInfo;
    private Button btnFontSize;
    /**
     * Stored in a field so the confirm callback, created before the dialog exists, can dismiss the
     * dialog that invoked it.
     */
    BannerDialog bannerDialog;

    public SettingDialog(Activity context, SettingDialogListener settingDialogListener) {
        super(context);
        this.settingDialogListener = settingDialogListener;
        this.context = context;
    }

    /**
     * Writes to btnRingTone, which is only assigned in onCreate, so it must be called after the
     * dialog has been shown at least once.
     */
    public void setRingToneName(String name) {
        btnRingTone.setText(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content; Android rejects
        // requestFeature once content exists.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_setting);

        tbShowNotification = findViewById(R.id.tb_show_notifcation);
        tbRandom = findViewById(R.id.tb_random);
        tbTypeShow = findViewById(R.id.tb_type_show);
        tbVibrate = findViewById(R.id.tb_vibrate);
        tbSound = findViewById(R.id.tb_sound);
        tbShowAll = findViewById(R.id.tb_show_all);
        tvClose = findViewById(R.id.tvClose);
        layoutNotification = findViewById(R.id.layout_notification);
        layoutSetBackground = findViewById(R.id.layout_set_background);
        layoutMusic = findViewById(R.id.layout_music);
        layoutNotificationQuote = findViewById(R.id.layout_notification_quote);
        btnDownload = findViewById(R.id.btn_download);
        btnRingTone = findViewById(R.id.btn_ringtone);
        btnOther = findViewById(R.id.btn_other);
        btnRating = findViewById(R.id.btn_rating);
        btnReport = findViewById(R.id.btn_report);
        btnShare = findViewById(R.id.btn_share);
        btnMusic = findViewById(R.id.btn_music);
        btnTimeRingTone = findViewById(R.id.btn_time_ring_tone);
        txtVersion = findViewById(R.id.txt_version);
        txtDeveloper = findViewById(R.id.txt_develper);
        txtLikePape = findViewById(R.id.txt_like);
        btnBannerAd = findViewById(R.id.btn_banner_ad);
        txtBanner = findViewById(R.id.tv_banner_title);
        layoutBanner = findViewById(R.id.layout_banner);
        // Once an activation code has been accepted (see showBannerDialog), both the banner title
        // and its section are removed from the layout.
        if (SharePreUtils.isActiveCode(context)) {
            txtBanner.setVisibility(View.GONE);
            layoutBanner.setVisibility(View.GONE);
        }

        tbNotificationServer = findViewById(R.id.tb_notification_server);
        tbSetBackground = findViewById(R.id.tb_background);
        tbShowAllBackground = findViewById(R.id.tb_show_all_backgroud);
        tbRandomBackground = findViewById(R.id.tb_random_backgroud);
        tbNotificationQuote = findViewById(R.id.tb_notification_quote);
        btnCountBackground = findViewById(R.id.btn_count_background);
        btnCountInfo = findViewById(R.id.btn_count_info);
        btnFontSize = findViewById(R.id.btn_font_size);
        tvClose.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
        btnCountBackground.setOnClickListener(this);
        btnCountInfo.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnRating.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        btnOther.setOnClickListener(this);
        btnMusic.setOnClickListener(this);
        btnRingTone.setOnClickListener(this);
        btnTimeRingTone.setOnClickListener(this);
        btnFontSize.setOnClickListener(this);
        txtLikePape.setOnClickListener(this);
        btnBannerAd.setOnClickListener(this);
        ButterKnife.bind(this);

        Window window = this.getWindow();
        // Stretches the window to the full screen; together with the transparent background, the
        // layout's own drawing is all that shows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.getAttributes().gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Back presses and outside touches no longer close the dialog, so tvClose is the only way
        // out.
        this.setCancelable(false);

        // These calls run before events() attaches the listeners, so restoring saved values
        // neither schedules jobs nor opens sheets; moving events() above them would do both on
        // every open.
        tbShowNotification.setChecked(SharePreUtils.getInstance().isShowNotification(context));
        tbVibrate.setChecked(SharePreUtils.getInstance().isVibrate(context));
        tbSound.setChecked(SharePreUtils.getInstance().getSound(context));
        tbShowAll.setChecked(SharePreUtils.getInstance().getShowAll(context));
        tbTypeShow.setChecked(SharePreUtils.getInstance().getTypeNotification(context));
        tbRandom.setChecked(SharePreUtils.getInstance().isShowWordRandom(context));
        tbNotificationServer.setChecked(SharePreUtils.getInstance().isSubscribe(context));
        // Pads to two digits, so a stored hour 7 and minute 5 display as "07 : 05", with spaces
        // around the colon, unlike the ring tone time.
        String hourInfo = String.format("%02d", SharePreUtils.getInstance().getNumberHourInfo(context));
        String minuteInfo = String.format("%02d", SharePreUtils.getInstance().getNumberMinuteInfo(context));
        btnCountInfo.setText(hourInfo + " : " + minuteInfo);
        btnCountBackground.setText("" + SharePreUtils.getInstance().getNumberInfoBackground(context));
        btnMusic.setText(SharePreUtils.getInstance().getNameMusic(context));
        btnTimeRingTone.setText(SharePreUtils.getInstance().getTimeRingTone(context));
        btnRingTone.setText(SharePreUtils.getInstance().getNameSound(context));
        btnFontSize.setText("" + SharePreUtils.getInstance().getSizeFont(context));
        tbSetBackground.setChecked(SharePreUtils.getInstance().getSetBackground(context));
        tbShowAllBackground.setChecked(SharePreUtils.getInstance().getBackgroundShowAll(context));
        tbRandomBackground.setChecked(SharePreUtils.getInstance().getBackgroundRandom(context));
        tbNotificationQuote.setChecked(SharePreUtils.getInstance().isNotificationQuote(context));

        // Each dependent section is shown only while its switch is on; the listeners keep this in
        // step afterwards through the updateControl methods.
        layoutNotification.setVisibility(tbShowNotification.isChecked() ? View.VISIBLE : View.GONE);
        layoutSetBackground.setVisibility(tbSetBackground.isChecked() ? View.VISIBLE : View.GONE);
        layoutMusic.setVisibility(tbSound.isChecked() ? View.VISIBLE : View.GONE);
        layoutNotificationQuote.setVisibility(tbNotificationQuote.isChecked() ? View.VISIBLE : View.GONE);
        txtVersion.setText(String.format(context.getString(R.string.str_version), "" + CommonUtil.getVersionCode(context)));
        txtDeveloper.setText(R.string.str_developer);

        // Underline only the page URL part of the text
        String text = context.getString(R.string.str_like_page) + " ";
        // The span starts at text.length(), so the label and its trailing space stay plain and
        // only the appended URL up to the end is underlined.
        String colorMessage = text + Constant.FANPAGE_URL;
        Spannable spannable = new SpannableString(colorMessage);
        spannable.setSpan(
                new UnderlineSpan(),
                text.length(),
                colorMessage.length(),
                0);
        txtLikePape.setText(spannable);

        // Must stay after the state restoration above, for the reason given there.
        events();
    }

    /**
     * Inverted sense: true hides the notification section and false shows it; the three helpers
     * below follow the same rule for their sections.
     */
    private void updateControl(boolean isTurnOn) {
        layoutNotification.setVisibility(isTurnOn ? View.GONE : View.VISIBLE);
    }

    private void updateControlSetBackground(boolean isTurnOn) {
        layoutSetBackground.setVisibility(isTurnOn ? View.GONE : View.VISIBLE);
    }

    private void updateControlSetMusic(boolean isTurnOn) {
        layoutMusic.setVisibility(isTurnOn ? View.GONE : View.VISIBLE);
    }

    public void updateControlNotificationQuote(boolean isTurnOn) {
        layoutNotificationQuote.setVisibility(isTurnOn ? View.GONE : View.VISIBLE);
    }

    /**
     * Attaches the change listener to each toggle. Each listener persists the new state, and
     * several also schedule or cancel work and open a sheet to collect settings.
     */
    private void events() {
        tbShowNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on opens the time sheet, but the preference below is saved as true right
                // away, before OK is pressed; Cancel on that sheet undoes it by unchecking the
                // switch.
                if (isChecked) {
                    showNotificationDialog(true);
                } else {
                    // Turning off cancels the alarm at once and hides the time section.
                    AlarmUtils.cancelAlarm(context);
                    updateControl(true);
                }

                SharePreUtils.getInstance().setShowNotification(context, isChecked);
            }
        });

        tbVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A one-second vibration serves as feedback when vibration is turned on; the
                    // null check covers devices that return no vibrator service.
                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (v != null)
                        v.vibrate(1000);
                }
                SharePreUtils.getInstance().setVibrate(context, isChecked);
            }
        });

        tbShowAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePreUtils.getInstance().saveShowAll(context, isChecked);
            }
        });
        tbSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved before the music sheet opens, so a Cancel there relies on
                // setChecked(false) re-entering this listener to store false again.
                SharePreUtils.getInstance().saveSound(context, isChecked);
                if (isChecked) {
                    showDialogMusic(true);
                } else {
                    updateControlSetMusic(true);
                }
            }
        });

        tbRandom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePreUtils.getInstance().setShowWordRandom(context, isChecked);
            }
        });
        tbTypeShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharePreUtils.getInstance().setTypeNotification(context, isChecked);
            }
        });
        tbShowAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePreUtils.getInstance().saveShowAll(context, isChecked);
            }
        });

        tbSetBackground.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on opens the background count sheet, whose OK schedules the job; turning
                // off cancels the job by the id held in preferences.
                if (isChecked) {
                    showDialogSetBackground(true);
                } else {
                    JobManager.instance().cancel(SharePreUtils.getInstance().getIdSetBackground(context));
                    updateControlSetBackground(true);
                }

                SharePreUtils.getInstance().saveSetBackground(context, isChecked);
            }
        });

        tbShowAllBackground.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePreUtils.getInstance().saveBackgroundShowAll(context, isChecked);
            }
        });
        tbRandomBackground.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePreUtils.getInstance().saveBackgroundRandom(context, isChecked);

            }
        });
        // Keeps the stored flag and the FCM topic subscription in step with the switch.
        tbNotificationServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharePreUtils.getInstance().setSubscribe(context, isChecked);
                CommonUtil.subscribeFCM(isChecked);
            }
        });

        tbNotificationQuote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // The flag is stored before any scheduling, so the time picker's check of
                // isNotificationQuote sees the new state.
                SharePreUtils.getInstance().setNotificationQuote(context, isChecked);
                if (isChecked) {
                    updateControlNotificationQuote(false);
                    // From Android M on, drawing over other apps needs a runtime grant; without it
                    // the user is first asked to open the system overlay settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                        DialogFactory.showDialogOK(context, context.getString(R.string.str_request_permission_draw), new DialogListener() {
                            @Override
                            public void isActionYes(boolean isAction) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                                    // The result arrives in the host Activity's onActivityResult
                                    // under REQUEST_DRAW_PERMISSION, not in this dialog.
                                    context.startActivityForResult(myIntent, Constant.REQUEST_DRAW_PERMISSION);
                                }
                            }
                        });
                        // Scheduling happens right after the prompt is shown, without waiting for
                        // the user to grant the permission.
                        startDailyQuote();
                    } else {
                        startDailyQuote();
                    }
                } else {
                    updateControlNotificationQuote(true);
                    // Cancels by the literal tag "MyDailyJob", so it reaches only jobs registered
                    // under exactly that tag.
                    JobManager.instance().cancelAllForTag("MyDailyJob");
                }
            }
        });
    }

    /**
     * Reads the daily quote time from the ring tone time preference, stored as "HH:mm" by
     * showTimeRingToneDialog; "07:30" splits into hour 7 and minute 30 for MyDailyJob.schedule.
     * The stored string needs a colon between two integers, or the parsing throws.
     */
    private void startDailyQuote() {
        String time = SharePreUtils.getInstance().getTimeRingTone(context);
        String[] timeSplit = time.split(":");
        int hour = Integer.parseInt(timeSplit[0]);
        int minute = Integer.parseInt(timeSplit[1]);
        MyDailyJob.schedule(hour, minute);
    }


    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id; each case either starts an activity, calls a CommonUtil helper,
        // or opens one of the sheets below with isFromSwitch false.
        switch (v.getId()) {
            case R.id.tvClose:
                dismiss();
                break;
            case R.id.btn_download:
                showDialogConfirmDownload();
                break;
            case R.id.btn_count_background:
                showDialogSetBackground(false);
                break;
            case R.id.btn_count_info:
                showNotificationDialog(false);
                break;
            case R.id.btn_share:
                CommonUtil.onShare(context);
                break;
            case R.id.btn_rating:
                CommonUtil.onRating(context);
                break;
            case R.id.btn_report:
                CommonUtil.sendEmail(context, context.getString(R.string.app_name), 200);
                break;
            case R.id.btn_other:
                CommonUtil.onOtherApp(context);
                break;
            case R.id.btn_music:
                showDialogMusic(false);
                break;
            case R.id.btn_ringtone:
                Intent i = new Intent(context, RingToneActivity.class);
                // The chosen ring tone comes back through the Activity's result under
                // REQUEST_CODE_RING_TONE, which can then update the label through setRingToneName.
                context.startActivityForResult(i, Constant.REQUEST_CODE_RING_TONE);
                break;
            case R.id.btn_font_size:
                showFontSizeDialog();
                break;
            case R.id.btn_time_ring_tone:
                // Same "HH:mm" parsing as startDailyQuote, used to open the picker at the saved
                // time.
                String time = SharePreUtils.getInstance().getTimeRingTone(context);
                String[] timeSplit = time.split(":");
                int hour = Integer.parseInt(timeSplit[0]);
                int minute = Integer.parseInt(timeSplit[1]);
                showTimeRingToneDialog(hour, minute);
                break;

            case R.id.txt_like:
                context.startActivity(CommonUtil.newFacebookIntent(context.getPackageManager(), Constant.FANPAGE_URL));
                break;

            case R.id.btn_banner_ad:
                showBannerDialog();
                break;
        }
    }

    private void showTimeRingToneDialog(int hourTime, int minuteTime) {

        // The final true argument sets a 24-hour picker, which matches the zero-padded hour-of-day
        // format stored below.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 00);
                // Formats hour 9 and minute 5 as "09:05"; the text is then read back from the
                // button and stored, so the display and the preference always share this format.
                btnTimeRingTone.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute));
                SharePreUtils.getInstance().setTimeRingTone(context, btnTimeRingTone.getText().toString());
                // Reschedules with the new time, only while the daily quote is switched on.
                if (SharePreUtils.getInstance().isNotificationQuote(context)) {
                    startDailyQuote();
                }
            }
        }, hourTime, minuteTime, true);
        timePickerDialog.show();
    }

    /**
     * Bottom sheet for the daily notification time. isFromSwitch records whether the sheet was
     * opened by turning the switch on, which decides what Cancel does.
     */
    private void showNotificationDialog(final boolean isFromSwitch) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_set_time_layout, null);
        final NumberPicker numberPickerHour = customView.findViewById(R.id.number_picker_hour);
        final NumberPicker numberPickerMinute = customView.findViewById(R.id.number_picker_minute);
        Button btnCancel = customView.findViewById(R.id.btnCancel);
        Button btnOK = customView.findViewById(R.id.btnOK);
        TextView txtMsg = customView.findViewById(R.id.txt_msg);

        txtMsg.setText(context.getString(R.string.str_set_time_message));
        numberPickerHour.setValue(SharePreUtils.getInstance().getNumberHourInfo(context));
        numberPickerMinute.setValue(SharePreUtils.getInstance().getNumberMinuteInfo(context));
        // Not cancelable, so only the Cancel and OK buttons can close it and one of the two paths
        // always runs.
        final BottomDialog pageDialog = new BottomDialog.Builder(context)
                .setCancelable(false)
                .setCustomView(customView)
                .show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened by turning the switch on, Cancel turns it back off, which re-enters the
                // toggle listener. Opened from btn_count_info, Cancel only closes the sheet.
                if (isFromSwitch) {
                    tbShowNotification.setChecked(false);
                }
                if (pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are stored before AlarmUtils.create runs; create is given only the
                // context, so the new time can only reach it through stored state.
                SharePreUtils.getInstance().saveNumberHourInfo(context, numberPickerHour.getValue());
                SharePreUtils.getInstance().saveNumberMinuteInfo(context, numberPickerMinute.getValue());
                AlarmUtils.create(context);
                btnCountInfo.setText(String.format("%02d", numberPickerHour.getValue()) + " : " + String.format("%02d", numberPickerMinute.getValue()));
                // Shows the time section once a time is confirmed, which matters when the sheet
                // was opened by the switch.
                updateControl(false);
                if (pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });

    }

    /**
     * Bottom sheet that picks a font size, preset to the stored value; OK saves it and updates the
     * button label, and Cancel only closes.
     */
    private void showFontSizeDialog() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_font_size_layout, null);
        final NumberPicker numberPicker = customView.findViewById(R.id.number_picker_hour);
        Button btnCancel = customView.findViewById(R.id.btnCancel);
        Button btnOK = customView.findViewById(R.id.btnOK);
        numberPicker.setValue(SharePreUtils.getInstance().getSizeFont(context));
        final BottomDialog pageDialog = new BottomDialog.Builder(context)
                .setCancelable(false)
                .setCustomView(customView)
                .show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreUtils.getInstance().saveSizeFont(context, numberPicker.getValue());
                btnFontSize.setText("" + numberPicker.getValue());
                if (pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });

    }

    /**
     * Bottom sheet with three music radio options. The selection is saved as soon as it changes,
     * so OK only updates the label and asks the user to close the app.
     */
    private void showDialogMusic(final boolean isFromSwitch) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View customView = inflater.inflate(R.layout.bottomdialog_music_layout, null);
        Button btnCancel = customView.findViewById(R.id.btnCancel);
        Button btnOK = customView.findViewById(R.id.btnOK);
        final RadioGroup rgMusic = customView.findViewById(R.id.rg_music);

        RadioButton rbMusic1 = customView.findViewById(R.id.rb_music_1);
        RadioButton rbMusic2 = customView.findViewById(R.id.rb_music_2);
        RadioButton rbMusic3 = customView.findViewById(R.id.rb_music_3);

        final BottomDialog pageDialog = new BottomDialog.Builder(context)
                .setCancelable(false)
                .setCustomView(customView)
                .show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened by turning sound on, this re-enters the tbSound listener with false, which
                // stores sound as off and hides the music section. From btn_music it only closes.
                if (isFromSwitch) {
                    tbSound.setChecked(false);
                }
                if (pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Some button is always checked here because the initial selection below defaults
                // to the first option, so rbSelected is found in this view.
                RadioButton rbSelected = customView.findViewById(rgMusic.getCheckedRadioButtonId());
                btnMusic.setText(rbSelected.getText());
                updateControlSetMusic(false);
                if (pageDialog != null) {
                    pageDialog.dismiss();
                }
                // When the prompt's callback fires, the process is killed whatever the callback's
                // argument is, so the new music takes effect on the next launch.
                DialogFactory.showDialogOK(context, context.getString(R.string.str_close_app), new DialogListener() {
                    @Override
                    public void isActionYes(boolean isAction) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
            }
        });

        // Attached before the initial check below, so restoring or defaulting the selection also
        // writes the id and name back; Cancel does not roll back a changed selection.
        rgMusic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rbSelected = customView.findViewById(group.getCheckedRadioButtonId());
                if (rbSelected != null) {
                    SharePreUtils.getInstance().saveIdMusic(context, rbSelected.getId());
                    SharePreUtils.getInstance().saveNameMusic(context, rbSelected.getText().toString());
                }
            }
        });
        // Zero means no button id was ever stored, and a stored id may no longer name one of these
        // buttons; either way the first option becomes the default. This guarantees some button
        // is checked when OK reads the checked id.
        int idMusic = SharePreUtils.getInstance().getIdMusic(context);
        if (idMusic != 0 && rgMusic.findViewById(idMusic) instanceof RadioButton) {
            rgMusic.check(idMusic);
        } else {
            rbMusic1.setChecked(true);
        }

    }

    /**
     * Bottom sheet for the background notification count, preset to the stored value; OK
     * reschedules the periodic background job.
     */
    private void showDialogSetBackground(final boolean isFromSwitch) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_info_notifi_layout, null);
        final NumberPicker numberPicker = customView.findViewById(R.id.number_picker_hour);
        Button btnCancel = customView.findViewById(R.id.btnCancel);
        Button btnOK = customView.findViewById(R.id.btnOK);
        TextView txtMsg = customView.findViewById(R.id.txt_msg);
        txtMsg.setText(context.getString(R.string.str_set_background_msg));
        numberPicker.setValue(SharePreUtils.getInstance().getNumberInfoBackground(context));
        final BottomDialog setBackgroundDialog = new BottomDialog.Builder(context)
                .setCancelable(false)
                .setCustomView(customView)
                .show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened by turning the switch on, this re-enters the tbSetBackground listener with
                // false, which cancels the job stored under getIdSetBackground and saves the switch
                // as off. From btn_count_background it only closes.
                if (isFromSwitch) {
                    tbSetBackground.setChecked(false);
                }
                if (setBackgroundDialog != null) {
                    setBackgroundDialog.dismiss();
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreUtils.getInstance().saveNumberInfoBackGround(context, numberPicker.getValue());
                // The job under the stored id is cancelled before the new periodic job is
                // scheduled, so the old job does not keep running next to the new one.
                JobManager.instance().cancel(SharePreUtils.getInstance().getIdSetBackground(context));
                ShowNotificationJob.schedulePeriodicBackground(context);
                btnCountBackground.setText("" + numberPicker.getValue());
                updateControlSetBackground(false);
                if (setBackgroundDialog != null) {
                    setBackgroundDialog.dismiss();
                }
            }
        });

    }

    /**
     * Bottom sheet with a two-column grid of animation names over a blurred image; tapping an
     * entry stores its index.
     */
    private void showDialogAnimation() {
        final RecyclerView rcPage;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_animation_layout, null);
        rcPage = customView.findViewById(R.id.rcPage);
        ImageView imgView = customView.findViewById(R.id.imgView);
        Uri uri = Uri.fromFile(new File("//android_asset/raw/ic_back_dialog.png"));
        Picasso.get().load(uri).placeholder(R.color.white).error(R.color.black_overlay).resize(200, 350).centerCrop().transform(new BlurTransformation(context)).into(imgView);
        List<String> listPage = animationNames();
        rcPage.setLayoutManager(new GridLayoutManager(context, 2));
        // The saved animation type is the list position, so index 0 is the first entry of
        // animationNames.
        AnimationAdapter pageAdapter = new AnimationAdapter(context, getLayoutInflater(), new GridClickListener() {
            @Override
            public void onClick(int position) {
                SharePreUtils.getInstance().saveAnimationType(context, position);
                if (pageDialog != null) {
                    pageDialog.dismiss();
                }

            }
        });

        rcPage.setAdapter(pageAdapter);
        pageAdapter.setDataSource(listPage);
        // Assigned after the adapter is created, but taps can only happen once the sheet is shown,
        // by which time the field is set.
        pageDialog = new BottomDialog.Builder(context)
                .setTitle("Chọn hiệu ứng")
                .setCustomView(customView)
                .show();

    }

    /**
     * The order sets the meaning of each stored animation index; adding or reordering entries
     * changes which animation a saved position selects.
     */
    private List<String> animationNames() {
        List<String> names = new ArrayList<>();
        names.add("Hiện ngẫu nhiên");
        names.add("Standard");
        names.add("Tablet");
        names.add("CubeIn");
        names.add("CubeOut");
        names.add("FlipVertical");
        names.add("FlipHorizontal");
        names.add("Stack");
        names.add("ZoomIn");
        names.add("ZoomOut");
        names.add("RotateUp");
        names.add("RotateDown");
        names.add("Accordion");
        return names;
    }

    private void showDialogConfirmDownload() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_message_layout, null);
        Button btnCancel = customView.findViewById(R.id.btnCancel);
        Button btnOK = customView.findViewById(R.id.btnOK);
        TextView txtMsg = customView.findViewById(R.id.txt_msg);
        // Estimates the download size in whole units with integer math: 500 topics gives 500 * 80
        // / 1024 = 39.
        txtMsg.setText(String.format(context.getString(R.string.str_download_confirm), "" + SharePreUtils.getInstance().getTotalTopic(context) * 80 / 1024));
        // Unlike the other sheets, this one keeps the builder's default cancel behaviour, since
        // closing it does nothing beyond not downloading.
        final BottomDialog pageDialog = new BottomDialog.Builder(context)
                .setCustomView(customView)
                .show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogProgressDownload();
                if (pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs ProgressDownloadTask and reports progress in a sheet; each callback updates the circle
     * and counter and saves any image it receives.
     */
    private void showDialogProgressDownload() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_download_layout, null);
        Button btnCancel = customView.findViewById(R.id.btnCancel);
        final CircleProgress circleProgress = customView.findViewById(R.id.circle_progress);
        final TextView txtCountDownload = customView.findViewById(R.id.txt_count);
        progressDownloadDialog = new BottomDialog.Builder(context)
                .setCancelable(false)
                .setCustomView(customView)
                .show();
        final ProgressDownloadTask progressDownloadTask = new ProgressDownloadTask(new ProgressDownloadTask.CallBackTask() {
            @Override
            public void value(Bitmap bitmap, String namePagae, int total, int current) {
                // The float cast avoids integer division; current 3 of total 12 gives 3 / 12 * 100
                // = 25 percent.
                circleProgress.setProgress((int) ((float) current / total * 100f));
                txtCountDownload.setText(current + "/" + total);
                if (bitmap != null && namePagae != null) {
                    // The image is saved only when both the bitmap and its name are present;
                    // callbacks with either one missing just update progress.
                    CommonUtil.onSaveImage(context, namePagae, bitmap);
                }
            }

            @Override
            public void finish() {
                if (progressDownloadDialog != null)
                    progressDownloadDialog.dismiss();
            }
        });
        progressDownloadTask.execute();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the task is still pending or running; after the task finishes,
                // the finish callback has already closed the sheet.
                if (progressDownloadTask.getStatus() != AsyncTask.Status.FINISHED) {
                    progressDownloadTask.cancel(true);
                    if (progressDownloadDialog != null)
                        progressDownloadDialog.dismiss();
                    DialogFactory.showDialogOK(context, context.getString(R.string.str_close_app), new DialogListener() {
                        @Override
                        public void isActionYes(boolean isAction) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    });
                }
            }
        });

    }

    /**
     * Opens the activation dialog. Type 1 checks an entered code against the one CommonUtil
     * derives for this device, and type 2 opens an e-mail that includes the Android ID.
     */
    private void showBannerDialog() {
        bannerDialog = new BannerDialog(context, new BannerDialog.DialogListener() {
            @Override
            public void onConfirm(int type, String message) {
                // 1: activation code entered, 2: request a code by e-mail
                if (type == 1) {
                    // A null entry fails the equals test and is rejected before message.equals
                    // runs; an empty entry is rejected even if it would match. A rejected code
                    // leaves the dialog open.
                    if (!CommonUtil.createActiveCode(context).equals(message) || message.equals("")) {
                        Toast.makeText(context, "Mã kích hoạt không hợp lệ!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is saved before the success dialog appears, so the banner section
                    // is hidden on the next onCreate even if the app is not restarted.
                    SharePreUtils.setActiveCode(context, true);
                    if (bannerDialog != null) {
                        bannerDialog.dismiss();
                    }
                    DialogFactory.showOneButtonDialog(context, "Kích hoạt thành công", "Chúc mừng bạn đã nhập mã kích hoạt thành công, bây giờ ứng dụng đã được loại bỏ quảng cáo, vui lòng đóng ứng dụng và mở lại. Nếu trong quá trình sử dụng có gặp phải vấn đề gì vui lòng gửi lại email cho chúng tôi. Trân trọng ", "Đồng ý", new DialogListener() {
                        @Override
                        public void isActionYes(boolean isYes) {
                            // Exits only on a positive answer; otherwise the app keeps running
                            // with the new flag already saved.
                            if (isYes) System.exit(0);
                        }
                    });
                } else if (type == 2) {
                    CommonUtil.sendEmail(context, " Bỏ Quảng Cáo - " + context.getString(R.string.app_name), 122, " ID ứng dụng: " + CommonUtil.getAndroidID(context));
                }
            }
        });
        if (bannerDialog != null) bannerDialog.show();
    }

    /**
     * Callback passed in through the constructor that reports a save flag with a file name to the
     * dialog's creator.
     */
    public interface SettingDialogListener {
        public void isSave(boolean isSave, String fileName);
    }

}
