/*
 * Runs the WallpaperManager call on a worker thread and hands the outcome to the callback on the
 * main thread.
 */
package com.pelneto.sample.asyntask;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Sets the bitmap as the device wallpaper. The callback gets true on success, false on failure.
 */
public class ProgressSetBackgroundTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private Bitmap bitmap;
    private CallBackTask mCallBackTask;

    public ProgressSetBackgroundTask(Context context, Bitmap bitmap, CallBackTask callBackTask) {
        this.context = context;
        this.bitmap = bitmap;
        this.mCallBackTask = callBackTask;
    }

    public interface CallBackTask {
        void value(Boolean isFinish);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Any exception, such as an IOException from setBitmap, is logged and turned into
            // false instead of reaching the caller.
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            Log.e("LOI ProgressSetBackgroundTask", e.toString());
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread, so the callback may touch views; the value is
        // never null here.
        mCallBackTask.value(result);
    }
}
