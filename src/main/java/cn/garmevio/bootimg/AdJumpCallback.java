/*
 * Routes the boot ad's click targets. Each open request first reports the ad click if the page
 * holds ad info, then sets a jump flag on the page that SkipTimeoutTask checks, so the timeout
 * does not finish the boot over what was opened. In-app pages go through the site's openUrl and
 * web links through openLink. onOpenWeb simply reuses the system-web path.
 */
package cn.garmevio.bootimg;

import android.content.Context;

import util.web.redirect.UrlResolver;
import cn.garmevio.ad2.AdHelper;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.home.site.HomeCmd;

/**
 * The boot ad's link: the home's link handling (HomeCmd.HomeSiteConfig), with the ad's click
 * reported and the boot left for what it opens.
 */
class AdJumpCallback extends HomeCmd.HomeSiteConfig
{
	final BootViewCallback owner;
	AdJumpCallback(BootViewCallback owner){this.owner = owner;}


	@Override
	public void onOpenPageWithArgs(Context context, Object... args)
	{
		if(owner.page.adInfo != null)
		{
			AdHelper.reportClick(owner.page.getContext(), owner.page.adInfo);
		}
		// Set even when no string id follows, so the timeout still stands down.
		owner.page.jumpedToPage = true;
		Object id = null;
		if(args != null && args.length > 0)
		{
			id = args[0];
		}
		if(id instanceof String)
		{
			owner.page.site.openUrl(owner.page.getContext(), (String)id);
		}
	}



	@Override
	public void onOpenWeb(Context context, String... args)
	{
		onOpenSystemWeb(context, args);
	}









	@Override
	public void onOpenSystemWeb(Context context, String... args)
	{
		if(owner.page.adInfo != null)
		{
			AdHelper.reportClick(owner.page.getContext(), owner.page.adInfo);
		}
		owner.page.jumpedToUrl = true;
		if(args != null && args.length > 0)
		{
			String url = args[0];
			if(url != null)
			{
				url = UrlResolver.resolve(context, url);
				boolean open = false;
				// The link opens in a new task only when "newtask" equals exactly "true"; a
				// missing or any other value keeps open false.
				String newTask = ClickHandler.getParam(args, "newtask");
				if(newTask != null && newTask.equals("true"))
				{
					open = true;
				}
				owner.page.site.openLink(context, url, open);
			}
		}
		// With the skip button shown, the home is also started with isImg true, passing the
		// current boot ad resource along.
		if(owner.page.showSkipBtn)
		{
			owner.page.site.startBootImg(owner.page.getContext(), true, owner.page.bootAdRes);
		}
	}
}
