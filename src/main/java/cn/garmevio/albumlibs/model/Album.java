package cn.garmevio.albumlibs.model;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One album (a MediaStore bucket) as AlbumQuery groups it: bucket id, cover path, name and the
 * number of items. The "all" album has the id ALBUM_ID_ALL.
 */
public class Album implements Serializable {

    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    public final String id;
    public final String coverPath;
    public final String displayName;
    public final int count;

    public Album(String id, String coverPath, String displayName, int count) {
        this.id = id;
        this.coverPath = coverPath;
        this.displayName = displayName;
        this.count = count;
    }

    /**
     * Reads the row of AlbumQuery's projection: bucket id, bucket name, data (the cover) and count.
     */
    @NonNull
    public static Album valueOf(@NonNull Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
        String cover = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        int count = cursor.getInt(cursor.getColumnIndex("count"));
        return new Album(id, cover, name, count);
    }

    /**
     * The same row with a count known beforehand (the paging's per-bucket count of the rows it
     * shows); 0, when none is known, keeps the row's own COUNT(*).
     */
    @NonNull
    public static Album valueOf(@NonNull Cursor cursor, int knownCount) {
        Album row = valueOf(cursor);
        return knownCount > 0 ? new Album(row.id, row.coverPath, row.displayName, knownCount) : row;
    }

    public String getId() {
        return id;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getCount() {
        return count;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }
}
