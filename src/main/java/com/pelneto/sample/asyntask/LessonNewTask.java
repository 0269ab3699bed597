/*
 * Asks a SOAP web service for new topics of the current lesson category and reports them through
 * CallBackTask, together with an error flag. The constructor picks the operation name from the
 * category in SharePreUtils. doInBackground sends that operation with an index argument and reads
 * each child of the response's "topics" property into a Topic. onPostExecute passes the list and
 * connectionError to the callback.
 */
package com.pelneto.sample.asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LessonNewTask extends AsyncTask<Integer, Void, ArrayList<Topic>> {

    private CallBackTask mCallBackTask;
    private boolean connectionError = false;
    /**
     * Used both as the operation name and as the suffix of the SOAP action; a category outside the
     * five keeps getNewLesson.
     */
    private String API = "getNewLesson";

    public LessonNewTask(Context context, CallBackTask callBackTask) {
        this.mCallBackTask = callBackTask;
        int typeLesson = SharePreUtils.getInstance().getTypeLesson(context);
        if (typeLesson == SharePreUtils.LESSON) {
            API = "getNewLesson";
        } else if (typeLesson == SharePreUtils.LOI_PHAT_DAY) {
            API = "getNewLoiPhatDay";
        } else if (typeLesson == SharePreUtils.HOC_LAM_GIAU) {
            API = "getNewHocLamGiau";
        } else if (typeLesson == SharePreUtils.SUC_KHOE_LA_VANG) {
            API = "getNewSucKheoLaVang";
        } else if (typeLesson == SharePreUtils.CHUYEN_PHONG_THE) {
            API = "getNewChuyenPhongThe";
        }
    }

    public interface CallBackTask {
        void value(ArrayList<Topic> list, boolean isError);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<Topic> doInBackground(Integer... params) {
        ArrayList<Topic> arr = new ArrayList<Topic>();
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", API);
            // The index comes from the first execute argument; with none, params[0] throws and is
            // reported as a connection error.
            request.addProperty("index", params[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request the way an ASP.NET service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://lessons.example/webservice.asmx?WSDL");
            androidHttpTransport.call("http://tempuri.org/" + API, envelope);
            SoapObject result = (SoapObject) envelope.getResponse();
            if (result == null) {
                // A null response returns null while connectionError stays false, so the callback
                // can receive (null, false).
                return null;
            } else {
                SoapObject topics = (SoapObject) result.getProperty("topics");
                for (int i = 0; i < topics.getPropertyCount(); i++) {
                    SoapObject info = (SoapObject) topics.getProperty(i);
                    Topic topic = new Topic();
                    // A non-numeric id throws NumberFormatException, which lands in the catch
                    // below; the callback then gets the topics parsed before it, with the error
                    // flag set.
                    topic.id = Integer.valueOf(info.getPropertyAsString("id"));
                    topic.name = info.getPropertyAsString("name");
                    topic.author = info.getPropertyAsString("author");
                    topic.content = info.getPropertyAsString("content");
                    topic.img = info.getPropertyAsString("img");
                    arr.add(topic);
                }
            }

        } catch (Exception e) {
            Log.e("LOI 4", e.toString());
            // Network, cast and parse failures all end up here alike.
            connectionError = true;
        }

        return arr;
    }

    @Override
    protected void onPostExecute(ArrayList<Topic> result) {
        super.onPostExecute(result);
        mCallBackTask.value(result, connectionError);
    }

}
