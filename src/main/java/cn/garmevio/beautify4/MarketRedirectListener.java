/*
 * Callback for the outdated-SDK dialog. Update dismisses the dialog and opens the app's market
 * details URI, while close passes to the page's onSdkOutDatedCancel.
 */
package cn.garmevio.beautify4;

import cn.garmevio.widget.SdkOutDatedDialog;

class MarketRedirectListener implements SdkOutDatedDialog.Callback
{
	final Beautify4Page page;

	MarketRedirectListener(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void onUpdate()
	{
		this.page.sdkOutDatedDialog.dismissDialog();
		cn.garmevio.tianutils.BitmapUtils.openUri(this.page.getContext(), "market://details?id=my.zaldeZo");
	}

	@Override
	public void onClose()
	{
		this.page.onSdkOutDatedCancel();
	}
}
