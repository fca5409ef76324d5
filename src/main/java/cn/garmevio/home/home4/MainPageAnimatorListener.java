/*
 * Animator listener for MainPage's skin toggle. On start it prepares the change, sets the skin
 * state to the inverse of customSkin and locks the UI; on end it unlocks the UI and then reports
 * the skin change.
 */
package cn.garmevio.home.home4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MainPageAnimatorListener extends AnimatorListenerAdapter
{
    final MainPage page;

    MainPageAnimatorListener(MainPage page)
    {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        page.prepareSkinChange();
        page.setSkinState(!page.customSkin);
        if(page.pageCallback != null)
        {
            page.pageCallback.setUiEnable(false);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        if(page.pageCallback != null)
        {
            page.pageCallback.setUiEnable(true);
        }
        if(page.pageCallback != null)
        {
            page.pageCallback.onSkinChanged();
        }
    }
}
