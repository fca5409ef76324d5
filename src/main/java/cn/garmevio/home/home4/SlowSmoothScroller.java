/*
 * Smooth scroller for the banner auto scroll that takes four times the default time per pixel.
 */
package cn.garmevio.home.home4;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

class SlowSmoothScroller extends LinearSmoothScroller
{
    final AutoScrollHandler owner;

    SlowSmoothScroller(AutoScrollHandler owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
    {
        // LinearSmoothScroller's base is 25 ms per inch, so this scroller runs at 100 ms per inch.
        return super.calculateSpeedPerPixel(displayMetrics) * 4;
    }
}
