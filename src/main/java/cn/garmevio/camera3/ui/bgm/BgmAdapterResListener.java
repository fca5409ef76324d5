/*
 * Reflects the progress, success and failure of preview BGM resource loads in the BgmAdapter's
 * list, through the adapter's styleManager. Each callback ignores items that are not
 * PreviewBgmRes. It also does nothing while the adapter's context or styleManager is null.
 * updateItemParams maps the resource id to a list position, and only a non-negative position
 * triggers notifyItemChanged. On success the loaded sticker is put into the list item. On failure
 * the item is reset and the adapter listener is asked to show a toast.
 */
package cn.garmevio.camera3.ui.bgm;

import cn.garmevio.camera3.model.StickerItem;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.PreviewBgmRes;
import cn.garmevio.resource.ResourceManager;

/**
 * bgm资源监听器
 */
class BgmAdapterResListener implements ResourceManager.LoadListener
{
	final BgmAdapter adapter;

	BgmAdapterResListener(BgmAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onProgress(int loadId, BaseRes item, int progress)
	{
		if(item instanceof PreviewBgmRes && adapter.context != null && adapter.styleManager != null)
		{
			PreviewBgmRes temp = (PreviewBgmRes) item;
			int id = temp.m_id;
			// The returned position is negative when the id has no list row, so no rebind happens
			// then.
			int position = adapter.styleManager.updateItemParams(adapter.context, id, progress, 3);
			if(position >= 0)
			{
				adapter.notifyItemChanged(position);
			}
		}
	}

	@Override
	public void onSuccess(int loadId, BaseRes item)
	{
		if(item instanceof PreviewBgmRes && adapter.context != null && adapter.styleManager != null)
		{
			PreviewBgmRes temp = (PreviewBgmRes) item;
			int id = temp.m_id;
			int index = adapter.styleManager.getSelectedIndex();
			boolean selected = false;
			// The loaded resource counts as selected only when the styleManager's selected index
			// equals its id. In that case the pending index is cleared to -1 before the item is
			// updated.
			if(index != -1 && index == id)
			{
				selected = true;
				adapter.styleManager.setPendingIndex(-1);
			}

			int position = adapter.styleManager.updateItemParams(adapter.context, id, 0, 4);

			if(position >= 0)
			{
				if(selected)
				{
					//恢复原来资源的状态
					index = adapter.styleManager.reset();
					StickerItem stickerItem = adapter.styleManager.getItemAt(adapter.context, index);
					if(stickerItem != null)
					{
						stickerItem.setEnabled(false);
					}
				}

				//加载完毕后,设置加载的数据
				StickerItem stickerItem = adapter.styleManager.getItemAt(adapter.context, position);
				stickerItem.setSticker(temp.m_res);
				// Position -1 together with setSelected(selected) leaves the item unselected
				// unless it was the selected resource.
				stickerItem.setPosition(-1);
				stickerItem.setSelected(selected);
				adapter.notifyItemChanged(position);
			}
		}
	}

	@Override
	public void onFail(int loadId, BaseRes item)
	{
		if(item instanceof PreviewBgmRes && adapter.context != null && adapter.styleManager != null)
		{
			PreviewBgmRes temp = (PreviewBgmRes) item;
			int id = temp.m_id;

			// As on success, a failed load that matches the selected index clears the pending
			// index so no selection waits on it.
			int index = adapter.styleManager.getSelectedIndex();

			if(index != -1 && index == id)
			{
				adapter.styleManager.setPendingIndex(-1);
			}

			int position = adapter.styleManager.updateItemParams(adapter.context, id, 0, 5);

			//加载失败 设置为默认
			StickerItem stickerItem = adapter.styleManager.getItemAt(adapter.context, position);
			if(stickerItem != null)
			{
				stickerItem.setPosition(-1);
				stickerItem.setSelected(false);
			}

			if(position >= 0)
			{
				adapter.notifyItemChanged(position);
			}

			//显示toast
			if(adapter.listener != null)
			{
				adapter.listener.showToast();
			}
		}
	}
}
