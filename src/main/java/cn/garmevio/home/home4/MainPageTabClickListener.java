/*
 * Tap router for MainPage: the center, menu, entry and shortcut buttons open pages 4, 6, 9 and 5
 * in that order, and any other view is ignored.
 */
package cn.garmevio.home.home4;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class MainPageTabClickListener extends ScaleTouchListener
{
    final MainPage page;

    MainPageTabClickListener(MainPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        // Each view is matched by identity.
        if(view == page.centerButton)
        {
            page.openPage(4);
        }
        else if(view == page.menuButton)
        {
            page.openPage(6);
        }
        else if(view == page.entryButton)
        {
            page.openPage(9);
        }
        else if(view == page.shortcutButton)
        {
            page.openPage(5);
        }
    }
}
