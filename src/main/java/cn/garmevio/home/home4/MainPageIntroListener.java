/*
 * Applies the steps of MainPage's intro animation to its views. The UI is locked at the start, and
 * the ring phase fades the page's controls out as its progress rises. The fade phase makes views
 * visible, the split and expand phases drive the center button and ring, and the end shows all
 * views, unlocks the UI and reports that the intro has ended.
 */
package cn.garmevio.home.home4;

import android.view.View;

import cn.garmevio.home.home4.introAnimation.IntroAnimator;

class MainPageIntroListener implements IntroAnimator.IntroListener
{
    final MainPage page;

    MainPageIntroListener(MainPage page)
    {
        this.page = page;
    }

    @Override
    public void onRingProgress(float alpha)
    {
        // Every view gets 1 - alpha; at an alpha of 0.3, each is at 0.7.
        page.topLayout.setAlpha(1 - alpha);
        page.promoButton.setAlpha(1 - alpha);
        page.menuButton.setAlpha(1 - alpha);
        page.titleView.setAlpha(1 - alpha);
        page.subtitleView.setAlpha(1 - alpha);
        page.logoView.setAlpha(1 - alpha);
        page.bottomLayout.setAlpha(1 - alpha);
        page.leftEntry.setAlpha(1 - alpha);
        page.rightEntry.setAlpha(1 - alpha);
        page.entryButton.setAlpha(1 - alpha);
        page.liveLayout.setAlpha(1 - alpha);
        page.shortcutButton.setAlpha(1 - alpha);
        page.liveTitle.setAlpha(1 - alpha);
    }

    @Override
    public void onFadeStart()
    {
        // The live view is refreshed before the views become visible.
        page.refreshLiveView();
        page.promoButton.setVisibility(View.VISIBLE);
        page.topLayout.setVisibility(View.VISIBLE);
        page.menuButton.setVisibility(View.VISIBLE);
        page.bottomLayout.setVisibility(View.VISIBLE);
        page.leftEntry.setVisibility(View.VISIBLE);
        page.rightEntry.setVisibility(View.VISIBLE);
        page.entryButton.setVisibility(View.VISIBLE);
        page.liveLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSplitProgress(float progress, float scale)
    {
        page.centerButton.setAlpha(1 - progress);
        page.centerRing.setAlpha(1-progress);
        // Scale applies to the center button only; the ring changes only its alpha.
        page.centerButton.setScaleX(scale);
        page.centerButton.setScaleY(scale);
    }

    @Override
    public void onExpandStart()
    {
        page.centerButton.setVisibility(View.VISIBLE);
        // The button is visible yet fully transparent, so nothing shows until a later step raises
        // its alpha.
        page.centerButton.setAlpha(0.0f);
        page.centerRing.setVisibility(View.VISIBLE);
        page.centerRing.setAlpha(0.0f);
    }

    @Override
    public void onAnimationEnd()
    {
        page.setViewVisible(true);
        if(page.pageCallback != null)
        {
            // The UI is unlocked before onIntroEnd runs.
            page.pageCallback.setUiEnable(true);
        }
        if(page.pageCallback != null)
        {
            page.pageCallback.onIntroEnd();
        }
    }

    @Override
    public void onAnimationStart()
    {
        if(page.pageCallback != null)
        {
            page.pageCallback.setUiEnable(false);
        }
    }
}
