/*
 * Sends a search with five query strings to the SOAP service on a background thread and returns
 * the matching lessons to CallBackTask. The five strings given to execute become query1 to query5
 * in order. Each direct child of the response is mapped to a CourseLesson. onPostExecute passes
 * only the list, so a null response reaches the callback as null and an exception as an empty or
 * partly filled list.
 */
package com.pelneto.sample.asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.Constant;
import com.pelneto.sample.gallery.model.CourseLesson;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CourseSearchTaskMultiple extends AsyncTask<String, Void, ArrayList<CourseLesson>> {
    private CallBackTask mCallBackTask;
    private boolean connectionError = false;
    private boolean isNext = false;
    /**
     * Used as the request element name and, after the namespace, as the SOAPAction.
     */
    private String API = "searchCourseLessonMultiple";

    public CourseSearchTaskMultiple(Context context, CallBackTask mCallBackTask) {
        this.mCallBackTask = mCallBackTask;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<CourseLesson> doInBackground(String... queries) {
        ArrayList<CourseLesson> listTemp = new ArrayList<>();
        try {
            SoapObject SoapRequest = new SoapObject("http://tempuri.org/",
                    API);
            // Exactly five strings are required. With fewer, the index throws inside the try, no
            // request is sent and the callback gets an empty list; extra strings are ignored.
            SoapRequest.addProperty("query1", queries[0]);
            SoapRequest.addProperty("query2", queries[1]);
            SoapRequest.addProperty("query3", queries[2]);
            SoapRequest.addProperty("query4", queries[3]);
            SoapRequest.addProperty("query5", queries[4]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // Set so that ksoap2 encodes the request for the .asmx service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(SoapRequest);
            HttpTransportSE httpTransport = new HttpTransportSE("http://lessons-service.example/webservice.asmx?WSDL");

            httpTransport.call("http://tempuri.org/" + API, envelope);
            SoapObject resultArray = (SoapObject) envelope
                    .getResponse();
            if (resultArray == null) return null;

            // The response is read as a flat array of lesson records, as in the single-query
            // search, with no paging data.
            for (int idx = 0; idx < resultArray.getPropertyCount(); idx++) {
                SoapObject info = (SoapObject) resultArray.getProperty(idx);
                CourseLesson lesson = new CourseLesson();
                lesson.id = Integer.valueOf(info.getPropertyAsString("id"));
                lesson.name = info.getPropertyAsString("name");
                lesson.author = info.getPropertyAsString("author");
                lesson.longDescription = info.getPropertyAsString("longDescription");
                lesson.content = info.getPropertyAsString("content");
                lesson.longTime = info.getPropertyAsString("longTime");
                lesson.image = info.getPropertyAsString("image");
                lesson.link = info.getPropertyAsString("link") + "?coupon=" + Constant.COUPON;
                // id and countUnits must be numeric text. A parse failure stops the loop but keeps
                // the lessons parsed so far.
                lesson.countUnits = Integer.parseInt(info.getPropertyAsString("countUnits"));
                listTemp.add(lesson);
            }
        } catch (Exception e) {
            Log.e("LOI", e.toString());
            connectionError = true;
        }
        return listTemp;
    }

    @Override
    protected void onPostExecute(ArrayList<CourseLesson> listTopic) {
        super.onPostExecute(listTopic);
        mCallBackTask.value(listTopic);
    }

    public interface CallBackTask {
        void value(ArrayList<CourseLesson> listTopic);
    }
}
