/*
 * Starts a pull-to-refresh. Resources are reloaded on a new thread only when the page is not
 * already loaded, and the delayed task is always scheduled 6 seconds later.
 */
package cn.garmevio.MaterialMgr2;

import cn.garmevio.utils.pullToRefresh.PullToRefreshListView1;

class ThemeRefreshListener implements PullToRefreshListView1.OnRefreshListener {
    final ThemeIntroPage page;

    ThemeRefreshListener(ThemeIntroPage themeIntroPage) {
        this.page = themeIntroPage;
    }

    @Override
    public void onRefresh() {
        // Clearing refreshing lets whichever completion path runs first end this pull's spinner.
        this.page.refreshing = false;
        // Setting loaded before the thread starts keeps repeated pulls from starting parallel
        // reloads. ThemeIntroRefreshCallback clears the flag again.
        if (!this.page.loaded) {
            this.page.loaded = true;
            new Thread(new ThemeLoadTask(this)).start();
        }
        this.page.postDelayed(this.page.delayedTask, 6000L);
    }
}
