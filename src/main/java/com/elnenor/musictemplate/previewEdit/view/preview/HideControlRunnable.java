/*
 * Runnable that hides the given player control view's dimView when run.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class HideControlRunnable implements Runnable {

     final PlayerControlView view;

    HideControlRunnable(PlayerControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.dimView.setVisibility(View.GONE);
    }
}
