/*
 * Receives the unlock controller's events for the page. A selected item ends the unlocking state,
 * shows a toast and stores a per-group unlock flag.
 */
package cn.garmevio.pendant;

import android.widget.Toast;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BaseRes;

class BeautifyUnlockCallback implements AdRecoController.ViewCallback {

	@Override
	public void onItemSelected(BaseRes res) {
		this.page.unlocking = false;
		Toast.makeText(this.page.getContext(), 2131821843, Toast.LENGTH_SHORT).show();

		if (this.page.recommendGroupRes != null) {
			// The preference key is the prefix plus the recommended group's id. Clearing lockTheme
			// lets PageItemSelectListener add that group's items instead of showing the unlock
			// view.
			PreferenceUtils.setFlag(this.page.getContext(), "theme_unlock_id_" + this.page.recommendGroupRes.m_id);
			this.page.lockTheme = null;
		}
	}

	@Override
	public void onStart() {}

	@Override
	public void onFinish() {
		this.page.unlocking = false;
	}

	@Override
	public void onClose() {
		// Makes the controller's view visible again before hiding the page's unlock view.
		this.page.unlockController.setViewVisible(true);
		this.page.hideUnlockView();
	}

	@Override
	public void onMode(int mode) {}

	BeautifyUnlockCallback(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
