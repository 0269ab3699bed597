/*
 * Daily job that restarts OverlayService to show the overlay, or first sends the user to grant the
 * overlay permission if it is missing. schedule registers the daily run, and runJobImmediately
 * requests a one-off run under the same tag, which DemoJobCreator maps back to this class.
 */
package com.pelneto.sample.evernote;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobRequest;
import com.pelneto.sample.utils.CommonUtil;

public class MyDailyJob extends DailyJob {

    public static final String TAG = "MyDailyJob";

    public static void schedule(int h, int m) {
        long timeStart = CommonUtil.convertToMillis(h, m);
        // The start and end of the daily window are the same offset, so each day's run is
        // requested at exactly h:m.
        DailyJob.schedule(new JobRequest.Builder(TAG), timeStart, timeStart);
    }

    public static void runJobImmediately() {
        new JobRequest.Builder(MyDailyJob.TAG)
                .startNow()
                .build()
                .schedule();
    }

    @NonNull
    @Override
    protected DailyJobResult onRunDailyJob(@NonNull Params params) {
        // Without the overlay permission the service cannot add its window. The user is sent to
        // the permission screen instead, and returning CANCEL stops further daily runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getContext().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
            return DailyJobResult.CANCEL;
        } else {
            // A running service is stopped first, so startService creates a new instance whose
            // onCreate fetches and shows a new quote.
            if (CommonUtil.isMyServiceRunning(getContext(), OverlayService.class)) {
                Intent intent = new Intent();
                intent.setClass(getContext(), OverlayService.class);
                getContext().stopService(intent);
            }
            Intent intent = new Intent();
            intent.setClass(getContext(), OverlayService.class);
            getContext().startService(intent);
            return DailyJobResult.SUCCESS;
        }
    }
}
