package cn.garmevio.cloudAlbum.frame;

import cn.garmevio.cloudAlbum.TransportManager;

/**
 * Reacts only when the finished upload belongs to this album (its folder id, as the uploads are filed).
 */
class ListCompleteListener implements TransportManager.CompleteListener {

    final CloudAlbumListFrame frame;

    ListCompleteListener(CloudAlbumListFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onComplete(String userid) {
        if (userid.equals(frame.albumInfo.getAlbumName())) {
            frame.setState(-1);
        }
    }
}
