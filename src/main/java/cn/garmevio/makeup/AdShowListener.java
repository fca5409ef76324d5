/*
 * Forwards an ad panel selection to the makeup page, and acts only when the mode is 1.
 */
package cn.garmevio.makeup;

class AdShowListener implements ADShowFr.OnAdSelectListener
{
	final MakeupPage page;

	AdShowListener(MakeupPage page)
	{
		this.page = page;
	}

	@Override
	public void onSelected(int mode)
	{
		if(mode == 1)
		{
			page.onAdSelected();
		}
	}
}
