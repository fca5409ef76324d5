/*
 * Sets the shape-guide preference flag, then calls setCameraShapeSubOpen(index, true) on the
 * bottom control's beauty selector.
 */
package cn.garmevio.camera3;

import cn.garmevio.flags.PreferenceUtils;

/** 脸型引导 */
class ShapeGuideRunnable implements Runnable {
    final CameraPageV4 page;
    final int index;

    ShapeGuideRunnable(final CameraPageV4 page, final int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public void run() {
        //展示脸型引导
        PreferenceUtils.setFlag(
            page.getContext(),
            "camera_beauty_selector_mode_shape_guide_flag"
        );

        page.bottomControl.beautySelector.setCameraShapeSubOpen(index, true);
    }
}
