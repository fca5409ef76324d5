/*
 * Keeps one shared set of sticker groups, sticker items and selection state, and moves group data
 * between the calling thread, a background HandlerThread and the main looper. init creates the
 * collections and both handlers, and applyConfig copies a StickerConfig into the flags. getGroups
 * builds the groups and posts copies to the load thread as START_LOAD_DATA. applyGroups sorts the
 * VideoStickerRes items into each group's items (photo) or backupItems (video) lists, repairs the
 * selection and posts both lists to the main handler as LOAD_DATA_SUCCEED. The current sticker,
 * group (LABEL), auto-download and music ids live in selectedMap, and IndexedSelectors, keyed by
 * visible group index, hear about changes through notifyEnd. release tears all of this down and
 * drops the single instance.
 */
package cn.garmevio.camera3.mgr;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.animation.DecelerateInterpolator;

import cn.garmevio.camera3.control.listener.IndexedSelector;
import cn.garmevio.camera3.control.listener.ResourceListener;
import cn.garmevio.camera3.config.StickerConfig;
import cn.garmevio.camera3.model.StickerItemFactory;
import cn.garmevio.camera3.model.TaggedAnimator;
import cn.garmevio.camera3.model2.ResourceGroup2;
import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.resource.LutResMgr;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.VideoStickerGroupRepo;
import cn.garmevio.resource.VideoStickerGroupRes;
import cn.garmevio.resource.VideoStickerRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;

import static cn.garmevio.camera3.mgr.StickerResMgr.SelectedInfoKey.AUTO_DOWN_LOAD;
import static cn.garmevio.camera3.mgr.StickerResMgr.SelectedInfoKey.LABEL;
import static cn.garmevio.camera3.mgr.StickerResMgr.SelectedInfoKey.STICKER;
import static cn.garmevio.camera3.mgr.StickerResMgr.SelectedInfoKey.STICKER_MUSIC;

import my.zaldeZo.R;

@SuppressWarnings({"FieldCanBeLocal", "StringEquality"})
public class StickerResMgr
{
	// Created lazily by getInstance and set back to null by release, so the next getInstance after
	// a release builds a fresh object.
	private static StickerResMgr instance = null;
	// Static, so it outlives the instance; applyConfig sets it only for a non-null config, and
	// release must reset it.
	private static boolean loaded;		//配置过则为true
	
	// getSelected and putSelected hold this monitor around every selectedMap access they make.
	private final Object lock = new Object();
	volatile boolean initialized;	//初始化过则为true
	private boolean hideSticker;
	// 1 means video mode (see isVideoMode); any other value is treated as photo mode when choosing
	// between backupItems and items.
	private int mode;
	private boolean hasData;
	// Group count picked by buildGroups when no sticker is selected; -1 turns that rule off.
	private volatile int defaultId;
	private float speed;
	private boolean hideGroup;
	private boolean ready;
	private boolean noData;
	// When true, applyGroups posts the raw item list without grouping, getItems filters by ids
	// instead of group, and getGroups builds a single group.
	private volatile boolean clickable;
	// When true, autoSelect neither selects a sticker nor queues an auto-download.
	private volatile boolean selectable;
	private volatile boolean showLabel;
	volatile boolean defaultChecked;	//自动下载完的贴纸是否选中
	private float currentRatio;	//画面高宽比(RatioManager的), 0为未知
	private volatile boolean highlighted;
	private volatile boolean animated;
	/** The shutter's sticker capture was taken (its mode 128). */
	private volatile boolean captureFlag;
	
	// Set by cancelLoading; applyGroups checks it between steps and returns without posting any
	// result once it is true.
	volatile boolean cancelled;
	// Bound to the main looper in init; receives LOAD_DATA_SUCCEED messages from sendToHandler.
	private Handler uiHandler;
	// Started in init with a callback bound to the init context; cancelLoading quits it and sends
	// START_LOAD_DATA messages no further.
	HandlerThread loadThread;
	Handler loadHandler;
	volatile boolean stopped;
	// While false, itemsOf and getItemsByIds build new items through StickerItemFactory instead of
	// reading the stored lists.
	volatile boolean dataReady;
	private volatile ResourceListener listener;
	private volatile ResourceManager.LoadListener loadListener; 
	// Keyed by IndexedSelector.getIndex(), which is the visible group position that notifyEnd
	// computes.
	private volatile SparseArray<IndexedSelector> selectors;
	// Each task id from loadAppendWrapped is stored as both key and value; clearLoading cancels
	// every stored id.
	volatile SparseIntArray loadIds;//下载任务的id
	volatile ArrayList<ResourceItem> addedItems;//为了在取消加载时清除正在自动下载中的item
	// Each group's count works as its id (what LABEL holds) and version as its position; a first
	// group whose count is Integer.MAX_VALUE is treated as a placeholder that may be hidden.
	ArrayList<ResourceGroup2> groups;
	ArrayList<ResourceItem> items;
	// A non-empty array switches applyGroups and buildGroups to their id-list branch, and its
	// first element names the group to open.
	private int[] stickerIds;
	
	// Values are sticker or group ids, -1 meaning none; STICKER may also hold -2, which
	// buildGroups and applyGroups handle separately.
	private volatile SparseIntArray selectedMap;
	
	// Both listener objects are shared by every animator that startAnimator creates.
	private AnimatorListenerAdapter animatorListener = new StickerAnimatorListener(this);

	private ValueAnimator.AnimatorUpdateListener animatorUpdater = new StickerAnimatorUpdater(this);

	public void setCaptureFlag(boolean flag)
	{
		captureFlag = flag;
	}

	public boolean isClickable()
	{
		return clickable;
	}

	// Returns true only for a placeholder first group (count Integer.MAX_VALUE) whose list for the
	// current mode is empty: backupItems in video mode, items otherwise. The two mode checks
	// cannot both pass, so only one list is tested. Callers use this to shift group positions down
	// by one, since such a group is not shown.
	public boolean isFirstGroupEmpty()
	{
		if(groups != null && groups.size() > 0)
		{
			ResourceGroup2 group = groups.get(0);
			if(group != null && group.count == Integer.MAX_VALUE)
			{
				if(isVideoMode())
				{
					if(group.backupItems == null || group.backupItems.size() <= 0)
					{
						return true;
					}
				}
				
				if(!isVideoMode())
				{
					if(group.items == null || group.items.size() <= 0)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public boolean isVideoMode()
	{
		return mode == 1;
	}

	public boolean isShowLabel()
	{
		return showLabel;
	}

	public boolean isReady()
	{
		return ready;
	}

	public boolean isAnimated()
	{
		return animated;
	}

	public boolean isHighlighted()
	{
		return highlighted;
	}

	public boolean isNoData()
	{
		return noData;
	}

	// A favorite (music) sticker is selected.
	public boolean hasFavorite()
	{
		return getSelected(STICKER_MUSIC) > 0;
	}

	// Stickers are matched to the picture's ratio once it is known.
	public boolean isRatioFilterEnabled()
	{
		return currentRatio > 0;
	}

	public float getCurrentRatio()
	{
		return currentRatio;
	}

	public boolean isHideSticker()
	{
		return hideSticker;
	}

	public boolean isHideGroup()
	{
		return hideGroup;
	}

	public boolean hasStickerIds()
	{
		return hasStickerIdList();
	}

	public boolean hasStickerIdList()
	{
		return stickerIds != null && stickerIds.length > 0;
	}

	public void showListener()
	{
		if(listener != null)
		{
			listener.show();
		}
	}

	public void resetListener()
	{
		if(listener != null)
		{
			listener.reset();
		}
	}
	
	// Drops a selection that does not fit the current mode before the listener hides the panel.
	public void resetAndHide()
	{
		resetIfMismatch();
		if(listener != null)
		{
			listener.hide();
		}
	}

	public static boolean isReleased()
	{
		return instance == null;
	}

	public static synchronized StickerResMgr getInstance()
	{
		if(instance == null)
		{
			instance = new StickerResMgr();
		}
		return instance;
	}

	private StickerResMgr()
	{
	}

	public void setInitialized(boolean init)
	{
		initialized = init;
	}

	public boolean isStickerSelected(int id)
	{
		return id == getSelected(STICKER);
	}

	// Returns false and changes nothing when id is not in items. The old item is deselected and
	// its selectors told before the new id is stored, so both items' selectors receive onEnd.
	// STICKER_MUSIC follows the new item: its id if favorite, otherwise -1.
	public boolean selectSticker(int id)
	{
		ResourceItem selected = findItemById(id);
		if(selected != null)
		{
			ResourceItem oldSelected = findItemById(getSelected(STICKER));
			if(oldSelected != null)
			{
				oldSelected.selected = false;
				notifyEnd(oldSelected);
			}
			// Sends the version of the group whose count equals LABEL, or -1 when no group
			// matches.
			notifyLevel();
			putSelected(STICKER, id);
			if(selected.favorite)
			{
				putSelected(STICKER_MUSIC, id);
			}
			else
			{
				putSelected(STICKER_MUSIC, -1);
			}
			selected.selected = true;
			notifyEnd(selected);
			return true;
		}
		return false;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void removeSelector(IndexedSelector selector)
	{
		if(selectors == null || selector == null)
		{
			return;
		}
		selectors.delete(selector.getIndex());
	}

	// Returns null for a null or empty list and for any index outside 0..size-1.
	public ResourceGroup2 getGroupAt(ArrayList<ResourceGroup2> groups, int index)
	{
		ResourceGroup2 target = null;
		if(groups != null && groups.size() > 0)
		{
			if(index >= 0 && index < groups.size())
			{
				target = groups.get(index);
			}
		}

		return target;
	}

	// Leaves out an empty placeholder first group, e.g. 5 groups with an empty placeholder first
	// gives 4.
	public int getGroupCount()
	{
		return groups != null ? isFirstGroupEmpty() ? groups.size() - 1 : groups.size() : 0;
	}

	public int getSelectedGroupVersion()
	{
		ResourceGroup2 group = findGroupById(getSelected(LABEL));
		return group != null ? group.version : -1;
	}

	public int getMode()
	{
		return mode;
	}

	// url must be non-null: "both" always matches, "gif" only in video mode and "sticker" only in
	// photo mode, since && binds tighter than ||.
	boolean matchesMode(ResourceItem item)
	{
		return item.url.equals("both") || item.url.equals("gif") && isVideoMode()
				|| item.url.equals("sticker") && !isVideoMode();
	}

	/**
	 * 获取选中的某种资源
	 * @param key STICKER, LABEL, AUTO_DOWN_LOAD, STICKER_MUSIC
	 */
	public int getSelected(@SelectedInfoKey int key)
	{
		// Returns 0 both when the map is null and when the key was never stored, so 0 is not the
		// same as -1 (none).
		synchronized(lock)
		{
			return selectedMap != null ? selectedMap.get(key) : 0;
		}
	}
	
	public void setHideSticker(boolean hideSticker)
	{
		this.hideSticker = hideSticker;
	}

	public void setHighlighted(boolean highlighted)
	{
		this.highlighted = highlighted;
	}

	// Linear scan returning the first item in items with the id, or null when items is null or has
	// no match.
	public ResourceItem findItemById(int id)
	{
		ResourceItem item = null;
		if(items != null)
		{
			for(ResourceItem child : items)
			{
				if(child.id == id)
				{
					item = child;
					break;
				}
			}
		}
		return item;
	}

	// Only -1 short-circuits; 0, -2 and other ids still go through findItemById, which returns
	// null when nothing matches.
	public ResourceItem getSelectedItem()
	{
		int id = getSelected(STICKER);
		if(id == -1)
		{
			return null;
		}
		return findItemById(id);
	}

	public ResourceGroup2 findGroupByIndex(int index)
	{
		ResourceGroup2 target = null;
		if(groups != null && groups.size() > 0)
		{
			if(index >= 0 && index < groups.size())
			{
				target = groups.get(index);
			}
		}
		return target;
	}

	// Listeners and selectors are cleared first, so the notifyEnd calls inside clearLoading find
	// no selector to call. Loading is cancelled before clearData empties the collections, and
	// pending results are removed from the main handler.
	public void release()
	{
		loadListener = null;
		clearListeners();
		cancelLoading();
		clearLoading();
		clearData();
		if(uiHandler != null)
		{
			uiHandler.removeMessages(Msg.LOAD_DATA_SUCCEED);
			uiHandler = null;
		}
		// cancelled is set by cancelLoading above and reset here; loaded is static, so without
		// this reset isLoaded would stay true for the next instance.
		cancelled = false;
		dataReady = false;
		loaded = false;
		hideGroup = false;
		ready = false;
		noData = true;
		instance = null;
	}
	
	// Does nothing for a null or empty group list. Each VideoStickerRes becomes a ResourceItem,
	// dropping any that the factory returns as null. Then either the id-list branch or the plain
	// branch places items into groups and repairs the selection. The result is posted only if no
	// cancel check fired.
	void applyGroups(Context context, ArrayList<ResourceGroup2> tmp)
	{
		if(isCancelled() || tmp == null || tmp.size() < 1)
		{
			return;
		}

		//classify and collect
		ArrayList<ResourceItem> list = new ArrayList<>();
		ArrayList<VideoStickerRes> v = LutResMgr.getInstance().getResList(context, null);
		if(v != null)
		{
			for(VideoStickerRes res : v)
			{
				if(isCancelled())
				{
					return;
				}
				ResourceItem item = StickerItemFactory.createStickerItem(context, res, false);
				if(item != null)
				{
					list.add(item);
				}
			}
			
			// In clickable mode, and only when a resource list came back, the items are posted
			// with the groups untouched.
			if(clickable)
			{
				sendToHandler(list, tmp);
				return;
			}
		}
		
		final boolean spe = hasStickerIdList();
		int len = tmp.size();
		int len2 = list.size();
		
		// Without an id list, a stored sticker survives only if it is in the new list with type 32
		// or 64 and some group lists its id; otherwise STICKER and STICKER_MUSIC become -1 and
		// LABEL moves to the first group.
		if(!spe)
		{
			int selected = getSelected(STICKER);
			if(selected == -2)
			{
				if(isCancelled())
				{
					return;
				}
			}
			else if(selected > -1)
			{
				if(isCancelled())
				{
					return;
				}

				boolean isSelect = false;
				ResourceItem selectedItem;
				for(int i = 0; i < len2; i++)
				{
					if(isCancelled())
					{
						return;
					}
					selectedItem = list.get(i);
					if(selectedItem != null && selectedItem.id == selected)
					{
						// Types 32 and 64 are the same types findSelectable accepts.
						if(selectedItem.type == 32 || selectedItem.type == 64)
						{
							selectedItem.selected = true;
							if(selectedItem.favorite)
							{
								putSelected(STICKER_MUSIC, selectedItem.id);
							}
							isSelect = true;
							break;
						}
					}
				}

				if(!isSelect)
				{
					putSelected(STICKER, -1);
					putSelected(STICKER_MUSIC, -1);
					// The previously chosen group is disabled and the first group of tmp enabled;
					// LABEL stores its count, not its position.
					ResourceGroup2 group = findGroupById(tmp, getSelected(LABEL));

					if(group != null)
					{
						group.enabled = false;
					}

					group = getGroupAt(tmp, 0);

					if(group != null)
					{
						group.enabled = true;
						putSelected(LABEL, group.count);
					}
				}
				else
				{
					//选中的贴纸是否在某个分组中
					boolean has = false;
					for(ResourceGroup2 temp : tmp)
					{
						if(temp != null && temp.ids != null)
						{
							for(int id : temp.ids)
							{
								if(id == selected)
								{
									has = true;
									break;
								}
							}
						}
						if(has)
						{
							break;
						}
					}
					if(!has)
					{
						putSelected(STICKER, -1);
						putSelected(STICKER_MUSIC, -1);
						int groupId = getSelected(LABEL);
						ResourceGroup2 group = findGroupById(tmp, groupId);
						if(group != null && group.count == groupId)
						{
							group.enabled = false;
						}

						group = getGroupAt(tmp, 0);

						if(group != null)
						{
							group.enabled = true;
							putSelected(LABEL, group.count);
						}
					}
				}
			}

			// For every group position i and every id it lists, the first item with that id is
			// added by url: "gif" to backupItems, "sticker" to items, anything else to both. i is
			// then recorded in selectedIds. An item listed by groups 0 and 3 ends with selectedIds
			// [0, 3]. Every group needs non-null items and backupItems, as buildGroups creates
			// them.
			for(int i = 0; i < len; i++)
			{
				if(isCancelled())
				{
					return;
				}

				ResourceGroup2 temp = tmp.get(i);
				if(temp == null || temp.ids == null)
				{
					continue;
				}
				
				for(int id : temp.ids)
				{
					if(isCancelled())
					{
						return;
					}

					for(ResourceItem child : list)
					{
						if(isCancelled())
						{
							return;
						}

						if(child == null || child.id != id)
						{
							continue;
						}
						
						switch(child.url)
						{
							case "gif":
								temp.backupItems.add(child);
								break;
							case "sticker":
								temp.items.add(child);
								break;
							default:
								temp.items.add(child);
								temp.backupItems.add(child);
								break;
						}

						child.selectedIds.add(i);
						// Only the first item with a matching id is placed, so duplicate ids in
						// the list are not added.
						break;
					}
				}
			}
		}
		else
		{
			// Same placement as the plain branch, but here the inner item loop has no cancel
			// check.
			for(int i = 0; i < len; i++)
			{
				if(isCancelled())
				{
					return;
				}

				ResourceGroup2 temp = tmp.get(i);
				if(temp == null || temp.ids == null)
				{
					continue;
				}
				for(int id : temp.ids)
				{
					if(isCancelled())
					{
						return;
					}
					for(ResourceItem child : list)
					{
						if(child == null || child.id != id)
						{
							continue;
						}

						child.selectedIds.add(i);

						switch(child.url)
						{
							case "gif":
								temp.backupItems.add(child);
								break;
							case "sticker":
								temp.items.add(child);
								break;
							default:
								temp.items.add(child);
								temp.backupItems.add(child);
								break;
						}
						break;
					}
				}
			}

			int selected = getSelected(STICKER);
			boolean flag = false;
			ResourceItem selectedItem = null;
			// No break here, so if ids repeat the last matching item wins.
			for(ResourceItem item : list)
			{
				if(item.id == selected)
				{
					selectedItem = item;
				}
			}
			if(selectedItem != null)
			{
				// When LABEL's group version is no valid position in tmp, the first group
				// containing the selected item is enabled, e.g. no group matches LABEL, version
				// -1, getGroupAt null, then group selectedIds.get(0) is used.
				if(getGroupAt(tmp, getSelectedGroupVersion()) == null
						&& selectedItem.selectedIds != null && selectedItem.selectedIds.size() > 0)
				{
					ResourceGroup2 group = getGroupAt(tmp, selectedItem.selectedIds.get(0));
					if(group != null)
					{
						group.enabled = true;
						putSelected(LABEL, group.count);
					}
				}
				// For types 1, 2, 8 and 16, a hidden item with a non-null lock triggers
				// autoSelect, and a hidden item without one leaves the selection as it is. A
				// visible item clears the selection and is stored under AUTO_DOWN_LOAD instead.
				switch(selectedItem.type)
				{
					case 1:
					case 2:
					case 8:
					case 16:
						if(selectedItem.hidden)
						{
							if(selectedItem.lock != null)
							{
								autoSelect(tmp, list);
							}
						}
						else
						{
							putSelected(STICKER, -1);
							putSelected(STICKER_MUSIC, -1);
							putSelected(AUTO_DOWN_LOAD, selectedItem.id);
						}
						break;
					case 32:
					case 64:
						selectedItem.selected = true;
						if(selectedItem.favorite)
						{
							putSelected(STICKER_MUSIC, selectedItem.id);
						}
						break;
					default:
						break;
				}
			}
			else
			{
				// No selected item: LABEL is kept if it names a group in tmp, otherwise the first
				// group is enabled; autoSelect runs in both cases.
				if(findGroupById(tmp, getSelected(LABEL)) != null)
				{
					flag = true;
				}

				if(!flag && tmp.size() > 0)
				{
					ResourceGroup2 group = tmp.get(0);
					if(group != null)
					{
						group.enabled = true;
						putSelected(LABEL, group.count);
					}
				}
				
				autoSelect(tmp, list);
			}
		}

		//最后更新ui
		sendToHandler(list, tmp);
	}
	
	// Packs items under key 0 and groups under key 1; drops the result silently when uiHandler is
	// null, as before init or after release.
	private void sendToHandler(ArrayList<ResourceItem> list, ArrayList<ResourceGroup2> groups)
	{
		if(uiHandler == null)
		{
			return;
		}
		Message msg = new Message();
		SparseArray<ArrayList> map = new SparseArray<>();
		map.put(0, list);
		map.put(1, groups);
		msg.what = Msg.LOAD_DATA_SUCCEED;
		msg.obj = map;
		uiHandler.sendMessage(msg);
	}

	public void setListener(ResourceListener listener)
	{
		this.listener = listener;
	}

	// Must run before getGroups, putSelected or addSelector have any effect, because the
	// collections, the handlers and the download listener are created here; each call starts
	// another HandlerThread.
	public void init(Context context)
	{
		initCollections();
		setInitialized(true);
		uiHandler = new StickerResultHandler(this, Looper.getMainLooper());
		loadThread = new HandlerThread("load_data_thread");
		loadThread.start();
		loadHandler = new Handler(loadThread.getLooper(), new StickerLabelCallback(this, context));
		loadListener = new VideoStickerDownloadListener(this);
	}

	public float getSpeed()
	{
		return speed;
	}

	// Replaces item.callback on every call; the tag lets the shared listener and updater find the
	// item an animator belongs to.
	void startAnimator(ResourceItem item, float startValue, float endValue, long duration)
	{
		if(item == null)
		{
			return;
		}
		item.callback = new TaggedAnimator();
		item.callback.setTag(item);
		item.callback.setDuration(duration);
		item.callback.setFloatValues(startValue, endValue);
		item.callback.setInterpolator(new DecelerateInterpolator());
		item.callback.addListener(animatorListener);
		item.callback.addUpdateListener(animatorUpdater);
		item.callback.start();
	}

	// item.extra must be a BaseRes or the cast throws. The download task id is stored so
	// clearLoading can cancel it, and the item is stored so it can be reset; its id becomes the
	// AUTO_DOWN_LOAD value.
	public void addItem(ResourceItem item)
	{
		if(item != null)
		{
			int id = MaterialConfig.getInstance().loadAppendWrapped((BaseRes) item.extra, getLoadListener());
			if(loadIds != null)
			{
				loadIds.put(id, id);
			}
			if(addedItems != null)
			{
				addedItems.add(item);
			}
			putSelected(AUTO_DOWN_LOAD, item.id);
		}
	}

	// Each pending item is reset to type 2 with ratio -1, its selectors are told, and it is
	// removed; then every stored task id is cancelled. loadIds itself is emptied only by
	// clearData.
	public void clearLoading()
	{
		if(addedItems != null)
		{
			Iterator<ResourceItem> it = addedItems.iterator();
			ResourceItem child;
			while(it.hasNext())
			{
				child = it.next();
				if(child != null)
				{
					child.type = 2;
					child.ratio = -1f;
					notifyEnd(child);
					it.remove();
				}
			}
		}
		//取消正在获取的资源
		if(loadIds != null)
		{
			for(int i = 0, len = loadIds.size(); i < len; i++)
			{
				MaterialConfig.getInstance().cancelTask(loadIds.valueAt(i));
			}
		}
	}

	// selectedIds hold group positions in the full list, while selectors are indexed by visible
	// position, so an empty placeholder shifts each id down one: selectedIds [1, 4] reach
	// selectors 0 and 3. Positions without a registered selector are skipped.
	public void notifyEnd(ResourceItem... items)
	{
		if(items == null)
		{
			return;
		}
		for(ResourceItem item : items)
		{
			if(item != null)
			{
				IndexedSelector selector;
				for(int id : item.selectedIds)
				{
					//首组为空时索引前移一位
					if(isFirstGroupEmpty())
					{
						id--;
					}
					selector = selectorAt(id);
					if(selector != null)
					{
						selector.onEnd(item.id);
					}
				}
			}
		}
	}

	// Copies each config value into its field. STICKER becomes -1 when config.isEnabled() is true,
	// otherwise config.getSpacing(), but only once init has created selectedMap. showListener runs
	// even for a null config.
	public void applyConfig(StickerConfig config)
	{
		if(config != null)
		{
			// This local shadows the field, so the hideSticker field is left unchanged here.
			boolean hideSticker = config.isEnabled();

			this.clickable = config.isClickable();
			this.stickerIds = config.getTypes();
			this.mode = config.getLineColor();
			this.speed = config.getScale();
			this.hideGroup = config.isShowDivider();
			this.noData = config.isNoData();
			this.defaultChecked = config.isChecked();
			this.defaultId = config.getInitialIndex();
			this.selectable = config.isSelectable();
			this.showLabel = config.isShowLabel();
			this.highlighted = config.isHighlighted();
			this.animated = config.isAnimated();
			if(selectedMap != null)
			{
				int value = hideSticker ? -1 : config.getSpacing();
				selectedMap.put(STICKER, value);
			}

			loaded = true;
		}

		showListener();
	}

	final void applyListener()
	{
		if(listener != null)
		{
			listener.apply();
		}
	}

	// Each non-null group is copied into a new ResourceGroup2 via copyFrom before being handed to
	// the load thread under the key "label". Nothing is sent before init or after cancelLoading.
	private void sendGroupLabels()
	{
		if(loadHandler == null)
		{
			return;
		}

		if(groups != null)
		{
			ArrayList<ResourceGroup2> list = new ArrayList<>();//复制一份发送给加载线程
			for(ResourceGroup2 group : groups)
			{
				if(group != null)
				{
					ResourceGroup2 g = new ResourceGroup2();
					g.copyFrom(group);
					list.add(g);
				}
			}

			HashMap<String, Object> map = new HashMap<>();
			map.put("label", list);
			Message msg = loadHandler.obtainMessage();
			msg.what = Msg.START_LOAD_DATA;
			msg.obj = map;
			loadHandler.sendMessage(msg);
		}
	}
	
	public void setShowLabel(boolean showLabel)
	{
		this.showLabel = showLabel;
	}

	public void setSpeed(float speed)
	{
		this.speed = speed;
		if(listener != null)
		{
			listener.setSpeed(this.speed);
		}
	}

	// Matches on count, the group id that LABEL holds, not on version or position.
	public ResourceGroup2 findGroupById(int id)
	{
		ResourceGroup2 target = null;
		if(groups != null)
		{
			for(ResourceGroup2 child : groups)
			{
				if(child != null)
				{
					if(child.count == id)
					{
						target = child;
						break;
					}
				}
			}
		}
		return target;
	}

	public ResourceGroup2 findGroupById(ArrayList<ResourceGroup2> groups, int id)
	{
		if(groups != null)
		{
			for(ResourceGroup2 child : groups)
			{
				if(child != null && child.count == id)
				{
					return child;
				}
			}
		}
		return null;
	}

	// Position of the item inside the group's list for the current mode, or -1 when either the
	// group or the item is missing.
	public int indexOfItem(int id, int groupIndex)
	{
		int target = -1;
		ResourceGroup2 group;
		group = findGroupByIndex(groupIndex);
		if(group != null)
		{
			ArrayList<ResourceItem> tmp = isVideoMode() ? group.backupItems : group.items;
			target = indexOfItemIn(id, tmp);
		}

		return target;
	}

	private int indexOfItemIn(int id, ArrayList<ResourceItem> list)
	{
		int target = -1;
		if(list != null)
		{
			for(int i = 0, len = list.size(); i < len; i++)
			{
				ResourceItem item = list.get(i);
				if(item != null)
				{
					if(item.id == id)
					{
						target = i;
						break;
					}
				}
			}
		}
		return target;
	}

	// Clickable mode ignores groupIndex and filters by ids; otherwise ids are ignored.
	public ArrayList<ResourceItem> getItems(int groupIndex, int... ids)
	{
		ArrayList<ResourceItem> list;
		if(isClickable())
		{
			list = getItemsByIds(ids);
		}
		else
		{
			list = itemsOf(groupIndex);
		}

		return list;
	}

	// The stored per-mode list is returned only once dataReady is true and the group exists; other
	// cases build a new list through StickerItemFactory.
	private ArrayList<ResourceItem> itemsOf(int groupIndex)
	{
		ArrayList<ResourceItem> tmp;
		ResourceGroup2 group;

		if(dataReady)
		{
			group = findGroupByIndex(groupIndex);
			if(group != null)
			{
				tmp = isVideoMode() ? group.backupItems : group.items;
			}
			else
			{
				group = findGroupByIndex(groupIndex);
				tmp = StickerItemFactory.createStickerItems(group);
			}
		}
		else
		{
			group = findGroupByIndex(groupIndex);
			tmp = StickerItemFactory.createStickerItems(group);
		}
		
		return tmp;
	}

	// Without ids the shared list is returned whole. With ids, a copy without the items not listed
	// is returned, so the shared list keeps every item for later calls.
	private ArrayList<ResourceItem> getItemsByIds(int... ids)
	{
		if(dataReady && items != null)
		{
			if(ids == null || ids.length == 0)
			{
				return items;
			}

			boolean flag;
			ArrayList<ResourceItem> list = new ArrayList<>(items);
			Iterator<ResourceItem> it = list.iterator();
			while(it.hasNext())
			{
				ResourceItem item = it.next();
				if(item == null)
				{
					continue;
				}
				flag = false;
				for(int id : ids)
				{
					if(item.id == id)
					{
						flag = true;
						break;
					}
				}
				if(!flag)
				{
					it.remove();
				}
			}
			return list;
		}
		else
		{
			return StickerItemFactory.createStickerItemsFromIds(ids);
		}
	}

	// Three paths. When groups already exist, a copy minus an empty placeholder is returned, plus
	// a trailing hot group unless clickable or applyToList is false. When empty and clickable, one
	// group is added to the shared list. Otherwise groups are filled from VideoStickerGroupRepo
	// and sent to the load thread.
	public ArrayList<ResourceGroup2> getGroups(Context context, boolean applyToList)
	{
		ArrayList<ResourceGroup2> tmp;

		if(groups != null && groups.size() > 0)
		{
			tmp = new ArrayList<>(groups);
			ResourceGroup2 first = tmp.get(0);
			if(first != null && first.count == Integer.MAX_VALUE)
			{
				if(isVideoMode())
				{
					if(first.backupItems == null || first.backupItems.size() <= 0)
					{
						tmp.remove(first);
					}
				}
				if(!isVideoMode())
				{
					if(first.items == null || first.items.size() <= 0)
					{
						tmp.remove(first);
					}
				}
			}

			if(!isClickable() && applyToList)
			{
				ResourceGroup2 item = new ResourceGroup2();
				// The extra group's version is one past the last stored group, e.g. 6 groups give
				// version 6, even if the placeholder was dropped from the copy.
				item.version = groups.size();
				item.columns = 8;
				item.name = context.getString(R.string.camera_sticker_group_hot);
				tmp.add(item);
			}
			return tmp;
		}
		
		if(isClickable())
		{
			ResourceGroup2 group = new ResourceGroup2();
			group.version = 0;
			group.name = "\u5546\u4e1a";//商业
			group.enabled = true;
			// Adds to the shared list and returns it uncopied, so the next call takes the first
			// path.
			this.groups.add(group);
			sendGroupLabels();
			return this.groups;
		}

		ArrayList<VideoStickerGroupRes> list = new ArrayList<>();
		hasData = VideoStickerGroupRepo.getInstance().fillGroupList(context, list, this.stickerIds);
		if(list.size() > 0)
		{
			buildGroups(context, list);//填充groups
			sendGroupLabels();//发送groups
		}
		tmp = new ArrayList<>(this.groups);
		
		if(hasData)
		{
			ResourceGroup2 item = new ResourceGroup2();
			item.version = this.groups.size();
			item.columns = 8;
			item.name = context.getString(R.string.camera_sticker_group_hot);
			tmp.add(item);
		}
		return tmp;
	}

	// Returns early when no sticker is stored; notifyEnd runs only after both keys are -1, and a
	// null item reaches no selector.
	public void clearSelectedSticker()
	{
		if(selectedMap == null)
		{
			return;
		}
		final int id = selectedMap.get(STICKER);
		if(id == -1)
		{
			return;
		}

		ResourceItem selected = findItemById(id);
		if(selected != null)
		{
			selected.selected = false;
		}

		putSelected(STICKER, -1);
		putSelected(STICKER_MUSIC, -1);

		notifyEnd(selected);
	}

	public void putSelected(@SelectedInfoKey int key, int value)
	{
		synchronized(lock)
		{
			if(selectedMap != null)
			{
				selectedMap.put(key, value);
			}
		}
	}

	// Group versions are positions in list, so a null entry leaves a gap: [A, null, B] gives
	// versions 0 and 2. Then LABEL is chosen by the first rule that matches: stickerIds[0],
	// STICKER -2, defaultId, a normal group holding the sticker, a placeholder holding it, then
	// the "HOT" group.
	private void buildGroups(Context context, ArrayList<VideoStickerGroupRes> list)
	{
		boolean spe = hasStickerIdList();
		VideoStickerGroupRes child;
		ResourceGroup2 temp;
		for(int i = 0, len = list.size(); i < len; i++)
		{
			child = list.get(i);
			if(child != null)
			{
				temp = StickerItemFactory.createGroupItem(context, child);
				temp.version = i;
				temp.items = new ArrayList<>();
				temp.backupItems = new ArrayList<>();
				groups.add(temp);
			}
		}

		// With an id list, the group whose count equals stickerIds[0] is opened and the method
		// ends; with no such group the rules below still run.
		if(spe)
		{
			int id = stickerIds[0];
			if(groups != null)
			{
				for(ResourceGroup2 group : groups)
				{
					if(group != null)
					{
						if(group.count == id)
						{
							group.enabled = true;
							putSelected(LABEL, group.count);
							return;
						}
					}
				}
			}
		}
		else
		{
			// Reached only for a non-null but empty id array, which clears the sticker selection.
			if(stickerIds != null)
			{
				putSelected(STICKER, -1);
				putSelected(STICKER_MUSIC, -1);
			}
		}
		
		// Reads the map without the lock, and needs it non-null, that is, init must have run.
		int selectedId = selectedMap.get(STICKER);
		for(ResourceGroup2 group : groups)
		{
			// STICKER -2 opens the first group with columns 2 and clears the sticker; groups
			// without it are skipped.
			if(selectedId == -2)
			{
				if(group != null && group.columns == 2)
				{
					group.enabled = true;
					putSelected(STICKER, -1);
					putSelected(STICKER_MUSIC, -1);
					putSelected(LABEL, group.count);
					return;
				}
				continue;
			}
			// Uses defaultId only when no sticker is stored, e.g. STICKER -1 and defaultId 5 open
			// the group with count 5.
			if(selectedId == -1 && defaultId != -1 && group.count == defaultId)
			{
				group.enabled = true;
				putSelected(LABEL, group.count);
				return;
			}
			if(group.count != Integer.MAX_VALUE && group.ids != null)
			{
				for(int id : group.ids)
				{
					if(selectedId == id)
					{
						group.enabled = true;
						putSelected(LABEL, group.count);
						return;
					}
				}
			}
		}

		// Placeholder groups are searched only after every normal group failed, and only for
		// positive sticker ids.
		if(selectedId > 0 && groups != null)
		{
			for(ResourceGroup2 group : groups)
			{
				if(group.count != Integer.MAX_VALUE)
				{
					continue;
				}
				if(group.ids == null)
				{
					continue;
				}
				for(int id : group.ids)
				{
					if(selectedId == id)
					{
						group.enabled = true;
						putSelected(LABEL, group.count);
						return;
					}
				}
			}
		}

		//默认选中"HOT"分组
		if(groups != null && groups.size() > 0)
		{
			for(ResourceGroup2 group : groups)
			{
				if(group != null)
				{
					if(group.ids != null && group.ids.length > 0)
					{
						if(!TextUtils.isEmpty(group.name) && group.name.equals("HOT"))
						{
							group.enabled = true;
							putSelected(LABEL, group.count);
							return;
						}
					}
				}
			}
		}
	}

	public ResourceItem findSelectable(ArrayList<ResourceItem> items)
	{
		return findSelectable(items, -1);
	}

	// With id -1 returns the first item of type 64 or 32; with another id returns that item only
	// if its type is one of these; null otherwise.
	public ResourceItem findSelectable(ArrayList<ResourceItem> items, int id)
	{
		ResourceItem selected = null;
		if(items != null)
		{
			if(id == -1)
			{
				for(ResourceItem item : items)
				{
					if(item == null)
					{
						continue;
					}
					else if(item.type == 64 || item.type == 32)
					{
						selected = item;
						break;
					}
				}
			}
			else
			{
				for(ResourceItem item : items)
				{
					if(item == null)
					{
						continue;
					}
					else if(item.id == id && (item.type == 64 || item.type == 32))
					{
						selected = item;
						break;
					}
				}
			}
		}
		return selected;
	}

	// Selects the first type 32 or 64 item when it fits the mode and some group lists it.
	// Otherwise the first visible item goes to AUTO_DOWN_LOAD. When selectable is true neither
	// happens: the break leaves live false, random stays false, and both sticker keys end as -1.
	private void autoSelect(ArrayList<ResourceGroup2> tmp, ArrayList<ResourceItem> tmp2)
	{
		if(tmp2 == null || tmp == null)
		{
			return;
		}

		ResourceItem selectableItem = findSelectable(tmp2);
		boolean live = false;
		// The label sits on the if block, so break loop leaves both for loops and the if at once.
		loop:
		if(selectableItem != null && matchesMode(selectableItem))
		{
			for(ResourceGroup2 group : tmp)
			{
				if(group != null && group.ids != null)
				{
					for(int id : group.ids)
					{
						if(id == selectableItem.id)
						{
							if(selectable)
							{
								break loop;
							}
							selectableItem.selected = true;
							putSelected(STICKER, selectableItem.id);
							if(selectableItem.favorite)
							{
								putSelected(STICKER_MUSIC, selectableItem.id);
							}
							else
							{
								putSelected(STICKER_MUSIC, -1);
							}
							live = true;
							break loop;
						}
					}
				}
			}
		}

		if(!live)
		{
			//取第一个未隐藏的item自动下载
			ResourceItem item;
			boolean random = false;
			for(Iterator<ResourceItem> it = tmp2.iterator(); it.hasNext(); )
			{
				item = it.next();
				if(item != null && !item.hidden)
				{
					if(!selectable)
					{
						putSelected(STICKER, -1);
						putSelected(STICKER_MUSIC, -1);
						putSelected(AUTO_DOWN_LOAD, item.id);
						random = true;
					}
					break;
				}
			}
			if(!random)
			{
				putSelected(STICKER, -1);
				putSelected(STICKER_MUSIC, -1);
			}
		}
	}

	public boolean hasData()
	{
		return hasData;
	}

	public void clearListeners()
	{
		listener = null;

		if(selectors != null)
		{
			selectors.clear();
		}
	}

	private boolean isCancelled()
	{
		return cancelled;
	}

	// Quits the load looper and removes any START_LOAD_DATA still queued; both references are
	// dropped, so later sends find no handler.
	private void cancelLoading()
	{
		cancelled = true;
		stopped = true;

		if(loadThread != null)
		{
			loadThread.quit();
			loadThread = null;
		}

		if(loadHandler != null)
		{
			loadHandler.removeMessages(Msg.START_LOAD_DATA);
			loadHandler = null;
		}
	}

	// Empties and nulls every collection; afterwards putSelected and addSelector are silently
	// ignored until init runs again.
	private void clearData()
	{
		if(selectedMap != null)
		{
			selectedMap.clear();
			selectedMap = null;
		}
		if(groups != null)
		{
			ListIterator<ResourceGroup2> iterator = groups.listIterator();
			ResourceGroup2 item;
			while(iterator.hasNext())
			{
				item = iterator.next();
				if(item != null)
				{
					if(item.items != null)
					{
						item.items.clear();
						item.items = null;
					}
					if(item.backupItems != null)
					{
						item.backupItems.clear();
						item.backupItems = null;
					}
				}
				iterator.remove();
			}

			groups = null;
		}
		if(items != null)
		{
			items.clear();
			items = null;
		}

		stickerIds = null;

		if(addedItems != null)
		{
			addedItems.clear();
			addedItems = null;
		}
		if(loadIds != null)
		{
			loadIds.clear();
			loadIds = null;
		}
	}

	/**
	 * 根据索引找出对应的{@link IndexedSelector}
	 * @param id 索引(从0开始)
	 */
	final IndexedSelector selectorAt(int id)
	{
		return selectors != null ? selectors.get(id) : null;
	}

	// Replaces any selector with the same index; ignored before init.
	public void addSelector(IndexedSelector selector)
	{
		if(selectors == null || selector == null)
		{
			return;
		}
		selectors.put(selector.getIndex(), selector);
	}

	// Creates only missing collections, so calling it again keeps existing data.
	private void initCollections()
	{
		if(addedItems == null)
		{
			addedItems = new ArrayList<>();
		}

		if(selectedMap == null)
		{
			selectedMap = new SparseIntArray();
		}
		if(selectors == null)
		{
			selectors = new SparseArray<>();
		}
		if(groups == null)
		{
			groups = new ArrayList<>();
		}
		if(items == null)
		{
			items = new ArrayList<>();
		}
		if(loadIds == null)
		{
			loadIds = new SparseIntArray();
		}
	}

	private ResourceManager.LoadListener getLoadListener()
	{
		return loadListener;
	}

	private void notifyLevel()
	{
		if(listener != null)
		{
			listener.setLevel(getSelectedGroupVersion());
		}
	}

	public static boolean isLoaded()
	{
		return loaded;
	}

	// Clears a stored sticker whose url is "sticker" in video mode or "gif" in photo mode,
	// disables its group and opens the first visible one: position 1 when the placeholder is empty
	// and a second group exists, otherwise position 0.
	public void resetIfMismatch()
	{
		if(selectedMap == null)
		{
			return;
		}
		final ResourceItem item = findItemById(selectedMap.get(STICKER));
		ResourceGroup2 category = findGroupById(selectedMap.get(LABEL));
		if(item == null)
		{
			return;
		}
		//贴纸类型与当前模式不符时取消选中
		if(item.url != null && !item.url.equals("both"))
		{
			if(isVideoMode() && item.url.equals("sticker") || !isVideoMode() && item.url.equals("gif"))
			{
				item.selected = false;
				putSelected(STICKER, -1);
				putSelected(STICKER_MUSIC, -1);
				if(category != null)
				{
					category.enabled = false;
				}
				if(groups != null)
				{
					ResourceGroup2 newCategory;
					if(isFirstGroupEmpty() && groups.size() > 1)
					{
						newCategory = groups.get(1);
						newCategory.enabled = true;
						putSelected(LABEL, newCategory.count);
					}
					else if(groups.size() > 0)
					{
						newCategory = groups.get(0);
						newCategory.enabled = true;
						putSelected(LABEL, newCategory.count);
					}
				}
			}
		}
	}

	// Values for Message.what: LOAD_DATA_SUCCEED goes to the main handler, START_LOAD_DATA to the
	// load thread.
	@Retention(RetentionPolicy.SOURCE)
	@interface Msg
	{
		int LOAD_DATA_SUCCEED = 0x20;
		int START_LOAD_DATA = 0x40;
	}

	// Keys of selectedMap, statically imported above and passed to getSelected and putSelected.
	@Retention(RetentionPolicy.SOURCE)
	public @interface SelectedInfoKey
	{
		int STICKER = 4;
		int LABEL = 16;
		int AUTO_DOWN_LOAD = 8;
		int STICKER_MUSIC = 128;
	}
}
