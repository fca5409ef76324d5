/*
 * Hosts a SearchNearPage as the activity's layout. getLayout creates the page, handleIntent gives
 * it the starting position from the intent, and initListener routes picks to PickResultListener,
 * which sets the activity result.
 */
package com.velrivex.common.gaode;

import android.content.Intent;

import com.velrivex.common.base.BaseActivity;

public class SearchNearActivity extends BaseActivity {

    private SearchNearPage page;

    @Override
    public void initView() {

    }

    @Override
    public Object getLayout() {
        page = new SearchNearPage(this);
        return page;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        double latitude = intent.getDoubleExtra("LATITUDE", 0);
        double longitude = intent.getDoubleExtra("LONGITUDE", 0);
        String name = intent.getStringExtra("ADDRESS_NAME");
        String address = intent.getStringExtra("ADDRESS_DETAIL");
        // The position is set only when both coordinates are non-zero and a name is given.
        if (latitude != 0 && longitude != 0 && name != null) {
            // A name containing "·" keeps its second part, so "A·B·C" becomes "B". With nothing
            // after the dot, as in "A·", split drops the empty part and the name is unchanged.
            if (name.contains("·")) {
                String[] strs = name.split("·");
                if (strs.length >= 2) {
                    name = strs[1];
                }
            }
            page.setCurPositionInfo(latitude, longitude, name, address, true);
        }
    }

    @Override
    public void initListener() {
        page.setCallBackListener(new PickResultListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
