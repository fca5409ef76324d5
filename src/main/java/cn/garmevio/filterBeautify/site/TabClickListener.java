package cn.garmevio.filterBeautify.site;

import android.view.View;

/**
 * Handles the filter toggle and watermark buttons.
 */
class TabClickListener implements View.OnClickListener
{
	final FilterBeautifyPageV3 page;

	TabClickListener(FilterBeautifyPageV3 page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are ignored while the page cannot go back or either value bubble is showing.
		if(!page.canGoBack) {
			return;
		}
		if(page.circlePanel2.isShowing() || page.circlePanel.isShowing()) {
			return;
		}

		if(v == page.filterToggleButton) {
			boolean fromMakeup = page.isPanelShown;
			fromMakeup = !fromMakeup;
			page.filterToggleButton.setNewStatus(false);
			page.filterToggleButton.setBtnStatus(true, !page.filterToggleButton.isOpen());
			FilterBeautifyPageV3.toggleSharePanel(page, fromMakeup);
		} else if(v == page.watermarkButton) {
			FilterBeautifyPageV3.toggleWatermarkPanel(page, !page.watermarkShown);
		}
	}
}
