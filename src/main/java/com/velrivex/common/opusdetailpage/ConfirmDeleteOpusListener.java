/*
 * Confirm handler for the delete-work dialog: it reaches the activity through the
 * DeleteOpusClickListener that built the dialog, logs a page statistics event, then asks the
 * presenter to delete the article with the activity's artId.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class ConfirmDeleteOpusListener implements View.OnClickListener {

    final DeleteOpusClickListener          holder;

    ConfirmDeleteOpusListener(DeleteOpusClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.onPageEvent(holder.activity.getActivityContext(), R.string.秀_秀所在页面_秀_点击删除, R.string.页面_秀_秀详情页面);
        holder.activity.presenter.deleteArticle(holder.activity.artId);
    }
}
