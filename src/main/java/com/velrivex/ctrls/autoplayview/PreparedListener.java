/*
 * Once the Ali player is prepared, connects the seek bar and loading bar to it, anchors the
 * loading icon on the cover, and starts playback.
 */
package com.velrivex.ctrls.autoplayview;

import android.os.Build;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * Ali版播放器准备回调
 */
class PreparedListener implements IAliyunVodPlayer.OnPreparedListener
{
    final AutoPlayVideoViewByAli owner;

    PreparedListener(AutoPlayVideoViewByAli owner)
    {this.owner = owner;}

    @Override
    public void onPrepared()
    {
        // bindPlayer must wait for this callback because it reads the duration. Any exception in
        // these steps is swallowed, and the steps after it, including start, are skipped.
        try
        {
            // 绑定进度条
            owner.seekBar.bindPlayer(owner.player, owner.loadingBar);
            // 视频加载图标位置矫正
            owner.alignLoadingIcon();
            // Below API 18, the cover is faded out as soon as the player is prepared.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                owner.fadeOutCover();
            owner.player.start();
        }
        catch (Exception ex)
        {
        }
    }
}
