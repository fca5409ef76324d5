/*
 * Runs on the main looper and turns PluginPlayerViewV2.MyMessage codes into calls on the owner's
 * listeners, so the listeners run on the main thread whichever thread posted. Each case does
 * nothing when its listener is unset.
 */
package com.elnenor.videotemplatelibs.rhythm.player;

import android.os.Handler;
import android.os.Message;

class PlayerMessageHandler implements Handler.Callback {
    final PluginPlayerViewV2 owner;

    PlayerMessageHandler(PluginPlayerViewV2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PluginPlayerViewV2.MyMessage.BOUNDARY_CALLBACK:
                if (owner.adjustListener != null) {
                    // The cast matches the Boolean that FilterCallbackAdapter puts in obj.
                    owner.adjustListener.onGestureScale((Boolean) msg.obj);
                }
                break;
            case PluginPlayerViewV2.MyMessage.PLAYER_PREPARE:
                if (owner.statusListener != null) {
                    owner.statusListener.onPrepare();
                }
                break;
            case PluginPlayerViewV2.MyMessage.AUDIO_POSITION:
                if (owner.statusListener != null) {
                    // The position is read from the clock when the message is handled, not when it
                    // was posted.
                    owner.statusListener.onAudioPosition(owner.getAudioCurrentTime());
                }
                break;
            case PluginPlayerViewV2.MyMessage.PLAYER_COMPLETE:
                // A seek listener takes precedence; without one, playback ends through
                // endPlayback.
                if (owner.seekListener != null) {
                    owner.seekListener.onSeekComplete();
                } else {
                    owner.endPlayback();
                }
                break;
            case PluginPlayerViewV2.MyMessage.PLAYER_PAUSE:
                if (owner.statusListener != null) {
                    owner.statusListener.onPause();
                }
                break;
            case PluginPlayerViewV2.MyMessage.PLAYER_START:
                if (owner.statusListener != null) {
                    owner.statusListener.onStart();
                }
                break;
        }
        // Returning true marks every message as handled, including unknown codes.
        return true;
    }
}
