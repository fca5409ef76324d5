/*
 * Tests AlbumManager against MediaProvider, an in-memory SQLite "files" table that the picker
 * tests reuse as their media store. Rows are written straight into the table with a rising
 * date_added, and their files go in a temporary folder, except for one that is left off disk. The
 * test checks album order and counts, the media list of one album, and an image-only mode that
 * queries again.
 */
package cn.garmevio.albumlibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.albumlibs.model.Media;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumManagerTest {
	/**
	 * Gives each test a fresh directory that is deleted afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The media store: one files table that runs the queries as they are written. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Created in onCreate; tests insert into it directly and tearDown closes it.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database, so each provider setup starts empty.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT,"
					+ " _data TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, duration INTEGER, date_added INTEGER,"
					+ " date_modified INTEGER, orientation INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// as the media store runs it: the selection goes in parentheses after WHERE
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			// The URI is ignored: every query hits the one table, whatever its content URI, so
			// pictures and videos come from the same rows.
			builder.setTables("files");
			return builder.query(db, projection, selection, args, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Appends the new row id to the URI; SQLiteDatabase.insert returns -1 on failure, and
			// that would be appended as it is.
			return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private MediaProvider provider;
	/**
	 * Pre-incremented in add, so the first row gets 1 and each later row is newer.
	 */
	private long time;

	@Before
	public void setUp() {
		provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@After
	public void tearDown() {
		provider.db.close();
	}

	/**
	 * The bucket_id is the hash of the bucket name, so rows with the same name share an album. The
	 * file is named "bucket_name" in the temporary folder, and when onDisk is false only the row
	 * is written. Each file gets 3 bytes, matching the _size of 3.
	 */
	private String add(String bucket, String name, String mime, int mediaType, long duration, boolean onDisk) throws Exception {
		File file = new File(folder.getRoot(), bucket + "_" + name);
		if (onDisk) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(new byte[]{1, 2, 3});
			}
		}
		ContentValues values = new ContentValues();
		values.put("bucket_id", String.valueOf(bucket.hashCode()));
		values.put("bucket_display_name", bucket);
		values.put("_data", file.getPath());
		values.put("mime_type", mime);
		values.put("media_type", mediaType);
		values.put("_size", 3);
		values.put("duration", duration);
		values.put("date_added", ++time);
		provider.db.insert("files", null, values);
		return file.getPath();
	}

	@Test
	public void albumsComeCameraAndDcimFirstAfterAllAndListTheirMedia() throws Exception {
		add("Screenshots", "a.jpg", "image/jpeg", 1, 0, true);
		String cameraImage = add("Camera", "b.jpg", "image/jpeg", 1, 0, true);
		String cameraVideo = add("Camera", "c.mp4", "video/mp4", 3, 4000, true);
		add("Camera", "gone.jpg", "image/jpeg", 1, 0, false);
		add("DCIM", "d.jpg", "image/jpeg", 1, 0, true);

		AlbumManager manager = new AlbumManager(RuntimeEnvironment.getApplication());
		List<Album> albums = manager.getAlbums();

		// One all-media album plus Camera, DCIM and Screenshots. The all count of 5 and the Camera
		// count of 3 include gone.jpg, so counts take the rows as they are, while loadMedia drops
		// missing files.
		assertEquals(4, albums.size());
		assertTrue(albums.get(0).isAll());
		assertEquals(5, albums.get(0).getCount());
		assertEquals("Camera", albums.get(1).getDisplayName());
		assertEquals(3, albums.get(1).getCount());
		assertEquals("DCIM", albums.get(2).getDisplayName());
		assertEquals("Screenshots", albums.get(3).getDisplayName());

		// newest first; the file that is no longer on disk is left out
		List<Media> camera = manager.loadMedia(albums.get(1));
		assertEquals(2, camera.size());
		// gone.jpg (date 4) is the newest Camera row but is left out, so c.mp4 (date 3) comes
		// before b.jpg (date 2).
		assertEquals(cameraVideo, camera.get(0).path);
		assertTrue(camera.get(0).isVideo());
		assertEquals(4000, camera.get(0).duration);
		assertEquals(cameraImage, camera.get(1).path);
		assertTrue(camera.get(1).isImage());

		// images only: a new query, without the video
		assertTrue(manager.setMode(1));
		List<Album> imageAlbums = manager.getAlbums();
		// 4 is the 5 rows minus the one video.
		assertEquals(4, imageAlbums.get(0).getCount());
		for (Media media : manager.loadMedia(imageAlbums.get(0))) {
			assertFalse(media.isVideo());
		}
	}
}
