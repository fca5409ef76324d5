/*
 * Turns a key–value map into a Sensors Analytics event and posts it on EventBus as an MHSensorToji
 * tagged with SHENG_CE_TONGJI_REQUEST_CODE. A subscriber for that type, such as
 * MaineActivityLifeCicle, passes the distinct_id field as the first argument of
 * SensorsDataAPI.track and the properties as the second. The helpers differ only in how they fill
 * the map before calling PostGzSensorsStatistics.
 */
package com.elnenor.hzbeautycommonlib.Statistics.MHStatistics;

import androidx.annotation.Nullable;

import com.elnenor.hzbeautycommonlib.Statistics.EventCode;
import com.elnenor.hzbeautycommonlib.Statistics.HZSensorToji;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 神策统计类，
 * <br>
 */
public class SensorsStatistics {
    public static String APP_CLICK = "$AppClick";
    public static String ELEMENT_ID = "$element_id";
    public static String VIEW_SCREEN = "$AppViewScreen";
    public static String SCREEN_NAME = "$screen_name";
    public static void PostGzSensorsStatistics(String distinct_id, @Nullable Map<String, Object> map){
        // A null map leaves properties null, so the event is tracked with no properties.
        JSONObject obj = null;
        if (map != null){
            obj = new JSONObject();
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                // If put fails for a key, for example because of a NaN or infinite double, the
                // error is logged and the key is skipped while the remaining keys are still
                // copied.
                try {
                    obj.put(key, map.get(key));
                } catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        HZSensorToji sensorToji = new MHSensorToji(EventCode.SHENG_CE_TONGJI_REQUEST_CODE);
        sensorToji.distinct_id = distinct_id;
        sensorToji.properties = obj;
        // post is not sticky: if no subscriber is registered for this type when it runs, the event
        // is not kept for later.
        EventBus.getDefault().post(sensorToji);
    }

    /**
     * distinct_id;事件名
     * map:
     * @param map  仅仅支持基本数据类型 int long float double 和 String  否则会上报失败
     */
    public static void postSensorEventStatics(String eventName,@Nullable Map<String, Object> map){
        // The event name travels in the distinct_id slot of the posted event.
        PostGzSensorsStatistics(eventName,map);
    }
    /**
     * @Description: 神策APP点击事件
     * @param keyName key
     * <br>
     */
    public static void postSensorsAppClickStatistics(String keyName){
        Map<String,Object> map = new HashMap<>();
        map.put(ELEMENT_ID, keyName);
        PostGzSensorsStatistics(APP_CLICK,map);
    }

    /**
     * 神策浏览Screen事件
     * @param keyName
     */
    public static void postSensorsAppViewScreenStatistics(String keyName){
        Map<String,Object> map = new HashMap<>();
        map.put(SCREEN_NAME, keyName);
        PostGzSensorsStatistics(VIEW_SCREEN,map);
    }
}
