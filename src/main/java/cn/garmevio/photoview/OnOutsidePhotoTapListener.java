package cn.garmevio.photoview;

import android.widget.ImageView;

/**
 * Callback when the user tapped outside of the photo.
 */
public interface OnOutsidePhotoTapListener
{
    /**
     * The user has tapped outside of the photo.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
