/*
 * Favorites entry of the mine page menu: logs the click, closes the fragment's popup and opens
 * page "1280151" from the fragment's context.
 */
package com.velrivex.common.minepage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

class FavoriteMenuClickListener implements View.OnClickListener{
    final MineFragment fragment;

    FavoriteMenuClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.onClickEvent(fragment.context, R.string.我的_我的页面_点击我的收藏);
        fragment.popupWindow.dismiss();
        HashMap<String, Object> params = new HashMap<>();
        // PAGE_IN is 102 here; no request code is passed, so unlike the edit entry no result is
        // asked for.
        params.put("PAGE_IN", 102);
        ActivityLoader.startActivity(fragment.context, "1280151", params);
    }
}
