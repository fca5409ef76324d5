/*
 * Grid adapter for one group's items. The view type comes from the downloaded flag (10000 or
 * 20000) and is passed into the StickerLocalItemView constructor. A tap toggles item.used, tells
 * StickerSelectManager, then pushes values derived from the group to the helper. Items that are
 * not locked but have a premium id or type 64 are dimmed to 0.25 and refused with a toast.
 */
package cn.garmevio.camera3.ui.sticker.local;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.camera3.control.listener.IntValueListener;
import cn.garmevio.camera3.mgr.StickerSelectManager;
import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.campaignCenter.utils.ToastUtils2;
import cn.garmevio.dynamicSticker.newSticker.MyHolder;
import cn.garmevio.resource.LutResMgr;

import java.util.ArrayList;

import my.zaldeZo.R;

public class StickerLocalItemAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
	private ArrayList<ResourceItem> items;
	private IntValueListener helper;
	private final int emptyIndex;

	public StickerLocalItemAdapter()
	{
		emptyIndex = -1;
	}

	/**
	 * Returns null for a null list, an empty list or a position out of range, and never throws.
	 */
	private ResourceItem getItem(int position)
	{
		ResourceItem item = null;
		if(items != null)
		{
			int count = items.size();
			if(count > 0 && position >= 0 && position < count)
			{
				item = items.get(position);
			}
		}
		return item;
	}

	/**
	 * Scans LutResMgr.getPremiumIds linearly on each call, at bind time and on each click.
	 */
	private boolean isPremiumId(int id)
	{
		boolean enabled = false;
		int[] sections = LutResMgr.getPremiumIds();
		for(int section : sections)
		{
			if(id == section)
			{
				enabled = true;
				break;
			}
		}
		return enabled;
	}

	private boolean isItemFlagged(int position)
	{
		ResourceItem item = getItem(position);
		return item != null && item.downloaded;
	}

	void setHelper(IntValueListener helper)
	{
		this.helper = helper;
	}

	public void clear()
	{
		items = null;
		helper = null;
	}

	@Override
	public int getItemCount()
	{
		int c = 0;
		if(items != null)
		{
			c = items.size();
		}
		return c;
	}

	@Override
	public int getItemViewType(int position)
	{
		// A downloaded item gives 10000; anything else, including a missing item, gives 20000.
		return isItemFlagged(position) ? 10000 : 20000;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if(holder != null && holder instanceof MyHolder)
		{
			MyHolder holder1 = (MyHolder) holder;
			StickerLocalItemView itemView = (StickerLocalItemView) holder1.getItemView();
			ResourceItem item = getItem(position);
			if(item != null && itemView != null)
			{
				// The position is stored under key -1, and onClick reads it back with the same
				// key.
				itemView.setTag(-1, position);
				itemView.setOnClickListener(this);
				// Example: an unlocked item of type 64 shows at alpha 0.25 and a locked one at 1;
				// the same test blocks the click.
				itemView.setAlpha(!item.locked && (isPremiumId(item.id) || item.type == 64) ? .25f : 1f);
				itemView.setSelected(item.used);
				itemView.setThumb(item.data);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		int position = (int) view.getTag(-1);
		ResourceItem item = getItem(position);
		if(item != null)
		{
			boolean premium = isPremiumId(item.id);
			if(!item.locked && (premium || item.type == 64))
			{
				ToastUtils2.show(view.getContext(), view.getContext().getString(R.string.camera_sticker_locked_tip));
				return;
			}
			// The flag is toggled and the manager notified before allSelected and noneSelected are
			// computed, so both see the new state.
			item.used = !item.used;
			StickerSelectManager.getInstance().notifyItemViews(item);
			boolean all = StickerSelectManager.getInstance().allSelected(items);
			boolean none = StickerSelectManager.getInstance().noneSelected(items);
			if(helper != null)
			{
				// All selected sends 8 to setSmooth and anything less sends 4. None selected sends
				// 4 to setWhiten and any selection sends 1. setSkin receives the manager's
				// selected index.
				helper.setSmooth(all ? 8 : 4);
				helper.setWhiten(none ? 4 : 1);
				helper.setSkin(StickerSelectManager.getInstance().getSelectedIndex());
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		StickerLocalItemView itemView = new StickerLocalItemView(parent.getContext(), viewType);
		// Square cells, 108 units on the 720 scale.
		RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(ScreenAdapter.scaleFor720(108), ScreenAdapter.scaleFor720(108));
		itemView.setLayoutParams(p);
		MyHolder holder = new MyHolder(itemView);
		return holder;
	}

	@Override
	public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder)
	{
		if(holder != null && holder instanceof MyHolder)
		{
			StickerLocalItemView itemView = (StickerLocalItemView) ((MyHolder) holder).getItemView();
			// Releases the thumbnail when a cell leaves the screen; onBindViewHolder sets it again
			// on reuse.
			itemView.clearThumb();
		}
	}

	public void setItems(ArrayList<ResourceItem> items)
	{
		// A null list is ignored and the previous items are kept.
		if(items != null)
		{
			this.items = items;
			notifyDataSetChanged();
		}
	}
}
