/*
 * Declares a loading entry point that takes an image URI string and a target ImageView.
 */
package com.velrivex.ctrls.cutvideoview;

import android.widget.ImageView;

public class ImageLoader {
    public void loadImage(String uri, ImageView imageView) {
        throw null;
    }
}
