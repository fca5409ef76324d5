package cn.garmevio.live;

import cn.garmevio.statistics.MyBeautyStat;

/**
 * Posted to the intro root layout so the intro shows the user who has logged in (their name and
 * picture), on the UI thread.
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
            owner.page.loadLoginInfo();
        }
    }

}
