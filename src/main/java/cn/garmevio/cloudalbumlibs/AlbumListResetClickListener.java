/*
 * On click, runs the frame's onMoreMenuClick, then hides the tip bar and sets all of the
 * ViewPager's padding to zero.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class AlbumListResetClickListener implements View.OnClickListener {
    final AbsAlbumListFrame frame;

    AlbumListResetClickListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onClick(View v) {
        frame.onMoreMenuClick();
        frame.tipBar.setVisibility(View.GONE);
        frame.viewPager.setPadding(0, 0, 0, 0);
    }
}
