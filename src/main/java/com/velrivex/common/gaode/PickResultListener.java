/*
 * Turns a pick into the activity's result. All fields are copied into a LocationBean, which is put
 * under "location" with RESULT_OK. Every pick returns RESULT_OK, including code -100 from the
 * first nearby row. It does not finish the activity.
 */
package com.velrivex.common.gaode;

import android.app.Activity;
import android.content.Intent;

class PickResultListener implements PickResultCallback {
    final SearchNearActivity activity;

    PickResultListener(SearchNearActivity searchNearActivity){

        activity = searchNearActivity;
    }

    /**
     * @param latitude 纬度
     * @param longitude  经度
     * @param locationName 地点名称
     * @param detailedAddress 详细地址
     * @param errorCode 定位错误码，0是成功
     */
    @Override
    public void onPick(double latitude, double longitude, String locationName, String detailedAddress, int errorCode, String city) {
        Intent data = new Intent();
        LocationBean bean = new LocationBean();
        bean.latitude = latitude;
        bean.longitude = longitude;
        bean.locationName = locationName;
        bean.detailedAddress = detailedAddress;
        bean.code = errorCode;
        bean.city = city;
        data.putExtra("location", bean);
        activity.setResult(Activity.RESULT_OK, data);
    }
}
