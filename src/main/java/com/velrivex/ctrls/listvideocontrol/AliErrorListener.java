/*
 * Handles Aliyun player errors only by logging the error code; extra and msg are ignored, and no
 * listener or playback state is touched.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.util.Log;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

class AliErrorListener implements IAliyunVodPlayer.OnErrorListener {
    final ListVideoViewAli owner;
    AliErrorListener(ListVideoViewAli owner) { this.owner = owner; }
    @Override public void onError(int code, int extra, String msg) { Log.d("ListVideoViewAli", "onError: " + code); }
}
