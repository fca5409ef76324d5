/*
 * When run, turns effect-view refresh back on; BottomClickListener posts it 360 ms after opening
 * the text editor.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

class ReflashRunnable implements Runnable {
    final BottomClickListener owner;

    ReflashRunnable(BottomClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.layout.previewLayout.specialEffectView.setReflash(true);
    }
}
