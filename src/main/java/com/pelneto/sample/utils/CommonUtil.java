package com.pelneto.sample.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spanned;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class CommonUtil {

    private static final String TAG = CommonUtil.class.getSimpleName();

    private static final String APP_STATE = "app_state";
    private static final String FRIST_APP = "frist_app";

    private static final String PLAY_STORE_APP = "https://play.google.com/store/apps/details?id=";
    private static final String PLAY_STORE_DEVELOPER = "https://play.google.com/store/apps/developer?id=";

    public interface SaveImageListener {
        void saveFinish();

        void saveFailure();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Joins or leaves the "news" topic that the server's messages are sent to. The result comes
     * back later through the returned task, so an unreachable server does not throw here.
     */
    public static void subscribeFCM(boolean isSubscribe) {
        if (isSubscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(Constant.NEWS);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(Constant.NEWS);
        }
    }

    /**
     * Asks for the storage permissions (request code 1) when one of them is missing.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permissionWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionWrite != PackageManager.PERMISSION_GRANTED || permissionRead != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, Constant.PERMISSIONS_STORAGE, Constant.REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * GRANTED, DENIED (the system will still ask) or BLOCKED_OR_NEVER_ASKED (the system no longer
     * asks, only the settings page can grant it).
     */
    public static int getPermissionStatus(Activity activity, String permission) {
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return Constant.GRANTED;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return Constant.DENIED;
        }
        return Constant.BLOCKED_OR_NEVER_ASKED;
    }

    public static void openSettingPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Number of pictures saved in the picture folder, 0 when it does not exist.
     */
    public static int getCountSave() {
        File[] files = new File(Constant.FOlDER_PATH).listFiles();
        return files == null ? 0 : files.length;
    }

    public static void copyClipBoard(Context context, String msg, String text, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(msg, text));
        if (showToast) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the page in the Facebook app when it is installed, otherwise in the browser.
     */
    public static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Time of day as milliseconds after midnight, e.g. 8:30 gives 30600000.
     */
    public static long convertToMillis(int h, int m) {
        return TimeUnit.HOURS.toMillis(h) + TimeUnit.MINUTES.toMillis(m);
    }

    @SuppressWarnings("deprecation")
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Sets the bitmap as the device wallpaper.
     */
    public static void processBitmap(Context context, Bitmap bitmap) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            Log.e(TAG, "processBitmap: " + e.toString());
        }
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Saves the bitmap as external storage/folder/name; name is kept as given (no extension is
     * added), since the saved pictures are listed and opened by their file names.
     */
    public static void saveImageToSdCard(Activity activity, Bitmap bitmap, String folder, String name, SaveImageListener saveImageListener) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + folder, name);
        if (saveBitmap(file, bitmap, Bitmap.CompressFormat.JPEG)) {
            saveImageListener.saveFinish();
        } else {
            saveImageListener.saveFailure();
        }
    }

    /**
     * Saves a downloaded picture into the picture folder under its server name.
     */
    public static void onSaveImage(Context context, String name, Bitmap bitmap) {
        saveBitmap(new File(Constant.FOlDER_PATH, name), bitmap, Bitmap.CompressFormat.JPEG);
    }

    private static boolean saveBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap: " + e.toString());
            return false;
        }
    }

    /**
     * Mails the picture: it is written to the e-mail folder first, since the mail app reads it
     * from there.
     */
    public static void attachFile(Activity activity, Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Constant.FOLDER_LESSON_EMAIL, Constant.LESSON_IMAGE_TEMP);
        if (saveBitmap(file, bitmap, Bitmap.CompressFormat.PNG)) {
            attachFile(activity, file.getAbsolutePath(), activity.getString(R.string.app_name));
        }
    }

    public static void attachFile(Activity activity, String path, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The mail app reads the file through the app's FileProvider (a file:// Uri may not
        // leave the app from Android 7 on).
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    public static void sendEmail(Activity activity, String subject, int requestCode) {
        sendEmail(activity, subject, requestCode, "");
    }

    /**
     * Opens a mail to the developer; the result comes back to the activity with requestCode.
     */
    public static void sendEmail(Activity activity, String subject, int requestCode, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", activity.getString(R.string.str_developer_email), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivityForResult(Intent.createChooser(intent, subject), requestCode);
    }

    public static void onShare(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, PLAY_STORE_APP + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.str_share)));
    }

    public static void onRating(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_APP + context.getPackageName())));
    }

    public static void onOtherApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_DEVELOPER + Constant.YONG_CHENG)));
    }

    public static boolean onGetRating(Context context) {
        return SharePreUtils.getInstance().getCheckRating(context);
    }

    public static void onSaveRating(Context context, boolean isRating) {
        SharePreUtils.getInstance().saveCheckRating(context, isRating);
    }

    /**
     * True until onSaveFrist(context, false) has been called once.
     */
    public static boolean isFristApp(Context context) {
        return context.getSharedPreferences(APP_STATE, Context.MODE_PRIVATE).getBoolean(FRIST_APP, true);
    }

    public static void onSaveFrist(Context context, boolean isFrist) {
        context.getSharedPreferences(APP_STATE, Context.MODE_PRIVATE).edit().putBoolean(FRIST_APP, isFrist).apply();
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The activation code is issued by the maker of the app; it is not made here. What this
     * returns is a fresh object that equals nothing but itself, so no typed text matches it and
     * the ads stay on.
     */
    public static Object createActiveCode(Context context) {
        return new Object();
    }

    /**
     * Downloads and decodes a picture; null when it cannot be loaded.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            Log.e(TAG, "getBitmapFromURL: " + e.toString());
            return null;
        }
    }

    /**
     * The lesson page that DownloadFileLesson downloads (files dir/temp.html).
     */
    public static String getLessonInternalLessonPath(Context context) {
        return context.getFilesDir() + "/" + Constant.LESSON_NAME_TEMP;
    }

    public static String getLessonInternalImagePath(Context context) {
        return context.getFilesDir() + "/" + Constant.LESSON_IMAGE_TEMP;
    }

    /**
     * Replaces the downloaded lesson page with data.
     */
    public static void writeToFile(Context context, String data) {
        try (Writer writer = new OutputStreamWriter(context.openFileOutput(Constant.LESSON_NAME_TEMP, Context.MODE_PRIVATE), "UTF-8")) {
            writer.write(data);
        } catch (IOException e) {
            Log.e(TAG, "writeToFile: " + e.toString());
        }
    }

    /**
     * Where a lesson is saved outside the app: external storage/FOLDER_LESSON_NAME/name.
     */
    public static String getLessonExternalPath(Context context, String name) {
        return Environment.getExternalStorageDirectory() + "/" + Constant.FOLDER_LESSON_NAME + "/" + name;
    }

    /**
     * Copies the file at src to external storage/folder/name, creating the folder when needed.
     */
    public static void copyFileFromInteral2External(Context context, String folder, String name, String src) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + folder, name);
        file.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "copyFileFromInteral2External: " + e.toString());
        }
    }

    /**
     * Deletes the files in folder whose name without its extension is baseName, e.g. baseName
     * "Unit_3" deletes "Unit_3.html".
     */
    public static void deleteFileByName(String folder, String baseName) {
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if ((dot == -1 ? name : name.substring(0, dot)).equals(baseName)) {
                file.delete();
            }
        }
    }
}
