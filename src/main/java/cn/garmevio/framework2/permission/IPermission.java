package cn.garmevio.framework2.permission;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * The older form of PermissionCallback, as PermissionFactory takes it: ShowPermissionTipDialog
 * is showConfirm and ShowSettingTipDialog is showRationale.
 */
public interface IPermission
{
	void OnResult(@NonNull Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults);

	void ShowPermissionTipDialog(@NonNull Activity activity, @NonNull String[] permissions, @NonNull IOk ok);

	void ShowSettingTipDialog(@NonNull Activity activity, @NonNull String[] permissions, @NonNull ICancelOk cancelOk);

	interface IOk
	{
		void Ok();
	}

	interface ICancelOk extends IOk
	{
		void Cancel();
	}
}
