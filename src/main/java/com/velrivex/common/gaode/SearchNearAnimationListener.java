/*
 * Restores the content view of a SearchNearPage to fill its parent once an animation finishes.
 * Start and repeat events do nothing.
 */
package com.velrivex.common.gaode;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class SearchNearAnimationListener implements Animation.AnimationListener
{
    final SearchNearPage page;

    SearchNearAnimationListener(SearchNearPage page)
    {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Both dimensions are reset to MATCH_PARENT, so whatever size the content view had while
        // the animation ran is replaced once it ends.
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        page.contentView.setLayoutParams(tlp);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }
}
