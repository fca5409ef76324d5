package cn.garmevio.live;

import cn.garmevio.statistics.MyBeautyStat;

/**
 * Posted to the intro root layout so the intro is left on the UI thread once the user has logged in.
 */
class IntroPageRunnable implements Runnable {

    final IntroLoginListener owner;

    IntroPageRunnable(IntroLoginListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Nothing happens, not even the statistic, when the page has no site.
        if (owner.page.site != null) {
            MyBeautyStat.onClickByRes(2131823060);
            owner.page.site.goBack(owner.page.getContext());
        }
    }

}
