/*
 * Serves a cache.json with two banners, each at a different pos, and checks that the collage page
 * shows only the one whose pos is its place. The list is written under a temporary materials
 * folder, and both the download setting and AppInfo.s_serverRoot point at that server. The test
 * polls CacheResMgr until the banner for puzzle_tips_popup has loaded, then opens the collage with
 * two photos. Teardown deletes the list and reloads, polling until the banner is gone before the
 * server stops.
 */
package my.zaldeZo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.PhotoPicker.site.PhotoPickerPageSite6;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.puzzles.PuzzlesPage;
import cn.garmevio.resource.CacheResMgr;
import cn.garmevio.resource.DownloadMgr;
import stubs.materials.MaterialServer;

/**
 * The banners that the materials server lists for the pages ("cache"): a banner shows at the place
 * (pos) that the server gives it, and at no other.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerPlaceTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	MaterialServer materials;
	File list;

	@Before
	public void serveTheBanners() throws Exception
	{
		// newFolder("materials", "resource") makes tmp/materials/resource, so the list sits at
		// resource/cache.json under the folder being served.
		list = new File(tmp.newFolder("materials", "resource"), "cache.json");
		Files.write(list.toPath(), ("[{\"id\":7001,\"name\":\"Collage tip\",\"pos\":\"puzzle_tips_popup\"},"
				+ "{\"id\":7002,\"name\":\"Beauty tip\",\"pos\":\"beauty_tips_popup\"}]").getBytes(StandardCharsets.UTF_8));
		// The grandparent of the list is the materials folder, which becomes the server's root.
		materials = new MaterialServer(list.getParentFile().getParentFile());
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
	}

	@After
	public void stop() throws Exception
	{
		// The next start finds no banners: the list is asked again and comes back empty.
		list.delete();
		CacheResMgr.getInstance().reload(RuntimeEnvironment.getApplication(), null);
		// Polls at most 200 rounds of a 20 ms sleep plus 20 ms of play until the place has no
		// banners.
		for(int i = 0; i < 200 && CacheResMgr.getInstance().getBanners("puzzle_tips_popup") != null; i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
	}

	@Test
	public void theCollagePageShowsTheBannerServedForItsPlace() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		// The collage page is opened only once the banner for its place is loaded, within the same
		// 200-round limit.
		for(int i = 0; i < 200 && CacheResMgr.getInstance().getBanners("puzzle_tips_popup") == null; i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		String[] photos = new String[2];
		for(int i = 0; i < photos.length; i++)
		{
			// Two solid red 60x80 PNGs in the temporary folder serve as the collage's photos.
			Bitmap bmp = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
			bmp.eraseColor(Color.RED);
			File f = tmp.newFile("photo" + i + ".png");
			try(FileOutputStream os = new FileOutputStream(f))
			{
				bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
			photos[i] = f.getAbsolutePath();
		}
		HashMap<String, Object> params = new HashMap<>();
		// The selection goes to OnSelPhoto directly with mode 2 and the two paths, without the
		// picker's UI. The test then expects a PuzzlesPage on top.
		params.put("mode", 2);
		params.put("imgs", photos);
		new PhotoPickerPageSite6().OnSelPhoto(params);
		StartTest.play(500);

		assertTrue(main.getTopPage() instanceof PuzzlesPage);
		// 7001's pos, puzzle_tips_popup, matches the collage page, so its name shows. 7002's pos,
		// beauty_tips_popup, does not, so its name must be absent.
		assertNotNull(StartTest.findText((PuzzlesPage)main.getTopPage(), "Collage tip"));
		assertNull(StartTest.findText((PuzzlesPage)main.getTopPage(), "Beauty tip"));
	}
}
