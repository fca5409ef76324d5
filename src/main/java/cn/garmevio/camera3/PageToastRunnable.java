package cn.garmevio.camera3;

import cn.garmevio.statistics.StatTracker;

/**
 * Re-applies the page's current camera mode, records a statistic for it and updates the mode
 * selector.
 */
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
		// Modes 1, 2, 4 and 8 each record their own statistic id; any other mode records nothing.
		switch(page.cameraMode)
		{
			case 1:
				StatTracker.trackResId(page.getContext(), 2131362249);
				break;
			case 2:
				StatTracker.trackResId(page.getContext(), 2131362251);
				break;
			case 4:
				StatTracker.trackResId(page.getContext(), 2131362248);
				break;
			case 8:
				StatTracker.trackResId(page.getContext(), 2131362250);
				break;
		}
		// The selector is updated after switchMode and after the statistic is recorded.
		page.cameraLayout.setSelectMode(page.cameraMode);
	}
}
