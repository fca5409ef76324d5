/*
 * Turns toolbar events into calls on the owning PreViewLayout's listener; for a ratio pick it also
 * updates the layout first.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import com.elnenor.videotemplatelibs.template.bean.PictureRatio;

class ToolbarCallbackAdapter implements Toolbar.ToolbarCallback
{

    final PreViewLayout layout;

    ToolbarCallbackAdapter(PreViewLayout preViewLayout)
    {
        layout = preViewLayout;
    }


    @Override
    public void onBackClick(Toolbar view)
    {
        layout.callback.onToolbarLeftClick();
    }

    @Override
    public void onSaveClick(Toolbar view)
    {
        layout.callback.onToolbarRightClick();
    }

    @Override
    public boolean canSave()
    {
        return layout.callback.canToolbarClick();
    }

    @Override
    public void onRatioSelected(PictureRatio ratio)
    {
        // Stored before anything else so a later applyOrientation uses the new ratio; the effect
        // frame changes before the host is told.
        layout.ratio = ratio;
        layout.specialEffectView.setFrame(ratio);
        layout.callback.onRatioSelected(ratio);
    }

}
