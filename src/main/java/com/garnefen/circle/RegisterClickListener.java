/*
 * Click handler that records an analytics event and then has the CommunityManager singleton
 * dispatch an OPEN_REGISTER message carrying the held context, in the same pattern as
 * LoginClickListener.
 */
package com.garnefen.circle;

import android.content.Context;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.utils.statistics.CircleShenCeStat;

final class RegisterClickListener implements View.OnClickListener {
    final Context context;

    RegisterClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackEvent(context, R.string.未登录_弹框_注册);
        CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_REGISTER", context));
    }
}
