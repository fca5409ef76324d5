/*
 * Continues a nearby search once the device location is known. Code 0 passes longitude, latitude
 * and city to searchNearby. Any other code is logged and shown as a tip, and the list is told it
 * has no more data.
 */
package com.velrivex.common.gaode;

import android.util.Log;

import cn.garmevio.communitylib.R;

import com.amap.api.location.AMapLocation;
import com.velrivex.utils.DialogUtils;

class NearLocationCallback implements LocationHelper.LocationResultCallback {
    final SearchNearPage page;

    NearLocationCallback(SearchNearPage searchNearPage) {
        page = searchNearPage;
    }

    @Override
    public void onLocationResult(double longitude, double latitude, String city, int code, AMapLocation aMapLocation) {
        if (code == 0) {
            page.searchNearby(longitude, latitude, city);
        } else {
            Log.i("getLocation", "errorCode:" + code);
            DialogUtils.showTips(page.context, page.getContext().getString(R.string.search_near_search_fail), 0, 0);
            page.listView.setHasMore(false);
        }
    }
}
