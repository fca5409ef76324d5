/*
 * Handles the filter and watermark tab buttons, ignoring clicks under the same guards as
 * ButtonClickListener: when the page cannot go back or a value panel is showing.
 */
package cn.garmevio.filterBeautify.site;

import android.view.View;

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
		if(!page.canGoBack) {
			return;
		}
		if(page.circlePanel2.isVisible() || page.circlePanel.isVisible()) {
			return;
		}

		if(v == page.filterToggleButton) {
			// The panel is toggled to the opposite of isPanelShown, and the button's new-status
			// mark is cleared.
			boolean fromMakeup = page.isPanelShown;
			fromMakeup = !fromMakeup;
			page.filterToggleButton.setNewStatus(false);
			page.filterToggleButton.setBtnStatus(true, !page.filterToggleButton.isFold());
			page.toggleFilterPanel(fromMakeup);
		} else if(v == page.watermarkButton) {
			page.toggleWatermarkPanel(!page.watermarkShown);
		}
	}
}
