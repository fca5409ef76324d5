/*
 * Leaves the page at once when there is no pendant view or it holds no items. Otherwise it shows
 * the exit confirmation dialog.
 */
package cn.garmevio.pendant;

import android.view.View;

class PanelToggleClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (this.page.pendantView == null || this.page.pendantView.items.isEmpty())
			this.page.exitPage();
		else this.page.showExitConfirmDialog();
	}

	PanelToggleClickListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
