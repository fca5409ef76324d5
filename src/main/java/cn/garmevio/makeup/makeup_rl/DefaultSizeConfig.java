package cn.garmevio.makeup.makeup_rl;

import cn.garmevio.makeup.makeup_abs.AbsAlphaFrConfig;
import cn.garmevio.tianutils.ScreenUtils;

public class DefaultSizeConfig extends AbsAlphaFrConfig {

    @Override
    public void initParams() {
    }

    @Override
    public void initSizes() {
        bottomPadding = ScreenUtils.scale(10);
        topPadding = ScreenUtils.scale(10);
        targetLeftMargin = ScreenUtils.scale(20);
        itemGap = ScreenUtils.scale(17);
        itemWidth = ScreenUtils.scale(110);
        itemHeight = ScreenUtils.scale(140);
        leftPadding = ScreenUtils.scale(17);
        rightPadding = ScreenUtils.scale(17);
        // Half the screen width, truncated: 1080 gives 540, and 1081 gives 540 too.
        centerX = (int) (ScreenUtils.screenWidth / 2f);
    }

}
