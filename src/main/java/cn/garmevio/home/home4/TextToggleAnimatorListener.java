/*
 * At the end of each run, it sets the tip title and content, alternating between fixed string
 * resources and MainPage's custom tips, then flips showDefaultTips for the next run.
 */
package cn.garmevio.home.home4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TextToggleAnimatorListener extends AnimatorListenerAdapter
{
    final MainPage page;

    TextToggleAnimatorListener(MainPage page)
    {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        if(page.showDefaultTips)
        {
            page.tipTitle.setText(2131821491);
            page.tipContent.setText(2131821495);
        }
        else
        {
            page.tipTitle.setText(page.customTipTitle);
            page.tipContent.setText(page.customTipContent);
        }
        page.showDefaultTips = !page.showDefaultTips;
    }
}
