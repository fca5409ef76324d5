/*
 * Forwards each seek progress value and the seek-finished event to the callback of the
 * PreViewLayout it was built with, adding no logic of its own.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

class PreViewLayoutSeekListener implements SeekBar.SeekCallback {
    final PreViewLayout layout;

    PreViewLayoutSeekListener(PreViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSeekProgress(float process) {
        layout.callback.onSeekProgress(process);
    }

    @Override
    public void onSeekFinished() {
        layout.callback.onSeekFinished();
    }
}
