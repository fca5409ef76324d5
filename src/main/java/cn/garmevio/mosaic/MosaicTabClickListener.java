/*
 * Switches between the custom tab and the mosaic tab and folds or unfolds the panel. The switch
 * button replays a click on whichever tab is current. Tapping the current tab toggles panelOpen
 * and animates the panel. Tapping the other tab changes customMode, closes the panel if it was
 * open, swaps the visible panel and resets the paint state. Clicks are ignored while uiEnabled is
 * false.
 */
package cn.garmevio.mosaic;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class MosaicTabClickListener implements View.OnClickListener {
	private final MosaicPage page;

	MosaicTabClickListener(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if(page.uiEnabled) {
			if (v == page.switchBtn) {
				if (page.customMode) {
					// The click is routed back through tabClickListener, so the current tab's
					// toggle branch below runs.
					page.tabClickListener.onClick(page.customBtn);
				} else {
					page.tabClickListener.onClick(page.mosaicBtn);
				}
			} else if (v == page.customBtn) {
				if (page.customMode) {
					page.panelOpen = !page.panelOpen;
					// Each button keeps its selected state and flips its fold flag, in step with
					// the panelOpen toggle.
					page.customBtn.setBtnStatus(true, !page.customBtn.isFold());
					page.mosaicBtn.setBtnStatus(false, !page.mosaicBtn.isFold());
					page.animatePanel(page.panelOpen);
					page.setPanelOpen(page.panelOpen);
					MyBeautyStat.trackClick(page.panelOpen ? R.string.美颜美图_马赛克页面_主页面_画风tab收回 : R.string.美颜美图_马赛克页面_主页面_画风tab展开);
				} else {
					page.customMode = true;
					// The old open state is kept so the close animation runs only if the panel was
					// actually open.
					boolean res = page.panelOpen;
					page.panelOpen = false;
					page.customBtn.setBtnStatus(true, false);
					page.mosaicBtn.setBtnStatus(false, false);
					if(res) {
						page.animatePanel(page.panelOpen);
						page.setPanelOpen(page.panelOpen);
					}
					page.customPanel.setVisibility(View.VISIBLE);
					page.mosaicPanel.setVisibility(View.GONE);
					page.resetPaintState();
					page.updatePaintType();

					MyBeautyStat.trackClick(R.string.美颜美图_马赛克页面_主页面_画风tab);
					MyBeautyStat.trackClick(R.string.美颜美图_马赛克页面_主页面_画风tab展开);
					StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_马赛克_画风);
				}
			} else if (v == page.mosaicBtn) {
				if (page.customMode) {
					page.customMode = false;
					boolean res = page.panelOpen;
					page.panelOpen = false;
					page.mosaicBtn.setBtnStatus(true, false);
					page.customBtn.setBtnStatus(false, false);
					if(res) {
						page.animatePanel(page.panelOpen);
						page.setPanelOpen(page.panelOpen);
					}
					page.customPanel.setVisibility(View.GONE);
					page.mosaicPanel.setVisibility(View.VISIBLE);
					page.resetPaintState();
					page.updatePaintType();

					MyBeautyStat.trackClick(R.string.美颜美图_马赛克页面_主页面_涂鸦tab);
					MyBeautyStat.trackClick(R.string.美颜美图_马赛克页面_主页面_涂鸦tab展开);
					StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_马赛克_涂鸦);
				} else {
					page.panelOpen = !page.panelOpen;
					page.mosaicBtn.setBtnStatus(true, !page.mosaicBtn.isFold());
					page.customBtn.setBtnStatus(false, !page.customBtn.isFold());
					page.animatePanel(page.panelOpen);
					page.setPanelOpen(page.panelOpen);
					// The tracked label is chosen from the new panelOpen value.
					MyBeautyStat.trackClick(page.panelOpen ? R.string.美颜美图_马赛克页面_主页面_涂鸦tab收回 : R.string.美颜美图_马赛克页面_主页面_涂鸦tab展开);
				}
			}
		}
	}
}
