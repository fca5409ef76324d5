/*
 * Tests SelectMusicPage against a content provider registered under MediaStore's authority that
 * answers every query with a fixed table of songs. Each test polls the main looper until the
 * page's load sets musicLoaded. The first test lays the page out at 720 by 1280, clicks the second
 * row and checks the listener got that song's name, path and duration. The second test drags the
 * list down and waits for a third song to appear. The static newSong flag is shared by the
 * provider and the tests, so setUp clears it before each test.
 */
package cn.garmevio.video.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garmevio.video.model.FrequencyInfo;

/**
 * The camera's music picker: it lists the phone's music and hands the tapped one to the camera's
 * music panel.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMusicPageTest
{
	/**
	 * The phone's music table, as the media provider answers it.
	 */
	public static class Music extends ContentProvider
	{
		/**
		 * Static because Robolectric builds the provider instance itself; a test sets it to true
		 * to make the next query add a third row.
		 */
		static boolean newSong;

		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// The columns are whatever projection the page asks for, and each row below has three
			// values. The page must therefore ask for exactly three columns, or
			// MatrixCursor.addRow throws. The assertions below read the values as name, path and
			// duration, in that order.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[]{"Morning", "/sdcard/Music/morning.mp3", 185000L});
			c.addRow(new Object[]{"Night", "/sdcard/Music/night.mp3", 64000L});
			if(newSong)
			{
				c.addRow(new Object[]{"Noon", "/sdcard/Music/noon.mp3", 90000L});
			}
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		@Override
		public String getType(Uri uri)
		{
			return "audio/mpeg";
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

	FrequencyInfo picked;

	@Before
	public void setUp()
	{
		// A static value outlives a single test in the same JVM, and the second test sets it to
		// true.
		Music.newSong = false;
		// Registers the provider under the media authority, so the page's MediaStore queries reach
		// Music.query.
		Robolectric.setupContentProvider(Music.class, MediaStore.AUTHORITY);
	}

	@Test
	public void aTappedSongGoesToTheMusicPanel() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		SelectMusicPage page = new SelectMusicPage(context, new SelectMusicPage.MusicSelectListener()
		{
			@Override
			public void onClose()
			{
			}

			@Override
			public void onMusicSelected(FrequencyInfo info)
			{
				picked = info;
			}
		});
		// The list is read on a thread of its own and comes back through the main looper.
		for(int i = 0; i < 200 && !page.musicLoaded; i++)
		{
			// Gives up after 200 rounds of roughly 10 ms, about two seconds. The sleep lets the
			// loading thread run, and idle() delivers whatever it posted back.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Without a measure and layout pass, the RecyclerView attaches no row views and
		// getChildCount stays 0.
		page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 720, 1280);
		// Two rows, matching the provider's two rows while newSong is false.
		assertEquals(2, page.recyclerView.getChildCount());

		// Child index 1 is the second row, "Night", so the listener must receive that row's data
		// and not the first row's.
		page.recyclerView.getChildAt(1).performClick();

		assertNotNull(picked);
		assertEquals("Night", picked.getName());
		assertEquals("/sdcard/Music/night.mp3", picked.getPath());
		assertEquals(64000L, picked.getDuration());
	}

	@Test
	public void pullingTheListDownReadsThePhonesMusicAgain() throws Exception
	{
		// A null listener: this test never selects a song.
		SelectMusicPage page = new SelectMusicPage(RuntimeEnvironment.getApplication(), null);
		for(int i = 0; i < 200 && !page.musicLoaded; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, page.musicList.size());
		// The first load must not leave the refresh indicator on.
		assertFalse(page.recyclerView.isRefreshing());
		page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 720, 1280);

		// Set before the pull, so the query made by the reload returns three rows.
		Music.newSong = true;
		// A drag straight down from y 50 to y 600 at x 300, released at the bottom, which is the
		// pull-to-refresh gesture.
		page.recyclerView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 50, 0));
		page.recyclerView.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 300, 600, 0));
		page.recyclerView.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 300, 600, 0));
		// The indicator is on as soon as the finger lifts, before the reload has returned.
		assertTrue(page.recyclerView.isRefreshing());
		for(int i = 0; i < 200 && page.musicList.size() < 3; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// "Noon" is at index 2 because the provider adds it after the other two rows.
		assertEquals("Noon", page.musicList.get(2).getName());
		assertFalse(page.recyclerView.isRefreshing());
	}
}
