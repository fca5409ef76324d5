/*
 * Main-thread re-arm step of a DataLoader: turns pending back to true and, if still dirty,
 * schedules another fetch. Repeated posts before that fetch run schedule it only once.
 */
package cn.garmevio.paging;

import androidx.annotation.MainThread;

class NotifyRunnable implements Runnable {

    final DataLoader loader;

    NotifyRunnable(DataLoader loader) {
        this.loader = loader;
    }

    @MainThread
    @Override
    public void run() {
        // pending true， 表示准备好新的数据
        if (loader.pending.compareAndSet(false, true)) {
            // 只有数据变化的情况下才重新构造数据
            if (loader.dirty) {
                loader.fetchExecutor.execute(loader.fetchRunnable);
            }
        }
    }
}
