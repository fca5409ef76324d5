/*
 * Drives the light app's video page the way the camera opens it. Each test builds a host activity
 * and pushes a site that keeps whatever is handed back to it. It writes segment files of chosen
 * sizes into the cache dir, then opens the page through LightAppSite.openLightApp with a width, a
 * height and the segment manager. The main looper is idled so the page is on top before
 * host.getTopPage() is read. The tests check the hand-off on back, the music player's volume, read
 * through a private field, and the toast for a recording whose one segment holds 100 bytes instead
 * of 4096.
 */
package cn.garmevio.lightApp06;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.garmevio.camera.action.LightAppSite;
import cn.garmevio.camera3.RecordSegmentManager;
import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.dynamicSticker.StickerSoundManager;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

/** The video that the camera's light app recorded, on its page (CameraSite.openLightApp). */
@RunWith(RobolectricTestRunner.class)
public class BeautyVideoPageV2Test
{
	/** Where the camera would stand: the page under the video page, which takes its data back. */
	public static class CameraStandInSite extends BaseSite
	{
		/**
		 * Static because the framework, not the test, creates this site and its page. It holds the
		 * map passed to the latest onPageData call.
		 */
		static HashMap<String, Object> received;

		public CameraStandInSite()
		{
			super(1);
		}

		@Override
		public IPage createPage(Context context)
		{
			// The empty onBack leaves this page where it is. Only onPageData matters here: it
			// catches what the page above hands back when that page closes.
			return new IPage(context, this)
			{
				@Override
				public void onBack()
				{
				}

				@Override
				public void onPageData(int requestCode, HashMap<String, Object> data)
				{
					received = data;
				}
			};
		}
	}

	/**
	 * Writes one zero-filled file per size into dir, named segment0.mp4, segment1.mp4 and so on.
	 * Each file becomes a segment of a new manager with a fixed duration of 4200. For example,
	 * sizes (4096) gives one 4096-byte segment0.mp4.
	 */
	private static RecordSegmentManager recording(File dir, int... sizes) throws Exception
	{
		RecordSegmentManager mgr = new RecordSegmentManager();
		for(int i = 0; i < sizes.length; i++)
		{
			File f = new File(dir, "segment" + i + ".mp4");
			FileOutputStream out = new FileOutputStream(f);
			// The bytes are all zero, so only the file's length differs from test to test.
			out.write(new byte[sizes[i]]);
			out.close();
			RecordSegmentManager.SegmentInfo s = new RecordSegmentManager.SegmentInfo();
			s.path = f.getPath();
			s.duration = 4200;
			mgr.getSegments().add(s);
		}
		return mgr;
	}

	/**
	 * The receiving site must be started first so it sits under the light app and gets its data on
	 * back. The params map then carries the video size and the manager under the keys the light
	 * app reads.
	 */
	private static BeautyVideoPageV2 open(BeautyPhotoPageTest.HostActivity host, RecordSegmentManager mgr)
	{
		SiteLauncher.startSite(host, CameraStandInSite.class, null, 0);
		HashMap<String, Object> params = new HashMap<>();
		params.put("width", 720);
		params.put("height", 1280);
		params.put("video_mgr", mgr);
		new LightAppSite().openLightApp(host, params);
		// Idling runs the posted page creation. Without it the top page would still be the
		// receiving site and the cast would fail.
		shadowOf(Looper.getMainLooper()).idle();
		return (BeautyVideoPageV2)host.getTopPage();
	}

	@Test
	public void theRecordingPlaysAndBackHandsItToTheCameraToGoOn() throws Exception
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		RecordSegmentManager mgr = recording(host.getCacheDir(), 4096);
		BeautyVideoPageV2 page = open(host, mgr);
		// No toast means the 4096-byte segment was accepted as playable.
		assertNull(ShadowToast.getLatestToast());

		page.onBack();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(mgr, CameraStandInSite.received.get("resumeVideoMgr"));
		assertEquals(Boolean.TRUE, CameraStandInSite.received.get("isResumeVideoPause"));
		// After back, the video page is no longer the top page.
		assertTrue(host.getTopPage() != page);
	}

	/** The picked music plays at its bar's volume (60 unless moved), as the saved video mixes it. */
	@Test
	public void thePickedMusicPlaysAtTheMusicBarsVolume() throws Exception
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		// Every data source reports a duration of 60000 and no preparation delay, so the empty
		// music file can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		File music = new File(host.getCacheDir(), "bgm.mp3");
		// An empty file is enough, because the media info provider, not the file's bytes, decides
		// what the player sees.
		new FileOutputStream(music).close();
		ResourceItem bgm = new ResourceItem();
		bgm.setType(1);
		bgm.setSource(music.getPath());
		SiteLauncher.startSite(host, CameraStandInSite.class, null, 0);
		HashMap<String, Object> params = new HashMap<>();
		params.put("width", 720);
		params.put("height", 1280);
		params.put("video_mgr", recording(host.getCacheDir(), 4096));
		params.put("bgmInfo", bgm);
		new LightAppSite().openLightApp(host, params);
		shadowOf(Looper.getMainLooper()).idle();

		// The private field stickerView holds the page's StickerSoundManager. seekBgm(0) reaches
		// the player of the background music.
		Field sounds = BeautyVideoPageV2.class.getDeclaredField("stickerView");
		sounds.setAccessible(true);
		MediaPlayer player = ((StickerSoundManager)sounds.get(host.getTopPage())).seekBgm(0).getPlayer().getMediaPlayer();
		// The bar's value of 60 maps onto MediaPlayer's 0 to 1 volume range as 60 / 100 = 0.6.
		assertEquals(0.6f, shadowOf(player).getLeftVolume(), 0.001f);
	}

	@Test
	public void aRecordingWithNoPlayableFileIsTold() throws Exception
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		open(host, recording(host.getCacheDir(), 100));
		// The toast must equal the app's string resource with that id.
		assertEquals(host.getString(2131821566), ShadowToast.getTextOfLatestToast());
	}
}
