/*
 * Writes a small skin-toned JPEG to a temporary folder, registers it as a row in a test media
 * provider, and grants storage and camera permissions. It then opens CameraActivity with openType
 * 1 and lets time run until the album page shows. After a tap on the photo's item and more time,
 * the activity must finish with RESULT_OK and a result intent whose "path" names an existing file
 * and whose "cameraId" is -1.
 */
package cn.garmevio.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.garmevio.album.AlbumPage;
import cn.garmevio.albumlibs.AlbumManagerTest;
import cn.garmevio.framework.SiteLauncher;
import my.zaldeZo.BeautifyFlowTest;

/**
 * The face camera (a framework2 host activity) opened for the album: the face photo picked there
 * goes back to the caller as the activity's result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest
{
	/**
	 * TemporaryFolder deletes face.jpg and its folder after the test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void theFaceAlbumHandsThePickedPhotoBackToTheCaller() throws Exception
	{
		File photo = dir.newFile("face.jpg");
		Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(220, 180, 150));
		try(FileOutputStream out = new FileOutputStream(photo))
		{
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		AlbumManagerTest.MediaProvider media = Robolectric.setupContentProvider(AlbumManagerTest.MediaProvider.class, "media");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		ContentValues row = new ContentValues();
		row.put("bucket_display_name", "Camera");
		row.put("_data", photo.getPath());
		row.put("_size", photo.length());
		row.put("date_modified", 1);
		// The row gives a bucket name, the JPEG's path, its size and a modification value; it is
		// inserted before the album manager and the activity are created.
		media.insert(Uri.parse("content://media/external/file"), row);

		BeautifyFlowTest.newAlbumManager();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
		intent.putExtra("openType", 1);
		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
		CameraActivity activity = controller.get();
		my.zaldeZo.StartTest.play(1500);
		// The message prints the current page when it is not an AlbumPage.
		assertTrue(String.valueOf(SiteLauncher.currentPage(activity)), SiteLauncher.currentPage(activity) instanceof AlbumPage);

		View item = BeautifyFlowTest.photoItem(SiteLauncher.currentPage(activity));
		assertNotNull("the album shows the photo", item);
		BeautifyFlowTest.tap(item);
		my.zaldeZo.StartTest.play(1500);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertTrue(result.getStringExtra("path"), new File(result.getStringExtra("path")).isFile());
		// getIntExtra's default here is 0, so passing needs -1 actually stored in the result.
		assertEquals(-1, result.getIntExtra("cameraId", 0));
		// Takes the activity through pause, stop and destroy so its lifecycle ends inside the
		// test.
		controller.pause().stop().destroy();
	}
}
