/*
 * Static helpers around AudioManager: one abandons audio focus, and the other requests transient
 * focus on the music stream, but only while music is already playing.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.media.AudioManager;

public class AudioFocusHelper
{
    public static void abandonFocus(AudioManager audioManager)
    {
        audioManager.abandonAudioFocus(null);
    }

    public static void requestFocusIfMusicActive(AudioManager audioManager)
    {
        if (audioManager.isMusicActive())
        {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
}
