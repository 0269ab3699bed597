/*
 * Downloads a lesson page into a private temp file on a worker thread. Then, on the UI thread, it
 * rewrites the stored lesson HTML so its font size follows the saved preference. doInBackground
 * records the temp file's modification time before the download and sets isDownloadFail on any
 * exception. onPostExecute reads the time again and reports true to CallBackTask only when nothing
 * was thrown and the time changed. saveImageToSdCard stands apart from that flow and writes a
 * bitmap as a JPEG.
 */
package com.pelneto.sample.asyntask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.Constant;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class DownloadFileLesson extends AsyncTask<String, Void, Void> {

    private Context mContext;
    CallBackTask mCallBackTask;
    /**
     * Set before the download starts; File.lastModified gives 0 when the file does not exist yet,
     * so the first successful download always counts as a change.
     */
    private long oldFileTime = 0;
    private boolean isDownloadFail = false;

    public DownloadFileLesson(Context context, CallBackTask callBackTask) {
        this.mContext = context;
        this.mCallBackTask = callBackTask;
    }
    public interface CallBackTask {
        void value(boolean finish);
    }

    @Override
    protected Void doInBackground(String... urls) {

        File lessonTempFile = new File(mContext.getFilesDir() + "/" + Constant.LESSON_NAME_TEMP);
        oldFileTime = lessonTempFile.lastModified();

        try {
            // Only the first URL is used; calling execute with no argument throws inside the try
            // and ends as a failed download.
            URL url = new URL(urls[0]);

            InputStream input = url.openConnection().getInputStream();
            FileOutputStream output;
            // MODE_PRIVATE replaces any earlier temp file rather than appending to it.
            output = mContext.openFileOutput(Constant.LESSON_NAME_TEMP, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            if (output != null) {
                output.close();
            }
            input.close();

        } catch (Exception e) {
            isDownloadFail = true;
            e.printStackTrace();
        }

        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        File lessonTempFile = new File(mContext.getFilesDir() + "/" + Constant.LESSON_NAME_TEMP);
        long newFileTime = lessonTempFile.lastModified();
        // An unchanged time means the temp file was not rewritten, which is reported exactly like
        // a failed download.
        boolean isModified = (oldFileTime != newFileTime) ? true : false;

        if (isDownloadFail || !isModified) {
            mCallBackTask.value(false);
        } else {
            try {
                File file = new File(CommonUtil.getLessonInternalLessonPath(mContext));
                // Reads the lesson at the path CommonUtil supplies and replaces every literal
                // "14.0pt" with the saved size, so a stored size of 18 gives "18.0pt"; any other
                // size in the HTML is left as it is.
                Document document = Jsoup.parse(file, "UTF-8");
                String replacedString = document.toString().replace("14.0pt",
                        SharePreUtils.getInstance().getSizeFont(mContext) + ".0pt");
                CommonUtil.writeToFile(mContext, replacedString);
                mCallBackTask.value(true);
            } catch (Exception e) {
                // Any parse or write error reaches the callback as false.
                Log.e("Tala jsoup", e.toString());
                mCallBackTask.value(false);
            }
        }
    }

    /*
     * save image into internal storage
     */
    public void saveImageToSdCard(Context context, Bitmap yourbitmap) {

        // Writes at JPEG quality 90 to the image path from CommonUtil; try-with-resources closes
        // the stream even when compress throws, and errors are only logged, so the caller gets no
        // result back.
        File file = new File(CommonUtil.getLessonInternalImagePath(context));
        try (FileOutputStream out = new FileOutputStream(file)) {
            yourbitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);// jpeg
                                                                     // format

            out.flush();
        } catch (Exception e) {
            Log.e("Tala saveImageToSdCard", e.getMessage());
            e.printStackTrace();
        }
    }
}
