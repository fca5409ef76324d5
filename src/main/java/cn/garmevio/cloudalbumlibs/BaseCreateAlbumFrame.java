package cn.garmevio.cloudalbumlibs;

import android.content.Context;

/**
 * Album screens that name or sort an album (create, edit, category); the route tells a new album
 * (for photos being uploaded or not) from the edit of one.
 */
public abstract class BaseCreateAlbumFrame extends BaseAlbumFrame {

    public enum Route {
        CREATE_NEW_ALBUM,
        /** A new album for photos that are being uploaded (from the album list, or from inside an album). */
        CREATE_NEW_ALBUM_UPLOAD_PHOTO,
        CREATE_NEW_ALBUM_UPLOAD_PHOTO_INNER,
        EDIT_ALBUM
    }

    public BaseCreateAlbumFrame(Context context) {
        super(context);
    }
}
