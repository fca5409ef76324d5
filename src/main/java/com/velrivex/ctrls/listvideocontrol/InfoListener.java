/*
 * Reacts only to info events of type 101: it sets isPlaybackEnabled, which lets ProgressUpdater
 * report completion again, and calls onStart on the play state listener when one is set.
 */
package com.velrivex.ctrls.listvideocontrol;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

class InfoListener implements IAliyunVodPlayer.OnInfoListener
{
    final ListVideoView view;

    InfoListener(ListVideoView videoView)
    {
        view = videoView;
    }

    @Override
    public void onInfo(int type, int extra)
    {
        if (type == 101)
        {
            view.isPlaybackEnabled = true;
            if (view.playStateListener != null)
            {
                view.playStateListener.onStart();
            }
        }
    }
}
