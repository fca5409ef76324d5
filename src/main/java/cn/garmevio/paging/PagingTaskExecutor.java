/*
 * Lazily created singleton that owns a two-thread fixed pool, a cached pool and a main-looper
 * Handler. Paging reaches them through the static MainThreadExecutor and BackgroundExecutor
 * adapters. Those adapters and executeCached go through getInstance, so after shutdownPools clears
 * the singleton, the next call builds fresh pools.
 */
package cn.garmevio.paging;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class PagingTaskExecutor {
    @NonNull
    private static final Executor mainExecutor = new MainThreadExecutor();
    @NonNull
    private static final Executor backgroundExecutor = new BackgroundExecutor();

    @NonNull
    private final Object lock = new Object();
    /**
     * Created on the first post; volatile plus the lock gives double-checked initialization, so
     * each thread sees a single Handler.
     */
    @Nullable
    private volatile Handler mainHandler;
    private static volatile PagingTaskExecutor instance;
    private ExecutorService fixedPool = null;
    private ExecutorService cachedPool = null;

    private PagingTaskExecutor() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
    }

    final void postToMain(Runnable command) {
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null)
                    mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(command);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * shutdown lets tasks already submitted finish but accepts no new ones. The fields are nulled,
     * so later submissions through this instance are skipped.
     */
    public void shutdownPools() {
        if(fixedPool!=null){
            fixedPool.shutdown();
            fixedPool = null;
        }

        if(cachedPool!=null){
            cachedPool.shutdown();
            cachedPool = null;
        }
        instance = null;
    }

    @NonNull
    public static Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    @NonNull
    static PagingTaskExecutor getInstance() {
        // Checked twice, the second time under the class lock; because instance is volatile, a
        // published instance is fully constructed.
        if(instance == null){
            synchronized (PagingTaskExecutor.class){
                if(instance == null){
                    instance = new PagingTaskExecutor();
                }
            }
        }

        return instance;
    }

    public static void executeCached(@NonNull Runnable runnable) {
        ExecutorService p = getInstance().cachedPool;
        if(p!=null)
            p.execute(runnable);
    }

    @NonNull
    public static Executor getMainExecutor() {
        return mainExecutor;
    }

    final void executeOnFixedPool(Runnable command) {
        // Reads the field once, so the null check and the call use the same reference.
        ExecutorService p = fixedPool;
        if(p!=null)
            p.execute(command);
    }
}
