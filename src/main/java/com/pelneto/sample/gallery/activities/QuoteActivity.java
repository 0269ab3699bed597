/*
 * Shows a list of quotes over a blurred background and lets the user share a quote as an image.
 * onCreate loads the background through Picasso, creates the list's adapter, then starts
 * QuoteTask, whose callback hands the loaded quotes to that adapter. A share tap from the adapter
 * goes to onShareFacebook, which checks for a stored user. With a user, it renders the quote onto
 * a copy of the background image with convertImage and opens the share dialog; without one, it
 * shows a dialog asking the user to log in first.
 */
package com.pelneto.sample.gallery.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.QuoteTask;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.dialog.DialogListener;
import com.pelneto.sample.dialog.ShareDialogListener;
import com.pelneto.sample.gallery.adapters.QuoteAdapter;
import com.pelneto.sample.model.Quote;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.ListenerDialogLogin;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class QuoteActivity extends BaseActivity implements ListenerDialogLogin {
    private QuoteAdapter quoteAdapter;
    @BindView(R.id.rcDetail)
    RecyclerView rcDetail;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    /**
     * Each convertImage call replaces this with a new mutable bitmap, which then carries the drawn
     * quote.
     */
    private Bitmap originalBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        File root = new File("//android_asset/raw/ic_back.png");
        Uri uri = Uri.fromFile(root);
        // Picasso shows white while loading and black_overlay on error. It scales the image to
        // 200×350 with a centre crop, then blurs it, in that order.
        Picasso.get().load(uri)
                .placeholder(R.color.white)
                .error(R.color.black_overlay)
                .resize(200, 350)
                .centerCrop()
                .transform(new BlurTransformation(this))
                .into(imgView);
        // The adapter has to exist before QuoteTask starts, because the task's callback writes
        // into quoteAdapter.
        setupRecycleView();
        new QuoteTask(new QuoteTask.CallBackTask() {
            @Override
            public void value(List<Quote> list) {
                quoteAdapter.setDataSource(list);
            }
        }).execute();
    }

    private void setupRecycleView() {
        // One span in vertical orientation makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rcDetail.setLayoutManager(gridLayoutManager);
        quoteAdapter = new QuoteAdapter(this, getLayoutInflater(), new QuoteAdapter.DrawerListener() {
            @Override
            public void onItemClick(Quote item, int position) {

            }

            @Override
            public void onShare(Quote quote) {
                // Only sharing is handled here; item clicks and favourite updates do nothing.
                onShareFacebook(quote);
            }

            @Override
            public void onUpdateFavourite(Quote quote, int type) {

            }

        });
        rcDetail.setAdapter(quoteAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {

    }

    /**
     * QuoteActivity_ViewBinding binds this to the layout_close view. It leaves through
     * onBackPressed, since onKeyDown does not pass the Back key on to the superclass.
     */
    @OnClick(R.id.layout_close)
    public void onClose() {
        onBackPressed();
    }

    @Override
    public void clickButtonLogin(String userName, String password) {

    }

    @Override
    public void errorFacebook(String error) {

    }

    @Override
    public void clickFacebookLogin(boolean isVisible) {

    }

    private void onShareFacebook(Quote quote) {
        // A non-null user from DatabaseHelper is the only condition for sharing. The image is
        // rendered before the dialog opens.
        if (DatabaseHelper.getUser() != null) {
            DialogFactory.showShareImageFacebookDialog(this, convertImage(quote), new ShareDialogListener() {
                @Override
                public void isActionYes(String path) {

                }
            });
        } else {
            DialogFactory.showOneButtonDialog(this, "Chia sẻ", "Bạn cần phải đăng nhập trước để chia sẻ ảnh trên Facebook.",
                    "Đồng ý", new DialogListener() {
                        @Override
                        public void isActionYes(boolean isYes) {

                        }
                    });
        }
    }

    /**
     * Draws the quote text and author onto originalBitmap, a fresh copy of the screen's background
     * picture, and returns that bitmap. The text block is centred vertically. For a 600×800
     * canvas: the layout width is 588, drawn from x = 12, and 200 px of text gives
     * y = (800 − 200) / 2 = 300.
     */
    private Bitmap convertImage(Quote quote) {
        try (InputStream in = getAssets().open("raw/ic_back.png")) {
            // decodeStream returns an immutable bitmap and a Canvas can only draw into a mutable
            // one, hence the mutable ARGB_8888 copy.
            originalBitmap = BitmapFactory.decodeStream(in).copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            // A missing or unreadable asset reaches the share path as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        Canvas canvas = new Canvas(originalBitmap);
        TextPaint textPaint = new TextPaint();
        // Converting 14 dp to pixels keeps the text the same physical size across screen
        // densities.
        int size = CommonUtil.dpToPx(14);
        textPaint.setTextSize(size);
        textPaint.setShadowLayer(2, 0, 2, Color.DKGRAY);
        textPaint.setAntiAlias(true);
        // Joining with "\n " puts the author on a line of its own. ALIGN_CENTER centres each line
        // within the layout width, and 1.2f adds twenty percent line spacing.
        StaticLayout staticLayout = new StaticLayout(quote.text + "\n " + quote.author, textPaint,
                canvas.getWidth() - 12, Layout.Alignment.ALIGN_CENTER, 1.2f, 0.0f, false);
        int textHeight = staticLayout.getHeight();
        int y = (canvas.getHeight() - textHeight) / 2;
        // save and restore bracket the translate, so the offset applies only to this draw.
        canvas.save();
        canvas.translate(12, y);
        staticLayout.draw(canvas);
        canvas.restore();
        return originalBitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses return false without reaching the superclass, so the hardware Back key
        // does not close this screen; the close control is the way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
