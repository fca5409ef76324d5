/*
 * Runnable that re-applies the page's current camera mode and then marks that mode as selected in
 * the camera layout. Mode values 1, 2, 4 and 8 also record a statistics event; any other value
 * switches and selects with no tracking.
 */
package cn.garmevio.camera3;

import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.R;

class PageToastRunnable implements Runnable
{
	final CameraPageV3 page;

	PageToastRunnable(CameraPageV3 page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		page.switchMode(page.cameraMode, true);
		switch(page.cameraMode)
		{
			case 1:
				StatTracker.trackResId(page.getContext(), R.integer.拍照_切换到表情包);
				break;
			case 2:
				StatTracker.trackResId(page.getContext(), R.integer.拍照_切换到高清拍照);
				break;
			case 4:
				StatTracker.trackResId(page.getContext(), R.integer.拍照_切换到萌妆照);
				break;
			case 8:
				StatTracker.trackResId(page.getContext(), R.integer.拍照_切换到视频);
				break;
		}
		page.cameraLayout.setSelectMode(page.cameraMode);
	}
}
