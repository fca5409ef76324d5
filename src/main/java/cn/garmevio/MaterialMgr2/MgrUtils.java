package cn.garmevio.MaterialMgr2;

import android.content.Context;

import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BaseResMgr;
import cn.garmevio.resource.CardResMgr;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.ThemeRes;

import my.zaldeZo.NetConfigure;
import my.zaldeZo.PocoCamera;

/**
 * The older material pages' helpers: a theme by id, how it unlocks, whether its makeup is
 * downloaded, and a download callback that flags the downloaded materials as new.
 */
public class MgrUtils
{
	public static ThemeRes getThemeRes(int id)
	{
		return BaseResMgr.GetItem(ResourceMgr.GetAllThemeResArr(), id);
	}

	/** How the theme id unlocks (NetConfigure's list of the themes that unlock by sharing); null when it needs no unlocking. */
	public static NetConfigure.ThemeInfo unLockTheme(int id)
	{
		for(NetConfigure.ThemeInfo info : NetConfigure.getNetConfigureInfo().unlockTheme)
		{
			if(info.id == id)
			{
				return info;
			}
		}
		return null;
	}

	/** The makeup sets of the theme id that can be used: 0 none (or no such theme), 1 some, 2 all. */
	public static int hasDownloadMakeup(int id)
	{
		ThemeRes res = getThemeRes(id);
		if(res == null || res.m_makeupIDArr == null || res.m_makeupIDArr.length == 0)
		{
			return 0;
		}
		int n = ResourceMgr.GetMakeupComboArr(res.m_makeupIDArr, true).size();
		return n == 0 ? 0 : n < res.m_makeupIDArr.length ? 1 : 2;
	}

	public interface MyCB
	{
		void OnProgress(int downloadId, IDownload[] resArr, int progress);

		void OnComplete(int downloadId, IDownload res);

		void OnFail(int downloadId, IDownload res);

		void OnGroupComplete(int downloadId, IDownload[] resArr);

		/** A failed group; where the page has no group handling it is a failed download. */
		default void OnGroupFailed(int downloadId, IDownload[] resArr)
		{
			OnFail(downloadId, resArr != null && resArr.length > 0 ? resArr[0] : null);
		}
	}

	/**
	 * Hands the downloader's events to a MyCB, a single download's progress as a group of one. Once
	 * setDatas has named a group's id, only that group's events go on; when it completes, the
	 * materials that setDatas named are flagged as new.
	 */
	public static class MyDownloadCB implements AbsDownloadMgr.Callback2
	{
		protected Context m_context;
		protected MyCB m_cb;
		protected int[] m_ids;
		protected ResType m_type;
		protected int m_downloadId = -1;

		public MyDownloadCB(Context context, MyCB cb)
		{
			m_context = context;
			m_cb = cb;
		}

		public MyDownloadCB(MyCB cb)
		{
			this(null, cb);
		}

		/** The materials (ids, of type) of the theme or group themeId that the next group downloads. */
		public void setDatas(int[] ids, ResType type, int themeId)
		{
			setDatas(ids, type, themeId, -1);
		}

		public void setDatas(int[] ids, ResType type, int themeId, int downloadId)
		{
			m_ids = ids;
			m_type = type;
			m_downloadId = downloadId;
		}

		/** The page is gone: nothing more is handed on. */
		public void ClearAll()
		{
			m_cb = null;
		}

		protected boolean isMine(int downloadId)
		{
			return m_cb != null && (m_downloadId < 0 || m_downloadId == downloadId);
		}

		@Override
		public void OnProgress(int downloadId, IDownload res, int progress)
		{
			if(m_cb != null) m_cb.OnProgress(downloadId, new IDownload[]{res}, progress);
		}

		@Override
		public void OnComplete(int downloadId, IDownload res)
		{
			if(m_cb != null) m_cb.OnComplete(downloadId, res);
		}

		@Override
		public void OnFail(int downloadId, IDownload res)
		{
			if(m_cb != null) m_cb.OnFail(downloadId, res);
		}

		@Override
		public void OnGroupProgress(int downloadId, IDownload[] res, int progress)
		{
			if(isMine(downloadId)) m_cb.OnProgress(downloadId, res, progress);
		}

		@Override
		public void OnGroupComplete(int downloadId, IDownload[] res)
		{
			if(isMine(downloadId))
			{
				AddNewFlags(m_context != null ? m_context : PocoCamera.main);
				m_cb.OnGroupComplete(downloadId, res);
			}
		}

		@Override
		public void OnGroupFail(int downloadId, IDownload[] res)
		{
			if(isMine(downloadId)) m_cb.OnGroupFailed(downloadId, res);
		}

		protected void AddNewFlags(Context context)
		{
			if(m_ids == null || m_type == null || context == null)
			{
				return;
			}
			for(int id : m_ids)
			{
				switch(m_type)
				{
					case FRAME:
						ResourceMgr.AddFrameNewFlag(context, id);
						break;
					case DECORATE:
						ResourceMgr.AddDecorateNewFlag(context, id);
						break;
					case CARD:
						CardResMgr.AddCardNewFlag(context, id);
						break;
					case MOSAIC:
						ResourceMgr.AddMosaicNewFlag(context, id);
						break;
					case GLASS:
						ResourceMgr.AddGlassNewFlag(context, id);
						break;
					case MAKEUP_GROUP:
						ResourceMgr.AddMakeupComboNewFlag(context, id);
						break;
					default:
						break;
				}
			}
		}
	}
}
