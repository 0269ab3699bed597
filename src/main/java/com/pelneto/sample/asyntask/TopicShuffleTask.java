/*
 * Fetches the pictures returned by the service's GET_SHUFFLE_TOPIC operation, which is called with
 * no properties, so any Integer given to execute is ignored. Each entry of the response's topics
 * list becomes a Topic with id, image and type. The list and an error flag reach the callback on
 * the main thread. An exception gives a partial or empty list with the flag set, while a null
 * response gives a null list with the flag false.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.Constant;
import com.pelneto.sample.gallery.model.Topic;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TopicShuffleTask extends AsyncTask<Integer, Void, ArrayList<Topic>> {

    private CallBackTask mCallBackTask;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs afterwards; a
     * task runs only once, so it is never reset.
     */
    private boolean connectionError = false;

    public TopicShuffleTask(CallBackTask callBackTask) {
        this.mCallBackTask = callBackTask;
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
            // No property is added, so the request is the bare operation and params are never
            // read.
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_SHUFFLE_TOPIC);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.SERVER_URL);
            androidHttpTransport.call(Constant.NAMESPACE + Constant.GET_SHUFFLE_TOPIC, envelope);
            SoapObject result = (SoapObject) envelope.getResponse();
            if (result == null) {
                // Callers have to handle a null list as well as an empty one.
                return null;
            } else {
                SoapObject topics = (SoapObject) result.getProperty("topics");
                for (int i = 0; i < topics.getPropertyCount(); i++) {
                    SoapObject info = (SoapObject) topics.getProperty(i);
                    Topic topic = new Topic();
                    // A non-numeric id throws NumberFormatException, caught below, after earlier
                    // topics were already added.
                    topic.id = Integer.valueOf(info.getPropertyAsString("id"));
                    // The picture file id goes into name, which the grid appends to LINK_VIEW.
                    topic.name = info.getPropertyAsString("image");
                    topic.type = info.getPropertyAsString("type");
                    arr.add(topic);
                }
            }
        } catch (Exception e) {
            Log.e("LOI", e.toString());
            // arr is still returned, so the callback may get some topics along with isError true.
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
