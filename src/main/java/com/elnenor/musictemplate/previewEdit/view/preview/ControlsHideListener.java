/*
 * Finishes hiding the text edit layout when its exit animation ends. It hides the edit panel, then
 * the layout, then shows the player's control buttons again.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;
import android.view.animation.Animation;

class ControlsHideListener implements Animation.AnimationListener {

    final EditTextLayout layout;

    ControlsHideListener(EditTextLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding is done at the end so the exit animation stays visible while it runs.
        layout.editPanel.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        // 退出编辑面板，重新显示播放控制条
        layout.previewLayout.playerControlView.setControlBnVisibility(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
