/*
 * Runnable that, when run, builds a SettingsAdMaster from the stored ad config, the app's ad
 * config and the page's adListener. The new object is not kept, so results come back only through
 * adListener.
 */
package cn.garmevio.lightApp06;

import com.elnenor.admasterlibs.data.AdConfig;

import cn.garmevio.ad2.SettingsAdMaster;
import cn.garmevio.flags.AppInfo;

class ShowVideoPreviewRunnable implements Runnable {

	final AdConfig data;

	final BeautyVideoSharePage page;

	ShowVideoPreviewRunnable(BeautyVideoSharePage p, AdConfig adConfig) {
		page = p;
		data = adConfig;
	}

	@Override
	public void run() {
		new SettingsAdMaster(page.getContext(), data, AppInfo.getAdConfig(page.getContext()), page.adListener);
	}
}
