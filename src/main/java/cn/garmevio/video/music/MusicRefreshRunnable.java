/*
 * When run, shows the refresh indicator on the page's recycler view, and skips the call while that
 * view is still null.
 */
package cn.garmevio.video.music;

import cn.garmevio.campaignCenter.widget.PullDownRefreshRecyclerView.IRecyclerView;

class MusicRefreshRunnable implements Runnable {
    final SelectMusicPage page;

    MusicRefreshRunnable(SelectMusicPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        IRecyclerView recyclerView = page.recyclerView;
        if (recyclerView != null) {
            recyclerView.setRefreshing(true);
        }
    }
}
