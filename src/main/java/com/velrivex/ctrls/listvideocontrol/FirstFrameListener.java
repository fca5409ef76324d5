/*
 * When the player renders its first frame, stores a new Ticker in the view's releaseHelper, built
 * with 200, 1 and a HideIconCallback, and starts it.
 */
package com.velrivex.ctrls.listvideocontrol;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.velrivex.utils.Ticker;

class FirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener
{
    final ListVideoView view;

    FirstFrameListener(ListVideoView videoView)
    {
        view = videoView;
    }

    @Override
    public void onFirstFrameStart()
    {
        view.releaseHelper = new Ticker(200, 1, new HideIconCallback(this));
        view.releaseHelper.start();
    }
}
