/*
 * On release, restores the base config and then sets centerOffset to the midpoint of the screen
 * width that lies past a 104-real-pixel leading gap.
 */
package cn.garmevio.mosaic;

import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.recycle.CompactLayoutConfig;

public class MosaicListLayout extends CompactLayoutConfig {
    @Override
    public void release() {
        super.release();
        centerOffset = ScreenUtils.getRealPixel(104) + (ScreenUtils.screenWidth - ScreenUtils.getRealPixel(104)) / 2;
    }
}
