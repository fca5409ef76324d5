package cn.garmevio.cloudalbumlibs;

import android.content.Context;

/**
 * Album screens that name or sort an album (create, edit, category); the route tells a new album
 * from the edit of one.
 */
public abstract class BaseCreateAlbumFrame extends BaseAlbumFrame {

    public enum Route {
        CREATE_NEW_ALBUM,
        EDIT_ALBUM
    }

    public BaseCreateAlbumFrame(Context context) {
        super(context);
    }
}
