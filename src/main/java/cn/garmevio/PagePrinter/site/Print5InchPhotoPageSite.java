/*
 * Builds Print5RPhotoPage and serves its navigation requests: going back, opening the AlbumSite19
 * picker for one photo or for several, and showing order details in a web site.
 */
package cn.garmevio.PagePrinter.site;

import android.content.Context;

import cn.garmevio.PagePrinter.Print5RPhotoPage;
import cn.garmevio.album.site.AlbumSite19;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

public class Print5InchPhotoPageSite extends BaseSite
{
	public Print5InchPhotoPageSite ()
	{
		super(52);
	}
	@Override
	public IPage createPage(Context context)
	{
		return new Print5RPhotoPage(context, this);
	}
	public void OnBack(Context context)
	{
		MyFramework.SITE_Back(context, null, 0);
	}
	public void OpenPhotoPick(Context context, HashMap<String, Object> params)
	{
		// A missing or null "single" entry makes this cast throw NullPointerException.
		boolean single = (boolean)params.get("single");
		if(single)
		{
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("from_camera", true);
			MyFramework.SITE_Popup(context, AlbumSite19.class, temp, 0);
		}
		else
		{
			// For multiple photos, the caller's limits and current selection (sel_imgs, sent as
			// imgInfo) go through unchanged.
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("mode", 2);
			temp.put("max", params.get("max"));
			temp.put("min", params.get("min"));
			temp.put("imgInfo", params.get("sel_imgs"));
			temp.put("repeat_tip", true);
			temp.put("from_camera", true);
			MyFramework.SITE_Popup(context, AlbumSite19.class, temp, 0);
		}
	}
	/**
	 * Renames data to url, and forwards serial, file and showsurvey to PrintWeb2PageSite2, which
	 * behaves exactly like PrintWeb2PageSite.
	 */
	public void OnMyIndent(Context context, HashMap<String, Object> params)
	{
		HashMap<String, Object> temp = new HashMap<String, Object>();
		temp.put("url", params.get("data"));
		temp.put("serial", params.get("serial"));
		temp.put("file", params.get("file"));
		temp.put("showsurvey", params.get("showsurvey"));
		MyFramework.SITE_Popup(context, PrintWeb2PageSite2.class, temp, 0);
	}
}
