/*
 * Forwards BgmAdapterV2 selection events to the BgmUIV2 callback and does nothing when no callback
 * is set. A reselected item is reported as onBgmDeselected, but only while uiEnable is true. A
 * load failure reported through onLoadComplete shows the UI's toast.
 */
package cn.garmevio.camera3.ui.bgm;

import cn.garmevio.camera3.model.ResourceItem;

/**
 * adapter监听类
 */
class BgmUIV2Listener implements BgmAdapterV2.VideoBgmSelectionListener
{
	final BgmUIV2 uiv;

	BgmUIV2Listener(BgmUIV2 uiv)
	{
		this.uiv = uiv;
	}

	@Override
	public void onItemSelected(ResourceItem item)
	{
		if(uiv.callback != null)
		{
			uiv.callback.onBgmSelected(item);
		}
	}

	@Override
	public void onItemReselected(ResourceItem item)
	{
		if(!uiv.uiEnable)
		{
			return;
		}

		if(uiv.callback != null)
		{
			uiv.callback.onBgmDeselected(item);
		}
	}

	@Override
	public void onNoneSelected()
	{
		if(uiv.callback != null)
		{
			uiv.callback.onBgmTabClosed();
		}
	}

	@Override
	public boolean isBusy()
	{
		// Busy means a callback exists and reports that BGM is enabled; with no callback this is
		// false.
		return uiv.callback != null && uiv.callback.isBgmEnabled();
	}


	@Override
	public void onLoadComplete()
	{
		uiv.getToast().show();
	}
}
