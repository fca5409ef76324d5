/*
 * Starts the BgmUI's playback once the SoundPlayer reports it is prepared; the other player events
 * are ignored.
 */
package cn.garmevio.camera3.ui.bgm;

import android.media.MediaPlayer;

import cn.garmevio.dynamicSticker.SoundPlayer;

/**
 * bgm播放监听类
 */
class BgmUIMediaListener implements SoundPlayer.PlayerListener
{
	final BgmUI ui;

	BgmUIMediaListener(BgmUI ui)
	{
		this.ui = ui;
	}

	@Override
	public void onPrepared(SoundPlayer soundPlayer, MediaPlayer mediaPlayer)
	{
		// Playback starts only if the player is non-null and its own isPrepared check agrees.
		if(soundPlayer != null && soundPlayer.isPrepared())
		{
			ui.startPlayback();
		}
	}

	@Override
	public void onCompletion(SoundPlayer soundPlayer, MediaPlayer mediaPlayer)
	{

	}

	@Override
	public boolean onError(SoundPlayer soundPlayer, MediaPlayer mediaPlayer, int what, int extra)
	{
		// Returns false, so no error is reported as handled here.
		return false;
	}

	@Override
	public void onProgressChanged(SoundPlayer soundPlayer, MediaPlayer mediaPlayer, long offset)
	{

	}

	@Override
	public void onBufferingUpdate(SoundPlayer soundPlayer, MediaPlayer mediaPlayer, long progress)
	{

	}
}
