/*
 * Fetches one count from the SOAP web service on a background thread and hands it to the caller's
 * CallBackTask on the UI thread. The constructor reads the stored lesson type and picks which
 * count operation to call. doInBackground sends that operation with no parameters and parses the
 * primitive reply as an int. A failure or a null reply gives 0, so callers cannot tell an error
 * from a real zero.
 */
package com.pelneto.sample.asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.utils.SharePreUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CountLessonTask extends AsyncTask<Integer, Void, Integer> {
    private CallBackTask mCallBackTask;
    /**
     * Used both as the request element name and as the SOAPAction suffix; the default stays when
     * the stored type matches none of the branches below.
     */
    private String API = "getCountLesson";

    public CountLessonTask(Context context, CallBackTask mCallBackTask) {
        this.mCallBackTask = mCallBackTask;
        // The type is read once here, so changing it after construction does not affect this task.
        int type = SharePreUtils.getInstance().getTypeLesson(context);
        if (type == SharePreUtils.LESSON) {
            API = "getCountLesson";
        } else if (type == SharePreUtils.LOI_PHAT_DAY) {
            API = "getCountLoiPhatDay";
        } else if (type == SharePreUtils.HOC_LAM_GIAU) {
            API = "getCountHocLamGiau";
        } else if (type == SharePreUtils.SUC_KHOE_LA_VANG) {
            API = "getCountSucKheoLaVang";
        } else if (type == SharePreUtils.CHUYEN_PHONG_THE) {
            API = "getCountChuyenPhongThe";
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            SoapObject SoapRequest = new SoapObject("http://tempuri.org/",
                    API);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(SoapRequest);
            HttpTransportSE httpTransport = new HttpTransportSE("http://lessons-service.example/webservice.asmx?WSDL");

            // The SOAPAction is the namespace plus the same API name as the request element, so
            // both follow the type chosen in the constructor.
            httpTransport.call("http://tempuri.org/" + API, envelope);
            SoapPrimitive resultArray = (SoapPrimitive) envelope
                    .getResponse();
            if (resultArray == null) return 0;
            // A non-numeric reply throws NumberFormatException, which is caught below, so the
            // result falls back to 0.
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
