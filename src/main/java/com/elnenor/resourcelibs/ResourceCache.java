/*
 * Base for a cache that keeps a raw copy of some resource, builds typed results from it and
 * refreshes it in the background on a shared pool of five threads. A refresh (obtain) queries the
 * raw data, saves it through store, which also stamps lastUpdateTime, and builds a result;
 * isExpired compares that stamp with getExpireMillis. get and getAndRefresh return the local copy
 * at once through resolve and queue a refresh when the data has expired. The queued
 * ResourceLoadTask then picks refresh or local copy through obtainIfFresh and delivers the result
 * to a callback. Where both are held, fetchLock is taken before timeLock.
 */
package com.elnenor.resourcelibs;

import android.content.Context;

import cn.garmevio.framework.EventBus2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ResourceCache<ResType, ResArrType> implements ResourceValidator<ResType, ResArrType> {
    protected static final Object executorLock = new Object();
    /**
     * Static, so one pool of five threads is shared by every cache instance and subclass; tasks
     * beyond five wait in its queue.
     */
    protected final static ExecutorService executor = Executors.newFixedThreadPool(5);

    public static void execute2(Runnable runnable) {
        synchronized (executorLock) {
            executor.execute(runnable);
        }
    }

    public final Object readLock = new Object();
    public final Object writeLock = new Object();
    public final Object timeLock = new Object();
    public final Object fetchLock = new Object();
    protected long lastUpdateTime = 0;

    /**
     * Reads the subclass's own loaded form directly under readLock and does not touch the raw-data
     * paths.
     */
    public ResArrType loadNow(Context context, ResourceKey key) {
        synchronized (readLock) {
            return loadResource(context, key);
        }
    }

    /**
     * Two steps: the cached raw data is read under writeLock, then readResource converts it
     * outside any lock.
     */
    public ResArrType fetch(Context context, ResourceKey key) {
        Object rawData = lookup(context, key);
        return readResource(context, key, rawData);
    }

    protected Object prepare(Context context, ResourceKey key) {
        synchronized (timeLock) {
            return loadRaw(context, key);
        }
    }

    protected Object lookup(Context context, ResourceKey key) {
        synchronized (writeLock) {
            return queryRawCache(context, key);
        }
    }

    public ResArrType get(Context context, ResourceKey key) {
        return getAndRefresh(context, key, null);
    }

    /**
     * The stamp is written in the same timeLock block as the save, so isExpired, which also takes
     * timeLock, cannot see the new stamp before the data is saved.
     */
    protected void store(Context context, ResourceKey key, Object value) {
        synchronized (timeLock) {
            saveResource(context, key, value);
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    public void discard(Context context, ResArrType resArrType) {
        synchronized (writeLock) {
            recycleResource(context, resArrType);
        }
    }

    /**
     * Example with the default 30 minutes (1,800,000 ms): data stored 10 minutes ago gives a diff
     * of 600,000 and is not expired, while 31 minutes gives 1,860,000 and is expired. A
     * lastUpdateTime of 0 (never stored, or after expire) gives a huge diff and counts as expired.
     * A negative diff, which happens when the clock moves back, also counts as expired.
     */
    protected boolean isExpired() {
        synchronized (timeLock) {
            long diff = System.currentTimeMillis() - lastUpdateTime;
            if (diff < 0 || diff > getExpireMillis()) {
                return true;
            }
            return false;
        }
    }

    public void expire() {
        // After this, the next isExpired call reports expired, so the next getAndRefresh or pool
        // load does a refresh.
        lastUpdateTime = 0;
    }

    /**
     * Returns null in two cases. If queryRaw finds nothing, nothing is stored and lastUpdateTime
     * keeps its old value. If isFromInit is true, the data is stored but no result is built.
     */
    public ResArrType obtain(Context context, ResourceKey key, boolean isFromInit) {
        synchronized (fetchLock) {
            Object rs = queryRaw(context, key);
            if (rs != null) {
                store(context, key, rs);
                if (isFromInit) {//only store, nothing is built
                    return null;
                }
                return buildResource(context, key, rs);
            }
            return null;
        }
    }

    /**
     * Expired: refresh through obtain. Fresh and not init: the local copy through resolve. Fresh
     * and init: null, and no work is done. Holding fetchLock around the check and the refresh
     * means a second task waiting on the lock sees the new stamp after a successful refresh and
     * takes the local path.
     */
    public ResArrType obtainIfFresh(Context context, ResourceKey key, boolean isFromInit) {
        synchronized (fetchLock) {
            if (isExpired()) {
                ResArrType result = obtain(context, key, isFromInit);
                return result;
            } else if (!isFromInit) {
                return resolve(context, key);
            } else {
                return null;
            }
        }
    }

    /**
     * Builds from locally loaded raw data; prepare holds timeLock only around loadRaw, not around
     * buildResource.
     */
    public ResArrType resolve(Context context, ResourceKey key) {
        Object localRaw = prepare(context, key);
        return buildResource(context, key, localRaw);
    }

    /**
     * Returns at once and the task runs on the shared pool. With a null callback the result is
     * only computed, never delivered.
     */
    public void loadAsync(Context context, ResourceKey key, boolean isFromInit, ResourceCallback<ResArrType> callback) {
        execute2(new ResourceLoadTask(context, key, isFromInit, callback));
    }

    /**
     * Loads the list on the cache's threads: from the server when the kept one is out of date,
     * else from the kept one; at the start (isFromInit) the answer is only kept.
     */
    public void load(Context context, ResourceKey key, boolean isFromInit) {
        loadAsync(context, key, isFromInit, null);
    }

    /**
     * Expiry is read before resolve, so the decision reflects the state at call time. Example: on
     * an expired cache the caller gets the local copy now, and a refresh with isFromInit false is
     * queued that later delivers the fresh result to callback. On a fresh cache the caller gets
     * only the local copy and callback is never called.
     */
    public ResArrType getAndRefresh(Context context, ResourceKey key, ResourceCallback<ResArrType> callback) {
        boolean willRefresh = isExpired();
        ResArrType result = resolve(context, key);
        if (willRefresh) {
            loadAsync(context, key, false, callback);
        }
        return result;
    }

    protected abstract void saveResource(Context context, ResourceKey key, Object resource);

    protected abstract ResArrType loadResource(Context context, ResourceKey key);

    protected abstract Object loadRaw(Context context, ResourceKey key);

    protected abstract Object queryRawCache(Context context, ResourceKey key);

    protected abstract Object queryRaw(Context context, ResourceKey key);

    protected abstract ResArrType buildResource(Context context, ResourceKey key, Object rsArr);

    protected abstract ResArrType readResource(Context context, ResourceKey key, Object rsArr);

    protected abstract void recycleResource(Context context, ResArrType rsArr);

    protected abstract int getMessageId();

    /**
     * Default lifetime is 30 * 60 * 1000 = 1,800,000 ms; subclasses may override it.
     */
    protected long getExpireMillis() {
        return 30 * 60 * 1000;
    }

    protected class ResourceLoadTask implements Runnable {
        private Context context;
        private ResourceKey key;
        private boolean isFromInit;
        private ResourceCallback<ResArrType> callback;

        public ResourceLoadTask(Context context, ResourceKey key, boolean isFromInit, ResourceCallback<ResArrType> callback) {
            this.context = context;
            this.key = key;
            this.isFromInit = isFromInit;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Runs on a pool thread. A null result (nothing queried, or an init load) skips
            // delivery entirely.
            ResArrType resources = obtainIfFresh(this.context, this.key, this.isFromInit);
            if (this.callback != null && resources != null) {
                this.callback.deliver(resources);
                // The event is posted only after delivery and only when the callback reports done.
                // A message id of 0 means the subclass wants no event.
                if (this.callback.isDone()) {
                    int msgId = getMessageId();
                    if (msgId != 0) {
                        EventBus2.post(msgId);
                    }
                }
            }
        }
    }
}
