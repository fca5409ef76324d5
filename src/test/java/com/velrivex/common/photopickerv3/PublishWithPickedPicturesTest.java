/*
 * Exercises the v3 picture picker end to end inside the community app under Robolectric.
 * openPublishPopup writes two small JPEGs, one red and one blue, starts a local community server
 * with an object store, and registers a content provider that serves those files as the media
 * store. It then signs in user 1002 and opens the publish popup of the main screen, and openPicker
 * follows the album button into PhotoPickerV3Activity. Each test drives the picker, editor,
 * publish page or camera, waiting through await, which sleeps and advances the main looper between
 * checks. The static pictures array is what the provider serves, so a test that replaces it must
 * restore it.
 */
package com.velrivex.common.photopickerv3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.UserPrefs;
import com.velrivex.common.mainpage.HomePageNavigationBar;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.bean.publish.EditImageData;
import com.velrivex.common.bean.publish.EditImageInfo;
import com.velrivex.common.iamgeclip.OpusImageClipActivity;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.common.publishpage.PublishActivity;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.videocomp.VideoCompService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.community.CommunityServer;
import stubs.oss.ObjectStore;

/** A post's pictures picked in the v3 picker, from the community's publish button. */
@RunWith(RobolectricTestRunner.class)
public class PublishWithPickedPicturesTest {
	/**
	 * Paths the Media provider serves as rows. openPublishPopup fills slots 0 and 1 of whatever
	 * array is here, and the scroll test swaps in a longer one.
	 */
	static String[] pictures = new String[2];

	/** The device's media store: the two pictures. */
	public static class Media extends ContentProvider {
		/**
		 * Answers only URIs whose text contains images, with one row per path; every other query
		 * gets an empty cursor with the requested columns. Each row holds the path, the bucket
		 * Camera, a value that rises by one per row, and the file length. MatrixCursor.addRow
		 * rejects a row whose length differs from the column count, so the projection must have
		 * exactly four columns, and the values only line up if they are asked in this order.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; uri.toString().contains("images") && i < pictures.length; i++) {
				cursor.addRow(new Object[]{pictures[i], "Camera", 1700000000L + i, new File(pictures[i]).length()});
			}
			return cursor;
		}
		/**
		 * The remaining provider methods return fixed values and change nothing.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Sleeps in real time and advances the main looper's clock in 100 ms steps, so background
	 * threads can finish and the work they posted runs. ms is divided down, so idle(300) makes
	 * three steps and anything under 100 makes none.
	 */
	private static void idle(int ms) throws Exception {
		for (int i = 0; i < ms / 100; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	Activity main;
	/** The community's screen that the test opened: it closes at its end, as a user's would, leaving the app's event bus. */
	private ActivityController<CommunityMainActivity> screen;
	/**
	 * The picker's start intent, kept so its result can be fed back to the main screen against the
	 * same request.
	 */
	Intent pick;
	CommunityServer community;
	ObjectStore store;

	/**
	 * The main screen is closed through pause, stop and destroy, in lifecycle order, before the
	 * two servers stop.
	 */
	@After
	public void stopTheServers() {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
		community.stop();
		store.stop();
	}

	/**
	 * Checks the condition up to 150 times with idle(100) in between, roughly 15 seconds of real
	 * time. It then asserts once more, so a timeout fails with the condition still false.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 150 && !condition.call(); i++) {
			idle(100);
		}
		assertTrue(condition.call());
	}

	/** The community's meet page, its publish button: the publish popup. */
	private View openPublishPopup() throws Exception {
		// Writes two 64 by 48 JPEGs to the app's files directory, pic0 red and pic1 blue; the
		// later colour checks rely on this pairing.
		for (int i = 0; i < 2; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic" + i + ".jpg");
			Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(i == 0 ? Color.RED : Color.BLUE);
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			pictures[i] = file.getPath();
		}
		community = new CommunityServer();
		store = new ObjectStore();
		community.setObjectStore(store);
		community.putUser(new JSONObject().put("user_id", "1002").put("nickname", "Bob"));
		community.start();
		AppConfig.setEnvironment("local");
		// Both environment switches are set to local, and then the base URL is set before init, as
		// in the other network tests.
		ProtocolParams.sEnvironment = "local";
		RequestBuilder.baseUrl = community.baseUrl();
		RequestBuilder.init();
		// Registering under MediaStore.AUTHORITY makes media store queries resolve to the Media
		// class above.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(host, 1, "/community", "sns");
		UserPrefs.setUserId(host, "1002");
		UserPrefs.setToken(host, "token");
		// From here on, binding VideoCompService in the app returns the binder of a service
		// instance built here.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(host, VideoCompService.class), Robolectric.setupService(VideoCompService.class).onBind(null));
		screen = Robolectric.buildActivity(CommunityMainActivity.class, new Intent(host, CommunityMainActivity.class));
		main = screen.setup().visible().get();
		idle(300);
		main.findViewById(R.id.meet_fragment_publish_btn).performClick();
		idle(300);
		// The publish button opens a popup window, so the popup's content view is fetched from the
		// application shadow's latest popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The publish popup's album: the v3 picker on two pictures. */
	private PhotoPickerV3Activity openPicker() throws Exception {
		openPublishPopup().findViewById(R.id.photosBtn).performClick();
		// The album button starts the picker from the main screen; that intent is asserted and
		// then reused to build the picker.
		pick = shadowOf(main).getNextStartedActivity();
		assertEquals(PhotoPickerV3Activity.class.getName(), pick.getComponent().getClassName());
		return Robolectric.buildActivity(PhotoPickerV3Activity.class, pick).setup().visible().get();
	}

	/** Publish, then the album: two pictures checked in the picker go through the picture editor and the publish page into the follow feed. */
	@Test
	public void aPostOfTwoPicturesPickedAppearsInTheFeed() throws Exception {
		PhotoPickerV3Activity picker = openPicker();
		// Switches the bottom bar to the tab whose visible label is 关注, the feed the new post is
		// expected to appear in. Items are matched by type and label, not by position.
		for (View item : main.findViewById(R.id.main_fragment_bottomBar).getTouchables()) {
			if (item instanceof HomePageNavigationBar.ItemView && find(item, TextView.class, "关注") != null) {
				item.performClick();
			}
		}
		List<View> thumbs = new ArrayList<>();
		// The grid loads asynchronously, so the decor tree is scanned again until at least two
		// thumbnails exist.
		await(() -> { thumbs.clear(); collect(picker.getWindow().getDecorView(), MImagePage.ThumbItem.class, thumbs); return thumbs.size() >= 2; });
		((MImagePage.ThumbItem) thumbs.get(0)).checkButton.performClick();
		((MImagePage.ThumbItem) thumbs.get(1)).checkButton.performClick();
		List<View> buttons = new ArrayList<>();
		collect(picker.getWindow().getDecorView(), TextView.class, buttons);
		for (View button : buttons) {
			// The visible 继续 label is matched by its text, and the click is sent to its parent
			// view.
			if (button.isShown() && "继续".contentEquals(((TextView) button).getText())) {
				((View) button.getParent()).performClick();
			}
		}
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		// Feeding the picker's result back through the stored pick intent makes the main screen
		// start the picture editor.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		Intent clip = shadowOf(main).getNextStartedActivity();
		assertEquals(OpusImageClipActivity.class.getName(), clip.getComponent().getClassName());
		// The editor receives the paths in check order, thumb 0 first. Thumb 1 is the red
		// pictures[0], as the preview test shows, so pictures[1] comes first.
		assertArrayEquals(new String[]{pictures[1], pictures[0]}, clip.getStringArrayExtra("IMAGE_LIST"));
		Activity editor = Robolectric.buildActivity(OpusImageClipActivity.class, clip).setup().visible().get();
		// Half a second lets the editor load both pictures before next is pressed.
		idle(500);
		editor.findViewById(R.id.btn_next_image_title_bar).performClick();
		// The editor's next step may finish later, so the test waits until an activity has been
		// started.
		await(() -> shadowOf(editor).peekNextStartedActivity() != null);
		Intent publish = shadowOf(editor).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		List<EditImageInfo> edited = ((EditImageData) publish.getSerializableExtra("image_after_clip")).infos;
		assertEquals(pictures[1], edited.get(0).imgPath);
		assertEquals(pictures[0], edited.get(1).imgPath);
		assertTrue(new File(edited.get(0).clipImagePath).length() > 0 && new File(edited.get(1).clipImagePath).length() > 0);

		Activity page = Robolectric.buildActivity(PublishActivity.class, publish).setup().visible().get();
		((EditText) page.findViewById(R.id.et_cmt)).setText("red and blue");
		List<View> publishButtons = new ArrayList<>();
		// The publish button is found by its ContinueView type, and the first one in the tree is
		// clicked.
		collect(page.getWindow().getDecorView(), com.velrivex.ctrls.ContinueView.class, publishButtons);
		publishButtons.get(0).performClick();
		// the feed's row: its cover fetched from the store, and the count of its pictures
		await(() -> main.findViewById(R.id.ivContentImage) != null && ((android.widget.ImageView) main.findViewById(R.id.ivContentImage)).getDrawable() != null);
		assertEquals("2", ((TextView) main.findViewById(R.id.tvImgCount)).getText().toString());
		// Two objects in the store show that both clipped pictures were uploaded.
		assertEquals(2, store.size());
	}

	/**
	 * Depth-first search for the first visible view of the given type whose text equals text
	 * exactly; it returns null when nothing matches.
	 */
	private static <T extends TextView> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A picture opened big from the grid (the red one shows) and checked in its preview: the preview's "继续" hands it on. */
	@Test
	public void aPictureCheckedInItsPreviewIsHandedOn() throws Exception {
		PhotoPickerV3Activity picker = openPicker();
		List<View> thumbs = new ArrayList<>();
		await(() -> { thumbs.clear(); collect(picker.getWindow().getDecorView(), MImagePage.ThumbItem.class, thumbs); return thumbs.size() >= 2; });
		((MImagePage.ThumbItem) thumbs.get(1)).thumb.performClick();
		// Tapping thumb 1's image, rather than its check button, opens the preview browser, which
		// is then found by scanning for its type.
		List<View> browsers = new ArrayList<>();
		await(() -> { browsers.clear(); collect(picker.getWindow().getDecorView(), MImageBrowserNoTitle.class, browsers); return !browsers.isEmpty(); });
		MImageBrowserNoTitle browser = (MImageBrowserNoTitle) browsers.get(0);
		// The viewer decodes the picture later. A red channel above 200 at the centre pixel
		// confirms that thumb 1 shows the red picture.
		await(() -> browser.imageViewer.getCurBitmap() != null);
		Bitmap big = browser.imageViewer.getCurBitmap();
		assertTrue(Color.red(big.getPixel(big.getWidth() / 2, big.getHeight() / 2)) > 200);
		// Checking the picture in the preview and pressing next must finish the picker with only
		// pictures[0] under path.
		browser.checkButton.performClick();
		browser.nextButton.performClick();
		await(() -> shadowOf(picker).getResultCode() == Activity.RESULT_OK);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertArrayEquals(new String[]{pictures[0]}, shadowOf(picker).getResultIntent().getStringArrayExtra("path"));
	}

	/** A grid of more pictures than a screen holds, scrolled: its preloader warms the next screen and ends without a crash. */
	@Test
	public void aScrolledGridPreloadsTheNextScreen() throws Exception {
		// pictures is static and read by Media, so the two-entry array is saved here and put back
		// in finally, even when an assertion fails.
		String[] two = pictures;
		try {
			File dir = RuntimeEnvironment.getApplication().getFilesDir();
			pictures = new String[40];
			// Slots 0 and 1 stay empty for openPublishPopup, which writes the red and blue files
			// into this larger array; the other 38 are uncoloured bitmaps.
			for (int i = 2; i < pictures.length; i++) {
				Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
				try (FileOutputStream out = new FileOutputStream(pictures[i] = new File(dir, "pic" + i + ".jpg").getPath())) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				}
			}
			PhotoPickerV3Activity picker = openPicker();
			List<View> pages = new ArrayList<>();
			// Waits until the page lists more than three image groups before scrolling.
			await(() -> { pages.clear(); collect(picker.getWindow().getDecorView(), MImagePage.class, pages); return !pages.isEmpty() && ((MImagePage) pages.get(0)).imageGroups.size() > 3; });
			MImagePage page = (MImagePage) pages.get(0);
			List<View> grids = new ArrayList<>();
			// The first GridView inside the page is the one scrolled, by 50 pixels over 100 ms.
			collect(page, android.widget.GridView.class, grids);
			((android.widget.GridView) grids.get(0)).smoothScrollBy(50, 100);
			// the preloader's thread ran to its end (a load started off the main thread threw there)
			await(() -> page.lastVisiblePosition > 0 && !page.threadStarted);
		} finally {
			pictures = two;
		}
	}

	/** The folder bar opens the folder list: a folder's row shows its pictures in its cover. */
	@Test
	public void theFolderListShowsEachFoldersPictures() throws Exception {
		PhotoPickerV3Activity picker = openPicker();
		await(() -> { List<View> t = new ArrayList<>(); collect(picker.getWindow().getDecorView(), MImagePage.ThumbItem.class, t); return t.size() >= 2; });
		// The folder bar is opened only after two thumbnails exist, so the folder list is built
		// from loaded data.
		picker.pickLayout.folderBar.performClick();
		List<View> rows = new ArrayList<>();
		// Waits until the first two thumbnail views of the last row both hold bitmaps.
		await(() -> { rows.clear(); collect(picker.pickLayout.folderListView, GroupItemView.ListItem.class, rows);
			return !rows.isEmpty() && shown(((GroupItemView.ListItem) rows.get(rows.size() - 1)).thumbs[0])
					&& shown(((GroupItemView.ListItem) rows.get(rows.size() - 1)).thumbs[1]); });
		// The last row is the one read. Every provider row carries the bucket Camera, and this row
		// must hold both pictures.
		GroupItemView.ListItem camera = (GroupItemView.ListItem) rows.get(rows.size() - 1);
		assertEquals(2, camera.getGroup().items.size());
		java.util.Set<Integer> colours = new java.util.HashSet<>();
		for (int i = 0; i < 2; i++) {
			Bitmap thumb = ((android.graphics.drawable.BitmapDrawable) camera.thumbs[i].getDrawable()).getBitmap();
			int c = thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2);
			// Classifies each centre pixel: red above 200 with blue under 60 counts as RED, the
			// reverse counts as BLUE, and anything else stays raw. A JPEG pixel such as (254, 0,
			// 2) gives RED, so the set equals RED and BLUE only if the two thumbnails show
			// different pictures.
			colours.add(Color.red(c) > 200 && Color.blue(c) < 60 ? Color.RED : Color.blue(c) > 200 && Color.red(c) < 60 ? Color.BLUE : c);
		}
		assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(Color.RED, Color.BLUE)), colours);
	}

	/**
	 * True only once the thumbnail holds a BitmapDrawable with a bitmap, not a drawable of some
	 * other type.
	 */
	private static boolean shown(android.widget.ImageView thumb) {
		return thumb.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap() != null;
	}

	/**
	 * Pre-order walk that adds every view of the type, the root included, in tree order; callers
	 * clear the list before each retry.
	 */
	private static void collect(View v, Class<?> type, List<View> out) {
		if (type.isInstance(v)) {
			out.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), type, out);
		}
	}

	/** Publish, then the camera: the photo it writes through the app's file provider opens the picture editor. */
	@Test
	public void aPhotoTakenFromThePublishPopupOpensTheEditor() throws Exception {
		// Camera permission is granted before the tap, so the popup can go straight to the capture
		// intent.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		openPublishPopup().findViewById(R.id.cameraBtn).performClick();
		Intent capture = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// Writes the bytes of pictures[0] to the URI the app placed in EXTRA_OUTPUT, as a camera
		// app would, opening that URI through the content resolver.
		try (OutputStream out = main.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			out.write(Files.readAllBytes(new File(pictures[0]).toPath()));
		}
		// The result carries no data intent, so the app has to read the photo from its own output
		// URI.
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
		Intent clip = shadowOf(main).getNextStartedActivity();
		assertEquals(OpusImageClipActivity.class.getName(), clip.getComponent().getClassName());
		// Equal file lengths show that the editor was given the file holding the written photo.
		assertEquals(new File(pictures[0]).length(), new File(clip.getStringArrayExtra("IMAGE_LIST")[0]).length());
	}
}
