/*
 * Queues material downloads on a DownloadTaskThread and routes each result back to its caller.
 * Every queued item sits in m_buffer until its completion or failure callback removes it. The
 * resource itself, and ResourceMgr for full downloads, are told of the result before the caller's
 * Callback. A group download wraps its members' callbacks in a GroupInfo, which counts finished
 * members and, once all of them have reported without a failure, tells the registered
 * DownloadListeners with a resource-type bit. SyncItem turns either kind of download into a
 * blocking call by waiting on its own monitor until a callback sets its flags. Static helpers name
 * cached image files, check files already on disk, and move the list addresses to a local server.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.os.Looper;

import cn.garmevio.resource.DownloadTaskThread.CallbackHandler;
import cn.garmevio.resource.DownloadTaskThread.DownloadItem;
import cn.garmevio.system.FolderMgr;

import java.io.File;
import java.util.ArrayList;

public class DownloadMgr extends AbsDownloadMgr
{
	/**
	 * Each resource type is a distinct bit. One of these values is passed to
	 * DownloadListener.OnDataChange when a group finishes; each equals a ResType value.
	 */
	public static final int RES_TYPE_MAKEUP_COMBO = 0x00000001;
	public static final int RES_TYPE_FRAME = 0x00000002;
	public static final int RES_TYPE_CARD = 0x00000004;
	public static final int RES_TYPE_DECORATE = 0x00000008;
	public static final int RES_TYPE_PUZZLE_BK = 0x00000010;
	public static final int RES_TYPE_PUZZLE_TEMPLATE = 0x00000020;
	public static final int RES_TYPE_THEME = 0x00000040;
	public static final int RES_TYPE_MOSAIC = 0x00000080;
	public static final int RES_TYPE_GLASS = 0x00000100;
	public static final int RES_TYPE_LOCK = 0x00000200;
	
	/**
	 * These copy the FolderMgr values once, when the class is initialised, so a later change to a
	 * FolderMgr field is not seen here.
	 */
	public static String TEMP_PATH = FolderMgr.RESOURCE_TEMP_PATH;
	public static String FRAME_PATH = FolderMgr.RESOURCE_FRAME_PATH;
	public static String CARD_PATH = FolderMgr.RESOURCE_CARD_PATH;
	public static String DECORATE_PATH = FolderMgr.RESOURCE_DECORATE_PATH;
	public static String MAKEUP_PATH = FolderMgr.RESOURCE_MAKEUP_PATH;
	public static String PUZZLE_BK_PATH = FolderMgr.RESOURCE_PUZZLE_BK_PATH;
	public static String PUZZLE_TEMPLATE_PATH = FolderMgr.RESOURCE_PUZZLE_TEMPLATE_PATH;
	public static String THEME_PATH = FolderMgr.RESOURCE_THEME_PATH;
	public static String MOSAIC_PATH = FolderMgr.RESOURCE_MOSAIC_PATH;
	public static String GLASS_PATH = FolderMgr.RESOURCE_GLASS_PATH;
	public static String LOCK_PATH = FolderMgr.LOCK_PATH;
	public static String RESOURCE_PATH = FolderMgr.RESOURCE_PATH;
	/**
	 * The four derived folders are built from RESOURCE_PATH at class initialisation, so
	 * reassigning RESOURCE_PATH afterwards leaves them unchanged; the constructor creates all of
	 * them.
	 */
	public static String BUSINESS_PATH = RESOURCE_PATH + File.separator + "business";
	public static String VIDEO_FACE_PATH = RESOURCE_PATH + File.separator + "video_face";
	public static String RECOMMEND_PATH = RESOURCE_PATH + File.separator + "recommend";
	public static String RESOURCE_RED_DOT_PATH = RESOURCE_PATH + File.separator + "red_dot";

	/**
	 * Written by the constructor, so the most recently constructed manager is the one returned.
	 */
	protected static DownloadMgr s_instance;

	/**
	 * The setting (a system property) that points the material lists at a materials server on
	 * this machine, as http://127.0.0.1:port; the addresses in the code stay as written.
	 */
	public static final String MATERIAL_SERVER_SETTING = "garmevio.materials.server";

	/**
	 * Asks the list addresses of the managers on server: same path and query, server's host.
	 */
	public static void UseMaterialServer(String server)
	{
		// Each manager's static address is rewritten in place; since only the host part changes,
		// calling this again with another server keeps the same paths.
		ThemeResMgr.CLOUD_URL = OnServer(server, ThemeResMgr.CLOUD_URL);
		LockResMgr.CLOUD_URL = OnServer(server, LockResMgr.CLOUD_URL);
		FrameResMgr.CLOUD_URL = OnServer(server, FrameResMgr.CLOUD_URL);
		DecorateResMgr.CLOUD_URL = OnServer(server, DecorateResMgr.CLOUD_URL);
		MosaicResMgr.CLOUD_URL = OnServer(server, MosaicResMgr.CLOUD_URL);
		GlassResMgr.CLOUD_URL = OnServer(server, GlassResMgr.CLOUD_URL);
		VideoFaceResMgr.CLOUD_URL = OnServer(server, VideoFaceResMgr.CLOUD_URL);
		CardResMgr.CLOUD_URL = OnServer(server, CardResMgr.CLOUD_URL);
		PuzzleBkResMgr.CLOUD_URL = OnServer(server, PuzzleBkResMgr.CLOUD_URL);
		PuzzleTemplateResMgr.CLOUD_URL = OnServer(server, PuzzleTemplateResMgr.CLOUD_URL);
		MakeupResMgr.CLOUD_URL = OnServer(server, MakeupResMgr.CLOUD_URL);
		MakeupResMgr.CLOUD_COMBO_URL = OnServer(server, MakeupResMgr.CLOUD_COMBO_URL);
	}

	protected static String OnServer(String server, String url)
	{
		int host = url.indexOf("://");
		int path = host >= 0 ? url.indexOf('/', host + 3) : -1;
		return server + (path >= 0 ? url.substring(path) : "/");
	}

	/**
	 * The downloader that the main activity made (PocoCamera.s_downloader), null before.
	 */
	public static DownloadMgr getInstance()
	{
		return s_instance;
	}

	/**
	 * Set to null by ClearAll, after which every DownloadRes call returns 0 and queues nothing.
	 */
	protected DownloadTaskThread m_taskThread;
	/**
	 * Listeners are told only when a whole group finishes with no failed member; single downloads
	 * never reach them.
	 */
	protected ArrayList<DownloadListener> m_lst = new ArrayList<DownloadListener>();
	/**
	 * Pending downloads, guarded by this object's monitor. An item is added in DownloadRes and
	 * removed when it completes, fails or is cancelled.
	 */
	protected ArrayList<DownloadItem> m_buffer = new ArrayList<DownloadItem>();

	public DownloadMgr(Context context)
	{
		// mkdirs leaves existing folders alone, so constructing a second manager is harmless to
		// the files already on disk.
		new File(TEMP_PATH).mkdirs();
		new File(FRAME_PATH).mkdirs();
		new File(CARD_PATH).mkdirs();
		new File(DECORATE_PATH).mkdirs();
		new File(MAKEUP_PATH).mkdirs();
		new File(PUZZLE_BK_PATH).mkdirs();
		new File(PUZZLE_TEMPLATE_PATH).mkdirs();
		new File(THEME_PATH).mkdirs();
		new File(MOSAIC_PATH).mkdirs();
		new File(GLASS_PATH).mkdirs();
		new File(LOCK_PATH).mkdirs();
		new File(BUSINESS_PATH).mkdirs();
		new File(VIDEO_FACE_PATH).mkdirs();
		new File(RECOMMEND_PATH).mkdirs();
		new File(RESOURCE_RED_DOT_PATH).mkdirs();
		s_instance = this;
		// The property is read at each construction; if it is absent or empty, the addresses stay
		// as written.
		String server = System.getProperty(MATERIAL_SERVER_SETTING);
		if(server != null && server.length() > 0)
		{
			UseMaterialServer(server);
		}
		
		// The callbacks below are delivered through a handler built on the main Looper.
		m_taskThread = new DownloadTaskThread(context, 2, new CallbackHandler(Looper.getMainLooper())
		{
			@Override
			public void OnProgress(DownloadTaskThread.DownloadItem item, int progress)
			{
				// A cancelled item has a null m_cb, so its progress reports are dropped here.
				if(item != null && item.m_cb != null)
				{
					item.m_cb.OnProgress(item.m_uri, (IDownload)item.m_ex, progress);
				}
			}

			@Override
			public void OnFail(DownloadTaskThread.DownloadItem item)
			{
				if(item != null)
				{
					// The item leaves the buffer before anyone is told, so GetStateById already
					// reports it as no longer pending when the callbacks run.
					DeleteBuffer(item.m_uri);
					DownloadMgr.this.OnFail(item);
				}
			}

			@Override
			public void OnComplete(DownloadTaskThread.DownloadItem item)
			{
				if(item != null)
				{
					DeleteBuffer(item.m_uri);
					DownloadMgr.this.OnSuccess(item);
				}
			}
		});
	}
	
	public static String GetImgFileName(String url)
	{
		String out = null;
		if(url != null)
		{
			int st = url.lastIndexOf('/') + 1;
			int end = url.lastIndexOf('.');
			if(end <= st)
				end = url.length();
			// A URL ending in '/' leaves st equal to the length, so nothing is taken and null is
			// returned, as it is for a null URL.
			if(end > st)
			{
				out = url.substring(st, end) + ".img";
			}
		}
		return out;
	}
	
	public int DownloadRes(IDownload res, boolean onlyThumb, Callback cb)
	{
		int out = 0;
		if(m_taskThread != null && res != null)
		{
			DownloadItem item = new DownloadItem();
			item.m_cb = cb;
			item.m_ex = res;
			item.m_onlyThumb = onlyThumb;
			// Returns 0 when nothing was queued, either because there is no task thread or because
			// res is null.
			out = item.m_uri;
			synchronized(this)
			{
				// The item is buffered before it is handed to the thread, so DeleteBuffer can
				// never run for it before it is added.
				m_buffer.add(item);
			}
			m_taskThread.DownloadRes(item);
		}
		return out;
	}
	
	public int DownloadRes(IDownload res, Callback cb)
	{
		return DownloadRes(res, false, cb);
	}
	
	public int DownloadResThumb(IDownload res, Callback cb)
	{
		return DownloadRes(res, true, cb);
	}
	
	public DownloadGroupInfo DownloadRes(IDownload[] res, boolean onlyThumb, Callback2 cb)
	{
		DownloadGroupInfo out = null;
		if(res != null && res.length > 0)
		{
			// The group's own id comes from ResourceDownloader.Task, separate from the ids of its
			// members; each member's callback is the shared GroupInfo.
			GroupInfo mycb = new GroupInfo(res, cb);
			out = new DownloadGroupInfo();
			out.m_id = mycb.m_uri;
			out.m_subIds = new int[res.length];
			for(int i = 0; i < res.length; i++)
			{
				// A 0 here marks a member that was never queued; GroupInfo gets no report for it,
				// so the group's count cannot reach the array length.
				out.m_subIds[i] = DownloadRes(res[i], onlyThumb, mycb);
			}
		}
		return out;
	}
	
	public boolean SyncDownloadRes(IDownload[] res, boolean onlyThumb)
	{
		// A fresh SyncItem per call keeps concurrent blocking calls from sharing flags.
		SyncItem s_thread = new SyncItem();
		return s_thread.Download(res, onlyThumb);
	}
	
	public boolean SyncDownloadRes(IDownload res, boolean onlyThumb)
	{
		SyncItem s_thread = new SyncItem();
		return s_thread.Download(res, onlyThumb);
	}
	
	/**
	 * Points the material at files already on disk, without the network. Returns true when every
	 * file it needs is there.
	 */
	public static boolean FastDownloadRes(IDownload res, boolean onlyThumb)
	{
		boolean out = false;
		if(res != null)
		{
			// The item is never buffered or queued, and no callback is invoked; it is only used to
			// build and check the paths.
			DownloadItem item = new DownloadItem();
			item.m_ex = res;
			item.m_onlyThumb = onlyThumb;
			DownloadTaskThread.BuildPaths(item);
			if(item.m_paths != null && item.m_urls != null)
			{
				out = true;
				for(int i = 0; i < item.m_paths.length; i++)
				{
					// A slot with a null URL has nothing to fetch and is skipped; a slot with a
					// URL needs both a path and an existing file.
					if(item.m_urls[i] != null && (item.m_paths[i] == null || !new File(item.m_paths[i]).exists()))
					{
						out = false;
						break;
					}
				}
				// With an empty path array the result stays true, but BuildData is not called.
				if(out && item.m_paths.length > 0)
				{
					DownloadTaskThread.BuildData(item);
				}
			}
		}
		return out;
	}

	/**
	 * The download goes on, but its callback is no longer called and it is no longer pending.
	 */
	public synchronized void CancelDownload(int downloadId)
	{
		int len = m_buffer.size();
		for(int i = 0; i < len; i++)
		{
			DownloadItem temp = m_buffer.get(i);
			if(temp.m_uri == downloadId)
			{
				// Nulling m_cb mutes progress and completion for this item, but OnSuccess or
				// OnFail still updates the resource itself; a cancelled group member never reaches
				// its GroupInfo, so that group never reports.
				temp.m_cb = null;
				m_buffer.remove(i);
				break;
			}
		}
	}

	/**
	 * Returns 1 while a full (non-thumb) download of the given resource is pending, otherwise 0.
	 */
	public synchronized int GetStateById(int id, Class<? extends BaseRes> cls)
	{
		int out = 0;
		int len = m_buffer.size();
		for(int i = 0; i < len; i++)
		{
			DownloadItem temp = m_buffer.get(i);
			// cls.isAssignableFrom also matches subclasses of cls; thumb-only downloads never
			// count as pending.
			if(temp != null && temp.m_onlyThumb == false && temp.m_ex != null && cls.isAssignableFrom(temp.m_ex.getClass()) && ((BaseRes)temp.m_ex).m_id == id)
			{
				out = 1;
				break;
			}
		}
		return out;
	}
	
	public void ClearAll()
	{
		synchronized(this)
		{
			m_buffer.clear();
		}
		if(m_taskThread != null)
		{
			// After this, DownloadRes returns 0, and SyncDownloadRes returns false without
			// waiting.
			m_taskThread.ClearAll();
			m_taskThread = null;
		}
		if(m_lst != null)
		{
			m_lst.clear();
		}
	}
	
	protected synchronized int DeleteBuffer(int uri)
	{
		// Returns the index the item was removed from, or -1 if it was no longer buffered, for
		// example after CancelDownload.
		int out = -1;
		int len = m_buffer.size();
		for(int i = 0; i < len; i++)
		{
			DownloadItem temp = m_buffer.get(i);
			if(temp.m_uri == uri)
			{
				m_buffer.remove(i);
				out = i;
				break;
			}
		}
		return out;
	}
	
	protected void OnSuccess(DownloadItem item)
	{
		// Only full downloads are reported to ResourceMgr. Thumb-only downloads go to the callback
		// alone. A material that ResourceMgr doesn't know records itself in OnDownloadComplete,
		// which sees m_onlyThumb.
		if(item.m_onlyThumb == false && item.m_ex instanceof BaseRes)
			ResourceMgr.OnDownloadResComplete((BaseRes)item.m_ex);
		((IDownload)item.m_ex).OnDownloadComplete(item, true);
		// The caller is told last, after the resource has taken its result.
		if(item.m_cb != null)
		{
			item.m_cb.OnComplete(item.m_uri, (IDownload)item.m_ex);
		}
	}
	
	protected void OnFail(DownloadItem item)
	{
		((IDownload)item.m_ex).OnDownloadComplete(item, false);
		if(item.m_cb != null)
		{
			item.m_cb.OnFail(item.m_uri, (IDownload)item.m_ex);
		}
	}
	
	public void AddDownloadListener(DownloadListener lst)
	{
		if(lst != null)
		{
			// Duplicates are kept, so a listener added twice is called twice for each finished
			// group.
			m_lst.add(lst);
		}
	}
	
	public void RemoveDownloadListener(DownloadListener lst)
	{
		if(lst != null)
		{
			int len = m_lst.size();
			for(int i = 0; i < len; i++)
			{
				if(m_lst.get(i) == lst)
				{
					m_lst.remove(i);
					// Stepping i back rechecks the slot the next entry has shifted into, so every
					// copy of the listener is removed.
					i--;
					len--;
				}
			}
		}
	}
	
	public void RemoveAllDownloadListener()
	{
		m_lst.clear();
	}
	
	protected class GroupInfo implements Callback
	{
		public int m_uri;
		
		/**
		 * Counts members that have reported, whether they succeeded or failed.
		 */
		protected int m_count;
		protected IDownload[] m_resArr;
		protected Callback2 m_cb;
		/**
		 * Set by any failed member; it decides between OnGroupComplete and OnGroupFail once every
		 * member has reported.
		 */
		protected boolean m_groupFail;
		
		public GroupInfo(IDownload[] res, Callback2 cb)
		{
			this.m_uri = ResourceDownloader.Task.GetNewUri();
			
			this.m_resArr = res;
			this.m_cb = cb;
			this.m_count = 0;
			this.m_groupFail = false;
		}

		@Override
		public void OnProgress(int uri, IDownload res, int progress)
		{
			if(m_cb != null)
			{
				m_cb.OnProgress(uri, res, progress);
			}
		}

		@Override
		public void OnComplete(int uri, IDownload res)
		{
			if(this.m_cb != null)
			{
				this.m_cb.OnComplete(uri, res);
			}
			this.AddCount();
		}

		@Override
		public void OnFail(int uri, IDownload res)
		{
			if(this.m_cb != null)
			{
				this.m_cb.OnFail(uri, res);
			}
			this.m_groupFail = true;
			this.AddCount();
		}
		
		protected void AddCount()
		{
			this.m_count++;
			if(this.m_cb != null && this.m_resArr.length > 0)
			{
				// For example, with 3 members, the second report gives 2 * 100 / 3 = 66, and the
				// third gives 100.
				int progress = this.m_count * 100 / this.m_resArr.length;
				if(progress > 100)
				{
					progress = 100;
				}
				else if(progress < 0)
				{
					progress = 0;
				}
				this.m_cb.OnGroupProgress(this.m_uri, this.m_resArr, progress);
			}
			// Reached once per group, when the last member reports; m_resArr is never empty here
			// because DownloadRes builds a GroupInfo only for non-empty arrays.
			if(this.m_count >= this.m_resArr.length)
			{
				if(this.m_groupFail == false)
				{
					if(this.m_cb != null)
					{
						this.m_cb.OnGroupComplete(this.m_uri, this.m_resArr);
					}
					int resType = 0;
					// The type comes from the first member only, and the first matching test wins.
					if(this.m_resArr[0] instanceof MakeupRes)
					{
						resType = RES_TYPE_MAKEUP_COMBO;
					}
					else if(this.m_resArr[0] instanceof FrameRes)
					{
						resType = RES_TYPE_FRAME;
					}
					else if(this.m_resArr[0] instanceof CardRes)
					{
						resType = RES_TYPE_CARD;
					}
					else if(this.m_resArr[0] instanceof DecorateRes)
					{
						resType = RES_TYPE_DECORATE;
					}
					else if(this.m_resArr[0] instanceof PuzzleBkRes)
					{
						resType = RES_TYPE_PUZZLE_BK;
					}
					else if(this.m_resArr[0] instanceof PuzzleTemplateRes)
					{
						resType = RES_TYPE_PUZZLE_TEMPLATE;
					}
					else if(this.m_resArr[0] instanceof ThemeRes)
					{
						resType = RES_TYPE_THEME;
					}
					else if(this.m_resArr[0] instanceof MosaicRes)
					{
						resType = RES_TYPE_MOSAIC;
					}
					else if(this.m_resArr[0] instanceof GlassRes)
					{
						resType = RES_TYPE_GLASS;
					}
					else if(this.m_resArr[0] instanceof LockRes)
					{
						resType = RES_TYPE_LOCK;
					}
					// A material outside this list falls back to its own m_resType; if that is 0
					// too, no listener is called.
					if(resType == 0 && this.m_resArr[0] instanceof BaseRes)
					{
						resType = ((BaseRes)this.m_resArr[0]).m_resType;
					}
					if(resType != 0)
					{
						int len = m_lst.size();
						for(int i = 0; i < len; i++)
						{
							m_lst.get(i).OnDataChange(resType, this.m_uri, this.m_resArr);
						}
					}
				}
				else if(this.m_cb != null)
				{
					this.m_cb.OnGroupFail(this.m_uri, this.m_resArr);
				}
			}
		}
	}
	
	/**
	 * Blocks the calling thread until the download callback reports completion or failure.
	 */
	protected class SyncItem
	{
		/**
		 * Both flags are reset at the start of each Download and guarded by this SyncItem's
		 * monitor, which wait() releases so the callbacks can take it and set them.
		 */
		protected boolean thread_finish = false;
		protected boolean download_state = false;
		
		public synchronized boolean Download(IDownload res, boolean onlyThumb)
		{
			this.download_state = false;
			this.thread_finish = false;
			
			int id = DownloadRes(res, onlyThumb, new Callback()
			{
				@Override
				public void OnProgress(int uri, IDownload res, int progress)
				{
				}

				@Override
				public void OnFail(int uri, IDownload res)
				{
					synchronized(SyncItem.this)
					{
						download_state = false;
						thread_finish = true;
						SyncItem.this.notifyAll();
					}
				}

				@Override
				public void OnComplete(int uri, IDownload res)
				{
					synchronized(SyncItem.this)
					{
						download_state = true;
						thread_finish = true;
						SyncItem.this.notifyAll();
					}
				}
			});
			// Nothing was queued, so no callback will come and waiting would never end.
			if(id == 0)
			{
				return false;
			}
			try
			{
				// The loop also covers wake-ups that arrive before a result has been set; an
				// interruption leaves it with download_state still false unless a result was
				// already in.
				while(this.thread_finish == false)
				{
					wait();
				}
			}
			catch(Throwable e)
			{
				
			}
			return this.download_state;
		}
		
		public synchronized boolean Download(IDownload[] res, boolean onlyThumb)
		{
			this.download_state = false;
			this.thread_finish = false;
			
			// Only the group callbacks end the wait, unless a member was not queued. Per-item results are ignored.
			DownloadGroupInfo group = DownloadRes(res, onlyThumb, new Callback2()
			{
				@Override
				public void OnProgress(int uri, IDownload res, int progress)
				{
				}

				@Override
				public void OnFail(int uri, IDownload res)
				{
				}

				@Override
				public void OnComplete(int uri, IDownload res)
				{
				}

				@Override
				public void OnGroupProgress(int uri, IDownload[] res, int progress)
				{
				}

				@Override
				public void OnGroupFail(int uri, IDownload[] res)
				{
					synchronized(SyncItem.this)
					{
						download_state = false;
						thread_finish = true;
						SyncItem.this.notifyAll();
					}
				}

				@Override
				public void OnGroupComplete(int uri, IDownload[] res)
				{
					synchronized(SyncItem.this)
					{
						download_state = true;
						thread_finish = true;
						SyncItem.this.notifyAll();
					}
				}
			});
			if(group == null)
			{
				return false;
			}
			// A member that was never queued keeps the group from ever finishing, so the call
			// returns instead of waiting.
			for(int i = 0; i < group.m_subIds.length; i++)
			{
				if(group.m_subIds[i] == 0)
				{
					return false;
				}
			}
			try
			{
				while(this.thread_finish == false)
				{
					wait();
				}
			}
			catch(Throwable e)
			{
				
			}
			return this.download_state;
		}
	}
}
