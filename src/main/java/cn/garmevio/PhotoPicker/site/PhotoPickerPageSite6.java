/*
 * On photo selection, opens PuzzlesPageSite with the selection mode and rotated images.
 */
package cn.garmevio.PhotoPicker.site;

import cn.garmevio.framework.MyFramework;
import cn.garmevio.puzzles.site.PuzzlesPageSite;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class PhotoPickerPageSite6 extends PhotoPickerPageSite
{
	@Override
	public void OnSelPhoto(HashMap<String, Object> params)
	{
		HashMap<String, Object> temp = new HashMap<String, Object>();
		temp.put("mode", params.get("mode"));
		temp.put("imgs", MakeRotationImg((String[])params.get("imgs"), false));

		// Uses a plain open rather than the open-and-close-popup call used by most sibling sites.
		MyFramework.SITE_Open(PocoCamera.main, PuzzlesPageSite.class, temp, 0);
	}
}
