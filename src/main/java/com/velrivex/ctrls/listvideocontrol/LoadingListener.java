/*
 * Mirrors the player's buffering in the view's controls.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.view.View;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

class LoadingListener implements IAliyunVodPlayer.OnLoadingListener
{
    final ListVideoView view;

    LoadingListener(ListVideoView videoView)
    {
        view = videoView;
    }

    @Override
    public void onLoadEnd()
    {
        view.playIcon.setVisibility(View.GONE);
        view.stopLoadingAnimation();
        view.voiceLayout.setVisibility(View.VISIBLE);
        // Progress updates resume 500 ms after buffering ends.
        view.progressHandler.postDelayed(view.progressRunnable, 500);
    }

    @Override
    public void onLoadProgress(int progress)
    {

    }

    @Override
    public void onLoadStart()
    {
        view.startLoadingAnimation();
        view.playIcon.setVisibility(View.GONE);
        // Progress updates are removed while loading, so the position text stays still during
        // buffering.
        view.progressHandler.removeCallbacks(view.progressRunnable);
        // INVISIBLE rather than GONE keeps the voice layout's space in the layout.
        view.voiceLayout.setVisibility(View.INVISIBLE);
    }
}
