/*
 * Handles any Ali player error by showing a short tip and closing the hosting activity; the error
 * code, extra value and message are not used.
 */
package com.velrivex.ctrls.autoplayview;

import android.widget.Toast;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.velrivex.common.browser.AutoPlayActivity;
import com.velrivex.utils.DialogUtils;

/**
 * Ali版播放器错误回调
 */
class ErrorListener implements IAliyunVodPlayer.OnErrorListener
{
    final AutoPlayVideoViewByAli owner;

    ErrorListener(AutoPlayVideoViewByAli owner)
    {this.owner = owner;}

    @Override
    public void onError(int code, int extra, String message)
    {
        // owner.context is cast to AutoPlayActivity, so the view must be hosted by that activity;
        // any other Activity raises ClassCastException here.
        DialogUtils.showTipsWithDuration(owner.getContext(), "播放器出错", Toast.LENGTH_SHORT);
        ((AutoPlayActivity) owner.context).close();
    }
}
