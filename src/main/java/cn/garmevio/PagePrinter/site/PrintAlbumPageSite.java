/*
 * Builds PrintAlbumPage and routes its calls to the framework: back navigation, the AlbumSite19
 * picker (single or multi), and a web popup for order details.
 */
package cn.garmevio.PagePrinter.site;

import android.content.Context;

import cn.garmevio.PagePrinter.PrintAlbumPage;
import cn.garmevio.album.site.AlbumSite19;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

public class PrintAlbumPageSite extends BaseSite
{
	public PrintAlbumPageSite ()
	{
		super(51);
	}
	@Override
	public IPage createPage(Context context)
	{
		return new PrintAlbumPage(context, this);
	}
	public void OnBack(Context context)
	{
		MyFramework.SITE_Back(context, null, 0);
	}
	public void OpenPhotoPick(Context context, HashMap<String, Object> params)
	{
		// params must map "single" to a Boolean, or the cast throws.
		boolean single = (boolean)params.get("single");
		if(single)
		{
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("from_camera", true);
			MyFramework.SITE_Popup(context, AlbumSite19.class, temp, 0);
		}
		else
		{
			// The multi-pick branch passes mode 2, max, min and sel_imgs (as imgInfo) to the
			// picker.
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
	 * Unlike the other print sites, this sends no showsurvey entry, only url (from data), serial
	 * and file.
	 */
	public void OnMyIndent(Context context, HashMap<String, Object> params)
	{
		HashMap<String, Object> temp = new HashMap<String, Object>();
		temp.put("url", params.get("data"));
		temp.put("serial", params.get("serial"));
		temp.put("file", params.get("file"));
		MyFramework.SITE_Popup(context, PrintWeb2PageSite3.class, temp, 0);
	}
}
