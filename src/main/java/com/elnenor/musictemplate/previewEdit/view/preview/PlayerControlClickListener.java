/*
 * Routes clicks on the player controls: the play icon and the touch area start or stop playback
 * through the control view's callback depending on the activity's playMode, and the fullscreen and
 * close buttons show or hide the controls. All clicks are ignored while controllable is false.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

class PlayerControlClickListener implements View.OnClickListener {

     final PlayerControlView view;

    PlayerControlClickListener(PlayerControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!view.controllable) {
            return;
        }
        if (v == view.playIcon) {
            // The play icon only starts playback in modes 1 and 3; in any other mode its click
            // does nothing.
            if (view.activity.playMode == 1
                    || view.activity.playMode == 3) {
                //点击开始播放

                if (view.callback != null) {
                    view.callback.onStart();
                }
            }
        } else if (v == view.touchArea) {
            // The touch area stops playback in mode 2 and starts it in every other mode.
            if (view.activity.playMode == 2) {
                if (view.callback != null) {
                    view.callback.onStop();
                }
            } else {
                if (view.callback != null) {
                    view.callback.onStart();
                }
            }
        } else if (v == view.fullscreenButton) {
            view.showControls();
        } else if (v == view.closeButton) {
            view.hideControls();
        }
    }
}
