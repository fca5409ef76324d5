/*
 * Finishes EditAreaActivity with RESULT_OK when a city is tapped, attaching the tapped CityInfo
 * under the CITYINFO extra.
 */
package com.velrivex.common.minepage.location;

import android.content.Intent;
import android.app.Activity;

import com.velrivex.common.bean.mine.CityInfo;
import com.velrivex.common.minepage.adapter.CityListAdapter;

class CityItemClickListener implements CityListAdapter.OnCityClickListener {
    final EditAreaActivity activity;

    CityItemClickListener(EditAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityClick(int pos, CityInfo cityInfo, boolean isExpand) {
        // Changes the tapped item itself: cityName "A" and location_name "B" become "A B".
        cityInfo.location_name = activity.cityName +" " + cityInfo.location_name;
        Intent intent = activity.intent.putExtra("CITYINFO",cityInfo);
        // The result is the intent that opened this screen.
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
