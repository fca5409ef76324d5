/*
 * After a seek, hides loading and sets the control to start when playMode is 2, also ending
 * playback on the player view, or to stop for any other mode, then re-enables the controls.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import com.elnenor.videotemplatelibs.rhythm.player.PluginPlayerViewV2;

class SeekCompleteBridge implements PluginPlayerViewV2.OnSeekListener
{
    final PreViewActivity activity;

    SeekCompleteBridge(PreViewActivity activity) {this.activity = activity;}

    @Override
    public void onSeekComplete()
    {
        activity.previewLayout.hideLoading();
        if (activity.playMode == 2)
        {
            activity.playerView.endPlayback();
            activity.previewLayout.playerControlView.setStatusStart();
        }
        else
        {
            activity.previewLayout.playerControlView.setStatusStop();
        }
        activity.previewLayout.playerControlView.setControlAble(true);
    }
}
