/*
 * Barrier action for PreviewState's prepare barrier: it sets the status to prepare before telling
 * the state listener, so the listener already sees prepare.
 */
package com.elnenor.videotemplatelibs.rhythm.player.impl;

import com.elnenor.videotemplatelibs.rhythm.Status;

class PrepareRunnable implements Runnable {
    final PreviewState preview;

    PrepareRunnable(PreviewState pv) {
        this.preview = pv;
    }

    @Override
    public void run() {
        preview.setStatus(Status.prepare);
        if (preview.stateListener != null) {
            preview.stateListener.onPrepare();
        }
    }
}
