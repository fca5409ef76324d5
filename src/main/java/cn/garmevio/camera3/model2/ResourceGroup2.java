/*
 * Mutable description of a resource group: its item lists, its id array and its load flags. loaded
 * and loading are volatile, so a value written on one thread is seen on another.
 */
package cn.garmevio.camera3.model2;

import java.util.ArrayList;
import java.util.Iterator;

public class ResourceGroup2
{
	public volatile boolean loaded = false;
	public boolean visible;
	public boolean enabled;
	public int columns = 4;
	public ArrayList<ResourceItem> items;
	public ArrayList<ResourceItem> backupItems;
	public int count;
	public int version;
	public String name;
	public int[] ids;
	public volatile boolean loading = false;

	/**
	 * 复制一个ResourceGroup，注意列表为新列表，元素不会拷贝
	 * @param group
	 */
	public void copyFrom( ResourceGroup2 group )
	{
		// A null source leaves this group unchanged.
		if (group == null) return;
		// Both lists start empty rather than holding the source's items.
		items = new ArrayList<>();
		backupItems = new ArrayList<>();
		this.count = group.count;
		this.enabled = group.enabled;
		this.visible = group.visible;
		this.version = group.version;
		this.loaded = group.loaded;
		this.loading = group.loading;
		this.name = group.name;
		this.columns = group.columns;
		if (group.ids != null)
		{
			// A fresh array, so later edits to either group's ids do not affect the other.
			this.ids = new int[group.ids.length];
			System.arraycopy(group.ids, 0, this.ids, 0, group.ids.length);
		}
	}

	/**
	 * ResourceItem列表对象中，删除第一个id等于resid的元素
	 * @param items
	 * @param resid
	 */
	public void removeItemsById(ArrayList<ResourceItem> items, int resid)
	{
		// A null or empty list does nothing. Null entries are skipped, and matches after the first
		// one stay in the list.
		if (items != null && items.size() > 0)
		{
			Iterator<ResourceItem> it = items.iterator();
			while (it.hasNext())
			{
				ResourceItem item = it.next();
				if (item != null && item.id == resid)
				{
					it.remove();
					return;
				}
			}
		}
	}
}
