/*
 * Drives MainPage through an ad skin change. When the animation starts, it prepares the change,
 * turns the skin state off, applies the ad resource and locks the UI; when it ends, it clears the
 * arc background's skin bitmap and unlocks the UI.
 */
package cn.garmevio.home.home4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elnenor.admasterlibs.data.AbsAdRes;

class AdSkinAnimatorListener extends AnimatorListenerAdapter
{
    final MainPage page;
    final AbsAdRes adRes;

    AdSkinAnimatorListener(final MainPage page, AbsAdRes adRes)
    {
        this.page = page;
        this.adRes = adRes;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        page.prepareSkinChange();
        page.setSkinState(false);
        if(adRes != null)
        {
            page.skinAdManager.apply(adRes);
        }
        if(page.pageCallback != null)
        {
            page.pageCallback.setUiEnable(false);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        page.arcBackground.setSkinBitmap(null);
        if(page.pageCallback != null)
        {
            page.pageCallback.setUiEnable(true);
        }
        // The UI is re-enabled before onSkinChanged runs, so the callback sees an enabled UI.
        if(page.pageCallback != null)
        {
            page.pageCallback.onSkinChanged();
        }
    }
}
