/*
 * Loads bitmaps by key through a memory LRU cache and one background HandlerThread. On a cache
 * miss, loadBitmap and getBitmap queue the LoadTask in a bounded pending list. They then either
 * post its key to LoadHandler or start a MaterialConfig fetch whose listener posts the key on
 * success. LoadHandler removes the task, decodes it with the caller's decode, caches the result
 * and passes the task to CallbackHandler, which calls onLoaded on the creating thread. The list
 * and cache methods are synchronized because both threads use them.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.collection.LruCache;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.utils.AssetUtils;

import java.util.ArrayList;

public class ImageLoader {

    public interface LoadCallback {
        Bitmap decode(Object source);
        void onLoaded(Bitmap bitmap, Object source);
    }

    private ArrayList<LoadTask> pendingTasks = new ArrayList<>();
    private int maxPending = 10;
    private LruCache<String, Bitmap> memCache;
    private HandlerThread loadThread;
    /**
     * Nulled by clear(true); every poster checks it first, so nothing is sent once the thread has
     * quit.
     */
    Handler loadHandler;
    Handler callbackHandler;

    public ImageLoader() {
        // Max heap in KB, of which an eighth is given to the cache: a 256 MB heap gives 262144 and
        // then 32768.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        memCache = new BitmapLruCache(this, cacheSize);

        loadThread = new HandlerThread("loadImage");
        loadThread.start();
        loadHandler = new LoadHandler(this, loadThread.getLooper());
        // Bound to the constructing thread's looper, so the loader must be built on a thread that
        // has one.
        callbackHandler = new CallbackHandler(this);
    }

    /**
     * Returns getCached's result, null on a plain miss, with the bitmap delivered later through
     * onLoaded. The task is listed as pending before any fetch starts so the later key message can
     * find it.
     */
    public Bitmap loadBitmap(LoadTask request, LoadCallback callback) {
        request.callback = callback;
        String key = request.key;

        Bitmap bitmap = getCached(key);
        if (bitmap == null || bitmap.isRecycled()) {
            if (request != null && request.source != null) {
                addPending(request);

                // Sources with m_type 4 are fetched through MaterialConfig first; the stored
                // request id lets eviction cancel that fetch.
                if (((BaseRes)request.source).m_type == 4) {
                    loadResAsync(request, key);
                }
                else {
                    if (loadHandler != null) {
                        Message message = loadHandler.obtainMessage();
                        message.obj = key;
                        loadHandler.sendMessage(message);
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Applies at the next addPending, which trims only one task per call: lowering 10 to 5 with 10
     * pending still leaves 10 after the next add.
     */
    public void setMaxPending(int maxPending) {
        this.maxPending = maxPending;
    }

    public Bitmap getBitmap(LoadTask request, ImageLoader.LoadCallback callback) {
        request.callback = callback;
        String key = request.key;

        Bitmap bitmap = getCached(key);
        if (bitmap == null || bitmap.isRecycled()) {
            if (request != null && request.source != null) {
                addPending(request);

                // Fetches first only when a BaseRes source has url_thumb but no m_thumb; any other
                // source is posted for direct decoding.
                if (request.source instanceof BaseRes && ((BaseRes) request.source).m_thumb == null && ((BaseRes) request.source).url_thumb != null) {
                    loadThumbAsync(request, key);
                }
                else {
                    if (loadHandler != null) {
                        Message message = loadHandler.obtainMessage();
                        message.obj = key;
                        loadHandler.sendMessage(message);
                    }
                }
            }
        }
        return bitmap;
    }

    public void loadResAsync(LoadTask request, String key) {
        request.requestId = MaterialConfig.getInstance().loadAppendWrapped((BaseRes) request.source, new ThumbLoadCallback(this, key));
    }

    private synchronized Bitmap getCached(String key) {
        if (key != null && !"".equals(key)) {
            return memCache.get(key);
        }
        return null;
    }

    public void loadThumbAsync(LoadTask request, String key) {
        request.requestId = MaterialConfig.getInstance().loadPrependWrapped((BaseRes) request.source, new ResLoadCallback(this, key));
    }

    /**
     * The first bitmap cached under a key wins; later ones are ignored while it stays cached.
     */
    synchronized void putCache(String key, Bitmap bitmap) {
        if (getCached(key) == null && bitmap != null) {
            memCache.put(key, bitmap);
        }
    }

    private synchronized void addPending(LoadTask request) {
        pendingTasks.add(request);
        if (pendingTasks.size() > maxPending) {
            removeOldest();
        }
    }

    /**
     * Nulls callback and bitmap so the dropped task cannot deliver, and cancels its fetch if one
     * was started, shown by a requestId other than -1.
     */
    private synchronized void removeOldest() {
        if (!pendingTasks.isEmpty()) {
            LoadTask request = pendingTasks.remove(0);
            if (request != null) {
                request.callback = null;
                request.bitmap = null;
                if (request.requestId != -1) {
                    MaterialConfig.getInstance().cancelTask(request.requestId);
                }
            }
        }
    }

    /**
     * Takes the first task with an equal key, so each task is decoded at most once; a repeated key
     * message finds nothing unless another task with that key is pending.
     */
    public synchronized LoadTask takePending(String key) {
        if (pendingTasks.size() > 0) {
            for (int i = 0, len = pendingTasks.size(); i < len; i++) {
                LoadTask request = pendingTasks.get(i);
                if (request.key == null ? key == null : request.key.equals(key)) {
                    pendingTasks.remove(i);
                    return request;
                }
            }
        }
        return null;
    }

    /**
     * Empties the cache and cancels all pending tasks as removeOldest does; with destroy it also
     * quits the thread and nulls loadHandler, after which newly queued tasks are never decoded.
     */
    public synchronized void clear(boolean destroy) {
        if (memCache != null) {
            memCache.evictAll();
        }
        while (pendingTasks.size() > 0) {
            LoadTask request = pendingTasks.remove(0);
            if (request != null) {
                request.callback = null;
                request.bitmap = null;
                if (request.requestId != -1) {
                    MaterialConfig.getInstance().cancelTask(request.requestId);
                }
            }
        }
        pendingTasks.clear();
        if (destroy && loadThread != null) {
            loadThread.quit();
            loadHandler = null;
        }
    }

    public static Bitmap decodeScaled(Context context, Object source, int count, int height, float corner) {
        return MathUtils.resizeBitmap(decodeBitmap(context, source), count, height, corner);
    }

    /**
     * Chooses a decoder by runtime type: a String is a file path when AssetUtils.isFile accepts it
     * and an asset path otherwise, an Integer is a resource id, and a byte[] holds encoded data;
     * other types give null.
     */
    public static Bitmap decodeBitmap(Context context, Object source) {
        Bitmap bitmap = null;
        if (source instanceof String) {
            String path = (String) source;
            if (AssetUtils.isFile(path)) {
                bitmap = BitmapFactory.decodeFile(path);
            }
            else {
                bitmap = AssetUtils.decodeAsset(context, path);
            }
        }
        else if (source instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), (int) source);
        }
        else if (source instanceof byte[]) {
            byte[] data = (byte[]) source;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
    }

    public static class LoadTask {
        public String key = "";
        public Object source;
        public LoadCallback callback;
        public int requestId = -1;
        public Bitmap bitmap;

        public LoadTask(String key, Object source) {
            this.key = key;
            this.source = source;
        }
    }
}
