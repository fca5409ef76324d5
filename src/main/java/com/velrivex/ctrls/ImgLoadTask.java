/*
 * Background preloader that walks the scroller's image items, claiming the first one not yet
 * selected on each pass. Any item with a URL but no local file is fetched synchronously through
 * the file cache, and the returned path is stored on the item. The item is then queued for
 * decoding if it sits at the current index or the next one. The loop stops when no unclaimed item
 * remains, the list is null or empty, or the scroller is destroyed, and then it clears
 * preloadRunning.
 */
package com.velrivex.ctrls;

class ImgLoadTask implements Runnable {
    final ImgScroller scroller;

    ImgLoadTask(ImgScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        while (this.scroller.imageItems != null && this.scroller.imageItems.size() != 0 && !this.scroller.isDestroyed) {
            ImgScroller.ImageItem item = null;
            int index = -1;
            // Claiming under the list's lock flips isSelected once per item, so each item is
            // handled by a single pass.
            synchronized (this.scroller.imageItems) {
                int size = this.scroller.imageItems.size();
                for (int i = 0; i < size; i++) {
                    ImgScroller.ImageItem temp = this.scroller.imageItems.get(i);
                    if (!temp.isSelected) {
                        temp.isSelected = true;
                        index = i;
                        item = temp;
                        break;
                    }
                }
            }
            if (item == null) {
                break;
            }
            String filePath = item.filePath;
            // This reads as filePath == null && url != null: an item is fetched only when it has
            // no local path yet but does have a URL.
            if (!(filePath != null || item.url == null)) {
                filePath = this.scroller.fileCache.fetchSync(item.url, null);
                if (!(filePath == null)) {
                    item.filePath = filePath;
                    if (index == this.scroller.currentIndex) {
                        this.scroller.enqueueLoad(item, index);
                    } else if (index == (this.scroller.currentIndex + 1) % this.scroller.imageItems.size()) {
                        this.scroller.enqueueLoad(item, index);
                    }
                }
            }
        }
        this.scroller.preloadRunning = false;
    }
}
