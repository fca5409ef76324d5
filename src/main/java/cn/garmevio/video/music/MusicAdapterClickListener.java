/*
 * Turns a click on a list row into an item callback: the row's tag holds its position, which is
 * bounds-checked against the adapter's list before the listener receives the position and its
 * item.
 */
package cn.garmevio.video.music;

import android.view.View;

class MusicAdapterClickListener implements View.OnClickListener {
    final SelectMusicPage.MusicAdapter adapter;

    MusicAdapterClickListener(SelectMusicPage.MusicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v == null || v.getTag() == null) {
            return;
        }
        if (adapter.musicList == null || adapter.itemClickListener == null) {
            return;
        }
        int pos = (Integer) v.getTag();
        if (pos >= 0 && pos < adapter.musicList.size()) {
            adapter.itemClickListener.onItemClick(pos, adapter.musicList.get(pos));
        }
    }
}
