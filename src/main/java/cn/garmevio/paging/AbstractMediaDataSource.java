/*
 * Serves one album's media from the MediaStore files table to the paging library. Each item is
 * keyed by its albumIndex, which is its row position in date_added DESC order. loadInitial sizes
 * the list as the query's row count minus baseOffset, clamps the start and size, and has loadRange
 * fetch a LIMIT/OFFSET window. loadRange narrows minLoadedIndex and maxLoadedIndex when it reaches
 * either end of the query, and loadAfter and loadBefore step one key past the given item within
 * those bounds. Subclasses map cursor rows to Media and decide which rows count. A background
 * CountTask recounts rows, may cache an offset per album and media type in countCache, and can
 * invalidate the source.
 */
package cn.garmevio.paging;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.paging.ItemKeyedDataSource;

import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.paging.model.Media;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 需要动态计算窗口总条数
 */
abstract class AbstractMediaDataSource extends ItemKeyedDataSource<Integer, Media> {
    /**
     * Passed to every MediaQuery call; its mediaType is also part of the countCache key.
     */
    @NonNull
    final AlbumQuery.AlbumOptions options;
    //离线的偏移，总条数=查询到的条数-偏移
    private int baseOffset = 0;
    /**
     * Item count exposed to paging, set by loadInitial; it stays 0 until the first non-empty
     * initial load, and refreshCount relies on that 0 to skip caching.
     */
    private int totalCount;

    /**
     * Lowest and highest keys known to exist; loadBefore and loadAfter stop at them. They start at
     * the int extremes, so nothing is blocked until loadRange reaches the start or end of the
     * query.
     */
    private int minLoadedIndex = Integer.MIN_VALUE;
    private int maxLoadedIndex = Integer.MAX_VALUE;
    @NonNull
    private final Context appContext;
    @NonNull
    private final Album album;
    /**
     * Offsets shared by every source, keyed as album id + ":" + media type; it is only touched
     * inside synchronized blocks because CountTask writes it from a pool thread.
     */
    @NonNull
    static final HashMap<String, Integer> countCache = new HashMap<>();

    AbstractMediaDataSource(@NonNull Context context,
                            @NonNull Album album, @NonNull AlbumQuery.AlbumOptions options) {
        this.appContext = context.getApplicationContext();
        this.album = album;
        this.options = options;

        // A cached offset lets a new source start already corrected; without one, a CountTask is
        // queued on the cached pool to compute it.
        Integer bo;
        synchronized (countCache) {
            bo = countCache.get(album.id+":"+options.mediaType);
        }
        if(bo != null){
            baseOffset = bo;
        }else {
            PagingTaskExecutor.executeCached(new CountTask(this));
        }
    }

    /**
     * Runs on a pool thread. The offset is the loaded total minus a full recount through
     * isMediaRow: totalCount 100 with 97 countable rows gives 3. That value is cached, so later
     * sources for the same key report 97 while the row count is unchanged, and a nonzero offset
     * also invalidates this source so paging rebuilds it. If loadInitial has not yet set
     * totalCount, nothing is cached or invalidated.
     */
    private static void refreshCount(@NonNull AbstractMediaDataSource that) {
        int newCount = that.countItems(that.appContext, that.album, that.options);
        int offset;
        if(that.totalCount != 0) {
            offset = that.totalCount - newCount ;
            synchronized (countCache) {
                countCache.put(that.album.id+":"+that.options.mediaType,offset);
            }
        } else {
            offset = 0;
        }

        if(offset != 0){
            that.invalidate();
        }
    }

    @Override
    public void addInvalidatedCallback(@NonNull InvalidatedCallback onInvalidatedCallback) {
        // Observers are registered each time an invalidation callback is added, and unregistered
        // in removeInvalidatedCallback.
        super.addInvalidatedCallback(onInvalidatedCallback);
        registerObservers();
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params,
                          @NonNull LoadCallback<Media> callback) {
        // The key is the last loaded item's albumIndex, so the next page starts one past it. An
        // empty result tells paging the end is reached, either at maxLoadedIndex or at totalCount.
        int newIndex = params.key + 1;
        if (params.key < maxLoadedIndex && newIndex < totalCount) {
            List<Media> list = loadRange(newIndex, params.requestedLoadSize, true);
            callback.onResult(list);
        } else
            callback.onResult(Collections.<Media>emptyList());
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params,
                           @NonNull LoadCallback<Media> callback) {
        // Steps one before the first loaded key, and loadRange treats that index as the last of
        // the page. For example, key 30 with size 20 fetches indices 10 to 29.
        int newIndex = params.key - 1;
        if (params.key > minLoadedIndex && newIndex >= 0) {
            List<Media> list = loadRange(newIndex, params.requestedLoadSize, false);
            callback.onResult(list);
        } else
            callback.onResult(Collections.<Media>emptyList());
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
                            @NonNull LoadInitialCallback<Media> callback) {
        //校正
        int totalLatestId = MediaQuery.queryLatestId(appContext, album, options);
        // queryLatestId returns the row count of the album query; subtracting the cached offset
        // gives the size exposed to paging.
        int newTotalCount = totalLatestId - baseOffset;

        // An empty album is reported as an empty list at position 0 with total 0, and totalCount
        // keeps its previous value.
        if (newTotalCount == 0) {
            callback.onResult(Collections.<Media>emptyList(), 0, 0);
            return;
        }
        //先把模型赋值
        totalCount = newTotalCount;

        //通过查询出来的新总数，来确认从那个索引开始。
        int index = clampStart(params.requestedInitialKey == null ? 0 : params.requestedInitialKey, params.requestedLoadSize, newTotalCount);
        // With total 100, size 20 and key 95, clampStart moves the start to 80, while a key above
        // 100 restarts at 0. clampLoadSize then caps the size at the rows that remain.
        int loadSize = clampLoadSize(index, newTotalCount, params.requestedLoadSize);

        List<Media> list = loadRange(index, loadSize, true);
        int loadCount = list.size();

        // A short page is accepted only when its last item is the end recorded by loadRange;
        // otherwise the source is invalidated without a callback. For an accepted short page the
        // reported total is index + loadCount, so start 80 with 18 items gives 98.
        if (loadCount != loadSize && (loadCount <= 0 || maxLoadedIndex != list.get(loadCount - 1).albumIndex)) {
            invalidate();
        } else {
            callback.onResult(list, index,
                    loadCount != loadSize ? index + loadCount : newTotalCount);
        }
    }

    @Override
    public void removeInvalidatedCallback(
            @NonNull InvalidatedCallback onInvalidatedCallback) {
        unregisterObservers();
        super.removeInvalidatedCallback(onInvalidatedCallback);
    }

    @Override
    @NonNull
    public Integer getKey(@NonNull Media item) {
        // albumIndex is the item's query position, so keys have gaps wherever a subclass skipped
        // rows.
        return item.albumIndex;
    }

    /** 修正起始索引，避免越过总数 */
    private static int clampStart(int index, int requestedCount,
                                  int maxValue) {
        // An index past the end falls back to 0, and a window that would overrun is shifted back
        // but never below 0.
        if (index > maxValue)
            index = 0;
        else if (index + requestedCount > maxValue)
            index = Math.max(maxValue - requestedCount, 0);
        return index;
    }

    private static int clampLoadSize(int start, int maxValue, int requested) {
        // Start 80, max 100 and requested 30 give 20.
        return Math.min(maxValue - start, requested);
    }

    @NonNull
    private List<Media> loadRange(int requestPosition, int loadCount, boolean backwardOrder) {
        String[][] strings = MediaQuery.buildSelection( album, options);
        String selection = strings[0][0];
        String[] selectionArgs = strings[1];

        List<Media> list;
        // 当是 loadAfter，直接指定 requestPosition，如果有读数据有异常方便从上一个索引重新加载
        // 当是 loadBefore，requestPosition = 待加载的结束索引 + 1，修正 startPosition
        int startPosition;
        //是否结尾
        boolean isEnd = requestPosition + loadCount >= totalCount + baseOffset;
        //是否到了数据库开头 true = 数据库开始，false.取表开始
        boolean isDBStart;
        // When backwardOrder is true the load runs forward and requestPosition is the first index.
        // Otherwise requestPosition is the last index, and the window is moved down and, near the
        // top, shortened: requestPosition 9 with loadCount 20 becomes start 0, count 10.
        if (backwardOrder) {
            //正向加载
            startPosition = requestPosition;
            isDBStart = false;
        } else {
            //反向加载，注意会修正起始坐标
            // 此处计算 load before 开始计算的下标，
            // 先确定反向开始下标，如果下标 <= 0，修复：
            //  ( loadCount - 总剩下的 = 向前补位 )
            //例如  ，如果超出界限了，反向加载则从 0 开始
            startPosition = requestPosition - loadCount + 1;
            if (startPosition < 0) {
                loadCount = requestPosition + 1;
                startPosition = 0;
                isDBStart = true;
            } else {
                isDBStart = startPosition == 0;
            }
        }

        // The LIMIT/OFFSET text rides in the sort order argument, so the provider's query picks
        // the window.
        String order = MediaQuery.sortOrderClause(startPosition, loadCount);
        Cursor cursor = null;
        try {
            cursor = appContext.getContentResolver().query(MediaQuery.filesUri,
                    MediaQuery.rowProjection, selection, selectionArgs, order);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed or null query yields an empty list and leaves both bounds untouched.
        if (cursor == null)
            return Collections.emptyList();

        try {
            list = readMedia(cursor, album, startPosition);
            int realCount = list.size();

            // At the end, maxLoadedIndex becomes the last returned key, or one before the request
            // when nothing came back, so loadAfter stops there.
            if (isEnd) {//加载到末尾，修正 end
                if (realCount > 0)
                    maxLoadedIndex = list.get(realCount - 1).albumIndex;
                else
                    maxLoadedIndex = requestPosition - 1;
            }
            // In the same way, minLoadedIndex stops loadBefore at the first returned key.
            if (isDBStart) {//加载到开头。修正 start
                if (realCount > 0)
                    minLoadedIndex = list.get(0).albumIndex;
                else
                    minLoadedIndex = requestPosition + 1;

            }

            // Rows dropped by readMedia inside the data are replaced by loading the shortfall just
            // beyond the window. Forward loads continue from startPosition + loadCount: start 40,
            // count 20 and 17 read give 3 more from 60. Backward loads end at startPosition - 1
            // and are prepended so the order holds.
            if (realCount < loadCount && !isDBStart && !isEnd) {
                // 数据库相应下标的数据读取失败，因为可能要的数据的数据错误，
                // 所以不应该从开始位置开始读，
                // 而是从异常开始的地方重试
                // startPosition 往后移 loadCount ( loadAfter) backwardOrder 1
                // startPosition 减一 ( loadBefore )backwardOrder 0
                List<Media> rest = loadRange(startPosition + (backwardOrder ? loadCount : -1),
                        loadCount - realCount, backwardOrder);
                if (!rest.isEmpty()) {
                    if (backwardOrder) {
                        list.addAll(rest);
                    } else {
                        list.addAll(0, rest);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading or retrying discards the whole page, and the finally block
            // closes the cursor in every case.
            e.printStackTrace();
            list = Collections.emptyList();
        } finally {
            cursor.close();
        }

        return list;
    }

    private ContentObserver imageObserver = new ImageObserver(this,null);
    private ContentObserver videoObserver = new VideoObserver(this,null);

    private void registerObservers() {
        ContentResolver resolver = appContext.getContentResolver();
        // Passing true also delivers changes for descendant URIs of each collection.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                imageObserver);
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true,
                videoObserver);
    }

    private void unregisterObservers() {
        ContentResolver resolver = appContext.getContentResolver();
        resolver.unregisterContentObserver(imageObserver);
        resolver.unregisterContentObserver(videoObserver);
    }

    /**
     * Holds the source weakly so a queued count does not keep a discarded source alive; if the
     * source was collected, the task does nothing.
     */
    private static class CountTask implements Runnable {
        @NonNull
        private final WeakReference<AbstractMediaDataSource> sourceRef;

        CountTask(@NonNull AbstractMediaDataSource source) {
            sourceRef = new WeakReference<>(source);
        }

        @Override
        public void run() {
            AbstractMediaDataSource source = sourceRef.get();
            if (source == null)
                return;
            refreshCount(source);
        }
    }



    /** 统计资源数量，包括和Selection的条件 */
    private int countItems(@NonNull Context context, @NonNull Album album, @NonNull AlbumQuery.AlbumOptions options) {
        // Walks every row of the unlimited album query and counts those isMediaRow accepts. A null
        // cursor gives 0, and a read error returns the count so far.
        int count = 0;
        Cursor cursor = MediaQuery.queryRows(context, album, options);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    if (isMediaRow(cursor, this.album))
                        ++count;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * firstItemIndex is the query offset of the cursor's first row; getKey and the bounds logic
     * read albumIndex from the returned items.
     */
    @NonNull
    abstract List<Media> readMedia(@NonNull Cursor cursor, @NonNull Album parent,
                                   int firstItemIndex);

    /**
     * Decides which raw rows countItems counts.
     */
    abstract boolean isMediaRow(@NonNull Cursor cursor, @NonNull Album parent);

}
