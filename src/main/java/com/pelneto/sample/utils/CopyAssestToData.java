package com.pelneto.sample.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the database shipped in assets/DATABASE_NAME in the app's database folder when it is not
 * there yet, so the first open finds the prepared tables.
 */
public class CopyAssestToData {

    public static final String DATABASE_NAME = "data.db";

    public CopyAssestToData(Context context) {
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DATABASE_NAME); OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("CopyAssestToData", e.toString());
        }
    }
}
