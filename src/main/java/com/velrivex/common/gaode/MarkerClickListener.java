/*
 * Marker click listener for GaoDeMap; returning false marks every marker click as not handled.
 */
package com.velrivex.common.gaode;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MarkerClickListener implements AMap.OnMarkerClickListener {
    final GaoDeMap activity;

    MarkerClickListener(GaoDeMap gaoDeMap) {
        super();
        this.activity = gaoDeMap;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
