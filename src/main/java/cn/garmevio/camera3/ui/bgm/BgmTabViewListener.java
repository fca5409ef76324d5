/*
 * Forwards BgmAdapterV2 selection events to the BgmTabView's callback and does nothing when no
 * callback is set. A reselected item is reported as onBgmDeselected, but only while the tab view's
 * uiEnabled flag is true. A load failure reported through onLoadComplete shows the tab view's
 * toast.
 */
package cn.garmevio.camera3.ui.bgm;

import cn.garmevio.camera3.model.ResourceItem;

/**
 * adapter监听类
 */
class BgmTabViewListener implements BgmAdapterV2.VideoBgmSelectionListener
{
	final BgmTabView tabView;

	BgmTabViewListener(BgmTabView tabView)
	{
		this.tabView = tabView;
	}

	@Override
	public void onItemSelected(ResourceItem item)
	{
		if(tabView.callback != null)
		{
			tabView.callback.onBgmSelected(item);
		}
	}

	@Override
	public void onLoadComplete()
	{
		tabView.getToast().show();
	}

	@Override
	public void onNoneSelected()
	{
		if(tabView.callback != null)
		{
			tabView.callback.onBgmTabClosed();
		}
	}

	@Override
	public void onItemReselected(ResourceItem item)
	{
		if(!tabView.uiEnabled)
		{
			return;
		}
		if(tabView.callback != null)
		{
			tabView.callback.onBgmDeselected(item);
		}
	}

	@Override
	public boolean isBusy()
	{
		// Busy means a callback exists and reports that BGM is enabled; with no callback this is
		// false.
		return tabView.callback != null && tabView.callback.isBgmEnabled();
	}
}
