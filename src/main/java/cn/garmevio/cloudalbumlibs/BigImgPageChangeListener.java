/*
 * Keeps the big-image frame's page index in step with the ViewPager as pages change.
 */
package cn.garmevio.cloudalbumlibs;

import androidx.viewpager.widget.ViewPager;

class BigImgPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final AbsAlbumBigImgFrame bigImgFrame;

    BigImgPageChangeListener(AbsAlbumBigImgFrame frame) {
        bigImgFrame = frame;
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is updated before position is stored, so during that call the frame's
        // position still holds the previous page.
        bigImgFrame.updatePageIndicator(position);
        bigImgFrame.position = position;
    }
}
