/*
 * Callback carrying the position of the clicked picture.
 */
package com.pelneto.sample.gallery;

public interface OnImgClick {
    void onClick(int position);
}
