/*
 * Callback reporting as a boolean whether a video frame was obtained.
 */
package com.elnenor.missionhall.info.videos;

public interface IVideoFrame {
    public void onVideoFrameSuccessed(boolean flag);
}
