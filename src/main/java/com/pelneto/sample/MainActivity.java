/*
 * Runs the app's home screen: a header showing the logged-in user, today's quote, and two
 * bottom-sheet menus that open the quote grid screens and the lesson screens. onCreate wires the
 * views and builds both menu views, then starts CountTopicTask. Its callback fills the quote
 * counts and only then calls loadQuoteToday, which reads today's quote from the local Quote table
 * or fetches it from the web and stores it. The count TextViews live inside the two inflated menu
 * views, so they exist only after setupQuotesDialog and setupLessonDialog run. Totals and current
 * pages kept in SharePreUtils act as the baselines that the "new" counts are measured against.
 * onActivityResult and onRequestPermissionsResult handle sound, ringtone, overlay and storage
 * results.
 */
package com.pelneto.sample;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.pelneto.sample.asyntask.CountLessonTask;
import com.pelneto.sample.asyntask.CountTopicTask;
import com.pelneto.sample.asyntask.GetQuoteFromWebTask;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.dialog.DialogListener;
import com.pelneto.sample.dialog.SettingDialog;
import com.pelneto.sample.evernote.MyDailyJob;
import com.pelneto.sample.firebase.MyFirebaseInstanceIDService;
import com.pelneto.sample.gallery.ZGrid;
import com.pelneto.sample.gallery.activities.LessonActivity;
import com.pelneto.sample.gallery.activities.QuoteActivity;
import com.pelneto.sample.gallery.activities.SearchLessonActivity;
import com.pelneto.sample.gallery.entities.ZColor;
import com.pelneto.sample.model.Quote;
import com.pelneto.sample.model.User;
import com.pelneto.sample.utils.CirclePhoto;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.ListenerDialogLogin;
import com.pelneto.sample.utils.SharePreUtils;
import com.pelneto.sample.utils.UIUtils;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;

import net.bohush.geometricprogressview.GeometricProgressView;

/**
 * Implements ListenerDialogLogin so the login UI can report clicks and Facebook errors back to
 * this screen.
 */
public class MainActivity extends BaseActivity implements ListenerDialogLogin {

    private Toolbar toolbar;
    /**
     * The txtCount fields belong to customQuoteView, not the activity layout, so they stay null
     * until setupQuotesDialog assigns them; onResume checks them for null for that reason.
     */
    private TextView txtName, txtSetting, txtLike, txtDanhNgon, txtLogout, txtLesson, txtCountTopic, txtCountPage, txtCountRandom, txtCountUpdate, txtCountFavourite, txtCountSave;
    private Button btnLogin;
    private CirclePhoto imgAvatar;
    private RelativeLayout layoutLogin;
    private BottomDialog quoteDialog;
    private GeometricProgressView geometricProgressView;
    private TextView txtQuote, txtQuoteDate;
    private SettingDialog mSettingDialog;
    /**
     * Each menu view is inflated once and reused as the content every time its bottom dialog is
     * shown, so its counts and listeners persist across openings.
     */
    private View customQuoteView, customLessonView;
    private BottomDialog lessonDialog;
    /**
     * These views belong to customLessonView and are assigned in setupLessonDialog.
     */
    private TextView txtCountLesson, txtCountPageLesson, txtCountUpdateLesson, txtCountFavouriteLesson, txtCountRandomLesson, txtCountSaveLesson;
    /**
     * Number of new lessons: the CountLessonTask total minus the stored total. It stays 0 until
     * showLessonDialog's task has completed, and the "new" lesson entry sends it as the
     * "count_update" extra.
     */
    private int countUpdate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starts the Firebase service before any view work.
        setupNotification();

        toolbar = findViewById(R.id.toolbar);
        layoutLogin = findViewById(R.id.layoutLogin);
        btnLogin = findViewById(R.id.btnLoginFacebook);
        txtName = findViewById(R.id.tvName);
        imgAvatar = findViewById(R.id.imgAvatar);
        txtQuote = findViewById(R.id.txt_quote);
        txtQuoteDate = findViewById(R.id.txt_date);

        txtSetting = findViewById(R.id.txtSetting);
        txtLike = findViewById(R.id.txtLike);
        txtDanhNgon = findViewById(R.id.txtDanhNgon);
        txtLogout = findViewById(R.id.txtLogout);
        txtLesson = findViewById(R.id.txtLesson);
        geometricProgressView = findViewById(R.id.progressView);

        // Every menu label and the quote text use the shared typeface held by Application.
        txtQuote.setTypeface(Application.tfUVFChikita);
        txtSetting.setTypeface(Application.tfUVFChikita);
        txtLike.setTypeface(Application.tfUVFChikita);
        txtDanhNgon.setTypeface(Application.tfUVFChikita);
        txtLogout.setTypeface(Application.tfUVFChikita);
        txtLesson.setTypeface(Application.tfUVFChikita);

        setSupportActionBar(toolbar);

        // initHeaderView depends on layoutLogin, btnLogin, txtName and imgAvatar, which are looked
        // up above.
        initHeaderView();
        // Must run before CountTopicTask starts, because the task's callback writes to
        // txtCountTopic, txtCountPage and the other count views that this call assigns.
        setupQuotesDialog();
        setupLessonDialog();

        // Example: with count 245, stored current page 3 and stored total 240, topic and random
        // show "245", page shows "3/12" (245/20 in integer division) and new shows "5". Loading
        // today's quote is chained after the count arrives.
        new CountTopicTask(new CountTopicTask.CallBackTask() {
            @Override
            public void value(int count) {
                txtCountTopic.setText(count + "");
                txtCountRandom.setText(count + "");

                txtCountPage.setText(SharePreUtils.getInstance().getCurrentPage(MainActivity.this) + "/" + (count / 20));
                int total = SharePreUtils.getInstance().getTotalTopic(MainActivity.this);
                txtCountUpdate.setText((count - total) + "");
                loadQuoteToday();
            }
        }).execute();

        // Asks for storage permission; the answer comes back in onRequestPermissionsResult.
        CommonUtil.verifyStoragePermissions(MainActivity.this);
    }

    /**
     * Inserts a row into the topic table through Application.database, with the given name and the
     * show and favourite columns both set to 0.
     */
    private void save(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("show", 0);
        values.put("favourite", 0);
        Application.database.insert("topic", null, values);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on the UI thread, so runOnUiThread runs the pause right away and any
        // exception from it is caught here and printed, letting resume continue.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Application.mediaPlayer.pause();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Page label is the stored current page over the stored total divided by 20; for example,
        // page 2 with total 100 shows "2/5". It is refreshed so that paging done in the grid
        // screens shows up here.
        if (txtCountPage != null)
            txtCountPage.setText(SharePreUtils.getInstance().getCurrentPage(this) + "/" + (SharePreUtils.getInstance().getTotalTopic(this) / 20));

        // Favourite and saved counts are re-read on each resume, so changes made in other screens
        // appear when the user returns.
        if (txtCountFavourite != null)
            txtCountFavourite.setText(DatabaseHelper.getInstance().getCountTopicFavourite() + "");

        if (txtCountSave != null)
            txtCountSave.setText(CommonUtil.getCountSave() + "");
    }

    /**
     * Opens the ZGrid screen with no preloaded list. The type argument picks which data it loads,
     * and countPage is passed through to ZGrid.with. It shows three columns with primary-colour
     * toolbar and placeholders.
     */
    public void showTopicData(int type, String title, int countPage) {
        ZGrid.with(this, null, countPage)
                .setToolbarColorResId(R.color.colorPrimary)
                .setTitle(title)
                .setToolbarTitleColor(ZColor.WHITE)
                .setSpanCount(3)
                .setGridImgPlaceHolder(R.color.colorPrimary)
                .setTypeData(type)
                .show();
    }

    /**
     * Same grid setup, but for one named topic with favourite mode off and no data type set.
     */
    public void showTopic(String topic, int countPage) {
        ZGrid.with(this, null, topic, countPage)
                .setToolbarColorResId(R.color.colorPrimary)
                .setTitle(getString(R.string.str_quote))
                .setToolbarTitleColor(ZColor.WHITE)
                .setSpanCount(3)
                .setGridImgPlaceHolder(R.color.colorPrimary)
                .isFavourite(false)
                .show();
    }

    /**
     * Unlike the favourite menu entry, this passes the favourite list from DatabaseHelper straight
     * to the grid, with an empty topic and page 1.
     */
    public void showFavourite() {
        String title = getString(R.string.str_favourite);
        ZGrid.with(this, DatabaseHelper.getInstance().getFavourite(), "", 1)
                .setToolbarColorResId(R.color.colorPrimary)
                .setTitle(title)
                .setToolbarTitleColor(ZColor.WHITE)
                .setSpanCount(3)
                .setGridImgPlaceHolder(R.color.colorPrimary)
                .setTypeData(Constant.FAVOURITE)
                .show();
    }

    /**
     * Routes clicks by view id; ids not listed fall through and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_copy:
                String msg = getString(R.string.str_copy);
                // Copies the quote currently shown in txtQuote, using the str_copy string as the
                // message argument.
                CommonUtil.copyClipBoard(MainActivity.this, msg, txtQuote.getText().toString(), true);
                break;
            case R.id.layout_quote:
                startActivity(new Intent(MainActivity.this, QuoteActivity.class));
                break;
            case R.id.txtSetting:
                // A new SettingDialog is made on every click, and the reference is kept so
                // onActivityResult can update its ringtone name and notification toggle.
                mSettingDialog = new SettingDialog(this, null);
                mSettingDialog.show();
                break;
            case R.id.txtDanhNgon:
                // Both menu entries show their prebuilt views, so the counts written earlier are
                // already in place when the sheet opens.
                showDialogCategory(customQuoteView);
                break;
            case R.id.txtLesson:
                showLessonDialog(customLessonView);
                break;
            case R.id.txtLike: {
                startActivity(CommonUtil.newFacebookIntent(getPackageManager(), Constant.FANPAGE_URL));
                break;
            }
            case R.id.txtLogout:
                onLogout();
                break;
        }
    }

    /**
     * A logged-in user (DatabaseHelper.user set) gets a confirm dialog. On yes, the stored user is
     * cleared and the header is rebuilt, which swaps back to the login button. With no user, an
     * info dialog appears whose button does nothing.
     */
    private void onLogout() {
        if (DatabaseHelper.user != null) {
            DialogFactory.showTwoButtonDialog(MainActivity.this, getString(R.string.str_logout), getString(R.string.str_confirm_logout_facebook), getString(R.string.str_ok), getString(R.string.str_no), new DialogListener() {
                @Override
                public void isActionYes(boolean isYes) {
                    if (isYes) {
                        DatabaseHelper.getInstance().clearUser();
                        initHeaderView();
                    }
                }
            });
        } else {
            DialogFactory.showOneButtonDialog(MainActivity.this, getString(R.string.str_logout), getString(R.string.str_facebook_not_login_msg), getString(R.string.str_ok), new DialogListener() {
                @Override
                public void isActionYes(boolean isYes) {

                }
            });
        }
    }

    /**
     * Toggles between the user panel and the login button. INVISIBLE keeps each one's space in the
     * layout. The avatar URL is built from user.id and loaded with Glide. The greeting is the
     * str_hello string followed by last name, a space, first name and "!".
     */
    private void initHeaderView() {
        User user = DatabaseHelper.getUser();
        if (user != null) {
            layoutLogin.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.INVISIBLE);
            String linkImgAvatar = "http://graph.facebook.com/" + user.id + "/picture?type=large";
            Glide.with(this).load(linkImgAvatar).into(imgAvatar);
            txtName.setText(getString(R.string.str_hello) + user.last_name + " " + user.first_name + "!");
        } else {
            layoutLogin.setVisibility(View.INVISIBLE);
            btnLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request 300 stores the "Sound" extra, default 0, as the saved position; a result
            // with no data is ignored.
            case 300:
                if (data != null) {
                    int currentPosition = data.getIntExtra("Sound", 0);
                    SharePreUtils.getInstance().saveCurrentPosition(this, currentPosition);
                }
                break;
            // Ringtone picker result: only the label of a SettingDialog that has already been
            // created is refreshed from the stored sound name.
            case Constant.REQUEST_CODE_RING_TONE:
                if (mSettingDialog != null) {
                    mSettingDialog.setRingToneName(SharePreUtils.getInstance().getNameSound(this));
                }
                break;
            case Constant.REQUEST_DRAW_PERMISSION:
                // Quote notifications are turned on only on API 23+ when overlay permission is now
                // granted. The stored time is split on ":" into hour and minute for the daily job,
                // so "07:30" gives schedule(7, 30). Below API 23, or when the permission is
                // refused, the else branch turns notifications off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(MainActivity.this)) {
                    SharePreUtils.getInstance().setNotificationQuote(MainActivity.this, true);
                    String timeRingTone = SharePreUtils.getInstance().getTimeRingTone(MainActivity.this);
                    String[] splitTime = timeRingTone.split(":");
                    MyDailyJob.schedule(Integer.parseInt(splitTime[0]), Integer.parseInt(splitTime[1]));
                    if (mSettingDialog != null)
                        mSettingDialog.tbNotificationQuote.setChecked(true);
                } else {
                    SharePreUtils.getInstance().setNotificationQuote(MainActivity.this, false);
                    if (mSettingDialog != null)
                        mSettingDialog.tbNotificationQuote.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void clickFacebookLogin(boolean isOnline) {
        // Connectivity is checked here through UIUtils rather than taken from the isOnline
        // argument; a dialog is shown only when offline.
        if (!UIUtils.isOnline(this)) {
            DialogFactory.showInformDialog(MainActivity.this, getString(R.string.str_internet_interrupt));
        }
    }

    @Override
    public void clickButtonLogin(String name, String token) {

    }

    @Override
    public void errorFacebook(String msg) {
        // Shows the Facebook error text as a long toast.
        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the shared player when this screen is destroyed; any exception is
        // swallowed so the destroy still finishes.
        try {
            Application.mediaPlayer.stop();
            Application.mediaPlayer.release();
        } catch (Exception ex) {

        }
    }

    private void setupNotification() {
        // Starts MyFirebaseInstanceIDService explicitly, with the instance-id event action set on
        // the intent.
        Intent intent = new Intent(this, MyFirebaseInstanceIDService.class);
        intent.setAction("com.google.firebase.INSTANCE_ID_EVENT");
        startService(intent);
    }

    /**
     * Inflates the quote menu with no parent, finds its six entries and count labels, and attaches
     * a listener to each entry.
     */
    private void setupQuotesDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        customQuoteView = inflater.inflate(R.layout.bottomdialog_layout, null);
        LinearLayout layoutShowAll = customQuoteView.findViewById(R.id.layout_show_all);
        LinearLayout layoutNew = customQuoteView.findViewById(R.id.layout_new);
        LinearLayout layoutView = customQuoteView.findViewById(R.id.layout_view);
        LinearLayout layoutFavourite = customQuoteView.findViewById(R.id.layout_favourite);
        LinearLayout layoutRandom = customQuoteView.findViewById(R.id.layout_random);
        LinearLayout layoutSearch = customQuoteView.findViewById(R.id.layout_search);

        txtCountTopic = customQuoteView.findViewById(R.id.txt_count_topic);
        txtCountPage = customQuoteView.findViewById(R.id.txt_count_page);
        txtCountUpdate = customQuoteView.findViewById(R.id.txt_count_new);
        txtCountFavourite = customQuoteView.findViewById(R.id.txt_count_favourite);
        txtCountRandom = customQuoteView.findViewById(R.id.txt_count_random);
        txtCountSave = customQuoteView.findViewById(R.id.txtCountSave);


        layoutShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the displayed topic count as the new baseline total, so the next
                // CountTopicTask run reports zero new topics unless more have been added; the grid
                // then opens from page 1.
                SharePreUtils.getInstance().saveTotalTopic(MainActivity.this, Integer.parseInt(txtCountTopic.getText().toString()));
                showTopicData(Constant.SHOW_ALL, getString(R.string.str_quote), 1);
            }
        });
        layoutRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Random view opens page 1 with the RANDOM data type.
                ZGrid.with(MainActivity.this, null, "", 1)
                        .setToolbarColorResId(R.color.colorPrimary)
                        .setTitle(getString(R.string.str_random))
                        .setToolbarTitleColor(ZColor.WHITE)
                        .setSpanCount(3)
                        .setGridImgPlaceHolder(R.color.colorPrimary)
                        .setTypeData(Constant.RANDOM)
                        .show();
            }
        });
        layoutNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreUtils.getInstance().saveTotalTopic(MainActivity.this, Integer.parseInt(txtCountTopic.getText().toString()));
                // Saves the baseline the same way, then passes the number of new topics as the
                // page argument; for example, a label of "5" gives showTopicData(UPDATE, ..., 5).
                showTopicData(Constant.UPDATE, getString(R.string.str_update), Integer.parseInt(txtCountUpdate.getText().toString()));
            }
        });
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue view resumes at the current page stored in SharePreUtils.
                showTopicData(Constant.VIEW, getString(R.string.str_quote), SharePreUtils.getInstance().getCurrentPage(MainActivity.this));
            }
        });
        layoutFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens favourites with a null list and the FAVOURITE type, leaving the grid to
                // load them itself.
                ZGrid.with(MainActivity.this, null, "", 1)
                        .setToolbarColorResId(R.color.colorPrimary)
                        .setTitle(getString(R.string.str_favourite))
                        .setToolbarTitleColor(ZColor.WHITE)
                        .setSpanCount(3)
                        .setGridImgPlaceHolder(R.color.colorPrimary)
                        .setTypeData(Constant.FAVOURITE)
                        .show();
            }
        });
        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout_search entry opens the saved-images grid (Constant.SAVE) under the
                // str_image_save title.
                ZGrid.with(MainActivity.this, null, "", 1)
                        .setToolbarColorResId(R.color.colorPrimary)
                        .setTitle(getString(R.string.str_image_save))
                        .setToolbarTitleColor(ZColor.WHITE)
                        .setSpanCount(3)
                        .setGridImgPlaceHolder(R.color.colorPrimary)
                        .setTypeData(Constant.SAVE)
                        .show();
            }
        });
    }

    /**
     * Builds the lesson menu from a different layout that reuses the same view ids.
     */
    private void setupLessonDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        customLessonView = inflater.inflate(R.layout.bottomdialog_lesson_layout, null);
        LinearLayout layoutShowAll = customLessonView.findViewById(R.id.layout_show_all);
        LinearLayout layoutNew = customLessonView.findViewById(R.id.layout_new);
        LinearLayout layoutView = customLessonView.findViewById(R.id.layout_view);
        LinearLayout layoutFavourite = customLessonView.findViewById(R.id.layout_favourite);
        LinearLayout layoutRandom = customLessonView.findViewById(R.id.layout_random);
        LinearLayout layoutSearch = customLessonView.findViewById(R.id.layout_search);

        txtCountLesson = customLessonView.findViewById(R.id.txt_count_topic);
        txtCountPageLesson = customLessonView.findViewById(R.id.txt_count_page);
        txtCountUpdateLesson = customLessonView.findViewById(R.id.txt_count_new);
        txtCountFavouriteLesson = customLessonView.findViewById(R.id.txt_count_favourite);
        txtCountRandomLesson = customLessonView.findViewById(R.id.txt_count_random);
        txtCountSaveLesson = customLessonView.findViewById(R.id.txtCountSave);

        // Fills the labels from the stored lesson values so the sheet shows the last known totals
        // until CountLessonTask refreshes them; for example, total 45 and page 2 show "45" and
        // "2/2".
        int currentPage = SharePreUtils.getInstance().getCurrentPageLesson(MainActivity.this);
        int totalLesson = SharePreUtils.getInstance().getTotalLesson(MainActivity.this);
        txtCountLesson.setText(totalLesson + "");
        txtCountRandomLesson.setText(totalLesson + "");
        txtCountPageLesson.setText(currentPage + "/" + (totalLesson / 20));

        // Every lesson entry launches an activity with a "type_data" extra, plus extras that
        // depend on the type.
        layoutShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.SHOW_ALL);
                intent.putExtra("current_page", 1);
                startActivity(intent);
            }
        });
        layoutNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the displayed lesson total as the baseline, then passes the countUpdate
                // computed by the last CountLessonTask callback.
                SharePreUtils.getInstance().saveTotalLesson(MainActivity.this, Integer.parseInt(txtCountLesson.getText().toString()));
                Intent intent = new Intent(MainActivity.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.UPDATE);
                intent.putExtra("count_update", countUpdate);
                startActivity(intent);
            }
        });
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.VIEW);
                // Continue and random both open at the stored lesson page.
                intent.putExtra("current_page", SharePreUtils.getInstance().getCurrentPageLesson(MainActivity.this));
                startActivity(intent);
            }
        });
        layoutFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.FAVOURITE);
                startActivity(intent);
            }
        });
        layoutRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.RANDOM);
                intent.putExtra("current_page", SharePreUtils.getInstance().getCurrentPageLesson(MainActivity.this));
                startActivity(intent);
            }
        });
        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search goes to its own activity instead of LessonActivity.
                Intent intent = new Intent(MainActivity.this, SearchLessonActivity.class);
                intent.putExtra("type_data", Constant.SEARCH);
                startActivity(intent);
            }
        });
    }

    public void showDialogCategory(View customView) {
        // Builds a new BottomDialog on every call but reuses the same custom view, keeping the
        // latest dialog in quoteDialog.
        quoteDialog = new BottomDialog.Builder(this)
                .setTitle("Danh mục")
                .setCustomView(customView)
                .show();
    }

    public void showLessonDialog(View customView) {
        // The sheet is shown first, and CountLessonTask then updates the labels already on screen.
        lessonDialog = new BottomDialog.Builder(this)
                .setTitle("Danh mục")
                .setCustomView(customView)
                .show();


        new CountLessonTask(MainActivity.this, new CountLessonTask.CallBackTask() {
            @Override
            public void value(int totalLesson) {
                // Example: a result of 50 with stored total 45 and page 2 shows "50" for lessons,
                // random and saved, "2/2" for pages and 5 new. txtCountSaveLesson also receives
                // the lesson total.
                txtCountLesson.setText(totalLesson + "");
                txtCountRandomLesson.setText(totalLesson + "");
                txtCountSaveLesson.setText(totalLesson + "");

                txtCountPageLesson.setText(SharePreUtils.getInstance().getCurrentPageLesson(MainActivity.this) + "/" + (totalLesson / 20));
                int total = SharePreUtils.getInstance().getTotalLesson(MainActivity.this);
                countUpdate = totalLesson - total;
                txtCountUpdateLesson.setText(countUpdate + "");
                txtCountFavouriteLesson.setText(DatabaseHelper.getInstance().getCountLessonFavourite(MainActivity.this) + "");
                // Saving the fresh total makes it the next baseline, so the new count drops to 0
                // on the next opening unless lessons are added in between.
                SharePreUtils.getInstance().saveTotalLesson(MainActivity.this, totalLesson);
            }
        }).execute();
    }

    /**
     * Shows the spinner while today's quote loads. Every path (local hit, web callback or
     * exception) hides it again.
     */
    private void loadQuoteToday() {
        geometricProgressView.setVisibility(View.VISIBLE);
        try {
            // Check exists quote today in database
            String currentDay = Quote.getCurrentDay();
            String currentTime = Quote.getCurrentTime();
            // Looks up a row whose date equals Quote.getCurrentDay(); the first matching row is
            // used.
            final String selectQuoteTodayQuery = "select * from Quote where date ='" + currentDay + "'";
            Cursor cursor = Application.database.rawQuery(selectQuoteTodayQuery, null);
            if (cursor.moveToFirst()) {
                String text = cursor.getString(cursor.getColumnIndex("text"));
                String author = cursor.getString(cursor.getColumnIndex("author"));
                // A local hit pairs the stored text and author with the current day and time, and
                // the spinner hides straight away.
                Quote quote = new Quote(text, author, currentDay, currentTime);
                txtQuote.setText(quote.text);
                txtQuoteDate.setText(quote.date);
                geometricProgressView.setVisibility(View.GONE);
            } else {
                // Load today quote from web
                new GetQuoteFromWebTask(new GetQuoteFromWebTask.CallBackTask() {
                    @Override
                    public void value(Quote quote) {
                        if (quote != null && quote.text != null && quote.author != null) {
                            txtQuote.setText(quote.text);
                            txtQuoteDate.setText(quote.date);
                            DatabaseHelper.getInstance().onSaveQuote(quote.text, quote.author, quote.date, quote.time);
                        } else {
                            txtQuote.setText(getString(R.string.str_internet_down_quote));
                            txtQuote.setGravity(Gravity.CENTER);
                            txtQuote.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                        }
                        geometricProgressView.setVisibility(View.GONE);
                    }
                }).execute();
            }
            // The cursor is closed here on both branches; the web callback does not use it.
            cursor.close();
            // Lets long quotes scroll inside the fixed-size TextView.
            txtQuote.setMovementMethod(new ScrollingMovementMethod());
        } catch (Exception ex) {
            // Any failure in the query or the row reads falls back to the same red, centred error
            // as a failed web load.
            txtQuote.setText(getString(R.string.str_internet_down_quote));
            txtQuote.setGravity(Gravity.CENTER);
            txtQuote.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            geometricProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check which request we're responding to
        if (requestCode == Constant.REQUEST_EXTERNAL_STORAGE) {
            // Show the explanation when the permission was denied
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showDialogMessage();
            }
        }
    }

    /**
     * Explains why the storage permission is needed, in a bottom sheet with two buttons.
     */
    private void showDialogMessage() {
        final BottomDialog pageDialog;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_message_layout, null);
        Button btnCancel = customView.findViewById(R.id.btnCancel);
        Button btnOK = customView.findViewById(R.id.btnOK);
        TextView txtMsg = customView.findViewById(R.id.txt_msg);
        txtMsg.setText(getString(R.string.str_request_permission_msg));
        btnOK.setText(getString(R.string.str_request_permission));
        pageDialog = new BottomDialog.Builder(this)
                .setCustomView(customView)
                .show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the sheet and closes the screen, unless it is already
                // finishing.
                if (!isFinishing()) {
                    if (pageDialog != null) {
                        pageDialog.dismiss();
                        finish();
                    }
                }
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK asks for the permission again and dismisses the sheet. A second refusal comes
                // back through onRequestPermissionsResult and shows this sheet again.
                CommonUtil.verifyStoragePermissions(MainActivity.this);
                if (!isFinishing()) {
                    if (pageDialog != null) {
                        pageDialog.dismiss();
                    }
                }
            }
        });
    }
}
