/*
 * Forwards download percent for a zipSign load to the item's ring, with 100 as max.
 */
package com.velrivex.common.news.chat.imgloader;

class LocalProgressListener implements ProgressListener{
    final ImageItem item;

    LocalProgressListener(ImageItem item) {
        this.item = item;
    }

    @Override
    public void onProgress(int progress) {
            item.progressBar.setProgress(progress, 100);
    }
}
