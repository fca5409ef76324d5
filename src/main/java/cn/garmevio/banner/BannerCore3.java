package cn.garmevio.banner;

import android.content.Context;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.home.site.HomePageSite;

import java.util.Arrays;

/**
 * A banner's link: an "open=N" page command goes to the page's own command handler (proc, with
 * the link's other values); every other link is the app's (HomeCmd.HomeSiteConfig).
 */
public class BannerCore3
{
	public static void ExecuteCommand(Context context, String cmdStr, final HomePageSite.CmdProc proc)
	{
		ClickHandler.handle(context, cmdStr, new HomeCmd.HomeSiteConfig()
		{
			@Override
			public void onOpenPage(Context context, String... extra)
			{
				proc.OpenPage(ClickHandler.getIntParam(extra, "open"), Arrays.copyOfRange(extra, 1, extra.length));
			}
		});
	}
}
