/*
 * Holds one image or video row read from a MediaStore cursor, together with its album and its
 * position in that album. valueOf reads the cursor columns and hands them to the private
 * constructor. The constructor records whether the file is present. For a present video whose
 * stored duration is not positive, it reads the duration from the file itself. isMedia runs the
 * same file and duration checks on a cursor row before any object is built, so callers can skip
 * rows that would give an absent file or a video with no duration. Equality and the cached hash
 * use only id, path and album id.
 */
package cn.garmevio.paging.model;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.garmevio.albumlibs.model.Album;

import java.io.File;
import java.io.Serializable;

public final class Media implements Serializable {
    /**
     * Lazily computed hash, where 0 means not yet computed. A hash that really comes out as 0 is
     * simply recomputed on each call, with the same result.
     */
    private int hashCode;

    /**
     * Column names looked up by name in the cursor next to the MediaStore constants, by valueOf
     * and isMedia.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String COLUMN_DURATION = "duration";

    public final long id;
    public final String mimeType;
    public final String path;
    public final long size;
    public final long duration;
    public final double latitude;
    public final double longitude;
    public final long dateAdded;
    public final int albumIndex;
    public final Album album;
    /**
     * Set once in the constructor: true only for a non-empty path naming a file longer than zero
     * bytes.
     */
    public final boolean isExist;
    public final int width;
    public final int heigth;

    private Media(long id, String mimeType, String path, long size, long duration, double latitude, double longitude, long dateAdded, int width, int heigth, Album album, int albumIndex) {

        this.id = id;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.album = album;
        this.latitude = latitude;
        this.longitude = longitude;
        this.albumIndex = albumIndex;
        this.width = width;
        this.heigth = heigth;

        // Must run before the duration branch below, which reads the file only when it exists.
        isExist = isFileExist(path);

        // Example: a video/mp4 row with duration 0 and an existing file takes its duration from
        // the metadata. An image row with duration 0, or a video whose file is absent, keeps the
        // 0.
        if (isVideo() && isExist && duration <= 0) {
            this.duration = getDurationFromVideo(path);
        } else {
            this.duration = duration;
        }
        this.dateAdded = dateAdded;
    }

    /**
     * Returns the metadata duration in milliseconds, or 0 when the source can't be opened or the
     * key is missing or unparsable. Long.valueOf(null) throws NumberFormatException, and every
     * throwable from these steps is caught and printed.
     */
    private static long getDurationFromVideo(String videoPath) {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // release() may declare a checked exception; pass it on unchanged
            try {
                retriever.release();
            } catch (Throwable t) {
                // Written as throw rethrow(t) so the compiler treats the block as ending here.
                // rethrow itself throws before it could return.
                throw rethrow(t);
            }
        }
        return duration;
    }

    /**
     * A null or empty path, or a file of zero bytes, counts as not existing.
     */
    private static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        final File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    /**
     * A row passes only when its DATA path names a non-empty file. Video rows also need a positive
     * duration, taken from the duration column or, when that is 0 or less, from the file's
     * metadata. Rows with any other mime type, or an empty one, pass on the file check alone.
     */
    public static boolean isMedia(@NonNull Cursor cursor) {
        final String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        if (!isFileExist(path)) {
            return false;
        }

        final String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        long duration = cursor.getLong(cursor.getColumnIndex(COLUMN_DURATION));
        if (!TextUtils.isEmpty(mimeType)
                && mimeType.startsWith("video/")) {
            if (duration <= 0) {
                duration = getDurationFromVideo(path);
            }
            if (duration <= 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Create {@link Media} with {@link Cursor}
     * @param album album
     * @param albumIndex album Index
     * @param cursor content
     * @return {@link Media}
     */
    public static Media valueOf(Album album, int albumIndex, Cursor cursor) {
        // Each column is looked up by name, so the cursor's projection needs all of them.
        // dateAdded is filled from the DATE_TAKEN column.
        return new Media(
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndex(COLUMN_DURATION)),
                cursor.getDouble(cursor.getColumnIndex(LATITUDE)),
                cursor.getDouble(cursor.getColumnIndex(LONGITUDE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)),
                album,
                albumIndex);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Media)) {
            return false;
        }
        Media other = (Media) obj;
        // Equal when id, path and album id all match. path and album must be non-null for this
        // comparison.
        return id == other.id
                && path.equals(other.path)
                && album.id.equals(other.album.id);
    }

    @Override
    public int hashCode() {
        if (this.hashCode == 0) {
            int result = 17;
            // Folds the 64-bit id into 32 bits by XOR of its high and low halves.
            result = 31 * result + (int) (this.id ^ (this.id >>> 32));
            // Example: id 5 gives 31*17+5 = 532, then 31*532 + path hash = 16492 + path hash, then
            // 31 times that plus the album id hash.
            result = 31 * result + path.hashCode();
            result = 31 * result + album.id.hashCode();
            this.hashCode = result;
        }
        return hashCode;
    }

    /**
     * A null or empty mime type is neither image nor video.
     */
    public boolean isImage() {
        return !TextUtils.isEmpty(mimeType) && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(mimeType) && mimeType.startsWith("video/");
    }

    @Override
    public String toString() {
        return "Media(" +
                "id: " + id +
                ", mimeType: " + mimeType +
                ", path: " + path +
                ", size: " + size +
                ", duration: " + duration +
                ")";
    }

    /**
     * At the call site T is inferred as RuntimeException and the cast to T is erased. Any
     * Throwable, checked or not, is therefore thrown as is, without being wrapped or declared. The
     * return type only lets callers write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
