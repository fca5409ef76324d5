/*
 * Keeps one shared helper that requests and releases transient audio focus. On API 26 and later it
 * uses an AudioFocusRequest built from a stored builder; below that it uses the older
 * listener-based calls. Both listener classes read focusCallback and call onFocusLost when focus
 * is lost.
 */
package app.media.session;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public class AudioFocusHelper
{
	private AudioManager audioManager;
	/**
	 * Package-private so the listener classes can read it. When it is null, focus loss is ignored.
	 */
	OnFocusLostListener focusCallback;
	private static AudioFocusHelper instance;
	private AudioManager.OnAudioFocusChangeListener legacyListener;
	/**
	 * The builder is kept rather than a built request, and requestFocus and abandonFocus each
	 * build a fresh request from it. It is only set on API 26 and later.
	 */
	private AudioFocusRequest.Builder focusRequest;

	private AudioFocusHelper(Context context)
	{
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
		// The constructor needs the builder first, because on API 26 and later the listener is
		// attached to it.
		this.setupFocusListener();
	}

	private void ensureAudioManager(Context context)
	{
		if(this.audioManager == null)
		{
			this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
	}

	private void setupFocusListener()
	{

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			this.focusRequest.setOnAudioFocusChangeListener(new OreoFocusListener(this));
		}
		else
		{
			this.legacyListener = new LegacyFocusListener(this);
		}


	}

	public static AudioFocusHelper getInstance(Context context)
	{
		if(AudioFocusHelper.instance == null)
		{
			AudioFocusHelper.instance = new AudioFocusHelper(context);
		}
		// Not synchronized. Only the first caller's context creates the instance; later calls use
		// their context only to refill audioManager when it is null.
		AudioFocusHelper.instance.ensureAudioManager(context);
		return AudioFocusHelper.instance;
	}

	public void abandonFocus()
	{
		if(this.audioManager != null)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				this.audioManager.abandonAudioFocusRequest(focusRequest.build());
			}
			else
			{
				this.audioManager.abandonAudioFocus(this.legacyListener);
			}
		}
	}

	public void requestFocus()
	{
		if(this.audioManager != null)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				// The gain is set again before every build, so each request asks for transient
				// focus.
				focusRequest.setFocusGain(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				this.audioManager.requestAudioFocus(focusRequest.build());
			}
			else
			{
				this.audioManager.requestAudioFocus(legacyListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			}

		}
	}

	public interface OnFocusLostListener
	{
		void onFocusLost();
	}
}
