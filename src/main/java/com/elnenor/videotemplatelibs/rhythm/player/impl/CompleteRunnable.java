/*
 * Barrier action for PreviewState's replay barrier: once the barrier trips, it notifies the
 * completion listener, if one is set.
 */
package com.elnenor.videotemplatelibs.rhythm.player.impl;

class CompleteRunnable implements Runnable {
    final PreviewState preview;

    CompleteRunnable(PreviewState pv) {
        this.preview = pv;
    }

    @Override
    public void run() {
        if (preview.completeListener != null) {
            preview.completeListener.onComplete();
        }
    }
}
