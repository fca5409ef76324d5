/*
 * Sets holder.zanIcon to the zan_anim_22 drawable each time this runnable runs.
 */
package com.velrivex.common.meetpage.holder;

import cn.garmevio.communitylib.R;

class ZanAnimationRunnable implements Runnable {
    final OpusArticleHolder holder;

    ZanAnimationRunnable(OpusArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.zanIcon.setImageResource(R.drawable.zan_anim_22);
    }
}
