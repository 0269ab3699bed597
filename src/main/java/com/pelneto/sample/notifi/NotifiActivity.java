/*
 * Full-screen screen that shows one image, named by the "name" intent extra and loaded from
 * Constant.LINK_VIEW through Glide, together with a course link and an options menu. For share,
 * save and attach, the menu records the choice in pendingAction and reloads the image as a Bitmap
 * into one shared target, which acts on that field when the bitmap arrives. Set-as-background
 * reloads into a second target that passes the bitmap to ProgressSetBackgroundTask. Favourite
 * flips a flag in the topic table through Application.database. Storage permissions are requested
 * when the activity is created.
 */
package com.pelneto.sample.notifi;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.pelneto.sample.Application;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.ProgressSetBackgroundTask;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.dialog.DialogListener;
import com.pelneto.sample.dialog.DialogLoading;
import com.pelneto.sample.dialog.OptionDialog;
import com.pelneto.sample.dialog.ShareDialogListener;
import com.pelneto.sample.gallery.activities.NavigationCourseActivity;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.utils.CommonUtil;

import java.util.Date;

import uk.co.senab.photoview.PhotoViewAttacher;

public class NotifiActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView txtClose;
    private FrameLayout appLovinContent;
    private ImageView imgOption;
    private String image;
    /**
     * -1 means no action has been chosen; the shared bitmap target ignores any value that matches
     * none of its cases.
     */
    private int pendingAction = -1;
    private TextView tvCourse;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together whenever either one is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private PhotoViewAttacher mPhotoViewAttacher;
    /**
     * Flipped on every tap on the photo.
     */
    private boolean isShowing = true;
    private DialogLoading dialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setFullScreen(this);
        setContentView(R.layout.activity_notifi);
        // The permission request is asynchronous, so the rest of setup runs before the user
        // answers.
        verifyStoragePermissions(this);
        txtClose = findViewById(R.id.txtClose);
        imgOption = findViewById(R.id.imgOption);

        appLovinContent = findViewById(R.id.ApplovinContent);
        tvCourse = findViewById(R.id.tv_Course);
        tvCourse.setText(CommonUtil.fromHtml("<p>Kh&oacute;a học Online<br> M&atilde;&nbsp;<span style=\"color: #ff0000;\"><strong>SAMPLECOURSE.EXAMPLE</strong></span>&nbsp;cho 10-40%&nbsp;<strong>OFF <br> ~~<span style=\"color: #339966;\">TRUY CẬP</span>~~</strong></p>"));
        tvCourse.setOnClickListener(this);
        this.txtClose.setOnClickListener(this);
        imgOption.setOnClickListener(this);
        final ImageView imageView = findViewById(R.id.image);

        image = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(image)) {
            // Everything from the "YONGCHENG" marker onward is cut off. Save names its files image
            // + marker + date, so such a name maps back to its base. Example: "catYONGCHENG…"
            // becomes "cat".
            int index = image.indexOf("YONGCHENG");
            if (index != -1) image = image.substring(0, index);
            Glide.with(this).load(Constant.LINK_VIEW + image).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide continue its normal failure handling after the
                    // error dialog.
                    DialogFactory.showInformDialog(NotifiActivity.this, getResources().getString(R.string.connection_error));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Zoom and pan are attached only once the drawable is ready; returning false
                    // lets Glide put it into imageView itself.
                    mPhotoViewAttacher = new PhotoViewAttacher(imageView);
                    mPhotoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            if (isShowing) {
                                isShowing = false;
                            } else {
                                isShowing = true;
                            }
                        }

                        public void onOutsidePhotoTap() {
                        }
                    });
                    return false;
                }
            }).into(imageView);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtClose:
                finish();
                break;
            case R.id.imgOption:
                // Menu positions are 1-based; any position other than 1 to 5 does nothing.
                DialogFactory.showOptionDialog(this, new OptionDialog.DialogChooseAction() {
                    @Override
                    public void onAction(int pos) {
                        // Menu positions: 1 share, 2 save to storage, 3 attach, 4 set as
                        // background, 5 favourite.
                        switch (pos) {
                            case 1:
                                pendingAction = Constant.OPTION_SHARE_FACE;
                                convertImage();
                                break;
                            case 2:
                                pendingAction = Constant.OPTION_SAVE;
                                convertImage();
                                break;
                            case 3:
                                pendingAction = Constant.OPTION_SEND_EMAIL;
                                convertImage();
                                break;
                            case 4:
                                // Background setting uses its own target and ignores
                                // pendingAction.
                                loadImage();
                                break;
                            case 5:
                                // A Topic is built from the image name only, its current flag is
                                // read from the database, and onFavourite then toggles it.
                                Topic topic = new Topic();
                                topic.name = image;
                                topic.favourite = DatabaseHelper.getInstance().checkFavouriteTopic(topic);
                                onFavourite(topic);
                                break;
                        }
                    }
                });
                break;

            case R.id.tv_Course:
                startActivity(new Intent(NotifiActivity.this, NavigationCourseActivity.class));
                break;
        }
    }

    /**
     * Writes the negated flag to every topic row with this name. The message is chosen from the
     * old value, and the in-memory topic is flipped afterwards so it matches the database.
     */
    private void onFavourite(Topic topic) {
        ContentValues contentValue = new ContentValues();
        contentValue.put("favourite", !topic.favourite);
        int updatedRows = Application.database.update("topic", contentValue, "name = ?", new String[]{topic.name + ""});
        if (updatedRows != -1) {
            if (topic.favourite) {
                DialogFactory.showInformDialog(this, "Bỏ yêu thích thành công");
            } else {
                DialogFactory.showInformDialog(this, "Thêm yêu thích thành công");
            }
            topic.favourite = !topic.favourite;
        } else {
            DialogFactory.showInformDialog(this, "Sảy ra lỗi");
        }
    }

    /**
     * Sharing needs a user from DatabaseHelper.getUser; without one, only an information dialog is
     * shown. A null bitmap shows a share error.
     */
    private void onShareFacebook(Bitmap bitmap) {
        if (DatabaseHelper.getUser() != null) {
            if (bitmap != null) {
                DialogFactory.showShareImageFacebookDialog(this, bitmap, new ShareDialogListener() {
                    @Override
                    public void isActionYes(String isYes) {

                    }
                });
            } else {
                DialogFactory.showInformDialog(this, getString(R.string.str_share_image_error));
            }
        } else {
            DialogFactory.showOneButtonDialog(this, getString(R.string.str_share), getString(R.string.str_share_not_login_msg), getString(R.string.str_ok), new DialogListener() {
                @Override
                public void isActionYes(boolean isYes) {

                }
            });
        }
    }

    /**
     * The action is read from pendingAction when the bitmap arrives, not when it is requested. If
     * the user picks another option first, the later choice applies.
     */
    private void convertImage() {
        Glide.with(this).asBitmap().load(Constant.LINK_VIEW + image).into(target);
    }

    /**
     * One target is shared by share, save and attach, and it dispatches on pendingAction.
     */
    private CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            switch (pendingAction) {
                case Constant.OPTION_SAVE:
                    // The file name adds the marker and Date.toString() to the image name, which
                    // is why onCreate strips from the marker onward.
                    CommonUtil.saveImageToSdCard(NotifiActivity.this, resource, Constant.FOLDER_NAME, image + "YONGCHENG" + new Date().toString(), new CommonUtil.SaveImageListener() {
                        @Override
                        public void saveFinish() {
                            DialogFactory.showInformDialog(NotifiActivity.this, getString(R.string.txt_save_image_success));
                        }

                        @Override
                        public void saveFailure() {
                            DialogFactory.showInformDialog(NotifiActivity.this, getString(R.string.txt_save_image_failure));
                        }
                    });
                    break;

                case Constant.OPTION_SEND_EMAIL:
                    CommonUtil.attachFile(NotifiActivity.this, resource);
                    break;
                case Constant.OPTION_SHARE_FACE:
                    onShareFacebook(resource);
                    break;
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static so that it can run against any activity; the results come back to that activity under
     * request code 1.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have storage permissions
        int permissionWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionWrite != PackageManager.PERMISSION_GRANTED || permissionRead != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    private void loadImage() {
        Glide.with(this).asBitmap().load(Constant.LINK_VIEW + image).into(targetImage);
    }

    private CustomTarget<Bitmap> targetImage = new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            // The task reports through the callback whether the wallpaper was set, and a matching
            // success or failure dialog follows.
            new ProgressSetBackgroundTask(NotifiActivity.this, resource, new ProgressSetBackgroundTask.CallBackTask() {
                @Override
                public void value(Boolean isFinish) {
                    if (isFinish) {
                        DialogFactory.showInformDialog(NotifiActivity.this, getString(R.string.str_set_background_success));
                    } else {
                        DialogFactory.showInformDialog(NotifiActivity.this, getString(R.string.str_set_background_fail));
                    }
                }
            }).execute();
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    };

    /**
     * Posts to the UI thread so it can be called from any thread; it does nothing while
     * dialogLoading is null.
     */
    public void showDialogLoading() {
        if (dialogLoading != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogLoading.show();
                }
            });
        }
    }

    /**
     * The null and isFinishing checks are repeated inside the runnable, because the activity may
     * finish between posting and running, and dismissing then would act on a window that is going
     * away.
     */
    public void hideDialongLoading() {
        if (dialogLoading != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && dialogLoading != null) {
                        dialogLoading.dismiss();
                    }
                }
            });
        }
    }
}
