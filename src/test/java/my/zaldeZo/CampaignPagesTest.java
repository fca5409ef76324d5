package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.garmevio.MaterialMgr2.ThemeListPage;
import cn.garmevio.PhotoPicker.PhotoPickerPage;
import cn.garmevio.ad11.AD11Page;
import cn.garmevio.ad12.AD12Page;
import cn.garmevio.ad13.AD13Page;
import cn.garmevio.ad14.AD14Page;
import cn.garmevio.ad15.AD15Page;
import cn.garmevio.ad17.AD17Box;
import cn.garmevio.ad17.AD17Page;
import cn.garmevio.ad18.AD18Page;
import cn.garmevio.beautify.MainData;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.makeup.MakeupViewV5;
import cn.garmevio.ad19.AD19Page;
import cn.garmevio.ad20.AD20Page;
import cn.garmevio.ad56.AD56Page;
import cn.garmevio.ad56.site.AD56PageSite;
import cn.garmevio.ad58.AD58Page;
import cn.garmevio.ad6.AD6Page;
import cn.garmevio.ad60.AD60Page;
import cn.garmevio.ad60.site.AD60PageSite;
import cn.garmevio.ad61.AD61Page;
import cn.garmevio.ad61.site.AD61PageSite;
import cn.garmevio.ad62.AD62Page;
import cn.garmevio.ad62.site.AD62PageSite;
import cn.garmevio.ad58.site.AD58PageSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.ad22.AD22Page;
import cn.garmevio.ad23.AD23Page;
import cn.garmevio.ad26.AD26Page;
import cn.garmevio.ad27.AD27Page;
import cn.garmevio.ad28.AD28Page;
import cn.garmevio.ad29.AD29Page;
import cn.garmevio.ad35.AD35Page;
import cn.garmevio.ad35.AD35SharePage;
import cn.garmevio.ad32.AD32Page;
import cn.garmevio.ad32.AD32SharePage;
import cn.garmevio.ad36.AD36Page;
import cn.garmevio.ad37.AD37Page;
import cn.garmevio.ad40.AD40Page;
import cn.garmevio.ad41.AD41Page;
import cn.garmevio.ad43.AD43Page;
import cn.garmevio.ad8.AD8Page;
import cn.garmevio.ad38.AD38Page;
import cn.garmevio.ad38.AD38SharePage;
import cn.garmevio.business.JoinPage;
import cn.garmevio.business.ADInnisfreePageV2;
import cn.garmevio.business.ADInnisfreePage;
import cn.garmevio.business.view.ADInnisfreeDragView;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.business.NewYearCFPage;
import cn.garmevio.business.image.FaceDetector;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.image.FaceFeatures;
import cn.garmevio.business.WayPage;
import cn.garmevio.business.site.WaySite;
import cn.garmevio.push.activity.PushNewActivity;
import cn.garmevio.webview.site.WebViewSite;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.share.SharePage;
import cn.garmevio.tianutils.ItemBoxV3;
import stubs.ad.AdServer;
import stubs.materials.MaterialServer;

/**
 * The brand campaign pages of the old screens, shown over the app as the main activity shows
 * such a page (PocoCamera.popupPage).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignPagesTest
{
	MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
	}

	@After
	public void tearDown() throws Exception
	{
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
		AdsTest.releaseAds();
	}

	static File photo(int w, int h) throws Exception
	{
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.rgb(200, 120, 60));
		File file = File.createTempFile("campaign", ".jpg");
		try(FileOutputStream out = new FileOutputStream(file))
		{
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception
	{
		for(int i = 0; i < 300 && !done.call(); i++)
		{
			StartTest.play(50);
			Thread.sleep(20);
		}
	}

	/**
	 * AD19: the photo is coloured, laid under the campaign's six frames and played as a GIF; OK
	 * shows the GIF, a second OK writes it (330 x 440, one image a frame) and the share page opens
	 * with its file.
	 */
	@Test
	public void theGifCampaignWritesItsGifAndSharesIt() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD19Page page = new AD19Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.SetImages(new RotationImg[]{img});
		StartTest.play(3300);
		ViewGroup bar = (ViewGroup)page.getChildAt(page.getChildCount() - 1);
		View ok = bar.getChildAt(0);
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		ok.performClick();
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		assertEquals("the page closed", null, main.getTopPopupPage());
		String path = (String)field(main.getTopPage(), "imgPath");
		assertNotNull(path);
		byte[] gif = Files.readAllBytes(new File(path).toPath());
		assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
		assertEquals(330, (gif[6] & 0xff) | (gif[7] & 0xff) << 8);
		assertEquals(440, (gif[8] & 0xff) | (gif[9] & 0xff) << 8);
		int frames = 0;
		for(int i = 13; i + 2 < gif.length; i++)
		{
			if((gif[i] & 0xff) == 0x21 && (gif[i + 1] & 0xff) == 0xF9 && (gif[i + 2] & 0xff) == 4)
			{
				frames++;
			}
		}
		assertEquals("one image for each of the campaign's frames", 6, frames);
	}

	/**
	 * AD38: the photo is coloured behind its opening animation; OK lays it under the first of the
	 * campaign's three frame sets (eight frames) in the list, a second OK writes the GIF and shows
	 * it in the campaign's share page.
	 */
	@Test
	public void theGifFramesCampaignWritesItsGifForItsSharePage() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD38Page page = new AD38Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		long set = android.os.SystemClock.uptimeMillis();
		page.setImage(new RotationImg[]{img});
		// the animation's end starts the colour pass, which turns input off; the 8100 ms post turns it on after,
		// so the clock stops short of it until the pass has begun, and runs no faster than real time, so that
		// the frames' decoding (on a thread of its own) keeps up with it
		for(int i = 0; i < 3000 && (Boolean)field(page, "m_uiEnabled"); i++)
		{
			if(android.os.SystemClock.uptimeMillis() < set + 8000) StartTest.play(10);
			Thread.sleep(10);
		}
		StartTest.play(1200);
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		waitUntil(() -> ((my.Gif.GifFrameMgr)field(page, "m_gifMgr")).getFrames().size() == 8);
		StartTest.play(100);
		ok.performClick();
		AD38SharePage share = (AD38SharePage)field(page, "m_sharePage");
		assertNotNull("the share page shows", share);
		assertNotNull(StartTest.findText(share, "Moments"));
		byte[] gif = Files.readAllBytes(new File((String)field(share, "m_path")).toPath());
		assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
		int frames = 0;
		for(int i = 13; i + 2 < gif.length; i++)
		{
			if((gif[i] & 0xff) == 0x21 && (gif[i + 1] & 0xff) == 0xF9 && (gif[i + 2] & 0xff) == 4)
			{
				frames++;
			}
		}
		assertEquals("the set's eight frames", 8, frames);
		StartTest.findText(share, "Back").performClick();
		assertEquals(null, field(page, "m_sharePage"));
	}

	/**
	 * AD13: the photo is coloured under the campaign's first frame; the third frame's button puts
	 * that frame on it, and OK hands the framed picture to the share page, saved.
	 */
	@Test
	public void theFramesCampaignSharesThePhotoInThePickedFrame() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD13Page page = new AD13Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		// The intro's end enables the page too, perhaps before the coloured photo and its frame strip show.
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled") && ((View)field(page, "m_resFr")).getVisibility() == View.VISIBLE);
		((View)field(page, "m_frame3")).performClick();
		((View)field(page, "m_okBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int edge = out.getPixel(2, out.getHeight() / 2);
		int middle = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		assertTrue("the third frame (green) edges it: " + Integer.toHexString(edge), Color.green(edge) > 120 && Color.red(edge) < 110 && Color.blue(edge) < 110);
		assertTrue("the photo is inside: " + Integer.toHexString(middle), Color.red(middle) > Color.green(middle));
	}

	/**
	 * AD14: the second frame's button puts its frame on the photo and its pendant between the eyes
	 * (the face SDK's licence refuses, so the default face is taken); OK shares the picture.
	 */
	@Test
	public void thePendantCampaignSharesThePhotoWithItsPendantBetweenTheEyes() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD14Page page = new AD14Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		((View)field(page, "m_frame02")).performClick();
		((View)field(page, "m_okBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int edge = out.getPixel(2, out.getHeight() / 2);
		int eyes = out.getPixel(out.getWidth() / 2, (int)(out.getHeight() * 0.36f));
		assertTrue("the frame (blue) edges it: " + Integer.toHexString(edge), Color.blue(edge) > 150 && Color.red(edge) < 110);
		assertTrue("the second pendant (magenta) is between the eyes: " + Integer.toHexString(eyes), Color.red(eyes) > 150 && Color.green(eyes) < 110 && Color.blue(eyes) > 130);
	}

	/**
	 * AD14: a frame picked after another one puts its own pendant on (the first frame's is
	 * yellow, the second's magenta).
	 */
	@Test
	public void thePendantCampaignTakesTheSecondFrameAfterTheFirst() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD14Page page = new AD14Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		((View)field(page, "m_frame01")).performClick();
		((View)field(page, "m_frame02")).performClick();
		((View)field(page, "m_okBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int eyes = out.getPixel(out.getWidth() / 2, (int)(out.getHeight() * 0.36f));
		assertTrue("the second pendant (magenta) is between the eyes: " + Integer.toHexString(eyes), Color.red(eyes) > 150 && Color.green(eyes) < 110 && Color.blue(eyes) > 130);
	}

	/**
	 * AD41: no face is found (the face SDK's licence refuses), so the help's button opens the
	 * point check; its OK plays the intro and draws the lashes on the default face; OK puts the
	 * first frame on and a second OK shares the picture.
	 */
	@Test
	public void theEyelashCampaignSharesThePhotoWithItsLashesInItsFrame() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD41Page page = new AD41Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled") && field(page, "m_noFaceHelpBtn") != null);
		((View)field(page, "m_noFaceHelpBtn")).performClick();
		((View)field(page, "m_checkOKBtn")).performClick();
		waitUntil(() -> { StartTest.play(200); return (Boolean)field(page, "m_uiEnabled") && field(page, "m_bridgeBmp") != null; });
		Bitmap lashed = (Bitmap)field(page, "m_bridgeBmp");
		Bitmap plain = (Bitmap)field(page, "m_bigEyeBmp");
		int changed = 0;
		for(int y = 0; y < lashed.getHeight(); y += 2)
		{
			for(int x = 0; x < lashed.getWidth(); x += 2)
			{
				if(lashed.getPixel(x, y) != plain.getPixel(x, y)) changed++;
			}
		}
		assertTrue("the lashes are drawn: " + changed, changed > 20);
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int edge = out.getPixel(2, out.getHeight() / 2);
		assertTrue("the first frame (red) edges it: " + Integer.toHexString(edge), Color.red(edge) > 180 && Color.green(edge) < 110 && Color.blue(edge) < 110);
	}

	/**
	 * AD41 with no face: OK pressed once its help is closed, before any lashes are drawn, keeps
	 * the photo step (there is no lashed picture yet to frame).
	 */
	@Test
	public void theEyelashCampaignWithNoFaceKeepsItsPhotoStepUntilItsLashesAreDrawn() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD41Page page = new AD41Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled") && field(page, "m_noFaceHelpFr") != null);
		((android.app.Dialog)field(page, "m_noFaceHelpFr")).dismiss();
		((View)field(page, "m_okBtn")).performClick();
		StartTest.play(100);
		assertEquals("still on the photo step", 1, field(page, "m_currentPage"));
	}

	/**
	 * AD37: the coloured photo in its first frame; OK puts the first seal, with its words, near
	 * the frame's bottom and a second OK shares the sealed picture.
	 */
	@Test
	public void theSealFramesCampaignSharesThePhotoWithItsSeal() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD37Page page = new AD37Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int edge = out.getPixel(2, out.getHeight() / 2);
		assertTrue("the first frame (orange) edges it: " + Integer.toHexString(edge), Color.red(edge) > 180 && Color.green(edge) > 90 && Color.blue(edge) < 90);
		int seal = 0;
		for(int y = out.getHeight() / 2; y < out.getHeight(); y += 2)
		{
			for(int x = 0; x < out.getWidth(); x += 2)
			{
				int c = out.getPixel(x, y);
				if(Color.red(c) > 150 && Color.green(c) < 60 && Color.blue(c) < 70) seal++;
			}
		}
		assertTrue("the first seal (red) is on its bottom half: " + seal, seal > 20);
	}

	/**
	 * AD27: after its intro, a pendant of the list goes on the coloured photo (the delete button
	 * takes a second one off again); OK lays the picture under the first frame and a second OK
	 * shares it.
	 */
	@Test
	public void thePendantFramesCampaignSharesThePhotoWithItsPendantInItsFrame() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD27Page page = new AD27Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		waitUntil(() -> { StartTest.play(200); return (Boolean)field(page, "m_uiEnabled"); });
		java.lang.reflect.Method res = AD27Page.class.getDeclaredMethod("getPendantRes");
		res.setAccessible(true);
		ArrayList<cn.garmevio.tianutils.ItemListV5.ItemInfo> items = cn.garmevio.ad21.Ad21ResMgr.getFrameRes((ArrayList<FrameInfo>)res.invoke(page));
		cn.garmevio.tianutils.ItemListV5.ControlCallback list = (cn.garmevio.tianutils.ItemListV5.ControlCallback)field(page, "m_listCb");
		list.OnItemClick(null, items.get(0), 0);
		list.OnItemClick(null, items.get(1), 1);
		((View)field(page, "m_delBtn")).performClick();
		assertEquals("the second pendant is taken off", 1, ((cn.garmevio.beautify.BeautifyViewV3)field(page, "m_pendantView")).m_pendantArr.size());
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int edge = out.getPixel(2, out.getHeight() / 2);
		int middle = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		assertTrue("the first frame (yellow) edges it: " + Integer.toHexString(edge), Color.red(edge) > 200 && Color.green(edge) > 160 && Color.blue(edge) < 60);
		assertTrue("the first pendant (green) is in the middle: " + Integer.toHexString(middle), Color.green(middle) > 200 && Color.red(middle) < 90);
	}

	/**
	 * AD27: the page closed while its intro plays stays closed; the intro's end finds nothing to
	 * stop.
	 */
	@Test
	public void thePendantFramesCampaignClosesDuringItsIntro() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD27Page page = new AD27Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		StartTest.play(500);
		main.onBack();
		StartTest.play(3000);
		assertTrue("the page is closed", main.getTopPopupPage() == null);
	}

	/**
	 * AD35: the lashes drawn as AD41's are; OK puts the first frame on and a second OK shows the
	 * framed picture, saved for the share platforms, in the campaign's share page.
	 */
	@Test
	public void theEyelashFramesCampaignShowsItsPictureInItsSharePage() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD35Page page = new AD35Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled") && field(page, "m_noFaceHelpBtn") != null);
		((View)field(page, "m_noFaceHelpBtn")).performClick();
		((View)field(page, "m_checkOKBtn")).performClick();
		waitUntil(() -> { StartTest.play(200); return (Boolean)field(page, "m_uiEnabled") && field(page, "m_bridgeBmp") != null; });
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		ok.performClick();
		AD35SharePage share = (AD35SharePage)field(page, "m_sharePage");
		assertNotNull("the campaign's share page shows", share);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(share, "m_path"));
		int edge = out.getPixel(2, out.getHeight() / 2);
		assertTrue("the first frame (pink) edges it: " + Integer.toHexString(edge), Color.red(edge) > 180 && Color.green(edge) < 110 && Color.blue(edge) > 120);
	}

	/**
	 * AD35: a frame picked in the frame stage stays on after Cancel goes back to the lashes and OK
	 * comes to the frames again.
	 */
	@Test
	public void theEyelashFramesCampaignKeepsThePickedFrameOnItsWayBack() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD35Page page = new AD35Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled") && field(page, "m_noFaceHelpBtn") != null);
		((View)field(page, "m_noFaceHelpBtn")).performClick();
		((View)field(page, "m_checkOKBtn")).performClick();
		waitUntil(() -> { StartTest.play(200); return (Boolean)field(page, "m_uiEnabled") && field(page, "m_bridgeBmp") != null; });
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		ArrayList<cn.garmevio.tianutils.ItemListV5.ItemInfo> frames = (ArrayList<cn.garmevio.tianutils.ItemListV5.ItemInfo>)field(page, "m_frameInfos");
		((cn.garmevio.tianutils.ItemListV5.ControlCallback)field(page, "m_frameListCB")).OnItemClick(null, frames.get(1), 1);
		Object picked = field(field(field(page, "m_viewFrame"), "m_frame"), "m_ex");
		((View)field(page, "m_cancelBtn")).performClick();
		ok.performClick();
		assertEquals("the second frame is still on", picked, field(field(field(page, "m_viewFrame"), "m_frame"), "m_ex"));
	}

	/**
	 * AD32: with no face found, the help's point check retouches the photo; OK puts the first
	 * character on it, a second OK writes the GIF (330 x 440, one image a frame) and a third shows
	 * it in the campaign's share page.
	 */
	@Test
	public void theCharacterGifCampaignShowsItsGifInItsSharePage() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD32Page page = new AD32Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled") && field(page, "m_noFaceHelpBtn") != null);
		((View)field(page, "m_noFaceHelpBtn")).performClick();
		((View)field(page, "m_checkOKBtn")).performClick();
		waitUntil(() -> { StartTest.play(200); return (Boolean)field(page, "m_uiEnabled") && field(page, "m_pouchBmp") != null; });
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		assertEquals("the first character is on the photo", 1, ((cn.garmevio.beautify.BeautifyViewV3)field(page, "m_view")).m_pendantArr.size());
		ok.performClick();
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		ok.performClick();
		AD32SharePage share = (AD32SharePage)field(page, "mAD32SharePage");
		assertNotNull("the campaign's share page shows", share);
		byte[] gif = Files.readAllBytes(new File((String)field(share, "m_path")).toPath());
		assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
		assertEquals(330, (gif[6] & 0xff) | (gif[7] & 0xff) << 8);
	}

	/**
	 * AD32: OK, pressed as the retouch's animation ends while the retouch still runs, waits for it;
	 * then it takes the retouched photo to the character step.
	 */
	@Test
	public void theCharacterGifCampaignTakesTheRetouchedPhotoOnceItIsDone() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD32Page page = new AD32Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled") && field(page, "m_noFaceHelpBtn") != null);
		((View)field(page, "m_noFaceHelpBtn")).performClick();
		// the retouch outlasts the animation: its thread is held until the animation has ended
		java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
		((android.os.Handler)field(page, "m_imageHandler")).post(() -> { try { held.await(); } catch(InterruptedException e) { } });
		((View)field(page, "m_checkOKBtn")).performClick();
		StartTest.play(4000);
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		assertEquals("OK waits for the retouch", AD32Page.POUCH, field(page, "m_currentPage"));
		held.countDown();
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		ok.performClick();
		assertTrue("the character step shows the retouched photo", ((cn.garmevio.beautify.BeautifyViewV3)field(page, "m_view")).m_img.m_bmp == field(page, "m_pouchBmp"));
	}

	/**
	 * AD20: the coloured photo, after its intro, goes under the campaign's eight GIF frames on OK;
	 * a second OK writes the GIF and the share page opens with it.
	 */
	@Test
	public void theColourGifCampaignSharesItsGif() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD20Page page = new AD20Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.SetImages(new RotationImg[]{img});
		waitUntil(() -> { StartTest.play(200); return (Boolean)field(page, "mUIEnabled"); });
		View ok = (View)field(page, "mOkBtn");
		ok.performClick();
		waitUntil(() -> ((my.Gif.GifFrameMgr)field(page, "mGifMgr")).getFrames().size() == 8);
		StartTest.play(100);
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		byte[] gif = Files.readAllBytes(new File((String)field(main.getTopPage(), "imgPath")).toPath());
		assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
		assertEquals(330, (gif[6] & 0xff) | (gif[7] & 0xff) << 8);
	}

	/**
	 * AD26: the photo's face is looked for (the face SDK's licence refuses, so its default place
	 * is taken) and the first eyebrow style is drawn on it; OK hands the picture to the share page.
	 */
	@Test
	public void theEyebrowCampaignSharesThePhotoWithItsEyebrows() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD26Page page = new AD26Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> { StartTest.play(200); return (Boolean)field(page, "m_uiEnabled"); });
		((View)field(page, "m_okBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int brow = 0;
		for(int y = 0; y < out.getHeight(); y += 2)
		{
			for(int x = 0; x < out.getWidth(); x += 2)
			{
				int c = out.getPixel(x, y);
				if(Color.red(c) > 170 && Color.green(c) < 70 && Color.blue(c) > 60)
				{
					brow++;
				}
			}
		}
		assertTrue("the first style's (pink) eyebrows are on the photo: " + brow, brow > 20);
	}

	/**
	 * AD28: the photo takes the first of six colours as it opens; the third colour's button
	 * recolours it, OK puts the first frame on it and a second OK hands the framed picture to the
	 * share page.
	 */
	@Test
	public void theColourFramesCampaignSharesTheRecolouredPhotoInItsFrame() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD28Page page = new AD28Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> { StartTest.play(200); return (Boolean)field(page, "mUiEnabled"); });
		((View)field(page, "mColorBtn03")).performClick();
		waitUntil(() -> { StartTest.play(200); return (Boolean)field(page, "mUiEnabled"); });
		assertEquals(70, ((int[])field(page, "mFinalColorParams"))[1]);
		View ok = (View)field(page, "mOkBtn");
		ok.performClick();
		assertEquals(View.VISIBLE, ((View)field(page, "mFrameList")).getVisibility());
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int edge = out.getPixel(2, out.getHeight() / 2);
		int middle = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		assertTrue("the first frame (green) edges it: " + Integer.toHexString(edge), Color.green(edge) > 150 && Color.red(edge) < 80 && Color.blue(edge) < 130);
		assertTrue("the photo is inside: " + Integer.toHexString(middle), Color.red(middle) > Color.green(middle));
	}

	/**
	 * AD36: after its opening animations, OK puts the first of its two frames on the photo and a
	 * second OK hands the framed picture, at the size that it was made at, to the share page.
	 */
	@Test
	public void theFramesAnimationCampaignSharesThePhotoInItsFirstFrame() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD36Page page = new AD36Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> { StartTest.play(200); return (Boolean)field(page, "mUiEnabled"); });
		View ok = (View)field(page, "mOkBtn");
		ok.performClick();
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		assertEquals("the picture's own size (the photo size)", field(page, "DEF_IMG_SIZE"), Math.max(out.getWidth(), out.getHeight()));
		int edge = out.getPixel(2, out.getHeight() / 2);
		int middle = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		assertTrue("the first frame (green) edges it: " + Integer.toHexString(edge), Color.green(edge) > 150 && Color.red(edge) < 80 && Color.blue(edge) < 130);
		assertTrue("the photo is inside: " + Integer.toHexString(middle), Color.red(middle) > Color.green(middle));
	}

	/**
	 * AD29: after its opening animation, OK puts the first seal on the coloured photo's bottom left
	 * corner and a second OK shows the campaign's coupon; closing the coupon hands the sealed
	 * picture to the share page.
	 */
	@Test
	public void theSealCampaignSharesTheSealedPhotoOnceItsCouponIsClosed() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD29Page page = new AD29Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		waitUntil(() -> { StartTest.play(200); return (Boolean)field(page, "m_uiEnabled"); });
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		ok.performClick();
		android.app.Dialog coupon = (android.app.Dialog)field(page, "m_couponDlg");
		assertTrue("the coupon shows", coupon.isShowing());
		coupon.cancel();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int corner = out.getPixel(3, out.getHeight() - 4);
		int top = out.getPixel(out.getWidth() - 4, 3);
		assertTrue("the first seal (teal) is on the bottom left: " + Integer.toHexString(corner), Color.green(corner) > 110 && Color.blue(corner) > 100 && Color.red(corner) < 60);
		assertTrue("the photo is at the top right: " + Integer.toHexString(top), Color.red(top) > Color.blue(top));
	}

	/**
	 * A pushed channel ad (function=its id, an ad of the ad source) whose first step is a download:
	 * its download page loads the ad's way page image from the materials' server (the stand-in) and
	 * goes on to its join page; the join button reports the join at the ad's join link, the sign-up
	 * form asks the ad's options, and confirming reports it at the track link (both on the ad
	 * server's stand-in) and opens the way page, which shows the downloaded image, with the answers
	 * in the post string that goes on with the ad.
	 */
	@Test
	public void aPushedChannelAdsSignUpReachesTheAdServerAndItsWayPageShowsTheDownloadedImage() throws Exception
	{
		AdServer server = new AdServer();
		System.setProperty(AppInfo.AD_SERVER_SETTING, server.address());
		try
		{
			org.json.JSONObject option = new org.json.JSONObject().put("key", "colour").put("title", "Your colour")
					.put("choices", new org.json.JSONArray().put("Red").put("Blue"));
			org.json.JSONArray steps = new org.json.JSONArray()
					.put(new org.json.JSONObject().put("type", "download"))
					.put(new org.json.JSONObject().put("type", "join").put("title", "Spring").put("join_link", server.address() + "/monitor/join")
							.put("track_url", server.address() + "/monitor/track").put("options", new org.json.JSONArray().put(option)))
					.put(new org.json.JSONObject().put("type", "intro").put("images", new org.json.JSONArray().put(materials.GetBase() + "/resource/sticker_401.png")));
			server.add(AdsTest.ad("spring_2026", "channel", "channel", new org.json.JSONObject().put("cover", "").put("steps", steps)));
			AdsTest.startedBefore(server);
			PushNewActivity push = CameraPageTest.pushClicked("garmevio://function=spring_2026");
			waitUntil(() -> push.getTopPage() instanceof JoinPage);
			JoinPage page = (JoinPage)push.getTopPage();
			assertNotNull("the join page shows the ad's title", StartTest.findText(page, "Spring"));
			BeautifyFlowTest.tap((View)field(page, "button"));
			StartTest.play(300);
			View form = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
			assertNotNull(StartTest.findText(form, "Your colour"));
			StartTest.findText(form, "Blue").performClick();
			((View)StartTest.findText(form, push.getString(android.R.string.ok)).getParent()).performClick();
			StartTest.play(500);
			assertTrue(String.valueOf(push.getTopPage()), push.getTopPage() instanceof WayPage);
			org.json.JSONObject post = (org.json.JSONObject)push.findSite(WaySite.class).params.get("business_post_str");
			assertEquals("Blue", post.getString("colour"));
			Object[] images = (Object[])field(push.getTopPage(), "introImageViews");
			assertTrue("the way page shows the image", field(images[0], "bitmap") instanceof Bitmap);
			waitUntil(() -> server.monitored.size() >= 2);
			assertTrue(String.valueOf(server.monitored), server.monitored.contains("/monitor/join") && server.monitored.contains("/monitor/track"));
		}
		finally
		{
			System.clearProperty(AppInfo.AD_SERVER_SETTING);
			server.stop();
		}
	}

	/**
	 * A pushed channel ad whose first step downloads its files and goes on to its way page: alone
	 * in the push's activity, the download page opens the way page with the downloaded image.
	 */
	@Test
	public void aPushedChannelAdThatDownloadsToItsWayPageOpensIt() throws Exception
	{
		AdServer server = new AdServer();
		System.setProperty(AppInfo.AD_SERVER_SETTING, server.address());
		try
		{
			org.json.JSONArray steps = new org.json.JSONArray()
					.put(new org.json.JSONObject().put("type", "download_way"))
					.put(new org.json.JSONObject().put("type", "intro").put("images", new org.json.JSONArray().put(materials.GetBase() + "/resource/sticker_402.png")));
			server.add(AdsTest.ad("autumn_2026", "channel", "channel", new org.json.JSONObject().put("cover", "").put("steps", steps)));
			AdsTest.startedBefore(server);
			PushNewActivity push = CameraPageTest.pushClicked("garmevio://function=autumn_2026");
			waitUntil(() -> push.getTopPage() instanceof WayPage);
			assertTrue(String.valueOf(push.getTopPage()), push.getTopPage() instanceof WayPage);
			assertTrue("the way page shows the image", field(((Object[])field(push.getTopPage(), "introImageViews"))[0], "bitmap") instanceof Bitmap);
		}
		finally
		{
			System.clearProperty(AppInfo.AD_SERVER_SETTING);
			server.stop();
		}
	}

	/**
	 * A push link names an ad of the ad source (function=its id; the ad server's stand-in holds
	 * it): the ad's link opens its page, here the web page.
	 */
	@Test
	public void aPushedAdsLinkOpensItsPage() throws Exception
	{
		AdServer server = new AdServer();
		System.setProperty(AppInfo.AD_SERVER_SETTING, server.address());
		try
		{
			server.add(AdsTest.ad("summer_2026", "channel", "img", new org.json.JSONObject().put("adm", new org.json.JSONArray())
					.put("click", "https://www.garmevio.cn/summer").put("cover", "").put("title", "").put("desc", "")));
			AdsTest.startedBefore(server);
			PushNewActivity push = CameraPageTest.pushClicked("garmevio://function=summer_2026");
			StartTest.play(200);
			assertEquals("https://www.garmevio.cn/summer", push.findSite(WebViewSite.class).params.get("url"));
			assertEquals("an ad that the source has not opens nothing", null, CameraPageTest.pushClicked("garmevio://function=winter_2026").getTopPage());
		}
		finally
		{
			System.clearProperty(AppInfo.AD_SERVER_SETTING);
			server.stop();
		}
	}

	/**
	 * A push link for the materials (filter=id) opens the material store, which lists the themes
	 * of the materials' server (the stand-in).
	 */
	@Test
	public void aPushedMaterialLinkOpensTheStore() throws Exception
	{
		PushNewActivity push = CameraPageTest.pushClicked("garmevio://filter=1001");
		waitUntil(() -> push.getTopPage() instanceof ThemeListPage && StartTest.findText((View)push.getTopPage(), "Blue") != null);
		assertTrue(String.valueOf(push.getTopPage()), push.getTopPage() instanceof ThemeListPage);
		assertNotNull("the store lists the server's themes", StartTest.findText((View)push.getTopPage(), "Blue"));
	}

	/**
	 * AD8 shows the help of the page that it opens over once: over the home (page 1) the first
	 * help, and its flag is cleared, the other help's flag stays.
	 */
	@Test
	public void theEyeCampaignShowsTheHomesHelpOnce() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Configure.setHelpFlag("photofactory_ad8_1");
		Configure.setHelpFlag("photofactory_ad8_2");
		AD8Page page = new AD8Page(main);
		main.popupPage(page);
		assertNotNull("the help shows", field(page, "m_helpDlg"));
		assertEquals(false, Configure.queryHelpFlag("photofactory_ad8_1"));
		assertEquals(true, Configure.queryHelpFlag("photofactory_ad8_2"));
		main.onBack();
		assertEquals(null, field(new AD8Page(main), "m_helpDlg"));
	}

	/**
	 * AD8: the photo, coloured by the campaign (it names no frame), goes on OK to the share page,
	 * at the photo's 3:4.
	 */
	@Test
	public void theEyeCampaignSharesItsColouredPhoto() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD8Page page = new AD8Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		((View)field(page, "m_okBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		assertEquals("the picture is 3:4", 0.75f, out.getWidth() / (float)out.getHeight(), 0.02f);
	}

	/**
	 * AD43: with the picked face shape, OK looks for the face; on a photo with none the check's
	 * help shows, and its "choose again" closes the page and opens the photo picker.
	 */
	@Test
	public void theFaceShapeCampaignWithNoFaceOffersAnotherPhoto() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD43Page page = new AD43Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		((cn.garmevio.tsv.FastItemList.ControlCallback)field(page, "m_frameListCB")).OnItemClick(null, null, 0);
		((View)field(page, "m_okBtn")).performClick();
		waitUntil(() -> field(page, "m_checkFailedFr") != null && ((View)field(page, "m_checkFailedFr")).getVisibility() == View.VISIBLE);
		((View)field(page, "m_resetBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof PhotoPickerPage);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof PhotoPickerPage);
		assertEquals("the page closed", null, main.getTopPopupPage());
	}

	/**
	 * AD40: the coloured photo shows in the head model of its clip; OK lays the clipped head on
	 * the first GIF's five frames, a second OK writes the GIF (330 x 440) and shows it in the
	 * campaigns' share page.
	 */
	@Test
	public void theHeadClipCampaignWritesItsGifForItsSharePage() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD40Page page = new AD40Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		waitUntil(() -> field(page, "m_finalBmp") != null);
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		waitUntil(() -> ((my.Gif.GifFrameMgr)field(page, "m_gifMgr")).getFrames().size() == 5);
		StartTest.play(100);
		ok.performClick();
		Bitmap head = (Bitmap)field(page, "m_out");
		assertEquals("the head model's corner is clipped off", 0, Color.alpha(head.getPixel(0, 0)));
		assertEquals("its middle shows the photo", 255, Color.alpha(head.getPixel(head.getWidth() / 2, head.getHeight() / 2)));
		AD38SharePage share = (AD38SharePage)field(page, "m_sharePage");
		assertNotNull("the share page shows", share);
		byte[] gif = Files.readAllBytes(new File((String)field(share, "m_path")).toPath());
		assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
		assertEquals(330, (gif[6] & 0xff) | (gif[7] & 0xff) << 8);
		assertEquals(440, (gif[8] & 0xff) | (gif[9] & 0xff) << 8);
	}

	/**
	 * AD40: OK shrinks the clipped head to 100 x 132 and lays its middle on each frame's slot (86,
	 * 217 on the first frame).
	 */
	@Test
	public void theHeadClipCampaignLaysTheHeadOnTheFramesSlot() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD40Page page = new AD40Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImage(new RotationImg[]{img});
		waitUntil(() -> field(page, "m_finalBmp") != null);
		((View)field(page, "m_okBtn")).performClick();
		waitUntil(() -> ((my.Gif.GifFrameMgr)field(page, "m_gifMgr")).getFrames().size() == 5);
		Bitmap head = (Bitmap)field(page, "m_out");
		int want = head.getPixel(head.getWidth() / 2, head.getHeight() / 2);
		Bitmap frame = ((my.Gif.GifFrameMgr)field(page, "m_gifMgr")).getFrames().get(0).m_bmp;
		int got = frame.getPixel(86, 217);
		assertTrue("the head's middle " + Integer.toHexString(want) + " at the slot: " + Integer.toHexString(got),
				Math.abs(Color.red(got) - Color.red(want)) < 16 && Math.abs(Color.green(got) - Color.green(want)) < 16 && Math.abs(Color.blue(got) - Color.blue(want)) < 16);
		assertEquals("above the slot (from y 151) the frame stays white", Color.WHITE, frame.getPixel(86, 120));
	}

	/**
	 * AD15: the photo turns black and white as it opens; OK puts the first frame's pendants on it
	 * and a second OK shares the grey picture.
	 */
	@Test
	public void theBlackAndWhiteCampaignSharesTheGreyPhotoInItsFrame() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD15Page page = new AD15Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "mUiEnable"));
		View ok = (View)field(page, "mOkBtn");
		ok.performClick();
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int middle = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		assertTrue("the orange photo is grey: " + Integer.toHexString(middle), Math.abs(Color.red(middle) - Color.blue(middle)) < 12 && Math.abs(Color.red(middle) - Color.green(middle)) < 12);
	}

	/**
	 * AD15: a filter tapped while the image thread is still busy, then OK twice: the filter is
	 * made before the photo is let go, and the page shares the picture.
	 */
	@Test
	public void theBlackAndWhiteCampaignMakesATappedFilterBeforeItsOk() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD15Page page = new AD15Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "mUiEnable"));
		Throwable[] crash = new Throwable[1];
		((Thread)field(page, "mImageThread")).setUncaughtExceptionHandler((t, e) -> crash[0] = e);
		// the image thread is busy (as with a slow phone) until the taps are made
		java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
		((android.os.Handler)field(page, "mImageHandler")).post(() -> { try { busy.await(); } catch(InterruptedException e) { } });
		((View)field(page, "filter02")).performClick();
		View ok = (View)field(page, "mOkBtn");
		ok.performClick();
		ok.performClick();
		busy.countDown();
		waitUntil(() -> crash[0] != null || (Boolean)field(page, "mUiEnable"));
		ok.performClick();
		ok.performClick();
		waitUntil(() -> crash[0] != null || main.getTopPage() instanceof SharePage);
		assertEquals("the image thread goes on", null, crash[0]);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int middle = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		assertTrue("the second filter, not the grey one: " + Integer.toHexString(middle), Math.abs(Color.red(middle) - Color.blue(middle)) >= 12);
	}

	/**
	 * AD17: the coloured photo shows in the first frame; OK opens the box of platforms and the
	 * one tapped shares the framed picture.
	 */
	@Test
	public void theFrameBoxCampaignSharesThePhotoInItsFirstFrame() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD17Page page = new AD17Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		((View)field(page, "m_okBtn")).performClick();
		AD17Box box = (AD17Box)field(page, "m_boxCtrl");
		assertEquals(View.VISIBLE, box.getVisibility());
		StartTest.play(100);
		ItemBoxV3.Item cell = ((ItemBoxV3.ItemPage)box.m_box.GetCurrentPageView()).GetItemArr().get(0);
		cell.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		Bitmap frame = android.graphics.BitmapFactory.decodeResource(main.getResources(), R.drawable.ad17_frame1);
		int edge = out.getPixel(2, out.getHeight() / 2);
		int want = frame.getPixel(2, frame.getHeight() / 2);
		assertTrue("the first frame edges it: " + Integer.toHexString(edge) + " " + Integer.toHexString(want), Math.abs(Color.red(edge) - Color.red(want)) < 12 && Math.abs(Color.green(edge) - Color.green(want)) < 12 && Math.abs(Color.blue(edge) - Color.blue(want)) < 12);
	}

	/**
	 * AD22: the coloured photo takes the first pendant; OK goes on to the frames and lays it in
	 * the first, a second OK shares the framed picture.
	 */
	@Test
	public void thePendantAndFrameCampaignSharesThePhotoInItsFirstFrame() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD22Page page = new AD22Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.SetImages(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "mUiEnabled"));
		View ok = (View)field(page, "mOkBtn");
		ok.performClick();
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		Bitmap frame = android.graphics.BitmapFactory.decodeResource(main.getResources(), R.drawable.ad22_frame01);
		int edge = out.getPixel(2, out.getHeight() / 2);
		int want = frame.getPixel(2, frame.getHeight() / 2);
		assertTrue("the first frame edges it: " + Integer.toHexString(edge) + " " + Integer.toHexString(want), Math.abs(Color.red(edge) - Color.red(want)) < 12 && Math.abs(Color.green(edge) - Color.green(want)) < 12 && Math.abs(Color.blue(edge) - Color.blue(want)) < 12);
	}

	/**
	 * AD58: the photo is shown in its crop view; OK lays the crop, through five filters, into the
	 * campaign's long picture and a second OK shares that picture.
	 */
	@Test
	public void theCropCampaignSharesItsLongPictureWithTheFilteredCrops() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("imgs", new RotationImg[]{img});
		SiteLauncher.openSite(main, AD58PageSite.class, params, 0);
		StartTest.play(100);
		AD58Page page = (AD58Page)main.getTopPage();
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		Bitmap template = (Bitmap)field(field(page, "m_preView"), "m_org");
		assertEquals("the fourth slot is a window", 0, Color.alpha(template.getPixel(150, 3911)));
		for(int i = 0; i < 1000 && Color.alpha(template.getPixel(150, 3911)) == 0; i++)
		{
			StartTest.play(50);
			Thread.sleep(20);
		}
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		assertEquals("the long picture", template.getHeight(), out.getHeight());
		int crop = out.getPixel(150, 3911);
		int plain = out.getPixel(150, 200);
		assertTrue("the orange crop shows in the fourth window: " + Integer.toHexString(crop), Color.red(crop) > Color.blue(crop) + 60);
		assertTrue("the picture around it is the template's: " + Integer.toHexString(plain), Math.abs(Color.red(plain) - Color.blue(plain)) < 40);
	}

	/**
	 * AD56: no face is found, so the user places the points; the blushed photo goes into the
	 * campaign's frame with its eight pendants, a colour picked and a pendant tapped paint that
	 * pendant, after the clear button a tapped pendant is plain again, and a second OK shares the
	 * framed picture.
	 */
	@Test
	public void thePendantColourCampaignPaintsATappedPendantAndSharesTheFrame() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("imgs", new cn.garmevio.camera.RotationImg2[]{new cn.garmevio.camera.RotationImg2(photo(600, 800).getPath(), 0, 0)});
		SiteLauncher.openSite(main, AD56PageSite.class, params, 0);
		AD56Page page = (AD56Page)main.getTopPage();
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		((View)field(page, "m_noFaceHelpBtn")).performClick();
		((View)field(page, "m_checkOKBtn")).performClick();
		waitUntil(() -> field(page, "m_out") != null && (Boolean)field(page, "m_uiEnabled"));
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		((ViewGroup)((ViewGroup)field(page, "m_resView")).getChildAt(0)).getChildAt(4).performClick();
		View view = (View)field(page, "m_view");
		for(int i : new int[]{7, 6, -1, 6})
		{
			if(i < 0)
			{
				((View)field(page, "m_clearBtn")).performClick();
				continue;
			}
			Object box = ((java.util.List<?>)field(page, "m_pendantInfos")).get(i);
			float x = ((Integer)field(box, "x1") + (Integer)field(box, "x2")) / 2f, y = ((Integer)field(box, "y1") + (Integer)field(box, "y2")) / 2f;
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		}
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int pendant = out.getPixel(out.getWidth() * 664 / 768, out.getHeight() * 914 / 1024);
		int frame = out.getPixel(out.getWidth() / 2, 5);
		assertTrue("the tapped pendant is blue: " + Integer.toHexString(pendant), Color.blue(pendant) > Color.red(pendant) + 80);
		int cleared = out.getPixel(out.getWidth() * 107 / 768, out.getHeight() * 937 / 1024);
		assertTrue("the pendant tapped after clear is plain: " + Integer.toHexString(cleared), Math.abs(Color.blue(cleared) - Color.red(cleared)) < 20 && Color.red(cleared) > 180);
		assertTrue("the frame lies over the photo: " + Integer.toHexString(frame), Color.red(frame) > 200 && Color.green(frame) < 140);
	}

	/**
	 * AD18: no face is found, so closing the tip puts the standard face's points on the photo; the
	 * check button shows them and the user drags the left eye's point, which moves the face
	 * position's eye; OK lays the retouched photo in the first frame and a second OK shares it.
	 */
	@Test
	public void theFaceShapeCampaignTakesTheDraggedEyeAndSharesTheFramedPhoto() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		MainData.FACE_POSITION = null; // no face position left from another page
		AD18Page page = new AD18Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.SetImages(new RotationImg[]{img});
		waitUntil(() -> field(page, "m_tipDlg") != null && (Boolean)field(page, "m_uiEnabled"));
		((View)field(field(page, "m_tipDlg"), "m_exit")).performClick();
		waitUntil(() -> field(page, "m_tipDlg") == null);
		((View)field(page, "m_checkBtn")).performClick();
		MakeupViewV5 view = (MakeupViewV5)field(page, "m_view");
		ShapeEx eye = ((ShapeEx[])field(view, "m_facePos"))[0];
		float[] p = new float[2];
		view.GetShowPos(p, new float[]{eye.m_x + eye.m_centerX, eye.m_y + eye.m_centerY});
		float before = MainData.GetDefaultFacePos()[4];
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, p[0] + 40, p[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, p[0] + 40, p[1], 0));
		assertTrue("the eye moved right: " + MainData.FACE_POSITION[4], MainData.FACE_POSITION[4] > before + 0.02f);
		((View)field(page, "m_checkOkBtn")).performClick();
		View ok = (View)field(page, "m_okBtn");
		ok.performClick();
		ok.performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int frame = out.getPixel(out.getWidth() / 2, 3);
		int photo = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
		assertTrue("the first frame's pink border: " + Integer.toHexString(frame), Color.red(frame) > 200 && Color.blue(frame) > 80 && Color.green(frame) < 120);
		assertTrue("the photo inside: " + Integer.toHexString(photo), Color.red(photo) > Color.blue(photo) + 40);
	}

	/**
	 * AD23: with no face found, closing the tip puts the standard face on the photo, and after the
	 * intro the campaign's eyelash goes on each eye (the right one mirrored); OK lays the picture
	 * in the first frame and its share button saves the framed picture and opens the share page;
	 * the old beautify page still opens after the campaign has reset the beautify data.
	 */
	@Test
	public void theEyelashMakeupCampaignPutsALashOnEachEyeAndSharesTheFramedPhoto() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		AD23Page page = new AD23Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.SetImages(new RotationImg[]{img});
		waitUntil(() -> field(page, "mTipDlg") != null);
		((View)field(field(page, "mTipDlg"), "m_exit")).performClick();
		MakeupViewV5 view = (MakeupViewV5)field(page, "mMakeupView");
		waitUntil(() -> view.m_pendantArr.size() == 2);
		ShapeEx left = view.m_pendantArr.get(0), right = view.m_pendantArr.get(1);
		float[] eye = MainData.FACE_POSITION;
		assertTrue("the right lash mirrored on the right eye", right.m_flip == cn.garmevio.graphics.Shape.Flip.HORIZONTAL && right.m_x > left.m_x);
		((View)field(page, "mOkBtn")).performClick();
		waitUntil(() -> field(page, "mFrameView") != null && (Boolean)field(page, "mUiEnabled"));
		((View)field(page, "mNextBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int frame = out.getPixel(out.getWidth() / 2, 3);
		int lash = out.getPixel((int)(out.getWidth() * eye[4]), (int)(out.getHeight() * eye[5]));
		assertTrue("the first frame's purple border: " + Integer.toHexString(frame), Color.blue(frame) > Color.green(frame) + 60);
		assertTrue("the dark lash on the left eye: " + Integer.toHexString(lash), Color.blue(lash) > Color.red(lash) + 20 && Color.green(lash) < 80);
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("imgs", new cn.garmevio.camera.RotationImg2[]{new cn.garmevio.camera.RotationImg2(img.pic, 0, 0)});
		SiteLauncher.openSite(main, cn.garmevio.beautify.site.BeautifyPageSite3.class, params, 0);
		assertTrue("the old beautify page opens after the campaign reset its data", main.getTopPage() instanceof cn.garmevio.beautify.BeautifyPage);
		// Its worker's first picture reaches the page within this test, not in the next one's start.
		waitUntil(() -> (Boolean)field(main.getTopPage(), "m_uiEnabled"));
	}

	/**
	 * AD23 with the storage not mounted: the share button's save fails, its wait dialog goes and
	 * the failure is told, and the page stays.
	 */
	@Test
	public void theEyelashMakeupCampaignTellsAFailedSaveAndStays() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
		AD23Page page = new AD23Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.SetImages(new RotationImg[]{img});
		waitUntil(() -> field(page, "mTipDlg") != null);
		((View)field(field(page, "mTipDlg"), "m_exit")).performClick();
		waitUntil(() -> ((MakeupViewV5)field(page, "mMakeupView")).m_pendantArr.size() == 2);
		((View)field(page, "mOkBtn")).performClick();
		waitUntil(() -> field(page, "mFrameView") != null && (Boolean)field(page, "mUiEnabled"));
		((View)field(page, "mNextBtn")).performClick();
		android.app.Dialog wait = (android.app.Dialog)field(page, "mWaitDialog");
		waitUntil(() -> !wait.isShowing());
		assertTrue("the wait dialog goes", !wait.isShowing());
		android.app.AlertDialog told = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("保存文件失败", String.valueOf(org.robolectric.Shadows.shadowOf(told).getMessage()));
		assertEquals(page, main.getTopPopupPage());
	}

	/**
	 * AD6: the photo opens on the makeup face view; OK saves it with the dark circle under each eye
	 * of the face (the default face: the face SDK's licence refuses) lifted at the campaign's
	 * strength, for the share page.
	 */
	@Test
	public void theBigEyesCampaignSharesThePhotoWithTheCirclesUnderItsEyesLifted() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD6Page page = new AD6Page(main);
		main.popupPage(page);
		Bitmap bmp = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.rgb(200, 160, 140));
		new android.graphics.Canvas(bmp).drawRect(240, 300, 276, 322, new android.graphics.Paint());
		File file = File.createTempFile("campaign", ".png");
		try(FileOutputStream out = new FileOutputStream(file))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		RotationImg img = new RotationImg();
		img.pic = file.getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> !((android.app.Dialog)field(page, "m_waitDlg")).isShowing());
		((View)field(page, "m_saveBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		int circle = out.getPixel(out.getWidth() * 258 / 600, out.getHeight() * 311 / 800);
		int cheek = out.getPixel(out.getWidth() * 258 / 600, out.getHeight() * 360 / 800);
		assertTrue("the circle under the left eye takes the cheek's colour: " + Integer.toHexString(circle) + " " + Integer.toHexString(cheek), Color.red(circle) > Color.red(cheek) / 2);
	}

	/**
	 * AD61: the photo is checked for its face (the standard face: the face SDK's licence refuses)
	 * and beautified; a tap on the first lipstick of the list draws its colour on the lips, and OK
	 * hands that picture to the share page.
	 */
	@Test
	public void theLipstickCampaignSharesThePhotoWithTheTappedLipstick() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("imgs", new RotationImg[]{img});
		SiteLauncher.openSite(main, AD61PageSite.class, params, 0);
		AD61Page page = (AD61Page)main.getTopPage();
		waitUntil(() -> field(page, "m_beautified") != null);
		((ViewGroup)field(page, "m_list")).getChildAt(0).performClick();
		waitUntil(() -> field(page, "m_out") != null);
		((View)field(page, "m_okBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		Bitmap beautified = (Bitmap)field(page, "m_beautified");
		int lips = 0;
		for(int y = 0; y < out.getHeight(); y += 4)
		{
			for(int x = 0; x < out.getWidth(); x += 4)
			{
				lips += Color.green(out.getPixel(x, y)) < Color.green(beautified.getPixel(x, y)) - 30 ? 1 : 0;
			}
		}
		assertTrue("the lipstick's red on the lips: " + lips, lips > 20 && lips < out.getWidth() * out.getHeight() / 16 / 10);
		cn.garmevio.framework.MyFramework.SITE_Back(main, null, 0);
		waitUntil(() -> main.getTopPage() instanceof AD61Page && field(main.getTopPage(), "m_out") != null);
		assertEquals("back from the share page, the lipstick is still picked", 0, field(main.getTopPage(), "m_selId"));
	}

	/**
	 * AD62: the photo opens in the campaign's look (its beauty effect on the face found, the
	 * standard face here); OK hands the picture in that look to the share page.
	 */
	@Test
	public void theCherryBlossomCampaignSharesThePhotoInItsLook() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Bitmap bmp = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.rgb(200, 150, 120));
		File file = File.createTempFile("campaign", ".png");
		try(FileOutputStream out = new FileOutputStream(file))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		RotationImg img = new RotationImg();
		img.pic = file.getPath();
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("imgs", new RotationImg[]{img});
		SiteLauncher.openSite(main, AD62PageSite.class, params, 0);
		AD62Page page = (AD62Page)main.getTopPage();
		waitUntil(() -> field(page, "m_out") != null);
		((View)field(page, "m_okBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		// The look is the native library's beauty effect (crazyBeautyDefault): the skin lightened, with a rosy tint.
		int face = out.getPixel(out.getWidth() / 2, out.getHeight() * 2 / 5);
		assertEquals("the photo at its size", 600 * out.getHeight(), 800 * out.getWidth());
		assertTrue("the photo in its look: " + Integer.toHexString(face), Color.red(face) > 200 && Color.blue(face) > 120 + 5);
	}

	/**
	 * AD62: a row that showed the plain photo's item, bound again to the campaign's look once the
	 * plain photo is tapped (as the list does when a tap redraws it), shows the look's item.
	 */
	@Test
	public void theCherryBlossomCampaignsReusedRowShowsTheItemItIsBoundTo() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("imgs", new RotationImg[]{img});
		SiteLauncher.openSite(main, AD62PageSite.class, params, 0);
		AD62Page page = (AD62Page)main.getTopPage();
		cn.garmevio.ad62.ADAdapter adapter = (cn.garmevio.ad62.ADAdapter)field(page, "m_adapter");
		ViewGroup list = (ViewGroup)field(page, "m_list");
		android.support.v7.widget.RecyclerView.ViewHolder reused = adapter.createViewHolder(list, 1);
		adapter.bindViewHolder(reused, 0);
		reused.itemView.performClick();
		adapter.bindViewHolder(reused, 1);
		android.support.v7.widget.RecyclerView.ViewHolder look = adapter.createViewHolder(list, 1);
		adapter.bindViewHolder(look, 1);
		Bitmap shown = ((android.graphics.drawable.BitmapDrawable)((cn.garmevio.ad62.ADAdapter.ADItem2)reused.itemView).m_img.getDrawable()).getBitmap();
		Bitmap wanted = ((android.graphics.drawable.BitmapDrawable)((cn.garmevio.ad62.ADAdapter.ADItem2)look.itemView).m_img.getDrawable()).getBitmap();
		assertTrue("the look's item, with its name, shows", shown.sameAs(wanted));
	}

	/**
	 * AD60: a tap on the first colour of the list draws that lipstick on the lips of the face (the
	 * standard face: the face SDK's licence refuses), and OK hands that picture to the share page.
	 */
	@Test
	public void theLipColourCampaignSharesThePhotoWithThePickedColour() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("imgs", new RotationImg[]{img});
		SiteLauncher.openSite(main, AD60PageSite.class, params, 0);
		AD60Page page = (AD60Page)main.getTopPage();
		waitUntil(() -> field(page, "m_org") != null);
		((ViewGroup)((ViewGroup)field(page, "m_list")).getChildAt(0)).getChildAt(0).performClick();
		waitUntil(() -> field(page, "m_out") != null);
		((View)field(page, "m_okBtn")).performClick();
		waitUntil(() -> main.getTopPage() instanceof SharePage);
		assertTrue("the share page opens: " + main.getTopPage(), main.getTopPage() instanceof SharePage);
		Bitmap out = android.graphics.BitmapFactory.decodeFile((String)field(main.getTopPage(), "imgPath"));
		Bitmap org = (Bitmap)field(page, "m_org");
		int lips = 0;
		for(int y = 0; y < out.getHeight(); y += 4)
		{
			for(int x = 0; x < out.getWidth(); x += 4)
			{
				lips += Color.green(out.getPixel(x, y)) < Color.green(org.getPixel(x, y)) - 30 ? 1 : 0;
			}
		}
		assertTrue("the first colour's red on the lips: " + lips, lips > 20 && lips < out.getWidth() * out.getHeight() / 16 / 10);
	}

	/** A campaign site of the business pages (NullSite) that makes the new year face page. */
	public static class NewYearSite extends cn.garmevio.business.site.NullSite
	{
		@Override
		public cn.garmevio.framework.IPage createPage(android.content.Context context)
		{
			return new NewYearCFPage(context, this);
		}
	}

	/**
	 * NewYearCF: the photo's face is looked for (the face SDK's licence refuses: the page's notice
	 * tells that no face is found); given a face as the detector gives it (the standard face), the
	 * first effect lays its sample face on it and shows its description.
	 */
	@Test
	public void theNewYearFaceCampaignPaintsTheFaceFound() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 120, 60));
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("imgs", photo);
		SiteLauncher.openSite(main, NewYearSite.class, params, 0);
		NewYearCFPage page = (NewYearCFPage)main.getTopPage();
		assertTrue("no face found", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		FaceFeatures face = new FaceFeatures();
		face.landmarks = FaceBeautyFilter.createDefaultFaceModels()[0];
		((FaceDetector.DetectCallback)field(page, "resultCallback")).onFacesFound(photo, 1, new FaceFeatures[]{face});
		android.widget.ImageView view = (android.widget.ImageView)field(page, "effectView");
		waitUntil(() -> ((android.graphics.drawable.BitmapDrawable)view.getDrawable()).getBitmap() != photo);
		Bitmap out = ((android.graphics.drawable.BitmapDrawable)view.getDrawable()).getBitmap();
		int c = out.getPixel(300, 400);
		assertTrue("the red sample, half over the face: " + Integer.toHexString(c), Color.green(c) < 90 && Color.red(c) > 160);
		assertEquals("the photo round the face stays", Color.rgb(200, 120, 60), out.getPixel(5, 5) | 0xff000000);
		assertEquals(View.VISIBLE, ((View)field(page, "cManDescView")).getVisibility());
	}

	/** NewYearCF with no face found: the notice's button leaves the page (its site's goBack). */
	@Test
	public void theNewYearFaceCampaignWithNoFaceLeavesOnItsNotice() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Object home = main.getTopPage();
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("imgs", Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));
		SiteLauncher.openSite(main, NewYearSite.class, params, 0);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof NewYearCFPage);
		android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		StartTest.findText(notice.getWindow().getDecorView(), main.getString(2131821793)).performClick();
		waitUntil(() -> main.getTopPage() == home);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() == home);
	}

	/** A campaign site that makes the Innisfree page. */
	public static class InnisfreeSite extends cn.garmevio.framework.BaseSite
	{
		public InnisfreeSite()
		{
			super(0);
		}

		@Override
		public cn.garmevio.framework.IPage createPage(android.content.Context context)
		{
			return new ADInnisfreePageV2(context, this);
		}
	}

	/**
	 * ADInnisfreeV2: OK puts the photo's face (the standard face: the face SDK's licence refuses)
	 * into the first template's model picture, which the page shows in place of the photo.
	 */
	@Test
	public void theInnisfreeCampaignPutsThePhotosFaceInItsModelPicture() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 120, 60));
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("imgs", photo);
		SiteLauncher.openSite(main, InnisfreeSite.class, params, 0);
		ADInnisfreePageV2 page = (ADInnisfreePageV2)main.getTopPage();
		((View)field(page, "confirmButton")).performClick();
		waitUntil(() -> field(page, "resultBitmap") != null);
		Bitmap out = (Bitmap)field(page, "resultBitmap");
		assertEquals(View.VISIBLE, ((View)field(page, "resultView")).getVisibility());
		assertEquals("the model picture's size", 570, out.getWidth());
		assertEquals("the model round the face", Color.rgb(40, 80, 200), out.getPixel(5, 5) | 0xff000000);
		int face = out.getPixel(285, 380);
		assertTrue("the photo's face at 80 %: " + Integer.toHexString(face), Math.abs(Color.red(face) - 168) < 12 && Math.abs(Color.blue(face) - 88) < 12);
	}

	/** A campaign site that makes the older Innisfree page. */
	public static class InnisfreeStickerSite extends cn.garmevio.framework.BaseSite
	{
		public InnisfreeStickerSite()
		{
			super(0);
		}

		@Override
		public cn.garmevio.framework.IPage createPage(android.content.Context context)
		{
			return new ADInnisfreePage(context, this);
		}
	}

	/**
	 * ADInnisfree: OK keeps the photo's face (the standard face) in the first template's picture, in
	 * its frame, and lays the template's head and shoulders on it in the drag view.
	 */
	@Test
	public void theOlderInnisfreeCampaignPutsItsPiecesRoundThePhotosFace() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 120, 60));
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("imgs", photo);
		SiteLauncher.openSite(main, InnisfreeStickerSite.class, params, 0);
		ADInnisfreePage page = (ADInnisfreePage)main.getTopPage();
		((View)field(page, "confirmButton")).performClick();
		ADInnisfreeDragView drag = (ADInnisfreeDragView)field(page, "dragView");
		waitUntil(() -> drag.items.size() == 2);
		Bitmap out = drag.mainItem.bitmap;
		assertEquals("the frame", Color.rgb(230, 200, 40), out.getPixel(5, 400));
		assertEquals("the template's picture round the face", Color.rgb(40, 80, 200), out.getPixel(60, 700));
		assertEquals("the photo's face", Color.rgb(200, 120, 60), out.getPixel(180, 440));
		ScalableShape shoulders = drag.items.get(0), head = drag.items.get(1);
		assertEquals("120x60 90x60", shoulders.imageWidth + "x" + shoulders.imageHeight + " " + head.imageWidth + "x" + head.imageHeight);
		Bitmap shown = Bitmap.createBitmap(drag.getWidth(), drag.getHeight(), Bitmap.Config.ARGB_8888);
		drag.draw(new android.graphics.Canvas(shown));
		assertEquals("the head drawn over the picture", Color.rgb(200, 40, 160), shown.getPixel((int)(head.translateX + head.pivotX), (int)(head.translateY + head.pivotY)));
	}

	static Object field(Object o, String name) throws Exception
	{
		for(Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			}
			catch(NoSuchFieldException e)
			{
			}
		}
		throw new NoSuchFieldException(name);
	}

	// AD11Page, AD12Page

	/**
	 * AD11: once the photo is set, the strength bar let go between two steps snaps to the nearer
	 * one, and its label shows that step.
	 */
	@Test
	public void theLipstickCampaignSnapsItsStrengthToTheNearestStep() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD11Page page = new AD11Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		StartTest.play(100);
		SeekBar bar = (SeekBar)field(page, "m_seekbar");
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 27f / 80f;
		EditToolsTest.touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
		EditToolsTest.touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
		assertEquals("47% snaps to 50%", 30, bar.getProgress());
		assertEquals("50%", ((TextView)field(page, "m_alphaNum")).getText().toString());
	}

	/**
	 * AD12: the photo opens under the campaign's intro; when it has played, a strength picked on
	 * the bar tints the photo shown.
	 */
	@Test
	public void theFrameCampaignTintsThePhotoAfterItsIntro() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AD12Page page = new AD12Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		SeekBar bar = (SeekBar)field(page, "m_seekBar");
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.4f;
		EditToolsTest.touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
		EditToolsTest.touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
		assertEquals("40 snaps to 34", 34, bar.getProgress());
		waitUntil(() -> (Boolean)field(page, "m_uiEnabled"));
		Bitmap shown = ((cn.garmevio.display.CoreView2)field(page, "m_view")).m_img.m_bmp;
		assertTrue("the tinted copy is shown", shown != field(page, "m_picture"));
	}

	// AD4Page
	/**
	 * AD4: the photo plays as a GIF under the first of the page's animations, and OK writes that
	 * GIF to the save folder.
	 */
	@Test
	public void theGifAnimationCampaignWritesThePhotoUnderItsAnimation() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		cn.garmevio.ad4.AD4Page page = new cn.garmevio.ad4.AD4Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		my.Gif.GifFrameMgr mgr = (my.Gif.GifFrameMgr)field(page, "m_mgr");
		assertEquals("a frame for each of the animation's pictures", 2, mgr.getFrames().size());
		int centre = mgr.getFrames().get(0).m_bmp.getPixel(165, 220);
		assertTrue("the photo shows through", Math.abs(Color.red(centre) - 200) < 12 && Math.abs(Color.blue(centre) - 60) < 12);
		File dir = new File(Configure.getSavePath());
		java.util.List<String> before = java.util.Arrays.asList(dir.list());
		((View)field(page, "m_okBtn")).performClick();
		File[] gifs = dir.listFiles((d, name) -> name.endsWith(".gif") && !before.contains(name));
		assertEquals("OK writes the GIF", 1, gifs.length);
		byte[] data = Files.readAllBytes(gifs[0].toPath());
		assertEquals("GIF89a", new String(data, 0, 6, "US-ASCII"));
		assertEquals(330, (data[6] & 0xff) | (data[7] & 0xff) << 8);
	}

	// AD24Page
	/**
	 * AD24: the photo opens under the campaign's intro, and when it has played the coloured photo is
	 * shown and input comes on.
	 */
	@Test
	public void theColourCampaignShowsTheColouredPhotoAfterItsIntro() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		cn.garmevio.ad24.AD24Page page = new cn.garmevio.ad24.AD24Page(main);
		main.popupPage(page);
		RotationImg img = new RotationImg();
		img.pic = photo(600, 800).getPath();
		page.setImages(new RotationImg[]{img});
		waitUntil(() -> (Boolean)field(page, "mUIEnabled"));
		Bitmap shown = ((cn.garmevio.beautify.BeautifyViewV3)field(page, "mView")).m_img.m_bmp;
		assertTrue("the coloured photo is shown", shown == field(page, "mOrgBmpWithColor"));
	}
}
