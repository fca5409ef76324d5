/*
 * Press-scale helper for theme cells: onPressed records the pressed cell's Integer tag as
 * pressedIndex, and select, run on release, moves the badge to that cell and notifies the
 * adapter's selectListener.
 */
package cn.garmevio.Theme;

import android.view.View;

/**
 * 主题页的缩放点击帮助类
 */
class ThemeSelectHelper extends PressScaleHelper
{
    final ThemeAdapter adapter;

    ThemeSelectHelper(ThemeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void select(View view)
    {
        // Pressing the cell that is already selected changes nothing.
        if(adapter.selectedIndex != adapter.pressedIndex)
        {
            View icon = view.findViewById(R.id.ThemeItem_icon);
            icon.setVisibility(View.VISIBLE);
            if(adapter.selectedView != null)
            {
                // The old view's badge is hidden only if that view's tag still equals the old
                // selectedIndex.
                if(adapter.selectedView.getTag() != null && ((Integer)adapter.selectedView.getTag()).intValue() == adapter.selectedIndex)
                {
                    adapter.selectedView.findViewById(R.id.ThemeItem_icon).setVisibility(View.GONE);
                }
            }
            adapter.selectedView = view;

            adapter.selectedIndex = adapter.pressedIndex;

            adapter.selectListener.onSelect(view, adapter.selectedIndex);
        }
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void onPressed(View view)
    {
        // An untagged view leaves pressedIndex at its last value, so select then compares the
        // previous press.
        if(view.getTag() != null)
        {
            adapter.pressedIndex = (Integer) view.getTag();
        }
    }

    @Override
    public void onPressStateChanged(View view)
    {

    }
}
