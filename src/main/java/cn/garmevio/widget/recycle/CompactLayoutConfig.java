/*
 * Spacing configuration for a recycler list. release fills in screen-scaled item size, spacing and
 * padding, while prepare leaves every value unchanged.
 */
package cn.garmevio.widget.recycle;

import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

public class CompactLayoutConfig extends AdapterSpacing {
    /** Where the list centres a selected item (MosaicListLayout). */
    public int centerOffset;

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        itemWidth = ScreenUtils.scaleSize(146);
        itemHeight = ScreenUtils.scaleSize(187);
        itemSpacing = ScreenUtils.scaleSize(17);
        // The start margin is half the screen width rather than a scaled constant, e.g. 540 on a
        // screen 1080 pixels wide.
        startMargin = ScreenUtils.screenWidth / 2;
        paddingLeft = ScreenUtils.scaleSize(22);
        paddingRight = paddingLeft;
        paddingBottom = ScreenUtils.scaleSize(22);
        paddingTop = paddingBottom;
    }
}
