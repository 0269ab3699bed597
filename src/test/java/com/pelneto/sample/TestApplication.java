package com.pelneto.sample;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.evernote.Foreground;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.net.ProxySelector;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app as Robolectric hosts it (robolectric.properties names this class; a new one for every test).
 * Robolectric keeps one class loader, so static fields, for all tests, while Android starts each app
 * process fresh: onCreate gives each test what a new process has. Robolectric's media player plays
 * only sources it knows, so each one is given a length, as a device would decode it. Robolectric calls
 * onTerminate as each test ends: the process's windows close with it, and its tasks finish, so that
 * none posts its result into the next test's main looper (Robolectric clears that looper after this).
 */
public class TestApplication extends Application {

    /** The JVM's own proxy selector, before any test cut the network (TestSupport.unreachable). */
    private static final ProxySelector SYSTEM_PROXIES = ProxySelector.getDefault();

    @Override
    public void onCreate() {
        ProxySelector.setDefault(SYSTEM_PROXIES);
        // Constant computes the picture folder once, when its class loads.
        Constant.FOlDER_PATH = Environment.getExternalStorageDirectory() + "/" + Constant.FOLDER_NAME;
        DatabaseHelper.user = null;
        // So that Application.onCreate's Foreground.init registers a new one with this app.
        ReflectionHelpers.setStaticField(Foreground.class, "instance", null);
        // ButterKnife ignores clicks until a task it posted runs; an earlier test may have ended first.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Roots cached from an earlier test's storage folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ShadowWallpaperManager.bitmap = null;
        ShadowWallpaperManager.fail = false;
        // Android creates the manifest's providers before Application.onCreate; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelneto.sample.com.squareup.picasso");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        // An InformDialog left open closes from its timer 3 s on, reaching into the next test's windows.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 200 && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Also here, so that a class loader made for a later test captures the JVM's own selector.
        ProxySelector.setDefault(SYSTEM_PROXIES);
        super.onTerminate();
    }
}
