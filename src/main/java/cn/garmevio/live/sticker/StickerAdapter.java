/*
 * A RecyclerView adapter for the sticker grid. Each ResourceItem is bound into a square
 * StickerItemView, and a click acts on the item's type. Types 1, 2, 8 and 16 start a download: the
 * item becomes type 4 with ratio 0, is redrawn through StickerMgr and is handed to
 * StickerMgr.download. Types 32 and 64 select the item, unselect the one whose id StickerMgr kept
 * in slot 4, and report it through selectSticker.
 */
package cn.garmevio.live.sticker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.camera3.ui.sticker.StickerItemView;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.dynamicSticker.newSticker.MyHolder;
import cn.garmevio.resource.LightResMgr;

import java.util.ArrayList;

class StickerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	private ArrayList<ResourceItem> items = new ArrayList<>();
	private StickerMgr.StickerDataHelper listener;

	private ResourceItem getItem(int position) {
		if (items != null) {
			int count = items.size();
			if (count > 0 && position >= 0 && position < count) {
				return items.get(position);
			}
		}
		return null;
	}

	void setListener(final StickerMgr.StickerDataHelper listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public int getItemViewType(final int position) {
		// For example, a downloaded item gives 10000, while an item that is not downloaded, or a
		// position out of range, gives 20000.
		return isSelectableAt(position) ? 10000 : 20000;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder != null && holder instanceof MyHolder) {
			MyHolder holder1 = (MyHolder) holder;
			StickerItemView v = (StickerItemView) holder1.getItemView();
			if (v != null) {
				// onClick reads this position back from the tag, so it is refreshed on every bind.
				v.setTag(position);
				v.setOnClickListener(this);
				v.refreshResources();
				ResourceItem entity = getItem(position);
				if (entity != null) {
					if (entity.checked && entity.type == 32) {
						// The mark is used once: the click picks the sticker, a later bind leaves it.
						entity.checked = false;
						v.performClick();
					}
					v.setIsSelected(entity.selected);
					v.setStickerStatus(entity);
					// Type 32 marks an empty thumb for setThumb.
					boolean isEmpty = entity.type == 32;
					v.setThumb(entity.data, isEmpty);
				}
			}
		}
	}

	@Override
	public void onClick(final View view) {
		if (listener != null) {
			ResourceItem entity = getItem((int) view.getTag());
			if (entity != null) {
				// Type 4 is the state set when a download starts. It has no case, so clicking an
				// item that is downloading does nothing.
				int type = 4;
				//@formatter:off
				switch (entity.type) {
				case 1:
				case 2:
				case 8:
				case 16:
					//下载
					if (entity.type == 1) {
						// Only type 1 clears the LightResMgr new flag, which is keyed by the item
						// id.
						LightResMgr.getInstance().clearNewFlag(view.getContext(), entity.id);
					}
					entity.type = type;
					entity.ratio = 0f;
					// The row is redrawn in its downloading state before the download is
					// requested.
					StickerMgr.getInstance().notifyItemsChanged(new ResourceItem[]{entity});
					StickerMgr.getInstance().download(entity);
					break;
				case 32:
				case 64:
					// An item that is already selected returns early, so the listener is not told
					// again.
					if (entity.selected) {
						return;
					}
					//选中
					int preId = StickerMgr.getInstance().getSelectedId(4);
					entity.selected = true;
					int currentId = entity.id;
					// When no earlier sticker matches preId, only the new item is redrawn.
					ResourceItem preEntity = StickerMgr.getInstance().getStickerById(preId);
					if (preEntity != null) {
						preEntity.selected = false;
						StickerMgr.getInstance().notifyItemsChanged(new ResourceItem[]{preEntity});
					}
					// Slot 4 is written only after the previous id has been read from it.
					StickerMgr.getInstance().setSelectedId(4, currentId);
					StickerMgr.getInstance().notifyItemsChanged(new ResourceItem[]{entity});
					listener.selectSticker(entity);
					break;
				default:
					break;
				}
				//@formatter:on
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		StickerItemView v = new StickerItemView(parent.getContext(), viewType);
		// Width and height both come from scaleFor720(108), which makes each cell square.
		int w = ScreenAdapter.scaleFor720(108);
		RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(w, w);
		v.setLayoutParams(lp);
		return new MyHolder(v);
	}


	private boolean isSelectableAt(int pos) {
		ResourceItem entity = getItem(pos);
		// Selectability depends only on the downloaded flag, and a missing item counts as not
		// selectable.
		return entity != null && entity.downloaded;
	}

	@Override
	public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
		if (holder instanceof MyHolder) {
			MyHolder holder1 = (MyHolder) holder;
			StickerItemView v = (StickerItemView) holder1.mItemView;
			// Clearing the image on recycle stops a reused cell from showing the previous
			// sticker's thumb.
			v.clearImage();
		}
	}

	public void setItems(final ArrayList<ResourceItem> items) {
		// A null list is ignored. Otherwise the contents are copied and every row is redrawn.
		if (this.items != null && items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

}
