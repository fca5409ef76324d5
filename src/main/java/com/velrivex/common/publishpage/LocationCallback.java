/*
 * Receives a location fix and copies it into the publish view's location fields and location row.
 * It picks a display name and undoes the selection when no name is available.
 */
package com.velrivex.common.publishpage;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.velrivex.common.gaode.LocationHelper;
import com.velrivex.utils.CommonUtils;

class LocationCallback implements LocationHelper.LocationResultCallback {
	final LocationPermissionHandler owner;

	LocationCallback(LocationPermissionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onLocationResult(double longitude, double latitude, String addrName, int errorCode, AMapLocation amapLocation) {
		// A null fix leaves all view state untouched.
		if (amapLocation == null) {
			return;
		}
		owner.view.locationChecked = true;
		owner.view.locationPending = true;
		String name = amapLocation.getPoiName();
		owner.view.latitude = String.valueOf(latitude);
		owner.view.longitude = String.valueOf(longitude);
		// The address name wins when it differs from the POI name; otherwise the POI name is
		// shown. For example, a null addrName gives the POI name.
		if (addrName != null && !addrName.equals(name)) {
			owner.view.locationDisplay = addrName;
		} else {
			owner.view.locationDisplay = name;
		}
		// With no display name, the flags and coordinates are reset, so the fix counts as not
		// chosen and the row is not made visible.
		if (TextUtils.isEmpty(owner.view.locationDisplay)) {
			owner.view.locationChecked = false;
			owner.view.locationPending = false;
			owner.view.latitude = "";
			owner.view.longitude = "";
			return;
		}
		owner.view.detailedAddress = amapLocation.getAddress();
		owner.view.locationLayout.setVisibility(View.VISIBLE);
		owner.view.locationText.setText(owner.view.locationDisplay);
		// The icon is tinted only when a non-zero default colour is set.
		if (CommonUtils.getDefaultColor() != 0) {
			CommonUtils.applyDefaultFilter(owner.view.context, owner.view.locationIcon);
		}
	}
}
