/*
 * Switches the list pager to page 0 on click.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class ListFirstTabClickListener implements View.OnClickListener {
    final AbsAlbumListFrame listFrame;

    ListFirstTabClickListener(AbsAlbumListFrame frame) {
        listFrame = frame;
    }

    @Override
    public void onClick(View view) {
        // Skipped when tab 0 is already current or menuState is nonzero; for example, menuState 1
        // blocks the switch.
        if (listFrame.currentTab != 0 && listFrame.menuState == 0) {
            listFrame.viewPager.setCurrentItem(0);
        }
    }
}
