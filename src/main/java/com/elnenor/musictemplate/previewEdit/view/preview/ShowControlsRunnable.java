/*
 * Posted by showControls to run 100 ms later. It tells the listener, if any, to switch to
 * landscape, then shows the close button and hides the fullscreen button.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class ShowControlsRunnable implements Runnable
{

    final PlayerControlView controlView;

    ShowControlsRunnable(PlayerControlView playerControlView)
    {
        controlView = playerControlView;
    }

    @Override
    public void run()
    {
        if (controlView.callback != null)
        {
            controlView.callback.onControlToggled(true);
        }
        controlView.closeButton.setVisibility(View.VISIBLE);
        controlView.fullscreenButton.setVisibility(View.GONE);

    }

}
