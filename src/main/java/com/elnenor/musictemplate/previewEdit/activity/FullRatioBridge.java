/*
 * Mirrors a gesture-scale change on the player into the picture-adjust view, passing the same flag
 * to both its full-ratio type and its full-ratio button so the two stay in step.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import com.elnenor.videotemplatelibs.rhythm.player.PluginPlayerViewV2;

class FullRatioBridge implements PluginPlayerViewV2.OnAdjustGestureScaleListener
{
    final PreViewActivity activity;

    FullRatioBridge(PreViewActivity activity) {this.activity = activity;}

    @Override
    public void onGestureScale(boolean b)
    {
        activity.previewLayout.bottomLayout.adjustPictureView.setFullRatioType(b);
        activity.previewLayout.bottomLayout.adjustPictureView.setFullRatioBtn(b);
    }
}
