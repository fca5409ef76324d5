/*
 * Posts entry of the mine page menu: logs the click, closes the fragment's popup and opens page
 * "1280153" from the fragment's context.
 */
package com.velrivex.common.minepage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

class PostMenuClickListener implements View.OnClickListener{
    final MineFragment fragment;

    PostMenuClickListener(MineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.onClickEvent(fragment.context, R.string.我的_我的页面_点击我的发言);
        fragment.popupWindow.dismiss();
        HashMap<String, Object> params = new HashMap<>();
        // PAGE_IN is 103 here and 102 in FavoriteMenuClickListener; no request code is passed, so
        // no result is asked for.
        params.put("PAGE_IN", 103);
        ActivityLoader.startActivity(fragment.context, "1280153", params);
    }
}
