/*
 * Serves a lazily loaded list of sticker items from WatermarkResMgr as a process-wide singleton
 * and tracks which one is selected. Every lookup first calls ensureLoaded, which fetches the list
 * once and caches its size in count, so includeHidden matters only if set before that first load.
 * selectIndex moves the selection, clearing the outgoing item's volume and music flag and moving
 * the enabled flag from old to new. Items are found by position or by matching their type against
 * a resource id.
 */
package cn.garmevio.camera3.mgr;

import android.content.Context;

import cn.garmevio.camera3.model.StickerItem;
import cn.garmevio.resource.WatermarkResMgr;

import java.util.ArrayList;

@Deprecated
public class LegacyStyleManager {
    /**
     * volatile is what lets the double-checked lock in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile LegacyStyleManager instance;
    private ArrayList<StickerItem> items;
    /**
     * Starts at 0, so the first item counts as selected before any selectIndex call.
     */
    private int selectedIndex = 0;
    /**
     * Only stored and returned here; -1 is its initial value.
     */
    private int pendingIndex = -1;
    /**
     * Cached size of items, set on load; index checks compare against it rather than items.size().
     */
    private int count;
    private boolean includeHidden;

    private LegacyStyleManager() {
    }

    public static LegacyStyleManager getInstance() {
        if (instance == null) {
            synchronized (LegacyStyleManager.class) {
                if (instance == null) {
                    instance = new LegacyStyleManager();
                }
            }
        }
        return instance;
    }

    public void setPendingIndex(int pendingIndex) {
        this.pendingIndex = pendingIndex;
    }

    public int getPendingIndex() {
        return pendingIndex;
    }

    public void setIncludeHidden(boolean includeHidden) {
        this.includeHidden = includeHidden;
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 获取样式资源列表长度
     *
     * @param context 上下文
     */
    public int getCount(Context context) {
        ensureLoaded(context);
        return count;
    }

    /**
     * 获取指定索引处的资源对象
     *
     * @param index   索引
     * @param context 上下文
     * @return 资源对象
     */
    public StickerItem getItemAt(Context context, int index) {
        StickerItem result = null;
        ensureLoaded(context);
        // Out-of-range indices, negative ones included, give null rather than an exception.
        if (index >= 0 && index < count) {
            result = items.get(index);
        }
        return result;
    }

    /**
     * 指定资源 id 获取资源对象
     *
     * @param id      资源id
     * @param context 上下文
     * @return 资源对象
     */
    public StickerItem findItemById(Context context, int id) {
        StickerItem result = null;
        ensureLoaded(context);
        // The first item whose type equals id wins; null when none match.
        for (int i = 0; i < count; i++) {
            StickerItem item = items.get(i);
            if (item.getType() == id) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * 选择样式，以及获应用当前的样式
     *
     * @param context   上下文
     * @param nextIndex 需要设置的资源索引
     * @return 上一个索引
     */
    public int selectIndex(Context context, int nextIndex) {
        int oldIndex = selectedIndex;
        // Both resets act on the item at selectedIndex, the outgoing one, so they must run before
        // selectedIndex changes; selecting the current index does nothing and returns it.
        if (nextIndex != oldIndex) {
            //重置增强值
            applySelectedValue(context, 0);
            //重置是否有音符
            applySelectedFlag(context, false);
            // getItemAt returns null for an out-of-range index, so both the old and the new index
            // are expected to be valid here.
            StickerItem oldItem = getItemAt(context, oldIndex);
            oldItem.setEnabled(false);
            oldItem = getItemAt(context, nextIndex);
            oldItem.setEnabled(true);
            selectedIndex = nextIndex;
        }
        // Returns the index selected before the call, e.g. selecting 3 while 1 is selected returns
        // 1.
        return oldIndex;
    }



    public void applySelectedValue(Context context, float value) {
        ensureLoaded(context);
        StickerItem item = getItemAt(context, selectedIndex);
        if (item != null) {
            item.setVolume(value);
        }
    }

    public void applySelectedFlag(Context context, boolean flag) {
        StickerItem item = getItemAt(context, selectedIndex);
        if (item != null) {
            item.setHasMusic(flag);
        }
    }

    /**
     * 更新指定资源
     *
     * @param context      上下文
     * @param id           资源 id
     * @param status       资源状态
     * @param localResId   资源数量
     * @return 资源索引
     */
    public int updateItemParams(Context context, int id, int status, int localResId) {
        // Finds the position by type; when no item matches it returns -1 and changes nothing. The
        // localResId argument is written as the item's count.
        int index = indexOfId(context, id);
        if (index >= 0) {
            StickerItem item = items.get(index);
            item.setStatus(status);
            item.setCount(localResId);
        }
        return index;
    }

    /**
     * 获取原数据
     *
     * @param context 上下文
     */
    private void ensureLoaded(Context context) {
        // Loads only once: later calls with a different includeHidden or context reuse the first
        // result.
        if (items == null) {
            // Each item holds its resource's id as its type (WatermarkResMgr.getStickerItems).
            items = WatermarkResMgr.getInstance().getStickerItems(context, includeHidden);
            count = items.size();
        }
    }

    /**
     * 获取指定资源 id 获取资源索引
     *
     * @param context 上下文
     * @param id      资源 id
     */
    public int indexOfId(Context context, int id) {
        int result = -1;
        ensureLoaded(context);
        for (int i = 0; i < count; i++) {
            StickerItem item = items.get(i);
            if (item.getType() == id) {
                result = i;
                break;
            }
        }
        return result;
    }
}
