/*
 * Alpha-panel item for the makeup row: it pairs a MakeupRLItem as the cell with a panel holding
 * one seek bar.
 */
package cn.garmevio.makeup.makeup_rl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.makeup.makeup_abs.BaseAlphaFrItem;
import cn.garmevio.makeup.makeup_abs.BaseItemWithAlphaFrMode;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

public class MakeupRLContainer extends BaseAlphaFrItem {
    public MakeupRLContainer(Context context, AdapterSpacing layoutConfig) {
        super(context, layoutConfig);
    }

    @Override
    protected FrameLayout createAlphaFrLayout() {
        FrameLayout main = new FrameLayout(getContext());
        MySeekBar seekBar = new MySeekBar(getContext());
        // The seek bar is 480 scaled pixels wide and full height, vertically centred, 60 scaled
        // pixels from the left, over translucent black.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getRealPixel(480), ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        params.leftMargin = ScreenUtils.getRealPixel(60);
        seekBar.setLayoutParams(params);
        main.addView(seekBar);
        seekBar.setBackgroundColor(0x57000000);
        return main;
    }

    @Override
    protected BaseItemWithAlphaFrMode createItemView() {
        return new MakeupRLItem(getContext(), layoutConfig);
    }
}
