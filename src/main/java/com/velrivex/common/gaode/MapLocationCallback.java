/*
 * Applies a finished location request to GaoDeMap. It dismisses the progress dialog. On code 0 it
 * stores the coordinates and moves the camera and centre marker there; otherwise it shows a
 * failure tip. In every case it clears locating, so the next activation can locate again.
 */
package com.velrivex.common.gaode;

import cn.garmevio.communitylib.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.velrivex.utils.DialogUtils;

class MapLocationCallback implements LocationHelper.LocationResultCallback {
    final GaoDeMap activity;

    MapLocationCallback(GaoDeMap gaoDeMap) {
        super();
        this.activity = gaoDeMap;
    }

    @Override
    public void onLocationResult(double longitude, double latitude, String city, int errorCode, AMapLocation aMapLocation) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (errorCode == 0) {
            // The parameters arrive longitude first and are assigned by name, not by position.
            activity.longitude = longitude;
            activity.latitude = latitude;
            if (activity.map != null) {
                LatLng latLng = new LatLng(activity.latitude, activity.longitude);
                activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, activity.zoomLevel));
            }
            activity.centerMarker.setPosition(new LatLng(activity.latitude, activity.longitude));
        } else {
            DialogUtils.showTips(activity, activity.getString(R.string.gaodemap_location_fail_text), 0, 0);
        }
        activity.locating = false;
    }
}
