/*
 * Turns each alarm broadcast into a notification that shows a downloaded picture. In show-all mode
 * a SOAP web service supplies the topic, either random or by stored index; otherwise a topic is
 * taken from the favourites in the local database. Either way the topic's name is appended to
 * Constant.LINK_DOWN, the image is fetched on an AsyncTask, and showNotificationCompact posts it
 * only when a bitmap was decoded. The order index stored through SharePreUtils is state that both
 * paths read and advance.
 */
package com.pelneto.sample.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.pelneto.sample.Application;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.evernote.NotificationHelper;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.notifi.NotifiActivity;
import com.pelneto.sample.utils.SharePreUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MyAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts are ignored; only the action that AlarmUtils sets on its Intent
        // triggers a notification.
        if(intent.getAction() != null && intent.getAction().equals("ACTION_ALARM_NOTIFICATION")) {
            showNotification(context);
        }
    }

    public void showNotification(Context context) {
        // Chooses the topic source. A null favourite (none in the database) still reaches the
        // task, which then returns no bitmap and shows nothing.
        if(SharePreUtils.getInstance().getShowAll(context)) {
        showNotificationFromServer(context);
        } else {
            Topic topic = getTopicFavourite(context);
            new generatePictureStyleNotification(context, topic).execute();
        }
        Log.e("Tester", "notification");
    }

    /**
     * Returns null when there are no favourites. In order mode the stored index advances by one
     * per call. Past the end it starts again: 3 favourites with index 3 gives item 0 and stores 1.
     * Random mode leaves the index untouched.
     */
    private Topic getTopicFavourite(Context context) {
        boolean random = SharePreUtils.getInstance().isShowWordRandom(context);
        List<Topic> topics = getFavourites();
        Topic topic = null;
        if(topics.size() > 0) {
            int index = SharePreUtils.getInstance().getIndexNotification(context);
            if(!random) {
                if (index < topics.size()) {
                    topic = topics.get(index);
                    SharePreUtils.getInstance().saveIndexNotification(context, index + 1);
                } else {
                    topic = topics.get(0);
                    SharePreUtils.getInstance().saveIndexNotification(context, 1);
                }
            } else {
                // A uniform choice over all favourites, so the same topic can come up on
                // consecutive alarms.
                int position = new Random().nextInt(topics.size());
                topic = topics.get(position);
            }
        }
        return topic;
    }

    public List<Topic> getFavourites() {
        List<Topic> topics = new ArrayList<>();
        String sql = "select * from topic where favourite = 1";
        // Runs against the shared Application.database; only id and name are copied into each
        // Topic.
        Cursor cursor = Application.database.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));

            Topic topic = new Topic();
            topic.name = name;
            topic.id = id;

            topics.add(topic);
        }

        // Closed after the loop; no matching rows gives an empty list rather than null.
        cursor.close();
        return topics;
    }

    /**
     * The stored index is sent and, in order mode, advanced for the next alarm. Random mode
     * ignores it.
     */
    private void showNotificationFromServer(Context context) {
        boolean random = SharePreUtils.getInstance().isShowWordRandom(context);
        int index = SharePreUtils.getInstance().getIndexNotification(context);
        Log.e("Tester ", random + " - " + index);
        new TopicFromServer(context, random).execute(index);
        // The index advances as soon as the task is started, not after the request succeeds, so a
        // failed request still moves on to the next index.
        if (!random) SharePreUtils.getInstance().saveIndexNotification(context, index + 1);

    }

    /**
     * Downloads the picture for one topic off the main thread; onPostExecute then posts the
     * notification on the main thread.
     */
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private Topic topic;

        private generatePictureStyleNotification(Context context, Topic topic) {
            mContext = context;
            this.topic = topic;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            InputStream in;
            try {
                if(topic != null && topic.name != null) {

                    // Cut the name off at the marker
                    int indexMarker = topic.name.indexOf("SAMPLEAUTHOR");
                    // Trimming changes topic.name itself, so the "name" extra on the notification
                    // also carries the trimmed value: "abcSAMPLEAUTHORx" becomes "abc".
                    if(indexMarker != -1) {
                        topic.name = topic.name.substring(0, indexMarker);
                    }

                    // The name is appended to the base link as it is, without URL encoding.
                    URL url = new URL(Constant.LINK_DOWN+topic.name);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setDoInput(true);
                    urlConnection.connect();
                    in = urlConnection.getInputStream();
                    // decodeStream returns null for data it cannot decode, and like a failed
                    // download this leads to no notification.
                    return BitmapFactory.decodeStream(in);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached for a null topic or name, and after any MalformedURLException or
            // IOException.
            return null;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Without a bitmap nothing is posted.
            if (result != null) {
                showNotificationCompact(mContext, topic, result);

            }
        }
    }

    public void showNotificationCompact(Context mContext, Topic topic, Bitmap bitmap) {
        NotificationManager mNotifyMgr =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating an existing channel id again does not reset
        // the light and vibration settings it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "my_channel_id_01";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "My Notifications",
                    NotificationManager.IMPORTANCE_MAX);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setVibrationPattern(new long[]{0,1000,500,1000});
            channel.enableVibration(true);
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(channel);
            }
        }
        // Uses the same channel id as above; versions before O ignore it.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, "my_channel_id_01");

        Intent notificationIntent = new Intent(mContext, NotifiActivity.class);
        notificationIntent.putExtra("name", topic.name);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A timestamp action makes each Intent distinct, so FLAG_UPDATE_CURRENT on the shared
        // request code does not make an older notification open with a newer name.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, NotificationHelper.ALARM_TYPE_RTC, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The expanded view shows the downloaded bitmap; the collapsed view uses the title and
        // text set below.
        RemoteViews mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.custom_notification);
        mRemoteViews.setImageViewBitmap(R.id.img_view, bitmap);
        mBuilder.setAutoCancel(true).setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_main))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(contentIntent)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(mContext.getString(R.string.str_update_to_view))
                .setSound(alarmSound)
                .setCustomBigContentView(mRemoteViews)
                .setDefaults(Notification.DEFAULT_LIGHTS);

        if (mNotifyMgr != null) {
            // The fixed id -1 makes each new notification from this method replace the previous
            // one.
            mNotifyMgr.notify(-1, mBuilder.build());
        }

    }

    /**
     * Fetches one topic from the SOAP service and passes it to a new
     * generatePictureStyleNotification.
     */
    private class TopicFromServer extends AsyncTask<Integer, Void, Topic> {
        /**
         * Set only when the request throws; onPostExecute then skips the notification.
         */
        boolean connectionError = false;
        boolean random;
        Context context;

        TopicFromServer(Context context, boolean random) {
           this.random =random;
           this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Topic doInBackground(Integer... params) {
            try {
                SoapObject request;
                // Random mode calls getTopicRandom with no arguments; order mode sends params[0],
                // the stored index, as the "index" property.
                if(random) {
                    request = new SoapObject("http://tempuri.org/", "getTopicRandom");
                } else {
                    request = new SoapObject("http://tempuri.org/", "getTopicWithIndex");
                    request.addProperty("index",  params[0]);
                }
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Serializes the request in the form that .NET web services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE("http://webservice.example/webservice.asmx?WSDL");
                // The SOAPAction has to match the method chosen for the request above.
                androidHttpTransport.call(random ? "http://tempuri.org/getTopicRandom" : "http://tempuri.org/getTopicWithIndex", envelope);
                SoapObject soapObject = (SoapObject) envelope.getResponse();
                // A null response gives no topic and so no notification.
                if (soapObject == null) {
                    return null;
                }
                Topic topic = new Topic();
                // A non-numeric id throws and is handled as a connection error. The "image"
                // property becomes the name, which the download URL is built from.
                topic.id = Integer.valueOf(soapObject.getPropertyAsString("id"));
                topic.name = soapObject.getPropertyAsString("image");
                topic.type = soapObject.getPropertyAsString("type");
                return topic;
            } catch (Exception e) {
                Log.e("LOI", e.toString());
                Log.e("Tester loi", "dfdfdf");
                connectionError = true;
                return null;
            }
        }

        @Override
        protected void onPostExecute(Topic result) {
            super.onPostExecute(result);
            if (!connectionError) {
                if(result != null) {
                    new generatePictureStyleNotification(context, result).execute();
                }
            }
        }

    }
}
