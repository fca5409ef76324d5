package my.zaldeZo;

import static my.zaldeZo.CampaignPagesTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.business.AD59WayPage;
import cn.garmevio.business.ActInputInfo;
import cn.garmevio.business.JoinPage;
import cn.garmevio.business.WayPage;
import cn.garmevio.business.ChristmasActivityPage;
import cn.garmevio.business.site.ChristmasActivityPageSite;
import cn.garmevio.business.site.DownloadBusinessPageSite69;
import cn.garmevio.business.site.JoinPageSite61;
import cn.garmevio.business.site.WayPageSite62;
import cn.garmevio.business.site.WayPageSiteAD59;
import cn.garmevio.business.site.WaySite;
import cn.garmevio.camera.action.CameraSite;
import cn.garmevio.camera.site.CameraPageSite1;
import cn.garmevio.camera.site.CameraPageSite14;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.resource.DownloadMgr;
import com.elnenor.admasterlibs.data.AbsChannelAdRes;
import stubs.materials.MaterialServer;

/**
 * The older business generation's sites, joined to the built join and way sites: a campaign's
 * sign-up runs through them over the main activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessSitesTest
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
	}

	/**
	 * The campaign 61's join site: joining (an ad with no sign-up questions) replaces the join page
	 * with the way page, which gets the ad and the post string.
	 */
	@Test
	public void theCampaignJoinSiteOpensTheWayPageWithTheAd() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AbsChannelAdRes ad = new cn.garmevio.adMaster.data.ChannelAdRes();
		AbsChannelAdRes.PageData join = new AbsChannelAdRes.PageData();
		join.title = "Summer";
		ad.mActions.add(join);
		ad.mActions.add(new AbsChannelAdRes.IntroPageData());
		JSONObject post = new JSONObject().put("channel_value", "summer_61");
		HashMap<String, Object> params = new HashMap<>();
		params.put("business", ad);
		params.put("business_post_str", post);
		SiteLauncher.openSite(main, JoinPageSite61.class, params, 0);
		StartTest.play(100);
		JoinPage page = (JoinPage)main.getTopPage();
		assertNotNull(StartTest.findText(page, "Summer"));
		BeautifyFlowTest.tap((View)field(page, "button"));
		StartTest.play(300);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof WayPage);
		HashMap<String, Object> way = main.findSite(WaySite.class).params;
		assertSame(ad, way.get("business"));
		assertEquals("summer_61", ((JSONObject)way.get("business_post_str")).getString("channel_value"));
	}

	/** The campaign 61's join site opened without an ad: its logo still goes back to the home. */
	@Test
	public void theCampaignJoinPageWithoutAnAdGoesBackOnItsLogo() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Object home = main.getTopPage();
		SiteLauncher.openSite(main, JoinPageSite61.class, new HashMap<>(), 0);
		StartTest.play(100);
		JoinPage page = (JoinPage)main.getTopPage();
		BeautifyFlowTest.tap((View)field(page, "logoView"));
		StartTest.play(300);
		assertSame(home, main.getTopPage());
	}

	/**
	 * The AD59 way page shows the business resource's images, downloaded from the materials'
	 * server; its camera button asks the resource's sign-up fields and OK opens the camera with
	 * the answers after the post string.
	 */
	@Test
	public void theAD59WayPageShowsTheDownloadedImageAndItsSignUpGoesToTheCamera() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		BusinessRes res = new BusinessRes();
		res.m_name = "Snap one";
		res.url_thumb = materials.GetBase() + "/theme/theme_1001_thumb.png";
		res.url_img2 = new String[]{materials.GetBase() + "/resource/sticker_401.png"};
		ActInputInfo name = new ActInputInfo();
		name.name = "name";
		name.describle = "Your name";
		name.important = true;
		res.m_inputInfoArr.add(name);
		PocoCamera.s_downloader.DownloadRes(res, false, null);
		CampaignPagesTest.waitUntil(() -> res.m_img2 != null && res.m_img2[0] != null);
		HashMap<String, Object> params = new HashMap<>();
		params.put("business", res);
		params.put("business_post_str", "channel:ad59|ver:1");
		SiteLauncher.openSite(main, WayPageSiteAD59.class, params, 0);
		StartTest.play(100);
		AD59WayPage page = (AD59WayPage)main.getTopPage();
		assertNotNull(StartTest.findText(page, "Snap one"));
		Object[] views = (Object[])field(page, "mViews");
		assertTrue("the downloaded image shows", field(views[0], "mBackBmp") instanceof android.graphics.Bitmap);
		((View)field(page, "mBtnCamera")).performClick();
		StartTest.play(100);
		View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(StartTest.findText(form, "Your name:"));
		EditText input = (EditText)((ViewGroup)StartTest.findText(form, "Your name:").getParent()).getChildAt(1);
		View fields = (View)field(field(ShadowDialog.getLatestDialog(), "mSignUpView"), "mFields");
		View ok = ((ViewGroup)fields.getParent()).getChildAt(1);
		ok.performClick();
		assertTrue("a name must be given", ShadowDialog.getLatestDialog().isShowing());
		input.setText("Ann Lee");
		ok.performClick();
		StartTest.play(300);
		assertEquals("channel:ad59|ver:1|name:Ann+Lee", main.findSite(CameraPageSite1.class).params.get("business_post_str"));
	}

	/**
	 * The campaign 69's download site: once the ad's cover is downloaded from the materials'
	 * server, it goes on to the camera with the campaign's sticker and the channel that it was
	 * opened for.
	 */
	@Test
	public void theCampaignDownloadSiteOpensTheCameraWithItsSticker() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		AbsChannelAdRes ad = new cn.garmevio.adMaster.data.ChannelAdRes();
		ad.url_thumb = materials.GetBase() + "/theme/theme_1002_thumb.png";
		params.put("business", ad);
		params.put("channelValue", "video_69");
		SiteLauncher.openSite(main, DownloadBusinessPageSite69.class, params, 0);
		CampaignPagesTest.waitUntil(() -> main.findSite(CameraSite.class) != null);
		HashMap<String, Object> camera = main.findSite(CameraSite.class).params;
		assertEquals(39165, camera.get("camera_sticker_sticker_id"));
		assertEquals("video_69", camera.get("channelValue"));
	}

	/**
	 * The campaign 62's way site: its "use it now" opens the oldest camera page as the campaign's
	 * camera, with the ad, its channel and the business flags.
	 */
	@Test
	public void theCampaignWaySiteOpensTheBusinessCameraWithTheAd() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AbsChannelAdRes ad = new cn.garmevio.adMaster.data.ChannelAdRes();
		ad.mActions.add(new AbsChannelAdRes.IntroPageData());
		HashMap<String, Object> params = new HashMap<>();
		params.put("business", ad);
		params.put("channelValue", "way_62");
		SiteLauncher.openSite(main, WayPageSite62.class, params, 0);
		StartTest.play(100);
		BeautifyFlowTest.tap((View)field(main.getTopPage(), "leftButton"));
		CampaignPagesTest.waitUntil(() -> main.findSite(CameraPageSite1.class) != null);
		HashMap<String, Object> camera = main.findSite(CameraPageSite1.class).params;
		assertSame(ad, camera.get("business"));
		assertEquals("way_62", camera.get("channelValue"));
		assertEquals(true, camera.get("isBusiness"));
	}

	/**
	 * The Christmas campaign's site shows its page; its camera button opens the campaign's camera
	 * (activeId 1, opened from a campaign, with the campaign's channel); back from the camera
	 * shows the campaign's page again, and its close button goes back to the home.
	 */
	@Test
	public void theChristmasCampaignOpensItsCameraAndGoesBack() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("channelValue", "christmas");
		SiteLauncher.openSite(main, ChristmasActivityPageSite.class, params, 0);
		StartTest.play(100);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof ChristmasActivityPage);
		StartTest.findText((View)main.getTopPage(), "Take a photo").performClick();
		CampaignPagesTest.waitUntil(() -> main.getTopPage() instanceof cn.garmevio.camera.CameraPageV2);
		assertEquals(1, field(main.getTopPage(), "mActiveId"));
		assertEquals(3, field(main.getTopPage(), "mOpenedFromPage"));
		assertEquals("christmas", main.findSite(CameraPageSite14.class).params.get("channelValue"));

		((cn.garmevio.framework.IPage)main.getTopPage()).onBack();
		CampaignPagesTest.waitUntil(() -> main.getTopPage() instanceof ChristmasActivityPage);
		StartTest.findText((View)main.getTopPage(), "Close").performClick();
		CampaignPagesTest.waitUntil(() -> main.getTopPage() instanceof cn.garmevio.home.home4.Home4Page);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof cn.garmevio.home.home4.Home4Page);
	}
}
