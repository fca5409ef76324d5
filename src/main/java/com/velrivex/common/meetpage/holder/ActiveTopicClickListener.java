/*
 * Calls openExercise with activeInfo's topic_id and true, then notifies the holder's optional
 * listener; no login check is made on this path.
 */
package com.velrivex.common.meetpage.holder;

import android.view.View;

class ActiveTopicClickListener implements View.OnClickListener {
    final OpusActiveHolder holder;

    ActiveTopicClickListener(OpusActiveHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.openExercise(holder.activeInfo.topic_id, true);
        if (holder.listener != null) {
            holder.listener.onActiveDetailChosen(holder.activeInfo);
        }
    }
}
