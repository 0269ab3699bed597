/*
 * Runs the app's home screen: a swipeable card pager with a dot indicator, a quote of the day, and
 * bottom-sheet menus that open topic grids or lesson lists. Today's quote is read from the local
 * Quote table by date; if there is no row, it is fetched by an async task and saved, so later
 * loads that day read it locally. Cards report taps through onAction: position 0 opens the lesson
 * menu and position 1 the topic menu. Each menu first shows counts stored in preferences, then an
 * async count task refreshes them. The "new" figure is the fresh count minus the stored total, so
 * the moment a total is saved decides what counts as new.
 */
package com.pelneto.sample.gallery.fresco;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.Application;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.CountLessonTask;
import com.pelneto.sample.asyntask.CountTopicTask;
import com.pelneto.sample.asyntask.GetQuoteFromWebTask;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.CourseDialog;
import com.pelneto.sample.dialog.RatingDialog;
import com.pelneto.sample.dialog.SettingDialog;
import com.pelneto.sample.evernote.MyDailyJob;
import com.pelneto.sample.firebase.MyFirebaseInstanceIDService;
import com.pelneto.sample.gallery.ZGrid;
import com.pelneto.sample.gallery.activities.LessonActivity;
import com.pelneto.sample.gallery.activities.NavigationCourseActivity;
import com.pelneto.sample.gallery.activities.SearchLessonActivity;
import com.pelneto.sample.gallery.entities.ZColor;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.model.Quote;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.ImageSelector;
import com.pelneto.sample.utils.SharePreUtils;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.spec.SecretKeySpec;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements the card fragments' listener so taps on pager cards come back through onAction. It
 * also handles permission results and results from screens opened from the settings dialog.
 */
public class MainActivityFresco extends BaseActivity implements DemoCardFragment.OnActionListener {

    /**
     * Number of new lessons. Each lesson count callback sets it to the fresh count minus the
     * stored total. The "new" click handlers read it, so a tap before the callback runs sends the
     * previous value, or 0 on first use.
     */
    private int countUpdate = 0;
    private Topic currentTopic;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tv_quote)
    TextView txtQuote;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.img_setting)
    ImageSelector imgSetting;
    @BindView(R.id.tv_Course)
    TextView tvCourse;
    private BottomDialog bottomDialog = null;
    private boolean comicFromNotifi = false;
    /**
     * The topic-menu count views below are assigned only when showQuotesDialog runs, so they stay
     * null until that menu first opens; onResume checks each one for null before refreshing it.
     */
    private TextView txtCountRandom;
    private TextView txtCountSave;
    private TextView txtCountTopic;
    private TextView txtCountPage;
    private TextView txtCountUpdate;
    private TextView txtCountFavourite;
    private View customAddGroupView;
    private View customQuoteView;
    private View customLessonView;
    private View customChapterView;
    private View customComicView;
    private BottomDialog quoteDialog;
    private ArrayList<Topic> imageURLs;
    private BottomDialog lessonDialog;
    private int currentPosition;
    /**
     * The lesson count views below are reassigned by every lesson-style dialog, so they always
     * point into whichever lesson menu was inflated most recently.
     */
    private TextView txtCountLesson;
    private TextView txtCountPageLesson;
    private TextView txtCountUpdateLesson;
    private TextView txtCountFavouriteLesson;
    private TextView txtCountRandomLesson;
    private TextView txtCountSaveLesson;
    /**
     * Kept after the settings dialog is shown so that onActivityResult can update its notification
     * toggle and ringtone name when a screen opened from it returns.
     */
    private SettingDialog mSettingDialog;
    /**
     * Static, so the derived key bytes and AES key spec set by setKey are shared by every instance
     * of this activity.
     */
    private static byte[] key;
    private static SecretKeySpec secretKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any use of the bound views below, since tvCourse and
        // pager are used on the next lines.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresco_main);

        // The course banner is built from HTML through CommonUtil.fromHtml, so the entities and
        // inline colour styles render as formatted text.
        tvCourse.setText(CommonUtil.fromHtml("<p>Kh&oacute;a học Online<br> M&atilde;&nbsp;<span style=\"color: #ff0000;\"><strong>SAMPLECOURSE.EXAMPLE</strong></span>&nbsp;cho 10-40%&nbsp;<strong>OFF <br> ~~<span style=\"color: #339966;\">TRUY CẬP</span>~~</strong></p>"));
        MainActivityPagerAdapter adapter = new MainActivityPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The cast applies to getDimension before the division, so integer division follows; e.g.
        // a card_padding of 16.5px becomes 16, giving a 4px margin between pages.
        pager.setPageMargin((int) getResources().getDimension(R.dimen.card_padding) / 4);
        // Keeps two pages on each side of the current one alive, so their card fragments are not
        // rebuilt on every swipe.
        pager.setOffscreenPageLimit(2);
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Fills the quote text now; in the web case the text arrives later through the task
        // callback.
        loadQuoteToday();
        // The user's answer arrives in onRequestPermissionsResult under
        // Constant.REQUEST_EXTERNAL_STORAGE.
        CommonUtil.verifyStoragePermissions(this);

        // Prepares the interstitial ad that onResume shows, so it has to run in onCreate before
        // the first onResume.
        setupInterstitialAd();

    }

    /**
     * Derives a 128-bit AES key from a passphrase: the UTF-8 bytes are hashed with SHA-1 (20
     * bytes), and the hash is cut to its first 16 bytes. Both checked exceptions are only printed.
     * If the digest cannot be made, key keeps the raw UTF-8 bytes and secretKey keeps its earlier
     * value. A null argument throws NullPointerException, which is not caught.
     */
    public static void setKey(final String myKey) {
        try {
            key = myKey.getBytes("UTF-8");
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            // Arrays.copyOf drops the last 4 of the 20 digest bytes, which leaves the 16-byte
            // length AES-128 needs.
            key = Arrays.copyOf(key, 16); // use only first 128 bit

            secretKey = new SecretKeySpec(key, "AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a stored quote for the current day and shows it. If there is none, it starts a web
     * fetch whose callback shows and saves the result. Any exception during the lookup shows the
     * "internet down" message in red, centred text instead.
     */
    private void loadQuoteToday() {
        try {
            String currentDay = Quote.getCurrentDay();
            String currentTime = Quote.getCurrentTime();
            String sql = "select * from Quote where date = ?";
            // The selection argument binds currentDay to the placeholder, so the date value is
            // never spliced into the SQL text.
            Cursor cursor = Application.database.rawQuery(sql, new String[]{currentDay});
            // Only the first matching row is used, even if several quotes share the date.
            if (cursor.moveToFirst()) {
                String text = cursor.getString(cursor.getColumnIndex("text"));
                String author = cursor.getString(cursor.getColumnIndex("author"));
                Quote quote = new Quote(text, author, currentDay, currentTime);
                txtQuote.setText(quote.text);
            } else {
                // The task runs asynchronously, so the cursor below is closed before this callback
                // fires; the callback does not touch the cursor.
                new GetQuoteFromWebTask(new GetQuoteFromWebTask.CallBackTask() {
                    @Override
                    public void value(Quote quote) {
                        // A quote is saved only when the quote, its text and its author are all
                        // non-null. A saved row lets the next call on the same day take the local
                        // branch.
                        if (quote != null && quote.text != null && quote.author != null) {
                            txtQuote.setText(quote.text);
                            DatabaseHelper.getInstance().onSaveQuote(quote.text, quote.author, quote.date, quote.time);
                        } else {
                            txtQuote.setText(getString(R.string.str_internet_down_quote));
                            txtQuote.setGravity(Gravity.CENTER);
                            txtQuote.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                        }
                    }
                }).execute();
            }
            cursor.close();
        } catch (Exception ex) {
            txtQuote.setText(getString(R.string.str_internet_down_quote));
            txtQuote.setGravity(Gravity.CENTER);
            txtQuote.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        }
    }

    /**
     * The position is the tapped card's index in the pager. Only 0 (lessons) and 1 (topics) are
     * handled; any other position does nothing.
     */
    @Override
    public void onAction(int position) {
        switch (position) {
            case 0:
               showLessonDialog();
                break;
            case 1:
                showQuotesDialog();
                break;


        }
    }

    /**
     * Starts MyFirebaseInstanceIDService directly with the instance-ID event action, so the
     * service runs its token handling on demand.
     */
    private void setupNotification() {
        Intent intent = new Intent(this, MyFirebaseInstanceIDService.class);
        intent.setAction("com.google.firebase.INSTANCE_ID_EVENT");
        startService(intent);
    }

    /**
     * Opens a ZGrid screen for one kind of topic data, then closes the topic menu if it is open.
     * The third argument's meaning depends on the caller: 1 for "show all", the new-item count for
     * "new", and the saved current page for "view".
     */
    public void showTopicData(int typeData, String typeName, int totalTopic) {
        ZGrid.with(this, null, totalTopic)
                .setToolbarColorResId(R.color.colorPrimary)
                .setTitle(typeName)
                .setToolbarTitleColor(ZColor.WHITE)
                .setSpanCount(3)
                .setGridImgPlaceHolder(R.color.colorPrimary)
                .setTypeData(typeData)
                .show();
        // The isFinishing check avoids dismissing the dialog while the activity is going away;
        // quoteDialog is null if no topic menu has been shown yet.
        if (null != quoteDialog && !this.isFinishing()) {
            quoteDialog.dismiss();
        }
    }

    /**
     * Builds and shows the topic menu. A new layout is inflated on each call and the topic count
     * fields are pointed at it. The dialog is shown at once, and CountTopicTask fills the numbers
     * when it returns. The "all" and "new" handlers parse the count text as an integer, so they
     * need the callback to have written numbers first.
     */
    private void showQuotesDialog() {
        customQuoteView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottomdialog_layout, null);
        LinearLayout showAllLayout = customQuoteView.findViewById(R.id.layout_show_all);
        LinearLayout newLayout = customQuoteView.findViewById(R.id.layout_new);
        LinearLayout viewLayout = customQuoteView.findViewById(R.id.layout_view);
        LinearLayout favouriteLayout = customQuoteView.findViewById(R.id.layout_favourite);
        LinearLayout randomLayout = customQuoteView.findViewById(R.id.layout_random);
        LinearLayout searchLayout = customQuoteView.findViewById(R.id.layout_search);
        txtCountTopic = customQuoteView.findViewById(R.id.txt_count_topic);
        txtCountPage = customQuoteView.findViewById(R.id.txt_count_page);
        txtCountUpdate = customQuoteView.findViewById(R.id.txt_count_new);
        txtCountFavourite = customQuoteView.findViewById(R.id.txt_count_favourite);
        txtCountRandom = customQuoteView.findViewById(R.id.txt_count_random);
        txtCountSave = customQuoteView.findViewById(R.id.txtCountSave);
        // Runs the topic count asynchronously; the callback writes every count view from that one
        // result.
        new CountTopicTask(new CountTopicTask.CallBackTask() {
            @Override
            public void value(int count) {
                txtCountTopic.setText(count + "");
                txtCountRandom.setText(count + "");
                // Shows the saved page over the number of 20-item pages, using integer division;
                // e.g. page 3 with 95 topics shows "3/4".
                txtCountPage.setText(SharePreUtils.getInstance().getCurrentPage(MainActivityFresco.this) + "/" + count / 20);
                // New topics are the fresh count minus the total saved at the last "all" or "new"
                // tap; e.g. 120 now and 100 saved shows 20. The saved total is not updated here,
                // so the figure stays until one of those taps.
                txtCountUpdate.setText((count - SharePreUtils.getInstance().getTotalTopic(MainActivityFresco.this)) + "");
                if (txtCountFavourite != null) {
                    // Logs the favourite count; this queries the database a second time, in
                    // addition to the setText call below.
                    Log.e("Linh fa", DatabaseHelper.getInstance().getCountTopicFavourite() + " v");
                    txtCountFavourite.setText(DatabaseHelper.getInstance().getCountTopicFavourite() + "");
                }
                if (txtCountSave != null) {
                    txtCountSave.setText(CommonUtil.getCountSave() + "");
                }

            }
        }).execute();
        // Assigned to quoteDialog so that showTopicData can dismiss this sheet once a grid opens.
        quoteDialog = new BottomDialog.Builder(this)
                .setTitle("Danh mục")
                .setCustomView(customQuoteView)
                .show();
        int countTopicFavourite = DatabaseHelper.getInstance().getCountTopicFavourite();
        int countSave = CommonUtil.getCountSave();
        showAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the current count as the total before opening the grid resets the next
                // "new" figure to zero until more topics appear.
                SharePreUtils.getInstance().saveTotalTopic(MainActivityFresco.this, Integer.parseInt(txtCountTopic.getText().toString()));
                showTopicData(Constant.SHOW_ALL, getString(R.string.str_quote), 1);
            }
        });
        newLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update count is parsed from the view text, which still holds the difference
                // from before the save on the line above.
                SharePreUtils.getInstance().saveTotalTopic(MainActivityFresco.this, Integer.parseInt(txtCountTopic.getText().toString()));
                showTopicData(Constant.UPDATE, getString(R.string.str_update), Integer.parseInt(txtCountUpdate.getText().toString()));
            }
        });
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the grid at the page saved in preferences, which is the same value shown
                // before the slash in txtCountPage.
                int currentPage = SharePreUtils.getInstance().getCurrentPage(MainActivityFresco.this);
                showTopicData(Constant.VIEW, getString(R.string.str_quote), currentPage);
            }
        });
        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourites, random and saved images use the four-argument ZGrid.with form with
                // an empty string and 1; only the title and type constant differ between them.
                ZGrid.with(MainActivityFresco.this, null, "", 1)
                        .setToolbarColorResId(R.color.colorPrimary)
                        .setTitle(getString(R.string.str_favourite))
                        .setToolbarTitleColor(ZColor.WHITE)
                        .setSpanCount(3)
                        .setGridImgPlaceHolder(R.color.colorPrimary)
                        .setTypeData(Constant.FAVOURITE)
                        .show();
            }
        });
        randomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZGrid.with(MainActivityFresco.this, null, "", 1)
                        .setToolbarColorResId(R.color.colorPrimary)
                        .setTitle(getString(R.string.str_random))
                        .setToolbarTitleColor(ZColor.WHITE)
                        .setSpanCount(3)
                        .setGridImgPlaceHolder(R.color.colorPrimary)
                        .setTypeData(Constant.RANDOM)
                        .show();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZGrid.with(MainActivityFresco.this, null, "", 1)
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
     * Builds the lesson menu. It first records LESSON as the lesson type in preferences, then
     * inflates the layout and shows stored counts at once. CountLessonTask then replaces them with
     * fresh numbers. Each option opens LessonActivity, or SearchLessonActivity for search, with a
     * type constant and, where needed, a page or update count.
     */
    private void showLessonDialog() {
        SharePreUtils.getInstance().saveTypeLesson(this, SharePreUtils.LESSON);
        customLessonView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottomdialog_lesson_layout, null);
        LinearLayout showAllLayout = customLessonView.findViewById(R.id.layout_show_all);
        LinearLayout newLayout = customLessonView.findViewById(R.id.layout_new);
        LinearLayout viewLayout = customLessonView.findViewById(R.id.layout_view);
        LinearLayout favouriteLayout = customLessonView.findViewById(R.id.layout_favourite);
        LinearLayout randomLayout = customLessonView.findViewById(R.id.layout_random);
        LinearLayout searchLayout = customLessonView.findViewById(R.id.layout_search);
        txtCountLesson = customLessonView.findViewById(R.id.txt_count_topic);
        txtCountPageLesson = customLessonView.findViewById(R.id.txt_count_page);
        txtCountUpdateLesson = customLessonView.findViewById(R.id.txt_count_new);
        txtCountFavouriteLesson = customLessonView.findViewById(R.id.txt_count_favourite);
        txtCountRandomLesson = customLessonView.findViewById(R.id.txt_count_random);
        txtCountSaveLesson = customLessonView.findViewById(R.id.txtCountSave);
        // Pre-fills from the saved total so the sheet shows the last known numbers while the count
        // task runs; e.g. a total of 60 with saved page 2 shows "2/3".
        int totalLesson = SharePreUtils.getInstance().getTotalLesson(this);
        txtCountLesson.setText(totalLesson + "");
        txtCountRandomLesson.setText(totalLesson + "");
        txtCountPageLesson.setText(SharePreUtils.getInstance().getCurrentPageLesson(this) + "/" + totalLesson / 20);
        lessonDialog = new BottomDialog.Builder(this)
                .setTitle("Danh mục")
                .setCustomView(customLessonView)
                .show();
        // The callback sets the lesson, random and saved views all to the fresh count. It
        // recomputes the page ratio with the new count and reads the favourite count from the
        // database.
        new CountLessonTask(this, new CountLessonTask.CallBackTask() {
            @Override
            public void value(int count) {
                txtCountLesson.setText(count + "");
                txtCountRandomLesson.setText(count + "");
                txtCountSaveLesson.setText(count + "");
                txtCountPageLesson.setText(SharePreUtils.getInstance().getCurrentPageLesson(MainActivityFresco.this) + "/" + count / 20);
                // Must run before the save below: once the fresh count is stored, the difference
                // becomes zero. E.g. 40 saved and 46 counted gives 6 new, and 46 is then stored.
                countUpdate = count - SharePreUtils.getInstance().getTotalLesson(MainActivityFresco.this);
                txtCountUpdateLesson.setText(countUpdate + "");
                int countFavourite = DatabaseHelper.getInstance().getCountLessonFavourite(MainActivityFresco.this);
                txtCountFavouriteLesson.setText(countFavourite + "");
                // Stores the fresh count right away, so reopening the menu without new lessons
                // shows 0 new, even if the user never taps "new".
                SharePreUtils.getInstance().saveTotalLesson(MainActivityFresco.this, count);
            }
        }).execute();

        // Random mode gets the saved lesson page as its starting page.
        randomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.RANDOM);
                intent.putExtra("current_page", SharePreUtils.getInstance().getCurrentPageLesson(MainActivityFresco.this));
                // Every lesson option uses request code 1001. onActivityResult has no case for it,
                // so the result of these screens is not read here.
                startActivityForResult(intent, 1001);
            }
        });
        showAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.SHOW_ALL);
                // "All" always starts at page 1, not at the saved page.
                intent.putExtra("current_page", 1);
                startActivityForResult(intent, 1001);
            }
        });
        newLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the callback has run, the text already equals the stored count, so this
                // save changes nothing. Before it runs, the text holds the pre-filled total.
                // countUpdate is sent as the number of new items to show.
                SharePreUtils.getInstance().saveTotalLesson(MainActivityFresco.this, Integer.parseInt(txtCountLesson.getText().toString()));
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.UPDATE);
                intent.putExtra("count_update", countUpdate);
                startActivityForResult(intent, 1001);
            }
        });
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.VIEW);
                intent.putExtra("current_page", SharePreUtils.getInstance().getCurrentPageLesson(MainActivityFresco.this));
                startActivityForResult(intent, 1001);
            }
        });
        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.FAVOURITE);
                startActivityForResult(intent, 1001);
            }
        });

        // Search opens a different activity from the other options, but with the same request
        // code.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, SearchLessonActivity.class);
                intent.putExtra("type_data", Constant.SEARCH);
                startActivityForResult(intent, 1001);

            }
        });
    }

    /**
     * Same menu as showLessonDialog, but it stores LOI_PHAT_DAY as the lesson type and uses that
     * type's page and total keys. The pre-filled figures still come from getTotalLesson, while the
     * callback compares with and saves to the LOI_PHAT_DAY total.
     */
    private void showLoiPhatDayDialog() {
        SharePreUtils.getInstance().saveTypeLesson(this, SharePreUtils.LOI_PHAT_DAY);
        customLessonView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottomdialog_lesson_layout, null);
        LinearLayout showAllLayout = customLessonView.findViewById(R.id.layout_show_all);
        LinearLayout newLayout = customLessonView.findViewById(R.id.layout_new);
        LinearLayout viewLayout = customLessonView.findViewById(R.id.layout_view);
        LinearLayout favouriteLayout = customLessonView.findViewById(R.id.layout_favourite);
        LinearLayout randomLayout = customLessonView.findViewById(R.id.layout_random);
        LinearLayout searchLayout = customLessonView.findViewById(R.id.layout_search);
        txtCountLesson = customLessonView.findViewById(R.id.txt_count_topic);
        txtCountPageLesson = customLessonView.findViewById(R.id.txt_count_page);
        txtCountUpdateLesson = customLessonView.findViewById(R.id.txt_count_new);
        txtCountFavouriteLesson = customLessonView.findViewById(R.id.txt_count_favourite);
        txtCountRandomLesson = customLessonView.findViewById(R.id.txt_count_random);
        txtCountSaveLesson = customLessonView.findViewById(R.id.txtCountSave);
        int totalLesson = SharePreUtils.getInstance().getTotalLesson(this);
        txtCountLesson.setText(totalLesson + "");
        txtCountRandomLesson.setText(totalLesson + "");
        txtCountPageLesson.setText(SharePreUtils.getInstance().getCurrentPageLoiPhatDay(this) + "/" + totalLesson / 20);
        lessonDialog = new BottomDialog.Builder(this)
                .setTitle("Danh mục")
                .setCustomView(customLessonView)
                .show();
        new CountLessonTask(this, new CountLessonTask.CallBackTask() {
            @Override
            public void value(int count) {
                txtCountLesson.setText(count + "");
                txtCountRandomLesson.setText(count + "");
                txtCountSaveLesson.setText(count + "");
                txtCountPageLesson.setText(SharePreUtils.getInstance().getCurrentPageLoiPhatDay(MainActivityFresco.this) + "/" + count / 20);
                // The difference must be taken before saveTotalLoiPhatDay below overwrites the
                // stored total with this count.
                countUpdate = count - SharePreUtils.getInstance().getTotalLoiPhatDay(MainActivityFresco.this);
                txtCountUpdateLesson.setText(countUpdate + "");
                int countFavourite = DatabaseHelper.getInstance().getCountLessonFavourite(MainActivityFresco.this);
                txtCountFavouriteLesson.setText(countFavourite + "");
                SharePreUtils.getInstance().saveTotalLoiPhatDay(MainActivityFresco.this, count);
            }
        }).execute();

        randomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.RANDOM);
                intent.putExtra("current_page", SharePreUtils.getInstance().getCurrentPageLoiPhatDay(MainActivityFresco.this));
                startActivityForResult(intent, 1001);
            }
        });
        showAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.SHOW_ALL);
                intent.putExtra("current_page", 1);
                startActivityForResult(intent, 1001);
            }
        });
        newLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the displayed count under the LOI_PHAT_DAY total, then passes the shared
                // countUpdate set by this dialog's count callback.
                SharePreUtils.getInstance().saveTotalLoiPhatDay(MainActivityFresco.this, Integer.parseInt(txtCountLesson.getText().toString()));
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.UPDATE);
                intent.putExtra("count_update", countUpdate);
                startActivityForResult(intent, 1001);
            }
        });
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.VIEW);
                intent.putExtra("current_page", SharePreUtils.getInstance().getCurrentPageLoiPhatDay(MainActivityFresco.this));
                startActivityForResult(intent, 1001);
            }
        });
        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.FAVOURITE);
                startActivityForResult(intent, 1001);
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, SearchLessonActivity.class);
                intent.putExtra("type_data", Constant.SEARCH);
                startActivityForResult(intent, 1001);

            }
        });
    }

    /**
     * Same menu layout and flow, using the SucKheoLaVang page and total keys. This method writes
     * no lesson type to preferences, so the stored type stays whatever the last dialog set.
     */
    private void showSucKheoLaVangDialog() {
        customLessonView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottomdialog_lesson_layout, null);
        LinearLayout showAllLayout = customLessonView.findViewById(R.id.layout_show_all);
        LinearLayout newLayout = customLessonView.findViewById(R.id.layout_new);
        LinearLayout viewLayout = customLessonView.findViewById(R.id.layout_view);
        LinearLayout favouriteLayout = customLessonView.findViewById(R.id.layout_favourite);
        LinearLayout randomLayout = customLessonView.findViewById(R.id.layout_random);
        LinearLayout searchLayout = customLessonView.findViewById(R.id.layout_search);
        txtCountLesson = customLessonView.findViewById(R.id.txt_count_topic);
        txtCountPageLesson = customLessonView.findViewById(R.id.txt_count_page);
        txtCountUpdateLesson = customLessonView.findViewById(R.id.txt_count_new);
        txtCountFavouriteLesson = customLessonView.findViewById(R.id.txt_count_favourite);
        txtCountRandomLesson = customLessonView.findViewById(R.id.txt_count_random);
        txtCountSaveLesson = customLessonView.findViewById(R.id.txtCountSave);
        int totalLesson = SharePreUtils.getInstance().getTotalLesson(this);
        txtCountLesson.setText(totalLesson + "");
        txtCountRandomLesson.setText(totalLesson + "");
        txtCountPageLesson.setText(SharePreUtils.getInstance().getCurrentPageSucKheoLaVang(this) + "/" + totalLesson / 20);
        lessonDialog = new BottomDialog.Builder(this)
                .setTitle("Danh mục")
                .setCustomView(customLessonView)
                .show();
        new CountLessonTask(this, new CountLessonTask.CallBackTask() {
            @Override
            public void value(int count) {
                txtCountLesson.setText(count + "");
                txtCountRandomLesson.setText(count + "");
                txtCountSaveLesson.setText(count + "");
                txtCountPageLesson.setText(SharePreUtils.getInstance().getCurrentPageSucKheoLaVang(MainActivityFresco.this) + "/" + count / 20);
                // The difference is taken against the SucKheoLaVang total before the next lines
                // save the new count over it.
                countUpdate = count - SharePreUtils.getInstance().getTotalSucKheoLaVang(MainActivityFresco.this);
                txtCountUpdateLesson.setText(countUpdate + "");
                int countFavourite = DatabaseHelper.getInstance().getCountLessonFavourite(MainActivityFresco.this);
                txtCountFavouriteLesson.setText(countFavourite + "");
                SharePreUtils.getInstance().saveTotalSucKheoLaVang(MainActivityFresco.this, count);
            }
        }).execute();

        showAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.SHOW_ALL);
                intent.putExtra("current_page", 1);
                startActivityForResult(intent, 1001);
            }
        });
        newLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the SucKheoLaVang total from the displayed count before opening the list
                // of new lessons.
                SharePreUtils.getInstance().saveTotalSucKheoLaVang(MainActivityFresco.this, Integer.parseInt(txtCountLesson.getText().toString()));
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.UPDATE);
                intent.putExtra("count_update", countUpdate);
                startActivityForResult(intent, 1001);
            }
        });
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.VIEW);
                intent.putExtra("current_page", SharePreUtils.getInstance().getCurrentPageSucKheoLaVang(MainActivityFresco.this));
                startActivityForResult(intent, 1001);
            }
        });
        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.FAVOURITE);
                startActivityForResult(intent, 1001);
            }
        });
        randomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.RANDOM);
                intent.putExtra("current_page", SharePreUtils.getInstance().getCurrentPageSucKheoLaVang(MainActivityFresco.this));
                startActivityForResult(intent, 1001);
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, SearchLessonActivity.class);
                intent.putExtra("type_data", Constant.SEARCH);
                startActivityForResult(intent, 1001);

            }
        });
    }

    /**
     * Same menu flow; it stores HOC_LAM_GIAU as the lesson type and uses that type's page and
     * total keys for the pre-fill, the update count and the saved total.
     */
    private void showHocLamGiauDialog() {
        SharePreUtils.getInstance().saveTypeLesson(this, SharePreUtils.HOC_LAM_GIAU);
        customLessonView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottomdialog_lesson_layout, null);
        LinearLayout showAllLayout = customLessonView.findViewById(R.id.layout_show_all);
        LinearLayout newLayout = customLessonView.findViewById(R.id.layout_new);
        LinearLayout viewLayout = customLessonView.findViewById(R.id.layout_view);
        LinearLayout favouriteLayout = customLessonView.findViewById(R.id.layout_favourite);
        LinearLayout randomLayout = customLessonView.findViewById(R.id.layout_random);
        LinearLayout searchLayout = customLessonView.findViewById(R.id.layout_search);
        txtCountLesson = customLessonView.findViewById(R.id.txt_count_topic);
        txtCountPageLesson = customLessonView.findViewById(R.id.txt_count_page);
        txtCountUpdateLesson = customLessonView.findViewById(R.id.txt_count_new);
        txtCountFavouriteLesson = customLessonView.findViewById(R.id.txt_count_favourite);
        txtCountRandomLesson = customLessonView.findViewById(R.id.txt_count_random);
        txtCountSaveLesson = customLessonView.findViewById(R.id.txtCountSave);
        int totalLesson = SharePreUtils.getInstance().getTotalLesson(this);
        txtCountLesson.setText(totalLesson + "");
        txtCountRandomLesson.setText(totalLesson + "");
        txtCountPageLesson.setText(SharePreUtils.getInstance().getCurrentPageHocLamGiau(this) + "/" + totalLesson / 20);
        lessonDialog = new BottomDialog.Builder(this)
                .setTitle("Danh mục")
                .setCustomView(customLessonView)
                .show();
        new CountLessonTask(this, new CountLessonTask.CallBackTask() {
            @Override
            public void value(int count) {
                txtCountLesson.setText(count + "");
                txtCountRandomLesson.setText(count + "");
                txtCountSaveLesson.setText(count + "");
                txtCountPageLesson.setText(SharePreUtils.getInstance().getCurrentPageHocLamGiau(MainActivityFresco.this) + "/" + count / 20);
                // Computed before saveTotalHocLamGiau below replaces the stored total, so the
                // difference reflects lessons added since the last count.
                countUpdate = count - SharePreUtils.getInstance().getTotalHocLamGiau(MainActivityFresco.this);
                txtCountUpdateLesson.setText(countUpdate + "");
                int countFavourite = DatabaseHelper.getInstance().getCountLessonFavourite(MainActivityFresco.this);
                txtCountFavouriteLesson.setText(countFavourite + "");
                SharePreUtils.getInstance().saveTotalHocLamGiau(MainActivityFresco.this, count);
            }
        }).execute();

        showAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.SHOW_ALL);
                intent.putExtra("current_page", 1);
                startActivityForResult(intent, 1001);
            }
        });
        newLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the displayed count as the HocLamGiau total, so the next count sees no
                // new items unless more lessons appear.
                SharePreUtils.getInstance().saveTotalHocLamGiau(MainActivityFresco.this, Integer.parseInt(txtCountLesson.getText().toString()));
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.UPDATE);
                intent.putExtra("count_update", countUpdate);
                startActivityForResult(intent, 1001);
            }
        });
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.VIEW);
                intent.putExtra("current_page", SharePreUtils.getInstance().getCurrentPageHocLamGiau(MainActivityFresco.this));
                startActivityForResult(intent, 1001);
            }
        });
        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.FAVOURITE);
                startActivityForResult(intent, 1001);
            }
        });
        randomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, LessonActivity.class);
                intent.putExtra("type_data", Constant.RANDOM);
                intent.putExtra("current_page", SharePreUtils.getInstance().getCurrentPageHocLamGiau(MainActivityFresco.this));
                startActivityForResult(intent, 1001);
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityFresco.this, SearchLessonActivity.class);
                intent.putExtra("type_data", Constant.SEARCH);
                startActivityForResult(intent, 1001);

            }
        });
    }


    /**
     * Shows a caller-supplied view in the category sheet. It is assigned to quoteDialog, so
     * showTopicData dismisses this sheet too.
     */
    public void showDialogCategory(View view) {
        quoteDialog = new BottomDialog.Builder(this)
                .setTitle("Danh mục")
                .setCustomView(view)
                .show();
    }

    /**
     * Only the storage request code is handled. With a non-empty result, the storage permission
     * status is checked: permanently blocked opens the app settings, denied shows the explanation
     * sheet, and anything else needs no action. An empty grantResults array leads to creating the
     * image folder.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constant.REQUEST_EXTERNAL_STORAGE: {
                if (grantResults.length > 0) {
                    int status = CommonUtil.getPermissionStatus(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (status == Constant.BLOCKED_OR_NEVER_ASKED) {
                        CommonUtil.openSettingPermission(this);
                    } else if (status == Constant.DENIED) {
                        showDialogMessage();
                    }
                } else {
                    // mkdir creates only the last path segment, so the parent directories of
                    // Constant.FOlDER_PATH must already exist.
                    File imageFile = new File(Constant.FOlDER_PATH);
                    if (!imageFile.exists()) {
                        imageFile.mkdir();
                    }
                }
            }
        }
    }

    /**
     * Explains why storage access is needed. "Cancel" closes the sheet and finishes the activity.
     * The other button asks for the permission again, which leads back to
     * onRequestPermissionsResult and can show this sheet once more.
     */
    private void showDialogMessage() {

        View customMessageView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottomdialog_message_layout, null);
        Button btnCancel = customMessageView.findViewById(R.id.btnCancel);
        Button btnYes = customMessageView.findViewById(R.id.btnOK);
        TextView txt_msg = customMessageView.findViewById(R.id.txt_msg);
        txt_msg.setText(getString(R.string.str_request_permission_msg));
        btnYes.setText(getString(R.string.str_request_permission));
        final BottomDialog pageDialog = new BottomDialog.Builder(this)
                .setCustomView(customMessageView)
                .show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MainActivityFresco.this.isFinishing()) {
                    if (!MainActivityFresco.this.isFinishing()) {
                        pageDialog.dismiss();
                        MainActivityFresco.this.finish();
                    }
                }
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.verifyStoragePermissions(MainActivityFresco.this);
                if (!MainActivityFresco.this.isFinishing() && pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });

    }

    /**
     * Pauses the shared media player, refreshes the topic menu counts if that menu has been built,
     * and shows the interstitial ad.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // onResume runs on the UI thread, so runOnUiThread runs the runnable at once. A pause
            // failure, such as a null or released player, therefore reaches the catch below.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Application.mediaPlayer.pause();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (txtCountPage != null) {
            // Uses the stored total rather than a fresh count; e.g. page 2 with 100 stored topics
            // shows "2/5".
            txtCountPage.setText(SharePreUtils.getInstance().getCurrentPage(this) + "/" + SharePreUtils.getInstance().getTotalTopic(this) / 20);
        }
        if(txtCountFavourite != null){
            txtCountFavourite.setText(DatabaseHelper.getInstance().getCountTopicFavourite() + "");
        }
        if (txtCountSave != null) {
            txtCountSave.setText(CommonUtil.getCountSave() + "");
        }

        // Depends on setupInterstitialAd having run in onCreate.
        showInterstitialAd();
    }

    /**
     * Stops and releases the shared media player. Any exception, for example from a player already
     * released, is swallowed so that destruction completes. After release the player can no longer
     * be used, so the pause in onResume would throw and be caught there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            Application.mediaPlayer.stop();
            Application.mediaPlayer.release();
        }catch (Exception ex){

        }

    }

    /**
     * Counts favourite topics by running the query and taking the cursor's row count.
     */
    private int getCountFavourite() {
        Cursor cursor = Application.database.rawQuery("select * from topic_quote where favourite = 1", null);
        return cursor.getCount();
    }

    /**
     * Click binding for both views: the settings icon opens a new SettingDialog, kept in
     * mSettingDialog; the course banner opens the course navigation screen.
     */
    @OnClick({R.id.tv_Course, R.id.img_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_setting:
                // The dialog is shown only while the activity is not finishing, because a dialog
                // needs a live activity window.
                if (!this.isFinishing()) {
                    mSettingDialog = new SettingDialog(this, null);
                    mSettingDialog.show();
                }
                break;
            case R.id.tv_Course:
                startActivity(new Intent(this, NavigationCourseActivity.class));
                break;
        }
    }

    /**
     * Handles screens opened from the settings dialog. The draw-permission result turns the daily
     * quote notification on or off. Code 300 stores the chosen sound position. The ringtone result
     * refreshes the name shown in the settings dialog. Other request codes, including 1001, are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case Constant.REQUEST_DRAW_PERMISSION:
                // The overlay check exists only from API 23 onward, so older devices always take
                // the else branch and have the notification turned off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                    SharePreUtils.getInstance().setNotificationQuote(this, true);
                    String timeRingTone = SharePreUtils.getInstance().getTimeRingTone(this);
                    // The stored time is split on ":" into hour and minute; e.g. "07:30" schedules
                    // the daily job for 7 and 30. A value without a colon would make split[1] out
                    // of range.
                    String[] split = timeRingTone.split(":");
                    MyDailyJob.schedule(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                    if (mSettingDialog != null) {
                        // Keeps the toggle in sync with the saved setting when the dialog is still
                        // open.
                        mSettingDialog.tbNotificationQuote.setChecked(true);
                    }
                } else {
                    SharePreUtils.getInstance().setNotificationQuote(this, false);
                    if (mSettingDialog != null) {
                        mSettingDialog.tbNotificationQuote.setChecked(false);
                    }
                }
                break;
            case 300:
                if (data != null) {
                    // Defaults to position 0 when the result has no "Sound" extra; a null intent
                    // leaves the saved position unchanged.
                    int position = data.getIntExtra("Sound", 0);
                    SharePreUtils.getInstance().saveCurrentPosition(this, position);
                }
                break;
            case Constant.REQUEST_CODE_RING_TONE:
                if (this.mSettingDialog != null) {
                    this.mSettingDialog.setRingToneName(SharePreUtils.getInstance().getNameSound(this));
                }
                break;

        }
    }

    /**
     * Shows the rating dialog only if the user has not rated and this is not the first run, and
     * then only with a 1-in-5 chance: nextInt(5) gives 0 to 4 and only 3 triggers it. The
     * first-run flag is cleared on every call, so the first call never shows the dialog but later
     * calls can.
     */
    public void showRating() {

        boolean isRating = CommonUtil.onGetRating(this);
        boolean isFrist = CommonUtil.isFristApp(this);
        if (!isRating && !isFrist) {
            int position = new Random().nextInt(5);
            if (position == 3) {
                new RatingDialog(MainActivityFresco.this, new RatingDialog.DialogListener() {
                    @Override
                    public void onConfirm(int positon) {
                        // Confirming opens the rating flow and records that the user rated, so
                        // later calls skip the dialog.
                        CommonUtil.onRating(MainActivityFresco.this);
                        CommonUtil.onSaveRating(MainActivityFresco.this, true);

                    }
                }).show();
            }


        }
        CommonUtil.onSaveFrist(this, false);
    }

    /**
     * Maps the course dialog's choice: 1 ends the whole process with System.exit, 2 opens the
     * course navigation screen, and 3 opens rating and records it. Any other value does nothing.
     */
    public void showCourseDialog() {
        new CourseDialog(MainActivityFresco.this, new CourseDialog.DialogListener() {
            @Override
            public void onConfirm(int positon) {
                switch (positon) {
                    case 1:
                        System.exit(0);
                        break;
                    case 2:
                        startActivity(new Intent(MainActivityFresco.this, NavigationCourseActivity.class));
                        break;
                    case 3:
                        CommonUtil.onRating(MainActivityFresco.this);
                        CommonUtil.onSaveRating(MainActivityFresco.this, true);
                        break;
                }
            }
        }).show();
    }

    /**
     * Passes every key event to the superclass unchanged, so back and other keys keep their
     * default behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
