/*
 * Holds the filter strip's pixel sizes and its shared UI state (expanded, clickable,
 * selectedIndex); release() fills the sizes from dp values, and prepare() does nothing.
 */
package cn.garmevio.filter4.recycle;

import cn.garmevio.recycleview.ExtendedAdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

public class FilterDimens extends ExtendedAdapterSpacing {
    public int itemWidth2;
    public int startMargin2;
    public boolean expanded = false;
    public boolean clickable = true;
    public int selectedIndex = -1;

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        itemWidth = ScreenUtils.toPx(146);
        itemHeight = ScreenUtils.toPx(187);
        offsetLeft = ScreenUtils.toPx(127);
        offsetTop = ScreenUtils.toPx(164);
        itemSpacing = ScreenUtils.toPx(17);
        offsetRight = ScreenUtils.toPx(17);
        // Half the screen width in pixels, not a dp value.
        startMargin = (ScreenUtils.screenW / 2);
        paddingLeft = paddingRight = paddingBottom = ScreenUtils.toPx(22);

        // About 109 - 22 - 17 = 70 dp in pixels, give or take rounding in each toPx call; it
        // relies on paddingLeft and itemSpacing being set just above.
        itemWidth2 = ScreenUtils.toPx(109) - paddingLeft - itemSpacing;
        startMargin2 = ScreenUtils.toPx(20);
    }
}
