package com.github.chrisbanes.photoview;

import android.view.View;

/**
 * Stand-in for the PhotoView library's tap callback (the library is not served here).
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
