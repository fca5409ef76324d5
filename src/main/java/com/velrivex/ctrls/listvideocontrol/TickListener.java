/*
 * On each Ticker tick, this calls hideFirstFrame on the video view, reached through the
 * first-frame listener.
 */
package com.velrivex.ctrls.listvideocontrol;

import com.velrivex.utils.Ticker;

class TickListener implements Ticker.OnTickListener {
    final AliFirstFrameListener owner;
    TickListener(AliFirstFrameListener owner) { this.owner = owner; }
    @Override public void onTick(int position) { this.owner.owner.hideFirstFrame(); }
}
