/*
 * Fetches a shuffled set of topics for the current lesson category from the SOAP web service and
 * passes them to CallBackTask. The constructor chooses the operation name from the category stored
 * in SharePreUtils. doInBackground sends that operation with no arguments and reads each child of
 * the response's "topics" property into a Topic. The callback receives only the list.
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

public class LessonShuffleTask extends AsyncTask<Integer, Void, ArrayList<Topic>> {

    private CallBackTask mCallBackTask;
    private boolean connectionError = false;
    private boolean isNext = false;
    /**
     * An unmatched category keeps getShuffleLesson as both the operation name and the action
     * suffix.
     */
    private String API = "getShuffleLesson";

    public LessonShuffleTask(Context context, CallBackTask callBackTask) {
        this.mCallBackTask = callBackTask;
        int typeLesson = SharePreUtils.getInstance().getTypeLesson(context);
        if (typeLesson == SharePreUtils.LESSON) {
            API = "getShuffleLesson";
        } else if (typeLesson == SharePreUtils.LOI_PHAT_DAY) {
            API = "getShuffleLoiPhatDay";
        } else if (typeLesson == SharePreUtils.HOC_LAM_GIAU) {
            API = "getShuffleHocLamGiau";
        } else if (typeLesson == SharePreUtils.SUC_KHOE_LA_VANG) {
            API = "getShuffleSucKheoLaVang";
        } else if (typeLesson == SharePreUtils.CHUYEN_PHONG_THE) {
            API = "getShuffleChuyenPhongThe";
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
    protected ArrayList<Topic> doInBackground(Integer... params) {
        ArrayList<Topic> arr = new ArrayList<Topic>();
        try {
            // The request carries no properties at all.
            SoapObject request = new SoapObject("http://tempuri.org/", API);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://lessons.example/webservice.asmx?WSDL");
            // The SOAP action is the namespace followed by the operation name.
            androidHttpTransport.call("http://tempuri.org/" + API, envelope);
            SoapObject result = (SoapObject) envelope.getResponse();
            if (result == null) {
                // A null response reaches the callback as a null list.
                return null;
            } else {
                SoapObject topics = (SoapObject)result.getProperty("topics");
                for (int i = 0; i < topics.getPropertyCount(); i++) {
                    SoapObject info = (SoapObject) topics.getProperty(i);
                    Topic topic = new Topic();
                    // A non-numeric id throws here, so the list stops at the topics read before
                    // it.
                    topic.id = Integer.valueOf(info.getPropertyAsString("id"));
                    topic.name = info.getPropertyAsString("name");
                    topic.author = info.getPropertyAsString("author");
                    topic.content = info.getPropertyAsString("content");
                    topic.img = info.getPropertyAsString("img");
                    arr.add(topic);
                }
            }
        } catch (Exception e) {
            Log.e("LOI", e.toString());
            // On failure the callback still receives whatever was added to arr, often nothing.
            connectionError = true;
        }
        return arr;
    }

    @Override
    protected void onPostExecute(ArrayList<Topic> result) {
        super.onPostExecute(result);
        mCallBackTask.value(result);
    }
}
