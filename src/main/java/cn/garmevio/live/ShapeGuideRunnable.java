/*
 * Sets the shape-guide preference flag, then opens the beauty selector's camera shape sub-panel at
 * the given index.
 */
package cn.garmevio.live;

import cn.garmevio.setting.PreferenceUtils;

class ShapeGuideRunnable implements Runnable {

    final LivePage page;
    final int index;

    ShapeGuideRunnable(LivePage page, int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public void run() {
        PreferenceUtils.markFlag(page.getContext(), "camera_beauty_selector_mode_shape_guide_flag");
        page.beautySelectorView.setCameraShapeSubOpen(index, true);
    }
}
