/*
 * Receives the result of a permission request. On success it records a click statistic and passes
 * the article's location_info to the detail click listener when one is set. On failure it does
 * nothing.
 */
package com.velrivex.common.opusdetailpage;

import androidx.annotation.NonNull;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.List;

class LocationPermissionCallback implements com.yanzhenjie.permission.PermissionListener {
    final OpusDetailView owner;

    LocationPermissionCallback(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override public void onFailed(int requestCode, @NonNull List<String> permissions) { }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> permissions) {
        CircleShenCeStat.trackClick(owner.getContext(), R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_秀_秀详情页面);
        if (owner.detailClickListener != null) {
            owner.detailClickListener.showLocation(owner.articleInfo.location_info);
        }
    }
}
