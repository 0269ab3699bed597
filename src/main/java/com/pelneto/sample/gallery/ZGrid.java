/*
 * Collects the grid settings through chained setters. In show it copies them into an Intent for
 * ZGridActivity and starts that screen from the given activity. Unset values go out as defaults: a
 * white title colour, three columns, 0 for the colour, placeholder and type, and a null title. The
 * images list travels as a parcelable array list, so each Topic is written into the Intent.
 */
package com.pelneto.sample.gallery;

import android.app.Activity;
import android.content.Intent;

import com.pelneto.sample.gallery.activities.ZGridActivity;
import com.pelneto.sample.gallery.entities.ZColor;
import com.pelneto.sample.gallery.model.Topic;

import java.util.ArrayList;

/**
 * Builder for the picture grid screen (ZGridActivity). The int given to with() is the start page
 * for typeData 0 and 3 and the number of new pictures for typeData 1.
 */
public class ZGrid {
    private Activity activity;
    private ArrayList<Topic> images;
    /**
     * topic and favourite are kept as given; the grid screen does not use them.
     */
    private String topic;
    private int count;
    private int toolbarColorResId;
    private String title;
    /**
     * Used unless setToolbarTitleColor is called.
     */
    private ZColor toolbarTitleColor = ZColor.WHITE;
    /**
     * Three columns unless setSpanCount is called; no check is made on the value.
     */
    private int spanCount = 3;
    private int gridImgPlaceHolder;
    /**
     * Stays 0, meaning all pictures, unless setTypeData is called.
     */
    private int typeData;
    private boolean favourite;

    private ZGrid(Activity activity, ArrayList<Topic> images, String topic, int count) {
        this.activity = activity;
        this.images = images;
        this.topic = topic;
        // count has no default; e.g. with(activity, images, 2) and typeData 0 opens the grid at
        // page 2.
        this.count = count;
    }

    public static ZGrid with(Activity activity, ArrayList<Topic> images, int count) {
        // The short form stores an empty topic string rather than null.
        return new ZGrid(activity, images, "", count);
    }

    public static ZGrid with(Activity activity, ArrayList<Topic> images, String topic, int count) {
        return new ZGrid(activity, images, topic, count);
    }

    public ZGrid setToolbarColorResId(int toolbarColorResId) {
        this.toolbarColorResId = toolbarColorResId;
        return this;
    }

    public ZGrid setTitle(String title) {
        this.title = title;
        return this;
    }

    public ZGrid setToolbarTitleColor(ZColor toolbarTitleColor) {
        this.toolbarTitleColor = toolbarTitleColor;
        return this;
    }

    public ZGrid setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public ZGrid setGridImgPlaceHolder(int gridImgPlaceHolder) {
        this.gridImgPlaceHolder = gridImgPlaceHolder;
        return this;
    }

    /**
     * 0 all, 1 new, 2 favourite, 3 continue from the saved page, 4 random, 5 saved pictures.
     */
    public ZGrid setTypeData(int typeData) {
        this.typeData = typeData;
        return this;
    }

    public ZGrid isFavourite(boolean favourite) {
        this.favourite = favourite;
        return this;
    }

    public void show() {
        Intent intent = new Intent(activity, ZGridActivity.class);
        // Only these eight values reach the grid screen; the topic and favourite fields are not
        // put into the Intent.
        intent.putParcelableArrayListExtra(ZGridActivity.EXTRA_IMAGES, images);
        intent.putExtra(ZGridActivity.EXTRA_COUNT, count);
        intent.putExtra(ZGridActivity.EXTRA_TOOLBAR_COLOR, toolbarColorResId);
        // Without a setTitle call this extra is null.
        intent.putExtra(ZGridActivity.EXTRA_TITLE, title);
        intent.putExtra(ZGridActivity.EXTRA_TITLE_COLOR, toolbarTitleColor);
        intent.putExtra(ZGridActivity.EXTRA_SPAN_COUNT, spanCount);
        intent.putExtra(ZGridActivity.EXTRA_PLACE_HOLDER, gridImgPlaceHolder);
        intent.putExtra(ZGridActivity.EXTRA_TYPE_DATA, typeData);
        // Starting from an Activity keeps the grid in the same task, so no new-task flag is
        // needed.
        activity.startActivity(intent);
    }
}
