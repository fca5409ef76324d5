/*
 * Wraps an ImageBrowserView as a full-size page and forwards images, a bitmap and display settings
 * to it unchanged; call the setters after construction. Back closes the page through
 * CommunityLayout.main's popup handling, and onClose releases the browser view.
 */
package com.velrivex.common.friendpage.photoview;

import android.content.Context;
import android.graphics.Bitmap;

import com.garnefen.circle.CommunityLayout;
import com.velrivex.common.browser.ImageBrowserView;
import com.velrivex.framework.BasePage;

import java.util.ArrayList;

/**
 * The image browser as a community page (popped up over the others): ImageBrowserView shows the
 * images; back closes the page.
 */
public class ImageBroser extends BasePage {
	/**
	 * Protected so that subclasses can reach the browser view directly.
	 */
	protected final ImageBrowserView mBrowserView;

	public ImageBroser(Context context) {
		super(context);
		mBrowserView = new ImageBrowserView(context);
		addView(mBrowserView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImages(ArrayList<String[]> images, int startIndex) {
		mBrowserView.setImages(images, startIndex);
	}

	public void setImages(String[] images, int startIndex) {
		mBrowserView.setImages(images, startIndex);
	}

	public void setBitmap(Bitmap bitmap) {
		mBrowserView.setBitmap(bitmap);
	}

	public void setCanSaveImg(boolean canSave) {
		mBrowserView.setCanSaveImg(canSave);
	}

	public void setCloseAnimEnable(boolean enable) {
		mBrowserView.setCloseAnimEnable(enable);
	}

	public void setBgColor(int color) {
		mBrowserView.setBgColor(color);
	}

	@Override
	public boolean onBack() {
		// If the main layout is gone, nothing closes, but back is still reported as consumed.
		if (CommunityLayout.main != null) {
			CommunityLayout.main.closePopupPage(this);
		}
		return true;
	}

	@Override
	public void onClose() {
		// Runs when the page closes, so the browser view gives up what it holds.
		mBrowserView.release();
	}
}
