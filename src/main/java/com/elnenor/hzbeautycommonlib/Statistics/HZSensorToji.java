/*
 * Extends the base event with the two public fields that a sensor report needs. Both stay null
 * until the caller assigns them directly, since this class has no setters for them.
 */
package com.elnenor.hzbeautycommonlib.Statistics;

import org.json.JSONObject;

/**
 * 神策统计事件：distinct_id是事件名，properties是事件属性。
 */
public class HZSensorToji extends BaseEvent {
    public String distinct_id;
    public JSONObject properties;

    public HZSensorToji(int requestCode) {
        super(requestCode);
    }

    public String getDistinct_id() {
        return distinct_id;
    }

    public JSONObject getProperties() {
        return properties;
    }
}
