/*
 * Routes seek bar events to the page by comparing the bar's identity. The smooth, bright and tint
 * bars each have their own handler, and any other bar is treated as the effect level bar. A drag
 * start calls onHoldStart and then reports the current progress. A drag end resets that bar's
 * state, stores the final progress (the level bar's value keyed by the current effect in
 * levelMap), refreshes the panel and calls onHoldEnd.
 */
package cn.garmevio.beauty;

import cn.garmevio.beauty.view.ColorSeekBar;

class ColorSeekBarListener implements ColorSeekBar.ColorSeekBarListener {

    final BeautyPage page;

    ColorSeekBarListener(BeautyPage page) {
        this.page = page;
    }
    @Override
    public void onProgressChanged(ColorSeekBar seekBar, int progress) {
        if(seekBar == page.smoothBar) {
            page.onSmoothProgress(seekBar, progress);
        } else if(seekBar == page.brightBar) {
            page.onBrightProgress(seekBar, progress);
        } else if(seekBar == page.tintBar) {
            page.onTintProgress(seekBar, progress);
        } else {
            page.onLevelProgress(seekBar, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(ColorSeekBar seekBar) {
        page.onHoldStart(seekBar);
        if(seekBar == page.smoothBar) {
            page.onSmoothProgress(seekBar, seekBar.getProgress());
        } else if(seekBar == page.brightBar) {
            page.onBrightProgress(seekBar, seekBar.getProgress());
        } else if(seekBar == page.tintBar) {
            page.onTintProgress(seekBar, seekBar.getProgress());
        } else {
            page.onLevelProgress(seekBar, seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(ColorSeekBar seekBar) {
        if(seekBar == page.smoothBar) {
            page.smoothState.reset();
            page.smoothProgress = seekBar.getProgress();
        } else if(seekBar == page.brightBar) {
            page.brightState.reset();
            page.brightProgress = seekBar.getProgress();
        } else if(seekBar == page.tintBar) {
            page.tintState.reset();
            page.tintProgress = seekBar.getProgress();
        } else {
            page.levelState.reset();
            page.levelMap.put(page.currentEffect, seekBar.getProgress());
        }
        // updatePanel runs after the value is stored, so it sees the new progress.
        page.updatePanel();
        page.onHoldEnd(seekBar);
    }
}
