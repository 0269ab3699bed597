package com.pelneto.sample.gallery.model;

/**
 * A device ring tone, shown by its title.
 */
public class RingTone {
    public String name;
}
