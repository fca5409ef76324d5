/*
 * Turns PreviewState's completion callback into a PLAYER_COMPLETE message on the owner's
 * main-thread handler, where PlayerMessageHandler calls the seek listener or ends playback.
 */
package com.elnenor.videotemplatelibs.rhythm.player;

import com.elnenor.videotemplatelibs.rhythm.player.impl.PreviewState;

class CompleteListenerAdapter implements PreviewState.OnCompleteListener {
    final PluginPlayerViewV2 owner;

    CompleteListenerAdapter(PluginPlayerViewV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(PluginPlayerViewV2.MyMessage.PLAYER_COMPLETE);
        }
    }
}
