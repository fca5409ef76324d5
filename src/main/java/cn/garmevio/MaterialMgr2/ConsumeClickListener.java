package cn.garmevio.MaterialMgr2;

/**
 * Takes the taps on ManagePage (as EmptyClickListener).
 */
class ConsumeClickListener extends EmptyClickListener
{
	ConsumeClickListener(ManagePage page)
	{
		super(page);
	}
}
