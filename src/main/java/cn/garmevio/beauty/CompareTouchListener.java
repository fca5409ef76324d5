/*
 * Shows the original image while the compare view is pressed. A down saves the shown image,
 * displays the original, disables touch and the seek bar and calls onHoldStart; an up or cancel
 * restores the saved image and re-enables them.
 */
package cn.garmevio.beauty;

import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;
import cn.garmevio.statistics.StatTracker;

class CompareTouchListener implements View.OnTouchListener {

    final BeautyPage page;

    CompareTouchListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true even when disabled, so the touch is consumed and not passed on.
        if(page.compareView == null || !page.compareEnabled) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                StatTracker.trackResId(page.getContext(), R.id.stat_bty_beauty_original);
                MyBeautyStat.trackClick(R.string.美颜美图_美颜界面_主页面_对比按钮);
                // 改变原图和效果图之间的比较显示
                if (page.originalBitmap != null) {
                    // A non-null savedBitmap means the original is already shown, so a second down
                    // does not overwrite the saved effect image.
                    if (page.savedBitmap == null) {
                        // 显示原图
                        page.savedBitmap = page.compareView.getImage();
                        page.compareView.setImage(page.originalBitmap);
                        page.touchEnabled = false;
                        page.onHoldStart(null);
                        page.seekBar.setEnabled(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 改变原图和效果图之间的比较显示
                if (page.savedBitmap != null) {
                    page.compareView.setImage(page.savedBitmap);
                    page.savedBitmap = null;
                }
                // Touch and the seek bar are re-enabled on every up or cancel, even if the
                // original was never shown.
                page.touchEnabled = true;
                page.onHoldEnd(null);
                page.seekBar.setEnabled(true);
                break;
        }
        return true;
    }
}
