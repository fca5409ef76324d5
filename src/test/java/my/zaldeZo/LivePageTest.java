package my.zaldeZo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

import android.widget.SeekBar;

import cn.garmevio.camera3.ui.CameraLightnessSeekBar;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.live.LiveIntroPage;
import cn.garmevio.live.LivePage;
import cn.garmevio.live.sticker.StickerMgr;
import cn.garmevio.live.sticker.StickerPagerView;
import androidx.recyclerview.widget.RecyclerView;
import cn.garmevio.live.stream.LiveStreamMgr;
import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.system.FolderMgr;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.login.LoginPage;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.VideoStickerResMgr;
import cn.garmevio.resource.VideoStickerGroupRepo;
import cn.garmevio.resource.VideoStickerGroupRes;
import cn.garmevio.live.stream.StreamManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import stubs.live.LiveServer;
import stubs.materials.MaterialServer;

/**
 * The live page as the home's live row opens it for a signed-in user (the intro page, then its
 * "go live" card), streaming the front camera's frames to the live server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePageTest
{
	static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e};
	static final byte[] PPS = {0, 0, 0, 1, 0x68, (byte)0xce, 0x38, (byte)0x80};

	LiveServer server;

	@Before
	public void setUp() throws Exception
	{
		// a stream that an earlier test's late connection started would keep its encoder
		StreamManager.getInstance().stop();
		server = new LiveServer();
		System.setProperty(LiveStreamMgr.SERVER_SETTING, server.address());
		for(int id = 0; id < 2; id++)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
			ShadowCamera.addCameraInfo(id, info);
		}
		// The device's H.264 encoder: its config (SPS, PPS) in the output format, an IDR slice for
		// the first frame and P slices after it, each carrying the frame it was given.
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 21, 1 << 21, new ShadowMediaCodec.CodecConfig.Codec()
		{
			int frames;

			@Override
			public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags)
			{
				format.setByteBuffer("csd-0", ByteBuffer.wrap(SPS));
				format.setByteBuffer("csd-1", ByteBuffer.wrap(PPS));
			}

			@Override
			public void process(ByteBuffer in, ByteBuffer out)
			{
				out.put(new byte[]{0, 0, 0, 1, (byte)(frames++ == 0 ? 0x65 : 0x41)});
				out.put(in);
			}
		}));
		// A new process: the user's settings are read again (an earlier test's keep its application's files).
		java.lang.reflect.Field settings = UserSettings.class.getDeclaredField("s_instance");
		settings.setAccessible(true);
		settings.set(null, null);
		UserSettings user = SettingManager.getUserSettings(RuntimeEnvironment.getApplication());
		user.setUserId("1001");
		user.setAccessToken("token");
		user.setExpireTime(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
	}

	@After
	public void tearDown() throws Exception
	{
		LiveStreamMgr.getInstance().disconnect();
		StreamManager.getInstance().stop();
		LoginChecker.clearLoginInfo(RuntimeEnvironment.getApplication());
		server.stop();
		System.clearProperty(LiveStreamMgr.SERVER_SETTING);
		ShadowCamera.clearCameraInfo();
		ShadowMediaCodec.clearCodecs();
		StartTasksTest.waitFor("cn.garmevio.resource.");
	}

	static LivePage openLivePage(PocoCamera main)
	{
		((Home4Page)main.getTopPage()).site.openLiveShow(main);
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof LiveIntroPage);
		// the user lets the app use the camera when asked
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
		View card = StartTest.findText(main.getTopPage(), main.getString(R.string.live_intro_start_title));
		StartTest.tap((View)card.getParent().getParent());
		StartTest.play(800);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof LivePage);
		LivePage page = (LivePage)main.getTopPage();
		SurfaceView preview = (SurfaceView)page.getChildAt(0);
		for(SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
		{
			c.surfaceCreated(preview.getHolder());
		}
		return page;
	}

	static void waitFor(LivePage page, String text) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while(System.currentTimeMillis() < end && !status(page).startsWith(text))
		{
			StartTest.play(100);
			Thread.sleep(20);
		}
		assertTrue(status(page), status(page).startsWith(text));
	}

	static void waitForVisibility(View v, int visibility) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while(System.currentTimeMillis() < end && v.getVisibility() != visibility)
		{
			StartTest.play(100);
			Thread.sleep(20);
		}
		assertEquals(visibility, v.getVisibility());
	}

	static String status(LivePage page)
	{
		ArrayList<String> shown = new ArrayList<>();
		StartTest.describe(page, shown);
		return shown.toString().contains("LIVE") ? "LIVE" : shown.toString().contains("Connection failed") ? "Connection failed" : shown.toString().contains("Live ended") ? "Live ended" : shown.toString();
	}

	@Test
	public void startStreamsTheFrontCameraToTheServerUntilStop() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		LivePage page = openLivePage(main);
		assertEquals("the front camera", 1, ShadowCamera.getLastOpenedCameraId());

		StartTest.findText(page, main.getString(R.string.live_page_start)).performClick();
		waitFor(page, "LIVE");
		// the stream's start reaches the page's handler (LivePageMessenger's 112): the look's buttons go while live
		View looks = (View)CameraPageTest.field(page, "indicator");
		waitForVisibility(looks, View.GONE);
		long end = System.currentTimeMillis() + 5000;
		while(System.currentTimeMillis() < end && !StreamManager.getInstance().isStreaming())
		{
			Thread.sleep(20);
		}
		Camera camera = (Camera)CameraPageTest.field(page, "camera");
		assertTrue("the preview shows", shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte)7);
		frame[0] = 42;
		shadowOf(camera).invokePreviewCallback(frame);
		shadowOf(camera).invokePreviewCallback(frame);

		StartTest.findText(page, main.getString(R.string.live_page_stop)).performClick();
		waitFor(page, "Live ended");
		end = System.currentTimeMillis() + 5000;
		while(System.currentTimeMillis() < end && !server.isClosed())
		{
			Thread.sleep(20);
		}
		assertTrue("the stream closed", server.isClosed());
		waitForVisibility(looks, View.VISIBLE);
		assertEquals(2, server.getFrameCount());
		byte[] key = server.getKeyFrame();
		assertEquals("an IDR slice", 5, key[4] & 0x1f);
		assertEquals("carrying the camera's frame", 42, key[5]);
		assertEquals(5 + frame.length, key.length);
		// the encoder's config, and the key frame once it came, as the stream's headers
		assertArrayEquals(concat(SPS, PPS), server.getHeaders().get(0));
	}

	@Test
	public void startWhileTheServerIsDownReportsTheFailedConnection() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		LivePage page = openLivePage(main);
		// no server: port 1, where nothing listens and no connection of this machine starts (a
		// closed port of the dynamic range may be the one that the connect itself goes out from)
		System.setProperty(LiveStreamMgr.SERVER_SETTING, "127.0.0.1:1");
		StartTest.findText(page, main.getString(R.string.live_page_start)).performClick();
		waitFor(page, "Connection failed");
		assertTrue("start again", StartTest.findText(page, main.getString(R.string.live_page_start)) != null);
	}

	/**
	 * Signed out, the live row's link ("Watch") goes through the login (the account stand-in); the right
	 * password lands on the live intro, which shows the user and stays, and goes live from there.
	 */
	@Test
	public void aSignInFromWatchLandsOnTheIntroAndGoesLiveFromIt() throws Exception
	{
		LoginChecker.clearLoginInfo(RuntimeEnvironment.getApplication());
		stubs.account.AccountServer accounts = new stubs.account.AccountServer();
		accounts.start();
		System.setProperty("garmevio.account.server", accounts.address());
		try
		{
			accounts.addAccount("86", "13800000000", "secret1", "Ann");
			// the live row's link, which "Watch" runs (the live feed's item's), from the launcher
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.GRANTED);
			PocoCamera main = (PocoCamera)StartTest.start(PocoCamera.class, new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("garmevio://open=48")));
			StartTest.play(500);
			assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof LoginPage);
			LoginPage login = (LoginPage)main.getTopPage();
			CloudAlbumTest.until(() -> (Boolean)CloudAlbumTest.field(login, "layoutReady"));
			((android.widget.EditText)CloudAlbumTest.field(login, "phoneInput")).setText("13800000000");
			((android.widget.EditText)CloudAlbumTest.field(login, "passwordInput")).setText("secret1");
			Thread.sleep(1100); // the login button takes one tap a second
			((View)CloudAlbumTest.field(login, "loginButton")).performClick();
			CloudAlbumTest.until(() -> main.getTopPage() instanceof LiveIntroPage);
			StartTest.play(1000);
			assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof LiveIntroPage);
			// the user's info comes from the account service after the sign-in
			CloudAlbumTest.until(() -> StartTest.findText(main.getTopPage(), "Ann") != null);
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
			View card = StartTest.findText(main.getTopPage(), main.getString(R.string.live_intro_start_title));
			StartTest.tap((View)card.getParent().getParent());
			StartTest.play(800);
			assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof LivePage);
			// back to the intro and out of it: both leave the app's event bus (and the live page its stickers)
			main.getTopPage().onBack();
			StartTest.play(500);
			assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof LiveIntroPage);
			main.getTopPage().onBack();
			StartTest.play(500);
		}
		finally
		{
			accounts.stop();
			System.clearProperty("garmevio.account.server");
		}
	}

	@Test
	public void startAfterTheLoginRanOutGoesThroughTheLoginAndStartsOnceBack() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		LivePage page = openLivePage(main);
		LoginChecker.clearLoginInfo(main);
		StartTest.findText(page, main.getString(R.string.live_page_start)).performClick();
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof LoginPage);

		UserSettings user = SettingManager.getUserSettings(main);
		user.setUserId("1001");
		user.setAccessToken("token");
		user.setExpireTime(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
		EventBus2.post(100);
		waitFor(page, "LIVE");
	}

	@Test
	public void aTapFocusesThereAndTheSliderSetsTheLightness() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		LivePage page = openLivePage(main);
		Camera camera = (Camera)CameraPageTest.field(page, "camera");
		Camera.Parameters params = camera.getParameters();
		params.set("min-exposure-compensation", -4);
		params.set("max-exposure-compensation", 4);
		camera.setParameters(params);
		BeautifyFlowTest.tap(page.getChildAt(0));
		assertTrue("focusing", shadowOf(camera).hasRequestedAutoFocus());
		CameraLightnessSeekBar slider = find(page, CameraLightnessSeekBar.class);
		slider.scrollBy(slider.getHeight());
		assertTrue(String.valueOf(slider.getValue()), slider.getValue() > 0);
		assertEquals("the top of the bar, the camera's brightest", 4, camera.getParameters().getExposureCompensation());
		StartTest.play(3500);
		assertTrue("the slider hides again", find(page, CameraLightnessSeekBar.class) == null);
	}

	@Test
	public void theBeautyPanelAndTheStickerPanelChangeTheLook() throws Exception
	{
		MaterialServer materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		// The sticker list is one per process: a new one loads the stand-in server's at the start.
		java.lang.reflect.Field instance = VideoStickerResMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		try
		{
			PocoCamera main = StartTest.launchToHome(new ArrayList<>());
			waitForStickers(main);
			LivePage page = openLivePage(main);
			StartTest.findText(page, main.getString(R.string.live_page_beauty)).performClick();
			StartTest.play(500);
			SeekBar level = find(page, SeekBar.class);
			level.setProgress(80);
			StartTest.findText(page, main.getString(R.string.live_page_sticker)).performClick();
			StickerMgr stickers = StickerMgr.getInstance();
			for(int i = 0; i < 400 && !stickers.isDataReady(); i++)
			{
				Thread.sleep(20);
				StartTest.play(10);
			}
			// the beauty panel went when the sticker panel came: each hides once its animation ends
			StartTest.play(300);
			assertNull(find(page, SeekBar.class));
			// the "HOT" label's page: a tap on the crown downloads it, the next picks it
			ResourceItem crown = stickers.getStickerById(402);
			if(crown.type != 32)
			{
				stickerCell(page, crown).performClick();
			}
			for(int i = 0; i < 1200 && crown.type != 32; i++)
			{
				Thread.sleep(20);
				StartTest.play(50);
			}
			ArrayList<String> shown = new ArrayList<>();
			for(int i = 0; i < 400 && !shown.toString().contains("Crown"); i++)
			{
				if(i == 0 && !crown.selected)
				{
					stickerCell(page, crown).performClick();
				}
				Thread.sleep(20);
				StartTest.play(10);
				shown.clear();
				StartTest.describe(page, shown);
			}
			assertTrue(shown.toString(), shown.toString().contains("Smooth 80 \u00b7 Shape -1 \u00b7 No filter \u00b7 Crown"));
			View panel = (View)CameraPageTest.field(page, "stickerPanel");
			page.onBack();
			assertTrue(panel.isShown());
			StartTest.play(300);
			assertFalse(panel.isShown());
		}
		finally
		{
			materials.Stop();
			System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
			AppInfo.s_serverRoot = null;
			PocoCamera.s_downloader = null;
		}
	}

	@Test
	public void theStickerManagerDeletesADownloadedSticker() throws Exception
	{
		MaterialServer materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		java.lang.reflect.Field instance = VideoStickerResMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// a kept list would hold its stickers as downloaded
		new File(FolderMgr.APP_PATH, "video_sticker_cache.xxxx").delete();
		try
		{
			PocoCamera main = StartTest.launchToHome(new ArrayList<>());
			waitForStickers(main);
			LivePage page = openLivePage(main);
			StickerMgr stickers = StickerMgr.getInstance();
			stickers.init(page.getContext());
			for(int i = 0; i < 400 && !stickers.isDataReady(); i++)
			{
				Thread.sleep(20);
				StartTest.play(10);
			}
			ResourceItem crown = stickers.getStickerById(402);
			if(crown.type != 32)
			{
				stickers.download(crown);
			}
			for(int i = 0; i < 1200 && crown.type != 32; i++)
			{
				Thread.sleep(20);
				StartTest.play(50);
			}
			assertEquals("downloaded", 32, crown.type);

			// the sticker panel's last label opens the manager
			StartTest.findText(page, main.getString(R.string.live_page_sticker)).performClick();
			StartTest.play(300);
			RecyclerView labels = (RecyclerView)CameraPageTest.field(CameraPageTest.field(page, "stickerPanel"), "stickerList");
			labels.findViewHolderForAdapterPosition(labels.getAdapter().getItemCount() - 1).itemView.performClick();
			StartTest.play(100);
			View manager = (View)CameraPageTest.field(page, "overlayView");
			View delete = StartTest.findText(manager, main.getString(R.string.material_delete));
			assertFalse("nothing marked", delete.isEnabled());
			StartTest.findText(manager, "Crown").performClick();
			delete.performClick();
			StartTest.play(100);
			assertNull("gone from the manager", StartTest.findText(manager, "Crown"));
			assertEquals("to download again", 2, crown.type);
			assertEquals(BaseRes.TYPE_NETWORK_URL, ((VideoStickerRes)crown.extra).m_type);
			page.onBack();
			StartTest.play(400);
			assertNull("the manager closed", CameraPageTest.field(page, "overlayView"));
		}
		finally
		{
			materials.Stop();
			System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
			AppInfo.s_serverRoot = null;
			PocoCamera.s_downloader = null;
		}
	}

	/**
	 * The stand-in server's stickers and their groups (the "HOT" label with the crown): the live
	 * page reads the groups once, when it opens. The groups are one per process and an earlier
	 * test's start (without the stand-in server) left them empty, so they load only once asked,
	 * which the start (ResourceInitializer, on its own thread) may not have reached yet.
	 */
	static void waitForStickers(PocoCamera main) throws Exception
	{
		for(int i = 0; i < 400 && (VideoStickerResMgr.getInstance().getResList(main, null).isEmpty() || !hasGroupOf(main, 402)); i++)
		{
			Thread.sleep(50);
			StartTest.play(10);
		}
	}

	static boolean hasGroupOf(PocoCamera main, int stickerId)
	{
		for(VideoStickerGroupRes group : VideoStickerGroupRepo.getInstance().getResList(main, null))
		{
			if(group != null && group.m_stickerIDArr != null && Arrays.stream(group.m_stickerIDArr).anyMatch(id -> id == stickerId))
			{
				return true;
			}
		}
		return false;
	}

	static <T extends View> T find(View v, Class<T> type)
	{
		if(type.isInstance(v) && v.isShown())
		{
			return type.cast(v);
		}
		if(v instanceof android.view.ViewGroup)
		{
			for(int i = 0; i < ((android.view.ViewGroup)v).getChildCount(); i++)
			{
				T found = find(((android.view.ViewGroup)v).getChildAt(i), type);
				if(found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/** The sticker panel's cell that shows this sticker on its label's page. */
	static View stickerCell(View page, ResourceItem item)
	{
		StickerPagerView pager = find(page, StickerPagerView.class);
		int position = StickerMgr.getInstance().getPositionInPage(item.id, pager.getIndex());
		return find(pager, RecyclerView.class).findViewHolderForAdapterPosition(position).itemView;
	}

	static byte[] concat(byte[] a, byte[] b)
	{
		byte[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}
}
