/*
 * Passes music-picker events to the bottom layout's callback: a selection goes on as
 * onMusicSelected with the same data and number, and a random click as onStart.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;

class MusicSelectCallback implements MusicSelectAndRandomView.MusicSelectListener {
    final BottomLayout layout;

    MusicSelectCallback(BottomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onMusicSelected(MusicRhythmData data, Integer num) {
        // Both events are dropped while no callback is set.
        if (this.layout.callback != null) {
            this.layout.callback.onMusicSelected(data, num);
        }
    }

    @Override
    public void onRandomClicked() {
        if (this.layout.callback != null) {
            this.layout.callback.onStart();
        }
    }
}
