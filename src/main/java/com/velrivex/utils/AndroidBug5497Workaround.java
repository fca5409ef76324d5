package com.velrivex.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.velrivex.common.someinterface.OnKeyboardVisibleListener;

/**
 * Keeps a full-screen activity's content above the soft keyboard (Android bug 5497: adjustResize
 * does nothing in full screen). Registered on the content view, it sizes the content's first child
 * to the visible part of the window on every layout, and tells its listener when the keyboard
 * shows (with its height) or hides.
 */
public class AndroidBug5497Workaround
{
	private static AndroidBug5497Workaround sInstance;

	private View mChild;
	private int mUsableHeight;
	private ViewGroup.LayoutParams mChildParams;
	private int mOriginalHeight;
	private OnKeyboardVisibleListener mListener;

	private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
	{
		@Override
		public void onGlobalLayout()
		{
			resizeChild();
		}
	};

	public static synchronized AndroidBug5497Workaround getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new AndroidBug5497Workaround();
		}
		return sInstance;
	}

	public void setOnKeyboardVisibleListener(OnKeyboardVisibleListener listener)
	{
		mListener = listener;
	}

	public void register(View content)
	{
		remove();
		if (!(content instanceof ViewGroup) || ((ViewGroup) content).getChildCount() == 0)
		{
			return;
		}
		mChild = ((ViewGroup) content).getChildAt(0);
		mChildParams = mChild.getLayoutParams();
		mOriginalHeight = mChildParams.height;
		mUsableHeight = 0;
		mChild.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
	}

	/**
	 * Stops following the keyboard and gives the content its own height back.
	 */
	public void remove()
	{
		if (mChild != null)
		{
			mChild.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
			mChildParams.height = mOriginalHeight;
			mChild.requestLayout();
			mChild = null;
		}
	}

	private void resizeChild()
	{
		Rect visible = new Rect();
		mChild.getWindowVisibleDisplayFrame(visible);
		int usableHeight = visible.bottom;
		if (usableHeight == mUsableHeight)
		{
			return;
		}
		int fullHeight = mChild.getRootView().getHeight();
		int keyboardHeight = fullHeight - usableHeight;
		// less than a quarter of the screen is a bar, not the keyboard
		if (keyboardHeight > fullHeight / 4)
		{
			mChildParams.height = usableHeight;
			if (mListener != null)
			{
				mListener.onKeyboardShow(keyboardHeight);
			}
		}
		else
		{
			mChildParams.height = mOriginalHeight;
			if (mListener != null && mUsableHeight != 0)
			{
				mListener.onKeyboardHide();
			}
		}
		mChild.requestLayout();
		mUsableHeight = usableHeight;
	}
}
