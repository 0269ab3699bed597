package com.pelneto.sample.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that hands the new text to onSearch after each change.
 */
public abstract class SearchTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onSearch(s.toString());
    }

    public abstract void onSearch(String text);
}
