/*
 * Forwards an item selection from the music adapter to the page's callback as onMusicSelected,
 * dropping it when no callback is set.
 */
package cn.garmevio.video.music;

import cn.garmevio.video.model.FrequencyInfo;

class MusicItemClickForwarder implements SelectMusicPage.MusicAdapter.ItemClickListener {
    final SelectMusicPage page;

    MusicItemClickForwarder(SelectMusicPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(int pos, FrequencyInfo info) {
        if (page.callback != null) {
            page.callback.onMusicSelected(info);
        }
    }
}
