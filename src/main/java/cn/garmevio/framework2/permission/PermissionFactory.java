/*
 * Exposes PermissionManager's checks and requests under older method names.
 * StartAppRequestPermissions wraps an IPermission in anonymous forwarders so that it fits the
 * PermissionCallback that requestWithRationale expects. Its Ok and Cancel actions are wrapped the
 * same way. onRequestPermissionsResult passes its arguments unchanged to onPermissionsResult.
 */
package cn.garmevio.framework2.permission;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * PermissionManager under the older names: CheckState, StartAppRequestPermissions and
 * onRequestPermissionsResult, with an IPermission for the callback.
 */
public class PermissionFactory extends PermissionManager
{
	public static boolean CheckState(@NonNull Context context, @NonNull String[] permissions)
	{
		return hasPermissions(context, permissions);
	}

	/**
	 * permissions and grantResults are the parallel arrays of a permission result; they are
	 * checked against requiredPermissions by allGranted.
	 */
	public static boolean CheckState(@NonNull String[] permissions, @NonNull int[] grantResults, @NonNull String[] requiredPermissions)
	{
		return allGranted(permissions, grantResults, requiredPermissions);
	}

	/**
	 * As requestWithRationale: on the first request refused permissions lead to the settings
	 * prompt.
	 */
	public void StartAppRequestPermissions(@NonNull Activity activity, boolean first, String[] requiredPermissions, String[] optionalPermissions, @NonNull final IPermission callback)
	{
		requestWithRationale(activity, first, requiredPermissions, optionalPermissions, new PermissionCallback()
		{
			@Override
			public void OnResult(@NonNull Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults)
			{
				callback.OnResult(activity, permissions, grantResults);
			}

			@Override
			public void showRationale(@NonNull Activity activity, @NonNull String[] permissions, @NonNull final SettingsRedirectCallback action)
			{
				// The settings prompt maps to the older ShowSettingTipDialog, and its ICancelOk
				// relays both choices to the manager's SettingsRedirectCallback.
				callback.ShowSettingTipDialog(activity, permissions, new IPermission.ICancelOk()
				{
					@Override
					public void Cancel()
					{
						action.Cancel();
					}

					@Override
					public void Ok()
					{
						action.Ok();
					}
				});
			}

			@Override
			public void showConfirm(@NonNull Activity activity, @NonNull String[] permissions, @NonNull final RequestConfirmCallback action)
			{
				// The older confirm prompt offers only Ok, so RequestConfirmCallback gets no
				// cancel from this adapter.
				callback.ShowPermissionTipDialog(activity, permissions, new IPermission.IOk()
				{
					@Override
					public void Ok()
					{
						action.Ok();
					}
				});
			}
		});
	}

	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		onPermissionsResult(requestCode, permissions, grantResults);
	}
}
