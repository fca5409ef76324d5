/*
 * Supplies the render items for one time point by asking the special-effect renderer for the
 * frames between a fixed start index and end index.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import com.elnenor.videotemplatelibs.rhythm.FrameSource;
import cn.garmevio.character.render.RenderItem;
import cn.garmevio.character.special_effect.renderer.SpecialEffectRenderer;

import java.util.ArrayList;

class FrameSupplier implements FrameSource
{
    final SpecialEffectRenderer effectSource;
    final int startIndex;
    final int endIndex;
    final PreViewActivity activity;

    FrameSupplier(PreViewActivity activity, SpecialEffectRenderer effectSource, int startIndex, int endIndex)
    {
        this.activity = activity;
        this.effectSource = effectSource;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public ArrayList<RenderItem> getFramesAt(long time)
    {
        // The renderer's result is cast to ArrayList, so it must really be an ArrayList or this
        // throws ClassCastException.
        return (ArrayList<RenderItem>) effectSource.collectFrames(startIndex, endIndex, time);
    }
}
