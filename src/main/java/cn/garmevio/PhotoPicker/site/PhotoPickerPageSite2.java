/*
 * Closes the picker popup and returns a new map that holds only the selection mode and the rotated
 * images.
 */
package cn.garmevio.PhotoPicker.site;

import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class PhotoPickerPageSite2 extends PhotoPickerPageSite
{
	@Override
	public void OnSelPhoto(HashMap<String, Object> params)
	{
		HashMap<String, Object> temp = new HashMap<String, Object>();
		temp.put("mode", params.get("mode"));
		// Passes true here, while PhotoPickerPageSite3 is otherwise identical but passes false.
		temp.put("imgs", MakeRotationImg((String[])params.get("imgs"), true));
		MyFramework.SITE_ClosePopup(PocoCamera.main, temp, 0);
	}
}
