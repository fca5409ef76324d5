package cn.garmevio.pendant;

import android.os.Looper;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

class PendantResourceListener implements ResourceManager.BatchListener {
	@Override
	public void onSuccess(int subJobCount, ResourceItem subJobResult) {}

	@Override
	public void onProgress(int subJobCount, ResourceItem subJobResult, int percent) {}

	@Override
	public void onBatchProgress(int main, ResourceItem[] mainProgresses, int percent) {}

	@Override
	public void onBatchSuccess(int main, ResourceItem[] mainResults) {
		// Acts only when the batch returned results and a recommended group exists.
		if (mainResults != null && this.page.recommendGroupRes != null) {
			// Before the panel exists, the group goes to the front of the list. Afterwards it is
			// added through the panel, and a null lockTheme counts as no lock found.
			if (this.page.selectPanel == null) {
				this.page.groupResList.add(0, this.page.recommendGroupRes);
			}
			else {
				boolean unlock = this.page.lockTheme != null && ThemeMaterialHelper.findLockById(this.page.lockTheme.m_id) != null;
				this.page.selectPanel.addRecommendGroup(this.page.recommendGroupRes, this.page.recommendAdded, unlock);
				// The first add notifies the page. Later adds only scroll to group 1.
				if (!this.page.recommendAdded) {
					this.page.recommendAdded = true;
					this.page.onRecommendGroupAdded();
				}
				else
					this.page.selectPanel.scrollToGroup(1);
			}

			// Clearing updatingPanel waits for the queue to go idle, so ResLoadListener keeps
			// ignoring loads until pending work has run.
			Looper.myQueue().addIdleHandler(new QueueIdleReset(this));
		}
	}

	@Override
	public void onFail(int main, ResourceItem mainStatus) {}

	@Override
	public void onBatchFail(int main, ResourceItem[] mainErrors) {}

	PendantResourceListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
