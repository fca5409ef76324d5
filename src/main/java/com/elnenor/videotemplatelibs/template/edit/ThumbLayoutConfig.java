/*
 * Layout and style settings for a thumbnail strip, converted to pixels through ScreenUtils once at
 * construction, with the item height following thumbHeight. selectedPosition and lastPosition hold
 * the strip's positions, which ChangePathTask passes to each image; prepare and release do
 * nothing.
 */
package com.elnenor.videotemplatelibs.template.edit;

import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

public class ThumbLayoutConfig extends AdapterSpacing {
    public int thumbHeight = ScreenUtils.toRealPixel(200);
    public int labelHeight = ScreenUtils.toDensityPixel(20);
    public int scrollOffset = 0;
    public int lastPosition;
    public int selectedPosition;

    /**
     * The colors are ARGB ints with full alpha.
     */
    public int borderColor = 0xFFDC201B;
    public int textColor = 0xFFFFFFFF;
    public int highlightColor = 0xFFFFCC4B;
    public int lineColor = 0xFFC6C6C6;

    public int lineWidth = ScreenUtils.toDensityPixel(4);

    public ThumbLayoutConfig() {
        itemWidth = ScreenUtils.toRealPixel(100);
        itemHeight = thumbHeight;
        itemSpacing = ScreenUtils.toRealPixel(20);
        paddingLeft = ScreenUtils.toRealPixel(20);
        paddingRight = ScreenUtils.toRealPixel(20);
        // Half the screen width, read only at construction.
        startMargin = ScreenUtils.screenWidth / 2;

        paddingTop = ScreenUtils.toRealPixel(20);
        paddingBottom = ScreenUtils.toRealPixel(20);
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {

    }
}
