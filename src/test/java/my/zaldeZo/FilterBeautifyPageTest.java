package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.camera.RotationImg2;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.filterBeautify.BeautifyViewVerFilter;
import cn.garmevio.filterBeautify.FilterBeautifyPage;
import cn.garmevio.filterBeautify.FilterImageHandler;
import cn.garmevio.filterBeautify.site.FilterBeautifySite;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.utils.MediaUtils;
import stubs.materials.MaterialServer;

/**
 * The older filter page (filterBeautify.FilterBeautifyPage; nothing in this version opens it) on a
 * photo: a filter picked from its list is laid over the photo, and OK saves the picture and keeps
 * the filter and its strength on the site for the page's return; its GL worker saves a photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterBeautifyPageTest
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

	@Test
	public void aFilterPickedOnThePhotoIsSavedWithItsIdAndStrength() throws Exception
	{
		// The filter list is one per process: a new one loads the stand-in server's at the start.
		java.lang.reflect.Field instance = FilterResManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		CampaignPagesTest.waitUntil(() -> !FilterResManager.getInstance().getResList(main, null).isEmpty());
		FilterBeautifyPage page = openOnPhoto(main);
		BaseSite site = main.findSite(OlderFilterSite.class);
		BeautifyViewVerFilter view = (BeautifyViewVerFilter)CampaignPagesTest.field(page, "mView");
		assertEquals(120, view.getOrgImage().getWidth());

		// The first filter of the first group in the list.
		FilterAdapter adapter = (FilterAdapter)CampaignPagesTest.field(page, "mFilterAdapter");
		int filterId = 0;
		for(Object item : adapter.items)
		{
			int[] ids = ((FilterAdapter.ItemInfo)item).childIds;
			if(filterId == 0 && ids.length > 1 && ids[0] > 0)
			{
				filterId = ids[1];
			}
		}
		assertTrue("the list holds filters", filterId > 0);
		Bitmap plain = view.getMaskBmp();
		adapter.selectById(filterId);
		CampaignPagesTest.waitUntil(() -> (Boolean)CampaignPagesTest.field(page, "mUiEnabled") && view.getMaskBmp() != plain);
		int alpha = (Integer)CampaignPagesTest.field(page, "mFilterAlpha");

		StartTest.tap((android.view.View)CampaignPagesTest.field(page, "mOkBtn"));
		CampaignPagesTest.waitUntil(() -> site.extras.containsKey(FilterBeautifyPage.FILTER_TYPE));
		assertEquals(filterId, site.extras.get(FilterBeautifyPage.FILTER_TYPE));
		assertEquals(alpha, site.extras.get(FilterBeautifyPage.FILTER_ALPHA));
		CampaignPagesTest.waitUntil(() -> !(main.getTopPage() instanceof FilterBeautifyPage));
		assertTrue("the saved picture goes back: " + main.getTopPage(), !(main.getTopPage() instanceof FilterBeautifyPage));
	}

	/**
	 * Cancel asks first; the dialog's OK leaves the page, and neither the picture nor a filter is
	 * kept for its return.
	 */
	@Test
	public void cancelAsksAndLeavesWithoutKeepingAnything() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		FilterBeautifyPage page = openOnPhoto(main);
		BaseSite site = main.findSite(OlderFilterSite.class);
		StartTest.tap((android.view.View)CampaignPagesTest.field(page, "mCancelBtn"));
		StartTest.play(300);
		assertTrue("the page stays while it asks", main.getTopPage() == page);
		Object dialog = CampaignPagesTest.field(page, "mExitDialog");
		StartTest.tap((android.view.View)CampaignPagesTest.field(dialog, "okButtonLayout"));
		CampaignPagesTest.waitUntil(() -> main.getTopPage() != page);
		assertTrue("the page is left: " + main.getTopPage(), main.getTopPage() != page);
		assertTrue(!site.extras.containsKey(FilterBeautifyPage.FILTER_TYPE));
	}

	/**
	 * The photo is gone by the time OK saves it: the save fails with a toast, and the page still
	 * answers, so cancel asks and leaves.
	 */
	@Test
	public void aFailedSaveLeavesThePageAnswering() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		FilterBeautifyPage page = openOnPhoto(main);
		RotationImg2[] imgs = (RotationImg2[])CampaignPagesTest.field(page, "mImgs");
		assertTrue(new File((String)imgs[0].m_img).delete());
		StartTest.tap((android.view.View)CampaignPagesTest.field(page, "mOkBtn"));
		CampaignPagesTest.waitUntil(() -> "Saving the picture failed".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertEquals("Saving the picture failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue("the page stays", main.getTopPage() == page);
		StartTest.tap((android.view.View)CampaignPagesTest.field(page, "mCancelBtn"));
		StartTest.play(300);
		Object dialog = CampaignPagesTest.field(page, "mExitDialog");
		assertNotNull("cancel asks", dialog);
		StartTest.tap((android.view.View)CampaignPagesTest.field(dialog, "okButtonLayout"));
		CampaignPagesTest.waitUntil(() -> main.getTopPage() != page);
		assertTrue("the page is left: " + main.getTopPage(), main.getTopPage() != page);
	}

	/** The page on the filter site with a photo of 120 x 80, once its first picture shows. */
	static FilterBeautifyPage openOnPhoto(PocoCamera main) throws Exception
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new RotationImg2[]{new RotationImg2(CampaignPagesTest.photo(120, 80).getPath(), 0, 0)});
		SiteLauncher.openSite(main, OlderFilterSite.class, params, 0);
		StartTest.play(500);
		FilterBeautifyPage page = (FilterBeautifyPage)main.getTopPage();
		BeautifyViewVerFilter view = (BeautifyViewVerFilter)CampaignPagesTest.field(page, "mView");
		CampaignPagesTest.waitUntil(() -> (Boolean)CampaignPagesTest.field(page, "mUiEnabled") && view.getMaskBmp() != null);
		return page;
	}

	/**
	 * The older filter page's GL worker (filterBeautify.FilterImageHandler; nothing in this version
	 * makes it) saves a photo: decoded, its faces looked for, run through the still pipeline (GL
	 * draws nothing here) and written to a file of the photo's size, which the reply names.
	 */
	@Test
	public void theFilterWorkerSavesThePhotoToAFileOfItsSize() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		ArrayList<Message> replies = new ArrayList<>();
		Handler ui = new Handler(Looper.getMainLooper(), msg -> replies.add(Message.obtain(msg)));
		HandlerThread thread = new HandlerThread("filter_worker");
		thread.start();
		FilterImageHandler worker = new FilterImageHandler(thread.getLooper(), main, ui);
		FilterImageHandler.SaveRequest request = new FilterImageHandler.SaveRequest() {};
		request.source = MediaUtils.getPhotoInfo(CampaignPagesTest.photo(120, 80).getPath());
		request.targetSize = 1024;
		worker.obtainMessage(64, request).sendToTarget();
		CampaignPagesTest.waitUntil(() -> !replies.isEmpty());
		thread.quit();
		assertEquals(64, replies.get(0).what);
		assertNotNull("a file is written", request.savedPath);
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(request.savedPath, size);
		assertEquals(120, size.outWidth);
		assertEquals(80, size.outHeight);
	}

	/** The filter site with the older page, as the framework opens a site's page. */
	public static class OlderFilterSite extends FilterBeautifySite
	{
		@Override
		public IPage createPage(Context context)
		{
			return new FilterBeautifyPage(context, this);
		}
	}
}
