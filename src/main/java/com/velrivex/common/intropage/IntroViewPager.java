/*
 * A full-screen ViewPager that shows one centre-cropped image per resource id in mImages. Setting
 * the images builds a new adapter. Tapping the last image, or pressing back on any page, runs
 * complete, which asks CommunityLayout.main to close this popup and then runs the complete
 * listener.
 */
package com.velrivex.common.intropage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garnefen.circle.CommunityLayout;
import com.velrivex.framework.BasePage;

/**
 * The intro pages that CommunityLayout.openIntroPage shows: one image a page, swiped through; a
 * tap on the last one (or back) closes the intro and runs the complete listener.
 */
public class IntroViewPager extends BasePage {
	private final ViewPager mPager;
	/**
	 * Starts empty so the adapter reports zero pages before any images are set.
	 */
	private int[] mImages = new int[0];
	private Runnable mCompleteListener;

	public IntroViewPager(Context context) {
		super(context);
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setIntorImage(int[] images) {
		// A null array is treated as no images.
		mImages = images != null ? images : new int[0];
		mPager.setAdapter(new ImageAdapter());
	}

	public void setIntorImagePai(int[] images) {
		setIntorImage(images);
	}

	public void setCompleteListener(Runnable completeListener) {
		mCompleteListener = completeListener;
	}

	/**
	 * The popup is closed before the listener runs; if CommunityLayout.main is null, only the
	 * listener runs.
	 */
	private void complete() {
		if (CommunityLayout.main != null) {
			CommunityLayout.main.closePopupPage(this);
		}
		if (mCompleteListener != null) {
			mCompleteListener.run();
		}
	}

	@Override
	public boolean onBack() {
		complete();
		return true;
	}

	private class ImageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView view = new ImageView(container.getContext());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setImageResource(mImages[position]);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on the other images do nothing; with three images, only position 2
					// finishes the intro.
					if (position == mImages.length - 1) {
						complete();
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages that scroll out of range are removed from the container; instantiateItem
			// builds a fresh ImageView when they come back.
			container.removeView((View) object);
		}
	}
}
