/*
 * Each getLocation call makes a new LocationHelper and passes its one callback result on to the
 * caller's listener. Nothing is cached, so every call starts its own request. The two overloads
 * differ only in how much of the result they pass on.
 */
package com.garnefen.circle;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.velrivex.common.gaode.LocationHelper;

/**
 * One location fix for a community page, through LocationHelper (the AMap client, which gives up
 * after its timeout with an error code).
 */
public class LocationReader {

	public void getLocation(Context context, final OnLocationListenerVerCity listener) {
		new LocationHelper().locate(context, new LocationHelper.LocationResultCallback() {
			@Override
			public void onLocationResult(double longitude, double latitude, String city, int code, AMapLocation aMapLocation) {
				listener.onComplete(longitude, latitude, city, code, aMapLocation);
			}
		});
	}

	/**
	 * This overload drops the city and the AMapLocation and passes on longitude, latitude and the
	 * error code.
	 */
	public void getLocation(Context context, final OnLocationListener listener) {
		new LocationHelper().locate(context, new LocationHelper.LocationResultCallback() {
			@Override
			public void onLocationResult(double longitude, double latitude, String city, int code, AMapLocation aMapLocation) {
				listener.onComplete(longitude, latitude, code);
			}
		});
	}

	/**
	 * The caller reads errorCode to judge whether lon and lat can be used; this class does not
	 * check it.
	 */
	public interface OnLocationListener {
		void onComplete(double lon, double lat, int errorCode);
	}

	public interface OnLocationListenerVerCity {
		void onComplete(double lon, double lat, String city, int errorCode, AMapLocation aMapLocation);
	}
}
