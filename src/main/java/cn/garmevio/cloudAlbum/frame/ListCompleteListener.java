package cn.garmevio.cloudAlbum.frame;

import cn.garmevio.cloudAlbum.TransportManager;

/**
 * Reacts only when the finished upload belongs to the current session user.
 */
class ListCompleteListener implements TransportManager.CompleteListener {

    final CloudAlbumListFrame frame;

    ListCompleteListener(CloudAlbumListFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onComplete(String userid) {
        if (userid.equals(frame.session.getUserId())) {
            frame.setState(-1);
        }
    }
}
