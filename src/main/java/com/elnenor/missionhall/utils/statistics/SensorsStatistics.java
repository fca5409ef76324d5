/*
 * Turns analytics calls into event objects and posts them on the default EventBus, leaving
 * delivery to whatever subscribers are registered there. The sensor-style methods all funnel into
 * PostGzSensorsStatistics, which copies a property map into a JSONObject and pairs it with the
 * event name. The app-click and view-screen helpers prebuild a one-entry map under a fixed key.
 * The page and plain event methods fill their own event types field by field.
 */
package com.elnenor.missionhall.utils.statistics;

import android.content.Context;

import androidx.annotation.Nullable;

import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.elnenor.hzbeautycommonlib.Statistics.HZSensorToji;
import com.elnenor.hzbeautycommonlib.Statistics.MHStatistics.MHPageTojiEvent;
import com.elnenor.hzbeautycommonlib.Statistics.MHStatistics.MHSensorToji;
import com.elnenor.hzbeautycommonlib.Statistics.MHStatistics.MHTojiEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsStatistics {
    /**
     * eventId ends up in the distinct_id field of the posted object.
     */
    public static void postSensorEventStatics(String eventId,@Nullable Map<String, Object> properties){
        PostGzSensorsStatistics(eventId,properties);
    }


    public static void postSensorsAppClickStatistics(String eventId){
        Map<String, Object> properties=new HashMap<>();
        properties.put("$element_id",eventId);
        PostGzSensorsStatistics("$AppClick",properties);
    }


    /**
     * A null map leaves properties null rather than an empty JSONObject. A key whose value
     * JSONObject.put rejects is printed and skipped, and the rest of the map is still sent. For
     * example, postSensorsAppClickStatistics("btn") posts distinct_id "$AppClick" with properties
     * {"$element_id":"btn"}.
     */
    public static void PostGzSensorsStatistics(String distinct_id,@Nullable Map<String, Object> properties){
        HZSensorToji mhSensorToji;
        JSONObject jsonObject=null;
        if(properties!=null){
            jsonObject=new JSONObject();
            for(String key:properties.keySet()){
                try {
                    jsonObject.put(key,properties.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        mhSensorToji=new MHSensorToji(144);
        mhSensorToji.distinct_id=distinct_id;
        mhSensorToji.properties=jsonObject;
        EventBus.getDefault().post(mhSensorToji);
    }


    public static void postSensorsAppViewScreenStatistics(String viewContent){
        Map<String, Object> properties=new HashMap<>();
        properties.put("$screen_name",viewContent);
        PostGzSensorsStatistics("$AppViewScreen",properties);
    }

    /**
     * @param content 统计的事件
     * @param action  统计的动作，相当于id
     * @param context 上下文
     * @param mProperty 统计属性
     */
    public static void postBaiduPageStatistics(String content, BaseEvent.Action action, Context context, BaseEvent.PagerProperty mProperty){
        // All fields are set before post, because EventBus may hand the object to subscribers
        // during the post call itself.
        MHPageTojiEvent mhPageTojiEvent = new MHPageTojiEvent(80);
        mhPageTojiEvent.setAction(action);
        mhPageTojiEvent.setContext(context);
        mhPageTojiEvent.setContent(content);
        mhPageTojiEvent.setmProperty(mProperty);
        EventBus.getDefault().post(mhPageTojiEvent);
    }

    /**
     * @param content 统计的事件
     * @param id  统计的动作，相当于id
     */
    public static void postBaiduStatistics(String content, String id){
        MHTojiEvent mhTojiEvent = new MHTojiEvent(96);
        mhTojiEvent.setContent(content);
        mhTojiEvent.setId(id);
        EventBus.getDefault().post(mhTojiEvent);
    }
}
