/*
 * Requests one page of course lessons for a given type from the SOAP service on a background
 * thread and hands the result to CallBackTask. The caller passes the page and then the type to
 * execute. doInBackground sends both as request properties, reads isNext from the reply and turns
 * each entry of its topics array into a CourseLesson. The isNext and connectionError fields carry
 * the extra results to onPostExecute, which runs on the UI thread and calls the callback once.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.Constant;
import com.pelneto.sample.gallery.model.CourseLesson;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CourseLessonWithPageByTypeTask extends AsyncTask<Integer, Void, ArrayList<CourseLesson>> {
    private CallBackTask mCallBackTask;
    private boolean connectionError = false;
    /**
     * Stays false unless the reply's isNext text equals true; Boolean.valueOf ignores case and
     * treats any other text as false.
     */
    private boolean isNext = false;

    public CourseLessonWithPageByTypeTask(CallBackTask mCallBackTask) {
        this.mCallBackTask = mCallBackTask;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<CourseLesson> doInBackground(Integer... params) {
        ArrayList<CourseLesson> listTemp = new ArrayList<>();
        try {
            SoapObject SoapRequest = new SoapObject("http://tempuri.org/",
                    "getCourseLessonsWithPageByType");
            SoapRequest.addProperty("page", params[0]);
            // Both arguments are needed. Passing only the page throws inside the try, so the
            // callback sees an empty list with connectionError set.
            SoapRequest.addProperty("type", params[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(SoapRequest);
            HttpTransportSE httpTransport = new HttpTransportSE("http://lessons-service.example/webservice.asmx?WSDL");

            httpTransport.call("http://tempuri.org/getCourseLessonsWithPageByType", envelope);
            SoapObject resultArray = (SoapObject) envelope
                    .getResponse();
            // A null response returns null to onPostExecute rather than an empty list, so
            // callbacks must handle null.
            if (resultArray == null) return null;

            isNext = Boolean.valueOf(resultArray.getPropertyAsString("isNext"));

            SoapObject topics = (SoapObject) resultArray.getProperty("topics");
            for (int idx = 0; idx < topics.getPropertyCount(); idx++) {
                SoapObject info = (SoapObject) topics.getProperty(idx);
                CourseLesson lesson = new CourseLesson();
                lesson.id = Integer.valueOf(info.getPropertyAsString("id"));
                lesson.name = info.getPropertyAsString("name");
                lesson.author = info.getPropertyAsString("author");
                lesson.longDescription = info.getPropertyAsString("longDescription");
                lesson.content = info.getPropertyAsString("content");
                lesson.longTime = info.getPropertyAsString("longTime");
                lesson.image = info.getPropertyAsString("image");
                lesson.link = info.getPropertyAsString("link") + "?coupon=" + Constant.COUPON;
                // countUnits and id must be numeric text. A bad value aborts the loop but keeps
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
        mCallBackTask.value(listTopic, connectionError, isNext);
    }

    public interface CallBackTask {
        void value(ArrayList<CourseLesson> listTopic, boolean connectionError, boolean isNext);
    }
}
