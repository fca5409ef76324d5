/*
 * Drives the sticker panels of two camera layouts end to end. Each test points the download
 * settings at a local material server with serveStickers and waits in listed until the sticker
 * list carries that server's thumbnails. It then opens the camera page, or builds the ad layout
 * directly, and taps sticker 402 until it downloads and is picked. Every wait is a bounded loop
 * that sleeps in real time and advances the looper with StartTest.play, so both background
 * downloads and the UI thread can move. stop deletes the sticker and resets the shared static
 * settings for the next test.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.garmevio.camera.site.CameraPageSite;
import cn.garmevio.camera2.CameraLayoutAD75;
import cn.garmevio.camera2.CameraLayoutV2;
import cn.garmevio.dynamicSticker.StickerSoundManager;
import cn.garmevio.dynamicSticker.StickersManager;
import cn.garmevio.dynamicSticker.TypeValue;
import cn.garmevio.dynamicSticker.newSticker.PagerView;
import cn.garmevio.dynamicSticker.newSticker.StickerGalleryLayout;
import cn.garmevio.dynamicSticker.newSticker.StickerInfo;
import cn.garmevio.dynamicSticker.newSticker.StickerItemView;
import cn.garmevio.dynamicSticker.newSticker.StickerSelectedViewV2;
import cn.garmevio.dynamicSticker.newSticker.callback.CameraPageControlListener;
import cn.garmevio.dynamicSticker.v2.StickerDownloadManager;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.glfilter.sticker.OnDrawStickerResListener;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr;
import cn.garmevio.resource.VideoStickerResMgr2;
import cn.garmevio.system.FolderMgr;
import cn.garmevio.tsv.FastDynamicListV2;

import stubs.materials.MaterialServer;

/**
 * The older camera pages' sticker panel (CameraLayoutV2's CameraStickerUIV2): opened by its button,
 * its list (StickerSelectedViewV2) shows the materials' stickers; one tapped is downloaded, tapped
 * again it is read and kept as the selected one, and the page plays its music until the sticker is
 * taken off or the page closes; the ad camera's sticker gallery downloads and hands on its sticker too.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStickerPanelTest
{
	/**
	 * The camera2 page that no route of the tree opens (camera2.CameraPageV2), on a site of this test as a site of
	 * the older framework makes it.
	 */
	public static class StickerCameraSite extends CameraPageSite
	{
		@Override
		public IPage MakePage(Context context)
		{
			// Returning CameraPageV2 here is what lets the tests read its mCameraLayout as a
			// CameraLayoutV2, and later check that the page has gone.
			return new cn.garmevio.camera2.CameraPageV2(context, this);
		}
	}

	@Test
	public void aStickerPickedFromThePanelIsDownloadedKeptAndPlaysItsSoundOnThePage() throws Exception
	{
		// The server is set up before launch, so the sticker manager that serveStickers resets
		// reads its list from this server.
		MaterialServer materials = serveStickers();
		// This stays null until launch succeeds, so stop can skip the deletion that needs an
		// activity.
		PocoCamera main = null;
		try
		{
			main = StartTest.launchToHome(new ArrayList<>());
			listed(main, materials);
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
			// The device plays the sticker's sounds, a minute long.
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
			HashMap<String, Object> params = new HashMap<>();
			params.put("openedFromPage", 3);
			MyFramework.SITE_Open(main, StickerCameraSite.class, params, 0);
			StartTest.play(500);
			// mCameraLayout is not public, so it is read by reflection through
			// CameraPageTest.field.
			CameraLayoutV2 layout = (CameraLayoutV2)CameraPageTest.field(main.getTopPage(), "mCameraLayout");
			StickerSelectedViewV2 list = layout.mCameraStickerControl.mStickerView;
			// Tapping the sticker button opens the panel; its list fills asynchronously, hence the
			// polling loop below.
			StartTest.tap((View)CameraPageTest.field(layout.mCameraStickerControl, "mStickerBtn"));
			View item = null;
			// The loop runs up to 400 rounds of 20 ms real sleep plus 100 ms of looper time,
			// waiting for the row of sticker 402 to be laid out. If that row never appears, item
			// stays null and the assertion reports it.
			for(int i = 0; i < 400 && item == null; i++)
			{
				Thread.sleep(20);
				StartTest.play(100);
				item = stickerItem(list, 402);
			}
			assertTrue("the crown is listed", item != null);
			StartTest.tap(item);
			// Downloaded, it shows as new (style 5).
			for(int i = 0; i < 1200 && info(stickerItem(list, 402)).getStyle() != 5; i++)
			{
				// The download gets up to 1200 rounds, about 60 s of real time. The row is looked
				// up again each round because info reads the adapter item through the row's
				// current tag.
				Thread.sleep(50);
				StartTest.play(500);
			}
			assertEquals(5, info(stickerItem(list, 402)).getStyle());
			// A second tap on the downloaded sticker selects it, and music then waits until its
			// background sound plays.
			StartTest.tap(stickerItem(list, 402));
			MediaPlayer music = music();
			// The list's selection and the sticker manager's current id must both be 402.
			assertEquals(402, CameraPageTest.field(list, "mCurrentStickerId"));
			assertEquals("its package read", 402, StickersManager.getInstance().getStickerId());
			// No sticker: its music goes.
			StartTest.tap((View)CameraPageTest.field(list, "mNonLayout"));
			// waitReleased passes only when the player reaches END, the state after release, so a
			// player that is only paused would fail.
			waitReleased(music);
			// Picking the sticker again starts a new player, so music is fetched again before the
			// page is closed.
			StartTest.tap(stickerItem(list, 402));
			music = music();
			StartTest.tap((View)CameraPageTest.field(layout.mCameraBottomControl, "mPageCloseBtn"));
			waitReleased(music);
			assertTrue(String.valueOf(main.getTopPage()), !(main.getTopPage() instanceof cn.garmevio.camera2.CameraPageV2));
		}
		finally
		{
			// This runs even when an assertion fails, so the sticker is still deleted and the
			// global settings reset.
			stop(main, materials);
		}
	}

	/**
	 * The crown answers an open mouth only (its package's action sound, which mutes the music): a blink that
	 * the renderer reports leaves its music playing; an open mouth plays the sound over it.
	 */
	@Test
	public void aFaceActionPlaysOnlyTheStickersSoundOfThatAction() throws Exception
	{
		MaterialServer materials = serveStickers();
		PocoCamera main = null;
		try
		{
			main = StartTest.launchToHome(new ArrayList<>());
			listed(main, materials);
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
			HashMap<String, Object> params = new HashMap<>();
			params.put("openedFromPage", 3);
			MyFramework.SITE_Open(main, StickerCameraSite.class, params, 0);
			StartTest.play(500);
			CameraLayoutV2 layout = (CameraLayoutV2)CameraPageTest.field(main.getTopPage(), "mCameraLayout");
			StickerSelectedViewV2 list = layout.mCameraStickerControl.mStickerView;
			StartTest.tap((View)CameraPageTest.field(layout.mCameraStickerControl, "mStickerBtn"));
			// These are the same discovery, download and selection steps as the first test,
			// without its assertions.
			for(int i = 0; i < 400 && stickerItem(list, 402) == null; i++)
			{
				Thread.sleep(20);
				StartTest.play(100);
			}
			StartTest.tap(stickerItem(list, 402));
			for(int i = 0; i < 1200 && info(stickerItem(list, 402)).getStyle() != 5; i++)
			{
				Thread.sleep(50);
				StartTest.play(500);
			}
			StartTest.tap(stickerItem(list, 402));
			MediaPlayer music = music();
			// Calling the page's renderer listener directly plays the part of face events, which
			// the test has no camera frames to produce.
			OnDrawStickerResListener renderer = (OnDrawStickerResListener)CameraPageTest.field(main.getTopPage(), "mOnDrawStickerResListener");
			renderer.onPlayActionMusic("blink");
			// 100 ms of looper time lets any start or pause posted by the callback take effect
			// before isPlaying is read.
			StartTest.play(100);
			assertTrue("a blink leaves the music on", music.isPlaying());
			renderer.onPlayActionMusic("open_mouth");
			StartTest.play(100);
			assertTrue("an open mouth plays its sound, the music paused", !music.isPlaying());
		}
		finally
		{
			stop(main, materials);
		}
	}

	/** The page's sticker music, once it plays. */
	static MediaPlayer music() throws Exception
	{
		// The BGM status is polled for up to 400 rounds (about 8 s of real time). The player is
		// then reached through the first BGM entry of the manager's private soundsByType map.
		StickerSoundManager sounds = StickerSoundManager.getInstance();
		for(int i = 0; i < 400 && sounds.getSoundStatus(TypeValue.SoundType.BGM) != TypeValue.SoundStatus.PLAYING; i++)
		{
			Thread.sleep(20);
			StartTest.play(10);
		}
		assertEquals(TypeValue.SoundStatus.PLAYING, sounds.getSoundStatus(TypeValue.SoundType.BGM));
		List<?> music = (List<?>)((Map<?, ?>)CameraPageTest.field(sounds, "soundsByType")).get(TypeValue.SoundType.BGM);
		MediaPlayer player = ((StickerSoundManager.BaseSound)music.get(0)).getPlayer().getMediaPlayer();
		assertTrue(player.isPlaying());
		return player;
	}

	static void waitReleased(MediaPlayer music) throws Exception
	{
		// This uses the same 400-round budget as music, and a stopped or paused player fails the
		// assertion below.
		for(int i = 0; i < 400 && shadowOf(music).getState() != ShadowMediaPlayer.State.END; i++)
		{
			Thread.sleep(20);
			StartTest.play(10);
		}
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	/**
	 * The ad camera's sticker gallery (CameraLayoutAD75's CameraBottomUI): a sticker tapped is
	 * downloaded, its bubble following the download; tapped again it is read and handed to the page.
	 */
	/** The panel's GIF tab turns the page to GIF shots, and the page tells it in its GIF title. */
	@Test
	public void theGifTabTurnsThePageToGifAndShowsItsTitle() throws Exception
	{
		// The server is set up even though no sticker is picked, so that stop has a server to shut
		// down and settings to clear.
		MaterialServer materials = serveStickers();
		PocoCamera main = null;
		try
		{
			main = StartTest.launchToHome(new ArrayList<>());
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
			HashMap<String, Object> params = new HashMap<>();
			params.put("openedFromPage", 3);
			MyFramework.SITE_Open(main, StickerCameraSite.class, params, 0);
			StartTest.play(500);
			// The GIF tab is found by its label text and tapped through the label's parent view.
			StartTest.tap((View)StartTest.findText(main.getTopPage(), main.getString(R.string.camera_type_gif)).getParent());
			StartTest.play(500);
			assertEquals(true, CameraPageTest.field(main.getTopPage(), "mIsGifMode"));
			// The layout's mToast is compared by identity with the toasts recorded for the
			// application, and then its text is checked.
			android.widget.Toast title = (android.widget.Toast)CameraPageTest.field(CameraPageTest.field(main.getTopPage(), "mCameraLayout"), "mToast");
			assertTrue("the GIF title shows", shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().contains(title));
			assertEquals(main.getString(R.string.camera_gif_title), ((android.widget.TextView)title.getView()).getText().toString());
		}
		finally
		{
			stop(main, materials);
		}
	}

	@Test
	public void aStickerOfTheAdCamerasGalleryIsDownloadedAndHandedToThePage() throws Exception
	{
		MaterialServer materials = serveStickers();
		PocoCamera main = null;
		try
		{
			main = StartTest.launchToHome(new ArrayList<>());
			listed(main, materials);
			// The ad layout is built directly on the activity and added to its content view at 720
			// x 1280, so it is measured and laid out with no page around it.
			CameraLayoutAD75 layout = new CameraLayoutAD75(main);
			((ViewGroup)main.findViewById(android.R.id.content)).addView(layout, new ViewGroup.LayoutParams(720, 1280));
			// This list collects whatever the layout passes to onSelectSticker; the other
			// callbacks of PageListener do nothing.
			final ArrayList<Object> picked = new ArrayList<>();
			layout.setStickerControlListener(new PageListener()
			{
				@Override
				public void onSelectSticker(Object item)
				{
					picked.add(item);
				}
			});
			StartTest.play(500);
			StickerGalleryLayout gallery = (StickerGalleryLayout)CameraPageTest.field(CameraPageTest.field(layout, "mCameraBottomUI"), "mStickerGalleryLayout");
			ArrayList<StickerInfo> stickers = (ArrayList<StickerInfo>)CameraPageTest.field(gallery, "mList");
			// This is a linear scan for id 402; if the gallery lacks it, get throws past the end
			// and the test fails.
			int at = 0;
			while(stickers.get(at).mId != 402)
			{
				at++;
			}
			StartTest.tap(gallery.getViewByPosition(at));
			// The same StickerInfo is read each round, so its mInfo.m_style is expected to change
			// in place when the download completes. 1200 rounds allow about 60 s.
			for(int i = 0; i < 1200 && stickers.get(at).mInfo.m_style != FastDynamicListV2.ItemInfo.Style.NEW; i++)
			{
				Thread.sleep(50);
				StartTest.play(500);
			}
			assertEquals(FastDynamicListV2.ItemInfo.Style.NEW, stickers.get(at).mInfo.m_style);
			StartTest.tap(gallery.getViewByPosition(at));
			for(int i = 0; i < 400 && picked.isEmpty(); i++)
			{
				Thread.sleep(50);
				StartTest.play(10);
			}
			// The handed item must be a VideoStickerRes, and a non-null mStickerRes shows its
			// package was read before hand-off.
			assertEquals(402, ((VideoStickerRes)picked.get(0)).m_id);
			assertTrue("its package read", ((VideoStickerRes)picked.get(0)).mStickerRes != null);
		}
		finally
		{
			stop(main, materials);
		}
	}

	/** The materials' stand-in, its sticker list read afresh. */
	static MaterialServer serveStickers() throws Exception
	{
		// A server is started over the files under stubs/data/materials. Both the download
		// manager's system property and AppInfo's root are pointed at its base URL.
		MaterialServer materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		// Clearing the downloader and VideoStickerResMgr's private singleton makes the next
		// getInstance read the list afresh from this server rather than keep one from an earlier
		// test.
		PocoCamera.s_downloader = null;
		java.lang.reflect.Field instance = VideoStickerResMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Pending downloads and the cached list file are dropped too, so an earlier copy cannot
		// satisfy listed.
		StickerDownloadManager.getInstance().clearAll();
		new File(FolderMgr.APP_PATH, "video_sticker_cache.xxxx").delete();
		return materials;
	}

	/** The crown sticker (402) once the list of this server is read. */
	static VideoStickerRes listed(PocoCamera main, MaterialServer materials) throws Exception
	{
		VideoStickerRes crown = null;
		// The loop waits up to 400 rounds, about 20 s of real time, until sticker 402 exists and
		// its thumbnail URL starts with this server's base.
		for(int i = 0; i < 400 && (crown == null || crown.url_thumb == null || !crown.url_thumb.startsWith(materials.GetBase())); i++)
		{
			Thread.sleep(50);
			StartTest.play(10);
			// getResList is called with a null second argument each round, and its result is
			// searched by id.
			crown = ResUtils.getById((ArrayList<VideoStickerRes>)VideoStickerResMgr.getInstance().getResList(main, null), 402);
		}
		assertTrue("this server's list", crown != null && crown.url_thumb.startsWith(materials.GetBase()));
		return crown;
	}

	static void stop(PocoCamera main, MaterialServer materials) throws Exception
	{
		// The sticker leaves the device again: other tests download it.
		if(main != null)
		{
			// DeleteRes needs the activity, hence the null check for a launch that failed.
			VideoStickerResMgr2.getInstance().DeleteRes(main, new int[]{402});
		}
		StickerDownloadManager.getInstance().clearAll();
		// Background tasks in the resource package are waited for before the server stops, so no
		// download is cut off mid-request.
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		cn.garmevio.resource.protocol.ProtocolConfig.serverUrl = null;
		PocoCamera.s_downloader = null;
	}

	static StickerInfo info(View item)
	{
		// The row's tag holds its adapter position, and the item comes from the parent
		// RecyclerView's PagerView.ResAdapter. The view must therefore sit in such a list, or the
		// casts fail.
		return ((PagerView.ResAdapter)((RecyclerView)item.getParent()).getAdapter()).getItem((int)item.getTag());
	}

	/** The list's item (a StickerItemView of a PagerView) that shows this sticker. */
	static View stickerItem(View v, int id)
	{
		// This is a depth-first search from v. A match needs a StickerItemView directly inside a
		// RecyclerView, a laid-out width above zero (rows not yet measured are skipped), and an
		// item whose mId equals id. The search returns null if nothing matches.
		if(v instanceof StickerItemView && v.getParent() instanceof RecyclerView && v.getWidth() > 0 && info(v).mId == id)
		{
			return v;
		}
		// The ViewGroup test is part of the loop condition, so a plain view ends the search with
		// no children visited.
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
		{
			View found = stickerItem(((ViewGroup)v).getChildAt(i), id);
			if(found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * Every callback is given an empty body, so the ad test can override only onSelectSticker.
	 * onStickerSoundMute and getAudioMute return false.
	 */
	static class PageListener implements CameraPageControlListener
	{
		public void onBackBtnClick() {}
		public void onPageClose() {}
		public void onPageUserLogin() {}
		public void openStickerMgrPage() {}
		public void closeStickerMgrPage() {}
		public void onChangeTopControlMode(int mode) {}
		public void onChangeStickerMode(int rightBarType) {}
		public void onSelectSticker(Object item) {}
		public void onShutterClick() {}
		public void onCancelCountDown() {}
		public void onShutterLongPress(int modeType) {}
		public void onShutterLongPressUp() {}
		public boolean onStickerSoundMute(boolean isMute) { return false; }
		public boolean getAudioMute() { return false; }
	}
}
