package cn.garmevio.beautify.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.MaterialMgr2.site.DownloadMorePageSite;
import cn.garmevio.beautify.BeautifyPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.login.site.LoginSite;
import cn.garmevio.resource.ResType;
import cn.garmevio.share.site.SharePageSite2;
import cn.garmevio.utils.Utils;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

/**
 * The older beautify page's site: it makes the page (BeautifyPage, opened with "imgs" and the
 * optional "layout_mode", "def_page", "sel_uri"), saves what the page hands to OnSave and opens
 * the share page with it, and goes back. m_inParams are the params the site was opened with,
 * m_myParams what the page keeps across its returns ("is_back").
 */
public class BeautifyPageSite extends BaseSite
{
	public HashMap<String, Object> m_inParams = new HashMap<String, Object>();
	public HashMap<String, Object> m_myParams = new HashMap<String, Object>();
	public HomePageSite.CmdProc m_cmdProc = new HomePageSite.CmdProc();

	public BeautifyPageSite()
	{
		super(11);
	}

	/**
	 * Copies the open params of a site into dst, for the site that a picker opens next.
	 */
	public static void CloneOpenParams(HashMap<String, Object> dst, HashMap<String, Object> src)
	{
		if(src != null)
		{
			dst.putAll(src);
		}
	}

	@Override
	public IPage createPage(Context context)
	{
		if(params != null) m_inParams = params;
		return new BeautifyPage(context, this);
	}

	/**
	 * Saves "img" as a new photo and opens the share page with its path.
	 */
	public void OnSave(HashMap<String, Object> params)
	{
		Bitmap bmp = (Bitmap)params.get("img");
		String path = bmp != null && !bmp.isRecycled() ? Utils.SaveImg(PocoCamera.main, bmp, null, 100, true) : null;
		if(path != null)
		{
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("img", path);
			MyFramework.SITE_Open(PocoCamera.main, SharePageSite2.class, temp, 0);
		}
	}

	public void OnBack()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}

	public void OnDownloadMore(ResType type)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		MyFramework.SITE_Popup(PocoCamera.main, DownloadMorePageSite.class, params, 0);
	}

	public void OnLogin()
	{
		MyFramework.SITE_Popup(PocoCamera.main, LoginSite.class, null, 0);
	}
}
