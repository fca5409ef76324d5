/*
 * Holds a process-wide manager that reads albums and media from the device's MediaStore once
 * storage permission is granted. getAlbums fills and caches an album list through AlbumQuery, and
 * loadMedia resolves the requested album against that cache and asks MediaQuery for all of its
 * media. The shared AlbumOptions drive both queries. setMode and setIncludeVideo clear the cache
 * when they change an option, so the next getAlbums call queries again. Call getAlbums before
 * loadMedia, since loadMedia finds nothing while the album cache is empty.
 */
package cn.garmevio.albumlibs;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.PermissionChecker;

import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.albumlibs.model.Media;
import cn.garmevio.albumlibs.query.AlbumQuery;
import cn.garmevio.albumlibs.query.MediaQuery;

import java.util.ArrayList;
import java.util.List;

public final class AlbumManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * manager.
     */
    @Nullable
    private static volatile AlbumManager instance;
    private int requestCode;
    private int limit;
    private int albumIndex = 0;
    private Context appContext;
    private AlbumOptions options;
    private List<Media> mediaList;
    private List<Album> albumList;
    private boolean hasStorage;

    public AlbumManager(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so the long-lived instance does
        // not hold on to an activity.
        appContext = context.getApplicationContext();
        requestCode = 101;
        limit = 5;
        mediaList = new ArrayList<>();
        albumList = new ArrayList<>();
        options = new AlbumOptions();
    }

    /**
     * The first caller's context creates the instance, and contexts passed by later callers are
     * ignored.
     */
    public static AlbumManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (AlbumManager.class) {
                if (instance == null) {
                    instance = new AlbumManager(context);
                }
            }
        }

        return instance;
    }


    /**
     * Only a granted result is cached. While permission is missing, the check runs again on every
     * call, so a grant made later is picked up.
     */
    private boolean hasPermission() {
        if (!hasStorage) {
            hasStorage = hasStoragePermission(appContext);
        }
        return hasStorage;
    }


    private void resetCaches() {
        clearMedia();
        clearAlbums();
    }


    /**
     * Returns every matching item of the album, since offset 0 with limit -1 means no paging.
     * Returns an empty list when permission is missing or when no cached album can be resolved.
     */
    @WorkerThread
    public List<Media> loadMedia(@Nullable Album album) {
        if (!hasPermission()) {
            return new ArrayList<>();
        }

        Album realAlbum = findAlbum(album);
        if (realAlbum == null) {
            return new ArrayList<>();
        }

        return MediaQuery.queryMedia(appContext, realAlbum, 0, -1, options);
    }


    /**
     * Queries only when the cache is empty and returns a copy, so callers can change the list
     * without touching the cache.
     */
    @NonNull
    public List<Album> getAlbums() {
        if (!hasPermission()) {
            return new ArrayList<>();
        }
        if (albumList.isEmpty()) {
            albumList.addAll(AlbumQuery.queryAlbums(appContext, this.options));
        }
        return new ArrayList<>(albumList);
    }


    /**
     * Mode 1 limits queries to images, mode 2 to videos, and any other value takes both. The
     * caches are cleared before the change so albums built under the old mode are not served.
     * Returns whether the mode changed.
     */
    public boolean setMode(int mode) {
        if (options.mode != mode) {
            resetCaches();
            options.mode = mode;
            return true;
        }
        return false;
    }


    // Falls back to the first cached album when the given one is not found
    private Album findAlbum(@Nullable Album album) {
        // indexOf matches by equals, so an album already in the cache is returned unchanged.
        if (albumList.indexOf(album) >= 0) {
            return album;
        }
        // Starts at 0, so a null album or an unknown id yields the first cached album, such as the
        // all-media entry when AlbumQuery prepends it. Returns null only when the cache is empty.
        int index = 0;
        if (album != null) {
            String id = album.getId();
            Album albumItem;
            for (int i = 0; i < albumList.size(); i++) {
                albumItem = albumList.get(i);
                if (id.equals(albumItem.getId())) {
                    index = i;
                    break;
                }
            }
        }

        if (index < albumList.size()) {
            return albumList.get(index);
        }

        return null;
    }

    public boolean setIncludeVideo(boolean includeVideo) {
        if (options.includeVideo != includeVideo) {
            resetCaches();
            options.includeVideo = includeVideo;
            return true;
        }
        return false;
    }

    public void clearAlbums() {
        albumList.clear();
        albumIndex = 0;
    }

    public void clearMedia() {
        mediaList.clear();
    }

    // 判断获取sdcard权限
    public static boolean hasStoragePermission(@NonNull Context context) {
        // Requires both the READ_EXTERNAL_STORAGE grant and a trial images query that does not
        // throw. A null cursor still counts as success.
        boolean hasStorageFiles = (PermissionChecker.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (hasStorageFiles) {
            try {
                ContentResolver resolver = context.getContentResolver();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor mImageCursor = resolver.query(mImageUri, null,
                        null, null, null);
                if (mImageCursor != null) {
                    mImageCursor.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }


    public static final class AlbumOptions {
        private boolean includeAll = true;
        private String allName = "Albums";
        private int mode = 0;
        private boolean includeVideo = false;

        private AlbumOptions() {
        }

        public boolean getIncludeAll() {
            return this.includeAll;
        }

        public String getAllName() {
            return this.allName;
        }

        public boolean getIncludeVideo() {
            return includeVideo;
        }

        public boolean isImageMode() {
            return mode == 1;
        }

        public boolean isVideoMode() {
            return mode == 2;
        }
    }
}
