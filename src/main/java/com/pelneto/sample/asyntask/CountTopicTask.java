/*
 * Asks the SOAP web service for the topic count on a background thread and delivers it to a
 * CallBackTask on the UI thread. doInBackground sends a parameterless getCountTopic request, reads
 * the primitive reply and parses it as an int, and onPostExecute forwards that value.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CountTopicTask extends AsyncTask<Integer, Void, Integer> {
    private CallBackTask mCallBackTask;

    public CountTopicTask(CallBackTask mCallBackTask) {
        this.mCallBackTask = mCallBackTask;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            SoapObject SoapRequest = new SoapObject("http://tempuri.org/",
                    "getCountTopic");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // Makes ksoap2 encode the request the way an ASP.NET .asmx service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(SoapRequest);
            HttpTransportSE httpTransport = new HttpTransportSE("http://lessons-service.example/webservice.asmx?WSDL");

            httpTransport.call("http://tempuri.org/getCountTopic", envelope);
            SoapPrimitive resultArray = (SoapPrimitive) envelope
                    .getResponse();
            if (resultArray == null) return 0;
            // A null reply, a non-numeric reply or any network error all end in 0, so 0 also
            // signals failure to the callback.
            return Integer.parseInt(resultArray.toString());
        } catch (Exception e) {
            Log.e("LOI CountTopicTask", e.toString());
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer count) {
        super.onPostExecute(count);
        mCallBackTask.value(count);
    }

    public interface CallBackTask {
        void value(int count);
    }
}
