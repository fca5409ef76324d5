/*
 * When the first video frame renders, this starts a Ticker whose TickListener calls the owner's
 * hideFirstFrame. It also tells defaultItemIconListener, when one is set, to hide the default
 * icon.
 */
package com.velrivex.ctrls.listvideocontrol;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.velrivex.utils.Ticker;

class AliFirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
    final ListVideoViewAli owner;
    AliFirstFrameListener(ListVideoViewAli owner) { this.owner = owner; }
    @Override public void onFirstFrameStart() {
        // This replaces any Ticker already held in playerReleaser.
        this.owner.playerReleaser = new Ticker(200, 1, new TickListener(this));
        this.owner.playerReleaser.start();
        if (this.owner.defaultItemIconListener != null) {
            this.owner.defaultItemIconListener.onDefaultItemIconVisible(false);
        }
    }
}
