/*
 * Clips the view's drawing to a circle whose diameter is the shorter side, then lets the normal
 * ImageView drawing run inside that clip.
 */
package com.pelneto.sample.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its picture cut to the largest centred circle.
 */
public class CirclePhoto extends AppCompatImageView {

    /**
     * One path is reused across draws instead of being allocated in each onDraw.
     */
    private final Path circle = new Path();

    public CirclePhoto(Context context) {
        super(context);
    }

    public CirclePhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePhoto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so size changes apply, e.g. a 200 x 120 view gets a circle of
        // radius 60 centred at (100, 60).
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip must be set before super.onDraw so the picture is drawn inside it.
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }
}
