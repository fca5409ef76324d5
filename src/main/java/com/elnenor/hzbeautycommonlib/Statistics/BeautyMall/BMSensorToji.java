/*
 * Adds nothing to HZSensorToji, but gives these events a class of their own.
 */
package com.elnenor.hzbeautycommonlib.Statistics.BeautyMall;

import com.elnenor.hzbeautycommonlib.Statistics.HZSensorToji;

/**
 * 大美神策事件
 */
public class BMSensorToji extends HZSensorToji {
    public BMSensorToji(int requestCode) {
        super(requestCode);
    }
}
