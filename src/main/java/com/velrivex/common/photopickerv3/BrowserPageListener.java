/*
 * Updates the browser's counter, current image and check icon when the viewer turns to another
 * page, but only when more than one image is shown.
 */
package com.velrivex.common.photopickerv3;

import cn.garmevio.communitylib.R;

class BrowserPageListener implements ImageViewer.PageChangeListener
{
    final ImageBrowser browser;

    BrowserPageListener(ImageBrowser _browser)
    {
        browser = _browser;
    }

    @Override
    public void onPageChanged(FaceCompositor.PhotoItem photoItem, int index)
    {
        if(browser.imageCount > 1)
        {
            browser.currentImage = photoItem;
            // The counter is one-based: index 2 of 5 images reads "3/5".
            browser.countText.setText(String.valueOf(index + 1) + "/" + browser.imageCount);
            browser.checkButton.setBackgroundResource(photoItem.selected ? R.drawable.main_preview_selected_icon : R.drawable.main_preview_unselected_icon);
        }
    }
}
