/*
 * Handles the result of a permission request made for a BaseFwActivity. If every requested
 * permission is granted, onGranted runs at once; otherwise the activity given to OnResult is
 * finished.
 */
package cn.garmevio.framework;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import cn.garmevio.framework2.permission.PermissionManager;

class PermissionResultHandler extends BaseFwActivity.PermissionHandler
{
	final BaseFwActivity activity;
	final String[] permissions;
	final Runnable onGranted;

	PermissionResultHandler(BaseFwActivity activity, String[] permissions, Runnable onGranted)
	{
		this.activity = activity;
		this.permissions = permissions;
		this.onGranted = onGranted;
	}

	@Override
	public void OnResult(@NonNull Activity o, @NonNull String[] result, @NonNull int[] grantResults)
	{
		if(PermissionManager.allGranted(result, grantResults, permissions))
		{
			onGranted.run();
		}
		else
		{
			// A Handler made without a looper uses the calling thread's looper, so the finish runs
			// after this callback returns, not inside it.
			Handler handler = new Handler();
			handler.post(new FinishActivityTask(this, o));
		}
	}
}
