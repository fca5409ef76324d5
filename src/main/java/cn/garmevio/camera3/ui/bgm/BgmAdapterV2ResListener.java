/*
 * Reflects the progress, success and failure of preview BGM resource loads in the BgmAdapterV2
 * list, through the adapter's bgmManager. It skips items that are not PreviewBgmRes and does
 * nothing while context or bgmManager is null. updateItemParams turns a resource id into a list
 * position, and only a non-negative position triggers notifyItemChanged. The pending index marks
 * the resource the user is waiting on and is cleared to -1 once that resource finishes either way.
 * On success the loaded sticker goes into the row. On failure the row is reset and the listener is
 * told through onLoadComplete.
 */
package cn.garmevio.camera3.ui.bgm;

import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.model.StickerItem;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.PreviewBgmRes;
import cn.garmevio.resource.ResourceManager;

/**
 * bgm资源监听器
 */
class BgmAdapterV2ResListener implements ResourceManager.LoadListener
{
	final BgmAdapterV2 adapter;

	BgmAdapterV2ResListener(BgmAdapterV2 adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onProgress(int loadId, cn.garmevio.resource.ResourceItem item, int progress)
	{
		if(item instanceof PreviewBgmRes && adapter.context != null && adapter.bgmManager != null)
		{
			PreviewBgmRes temp = (PreviewBgmRes) item;
			int id = temp.m_id;
			int position = adapter.bgmManager.updateItemParams(adapter.context, id, progress, 3);
			if(position >= 0)
			{
				adapter.notifyItemChanged(position);
			}
		}
	}

	@Override
	public void onSuccess(int loadId, cn.garmevio.resource.ResourceItem item)
	{
		if(item instanceof PreviewBgmRes && adapter.context != null && adapter.bgmManager != null)
		{
			PreviewBgmRes temp = (PreviewBgmRes) item;
			int id = temp.m_id;
			//判断当前选中的item是不是正在加载的item
			int selectedIndex = adapter.bgmManager.getPendingIndex();
			boolean selected = false;
			if(selectedIndex != -1 && selectedIndex == id)
			{
				selected = true;
				adapter.bgmManager.setPendingIndex(-1);
			}

			//更新item状态
			int position = adapter.bgmManager.updateItemParams(adapter.context, id, 0, 4);

			if(position >= 0)
			{
				// The row at the manager's selected index is disabled so that the previous choice
				// stops being active once the awaited resource arrives.
				if(selected)
				{
					//恢复原来资源的状态
					ResourceItem resItem = adapter.bgmManager.getItemAt(adapter.context, adapter.bgmManager.getSelectedIndex());
					if(resItem != null)
					{
						resItem.setEnabled(false);
					}
				}

				//加载完毕后,设置加载的数据
				ResourceItem resItem = adapter.bgmManager.getItemAt(adapter.context, position);
				// Only StickerItem rows can take the loaded sticker, and the rebind happens only
				// inside this branch, so other row types are left unrefreshed.
				if(resItem != null && resItem instanceof StickerItem)
				{
					StickerItem stickerItem = (StickerItem) resItem;
					stickerItem.setSticker(temp.m_res);
					stickerItem.setPosition(-1);
					stickerItem.setSelected(selected);
					adapter.notifyItemChanged(position);
				}
			}
		}
	}

	@Override
	public void onFail(int loadId, cn.garmevio.resource.ResourceItem item)
	{
		if(item instanceof PreviewBgmRes && adapter.context != null && adapter.bgmManager != null)
		{
			PreviewBgmRes temp = (PreviewBgmRes) item;
			int id = temp.m_id;

			//判断当前选中的item是否加载失败
			int selectedIndex = adapter.bgmManager.getPendingIndex();
			if(selectedIndex != -1 && selectedIndex == id)
			{
				adapter.bgmManager.setPendingIndex(-1);
			}

			// Position is looked up even for a missing row, and getItemAt's result is checked for
			// null and type before any reset.
			int position = adapter.bgmManager.updateItemParams(adapter.context, id, 0, 5);

			//加载失败 设置为默认
			ResourceItem resItem = adapter.bgmManager.getItemAt(adapter.context, position);
			if(resItem != null && resItem instanceof StickerItem)
			{
				StickerItem stickerItem = (StickerItem) resItem;
				stickerItem.setPosition(-1);
				stickerItem.setSelected(false);
			}

			if(position >= 0)
			{
				adapter.notifyItemChanged(position);
			}

			//显示toast
			if(adapter.listener != null && adapter.listener instanceof BgmAdapterV2.VideoBgmSelectionListener)
			{
				((BgmAdapterV2.VideoBgmSelectionListener) adapter.listener).onLoadComplete();
			}
		}
	}
}
