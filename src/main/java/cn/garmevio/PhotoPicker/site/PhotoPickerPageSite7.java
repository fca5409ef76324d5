/*
 * On photo selection, opens AdvancedPageSite2 with the rotated images while closing the picker
 * popup.
 */
package cn.garmevio.PhotoPicker.site;

import cn.garmevio.advanced.site.AdvancedPageSite2;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class PhotoPickerPageSite7 extends PhotoPickerPageSite
{
	@Override
	public void OnSelPhoto(HashMap<String, Object> params)
	{
		HashMap<String, Object> temp = new HashMap<String, Object>();
		temp.put("imgs", this.MakeRotationImg((String[])params.get("imgs"), true));
		// material_type and material_id come from the picker's own open parameters and are renamed
		// def_page and sel_uri; missing keys store null.
		temp.put("def_page", m_inParams.get("material_type"));
		temp.put("sel_uri", m_inParams.get("material_id"));
		MyFramework.SITE_OpenAndClosePopup(PocoCamera.main, false, -1, AdvancedPageSite2.class, temp, 0);
	}
}
