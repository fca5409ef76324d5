/*
 * Reacts to the auto-play video starting and finishing. It hands the matching task list from
 * activity.videoInfo.mointor to CommonUtils.runTasksInWindow, together with the video's begin_time
 * and end_time and the activity's executor.
 */
package com.velrivex.common.browser;

import com.velrivex.ctrls.listvideocontrol.PlaybackListener;
import com.velrivex.utils.CommonUtils;

class AutoPlayListener implements PlaybackListener {
    final AutoPlayActivity activity;

    AutoPlayListener(AutoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Nothing runs when videoInfo or mointor is null or the start list is empty. onCompleted
        // applies the same guard to the end list.
        if (activity.videoInfo != null && activity.videoInfo.mointor != null && activity.videoInfo.mointor.start.size() > 0) {
            CommonUtils.runTasksInWindow(activity, activity.executor, activity.videoInfo.begin_time, activity.videoInfo.end_time, activity.videoInfo.mointor.start);
        }
    }

    @Override
    public void onCompleted() {
        if (activity.videoInfo != null && activity.videoInfo.mointor != null && activity.videoInfo.mointor.end.size() > 0) {
            CommonUtils.runTasksInWindow(activity, activity.executor, activity.videoInfo.begin_time, activity.videoInfo.end_time, activity.videoInfo.mointor.end);
        }
    }
}
