/*
 * Handles a tap on a decorate item in the page view, ignoring taps while the page animates.
 */
package cn.garmevio.pendant;

import android.widget.Toast;

import cn.garmevio.pendant.view.PageView;
import cn.garmevio.resource.DecorateMgr;
import cn.garmevio.resource.DecorateRes;

import my.zaldeZo.R;

class PageItemSelectListener implements PageView.OnResClickListener {
	@Override
	public void onResClick(int pageIndex, int resIndex, DecorateRes res) {
		if (this.page.animating)
			return;

		// The item is added unless its group is the recommended group while a lock theme is still
		// held. That case shows the unlock view instead.
		if (this.page.recommendGroupRes == null || this.page.groupResList.get(pageIndex) != this.page.recommendGroupRes || this.page.lockTheme == null) {
			// Range guard before clearing the group's new mark on the panel and in DecorateMgr.
			if (pageIndex >= 0 && pageIndex < this.page.groupResList.size()) {
				this.page.selectPanel.setNewByIndex(pageIndex, false);
				DecorateMgr.getInstance().clearNewFlag(this.page.getContext(), this.page.groupResList.get(pageIndex).m_id);
			}

			// A negative result from addItem means the item was not added, which shows a toast.
			// modified is still set to true afterwards.
			if (this.page.pendantView.addItem(res, null) < 0) {
				Toast.makeText(this.page.getContext(), R.string.pendant_add_failed, Toast.LENGTH_SHORT).show();
			}

			this.page.modified = true;
			// In compact mode the page is also told after each add.
			if (this.page.compactPanel) {
				this.page.onCompactPendantAdded();
			}
		}
		else this.page.showUnlockView();
	}

	PageItemSelectListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
