package cn.garmevio.camera.site.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.garmevio.camera.activity.CameraActivity;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;

import my.zaldeZo.R;

/**
 * The site of the face camera (CameraActivity): the face photo, taken or picked from the album,
 * goes back to the activity's caller as its result (path and cameraId, -1 for the album).
 */
public class CameraActivitySite extends BaseActivitySite
{
	@Override
	public Class<? extends Activity> getActivityClass()
	{
		return CameraActivity.class;
	}

	/**
	 * Back ends the activity with result code 0 and no data.
	 */
	public void onBack(Activity activity)
	{
		SiteLauncher.onActivityResult(activity, 0, null);
	}

	public static void openFaceFromAlbum(Activity activity, String path)
	{
		openFaceFromCamera(activity, path, -1);
	}

	public static void openFaceFromCamera(Activity activity, String path, int cameraId)
	{
		Intent data = new Intent();
		data.putExtra("path", path);
		data.putExtra("cameraId", cameraId);
		SiteLauncher.onActivityResult(activity, Activity.RESULT_OK, data);
	}

	/**
	 * The camera is ready (its first face check is done): tells the user how to take the face
	 * photo.
	 */
	public static void showTip(Activity activity)
	{
		Toast.makeText(activity, R.string.camera_face_tip, Toast.LENGTH_SHORT).show();
	}
}
