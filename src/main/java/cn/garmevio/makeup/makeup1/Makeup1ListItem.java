/*
 * Supplies BaseItemWithAlphaFrContainer with its makeup1 parts: a seek-bar layout, a Makeup1Group
 * as the group view, and Makeup1SubItem children. All of them are built from the same
 * layoutConfig.
 */
package cn.garmevio.makeup.makeup1;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.makeup.makeup_abs.BaseItemWithAlphaFrContainer;
import cn.garmevio.recycleview.BaseGroup;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.recycleview.ExtendedAdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

public class Makeup1ListItem extends BaseItemWithAlphaFrContainer {
    public Makeup1ListItem(Context context, ExtendedAdapterSpacing data)
    {
        super(context, data);
    }

    /**
     * Override 可自定义进度条样式
     */
    @Override
    public FrameLayout createLayout(Context context, ExtendedAdapterSpacing spacing, MySeekBar.SeekBarListener seekBarListener)
    {
        FrameLayout layout = new FrameLayout(getContext());
        MySeekBar seekBar = new MySeekBar(getContext());
        // The seek bar is a fixed dp(480) wide and full height, left-aligned with a dp(60) margin
        // and vertically centered.
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ScreenUtils.dp(480), FrameLayout.LayoutParams.MATCH_PARENT);
        lParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        lParams.leftMargin = ScreenUtils.dp(60);
        seekBar.setLayoutParams(lParams);
        layout.addView(seekBar);
        // Wires the caller's listener to the bar so progress changes reach it.
        seekBar.setOnProgressChangeListener(seekBarListener);
        seekBar.setBackgroundColor(0x57000000);
        return layout;
    }

    @Override
    public BaseGroup createGroupView()
    {
        return new Makeup1Group(getContext(), layoutConfig);
    }



    @Override
    public BaseItem createItemView()
    {
        // layoutConfig is cast to Makeup1Sizes, so any other spacing type throws.
        return new Makeup1SubItem(getContext(), (Makeup1Sizes)layoutConfig);
    }

}
