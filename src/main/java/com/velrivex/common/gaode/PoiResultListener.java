/*
 * Converts an AMap POI search result into LocationBean entries in the API's order. Each entry
 * copies coordinates and city, the title as locationName and the snippet as detailedAddress; code
 * stays at its default. The list is passed with the search's int argument to the helper's
 * poiCallback, if one is set. Single-item search results are ignored.
 */
package com.velrivex.common.gaode;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

class PoiResultListener implements PoiSearch.OnPoiSearchListener {
    final LocationHelper helper;

    PoiResultListener(LocationHelper locationHelper) {
        super();
        this.helper = locationHelper;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        ArrayList items = poiResult.getPois();
        List<LocationBean> beans = new java.util.ArrayList();
        for (int j = 0; j < items.size(); j++) {
            LocationBean bean = new LocationBean();
            bean.latitude = ((PoiItem)items.get(j)).getLatLonPoint().getLatitude();
            bean.longitude = ((PoiItem)items.get(j)).getLatLonPoint().getLongitude();
            bean.city = ((PoiItem)items.get(j)).getCityName();
            bean.locationName = ((PoiItem)items.get(j)).getTitle();
            bean.detailedAddress = ((PoiItem)items.get(j)).getSnippet();
            beans.add(bean);
        }
        if (helper.poiCallback != null) {
            helper.poiCallback.onPoiResult(beans, i);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
