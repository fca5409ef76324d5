package cn.garmevio.albumlibs.model;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One image or video row of MediaQuery: its id, MIME type, file path, size and duration (ms), the
 * album it was listed in and its position in that listing. Serializable, as the picker hands a
 * list of them on in an Intent.
 */
public class Media implements Serializable {

    public long id;
    public String mimeType;
    public String path;
    public long size;
    public long duration;
    public String albumId;
    public int position;

    /**
     * Reads the row of MediaQuery's projection (_id, mime_type, _data, _size, duration).
     */
    @NonNull
    public static Media valueOf(Album album, int position, @NonNull Cursor cursor) {
        Media media = new Media();
        media.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        media.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
        media.path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        media.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
        int durationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
        media.duration = durationIndex >= 0 ? cursor.getLong(durationIndex) : 0;
        media.albumId = album != null ? album.getId() : null;
        media.position = position;
        return media;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }
}
