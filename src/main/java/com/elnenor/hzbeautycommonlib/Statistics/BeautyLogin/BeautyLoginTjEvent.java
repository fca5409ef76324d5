/*
 * Adds to the sensor event a choice of how it is reported. sensorAction is public and stays null
 * until the caller sets it.
 */
package com.elnenor.hzbeautycommonlib.Statistics.BeautyLogin;

import com.elnenor.hzbeautycommonlib.Statistics.HZSensorToji;

/**
 * 登录相关神策事件：LOGIN_ID以distinct_id登录，NORMAL以distinct_id为事件名上报。
 */
public class BeautyLoginTjEvent extends HZSensorToji {
    public enum SensorAction {
        LOGIN_ID, NORMAL
    }

    public SensorAction sensorAction;

    public BeautyLoginTjEvent(int requestCode) {
        super(requestCode);
    }
}
