/*
 * Refreshes the select panel when decorate resources finish loading.
 */
package cn.garmevio.pendant;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

class ResLoadListener implements ResourceManager.ResourceListener {
	@Override
	public void onResourcesLoaded(int type, int requestId, ResourceItem[] items) {
		// Only the first item's m_type is checked against 2. Batches are also ignored while the
		// panel is being updated or when the type is not DECORATE.
		if (items == null || ((BaseRes) items[0]).m_type != 2 || this.page.updatingPanel || type != ResType.DECORATE.GetValue())
			return;

		// Before the panel exists there is nothing to refresh.
		if (this.page.selectPanel != null)
			this.page.refreshSelectPanel();
	}

	@Override
	public void onResourceLoaded(int type, int requestId, ResourceItem item) {}

	ResLoadListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
