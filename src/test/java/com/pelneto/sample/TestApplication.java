package com.pelneto.sample;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app as Robolectric hosts it (robolectric.properties names this class): Robolectric's media
 * player plays only sources it knows, so each one is given a length, as a device would decode it.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        super.onCreate();
    }
}
