package my.zaldeZo;

import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.LockResMgr;

import java.util.ArrayList;

/**
 * The oldest version's network configuration, of which the oldest store reads the themes that
 * unlock by sharing: they are the theme locks that LockResMgr read from the lock list.
 */
public class NetConfigure
{
	public static class ThemeInfo
	{
		public int id;
		/** How it unlocks: LockRes.SHARE_TYPE_NONE, _WEIXIN or _MARKET. */
		public int type;
	}

	public static class NetConfigureInfo
	{
		public ArrayList<ThemeInfo> unlockTheme = new ArrayList<ThemeInfo>();
	}

	public static NetConfigureInfo getNetConfigureInfo()
	{
		NetConfigureInfo out = new NetConfigureInfo();
		for(LockRes res : LockResMgr.m_themeLockArr)
		{
			ThemeInfo info = new ThemeInfo();
			info.id = res.m_id;
			info.type = res.m_shareType;
			out.unlockTheme.add(info);
		}
		return out;
	}
}
