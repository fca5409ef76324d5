/*
 * Permission listener that starts a location lookup once permission is granted, delivering the fix
 * to LocationCallback. A denial clears locationPending.
 */
package com.velrivex.common.publishpage;

import androidx.annotation.NonNull;

import com.velrivex.common.gaode.LocationHelper;

import java.util.List;

class LocationPermissionHandler implements com.yanzhenjie.permission.PermissionListener {
	final PublishShowView view;

	LocationPermissionHandler(PublishShowView view) {
		this.view = view;
	}

	@Override
	public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
		// A denial only clears the pending flag; the coordinates and display name stay as they
		// were.
		view.locationPending = false;
	}

	@Override
	public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
		new LocationHelper().locate(view.getContext(), new LocationCallback(this));
	}
}
