/*
 * Runs one grouped MediaStore Files query that returns one row per bucket matching the chosen
 * media types, and turns each row into an Album using a per-bucket count read from
 * AbstractMediaDataSource.countCache. Albums named Camera and DCIM are moved to the front. The
 * selection and its argument array are picked together from AlbumOptions, so each branch's
 * placeholders must line up, in order, with the array its helper builds. When showAllAlbum is set,
 * a synthetic all-albums entry summing the kept counts is placed at index 0.
 */
package cn.garmevio.paging;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import cn.garmevio.albumlibs.model.Album;

import java.util.ArrayList;
import java.util.List;

final class AlbumQuery {

    /**
     * The external Files table holds images and videos together and tells them apart by its
     * media_type column.
     */
    private static final Uri filesUri = MediaStore.Files.getContentUri("external");
    /**
     * Because GROUP BY is carried inside the selection, COUNT(*) counts the rows of each bucket,
     * and the other columns come from one row of that group.
     */
    private static final String[] projection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            "COUNT(*) AS count"
    };

    /**
     * The order matches "(media_type=? OR media_type=?)": image first, then video.
     */
    private static final String[] imageVideoArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

    private static String[] singleMediaTypeArgs(final int mediaType) {
        return new String[]{String.valueOf(mediaType)};
    }

    // 包括图片、视频和GIF
    private static String[] imageVideoAllArgs() {
        // Layout is [image, GIF types..., video, video MIME types...]. The selection has four
        // video mime_type placeholders, so with the single GIF type this needs four video types, 7
        // values in all.
        String[] args = new String[2 + GifMimeTypes.MIME_TYPES.length + VideoMimeTypes.mimeTypes.length];
        args[0] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        System.arraycopy(GifMimeTypes.MIME_TYPES, 0, args, 1, GifMimeTypes.MIME_TYPES.length);
        args[1 + GifMimeTypes.MIME_TYPES.length] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        System.arraycopy(VideoMimeTypes.mimeTypes, 0, args, 2 + GifMimeTypes.MIME_TYPES.length, VideoMimeTypes.mimeTypes.length);
        return args;
    }

    private static String[] imageVideoExtraArgs() {
        // Gives [image, video, video MIME types...] for the "any image, or a video of a listed
        // type" branch.
        String[] args = new String[2 + VideoMimeTypes.mimeTypes.length];
        args[0] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        args[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        System.arraycopy(VideoMimeTypes.mimeTypes, 0, args, 2, VideoMimeTypes.mimeTypes.length);
        return args;
    }

    private static String[] imageGifArgs() {
        // Gives [image, GIF] for image-only with the MIME filter; the GIF type fills mime_type!=?.
        String[] args = new String[1 + GifMimeTypes.MIME_TYPES.length];
        args[0] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        System.arraycopy(GifMimeTypes.MIME_TYPES, 0, args, 1, GifMimeTypes.MIME_TYPES.length);
        return args;
    }

    private static String[] videoExtraArgs() {
        // Gives [video, video MIME types...] for video-only with includeGif.
        String[] args = new String[1 + VideoMimeTypes.mimeTypes.length];
        args[0] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        System.arraycopy(VideoMimeTypes.mimeTypes, 0, args, 1, VideoMimeTypes.mimeTypes.length);
        return args;
    }

    private static String[] videoImageGifArgs() {
        // Gives [video, image, GIF], matching "(media_type=? OR (media_type=? AND mime_type!=?))".
        String[] args = new String[2 + GifMimeTypes.MIME_TYPES.length];
        args[0] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        args[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        System.arraycopy(GifMimeTypes.MIME_TYPES, 0, args, 2, GifMimeTypes.MIME_TYPES.length);
        return args;
    }

    /**
     * Never returns null. With a null cursor or a failure mid-read, it returns whatever was
     * collected, plus the all-albums entry when enabled.
     */
    @NonNull
    static List<Album> queryAlbums(Context context, AlbumOptions options) {
        final List<Album> albumList = new ArrayList<>();
        final String[] selectionArgs;
        final String selection;
        // mediaType 1 is image-only and 2 is video-only; any other value, 3 by default, takes the
        // mixed branches. Image-only never consults includeGif.
        if (options.isImageOnly()) {    // 仅有图片
            if (options.isUseMimeFilter()) {
                // Relies on the provider wrapping the selection in parentheses: the stray ")"
                // closes the WHERE clause, and the trailing "(" plus that closing paren form GROUP
                // BY (bucket_id) HAVING count>(0). The MIME filter drops GIFs from the images.
                selection = "media_type=? AND mime_type!=? AND _size>0) GROUP BY (bucket_id" +
                        ") HAVING count>(" + 0;
                selectionArgs = imageGifArgs();
            } else {
                selectionArgs = singleMediaTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                selection = "media_type=? AND _size>0) GROUP BY (bucket_id) HAVING count>(" + 0;
            }
        } else {
            if (options.isVideoOnly()) {
                // Video-only with includeGif keeps only videos whose mime_type is one of the four
                // bound VideoMimeTypes entries.
                if (options.isIncludeGif()) {
                    selection = "media_type=? AND (mime_type=? OR mime_type=? OR mime_type=? OR " +
                            "mime_type=?) AND _size>0) GROUP BY (bucket_id) HAVING count>(" + 0;
                    selectionArgs = videoExtraArgs();
                } else {
                    selection = "media_type=? AND _size>0) GROUP BY (bucket_id) HAVING count>(" + 0;
                    selectionArgs = singleMediaTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                }
            } else {
                // Mixed with both flags: images except GIF, plus videos of the listed types.
                if (options.isIncludeGif() && options.isUseMimeFilter()) {
                    selection = "((media_type=? AND mime_type!=?) OR (media_type=? AND (mime_type=? OR" +
                            " mime_type=? OR mime_type=? OR mime_type=?))) AND _size>0) GROUP BY" +
                            " (bucket_id) HAVING count>(" + 0;
                    selectionArgs = imageVideoAllArgs();
                } else {
                    if (options.isUseMimeFilter()) {
                        // Mixed with the filter only: any video, plus images except GIF.
                        selection = "(media_type=? OR (media_type=? AND mime_type!=?))" +
                                " AND _size>0) GROUP BY (bucket_id) HAVING count>(" + 0;
                        selectionArgs = videoImageGifArgs();
                    } else {
                        if (options.isIncludeGif()) {
                            // Mixed with includeGif only: any image, plus videos of the listed
                            // types.
                            selection = "(media_type=? OR (media_type=? AND " +
                                    "(mime_type=? OR mime_type=? OR mime_type=? OR mime_type=?)))" +
                                    " AND _size>0) GROUP BY (bucket_id) HAVING count>(" + 0;
                            selectionArgs = imageVideoExtraArgs();
                        } else {
                            // Mixed with neither flag: all images and all videos.
                            selection = "(media_type=? OR media_type=?) AND _size>0) GROUP BY" +
                                    " (bucket_id) HAVING count>(" + 0;
                            selectionArgs = imageVideoArgs;
                        }
                    }
                }
            }
        }
        // Newest DATE_ADDED first; this sets the album order and decides which row moveToFirst
        // reads for the thumbnail.
        Cursor cursor = context.getContentResolver().query(filesUri, projection, selection,
                selectionArgs, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        String firstThumb = "";
        int count = 0;

        final boolean showAll = options.isShowAllAlbum();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    final String bucketId = cursor.getString(cursor.getColumnIndex(
                            MediaStore.Files.FileColumns.BUCKET_ID));
                    final Integer albumCount;
                    // The cache key is bucket id, a colon, then mediaType; bucket 42 with
                    // mediaType 3 reads "42:3". A bucket with no cached entry is built with 0.
                    synchronized (AbstractMediaDataSource.countCache) {
                        albumCount = AbstractMediaDataSource.countCache.get(bucketId +
                                ":" + options.mediaType);
                    }
                    final Album album;
                    if (albumCount != null) {
                        album = Album.valueOf(cursor, albumCount);
                    } else {
                        album = Album.valueOf(cursor, 0);
                    }
                    // Only albums with a positive count are kept.
                    if (album.count > 0) {
                        albumList.add(album);
                    }
                }
                // Runs before the all-albums entry is inserted at index 0, so Camera and DCIM end
                // up right after it.
                prioritizeAlbums(albumList);

                if (showAll) {
                    for (Album album : albumList) {
                        // The all-albums count is the sum over kept albums only.
                        count += album.count;
                    }
                    // The thumbnail is the DATA of the first grouped row in DATE_ADDED DESC order.
                    if (cursor.moveToFirst()) {
                        firstThumb = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    }
                }
            } catch (Exception e) {
                // A failure stops reading and may skip prioritizing and the total, but the albums
                // collected so far are still returned.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        // Added even after a null cursor or a failed read, then possibly with count 0 and no
        // thumbnail.
        if (showAll) {
            albumList.add(0, new Album(Album.ALBUM_ID_ALL, firstThumb, options.getAllAlbumsName(), count));
        }

        return albumList;
    }

    /**
     * Moves the album named exactly "Camera" to index 0, and "DCIM" to index 1, or to 0 when there
     * is no Camera. When a name repeats, its last occurrence is the one moved.
     */
    private static void prioritizeAlbums(List<Album> albums) {
        if (albums.isEmpty()) {
            return;
        }
        int cameraIndex = -1;
        int dcimIndex = -1;
        for (int i = 0; i < albums.size(); i++) {
            Album album = albums.get(i);
            String bucketName = album.displayName;
            if ("Camera".equals(bucketName)) {
                cameraIndex = i;
            } else if ("DCIM".equals(bucketName)) {
                dcimIndex = i;
            }
        }
        if (dcimIndex > -1) {
            Album album = albums.get(dcimIndex);
            albums.remove(dcimIndex);
            albums.add(0, album);
        }
        if (cameraIndex > -1) {
            // Example: [A, Camera, B, DCIM] gives camera 1 and dcim 3. Moving DCIM yields [DCIM,
            // A, Camera, B], Camera shifts to 2, and the final list is [Camera, DCIM, A, B].
            if (cameraIndex < dcimIndex) {
                cameraIndex++; // 前面加过DCIM，Cameral index 后移
            }
            Album album = albums.get(cameraIndex);
            albums.remove(cameraIndex);
            albums.add(0, album);
        }
    }

    /**
     * Mutable settings written through MediaRepository's setters and read by the album query; each
     * AlbumLoader holds the same instance.
     */
    final static class AlbumOptions {

        boolean includeEmpty;

        @SuppressWarnings("all")
        boolean showAllAlbum = true;
        String allAlbumsName = "Albums";

        // 媒体类型：1 图片，2 视频，3 图片和视频
        @SuppressWarnings("all")
        int mediaType = 3;

        @SuppressWarnings("all")
        boolean includeGif = false;

        // 是否启用MimeType过滤
        @SuppressWarnings("all")
        boolean useMimeFilter = false;

        @SuppressWarnings("NullableProblems")
        @FloatRange(from = 1)
        float minRatio = Integer.MAX_VALUE;

        String getAllAlbumsName() {
            return allAlbumsName;
        }

        boolean isShowAllAlbum() {
            return showAllAlbum;
        }

        boolean isUseMimeFilter() {
            return useMimeFilter;
        }

        boolean isImageOnly() {
            return mediaType == 1;
        }

        boolean isIncludeGif() {
            return includeGif;
        }

        boolean isVideoOnly() {
            return mediaType == 2;
        }

        /**
         * These are bit tests: mediaType 3 includes both images and videos, while isImageOnly and
         * isVideoOnly need the exact values 1 and 2.
         */
        boolean includeImages() {
            return (mediaType & 1) != 0;
        }

        boolean includeVideos() {
            return (mediaType & 2) != 0;
        }
    }
}
