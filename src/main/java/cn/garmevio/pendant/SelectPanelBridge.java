package cn.garmevio.pendant;

import cn.garmevio.pendant.view.SelectPanel;

/**
 * Holds the page for SelectPanel callbacks. It overrides no methods here.
 */
class SelectPanelBridge implements SelectPanel.Callback {
	SelectPanelBridge(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
