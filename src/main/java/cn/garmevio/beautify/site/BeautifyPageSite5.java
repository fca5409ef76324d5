/*
 * Overrides back navigation so that leaving this beautify site opens HomePageSite through
 * MyFramework.SITE_Open.
 */
package cn.garmevio.beautify.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import my.zaldeZo.PocoCamera;

public class BeautifyPageSite5 extends BeautifyPageSite
{
	@Override
	public void OnBack()
	{
		MyFramework.SITE_Open(PocoCamera.main, true, HomePageSite.class, null, 0);
	}
}
