/*
 * Waits for the first global layout of the tab indicator, when the tabs' widths and positions are
 * known, then sizes the indicator and builds its two slide animators.
 */
package cn.garmevio.cloudAlbum.frame;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// The inner class for get the global layout
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    LayoutReadyListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onGlobalLayout()
    {
        // remove listener
        frame.tabIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // match the indicator width to the first tab
        ViewGroup.LayoutParams lp = frame.tabIndicator.getLayoutParams();
        // The indicator takes tab 0's width only; under tab 1 it is centred by an offset, not
        // resized.
        lp.width = frame.tabViews[0].getWidth();
        frame.tabIndicator.requestLayout();

        // initialize animations
        float hOffset1 = frame.tabViews[1].getX();
        // The offset centres the indicator under tab 1: tab 1 at x 300 and 200 wide, with tab 0
        // 120 wide, gives 300 + 40 = 340.
        hOffset1 += (frame.tabViews[1].getWidth() - frame.tabViews[0].getWidth()) / 2f;
        // Animator 0 slides back to tab 0 and animator 1 slides to tab 1.
        frame.indicatorAnimators[0] = ObjectAnimator.ofFloat(frame.tabIndicator, "translationX", hOffset1, 0);
        frame.indicatorAnimators[0].setDuration(200);
        frame.indicatorAnimators[1] = ObjectAnimator.ofFloat(frame.tabIndicator, "translationX", 0, hOffset1);
        frame.indicatorAnimators[1].setDuration(200);

        // open the second page when requested
        if (frame.startOnSecondPage)
        {
            // This runs only after both animators are set, so setActivePage finds them in place.
            frame.setActivePage(1);
        }
    }

    private final CloudAlbumTransportFrame frame;
}
