/*
 * Pager adapter that builds NewPhotoView pages, passes each item through unchanged as page data,
 * and keeps the save-image flag in step across new and existing pages. When the primary page
 * changes, it notifies a page listener that implements OnPageChangedListener with the page, its
 * item and its position.
 */
package com.velrivex.ctrls.photoview;

import android.content.Context;
import android.view.ViewGroup;

import cn.garmevio.photoview.AbsPhotoAdapter;
import cn.garmevio.photoview.AbsPhotoPage;
import cn.garmevio.photoview.PhotosViewPager;

import java.util.Map;

public class NetPhotoAdapter extends AbsPhotoAdapter<Object> {
    private boolean canSaveImage = true;

    public NetPhotoAdapter(PhotosViewPager viewPager, int maxWidth, int maxHeight) {
        super(viewPager, maxWidth, maxHeight);
    }

    @Override
    protected AbsPhotoPage createPage(Context context) {
        NewPhotoView page = new NewPhotoView(context);
        page.setCanSaveImage(canSaveImage);
        return page;
    }

    @Override
    protected Object getPageData(Object item) {
        return item;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (pageListener != null) {
            if (pageListener instanceof OnPageChangedListener) {
                // Positions past the end of the item list are skipped, so items.get cannot go out
                // of range.
                if (items.size() > position) {
                    OnPageChangedListener listener = (OnPageChangedListener) pageListener;
                    listener.onPageChanged(pages.get(position), items.get(position), position);
                }
            }
        }
    }

    public void setCanSaveImage(boolean can){
        // The flag is stored so that pages built later by createPage get the same value.
        canSaveImage = can;
        for (Map.Entry<Integer, AbsPhotoPage> entry : pages.entrySet()) {
            // The cast holds because createPage builds every page as a NewPhotoView.
            NewPhotoView page = (NewPhotoView) entry.getValue();
            if (page != null) {
                page.setCanSaveImage(can);
            }
        }
    }

    public interface OnPageChangedListener extends PageListener<Object>{
        void onPageChanged(AbsPhotoPage photoView, Object object, int position);
    }
}
