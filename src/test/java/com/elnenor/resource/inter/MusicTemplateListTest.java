/*
 * Runs the template list against a local stub material server. With the server root pointed at the
 * stub, the list is requested and its first entry is downloaded through the template cache. The
 * unpacked template is then loaded into rhythm data. The static server root is cleared and the
 * server stopped in finally, so the stub's address does not leak into other tests. waitFor polls
 * an atomic reference that callbacks fill, idling the main looper between sleeps.
 */
package com.elnenor.resource.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.template.TemplateCache;

import cn.garmevio.exception.MyApplication;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

import com.elnenor.resourcelibs.ResourceCallback;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.utils.MusicTemplateLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.materials.MaterialServer;

@RunWith(RobolectricTestRunner.class)
public class MusicTemplateListTest
{
	@Test
	public void theTemplateListComesFromTheServerAndAPickedTemplateLoads() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		MyApplication.initApp(context);
		// The stub serves files from stubs/data/materials, a path relative to the directory the
		// tests run in.
		MaterialServer server = new MaterialServer(new File("stubs/data/materials"));
		AppInfo.s_serverRoot = server.GetBase();
		try
		{
			InterResMgr mgr = InterResMgr.getInstance();
			AtomicReference<ArrayList<InterRes>> delivered = new AtomicReference<>();
			mgr.requestResList(context, null, false, new ResourceCallback<ArrayList<InterRes>>(delivered::set));
			waitFor(delivered);
			// The delivered list is not inspected; the list is read again through getResList after
			// pending main-thread work has run.
			shadowOf(Looper.getMainLooper()).idle();
			ArrayList<InterRes> list = mgr.getResList(context);
			// The stub data holds two templates; the first is a three-photo network template
			// titled Summer Trip.
			assertEquals(2, list.size());
			InterRes res = list.get(0);
			assertEquals("Summer Trip", res.title);
			assertEquals(3, res.maxPicNum);
			assertEquals(InterRes.TYPE_NETWORK_URL, res.m_type);

			// A network template is downloaded before it is used, then unpacked and read.
			AtomicReference<ResourceItem> done = new AtomicReference<>();
			// Only onSuccess records anything; a failed download leaves done null until waitFor's
			// final assert fails.
			TemplateCache.getInstance(context).download(res, new ResourceManager.LoadListener()
			{
				public void onProgress(int id, ResourceItem item, int progress) {}
				public void onFail(int id, ResourceItem item) {}
				public void onSuccess(int id, ResourceItem item) { done.set(item); }
			});
			waitFor(done);
			// The same res object now reports a local path, so download updates the item in place.
			assertEquals(InterRes.TYPE_LOCAL_PATH, res.m_type);
			MusicRhythmData data = MusicTemplateLoader.getInstance().loadTemplate(context, res.localPath, mgr.getResKey(res), true);
			assertNotNull(data);
			assertEquals(3, data.templateData.sceneList.size());
			assertEquals(6000, data.templateData.duration);
			// getResKey is used as a directory here, and the unpacked data.json sits directly in
			// it.
			assertTrue(new File(mgr.getResKey(res), "data.json").isFile());
		}
		finally
		{
			AppInfo.s_serverRoot = null;
			server.Stop();
		}
	}

	private static void waitFor(AtomicReference<?> ref) throws InterruptedException
	{
		// At most 200 rounds of 25 ms, about 5 s.
		for(int i = 0; i < 200 && ref.get() == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertNotNull(ref.get());
	}
}
