/*
 * Takes transient audio focus only when music is already playing and gives it back on release; the
 * static state tracks one request and release pair for the whole process.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.media.AudioManager;

/**
 * 相机音频焦点
 */

public class CameraAudioFocus
{
	private static boolean enabled = true;
	private static AudioManager audioManager;
	private static boolean musicActive;

	public static void requestMusicFocus(Context context)
	{
		// A pending request blocks further requests until release runs.
		if(context == null || musicActive)
		{
			return;
		}
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		if(audioManager == null)
		{
			return;
		}
		musicActive = audioManager.isMusicActive();
		if(musicActive)
		{
			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	public static void releaseMusicFocus(Context context)
	{
		// When disabled, release keeps musicActive set, so requests stay blocked.
		if(!enabled)
		{
			return;
		}
		if(musicActive && audioManager != null)
		{
			audioManager.abandonAudioFocus(null);
		}
		audioManager = null;
		musicActive = false;
	}

	public static void setEnabled(boolean e)
	{
		enabled = e;
	}
}
