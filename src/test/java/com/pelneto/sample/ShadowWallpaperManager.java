package com.pelneto.sample;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names an API 36 class and cannot load on SDK 35;
 * this one (robolectric.properties registers it for every test) keeps the bitmap the app sets, or
 * fails when told to, as the system service would. TestApplication clears both for each test.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    static Bitmap bitmap;
    static boolean fail;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        if (fail) {
            throw new IOException("wallpaper refused");
        }
        bitmap = fullImage;
        return 1;
    }
}
