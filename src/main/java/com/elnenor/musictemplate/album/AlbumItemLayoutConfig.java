/*
 * Sets the album row spacing values at construction, scaled from design units with
 * ScreenUtils.scaleWidth; prepare and release do no work.
 */
package com.elnenor.musictemplate.album;

import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

public class AlbumItemLayoutConfig extends AdapterSpacing {

    {
        itemWidth = ScreenUtils.scaleWidth(140);
        // Height is scaled by width as well, so each item stays square (140 by 140 design units)
        // on any screen shape.
        itemHeight = ScreenUtils.scaleWidth(140);
        itemSpacing = ScreenUtils.scaleWidth(20);
        startMargin = ScreenUtils.screenWidth / 2;
        paddingLeft = ScreenUtils.scaleWidth(30);
        paddingRight = paddingLeft;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {}

}
