package cn.garmevio.live.sticker;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.animation.DecelerateInterpolator;

import cn.garmevio.camera3.mgr.VideoStickerCache;
import cn.garmevio.camera3.model.TaggedAnimator;
import cn.garmevio.camera3.model2.ResourceGroup2;
import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BlurResMgr;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.VideoStickerGroupRepo;
import cn.garmevio.resource.VideoStickerGroupRes;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The live page's sticker manager: the sticker groups (VideoStickerGroupRepo's, their stickers
 * VideoStickerResMgr's) as labels, one page of items each, and a last label that opens the manager
 * of the downloaded stickers. The items are made on its own thread (message 32,
 * LabelMessageCallback) and handed to the main one (message 64, DataLoadHandler). It keeps the
 * picked sticker (key 4) and label (key 16), runs the downloads (StickerResListener) with their
 * progress animations (StickerAnimUpdater, StickerAnimEndListener) and tells the pages that show
 * the items (StickerItemListener, by page index).
 */
public class StickerMgr
{
	static StickerMgr sInstance;

	ArrayList<ResourceGroup2> labelList;
	ArrayList<ResourceItem> stickerItems;
	ArrayList<ResourceGroup2> stickerGroups;
	volatile boolean dataReady;
	boolean released;
	HandlerThread dataThread;
	Handler dataHandler;
	private Handler uiHandler;
	/** The running downloads: task id to sticker id. */
	final SparseIntArray downloadTasks = new SparseIntArray();
	final ArrayList<ResourceItem> downloadingItems = new ArrayList<>();
	private final SparseArray<StickerItemListener> itemListeners = new SparseArray<>();
	private final SparseIntArray selectedIds = new SparseIntArray();
	private StickerDataHelper dataHelper;
	private final StickerResListener loadListener = new StickerResListener(this);
	private final StickerAnimEndListener animEndListener = new StickerAnimEndListener(this);
	private final StickerAnimUpdater animUpdater = new StickerAnimUpdater(this);

	public static synchronized StickerMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new StickerMgr();
		}
		return sInstance;
	}

	/** Reads the groups once; their items come on the data thread. */
	public void init(Context context)
	{
		if(dataReady || dataThread != null)
		{
			return;
		}
		Context app = context.getApplicationContext();
		ArrayList<VideoStickerGroupRes> groups = new ArrayList<>();
		VideoStickerGroupRepo.getInstance().fillGroupList(app, groups);
		ArrayList<ResourceGroup2> labels = new ArrayList<>();
		for(VideoStickerGroupRes group : groups)
		{
			if(group != null)
			{
				ResourceGroup2 label = new ResourceGroup2();
				label.count = group.m_id;
				label.name = group.m_name;
				label.ids = group.m_stickerIDArr;
				label.loading = BlurResMgr.getInstance().hasNewFlag(app, group.m_id);
				labels.add(label);
			}
		}
		uiHandler = new DataLoadHandler(this, Looper.getMainLooper());
		dataThread = new HandlerThread("sticker_data_thread");
		dataThread.start();
		dataHandler = new Handler(dataThread.getLooper(), new LabelMessageCallback(this, app));
		HashMap<String, Object> map = new HashMap<>();
		map.put("label", labels);
		dataHandler.obtainMessage(32, map).sendToTarget();
	}

	/**
	 * On the data thread: each label gets the items of its stickers (one item a sticker, whichever
	 * labels hold it; an item's selectedIds are the pages it is on); labels without any are left
	 * out, the first one is picked, and the manager's label goes last.
	 */
	void updateLabels(Context context, ArrayList<ResourceGroup2> labels)
	{
		ArrayList<VideoStickerRes> list = VideoStickerResMgr.getInstance().getResList(context, null);
		ArrayList<ResourceItem> items = new ArrayList<>();
		ArrayList<ResourceGroup2> groups = new ArrayList<>();
		for(ResourceGroup2 label : labels)
		{
			label.items = new ArrayList<>();
			for(int id : label.ids != null ? label.ids : new int[0])
			{
				ResourceItem item = findItem(items, id);
				VideoStickerRes res = ResUtils.getById(list, id);
				if(item == null && res != null)
				{
					item = createItem(res);
					items.add(item);
				}
				if(item != null)
				{
					item.selectedIds.add(groups.size());
					label.items.add(item);
				}
			}
			if(!label.items.isEmpty())
			{
				label.version = groups.size();
				groups.add(label);
			}
		}
		if(!groups.isEmpty())
		{
			groups.get(0).enabled = true;
			setSelectedId(16, groups.get(0).count);
		}
		ArrayList<ResourceGroup2> all = new ArrayList<>(groups);
		ResourceGroup2 manage = new ResourceGroup2();
		manage.version = groups.size();
		manage.columns = 8;
		manage.name = context.getString(R.string.material_manage_entry);
		all.add(manage);
		SparseArray<ArrayList<?>> map = new SparseArray<>();
		map.put(0, all);
		map.put(1, items);
		map.put(2, groups);
		uiHandler.obtainMessage(64, map).sendToTarget();
	}

	/** A downloaded sticker is 32, one to download 2, one of the app's own 64. */
	private static ResourceItem createItem(VideoStickerRes res)
	{
		ResourceItem item = new ResourceItem();
		item.id = res.m_id;
		item.path = res.m_name;
		item.extra = res;
		item.downloaded = res.m_isMakeUp;
		item.data = res.m_thumb != null ? res.m_thumb : res.url_thumb;
		item.type = res.m_type == BaseRes.TYPE_LOCAL_PATH ? 32 : res.m_type == BaseRes.TYPE_NETWORK_URL ? 2 : 64;
		return item;
	}

	private static ResourceItem findItem(ArrayList<ResourceItem> items, int id)
	{
		if(items != null)
		{
			for(ResourceItem item : items)
			{
				if(item.id == id)
				{
					return item;
				}
			}
		}
		return null;
	}

	void onDataLoaded()
	{
		if(dataHelper != null)
		{
			dataHelper.onStickersUpdated();
		}
	}

	public boolean isDataReady()
	{
		return dataReady;
	}

	public void setDataHelper(StickerDataHelper helper)
	{
		dataHelper = helper;
	}

	/** The labels, the manager's last (null until the data is in). */
	public ArrayList<ResourceGroup2> getLabels(Context context)
	{
		return getGroupList(context, true);
	}

	public ArrayList<ResourceGroup2> getGroupList(Context context, boolean withManager)
	{
		return dataReady ? withManager ? labelList : stickerGroups : null;
	}

	public ResourceGroup2 getLabelByIndex(int index)
	{
		return labelList != null && index >= 0 && index < labelList.size() ? labelList.get(index) : null;
	}

	public ResourceGroup2 getGroupAt(int index)
	{
		return stickerGroups != null && index >= 0 && index < stickerGroups.size() ? stickerGroups.get(index) : null;
	}

	/** The sticker label of this group id (its count). */
	public ResourceGroup2 getLabelById(int id)
	{
		if(stickerGroups != null)
		{
			for(ResourceGroup2 group : stickerGroups)
			{
				if(group.count == id)
				{
					return group;
				}
			}
		}
		return null;
	}

	public ResourceGroup2 getLabel(int id)
	{
		return getLabelById(id);
	}

	public ResourceGroup2 getGroupById(int id)
	{
		return getLabelById(id);
	}

	/** The items of the page (an empty list for none). */
	public ArrayList<ResourceItem> getPageItems(int index)
	{
		ResourceGroup2 group = getGroupAt(index);
		return group != null ? group.items : new ArrayList<ResourceItem>();
	}

	/** Where the sticker of this id stands on the page (-1: not there). */
	public int getPositionInPage(int id, int page)
	{
		ArrayList<ResourceItem> items = getPageItems(page);
		return items.indexOf(findItem(items, id));
	}

	public ResourceItem getStickerById(int id)
	{
		return findItem(stickerItems, id);
	}

	public ResourceItem getStickerItem(int index)
	{
		return stickerItems != null && index >= 0 && index < stickerItems.size() ? stickerItems.get(index) : null;
	}

	public ResourceItem getCurrentSticker()
	{
		return getStickerById(getSelectedId(4));
	}

	/** Key 4: the picked sticker's id, 16: the picked label's group id; -1 for none. */
	public int getSelectedId(int key)
	{
		synchronized(selectedIds)
		{
			return selectedIds.get(key, -1);
		}
	}

	public void setSelectedId(int key, int value)
	{
		synchronized(selectedIds)
		{
			selectedIds.put(key, value);
		}
	}

	/** No sticker picked any more; its pages show it so. */
	public void clearSelection()
	{
		ResourceItem item = getCurrentSticker();
		setSelectedId(4, -1);
		if(item != null)
		{
			item.selected = false;
			notifyItemsChanged(new ResourceItem[]{item});
		}
	}

	/** The load of the sticker's package (VideoStickerCache), null for no sticker. */
	public VideoStickerCache.VideoStickerLoadHandler.VideoStickerLoadTask createLoadTask(ResourceItem item)
	{
		if(item == null || !(item.extra instanceof VideoStickerRes))
		{
			return null;
		}
		VideoStickerCache.VideoStickerLoadHandler.VideoStickerLoadTask task = new VideoStickerCache.VideoStickerLoadHandler.VideoStickerLoadTask();
		task.res = (VideoStickerRes)item.extra;
		task.failed = item.downloaded;
		return task;
	}

	public void download(ResourceItem item)
	{
		int id = MaterialConfig.getInstance().loadAppendWrapped((VideoStickerRes)item.extra, loadListener);
		downloadTasks.put(id, item.id);
		downloadingItems.add(item);
	}

	void startProgressAnim(ResourceItem item, float from, float to, long duration)
	{
		item.callback = new TaggedAnimator();
		item.callback.setTag(item);
		item.callback.setDuration(duration);
		item.callback.setFloatValues(from, to);
		item.callback.setInterpolator(new DecelerateInterpolator());
		item.callback.addListener(animEndListener);
		item.callback.addUpdateListener(animUpdater);
		item.callback.start();
	}

	public void addItemListener(StickerItemListener listener)
	{
		itemListeners.put(listener.getIndex(), listener);
	}

	public void removeItemListener(StickerItemListener listener)
	{
		if(itemListeners.get(listener.getIndex()) == listener)
		{
			itemListeners.remove(listener.getIndex());
		}
	}

	StickerItemListener getItemListener(int index)
	{
		return itemListeners.get(index);
	}

	/** Each page that shows these items draws them again. */
	public void notifyItemsChanged(ResourceItem[] items)
	{
		for(ResourceItem item : items)
		{
			for(int page : item.selectedIds)
			{
				StickerItemListener listener = getItemListener(page);
				if(listener != null)
				{
					listener.onItemUpdated(item.id);
				}
			}
		}
	}

	/** The items changed (stickers deleted by the manager): the panel reads them again. */
	public void notifyDataChanged()
	{
		if(dataHelper != null)
		{
			dataHelper.onStickersUpdated();
		}
	}

	/** The page closed: the downloads' animations stop, the next page reads the stickers anew. */
	public static synchronized void release()
	{
		if(sInstance != null)
		{
			sInstance.released = true;
			sInstance.dataHelper = null;
			if(sInstance.dataThread != null)
			{
				sInstance.dataThread.quit();
			}
			sInstance = null;
		}
	}

	/** The sticker panel that the manager fills and tells. */
	public interface StickerDataHelper
	{
		void selectPage(int pageIndex);

		void selectSticker(Object item);

		void onStickersUpdated();

		void reset();
	}

	/** A page of items, by its index: an item of it changed. */
	public interface StickerItemListener
	{
		void onItemUpdated(int id);

		void onItemAdded(int id);

		void onItemRemoved(int id);

		void onItemSelected(int id);

		int getIndex();
	}
}
