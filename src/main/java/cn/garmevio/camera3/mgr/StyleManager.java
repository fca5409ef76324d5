/*
 * Keeps a process-wide, editable copy of the sticker resource list from WatermarkResMgr and tracks
 * the selected position in it. Every accessor first calls ensureLoaded, which copies the list once
 * and caches its size in count. insertItem and removeItemAt change the list and shift
 * selectedIndex so it keeps pointing at the same item, while selectIndex and updateItem move the
 * selection, clearing the outgoing item's volume and music flag and moving the enabled flag. reset
 * empties the list and drops the singleton so the next getInstance starts over.
 */
package cn.garmevio.camera3.mgr;

import android.content.Context;

import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.model.StickerItem;
import cn.garmevio.resource.WatermarkResMgr;

import java.util.ArrayList;

public class StyleManager {

    /**
     * volatile pairs with the double-checked lock in getInstance; reset sets it back to null.
     */
    private static volatile StyleManager instance;


    private ArrayList<ResourceItem> items;
    /**
     * Position in items of the selected entry; 0 by default, so the first item counts as selected
     * before any call.
     */
    private int selectedIndex = 0;
    private int pendingIndex = -1;
    /**
     * Cached items.size(), refreshed after every insert and remove; bounds checks use it.
     */
    private int count;
    /**
     * Read only on the first load, so it must be set before anything triggers ensureLoaded.
     */
    private boolean includeHidden;

    private StyleManager() {
    }


    public static StyleManager getInstance() {
        if (instance == null) {
            synchronized (StyleManager.class) {
                if (instance == null) {
                    instance = new StyleManager();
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
     * 获取样式资源
     */
    public ResourceItem getSelected(Context context) {
        // Null when the list is empty or selectedIndex is out of range.
        return getItemAt(context,selectedIndex);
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
     * 更新指定索引处的数据源
     *
     * @param context    上下文
     * @param newItem    需要更新的数据
     * @param replaceIdx 替换的索引
     * @param needSelect 是否所需要立即应用
     * @return 索引
     */
    public int updateItem(Context context, ResourceItem newItem, int replaceIdx, boolean needSelect) {
        // Copies the new values into the existing object instead of swapping it in, so anyone
        // holding that item sees the change; count is copied only when both are StickerItem.
        if ((newItem != null) && (replaceIdx >= 0)) {
            ensureLoaded(context);
            ResourceItem item = getItemAt(context, replaceIdx);
            if (item != null) {
                item.setName(newItem.getName());
                item.setThumb(newItem.getThumb());
                item.setSource(newItem.getSource());
                item.setUrl(newItem.getUrl());
                item.setVolume(newItem.getVolume());
                item.setHasMusic(newItem.hasMusic());
                item.setMode(newItem.getMode());

                if (item instanceof StickerItem && newItem instanceof StickerItem) {
                    ((StickerItem) item).setCount(((StickerItem) newItem).getCount());
                }
            }
            // With needSelect the result is selectIndex's return, the previously selected index,
            // otherwise replaceIdx. Example: with 0 selected, updateItem(c, item, 4, true) selects
            // 4 and returns 0.
            if (needSelect) {
                return selectIndex(context, replaceIdx);
            }
        }
        return replaceIdx;
    }

    /**
     * 获取指定索引处的样式资源信息
     *
     * @param index   索引
     * @param context 上下文
     * @return 资源对象
     */
    public ResourceItem getItemAt(Context context, int index) {
        ResourceItem result = null;
        ensureLoaded(context);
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
    public ResourceItem findItemById(Context context, int id) {
        ResourceItem result = null;
        ensureLoaded(context);
        for (int i = 0; i < count; i++) {
            ResourceItem item = items.get(i);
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
        // Both resets act on the item at selectedIndex, so they must run before it changes;
        // re-selecting the current index does nothing and returns it.
        if (nextIndex != oldIndex) {
            //重置增强值
            setSelectedValue(context, 0);
            //重置是否有音符
            setSelectedFlag(context, false);
            ResourceItem oldItem = getItemAt(context, oldIndex);
            if (oldItem != null) {
                oldItem.setEnabled(false);
            }
            oldItem = getItemAt(context, nextIndex);
            if (oldItem != null) {
                oldItem.setEnabled(true);
            }
            selectedIndex = nextIndex;
        }
        return oldIndex;
    }


    /**
     * 删除指定索引处的资源
     *
     * @param context 上下文
     * @param idx     索引
     */
    public void removeItemAt(Context context, int idx) {
        ensureLoaded(context);
        // Removing at or below the selection shifts it down by one: with 3 selected, removing 1
        // leaves 2 selected, and removing 3 also leaves 2. Only the upper bound is checked here.
        if (idx < count) {
            if (idx > selectedIndex) {
                items.remove(idx);
            } else {
                items.remove(idx);
                selectedIndex--;
            }
            count = items.size();
        }
    }


    /**
     * 添加指定样式
     *
     * @param context     上下文
     * @param addItem     资源对象
     * @param insertIndex 插入索引
     * @param needSelect  是否需要立即应用
     */
    public int insertItem(Context context, StickerItem addItem, int insertIndex, boolean needSelect) {
        // The cast makes the call bind to the ResourceItem overload instead of calling itself
        // again.
        return insertItem(context, (ResourceItem) addItem, insertIndex, needSelect);
    }

    /**
     * 添加指定样式
     *
     * @param context     上下文
     * @param addItem     资源对象
     * @param insertIndex 插入索引
     * @param needSelect  是否需要立即应用
     */
    public int insertItem(Context context, ResourceItem addItem, int insertIndex, boolean needSelect) {
        ensureLoaded(context);
        // Inserting at or before the selection pushes it right so it stays on the same item: with
        // 2 selected, inserting at 2 moves it to 3, while inserting at 5 leaves it at 2.
        if (insertIndex > selectedIndex) {
            items.add(insertIndex, addItem);
        } else {
            items.add(insertIndex, addItem);
            selectedIndex++;
        }

        count = items.size();
        if (needSelect) {
            // The previously selected item, at its shifted index, has its volume, music flag and
            // enabled flag cleared before selection moves to insertIndex; the inserted item's own
            // flags stay as passed in.
            int oldIndex = selectedIndex;

            ResourceItem item = getItemAt(context, oldIndex);
            if (item != null) {
                item.setVolume(0f);
                item.setHasMusic(false);
                item.setEnabled(false);
            }
            selectedIndex = insertIndex;


        }
        // Returns insertIndex when needSelect is set, otherwise the possibly shifted old
        // selection.
        return selectedIndex;
    }


    public void setSelectedValue(Context context, float value) {
        ensureLoaded(context);
        ResourceItem item = getItemAt(context, selectedIndex);
        if (item != null) {
            item.setVolume(value);
        }
    }

    public void setSelectedFlag(Context context, boolean flag) {
        ResourceItem item = getItemAt(context, selectedIndex);
        if (item != null) {
            item.setHasMusic(flag);
        }
    }

    /**
     * 更新指定资源, 与 updateItem 方法类似
     *
     * @param context      上下文
     * @param id           资源 id
     * @param status       资源状态
     * @param localResId   资源数量
     * @return 资源索引
     */
    public int updateItemParams(Context context, int id, int status, int localResId) {
        // Only StickerItem entries get status and count, with localResId written as the count.
        // Returns -1 with no change when no type matches id.
        int index = indexOfId(context, id);
        if (index >= 0) {
            ResourceItem item = items.get(index);
            if (item != null && item instanceof StickerItem) {
                ((StickerItem) item).setStatus(status);
                ((StickerItem) item).setCount(localResId);
            }
        }
        return index;
    }

    /**
     * 获取原数据
     *
     * @param context 上下文
     */
    private void ensureLoaded(Context context) {
        if (items == null) {
            // Copies into a new list, so inserts and removes here leave the list WatermarkResMgr
            // returned unchanged.
            items = new ArrayList<>();
            items.addAll(WatermarkResMgr.getInstance().getStickerItems(context, includeHidden));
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
            ResourceItem item = items.get(i);
            if (item.getType() == id) {
                result = i;
                break;
            }
        }
        return result;
    }


    /**
     * 重置
     */
    public void reset() {
        if (items != null) {
            items.clear();
            items = null;
        }
        pendingIndex = -1;
        // The next getInstance builds a new object with selection 0 and includeHidden false;
        // callers still holding this one keep using it and reload its list on next access.
        instance = null;
    }
}
