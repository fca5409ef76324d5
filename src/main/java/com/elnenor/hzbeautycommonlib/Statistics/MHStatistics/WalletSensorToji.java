/*
 * Plain holder for a Sensors event's distinct_id and properties. It is delivered through
 * MaineActivityLifeCicle's dedicated WalletSensorToji subscriber, which passes both fields to
 * track.
 */
package com.elnenor.hzbeautycommonlib.Statistics.MHStatistics;

import org.json.JSONObject;

/**
 * 钱包神策记录，通过EventBus发送
 */
public class WalletSensorToji {
    public String distinct_id;
    public JSONObject properties;

    public String getDistinct_id() {
        return distinct_id;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public void setDistinct_id(String distinct_id) {
        this.distinct_id = distinct_id;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }
}
