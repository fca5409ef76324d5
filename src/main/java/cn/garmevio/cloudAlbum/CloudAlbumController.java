package cn.garmevio.cloudAlbum;

import android.view.View;

import cn.garmevio.cloudalbumlibs.BaseCreateAlbumFrame;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;

import java.util.List;

/**
 * What the cloud album's screens (cloudAlbum.frame) ask of the page they stack on
 * (CloudAlbumPage): the signed-in user, the albums, and the screens to open or close.
 */
public interface CloudAlbumController {
    String getUserId();

    String getAccessToken();

    List<AlbumInfo> getFolderInfos();

    void openSetting();

    void openCreateAlbum(BaseCreateAlbumFrame.Route route);

    void openAlbum(AlbumInfo album, boolean upload);

    /** Asks the album list again (fetch: the whole list) and tells the screens that listen. */
    void reload(boolean fetch);

    void closeFrame(View frame);

    /** Makes the album (a new one), or saves its new name (EDIT_ALBUM). */
    void saveAlbum(AlbumInfo album, BaseCreateAlbumFrame.Route route);

    /** A new album is made: the create screen closes. */
    void onAlbumCreated();

    /** A new album is made: the album list is read again; the callback hears of it. */
    void onAlbumCreated(AlbumInfo album);

    /** A new album is made from inside an album: the create screen closes. */
    void onAlbumCreatedInner();

    /** Picks photos to upload into the album (by its id). */
    void uploadToAlbum(String albumId);

    void setOnCreateAlbumCallback(OnCreateAlbumCallback callback);

    interface OnCreateAlbumCallback {
        void onAlbumCreated(AlbumInfo album);
    }
}
