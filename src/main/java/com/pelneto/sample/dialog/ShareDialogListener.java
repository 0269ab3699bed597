package com.pelneto.sample.dialog;

/**
 * Answer of ShareDialog: the description typed by the user.
 */
public interface ShareDialogListener {
    void isActionYes(String description);
}
