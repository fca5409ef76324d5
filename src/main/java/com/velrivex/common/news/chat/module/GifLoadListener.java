/*
 * Applies a finished gif request to its item and ignores failures.
 */
package com.velrivex.common.news.chat.module;

import com.velrivex.ctrls.gifview.GifLoader;
import com.velrivex.ctrls.gifview.GifRequest;

class GifLoadListener implements GifLoader.LoadCallback {
    final GifItem item;

    GifLoadListener(GifItem item) {
        this.item = item;
    }

    public void onLoaded(GifRequest request) {
        // Drops null results and results whose resourceId differs from the item's current one.
        if (((request != null) && (request.resourceId == this.item.resourceId))) {
            this.item.setGifResource(request);
        }
    }

    public void onFailed(GifRequest request) {
    }
}
