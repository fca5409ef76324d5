/*
 * Forwards player overlay events to the owning PreViewLayout's listener, and for a control toggle
 * also switches the layout's orientation.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

class PlayerControlCallbackAdapter implements PlayerControlView.PlayerControlListener
{

    final PreViewLayout layout;

    PlayerControlCallbackAdapter(PreViewLayout preViewLayout)
    {
        layout = preViewLayout;
    }


    @Override
    public void onControlToggled(boolean isLandscape)
    {
        layout.callback.onSpecialEffectEnabled(isLandscape);
        // Runs after the host is told, so the host sees the toggle before the views are resized.
        layout.applyOrientation(isLandscape);
    }


    @Override
    public void onStart()
    {
        layout.callback.onPlayStarted();
    }


    @Override
    public void onStop()
    {
        layout.callback.onReset();
    }

}
