/*
 * Edit entry of the mine page menu: logs the click, closes the fragment's popup and starts page
 * "1280138" from the fragment, passing its current mineInfo under MINE_INFO.
 */
package com.velrivex.common.minepage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

class EditMenuClickListener implements View.OnClickListener{
    final MineFragment fragment;

    EditMenuClickListener(MineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.onClickEvent(fragment.context, R.string.我的_我的页面_点击编辑);
        fragment.popupWindow.dismiss();
        HashMap<String, Object> params = new HashMap<>();
        params.put("MINE_INFO", fragment.mineInfo);
        // Unlike the other menu entries, this one starts from the fragment itself with request
        // code 201, so a result is asked for.
        ActivityLoader.startActivityFrom(fragment, "1280138", params, 201);
    }
}
