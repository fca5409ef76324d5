/*
 * Runnable that swaps the close button for the fullscreen button and tells the control view's
 * callback, if set, that the controls were toggled off.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class ShowPlayRunnable implements Runnable {

     final PlayerControlView view;

    ShowPlayRunnable(PlayerControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.closeButton.setVisibility(View.GONE);
        view.fullscreenButton.setVisibility(View.VISIBLE);

        if (view.callback != null) {
            // false reports that the controls are now in their collapsed state.
            view.callback.onControlToggled(false);
        }
    }
}
