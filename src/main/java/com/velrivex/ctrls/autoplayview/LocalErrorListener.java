/*
 * Handles local MediaPlayer errors by showing a short toast and closing the host activity. The
 * view's context must be an AutoPlayActivity, or the cast throws ClassCastException.
 */
package com.velrivex.ctrls.autoplayview;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.velrivex.common.browser.AutoPlayActivity;
import com.velrivex.utils.DialogUtils;

/**
 * 本地视频---出错回调
 *
 */
class LocalErrorListener implements MediaPlayer.OnErrorListener {
    final AutoPlayVideoViewByLocal localView;

    LocalErrorListener(AutoPlayVideoViewByLocal view) {
        localView = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        DialogUtils.showTipsWithDuration(localView.getContext(), "播放器出错", Toast.LENGTH_SHORT);
        ((AutoPlayActivity) localView.context).close();
        // Returning false tells MediaPlayer the error was not handled, so it also calls the
        // completion listener if one is set.
        return false;
    }

}
