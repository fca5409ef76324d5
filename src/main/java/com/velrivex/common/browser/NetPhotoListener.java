/*
 * Keeps ImageBrowserView in step with the photo adapter. Each new page is stored as currentPage
 * and given the view's backClickListener, and each selection updates the indicator.
 */
package com.velrivex.common.browser;

import cn.garmevio.photoview.AbsPhotoPage;

import com.velrivex.ctrls.photoview.NetPhotoAdapter;

class NetPhotoListener implements NetPhotoAdapter.OnPageChangedListener {
    final ImageBrowserView view;

    NetPhotoListener(ImageBrowserView view) {
        this.view = view;
    }

    @Override
    public void onPageChanged(AbsPhotoPage page, Object object, int index) {
        this.view.currentPage = page;
        // A null page still clears currentPage but gets no listener.
        if (page != null) {
            this.view.currentPage.setOnClickListener(this.view.backClickListener);
        }
    }

    @Override
    public void onPageSelected(Object object, int index) {
        this.view.updateIndicator(index);
    }

    @Override
    public void onPageUnselected(Object object, int index) {}
}
