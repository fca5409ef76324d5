/*
 * When the Ali player draws its first frame, starts a Ticker whose tick, through
 * HideFirstFrameCallback, hides the cover image.
 */
package com.velrivex.ctrls.autoplayview;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.velrivex.utils.Ticker;

/**
 * Ali版本首帧回调
 */
class FirstFrameStartListener implements IAliyunVodPlayer.OnFirstFrameStartListener
{
    final AutoPlayVideoViewByAli owner;

    FirstFrameStartListener(AutoPlayVideoViewByAli owner)
    {this.owner = owner;}

    @Override
    public void onFirstFrameStart()
    {
        // 计划隐藏首帧图
        owner.helper = new Ticker(200, 1, new HideFirstFrameCallback(this));
        // Stored on the owner, so the view keeps a reference to the running ticker.
        owner.helper.start();
    }
}
