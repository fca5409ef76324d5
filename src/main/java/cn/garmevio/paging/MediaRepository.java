/*
 * Public entry point that owns two DataLoaders, one for albums and one for the paged media of the
 * selected album, and fans their results out to weakly held callbacks. reload starts an album load
 * and selectAlbum starts a media load. The loaders deliver from worker threads by filling albums
 * or currentPagedList and posting albumRunnable or mediaRunnable, whose dispatch methods then run
 * on the main thread. Option setters clear the loaders' dirty flags and the album list but start
 * nothing; the next reload or selectAlbum uses the new options. release resets both loaders, shuts
 * down the executor pools and drops every callback.
 */
package cn.garmevio.paging;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.paging.DataSource;
import androidx.paging.PagedList;

import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.paging.model.Media;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaRepository {

    @NonNull
    private final AlbumQuery.AlbumOptions albumOptions;
    @NonNull
    private final PagedList.Config pageConfig;
    /**
     * Null until reload runs with permission, and replaced on every later reload;
     * InvalidationListener reads it too.
     */
    @Nullable
    DataLoader<List<Album>> albumLoader;
    /**
     * Replaced each time selectAlbum starts a load.
     */
    @Nullable
    private DataLoader<PagedList<Media>> pagedListLoader;
    /**
     * 只是为了switch 线程用的
     */
    Runnable mediaRunnable = new MediaDispatchRunnable(this);

    /**
     * Written on a worker thread by MediaLoader.deliverData and read on the main thread.
     */
    @Nullable
    PagedList<Media> currentPagedList;
    /**
     * Held weakly, so registering does not keep a callback alive. Cleared references stay in the
     * list until release and are skipped on dispatch.
     */
    @NonNull
    private final ArrayList<WeakReference<AlbumCallback>> observers = new ArrayList<>();
    /**
     * Filled in place by AlbumLoader; this same instance is the one handed to callbacks.
     */
    @NonNull
    final List<Album> albums;
    /**
     * 只是为了switch 线程用的
     */
    Runnable albumRunnable = new AlbumDispatchRunnable(this);

    @NonNull
    private Context appContext;
    /**
     * While false, checkMainThread checks nothing.
     */
    private static boolean strictThreadCheck = false;
    /**
     * Cached once true; a false result is checked again on the next reload.
     */
    private boolean permissionGranted;
    private final ArrayList<WeakReference<MediaCallback>> mediaObservers = new ArrayList<>();

    public MediaRepository(Context context) {
        this.appContext = context.getApplicationContext();
        // Builder
        this.pageConfig = new PagedList.Config.Builder()
                .setPageSize(50) // 每一页的个数
                .setPrefetchDistance(100) // 预取距离
                .build();
        this.albums = new ArrayList<>();
        this.albumOptions = new AlbumQuery.AlbumOptions();
    }

    public interface AlbumCallback {
        void onAlbumsLoaded(@NonNull List<Album> albums);
    }

    public interface MediaCallback {
        void onMediaLoaded(@NonNull PagedList<Media> data);
    }

    /**
     * Clearing dirty makes shouldRefetch false, so no dispatch reaches callbacks and any fetch in
     * flight skips delivery.
     */
    private void resetLoaders() {
        if (pagedListLoader != null) {
            pagedListLoader.setDirty(false);
        }
        if (albumLoader != null) {
            albumLoader.setDirty(false);
        }
        albums.clear();
    }

    /**
     * Once granted, the media-availability check is not repeated.
     */
    private boolean checkPermission() {
        if (!permissionGranted) {
            permissionGranted = isMediaAvailable(appContext);
        }
        return permissionGranted;
    }

    /**
     * Sends albums only while the album loader holds unsent loaded data. With no loader, for
     * example after a reload without permission, no callback fires.
     */
    @MainThread
    final void dispatchAlbums() {
        checkMainThread();
        if (albumLoader != null && albumLoader.shouldRefetch()) {
            List<WeakReference<AlbumCallback>> array;
            // Callbacks run on a copy taken under the lock, so registering during dispatch cannot
            // disturb the iteration.
            synchronized (observers) {
                array = (ArrayList<WeakReference<AlbumCallback>>) observers.clone();
            }
            for (WeakReference<AlbumCallback> reference : array) {
                AlbumCallback callback = reference.get();
                if (callback != null) {
                    callback.onAlbumsLoaded(albums);
                }
            }
            array.clear();
        }
    }

    @MainThread
    final void dispatchMedia() {
        checkMainThread();
        // Read once into a local, so every callback in this pass gets the same list.
        final PagedList<Media> data = currentPagedList;
        if (data != null) {
            if (pagedListLoader != null && pagedListLoader.shouldRefetch()) {
                List<WeakReference<MediaCallback>> array;
                synchronized (mediaObservers) {
                    array = (ArrayList<WeakReference<MediaCallback>>) mediaObservers.clone();
                }
                for (WeakReference<MediaCallback> reference : array) {
                    MediaCallback callback = reference.get();
                    if (callback != null) {
                        callback.onMediaLoaded(data);
                    }
                }
                array.clear();
            }
        }
    }

    /**
     * 设置MimeType过滤,默认false
     *
     * @param enable true打开 false不开启
     * @return 若相比较以前的数据发生变化，返回TRUE
     */
    @MainThread
    public boolean setUseMimeFilter(boolean enable) {
        checkMainThread();
        // The loaders are reset before the option changes, and the method returns true only on an
        // actual change. The same pattern holds for every option setter below.
        if (albumOptions.useMimeFilter != enable) {
            resetLoaders();
            this.albumOptions.useMimeFilter = enable;
            return true;
        }
        return false;
    }

    @MainThread
    public boolean setIncludeGif(boolean includeGif) {
        checkMainThread();
        if (albumOptions.includeGif != includeGif) {
            resetLoaders();
            this.albumOptions.includeGif = includeGif;
            return true;
        }
        return false;
    }

    /**
     * Each call builds a fresh AlbumLoader with the current options and marks it dirty, which
     * schedules its first fetch. That loader reads the shared AlbumOptions, so a setter called
     * before the fetch runs still affects it.
     */
    @MainThread
    public void reload() {
        if (!checkPermission()) {
            // 无权限
            albums.clear();
            dispatchAlbums();
            return;
        }
        this.albumLoader = createAlbumLoader(appContext, albumOptions);
        this.albumLoader.setDirty(true);
    }

    /**
     * Applies the same gate as dispatchMedia, but for a single newly added callback.
     */
    @MainThread
    private void deliverMedia(@NonNull MediaCallback callback) {
        checkMainThread();
        if (currentPagedList != null && pagedListLoader != null && pagedListLoader.shouldRefetch()) {
            callback.onMediaLoaded(currentPagedList);
        }
    }

    /**
     * 检查是否为主线程
     */
    private void checkMainThread() {
        // Throws AssertionError only when strictThreadCheck is on and the caller is off the main
        // thread.
        if (strictThreadCheck && !PagingTaskExecutor.getInstance().isMainThread()) {
            throw new AssertionError("not in the main thread.");
        }
    }

    /**
     * A null album throws before the thread check. A negative initialKey is clamped to 0.
     */
    @MainThread
    public void selectAlbum(Album album, int initialKey) {
        if (album == null) {
            throw new IllegalArgumentException("the album is null.");
        }
        if (initialKey < 0) {
            initialKey = 0;
        }
        checkMainThread();
        startMediaLoad(new MediaDataSourceFactory(appContext, album, albumOptions),
                initialKey, true);
    }

    @MainThread
    private void deliverAlbums(@NonNull AlbumCallback callback) {
        checkMainThread();
        if (albumLoader != null && albumLoader.shouldRefetch()) {
            // 发送数据
            callback.onAlbumsLoaded(this.albums);
        }
    }

    /**
     * selectAlbum always passes clearCurrent true, so a new load is always scheduled at once.
     */
    private void startMediaLoad(@NonNull MediaDataSourceFactory sourceFactory,
                                int initialKey,
                                boolean clearCurrent) {

        // 创建PagedListLoader 加载具体的数据
        this.pagedListLoader = createMediaLoader(initialKey, pageConfig, sourceFactory);
        if (clearCurrent) {
            // 构造PagedList对象，切换相册的时候
            this.pagedListLoader.setDirty(true);
        }
    }

    /**
     * Resetting clears dirty on both loaders and unhooks the media loader's source before the
     * pools shut down.
     */
    public void release() {
        if (pagedListLoader != null) {
            pagedListLoader.reset();
        }
        if (albumLoader != null) {
            albumLoader.reset();
        }
        PagingTaskExecutor.getInstance().shutdownPools();
        observers.clear();
        mediaObservers.clear();
    }

    @MainThread
    public boolean setMediaType(int mediaType) { // 媒体类型的变化导致相册的内容变化
        checkMainThread();
        if (albumOptions.mediaType != mediaType) {
            resetLoaders(); // 先清空 albums
            this.albumOptions.mediaType = mediaType;
            return true;
        }
        return false;
    }

    @MainThread
    public boolean setAllAlbumsName(String allAlbumsName) {
        checkMainThread();
        // A name equal to the current one is not a change.
        if (!this.albumOptions.allAlbumsName.equals(allAlbumsName)) {
            resetLoaders();
            this.albumOptions.allAlbumsName = allAlbumsName;
            return true;
        }
        return false;
    }

    @MainThread
    public boolean setIncludeEmpty(boolean includeEmpty) {
        checkMainThread();
        if (albumOptions.includeEmpty != includeEmpty) {
            resetLoaders();
            this.albumOptions.includeEmpty = includeEmpty;
            return true;
        }
        return false;
    }

    @MainThread
    public boolean setMinRatio(float minRatio) {
        checkMainThread();
        // Compared with !=, so a NaN argument always counts as a change.
        if (this.albumOptions.minRatio != minRatio) {
            resetLoaders();
            this.albumOptions.minRatio = minRatio;
            return true;
        }
        return false;
    }

    private DataLoader<PagedList<Media>> createMediaLoader(final int initialKey,
                                                           @NonNull final PagedList.Config pageConfig,
                                                           @NonNull DataSource.Factory<Integer, Media> sourceFactory) {
        return new MediaLoader(this, initialKey, sourceFactory, pageConfig);
    }

    private DataLoader<List<Album>> createAlbumLoader(@NonNull final Context appContext,
                                                      @NonNull final AlbumQuery.AlbumOptions options) {
        return new AlbumLoader(this, appContext, options);
    }

    /**
     * Registers the callback, then sends current albums at once if loaded, hopping to the main
     * thread when called from elsewhere. A null callback is ignored.
     */
    public void addAlbumCallback(final AlbumCallback callback) {
        if (callback != null) {
            synchronized (observers) {
                observers.add(new WeakReference<>(callback));
            }
            if (this.albumLoader != null && this.albumLoader.shouldRefetch()) {
                if (PagingTaskExecutor.getInstance().isMainThread()) {
                    deliverAlbums(callback);
                } else {
                    PagingTaskExecutor.getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            deliverAlbums(callback);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same registration and immediate delivery as addAlbumCallback, but for media.
     */
    public void addMediaCallback(final MediaCallback callback) {
        if (callback != null) {
            synchronized (mediaObservers) {
                this.mediaObservers.add(new WeakReference<>(callback));
            }
            // 如果有数据，先派发
            if (this.pagedListLoader != null && this.pagedListLoader.shouldRefetch()) {
                if (PagingTaskExecutor.getInstance().isMainThread()) {
                    deliverMedia(callback);
                } else {
                    PagingTaskExecutor.getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            deliverMedia(callback);
                        }
                    });
                }
            }
        }
    }

    /**
     * 检查一下当前设备的媒体库能否查询
     * 如果权限未开启，默认也是false
     **/
    public static boolean isMediaAvailable(Context appContext) {
        // Available means READ_EXTERNAL_STORAGE is granted and a test query on external images
        // does not throw. A null cursor still counts as available.
        boolean result = false;
        if (PermissionChecker.checkSelfPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE") == PermissionChecker.PERMISSION_GRANTED) {
            Cursor cursor = null;
            try {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                cursor = appContext.getContentResolver().query(uri, null, null, null, null);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }
}
