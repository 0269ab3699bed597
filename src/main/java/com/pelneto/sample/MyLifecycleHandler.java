/*
 * Keeps four lifecycle counters that only ever grow, and reads visibility and foreground state as
 * differences between them. After every start, stop, resume or pause it calls the listener,
 * whether or not the answer changed. The counts move only when the platform delivers these
 * callbacks, so the handler has to be registered on the application.
 */
package com.pelneto.sample;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;

/**
 * Counts the app's activities and tells the listener after each change: visible while an activity
 * is started, in the foreground while one is resumed.
 */
public class MyLifecycleHandler implements ActivityLifecycleCallbacks {

    /**
     * Counters are compared in pairs, never reset; e.g. started 3 and stopped 2 means one activity
     * is still started.
     */
    private int resumed;
    private int paused;
    private int started;
    private int stopped;
    private MyLifecleHandlerListener listener;

    /**
     * listener must not be null, since every counted callback calls it.
     */
    public MyLifecycleHandler(MyLifecleHandlerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
        // When switching from one activity to another, the new one starts before the old one
        // stops, so started stays ahead of stopped and no false "hidden" report is sent in
        // between.
        listener.isApplicationIsVisible(started > stopped);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;
        listener.isApplicationIsInForeground(resumed > paused);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++paused;
        // The old activity pauses before the new one resumes, so a switch briefly makes resumed
        // equal paused and reports false, then true again.
        listener.isApplicationIsInForeground(resumed > paused);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
        listener.isApplicationIsVisible(started > stopped);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface MyLifecleHandlerListener {
        void isApplicationIsVisible(boolean isApplicationIsVisible);

        void isApplicationIsInForeground(boolean isApplicationIsInForeground);
    }
}
