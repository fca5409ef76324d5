/*
 * Listens for a resource batch and puts the recommended group into the page once the batch
 * succeeds. Other callbacks do nothing.
 */
package cn.garmevio.pendant;

import android.os.Looper;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

class PendantResourceListener implements ResourceManager.BatchListener {
	@Override
	public void onSuccess(int requestId, ResourceItem resource) {}

	@Override
	public void onProgress(int requestId, ResourceItem resource, int progress) {}

	@Override
	public void onBatchProgress(int requestId, ResourceItem[] resources, int progress) {}

	@Override
	public void onBatchSuccess(int requestId, ResourceItem[] resources) {
		if (resources != null && this.page.recommendGroupRes != null) {
			// Before the panel exists, the group goes to the front of the list. Afterwards it is
			// added through the panel, and a null lockTheme counts as no lock found.
			if (this.page.selectPanel == null) {
				this.page.groupResList.add(0, this.page.recommendGroupRes);
			}
			else {
				// unlock is true only when a lock theme is held and ThemeMaterialHelper finds a
				// lock with its id.
				boolean unlock = this.page.lockTheme != null && ThemeMaterialHelper.findLockById(this.page.lockTheme.m_id) != null;
				this.page.selectPanel.addRecommendGroup(this.page.recommendGroupRes, this.page.recommendAdded, unlock);
				// The first successful batch marks the group as added and notifies the page. Later
				// batches scroll the panel to group 1 instead.
				if (!this.page.recommendAdded) {
					this.page.recommendAdded = true;
					this.page.onRecommendGroupAdded();
				}
				else
					this.page.selectPanel.scrollToGroup(1);
			}

			// Added to the calling thread's Looper queue, so this must run on a Looper thread.
			// updatingPanel is cleared only after the queued UI work drains.
			Looper.myQueue().addIdleHandler(new QueueIdleReset(this));
		}
	}

	@Override
	public void onFail(int requestId, ResourceItem resource) {}

	@Override
	public void onBatchFail(int requestId, ResourceItem[] resources) {}

	PendantResourceListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
