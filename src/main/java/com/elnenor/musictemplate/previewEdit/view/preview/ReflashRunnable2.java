/*
 * Runnable that, when run, calls setReflash(true) on the special-effect view of the bottom
 * layout's preview.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

class ReflashRunnable2 implements Runnable {
    final BottomLayout layout;
    ReflashRunnable2(BottomLayout layout){
        this.layout = layout;
    }
    @Override
    public void run() {
        layout.previewLayout.specialEffectView.setReflash(true);
    }
}
