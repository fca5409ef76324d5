package cn.garmevio.MaterialMgr2;

/**
 * The end of the intro page's slide on ManagePage (as ResponseParser).
 */
class IntroSlideListener extends ResponseParser
{
	IntroSlideListener(ManagePage page)
	{
		super(page);
	}
}
