/*
 * Alpha-panel item whose cell is a MakeupRLNullItem and which supplies no panel layout, returning
 * null from createAlphaFrLayout.
 */
package cn.garmevio.makeup.makeup_rl;

import android.widget.FrameLayout;

import cn.garmevio.makeup.makeup_abs.BaseAlphaFrItem;
import cn.garmevio.makeup.makeup_abs.BaseItemWithAlphaFrMode;

public class MakeupRLNullContainer extends BaseAlphaFrItem {


    @Override
    protected BaseItemWithAlphaFrMode createItemView() {
        return new MakeupRLNullItem(getContext(), layoutConfig);
    }

    @Override
    protected FrameLayout createAlphaFrLayout() {
        return null;
    }

    protected MakeupRLNullContainer() {
        super(null, null);
    }
}
