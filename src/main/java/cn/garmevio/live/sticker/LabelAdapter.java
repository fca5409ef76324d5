/*
 * A RecyclerView adapter for the label strip. It binds each ResourceGroup2 into a LabelItemView
 * and sends clicks to a StickerDataHelper. setItems replaces the adapter's own list and redraws
 * every row, and getItemViewType turns a group's columns value into the type given to
 * LabelItemView. A click on a label that is not enabled clears its loading flag and its BlurResMgr
 * new flag (keyed by count), then asks the listener to select that page. A click on an enabled
 * label does nothing.
 */
package cn.garmevio.live.sticker;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.camera3.model2.ResourceGroup2;
import cn.garmevio.camera3.ui.sticker.LabelItemView;
import cn.garmevio.dynamicSticker.newSticker.MyHolder;
import cn.garmevio.dynamicSticker.newSticker.PointCircle;
import cn.garmevio.resource.BlurResMgr;

import java.util.ArrayList;

import my.zaldeZo.R;

class LabelAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	/**
	 * The adapter owns this list. It only changes through setItems, which copies elements in, so
	 * later edits to the caller's list do not show here.
	 */
	private ArrayList<ResourceGroup2> items = new ArrayList<>();
	private StickerMgr.StickerDataHelper listener;

	@Override
	public void onClick(View view) {
		if (view instanceof LabelItemView) {
			LabelItemView labelItemView = (LabelItemView) view;
			// The tag holds the adapter position that onBindViewHolder stored on the row root.
			int position = (int) labelItemView.getTag();
			ResourceGroup2 item = getItem(position);
			boolean isCurrent = false;
			if (item != null) {
				// An enabled item is the current label, so a second click on it neither clears
				// flags nor reselects the page.
				isCurrent = item.enabled;
				if (!isCurrent) {
					if (item.loading) {
						item.loading = false;
						BlurResMgr.getInstance().clearNewFlag(view.getContext(), item.count);
					}
				}
			}
			// isCurrent stays false when getItem returns null, so an out-of-range position still
			// reaches selectPage.
			if (!isCurrent) {
				if (listener != null) {
					listener.selectPage(position);
				}
			}
		}
	}

	private ResourceGroup2 getItem(int position) {
		// Bounds are checked here, so onClick gets null rather than an exception for a stale tag.
		if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
			return items.get(position);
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
		ResourceGroup2 resourceGroup;
		if (items != null) {
			resourceGroup = items.get(position);
			if (resourceGroup != null) {
				// For example, columns 2 gives type 1, columns 8 gives type 2, and any other value
				// or a null group gives 4.
				if (resourceGroup.columns == 2) {
					return 1;
				} else if (resourceGroup.columns == 8) {
					return 2;
				}
			}
		}
		return 4;
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof MyHolder) {
			MyHolder holder1 = (MyHolder) holder;
			ResourceGroup2 resourceGroup = items.get(position);
			FrameLayout root = (FrameLayout) holder1.getItemView();
			//@formatter:off
			//item onClick
			if (root != null) {
				// onClick reads this tag back to find the item. It is reset on every bind because
				// recycled rows change position.
				root.setTag(position);
				root.setOnClickListener(this);
			}
			TextView name = (TextView) holder1.getView(R.id.sticker_label_item_name);
			View mask = holder1.getView(R.id.sticker_label_item_mask);
			PointCircle dot = (PointCircle) holder1.getView(R.id.sticker_label_item_dot);
			ImageView cover = (ImageView) holder1.getView(R.id.sticker_label_item_cover);
			//@formatter:on
			ResourceGroup2 entity = resourceGroup;
			// The white mask is fully opaque only for the enabled label, and the dot is visible
			// only while loading is set.
			if (entity != null) {
				//@formatter:off
				mask.setAlpha(entity.enabled ? 1.0f : 0.0f);
				mask.setBackgroundColor(Color.WHITE);
				if (name != null) {
					name.setText(entity.name);
					name.setTextColor(Color.WHITE);
				}
				if (cover != null) {
					// Only columns 2 and 8 set a cover image.
					if (entity.columns == 2) {
						cover.setImageResource(R.drawable.xml_sticker_tag_cover1);
					} else if (entity.columns == 8) {
						cover.setImageResource(R.drawable.xml_sticker_tag_cover2);
					}
				}
				if (dot != null) {
					dot.setAlpha(entity.loading ? 1.0f : 0.0f);
				}
				//@formatter:on
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		// The viewType from getItemViewType goes to the LabelItemView constructor, so each kind of
		// row is built with its own layout.
		FrameLayout item = new LabelItemView(parent.getContext(), viewType);
		item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return new MyHolder(item);
	}

	public void setItems(final ArrayList<ResourceGroup2> items) {
		// A null argument is ignored, which leaves the current rows and skips the redraw.
		if (this.items != null && items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

}
