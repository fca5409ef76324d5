package cn.garmevio.resource;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

public class DownloadTaskThread {
	/**
	 * Turns download events into messages so the subclass's On* methods run on the looper given to
	 * the constructor, not the worker thread.
	 */
	public static abstract class CallbackHandler extends Handler
	{
		protected static final int MSG_PROGRESS = 1;
		protected static final int MSG_COMPLETE = 2;
		protected static final int MSG_FAIL = 4;

		public CallbackHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what) {
				case MSG_PROGRESS:
					OnProgress((DownloadItem)msg.obj, msg.arg1);
					break;
				case MSG_COMPLETE:
					OnComplete((DownloadItem)msg.obj);
					break;
				case MSG_FAIL:
					OnFail((DownloadItem)msg.obj);
					break;
			}
		}

		/**
		 * progress is passed through from the downloader unchanged.
		 */
		public abstract void OnProgress(DownloadItem res, int progress);
		public abstract void OnComplete(DownloadItem res);
		public abstract void OnFail(DownloadItem res);

		public void SendProgressMsg(DownloadItem res, int progress)
		{
			Message msg = obtainMessage();
			msg.what = MSG_PROGRESS;
			msg.obj = res;
			msg.arg1 = progress;
			sendMessage(msg);
		}

		public void SendCompleteMsg(DownloadItem res)
		{
			Message msg = obtainMessage();
			msg.what = MSG_COMPLETE;
			msg.obj = res;
			sendMessage(msg);
		}

		public void SendFailMsg(DownloadItem res)
		{
			Message msg = obtainMessage();
			msg.what = MSG_FAIL;
			msg.obj = res;
			sendMessage(msg);
		}
	}

	/**
	 * The downloader's task, plus the caller's callback and a flag that limits the download to the
	 * thumbnail.
	 */
	protected static class DownloadItem extends ResourceDownloader.Task
	{
		public DownloadMgr.Callback m_cb;
		public boolean m_onlyThumb = false;
	}

	protected HandlerThread m_imageThread;
	protected Handler m_threadHandler;

	protected ArrayList<DownloadItem> m_queue = new ArrayList<DownloadItem>();
	protected int m_taskCount;
	protected int m_threadNum;
	protected CallbackHandler m_cb;
	protected ResourceDownloader[] m_downloaderList;
	protected DownloadItem[] m_downloadingItemList;

	protected static final int MSG_DOWNLOAD_TASK = 1;
	protected static final int MSG_CLEAR = 2;

	public DownloadTaskThread(Context context, int threadNum, CallbackHandler cb)
	{
		// A count of zero or less is treated as 1, so there is always at least one slot.
		m_threadNum = threadNum <= 0?1:threadNum;
		m_cb = cb;
		m_taskCount = 0;

		m_imageThread = new HandlerThread("cn_garmevio_DownloadTaskThread");
		m_imageThread.start();
		m_threadHandler = new Handler(m_imageThread.getLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what) {
					case MSG_DOWNLOAD_TASK:
						// Paths are built on the worker thread so the item's arrays are written on
						// the same thread that later reads them.
						DownloadItem item = (DownloadItem)msg.obj;
						if(item != null) {
							BuildPaths(item);
							PushTask(item);
						}
						break;
					case MSG_CLEAR:
						// Quitting the looper drops later messages, so downloads requested after
						// this are ignored. Nulling m_downloaderList stops DoTask from starting
						// anything new.
						if(m_imageThread != null) m_imageThread.quit();
						m_imageThread = null;
						if(m_downloaderList != null) {
							for(int i = 0; i < m_downloaderList.length; i++) {
								m_downloaderList[i].ClearAll();
							}
						}
						m_downloaderList = null;
						if(m_queue != null) m_queue.clear();
						break;
				}
			}
		};

		m_downloadingItemList = new DownloadItem[m_threadNum];
		m_downloaderList = new ResourceDownloader[m_threadNum];
		for(int i = 0; i < m_threadNum; i++) {
			// Each downloader reports back on the same looper as m_threadHandler, so its callbacks
			// are serialized with queue handling.
			m_downloaderList[i] = new ResourceDownloader(context, DownloadMgr.TEMP_PATH, new MyCallbackHandler(m_imageThread.getLooper()));
		}
	}

	/**
	 * Queues the item for the worker thread; BuildPaths and the queue push happen there, not on
	 * the caller's thread.
	 */
	public void DownloadRes(DownloadItem item)
	{
		if(m_threadHandler != null) {
			Message msg = m_threadHandler.obtainMessage();
			msg.what = MSG_DOWNLOAD_TASK;
			msg.obj = item;
			m_threadHandler.sendMessage(msg);
		}
	}

	/**
	 * Asynchronous: runs after any download requests already posted, which are queued first and
	 * then cleared.
	 */
	public void ClearAll()
	{
		if(m_threadHandler != null) {
			Message msg = m_threadHandler.obtainMessage();
			msg.what = MSG_CLEAR;
			m_threadHandler.sendMessage(msg);
		}
	}

	/**
	 * The item joins the back of the queue and DoTask may start it immediately if a slot is free.
	 */
	protected void PushTask(DownloadItem item)
	{
		m_queue.add(item);
		DoTask();
	}

	/**
	 * Runs only on the worker looper, so the queue, slots and counter need no locking. Starts at
	 * most one download per call; a call comes after each push and after each finish or failure,
	 * so a freed slot is refilled one item at a time. While every slot is busy, queued items are
	 * not even checked for already-present files until a slot frees.
	 */
	protected void DoTask()
	{
		if(m_taskCount < m_threadNum) {
			int len = m_queue.size();
			for(int i = 0; i < len; i++) {
				// Items with nothing left to fetch are reported complete and dropped here.
				// Stepping i and len back keeps the scan on the element that moved into the
				// removed position.
				if(CheckComplete(m_queue.get(i))) {
					m_queue.remove(i);
					i--;
					len--;
				}
			}
			if(len > 0 && m_downloaderList != null) {
				int index = -1;
				if(m_downloadingItemList != null) {
					for(int i = 0; i < m_threadNum; i++) {
						if(m_downloadingItemList[i] == null) {
							index = i;
							break;
						}
					}
				}
				// Slot i of m_downloadingItemList always pairs with downloader i. m_taskCount must
				// equal the number of non-null slots, because ClearTask decrements it only when it
				// finds the item.
				if(index > -1) {
					m_taskCount++;
					// The head of the queue is always next, so items start in the order they were
					// requested.
					DownloadItem item = m_queue.remove(0);
					m_downloadingItemList[index] = item;
					m_downloaderList[index].PushTask(item);
					return;
				}
			}
		}
	}
	
	/**
	 * Needs BuildPaths to have filled m_paths and m_urls. Nulls out the URL of each file already
	 * on disk, which changes the item itself, so the downloader fetches only the rest. The paths
	 * stay, so BuildData still points the resource at those files.
	 */
	protected boolean CheckComplete(DownloadItem item)
	{
		boolean out = false;
		DeleteExsitUrl(item.m_paths, item.m_urls);
		if(CheckAllNull(item.m_urls)) {
			BuildData(item);
			if(m_cb != null) {
				m_cb.SendCompleteMsg(item);
			}
			out = true;
		}
		return out;
	}
	
	protected class MyCallbackHandler extends ResourceDownloader.CallbackHandler
	{
		public MyCallbackHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void OnProgress(ResourceDownloader.Task task, int progress)
		{
			if(m_cb != null) {
				m_cb.SendProgressMsg((DownloadItem)task, progress);
			}
		}

		@Override
		public void OnComplete(ResourceDownloader.Task task)
		{
			if(task != null) {
				// Paths go into the resource before the complete message is sent, so the receiver
				// sees the local files.
				BuildData((DownloadItem)task);
				if(m_cb != null) {
					m_cb.SendCompleteMsg((DownloadItem)task);
				}

				// The slot is freed before DoTask so that this same call can start the next queued
				// item.
				ClearTask((DownloadItem)task);
			}
			DoTask();
		}

		@Override
		public void OnFail(ResourceDownloader.Task task)
		{
			if(m_cb != null) {
				// The fail message goes out before the slot is freed and the next item is started.
				m_cb.SendFailMsg((DownloadItem)task);
			}

			ClearTask((DownloadItem)task);
			DoTask();
		}
	}

	/**
	 * Matches by identity, not equals, so only the exact object that was handed to the downloader
	 * frees its slot.
	 */
	protected void ClearTask(DownloadItem item)
	{
		if(m_downloadingItemList != null) {
			for(int i = 0; i < m_threadNum; i++) {
				if(m_downloadingItemList[i] == item) {
					m_downloadingItemList[i] = null;
					m_taskCount--;
					break;
				}
			}
		}
	}

	/**
	 * Each resource type gets its own size and slot layout; thumb-only requests keep just slot 0,
	 * the thumbnail.
	 */
	protected static void BuildPaths(DownloadItem item)
	{
		if(item != null) {
			BaseRes res = (BaseRes)item.m_ex;

			if(res instanceof MosaicRes) {
				int reslen = 1;
				if(!item.m_onlyThumb) reslen += 2;
				item.m_paths = new String[reslen];
				item.m_urls = new String[reslen];

				String name = DownloadMgr.GetImgFileName(((MosaicRes)res).url_thumb);
				if(name != null && !name.equals("")) {
					item.m_paths[0] = DownloadMgr.MOSAIC_PATH + File.separator + name;
					item.m_urls[0] = ((MosaicRes)res).url_thumb;
				}

				if(!item.m_onlyThumb) {
					name = DownloadMgr.GetImgFileName(((MosaicRes)res).url_img);
					if(name != null && !name.equals("")) {
						item.m_paths[1] = DownloadMgr.MOSAIC_PATH + File.separator + name;
						item.m_urls[1] = ((MosaicRes)res).url_img;
					}

					name = DownloadMgr.GetImgFileName(((MosaicRes)res).url_icon);
					if(name != null && !name.equals("")) {
						item.m_paths[2] = DownloadMgr.MOSAIC_PATH + File.separator + name;
						item.m_urls[2] = ((MosaicRes)res).url_icon;
					}
				}
			}else if(res instanceof GlassRes){
				int reslen = 1;
				if(!item.m_onlyThumb) reslen += 3;
				item.m_paths = new String[reslen];
				item.m_urls = new String[reslen];

				String name = DownloadMgr.GetImgFileName(((GlassRes)res).url_thumb);
				if(name != null && !name.equals("")) {
					item.m_paths[0] = DownloadMgr.GLASS_PATH + File.separator + name;
					item.m_urls[0] = ((GlassRes)res).url_thumb;
				}

				if(!item.m_onlyThumb) {
					name = DownloadMgr.GetImgFileName(((GlassRes)res).url_img);
					if(name != null && !name.equals("")) {
						item.m_paths[1] = DownloadMgr.GLASS_PATH + File.separator + name;
						item.m_urls[1] = ((GlassRes)res).url_img;
					}
					name = DownloadMgr.GetImgFileName(((GlassRes)res).url_mask);
					if(name != null && !name.equals("")) {
						item.m_paths[2] = DownloadMgr.GLASS_PATH + File.separator + name;
						item.m_urls[2] = ((GlassRes)res).url_mask;
					}
					name = DownloadMgr.GetImgFileName(((GlassRes)res).url_icon);
					if(name != null && !name.equals("")) {
						item.m_paths[3] = DownloadMgr.GLASS_PATH + File.separator + name;
						item.m_urls[3] = ((GlassRes)res).url_icon;
					}
				}
			}else if(res instanceof DecorateRes){
				int reslen = 1;
				if(!item.m_onlyThumb) reslen += 1;
				item.m_paths = new String[reslen];
				item.m_urls = new String[reslen];

				String name = DownloadMgr.GetImgFileName(((DecorateRes)res).url_thumb);
				if(name != null && !name.equals("")) {
					item.m_paths[0] = DownloadMgr.DECORATE_PATH + File.separator + name;
					item.m_urls[0] = ((DecorateRes)res).url_thumb;
				}

				if(!item.m_onlyThumb) {
					name = DownloadMgr.GetImgFileName(((DecorateRes)res).url_res);
					if(name != null && !name.equals("")) {
						item.m_paths[1] = DownloadMgr.DECORATE_PATH + File.separator + name;
						item.m_urls[1] = ((DecorateRes)res).url_res;
					}
				}
			}else if(res instanceof FrameRes){
				int reslen = 1;
				if(!item.m_onlyThumb) reslen += 9;
				item.m_paths = new String[reslen];
				item.m_urls = new String[reslen];

				String name = DownloadMgr.GetImgFileName(((FrameRes)res).url_thumb);
				if(name != null && !name.equals("")) {
					item.m_paths[0] = DownloadMgr.FRAME_PATH + File.separator + name;
					item.m_urls[0] = ((FrameRes)res).url_thumb;
				}

				if(!item.m_onlyThumb) {
					name = DownloadMgr.GetImgFileName(((FrameRes)res).url_f1_1);
					if(name != null && !name.equals("")) {
						item.m_paths[1] = DownloadMgr.FRAME_PATH + File.separator + name;
						item.m_urls[1] = ((FrameRes)res).url_f1_1;
					}
					name = DownloadMgr.GetImgFileName(((FrameRes)res).url_f4_3);
					if(name != null && !name.equals("")) {
						item.m_paths[2] = DownloadMgr.FRAME_PATH + File.separator + name;
						item.m_urls[2] = ((FrameRes)res).url_f4_3;
					}
					name = DownloadMgr.GetImgFileName(((FrameRes)res).url_f3_4);
					if(name != null && !name.equals("")) {
						item.m_paths[3] = DownloadMgr.FRAME_PATH + File.separator + name;
						item.m_urls[3] = ((FrameRes)res).url_f3_4;
					}
					name = DownloadMgr.GetImgFileName(((FrameRes)res).url_f16_9);
					if(name != null && !name.equals("")) {
						item.m_paths[4] = DownloadMgr.FRAME_PATH + File.separator + name;
						item.m_urls[4] = ((FrameRes)res).url_f16_9;
					}
					name = DownloadMgr.GetImgFileName(((FrameRes)res).url_f9_16);
					if(name != null && !name.equals("")) {
						item.m_paths[5] = DownloadMgr.FRAME_PATH + File.separator + name;
						item.m_urls[5] = ((FrameRes)res).url_f9_16;
					}
					name = DownloadMgr.GetImgFileName(((FrameRes)res).url_f_bk);
					if(name != null && !name.equals("")) {
						item.m_paths[6] = DownloadMgr.FRAME_PATH + File.separator + name;
						item.m_urls[6] = ((FrameRes)res).url_f_bk;
					}
					name = DownloadMgr.GetImgFileName(((FrameRes)res).url_f_top);
					if(name != null && !name.equals("")) {
						item.m_paths[7] = DownloadMgr.FRAME_PATH + File.separator + name;
						item.m_urls[7] = ((FrameRes)res).url_f_top;
					}
					name = DownloadMgr.GetImgFileName(((FrameRes)res).url_f_middle);
					if(name != null && !name.equals("")) {
						item.m_paths[8] = DownloadMgr.FRAME_PATH + File.separator + name;
						item.m_urls[8] = ((FrameRes)res).url_f_middle;
					}
					name = DownloadMgr.GetImgFileName(((FrameRes)res).url_f_bottom);
					if(name != null && !name.equals("")) {
						item.m_paths[9] = DownloadMgr.FRAME_PATH + File.separator + name;
						item.m_urls[9] = ((FrameRes)res).url_f_bottom;
					}
				}
			}else if(res instanceof CardRes){
				int reslen = 1;
				if(!item.m_onlyThumb) reslen += 5;
				item.m_paths = new String[reslen];
				item.m_urls = new String[reslen];

				String name = DownloadMgr.GetImgFileName(((CardRes)res).url_thumb);
				if(name != null && !name.equals("")) {
					item.m_paths[0] = DownloadMgr.CARD_PATH + File.separator + name;
					item.m_urls[0] = ((CardRes)res).url_thumb;
				}

				if(!item.m_onlyThumb) {
					name = DownloadMgr.GetImgFileName(((CardRes)res).url_f1_1);
					if(name != null && !name.equals("")) {
						item.m_paths[1] = DownloadMgr.CARD_PATH + File.separator + name;
						item.m_urls[1] = ((CardRes)res).url_f1_1;
					}
					name = DownloadMgr.GetImgFileName(((CardRes)res).url_f4_3);
					if(name != null && !name.equals("")) {
						item.m_paths[2] = DownloadMgr.CARD_PATH + File.separator + name;
						item.m_urls[2] = ((CardRes)res).url_f4_3;
					}
					name = DownloadMgr.GetImgFileName(((CardRes)res).url_f3_4);
					if(name != null && !name.equals("")) {
						item.m_paths[3] = DownloadMgr.CARD_PATH + File.separator + name;
						item.m_urls[3] = ((CardRes)res).url_f3_4;
					}
					name = DownloadMgr.GetImgFileName(((CardRes)res).url_f16_9);
					if(name != null && !name.equals("")) {
						item.m_paths[4] = DownloadMgr.CARD_PATH + File.separator + name;
						item.m_urls[4] = ((CardRes)res).url_f16_9;
					}
					name = DownloadMgr.GetImgFileName(((CardRes)res).url_f9_16);
					if(name != null && !name.equals("")) {
						item.m_paths[5] = DownloadMgr.CARD_PATH + File.separator + name;
						item.m_urls[5] = ((CardRes)res).url_f9_16;
					}
				}
			}else if(res instanceof MakeupRes){
				//保证m_res数组长度与url_res一致
				if(((MakeupRes)res).m_groupRes != null) {
					int len = ((MakeupRes)res).m_groupRes.length;
					for(int i = 0; i < len; i++) {
						MakeupRes.MakeupData temp = ((MakeupRes)res).m_groupRes[i];
						if(temp != null && temp.url_res != null && (temp.m_res == null || temp.m_res.length != temp.url_res.length)){
							temp.m_res = new Object[temp.url_res.length];
						}
					}
				}

				// Slots 0 and 1 are the two thumbnails. Then comes one slot per m_groupObj entry,
				// even a null one, and then one per url_res element of each non-null group. With 2
				// group objects and url_res lengths 3 and 2 this gives 2 + 2 + 5 = 9. BuildData
				// walks the same layout, so both must change together.
				int reslen = 2;
				if(!item.m_onlyThumb) {
					if(((MakeupRes)res).m_groupObj != null) {
						reslen += ((MakeupRes)res).m_groupObj.length;
					}
					if(((MakeupRes)res).m_groupRes != null) {
						int len = ((MakeupRes)res).m_groupRes.length;
						for(int i = 0; i < len; i++) {
							MakeupRes.MakeupData temp = ((MakeupRes)res).m_groupRes[i];
							if(temp != null && temp.url_res != null) {
								reslen += temp.url_res.length;
							}
						}
					}
				}
				item.m_paths = new String[reslen];
				item.m_urls = new String[reslen];

				int index = 0;
				String name = DownloadMgr.GetImgFileName(((MakeupRes)res).url_thumb);
				if(name != null && !name.equals("")) {
					item.m_paths[index] = DownloadMgr.MAKEUP_PATH + File.separator + name;
					item.m_urls[index] = ((MakeupRes)res).url_thumb;
				}
				index++;
				name = DownloadMgr.GetImgFileName(((MakeupRes)res).url_thumb2);
				if(name != null && !name.equals("")) {
					item.m_paths[index] = DownloadMgr.MAKEUP_PATH + File.separator + name;
					item.m_urls[index] = ((MakeupRes)res).url_thumb2;
				}
				index++;
				if(!item.m_onlyThumb) {
					if(((MakeupRes)res).m_groupObj != null) {
						int len = ((MakeupRes)res).m_groupObj.length;
						for(int i = 0; i < len; i++) {
							MakeupRes temp = ((MakeupRes)res).m_groupObj[i];
							if(temp != null) {
								name = DownloadMgr.GetImgFileName(temp.url_thumb);
								if(name != null && !name.equals("")) {
									item.m_paths[index] = DownloadMgr.MAKEUP_PATH + File.separator + name;
									item.m_urls[index] = temp.url_thumb;
								}
							}
							// Advances even for a null entry so later indices still match the size
							// counted above and the order BuildData reads.
							index++;
						}
					}
					if(((MakeupRes)res).m_groupRes != null) {
						int len = ((MakeupRes)res).m_groupRes.length;
						for(int i = 0; i < len; i++) {
							MakeupRes.MakeupData temp = ((MakeupRes)res).m_groupRes[i];
							if(temp != null && temp.url_res != null) {
								int len2 = temp.url_res.length;
								for(int j = 0; j < len2; j++) {
									name = DownloadMgr.GetImgFileName(temp.url_res[j]);
									if(name != null && !name.equals("")) {
										item.m_paths[index] = DownloadMgr.MAKEUP_PATH + File.separator + name;
										item.m_urls[index] = temp.url_res[j];
									}
									index++;
								}
							}
						}
					}
				}
			}else if(res instanceof PuzzleBkRes){
				int reslen = 1;
				if(!item.m_onlyThumb) reslen += 1;
				item.m_paths = new String[reslen];
				item.m_urls = new String[reslen];

				String name = DownloadMgr.GetImgFileName(((PuzzleBkRes)res).url_thumb);
				if(name != null && !name.equals("")) {
					item.m_paths[0] = DownloadMgr.PUZZLE_BK_PATH + File.separator + name;
					item.m_urls[0] = ((PuzzleBkRes)res).url_thumb;
				}

				if(!item.m_onlyThumb) {
					name = DownloadMgr.GetImgFileName(((PuzzleBkRes)res).url_res);
					if(name != null && !name.equals("")) {
						item.m_paths[1] = DownloadMgr.PUZZLE_BK_PATH + File.separator + name;
						item.m_urls[1] = ((PuzzleBkRes)res).url_res;
					}
				}
			}else if(res instanceof PuzzleTemplateRes){
				int reslen = 1;
				if(!item.m_onlyThumb) reslen += 2;
				item.m_paths = new String[reslen];
				item.m_urls = new String[reslen];

				String name = DownloadMgr.GetImgFileName(((PuzzleTemplateRes)res).url_thumb);
				if(name != null && !name.equals("")) {
					item.m_paths[0] = DownloadMgr.PUZZLE_TEMPLATE_PATH + File.separator + name;
					item.m_urls[0] = ((PuzzleTemplateRes)res).url_thumb;
				}

				if(!item.m_onlyThumb) {
					name = DownloadMgr.GetImgFileName(((PuzzleTemplateRes)res).url_bk);
					if(name != null && !name.equals("")) {
						item.m_paths[1] = DownloadMgr.PUZZLE_TEMPLATE_PATH + File.separator + name;
						item.m_urls[1] = ((PuzzleTemplateRes)res).url_bk;
					}
					name = DownloadMgr.GetImgFileName(((PuzzleTemplateRes)res).url_res3_4);
					if(name != null && !name.equals("")) {
						item.m_paths[2] = DownloadMgr.PUZZLE_TEMPLATE_PATH + File.separator + name;
						item.m_urls[2] = ((PuzzleTemplateRes)res).url_res3_4;
					}
				}
			}else if(res instanceof ThemeRes){
				int reslen = 1;
				if(!item.m_onlyThumb) reslen += 3;
				item.m_paths = new String[reslen];
				item.m_urls = new String[reslen];

				String name = DownloadMgr.GetImgFileName(((ThemeRes)res).url_thumb);
				if(name != null && !name.equals("")) {
					item.m_paths[0] = DownloadMgr.THEME_PATH + File.separator + name;
					item.m_urls[0] = ((ThemeRes)res).url_thumb;
				}

				if(!item.m_onlyThumb) {
					name = DownloadMgr.GetImgFileName(((ThemeRes)res).url_pic);
					if(name != null && !name.equals("")) {
						item.m_paths[1] = DownloadMgr.THEME_PATH + File.separator + name;
						item.m_urls[1] = ((ThemeRes)res).url_pic;
					}
					name = DownloadMgr.GetImgFileName(((ThemeRes)res).url_decorateThumb);
					if(name != null && !name.equals("")) {
						item.m_paths[2] = DownloadMgr.THEME_PATH + File.separator + name;
						item.m_urls[2] = ((ThemeRes)res).url_decorateThumb;
					}
					name = DownloadMgr.GetImgFileName(((ThemeRes)res).url_makeupThumb);
					if(name != null && !name.equals("")) {
						item.m_paths[3] = DownloadMgr.THEME_PATH + File.separator + name;
						item.m_urls[3] = ((ThemeRes)res).url_makeupThumb;
					}
				}
			}else if(res instanceof LockRes){
				// Thumb-only requests give empty arrays. CheckAllNull is then true, so the item is
				// reported complete at once, and BuildData does nothing because the length is
				// zero.
				int reslen = 0;
				if(!item.m_onlyThumb) reslen += 2;
				item.m_paths = new String[reslen];
				item.m_urls = new String[reslen];

				if(!item.m_onlyThumb) {
					String name = DownloadMgr.GetImgFileName(((LockRes)res).url_showImg);
					if(name != null && !name.equals("")) {
						item.m_paths[0] = DownloadMgr.LOCK_PATH + File.separator + name;
						item.m_urls[0] = ((LockRes)res).url_showImg;
					}
					name = DownloadMgr.GetImgFileName(((LockRes)res).url_shareImg);
					if(name != null && !name.equals("")) {
						item.m_paths[1] = DownloadMgr.LOCK_PATH + File.separator + name;
						item.m_urls[1] = ((LockRes)res).url_shareImg;
					}
				}
			}else if(item.m_ex instanceof IDownload){
				((IDownload)item.m_ex).OnBuildPath(item);
			}
		}
	}

	/**
	 * Returns true for an empty array.
	 */
	private static boolean CheckAllNull(String[] arr)
	{
		boolean out = true;
		int len = arr.length;
		for(int i = 0;i < len; i++){
			if(arr[i] != null){
				out = false;
				break;
			}
		}
		return out;
	}

	/**
	 * The paths and URLs arrays must be the same length; only index i of urls is touched for path
	 * i.
	 */
	private static void DeleteExsitUrl(String[] paths, String[] urls)
	{
		int len = paths.length;
		for(int i = 0; i < len; i++){
			if(paths[i] != null && !paths[i].equals("")) {
				File file = new File(paths[i]);
				if(file.exists()) {
					urls[i] = null;
				}
			}
		}
	}

	/**
	 * Only non-null paths overwrite fields, so a resource keeps its earlier values for slots that
	 * had no file name.
	 */
	protected static void BuildData(DownloadItem item)
	{
		if(item != null && item.m_urls.length > 0) {
			if(item.m_onlyThumb) {
				// A thumb-only item only updates m_thumb; the type and every other field stay as
				// they are.
				if(item.m_paths.length > 0 && item.m_paths[0] != null) ((BaseRes)item.m_ex).m_thumb = item.m_paths[0];
			}else {
				// The type changes only on a full download, never on a thumb-only one.
				if(((BaseRes)item.m_ex).m_type == 4) ((BaseRes)item.m_ex).m_type = 2;

				if(item.m_ex instanceof MosaicRes){
					if(item.m_paths[0] != null) ((MosaicRes)item.m_ex).m_thumb = item.m_paths[0];
					if(item.m_paths[1] != null) ((MosaicRes)item.m_ex).m_img = item.m_paths[1];
					if(item.m_paths[2] != null) ((MosaicRes)item.m_ex).m_icon = item.m_paths[2];
				}else if(item.m_ex instanceof GlassRes){
					if(item.m_paths[0] != null) ((GlassRes)item.m_ex).m_thumb = item.m_paths[0];
					if(item.m_paths[1] != null) ((GlassRes)item.m_ex).m_img = item.m_paths[1];
					if(item.m_paths[2] != null) ((GlassRes)item.m_ex).m_mask = item.m_paths[2];
					if(item.m_paths[3] != null) ((GlassRes)item.m_ex).m_icon = item.m_paths[3];
				}else if(item.m_ex instanceof DecorateRes){
					if(item.m_paths[0] != null) ((DecorateRes)item.m_ex).m_thumb = item.m_paths[0];
					if(item.m_paths[1] != null) ((DecorateRes)item.m_ex).m_res = item.m_paths[1];
				}else if(item.m_ex instanceof FrameRes){
					if(item.m_paths[0] != null) ((FrameRes)item.m_ex).m_thumb = item.m_paths[0];
					if(item.m_paths[1] != null) ((FrameRes)item.m_ex).f1_1 = item.m_paths[1];
					if(item.m_paths[2] != null) ((FrameRes)item.m_ex).f4_3 = item.m_paths[2];
					if(item.m_paths[3] != null) ((FrameRes)item.m_ex).f3_4 = item.m_paths[3];
					if(item.m_paths[4] != null) ((FrameRes)item.m_ex).f16_9 = item.m_paths[4];
					if(item.m_paths[5] != null) ((FrameRes)item.m_ex).f9_16 = item.m_paths[5];
					if(item.m_paths[6] != null) ((FrameRes)item.m_ex).f_bk = item.m_paths[6];
					if(item.m_paths[7] != null) ((FrameRes)item.m_ex).f_top = item.m_paths[7];
					if(item.m_paths[8] != null) ((FrameRes)item.m_ex).f_middle = item.m_paths[8];
					if(item.m_paths[9] != null) ((FrameRes)item.m_ex).f_bottom = item.m_paths[9];
				}else if(item.m_ex instanceof CardRes){
					if(item.m_paths[0] != null) ((CardRes)item.m_ex).m_thumb = item.m_paths[0];
					if(item.m_paths[1] != null) ((CardRes)item.m_ex).f1_1 = item.m_paths[1];
					if(item.m_paths[2] != null) ((CardRes)item.m_ex).f4_3 = item.m_paths[2];
					if(item.m_paths[3] != null) ((CardRes)item.m_ex).f3_4 = item.m_paths[3];
					if(item.m_paths[4] != null) ((CardRes)item.m_ex).f16_9 = item.m_paths[4];
					if(item.m_paths[5] != null) ((CardRes)item.m_ex).f9_16 = item.m_paths[5];
				}else if(item.m_ex instanceof MakeupRes){
					int index = 0;
					if(item.m_paths[index] != null) ((MakeupRes)item.m_ex).m_thumb = item.m_paths[index];
					index++;
					if(item.m_paths[index] != null) ((MakeupRes)item.m_ex).m_thumb2 = item.m_paths[index];
					index++;
					if(((MakeupRes)item.m_ex).m_groupObj != null) {
						int len = ((MakeupRes)item.m_ex).m_groupObj.length;
						for(int i = 0; i < len; i++) {
							MakeupRes temp = ((MakeupRes)item.m_ex).m_groupObj[i];
							if(temp != null) {
								if(item.m_paths[index] != null) temp.m_thumb = item.m_paths[index];
							}
							index++;
						}
					}
					if(((MakeupRes)item.m_ex).m_groupRes != null) {
						int len = ((MakeupRes)item.m_ex).m_groupRes.length;
						for(int i = 0; i < len; i++) {
							MakeupRes.MakeupData temp = ((MakeupRes)item.m_ex).m_groupRes[i];
							if(temp != null && temp.url_res != null) {
								int len2 = temp.url_res.length;
								for(int j = 0; j < len2; j++) {
									// m_res was resized in BuildPaths to url_res length, so j is
									// always in range here.
									if(item.m_paths[index] != null) temp.m_res[j] = item.m_paths[index];
									index++;
								}
							}
						}
					}
				}else if(item.m_ex instanceof PuzzleBkRes){
					if(item.m_paths[0] != null) ((PuzzleBkRes)item.m_ex).m_thumb = item.m_paths[0];
					if(item.m_paths[1] != null) ((PuzzleBkRes)item.m_ex).m_res = item.m_paths[1];
				}else if(item.m_ex instanceof PuzzleTemplateRes){
					if(item.m_paths[0] != null) ((PuzzleTemplateRes)item.m_ex).m_thumb = item.m_paths[0];
					if(item.m_paths[1] != null) ((PuzzleTemplateRes)item.m_ex).m_bk = item.m_paths[1];
					if(item.m_paths[2] != null) ((PuzzleTemplateRes)item.m_ex).m_res3_4 = item.m_paths[2];
				}else if(item.m_ex instanceof ThemeRes){
					if(item.m_paths[0] != null) ((ThemeRes)item.m_ex).m_thumb = item.m_paths[0];
					if(item.m_paths[1] != null) ((ThemeRes)item.m_ex).m_pic = item.m_paths[1];
					if(item.m_paths[2] != null) ((ThemeRes)item.m_ex).m_decorateThumb = item.m_paths[2];
					if(item.m_paths[3] != null) ((ThemeRes)item.m_ex).m_makeupThumb = item.m_paths[3];
				}else if(item.m_ex instanceof LockRes){
					if(item.m_paths[0] != null) ((LockRes)item.m_ex).m_showImg = item.m_paths[0];
					if(item.m_paths[1] != null) ((LockRes)item.m_ex).m_shareImg = item.m_paths[1];
				}else if(item.m_ex instanceof IDownload){
					((IDownload)item.m_ex).OnBuildData(item);
				}
			}
		}
	}
}
