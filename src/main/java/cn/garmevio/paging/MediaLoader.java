/*
 * Builds a PagedList of Media on a worker thread from a DataSource.Factory and hands it to the
 * repository. Each build creates a fresh DataSource, moves the InvalidatedCallback from the
 * previous source to it, and starts from the last key of the previous list. Delivery stores the
 * list in currentPagedList and posts mediaRunnable to the main thread.
 */
package cn.garmevio.paging;

import androidx.annotation.Nullable;
import androidx.paging.DataSource;
import androidx.paging.PagedList;

import cn.garmevio.paging.model.Media;

class MediaLoader extends DataLoader<PagedList<Media>> {

    final MediaRepository repository;
    final int initialKey;
    final DataSource.Factory sourceFactory;
    final PagedList.Config pageConfig;
    @Nullable
    private PagedList<Media> currentList;
    @Nullable
    private DataSource<Integer, Media> currentSource;
    /**
     * A single instance, so that add and remove always pair up on the same callback object.
     */
    private final DataSource.InvalidatedCallback invalidatedCallback = new InvalidationListener(this);

    MediaLoader(MediaRepository repository,
                int initialKey,
                DataSource.Factory sourceFactory,
                PagedList.Config pageConfig) {
        this.repository = repository;
        this.initialKey = initialKey;
        this.sourceFactory = sourceFactory;
        this.pageConfig = pageConfig;

    }

    @Override
    protected void reset() {
        super.reset();
        // Unhooks the source so its later invalidation no longer re-arms this loader; currentList
        // is kept.
        if (currentSource != null) {
            currentSource.removeInvalidatedCallback(invalidatedCallback);
            currentSource = null;
        }
    }

    /**
     * dirty:  true: 数据变化的情况下，触发加载数据
     */
    @Override
    protected PagedList<Media> loadData() {
        // 第一次加载，需要设置InitialKey, 它在切换的时候可以使用
        int initialLoadKey = initialKey;
        // On rebuilds, the previous list's last Integer key replaces initialKey so the new list
        // opens near where the old one was read. A non-Integer key falls back to initialKey.
        if (currentList != null) {
            Object lastKey = currentList.getLastKey();
            if (lastKey instanceof Integer) {
                initialLoadKey = (int) lastKey;
            }
        }

        // A list whose source was invalidated during the build is detached, so the loop builds
        // again until it gets a live one.
        do {
            // Unhooking the old source first keeps its invalidation from re-arming this loader.
            if (currentSource != null) {
                currentSource.removeInvalidatedCallback(invalidatedCallback);
            }
            currentSource = sourceFactory.create();
            currentSource.addInvalidatedCallback(invalidatedCallback);

            PagedList.Builder builder = new PagedList.Builder<>(currentSource, pageConfig)
                    .setNotifyExecutor(PagingTaskExecutor.getMainExecutor()) // 监听器在主线程
                    .setFetchExecutor(PagingTaskExecutor.getBackgroundExecutor()) // 获取数据在工作线程
                    .setInitialKey(initialLoadKey);

            // 创建PagedList<Media>
            currentList = builder.build();
        } while (currentList.isDetached());
        return currentList;
    }

    /**
     * 这个是切换数据的时候，新的List数据，重新加载
     */
    @Override
    protected void deliverData(@Nullable PagedList<Media> data) {
        // A null list is neither stored nor dispatched.
        if (data != null) {
            repository.currentPagedList = data;
            // 主线程回调
            PagingTaskExecutor.getMainExecutor().execute(repository.mediaRunnable);
        }
    }
}
