/*
 * A page indicator is any ViewPager page-change listener; no members are added.
 */
package cn.garmevio.camera3.beauty.viewpagerIndicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
