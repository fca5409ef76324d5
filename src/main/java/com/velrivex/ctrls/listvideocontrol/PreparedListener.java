/*
 * Once the player is prepared, starts playback and shows the voice controls; any exception from
 * these steps is printed rather than thrown.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.os.Build;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

class PreparedListener implements IAliyunVodPlayer.OnPreparedListener
{
    final ListVideoView view;

    PreparedListener(ListVideoView videoView)
    {
        view = videoView;
    }

    @Override
    public void onPrepared()
    {
        try
        {
            view.startPlayback();
            view.showVoiceLayout();
            // Below API 18 (JELLY_BEAN_MR2) the cover views are hidden right here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                view.hideCoverViews();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
