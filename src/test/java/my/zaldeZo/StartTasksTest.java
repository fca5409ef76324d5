/*
 * Checks two jobs that the main activity starts along with the home: the album, which must pick up
 * a photo inserted while the app runs, and the push registration, whose token must reach the
 * settings. The device's photo table is a ContentProvider registered under the media authority and
 * backed by a static row list that both the provider and addPhoto write to. setUp clears that list
 * and builds a new album manager before each launch. waitFor polls every thread's stack to know
 * when a background task has finished.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.garmevio.album.AlbumManager;
import cn.garmevio.album.model.Album2;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.setting.SettingManager;
import stubs.materials.MaterialServer;

/**
 * What the main activity starts besides the home: the album of the device's photos, which follows
 * the photos that are added while it runs (AlbumChangeObserver, AlbumEnableTask), and the push
 * registration, whose id the settings keep (SettingSaveCallback).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTasksTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	MaterialServer materials;

	/**
	 * The device's photo table, as the media provider answers it: one row a photo, newest first.
	 */
	public static class Photos extends ContentProvider
	{
		/**
		 * Each row is {path, bucket, id} in insertion order. The list is static, so setUp clears
		 * it before every test.
		 */
		static final List<Object[]> rows = new ArrayList<>();

		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			MatrixCursor c = new MatrixCursor(projection);
			String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID};
			// Walks from the last row to the first, so the newest photo comes out first.
			for(int i = rows.size() - 1; i >= 0; i--)
			{
				Object[] row = rows.get(i);
				// Any non-null selection is taken to mean "bucket equals args[0]"; the selection
				// text itself is never read.
				if(selection != null && !row[1].equals(args[0]))
				{
					continue;
				}
				Object[] out = new Object[projection.length];
				for(int k = 0; k < projection.length; k++)
				{
					// Maps each requested column to the row's slot. A column outside these three
					// comes back as 0, so projection {_ID, DATA} on {"/t/a.jpg", "Camera", 1}
					// gives {1, "/t/a.jpg"}.
					int col = java.util.Arrays.asList(columns).indexOf(projection[k]);
					out[k] = col >= 0 ? row[col] : 0;
				}
				c.addRow(out);
			}
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			// The id is the size before the add plus one, so ids run 1, 2, 3 in insertion order.
			rows.add(new Object[]{values.getAsString(MediaStore.Images.Media.DATA), values.getAsString(MediaStore.Images.Media.BUCKET_DISPLAY_NAME), rows.size() + 1});
			// This change notice is what an observer on the photos hears, and it is the only way a
			// new row reaches a running app.
			getContext().getContentResolver().notifyChange(uri, null);
			// The returned Uri ends with the new row count, which equals the new row's id.
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public String getType(Uri uri)
		{
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		Photos.rows.clear();
		// MediaStore's image Uris use the media authority, so the app's queries and inserts on
		// them reach Photos.
		Robolectric.setupContentProvider(Photos.class, "media");
		// The albums are read afresh, as in a new process: an earlier test's album manager holds its device's photos.
		BeautifyFlowTest.newAlbumManager();
	}

	@After
	public void tearDown() throws Exception
	{
		// The materials that the start loads, on threads of their own, end before their server.
		waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
	}

	@Test
	public void aPhotoTakenWhileTheAppRunsShowsInTheAlbum() throws Exception
	{
		// These two rows are added straight to the list before the launch, so the app sees them
		// only through its first query.
		addPhoto("Camera", "a.jpg", false);
		addPhoto("Screenshots", "b.jpg", false);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		AlbumManager album = AlbumManager.getInstance(main);
		// Waits until the album's disable task has ended, so the insert below is not mixed into
		// the first load.
		waitFor("my.zaldeZo.AlbumDisableTask");

		addPhoto("Camera", "c.jpg", true);
		// Runs the change notice that the insert posted, so the app's observer reacts before the
		// wait.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor("my.zaldeZo.AlbumEnableTask");
		// All three photos: the combined album counts 3, and the two buckets count 2 and 1.
		assertEquals("[Local Album 3, Camera 2, Screenshots 1]", describe(album.getAlbums()));
		// Image 0 is the newest, because Photos lists its last row first.
		assertTrue(album.getImage(0).getPath().endsWith("c.jpg"));
	}

	@Test
	public void theSettingsKeepThePushIdThatTheDeviceGets() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		// Runs what the registration posted to the main looper before the token and the settings
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		String token = main.getSharedPreferences("xg_push", 0).getString("token", null);
		assertTrue(token != null);
		assertEquals(token, SettingManager.getSettings(main).getPushId());
	}

	void addPhoto(String bucket, String name, boolean throughProvider) throws Exception
	{
		// TemporaryFolder.newFile throws if the name already exists, so each name can be used only
		// once per test.
		File f = dir.newFile(name);
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, f.getPath());
		v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
		if(throughProvider)
		{
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		}
		else
		{
			// The same row layout as Photos.insert, but without a change notice.
			Photos.rows.add(new Object[]{f.getPath(), bucket, Photos.rows.size() + 1});
		}
	}

	static String describe(List<Album2> albums)
	{
		List<String> out = new ArrayList<>();
		for(Album2 a : albums)
		{
			out.add(a.getName() + " " + a.getCount());
		}
		// For example, "[Local Album 3, Camera 2, Screenshots 1]".
		return out.toString();
	}

	/**
	 * Waits until no thread runs code of the named class (or package, ending in a dot).
	 */
	static void waitFor(String task) throws Exception
	{
		// Gives up silently after 60 s, so a task that never ends only delays the caller.
		long end = System.currentTimeMillis() + 60000;
		boolean running = true;
		while(running && System.currentTimeMillis() < end)
		{
			running = false;
			for(StackTraceElement[] stack : Thread.getAllStackTraces().values())
			{
				for(StackTraceElement el : stack)
				{
					// A name that ends in a dot matches any class under that prefix. Any other
					// name must match exactly, so "my.zaldeZo.AlbumEnableTask" does not match its
					// inner class "my.zaldeZo.AlbumEnableTask$1".
					running |= el.getClassName().startsWith(task) && (task.endsWith(".") || el.getClassName().equals(task));
				}
			}
			Thread.sleep(20);
		}
	}
}
