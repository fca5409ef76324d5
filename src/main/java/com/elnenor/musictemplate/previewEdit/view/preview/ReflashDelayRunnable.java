/*
 * When run, turns effect-view refresh back on; BottomEditTextListener posts it 360 ms after
 * closing the editor.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

class ReflashDelayRunnable implements Runnable {
    final BottomEditTextListener owner;

    ReflashDelayRunnable(BottomEditTextListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.layout.previewLayout.specialEffectView.setReflash(true);
    }
}
