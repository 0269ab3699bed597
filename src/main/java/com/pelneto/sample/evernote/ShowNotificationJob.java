/*
 * Shows a topic on a timer, in one of two ways. The notification path shows a notification or
 * opens an activity, and the background path loads the topic's image as a bitmap for
 * CommonUtil.processBitmap. The job tag picks the path, and the two schedule methods register each
 * tag with a period worked out from a per-day count. Each run either asks a SOAP web service on an
 * AsyncTask, falling back to the favourite topics in the local database when that call fails or
 * returns nothing, or picks straight from those favourites. Both paths read and advance one shared
 * stored index, so in sequential mode they walk the same sequence.
 */
package com.pelneto.sample.evernote;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.pelneto.sample.Application;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.notifi.NotifiActivity;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ShowNotificationJob extends Job {

    private JobManager mJobManager;
    static final String TAG = "show_notification_job_tag";
    static final String TAG_BACKGROUND = "show_notification_job_background_tag";

    @Override
    protected Result onRunJob(Params params) {
        Log.e("Alex id notification",params.getId()+" - ");
        Log.e("Alex id Sharepre",SharePreUtils.getInstance().getIdNotification(getContext())+"  - BACK : "+ SharePreUtils.getInstance().getIdSetBackground(getContext()));
        Log.e("Alex tag notification",""+params.getTag());
        // TAG goes to the notification path, and any other tag, including TAG_BACKGROUND, goes to
        // the background path. In each path the "show all" setting chooses the server fetch over
        // the local favourites.
        if(params.getTag().equals(ShowNotificationJob.TAG)){
            if (SharePreUtils.getInstance().getShowAll(getContext())){
                Log.e("Alex ","show_notification_job_tag1");
                showNotificationFromServer(getContext());
            }else{
                Log.e("Alex ","show_notification_job_tag2");
                Topic topic = getTopicNotification(getContext());
                showNotification(getContext(), topic);
            }

        }else {
            if (SharePreUtils.getInstance().getBackgroundShowAll(getContext())){
                Log.e("Alex ","show_notification_job_background_tag 1k");
                showNotificationFromServerBackground(getContext());
            }else{
                Log.e("Alex ","show_notification_job_background_tag 2p");
                Topic topic = getTopicNotificationBackground(getContext());
                showNotificationBackground(getContext(),topic);
            }
        }
        // Returns SUCCESS on every run, even though a server fetch is still running on its
        // AsyncTask and shows its result after this returns.
        return Result.SUCCESS;
    }

    private void showNotificationFromServer(Context context) {
        boolean isRandom = SharePreUtils.getInstance().isShowWordRandom(context);
        int index = SharePreUtils.getInstance().getIndexNotification(context);
        Log.e("Alex ",isRandom+" - "+index);
        // The task gets the index from before the increment. If the call fails,
        // getTopicNotification reads the already advanced index and advances it again: stored 2
        // asks the server for 2, stores 3, and on failure shows favourite 3 and stores 4.
        new TopicFromServer(isRandom).execute(index);
        // In order, the next run asks for the next topic.
        if (!isRandom) SharePreUtils.getInstance().saveIndexNotification(context, index + 1);
    }

    public static void schedulePeriodicBackground(final Context context){
        Log.e("Alex","show_notification_job_background_tag xschedulePeriodic");
        // The period is 1440 minutes split by the stored per-day count using integer division. A
        // count of 3 gives 480 minutes and 7 gives 205, and a count of 0 would throw
        // ArithmeticException.
        int jobId = new JobRequest.Builder(ShowNotificationJob.TAG_BACKGROUND)
                .setPeriodic(TimeUnit.MINUTES.toMillis(1440/SharePreUtils.getInstance().getNumberInfoBackground(context)))
                .setUpdateCurrent(true)
                .build()
                .schedule();
        // The stored id is the one returned by this schedule call. setUpdateCurrent replaces any
        // job already scheduled with the same tag, so only one periodic background job exists.
        SharePreUtils.getInstance().saveIdSetBackground(context, jobId);
    }

    public static void schedulePeriodic(final Context context){
        Log.e("Alex","show_notification_job_tag schedulePeriodic");
        // Same period rule as the background schedule, but using the hourly-info count. For
        // example, 24 gives one run every 60 minutes.
        int jobId = new JobRequest.Builder(ShowNotificationJob.TAG)
                .setPeriodic(TimeUnit.MINUTES.toMillis(1440/SharePreUtils.getInstance().getNumberHourInfo(context)))
                .setUpdateCurrent(true)
                .build()
                .schedule();
        SharePreUtils.getInstance().saveIdNotification(context, jobId);
    }

    /**
     * Does nothing for a null topic or when notifications are switched off. The type setting
     * chooses between a plain notification and an activity.
     */
    public void showNotification(Context context, Topic topic) {
        if (topic != null){
            Log.e("Alex hii",ShowNotificationJob.TAG+topic.name);
            boolean typeNotification = SharePreUtils.getInstance().getTypeNotification(context);
            if (SharePreUtils.getInstance().isShowNotification(context)){
                if (!typeNotification){
                    NotificationHelper.showNotification(context, topic);
                }else{
                    // The activity is used only while Foreground reports the app as in the
                    // background. Otherwise a notification is shown even in activity mode.
                    if (Foreground.get().isBackground()) {
                        Intent intent = new Intent(context, NotifiActivity.class);
                        // The context here is not an activity, so starting one needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("name",topic.name);
                        context.startActivity(intent);
                    }else {
                        NotificationHelper.showNotification(context, topic);
                    }
                }

            }
        }
    }

    /**
     * Compares the given class name with the class of each running service that ActivityManager
     * reports, and stops at the first match.
     */
    private boolean isMyServiceRunning(Context ctx, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        }
        return R.drawable.ic_main;
    }

    /**
     * Returns null when there are no favourites. In sequential mode the stored index moves forward
     * by one per call. An index at or past the end, for example after favourites were removed,
     * yields item 0 and stores 1, so the next call shows item 1.
     */
    private Topic getTopicNotification(Context context){
        Topic topic = null;
        boolean isRandom = SharePreUtils.getInstance().isShowWordRandom(context);
        List<Topic> list = getFavourites();
        if (list.size() > 0) {
            int index = SharePreUtils.getInstance().getIndexNotification(context);
            if (!isRandom) {
                if (index <list.size()) {
                    topic = list.get(index);
                    index ++;
                    SharePreUtils.getInstance().saveIndexNotification(context, index);
                } else {
                    topic = list.get(0);
                    SharePreUtils.getInstance().saveIndexNotification(context, 1);
                }
            } else {
                Random random = new Random();
                // Random mode leaves the stored index untouched. nextInt(size) picks any position
                // from 0 to size - 1.
                topic = list.get(random.nextInt(list.size()));
            }
        }
        return topic;
    }

    public List<Topic> getFavourites(){
        List<Topic> list = new ArrayList<>();
        // Reads every topic row with favourite = 1 and fills in only id and name. No match gives
        // an empty list, which the callers treat as "no topic".
        Cursor cursor = Application.database.rawQuery("select * from topic where favourite = 1", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            Topic topic = new Topic();
            topic.name = name;
            topic.id = id;
            list.add(topic);
        }
        // The cursor is closed only after the whole result has been copied into the list.
        cursor.close();
        return list;
    }



    /**
     * Uses the background random setting but reads and advances the same stored index as the
     * notification path.
     */
    private void showNotificationFromServerBackground(Context context) {
        boolean isRandom = SharePreUtils.getInstance().getBackgroundRandom(context);
        int index = SharePreUtils.getInstance().getIndexNotification(context);
        Log.e("Alex ",isRandom+" - "+index);
        new TopicFromServerBackground(isRandom).execute(index);
        if (!isRandom) SharePreUtils.getInstance().saveIndexNotification(context, index + 1);
    }

    /**
     * The Glide target is built on every call, but a load starts only for a non-null topic.
     */
    public void showNotificationBackground(final Context context, Topic topic) {
        Log.e("Alex","show_notification_job_background_tag3ff");
        CustomTarget target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Log.e("Alex","show_notification_job_background_tag3");
                // Runs once Glide has decoded the image, and hands the bitmap to
                // CommonUtil.processBitmap.
                CommonUtil.processBitmap(context, resource);
            }

            // No reference to the bitmap is kept outside onResourceReady, so there is nothing to
            // release when the load is cleared.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        };

        if (topic != null){
            Log.e("Alex name",ShowNotificationJob.TAG_BACKGROUND+ topic.name);
            Glide.with(context)
                    .asBitmap()
                    .load(Constant.LINK_VIEW + topic.name)
                    .into(target);
        }
    }

    /**
     * Works like getTopicNotification, but the background random setting picks the mode, and it
     * advances the same shared index.
     */
    private Topic getTopicNotificationBackground(Context context){
        Topic topic = null;
        boolean isRandom = SharePreUtils.getInstance().getBackgroundRandom(context);
        List<Topic> list = getFavourites();
        if (list.size() > 0) {
            int index = SharePreUtils.getInstance().getIndexNotification(context);
            if (!isRandom) {
                if (index <list.size()) {
                    topic = list.get(index);
                    index ++;
                    SharePreUtils.getInstance().saveIndexNotification(context, index);
                } else {
                    topic = list.get(0);
                    SharePreUtils.getInstance().saveIndexNotification(context, 1);
                }
            } else {
                Random random = new Random();
                topic = list.get(random.nextInt(list.size()));
            }
        }
        return topic;
    }


    /**
     * Fetches one topic for the background path. Any failure ends in the local-favourites fallback
     * in onPostExecute.
     */
    private class TopicFromServerBackground extends AsyncTask<Integer,Void,Topic> {
        boolean random;
        boolean connectionError = false;

        TopicFromServerBackground(boolean random) {
            this.random = random;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Topic doInBackground(Integer... params) {
            try {
                final String SOAP_ACTION = random ? "http://tempuri.org/getTopicRandom" : "http://tempuri.org/getTopicWithIndex";
                SoapObject Request;
                // Random mode calls getTopicRandom with no arguments. Sequential mode calls
                // getTopicWithIndex and sends params[0] as "index".
                if (random){
                    Request = new SoapObject("http://tempuri.org/", "getTopicRandom");
                }else {
                    Request = new SoapObject("http://tempuri.org/", "getTopicWithIndex");
                    Request.addProperty("index", params[0]);
                }

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet switches ksoap2 to the serialization style that .NET web services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://topics.example/webservice.asmx?WSDL");
                androidHttpTransport.call(SOAP_ACTION, envelope);

                SoapObject Result = (SoapObject) envelope.getResponse();
                if (Result == null) return null;
                Topic model = new Topic();
                // A non-numeric id makes Integer.valueOf throw NumberFormatException. The catch
                // below handles it and the fallback is used. The "image" field is stored as the
                // topic name.
                model.id = Integer.valueOf(Result.getPropertyAsString("id"));
                model.name = Result.getPropertyAsString("image");
                model.type = Result.getPropertyAsString("type");
                return model;

            } catch (Exception e) {
                Log.e("LOI", e.toString());
                Log.e("Alex loi","show_notification_job_background_tagdfdfdf");
                // Any exception, from the network or from parsing, sets the flag and returns null,
                // so the result is the same as a null response.
                connectionError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Topic topic) {
            super.onPostExecute(topic);
            // Runs on the main thread. When there is no server topic, it falls back to a favourite
            // chosen by the background settings, which may again be null when there are no
            // favourites.
            if (connectionError || topic == null){
                topic = getTopicNotificationBackground(getContext());
            }
            showNotificationBackground(getContext(), topic);
        }
    }

    /**
     * Same SOAP exchange as TopicFromServerBackground, but its fallback and display go through the
     * notification path.
     */
    private class TopicFromServer extends AsyncTask<Integer,Void,Topic> {
        boolean random;
        boolean connectionError = false;

        TopicFromServer(boolean random) {
            this.random = random;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Topic doInBackground(Integer... params) {
            try {
                final String SOAP_ACTION = random ? "http://tempuri.org/getTopicRandom" : "http://tempuri.org/getTopicWithIndex";
                SoapObject Request;
                if (random){
                    Request = new SoapObject("http://tempuri.org/", "getTopicRandom");
                }else {
                    Request = new SoapObject("http://tempuri.org/", "getTopicWithIndex");
                    Request.addProperty("index", params[0]);
                }
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://topics.example/webservice.asmx?WSDL");
                androidHttpTransport.call(SOAP_ACTION, envelope);

                SoapObject Result = (SoapObject) envelope.getResponse();
                if (Result == null) return null;
                Topic model = new Topic();
                model.id = Integer.valueOf(Result.getPropertyAsString("id"));
                model.name = Result.getPropertyAsString("image");
                model.type = Result.getPropertyAsString("type");
                return model;

            } catch (Exception e) {
                Log.e("LOI", e.toString());
                Log.e("Alex loi","dfdfdf");
                connectionError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Topic topic) {
            super.onPostExecute(topic);
            // When there is no server topic, the fallback takes a favourite under the notification
            // settings and advances the shared index.
            if (connectionError || topic == null){
                topic = getTopicNotification(getContext());
            }
            showNotification(getContext(), topic);
        }
    }
}
