/*
 * Looks up a given set of lessons by id through the SOAP service on a background thread and
 * returns them to CallBackTask along with an error flag. The ids come from the constructor, not
 * from execute, whose arguments are ignored. doInBackground wraps the ids in a querys element as
 * an int array, sends it and maps each child of the response to a CourseLesson. onPostExecute then
 * runs on the UI thread and passes the list and connectionError to the callback.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.Constant;
import com.pelneto.sample.gallery.model.CourseLesson;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CourseSearchYourLessonTask extends AsyncTask<String, Void, ArrayList<CourseLesson>> {
    private CallBackTask mCallBackTask;
    private boolean connectionError = false;
    private boolean isNext = false;
    /**
     * Must be non-null before execute. A null array throws in the for-each inside the try and is
     * reported as a connection error with an empty list.
     */
    private int[] ids;
    private String API = "searchYourCourse";

    public CourseSearchYourLessonTask(CallBackTask mCallBackTask, int[] ids) {
        this.mCallBackTask = mCallBackTask;
        this.ids = ids;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<CourseLesson> doInBackground(String... params) {
        ArrayList<CourseLesson> listTemp = new ArrayList<>();
        try {
            SoapObject SoapRequest = new SoapObject("http://tempuri.org/",
                    API);

            // set array id
            SoapObject Querys = new SoapObject("http://tempuri.org/", "querys");
            // Each id becomes a child element named int inside querys, so ids {3, 7} produce two
            // int children holding 3 and 7. An empty array sends querys with no children.
            for (int id : ids) {
                PropertyInfo val_entry = new PropertyInfo();
                val_entry.setName("int");
                val_entry.setValue(id);
                Querys.addProperty(val_entry);
            }
            SoapRequest.addSoapObject(Querys);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(SoapRequest);
            HttpTransportSE httpTransport = new HttpTransportSE("http://lessons-service.example/webservice.asmx?WSDL");
            httpTransport.call("http://tempuri.org/" + API, envelope);
            SoapObject resultArray = (SoapObject) envelope
                    .getResponse();
            // A null response reaches the callback as null, with connectionError false.
            if (resultArray == null) return null;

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
        // connectionError is true after any exception, including parse failures after a successful
        // call, so it does not mean only a network problem.
        mCallBackTask.value(listTopic, connectionError);
    }

    public interface CallBackTask {
        void value(ArrayList<CourseLesson> listTopic, boolean connectionError);
    }
}
