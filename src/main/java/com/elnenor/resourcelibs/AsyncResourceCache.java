/*
 * Adds memoization and main-thread publishing of results on top of ResourceCache. loadNow, fetch
 * and resolve each keep their last non-empty result in their own field under their own lock, and
 * compute again only while that field is null or getCount reports zero or less. After the base
 * load, obtain posts a ResultDispatcher to the main looper. The dispatcher hands the previous
 * resolve result and the new one to the subclass's mergeResults, then makes the new one the
 * resolve result, so resolve callers see fresh data only after the main thread has run that post.
 */
package com.elnenor.resourcelibs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class AsyncResourceCache<ResType, ResArrType> extends ResourceCache<ResType, ResArrType> {
    /**
     * A single handler on the main looper, shared by every instance; all ResultDispatcher posts
     * run through it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Object loadNowLock = new Object();
    public final Object fetchLock2 = new Object();
    public final Object resolveLock = new Object();
    protected ResArrType loadNowCache;
    protected ResArrType fetchCache;
    protected ResArrType resolveCache;

    @Override
    public ResArrType obtain(Context context, ResourceKey key, boolean isFromInit) {
        // Takes the inherited fetchLock, the same monitor the base obtain and obtainIfFresh take.
        // Java monitors are reentrant, so taking it again inside super.obtain does not block.
        synchronized (fetchLock) {
            ResArrType result = super.obtain(context, key, isFromInit);
            onObtained(context, key, isFromInit, result);
            synchronized (resolveLock) {
                // An init load only stores raw data and gets null back, so nothing is posted.
                // Otherwise result can still be null when the query found nothing; the dispatcher
                // then sets resolveCache to null, and the next resolve rebuilds it.
                if (!isFromInit) {
                    ResArrType old = resolveCache;
                    ResultDispatcher dispatcher = new ResultDispatcher(this, old, result);
                    mainHandler.post(dispatcher); //merge and replace the cached result on the main thread
                }
            }
            return result;
        }
    }

    @Override
    public ResArrType loadNow(Context context, ResourceKey key) {
        synchronized (loadNowLock) {
            // A result whose count is 0 is not kept as valid. For example, an empty list makes
            // every call load again until a non-empty one arrives.
            if (this.loadNowCache == null || this.getCount(this.loadNowCache) <= 0) {
                this.loadNowCache = super.loadNow(context, key);
            }
            return loadNowCache;
        }
    }

    @Override
    public ResArrType fetch(Context context, ResourceKey key) {
        synchronized (fetchLock2) {
            if (this.fetchCache == null || this.getCount(this.fetchCache) <= 0) {
                this.fetchCache = super.fetch(context, key);
            }
            return fetchCache;
        }
    }

    @Override
    public ResArrType resolve(Context context, ResourceKey key) {
        synchronized (resolveLock) {
            if (this.resolveCache == null || this.getCount(this.resolveCache) <= 0) {
                // getAndRefresh and the non-expired branch of obtainIfFresh both go through
                // resolve, so they return this stored value instead of rebuilding it.
                this.resolveCache = super.resolve(context, key);
            }
            return resolveCache;
        }
    }

    /**
     * Hook that runs inside fetchLock right after the base obtain and before the result is posted.
     * It is also called for init loads, which pass a null result.
     */
    protected void onObtained(Context context, ResourceKey key, boolean isFromInit, ResArrType result) {
    }

    /**
     * Called on the main thread under resolveLock with the previous resolve result (possibly null)
     * and the new one, just before the new one replaces it.
     */
    protected abstract void mergeResults(ResArrType old, ResArrType newResArr);
}
