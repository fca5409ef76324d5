/*
 * Site behind the boot screen: it creates the boot page and offers the routes out of it.
 * startBootImg launches the home site with the boot ad resource, an optional delay flag and the
 * push-open values carried over from this site's params. openUrl opens a page in the default web
 * view site. openLink preprocesses the URL and then opens it, in a new task if asked.
 */
package cn.garmevio.bootimg.site;

import android.content.Context;

import cn.garmevio.boot.BootImgHelper;
import cn.garmevio.bootimg.BootImgPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.utils.RequestPreprocessor;
import cn.garmevio.webview.site.DefaultWebViewSite;

import com.elnenor.admasterlibs.data.AbsBootAdRes;

import java.util.HashMap;

public class BootImgSite extends BaseSite
{
	public BootImgSite()
	{
		super(10);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new BootImgPage(context, this);
	}

	public void onExit(Context context)
	{
	}

	public void startBootImg(Context context, boolean isImg, AbsBootAdRes boot_img)
	{
		HashMap<String, Object> params = new HashMap<>();
		if(PocoApplication.getInstance().isDelayStart())
		{
			params.put("delay", true);
		}
		params.put("boot_img", boot_img);
		// The resource is kept in a static field on BootImgHelper as well as in the params map.
		BootImgHelper.s_bootImg = boot_img;
		if(this.params != null)
		{
			// Both keys are copied whenever this site has params, so a key that is absent goes in
			// as null.
			params.put("pushOpen", this.params.get("pushOpen"));
			params.put("pushOpenUri", this.params.get("pushOpenUri"));
		}
		// The two branches differ only in the launch flag: 8 when isImg is true, 0 otherwise.
		if(isImg)
		{
			SiteLauncher.startSiteWithFlag(context, true, HomeCmd.class, params, 8);
		}
		else
		{
			SiteLauncher.startSiteWithFlag(context, true, HomeCmd.class, params, 0);
		}
	}

	public void openUrl(Context context, String url)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("url", url);
		SiteLauncher.openSite(context, DefaultWebViewSite.class, params, 0);
	}

	public void openLink(Context context, String url, boolean newTask)
	{
		RequestPreprocessor.processUrl(context, url);
		BitmapUtils.openUrl(context, url, newTask);
	}
}
