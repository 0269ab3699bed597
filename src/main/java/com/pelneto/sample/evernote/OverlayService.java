/*
 * Service that floats a quote card over other apps. onCreate builds the window parameters,
 * inflates dialog_quote, wires the close and detail buttons, adds the view to the WindowManager
 * and starts GetQuoteFromWebTask. The card stays hidden until the task's callback fills it in; the
 * callback falls back to an internet-interruption message on a null quote, plays the chosen sound
 * and saves quotes that were fetched. onDestroy removes the view and releases the player, so
 * stopping the service is what closes the card.
 */
package com.pelneto.sample.evernote;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.sample.Application;
import com.pelneto.sample.MainActivity;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.GetQuoteFromWebTask;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.model.Quote;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;

public final class OverlayService extends Service {
    private WindowManager windowManager;
    private LayoutInflater inflater;
    private Display mDisplay;
    private View layoutView;
    private WindowManager.LayoutParams params;
    private View.OnTouchListener touchListener;
    private ImageView imgClose;
    private ImageView imgDetail;
    private TextView txtQuote;
    private TextView txtDate;
    private TextView txtAuthor;
    private MediaPlayer mediaPlayer;
    private FrameLayout layoutMain;
    private View.OnClickListener clickListener;
    private Topic topic;
    /**
     * Not focusable, so key input stays with the app beneath, and not touch-modal, so outside
     * touches reach other windows. Show-when-locked, turn-screen-on and dismiss-keyguard let the
     * card appear over the lock screen.
     */
    private static final int LayoutParamFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

    private DisplayMetrics calculateDisplayMetrics() {
        DisplayMetrics outMetrics = new DisplayMetrics();
            mDisplay.getMetrics(outMetrics);
        return outMetrics;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Width is the screen width from CommonUtil minus 20 pixels: 1080 becomes 1060, which
        // leaves a margin because the card is centred.
        int WIDTH = CommonUtil.getScreenWidth(this) - 20;
        int HEIGHT = WindowManager.LayoutParams.WRAP_CONTENT;
        params = new WindowManager.LayoutParams(WIDTH, HEIGHT,
                WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                LayoutParamFlags, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
        inflater = LayoutInflater.from(this);
        if (layoutView == null) {
            // Inflated without a parent, so the window size comes from params and not from the
            // layout root's attributes.
            layoutView = inflater.inflate(R.layout.dialog_quote, null);
        }
        txtDate = layoutView.findViewById(R.id.txt_date);
        txtQuote = layoutView.findViewById(R.id.txt_quote);
        imgClose = layoutView.findViewById(R.id.img_close);
        imgDetail = layoutView.findViewById(R.id.img_detail);
        txtAuthor = layoutView.findViewById(R.id.txt_author);
        layoutMain = layoutView.findViewById(R.id.layout_main);
        // Stays hidden until the quote callback has set the texts, so the card is not shown empty
        // while loading.
        layoutMain.setVisibility(View.GONE);
        txtQuote.setTypeface(Application.tfUVFChikita);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stopSelf leads to onDestroy, which removes the overlay.
                stopSelf();
            }
        });

        layoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return false;
            }
        });

        imgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay goes away before MainActivity opens; NEW_TASK is needed to start an
                // activity from a service context.
                stopSelf();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        windowManager.addView(layoutView, params);
        GetQuoteFromWebTask getQuoteFromWebTask = new GetQuoteFromWebTask(new GetQuoteFromWebTask.CallBackTask() {
            @Override
            public void value(Quote quote) {
                boolean hasInternet = true;
                // A null quote counts as no connection: a placeholder with an empty author is
                // shown and, because hasInternet is false, it is not saved.
                if (quote == null) {
                    hasInternet = false;
                    quote = new Quote(getApplication().getString(R.string.str_internet_interrupt), "", Quote.getCurrentDay(), Quote.getCurrentTime());
                }
                if (quote != null && quote.text != null) {
                    txtQuote.setText(quote.text);
                    txtDate.setText(quote.date);
                    txtAuthor.setText(quote.author);
                    txtAuthor.setVisibility(quote.author.equals("") ? View.GONE : View.VISIBLE);
                    int ringToneIndex = SharePreUtils.getInstance().getIndexRingTone(getApplication());
                    if (ringToneIndex != -1 && ringToneIndex != -1) {
                        playSound(getApplicationContext(), Uri.parse("content://media" + SharePreUtils.getInstance().getUriSound(getApplicationContext())));
                    }
                    if (hasInternet)
                        DatabaseHelper.getInstance().onSaveQuote(quote);
                    layoutMain.setVisibility(View.VISIBLE);
                }
            }
        });
        getQuoteFromWebTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is removed here, and the player is stopped and released so sound does not
        // continue after the service ends.
        windowManager.removeView(layoutView);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void playSound(Context context, Uri alert) {
        // MediaPlayer.create returns null when the URI cannot be played, and start is skipped in
        // that case.
        mediaPlayer = MediaPlayer.create(context, alert);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; MyDailyJob starts it with startService.
        return null;
    }
}
