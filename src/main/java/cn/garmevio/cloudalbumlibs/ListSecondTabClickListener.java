/*
 * Moves the list pager to page 1 unless it is already current or menuState is nonzero, mirroring
 * ListFirstTabClickListener.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class ListSecondTabClickListener implements View.OnClickListener {
    final AbsAlbumListFrame listFrame;

    ListSecondTabClickListener(AbsAlbumListFrame frame) {
        super();
        listFrame = frame;
    }

    @Override
    public void onClick(View view) {
        if (listFrame.currentTab != 1 && listFrame.menuState == 0) {
            listFrame.viewPager.setCurrentItem(1);
        }
    }
}
