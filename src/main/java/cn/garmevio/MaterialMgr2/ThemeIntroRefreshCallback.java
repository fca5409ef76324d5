/*
 * Runs after an unlock finishes. It marks the page as not loaded so the next pull reloads
 * resources, ends the refresh spinner once, and reloads the page items for the current theme.
 */
package cn.garmevio.MaterialMgr2;

class ThemeIntroRefreshCallback implements ThemeMaterialHelper.UnlockCallback {
    final ThemeIntroPage page;

    ThemeIntroRefreshCallback(ThemeIntroPage themeIntroPage) {
        this.page = themeIntroPage;
    }

    @Override
    public void onComplete() {
        this.page.loaded = false;
        if (this.page.listView != null && !this.page.refreshing) {
            this.page.refreshing = true;
            this.page.listView.onRefreshComplete();
        }
        this.page.loadItems(this.page.theme);
    }
}
