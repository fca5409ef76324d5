/*
 * The listener LocationHelper installs with a 20000 ms timeout. Each result, real or timed out, is
 * routed by searchMode: either a POI search around the point in the result's city, or fixListener
 * followed by resultCallback.
 */
package com.velrivex.common.gaode;

import android.content.Context;

import com.amap.api.location.AMapLocation;

class TimedLocationListener extends LocationHelper.BaseLocationListener {
    final LocationHelper helper;

    final Context context;

    TimedLocationListener(LocationHelper locationHelper, int i, Context ctx) {
        // Qualified super call, needed because BaseLocationListener is an inner class; it arms the
        // timeout.
        locationHelper.super(i);
        this.helper = locationHelper;
        context = ctx;
    }

    @Override
    public void onResult(double longitude, double latitude, String city, int code, AMapLocation id) {
        if (helper.searchMode) {
            // searchPoi takes latitude before longitude, the reverse of onResult.
            helper.searchPoi(context, city, latitude, longitude);
        } else {
            if (helper.fixListener != null) {
                helper.fixListener.onLocationFix(longitude, latitude, code);
            }

            if (helper.resultCallback != null) {
                helper.resultCallback.onLocationResult(longitude, latitude, city, code, id);
            }

        }
    }
}
