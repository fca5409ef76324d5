/*
 * Tests the page.ui generation of the cloud album, opened on CloudAlbumPageSite, whose state sits
 * in static fields: CloudAlbumPage.instance, mHashMap, sPhotoInfos and
 * CloudAlbumInnerFrame.sInstance. setUp signs a user in against the account server, opens the site
 * with that user's id and token and waits for mHashMap to hold the album list. The tests drive the
 * page through its open methods and its views, then check the album server's records and the bytes
 * of the stored files. Transfers are tested on the TransportManager singleton directly, reset in
 * finally blocks. The static helpers here (find, until, field, shows, post) are shared with
 * CloudAlbumPageTest.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import cn.garmevio.cloudAlbum.TransportManager;
import cn.garmevio.cloudAlbum.frame.CloudAlbumSettingFrame;
import cn.garmevio.cloudAlbum.frame.CloudAlbumTransportFrame;
import cn.garmevio.cloudAlbum.page.CloudAlbumPage;
import cn.garmevio.cloudAlbum.page.TransportImgs;
import cn.garmevio.cloudAlbum.page.controller.CloudAlbumController;
import cn.garmevio.cloudAlbum.page.model.PhotoInfo;
import cn.garmevio.cloudAlbum.page.model.CloudAlbum;
import cn.garmevio.cloudAlbum.page.ui.CloudAlbumInnerFrame;
import cn.garmevio.cloudAlbum.page.ui.UploadAndDownloadFrame;
import cn.garmevio.cloudAlbum.page.ui.adapter.AlbumGalleryAdapter;
import cn.garmevio.cloudAlbum.site.CloudAlbumPageSite;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.resource.DownloadMgr;
import stubs.account.AccountServer;
import stubs.cloudalbum.CloudAlbumServer;
import stubs.materials.MaterialServer;

/**
 * The cloud album of the page.ui generation (page.CloudAlbumPage, opened on its own site,
 * CloudAlbumPageSite), of a signed-in user, on the cloud album's stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CloudAlbumTest
{
	MaterialServer materials;
	AccountServer accounts;
	CloudAlbumServer cloud;
	String userId;
	String token;
	/**
	 * The object returned by StartTest.launchToHome; it is the Context for settings, strings,
	 * services and files.
	 */
	PocoCamera main;

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		accounts = new AccountServer();
		accounts.start();
		cloud = new CloudAlbumServer(accounts.address());
		cloud.start();
		System.setProperty("garmevio.cloudalbum.server", cloud.address());
		System.setProperty("garmevio.cloudalbum.oss", cloud.address());
		System.setProperty("garmevio.account.server", accounts.address());
		userId = accounts.addAccount("86", "13800000000", "secret1", "Ann");
		JSONObject login = post(accounts.address() + "/login", new JSONObject().put("zone", "86").put("phone", "13800000000").put("password", "secret1"));
		main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", userId);
		// The token is read before the site starts, because the site's parameters carry it.
		token = login.getJSONObject("data").getString("accessToken");
		params.put("token", token);
		SiteLauncher.startSiteWithFlag2(main, false, CloudAlbumPageSite.class, params, 0);
		// The album list shows up in the page's static mHashMap under "album" once the first
		// answer has come back.
		until(() -> CloudAlbumPage.mHashMap != null && CloudAlbumPage.mHashMap.get("album") != null);
		// Robolectric's native graphics set up their file and buffer classes at the first file
		// decode, which has to be on the main thread: the uploads' threads decode the photos' sizes.
		photo("first.jpg", 0xff000000);
		android.graphics.BitmapFactory.decodeFile(photoPath("first.jpg"));
	}

	@After
	public void tearDown() throws Exception
	{
		// Leaves the album's screens as the user would, so that none stays listening.
		for(int i = 0; i < 10 && CloudAlbumPage.mHashMap != null; i++)
		{
			// Each back runs on the static instance; the loop ends once mHashMap is null, or after
			// ten backs.
			CloudAlbumPage.instance.onBack();
			StartTest.play(100);
		}
		// The servers stop only after the resource package's tasks have finished.
		StartTasksTest.waitFor("cn.garmevio.resource.");
		cloud.stop();
		accounts.stop();
		materials.Stop();
		System.clearProperty("garmevio.cloudalbum.server");
		System.clearProperty("garmevio.cloudalbum.oss");
		System.clearProperty("garmevio.account.server");
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
		cn.garmevio.resource.protocol.ProtocolConfig.serverUrl = null;
		// The storage client is made once a process, for the storage of that time.
		java.lang.reflect.Field client = cn.garmevio.storagesystemlibs.Uploader.class.getDeclaredField("client");
		client.setAccessible(true);
		client.set(null, null);
	}

	@Test
	public void anAlbumIsCreatedRenamedAndDeletedAndAnEmptyNameIsRefused() throws Exception
	{
		assertTrue(albums().isEmpty());
		// An empty list opens the create page with no photos to add.
		CloudAlbumPage.instance.openCreateAlbumPage(new ArrayList<String>());
		View create = CloudAlbumPage.instance.getChildAt(CloudAlbumPage.instance.getChildCount() - 1);
		EditText name = find(create, EditText.class);
		name.setText("  ");
		// The create button is found by its text, and a name of spaces only must leave the server
		// with no album.
		StartTest.findText(create, "创建").performClick();
		StartTest.play(500);
		assertTrue(cloud.albums(userId).isEmpty());

		CloudAlbumPage.instance.onBack();
		createAlbum("Trips");
		// Item 1 is the first album, because item 0 is the cover's create cell.
		assertEquals("Trips", ((CloudAlbum) cover().getItem(1)).getAlbumName());

		CloudAlbumPage.instance.openCloudAlbumInnerPage((CloudAlbum) cover().getItem(1), false);
		StartTest.play(500);
		// The inner frame is reached through its static sInstance.
		CloudAlbumInnerFrame inner = CloudAlbumInnerFrame.sInstance;
		inner.findViewById(R.id.tv_album_rename).performClick();
		// The rename dialog's views are found in its window's decor view.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.et_input_name)).setText("Holidays");
		dialog.findViewById(R.id.tv_ok).performClick();
		// optString is used so that a record without a name yields an empty string instead of
		// throwing during the wait.
		until(() -> "Holidays".equals(cloud.albums(userId).get(0).optString("name")));
		until(() -> "Holidays".equals(((android.widget.TextView) inner.findViewById(R.id.tv_title)).getText().toString()));

		// The album's menu deletes it: the stand-in holds no album, the cover only its "create" cell.
		inner.findViewById(R.id.tv_album_delete).performClick();
		// The delete confirm is a second dialog, so the latest dialog is read again.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_delete_album).performClick();
		until(() -> cloud.albums(userId).isEmpty());
		// One cell left means only the create cell remains.
		until(() -> cover().getCount() == 1);
	}

	@Test
	public void photosAreUploadedIntoAnAlbumAndListed() throws Exception
	{
		createAlbum("Trips");
		CloudAlbumPage.instance.openCloudAlbumInnerPage((CloudAlbum) cover().getItem(1), false);
		StartTest.play(500);
		CloudAlbumInnerFrame inner = CloudAlbumInnerFrame.sInstance;
		byte[] a = photo("a.jpg", 0xffff0000);
		byte[] b = photo("b.jpg", 0xff0000ff);
		// upload() writes missing files in green, but a and b were just written red and blue, so
		// they keep those colours.
		upload(inner, "a.jpg", "b.jpg");
		until(() -> cloud.albums(userId).get(0).getInt("photo_count") == 2);
		org.json.JSONArray photos = cloud.albums(userId).get(0).getJSONArray("photos");
		byte[] first = cloud.file(photos.getJSONObject(0).getString("photo_url"));
		byte[] second = cloud.file(photos.getJSONObject(1).getString("photo_url"));
		// The server's order is not fixed, so either pairing of the two files is accepted.
		assertTrue(java.util.Arrays.equals(a, first) ? java.util.Arrays.equals(b, second) : java.util.Arrays.equals(a, second) && java.util.Arrays.equals(b, first));
		// After the upload, the transport frame is the page's last child.
		View transports = CloudAlbumPage.instance.getChildAt(CloudAlbumPage.instance.getChildCount() - 1);
		// The first item's title gives the finished count, 2 here.
		until(() -> "上传完成(2)".equals(((UploadAndDownloadFrame) transports).getItems().get(0).getTitle()));
		until(() -> CloudAlbumPage.sPhotoInfos.size() == 2);
		// The album's grid shows each photo's thumbnail, read back from the stand-in.
		CloudAlbumPage.instance.onBack();
		// The grid is checked only after back, once the inner frame is on top again.
		until(() -> shows(inner, 0xffff0000) && shows(inner, 0xff0000ff));
	}

	@Test
	public void aPhotoIsDownloadedMovedToAnotherAlbumAndDeleted() throws Exception
	{
		createAlbum("Trips");
		createAlbum("Food");
		// The controller is asked for the server's list, so that both albums reach mHashMap.
		CloudAlbumController.getInstacne().getAlbumFromServer(userId, token, true);
		until(() -> albums().size() == 2);
		// The album is looked up by name, because the list order is not relied on.
		CloudAlbumPage.instance.openCloudAlbumInnerPage(album("Trips"), false);
		StartTest.play(500);
		upload(CloudAlbumInnerFrame.sInstance, "a.jpg", "b.jpg");
		until(() -> CloudAlbumPage.sPhotoInfos.size() == 2);
		CloudAlbumPage.instance.onBack();

		// sPhotoInfos holds the open album's photos, and index 0 is the one the big photo page
		// opens on.
		PhotoInfo first = CloudAlbumPage.sPhotoInfos.get(0);
		CloudAlbumPage.instance.openCloudAlbumBigPhotoPage(0);
		top().findViewById(R.id.iv_save).performClick();
		// The saved copy is named after the photo's id, e.g. id "p1" gives "p1.jpg".
		File saved = new File(TransportImgs.getDownloadFolder(), first.getId() + ".jpg");
		until(saved::exists);
		assertTrue(java.util.Arrays.equals(cloud.file(first.getUrl()), java.nio.file.Files.readAllBytes(saved.toPath())));
		CloudAlbumPage.instance.onBack();

		CloudAlbumPage.instance.openCloudAlbumBigPhotoPage(0);
		top().findViewById(R.id.tv_move).performClick();
		android.widget.ListView albums = find(top(), android.widget.ListView.class);
		// With two albums, the move list holds one: the other album.
		assertEquals(1, albums.getCount());
		albums.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_move_photo).performClick();
		until(() -> cloud.albums(userId).get(0).getInt("photo_count") == 1);
		// The server's album 0 then holds exactly the photo read as first, and after the delete
		// below album 1 is empty.
		assertEquals(first.getId(), cloud.albums(userId).get(0).getJSONArray("photos").getJSONObject(0).getString("photo_id"));
		until(() -> CloudAlbumPage.sPhotoInfos.size() == 1);

		CloudAlbumPage.instance.openCloudAlbumBigPhotoPage(0);
		top().findViewById(R.id.iv_delete).performClick();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_delete_photo).performClick();
		until(() -> cloud.albums(userId).get(1).getInt("photo_count") == 0);
	}

	@Test
	public void theBigPhotoDeletesThePhotoSwipedTo() throws Exception
	{
		createAlbum("Trips");
		CloudAlbumPage.instance.openCloudAlbumInnerPage((CloudAlbum) cover().getItem(1), false);
		StartTest.play(500);
		upload(CloudAlbumInnerFrame.sInstance, "a.jpg", "b.jpg");
		until(() -> CloudAlbumPage.sPhotoInfos.size() == 2);
		CloudAlbumPage.instance.onBack();

		PhotoInfo first = CloudAlbumPage.sPhotoInfos.get(0);
		CloudAlbumPage.instance.openCloudAlbumBigPhotoPage(0);
		// The page opens on photo 0 and is swiped to photo 1; the delete acts on photo 1, so photo
		// 0 is what remains.
		find(top(), android.support.v4.view.ViewPager.class).setCurrentItem(1);
		top().findViewById(R.id.iv_delete).performClick();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_delete_photo).performClick();
		until(() -> cloud.albums(userId).get(0).getInt("photo_count") == 1);
		assertEquals(first.getId(), cloud.albums(userId).get(0).getJSONArray("photos").getJSONObject(0).getString("photo_id"));
	}

	@Test
	public void aUserWithoutAlbumsIsShownTheHintToCreateOne() throws Exception
	{
		View covers = CloudAlbumPage.instance.getChildAt(0);
		// The hint's two lines are joined with the platform's line separator.
		until(() -> StartTest.findText(covers, "还没创建相册" + System.getProperty("line.separator") + "点击创建新的相册").isShown());
	}

	@Test
	public void theSettingsShowTheStorageThatTheUsersPhotosTake() throws Exception
	{
		createAlbum("Trips");
		CloudAlbumPage.instance.openCloudAlbumInnerPage((CloudAlbum) cover().getItem(1), false);
		StartTest.play(500);
		// 150 KiB of random bytes saved as big.jpg, seeded with 7 so every run writes the same
		// bytes.
		byte[] noise = new byte[150 * 1024];
		new java.util.Random(7).nextBytes(noise);
		java.nio.file.Files.write(new File(photoPath("big.jpg")).toPath(), noise);
		upload(CloudAlbumInnerFrame.sInstance, "a.jpg", "big.jpg");
		until(() -> cloud.albums(userId).get(0).getInt("photo_count") == 2);
		// Used storage is a.jpg's length plus 153600 bytes, shown in whole KB: if a.jpg were 1000
		// bytes, 154600 / 1024 gives "150KB".
		long used = new File(photoPath("a.jpg")).length() + noise.length;
		// Backs out until only the cover is left, at most five times.
		for(int i = 0; i < 5 && CloudAlbumPage.instance.getChildCount() > 1; i++)
		{
			CloudAlbumPage.instance.onBack();
			StartTest.play(100);
		}
		((View) field(field(CloudAlbumPage.instance.getChildAt(0), "actionbar"), "settingView")).performClick();
		// The settings frame is the top child once the cover's settingView is tapped.
		until(() -> StartTest.findText(top(), used / 1024 + "KB") != null);
	}

	@Test
	public void theTransportListShowsTheUploadsAndDownloadsUntilTheyAreDone() throws Exception
	{
		createAlbum("Trips");
		String folderId = cloud.albums(userId).get(0).getString("folder_id");
		byte[] a = photo("a.jpg", 0xffff0000);
		photo("b.jpg", 0xff0000ff);
		// The user's setting: transfers not only on Wi-Fi.
		cn.garmevio.flags.PreferenceUtils.saveValue(main, "isWifiTransportImgs", "false");
		// transports() creates the manager for this user and clears the download folder cache.
		TransportManager manager = transports();
		try
		{
			// The photos picked for the album (as its list frame hands them on), then the transport list.
			manager.enqueueUpload(new String[]{photoPath("a.jpg"), photoPath("b.jpg")}, folderId, "Trips");
			CloudAlbumTransportFrame frame = openTransports(false);
			assertTrue(StartTest.findText(frame, "Uploads (2)") != null);
			// All queued rows sit in one group on tab 0.
			assertEquals(java.util.Collections.singletonList("Uploading (2)"), groups(frame, 0));
			// The frame removes itself from its holder once its transfers are done.
			until(() -> frame.getParent() == null);
			assertEquals(2, cloud.albums(userId).get(0).getInt("photo_count"));
			org.json.JSONArray photos = cloud.albums(userId).get(0).getJSONArray("photos");
			String url = photos.getJSONObject(0).getString("photo_url");
			// a's URL is picked by comparing bytes, because the server's order is not fixed.
			if(!java.util.Arrays.equals(a, cloud.file(url))) url = photos.getJSONObject(1).getString("photo_url");
			assertTrue(java.util.Arrays.equals(a, cloud.file(url)));

			cn.garmevio.cloudalbumlibs.model.CloudPhotoItem item = new cn.garmevio.cloudalbumlibs.model.CloudPhotoItem();
			item.setPath(url);
			// The item's fields are set as the download queue reads them: the path and modified
			// time hold the URL, and the thumbnail holds a's length as text.
			item.setThumbnail(String.valueOf(a.length));
			item.setModifiedTime(url);
			manager.enqueueDownload(new ArrayList<>(java.util.Collections.singletonList(item)), "Trips");
			CloudAlbumTransportFrame downloads = openTransports(true);
			assertTrue(StartTest.findText(downloads, "Downloads (1)") != null);
			until(() -> downloads.getParent() == null);
			assertEquals(main.getString(R.string.cloudalbum_transport_downloaded_all), manager.getState().message);
			// The download lands in the settings' cache dir, named after the URL's last segment.
			File saved = new File(cn.garmevio.setting.UserSettings.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
			assertTrue(java.util.Arrays.equals(a, java.nio.file.Files.readAllBytes(saved.toPath())));
		}
		finally
		{
			// The finally reset keeps queued transfers from outliving the test, even when an
			// assertion fails.
			manager.reset();
		}
	}

	@Test
	public void uploadsWaitForWiFiAndSelectedOnesAreRemovedFromTheTransportList() throws Exception
	{
		createAlbum("Trips");
		String folderId = cloud.albums(userId).get(0).getString("folder_id");
		photo("a.jpg", 0xffff0000);
		photo("b.jpg", 0xff0000ff);
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// The active network is a connected mobile one, not Wi-Fi.
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
		TransportManager manager = transports();
		try
		{
			manager.enqueueUpload(new String[]{photoPath("a.jpg"), photoPath("b.jpg")}, folderId, "Trips");
			CloudAlbumTransportFrame frame = openTransports(false);
			// Both uploads sit in one waiting group, and none has started.
			assertEquals(java.util.Collections.singletonList("Waiting for Wi-Fi (2)"), groups(frame, 0));
			StartTest.findText(frame, "Edit").performClick();
			StartTest.findText(frame, "Select all").performClick();
			// Edit, select all, then delete both rows.
			StartTest.findText(frame, "Delete (2)").performClick();
			StartTest.play(300);
			// The dialog's OK takes a touch (ScaleTouchListener), as a finger gives it.
			View ok = (View) StartTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete").getParent();
			for(int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
			{
				// The OK reacts to touch events, so a down and an up are dispatched at (2, 2),
				// with looper time after each.
				ok.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 2, 2, 0));
				StartTest.play(400);
			}
			until(() -> frame.getParent() == null);
			// Removing the rows empties the upload queue, and nothing reaches the server.
			assertEquals(0, manager.getFolderUploadCount());
			assertEquals(0, cloud.albums(userId).get(0).getInt("photo_count"));
		}
		finally
		{
			manager.reset();
		}
	}

	@Test
	public void theAlbumSettingsShowTheStorageUsedAndOpenTheTransportList() throws Exception
	{
		createAlbum("Trips");
		CloudAlbumPage.instance.openCloudAlbumInnerPage((CloudAlbum) cover().getItem(1), false);
		StartTest.play(500);
		// 1536 KiB is exactly 1.5 MiB, so the settings should show "1.5MB".
		byte[] noise = new byte[1536 * 1024];
		new java.util.Random(7).nextBytes(noise);
		java.nio.file.Files.write(new File(photoPath("big.jpg")).toPath(), noise);
		upload(CloudAlbumInnerFrame.sInstance, "big.jpg");
		until(() -> cloud.albums(userId).get(0).getInt("photo_count") == 1);
		// The settings frame is built directly and added to the page, filling it.
		CloudAlbumSettingFrame settings = new CloudAlbumSettingFrame(main, userId, token);
		CloudAlbumPage.instance.addView(settings, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		try
		{
			until(() -> StartTest.findText(settings, "1.5MB") != null && StartTest.findText(settings, "10GB") != null);
			((View) StartTest.findText(settings, main.getString(cn.garmevio.cloudalbumlibs.R.string.cloud_album_setting_transportList)).getParent()).performClick();
			StartTest.play(300);
			// The transport list opens on top of the settings.
			assertTrue(top() instanceof CloudAlbumTransportFrame);
			((CloudAlbumTransportFrame) top()).closeFrame();
			// The Wi-Fi only switch, turned on, is kept where the transfers read it.
			cn.garmevio.flags.PreferenceUtils.saveValue(main, "isWifiTransportImgs", "false");
			// The next frame is built after this one finishes, so it reads the switch's value as
			// saved.
			settings.finish();
			CloudAlbumSettingFrame again = new CloudAlbumSettingFrame(main, userId, token);
			// Clicking the slider turns the Wi-Fi-only switch on, which stores "true".
			find(again, cn.garmevio.setting.SettingSliderBtn.class).performClick();
			assertEquals("true", cn.garmevio.flags.PreferenceUtils.getString(main, "isWifiTransportImgs"));
			again.finish();
		}
		finally
		{
			TransportManager.getInstance(main).reset();
		}
	}

	TransportManager transports() throws Exception
	{
		// The manager is set up with the user, the token and the preference key it reads for the
		// Wi-Fi-only rule.
		TransportManager.init(userId, token, "isWifiTransportImgs");
		TransportManager manager = TransportManager.getInstance(main);
		// The download folder is kept once a process: this test's.
		java.lang.reflect.Field cache = cn.garmevio.cloudAlbum.transport.TransportFiles.class.getDeclaredField("cachePath");
		cache.setAccessible(true);
		// cachePath is cleared after getInstance, so the folder is worked out again for this test.
		cache.set(null, null);
		return manager;
	}

	/** The transport list, in a holder that is not laid out: its rows' thumbnails are not loaded. */
	CloudAlbumTransportFrame openTransports(boolean downloads)
	{
		// downloads chooses the tab; the third argument is passed as true.
		CloudAlbumTransportFrame frame = new CloudAlbumTransportFrame(main, downloads, true);
		// A holder that is never attached to a window, so the frame can detach itself from it when
		// its transfers are done.
		new android.widget.FrameLayout(main).addView(frame);
		return frame;
	}

	/** The names of the groups that the tab's list shows. */
	static List<String> groups(CloudAlbumTransportFrame frame, int tab)
	{
		List<String> names = new ArrayList<>();
		// The tab lists are siblings under the first ListView's parent, and tab picks one of them
		// by child index.
		ViewGroup content = (ViewGroup) find(frame, android.widget.ListView.class).getParent();
		android.widget.ListAdapter adapter = ((android.widget.ListView) content.getChildAt(tab)).getAdapter();
		for(int i = 0; i < adapter.getCount(); i++)
		{
			String name = ((cn.garmevio.cloudalbumlibs.model.TransportItem) adapter.getItem(i)).getName();
			// Names are deduplicated in first-seen order: two rows both named "Uploading (2)" give
			// a one-element list.
			if(!names.contains(name)) names.add(name);
		}
		return names;
	}

	static Object field(Object o, String name) throws Exception
	{
		// getDeclaredField looks only at the runtime class itself, so a field declared in a
		// superclass throws NoSuchFieldException.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The upload button, and the photos picked in the album. */
	void upload(CloudAlbumInnerFrame inner, String... names) throws Exception
	{
		// The upload button opens the photo picker, and the picker's result is handed back below.
		inner.findViewById(R.id.ll_upload).performClick();
		StartTest.play(500);
		String[] paths = new String[names.length];
		for(int i = 0; i < names.length; i++)
		{
			paths[i] = photoPath(names[i]);
			// Missing files get 0xff00ff00 + i, so the first is 0xff00ff00 and the second
			// 0xff00ff01.
			if(!new File(paths[i]).exists()) photo(names[i], 0xff00ff00 + i);
		}
		HashMap<String, Object> picked = new HashMap<>();
		picked.put("imgs", paths);
		// The paths go back under "imgs", as the picker returns them.
		SiteLauncher.finishWithData(main, picked, 0);
	}

	/** Whether an image view under v shows a picture of about that colour. */
	static boolean shows(View v, int color)
	{
		// As the view draws it (a loader's own drawables, a cross-fade).
		if(v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null && v.getWidth() > 0 && v.getHeight() > 0)
		{
			android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
			v.draw(new android.graphics.Canvas(b));
			// Only the centre pixel is sampled.
			int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
			// Each channel must be within 39 of the target: for 0xffff0000, a pixel of (230, 10,
			// 20) differs by 25, 10 and 20, and matches.
			if(Math.abs(android.graphics.Color.red(p) - android.graphics.Color.red(color)) < 40 && Math.abs(android.graphics.Color.green(p) - android.graphics.Color.green(color)) < 40
					&& Math.abs(android.graphics.Color.blue(p) - android.graphics.Color.blue(color)) < 40) return true;
		}
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			// Children are searched depth-first, and the first match ends the search.
			if(shows(((ViewGroup) v).getChildAt(i), color)) return true;
		}
		return false;
	}

	static View top()
	{
		// The last child of the static page, or null if it has none.
		return CloudAlbumPage.instance.getChildAt(CloudAlbumPage.instance.getChildCount() - 1);
	}

	static CloudAlbum album(String name)
	{
		// Returns null if no album has that name.
		for(CloudAlbum album : albums()) if(name.equals(album.getAlbumName())) return album;
		return null;
	}

	void createAlbum(String name) throws Exception
	{
		CloudAlbumPage.instance.openCreateAlbumPage(new ArrayList<String>());
		View create = CloudAlbumPage.instance.getChildAt(CloudAlbumPage.instance.getChildCount() - 1);
		find(create, EditText.class).setText(name);
		StartTest.findText(create, "创建").performClick();
		// The count is read after the click, and the wait lasts until the cover has one cell more.
		int count = cover().getCount();
		until(() -> cover().getCount() == count + 1);
		// The dialog that follows creation is closed through its button, found by its text.
		StartTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回首页").performClick();
	}

	String photoPath(String name)
	{
		return new File(main.getFilesDir(), name).getPath();
	}

	byte[] photo(String name, int color) throws Exception
	{
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		java.nio.file.Files.write(new File(photoPath(name)).toPath(), out.toByteArray());
		return out.toByteArray();
	}

	@SuppressWarnings("unchecked")
	static List<CloudAlbum> albums()
	{
		// Needs the page's static map, which is null once the page has closed.
		return (List<CloudAlbum>) CloudAlbumPage.mHashMap.get("album");
	}

	/** The cover page's albums, after its "create album" cell. */
	static AlbumGalleryAdapter cover()
	{
		// The cover is the page's first child, and its first GridView holds the adapter.
		return (AlbumGalleryAdapter) find(CloudAlbumPage.instance.getChildAt(0), android.widget.GridView.class).getAdapter();
	}

	static <T extends View> T find(View v, Class<T> type)
	{
		// Pre-order and depth-first: v itself is checked before its children, and null comes back
		// when nothing matches.
		if(type.isInstance(v)) return type.cast(v);
		if(v instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if(found != null) return found;
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds (the album's requests run on their threads). */
	static void until(Callable<Boolean> condition) throws Exception
	{
		// Up to 600 rounds of a 20 ms sleep plus 50 ms of looper time each, so at least 12 s of
		// sleep in all; a condition that throws ends the wait at once with that exception.
		for(int i = 0; i < 600 && !condition.call(); i++)
		{
			Thread.sleep(20);
			StartTest.play(50);
		}
		// The condition is called once more here, so a last change is still counted before "timed
		// out" fails.
		assertTrue("timed out", condition.call());
	}

	static JSONObject post(String url, JSONObject body) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try(OutputStream out = c.getOutputStream())
		{
			// The body is raw JSON, unlike the form-encoded request in createOnServer.
			out.write(body.toString().getBytes("UTF-8"));
		}
		// An HTTP error status makes getInputStream throw, so a refused request fails here.
		return new JSONObject(new String(org.apache.commons.io.IOUtils.toByteArray(c.getInputStream()), "UTF-8"));
	}
}
