/*
 * Fills the inherited sizing fields with screen-scaled pixel values when prepare is called;
 * release has nothing to free.
 */
package cn.garmevio.makeup.makeup_rl;

import cn.garmevio.makeup.makeup_abs.AbsAlphaFrConfig;
import cn.garmevio.tianutils.ScreenUtils;

public class DefaultSizeConfig extends AbsAlphaFrConfig {

    @Override
    public void release() {
    }

    @Override
    public void prepare() {
        // ScreenUtils.scale converts design units to pixels, so these values track the device's
        // screen size.
        paddingBottom = ScreenUtils.scale(10);
        paddingTop = ScreenUtils.scale(10);
        targetLeftMargin = ScreenUtils.scale(20);
        itemSpacing = ScreenUtils.scale(17);
        itemWidth = ScreenUtils.scale(110);
        itemHeight = ScreenUtils.scale(140);
        paddingLeft = ScreenUtils.scale(17);
        paddingRight = ScreenUtils.scale(17);
        // startMargin is half the screen width, truncated to an int.
        startMargin = (int) (ScreenUtils.screenWidth / 2f);
    }

}
