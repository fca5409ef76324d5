/*
 * Closes the picker popup, passing the selection parameters through unchanged, with no image
 * rotation step.
 */
package cn.garmevio.PhotoPicker.site;

import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class PhotoPickerPageSite19 extends PhotoPickerPageSite
{
	@Override
	public void OnSelPhoto(HashMap<String, Object> params)
	{
		MyFramework.SITE_ClosePopup(PocoCamera.main, params, 0);
	}
}
