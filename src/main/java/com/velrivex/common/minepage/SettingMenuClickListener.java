/*
 * Settings entry of the mine page menu: logs the click, closes the fragment's popup and opens page
 * "1280158" from the fragment's context with an empty parameter map.
 */
package com.velrivex.common.minepage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

class SettingMenuClickListener implements View.OnClickListener {
    final MineFragment fragment;

    SettingMenuClickListener(MineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.onClickEvent(fragment.context, R.string.我的_我的页面_点击设置);
        fragment.popupWindow.dismiss();
        HashMap<String, Object> params = new HashMap<>();
        ActivityLoader.startActivity(fragment.context, "1280158", params);
    }
}
