package com.velrivex.ctrls.photoview.scaleview;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;

/**
 * The image sources of SubsamplingScaleImageView that the photo pages use: a file path or a
 * bitmap.
 */
public final class ScaleImageSource {

    private ScaleImageSource() {
    }

    public static ImageSource fromPath(String path) {
        return ImageSource.uri(path);
    }

    public static ImageSource fromBitmap(Bitmap bitmap) {
        return ImageSource.bitmap(bitmap);
    }
}
