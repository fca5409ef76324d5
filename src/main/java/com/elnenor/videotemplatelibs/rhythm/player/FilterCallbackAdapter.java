/*
 * Passes the transformer's boundary reports to the owner's main-thread handler as
 * BOUNDARY_CALLBACK messages.
 */
package com.elnenor.videotemplatelibs.rhythm.player;

import com.elnenor.videotemplatelibs.xx.filter.rhythm.FrameTransformer;

class FilterCallbackAdapter implements FrameTransformer.BoundaryListener {
    final PluginPlayerViewV2 owner;

    FilterCallbackAdapter(PluginPlayerViewV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onThreshold(boolean isBoundary) {
        if (owner.handler != null) {
            // Removing queued messages first means only the latest boundary state is delivered
            // when reports arrive faster than the main thread handles them; the boolean travels
            // boxed in obj.
            owner.handler.removeMessages(PluginPlayerViewV2.MyMessage.BOUNDARY_CALLBACK);
            owner.handler.obtainMessage(PluginPlayerViewV2.MyMessage.BOUNDARY_CALLBACK,
                    isBoundary).sendToTarget();
        }
    }
}
