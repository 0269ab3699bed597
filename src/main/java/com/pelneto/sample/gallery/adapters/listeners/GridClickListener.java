/*
 * Callback receiving the position of a tapped grid cell.
 */
package com.pelneto.sample.gallery.adapters.listeners;

public interface GridClickListener {
    void onClick(int position);
}
