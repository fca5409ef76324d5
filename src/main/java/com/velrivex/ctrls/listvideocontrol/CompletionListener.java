/*
 * Implements the player's completion callback and stores the ListVideoView it was built with;
 * onCompletion takes no action.
 */
package com.velrivex.ctrls.listvideocontrol;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

class CompletionListener implements IAliyunVodPlayer.OnCompletionListener
{
    final ListVideoView view;

    CompletionListener(ListVideoView videoView)
    {
        view = videoView;
    }

    @Override
    public void onCompletion()
    {
    }
}
