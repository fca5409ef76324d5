/*
 * Builds PrinterPage, the entry point for the three print products in this package. Each Open
 * method either pops up the AlbumSite19 picker first or opens that product's site with the
 * caller's params passed through unchanged. It also pops up the web site for orders and the print
 * show site. PrintWeb2PageSite.BackToMain returns here.
 */
package cn.garmevio.PagePrinter.site;

import android.content.Context;

import cn.garmevio.PagePrinter.PrinterPage;
import cn.garmevio.album.site.AlbumSite19;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

public class PrinterPageSite extends BaseSite
{
	public PrinterPageSite ()
	{
		super(49);
	}
	@Override
	public IPage createPage(Context context)
	{
		return new PrinterPage(context, this);
	}
	/**
	 * Passes 1 as the last argument, where every other site in this package passes 0.
	 */
	public void OnBack(Context context)
	{
		MyFramework.SITE_Back(context, null, 1);
	}
	/**
	 * params needs a Boolean under sel_photo, or the cast throws. When it is true, only mode 2,
	 * max, min and the repeat_tip and from_camera flags reach the picker. When it is false, the
	 * whole map goes to PhotoLomoPageSite.
	 */
	public void OpenLOMOPrinter(Context context, HashMap<String, Object> params)
	{
		boolean selectPhoto = (boolean)params.get("sel_photo");
		if(selectPhoto)
		{
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("mode", 2);
			temp.put("max", params.get("max"));
			temp.put("min", params.get("min"));
			temp.put("repeat_tip", true);
			temp.put("from_camera", true);
			MyFramework.SITE_Popup(context, AlbumSite19.class, temp, 0);
		}
		else {
			MyFramework.SITE_Open(context, PhotoLomoPageSite.class, params, 0);
		}
	}
	/**
	 * Follows the same sel_photo rule as OpenLOMOPrinter, but the non-picker path opens
	 * PrintAlbumPageSite.
	 */
	public void OpenMiniAlbumPrinter(Context context, HashMap<String, Object> params)
	{
		boolean selectPhoto = (boolean)params.get("sel_photo");
		if(selectPhoto)
		{
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("mode", 2);
			temp.put("max", params.get("max"));
			temp.put("min", params.get("min"));
			temp.put("repeat_tip", true);
			temp.put("from_camera", true);
			MyFramework.SITE_Popup(context, AlbumSite19.class, temp, 0);
		}
		else {
			MyFramework.SITE_Open(context, PrintAlbumPageSite.class, params, 0);
		}
	}
	/**
	 * Follows the same sel_photo rule, and otherwise opens Print5InchPhotoPageSite with params as
	 * given.
	 */
	public void Open5InchPrinter(Context context, HashMap<String, Object> params)
	{
		boolean selectPhoto = (boolean)params.get("sel_photo");
		if(selectPhoto)
		{
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("mode", 2);
			temp.put("max", params.get("max"));
			temp.put("min", params.get("min"));
			temp.put("repeat_tip", true);
			temp.put("from_camera", true);
			MyFramework.SITE_Popup(context, AlbumSite19.class, temp, 0);
		}
		else {
			MyFramework.SITE_Open(context, Print5InchPhotoPageSite.class, params, 0);
		}
	}
	/**
	 * data becomes url. Unlike the product sites, this sends title and backtoprintpage instead of
	 * serial and file, and it targets the base PrintWeb2PageSite.
	 */
	public void OnMyIndent(Context context, HashMap<String, Object> params)
	{
		HashMap<String, Object> temp = new HashMap<String, Object>();
		temp.put("url", params.get("data"));
		temp.put("title", params.get("title"));
		temp.put("backtoprintpage", params.get("backtoprintpage"));
		temp.put("showsurvey", params.get("showsurvey"));
		MyFramework.SITE_Popup(context, PrintWeb2PageSite.class, temp, 0);
	}
	/**
	 * The params map is forwarded as is, so the caller supplies PrintShowPageSite's keys.
	 */
	public void OpenPrintShowPage(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Popup(context, PrintShowPageSite.class, params, 0);
	}
}
