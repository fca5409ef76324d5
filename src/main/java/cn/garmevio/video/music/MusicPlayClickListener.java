/*
 * On click, calls the page callback's onClose, and does nothing when no callback is set.
 */
package cn.garmevio.video.music;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class MusicPlayClickListener extends ScaleTouchListener {
    final SelectMusicPage page;

    MusicPlayClickListener(SelectMusicPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.callback != null) {
            page.callback.onClose();
        }
    }
}
