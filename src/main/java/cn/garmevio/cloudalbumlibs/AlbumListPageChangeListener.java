/*
 * Keeps the album-list frame's tab indicator and currentTab in step with the ViewPager.
 */
package cn.garmevio.cloudalbumlibs;

import androidx.viewpager.widget.ViewPager;

class AlbumListPageChangeListener implements ViewPager.OnPageChangeListener {
    final AbsAlbumListFrame frame;

    AlbumListPageChangeListener(AbsAlbumListFrame absAlbumListFrame) {
        this.frame = absAlbumListFrame;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The indicator takes positionOffset, from 0 to 1, only while the left-hand page of the
        // scroll is not page 1.
        if (position != 1) {
            frame.tabIndicator.setProgress(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // onTabSelected runs before currentTab is updated, so the frame still holds the old tab
        // during that call; selecting the current page again does nothing.
        if (frame.currentTab != position) {
            frame.onTabSelected(frame.tabIcons, frame.tabTexts, position);
            frame.currentTab = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
