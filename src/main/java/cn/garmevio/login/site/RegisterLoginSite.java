/*
 * Base site for the register page. The constructor passes 43 to BaseSite, and createPage builds a
 * RegisterLoginPage that is handed this site. The back, home and logout steps all finish with
 * data, and only back adds isBack set to true. The info step saves the img bitmap as a temp JPEG
 * and starts RegisterLoginInfoSite; the Register subclasses swap that target.
 */
package cn.garmevio.login.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.login.RegisterLoginPage;
import cn.garmevio.utils.BaseLibMediaUtils;
import cn.garmevio.webview.site.DefaultWebViewSite;

import java.util.HashMap;

public class RegisterLoginSite extends BaseSite
{
	public RegisterLoginSite()
	{
		super(43);
	}

	@Override
	public IPage createPage(Context activity)
	{
		return new RegisterLoginPage(activity, this);
	}

	public void openReturnPage(Context activity)
	{
		SiteLauncher.openSite(activity, CountryCodeSite.class, null, 0);
	}

	public void openBackPage(Context activity)
	{
		HashMap<String, Object> out = new HashMap<>();
		// This lets the receiving side tell a back press from the home and logout finishes, which
		// send null.
		out.put("isBack", true);
		SiteLauncher.finishWithData(activity, out, 0);
	}

	public void openHomePage(Context activity)
	{
		SiteLauncher.finishWithData(activity, null, 0);
	}

	public void openHomePageAfterLogout(Context activity)
	{
		SiteLauncher.finishWithData(activity, null, 0);
	}

	public void openRegisterInfoPage(HashMap<String, Object> params, Context activity)
	{
		HashMap<String, Object> params_out = new HashMap<>();
		Bitmap temp = (Bitmap)params.get("img");

		String savePath = TempFileCache.pathForActivity(activity);
		// Only a successful save puts img, as a path string.
		if(BaseLibMediaUtils.saveBitmapAsJpg(temp, savePath))
		{
			params_out.put("img", savePath);
		}
		params_out.put("info", params.get("info"));
		SiteLauncher.startSite(activity, RegisterLoginInfoSite.class, params_out, 0);
	}

	public void openWebPage(String uri, Context activity)
	{
		HashMap<String, Object> params = new HashMap<>();
		// The uri is passed unchanged under the url key.
		params.put("url", uri);
		SiteLauncher.openSite(activity, DefaultWebViewSite.class, params, 0);
	}
}
