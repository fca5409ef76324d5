/*
 * Connects a PreviewImgPage's VideoView to the page. When playback ends it pauses and releases the
 * view. On a player error it shows a cancelable dialog whose button closes the dialog and goes
 * back, but only while AppConfig.isEnabled is true for the application. The other callbacks do
 * nothing, and isPause always reports false.
 */
package cn.garmevio.preview;

import android.app.AlertDialog;

import cn.garmevio.config.AppConfig;
import cn.garmevio.exception.MyApplication;
import cn.garmevio.video.VideoView;

import com.google.android.exoplayer2.ExoPlaybackException;

import my.zaldeZo.R;

class PlayerEventListener implements VideoView.PlaybackCallback
{
    final PreviewImgPage page;

    PlayerEventListener(PreviewImgPage page)
    {
        this.page = page;
    }

    @Override
    public void onPlaybackStarted()
    {
    }

    @Override
    public void onPlaybackPaused()
    {
    }

    @Override
    public void onPlaybackEnded()
    {
        if (page.videoView != null)
        {
            page.videoView.pause();
            page.videoView.release();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e, String message)
    {
        if (AppConfig.isEnabled(MyApplication.getInstance()))
        {
            // A null message is shown as an empty string, so the text reads "player error ".
            new AlertDialog.Builder(page.getContext())
                    .setCancelable(true).setTitle(R.string.setting_restore_title)
                    .setMessage("player error " + (message == null ? "" : message))
                    .setPositiveButton(2131821811, new DismissClickListener(this))
                    .create().show();
        }
    }

    @Override
    public boolean isPause()
    {
        return false;
    }

    @Override
    public void onPositionChanged(long position)
    {
    }

    @Override
    public void onProgressChanged(long progress, long duration)
    {
    }
}
