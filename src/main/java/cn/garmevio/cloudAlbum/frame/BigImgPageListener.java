/*
 * Bridges page load events to CloudAlbumBigImgFrame: a refresh request calls frame.refresh only
 * when fetch is true, and otherwise nothing happens.
 */
package cn.garmevio.cloudAlbum.frame;

import cn.garmevio.cloudAlbum.CloudAlbumPage;

class BigImgPageListener implements CloudAlbumPage.PageLoadListener {

    final CloudAlbumBigImgFrame frame;

    BigImgPageListener(CloudAlbumBigImgFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onRefreshRequested(boolean fetch) {
        if (fetch) {
            frame.refresh();
        }
    }
}
