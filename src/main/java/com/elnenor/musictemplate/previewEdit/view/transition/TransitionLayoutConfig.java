/*
 * Sets the transition list's items to 150 wide by 180 tall, with 20 spacing and 20 side padding,
 * all through scaleSizeAlt, and a start margin of half the screen width.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * 过渡特效页面的布局等配置
 */
public class TransitionLayoutConfig extends AdapterSpacing {
    public TransitionLayoutConfig() {
        itemHeight = ScreenUtils.scaleSizeAlt(180);
        itemWidth = ScreenUtils.scaleSizeAlt(150);
        itemSpacing = ScreenUtils.scaleSizeAlt(20);
        startMargin = ScreenUtils.screenWidth / 2;
        paddingLeft = ScreenUtils.scaleSizeAlt(20);
        paddingRight = ScreenUtils.scaleSizeAlt(20);
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {

    }
}
