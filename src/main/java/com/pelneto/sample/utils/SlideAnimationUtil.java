package com.pelneto.sample.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimationUtil {

    /**
     * The view slides down from one own height above into place.
     */
    public static void slideInFromTop(Context context, View view) {
        runAnimation(context, view, -1f, 0f);
    }

    /**
     * The view slides down by its own height out of place.
     */
    public static void slideOutToBottom(Context context, View view) {
        runAnimation(context, view, 0f, 1f);
    }

    private static void runAnimation(Context context, View view, float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        view.startAnimation(animation);
    }
}
