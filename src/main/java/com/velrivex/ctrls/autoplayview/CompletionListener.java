/*
 * Receives the Ali player's end-of-playback event for its view; the handler is empty, so reaching
 * the end changes nothing here.
 */
package com.velrivex.ctrls.autoplayview;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * Ali版本播放完毕回调
 */
class CompletionListener implements IAliyunVodPlayer.OnCompletionListener
{
    final AutoPlayVideoViewByAli owner;

    CompletionListener(AutoPlayVideoViewByAli owner)
    {this.owner = owner;}

    @Override
    public void onCompletion()
    {
    }
}
