package com.pelneto.sample.gallery.model;

/**
 * A category with its name and the drawable resource id of its image.
 */
public class Category {
    public String name;
    public int image;
}
