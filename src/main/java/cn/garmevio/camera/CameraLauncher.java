package cn.garmevio.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.framework2.permission.PermissionCallback;
import cn.garmevio.framework2.permission.PermissionManager;

/**
 * Opens a camera page only once the camera may be used: with the camera permission held the
 * listener's onConfirm runs at once; otherwise the permission is asked for through the running
 * activity, and onConfirm or onCancel follows the user's answer.
 */
public class CameraLauncher
{
	public interface CameraActionListener
	{
		/** The camera may be used: open the camera page. */
		boolean onConfirm();

		/** The camera may not be used: nothing opens. */
		boolean onCancel();
	}

	private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

	public static void launch(Context context, final CameraActionListener listener)
	{
		if(PermissionManager.hasPermissions(context, CAMERA_PERMISSIONS))
		{
			listener.onConfirm();
		}
		else if(context instanceof BaseFrameworkActivity)
		{
			((BaseFrameworkActivity<?>)context).requestPermissions(CAMERA_PERMISSIONS, new PermissionCallback()
			{
				@Override
				public void OnResult(@NonNull Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults)
				{
					if(PermissionManager.resultFor(permissions, grantResults, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
					{
						listener.onConfirm();
					}
					else
					{
						listener.onCancel();
					}
				}

				@Override
				public void showRationale(@NonNull Activity activity, @NonNull String[] permissions, @NonNull SettingsRedirectCallback action)
				{
					action.Cancel();
				}

				@Override
				public void showConfirm(@NonNull Activity activity, @NonNull String[] permissions, @NonNull RequestConfirmCallback action)
				{
					action.Ok();
				}
			});
		}
		else
		{
			listener.onCancel();
		}
	}
}
