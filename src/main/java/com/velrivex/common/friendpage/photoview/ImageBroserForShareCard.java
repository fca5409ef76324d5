package com.velrivex.common.friendpage.photoview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velrivex.common.someinterface.OnChangeBitmapListener;

/**
 * The browser of the share cards: it shows the current card, and a swipe to the left or right
 * asks its listener for the next or previous card (the index moves; the listener sets the new
 * bitmap).
 */
public class ImageBroserForShareCard extends ImageBroser {
	private int mCurrentIndex;
	private OnChangeBitmapListener mListener;
	private final GestureDetector mDetector;

	public ImageBroserForShareCard(Context context) {
		super(context);
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				int index = velocityX < 0 ? mCurrentIndex + 1 : mCurrentIndex - 1;
				if (index < 0) {
					return false;
				}
				mCurrentIndex = index;
				if (mListener != null) {
					mListener.onChange(index);
				}
				return true;
			}
		});
	}

	public void setCurrentIndex(int index) {
		mCurrentIndex = index;
	}

	public void setOnChangeBitmapListener(OnChangeBitmapListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mDetector.onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}
}
