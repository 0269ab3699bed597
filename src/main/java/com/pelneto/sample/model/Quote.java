package com.pelneto.sample.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A quote as stored in the Quote table: text, author, and the day and time it was saved.
 */
public class Quote {
    public String text, author, date, time;

    public Quote(String text, String author, String date, String time) {
        this.text = text;
        this.author = author;
        this.date = date;
        this.time = time;
    }

    /**
     * Today as "dd/MM/yyyy". Quotes are looked up by this value, so the format must not change.
     */
    public static String getCurrentDay() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}
