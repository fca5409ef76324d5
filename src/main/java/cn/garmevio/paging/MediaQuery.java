/*
 * Builds the MediaStore files-table queries used by the paging sources. buildSelection turns an
 * album and its options into a selection with positional ? arguments, and every query here uses
 * it. queryLatestId counts the matching rows, queryRows returns all of them, and
 * AbstractMediaDataSource pages them with sortOrderClause. Each argument builder lays out its
 * values in exactly the order in which its selection places the placeholders, so the two must
 * change together. Every query requires _size>0, and the row queries order by date_added DESC.
 */
package cn.garmevio.paging;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.albumlibs.model.Album;

class MediaQuery {
    /**
     * Files collection of the external volume, which holds both images and videos.
     */
    static final Uri filesUri = MediaStore.Files.getContentUri("external");
    /**
     * A single column giving the number of matching rows.
     */
    private static final String[] countProjection = {"COUNT(*)"};
    /**
     * Columns read for every media row, both here and by the paging source.
     */
    static final String[] rowProjection = {
            "_id",
            "mime_type",
            "_data",
            "_size",
            "duration",
            "latitude",
            "longitude",
            "datetaken",
            "width",
            "height"
    };

    /**
     * Image type then video type, for the plain two-type selection.
     */
    private static final String[] defaultTypeArgs = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    @NonNull
    private static String[] singleIntArgs(int type) {
        return new String[]{String.valueOf(type)};
    }

    /**
     * Order is bucket id, video type, image type, then the GifMimeTypes entries. This matches the
     * bucket selection in which any video passes and image rows are checked with mime_type!=?.
     */
    @NonNull
    private static String[] bucketMixedArgs(@NonNull String bucket) {
        String[] strings = new String[3 + GifMimeTypes.MIME_TYPES.length];
        strings[0] = bucket;
        strings[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        strings[2] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        System.arraycopy(GifMimeTypes.MIME_TYPES, 0, strings, 3, GifMimeTypes.MIME_TYPES.length);
        return strings;
    }

    @NonNull
    private static String[] mixedMimeArgs() {
        String[] strings = new String[2 + VideoMimeTypes.mimeTypes.length];
        strings[0] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        strings[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        System.arraycopy(VideoMimeTypes.mimeTypes, 0, strings, 2, VideoMimeTypes.mimeTypes.length);
        return strings;
    }

    @NonNull
    private static String[] bucketMimeArgs(@NonNull String bucket) {
        String[] strings = new String[VideoMimeTypes.mimeTypes.length + 3];
        strings[0] = bucket;
        strings[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        strings[2] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        System.arraycopy(VideoMimeTypes.mimeTypes, 0, strings, 3, VideoMimeTypes.mimeTypes.length);
        return strings;
    }

    @NonNull
    private static String[] mimeTypeArgs() {
        return VideoMimeTypes.mimeTypes;
    }

    @NonNull
    private static String[] bucketMimeOnlyArgs(@NonNull String bucket) {
        String[] strings = new String[1 + VideoMimeTypes.mimeTypes.length];
        strings[0] = bucket;
        System.arraycopy(VideoMimeTypes.mimeTypes, 0, strings, 1, VideoMimeTypes.mimeTypes.length);
        return strings;
    }

    @NonNull
    private static String[] bucketTypeArgs(@NonNull String bucket) {
        return new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), bucket};
    }

    @NonNull
    private static String[] bucketImageMimeArgs(@NonNull String bucket) {
        String[] strings = new String[1 + GifMimeTypes.MIME_TYPES.length];
        strings[0] = bucket;
        System.arraycopy(GifMimeTypes.MIME_TYPES, 0, strings, 1, GifMimeTypes.MIME_TYPES.length);
        return strings;
    }

    @NonNull
    private static String[] typeBucketArgs(int type, @NonNull String bucket) {
        return new String[]{String.valueOf(type), bucket};
    }

    @NonNull
    private static String[] bucketAllMixedArgs(@NonNull String bucket) {
        String[] strings = new String[3 + GifMimeTypes.MIME_TYPES.length +
                VideoMimeTypes.mimeTypes.length];
        strings[0] = bucket;
        strings[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        System.arraycopy(GifMimeTypes.MIME_TYPES, 0, strings, 2, GifMimeTypes.MIME_TYPES.length);
        strings[2 + GifMimeTypes.MIME_TYPES.length] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        System.arraycopy(VideoMimeTypes.mimeTypes, 0, strings, 3 + GifMimeTypes.MIME_TYPES.length,
                VideoMimeTypes.mimeTypes.length);
        return strings;
    }

    @NonNull
    private static String[] mixedTypeArgs() {
        String[] strings = new String[2 + GifMimeTypes.MIME_TYPES.length];
        strings[0] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        strings[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        System.arraycopy(GifMimeTypes.MIME_TYPES, 0, strings, 2, GifMimeTypes.MIME_TYPES.length);
        return strings;
    }

    @NonNull
    private static String[] mixedAllArgs() {
        String[] strings = new String[2 + GifMimeTypes.MIME_TYPES.length +
                VideoMimeTypes.mimeTypes.length];
        strings[0] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        System.arraycopy(GifMimeTypes.MIME_TYPES, 0, strings, 1, GifMimeTypes.MIME_TYPES.length);
        strings[1 + GifMimeTypes.MIME_TYPES.length] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        System.arraycopy(VideoMimeTypes.mimeTypes, 0, strings, 2 + GifMimeTypes.MIME_TYPES.length,
                VideoMimeTypes.mimeTypes.length);
        return strings;
    }

    @NonNull
    private static String[] imageMimeArgs() {
        return GifMimeTypes.MIME_TYPES;
    }

    /**
     * A loadCount of -1 drops the window. Otherwise start 40 and count 20 give "date_added DESC
     * limit 20 offset 40", newest first.
     */
    static String sortOrderClause(int startPosition, int loadCount) {
        return loadCount == -1 ? "date_added DESC" :
                "date_added DESC limit " + loadCount + " offset " + startPosition;
    }

    /** 当前Album内的媒体数量 */
    static int queryLatestId(@NonNull Context context, @NonNull Album album, @NonNull AlbumQuery.AlbumOptions options) {
        // Counts the rows matching the album filter through COUNT(*). A thrown query, a null
        // cursor and a missing row all give 0.
        String[][] strings = buildSelection( album, options);
        String selection = strings[0][0];
        String[] selectionArgs = strings[1];

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaQuery.filesUri, countProjection,
                    selection, selectionArgs, "date_added DESC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            try {
                if (cursor.moveToFirst())
                    return cursor.getInt(0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    /** 该Album的原始查询，未去除异常数据 */
    @Nullable
    static Cursor queryRows(@NonNull Context context, @NonNull Album album, @NonNull AlbumQuery.AlbumOptions options) {
        // Uses the same filter with full rows and no limit. The result may be null, and the caller
        // owns and closes the cursor.
        String[][] strings = buildSelection( album, options);
        String selection = strings[0][0];
        String[] selectionArgs = strings[1];
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaQuery.filesUri,
                    MediaQuery.rowProjection, selection, selectionArgs, "date_added DESC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    @NonNull
    static String[][] buildSelection( @NonNull Album album,
                                     @NonNull AlbumQuery.AlbumOptions options) {
        // Returns {{selection}, args}: [0][0] holds the selection and [1] the arguments.
        // album.isAll() drops the bucket_id filter. Then image-only, video-only or mixed is
        // chosen, refined by isUseMimeFilter and isIncludeGif.
        String selection;
        String[] selectionArgs;
        boolean isNaive = album.isAll();
        if (isNaive) {
            // Default for the album-wide image-only and video-only branches that bind just a media
            // type.
            selection = "media_type=? AND _size>0";
            if (options.isImageOnly()) {
                // With the MIME filter, image rows matching the bound GifMimeTypes entry are
                // excluded.
                if (options.isUseMimeFilter()) {
                    selectionArgs = imageMimeArgs();
                    selection = "media_type=1 AND _size>0 AND mime_type!=?";
                } else {
                    selectionArgs = singleIntArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                }

            } else if (options.isVideoOnly()) {
                // In this branch isIncludeGif limits videos to the four VideoMimeTypes entries.
                if (options.isIncludeGif()) {
                    selectionArgs = mimeTypeArgs();
                    selection = "media_type=3 AND _size>0 AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?)";
                } else {
                    selectionArgs = singleIntArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                }
            } else {
                // With both flags, images exclude the GifMimeTypes entry and videos must match a
                // listed type; mixedAllArgs supplies the values in placeholder order.
                if (options.isIncludeGif() && options.isUseMimeFilter()) {
                    selectionArgs = mixedAllArgs();
                    selection = "((media_type=? AND mime_type!=?) OR (media_type=? AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?))) AND _size>0";
                } else if (options.isUseMimeFilter()) {
                    selectionArgs = mixedTypeArgs();
                    selection = "(media_type=? OR (media_type=? AND mime_type!=?)) AND _size>0";
                } else if (options.isIncludeGif()) {
                    selectionArgs = mixedMimeArgs();
                    selection = "(media_type=? OR (media_type=? AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?))) AND _size>0";
                }  else {
                    selectionArgs = defaultTypeArgs;
                    selection = "(media_type=? OR media_type=?) AND _size>0";
                }
            }
        } else {
            // The bucket branches mirror the album-wide ones, adding bucket_id=? where each
            // builder expects it.
            if (options.isImageOnly()) {
                if (options.isUseMimeFilter()) {
                    selectionArgs = bucketImageMimeArgs(album.id);
                    selection = "media_type=1 AND  bucket_id=? AND _size>0 AND mime_type!=?";
                } else {
                    selectionArgs = typeBucketArgs(
                            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, album.id);
                    selection = "media_type=? AND  bucket_id=? AND _size>0";
                }
            } else if (options.isVideoOnly()) {
                if (options.isIncludeGif()) {
                    selectionArgs = bucketMimeOnlyArgs(album.id);
                    selection = "media_type=3 AND  bucket_id=? AND _size>0 AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?)";
                } else {
                    selectionArgs = typeBucketArgs(
                            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, album.id);
                    selection = "media_type=? AND  bucket_id=? AND _size>0";
                }
            } else {
                if (options.isIncludeGif() && options.isUseMimeFilter()) {
                    selectionArgs = bucketAllMixedArgs(album.id);
                    selection = "bucket_id=? AND ((media_type=? AND mime_type!=?) OR (media_type=? AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?))) AND _size>0";
                } else if (options.isUseMimeFilter()) {
                    selectionArgs = bucketMixedArgs(album.id);
                    selection = "bucket_id=? AND (media_type=? OR (media_type=? AND mime_type!=?)) AND _size>0";
                } else if (options.isIncludeGif()) {
                    selectionArgs = bucketMimeArgs(album.id);
                    selection = "bucket_id=? AND (media_type=? OR (media_type=? AND (mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?))) AND _size>0";
                } else {
                    selectionArgs = bucketTypeArgs(album.id);
                    selection = "(media_type=? OR media_type=?) AND  bucket_id=? AND _size>0";
                }
            }
        }
        return new String[][]{{selection},selectionArgs};
    }
}
