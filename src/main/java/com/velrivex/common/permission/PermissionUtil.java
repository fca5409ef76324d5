/*
 * Call with(activity), then request(...) and setOnPermissionResult(...), and only then ask(code).
 * If every permission is already granted, ask answers at once, so a result set afterwards never
 * hears it. Otherwise the answer arrives only when the activity passes its
 * onRequestPermissionsResult to this same object.
 */
package com.velrivex.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the community pages: addPermission asks through AndPermission and answers
 * the listener; with(activity) builds a request that the activity's onRequestPermissionsResult
 * answers (CommunityLayout forwards it).
 */
public class PermissionUtil {

	public static void addPermission(Context context, String[] permissions, PermissionListener listener) {
		AndPermission.with(context).permission(permissions).callback(listener).start();
	}

	public static PermissionRequestObject with(Activity activity) {
		return new PermissionRequestObject(activity);
	}

	public static class PermissionRequestObject {
		private final Activity mActivity;
		/**
		 * Starts empty, so ask without request finds nothing missing and reports granted at once.
		 */
		private String[] mPermissions = new String[0];
		private OnPermissionResult mResult;
		private int mRequestCode;

		PermissionRequestObject(Activity activity) {
			mActivity = activity;
		}

		public PermissionRequestObject request(String[] permissions) {
			mPermissions = permissions;
			return this;
		}

		public PermissionRequestObject setOnPermissionResult(OnPermissionResult result) {
			mResult = result;
			return this;
		}

		/** Answers at once when all are granted already; else asks the user with requestCode. */
		public PermissionRequestObject ask(int requestCode) {
			mRequestCode = requestCode;
			List<String> missing = new ArrayList<>();
			for (String permission : mPermissions) {
				if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
					missing.add(permission);
				}
			}
			if (missing.isEmpty()) {
				if (mResult != null) {
					mResult.onGranted();
				}
			} else {
				// Only the missing permissions are requested, so permissions granted earlier never
				// show up in the later denied list.
				ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), requestCode);
			}
			return this;
		}

		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			// Only the code of the latest ask is kept, and results carrying any other code are
			// dropped.
			if (requestCode != mRequestCode || mResult == null) {
				return;
			}
			List<String> denied = new ArrayList<>();
			for (int i = 0; i < permissions.length; i++) {
				// A permission with no matching grant entry counts as denied. For example, with
				// two permissions and grantResults of length 1, the second one is denied.
				if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					denied.add(permissions[i]);
				}
			}
			if (denied.isEmpty()) {
				mResult.onGranted();
			} else {
				mResult.onDenied(denied);
			}
		}
	}
}
