/*
 * Reads every row of the Quote table through the shared Application.database on a worker thread.
 * It copies each row's text, author, date and time columns into a Quote and passes the list to the
 * callback on the main thread.
 */
package com.pelneto.sample.asyntask;

import android.database.Cursor;
import android.os.AsyncTask;

import com.pelneto.sample.Application;
import com.pelneto.sample.model.Quote;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the saved quotes from the Quote table.
 */
public class QuoteTask extends AsyncTask<Void, Void, List<Quote>> {

    private CallBackTask mCallBackTask;

    public QuoteTask(CallBackTask callBackTask) {
        this.mCallBackTask = callBackTask;
    }

    public interface CallBackTask {
        void value(List<Quote> list);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<Quote> doInBackground(Void... params) {
        // With no ORDER BY the rows come in the table's own order; an empty table gives an empty
        // list, not null.
        Cursor cursor = Application.database.rawQuery("select * from Quote", null);
        List<Quote> arr = new ArrayList<Quote>();

        while (cursor.moveToNext()) {
            // Columns are found by name, so their order in the table does not matter.
            String text = cursor.getString(cursor.getColumnIndex("text"));
            String author = cursor.getString(cursor.getColumnIndex("author"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            arr.add(new Quote(text, author, date, time));
        }
        // The cursor is closed only after every row is copied into Quote objects, so the returned
        // list does not depend on it.
        cursor.close();

        return arr;
    }

    @Override
    protected void onPostExecute(List<Quote> result) {
        super.onPostExecute(result);
        mCallBackTask.value(result);
    }
}
