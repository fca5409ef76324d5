/*
 * A press-and-hold comparison handler. On touch-down it hides the circle panel, logs click
 * statistics, switches the GL view to skip beauty and blocks its touches. On up, cancel or outside
 * it restores both. Each switch calls requestRedraw because the view draws only on demand.
 */
package cn.garmevio.filterBeautify.site;

import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class PageTouchListener implements View.OnTouchListener {
    final FilterBeautifyPageV3 this_;

    PageTouchListener(FilterBeautifyPageV3 this_) {
        this.this_ = this_;
    }

    // Shows the unprocessed image while the view is pressed.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this_.hidePanel(this_.circlePanel);
                MyBeautyStat.onClick(2131822827);
                StatTracker.onClick(this_.getContext(), R.integer.拍照_预览_对比按钮);
                if (this_.glView != null) {
                    this_.glView.setPreviewEnabled(true);
                    this_.glView.setUIEnable(false);
                    this_.glView.requestRedraw();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (this_.glView != null) {
                    this_.glView.setPreviewEnabled(false);
                    this_.glView.setUIEnable(true);
                    this_.glView.requestRedraw();
                }
                break;
        }
        // Returning true for every action, ignored moves included, keeps this listener receiving
        // the gesture through to ACTION_UP.
        return true;
    }
}
