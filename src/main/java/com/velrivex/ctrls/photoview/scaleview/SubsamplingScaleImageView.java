package com.velrivex.ctrls.photoview.scaleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The large-image view of the photo pages (NewPhotoView): the served subsampling image view
 * (com.davemorrissey.labs:subsampling-scale-image-view), under the name the pages use.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
