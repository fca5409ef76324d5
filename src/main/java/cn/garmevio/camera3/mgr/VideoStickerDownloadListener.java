/*
 * Reacts to video sticker download events by updating the matching item's progress state and
 * refreshing its group selectors. Progress starts an animation from 0 to 96 over 15 s. Success and
 * failure remove the task from loadIds and the item from the load queue. They then either leave a
 * sortOrder of 2 or 4 for the running animation's updater to finish, or set the item ready or not
 * ready at once.
 */
package cn.garmevio.camera3.mgr;

import cn.garmevio.camera3.control.listener.IndexedSelector;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.resource.VideoStickerRes;

class VideoStickerDownloadListener implements ResourceManager.LoadListener
{

	final StickerResMgr manager;

	VideoStickerDownloadListener(StickerResMgr manager)
	{
		this.manager = manager;
	}

	@Override
	public void onProgress(int task, ResourceItem resource, int percent)
	{
		if(resource != null && resource instanceof VideoStickerRes)
		{
			VideoStickerRes stickerRes = (VideoStickerRes) resource;
			cn.garmevio.camera3.model2.ResourceItem res = manager.findItemById(stickerRes.m_id);
			// Only an idle item (scaleType 1) starts the animation. scaleType 2 then keeps later
			// progress calls from restarting it.
			if(res != null && res.scaleType == 1)
			{
				res.sortOrder = 8;
				res.scaleType = 2;
				manager.startAnimator(res, 0, 96, 15000L);
			}
		}
    }

	@Override
	public void onSuccess(int task, ResourceItem resource)
	{
		if(this.manager.loadIds != null)
		{
			this.manager.loadIds.delete(task);
		}
		if(resource != null && resource instanceof VideoStickerRes)
		{
			VideoStickerRes stickerRes = (VideoStickerRes) resource;
			cn.garmevio.camera3.model2.ResourceItem res = manager.findItemById(stickerRes.m_id);
			if(res != null)
			{
				//从加载队列中移除
				if(this.manager.addedItems != null)
				{
					// If the item was selected under key 8, the selection is cleared and checked
					// is reset to defaultChecked.
					this.manager.addedItems.remove(res);
					int selectedId = this.manager.getSelected(8);
					if(res.id == selectedId)
					{
						this.manager.putSelected(8, -1);
						res.checked = manager.defaultChecked;
					}
				}

				//刷新视图
				res.sortOrder = 2;
				if(res.scaleType == 4 || res.scaleType == 1)
				{
					res.ratio = -1;
					res.type = 32;
					res.sortOrder = 1;
					res.scaleType = 1;
					if(manager.matchesMode(res))
					{
						Integer groupId;
						IndexedSelector item;
						for(int i = 0, size = res.selectedIds.size(); i < size; i++)
						{
							groupId = res.selectedIds.get(i);
							if(manager.isFirstGroupEmpty())
							{
								groupId -= 1;
							}
							item = manager.selectorAt(groupId);
							if(item != null)
							{
								item.onIndexChanged(res.id);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFail(int task, ResourceItem resource)
	{
		if(this.manager.loadIds != null)
		{
			this.manager.loadIds.delete(task);
		}
		if(resource != null && resource instanceof VideoStickerRes)
		{
			VideoStickerRes stickerRes = (VideoStickerRes) resource;
			cn.garmevio.camera3.model2.ResourceItem res = manager.findItemById(stickerRes.m_id);
			if(res != null)
			{
				int selectedId = this.manager.getSelected(8);
				if(res.id == selectedId)
				{
					this.manager.putSelected(8, -1);
				}

				if(this.manager.addedItems != null)
				{
					this.manager.addedItems.remove(res);
				}

				//刷新视图
				res.sortOrder = 4;
				if(res.scaleType == 4 || res.scaleType == 1)
				{
					res.ratio = -1;
					res.type = 2;
					res.sortOrder = 1;
					res.scaleType = 1;
					if(manager.matchesMode(res))
					{
						Integer groupId;
						IndexedSelector item;
						for(int i = 0, size = res.selectedIds.size(); i < size; i++)
						{
							groupId = res.selectedIds.get(i);
							if(manager.isFirstGroupEmpty())
							{
								groupId -= 1;
							}
							item = manager.selectorAt(groupId);
							if(item != null)
							{
								item.onMove(res.id);
							}
						}
					}
				}
			}
		}
	}
}
