package cn.garmevio.pendant;

import cn.garmevio.resource.DecorateRes;

import cn.garmevio.pendant.view.SelectPanel;

/**
 * Holds the page for SelectPanel callbacks: the done button's pick goes to the page.
 */
class SelectPanelBridge implements SelectPanel.Callback {
	SelectPanelBridge(PendantPage page) {
		this.page = page;
	}

	@Override
	public void onSelected(int groupIndex, int index, DecorateRes res) {
		this.page.onPanelSelected(groupIndex, index, res);
	}

	final PendantPage page;
}
