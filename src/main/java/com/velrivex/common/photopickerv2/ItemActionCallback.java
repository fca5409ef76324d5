/*
 * Per-cell actions for the photo grid, bound to one position and media. Tapping the cell in mode 0
 * passes the whole list, the selection, the index and a flag through ValueHolder to a preview
 * screen; in other modes it opens a player for videos whose duration lies from 2000 to 300000.
 * Tapping the check mark toggles the item in the adapter's selection, capped at nine, then
 * refreshes visible cells and reports the new count.
 */
package com.velrivex.common.photopickerv2;

import android.view.View;

import cn.garmevio.albumlibs.model.Media;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.ValueHolder;

import java.util.HashMap;

class ItemActionCallback implements PhotoPickerItemView.ItemClickListener
{
	final PhotosAdapter adapter;
	final int position;
	final Media media;

	ItemActionCallback(PhotosAdapter adapter, int position, Media media)
	{
		this.adapter = adapter;
		this.position = position;
		this.media = media;
	}

	@Override
	public void onItemClick(View view)
	{
		if (adapter.mode == 0)
		{
			// Parameters travel through the ValueHolder singleton, while startActivity itself
			// receives null.
			HashMap<String, Object> value = new HashMap<>();
			value.put("imgs", adapter.medias);
			value.put("check_imgs", adapter.selected);
			value.put("index", position);
			value.put("destory_after_read", adapter.original);
			ValueHolder.getInstance().setValue(value);
			ActivityLoader.startActivity(adapter.context,"1280021113",null,273);
		}
		else
		{
			if (adapter.medias.get(position).isVideo())
			{
				AVInfo info = new AVInfo();
				AVUtils.avInfo(adapter.medias.get(position).path, info, false);
				int du = info.duration;
				// Out-of-range videos are ignored without feedback; e.g. a duration of 1500
				// returns before anything opens.
				if (du < 2000)
				{
					return;
				}
				if (du > 300000)
				{
					return;
				}
			}
			// Images in a non-zero mode fall through with no action.
			if (adapter.medias.get(position).isVideo())
			{
				HashMap<String, Object> value = new HashMap<>();
				value.put("VIDEO_URL", adapter.medias.get(position).path);
				ActivityLoader.startActivity(adapter.context,"1280010003",value,1092);
			}
		}
	}

	@Override
	public void onCheckClick(View view)
	{
		// state.index is one-based, so index - 1 is the item's position in the selected list.
		SelectionState state = adapter.getSelection(media);
		if (state.selected)
		{
			adapter.selected.remove(state.index - 1);
		}
		else
		{
			// Nine is the limit; a tenth pick returns with no refresh and no count callback.
			if (adapter.selected.size() >= 9)
				return;

			if (media.isVideo())
			{
				AVInfo info = new AVInfo();
				AVUtils.avInfo(media.path, info, false);
				int du = info.duration;
				// Only the upper duration limit applies when checking, so short videos can still
				// be selected.
				if (du > 300000)
				{
					return;
				}
			}

			adapter.selected.add(media);
		}

		// Every visible cell is refreshed because removing one pick changes the index of each
		// later pick.
		adapter.notifyVisibleItems();

		PhotosAdapter.CountChangeListener listener = adapter.listener;
		if (listener != null)
		{
			listener.onCountChanged(adapter.selected.size());
		}
	}
}
