/*
 * Keeps the gallery's height and dots in step with paging: while a page is dragged, the ViewPager
 * height is blended linearly between the two pages' computed heights, and on selection the
 * highlight moves from the previous dot to the new one.
 */
package com.velrivex.ctrls.wrapheightgallery;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.velrivex.utils.CommonUtils;

class PageChangeListener implements ViewPager.OnPageChangeListener{
    final WrapHeightViewPager pager;

    PageChangeListener(WrapHeightViewPager pager){
        this.pager=pager;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // The last page has no next height to blend toward, so the height is left as is.
        if(i == pager.pageHeights.length - 1){
            return;
        }
        if(!pager.frozen){
            // Example: heights 600 and 900 with offset 0.5 give 600 + 300 × 0.5 = 750.
            pager.currentHeight = (int) (pager.pageHeights[i] + (pager.pageHeights[i + 1] - pager.pageHeights[i]) * v);
            ViewGroup.LayoutParams params = pager.viewPager.getLayoutParams();
            params.height = pager.currentHeight;
            pager.viewPager.setLayoutParams(params);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {

        ImageView dotP = (ImageView) pager.dotsContainer.getChildAt(i);
        dotP.setImageResource(pager.dotCheckedRes);
        CommonUtils.applyDefaultFilter(pager.getContext(),(ImageView) pager.dotsContainer.getChildAt(i));
        ((ImageView)pager.dotsContainer.getChildAt(pager.currentPosition)).setImageResource(pager.dotUncheckedRes);
        ((ImageView)pager.dotsContainer.getChildAt(pager.currentPosition)).clearColorFilter();
        // Updated only after the old dot is reset, since that reset reads the previous position.
        pager.currentPosition=i;
    }
}
