/*
 * Drives the cloud album screens opened through DefaultCloudAlbumSite end to end under
 * Robolectric, checking each tap against what the album server then holds. setUp starts the
 * account and album servers and points the app at them through system properties. It signs a user
 * in through the account server's login endpoint and opens the album site with that user's id and
 * token. tearDown undoes the static state the app keeps for the whole process: the settings
 * singleton, the transfer cache path, the uploader client and the server properties. Helpers take
 * the top frame as the page's last child, make albums over HTTP, write solid-colour JPEGs and
 * reach the action bar's done button by reflection, while waits go through CloudAlbumTest.until,
 * which pumps the main looper.
 */
package my.zaldeZo;

import static my.zaldeZo.CloudAlbumTest.find;
import static my.zaldeZo.CloudAlbumTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import cn.garmevio.cloudAlbum.CloudAlbumPage;
import cn.garmevio.cloudAlbum.TransportManager;
import cn.garmevio.cloudAlbum.frame.CloudAlbumBigImgFrame;
import cn.garmevio.cloudAlbum.frame.CloudAlbumCategoryFrame;
import cn.garmevio.cloudAlbum.frame.CloudAlbumFolderFrame;
import cn.garmevio.cloudAlbum.frame.CloudAlbumListFrame;
import cn.garmevio.cloudAlbum.frame.CloudAlbumMoveFrame;
import cn.garmevio.cloudAlbum.frame.CloudAlbumTransportFrame;
import cn.garmevio.cloudAlbum.frame.CreateCloudAlbumFrame;
import cn.garmevio.cloudAlbum.CloudAlbumMessages;
import cn.garmevio.cloudAlbum.site.DefaultCloudAlbumSite;
import cn.garmevio.cloudalbumlibs.BaseCreateAlbumFrame;
import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.view.ActionBar;
import cn.garmevio.cloudalbumlibs.view.CategorySelectLayout;
import cn.garmevio.cloudalbumlibs.view.cell.CreateNewAlbumCell;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.LoginPage;
import cn.garmevio.resource.DownloadMgr;
import stubs.account.AccountServer;
import stubs.cloudalbum.CloudAlbumServer;
import stubs.materials.MaterialServer;

/**
 * The cloud album as its entry points open it (DefaultCloudAlbumSite: cloudAlbum.CloudAlbumPage and
 * its frames), for a signed-in user, on the cloud album's stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CloudAlbumPageTest
{
	MaterialServer materials;
	AccountServer accounts;
	CloudAlbumServer cloud;
	String userId;
	String token;
	/**
	 * The object returned by StartTest.launchToHome; the tests use it as the Context for settings,
	 * strings and files, and as the holder of the top page.
	 */
	PocoCamera main;
	/**
	 * The album page opened in setUp; top() and find() read its children, so a test that opens a
	 * second album page keeps this one only for comparison.
	 */
	CloudAlbumPage page;

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		// The material server's base goes to both the property and AppInfo.s_serverRoot, and
		// tearDown clears both again.
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		// Cleared here and again in tearDown, so that no downloader from an earlier test is
		// carried into this one.
		PocoCamera.s_downloader = null;
		accounts = new AccountServer();
		accounts.start();
		cloud = new CloudAlbumServer(accounts.address());
		cloud.start();
		// The app reads these three properties for its server addresses, and the oss one sends
		// storage uploads to the same album server.
		System.setProperty("garmevio.cloudalbum.server", cloud.address());
		System.setProperty("garmevio.cloudalbum.oss", cloud.address());
		System.setProperty("garmevio.account.server", accounts.address());
		// The id returned here is the key for every cloud.albums(userId) check below.
		userId = accounts.addAccount("86", "13800000000", "secret1", "Ann");
		// A real login over HTTP, so that the token is one the account server issued;
		// aUserSignedInElsewhereIsAskedToSignInAgain opens the site with a different token to get
		// the opposite case.
		JSONObject login = CloudAlbumTest.post(accounts.address() + "/login", new JSONObject().put("zone", "86").put("phone", "13800000000").put("password", "secret1"));
		token = login.getJSONObject("data").getString("accessToken");
		// A new process: the user's settings (whose context gives the folder that photos download to) are read again.
		java.lang.reflect.Field settings = cn.garmevio.setting.UserSettings.class.getDeclaredField("s_instance");
		settings.setAccessible(true);
		// This has to come before launchToHome, so that the settings built during the launch are
		// new ones.
		settings.set(null, null);
		main = StartTest.launchToHome(new ArrayList<>());
		// The download folder is kept once a process: this test's.
		java.lang.reflect.Field cache = cn.garmevio.cloudAlbum.transport.TransportFiles.class.getDeclaredField("cachePath");
		cache.setAccessible(true);
		// Reset after the launch, so that the next transfer works its folder out again.
		cache.set(null, null);
		// The user's setting: transfers not only on Wi-Fi.
		cn.garmevio.flags.PreferenceUtils.saveValue(main, "isWifiTransportImgs", "false");
		// The site's parameters are the user id and token under the keys "id" and "token".
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", userId);
		params.put("token", token);
		SiteLauncher.startSiteWithFlag2(main, false, DefaultCloudAlbumSite.class, params, 0);
		// The site opens asynchronously, so the page is only taken once it is the top page.
		until(() -> main.getTopPage() instanceof CloudAlbumPage);
		page = (CloudAlbumPage) main.getTopPage();
		// The album list's first answer (its loading dialog closes).
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Robolectric's native graphics set up their file classes at the first file decode, which
		// has to be on the main thread: the uploads' threads decode the photos' sizes.
		photo("first.jpg", 0xff000000);
		// Decoding the file here, on the test thread, is what sets the graphics classes up before
		// any upload thread needs them.
		android.graphics.BitmapFactory.decodeFile(photoPath("first.jpg"));
	}

	@After
	public void tearDown() throws Exception
	{
		// The settings are kept once a process: the next test's user is signed out.
		cn.garmevio.setting.UserSettings settings = cn.garmevio.setting.SettingManager.getSettings(main);
		settings.setUserId(null);
		settings.setAccessToken(null);
		settings.setMobile(null);
		// Leaves the album's screens as the user would, so that none stays listening.
		for(int i = 0; i < 10 && main.getTopPage() instanceof CloudAlbumPage; i++)
		{
			((CloudAlbumPage) main.getTopPage()).onBack();
			StartTest.play(100);
		}
		// The shared TransportManager is reset while the servers are still up, so that queued
		// transfers do not reach into the next test.
		TransportManager.getInstance(main).reset();
		// Waits for the background tasks under the resource package before their servers go away.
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
		// ProtocolConfig.serverUrl is not set in setUp, but it is cleared as well, so that a URL
		// set during the test does not reach the next one.
		cn.garmevio.resource.protocol.ProtocolConfig.serverUrl = null;
		// The storage client is made once a process, for the storage of that time.
		java.lang.reflect.Field client = cn.garmevio.storagesystemlibs.Uploader.class.getDeclaredField("client");
		client.setAccessible(true);
		client.set(null, null);
	}

	@Test
	public void theAlbumListShowsTheUsersAlbumsReadFromTheServer() throws Exception
	{
		// With no albums, the grid holds one cell, the upload entry, and the page's folder list is
		// empty.
		assertEquals(1, find(page, GridView.class).getAdapter().getCount());
		assertTrue(page.getFolderInfos().isEmpty());
		createOnServer("Trips");
		createOnServer("Pets");
		// Albums made behind the page's back only show after reload(false) asks the server again.
		page.reload(false);
		until(() -> page.getFolderInfos().size() == 2);
		// Pets was made after Trips and comes first in the list.
		assertEquals("Pets", page.getFolderInfos().get(0).getLocation());
		assertEquals("Trips", page.getFolderInfos().get(1).getLocation());
		// The upload entry, then the albums.
		assertEquals(3, find(page, GridView.class).getAdapter().getCount());
	}

	@Test
	public void anAlbumIsCreatedAndRenamedAndAnEmptyNameIsRefused() throws Exception
	{
		View cell = find(page, CreateNewAlbumCell.class);
		// The cell is only clicked once its grid cell is visible.
		until(() -> ((View) cell.getParent()).getVisibility() == View.VISIBLE);
		cell.performClick();
		CreateCloudAlbumFrame create = (CreateCloudAlbumFrame) top();
		// A name of spaces only is refused like an empty one: a toast, and nothing sent to the
		// server.
		create.nameInput.setText("   ");
		// done() reaches the frame's action bar by reflection, because its right button is not
		// exposed.
		done(create).performClick();
		assertEquals(main.getString(R.string.cloudalbum_name_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(cloud.albums(userId).isEmpty());
		create.nameInput.setText("Trips");
		done(create).performClick();
		until(() -> page.getFolderInfos().size() == 1);
		assertEquals("Trips", cloud.albums(userId).get(0).getString("name"));

		// The album's menu: edit, the new name saved.
		CloudAlbumListFrame album = openAlbum(1);
		album.findViewById(R.id.tv_album_edit).performClick();
		// Edit reuses CreateCloudAlbumFrame, put on top of the album frame.
		CreateCloudAlbumFrame edit = (CreateCloudAlbumFrame) top();
		edit.nameInput.setText("Holidays");
		done(edit).performClick();
		// The rename is checked twice: first the server record, then the page's own list once it
		// has read the server again.
		until(() -> "Holidays".equals(cloud.albums(userId).get(0).getString("name")));
		until(() -> page.getFolderInfos().size() == 1 && "Holidays".equals(page.getFolderInfos().get(0).getLocation()));
		// The rename changes the album in place, so the server still holds one album.
		assertEquals(1, cloud.albums(userId).size());
	}

	@Test
	public void twoPhotosUploadedIntoANewAlbumAreDoneAndListedWithTheirThumbnails() throws Exception
	{
		// Red and blue, so that the thumbnails can be told apart by colour afterwards.
		byte[] a = photo("a.jpg", 0xffff0000);
		byte[] b = photo("b.jpg", 0xff0000ff);
		CloudAlbumListFrame album = uploadIntoNewAlbum("Trips", "a.jpg", "b.jpg");
		// The notice bar over the album opens the transport list.
		album.findViewById(R.id.tip_bar).performClick();
		CloudAlbumTransportFrame transports = (CloudAlbumTransportFrame) top();
		// The upload tab reading zero, together with the empty-list text, means that every upload
		// has finished.
		until(() -> StartTest.findText(transports, "Uploads (0)") != null && StartTest.findText(transports, main.getString(R.string.cloudalbum_transport_empty)) != null);
		assertEquals(main.getString(R.string.cloudalbum_transport_uploaded_all), ((android.widget.TextView) album.findViewById(R.id.tv_transport_tip)).getText().toString());
		JSONArray photos = cloud.albums(userId).get(0).getJSONArray("photos");
		assertEquals(2, photos.length());
		// The server's photo order is not fixed, so the check accepts either pairing of the two
		// uploads.
		byte[] first = cloud.file(photos.getJSONObject(0).getString("photo_url"));
		byte[] second = cloud.file(photos.getJSONObject(1).getString("photo_url"));
		assertTrue(Arrays.equals(a, first) ? Arrays.equals(b, second) : Arrays.equals(a, second) && Arrays.equals(b, first));
		// Closing the transport list brings the album back to the top, where its grid is read
		// again.
		transports.closeFrame();
		// The album's photos are read again: each shows its thumbnail, read back from the stand-in.
		until(() -> CloudAlbumTest.shows(album, 0xffff0000) && CloudAlbumTest.shows(album, 0xff0000ff));
	}

	@Test
	public void aPhotoIsDeletedOneMovedToAnotherAlbumAndDownloadedBack() throws Exception
	{
		// Food is made on the server first; the assertions below show that Trips ends up as album
		// 0 and Food as album 1.
		createOnServer("Food");
		page.reload(false);
		until(() -> page.getFolderInfos().size() == 1);
		// a.jpg and b.jpg do not exist in this test, so uploadIntoNewAlbum writes them green, and
		// the next wait looks for green, 0xff00ff00.
		CloudAlbumListFrame album = uploadIntoNewAlbum("Trips", "a.jpg", "b.jpg");
		until(() -> CloudAlbumTest.shows(album, 0xff00ff00));

		// The big picture of a photo: delete, confirmed.
		tapFirstPhoto(album);
		CloudAlbumBigImgFrame big = (CloudAlbumBigImgFrame) top();
		big.findViewById(R.id.iv_delete).performClick();
		confirm();
		until(() -> cloud.albums(userId).get(0).getInt("photo_count") == 1);
		// The remaining photo's URL is kept, so that its server bytes can be compared with the
		// file downloaded at the end.
		String left = cloud.albums(userId).get(0).getJSONArray("photos").getJSONObject(0).getString("photo_url");

		// Move: the one left, to the other album, confirmed.
		big.findViewById(R.id.tv_move).performClick();
		CloudAlbumMoveFrame move = (CloudAlbumMoveFrame) top();
		ListView albums = find(move, ListView.class);
		int food = -1;
		// Food's position is looked up by name rather than assumed, and the loop keeps the last
		// match.
		for(int i = 0; i < albums.getCount(); i++) if("Food".equals(((AlbumInfo) albums.getItemAtPosition(i)).getLocation())) food = i;
		albums.performItemClick(null, food, 0);
		confirm();
		// After the move, Trips (index 0) is empty and Food (index 1) holds the photo.
		until(() -> cloud.albums(userId).get(0).getInt("photo_count") == 0 && cloud.albums(userId).get(1).getInt("photo_count") == 1);
		assertEquals("Food", cloud.albums(userId).get(1).getString("name"));

		// Download: the same bytes on the device.
		until(() -> top() == big);
		big.findViewById(R.id.iv_download).performClick();
		// The settings' cache dir is where downloads land, because setUp cleared both the settings
		// singleton and TransportFiles.cachePath.
		File folder = new File(cn.garmevio.setting.UserSettings.getCacheDir());
		until(() -> downloaded(folder) != null);
		assertTrue(Arrays.equals(cloud.file(left), java.nio.file.Files.readAllBytes(downloaded(folder).toPath())));
	}

	@Test
	public void anAlbumIsMadeInTheCategoryPickedAndASecondInTheSameCategoryIsRefused() throws Exception
	{
		// The name travels into the category frame inside this AlbumInfo, because the frame is
		// built directly rather than reached through the create screen.
		AlbumInfo named = new AlbumInfo();
		named.setLocation("Travels");
		CloudAlbumCategoryFrame category = new CloudAlbumCategoryFrame(main, BaseCreateAlbumFrame.Route.CREATE_NEW_ALBUM, named, page, new CloudAlbumMessages(main));
		// The frame is added straight onto the page, so that it becomes top() like a frame opened
		// by a tap.
		page.addView(category);
		CategorySelectLayout cells = find(category, CategorySelectLayout.class);
		// Category "1" is selected through the layout, and the server record's cat_id must then
		// read "1".
		cells.setCurrentSelectCategoryCell("1");
		done(category).performClick();
		until(() -> page.getFolderInfos().size() == 1);
		assertEquals("1", cloud.albums(userId).get(0).getString("cat_id"));
		assertEquals("Travels", cloud.albums(userId).get(0).getString("name"));

		// The album made: the dialog's first button goes back to the album list.
		StartTest.tap(category.dialog.leftBtn);
		// The frame counts as closed once it has been removed from the page.
		until(() -> category.getParent() == null);
		CloudAlbumCategoryFrame again = new CloudAlbumCategoryFrame(main, BaseCreateAlbumFrame.Route.CREATE_NEW_ALBUM, named, page, new CloudAlbumMessages(main));
		page.addView(again);
		find(again, CategorySelectLayout.class).setCurrentSelectCategoryCell("1");
		done(again).performClick();
		assertEquals(main.getString(2131822020), ShadowToast.getTextOfLatestToast());
		// The second album in the same category is refused locally: the server still holds one
		// album.
		assertEquals(1, cloud.albums(userId).size());
	}

	@Test
	public void anEditedAlbumIsMovedToTheCategoryPickedAndTheListShowsItSaved() throws Exception
	{
		createOnServer("Trips");
		page.reload(false);
		until(() -> page.getFolderInfos().size() == 1);
		openAlbum(1);
		// The EDIT_ALBUM route gets the page's existing record for the album, not a new AlbumInfo.
		CloudAlbumCategoryFrame category = new CloudAlbumCategoryFrame(main, BaseCreateAlbumFrame.Route.EDIT_ALBUM, page.getFolderInfos().get(0), page, new CloudAlbumMessages(main));
		page.addView(category);
		find(category, CategorySelectLayout.class).setCurrentSelectCategoryCell("3");
		done(category).performClick();
		// The page's list is then checked through getCreateTime, which the assertion below
		// compares with the category id.
		until(() -> "3".equals(cloud.albums(userId).get(0).getString("cat_id")));
		// Back to the album list, which shows the album as saved.
		until(() -> page.getChildCount() == 1 && "3".equals(page.getFolderInfos().get(0).getCreateTime()));
		assertEquals(main.getString(2131822203), ShadowToast.getTextOfLatestToast());
		// Editing the category changes the album in place: there is still one album.
		assertEquals(1, cloud.albums(userId).size());
	}

	@Test
	public void aSignedOutUserIsSentToTheLoginAndThenSeesTheirAlbums() throws Exception
	{
		createOnServer("Trips");
		// Neither setUp nor this test stores the user in the settings (tearDown cleared them), so
		// the home command leads to the login page.
		new HomeCmd.HomeSiteConfig().handleCommand(main, 23);
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof LoginPage);
		LoginPage login = (LoginPage) main.getTopPage();
		// The inputs are only filled once the page sets its layoutReady field, read by reflection.
		until(() -> (Boolean) CloudAlbumTest.field(login, "layoutReady"));
		((EditText) CloudAlbumTest.field(login, "phoneInput")).setText("13800000000");
		((EditText) CloudAlbumTest.field(login, "passwordInput")).setText("secret1");
		Thread.sleep(1100); // the login button takes one tap a second
		((View) CloudAlbumTest.field(login, "loginButton")).performClick();
		// Login opens a new album page, distinct from the one from setUp, and the wait ends when
		// it lists the album made beforehand.
		until(() -> main.getTopPage() instanceof CloudAlbumPage && main.getTopPage() != page
				&& ((CloudAlbumPage) main.getTopPage()).getFolderInfos().size() == 1);
		CloudAlbumPage theirs = (CloudAlbumPage) main.getTopPage();
		// The new page got its user from the login, so its user id is the account's.
		assertEquals(userId, theirs.getUserId());
		assertEquals("Trips", theirs.getFolderInfos().get(0).getLocation());
	}

	@Test
	public void aUserSignedInElsewhereIsAskedToSignInAgain() throws Exception
	{
		// The token that the personal centre hands on is no longer the account's.
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", userId);
		// The server does not recognise this token, so the album list request fails for it.
		params.put("token", "replaced");
		SiteLauncher.startSiteWithFlag2(main, false, DefaultCloudAlbumSite.class, params, 0);
		// A second album page opens on top of the one from setUp.
		until(() -> main.getTopPage() instanceof CloudAlbumPage && main.getTopPage() != page);
		CloudAlbumFolderFrame folders = find((View) main.getTopPage(), CloudAlbumFolderFrame.class);
		// The folder frame shows a dialog when the server refuses the token.
		until(() -> folders.dialog != null && folders.dialog.isShowing());
		for(int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
		{
			// The dialog's button responds to a touch, not a click, so a down and then an up are
			// dispatched at (2, 2), inside its bounds.
			folders.dialog.leftBtn.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 2, 2, 0));
		}
		until(() -> main.getTopPage() instanceof LoginPage);
	}

	@Test
	public void theAlbumsLinkOpensTheAlbumAtOnceForAUserWithABoundPhone() throws Exception
	{
		cn.garmevio.setting.UserSettings settings = cn.garmevio.setting.SettingManager.getSettings(main);
		settings.setUserId(userId);
		settings.setAccessToken(token);
		// With a user id, a token and a bound phone stored in the settings, the same home command
		// skips the login.
		settings.setMobile("13800000000");
		new HomeCmd.HomeSiteConfig().handleCommand(main, 23);
		until(() -> main.getTopPage() instanceof CloudAlbumPage && main.getTopPage() != page);
		assertEquals(userId, ((CloudAlbumPage) main.getTopPage()).getUserId());
	}

	@Test
	public void theOlderFramesMakeAnAlbumRefusingAnEmptyNameUploadTwoPhotosAndRenameIt() throws Exception
	{
		// The older generation's album list: the add cover only.
		page.openAlbumFrame();
		GridView albums = top().findViewById(R.id.cloud_album_gridview);
		// In the older frames a new user's grid holds one cell, the add cover, and tapping
		// position 0 opens the create screen.
		until(() -> albums.getCount() == 1);
		albums.performItemClick(null, 0, 0);
		View create = top();
		EditText name = create.findViewById(R.id.rename_edit);
		name.setText("   ");
		create.findViewById(R.id.right_createbtn).performClick();
		// The whitespace-only name gets a toast fixed as a literal string, and nothing reaches the
		// server.
		assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
		assertTrue(cloud.albums(userId).isEmpty());
		name.setText("旅行");
		create.findViewById(R.id.right_createbtn).performClick();
		// The album made opens, and the photo picker over it: two photos of the device picked, uploaded.
		until(() -> !(main.getTopPage() instanceof CloudAlbumPage));
		assertEquals("旅行", cloud.albums(userId).get(0).getString("name"));
		cn.garmevio.system.TagMgr.SetTagValue(main, "isWifiTransportImgs", "false");
		// The photo picker's media provider is registered under "media", so that the picked files
		// can be looked up in it.
		cn.garmevio.PhotoPicker.PhotoPickerPageTest.Media media = org.robolectric.Robolectric.setupContentProvider(cn.garmevio.PhotoPicker.PhotoPickerPageTest.Media.class, "media");
		byte[] a = photo("a.jpg", 0xffff0000);
		String[] paths = {photoPath("a.jpg"), photoPath("b.jpg")};
		photo("b.jpg", 0xff0000ff);
		// Each path gets a row with its file path and its size, taken from the file written above.
		for(String path : paths)
		{
			android.content.ContentValues row = new android.content.ContentValues();
			row.put("_data", path);
			row.put("_size", new File(path).length());
			media.insert(android.net.Uri.parse("content://media/external/file"), row);
		}
		HashMap<String, Object> picked = new HashMap<>();
		picked.put("imgs", paths);
		// The picked paths go back under "imgs" to the album frame that opened the picker.
		SiteLauncher.finishWithData(main, picked, 0);
		until(() -> main.getTopPage() == page);
		View album = top();
		until(() -> album.findViewById(R.id.phtot_grid) != null && ((GridView) album.findViewById(R.id.phtot_grid)).getCount() == 2);
		JSONArray photos = cloud.albums(userId).get(0).getJSONArray("photos");
		// The server's order is not fixed, so a's bytes may be at either index.
		assertTrue(Arrays.equals(a, cloud.file(photos.getJSONObject(0).getString("photo_url"))) || Arrays.equals(a, cloud.file(photos.getJSONObject(1).getString("photo_url"))));
		TextView title = album.findViewById(R.id.center_tiltle_txt);
		assertEquals("旅行", title.getText().toString());

		// The album's menu: rename.
		album.findViewById(R.id.right_more_btn).performClick();
		// The rename button is in the popup menu that the more button opened, reached through the
		// application's latest popup window.
		org.robolectric.Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.window_rename_btn).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.rename_edit)).setText("假期");
		dialog.findViewById(R.id.right_text_btn).performClick();
		// The wait ends only once the server has the new name and the album's title shows it too.
		until(() -> "假期".equals(cloud.albums(userId).get(0).getString("name")) && "假期".equals(title.getText().toString()));

		// Back: the album list shows it.
		page.onBack();
		GridView again = top().findViewById(R.id.cloud_album_gridview);
		// Two cells: the add cover and the renamed album, whose FolderInfo sits at position 1.
		until(() -> again.getCount() == 2);
		assertEquals("假期", ((cn.garmevio.storage2.entity.FolderInfo) again.getItemAtPosition(1)).mFolderName);
	}

	@Test
	public void theOlderFramesBigPictureDeletesSavesAndMovesAPhoto() throws Exception
	{
		createOnServer("Food");
		page.reload(false);
		until(() -> page.getFolderInfos().size() == 1);
		uploadIntoNewAlbum("Trips", "a.jpg", "b.jpg");
		cn.garmevio.system.TagMgr.SetTagValue(main, "isWifiTransportImgs", "false");
		page.openAlbumFrame();
		GridView albums = top().findViewById(R.id.cloud_album_gridview);
		// Three cells: the add cover and the two albums.
		until(() -> albums.getCount() == 3);
		// Position 1 is the first album after the cover, and the wait for two photos below
		// confirms it is Trips.
		albums.performItemClick(null, 1, 0);

		// The album's first photo, big: delete, confirmed.
		openFirstPhoto(2);
		// The first photo's big view: delete, then the confirm dialog's right button.
		top().findViewById(R.id.pager_delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.right_text_btn).performClick();
		until(() -> cloud.albums(userId).get(0).getInt("photo_count") == 1);

		// The one left: saved to the phone, the same bytes.
		openFirstPhoto(1);
		String left = cloud.albums(userId).get(0).getJSONArray("photos").getJSONObject(0).getString("photo_url");
		top().findViewById(R.id.pager_download_btn).performClick();
		// The saved file is named after the last path segment of the URL, so ".../abc.jpg" is
		// saved as "abc.jpg" in the download folder.
		File saved = new File(cn.garmevio.cloudAlbum.page.TransportImgs.getDownloadFolder(), left.substring(left.lastIndexOf('/') + 1));
		until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Arrays.equals(cloud.file(left), java.nio.file.Files.readAllBytes(saved.toPath())));

		// Moved to the other album: the album is empty.
		top().findViewById(R.id.pager_move_btn).performClick();
		ListView folders = top().findViewById(R.id.album_folders);
		// With two albums on the server, the move list holds one: the album other than the one
		// open.
		until(() -> folders.getCount() == 1);
		folders.performItemClick(null, 0, 0);
		until(() -> cloud.albums(userId).get(1).getInt("photo_count") == 1);
		assertEquals(0, cloud.albums(userId).get(0).getInt("photo_count"));
		// The blank layout shows once the album has no photos left.
		until(() -> top().findViewById(R.id.inner_layout_blank) != null && top().findViewById(R.id.inner_layout_blank).getVisibility() == View.VISIBLE);
	}

	/** The older album screen on top: its first photo tapped, once its count photos show. */
	void openFirstPhoto(int count) throws Exception
	{
		// Waiting for exactly count photos keeps a grid that has not caught up from being tapped,
		// for example one still showing 2 photos after a delete.
		until(() -> top().findViewById(R.id.phtot_grid) != null && ((GridView) top().findViewById(R.id.phtot_grid)).getCount() == count);
		((GridView) top().findViewById(R.id.phtot_grid)).performItemClick(null, 0, 0);
		// The inner view pager shows that the big picture has opened.
		until(() -> top().findViewById(R.id.inner_viewpager) != null);
	}

	@Test
	public void theOlderSettingsShowTheStorageUsedAndOpenTheTransportList() throws Exception
	{
		page.openCloudAlbumSettingPage();
		View settings = top();
		TextView used = settings.findViewById(R.id.text_usedvolume);
		// A new user's storage reads "0MB", and the maximum shown is "10.0GB".
		until(() -> "0MB".equals(used.getText().toString()));
		assertEquals("10.0GB", ((TextView) settings.findViewById(R.id.text_maxvolume)).getText().toString());
		settings.findViewById(R.id.transportlist).performClick();
		View transports = top();
		assertTrue(transports.findViewById(R.id.transportlist_left_line_group).getVisibility() == View.VISIBLE);
		// Its back goes to the settings again.
		transports.findViewById(R.id.transportlist_left_btn_group).performClick();
		// Back from the transport list, the settings frame is on top again and shows its used
		// storage.
		until(() -> top().findViewById(R.id.text_usedvolume) != null && "0MB".equals(((TextView) top().findViewById(R.id.text_usedvolume)).getText().toString()));
	}

	/** The album list's upload cell: a new album, the photos picked for it uploaded into it. */
	CloudAlbumListFrame uploadIntoNewAlbum(String name, String... photos) throws Exception
	{
		// The grid is in step with the page once it has one cell more than the folder list (the
		// upload entry).
		until(() -> find(page, GridView.class).getAdapter().getCount() == page.getFolderInfos().size() + 1);
		GridView grid = find(page, GridView.class);
		grid.performItemClick(null, 0, 0);
		CreateCloudAlbumFrame create = (CreateCloudAlbumFrame) top();
		create.nameInput.setText(name);
		done(create).performClick();
		// The album opens, and the photo picker over it.
		until(() -> !(main.getTopPage() instanceof CloudAlbumPage));
		// top() reads this test's page, whose last child is the newly made album's list frame.
		CloudAlbumListFrame album = (CloudAlbumListFrame) top();
		String[] paths = new String[photos.length];
		for(int i = 0; i < photos.length; i++)
		{
			paths[i] = photoPath(photos[i]);
			// Only missing files are written, in green; photos a test wrote beforehand keep their
			// colours.
			if(!new File(paths[i]).exists()) photo(photos[i], 0xff00ff00);
		}
		HashMap<String, Object> picked = new HashMap<>();
		picked.put("imgs", paths);
		SiteLauncher.finishWithData(main, picked, 0);
		// The picker's result brings the album page back before the uploads are awaited.
		until(() -> main.getTopPage() == page);
		// The upload counts as done when the server's first album holds as many photos as were
		// picked.
		until(() -> cloud.albums(userId).get(0).getInt("photo_count") == photos.length);
		return album;
	}

	/** Taps the first photo of the album's grid (the tile's touch, then its click). */
	void tapFirstPhoto(CloudAlbumListFrame album) throws Exception
	{
		// The first AbsImageLayout found depth-first is taken as the first tile.
		View tile = find(album, cn.garmevio.cloudalbumlibs.view.AbsImageLayout.class);
		StartTest.tap(tile);
		// The tile acts on its touch, so play(300) lets that run before the big picture is
		// awaited.
		StartTest.play(300);
		until(() -> top() instanceof CloudAlbumBigImgFrame);
	}

	/** The confirm dialog's OK, which takes a touch. */
	static void confirm()
	{
		StartTest.play(300);
		// The OK is found in the dialog's decor view, because it lives in the dialog's window, not
		// on the page.
		StartTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.fl_ok));
		StartTest.play(400);
	}

	static File downloaded(File folder)
	{
		// Any .jpg file in the folder counts, whatever its name.
		File[] files = folder.listFiles((dir, n) -> n.endsWith(".jpg"));
		// The result is null both for a folder that does not exist (listFiles returns null) and
		// for one with no .jpg yet, so until() can poll it.
		return files == null || files.length == 0 ? null : files[0];
	}

	static View done(Object frame) throws Exception
	{
		// actionBar is declared on BaseAlbumFrame, so frame must be an instance of it or of a
		// subclass, or get throws.
		java.lang.reflect.Field bar = cn.garmevio.cloudalbumlibs.BaseAlbumFrame.class.getDeclaredField("actionBar");
		bar.setAccessible(true);
		return ((ActionBar) bar.get(frame)).getRightTextBtn();
	}

	CloudAlbumListFrame openAlbum(int cell) throws Exception
	{
		// Cell indexes count the upload entry at 0, so cell 1 is the first album.
		find(page, GridView.class).performItemClick(null, cell, 0);
		return (CloudAlbumListFrame) top();
	}

	View top()
	{
		// On a page without children, getChildAt(-1) returns null.
		return page.getChildAt(page.getChildCount() - 1);
	}

	/** An album made on the album's server, as the app's request sends it. */
	void createOnServer(String name) throws Exception
	{
		// The album server takes a form field "req" holding URL-encoded JSON whose "param" object
		// has the user id, token and name.
		JSONObject req = new JSONObject().put("param", new JSONObject().put("user_id", userId).put("access_token", token).put("name", name));
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(cloud.address() + "/index.php?r=CloudPhotos/CreateFolder").openConnection();
		c.setDoOutput(true);
		try(java.io.OutputStream out = c.getOutputStream())
		{
			out.write(("req=" + java.net.URLEncoder.encode(req.toString(), "UTF-8")).getBytes("UTF-8"));
		}
		// Success is a code of 200 inside the JSON reply, not only the HTTP status.
		assertEquals(200, new JSONObject(new String(org.apache.commons.io.IOUtils.toByteArray(c.getInputStream()), "UTF-8")).getInt("code"));
	}

	String photoPath(String name)
	{
		// The files go in the app's files dir, so the picker's paths and the test's own reads
		// point to the same place.
		return new File(main.getFilesDir(), name).getPath();
	}

	byte[] photo(String name, int color) throws Exception
	{
		// A 40×30 bitmap of a single colour, JPEG at quality 90; the bytes returned are the ones
		// written, so the server's copy can be compared with them.
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		java.nio.file.Files.write(new File(photoPath(name)).toPath(), out.toByteArray());
		return out.toByteArray();
	}
}
