/*
 * Hooks one eye tool uses to report statistics. The track methods take a Context and the record
 * methods take none. EyesStatManager holds one implementation per tool and usually calls a track
 * method and its record partner together. The three restore events exist only as track methods.
 */
package cn.garmevio.eyes.stat;

import android.content.Context;

/**
 * 大眼、亮眼、去眼袋 各自的统计回调
 */

public interface EyesStatCallbacks {

    void trackPauseBigEyes(Context context);

    void trackResult(Context context);

    void trackRestoreBigEyes(Context context);

    void trackPrepareView(Context context);

    void trackResumeBrightEyes(Context context);

    void trackSaveState(Context context);

    void trackClearState(Context context);

    void trackPauseDropEyesBag(Context context);

    void trackResumeDropEyesBag(Context context);

    void trackRestoreBrightEyes(Context context);

    void trackRestoreDropEyesBag(Context context);

    void trackPauseBrightEyes(Context context);

    void trackResumeBigEyes(Context context);

    //用户操作日志统计--------------

    void recordResumeBrightEyes();

    void recordResumeDropEyesBag();

    void recordPauseBrightEyes();

    void recordResult();

    void recordPauseBigEyes();

    void recordClearState();

    void recordResumeBigEyes();

    void recordSaveState();

    void recordPauseDropEyesBag();

    void recordPrepareView();


}
