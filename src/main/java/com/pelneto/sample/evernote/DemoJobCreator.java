/*
 * Creates jobs for the android-job library from their tags. The two notification tags both map to
 * ShowNotificationJob, MyDailyJob.TAG maps to MyDailyJob, and any other tag yields null, so no job
 * runs for it.
 */
package com.pelneto.sample.evernote;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class DemoJobCreator implements JobCreator {

    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case "show_notification_job_tag":
            case "show_notification_job_background_tag":
                return new ShowNotificationJob();
            case MyDailyJob.TAG:
                return new MyDailyJob();
            default:
                return null;
        }
    }
}
