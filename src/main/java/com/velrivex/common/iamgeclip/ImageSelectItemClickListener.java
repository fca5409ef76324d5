/*
 * Handles taps on one strip item while the bar is clickable. A tap on the add entry goes to the
 * bar's item listener, a tap on any other entry makes it the selected item, and both paths record
 * a tracking event.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.publish.EditImageInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.List;

class ImageSelectItemClickListener implements View.OnClickListener {
    final ImageSelectBar bar;
    final List infos;
    final int position;

    ImageSelectItemClickListener(ImageSelectBar bar, List infos, int position) {
        this.bar = bar;
        this.infos = infos;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.bar.clickable) {
            // A long press sets enabledFlag and returns false, so the click from that same press
            // still arrives here; this branch only clears the flag and drops the click.
            if (this.bar.enabledFlag) {
                this.bar.enabledFlag = false;
            } else if (((EditImageInfo) this.infos.get(this.position)).type == 2) {
                // The add tap is forwarded and tracked only when an item listener is set.
                if (this.bar.itemClickListener != null) {
                    this.bar.itemClickListener.onItemClick(v, this.position);
                    CircleShenCeStat.trackEvent(this.bar.getContext(),R.string.秀发布_编辑图片页面_点击添加图片);
                }
            } else {
                this.bar.setItemSelect(v);
                CircleShenCeStat.trackEvent(this.bar.getContext(),R.string.秀发布_编辑图片页面_点击切换图片);
            }
        }
    }
}
