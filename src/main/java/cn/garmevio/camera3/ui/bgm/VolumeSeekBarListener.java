/*
 * Forwards drags on the volume tab's record and music seek bars to the tab's callback, passing
 * false for the record bar and true for the music bar. While one bar is being dragged the other is
 * disabled, and when the drag ends both bars are restored to the enabled states stored in their
 * tags. Live progress changes go to the callback's onStopTracking, and the end of a drag goes to
 * its onProgressChanged.
 */
package cn.garmevio.camera3.ui.bgm;

import cn.garmevio.beauty.view.ColorSeekBar;

/**
 * 调节音量条拖动监听
 */
class VolumeSeekBarListener implements ColorSeekBar.ColorSeekBarListener {

    final VolumeTabView tabView;

    VolumeSeekBarListener(VolumeTabView tabView) {
        this.tabView = tabView;
    }

    /**
     * Bars other than these two are ignored.
     */
    private void disableOpposite(ColorSeekBar bar) {
        if (bar == tabView.musicSeekBar) {
            // 另一个进度条变为不可用
            tabView.recordSeekBar.setEnabled(false);
        }
        if (bar == tabView.recordSeekBar) {
            // 另一个进度条变为不可用
            tabView.musicSeekBar.setEnabled(false);
        }
    }

    @Override
    public void onProgressChanged(ColorSeekBar bar, int param) {
        // 调节条进度变化
        if (tabView.callback != null) {
            if (bar == tabView.recordSeekBar) {
                tabView.callback.onStopTracking(bar, bar.getProgress(), false);
            } else if (bar == tabView.musicSeekBar) {
                tabView.callback.onStopTracking(bar, bar.getProgress(), true);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(ColorSeekBar bar) {
        disableOpposite(bar);
        // 开始拖动调节条
        if (tabView.callback != null) {
            if (bar == tabView.recordSeekBar) {
                tabView.callback.onStartTracking(bar, bar.getProgress(), false);
            } else if (bar == tabView.musicSeekBar) {
                tabView.callback.onStartTracking(bar, bar.getProgress(), true);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(ColorSeekBar bar) {
        // 停止拖动调节条
        if (tabView.callback != null) {
            if (bar == tabView.recordSeekBar) {
                tabView.callback.onProgressChanged(bar, bar.getProgress(), false);
            } else if (bar == tabView.musicSeekBar) {
                tabView.callback.onProgressChanged(bar, bar.getProgress(), true);
            }
        }
        restoreEnabledState();
    }

    private void restoreEnabledState() {
        // 还原可用状态
        boolean recordEnabled = (Boolean) tabView.recordSeekBar.getTag();
        tabView.recordSeekBar.setEnabled(recordEnabled);
        boolean musicEnabled = (Boolean) tabView.musicSeekBar.getTag();
        tabView.musicSeekBar.setEnabled(musicEnabled);
    }
}
