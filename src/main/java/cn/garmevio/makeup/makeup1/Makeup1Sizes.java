/*
 * Fills the inherited spacing fields with fixed dp sizes, converted to pixels by
 * ScreenUtils.toPixel, for the first makeup list; release has nothing to free.
 */
package cn.garmevio.makeup.makeup1;

import cn.garmevio.makeup.makeup_abs.AbsAlphaFrConfig;
import cn.garmevio.tianutils.ScreenUtils;

public class Makeup1Sizes extends AbsAlphaFrConfig {
    @Override
    public void prepare() {
        paddingTop = ScreenUtils.toPixel(10);
        paddingBottom = ScreenUtils.toPixel(10);
        itemSpacing = ScreenUtils.toPixel(12);
        itemWidth = ScreenUtils.toPixel(110);
        itemHeight = ScreenUtils.toPixel(140);
        offsetRight = ScreenUtils.toPixel(22);
        innerWidth = ScreenUtils.toPixel(8);
        innerHeight = ScreenUtils.toPixel(18);
        offsetLeft = ScreenUtils.toPixel(110);
        offsetTop = ScreenUtils.toPixel(120);
        paddingLeft = ScreenUtils.toPixel(16);
        paddingRight = ScreenUtils.toPixel(16);
        // Half the screen width in pixels, truncated to int; a 1080-pixel-wide screen gives 540.
        startMargin = (int) (ScreenUtils.screenWidth / 2.0F);
        targetLeftMargin=ScreenUtils.toPixel(22);
    }

    @Override
    public void release() {

    }
}
