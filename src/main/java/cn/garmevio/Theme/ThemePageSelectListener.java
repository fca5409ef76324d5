/*
 * Adapter selection callback that stores the selected position in the page's selectedIndex; the
 * view argument is not used.
 */
package cn.garmevio.Theme;

import android.view.View;

/**
 * 主题页选择监听器实现
 */
class ThemePageSelectListener implements ThemeAdapter.OnSelectListener
{
    final ThemePage page;

    ThemePageSelectListener(ThemePage page)
    {
        this.page = page;
    }

    @Override
    public void onSelect(View view, int position)
    {
        page.selectedIndex = position;
    }
}
