/*
 * Builds a SOAP 1.1 request for the insertToken operation with the token as its only property. It
 * posts the request to Constant.SERVER_URL on a worker thread and reads a single primitive answer.
 * Only the first string given to execute is sent, and the resulting boolean reaches the callback
 * on the main thread.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.Constant;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sends the FCM registration token to the web service (insertToken). The callback gets true when
 * the service answers true.
 */
public class SendRegistrationToServer extends AsyncTask<String, Void, Boolean> {

    private static final String API = "insertToken";
    private CallBackTask mCallBackTask;

    public SendRegistrationToServer(CallBackTask callBackTask) {
        this.mCallBackTask = callBackTask;
    }

    public interface CallBackTask {
        void value(Boolean aBoolean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... token) {
        try {
            SoapObject request = new SoapObject(Constant.NAMESPACE, API);
            // execute must be given at least one string; token[0] is sent and any further ones are
            // ignored.
            request.addProperty("token", token[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet switches ksoap2 to the encoding style used by .NET web services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.SERVER_URL);
            // The SOAPAction is the namespace and operation name joined with nothing between them.
            androidHttpTransport.call(Constant.NAMESPACE + API, envelope);
            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            // Only the text "true", in any case, counts as success; e.g. "True" gives true, while
            // "1" or a null response gives false.
            return result != null && Boolean.parseBoolean(result.toString());
        } catch (Exception e) {
            // Transport, cast and SOAP fault exceptions all end here and yield false.
            Log.e("LOI SendRegistration", e.toString());
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        mCallBackTask.value(result);
    }
}
