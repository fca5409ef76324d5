/*
 * Once location permission is granted, records an event and opens another screen through
 * ActivityLoader, passing the current location choice when one is set. A denial does nothing.
 */
package com.velrivex.common.publishpage;

import androidx.annotation.NonNull;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;
import java.util.List;

class LocationPermissionCallback implements com.yanzhenjie.permission.PermissionListener {
	final PublishShowView view;

	LocationPermissionCallback(PublishShowView view) {
		this.view = view;
	}

	@Override
	public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
		CircleShenCeStat.trackEvent(view.getContext(), R.string.秀发布_发布页面_点击添加地理位置);
		HashMap<String, Object> hashMap = new HashMap<>();
		// Only a checked location is passed. Double.valueOf needs latitude and longitude to hold
		// numeric text, which LocationCallback stores via String.valueOf.
		if (view.locationChecked) {
			hashMap.put("LATITUDE", Double.valueOf(view.latitude));
			hashMap.put("LONGITUDE", Double.valueOf(view.longitude));
			hashMap.put("ADDRESS_NAME", view.locationDisplay);
			hashMap.put("ADDRESS_DETAIL", view.detailedAddress);
		}
		ActivityLoader.startActivity(view.getContext(), "1280010001", hashMap, 257);
	}

	@Override
	public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
	}
}
