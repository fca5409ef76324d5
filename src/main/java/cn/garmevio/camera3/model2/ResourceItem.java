/*
 * Mutable record for one resource entry: identity, location, display flags, lock and limit data,
 * sort order and an animator callback. Non-default starts are enabled true, ratio -1, scaleType 1,
 * sortOrder 1, an empty selectedIds list and data set to an empty string.
 */
package cn.garmevio.camera3.model2;

import cn.garmevio.camera3.model.TaggedAnimator;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.LockRes;

import java.util.ArrayList;

public class ResourceItem
{
	public int id;
	public String path;
	public String url;
	public ArrayList<Integer> selectedIds = new ArrayList<>();
	public int type;
	public Object data = "";
	public Object extra;
	public boolean downloaded;
	public boolean enabled = true;
	public float ratio = -1;
	public boolean isNew;
	public boolean hot;
	public boolean locked;
	public boolean selected;
	public boolean used;
	public boolean favorite;
	public boolean hidden;
	public boolean checked;
	public ArrayList<Integer> relatedIds;
	public int scaleType = 1;
	/**
	 * Shallow copy: selectedIds, relatedIds, data, extra, lock, limit and callback are the same
	 * objects as in the source. Adding to selectedIds through the copy also changes the original's
	 * list.
	 */
	public ResourceItem copy()
	{
		ResourceItem item = new ResourceItem();
		item.id = this.id;
		item.path = this.path;
		item.type = this.type;
		item.data = this.data;
		item.extra = this.extra;
		item.lock = this.lock;
		item.limit = this.limit;
		item.url = this.url;
		item.selectedIds = this.selectedIds;
		item.downloaded = this.downloaded;
		item.enabled = this.enabled;
		item.ratio = this.ratio;
		item.hot = this.hot;
		item.selected = this.selected;
		item.used = this.used;
		item.favorite = this.favorite;
		item.hidden = this.hidden;
		item.checked = this.checked;
		item.scaleType = this.scaleType;
		item.sortOrder = this.sortOrder;
		item.callback = this.callback;
		item.relatedIds = this.relatedIds;
		return item;
	}
	public int sortOrder = 1;
	public TaggedAnimator callback;
	public LockRes lock;
	public LimitRes limit;
	public String[] tags;

}
