/*
 * Event bus listener that copies event parameters into MainPage's static status fields and
 * refreshes the page's status. Every event, handled or not, also refreshes the mode view while
 * displayMode is 5.
 */
package cn.garmevio.home.home4;

import cn.garmevio.framework.EventBus2;

class MainPageMessageListener implements EventBus2.Listener {
	final MainPage page;
	
	MainPageMessageListener(MainPage page) {
		this.page = page;
	}
	
	@Override
	public void onEvent(int type, Object[] params) {
		switch(type) {
			case 30:
				// An event with an empty parameter array is ignored rather than indexed.
				if(params.length > 0) {
					MainPage.reloadStatus = (Boolean)params[0];
					page.refreshStatus();
				}
			break;
			case 102:
				MainPage.statusRefreshed = true;
				page.refreshStatus();
			break;
			case 103:
				if(params.length > 0) {
					MainPage.timeValue = (Integer)params[0];
					page.refreshStatus();
				}
			break;
			case 104:
				page.getSwitchText();
			break;
		}
		if(page.displayMode == 5) {
			page.refreshModeView();
		}
	}
	
}
