/*
 * Runs the album inside a Robolectric host activity over AlbumManagerTest's media provider, opened
 * through SiteLauncher as CallerSite, which stores the args it is handed in the static picked. The
 * list and text helpers search the view tree depth-first for the folder grid, the photo grid and
 * the Done or Upload labels. Taps go through BeautifyFlowTest.tap, and the main looper is idled
 * after each tap. Mode 2 checks that Done waits for the minimum count and keeps the order of
 * picking. Mode 3 checks picking through the big view and its check, the summed size of the picks,
 * and that a photo already picked shows as picked in the big view.
 */
package cn.garmevio.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garmevio.album.adapter.FolderAdapter;
import cn.garmevio.album.adapter.PhotoAdapter;
import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.albumlibs.AlbumManagerTest;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.BeautifyFlowTest;

/** The album in its multi-pick modes: a folder opened, photos picked, the picks handed on (2; 3 the cloud album's upload). */
@RunWith(RobolectricTestRunner.class)
public class AlbumMultiPickTest
{
	/**
	 * Static because the framework builds CallerSite from its class; null means nothing has been
	 * handed on yet.
	 */
	static Map<String, Object> picked;

	/**
	 * Gives the framework a site tied to HostActivity, so that activity can host the album.
	 */
	public static class HostSite extends BaseActivitySite
	{
		@Override
		public Class<? extends Activity> getActivityClass()
		{
			return HostActivity.class;
		}
	}

	public static class HostActivity extends BaseFrameworkActivity<HostSite>
	{
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
		{
		}
	}

	/** The caller's side of the album: it takes the picks. */
	public static class CallerSite extends AlbumSite
	{
		@Override
		public void openWithArgs(Context context, Map<String, Object> args)
		{
			// Keeps the album's result map, read by the asserts after Done or Upload.
			picked = args;
		}
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Writes a 40x30 JPEG and adds an image row for it (media_type 1) in bucket "1", Camera.
	 * date_added is the char code of the name's first letter, so "1.jpg" (49) is older than
	 * "2.jpg" (50) and "3.jpg" (51) older than "4.jpg" (52).
	 */
	private static String photo(AlbumManagerTest.MediaProvider media, String name) throws Exception
	{
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try(FileOutputStream out = new FileOutputStream(file))
		{
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ContentValues row = new ContentValues();
		row.put("bucket_id", "1");
		row.put("bucket_display_name", "Camera");
		row.put("_data", file.getPath());
		row.put("mime_type", "image/jpeg");
		row.put("media_type", 1);
		row.put("_size", file.length());
		row.put("date_added", (int) name.charAt(0));
		media.insert(android.net.Uri.parse("content://media/external/file"), row);
		return file.getPath();
	}

	/**
	 * Searches depth-first, visiting children in index order, and returns the first RecyclerView
	 * whose adapter is an instance of the given class, or null if none is found.
	 */
	private static View list(View v, Class<?> adapter)
	{
		if(v instanceof RecyclerView && adapter.isInstance(((RecyclerView)v).getAdapter()))
		{
			return v;
		}
		if(v instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
			{
				View found = list(((ViewGroup)v).getChildAt(i), adapter);
				if(found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Searches depth-first for the first TextView whose text equals the given string exactly;
	 * contentEquals compares the characters, so styled text matches too.
	 */
	private static View text(View v, String text)
	{
		if(v instanceof TextView && text.contentEquals(((TextView)v).getText()))
		{
			return v;
		}
		if(v instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
			{
				View found = text(((ViewGroup)v).getChildAt(i), text);
				if(found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void aFolderOpenedTwoPhotosPickedAndHandedOnInTheirOrder() throws Exception
	{
		// Registers the stub under the "media" authority, so the album's queries reach its table.
		AlbumManagerTest.MediaProvider media = Robolectric.setupContentProvider(AlbumManagerTest.MediaProvider.class, "media");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		String older = photo(media, "1.jpg");
		String newer = photo(media, "2.jpg");
		BeautifyFlowTest.newAlbumManager();
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		// As the start does (CameraInitTask): the frame's bars are sized from the screen.
		ScreenUtils.init(host);
		HashMap<String, Object> params = new HashMap<>();
		// Mode 2 with min 2 and max 9: Done may hand on only after at least two picks.
		params.put("mode", 2);
		params.put("min", 2);
		params.put("max", 9);
		SiteLauncher.openSite(host, CallerSite.class, params, 0);
		idle();
		View page = (View)host.getTopPage();

		// The first row laid out in the folder list is opened.
		BeautifyFlowTest.tap(((RecyclerView)list(page, FolderAdapter.class)).getChildAt(0));
		idle();
		RecyclerView photos = (RecyclerView)list(page, PhotoAdapter.class);
		assertTrue(photos.isShown());
		// The grid shows the folder's photos, the newer one second: it is picked first.
		BeautifyFlowTest.tap(photos.getChildAt(1));
		idle();
		// One pick is fewer than the two asked for: Done hands nothing on yet.
		View done = (View)text(page, "Done").getParent();
		BeautifyFlowTest.tap(done);
		idle();
		assertNull(picked);

		BeautifyFlowTest.tap(photos.getChildAt(0));
		idle();
		BeautifyFlowTest.tap(done);
		idle();
		// The picks come back in the order they were made: the newer photo, then the older one.
		assertArrayEquals(new String[]{newer, older}, (String[])picked.get("imgs"));
	}

	/**
	 * The cloud album's upload (mode 3): a photo's select icon shows it big, where its check picks
	 * it; a tap on the other picks that one too; Upload hands both on with their size.
	 */
	@Test
	public void theCloudUploadHandsOnThePhotosPickedWithTheirSize() throws Exception
	{
		AlbumManagerTest.MediaProvider media = Robolectric.setupContentProvider(AlbumManagerTest.MediaProvider.class, "media");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		String older = photo(media, "3.jpg");
		String newer = photo(media, "4.jpg");
		BeautifyFlowTest.newAlbumManager();
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		ScreenUtils.init(host);
		HashMap<String, Object> params = new HashMap<>();
		params.put("mode", 3);
		params.put("max", 20);
		params.put("album_name", "Trip");
		params.put("free_volume", 1000000L);
		// Reset because picked is static and an earlier test may have left a map in it.
		picked = null;
		SiteLauncher.openSite(host, CallerSite.class, params, 0);
		idle();
		View page = (View)host.getTopPage();

		BeautifyFlowTest.tap(((RecyclerView)list(page, FolderAdapter.class)).getChildAt(0));
		idle();
		RecyclerView photos = (RecyclerView)list(page, PhotoAdapter.class);
		((cn.garmevio.album.view.PhotoView)photos.getChildAt(1)).selectedIcon.performClick();
		idle();
		cn.garmevio.album.frame.BigPhotoFrame big = (cn.garmevio.album.frame.BigPhotoFrame)BeautifyFlowTest.first(page, cn.garmevio.album.frame.BigPhotoFrame.class);
		assertTrue(big.isShown());
		// Child 1 of the big view is the check shown while unpicked (the last test sees it gone
		// once picked); tapping it picks this photo.
		BeautifyFlowTest.tap(big.getChildAt(1));
		idle();
		((cn.garmevio.framework.IPage)page).onBack();
		idle();
		BeautifyFlowTest.tap(photos.getChildAt(0));
		idle();
		BeautifyFlowTest.tap((View)text(page, "Upload").getParent());
		idle();
		assertArrayEquals(new String[]{newer, older}, (String[])picked.get("imgs"));
		// The size is the two file lengths summed as a long, so the value handed on must be a Long
		// of the same amount.
		assertEquals(new File(older).length() + new File(newer).length(), picked.get("size"));
	}

	/**
	 * The cloud album's upload (mode 3): a photo picked in the grid and then shown big has its
	 * check shown as picked.
	 */
	@Test
	public void theCloudUploadShowsAPickedPhotoBigAsPicked() throws Exception
	{
		AlbumManagerTest.MediaProvider media = Robolectric.setupContentProvider(AlbumManagerTest.MediaProvider.class, "media");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		photo(media, "5.jpg");
		BeautifyFlowTest.newAlbumManager();
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		ScreenUtils.init(host);
		HashMap<String, Object> params = new HashMap<>();
		params.put("mode", 3);
		params.put("max", 20);
		params.put("album_name", "Trip");
		params.put("free_volume", 1000000L);
		SiteLauncher.openSite(host, CallerSite.class, params, 0);
		idle();
		View page = (View)host.getTopPage();

		BeautifyFlowTest.tap(((RecyclerView)list(page, FolderAdapter.class)).getChildAt(0));
		idle();
		RecyclerView photos = (RecyclerView)list(page, PhotoAdapter.class);
		// The grid tap picks the photo first; only then is its big view opened.
		BeautifyFlowTest.tap(photos.getChildAt(0));
		idle();
		((cn.garmevio.album.view.PhotoView)photos.getChildAt(0)).selectedIcon.performClick();
		idle();
		cn.garmevio.album.frame.BigPhotoFrame big = (cn.garmevio.album.frame.BigPhotoFrame)BeautifyFlowTest.first(page, cn.garmevio.album.frame.BigPhotoFrame.class);
		assertTrue(big.isShown());
		assertEquals("the picked check shows", View.VISIBLE, big.getChildAt(2).getVisibility());
		// Once picked, child 2 (the picked check) is shown and child 1 (the unpicked check) is
		// gone.
		assertEquals(View.GONE, big.getChildAt(1).getVisibility());
	}
}
