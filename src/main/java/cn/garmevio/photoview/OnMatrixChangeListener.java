package cn.garmevio.photoview;

import android.graphics.RectF;

/**
 * Interface definition for a callback to be invoked when the internal Matrix has changed for
 * this View.
 */
@Deprecated
public interface OnMatrixChangeListener
{
    void onMatrixChanged(RectF rect);
}
