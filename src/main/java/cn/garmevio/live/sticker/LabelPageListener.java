/*
 * A ViewPager listener that keeps StickerMgr's label selection in step with the selected page.
 * When a page is selected, it enables the label at that index and clears its loading and new
 * flags. It then stores the label's count under selected-id slot 16, disables the label that was
 * selected before, refreshes both rows in the StickerView's stickerList adapter, and scrolls to
 * the page.
 */
package cn.garmevio.live.sticker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.camera3.model2.ResourceGroup2;
import cn.garmevio.resource.BlurResMgr;

class LabelPageListener implements ViewPager.OnPageChangeListener {

	final StickerView view;

	LabelPageListener(final StickerView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(final int position) {
		if (view.stickerList == null) {
			return;
		}
		RecyclerView.Adapter adapter;
		adapter = view.stickerList.getAdapter();
		if (adapter == null) {
			return;
		}
		// The adapter's item count sets the valid page range, so a position outside it does
		// nothing.
		int count = adapter.getItemCount();
		//@formatter:off
		if (count > 0 && position >= 0 && position < count) {
			//@formatter:on
			ResourceGroup2 item = StickerMgr.getInstance().getLabelByIndex(position);
			if (item != null) {
				item.enabled = true;
				if (item.loading) {
					item.loading = false;
					BlurResMgr.getInstance().clearNewFlag(view.getContext(), item.count);
				}
				int currentLabel = item.count;
				int preLabel = StickerMgr.getInstance().getSelectedId(16);
				// Only a change of id disables the old label, so reselecting the same page leaves
				// it enabled.
				if (preLabel != currentLabel) {
					StickerMgr.getInstance().setSelectedId(16, currentLabel);
					item = StickerMgr.getInstance().getLabelById(preLabel);
					if (item != null) {
						item.enabled = false;
						// The old label's version field is used as its row position in the
						// adapter.
						adapter.notifyItemChanged(item.version);
					}
				}
				adapter.notifyItemChanged(position);
				// The refresh and scroll run even when the label did not change.
				view.scrollToPosition(position);
			}
		}
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(final int state) {

	}


}
