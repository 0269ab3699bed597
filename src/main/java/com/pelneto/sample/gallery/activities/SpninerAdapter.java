/*
 * Adapts a list of Category items for a spinner, showing each item's name in a single TextView.
 * Both the closed spinner view and the drop-down rows come from getCustomView, which inflates a
 * new item_spinner row on every call and fills txt_date with the category name.
 */
package com.pelneto.sample.gallery.activities;

import android.app.Activity;
import android.app.Service;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelneto.sample.R;
import com.pelneto.sample.gallery.model.Category;

import java.util.List;

public class SpninerAdapter extends ArrayAdapter<Category> {

    public int res;
    private LayoutInflater inflater;
    private Activity activity;
    private List<Category> objects;

    public SpninerAdapter(Activity activity, int resource, List<Category> objects) {
        super(activity, resource, objects);
        this.activity = activity;
        this.res = resource;
        this.objects = objects;
        // The inflater is fetched once here and reused for every row.
        this.inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int pos, View cnvtView, ViewGroup prnt) {

        // Inflated against the parent for its layout params, but not attached; the spinner
        // attaches the returned row itself.
        View mySpinner = inflater.inflate(R.layout.item_spinner, prnt, false);
        TextView main_text = mySpinner.findViewById(R.id.txt_date);

        // Concatenating with "" makes a null name show as the text "null" instead of throwing.
        main_text.setText("" + objects.get(pos).name);

        return mySpinner;
    }

}
