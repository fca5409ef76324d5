/*
 * Publishes analytics events by posting event objects on the default EventBus rather than calling
 * an analytics SDK. Click, screen-view and custom events all funnel through postSensorStatics,
 * which copies the property map into a JSONObject and posts a BMSensorToji carrying the event
 * name; the two MallTojiEvent methods and the page method post their own event types.
 * sensorSurfTime keeps per-topic dwell times in PageTimeDao: each call first reports finished
 * visits as mall_special_surf events, then starts or restarts timing for the topic being opened.
 */
package com.elnenor.beautymall.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.elnenor.beautymall.storage.PageTimeDao;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.elnenor.hzbeautycommonlib.Statistics.BeautyMall.BMSensorToji;
import com.elnenor.hzbeautycommonlib.Statistics.BeautyMall.MallTojiEvent;
import com.elnenor.hzbeautycommonlib.Statistics.BeautyMall.PageTojiEvent;
import com.elnenor.hzbeautycommonlib.Statistics.HZSensorToji;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorStatisticsUtils {

    /**
     * 百度埋点
     */
    public static void PostBaiDuEventStatics(String content, String id){
        // Same event type, code and fields as PostPocoEventStatics, so subscribers cannot tell the
        // two calls apart.
        MallTojiEvent mallTojiEvent = new MallTojiEvent(96);
        mallTojiEvent.setContent(content);
        mallTojiEvent.setId(id);
        EventBus.getDefault().post(mallTojiEvent);
    }


    public static void PostPocoEventStatics(String content, String id){
        MallTojiEvent mallTojiEvent = new MallTojiEvent(96);
        mallTojiEvent.setContent(content);
        mallTojiEvent.setId(id);
        EventBus.getDefault().post(mallTojiEvent);
    }

    //百度打点
    public static void postBaiDuPagerStatics(BaseEvent.Action action, String content, Context context, BaseEvent.PagerProperty property){
        PageTojiEvent event = new PageTojiEvent(80);
        event.setAction(action);
        event.setmContent(content);
        event.setContext(context);
        event.setProperty(property);
        EventBus.getDefault().post(event);
    }

    //神策点击事件
    public static void postSensorClickStatics(String elementId){
        Map<String, Object> properties = new HashMap<>();
        properties.put("$element_id",elementId);
        postSensorStatics("$AppClick", properties);
    }

    //神策浏览页面事件
    public static void postSensorViewScreenStatics(String screenName){
        Map<String, Object> properties = new HashMap<>();
        properties.put("$screen_name",screenName);
        postSensorStatics("$AppViewScreen", properties);
    }

    //神策其他事件, name:事件名称，properties 事件属性
    public static void postSensorEventStatics(String name, @Nullable Map<String, Object> properties){
        postSensorStatics(name, properties);
    }

    private static void postSensorStatics(String name, @Nullable Map<String, Object> properties){
        // Stays null when properties is null, so the posted event then carries null properties
        // rather than an empty object; if put throws partway, the entries copied so far are still
        // sent.
        JSONObject mapJson = null;
        if(properties != null){
            try {
                mapJson = new JSONObject();
                for (Map.Entry<String, Object> entry : properties.entrySet()) {
                    mapJson.put(entry.getKey(),entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HZSensorToji hzSensorToji = new BMSensorToji(144);
        // The event name is carried in distinct_id; no user id is set on the event here.
        hzSensorToji.distinct_id =  name;
        hzSensorToji.properties = mapJson;
        EventBus.getDefault().post(hzSensorToji);
    }

    /**
     * 神策 专题详情页停留时长
     */
    public static void sensorSurfTime(long topicId, String topicName){//专题详情页停留时长
        PageTimeDao dao = PageTimeDao.getInstance();
        long currentTime = System.currentTimeMillis();
        // Only rows with post state 0 are examined; rows reported below are rewritten with a last
        // argument of 1.
        List<Integer> listTopicIdsByPostState = dao.listTopicIdsByPostState(0);
        for (Integer id : listTopicIdsByPostState) {
            long startTime = dao.getFirstTime(id);
            long endTime = dao.getEndTime(id);
            String title = dao.getTopicName(id);
            // A visit counts as finished once its end time is more than 30 seconds in the past;
            // for example end 100,000 with now 131,000 qualifies, while now 120,000 does not.
            if (currentTime - endTime > 30000 && currentTime - endTime > 0) {
                long surfTime = endTime - startTime;
                if (surfTime > 0) {
                    // Rounded up to whole seconds: 4,500 ms gives stayTime 4 with remainder 500,
                    // so surf_time is 5; exactly 4,000 ms gives 4.
                    long stayTime = surfTime / 1000;
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("surf_page", "专题详情");
                    if (surfTime % 1000 > 0) {
                        properties.put("surf_time", stayTime+1);
                    } else {
                        properties.put("surf_time", stayTime);
                    }
                    // A null title is sent as an empty string.
                    if(title == null){
                        properties.put("surf_title", "");
                    }else {
                        properties.put("surf_title", title);
                    }
                    SensorStatisticsUtils.postSensorEventStatics("mall_special_surf",properties);
                    dao.updatePage(title, id, 0, 0, 1);
                }
            }
        }

        // A new topic is inserted with the current time; an existing one is restarted only when
        // its post state is 1, so a visit not yet reported keeps its original start time.
        if (!dao.hasPage(topicId)) {
            dao.insertPage(topicName,topicId, currentTime, 0, 0);
        } else {
            if (dao.getPostState(topicId) == 1) {
                dao.updatePage(topicName,topicId, currentTime, 0, 0);
            }
        }
    }

}
