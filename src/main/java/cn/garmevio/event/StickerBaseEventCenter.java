/*
 * Holds the listener registries for sticker screens and sends notifications to them. Data, refresh
 * and start-load listeners sit in lists and are called in list order. Download and item listeners
 * sit in SparseArrays keyed by their own getId, so a notification reaches only the listener stored
 * under the given id. The item-notify methods walk each StickerRes's itemIds and pass the
 * sticker's id to the listener stored under each item id. init builds every registry and destroy
 * clears them all; the class is abstract, so a subclass is what gets created.
 */
package cn.garmevio.event;

import android.content.Context;
import android.util.SparseArray;

import cn.garmevio.camera3.data.sticker.StickerRes;

import java.util.ArrayList;

public abstract class StickerBaseEventCenter extends BaseEventCenter {
    /**
     * Every registry is null until init runs; the registration methods assume init has run, while
     * the notify methods check for null.
     */
    protected ArrayList<DataListener> dataListeners;
    protected ArrayList<RefreshListener> refreshListeners;
    protected SparseArray<DownloadListener2> downloadListeners;
    protected SparseArray<ItemListener> itemListeners;
    protected ArrayList<StartLoadListener> startLoadListeners;
    public interface StickerEventNames {
        /**
         * 点击当前贴纸
         */
        String ON_CLICK_STICKER = "onClickSticker";

        /**
         * 读取数据成功
         */
        String ON_LOAD_DATA_SUCCEED = "onLoadDataSucceed";

        /**
         * 通知开始读取数据
         */
        String ON_CAN_START_LOAD_DATA = "onCanStartLoadData";

        String ON_REFRESH_ALL_DATA = "onRefreshAllData";
    }

    public interface StartLoadListener {
        void onStartLoad(StickerBaseEventCenter baseEventCenter);
    }

    public interface RefreshListener {
        /**
         * 当前界面的数据必须全部刷新
         */
        void onRefresh(StickerBaseEventCenter baseEventCenter);
    }

    public interface DataListener {
        void onData(Object data);

        /**
         * 数据改变通知的对象是否要刷新
         */
        void onDataChanged(Object d, boolean needRefresh);
    }

    public interface DownloadListener2 {
        int getId();

        void onDataChange(int id);

        void onProgress(int id);

        void onComplete(int id);

        void onFail(int id);
    }

    public interface ItemListener {
        int getId();

        void onDataChange(int id);
    }

    public @interface DataStatus {
        String ON_UPDATE_PROGRESS = "update_download_progress";
        String ON_DOWNLOAD_FAIL = "download_fail";
        String ON_DOWNLOAD_COMPLETE = "download_complete";
        String ON_CHANGE = "data_change";
    }

    public StickerBaseEventCenter(Context context, int source) {
        super(context, source);
    }

    /**
     * Remove-then-add keeps one copy of each listener and moves a repeated registration to the end
     * of the notify order.
     */
    public void addDataListener(DataListener f) {
        synchronized (lock) {
            if (f != null) {
                dataListeners.remove(f);
                dataListeners.add(f);
            }
        }
    }

    public void addRefreshListener(RefreshListener f) {
        synchronized (lock) {
            if (f != null) {
                refreshListeners.remove(f);
                refreshListeners.add(f);
            }
        }
    }

    /**
     * Keyed by the listener's getId at registration time; a second listener that reports the same
     * id replaces the first.
     */
    public void addDownloadListener(DownloadListener2 f) {
        synchronized (lock) {
            if (f != null) {
                downloadListeners.put(f.getId(), f);
            }
        }
    }

    public void addItemListener(ItemListener f) {
        synchronized (lock) {
            if (f != null) {
                itemListeners.put(f.getId(), f);
            }
        }
    }

    /**
     * Deletes by id, so it removes whichever listener currently holds f's id, even if that is a
     * different object.
     */
    public void removeItemListener(ItemListener f) {
        synchronized (lock) {
            if (f != null) {
                itemListeners.delete(f.getId());
            }
        }
    }

    /**
     * Same id-based removal as removeItemListener.
     */
    public void removeDownloadListener(DownloadListener2 f) {
        synchronized (lock) {
            if (f != null) {
                downloadListeners.delete(f.getId());
            }
        }
    }

    /**
     * 通知界面 数据的改变
     */
    public void notifyDownloadStatus(int id, int taskId, @DataStatus String status) {
        // id selects the listener and taskId is what the listener receives. Any status other than
        // the three handled ones, including ON_CHANGE, goes to onDataChange, and nothing happens
        // when no listener is stored under id.
        if (downloadListeners != null) {
            DownloadListener2 tmp = downloadListeners.get(id);
            if (tmp != null) {
                switch (status) {
                    case DataStatus.ON_DOWNLOAD_COMPLETE:
                        tmp.onComplete(taskId);
                        break;
                    case DataStatus.ON_DOWNLOAD_FAIL:
                        tmp.onFail(taskId);
                        break;
                    case DataStatus.ON_UPDATE_PROGRESS:
                        tmp.onProgress(taskId);
                        break;
                    default:
                        tmp.onDataChange(taskId);
                        break;
                }
            }
        }
    }

    /**
     * 通知各条目监听 数据的改变
     */
    public void notifyItemListeners(StickerRes... datas) {
        // Example: a sticker with id 7 and itemIds {3, 5} calls onDataChange(7) on the item
        // listeners stored under 3 and 5; item ids with no listener are skipped.
        if (datas != null) {
            for (StickerRes d : datas) {
                if (d == null) {
                    continue;
                }
                if (d.itemIds != null) {
                    for (int id : d.itemIds) {
                        if (itemListeners != null) {
                            ItemListener dd = itemListeners.get(id);
                            if (dd != null) {
                                dd.onDataChange(d.id);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 通知界面 数据的改变
     */
    public void notifyItemsDataChanged(StickerRes... datas) {
        // Same walk as notifyItemListeners, but routed through the download listeners with
        // ON_CHANGE, which notifyDownloadStatus delivers as onDataChange with the sticker's id.
        if (datas != null) {
            for (StickerRes d : datas) {
                if (d == null) {
                    continue;
                }
                if (d.itemIds != null) {
                    for (int id : d.itemIds) {
                        notifyDownloadStatus(id, d.id, DataStatus.ON_CHANGE);
                    }
                }
            }
        }
    }

    /**
     * 通知读取数据
     * The tag is a group index, read as the listener's position; with no listener there, none is
     * told.
     */
    public void notifyStartLoad(int tag) {
        if (startLoadListeners != null) {
            // Example: with two start-load listeners, tags 0 and 1 each select one, while -1 or 2
            // yield null instead of throwing.
            StartLoadListener tmp = tag >= 0 && tag < startLoadListeners.size() ? startLoadListeners.get(tag) : null;
            if (tmp != null) {
                tmp.onStartLoad(StickerBaseEventCenter.this);
            }
        }
    }

    /**
     * The snapshot is taken under the lock so callbacks run unlocked and may change the list; d
     * and needRefresh go unchanged to every non-null listener.
     */
    public void notifyDataChanged(Object d, boolean needRefresh) {
        if (dataListeners != null) {
            ArrayList<DataListener> copy;
            synchronized (lock) {
                copy = new ArrayList<>(dataListeners);
            }
            for (DataListener key : copy) {
                if (key != null) {
                    key.onDataChanged(d, needRefresh);
                }
            }
        }
    }

    /**
     * 当前界面的数据必须全部刷新
     */
    public void notifyRefreshListeners() {
        // Uses the same snapshot pattern as notifyDataChanged; each refresh listener receives this
        // center as its argument.
        if (refreshListeners != null) {
            ArrayList<RefreshListener> copy;
            synchronized (lock) {
                copy = new ArrayList<>(refreshListeners);
            }
            for (RefreshListener key : copy) {
                if (key != null) {
                    key.onRefresh(StickerBaseEventCenter.this);
                }
            }
        }
    }

    /**
     * 通知读取数据
     */
    public void notifyCanStartLoadData() {
        // Unlike notifyStartLoad, which picks one listener by position, this tells every
        // start-load listener in list order.
        if (startLoadListeners != null) {
            for (StartLoadListener f : startLoadListeners) {
                if (f != null) {
                    f.onStartLoad(StickerBaseEventCenter.this);
                }
            }
        }
    }

    /**
     * Builds every registry; it must run before any add or remove call.
     */
    @Override
    public void init(Context context) {
        dataListeners = new ArrayList<>();
        refreshListeners = new ArrayList<>();
        downloadListeners = new SparseArray<>();
        itemListeners = new SparseArray<>();
        startLoadListeners = new ArrayList<>();
    }

    @Override
    public void destroy() {
        clearAll();
    }

    /**
     * Clears the contents under the lock but keeps the containers, so the center can be reused
     * without calling init again.
     */
    private void clearAll() {
        synchronized (lock) {
            if (dataListeners != null) {
                dataListeners.clear();
            }
            if (refreshListeners != null) {
                refreshListeners.clear();
            }
            if (downloadListeners != null) {
                downloadListeners.clear();
            }
            if (itemListeners != null) {
                itemListeners.clear();
            }
            if (startLoadListeners != null) {
                startLoadListeners.clear();
            }
        }
    }
}
