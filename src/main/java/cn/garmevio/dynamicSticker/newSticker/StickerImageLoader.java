/*
 * Loads bitmaps off the main thread and keeps them in an in-memory LRU cache keyed by an int.
 * loadBmp returns a cached bitmap at once. Otherwise it records the request in a bounded pending
 * list and posts its key to a background HandlerThread, first downloading the thumbnail when the
 * resource has only a URL. The worker takes the request back out of the pending list by key, asks
 * the caller's LoaderCallback to build the bitmap, caches it, and hands it to popImg on the thread
 * that created the loader. The pending list is shared by both threads and guarded by the object's
 * lock. After clearAll, new requests are recorded but never loaded.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.util.LruCache;

import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.IDownload;
import cn.garmevio.utils.FileUtil;

import java.util.ArrayList;

public class StickerImageLoader {

    protected ArrayList<LoadItem> mCacheList;
    /**
     * Upper bound on pending requests. When one more is added, the oldest is dropped and its
     * thumbnail download cancelled.
     */
    protected int mMaxLoaderCount = 10;
    protected Handler mUiHandler;
    protected Handler mImgHandler;
    protected HandlerThread mHandlerThread;
    protected LruCache<Integer, Bitmap> mImgCache;

    public StickerImageLoader() {
        // Both the limit and each entry's size are counted in kilobytes. Example: a 256 MB heap
        // gives 262144 KB, and an eighth of that is a 32768 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);//kb
        final int cacheSize = maxMemory / 8;//kb
        mCacheList = new ArrayList<>();
        mImgCache = new LruCache<Integer, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                // Example: a 100 by 100 ARGB_8888 bitmap has 400 row bytes, so its 40000 bytes
                // count as 39 KB. Integer division rounds down, so a bitmap under 1 KB counts as
                // 0.
                return (value.getRowBytes() * value.getHeight()) / 1024;//kb
            }
        };
        mHandlerThread = new HandlerThread("sticker_img_loader");
        mHandlerThread.start();
        mImgHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int key = (int) msg.obj;
                // Taking the request out by key means an item that was already dropped from the
                // pending list, or already handled, is skipped.
                LoadItem item = GetItem(key);
                if (item != null) {
                    Bitmap bitmap = null;
                    if (item.mCb != null) {
                        // makeBmp runs on the worker thread, so the callback must not touch views
                        // there.
                        bitmap = item.mCb.makeBmp(item);
                    }
                    // The field is read once into a local so a clearAll that nulls it cannot break
                    // the send. A null handler drops the result.
                    Handler uiHandler = mUiHandler;
                    if (uiHandler == null) {
                        return;
                    }
                    if (bitmap != null) {//有数据
                        addBmpToImgCache(key, bitmap);
                        item.mBmp = bitmap;
                        //发消息到主线程
                        Message uiMsg = uiHandler.obtainMessage();
                        uiMsg.obj = item;
                        uiHandler.sendMessage(uiMsg);
                    } else {
                        //发消息到主线程
                        Message uiMsg = uiHandler.obtainMessage();
                        uiMsg.obj = item;
                        uiHandler.sendMessage(uiMsg);
                    }
                }
            }
        };
        // The no-argument Handler binds to the constructing thread's Looper. The loader must
        // therefore be created on a thread that has one, and popImg runs on that thread.
        mUiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LoadItem item = (LoadItem) msg.obj;
                if (item == null || item.mCb == null || item.mBmp == null) {
                    return;
                }
                item.mCb.popImg(item.mGroupPosition, item.mPosition, item.mKey, item.mIsNotify, item.mBmp);
            }
        };
    }

    public void setMaxLoaderCount(int mMaxLoaderCount) {
        this.mMaxLoaderCount = mMaxLoaderCount;
    }

    /**
     * Returns the cached bitmap, or null while a load is scheduled. A cache hit does not call
     * popImg, and a recycled cached bitmap is loaded again.
     */
    public Bitmap loadBmp(LoadItem item, LoaderCallback callback) {
        if (item == null) {
            return null;
        }
        Bitmap bitmap = null;
        item.mCb = callback;
        bitmap = getBmpForImgCache(item.mKey);
        if (bitmap == null || bitmap.isRecycled()) {
            addToCache(item);
            // Only a BaseRes with no local thumbnail but with a thumbnail URL goes through the
            // download first. Anything else is built from what the item already holds.
            if (item.mRes != null && item.mRes instanceof BaseRes
                    && ((BaseRes) item.mRes).m_thumb == null && ((BaseRes) item.mRes).url_thumb != null) {
                loadNetBmp(item, item.mKey);
            } else {
                if (mImgHandler != null) {
                    Message msg = mImgHandler.obtainMessage();
                    msg.obj = item.mKey;
                    mImgHandler.sendMessage(msg);
                }
            }
        }
        return bitmap;
    }

    public void loadNetBmp(LoadItem item, int key) {
        if (item == null || item.mRes == null || !(item.mRes instanceof BaseRes) ||
                DownloadMgr.getInstance() == null) {
            return;
        }
        // The download id is stored on the item so that dropping the item from the pending list
        // can cancel the download.
        item.downloadID = DownloadMgr.getInstance().DownloadResThumb((IDownload) item.mRes, new AbsDownloadMgr.Callback() {

            @Override
            public void OnProgress(int id, IDownload res, int progress) {

            }

            @Override
            public void OnComplete(int id, IDownload res) {
                // The key, not the item, is posted, so the worker finds the item in the pending
                // list. If the item was dropped in the meantime, nothing is built.
                if (mImgHandler != null) {
                    Message msg = mImgHandler.obtainMessage();
                    msg.obj = key;
                    mImgHandler.sendMessage(msg);
                }
            }

            // A failed thumbnail download posts nothing, so the item stays pending until later
            // requests push it out or clearAll runs.
            @Override
            public void OnFail(int id, IDownload res) {

            }
        });
    }

    private synchronized void addToCache(LoadItem item) {
        if (mCacheList == null || item == null) {
            return;
        }
        // A request for a key that is already pending is added again rather than merged.
        mCacheList.add(item);
        if (mCacheList.size() > mMaxLoaderCount) {
            removeFromCache();
        }
    }

    /**
     * Not synchronized itself; it relies on the lock held by addToCache, its only caller.
     */
    private void removeFromCache() {
        if (mCacheList == null || mCacheList.isEmpty()) {
            return;
        }
        // Removes the oldest request first. Once removed, the worker can no longer find it by key,
        // and its callback and resource are cleared.
        LoadItem remove = mCacheList.remove(0);
        if (remove != null) {
            remove.mCb = null;
            remove.mRes = null;
            if (remove.downloadID != -1 && DownloadMgr.getInstance() != null) {
                DownloadMgr.getInstance().CancelDownload(remove.downloadID);
            }
        }
    }

    private synchronized void addBmpToImgCache(int key, Bitmap bitmap) {
        // An existing entry for the key is kept, so the first bitmap built for a key stays in the
        // cache.
        if (getBmpForImgCache(key) == null && bitmap != null && mImgCache != null) {
            mImgCache.put(key, bitmap);
        }
    }

    private synchronized Bitmap getBmpForImgCache(int key) {
        if (mImgCache != null) {
            return mImgCache.get(key);
        }
        return null;
    }

    /**
     * Removes and returns the first pending item with this key. Returning straight after the
     * removal means the loop never continues over the changed list.
     */
    public synchronized LoadItem GetItem(int key) {
        if (mCacheList.size() > 0) {
            for (LoadItem item : mCacheList) {
                if (item != null && item.mKey == key) {
                    mCacheList.remove(item);
                    return item;
                }
            }
        }
        return null;
    }

    public synchronized void clearAll() {
        if (mImgCache != null) {
            mImgCache.evictAll();
        }
        if (mCacheList != null) {
            while (mCacheList.size() > 0) {
                LoadItem downloadItemInfo = mCacheList.remove(0);
                if (downloadItemInfo != null) {
                    downloadItemInfo.mCb = null;
                    downloadItemInfo.mRes = null;
                    if (downloadItemInfo.downloadID != -1 && DownloadMgr.getInstance() != null) {
                        DownloadMgr.getInstance().CancelDownload(downloadItemInfo.downloadID);
                    }
                }
            }
            mCacheList.clear();
        }
        if (mHandlerThread != null) {
            // quit discards queued messages. A message already running may still finish and then
            // find mUiHandler null.
            mHandlerThread.quit();
        }
        mHandlerThread = null;
        mUiHandler = null;
        mImgHandler = null;
    }

    /**
     * A String is read as a file path when such a file exists, otherwise as an asset path. An
     * Integer is a resource id, and a byte array is decoded whole. Any other type, or a failed
     * decode, gives null.
     */
    public static Bitmap MakeBmp(Context ctx, Object obj) {
        Bitmap bmp = null;
        if (obj instanceof String) {
            if (FileUtil.isFileExists((String) obj)) {
                bmp = BitmapFactory.decodeFile((String) obj);
            } else {
                bmp = FileUtil.getAssetsBitmap(ctx, (String) obj);
            }
        } else if (obj instanceof Integer) {
            bmp = BitmapFactory.decodeResource(ctx.getResources(), (int) obj);
        } else if (obj instanceof byte[]) {
            bmp = BitmapFactory.decodeByteArray((byte[]) obj, 0, ((byte[]) obj).length);
        }
        return bmp;
    }

    public static class LoadItem {
        protected int mGroupPosition;
        protected int mPosition;
        protected int mKey; //唯一的key
        protected Object mRes; //资源
        protected boolean mIsNotify = true; //是否刷新控件（默认为true刷新控件）
        protected Bitmap mBmp; //加载的图片
        protected LoaderCallback mCb;
        /**
         * Stays -1 until loadNetBmp starts a thumbnail download; -1 skips cancellation when the
         * item is dropped.
         */
        protected int downloadID = -1;

        public LoadItem(int key, Object res) {
            this.mKey = key;
            this.mRes = res;
        }
    }

    public interface LoaderCallback {
        /**
         * Called on the worker thread. popImg is called later on the loader's creating thread,
         * only with a non-null bitmap.
         */
        Bitmap makeBmp(LoadItem item);

        void popImg(int groupPosition, int position, int key, boolean isNotify, Bitmap bitmap);
    }
}
