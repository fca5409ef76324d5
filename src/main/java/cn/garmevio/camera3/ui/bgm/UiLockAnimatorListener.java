/*
 * Locks the music panel's UI for the length of an animation: start sets the animating flag and
 * disables bgmUI, and end clears the flag and re-enables bgmUI.
 */
package cn.garmevio.camera3.ui.bgm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * UI开锁监听
 */
class UiLockAnimatorListener extends AnimatorListenerAdapter {

    final CameraMusicView musicView;

    UiLockAnimatorListener(CameraMusicView musicView) {
        this.musicView = musicView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel clears only the flag; Android also calls onAnimationEnd after a cancel, and that
        // call re-enables the UI.
        musicView.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        musicView.animating = false;
        //解锁
        if (musicView.bgmUI != null) {
            musicView.bgmUI.setUiEnable(true);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        musicView.animating = true;
        if (musicView.bgmUI != null) {
            musicView.bgmUI.setUiEnable(false);
        }
    }
}
