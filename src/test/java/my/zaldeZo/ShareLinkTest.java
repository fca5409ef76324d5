/*
 * Starts the main activity with a VIEW link of the form share=<url> that points at a picture on a
 * local MaterialServer. It then polls until a ShareSite is open and checks that the site's img
 * file holds exactly the served bytes and that the page names where the file was saved.
 */
package my.zaldeZo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import cn.garmevio.share.site.ShareSite;
import stubs.materials.MaterialServer;

/**
 * The launcher's share link (share=http://.../pic.jpg): the picture on the web, here on the
 * materials stand-in, is fetched and the share page shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareLinkTest
{
	@Test
	public void theLaunchersShareLinkSharesTheFetchedPicture() throws Exception
	{
		MaterialServer pictures = new MaterialServer(new File("stubs/data/materials"));
		try
		{
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.GRANTED);
			// Everything after share= is a full http URL, here the server's base followed by the
			// file's path under it.
			Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("garmevio://share=" + pictures.GetBase() + "/resource/filter_301.png"));
			PocoCamera main = (PocoCamera)StartTest.start(PocoCamera.class, view);
			// Up to 100 rounds of a 20 ms real sleep and 50 ms of looper time, until the share
			// site exists.
			for(int i = 0; i < 100 && main.findSite(ShareSite.class) == null; i++)
			{
				Thread.sleep(20);
				StartTest.play(50);
			}
			assertNotNull(String.valueOf(main.getTopPage()), main.findSite(ShareSite.class));
			File shared = new File((String)main.findSite(ShareSite.class).params.get("img"));
			assertTrue(shared.isFile());
			// A byte-for-byte comparison with the file the server serves, so the picture is not
			// re-encoded.
			assertArrayEquals(Files.readAllBytes(new File("stubs/data/materials/resource/filter_301.png").toPath()), Files.readAllBytes(shared.toPath()));
			assertTrue("the page says where it is", StartTest.findText(main.getTopPage(), main.getString(R.string.share_saved_beautify, shared.getPath())) != null);
		}
		finally
		{
			// In finally, so the server stops even when an assertion fails.
			pictures.Stop();
		}
	}
}
