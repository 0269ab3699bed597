/*
 * Displays one lesson, passed as the "topic" parcelable extra, as HTML in a WebView under a
 * collapsing toolbar with a backdrop image and a banner ad. A lesson counts as a favourite when
 * the database has a row for it. Favourites also keep an HTML copy in external storage, named from
 * the topic name with accents stripped and spaces turned into underscores. onCreate loads that
 * copy when it exists; otherwise it downloads the lesson to one internal path and loads it from
 * there. The heart button toggles the row and the external copy together, and the menu offers
 * mailing the lesson and choosing a font size.
 */
package com.pelneto.sample.gallery.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.DownloadFileLesson;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.dialog.DialogLoading;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.pelneto.sample.utils.VNCharacterUtils;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;
import com.shawnlin.numberpicker.NumberPicker;

import java.io.File;

import net.bohush.geometricprogressview.GeometricProgressView;
import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.apache.commons.lang3.text.WordUtils;

public class DetailActivity extends BaseActivity {
  private DialogLoading dialogLoading;
  private Topic topic;
  private boolean isFavourite;
  @BindView(R.id.webview) WebView webView;
  @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout toolbarLayout;
  @BindView(R.id.btnFloatingButton) FloatingActionButton btnFloatingButton;
  @BindView(R.id.progressView) GeometricProgressView progressView;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.backdrop) ImageView imgBackDrop;
  @BindView(R.id.ad_view) AdView mAdView;
  /**
   * Stays -1 until onCreate reads the "type_data" extra, and remains -1 when that extra is absent.
   */
  private int dataType = -1;
  private MenuItem mnuFontSize;
  private String mText;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collapsing_toolbar);
    setupBannerAd(mAdView);
    dialogLoading = new DialogLoading(DetailActivity.this);
    // With no topic extra, everything below is skipped: no action bar, title, favourite state or
    // content is set up.
    topic = getIntent().getParcelableExtra("topic");
    if (topic != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      toolbarLayout.setTitle(WordUtils.capitalize(topic.name.toLowerCase()));
      // isFavourite is read once here; onClick later queries the database again instead of
      // updating this field.
      isFavourite = DatabaseHelper.getInstance().checkFavouriteLesson(this, topic);
      btnFloatingButton.setImageResource(isFavourite ? R.drawable.ic_heart_green : R.drawable.ic_heart_white);
      dataType = getIntent().getExtras().getInt("type_data", -1);
      // The saved copy is tried when the screen is opened from the favourites list or when the
      // lesson is already a favourite.
      if (dataType == Constant.FAVOURITE || isFavourite) {
        // Example: if removeAccent turns the name into "Bai hoc 1", the file looked up is
        // "Bai_hoc_1.html"; onClick saves favourites under this same name.
        String savePath =
            CommonUtil.getLessonExternalPath(this, VNCharacterUtils.removeAccent(topic.name).replace(" ", "_") + ".html");
        File file = new File(savePath);
        if (file.exists()) {
          webView.loadUrl("file:///" + file);
          progressView.setVisibility(View.GONE);
          Glide.with(this)
              .load(Constant.LINK_DOWN + topic.img)
              .placeholder(R.drawable.bg)
              .centerCrop()
              .into(imgBackDrop);
        } else {
          // A favourite whose file has gone is demoted: its row is deleted and the heart reset,
          // and the lesson is then fetched as if it had never been saved.
          DatabaseHelper.getInstance().deleteLesson(this, topic);
          btnFloatingButton.setImageResource(R.drawable.ic_heart_white);
          executeDownloadTask();
        }
      } else {
        executeDownloadTask();
      }
    }
  }

  /**
   * Downloads LINK_DOWN + topic.content with DownloadFileLesson and handles the outcome in the
   * callback. On success the page is loaded from getLessonInternalLessonPath. That path takes no
   * topic, so every lesson shares one internal file and each download replaces the last. On
   * failure an error dialog is shown, unless the activity is finishing.
   */
  private void executeDownloadTask() {
    DownloadFileLesson mDownloadFileLesson = new DownloadFileLesson(this, new DownloadFileLesson.CallBackTask() {
      @Override public void value(boolean result) {
        // Guards against the bound view field having been set to null by the time the callback
        // arrives.
        if (progressView != null) {
          progressView.setVisibility(View.GONE);
        }
        if (result) {
          //download successful
          File file = new File(CommonUtil.getLessonInternalLessonPath(DetailActivity.this));
          webView.loadUrl("file:///" + file);
          Glide.with(DetailActivity.this)
              .load(Constant.LINK_DOWN + topic.img)
              .centerCrop()
              .placeholder(R.drawable.bg)
              .into(imgBackDrop);
        } else {
          // alert that the lesson could not be downloaded
          if (!isFinishing()) {
            DialogFactory.showInformDialog(DetailActivity.this,
                getResources().getString(R.string.connection_error));
          }
        }
      }
    });
    mDownloadFileLesson.execute(Constant.LINK_DOWN + topic.content);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.sample_actions, menu);
    mnuFontSize = menu.findItem(R.id.menu_size);
    // Font size is enabled only for a freshly downloaded page. It is disabled when the screen was
    // opened from favourites or when the lesson was a favourite at creation.
    mnuFontSize.setEnabled(dataType != Constant.FAVOURITE && !isFavourite);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_send_mail:
        String filePath;
        // A lesson that is a favourite now is attached straight from its saved external file.
        // Otherwise the internal download is first copied out under LESSON_NAME_TEMP and that copy
        // is attached.
        if (DatabaseHelper.getInstance().checkFavouriteLesson(this, topic)) {
          filePath = CommonUtil.getLessonExternalPath(this, VNCharacterUtils.removeAccent(topic.name).replace(" ", "_") + ".html");
        } else {
          // Every non-favourite lesson is copied out under the same LESSON_NAME_TEMP name before
          // it is attached.
          CommonUtil.copyFileFromInteral2External(this, Constant.FOLDER_LESSON_NAME, Constant.LESSON_NAME_TEMP,
              CommonUtil.getLessonInternalLessonPath(this));
          filePath = CommonUtil.getLessonExternalPath(this, Constant.LESSON_NAME_TEMP);
        }
        CommonUtil.attachFile(this, filePath, topic.name);
        break;
      case R.id.menu_size:
        showFontSizeDialog();
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Shows a non-cancelable bottom dialog, so it closes only through its buttons. The picker starts
   * at the saved font size. OK stores the picked value and then recreates the activity, which runs
   * onCreate again and so loads or downloads the lesson anew.
   */
  private void showFontSizeDialog() {
    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.bottomdialog_font_size_layout, null);
    final NumberPicker numberPicker = view.findViewById(R.id.number_picker_hour);
    Button btnCancel = view.findViewById(R.id.btnCancel);
    Button btnOK = view.findViewById(R.id.btnOK);
    numberPicker.setValue(SharePreUtils.getInstance().getSizeFont(DetailActivity.this));
    final BottomDialog pageDialog = new BottomDialog.Builder(this)
        .setCancelable(false)
        .setCustomView(view)
        .show();
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!isFinishing()) {
          if (pageDialog != null) {
            pageDialog.dismiss();
          }
        }
      }
    });

    btnOK.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SharePreUtils.getInstance().saveSizeFont(DetailActivity.this, numberPicker.getValue());
        if (!isFinishing()) {
          if (pageDialog != null) {
            pageDialog.dismiss();
            DetailActivity.super.recreate();
          }
        }
      }
    });
  }

  /**
   * Sets the night mode as the app-wide default and recreates this activity so it redraws under
   * the new mode; the version check limits the recreate call to Honeycomb and later.
   */
  private void setNightMode(@AppCompatDelegate.NightMode int nightMode) {
    AppCompatDelegate.setDefaultNightMode(nightMode);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      recreate();
    }
  }

  /**
   * Toggles favourite state for the current topic, asking the database afresh instead of trusting
   * isFavourite. Removing deletes the row, resets the heart and deletes the matching file in the
   * lesson folder on external storage. Adding inserts the row, turns the heart green and copies
   * the internal download out as <name>.html. The button is hidden during the change and shown
   * again afterwards.
   */
  @OnClick(R.id.btnFloatingButton) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnFloatingButton:
        btnFloatingButton.hide();
        boolean isExisted = DatabaseHelper.getInstance().checkFavouriteLesson(this, topic);
        if (isExisted) {
          DatabaseHelper.getInstance().deleteLesson(this, topic);
          btnFloatingButton.setImageResource(R.drawable.ic_heart_white);
          String savePath = Environment.getExternalStorageDirectory().toString()
              + "/"
              + Constant.FOLDER_LESSON_NAME;
          CommonUtil.deleteFileByName(savePath, VNCharacterUtils.removeAccent(topic.name).replace(" ", "_"));
        } else {
          DatabaseHelper.getInstance().insertLesson(this, topic);
          btnFloatingButton.setImageResource(R.drawable.ic_heart_green);
          // This is the same shared internal file that executeDownloadTask loads after a
          // successful download.
          String path = CommonUtil.getLessonInternalLessonPath(DetailActivity.this);
          CommonUtil.copyFileFromInteral2External(this, Constant.FOLDER_LESSON_NAME, VNCharacterUtils.removeAccent(topic.name).replace(" ", "_") + ".html",
              path);
        }
        btnFloatingButton.show();
        break;
      default:
        break;
    }
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }
}
