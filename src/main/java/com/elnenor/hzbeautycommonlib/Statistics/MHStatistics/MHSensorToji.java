/*
 * Adds nothing to HZSensorToji, but gives these events a type of their own.
 */
package com.elnenor.hzbeautycommonlib.Statistics.MHStatistics;

import com.elnenor.hzbeautycommonlib.Statistics.HZSensorToji;

/**
 * 美好美业神策事件
 */
public class MHSensorToji extends HZSensorToji {
    public MHSensorToji(int requestCode) {
        super(requestCode);
    }
}
