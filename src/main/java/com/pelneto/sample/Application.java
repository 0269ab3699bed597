/*
 * Starts the app process by initialising Firebase, registering a job creator with the job manager
 * and logging each pending job request, then loading two typefaces. It then deletes the bundled
 * database when the stored version code differs from the installed one. After that it constructs
 * CopyAssestToData and opens the database into the shared static handle. A looping background
 * track is created and started at its saved position, then paused at once. The foreground callback
 * pauses it again and stores its position, so the next launch resumes from there.
 */
package com.pelneto.sample;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.google.firebase.FirebaseApp;
import com.pelneto.sample.evernote.DemoJobCreator;
import com.pelneto.sample.evernote.Foreground;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.CopyAssestToData;
import com.pelneto.sample.utils.SharePreUtils;

public class Application extends MultiDexApplication implements MyLifecycleHandler.MyLifecleHandlerListener {



    public static SQLiteDatabase database;

    public static MediaPlayer mediaPlayer;

    public static Typeface tfUVFChikita;

    public static Typeface tfOpenSansSemibold;

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);


        JobManager.create(this).addJobCreator(new DemoJobCreator());

        for (JobRequest request : JobManager.create(this).getAllJobRequests()) {
            Log.e("AppLog job request", request.getTag() + " - " + request.getIntervalMs() + " - " + request.getEndMs());
        }

        tfUVFChikita = Typeface.createFromAsset(this.getAssets(), "fonts/UVF Chikita.ttf");
        tfOpenSansSemibold = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Bold.ttf");

        Foreground.init(this);


        // Example: stored 10, installed 11 → 11 is saved and the database file is deleted, so the
        // steps below start from a fresh copy.
        int lastVersionCode = SharePreUtils.getInstance().getVersionCode(this);
        int versionCode = CommonUtil.getVersionCode(this);
        if (lastVersionCode != versionCode) {
            SharePreUtils.getInstance().saveVersionCode(this, versionCode);

            //delete current database
            deleteDatabase(CopyAssestToData.DATABASE_NAME);

        }

        Log.e("AppLog ", "versionCode: " + versionCode);

        new CopyAssestToData(this);


        // Opened only after the deletion and CopyAssestToData, so the handle never points at a
        // file removed just before.
        database = openOrCreateDatabase(CopyAssestToData.DATABASE_NAME, MODE_PRIVATE, null);


        registerActivityLifecycleCallbacks(new MyLifecycleHandler(this));

        initMediaPlayer();

        // Null when MediaPlayer.create failed, because initMediaPlayer swallows any exception.
        if(mediaPlayer != null) {
            mediaPlayer.pause();
        }

        CommonUtil.subscribeFCM(SharePreUtils.getInstance().isSubscribe(this));

        SharePreUtils.setActiveCode(this, true);

    }

    private void initMediaPlayer() {
        try {
            mediaPlayer = MediaPlayer.create(this, R.raw.nhac_nen_1);
            mediaPlayer.setLooping(true);

            // Resumes at the millisecond offset saved by isApplicationIsInForeground.
            mediaPlayer.seekTo(SharePreUtils.getInstance().getCurrentPosition(this));

            mediaPlayer.start();
        } catch (Exception ex) {

        }
    }

    @Override
    public void isApplicationIsVisible(boolean isApplicationIsVisible) {

    }

    /**
     * On leaving the foreground, stores the playback offset for the next seekTo. Failures are only
     * logged.
     */
    @Override
    public void isApplicationIsInForeground(boolean isApplicationIsInForeground) {
        if(! isApplicationIsInForeground) {

            if(mediaPlayer != null) {
                try {
                    mediaPlayer.pause();
                    SharePreUtils.getInstance().saveCurrentPosition(this, mediaPlayer.getCurrentPosition());
                }catch (Exception ex) {
                    Log.e("AppLog LOI", ex.toString());
                }

            }
        }

    }

}
