/*
 * Styles the meet title bar and the parent background as the two-page pager scrolls and settles,
 * and writes the fragment's currentPage on each selection. During a drag it fades the title colour
 * out and the parent background and loading icon in; once settled it uses currentPage to pick the
 * end state. Selecting a page also tracks the click, sets text colours and alphas, and prepares
 * the slide page's current item.
 */
package com.velrivex.common.meetpage;

import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.garmevio.communitylib.R;

import com.velrivex.common.mainpage.MainFragment;
import com.velrivex.common.meetpage.slide.SlideImageItemView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.UserPrefs;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MeetFragment fragment;

    PageChangeListener(MeetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 to 1 toward the next page; at 0.25 the title colour gets
        // alpha factor 0.75 while the parent background and loading icon get 0.25. White is used
        // when getBaseWidth is 0.
        if (positionOffsetPixels != 0) {
            int color = CommonUtils.getBaseWidth() == 0 ? Color.WHITE : CommonUtils.getBaseWidth();
            int fixColor = CommonUtils.adjustAlpha(color, 1 - positionOffset);
            fragment.titleBackground.setBackgroundColor(fixColor);
            if (fragment.getParentFragment() instanceof MainFragment) {
                ((MainFragment) fragment.getParentFragment()).setBackgroundAlpha(positionOffset);
            }
            fragment.loadingIcon.setAlpha(positionOffset);
        } else {
            if (fragment.currentPage == 1) {
                if (fragment.getParentFragment() instanceof MainFragment) {
                    ((MainFragment) fragment.getParentFragment()).setBackgroundAlpha(1f);
                }
                // 0xffffff has a zero alpha byte, so the title bar is fully transparent over the
                // slide page.
                fragment.titleBackground.setBackgroundColor(0xffffff);
            } else if (fragment.getParentFragment() instanceof MainFragment) {
                ((MainFragment) fragment.getParentFragment()).setBackgroundAlpha(0);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            CircleShenCeStat.trackClick(fragment.activity, R.string.点击精选);
            fragment.currentPage = 0;
            if (fragment.getParentFragment() instanceof MainFragment) {
                ((MainFragment) fragment.getParentFragment()).setWhiteBackground(false);
            }
            if (CommonUtils.getBaseWidth() != 0) {
                fragment.titleBackground.setBackgroundColor(CommonUtils.getBaseWidth());
                fragment.meetTab.setTextColor(CommonUtils.getAccentColor());
                fragment.slideTab.setTextColor(CommonUtils.getAccentColor());
            } else {
                fragment.meetTab.setTextColor(Color.BLACK);
                fragment.slideTab.setTextColor(Color.BLACK);
                fragment.titleBackground.setBackgroundColor(Color.WHITE);
            }
            fragment.meetTab.setAlpha(1f);
            fragment.slideTab.setAlpha(0.5f);
        } else {
            CircleShenCeStat.trackClick(fragment.activity, R.string.点击滑一滑);
            // With no current item the slide page is told to auto-play from 0; an image item
            // instead restarts its load animation for the current URL.
            if (fragment.slideFragment != null && fragment.slideFragment.getCurrentItemView() == null) {
                fragment.slideFragment.scheduleAutoPlay(0);
            } else if (fragment.slideFragment != null && fragment.slideFragment.getCurrentItemView() instanceof SlideImageItemView) {
                ((SlideImageItemView) fragment.slideFragment.getCurrentItemView()).setLoadImageAnim(fragment.slideFragment.getCurrentImageUrl());
            }
            fragment.currentPage = 1;
            if (fragment.getParentFragment() instanceof MainFragment) {
                ((MainFragment) fragment.getParentFragment()).setWhiteBackground(true);
            }
            fragment.titleBackground.setBackgroundColor(0xffffff);
            // 0xffffffff is opaque white; the selected tab gets alpha 1 and the other 0.5.
            fragment.meetTab.setTextColor(0xffffffff);
            fragment.slideTab.setTextColor(0xffffffff);
            fragment.meetTab.setAlpha(0.5f);
            fragment.slideTab.setAlpha(1f);
            fragment.newIcon.setVisibility(View.GONE);
            // The guide flag is marked once, so the new icon stays hidden in later initView calls.
            if (UserPrefs.shouldShowGuide(fragment.getContext(), "slide_page_new_icon_tips")) {
                UserPrefs.markGuideShown(fragment.getContext(), "slide_page_new_icon_tips");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
