/*
 * Ties the local MediaPlayer's lifetime to the SurfaceView's surface. A player is created if
 * needed when the surface appears, and it is stopped and released when the surface goes away.
 */
package com.velrivex.ctrls.autoplayview;

import android.view.SurfaceHolder;

/**
 * 本地视频----surface
 */
class LocalSurfaceCallback implements SurfaceHolder.Callback {
    final AutoPlayVideoViewByLocal localView;

    LocalSurfaceCallback(AutoPlayVideoViewByLocal view) {
        localView = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (localView.player == null) {
            localView.createPlayer();
        }
        // This must follow creation, since the player field is null before createPlayer runs.
        localView.player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (localView.player != null) {
            localView.player.stop();
            localView.player.release();
            // Nulling the field makes the next surfaceCreated build a fresh player instead of
            // reusing a released one.
            localView.player = null;
        }
    }
}
