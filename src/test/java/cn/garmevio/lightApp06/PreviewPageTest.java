/*
 * Builds the older preview page on a host activity with a song and a video in the cache dir, each
 * given a duration of 3000 in the media player shadow. A content provider under the "media"
 * authority answers every query with one row. The test opens the page's music panel from the bar,
 * picks the song and then "No music", and taps share. It polls until the page's listener gets
 * ID_SHARE and the output file holds the video's four bytes.
 */
package cn.garmevio.lightApp06;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The light app video's older preview page: its music panel picks a music, and share hands the video on. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPageTest
{
	/** The device's music library, as the media store answers it. */
	public static class Music extends ContentProvider
	{
		/**
		 * Static so the test can set it before Robolectric builds the provider that reads it.
		 */
		static String path;

		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// Every query gets the same one row, whose two values fill the projection's columns in
			// order. A projection of another length makes addRow throw.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[]{"Song", path});
			return c;
		}

		@Override
		public String getType(Uri uri)
		{
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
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

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * Depth-first search for a TextView whose text equals the given text, returning null if none
	 * matches. A subgroup that matches is searched twice: once to test it and once to return the
	 * match.
	 */
	static View item(ViewGroup group, String text)
	{
		for(int i = 0; i < group.getChildCount(); i++)
		{
			View v = group.getChildAt(i);
			if(v instanceof TextView && text.equals(((TextView)v).getText().toString()))
			{
				return v;
			}
			if(v instanceof ViewGroup && item((ViewGroup)v, text) != null)
			{
				return item((ViewGroup)v, text);
			}
		}
		return null;
	}

	@Test
	public void theMusicPanelPicksAMusicAndShareHandsTheVideoOn() throws Exception
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		shadowOf(host.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		File song = new File(host.getCacheDir(), "song.mp3");
		Files.write(song.toPath(), new byte[64]);
		Music.path = song.getPath();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// "media" is the authority of MediaStore's URIs, so the page's music library query reaches
		// this provider.
		Robolectric.buildContentProvider(Music.class).create("media");
		File video = new File(host.getCacheDir(), "video.mp4");
		Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

		LightApp06PreviewPage page = new LightApp06PreviewPage(host);
		((ViewGroup)host.getWindow().getDecorView()).addView(page);
		final List<Integer> clicks = new ArrayList<>();
		page.init(true, video.getPath(), new LightApp06PreviewPage.OnClickListener()
		{
			@Override
			public void click(int id)
			{
				clicks.add(id);
			}
		});
		VideoBgmPage panel = null;
		// The music panel is found by type among the page's direct children.
		for(int i = 0; i < page.getChildCount(); i++)
		{
			if(page.getChildAt(i) instanceof VideoBgmPage)
			{
				panel = (VideoBgmPage)page.getChildAt(i);
			}
		}
		item(panel, "Song").performClick();
		// Before the panel is opened, a tap on the song picks nothing.
		assertNull("a folded panel takes no taps", panel.getMusicPath());

		// The bar is the page's second-to-last child. Its third child opens the music panel and
		// its fourth shares.
		ViewGroup bar = (ViewGroup)page.getChildAt(page.getChildCount() - 2);
		bar.getChildAt(2).performClick();
		// 500 ms lets the panel's opening run so the panel is visible and takes taps.
		idle();
		assertEquals(View.VISIBLE, panel.getVisibility());
		item(panel, "Song").performClick();
		assertEquals(song.getPath(), panel.getMusicPath());
		item(panel, "No music").performClick();
		// "No music" clears the pick back to null.
		assertNull(panel.getMusicPath());

		bar.getChildAt(3).performClick();
		// The share copies the video off the main looper. This waits up to 200 × 20 ms = 4 s for
		// the listener's click.
		for(int i = 0; i < 200 && clicks.isEmpty(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(LightApp06PreviewPage.ID_SHARE, (int)clicks.get(0));
		assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(page.getVideoOutputPath()).toPath()));
	}
}
