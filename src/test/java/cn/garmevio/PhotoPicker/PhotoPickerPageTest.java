/*
 * Runs the photo picker inside a Robolectric host activity, over a stub media provider that serves
 * the inserted pictures and an empty cursor for any video query. CallerSite is the site the picker
 * is opened as, and it copies whatever the picker hands on into the static field picked. The first
 * test opens a folder, long-presses a picture, waits until the viewer has decoded it, closes the
 * viewer with back, and then picks two pictures. Done hands nothing on until both are picked. The
 * second test gives the viewer one local and one http path and checks that the error callback
 * reports exactly one message.
 */
package cn.garmevio.PhotoPicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garmevio.PhotoPicker.site.PhotoPickerPageSite;
import cn.garmevio.album.model.PhotoItem;
import cn.garmevio.albumlibs.AlbumManagerTest;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.tianutils.ScreenUtils;

/** The older photo picker: a folder opened, a picture shown big, two pictures picked and handed on. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerPageTest
{
	/**
	 * Static because the picker builds CallerSite itself from its class, so the test never holds
	 * that instance; read after Done, where null means nothing was handed on.
	 */
	static HashMap<String, Object> picked;

	/**
	 * Ties the framework's site type to HostActivity, so the activity can be built and used as the
	 * picker's host.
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
		/**
		 * Left empty so the host starts without any site; each test opens the picker itself.
		 */
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
		{
		}
	}

	/** The caller's side of the picker: it takes the picks. */
	public static class CallerSite extends PhotoPickerPageSite
	{
		@Override
		public void OnSelPhoto(HashMap<String, Object> params)
		{
			// Keeps the picker's result map, including the mode it was opened with and the picked
			// paths.
			picked = params;
		}
	}

	/** The media store's pictures (no videos). */
	public static class Media extends AlbumManagerTest.MediaProvider
	{
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder)
		{
			// Any URI containing "video" gets an empty cursor with the asked columns, so only
			// picture rows are listed.
			return uri.toString().contains("video") ? new MatrixCursor(projection) : super.query(uri, projection, selection, args, sortOrder);
		}
	}

	/**
	 * Runs the main looper's tasks due within one second of fake time, so posted UI work finishes
	 * before the next check.
	 */
	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Writes a 40x30 JPEG into the cache dir and adds a Camera row for it with the given
	 * date_modified, then returns the file path. A larger value makes the picture newer: "b.jpg"
	 * at 2 is newer than "a.jpg" at 1.
	 */
	private static String photo(Media media, String name, int modified) throws Exception
	{
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try(FileOutputStream out = new FileOutputStream(file))
		{
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ContentValues row = new ContentValues();
		row.put("bucket_display_name", "Camera");
		row.put("_data", file.getPath());
		row.put("_size", file.length());
		row.put("date_modified", modified);
		media.insert(Uri.parse("content://media/external/file"), row);
		return file.getPath();
	}

	@Test
	public void aFolderOpenedAPictureShownBigAndTwoPickedAreHandedOn() throws Exception
	{
		Media media = Robolectric.setupContentProvider(Media.class, "media");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		String older = photo(media, "a.jpg", 1);
		String newer = photo(media, "b.jpg", 2);
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		ScreenUtils.init(host);
		HashMap<String, Object> params = new HashMap<>();
		// Mode 7 must come back unchanged in the picks; max 2 and min 2 ask for exactly two
		// pictures.
		params.put("mode", 7);
		params.put("max", 2);
		params.put("min", 2);
		SiteLauncher.openSite(host, CallerSite.class, params, 0);
		idle();
		PhotoPickerPage page = (PhotoPickerPage)host.getTopPage();

		// Both pictures sit in the one Camera bucket, so there is one folder row.
		assertEquals(1, page.folderPage.list.getAdapter().getCount());
		page.folderPage.list.performItemClick(null, 0, 0);
		idle();
		assertEquals(View.VISIBLE, page.imagePage.getVisibility());
		assertEquals(2, page.imagePage.grid.getAdapter().getCount());

		// A long press shows the picture big, decoded on the viewer's thread; a tap closes it.
		page.imagePage.grid.getOnItemLongClickListener().onItemLongClick(page.imagePage.grid, null, 1, 1);
		// Polls up to 50 times at 20 ms each, about one second of real time, because the decode
		// runs off the main thread. The loop stops as soon as the current item has a bitmap.
		for(int i = 0; i < 50 && (page.viewer.curItem == null || page.viewer.curItem.bitmap == null); i++)
		{
			Thread.sleep(20);
			idle();
		}
		// Position 1 is the older picture, since the grid puts the newest first.
		assertEquals(older, page.viewer.getCurItem().path);
		// A width of 40 matches the bitmap that was written, so the picture is decoded at full
		// size.
		assertEquals(40, page.viewer.getCurItem().bitmap.getWidth());
		page.onBack();
		assertEquals(View.GONE, page.viewer.getVisibility());

		// The newest is first; one pick is fewer than asked for.
		page.imagePage.grid.performItemClick(null, 1, 1);
		page.doneBtn.performClick();
		assertNull(picked);
		page.imagePage.grid.performItemClick(null, 0, 0);
		page.doneBtn.performClick();
		assertNotNull(picked);
		assertEquals(7, picked.get("mode"));
		// The order is the order of picking: position 1 (older) first, then position 0 (newer).
		assertArrayEquals(new String[]{older, newer}, (String[])picked.get("imgs"));
	}

	/** A remote picture next to a small local one in the big view: it is told as not loaded, not left blank. */
	@Test
	public void aRemotePictureInTheViewerIsToldAsNotLoaded() throws Exception
	{
		Media media = Robolectric.setupContentProvider(Media.class, "media");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		String local = photo(media, "a.jpg", 1);
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		ScreenUtils.init(host);
		// Empty params open the picker with its own defaults.
		SiteLauncher.openSite(host, CallerSite.class, new HashMap<String, Object>(), 0);
		idle();
		PhotoPickerPage page = (PhotoPickerPage)host.getTopPage();

		ArrayList<PhotoItem> photos = new ArrayList<>();
		for(String path : new String[]{local, "http://127.0.0.1/b.jpg"})
		{
			PhotoItem item = new PhotoItem();
			item.setPath(path);
			photos.add(item);
		}
		final ArrayList<String> errors = new ArrayList<>();
		// Starts at index 0, the local picture; errors::add collects each message the viewer
		// reports.
		page.viewer.setImages(photos, 0, errors::add);
		// Only the loading flag is polled here, with no looper idling, because the decode and the
		// download run on the viewer's own thread.
		for(int i = 0; i < 50 && page.viewer.loading; i++)
		{
			Thread.sleep(20);
		}
		assertEquals(40, page.viewer.getCurItem().bitmap.getWidth());
		// Exactly one message is reported, and the local picture next to the http one still
		// decodes at its full 40-pixel width.
		assertEquals(Arrays.asList("下载图片失败"), errors);
	}
}
