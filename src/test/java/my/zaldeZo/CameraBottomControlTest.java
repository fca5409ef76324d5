package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.garmevio.albumlibs.AlbumManagerTest;

import cn.garmevio.camera3.CameraPageV4;
import cn.garmevio.flags.PreferenceUtils;

/**
 * The camera page's bottom bar (CameraBottomControlV3) as the home's camera entry opens it: its mode
 * tabs, its video length picker and its mode shutter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraPageTest.JpegCamera.class, CameraPageTest.Gpu.class})
public class CameraBottomControlTest
{
	final CameraPageTest camera = new CameraPageTest();

	@Before
	public void setUp() throws Exception
	{
		camera.setUp();
	}

	@After
	public void tearDown() throws Exception
	{
		camera.tearDown();
	}

	static View bar(CameraPageV4 page, String name) throws Exception
	{
		return (View)CameraPageTest.field(CameraPageTest.field(page, "bottomControl"), name);
	}

	/**
	 * The video tab puts the page in its video mode, shows the length picker and slides the strip's
	 * mark (CameraLayoutV3) under its title; the photo tab takes them back.
	 */
	@Test
	public void theVideoTabSwitchesThePageToVideosAndThePhotoTabBack() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = CameraPageTest.openCamera(main);
		View photo = StartTest.findText(page, main.getString(R.string.camera_v4_tab_photo));
		View video = StartTest.findText(page, main.getString(R.string.camera_v4_tab_video));
		assertEquals(2, CameraPageTest.field(page, "cameraMode"));
		assertEquals(markUnder(photo), CameraPageTest.field(CameraPageTest.field(page, "cameraLayout"), "currentValue"));
		video.performClick();
		StartTest.play(300);
		assertEquals(8, CameraPageTest.field(page, "cameraMode"));
		assertEquals(View.VISIBLE, bar(page, "durationLayout").getVisibility());
		assertEquals(markUnder(video), CameraPageTest.field(CameraPageTest.field(page, "cameraLayout"), "currentValue"));

		photo.performClick();
		StartTest.play(300);
		assertEquals(2, CameraPageTest.field(page, "cameraMode"));
		assertEquals(View.GONE, bar(page, "durationLayout").getVisibility());
		assertEquals(markUnder(photo), CameraPageTest.field(CameraPageTest.field(page, "cameraLayout"), "currentValue"));
	}

	/** The centre of a tab's title in the strip's layout, where its mark stands. */
	static int markUnder(View title)
	{
		View strip = (View)title.getParent();
		return strip.getLeft() + (title.getLeft() + title.getRight()) / 2;
	}

	/**
	 * The length picked is the video's longest length, kept for the next opening; a video already
	 * recorded is dropped first.
	 */
	@Test
	public void theLengthPickedIsTheVideosLengthAndDropsTheVideoRecorded() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = CameraPageTest.openCamera(main);
		assertEquals("the picker's default", 10000L, CameraPageTest.field(page, "videoDuration"));
		StartTest.findText(page, main.getString(R.string.camera_v4_tab_video)).performClick();
		View shutter = StartTest.findText(page, main.getString(R.string.camera_v4_shutter));
		shutter.performLongClick();
		CameraPageTest.frames(page, 20);
		CameraPageTest.letGo(shutter);
		CameraPageTest.frames(page, 10);
		assertEquals(1, CameraPageTest.segments(page).size());

		((View)StartTest.findText(page, main.getString(R.string.camera_bottom_title_video_duration)).getParent()).performClick();
		StartTest.play(400);
		StartTest.tap(StartTest.findText(page, main.getString(R.string.bottom_control_duration_30)));
		// The encoder drops the segments on its render thread's next frames.
		for(int i = 0; i < 100 && CameraPageTest.segments(page).size() > 0; i++)
		{
			CameraPageTest.frames(page, 1);
		}
		assertEquals(30000L, CameraPageTest.field(page, "videoDuration"));
		assertEquals(30000L, CameraPageTest.field(CameraPageTest.field(page, "videoEncoder"), "maxDuration"));
		assertEquals(0, CameraPageTest.segments(page).size());
		assertEquals(0, CameraPageTest.field(page, "captureState"));
		assertEquals("30", PreferenceUtils.getString(main, "camera_record_duration"));
	}

	/**
	 * A long press switches the mode shutter to its record mode: the tabs and the beauty buttons
	 * hide while the segment records; let go, the shutter is back in its normal mode and they show.
	 */
	@Test
	public void theModeShutterHidesTheTabsAndButtonsWhileASegmentRecords() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = CameraPageTest.openCamera(main);
		Object bar = CameraPageTest.field(page, "bottomControl");
		View shutter = StartTest.findText(page, main.getString(R.string.camera_v4_shutter));
		shutter.performLongClick();
		CameraPageTest.frames(page, 20);
		assertEquals(32, CameraPageTest.field(bar, "shutterMode"));
		assertEquals(View.GONE, bar(page, "tabScrollLayout").getVisibility());
		assertEquals(View.GONE, bar(page, "controlBtnLayout").getVisibility());

		CameraPageTest.letGo(shutter);
		CameraPageTest.frames(page, 40);
		assertEquals(16, CameraPageTest.field(bar, "shutterMode"));
		assertEquals(View.VISIBLE, bar(page, "tabScrollLayout").getVisibility());
		assertEquals(View.VISIBLE, bar(page, "controlBtnLayout").getVisibility());
		assertEquals(1f, ((View)CameraPageTest.field(page, "beautyBtn")).getAlpha(), 0f);
	}

	/** The album button shows the thumbnail of the gallery's newest photo. */
	@Test
	public void theAlbumButtonShowsTheNewestPhoto() throws Exception
	{
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "newest.jpg");
		Bitmap b = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(20, 160, 220));
		try(FileOutputStream out = new FileOutputStream(photo))
		{
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		AlbumManagerTest.MediaProvider media = Robolectric.setupContentProvider(AlbumManagerTest.MediaProvider.class, "media");
		ContentValues row = new ContentValues();
		row.put("bucket_display_name", "Camera");
		row.put("_data", photo.getPath());
		row.put("_size", photo.length());
		row.put("date_modified", 1);
		media.insert(android.net.Uri.parse("content://media/external/file"), row);
		BeautifyFlowTest.newAlbumManager();

		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CameraPageV4 page = CameraPageTest.openCamera(main);
		TextView album = (TextView)CameraPageTest.field(page, "albumBtn");
		Bitmap thumb = ((BitmapDrawable)album.getCompoundDrawables()[1]).getBitmap();
		int c = thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2);
		assertTrue(Integer.toHexString(c), Math.abs(Color.red(c) - 20) < 12 && Math.abs(Color.green(c) - 160) < 12 && Math.abs(Color.blue(c) - 220) < 12);
	}

	/** The first view of this class under v, or null. */
	static View find(View v, Class<?> cls)
	{
		if(cls.isInstance(v))
		{
			return v;
		}
		for(int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup)v).getChildCount(); i++)
		{
			View found = find(((android.view.ViewGroup)v).getChildAt(i), cls);
			if(found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * The sticker row's manage item slides the bar's sticker manager panel up, which lists the
	 * downloaded stickers; the page's sticker deleted there leaves the preview as back slides the
	 * panel down and removes it.
	 */
	@Test
	public void theStickerDeletedInTheBarsManagerPanelLeavesThePreview() throws Exception
	{
		PocoCamera main = CameraPageTest.launchWithStickers();
		CameraPageV4 page = CameraPageTest.openCamera(main);
		cn.garmevio.resource.VideoStickerRes crown = (cn.garmevio.resource.VideoStickerRes)cn.garmevio.resource.ResUtils.getById(cn.garmevio.resource.VideoStickerResMgr.getInstance().getResList(main, null), 402);
		PocoCamera.s_downloader.DownloadRes(crown, false, null);
		CampaignPagesTest.waitUntil(() -> crown.m_type == cn.garmevio.resource.BaseRes.TYPE_LOCAL_PATH);
		StartTest.findText(page, "Crown").performClick();
		CameraPageTest.waitFor(com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance(), "stickerId", 402);
		Object bar = CameraPageTest.field(page, "bottomControl");
		StartTest.findText(page, main.getString(R.string.camera_v4_sticker_manage)).performClick();
		CameraPageTest.waitFor(bar, "isPanelOpen", true);
		View panel = bar(page, "stickerMgrPage");
		View item = null;
		for(int i = 0; i < 300 && (item = find(panel, cn.garmevio.dynamicSticker.newSticker.StickerManagerItemView.class)) == null; i++)
		{
			Thread.sleep(10);
			StartTest.play(10);
		}
		// The user swipes to Crown's group (the first, the frequently used, has none).
		((android.support.v4.view.ViewPager)CameraPageTest.field(panel, "mManagerPager")).setCurrentItem(1, false);
		StartTest.play(400);
		StartTest.tap(item);
		StartTest.tap((View)CameraPageTest.field(panel, "mBottomDownloadLayout"));
		assertEquals("deleted: the server's again", cn.garmevio.resource.BaseRes.TYPE_NETWORK_URL, crown.m_type);
		page.onBack();
		for(int i = 0; i < 100 && panel.getParent() != null; i++)
		{
			StartTest.play(10);
		}
		assertEquals(null, panel.getParent());
		assertEquals(null, CameraPageTest.field(bar, "stickerMgrPage"));
		CameraPageTest.waitFor(com.elnenor.gl.filter.sticker.StickerDrawHelper.getInstance(), "stickerId", -1);
		assertEquals(-1, CameraPageTest.field(page, "stickerId"));
	}

	/**
	 * A sticker with its own filter (Crown's colour table) draws that one; a tap on the page's
	 * filter, though it is the one taken, draws the page's filter again.
	 */
	@Test
	public void theTakenFilterTappedAgainReplacesTheStickersOwnFilter() throws Exception
	{
		java.lang.reflect.Field instance = cn.garmevio.resource.FilterResManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		PocoCamera main = CameraPageTest.launchWithStickers();
		CameraPageTest.filtersLoaded(main);
		CameraPageV4 page = CameraPageTest.openCamera(main);
		Object colors = CameraPageTest.field(CameraPageTest.renderer(page), "colorGroup");
		View list = bar(page, "filterList");
		BeautifyFlowTest.tap(((android.view.ViewGroup)BeautifyFlowTest.first(list, cn.garmevio.filter4.recycle.FilterItem.class)).getChildAt(0));
		StartTest.play(500);
		BeautifyFlowTest.tap(((android.view.ViewGroup)BeautifyFlowTest.first(list, cn.garmevio.filter4.recycle.FilterItem.class)).getChildAt(1));
		CampaignPagesTest.waitUntil(() -> CameraPageTest.field(colors, "filterRes") instanceof cn.garmevio.resource.FilterRes);
		Object pages = CameraPageTest.field(colors, "filterRes");
		cn.garmevio.resource.VideoStickerRes crown = CameraPageTest.crownDownloaded(main);
		StartTest.findText(page, "Crown").performClick();
		CampaignPagesTest.waitUntil(() -> crown.mStickerRes != null && CameraPageTest.field(colors, "filterRes") == crown.mStickerRes.getColorFilterRes());
		assertTrue("the sticker's own filter", CameraPageTest.field(colors, "filterRes") == crown.mStickerRes.getColorFilterRes());

		BeautifyFlowTest.tap(((android.view.ViewGroup)BeautifyFlowTest.first(list, cn.garmevio.filter4.recycle.FilterItem.class)).getChildAt(1));
		CampaignPagesTest.waitUntil(() -> CameraPageTest.field(colors, "filterRes") == pages);
		assertTrue("the page's filter again", CameraPageTest.field(colors, "filterRes") == pages);
	}

	/** The page's music button opens the bar's music panel; its list is read once, from the stand-in server. */
	static View openMusicPanel(PocoCamera[] main) throws Exception
	{
		cn.garmevio.camera3.mgr.StyleManager.getInstance().reset();
		java.lang.reflect.Field instance = cn.garmevio.resource.WatermarkResMgr.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		main[0] = StartTest.launchToHome(new ArrayList<>());
		CampaignPagesTest.waitUntil(() -> !cn.garmevio.resource.WatermarkResMgr.getInstance().getResList(main[0], null).isEmpty());
		CameraPageV4 page = CameraPageTest.openCamera(main[0]);
		StartTest.findText(page, main[0].getString(R.string.bgm_button_text)).performClick();
		StartTest.play(500);
		return bar(page, "musicView");
	}

	/** Takes the stand-in server's music in the bar's music panel (playable for 2 s) and folds the panel. */
	static CameraPageV4 musicTaken(PocoCamera[] main) throws Exception
	{
		View panel = openMusicPanel(main);
		CameraPageV4 page = (CameraPageV4)main[0].getTopPage();
		CampaignPagesTest.waitUntil(() -> StartTest.findText(panel, "Sunny Walk") != null);
		((View)StartTest.findText(panel, "Sunny Walk").getParent()).performClick();
		CampaignPagesTest.waitUntil(() -> CameraPageTest.field(page, "bgmInfo") != null);
		String path = ((cn.garmevio.camera3.model.ResourceItem)CameraPageTest.field(page, "bgmInfo")).getLocalPath(main[0]);
		org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(path), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
		page.onBack();
		StartTest.play(500);
		return page;
	}

	/** Done writes the recording into one clip and the video page opens with it. */
	static cn.garmevio.lightApp06.BeautyVideoPageV2 videoPage(PocoCamera main, CameraPageV4 page) throws Exception
	{
		StartTest.findText(page, main.getString(R.string.camera_v4_record_done)).performClick();
		// the camera's frames go on while the clip is written (the encoder's steps run a frame each)
		for(int i = 0; i < 200 && !(main.getTopPage() instanceof cn.garmevio.lightApp06.BeautyVideoPageV2); i++)
		{
			CameraPageTest.frames(page, 1);
		}
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof cn.garmevio.lightApp06.BeautyVideoPageV2);
		return (cn.garmevio.lightApp06.BeautyVideoPageV2)main.getTopPage();
	}

	/**
	 * A music of the stand-in server taken in the bar's music panel downloads and is kept: it plays
	 * while the video records, names the music button, and a video of two segments, once Done has
	 * written them into one clip, goes to the video page with it (bgmInfo): the clip holds the
	 * camera's frames that the encoder coded, each segment starting on a key picture. The page
	 * plays it, and its share saves it and opens the share page, whose save puts it in the album.
	 */
	@Test
	public void aMusicTakenInTheBarsPanelPlaysWithTheVideoAndGoesToTheVideoPage() throws Exception
	{
		PocoCamera[] main = new PocoCamera[1];
		CameraPageV4 page = musicTaken(main);
		cn.garmevio.camera3.model.ResourceItem music = (cn.garmevio.camera3.model.ResourceItem)CameraPageTest.field(page, "bgmInfo");
		assertEquals(601, music.getType());
		String path = music.getLocalPath(main[0]);
		org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(new File("stubs/data/materials/bgm/601.wav").toPath()), java.nio.file.Files.readAllBytes(new File(path).toPath()));
		assertEquals("folded, the button names it", "Sunny Walk", ((TextView)bar(page, "musicButton")).getText().toString());
		assertTrue(main[0].getTopPage() == page);

		View shutter = StartTest.findText(page, main[0].getString(R.string.camera_v4_shutter));
		shutter.performLongClick();
		CameraPageTest.frames(page, 20);
		assertTrue(((android.media.MediaPlayer)CameraPageTest.field(page, "bgmPlayer")).isPlaying());
		CameraPageTest.letGo(shutter);
		assertEquals(null, CameraPageTest.field(page, "bgmPlayer"));
		CameraPageTest.frames(page, 10);
		shutter.performLongClick();
		CameraPageTest.frames(page, 20);
		CameraPageTest.letGo(shutter);
		CameraPageTest.frames(page, 10);
		Object encoder = CameraPageTest.field(page, "videoEncoder");
		java.util.List<?> segments = CameraPageTest.segments(page);
		assertEquals(2, segments.size());
		cn.garmevio.lightApp06.BeautyVideoPageV2 video = videoPage(main[0], page);
		assertTrue(music == CameraPageTest.field(main[0].getTopPage(), "bgmInfo"));
		// at the camera's own ratio, 3:4, as wide as the encoder's picture
		assertEquals(480, CameraPageTest.field(main[0].getTopPage(), "width"));
		assertEquals(640, CameraPageTest.field(main[0].getTopPage(), "height"));
		cn.garmevio.camera3.RecordSegmentManager recorded = (cn.garmevio.camera3.RecordSegmentManager)CameraPageTest.field(main[0].getTopPage(), "videoManager");
		long time = 0;
		int frames = 0;
		for(Object segment : segments)
		{
			time += ((cn.garmevio.video.encoder2.SegmentFiles.Segment)segment).getDuration();
			frames += ((cn.garmevio.video.encoder2.SegmentFiles.Segment)segment).getFrameCount();
		}
		assertEquals(time, recorded.getRecordedTime());
		// the clip's pictures (H.264 NAL units 5, key, and 1): the frames that the encoder coded
		android.media.MediaExtractor coded = new android.media.MediaExtractor();
		coded.setDataSource(recorded.getSegment(0).path);
		assertEquals(640, coded.getTrackFormat(0).getInteger(android.media.MediaFormat.KEY_HEIGHT));
		byte[] clip = java.nio.file.Files.readAllBytes(new File(recorded.getSegment(0).path).toPath());
		int keys = 0;
		int pictures = 0;
		for(int i = 0; i + 4 < clip.length; i++)
		{
			if(clip[i] == 0 && clip[i + 1] == 0 && clip[i + 2] == 0 && clip[i + 3] == 1)
			{
				int type = clip[i + 4] & 0x1f;
				keys += type == 5 ? 1 : 0;
				pictures += type == 5 || type == 1 ? 1 : 0;
			}
		}
		assertTrue(String.valueOf(frames), frames > 2);
		assertEquals(frames, pictures);
		assertTrue(String.valueOf(keys), keys >= 2);

		// the video page plays the clip, once the window hands its picture a surface (Robolectric draws none)
		org.junit.Assert.assertNotEquals(main[0].getString(2131821566), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		android.view.ViewGroup player = (android.view.ViewGroup)CameraPageTest.field(video, "videoView");
		((android.view.TextureView)player.getChildAt(0)).getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 480, 640);
		StartTest.play(300);
		android.media.MediaPlayer playing = (android.media.MediaPlayer)CameraPageTest.field(player, "player");
		assertTrue(playing.isPlaying());
		float shown = (Float)CameraPageTest.field(player.getChildAt(1), "progress");
		StartTest.play(300);
		assertTrue(shown + " of the recording's " + time + " ms", (Float)CameraPageTest.field(player.getChildAt(1), "progress") > shown);

		// share saves the video with its music and the share page opens over the page, whose save puts it in the album
		StartTest.tap((View)CameraPageTest.field(video, "shareButton"));
		CampaignPagesTest.waitUntil(() -> CameraPageTest.field(video, "sharePage") != null);
		Object share = CameraPageTest.field(video, "sharePage");
		StartTest.play(500);
		StartTest.tap((View)CameraPageTest.field(share, "startView"));
		File saved = new File(cn.garmevio.setting.UserSettings.getSavePath(), new File((String)CameraPageTest.field(share, "videoPath")).getName());
		byte[] album = java.nio.file.Files.readAllBytes(saved.toPath());
		new File((String)CameraPageTest.field(share, "videoPath")).delete();
		saved.delete();
		assertTrue(String.valueOf(album.length), album.length > 2048);
		pictures = 0;
		for(int i = 0; i + 4 < album.length; i++)
		{
			int type = album[i + 4] & 0x1f;
			pictures += album[i] == 0 && album[i + 1] == 0 && album[i + 2] == 0 && album[i + 3] == 1 && (type == 5 || type == 1) ? 1 : 0;
		}
		assertEquals(frames, pictures);
	}

	/**
	 * After a recording with a music, the video page's music bar (musicSeekPos) stands at 60, the
	 * volume when none is set, and share hands the save (VideoSaver) the music at that volume
	 * (startRatio); the save's answer waits in the main queue with it.
	 */
	@Test
	public void theVideoPagesMusicBarStandsAt60AndItsSaveTakesThatVolume() throws Exception
	{
		PocoCamera[] main = new PocoCamera[1];
		CameraPageV4 page = musicTaken(main);
		View shutter = StartTest.findText(page, main[0].getString(R.string.camera_v4_shutter));
		shutter.performLongClick();
		CameraPageTest.frames(page, 20);
		CameraPageTest.letGo(shutter);
		CameraPageTest.frames(page, 10);
		cn.garmevio.lightApp06.BeautyVideoPageV2 video = videoPage(main[0], page);
		assertEquals(60, CameraPageTest.field(video, "musicSeekPos"));
		((cn.garmevio.utils.ScaleTouchListener)CameraPageTest.field(video, "clickListener")).onClick((View)CameraPageTest.field(video, "shareButton"));
		android.os.MessageQueue queue = android.os.Looper.getMainLooper().getQueue();
		Object saved = null;
		for(int i = 0; i < 500 && saved == null; i++)
		{
			Thread.sleep(20);
			synchronized(queue)
			{
				for(android.os.Message m = (android.os.Message)CameraPageTest.field(queue, "mMessages"); m != null; m = (android.os.Message)CameraPageTest.field(m, "next"))
				{
					saved = m.getCallback() != null && m.getCallback().getClass().getSimpleName().equals("PathCallbackTask") ? m.getCallback() : saved;
				}
			}
		}
		new File((String)CameraPageTest.field(saved, "path")).delete();
		assertEquals(0.6f, ((cn.garmevio.video.VideoClipInfo)CameraPageTest.field(CameraPageTest.field(saved, "dispatcher"), "params")).startRatio, 1e-6f);
	}

	/** The panel's phone music entry (-12) slides the phone's music (video.music.SelectMusicPage) in over it; back slides it out. */
	@Test
	public void thePanelsPhoneMusicOpensThePhonesMusicPage() throws Exception
	{
		PocoCamera[] main = new PocoCamera[1];
		cn.garmevio.camera3.ui.bgm.CameraMusicView panel = (cn.garmevio.camera3.ui.bgm.CameraMusicView)openMusicPanel(main);
		((View)StartTest.findText(panel, main[0].getString(R.string.camera_bgm_local)).getParent()).performClick();
		CampaignPagesTest.waitUntil(() -> panel.isSelectMusicShown());
		StartTest.play(500);
		assertTrue("slid in, it stays", panel.isSelectMusicShown());
		((CameraPageV4)main[0].getTopPage()).onBack();
		StartTest.play(500);
		assertEquals("back slides it out", View.GONE, ((View)CameraPageTest.field(panel, "selectMusicPage")).getVisibility());
		assertTrue(panel.isBgmPanelShown());
	}
}
