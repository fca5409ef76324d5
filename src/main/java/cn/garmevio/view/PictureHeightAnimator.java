/*
 * Animates a PictureView's height. Each animator frame sets the layout height to startHeight plus
 * heightDelta times the animated fraction. When syncSmallBmp is set, it also offsets the small
 * bitmap in step.
 */
package cn.garmevio.view;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class PictureHeightAnimator implements ValueAnimator.AnimatorUpdateListener
{
    final PictureView pictureView;
    final int startHeight;
    final int heightDelta;
    final boolean reverse;

    PictureHeightAnimator(PictureView pictureView, int startHeight, int heightDelta, boolean reverse)
    {
        this.pictureView = pictureView;
        this.startHeight = startHeight;
        this.heightDelta = heightDelta;
        this.reverse = reverse;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The animator must yield Float values and the view must have FrameLayout params, or these
        // casts throw.
        float percent = (float)animation.getAnimatedValue();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)pictureView.getLayoutParams();
        // For example, start 100, delta 50 and value 0.4 give a height of 120.
        lp.height = (int)(startHeight + heightDelta * percent);
        if(pictureView.syncSmallBmp)
        {
            // Reverse counts the offset down: with max height 200 and value 0.25 it is 150,
            // against 50 going forward.
            if(reverse)
            {
                pictureView.smallBmpOffsetX((int)(pictureView.getMaxHeight() * (1 - percent)));
            }
            else
            {
                pictureView.smallBmpOffsetX((int)(pictureView.getMaxHeight() * percent));
            }
        }
        // Changing the params object in place does not re-lay out the view, so the new height
        // shows only after this request.
        pictureView.requestLayout();
    }
}
