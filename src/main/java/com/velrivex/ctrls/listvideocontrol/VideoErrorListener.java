/*
 * On a media player error, sets the view's state to -1, calls releaseCache on its cacheDirectory
 * and then start. It returns true so the player treats the error as handled.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.media.MediaPlayer;
import android.util.Log;

class VideoErrorListener implements MediaPlayer.OnErrorListener{
    final ListVideoViewV175 videoView;

    VideoErrorListener(ListVideoViewV175 videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("ListVideoViewV175", "onError: ");
        videoView.state = -1;

        videoView.releaseCache(videoView.cacheDirectory);
        videoView.start();


        return true;
    }
}
