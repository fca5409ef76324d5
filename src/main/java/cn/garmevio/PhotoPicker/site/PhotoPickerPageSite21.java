/*
 * Overrides back navigation so leaving the picker opens HomePageSite with no parameters.
 */
package cn.garmevio.PhotoPicker.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import my.zaldeZo.PocoCamera;

public class PhotoPickerPageSite21 extends PhotoPickerPageSite
{
	@Override
	public void OnBack()
	{
		MyFramework.SITE_Open(PocoCamera.main, HomePageSite.class, null, 0);
	}
}
