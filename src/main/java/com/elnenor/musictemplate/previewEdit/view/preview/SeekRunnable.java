/*
 * Sets the wrapped effect view's current time to a value fixed at construction, so a later run
 * still uses that time.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

class SeekRunnable implements Runnable {
    final SpecialEffectViewWrap wrap;
    final long time;

    SeekRunnable(SpecialEffectViewWrap wrap, long time) {
        this.wrap = wrap;
        this.time = time;
    }

    @Override
    public void run() {
        this.wrap.effectView.setCurTime(this.time);
    }
}
