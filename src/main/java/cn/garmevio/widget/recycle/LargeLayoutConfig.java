/*
 * Extended spacing configuration for a recycler list. release fills in screen-scaled item size,
 * offsets, spacing and padding, while prepare does nothing.
 */
package cn.garmevio.widget.recycle;

import cn.garmevio.recycleview.ExtendedAdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

public class LargeLayoutConfig extends ExtendedAdapterSpacing {
    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        itemWidth = ScreenUtils.scaleSize(146);
        itemHeight = ScreenUtils.scaleSize(187);
        // Left and top offsets share one scaled value, and the right offset equals the item
        // spacing.
        offsetLeft = ScreenUtils.scaleSize(137);
        offsetTop = ScreenUtils.scaleSize(137);
        itemSpacing = ScreenUtils.scaleSize(17);
        offsetRight = ScreenUtils.scaleSize(17);
        // Half the screen width, e.g. 540 on a 1080-pixel screen.
        startMargin = ScreenUtils.screenWidth / 2;
        paddingLeft = ScreenUtils.scaleSize(22);
        paddingRight = paddingLeft;
        paddingBottom = ScreenUtils.scaleSize(22);
        paddingTop = paddingBottom;
    }
}
