/*
 * Translates events from the bottom edit panel into calls on the owning PreViewLayout. Most events
 * go to its PreViewLayoutListener, while text changes go straight to the effect view and control
 * visibility goes to the toolbar. The adapter keeps no state of its own and reads the layout's
 * callback field at each event, so a listener set later is still used.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import androidx.annotation.Nullable;

import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;

import java.util.ArrayList;

class BottomLayoutCallbackAdapter implements BottomLayout.BottomLayoutCallback
{

    final PreViewLayout layout;

    BottomLayoutCallbackAdapter(PreViewLayout preViewLayout)
    {
        layout = preViewLayout;
    }

    @Override
    public void onLayoutAttached(BottomLayout view)
    {
        // Needs the layout's listener to be set before the panel attaches, since only some
        // handlers here test it for null.
        layout.callback.onEnterEdit();
    }

    @Override
    public void onLayoutDetached(BottomLayout view)
    {
        layout.callback.onExitEdit();
    }

    @Override
    public void onCancel()
    {
        if (layout.callback != null)
        {
            layout.callback.onMusicPanelHidden();
        }

    }

    @Override
    public void onReset()
    {
        // A reset from the panel is reported to the host as the music panel being shown.
        layout.callback.onMusicPanelShown();
    }

    @Override
    public void onTextsChanged(BottomLayout view, ArrayList<String> texts)
    {
        layout.specialEffectView.setCurTexts(texts);
    }

    @Override
    public void onAdjustDismiss()
    {
        if (layout.callback != null)
        {
            layout.callback.onBottomHidden();
        }
    }

    @Override
    public void onControlVisibilityChanged(boolean isShow, boolean isAnimationShow)
    {
        layout.toolbar.setToolbarVisibility(isShow, isAnimationShow);
    }

    @Override
    public void onAdjustScale(int index, float scaleX, float scaleY)
    {
        layout.callback.onEffectScaleChanged(index, scaleX, scaleY);
    }

    @Override
    public void onAdjustRotate(int effectPosition, boolean isFocus, float degrees)
    {
        // The degrees value is passed unchanged as the listener's last argument.
        layout.callback.onEffectToggled(effectPosition, isFocus, degrees);
    }

    @Override
    public void onItemSelected(int index)
    {
        layout.callback.onBottomTabSelected(index);
    }

    @Override
    public void onMusicSelected(MusicRhythmData musicBean, @Nullable Integer position)
    {
        if (layout.callback != null)
        {
            layout.callback.onMusicSelected(musicBean, position);
            // The progress bar's duration is updated only when a listener exists, and only after
            // the host has been told of the choice.
            layout.setMusicDuration(musicBean.templateData.duration);
        }
    }

    @Override
    public void onStart()
    {
        if (layout.callback != null)
        {
            // The panel's start event is reported to the host as a random-pick click.
            layout.callback.onRandomClicked();
        }
    }

}
