/*
 * Reads each FCM data payload and chooses between two notification helpers by its "type" value.
 * Type "0" builds a topic carrying only an image name. Any other type builds a lesson topic with
 * id, name, author, content and img. A dispatcher job that runs MyJobService can also be scheduled
 * here.
 */
package com.pelneto.sample.firebase;

import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.RemoteMessage;
import com.pelneto.sample.evernote.NotificationHelper;
import com.pelneto.sample.gallery.model.Topic;

/**
 * Turns FCM data messages into local notifications. Notification payloads are only logged.
 * A new registration token goes to the web service through the inherited onNewToken.
 */
public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData()+"    ###   "+remoteMessage.getData().get("id"));
            String type = remoteMessage.getData().get("type");

            // Only the exact string "0" selects the image notification, and every other value is
            // treated as a lesson.
            if (type.equals("0")){
                String image = remoteMessage.getData().get("image");
                Topic model = new Topic();
                model.name = image;

                NotificationHelper.showNotificationOnChannel(getApplication(), model);
            }else {
                // The "id" value must be a decimal integer string, or Integer.parseInt throws.
                int id = Integer.parseInt(remoteMessage.getData().get("id"));
                String author = remoteMessage.getData().get("author");
                String name = remoteMessage.getData().get("name");
                String content = remoteMessage.getData().get("content");
                String img = remoteMessage.getData().get("img");
                Topic model = new Topic();
                model.id = id;
                model.name = name;
                model.author = author;
                model.content = content;
                model.img = img;
                NotificationHelper.showNotificationLessonOnChannel(getApplication(), model);
            }

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // The job runs MyJobService under tag "my-job-tag". That service returns false from
        // onStartJob, so each run ends at once.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }


}
