/*
 * Mirrors the Ali player's buffering state onto the view: load start clears loadFinished and shows
 * loading, load end sets it and hides loading, and progress percentages are ignored.
 */
package com.velrivex.ctrls.autoplayview;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

class LoadingListener implements IAliyunVodPlayer.OnLoadingListener
{
    final AutoPlayVideoViewByAli owner;

    LoadingListener(AutoPlayVideoViewByAli owner)
    {this.owner = owner;}

    @Override
    public void onLoadEnd()
    {
        owner.loadFinished = true;
        owner.hideLoading();
    }

    @Override
    public void onLoadStart()
    {
        owner.loadFinished = false;
        owner.startLoading();
    }

    @Override
    public void onLoadProgress(int percent)
    {
    }
}
