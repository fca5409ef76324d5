/*
 * Builds and tracks the categories of sticker items shown in a selection panel, and supports
 * marking items for deletion and removing them. init sets the selected group to 0 and copies
 * groups from StickerResMgr, choosing items by free, ready and locked status. The option views
 * registered by index are told to refresh, through onSelect, whenever selection or removal touches
 * their group. removeSelectedItems deletes every marked item from the shared groups and from
 * storage, and if the applied sticker was deleted it moves the selection to the first group that
 * has items. release resets all state and drops the singleton.
 */
package cn.garmevio.camera3.mgr;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.garmevio.camera3.control.listener.OptionItem;
import cn.garmevio.camera3.model2.ResourceCategory;
import cn.garmevio.camera3.model2.ResourceGroup2;
import cn.garmevio.camera3.model.model2.ResourceItem;
import cn.garmevio.camera3.ui.drawable.LabelDrawable;
import cn.garmevio.resource.LutResMgr;
import cn.garmevio.resource.VideoStickerGroupRepo;

import java.util.ArrayList;
import java.util.ListIterator;

public class StickerSelectManager
{
	/**
	 * The single instance is created lazily by getInstance and cleared by release.
	 */
	private static StickerSelectManager sInstance;

	/*================================== For UI Options ================================*/
	private LabelDrawable panel;
	/*================================== For UI Options ================================*/

	private ArrayList<ResourceCategory> groups;
	/**
	 * Holds the registered option views keyed by their getIndex value, which is the group index
	 * they show.
	 */
	private SparseArray<OptionItem> itemsById;
	/**
	 * Holds the group indexes waiting for a refresh; the key and value are the same index.
	 */
	private SparseIntArray pendingIds;
	/**
	 * Holds a single entry, at key 0, that stores the current group index.
	 */
	private SparseIntArray selectedIndex;

	private boolean loading;

	private StickerSelectManager()
	{
	}

	public static synchronized StickerSelectManager getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new StickerSelectManager();
		}
		return sInstance;
	}

	public boolean isGroupDownloadable(int groupIndex)
	{
		return hasDownloadableItems(getGroupItems(groupIndex));
	}

	public boolean isGroupUnselected(int groupIndex)
	{
		return noneSelected(getGroupItems(groupIndex));
	}

	public boolean isGroupAllSelected(int groupIndex)
	{
		return allSelected(getGroupItems(groupIndex));
	}

	public boolean isLoading()
	{
		return loading;
	}

	/**
	 * Rebuilds groups from StickerResMgr's group list, one category per non-null group, with the
	 * category id set to its list position.
	 */
	private void buildGroups(Context context)
	{
		groups = new ArrayList<>();

		boolean hasFree = false;
		StickerResMgr manager = StickerResMgr.getInstance();
		ArrayList<ResourceGroup2> groupList = manager.getGroupList(context, false);
		boolean isBackup = manager.useBackupItems();
		if(groupList != null)
		{
			ResourceCategory category;
			ResourceGroup2 orig;
			ArrayList<ResourceItem> tempItems;
			ResourceItem item;
			int size = groupList.size();
			for(int i = 0; i < size; i++)
			{
				orig = groupList.get(i);
				if(orig != null)
				{
					// hasFree is set only when the first group's count is Integer.MAX_VALUE.
					if(i == 0 && orig.count == Integer.MAX_VALUE) hasFree = true;
					category = new ResourceCategory();
					if(i == getSelectedIndex()) category.locked = true;
					category.total = orig.count;
					category.id = i;
					category.items = new ArrayList<>();
					category.name = orig.name;
					category.columns = orig.columns;
					tempItems = isBackup ? orig.backupItems : orig.items;
					if(tempItems != null)
					{
						boolean free;
						for(ResourceItem ii : tempItems)
						{
							if(ii != null)
							{
								ii.relatedIds = new ArrayList<>();
								if(ii.selectedIds != null)
								{
									int sz = ii.selectedIds.size();
									int jj;
									for(int j = 0; j < sz; j++)
									{
										jj = ii.selectedIds.get(j);
										// Without that first group, ids shift down by one; for
										// example, selectedIds [1, 3] becomes relatedIds [0, 2].
										ii.relatedIds.add(hasFree ? jj : jj - 1);
									}
								}

								free = isFreeItem(ii);
								// In a count-MAX_VALUE group, free items and type 64 items go in
								// as locked copies and other items only when ready. Other groups
								// take items that are ready or free.
								if(orig.count == Integer.MAX_VALUE)
								{
									if(free || ii.type == 64)
									{
										item = ii.copy();
										item.locked = true;
										category.items.add(item);
									}
									else
									{
										if(isReady(ii))
										{
											category.items.add(ii);
										}
									}
								}
								else
								{
									if(isReady(ii) || free)
									{
										category.items.add(ii);
									}
								}
							}
						}
					}
					groups.add(category);
				}
			}
		}
	}

	public ArrayList<ResourceCategory> getGroups()
	{
		return groups;
	}

	public ArrayList<ResourceItem> getGroupItems(int groupId)
	{
		ResourceCategory category = getGroup(groupId);
		return category != null ? category.items : new ArrayList<ResourceItem>();
	}

	public int getGroupCount()
	{
		return groups != null ? groups.size() : 0;
	}

	public int getGroupItemCount(int groupId)
	{
		ArrayList<ResourceItem> items = getGroupItems(groupId);
		return items != null ? items.size() : 0;
	}

	/**
	 * Sets used on every item of the selected group except unlocked type 64 items, queues each
	 * related group, and refreshes those groups.
	 */
	public void setGroupSelected(boolean selected)
	{
		ArrayList<ResourceItem> items = getGroupItems(getSelectedIndex());
		if(items != null)
		{
			ArrayList<Integer> relatedIndexes;
			for(ResourceItem ii : items)
			{
				if(ii != null)
				{
					if(ii.type != 64 || ii.locked)
					{
						ii.used = selected;
						relatedIndexes = ii.relatedIds;
						if(relatedIndexes != null)
						{
							for(int index : relatedIndexes)
							{
								pendingIds.put(index, index);
							}
						}
					}
				}
			}

			this.clearPendingItems();
		}
	}

	/**
	 * Returns false for a null or empty list. Null items and unlocked type 64 items are not
	 * counted.
	 */
	public boolean allSelected(ArrayList<ResourceItem> items)
	{
		if(items != null && items.size() != 0)
		{
			for(ResourceItem ii : items)
			{
				if(ii != null)
				{
					if((ii.type != 64 || ii.locked) && !ii.used)
					{
						return false;
					}
				}
			}
		}
		else
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns true if any item is ready but not free, or is locked.
	 */
	public boolean hasDownloadableItems(ArrayList<ResourceItem> items)
	{
		if(items != null)
		{
			for(ResourceItem ii : items)
			{
				if((isReady(ii) && !isFreeItem(ii)) || (ii != null && ii.locked)) return true;
			}
		}
		return false;
	}

	/**
	 * Returns false for an empty list, the same as allSelected, so an empty group counts as
	 * neither all selected nor none selected.
	 */
	public boolean noneSelected(ArrayList<ResourceItem> items)
	{
		if(items != null && items.size() != 0)
		{
			for(ResourceItem ii : items)
			{
				if(ii != null && ii.used)
				{
					return false;
				}
			}
		}
		else
		{
			return false;
		}
		return true;
	}

	private boolean isReady(ResourceItem item)
	{
		return item != null && item.type == 32;
	}

	private boolean isFreeItem(ResourceItem item)
	{
		// Checks the item against each id in LutResMgr's free id list.
		int[] resIds = LutResMgr.getFreeIds();
		for(int id : resIds)
		{
			if(item == null) continue;
			if(item.id == id) return true;
		}
		return false;
	}

	/**
	 * Must run before the other methods. selectedIndex is set before buildGroups because
	 * buildGroups locks the category at the selected index.
	 */
	public void init(Context context)
	{
		panel = new LabelDrawable(context);
		itemsById = new SparseArray<>();
		pendingIds = new SparseIntArray();
		selectedIndex = new SparseIntArray();
		selectedIndex.put(0, 0);

		//设置组信息
		buildGroups(context);
	}

	public void registerItem(OptionItem item)
	{
		if(itemsById != null && item != null)
		{
			itemsById.put(item.getIndex(), item);
		}
	}

	public void unregisterItem(OptionItem item)
	{
		if(itemsById != null && item != null)
		{
			itemsById.delete(item.getIndex());
		}
	}

	/**
	 * Each queued index calls onSelect on its registered view, and the queue is then emptied.
	 */
	private void clearPendingItems()
	{
		if(pendingIds != null)
		{
			int size = pendingIds.size();
			for(int i = 0; i < size; i++)
			{
				cancelItem(pendingIds.valueAt(i));
			}

			pendingIds.clear();
		}
	}

	private void cancelItem(int itemId)
	{
		OptionItem item = getRegisteredItem(itemId);
		if(item != null)
		{
			item.onSelect();
		}
	}

	private OptionItem getRegisteredItem(int index)
	{
		if(itemsById != null)
		{
			return itemsById.get(index);
		}
		return null;
	}

	/**
	 * Returns null for any index outside the list, and also before init.
	 */
	public ResourceCategory getGroup(int index)
	{
		if(groups != null && groups.size() > 0 && index >= 0 && index < groups.size())
		{
			return groups.get(index);
		}
		return null;
	}

	public void setSelectedIndex(int index)
	{
		if(selectedIndex != null)
		{
			selectedIndex.put(0, index);
		}
	}

	/**
	 * Calls onSelectIndex with the item id on the view of each related group.
	 */
	public void notifyItemViews(ResourceItem item)
	{
		OptionItem oItem;
		if(item != null && item.relatedIds != null)
		{
			for(int index : item.relatedIds)
			{
				oItem = getRegisteredItem(index);
				if(oItem != null)
				{
					oItem.onSelectIndex(item.id);
				}
			}
		}
	}

	/**
	 * Returns the position of the item with this id in the group, or -1 if none.
	 */
	public int indexOfItem(int index, int groupId)
	{
		ArrayList<ResourceItem> resourcdIterms = getGroupItems(groupId);
		if(resourcdIterms != null)
		{
			int size = resourcdIterms.size();
			ResourceItem item;
			for(int i = 0; i < size; i++)
			{
				item = resourcdIterms.get(i);
				if(item != null && item.id == index)
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Falls back to 0 before init or after release.
	 */
	public int getSelectedIndex()
	{
		return selectedIndex != null ? selectedIndex.get(0) : 0;
	}

	public LabelDrawable getPanel()
	{
		return panel;
	}

	/*================================= For Delete Function =================================*/

	private void clearGroups()
	{
		// Clears the used flag on every item before dropping the list, because the items are
		// shared with StickerResMgr's groups.
		if(groups != null)
		{
			for(ResourceCategory ii : groups)
			{
				if(ii != null)
				{
					if(ii.items != null)
					{
						for(ResourceItem iii : ii.items)
						{
							if(iii != null)
							{
								iii.used = false;
							}
						}
					}
				}
			}
			groups.clear();
			groups = null;
		}
	}

	/**
	 * Only items marked used in the current group are removed. The ListIterator lets them be
	 * removed while the loop walks the list.
	 */
	public void removeSelectedItems(Context context)
	{
		loading = true;
		int groupId = getSelectedIndex();
		ResourceCategory category = getGroup(groupId);
		ArrayList<ResourceItem> items = category != null ? category.items : null;
		if(items != null)
		{
			ArrayList<ResourceItem> tempItems;
			int itemId;
			ArrayList<Integer> relatedIds;
			ArrayList<Integer> removedIndexs = new ArrayList<>();
			ListIterator<ResourceItem> iterator = items.listIterator();
			ResourceItem item;
			StickerResMgr m3 = StickerResMgr.getInstance();
			boolean isTransparent = false;
			while(iterator.hasNext())
			{
				item = iterator.next();
				if(item != null && item.used)
				{
					relatedIds = item.relatedIds;
					if(relatedIds != null)
					{
						for(int index : relatedIds)
						{
							//移除其他视图中引用的此Item
							if(index != groupId)
							{
								tempItems = getGroupItems(index);
								if(tempItems != null)
								{
									tempItems.remove(item);
									//通知其他视图刷新
									cancelItem(index);
								}
							}
						}
					}

					//判断是否为当前选中的素材
					itemId = m3.getSelectedId(4);
					if(item.id == itemId)
					{
						ResourceItem tempItem = m3.getSelectedItem();
						if(tempItem != null)
						{
							tempItem.selected = false;
						}
						isTransparent = true;
						m3.setSelectedId(4,  -1);
					}
					//清除删除标记
					item.used = false;
					//设置状态为未准备
					item.type = 2;
					//重置比例
					item.ratio = -1;

					removedIndexs.add(item.id);
					iterator.remove();
				}
			}

			//当前周期内删除的ids
			ResourceGroup2 orig = m3.findGroup(Integer.MAX_VALUE);
			int[] ids = new int[removedIndexs.size()];
			for(int i = 0; i < ids.length; i++)
			{
				ids[i] = removedIndexs.get(i);
				//从该组中删除此ID
				if(orig != null)
				{
					orig.removeItemsById(orig.items, ids[i]);
					orig.removeItemsById(orig.backupItems, ids[i]);
				}
			}

			//将第一个有素材的组设为选中
			if(isTransparent)
			{
				int id = m3.getSelectedGroupId();
				ResourceGroup2 group = m3.getGroupById(id);
				if(group != null)
				{
					group.enabled = false;
				}

				ArrayList<ResourceGroup2> groupList = m3.getGroupList(context, false);
				int size = groupList != null ? groupList.size() : 0;
				for(int i = 0; i < size; i++)
				{
					ResourceGroup2 ii = groupList.get(i);
					if(ii != null)
					{
						if(m3.useBackupItems())
						{
							tempItems = ii.backupItems;
							if(tempItems != null && tempItems.size() > 0)
							{
								ii.enabled = true;
								m3.setSelectedId(16, ii.count);
								break;
							}
						}
						if(!m3.useBackupItems())
						{
							tempItems = ii.items;
							if(tempItems != null && tempItems.size() > 0)
							{
								ii.enabled = true;
								m3.setSelectedId(16, ii.count);
								break;
							}
						}
					}
				}
			}

			// The ids array may be empty, in which case both calls get an empty array.
			LutResMgr.getInstance().deleteResources(context, ids);

			VideoStickerGroupRepo.postRemoveTask(ids);

			//通知其他视图刷新
			cancelItem(groupId);
		}
	}

	/*================================= For Delete Function =================================*/


	public void release()
	{
		// After this call a new getInstance returns a fresh object that needs init again.
		loading = false;
		panel = null;
		if(itemsById != null)
		{
			itemsById.clear();
			itemsById = null;
		}
		if(pendingIds != null)
		{
			pendingIds.clear();
			pendingIds = null;
		}
		if(selectedIndex != null)
		{
			selectedIndex.clear();
			selectedIndex = null;
		}
		clearGroups();
		sInstance = null;
	}
}
