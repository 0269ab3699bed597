package com.pelneto.sample.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView used as a button: it dims while pressed, so a touch is seen.
 */
public class ImageSelector extends AppCompatImageView {

    public ImageSelector(Context context) {
        super(context);
    }

    public ImageSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.5f : 1f);
    }
}
