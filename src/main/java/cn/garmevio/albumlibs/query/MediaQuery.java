/*
 * Lists the media of one album, or of all buckets for the all-media album, by querying MediaStore
 * Files newest first. The selection is chosen from the album, the mode and the video flag. Each
 * row is kept only if its DATA path names a non-empty file, and a video also needs a positive
 * duration. The index and limit arguments become a LIMIT/OFFSET clause appended to the sort order,
 * and rows are numbered from index as they are read.
 */
package cn.garmevio.albumlibs.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.garmevio.albumlibs.AlbumManager;
import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.albumlibs.model.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaQuery {

    private final static Uri contentUri = MediaStore.Files.getContentUri("external");

    private final static String[] projection = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.MediaColumns.DURATION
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
     * Arguments for '(media_type=? OR media_type=?) AND bucket_id=?': the image type, the video
     * type, then the bucket id.
     */
    private static String[] bucketTypeArgs(@NonNull String bucketId) {
        return new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                , String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), bucketId};
    }

    /**
     * Seven values with the bucket id first, matching the bucket_id placeholder that leads the
     * include-video selection, followed by the two types and the four MIME types.
     */
    private static String[] bucketVideoArgs(@NonNull String bucketId) {
        String[] bucketVideoArgs = new String[3 + videoMimeTypes.length];
        bucketVideoArgs[0] = bucketId;
        bucketVideoArgs[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        bucketVideoArgs[2] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        System.arraycopy(videoMimeTypes, 0, bucketVideoArgs, 3, videoMimeTypes.length);
        return bucketVideoArgs;
    }

    /**
     * The bucket id followed by the four MIME types. The media type is written into the SQL text,
     * so it has no placeholder.
     */
    private static String[] bucketVideoMimeArgs(String bucketId) {
        String[] typeArgs = new String[1 + videoMimeTypes.length];
        typeArgs[0] = bucketId;
        System.arraycopy(videoMimeTypes, 0, typeArgs, 1, videoMimeTypes.length);
        return typeArgs;
    }

    private static String[] typeBucketArgs(int type, String bucketId) {
        return new String[]{String.valueOf(type), bucketId};
    }

    private static String[] videoTypeArgs() {
        String[] typeArgs = new String[2 + videoMimeTypes.length];
        typeArgs[0] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        typeArgs[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        System.arraycopy(videoMimeTypes, 0, typeArgs, 2, videoMimeTypes.length);
        return typeArgs;
    }

    /**
     * Returns the shared constant array itself rather than a copy.
     */
    private static String[] videoMimeTypes() {
        return videoMimeTypes;
    }

    @NonNull
    public static List<Media> queryMedia(@NonNull Context context, @NonNull Album album, int index, int limit, AlbumManager.AlbumOptions options) {

        List<Media> mediaList = new ArrayList<>();

        // Starts one below index because it is incremented before each row is used, so the first
        // row gets the number index.
        int initIndex = index - 1;
        String[] selectionArgs = null;
        // The default selection for image mode, and for video mode without the flag, in the
        // all-media case. Its single placeholder takes the media type.
        String selection = "media_type=? AND _size>0";

        Cursor cursor;
        ContentResolver contentResolver = context.getContentResolver();
        // The all-media album has no bucket filter, while every other album adds bucket_id=? and
        // passes its id.
        if (album.isAll()) {
            if (options.isImageMode()) {
                selectionArgs = typeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            } else if (options.isVideoMode()) {
                if (options.getIncludeVideo()) {
                    // The media type is fixed in the SQL, so selectionArgs holds just the four
                    // MIME types.
                    selection = "media_type=3 AND _size>0" + " AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?)";
                    selectionArgs = videoMimeTypes();
                } else {
                    selectionArgs = typeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                }
            } else {
                if (options.getIncludeVideo()) {
                    selectionArgs = videoTypeArgs();
                    selection = "(media_type=? OR (media_type=? AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?)))" + " AND _size>0";
                } else {
                    selection = "(media_type=? OR media_type=?) AND _size>0";
                    selectionArgs = mediaTypeArgs;
                }
            }
        } else {
            if (options.isImageMode()) {
                selectionArgs = typeBucketArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, album.getId());
                selection = "media_type=? AND  bucket_id=? AND _size>0";
            } else if (options.isVideoMode()) {
                if (options.getIncludeVideo()) {
                    selection = "media_type=3 AND  bucket_id=? AND _size>0" + " AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?)";
                    selectionArgs = bucketVideoMimeArgs(album.getId());
                } else {
                    selectionArgs = typeBucketArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, album.getId());
                    selection = "media_type=? AND  bucket_id=? AND _size>0";
                }
            } else {
                if (options.getIncludeVideo()) {
                    selectionArgs = bucketVideoArgs(album.getId());
                    selection = "bucket_id=? AND (media_type=? OR (media_type=? AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?)))" + " AND _size>0";
                } else {
                    selectionArgs = bucketTypeArgs(album.getId());
                    selection = "(media_type=? OR media_type=?) AND  bucket_id=? AND _size>0";
                }
            }
        }

        // Any failure while querying leaves cursor null, and the method then returns an empty
        // list.
        try {
            String sortOrder = sortOrder(index, limit);

            cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            cursor = null;
            e.printStackTrace();
        }

        if (cursor != null) {
            boolean isValid;
            String path;
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            while (cursor.moveToNext()) {
                path = cursor.getString(dataIndex);

                // Counted before the validity check, so a skipped row still uses up a number. With
                // index 0, if the first row's file is missing, the next kept item is numbered 1.
                initIndex++;

                isValid = isValidFile(path);
                if (isValid) {
                    Media media = Media.valueOf(album, initIndex, cursor);
                    // Videos with a duration of 0 or less are dropped, while images are kept
                    // whenever the file is valid.
                    if (media.isVideo()) {
                        if (media.duration > 0) {
                            mediaList.add(media);
                        }
                    } else {
                        mediaList.add(media);
                    }
                }
            }

            cursor.close();
        }

        return mediaList;
    }


    /**
     * A limit of -1 disables paging. Otherwise the clause is appended after the order, so index 20
     * with limit 10 gives 'date_added DESC limit 10 offset 20'.
     */
    private static String sortOrder(int index, int limit) {
        if (limit == -1) {
            return MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
        }
        return MediaStore.Files.FileColumns.DATE_ADDED + " DESC" + " limit " + limit + " " + "offset " + index;
    }


    /**
     * Returns false for a null or empty path, a missing file, or a zero-length file.
     */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

}
