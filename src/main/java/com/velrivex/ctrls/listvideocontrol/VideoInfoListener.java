/*
 * Reacts to media player info codes. Buffering start cancels pending callbacks, reports play end
 * and shows the loading animation. Rendering start sets state 1, hides the first frame and the
 * loading animation, reports play start and schedules a progress update with no delay.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.media.MediaPlayer;
import android.util.Log;

class VideoInfoListener implements MediaPlayer.OnInfoListener{
    final ListVideoViewV175 videoView;

    VideoInfoListener(ListVideoViewV175 videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what){
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                //开始缓存
                Log.d("ListVideoViewV175", "onInfo: MEDIA_INFO_BUFFERING_START");
                videoView.cancelPendingCallbacks();
                videoView.notifyPlayEnd();
                videoView.showLoadingAnim();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                //缓存完成
                Log.d("ListVideoViewV175", "onInfo: MEDIA_INFO_BUFFERING_END");
                // Buffering end does nothing here.
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                //视频开始播放，隐藏封面
                Log.d("ListVideoViewV175", "onInfo: MEDIA_INFO_VIDEO_RENDERING_START");

                videoView.state = 1;
                // The started flag is passed before it is cleared, so only the first rendering
                // start after it was set sees true.
                videoView.hideFirstFrame(videoView.started);
                videoView.started = false;

                videoView.hideLoadingAnim();

                videoView.notifyPlayStart();
                videoView.scheduleProgressUpdate(0);
                break;
        }

        // Returns true for every code, including codes no case matches.
        return true;
    }
}
