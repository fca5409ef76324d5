/*
 * On photo selection, opens PuzzlesPageSite2 with the chosen images while closing the picker
 * popup.
 */
package cn.garmevio.PhotoPicker.site;

import cn.garmevio.beautify.site.BeautifyPageSite;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.puzzles.site.PuzzlesPageSite2;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class PhotoPickerPageSite15 extends PhotoPickerPageSite
{
	@Override
	public void OnSelPhoto(HashMap<String, Object> params)
	{
		HashMap<String, Object> temp = new HashMap<String, Object>();
		// Copying happens first, so the rotated images then overwrite any imgs value taken from
		// the picker's own parameters.
		BeautifyPageSite.CloneOpenParams(temp, m_inParams);
		temp.put("imgs", this.MakeRotationImg((String[])params.get("imgs"), true));
		MyFramework.SITE_OpenAndClosePopup(PocoCamera.main, false, -1, PuzzlesPageSite2.class, temp, 0);
	}
}
