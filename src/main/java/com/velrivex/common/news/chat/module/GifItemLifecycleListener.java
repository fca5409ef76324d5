/*
 * When the activity is destroyed, cancels the item's gif loader and nulls it, so a second destroy
 * call does nothing.
 */
package com.velrivex.common.news.chat.module;

import com.velrivex.common.news.chat.view.ActivityDestroyListener;

class GifItemLifecycleListener implements ActivityDestroyListener {
    final GifItem item;

    GifItemLifecycleListener(GifItem item) {
        this.item = item;
    }

    public void onActivityDestroy() {
        if (this.item.loader != null) {
            this.item.loader.cancel();
            this.item.loader = null;
        }
    }
}
