/*
 * Ends the pull-to-refresh spinner if it is still running. The refreshing flag makes sure
 * onRefreshComplete runs at most once per pull, whichever of this task and
 * ThemeIntroRefreshCallback gets there first.
 */
package cn.garmevio.MaterialMgr2;

class ThemeDelayedRefresh implements Runnable {
    final ThemeIntroPage page;

    ThemeDelayedRefresh(ThemeIntroPage themeIntroPage) {
        this.page = themeIntroPage;
    }

    @Override
    public void run() {
        if (this.page.listView != null && !this.page.refreshing) {
            this.page.refreshing = true;
            this.page.listView.onRefreshComplete();
        }
    }
}
