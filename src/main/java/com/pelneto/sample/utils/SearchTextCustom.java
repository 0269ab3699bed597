package com.pelneto.sample.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs onSearch on the main thread once the key has stopped changing for DELAY ms, so a search
 * starts when typing pauses, not on every letter.
 */
public abstract class SearchTextCustom {

    private static final long DELAY = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String searchKey;

    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            onSearch(searchKey);
        }
    };

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, DELAY);
    }

    public abstract void onSearch(String keySearch);
}
