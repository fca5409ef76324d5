/*
 * Worker-thread fetch loop for a DataLoader. The running flag lets only one thread load and
 * deliver at a time.
 */
package cn.garmevio.paging;

import androidx.annotation.WorkerThread;

class FetchRunnable implements Runnable {

    final DataLoader loader;

    FetchRunnable(DataLoader loader) {
        this.loader = loader;
    }

    @WorkerThread
    @Override
    public void run() {
        boolean fetched;
        do {
            // 如果有线程正在执行，则停止执行这个线程
            fetched = false;
            // A thread that loses this race simply exits; the winner's outer loop picks up any
            // pending set meanwhile.
            if (loader.running.compareAndSet(false, true)) {
                Object data = null;
                try {
                    while (loader.pending.compareAndSet(true, false)) { // 从true => false
                        // 只有数据变化的情况下，才再次获取，重新构造PagedList对象
                        if (loader.dirty) {
                            data = loader.loadData();
                        }
                        fetched = true;
                    }
                    // 数据再次构造之后，派发数据
                    if (fetched) {
                        if (loader.dirty) {
                            loader.deliverData(data);
                        }
                    }
                } finally {
                    // Released in finally so a throwing loadData or deliverData does not block
                    // later fetches.
                    loader.running.set(false);
                }
            }
        } while (fetched && loader.pending.get());
    }
}
