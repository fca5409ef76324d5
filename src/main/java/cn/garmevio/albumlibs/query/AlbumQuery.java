/*
 * Builds the album list from one grouped MediaStore Files query that returns a row per bucket with
 * its item count, filtered by the options' mode and video flag. Each row becomes an Album, and
 * sortAlbums then moves Camera and DCIM to the front. When includeAll is set, a synthetic
 * all-media album is inserted at index 0, using the summed count and the first row's path as its
 * cover.
 */
package cn.garmevio.albumlibs.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import cn.garmevio.albumlibs.AlbumManager;
import cn.garmevio.albumlibs.model.Album;

import java.util.ArrayList;
import java.util.List;

public final class AlbumQuery {
    private final static Uri contentUri = MediaStore.Files.getContentUri("external");

    /**
     * The COUNT(*) column is counted per bucket by the GROUP BY that the selection string appends.
     */
    private final static String[] projection = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            "COUNT(*) AS count"

    };

    private final static String[] mediaTypeArgs = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    private final static String[] videoMimeTypes = new String[]{
            "video/avc",
            "video/mp4v-es",
            "video/mp4",
            "video/3gpp"
    };

    private static String[] typeArgs(int type) {
        return new String[]{String.valueOf(type)};
    }

    /**
     * Returns the type followed by the four video MIME types: five values for one media_type
     * placeholder and four mime_type placeholders.
     */
    private static String[] typeMimeArgs(int type) {
        String[] typeArgs = new String[1 + videoMimeTypes.length];
        typeArgs[0] = String.valueOf(type);
        System.arraycopy(videoMimeTypes, 0, typeArgs, 1, videoMimeTypes.length);
        return typeArgs;
    }

    /**
     * Six values in placeholder order: the image type, the video type, then the four MIME types.
     */
    private static String[] videoTypeArgs() {
        String[] typeArgs = new String[2 + videoMimeTypes.length];
        typeArgs[0] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        typeArgs[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        System.arraycopy(videoMimeTypes, 0, typeArgs, 2, videoMimeTypes.length);
        return typeArgs;
    }

    @NonNull
    public static List<Album> queryAlbums(@NonNull Context context, AlbumManager.AlbumOptions options) {
        List<Album> albums = new ArrayList<>();

        // The selection closes the WHERE clause early to group rows by bucket
        final String BaseBuck = "media_type=? AND _size>0) GROUP BY (bucket_id) HAVING count>(0";
        // The stray ')' and the trailing '(0' are balanced by the parentheses wrapped around the
        // selection, which gives '... GROUP BY (bucket_id) HAVING count>(0)'. Image mode keeps
        // this selection with one type argument, and the other branches swap in variants with the
        // same tail.
        String selection = BaseBuck;

        String[] selectionArgs = null;
        if (options.isImageMode()) {
            selectionArgs = typeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        } else if (options.isVideoMode()) {
            if (options.getIncludeVideo()) {
                // Video mode with includeVideo keeps only videos of the four listed MIME types.
                selection = "media_type=? AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?)" + " AND _size>0) GROUP BY (bucket_id) HAVING count>(0";
                selectionArgs = typeMimeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            } else {
                selectionArgs = typeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            }
        } else {
            if (options.getIncludeVideo()) {
                selectionArgs = videoTypeArgs();
                // Takes images of any type plus videos of the listed MIME types.
                selection = "(media_type=? OR (media_type=? AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?)))" + " AND _size>0) GROUP BY (bucket_id) HAVING count>(0";
            } else {
                selection = "(media_type=? OR media_type=?) AND _size>0) GROUP BY (bucket_id) HAVING count>(0";
                selectionArgs = mediaTypeArgs;
            }
        }

        Cursor cursor;
        ContentResolver contentResolver = context.getContentResolver();
        cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        String albumCoverPath = "";
        int totalCount = 0;
        boolean includeAll = options.getIncludeAll();
        if (cursor != null) {
            int index;
            while (cursor.moveToNext()) {
                albums.add(Album.valueOf(cursor));
            }

            sortAlbums(albums);

            // The all-media count is the sum of the per-bucket counts, and its cover is the DATA
            // path of the first row of the date-descending query.
            if (includeAll) {
                for (Album item : albums) {
                    totalCount += item.getCount();
                }

                if (cursor.moveToFirst()) {
                    index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    albumCoverPath = cursor.getString(index);
                }
            }

            cursor.close();
        }
        // Added even when the cursor is null, in which case it has count 0 and an empty cover
        // path.
        if (includeAll) {
            albums.add(0, new Album(Album.ALBUM_ID_ALL, albumCoverPath, options.getAllName(), totalCount));
        }

        return albums;
    }

    /**
     * Brings DCIM and then Camera to the front, so the order ends as Camera, DCIM, then the rest
     * in query order. When a name repeats, the last match wins.
     */
    private static void sortAlbums(@NonNull List<Album> albums) {
        if (albums.isEmpty()) {
            return;
        }
        int cameraIndex = -1;
        int dcimIndex = -1;
        String name;
        for (int i = 0; i < albums.size(); i++) {
            name = albums.get(i).getDisplayName();
            if ("Camera".equals(name)) {
                cameraIndex = i;
            } else if ("DCIM".equals(name)) {
                dcimIndex = i;
            }
        }
        if (dcimIndex > -1) {
            Album dcimAlbum = albums.get(dcimIndex);
            albums.remove(dcimIndex);
            albums.add(0, dcimAlbum);
        }

        if (cameraIndex > -1) {
            // Moving DCIM to the front shifts every album before it by one. For example, [A,
            // Camera, B, DCIM] becomes [DCIM, A, Camera, B], so Camera moves from index 1 to 2. A
            // Camera that sits after DCIM keeps its index.
            if (cameraIndex < dcimIndex) {
                ++cameraIndex;
            }
            Album cameraAlbum = albums.get(cameraIndex);
            albums.remove(cameraIndex);
            albums.add(0, cameraAlbum);
        }
    }

}
