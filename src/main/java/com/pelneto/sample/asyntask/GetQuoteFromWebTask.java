/*
 * Fetches a quote from a web page on a worker thread and passes it, or null, to CallBackTask on
 * the UI thread. The first page is searched for a div with class danh-ngon. A second page is tried
 * only when that request throws IOException; the text of its div.danhngon is split into quote and
 * author. Every quote is stamped with the current day and time from Quote.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;

import com.pelneto.sample.model.Quote;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class GetQuoteFromWebTask extends AsyncTask<Void, Void, Quote> {

    public interface CallBackTask {
        void value(Quote quote);
    }

    CallBackTask mCallBackTask;
    /**
     * Stays null when a page loads but has no matching div, and the callback then receives null.
     */
    Quote mQuote = null;

    public GetQuoteFromWebTask(CallBackTask callBackTask) {
        this.mCallBackTask = callBackTask;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Quote doInBackground(Void... params) {
        try {

            // lay data bang jsoup
            Document doc = Jsoup.connect("http://lichvannien.vietbao.vn/").get();
            Element element = doc.select("div.danh-ngon").first();
            // A missing element here does not lead to the second page; only an IOException does.
            if (element != null) {
                String textQuote = element.text();
                mQuote = new Quote(textQuote, "", Quote.getCurrentDay(), Quote.getCurrentTime());
            }

        } catch (IOException e) {
            e.printStackTrace();

            try {
                // lay data bang jsoup
                Document doc = Jsoup.connect("http://lichvansu.wap.vn/").get();
                if (doc != null) {

                    Element element = doc.select("div.danhngon").first();
                    if (element != null) {
                        String textQuote = element.text();

                        // Splits at the first '(' and keeps the bracket in the author, so "Be kind
                        // (Anon)" gives the text "Be kind " and the author "(Anon)".
                        int index = textQuote.indexOf('(');
                        String author, text;
                        if (index != -1) {
                            text = textQuote.substring(0, index);
                            author = textQuote.substring(index);
                            mQuote = new Quote(text, author, Quote.getCurrentDay(), Quote.getCurrentTime());
                        } else {
                            // Without a bracket the whole text is the quote and the author is
                            // empty.
                            mQuote = new Quote(textQuote, "", Quote.getCurrentDay(), Quote.getCurrentTime());
                        }
                    }
                }
                

            } catch (IOException fallbackError) {
                fallbackError.printStackTrace();
                // When both pages fail, the callback receives null.
                return null;
            }
        }
        return mQuote;
    }

    @Override
    protected void onPostExecute(Quote result) {
        super.onPostExecute(result);
        mCallBackTask.value(result);
    }
}
