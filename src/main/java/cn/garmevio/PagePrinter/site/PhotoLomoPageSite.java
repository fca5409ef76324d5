/*
 * Builds PhotoLomoPage and turns its requests into framework navigation: going back, popping up
 * the AlbumSite19 picker in single or multi mode, or popping up the web site used for orders.
 */
package cn.garmevio.PagePrinter.site;

import android.content.Context;

import cn.garmevio.PagePrinter.PhotoLomoPage;
import cn.garmevio.album.site.AlbumSite19;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

public class PhotoLomoPageSite extends BaseSite
{
	public PhotoLomoPageSite ()
	{
		super(50);
	}
	@Override
	public IPage createPage(Context context)
	{
		return new PhotoLomoPage(context, this);
	}
	public void OnBack(Context context)
	{
		MyFramework.SITE_Back(context, null, 0);
	}
	/**
	 * params must hold a Boolean under "single", or the unboxing cast throws. Single mode sends
	 * only from_camera. Multi mode adds mode 2, the caller's max and min, and its sel_imgs renamed
	 * to imgInfo.
	 */
	public void OpenPhotoPick(Context context, HashMap<String, Object> params)
	{
		boolean single = (boolean)params.get("single");
		if(single)
		{
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("from_camera", true);
			MyFramework.SITE_Popup(context, AlbumSite19.class, temp, 0);
		}
		else
		{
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
	 * The caller's data goes under url. Absent keys are stored as null.
	 */
	public void OnMyIndent(Context context, HashMap<String, Object> params)
	{
		HashMap<String, Object> temp = new HashMap<String, Object>();
		temp.put("url", params.get("data"));
		temp.put("serial", params.get("serial"));
		temp.put("file", params.get("file"));
		temp.put("showsurvey", params.get("showsurvey"));
		// PrintWeb2PageSite4 adds nothing, so the page shown is PrintWeb2Page.
		MyFramework.SITE_Popup(context, PrintWeb2PageSite4.class, temp, 0);
	}
}
