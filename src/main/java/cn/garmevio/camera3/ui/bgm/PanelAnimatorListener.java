/*
 * Tracks the music view's animating flag during the panel's fold animation and does the follow-up
 * work once it ends. After collapsing, it closes the select-music page if that page is still open.
 * After expanding, it re-enables the panel buttons and, in silent mode, finishes the hosting
 * activity.
 */
package cn.garmevio.camera3.ui.bgm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.garmevio.framework.SiteLauncher;

/**
 * 面板打开/折叠监听
 */
class PanelAnimatorListener extends AnimatorListenerAdapter {

    final CameraMusicView musicView;

    final boolean isCollapsing;

    PanelAnimatorListener(CameraMusicView musicView, boolean isCollapsing) {
        this.musicView = musicView;
        this.isCollapsing = isCollapsing;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        musicView.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        musicView.animating = false;

        if (isCollapsing) {
            // 选择音乐页未关闭时关闭它
            if (musicView.selectMusicPage != null && !musicView.selectMusicPage.isClosed()) {
                musicView.selectMusicPage.close();
            }
        } else {
            if (musicView.bgmUI != null) {
                //解锁点击
                musicView.bgmUI.setBtnClickable(true);
            }
            // Reads config without a null check, so config must be set before an expand animation
            // ends.
            if (musicView.config.isSilentMode()) {
                SiteLauncher.finishActivity(musicView.getContext());
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        musicView.animating = true;
    }
}
