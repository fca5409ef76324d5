package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.dynamicSticker.SoundInfo;
import cn.garmevio.dynamicSticker.StickerSoundList;
import cn.garmevio.dynamicSticker.TypeValue.SoundType;
import cn.garmevio.dynamicSticker.TypeValue.TriggerType;
import cn.garmevio.dynamicSticker.newSticker.StickerInfo;
import cn.garmevio.dynamicSticker.newSticker.StickerManagerPage;
import cn.garmevio.dynamicSticker.v2.StickerJsonParseHandler;
import cn.garmevio.dynamicSticker.v2.IStickerDownloadCallback;
import cn.garmevio.dynamicSticker.v2.StickerDownloadInfoStyle;
import cn.garmevio.dynamicSticker.v2.StickerDownloadManager;
import cn.garmevio.dynamicSticker.v2.StickerDownloadStateInfo;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerGroupRepo;
import cn.garmevio.resource.VideoStickerResMgr;
import cn.garmevio.resource.VideoStickerResMgr2;
import cn.garmevio.system.FolderMgr;
import com.elnenor.gl.filter.data.sticker.StickerRes;

import stubs.materials.MaterialServer;

/**
 * A sticker of the materials' list, downloaded through the sticker download manager: its listeners
 * hear the progress climb to 100 and then the completion, and the sticker comes unlocked and new;
 * picked, its package is unpacked and read (layers, sounds, filter); used, the sticker manager deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerDownloadManagerTest
{
	@Test
	public void aStickerOfTheListIsDownloadedUnlockedAndNew() throws Exception
	{
		MaterialServer materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		java.lang.reflect.Field instance = VideoStickerResMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// A fresh manager: an earlier test's entry for the sticker would keep this one's from being stored.
		StickerDownloadManager.getInstance().clearAll();
		// No earlier server's list kept: read while the start's load of this one is under way, it would
		// stand as the list for the cache's 30 minutes, its addresses on a stopped server.
		new File(FolderMgr.APP_PATH, "video_sticker_cache.xxxx").delete();
		try
		{
			PocoCamera main = StartTest.launchToHome(new ArrayList<>());
			// This server's list (a kept one has its thumbs on the device already, an earlier
			// server's its addresses). The waits allow for a busy machine.
			VideoStickerRes crown = null;
			for(int i = 0; i < 400 && (crown == null || crown.url_thumb == null || !crown.url_thumb.startsWith(materials.GetBase())); i++)
			{
				Thread.sleep(50);
				StartTest.play(10);
				crown = ResUtils.getById((ArrayList<VideoStickerRes>)VideoStickerResMgr.getInstance().getResList(main, null), 402);
			}
			assertTrue("this server's list", crown != null && crown.url_thumb != null && crown.url_thumb.startsWith(materials.GetBase()));
			StickerInfo item = new StickerInfo();
			item.mId = crown.m_id;
			item.setIsLock(true);
			StickerDownloadStateInfo info = new StickerDownloadStateInfo();
			info.setResId(crown.m_id);
			info.setPosition(1);
			info.setMyItemInfo(item);
			final ArrayList<String> heard = new ArrayList<>();
			StickerDownloadManager manager = StickerDownloadManager.getInstance();
			manager.addStickerDownloadCallback(new IStickerDownloadCallback()
			{
				@Override
				public void onDownloadProgress(IStickerDownloadCallback callback, int groupPosition, int position, int download_id, int progress, VideoStickerRes res)
				{
					if(progress == 100)
					{
						heard.add("100");
					}
				}

				@Override
				public void onDownloadComplete(IStickerDownloadCallback callback, int groupPosition, int position, VideoStickerRes res)
				{
					heard.add("complete " + position + " " + res.m_id);
				}

				@Override
				public void onDownloadFail(IStickerDownloadCallback callback, int groupPosition, int position, VideoStickerRes res)
				{
					heard.add("fail");
				}
			});
			manager.addDownloadListener(info, crown, manager.getAbsDownloadCallback());
			for(int i = 0; i < 1200 && !heard.contains("complete 1 402"); i++)
			{
				Thread.sleep(50);
				StartTest.play(500);
			}
			assertEquals("[100, complete 1 402]", heard.toString());
			assertEquals(StickerDownloadInfoStyle.COMPLETE, info.getState());
			assertTrue("unlocked", !item.isLock());
			assertTrue("new", VideoStickerResMgr.getInstance().hasNewFlag(main, 402));
			assertTrue("the thumb is on the device", new File((String)crown.m_thumb).isFile());
			// Picked, its package is read on the sticker thread and comes back to the page's handler; one
			// whose package is not on the device comes back unread.
			HandlerThread thread = new HandlerThread("sticker_handler_thread");
			thread.start();
			final ArrayList<StickerJsonParseHandler.ParseMsg> parsed = new ArrayList<>();
			StickerJsonParseHandler parser = new StickerJsonParseHandler(thread.getLooper(), main, new Handler(Looper.getMainLooper())
			{
				@Override
				public void handleMessage(Message msg)
				{
					parsed.add((StickerJsonParseHandler.ParseMsg)msg.obj);
				}
			});
			for(VideoStickerRes res : new VideoStickerRes[]{ResUtils.getById(VideoStickerResMgr.getInstance().getResList(main, null), 401), crown})
			{
				StickerJsonParseHandler.ParseMsg pick = new StickerJsonParseHandler.ParseMsg();
				pick.m_res = res;
				parser.obtainMessage(1, pick).sendToTarget();
			}
			for(int i = 0; i < 400 && parsed.size() < 2; i++)
			{
				Thread.sleep(50);
				StartTest.play(10);
			}
			thread.quit();
			assertTrue("not downloaded, unread", parsed.get(0).m_res.m_id == 401 && parsed.get(0).m_out == null);
			StickerRes sticker = parsed.get(1).m_out;
			assertTrue("its layer unpacked", new File(sticker.getOrderStickerRes().get(0)).isFile() && sticker.getOrderStickerRes().get(0).endsWith("crown.png"));
			ArrayList<SoundInfo> sounds = ((StickerSoundList)sticker.getSoundRes()).sounds;
			assertEquals(SoundType.BGM, sounds.get(0).getSoundType());
			assertTrue("its music unpacked", new File(sounds.get(0).path).isFile());
			assertEquals(TriggerType.OPEN_MOUTH, sounds.get(1).triggerType);
			assertTrue("its own filter", sticker.getColorFilterRes() != null && crown.m_has_music);
			// Used (the light app's page puts a taken sticker in the frequently used group), it is in the
			// sticker manager's first group; all selected and deleted, it leaves the device.
			VideoStickerGroupRepo.getInstance().addStickerIds(main, false, crown.m_id);
			StickerManagerPage panel = new StickerManagerPage(main, null);
			((ViewGroup)main.findViewById(android.R.id.content)).addView(panel, new ViewGroup.LayoutParams(720, 1280));
			panel.loadData(-1, false);
			View all = null;
			for(int i = 0; i < 400 && (all == null || all.getVisibility() != View.VISIBLE); i++)
			{
				Thread.sleep(50);
				StartTest.play(100);
				all = StartTest.findText(panel, main.getString(R.string.material_manage_select_all));
			}
			BeautifyFlowTest.tap(all);
			StartTest.play(100);
			BeautifyFlowTest.tap((View)StartTest.findText(panel, main.getString(R.string.material_manage_delete)).getParent());
			StartTest.play(100);
			assertTrue("its files deleted", !new File(sticker.getOrderStickerRes().get(0)).exists() && !new File((String)crown.m_thumb).exists());
			assertTrue("to be downloaded again", VideoStickerResMgr2.getInstance().GetAllLocalRes(true).isEmpty());
		}
		finally
		{
			StickerDownloadManager.getInstance().clearAll();
			StartTasksTest.waitFor("cn.garmevio.resource.");
			materials.Stop();
			System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
			AppInfo.s_serverRoot = null;
			cn.garmevio.resource.protocol.ProtocolConfig.serverUrl = null;
			PocoCamera.s_downloader = null;
		}
	}
}
