/*
 * Builds a process-wide singleton model of the locally stored sticker groups from StickerMgr's
 * group list, keeping only items of type 32 or 64. It also keeps per-page listeners keyed by group
 * index. When selection changes, the groups an item belongs to (its selectedIds) are queued so
 * their listeners refresh together. applySelection deletes the used items of the current group
 * from every group and tells StickerMgr, FaceDrawHelper and VideoStickerResMgr. Listeners, pending
 * updates and the current index stay null until init runs. release tears all of this down and
 * clears the singleton.
 */
package cn.garmevio.live.sticker.local;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.garmevio.camera3.model2.ResourceCategory;
import cn.garmevio.camera3.model2.ResourceGroup2;
import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.camera3.ui.drawable.LabelDrawable;
import cn.garmevio.live.events.FaceDrawHelper;
import cn.garmevio.live.sticker.StickerMgr;
import cn.garmevio.resource.VideoStickerResMgr;

import java.util.ArrayList;
import java.util.ListIterator;

public class StickerLocalManager {
    /**
     * There is one ResourceCategory per non-null StickerMgr group, in the same order, and each
     * category's id is its position in StickerMgr's list.
     */
    private ArrayList<ResourceCategory> groups;
    private static StickerLocalManager instance;
    /**
     * Each listener is stored under the index its getIndex returns, so a second listener with the
     * same index replaces the first.
     */
    private SparseArray<StickerGroupListener> listeners;
    /**
     * Holds the group indexes waiting for a refresh; key and value are both the index, so a group
     * marked twice is refreshed only once.
     */
    private SparseIntArray pendingUpdates;
    /**
     * Only key 0 is used, and it holds the selected page index.
     */
    private SparseIntArray currentIndex;
    private LabelDrawable stickerView;
    private boolean running;

    private StickerLocalManager() {
    }

    /**
     * Creates the instance on first use; release sets it back to null, so the next call builds a
     * fresh manager that needs init again.
     */
    public static synchronized StickerLocalManager getInstance() {
        if (instance == null) {
            instance = new StickerLocalManager();
        }
        return instance;
    }

    private void loadGroups(final Context context) {
        groups = new ArrayList<>();
        ArrayList<ResourceGroup2> array = StickerMgr.getInstance().getGroupList(context, false);

        if (array != null) {
            final int count = array.size();
            for (int i = 0; i < count; i++) {
                final ResourceGroup2 group = array.get(i);
                if (group != null) {
                    final ResourceCategory category = new ResourceCategory();
                    // init stores 0 as the current index before calling this, so the first group
                    // starts with locked set.
                    if (i == getCurrentIndex()) {
                        category.locked = true;
                    }

                    // total copies the group's count field, not the size of the filtered item list
                    // built below, so the two can differ.
                    category.total = group.count;
                    category.items = new ArrayList<>();
                    category.id = i;
                    category.name = group.name;
                    category.columns = group.columns;

                    final ArrayList<ResourceItem> items = group.items;
                    if (items != null) {
                        for (ResourceItem item : items) {
                            // Only items of type 32 or 64 are kept, and they are the same
                            // ResourceItem objects held by StickerMgr's group.
                            if (item != null && isSpecialItem(item)) {
                                category.items.add(item);
                            }
                        }
                    }
                    groups.add(category);
                }
            }
        }

    }

    private boolean isSpecialItem(ResourceItem item) {
        final int type = item.type;
        return type == 32 || type == 64;
    }

    /**
     * 刷新未被刷新的group
     */
    private void flushPending() {
        // Each queued group's listener is refreshed once and the queue is then emptied; a queued
        // group with no registered listener is simply dropped.
        if (pendingUpdates != null) {
            final int count = pendingUpdates.size();
            for (int n = 0; n < count; n++) {
                refreshListener(pendingUpdates.valueAt(n));
            }
            pendingUpdates.clear();
        }
    }

    private StickerGroupListener getListener(final int index) {
        if (listeners != null) {
            return listeners.get(index);
        }
        return null;
    }

    private void refreshListener(final int index) {
        StickerGroupListener listener = getListener(index);
        if (listener != null) {
            listener.refresh();
        }
    }

    public void registerListener(final StickerGroupListener listener) {
        // Does nothing before init or after release, because the map is null then.
        if (listeners != null && listener != null) {
            listeners.put(listener.getIndex(), listener);
        }
    }

    public ArrayList<ResourceCategory> getGroups() {
        return groups;
    }

    /**
     * Returns true when the group holds at least one type 32 item; an out-of-range index gives an
     * empty list and so false.
     */
    public boolean hasSpecialItems(final int index) {
        final ArrayList<ResourceItem> items = getItems(index);
        return hasTypeItem(items);
    }

    public boolean isGroupAllSelected(final int index) {
        final ArrayList<ResourceItem> items = getItems(index);
        return allSelected(items);
    }

    public boolean isGroupUnselected(final int index) {
        final ArrayList<ResourceItem> items = getItems(index);
        return noneSelected(items);
    }

    public int getCurrentIndex() {
        // Returns 0 before init or after release.
        return currentIndex != null ? currentIndex.get(0) : 0;
    }

    public LabelDrawable getStickerView() {
        return stickerView;
    }


    /**
     * 释放所有分组，并清除item的选中状态
     */
    private void releaseGroups() {
        // The used flag is cleared on every item first, because the item objects belong to
        // StickerMgr's groups and outlive these categories.
        if (groups != null) {
            for (ResourceCategory group : groups) {
                if (group != null && group.items != null) {
                    for (ResourceItem item : group.items) {
                        if (item != null) {
                            item.used = false;
                        }
                    }
                }
            }
            groups.clear();
            groups = null;
        }
    }

    /**
     * 移除当前分组里被选中的项
     */
    public void applySelection(final Context context) {
        running = true;
        final int index = getCurrentIndex();
        // An unknown index yields an empty list, so nothing is deleted, but the helpers, the page
        // refresh and StickerMgr are still notified.
        final ArrayList<ResourceItem> currentItems = getItems(index);
        if (currentItems != null) {
            final ArrayList<Integer> list = new ArrayList<>();
            // The ListIterator lets used items be removed from the current list while it is being
            // walked.
            final ListIterator<ResourceItem> iterator = currentItems.listIterator();
            while (iterator.hasNext()) {
                final ResourceItem item = iterator.next();
                if (item != null && item.used) {
                    //从item所属的其他分组中移除
                    if (item.selectedIds != null) {
                        // The same item object can sit in several groups, so it is removed from
                        // every other group in selectedIds and that page is refreshed; the current
                        // group is skipped because the iterator removes it below.
                        for (int id : item.selectedIds) {
                            if (id != index) {
                                final ArrayList<ResourceItem> items = getItems(id);
                                if (items != null) {
                                    items.remove(item);
                                    refreshListener(id);
                                }
                            }
                        }
                    }

                    // If this item is StickerMgr's selection under key 4, that selection is
                    // cleared in both StickerMgr and FaceDrawHelper.
                    if (item.id == StickerMgr.getInstance().getSelectedId(4)) {
                        item.selected = false;
                        StickerMgr.getInstance().setSelectedId(4, -1);
                        FaceDrawHelper.getInstance().setSelectedId(-1);
                        final int id = StickerMgr.getInstance().getSelectedId(16);
                        final ResourceGroup2 group = StickerMgr.getInstance().getGroupById(id);
                        final ResourceGroup2 group2 = StickerMgr.getInstance().getGroupAt(0);
                        // The count fields of the key-16 group and the group at position 0 are
                        // compared; if they differ, position 0 becomes the enabled group and its
                        // count is stored under key 16.
                        if (group != null && group2 != null && group2.count != group.count) {
                            group.enabled = false;
                            group2.enabled = true;
                            StickerMgr.getInstance().setSelectedId(16, group2.count);
                        }
                    }

                    //更新item的状态
                    item.used = false;
                    // Type 2 is outside the type 32 or 64 filter in loadGroups, so the item would
                    // not be kept on a later load.
                    item.type = 2;
                    item.ratio = -1;

                    //移除item，并记录id，用于更新群组，通知resmgr
                    list.add(item.id);
                    iterator.remove();
                }
            }

            // The collected ids keep their removal order; for example, removing items 7 and then 9
            // sends [7, 9] here and {7, 9} to VideoStickerResMgr.
            FaceDrawHelper.getInstance().removeIds(list);

            final int count = list.size();
            final int[] ids = new int[count];
            for (int n = 0; n < count; n++) {
                ids[n] = list.get(n);
            }

            VideoStickerResMgr.getInstance().deleteRes(context, ids);

            //刷新当前面板
            refreshListener(index);

            // StickerMgr is notified last, after every group list, both helpers and the current
            // page have been updated.
            StickerMgr.getInstance().notifyDataChanged();
        }
    }

    public void unregisterListener(final StickerGroupListener listener) {
        if (listeners != null && listener != null) {
            // Removes whichever listener is stored at this listener's index, even if a different
            // listener registered there later.
            listeners.delete(listener.getIndex());
        }
    }

    /**
     * 设置viewPager当前页面的索引index
     *
     * @param index 更新索引
     */
    public void setCurrentIndex(final int index) {
        // Before init or after release, the index is not stored and getCurrentIndex keeps
        // returning 0.
        if (currentIndex != null) {
            currentIndex.put(0, index);
        }
    }

    public void init(final Context context) {
        stickerView = new LabelDrawable(context);
        listeners = new SparseArray<>();
        pendingUpdates = new SparseIntArray();
        currentIndex = new SparseIntArray();
        // loadGroups reads this entry to set the first category's locked flag, so the put must
        // come before it.
        currentIndex.put(0, 0);
        loadGroups(context);
    }

    public boolean hasTypeItem(final ArrayList<ResourceItem> items) {
        if (items != null) {
            for (ResourceItem item : items) {
                // Only type 32 counts here, whereas loadGroups also keeps type 64 items.
                if (item != null && item.type == 32) {
                    return true;
                }
            }
        }
        return false;
    }

    public ArrayList<ResourceItem> getItems(final int index) {
        final ResourceCategory category = getGroup(index);
        if (category != null) {
            return category.items;
        }
        // An out-of-range index gives a new empty list, so callers can iterate without a null
        // check, but anything added to that list is not kept.
        return new ArrayList<>();
    }

    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    public int getItemCount(final int index) {
        final ArrayList<ResourceItem> items = getItems(index);
        return items != null ? items.size() : 0;
    }

    public boolean noneSelected(final ArrayList<ResourceItem> items) {
        // A null or empty list returns false, so an empty group counts as neither unselected nor
        // all selected.
        if (items != null && items.size() != 0) {
            for (ResourceItem item : items) {
                if (item != null && item.used) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void notifyGroupsOf(final ResourceItem item) {
        // Each group page listed in the item's selectedIds is told to redraw that item by id;
        // pages with no registered listener are skipped.
        if (item != null && item.selectedIds != null) {
            // 更新对应分组
            for (Integer id : item.selectedIds) {
                StickerGroupListener listener = getListener(id);
                if (listener != null) {
                    listener.onItemChanged(item.id);
                }
            }
        }

    }

    /**
     * 更新当前页面的选中状态
     */
    public void setCurrentSelected(boolean used) {
        final ArrayList<ResourceItem> items = getItems(getCurrentIndex());
        if (items != null) {
            //更新当前面板
            for (ResourceItem item : items) {
                // Items of type 64 keep their used flag, so selecting or clearing the page only
                // touches the other items.
                if (item != null && item.type != 64) {
                    item.used = used;
                    if (item.selectedIds != null) {
                        //更新相关分组
                        for (int id : item.selectedIds) {
                            // Every group the item belongs to is queued once, and flushPending
                            // then refreshes all of them together.
                            pendingUpdates.put(id, id);
                        }
                    }
                }
            }

            //刷新分组
            flushPending();
        }
    }

    /**
     * 判断group里的所有items都被选中
     *
     * @param items items for checking.
     * @return select state.
     */
    public boolean allSelected(final ArrayList<ResourceItem> items) {
        if (items != null && items.size() != 0) {
            for (ResourceItem item : items) {
                // Type 64 items are skipped, so a list holding only type 64 items counts as all
                // selected.
                if (item != null && item.type != 64) {
                    if (!item.used) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 反向匹配
     *
     * @return 找不到返回-1
     */
    public int indexOfItem(final int id, final int index) {
        // Searches the list linearly by item id; for example, ids [5, 8, 3] and id 8 give 1.
        final ArrayList<ResourceItem> items = getItems(index);
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                final ResourceItem item = items.get(i);
                if (item != null && item.id == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 根据index返回对应组
     *
     * @return null if index is out of range
     * @see ResourceCategory
     */
    public ResourceCategory getGroup(final int index) {
        if (groups != null && groups.size() > 0 && index >= 0 && index < groups.size()) {
            return groups.get(index);
        }
        return null;
    }

    public void release() {
        running = false;

        // View相关
        stickerView = null;

        // Item body相关
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        if (pendingUpdates != null) {
            pendingUpdates.clear();
            pendingUpdates = null;
        }
        if (currentIndex != null) {
            currentIndex.clear();
            currentIndex = null;
        }

        // Item data相关
        releaseGroups();
        // Any reference still held to this object keeps its nulled state, while getInstance hands
        // out a new manager.
        instance = null;
    }

    /**
     * Localized Sticker Listener
     */
    public interface StickerGroupListener {
        /**
         * Redraws the whole group page.
         */
        void refresh();

        /**
         * Redraws the single item with this id on the page.
         */
        void onItemChanged(final int id);

        /**
         * Gives the group index under which the manager stores this listener.
         */
        int getIndex();
    }

    /**
     * Callbacks that each carry a group index for sticker add, remove, move and change events.
     */
    public interface StickerStateListener {
        void onStickerAdded(final int index);

        void onStickerRemoved(final int index);

        void onStickerMoved(final int index);

        void onStickerChanged(final int index);
    }
}
