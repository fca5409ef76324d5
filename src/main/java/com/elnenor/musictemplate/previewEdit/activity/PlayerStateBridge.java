/*
 * Turns player status callbacks into activity state: each one sets playMode and updates the
 * control bar, and every callback except onAudioPosition clears handledBack. onPause either swaps
 * in pendingData and plays it when needResume is set, or stops and also pauses the preview if a
 * pause was requested.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import com.elnenor.videotemplatelibs.rhythm.player.PluginPlayerViewV2;

class PlayerStateBridge implements PluginPlayerViewV2.PlayerStatusListener
{
    final PreViewActivity activity;

    PlayerStateBridge(PreViewActivity activity) {this.activity = activity;}

    @Override
    public void onPrepare()
    {
        activity.playerView.endPlayback();
        activity.playMode = 2;
        activity.previewLayout.hideLoading();

        activity.previewLayout.bottomLayout.musicSelectView.stopRandomAnimation();

        activity.previewLayout.playerControlView.setControlAble(true);
        activity.handledBack = false;
        activity.dataApplied = false;
    }

    @Override
    public void onAudioPosition(long l)
    {
        activity.playMode = 2;
        activity.previewLayout.playerControlView.setStatusStart();
        activity.previewLayout.setCurTime(l);
        // Progress is position over template duration, e.g. 3000 at a duration of 12000 gives
        // 0.25; because l is cast to float, a zero duration gives Infinity or NaN rather than an
        // exception.
        float pro = (float) l / activity.musicData.templateData.duration;
        activity.previewLayout.playerControlView.setProgress(pro);
    }

    @Override
    public void onStart()
    {
        activity.playMode = 3;
        activity.previewLayout.playerControlView.setControlAble(false);
        activity.previewLayout.setLoading(true);
        activity.handledBack = false;
        activity.refreshPlayState();
    }

    @Override
    public void onPause()
    {
        if (activity.needResume)
        {
            // needResume is cleared after use so the next pause takes the stop branch.
            activity.musicData = activity.pendingData;
            activity.playMode = 3;
            activity.playerView.setRhythmData(activity.musicData);
            activity.needResume = false;
        }
        else
        {
            activity.playMode = 1;
            activity.previewLayout.playerControlView.setStatusStop();
            if (activity.pauseRequested)
            {
                activity.pausePreview();
            }
        }
        activity.handledBack = false;
    }
}
