package com.pelneto.sample.gallery.entities;

/**
 * Title colours for the picture grid's toolbar.
 */
public enum ZColor {
    BLACK, WHITE
}
