/*
 * Each click sets voiceOnClick, flips isVoiceOn and has the view apply the new state through
 * updateVoiceState.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener
{
    final ListVideoView view;

    PlayToggleClickListener(ListVideoView videoView)
    {
        view = videoView;
    }

    @Override
    public void onClick(View v)
    {
        view.voiceOnClick = true;
        view.isVoiceOn = !view.isVoiceOn;
        view.updateVoiceState();
    }
}
