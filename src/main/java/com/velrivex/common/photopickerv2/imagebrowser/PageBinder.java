/*
 * Connects adapter page events to ImageBrowserLayout. The primary page becomes currentPage and
 * gets the shared tap listener, and each selected position triggers updateCurrentPage.
 */
package com.velrivex.common.photopickerv2.imagebrowser;

import cn.garmevio.photoview.AbsPhotoPage;

/**
 * Page绑定信息
 */
class PageBinder implements NetPhotoAdapter.OnPageEventListener {
	final ImageBrowserLayout layout;

	PageBinder(ImageBrowserLayout layout){
		this.layout = layout;
	}

	/**
	 * 设置为当前页面
	 */
	@Override
	public void onPageBound(final AbsPhotoPage page, Object item, int position) {
		layout.currentPage = page;
		// A null page is still stored, but the listener is attached only to a real page.
		if(layout.currentPage != null) {
			layout.currentPage.setOnClickListener(layout.pageClickListener);
		}
	}

	/**
	 * 刷新UI
	 */
	@Override
	public void onPageSelected(Object item, int position) {
		layout.updateCurrentPage(position);
	}

	/**
	 * 某个页面被回收
	 */
	@Override
	public void onPageUnselected(Object item, int position) {

	}
}
