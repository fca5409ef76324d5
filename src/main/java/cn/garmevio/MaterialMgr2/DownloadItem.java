/*
 * Holds one downloadable row: its theme, the resource ids of one type taken from that theme, and
 * the state, progress and flags that listeners and adapters change in place.
 */
package cn.garmevio.MaterialMgr2;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ThemeRes;

import java.util.ArrayList;

public class DownloadItem
{
	public ThemeRes theme;
	public String title;
	public ArrayList<BaseRes> resList;
	public int resId;
	public int[] ids;
	public int viewTag = -0x10;
	public ResType type = ResType.THEME;
	/**
	 * Starting state; DownloadStatusListener sets 202 during progress and 203 when loaded, and
	 * sets 201 or 204 on failure.
	 */
	public int state = 201;
	public int progress = 0;
	public boolean selected = false;
	public boolean locked = false;
	public boolean hidden = false;

	public DownloadItem()
	{
	}

	public DownloadItem(ThemeRes res, ResType tp)
	{
		// With a null theme or type the switch is skipped and ids stays null, but theme and type
		// are still stored; THEME, which has no case, also leaves ids null.
		if(res != null && tp != null)
		{
			switch(tp)
			{
				case FRAME:
				{
					ids = res.m_frameIDArr;
					break;
				}
				case FRAME2:
				{
					ids = res.m_sFrameIDArr;
					break;
				}
				case BRUSH:
				{
					ids = res.m_brushIDArr;
					break;
				}
				case DECORATE:
				{
					ids = res.m_decorateIDArr;
					break;
				}
				case FILTER:
				{
					ids = res.m_filterIDArr;
					break;
				}
				case GLASS:
				{
					ids = res.m_glassIDArr;
					break;
				}
				case MOSAIC:
				{
					ids = res.m_mosaicIDArr;
					break;
				}
				case MAKEUP_GROUP:
				{
					ids = res.m_makeupIDArr;
					break;
				}
			}
		}

		theme = res;
		type = tp;
	}
}
