/*
 * Runs the music video maker end to end under Robolectric. A MaterialServer serving the stub
 * materials directory supplies the template list, and a content provider registered as the media
 * store supplies three generated 48 by 48 PNG photos. openedPreview walks the template list, the
 * album and three photo picks to capture the preview's intent; each test then builds
 * PreViewActivity from it and checks the picked images, the random transitions and the saved
 * video, or a text effect. Since the views load asynchronously, every step goes through tap, idle,
 * waitUntil or waitFor, which alternate short real sleeps with advancing the paused main looper.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.exception.MyApplication;
import cn.garmevio.flags.AppInfo;

import com.elnenor.musictemplate.album.AlbumActivity;
import com.elnenor.musictemplate.previewEdit.view.preview.EditCurTextInputLayout;
import com.elnenor.musictemplate.previewEdit.view.preview.SpecialEffectViewWrap;
import com.elnenor.musictemplate.previewEdit.view.preview.TextSelectAdapter;
import com.elnenor.musictemplate.previewEdit.view.preview.VideoEditView;
import com.elnenor.musictemplate.templateList.TemplateListActivity;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.musictemplate.setvideocover.SetVideoCoverActivity;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import stubs.materials.MaterialServer;

/** The music video maker from its template list: a template used, three photos picked, the preview. */
@RunWith(RobolectricTestRunner.class)
public class MusicTemplateFlowTest {
	/**
	 * Paths of the three photos written by setUp, indexed red, green, blue; static so the Media
	 * provider, which Robolectric creates, can read them.
	 */
	static String[] photos = new String[3];

	/** The device's media store: three photos in one folder. */
	public static class Media extends ContentProvider {
		/**
		 * Answers every media query from photos alone, ignoring uri, selection and order. A
		 * projection that is a single COUNT column or holds an "AS count" alias gets one row; any
		 * other gets three, one per photo. Example: projection {"_id", "_data"} gives rows (1,
		 * photos[0]), (2, photos[1]), (3, photos[2]).
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A null projection asks for all columns; only _id is answered then.
			if (projection == null) projection = new String[]{"_id"};
			String[] columns = new String[projection.length];
			// The greedy regex keeps the text after the last " AS ", so "COUNT(*) AS count"
			// becomes "count" and the cursor's column matches the alias the caller reads; names
			// without an alias stay as they are.
			for (int c = 0; c < columns.length; c++) columns[c] = projection[c].replaceAll(".* AS ", "");
			MatrixCursor cursor = new MatrixCursor(columns);
			boolean count = projection.length == 1 && projection[0].startsWith("COUNT");
			int rows = count || String.join(",", projection).contains("AS count") ? 1 : photos.length;
			for (int i = 0; i < rows; i++) {
				Object[] row = new Object[projection.length];
				for (int c = 0; c < projection.length; c++) {
					String name = projection[c];
					// Values are chosen by the projection name before the alias is stripped:
					// counts are the photo total 3, width and height 48 to match the bitmaps,
					// every photo sits in bucket 7 named Camera, ids start at 1, and any other
					// column is 0.
					row[c] = name.startsWith("COUNT") ? photos.length : name.equals("_data") ? photos[i]
							: name.equals("mime_type") ? "image/png" : name.equals("bucket_display_name") ? "Camera"
							: name.equals("_size") ? new File(photos[i]).length() : name.equals("width") || name.equals("height") ? 48
							: name.endsWith(" AS count") ? photos.length : name.equals("_id") ? i + 1 : name.equals("bucket_id") ? 7 : 0;
				}
				cursor.addRow(row);
			}
			return cursor;
		}
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	MaterialServer server;

	@Before
	public void setUp() throws Exception {
		MyApplication.initApp(RuntimeEnvironment.getApplication());
		server = new MaterialServer(new File("stubs/data/materials"));
		// The app's server root points at the material server for this test; tearDown sets it back
		// to null.
		AppInfo.s_serverRoot = server.GetBase();
		int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
		for (int i = 0; i < 3; i++) {
			// Each photo is a solid 48 by 48 colour (index 0 red, 1 green, 2 blue), so the order
			// of the picks can be told apart.
			Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(colors[i]);
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			photos[i] = file.getPath();
		}
		// Registers Media under the media store authority, so queries on MediaStore URIs reach it.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
	}

	@After
	public void tearDown() throws Exception {
		AppInfo.s_serverRoot = null;
		server.Stop();
		// The template list and its downloads are the process's: the next test starts without them.
		for (Class<?> c : new Class<?>[]{com.elnenor.resource.inter.InterResMgr.class, app.template.TemplateCache.class}) {
			// Each of these classes keeps a static field named instance; setting it to null makes
			// the next test build a new one.
			java.lang.reflect.Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// So are the text effects, unpacked on this test's storage.
		java.lang.reflect.Field loaded = app.video.data.EffectManager.class.getDeclaredField("loaded");
		loaded.setAccessible(true);
		// The loaded flag goes back to false and the static items list is emptied, so the effects
		// are loaded again for the next test.
		loaded.set(null, false);
		java.lang.reflect.Field items = app.video.data.EffectManager.class.getDeclaredField("items");
		items.setAccessible(true);
		((ArrayList<?>) items.get(null)).clear();
	}

	@Test
	public void aTemplateUsedWithThreePickedPhotosOpensThePreview() throws Exception {
		Intent preview = openedPreview();
		MusicRhythmData data = (MusicRhythmData) preview.getSerializableExtra("musicTemplate");
		// Picked in the order 2, 0, 1, so the images are photos[2], photos[0], photos[1]: blue,
		// red, green.
		assertEquals(3, data.images.size());
		assertEquals(photos[2], data.images.get(0).getPath());
		assertEquals(photos[0], data.images.get(1).getPath());
		assertEquals(photos[1], data.images.get(2).getPath());

		PreViewActivity page = Robolectric.buildActivity(PreViewActivity.class, preview).setup().get();
		assertEquals(3, page.musicData.images.size());
		assertEquals(photos[2], page.musicData.images.get(0).getPath());
	}

	@Test
	public void theRandomTransitionsAndTheSavedVideoFollowTheTemplate() throws Exception {
		// The device's encoder, as the test sees it: one byte a frame.
		ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1280 * 1280 * 3 / 2, 1,
				(in, out) -> {
					// The input buffer fits one 1280 by 1280 YUV 4:2:0 frame (1280*1280*3/2 =
					// 2457600 bytes) and the output buffer holds 1 byte; each frame fed in leaves
					// exactly one byte, so the file size counts the frames.
					if (in.hasRemaining()) out.put(in.get());
				}));
		Intent preview = openedPreview();
		// The template's music as the device plays it: 6 s of 16-bit mono PCM at 44.1 kHz, in real time.
		String music = ((MusicRhythmData) preview.getSerializableExtra("musicTemplate")).templateData.music;
		// One mono track at 44100 Hz for the template's music path: 6 * 88200 = 529200 bytes,
		// 88200 being 44100 samples a second times 2 bytes.
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(music),
				MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 1), new byte[6 * 88200]);
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_MPEG, new ShadowMediaCodec.CodecConfig(8820, 8820,
				(in, out) -> {
					// Passes the PCM through unchanged and sleeps n / 88 ms, close to real time at
					// 88.2 bytes a ms: a full 8820 byte buffer sleeps 100 ms.
					int n = in.remaining();
					out.put(in);
					try { Thread.sleep(n / 88); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
				}));
		PreViewActivity page = Robolectric.buildActivity(PreViewActivity.class, preview).setup().visible().get();
		View decor = page.getWindow().getDecorView();
		// The template's own transitions, one id per scene, kept to compare with the results of
		// the random taps.
		ArrayList<Integer> own = transitions(page.musicData);

		// "Random" gives each scene a random transition; a second tap brings the template's back.
		View random = (View) findText(decor, page.getString(R.string.preview_random)).getParent().getParent();
		// Each change reloads the player; the button waits for it.
		waitUntil(() -> !page.isPreparing());
		tap(random);
		ArrayList<Integer> changed = transitions(page.musicData);
		assertNotEquals(own, changed);
		// No two neighbouring scenes may end up with the same random transition.
		for (int i = 1; i < changed.size(); i++) assertNotEquals(changed.get(i - 1), changed.get(i));
		// the player's reload after the first change may still be on its way: a tap during it is ignored
		for (int i = 0; i < 50 && !own.equals(transitions(page.musicData)); i++) {
			waitUntil(() -> !page.isPreparing());
			tap(random);
		}
		assertEquals(own, transitions(page.musicData));

		// Saving composes the video on the template's rhythm and opens the cover page with it.
		findText(decor, "生成视频").performClick();
		// The cover page is started, not shown; its intent carries the saved video's path.
		Intent cover = waitFor(() -> shadowOf(page).getNextStartedActivity());
		assertEquals(SetVideoCoverActivity.class.getName(), cover.getComponent().getClassName());
		File video = new File(cover.getStringExtra("video_path"));
		// 180 bytes: 6000 ms of music at 30 frames a second is 180 frames, and the encoder set up
		// above writes one byte for each.
		assertEquals(6000 * 30 / 1000, video.length());
	}

	@Test
	public void aTextEffectPickedInThePreviewTakesTheTextTyped() throws Exception {
		PreViewActivity page = Robolectric.buildActivity(PreViewActivity.class, openedPreview()).setup().visible().get();
		View decor = page.getWindow().getDecorView();
		// The player must be ready before the text panel is opened.
		waitUntil(() -> !page.isPreparing());
		tap((View) findText(decor, page.getString(R.string.preview_edit_text)).getParent());
		// The text list: the cell that takes the text off, then the six effects that the app carries.
		RecyclerView effects = (RecyclerView) find(decor, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof TextSelectAdapter);
		assertEquals(7, effects.getAdapter().getItemCount());
		waitUntil(() -> effects.findViewHolderForAdapterPosition(1) != null);
		// Holder 1 exists only once the list has laid out, hence the wait; the first tap applies
		// that effect with its default text.
		tap(effects.findViewHolderForAdapterPosition(1).itemView);
		SpecialEffectViewWrap text = page.previewLayout.specialEffectView;
		assertEquals(Arrays.asList("HELLO"), text.getCurTexts());

		// A second tap opens its text for typing; "done" puts the typed text in the effect.
		tap(effects.findViewHolderForAdapterPosition(1).itemView);
		// The input layout appears after the second tap, and its VideoEditView may attach later,
		// hence the wait.
		View input = find(decor, v -> v instanceof EditCurTextInputLayout);
		waitUntil(() -> find(input, v -> v instanceof VideoEditView) != null);
		((TextView) find(input, v -> v instanceof VideoEditView)).setText("BONJOUR");
		((ViewGroup) ((ViewGroup) input).getChildAt(0)).getChildAt(2).performClick();
		assertEquals(Arrays.asList("BONJOUR"), text.getCurTexts());
		findText(decor, page.getString(R.string.preview_text_edit_finish)).performClick();
		// Gives the finish 400 ms of looper time, 8 rounds of idle, before the effect's title is
		// read.
		idle(400);
		assertEquals("data01", text.getCurTitle());
	}

	/** The album's "next" for the first template with the three photos: the preview's intent. */
	Intent openedPreview() throws Exception {
		// The list loads asynchronously from the material server; the stub data must produce
		// exactly two templates.
		TemplateListActivity list = Robolectric.buildActivity(TemplateListActivity.class).setup().get();
		RecyclerView templates = list.findViewById(R.id.template_list);
		waitUntil(() -> templates.getAdapter().getItemCount() == 2);
		TextView author = list.findViewById(R.id.template_list_author_name);
		assertTrue(author.getText().toString().startsWith("Lin"));

		// "Use" downloads the first template and opens the album with it.
		list.findViewById(R.id.template_list_choose).performClick();
		// Choosing downloads the template before opening the album, so the intent shows up only
		// after a wait.
		Intent albumIntent = waitFor(() -> shadowOf(list).getNextStartedActivity());
		assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());

		Activity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().visible().get();
		// The first RecyclerView met in a depth-first search is taken as the photo grid.
		RecyclerView grid = (RecyclerView) find(album.getWindow().getDecorView(), v -> v instanceof RecyclerView);
		waitUntil(() -> grid.getAdapter().getItemCount() == 3);
		// Extra looper time so the grid's cells are bound before they are tapped.
		idle(300);
		// The photos picked in the order blue, red, green fill the template's three scenes.
		for (int i : new int[]{2, 0, 1}) {
			// Each pick gets 400 ms of looper time before the next one.
			tap(grid.findViewHolderForAdapterPosition(i).itemView);
			idle(400);
		}
		tap(findText(album.getWindow().getDecorView(), "Next"));
		Intent preview = waitFor(() -> shadowOf(album).getNextStartedActivity());
		assertEquals(PreViewActivity.class.getName(), preview.getComponent().getClassName());
		return preview;
	}

	/**
	 * A new list of transition ids in scene order, so later changes to the data leave it as it
	 * was.
	 */
	static ArrayList<Integer> transitions(MusicRhythmData data) {
		ArrayList<Integer> ids = new ArrayList<>();
		for (Scene scene : data.templateData.sceneList) ids.add(scene.transitionId);
		return ids;
	}

	/**
	 * Depth-first search for the first TextView whose text equals text exactly, a view tested
	 * before its children; null when none matches.
	 */
	static View findText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findText(g.getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	/**
	 * The same depth-first search with any predicate, the view itself tested before its children;
	 * null when nothing matches.
	 */
	static View find(View v, Predicate<View> p) {
		if (p.test(v)) return v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), p);
				if (f != null) return f;
			}
		}
		return null;
	}

	/**
	 * A down and an up at (1, 1) in the view's own coordinates, 50 ms apart in event time, which
	 * the view handles as a click; the 200 ms of idle lets the work the click posts run.
	 */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle(200);
	}

	/**
	 * Runs ms / 50 rounds, rounded down, each advancing the paused main looper 50 ms and sleeping
	 * 20 ms of real time for background threads: idle(400) is 8 rounds, and anything under 50 does
	 * nothing.
	 */
	static void idle(int ms) {
		for (int i = 0; i < ms / 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/**
	 * At most 200 rounds of idle(50), about 4 s real and 10 s of looper time, then fails the test
	 * if done is still false.
	 */
	static void waitUntil(Supplier<Boolean> done) {
		for (int i = 0; i < 200 && !done.get(); i++) idle(50);
		assertTrue(done.get());
	}

	/**
	 * Same bound as waitUntil; returns the first non-null value, or fails the test if there is
	 * none by then.
	 */
	static <T> T waitFor(Supplier<T> value) {
		T v = value.get();
		for (int i = 0; i < 200 && v == null; i++) { idle(50); v = value.get(); }
		assertNotNull(v);
		return v;
	}
}
