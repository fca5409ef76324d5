/*
 * Passes a finished folder upload on to the cloud album page, but only when no upload with that
 * folder token is left in the manager's active upload list.
 */
package cn.garmevio.cloudAlbum;

class CloudAlbumCompleteListener implements TransportManager.CompleteListener {

    final CloudAlbumPage page;

    CloudAlbumCompleteListener(CloudAlbumPage page) {
        this.page = page;
    }

    @Override
    public void onComplete(String folderId) {
        if (TransportManager.getInstance(page.context).isUniqueUpload(folderId)) {
            page.onUploadComplete(folderId);
        }
    }
}
