/*
 * Reloads the page's music list whenever the recycler view reports a pull-down refresh.
 */
package cn.garmevio.video.music;

import cn.garmevio.campaignCenter.widget.PullDownRefreshRecyclerView.IRecyclerView;

class MusicRefreshListener implements IRecyclerView.RefreshListener {
    final SelectMusicPage page;

    MusicRefreshListener(SelectMusicPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        page.loadMusicList(false);
    }
}
