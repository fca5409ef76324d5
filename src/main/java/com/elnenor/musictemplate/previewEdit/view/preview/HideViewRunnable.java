/*
 * Runnable that sets the given player control view's dimView to GONE when it runs.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class HideViewRunnable implements Runnable {

     final PlayerControlView view;

    HideViewRunnable(PlayerControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.dimView.setVisibility(View.GONE);
    }
}
