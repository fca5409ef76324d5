/*
 * Passes focus loss on older platforms to the helper's focusCallback, for both permanent and
 * transient loss. Focus gain and ducking are ignored, and nothing happens when no callback is set.
 */
package app.media.session;

import android.media.AudioManager;

class LegacyFocusListener implements AudioManager.OnAudioFocusChangeListener
{
	final AudioFocusHelper manager;

	LegacyFocusListener(AudioFocusHelper manager)
	{
		this.manager = manager;
	}

	@Override
	public void onAudioFocusChange(int focusChange)
	{
		switch(focusChange)
		{
			case AudioManager.AUDIOFOCUS_LOSS:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if(manager.focusCallback != null)
				{
					manager.focusCallback.onFocusLost();
					return;
				}
		}
	}
}
