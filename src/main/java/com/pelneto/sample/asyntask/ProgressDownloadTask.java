/*
 * Lists topics through the SOAP getTopics operation and downloads each topic's image on a worker
 * thread. Each picture goes to CallBackTask as it arrives, and finish is called once the work
 * ends. doInBackground sets totalCount from the response, then publishes the bitmap, the image
 * name and the 1-based position. onProgressUpdate unpacks these and adds totalCount. With three
 * topics the callback sees value(..., 3, 1), value(..., 3, 2), value(..., 3, 3) and then finish().
 */
package com.pelneto.sample.asyntask;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.Constant;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.utils.CommonUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ProgressDownloadTask extends AsyncTask<Integer, Object, ArrayList<Topic>> {

    private CallBackTask mCallBackTask;
    private boolean connectionError = false;
    /**
     * Read on the UI thread by onProgressUpdate; it is assigned before the first publishProgress
     * call.
     */
    private int totalCount = 0;
    private HttpURLConnection connection = null;
    
    public ProgressDownloadTask(CallBackTask callBackTask) {
        this.mCallBackTask = callBackTask;
    }

    public interface CallBackTask {
        void value(Bitmap bitmap, String name, int totalCount, int index);
        void finish();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    private final String TAG = ProgressDownloadTask.class.getSimpleName();
    @Override
    protected ArrayList<Topic> doInBackground(Integer... params) {
        ArrayList<Topic> arr = new ArrayList<Topic>();
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "getTopics");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://lessons.example/webservice.asmx?WSDL");
            androidHttpTransport.call("http://tempuri.org/getTopics", envelope);
            SoapObject result = (SoapObject) envelope.getResponse();
            if (result == null) {
                return null;
            } else {
                // The count is the number of children in the response, one per topic.
                totalCount = result.getPropertyCount();
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    SoapObject topic = (SoapObject) result.getProperty(i);
                    // The image name is appended to Constant.LINK_DOWN to form the download
                    // address, and the same name is passed on to the callback.
                    String image = topic.getPropertyAsString("image");
                    // The name and the count travel with each picture, so the UI thread gets this
                    // picture's own, whatever the next download has begun.
                    publishProgress(CommonUtil.getBitmapFromURL(Constant.LINK_DOWN + image), image, i + 1);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            connectionError = true;
        }
        return arr;
    }
    
    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // The casts depend on the publish order: a Bitmap, then a String, then an Integer.
        mCallBackTask.value((Bitmap) values[0], (String) values[1], totalCount, (Integer) values[2]);
    }

    @Override
    protected void onPostExecute(ArrayList<Topic> result) {
        super.onPostExecute(result);
        // finish also runs after an exception or a null response, so the caller may receive fewer
        // value calls than totalCount, or none at all.
        mCallBackTask.finish();
    }
}
