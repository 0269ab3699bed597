package com.pelneto.sample.dialog;

/**
 * Answer of a message dialog: true for the yes/OK button, false for the no button.
 */
public interface DialogListener {
    void isActionYes(boolean isYes);
}
