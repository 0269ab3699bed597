/*
 * Keeps one shared count of started minus stopped activities once init has registered the single
 * instance. get returns null until init has been called.
 */
package com.pelneto.sample.evernote;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether any activity of the app is started (on screen). init registers it once on the
 * application; get returns that instance.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    /**
     * Rises on start and falls on stop. Switching activities goes 1, 2, 1 because the new one
     * starts before the old stops, so it never reads 0 in between.
     */
    private int started = 0;

    public static Foreground init(Application application) {
        // A second init returns the same instance without registering again, which would count
        // every start twice.
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get() {
        return instance;
    }

    public boolean isBackground() {
        // Also true before any activity has started, since the count begins at zero.
        return started == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
