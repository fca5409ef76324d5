/*
 * Reacts only when an animation that shows the mask starts. If a resume is pending and a renderer
 * exists, it clears the flag once and turns the renderer's vertical flip back on. End events are
 * ignored.
 */
package com.elnenor.videotemplatelibs.rhythm.player;

import com.elnenor.videotemplatelibs.rhythm.MyFrameSizeView;

class MaskAnimListenerAdapter implements MyFrameSizeView.MaskAnimListener {
    final PluginPlayerViewV2 owner;

    MaskAnimListenerAdapter(PluginPlayerViewV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onMaskAnimStart(boolean isHiding) {
        if (!isHiding) {
            if (owner.pendingResume && owner.renderer != null) {
                owner.pendingResume = false;
                owner.renderer.setFlipVertical(true);
            }
        }
    }

    @Override
    public void onMaskAnimEnd(boolean isHiding) {
    }
}
