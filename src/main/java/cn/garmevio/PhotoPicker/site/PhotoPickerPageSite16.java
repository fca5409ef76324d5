/*
 * On photo selection, opens LightEffectPageSite2 with the chosen images while closing the picker
 * popup.
 */
package cn.garmevio.PhotoPicker.site;

import cn.garmevio.LightApp03.site.LightEffectPageSite2;
import cn.garmevio.beautify.site.BeautifyPageSite;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class PhotoPickerPageSite16 extends PhotoPickerPageSite
{
	@Override
	public void OnSelPhoto(HashMap<String, Object> params)
	{
		HashMap<String, Object> temp = new HashMap<String, Object>();
		BeautifyPageSite.CloneOpenParams(temp, m_inParams);
		// The rotated list is stored under the key img, not imgs, and it overwrites any img entry
		// copied above.
		temp.put("img", this.MakeRotationImg((String[])params.get("imgs"), true));
		MyFramework.SITE_OpenAndClosePopup(PocoCamera.main, false, -1, LightEffectPageSite2.class, temp, 0);
	}
}
