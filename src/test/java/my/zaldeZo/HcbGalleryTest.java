/*
 * Tests for the HcbGallery upload flow, run against a local GalleryServer. Each test writes JPEGs
 * into the gallery's Trip folder on the shadowed sdcard, points the "garmevio.pocowi.server"
 * property at the server and logs in as "u1". It then fakes the active network, opens GalleryPage
 * and waits for the folder list to load. From the folder's picture page it marks a cell for upload
 * and presses the upload button. The tests then check the server's album for "u1", the item's flag
 * and, in the second test, that no upload worker thread is left running.
 */
package my.zaldeZo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.garmevio.HcbGallery.ChooseWifiDialog;
import cn.garmevio.HcbGallery.GalleryPage;
import cn.garmevio.HcbGallery.GalleryPicturePage;
import cn.garmevio.HcbGallery.HcSqlDataHelper;
import cn.garmevio.HcbGallery.HcbFilesItem;
import cn.garmevio.HcbGallery.HcbItemLayout;
import cn.garmevio.HcbGallery.Updata;
import stubs.gallery.GalleryServer;

/** The oldest gallery (HcbGallery): its folders, a folder's pictures and their upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HcbGalleryTest
{
	private GalleryServer server;

	@After
	public void stop()
	{
		// A test can fail before it creates the server, so the null check lets the property still
		// be cleared; a later test would otherwise see a stale address.
		if(server != null)
		{
			server.stop();
		}
		System.clearProperty("garmevio.pocowi.server");
	}

	/**
	 * Polls the condition up to 1500 times, each round sleeping 20 ms and running the looper for
	 * 20 ms, so background loading and the UI callbacks both progress. The final call makes a
	 * timeout fail as an assertion rather than return quietly.
	 */
	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception
	{
		for(int i = 0; i < 1500 && !done.call(); i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		assertTrue(done.call());
	}

	/**
	 * The gallery lists the folder with its two pictures; the folder's page shows them, and a
	 * picture put in the upload list goes to the picture server on a mobile network once the Wi-Fi
	 * prompt is passed, and is then marked uploaded and recorded.
	 */
	@Test
	public void aFoldersPictureIsUploaded() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Utils.getSdcardPath() + "/zaldeZo/Gallery/Trip");
		dir.mkdirs();
		for(String name : new String[]{"a.jpg", "b.jpg"})
		{
			Bitmap bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
			try(FileOutputStream os = new FileOutputStream(new File(dir, name)))
			{
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
			}
		}
		server = new GalleryServer();
		System.setProperty("garmevio.pocowi.server", server.address());
		Configure.setLoginUid("u1");
		ConnectivityManager cm = (ConnectivityManager)main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A mobile connection, not Wi-Fi, is what makes the upload show the Wi-Fi prompt that is
		// passed further down.
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(mobile);

		GalleryPage gallery = new GalleryPage(main);
		main.popupPage(gallery);
		ListView folders = (ListView)gallery.findViewById(R.id.ListViewAlbum);
		// The adapter loads in the background, so this waits until it has two entries and the
		// first entry's count text reads "(2)", meaning both written pictures were counted.
		waitFor(() -> folders.getAdapter().getCount() == 2 && "(2)".equals(((HcbFilesItem)folders.getAdapter().getItem(0)).getfNum()));
		assertEquals("Trip", ((HcbFilesItem)folders.getAdapter().getItem(0)).getfName());

		folders.getAdapter().getView(0, null, folders).performClick();
		StartTest.play(100);
		GalleryPicturePage page = (GalleryPicturePage)main.getTopPopupPage();
		waitFor(() -> page.picList != null && page.picList.getChildCount() == 2);
		GridView grid = page.picList;
		HcbItemLayout cell = (HcbItemLayout)grid.getChildAt(0);
		cell.upClickPic.performClick();
		// Clicking the cell's upload marker sets its item's flag to 2; after the upload the test
		// waits for the flag to become 1.
		assertEquals(2, cell.m_item.getFlag());

		page.upBtn.performClick();
		ChooseWifiDialog prompt = (ChooseWifiDialog)ShadowDialog.getLatestDialog();
		// Going ahead from the prompt starts the upload over the mobile network.
		prompt.mContentView.mBtnGo.performClick();
		waitFor(() -> cell.m_item.getFlag() == 1);
		// The server stores pictures per user id under the picture's name, so the uploaded bytes
		// must equal the local file's bytes byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(cell.m_item.getPicPath()).toPath()), server.album("u1").get(cell.m_item.getPicName()));
		assertEquals(1, server.album("u1").size());
		HcSqlDataHelper db = new HcSqlDataHelper(main);
		assertTrue(db.HaveHcFilesInfoByName(cell.m_item.getPicName()));
		db.Close();
	}

	/** Each upload's worker ends with its picture; none stays behind once the upload is done. */
	@Test
	public void theUploadsWorkerEndsWithItsPicture() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Utils.getSdcardPath() + "/zaldeZo/Gallery/Trip");
		dir.mkdirs();
		try(FileOutputStream os = new FileOutputStream(new File(dir, "a.jpg")))
		{
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		server = new GalleryServer();
		System.setProperty("garmevio.pocowi.server", server.address());
		Configure.setLoginUid("u1");
		ConnectivityManager cm = (ConnectivityManager)main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connection is Wi-Fi here, so no prompt comes up and the upload button alone starts
		// the transfer.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		GalleryPage gallery = new GalleryPage(main);
		main.popupPage(gallery);
		ListView folders = (ListView)gallery.findViewById(R.id.ListViewAlbum);
		waitFor(() -> folders.getAdapter().getCount() == 2 && "(1)".equals(((HcbFilesItem)folders.getAdapter().getItem(0)).getfNum()));
		folders.getAdapter().getView(0, null, folders).performClick();
		StartTest.play(100);
		GalleryPicturePage page = (GalleryPicturePage)main.getTopPopupPage();
		waitFor(() -> page.picList != null && page.picList.getChildCount() == 1);
		HcbItemLayout cell = (HcbItemLayout)page.picList.getChildAt(0);
		cell.upClickPic.performClick();
		page.upBtn.performClick();
		waitFor(() -> cell.m_item.getFlag() == 1);
		assertEquals(1, server.album("u1").size());
		// After the picture is uploaded, this waits until no live thread is an
		// Updata.updataThread, so a worker left alive would fail the test.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof Updata.updataThread));
	}
}
