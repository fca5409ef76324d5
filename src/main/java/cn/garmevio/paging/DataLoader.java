/*
 * Base for a background load that runs on fetchExecutor and repeats after invalidation,
 * coordinated by the dirty, pending and running flags. setDirty(true) schedules fetchRunnable,
 * which consumes pending, calls loadData and delivers. postResult later re-arms pending on the
 * main thread and fetches again while dirty.
 */
package cn.garmevio.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class DataLoader<T> {

    /**
     * 判断数据变化
     */
    volatile boolean dirty;
    /**
     * pending = true，表示需要重新获取数据
     */
    @NonNull
    final AtomicBoolean pending = new AtomicBoolean(true);
    /**
     * running = true, 表示任务正在执行，此线程不再执行
     */
    @NonNull
    final AtomicBoolean running = new AtomicBoolean(false);

    final Runnable fetchRunnable = new FetchRunnable(this);
    private final Runnable notifyRunnable = new NotifyRunnable(this);
    @NonNull
    final Executor fetchExecutor;

    public DataLoader() {
        this(PagingTaskExecutor.getBackgroundExecutor());
    }

    public DataLoader(@NonNull Executor fetchExecutor) {
        this.fetchExecutor = fetchExecutor;
    }

    @WorkerThread
    protected abstract T loadData();

    @WorkerThread
    protected abstract void deliverData(@Nullable T data);

    protected void reset() {
        dirty = false;
    }

    /**
     * Only a false-to-true change schedules a fetch. Clearing dirty cancels nothing, but a fetch
     * already running then skips delivery.
     */
    void setDirty(boolean dirty) {
        if (this.dirty != dirty) {
            this.dirty = dirty;
            if (dirty) {
                fetchExecutor.execute(fetchRunnable);
            }
        }
    }

    /**
     * True once a fetch has consumed pending and before a re-arm, while still dirty.
     */
    boolean shouldRefetch() {
        return dirty && !pending.get();
    }

    // 主线程
    void postResult() {
        PagingTaskExecutor.getMainExecutor().execute(notifyRunnable);
    }
}
