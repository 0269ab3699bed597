/*
 * Loads the favourite topics of the current lesson category from the local database and hands them
 * to CallBackTask on the UI thread. The constructor maps the category stored in SharePreUtils to a
 * table name. doInBackground then queries that table on the shared Application.database for rows
 * with favourite = 1, highest id first.
 */
package com.pelneto.sample.asyntask;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.pelneto.sample.Application;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;

public class LessonFavouriteTask extends AsyncTask<Void, Void, ArrayList<Topic>> {

    /**
     * Only ever holds one of the five literal table names set here; a category that matches none
     * of them keeps the default "lesson".
     */
    private String tableName = "lesson";
    private CallBackTask mCallBackTask;

    public LessonFavouriteTask(Context context, CallBackTask callBackTask) {
        this.mCallBackTask = callBackTask;

        // The category is read once, at construction, so a change made after this point does not
        // affect this task.
        int typeLesson = SharePreUtils.getInstance().getTypeLesson(context);
        if (typeLesson == SharePreUtils.LESSON) {
            tableName = "lesson";
        } else if (typeLesson == SharePreUtils.LOI_PHAT_DAY) {
            tableName = "loiphatday";
        } else if (typeLesson == SharePreUtils.HOC_LAM_GIAU) {
            tableName = "HocLamGiau";
        } else if (typeLesson == SharePreUtils.SUC_KHOE_LA_VANG) {
            tableName = "SucKheoLaVang";
        } else if (typeLesson == SharePreUtils.CHUYEN_PHONG_THE) {
            tableName = "ChuyenPhongThe";
        }
    }

    public interface CallBackTask {
        void value(ArrayList<Topic> list);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<Topic> doInBackground(Void... params) {

        // query
        String query = "select * from " + tableName + " where favourite = 1 order by id desc";
        Cursor cursor = Application.database.rawQuery(query, null);
        ArrayList<Topic> arr = new ArrayList<Topic>();

        // Each row becomes one Topic; no matching rows give an empty list, never null.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String author = cursor.getString(cursor.getColumnIndex("author"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            // The query already filters on favourite = 1, so every returned row yields true here.
            boolean favourite = cursor.getInt(cursor.getColumnIndex("favourite")) > 0 ? true : false;
            Topic topic = new Topic();
            topic.name = name;
            topic.favourite = favourite;
            topic.content = content;
            topic.author = author;
            topic.id = id;
            arr.add(topic);
        }
        cursor.close();

        return arr;
    }

    @Override
    protected void onPostExecute(ArrayList<Topic> result) {
        super.onPostExecute(result);
        mCallBackTask.value(result);
    }
}
