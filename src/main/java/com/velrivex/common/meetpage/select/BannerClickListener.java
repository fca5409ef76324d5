/*
 * Reports a click on a banner page to the adapter's page listener, if one is set.
 */
package com.velrivex.common.meetpage.select;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final int position;
    final AutoScrollViewPager.ImagePagerAdapter owner;

    BannerClickListener(AutoScrollViewPager.ImagePagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.pageClickListener != null) {
            // The modulo turns an adapter position into an image index, so position 7 with 3
            // images reports 2.
            owner.pageClickListener.onPageClick(position % owner.images.size());
        }
    }
}
