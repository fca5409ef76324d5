/*
 * Download callbacks for video sticker resources, matched to sticker items by res.m_id through
 * StickerMgr. The first progress report starts a slow progress animation. Success or failure
 * removes the task and the item from StickerMgr's tracking and sets sortOrder to 2 or 4. When no
 * animation is running, the item is settled here at once. Otherwise StickerAnimUpdater reads the
 * new sortOrder on its next frame and finishes it.
 */
package cn.garmevio.live.sticker;

import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.live.events.FaceDrawHelper;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.resource.VideoStickerRes;

class StickerResListener implements ResourceManager.LoadListener {

	final StickerMgr manager;

	StickerResListener(final StickerMgr manager) {
		this.manager = manager;
	}

	@Override
	public void onProgress(final int type, final cn.garmevio.resource.ResourceItem entity, final int progress) {
		if (entity != null && entity instanceof VideoStickerRes) {
			VideoStickerRes res = (VideoStickerRes) entity;
			ResourceItem item = manager.getStickerById(res.m_id);
			if (item != null) {
				// Only an idle item (scaleType 1) starts the animation, and scaleType 2 makes
				// later progress reports do nothing. The run goes from 0 to 96 over 15 s, about
				// 6.4 units per second, which leaves the last part for the finishing run.
				if (item.scaleType == 1) {
					item.sortOrder = 8;
					item.scaleType = 2;
					manager.startProgressAnim(item, 0f, 96f, 15000L);
				}
			}
		}
	}

	@Override
	public void onSuccess(final int type, final cn.garmevio.resource.ResourceItem entity) {
		if (manager.downloadTasks != null) {
			// The type argument is the key of the finished task in downloadTasks.
			manager.downloadTasks.delete(type);
		}
		if (entity != null && entity instanceof VideoStickerRes) {
			VideoStickerRes res = (VideoStickerRes) entity;
			ResourceItem item = manager.getStickerById(res.m_id);
			if (item != null) {
				if (manager.downloadingItems != null) {
					manager.downloadingItems.remove(item);
				}
				// If the animation is still running, StickerAnimUpdater reads this value on its
				// next frame and starts the finishing run.
				item.sortOrder = 2;

				// scaleType 4 means the animation has ended and 1 means it never started, so no
				// animator would read sortOrder. The item is made ready here in the same way as
				// the end listener's success branch.
				if (item.scaleType == 4 || item.scaleType == 1) {
					item.ratio = -1f;
					item.type = 32;
					item.sortOrder = 1;
					item.scaleType = 1;
					StickerMgr.StickerItemListener listener;
					for (int id : item.selectedIds) {
						listener = manager.getItemListener(id);
						if (listener != null) {
							listener.onItemAdded(item.id);
						}
					}
					FaceDrawHelper.getInstance().onStickerReady(item);
				}
			}
		}
	}

	@Override
	public void onFail(final int type, final cn.garmevio.resource.ResourceItem entity) {
		if (manager.downloadTasks != null) {
			manager.downloadTasks.delete(type);
		}
		if (entity != null && entity instanceof VideoStickerRes) {
			VideoStickerRes res = (VideoStickerRes) entity;
			ResourceItem item = manager.getStickerById(res.m_id);
			if (item != null) {
				if (manager.downloadingItems != null) {
					manager.downloadingItems.remove(item);
				}
				item.sortOrder = 4;

				// The same check applies on failure. Type 2 puts the item back in a downloadable
				// state, so a later click in StickerAdapter starts the download again.
				if (item.scaleType == 4 || item.scaleType == 1) {
					item.ratio = -1f;
					item.type = 2;
					item.sortOrder = 1;
					item.scaleType = 1;
					StickerMgr.StickerItemListener listener;
					for (int id : item.selectedIds) {
						listener = manager.getItemListener(id);
						if (listener != null) {
							listener.onItemRemoved(item.id);
						}
					}
				}
			}
		}
	}
}
