package cn.garmevio.banner;

import android.content.Context;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.home.site.HomePageSite;

import cn.garmevio.resource.BannerRes;
import cn.garmevio.resource.CacheResMgr;
import cn.garmevio.statistics.TongJi2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A page's banner at a place (pos): the kept banner of the place whose time is now (CacheResMgr),
 * handed to the callback (ShowBanner). A banner's link: an "open=N" page command goes to the
 * page's own command handler (proc, with the link's other values); every other link is the app's
 * (HomeCmd.HomeSiteConfig).
 */
public class BannerCore3
{
	public interface Callback
	{
		void ShowBanner(BannerCore3 banner);
	}

	/** A command "cmd://params": its name and its key=value list. */
	public static class CmdStruct
	{
		public String m_cmd;
		public String m_params;
	}

	protected String m_pos;
	protected Callback m_cb;
	public BannerRes m_res;
	/** The command run when no banner came. */
	public String m_defCmdStr;

	public BannerCore3(String pos, Callback cb)
	{
		m_pos = pos;
		m_cb = cb;
	}

	public void CheckUpdate()
	{
		ArrayList<BannerRes> arr = CacheResMgr.getInstance().getBanners(m_pos);
		long now = System.currentTimeMillis();
		for(int i = 0; arr != null && i < arr.size(); i++)
		{
			BannerRes res = arr.get(i);
			if(res.m_beginTime <= now && (res.m_endTime <= 0 || now < res.m_endTime))
			{
				m_res = res;
				if(m_cb != null) m_cb.ShowBanner(this);
				break;
			}
		}
	}

	/** Counts that the banner was shown. */
	public void ShowTj()
	{
		if(m_res != null && m_res.m_tjId != 0)
		{
			TongJi2.AddCountById(String.valueOf(m_res.m_tjId));
		}
	}

	public void SetDefCmdStr(String cmdStr)
	{
		m_defCmdStr = cmdStr;
	}

	/** A tap: the banner's link runs (its click counted), or the default command when no banner came. */
	public void OnClick(Context context, HomePageSite.CmdProc proc)
	{
		String cmd = m_res != null ? m_res.m_cmdStr : m_defCmdStr;
		if(m_res != null && m_res.m_tjClickUrl != null)
		{
			cn.garmevio.utils.Utils.UrlTrigger(context, m_res.m_tjClickUrl);
		}
		if(cmd != null)
		{
			ExecuteCommand(context, cmd, proc != null ? proc : new HomePageSite.CmdProc());
		}
	}

	public void ClearAll()
	{
		m_cb = null;
		m_res = null;
	}

	public static CmdStruct GetCmdStruct(String cmdStr)
	{
		int pos = cmdStr != null ? cmdStr.indexOf("://") : -1;
		if(pos <= 0)
		{
			return null;
		}
		CmdStruct out = new CmdStruct();
		out.m_cmd = cmdStr.substring(0, pos);
		out.m_params = cmdStr.substring(pos + 3);
		if(out.m_params.startsWith("?")) out.m_params = out.m_params.substring(1);
		return out;
	}

	/** "a=1&b=2" as a=1, b=2 (decoded). */
	public static HashMap<String, String> DecodeParams(String params)
	{
		HashMap<String, String> out = new HashMap<String, String>();
		String[] args = ClickHandler.parseArgs("://" + (params != null ? params : ""));
		for(String arg : args)
		{
			int eq = arg.indexOf('=');
			if(eq > 0) out.put(arg.substring(0, eq), arg.substring(eq + 1));
		}
		return out;
	}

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
