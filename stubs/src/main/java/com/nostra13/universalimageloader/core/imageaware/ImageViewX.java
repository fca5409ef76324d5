package com.nostra13.universalimageloader.core.imageaware;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the image view that the app's build of Universal Image Loader adds to its
 * imageaware package (not in the served 1.9.5): the view that the cloud album's images are
 * loaded into, a plain ImageView.
 */
public class ImageViewX extends ImageView {
    public ImageViewX(Context context) {
        super(context);
    }

    public ImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
