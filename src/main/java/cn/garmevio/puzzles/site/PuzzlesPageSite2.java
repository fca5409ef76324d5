/*
 * Variant of PuzzlesPageSite whose back action opens the home page directly instead of a picker.
 */
package cn.garmevio.puzzles.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import my.zaldeZo.PocoCamera;

public class PuzzlesPageSite2 extends PuzzlesPageSite
{
	@Override
	public void OnBack(Object selInfo)
	{
		MyFramework.SITE_Open(PocoCamera.main, true, HomePageSite.class, null, 0);
	}
}
