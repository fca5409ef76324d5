/*
 * Adapts a list of Object items to the photo pager, building a NewPhotoView for each page and
 * passing each item through unchanged as its data. It also reports the primary page to an
 * OnPageEventListener and spreads the save-image flag over the pages.
 */
package com.velrivex.common.photopickerv2.imagebrowser;

import android.content.Context;
import android.view.ViewGroup;

import cn.garmevio.photoview.AbsPhotoAdapter;
import cn.garmevio.photoview.AbsPhotoPage;
import cn.garmevio.photoview.PhotosViewPager;

import java.util.Map;
import java.util.Set;

public class NetPhotoAdapter extends AbsPhotoAdapter<Object> {
	/**
	 * Adds onPageBound, fired with the primary page, its item and its position.
	 */
	public interface OnPageEventListener extends AbsPhotoAdapter.PageListener<Object> {
		void onPageBound(AbsPhotoPage page, Object item, int index);
	}

	/**
	 * Applied to each page as createPage builds it.
	 */
	private boolean canSaveImage = true;

	public NetPhotoAdapter(PhotosViewPager viewPager, int screenWidth, int screenHeight) {
		super(viewPager, screenWidth, screenHeight);
	}

	@Override
	protected AbsPhotoPage createPage(Context context) {
		NewPhotoView apPhotoView = new NewPhotoView(context);
		apPhotoView.setCanSaveImage(canSaveImage);
		return apPhotoView;
	}

	@Override
	protected Object getPageData(Object item) {
		return item;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);

		// Fires only for an OnPageEventListener and a position inside items. The page looked up
		// can be null, which PageBinder checks.
		if (pageListener != null && (pageListener instanceof OnPageEventListener) && items.size() > position) {
			((OnPageEventListener) pageListener).onPageBound(pages.get(position), items.get(position), position);
		}
	}

	/**
	 * Stores the flag for pages made later and pushes it to each page already created. The cast
	 * holds because createPage only makes NewPhotoView pages.
	 */
	public void setCanSaveImage2(boolean canSave) {
		canSaveImage = canSave;
		Set<Map.Entry<Integer, AbsPhotoPage>> set = pages.entrySet();
		for (Map.Entry<Integer, AbsPhotoPage> entry : set) {
			NewPhotoView page = (NewPhotoView) entry.getValue();
			if (page != null) {
				page.setCanSaveImage(canSave);
			}
		}
	}
}
