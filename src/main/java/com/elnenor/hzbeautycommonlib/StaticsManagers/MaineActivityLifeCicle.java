/*
 * Routes statistics events posted on EventBus to the Sensors Analytics SDK, tied to the main
 * screen's lifetime. One process-wide instance comes from getInstance. onMainActivityCreated must
 * run before any event reaches it, and onMainActivityDestryed undoes that registration. Both
 * subscribers run on the main thread and pass the event's distinct_id and properties to
 * SensorsDataAPI.track, except login events with the LOGIN_ID action, which call login instead.
 */
package com.elnenor.hzbeautycommonlib.StaticsManagers;

import android.app.Application;

import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.elnenor.hzbeautycommonlib.Statistics.BeautyLogin.BeautyLoginTjEvent;
import com.elnenor.hzbeautycommonlib.Statistics.BeautyMall.BMSensorToji;
import com.elnenor.hzbeautycommonlib.Statistics.HZSensorToji;
import com.elnenor.hzbeautycommonlib.Statistics.MHStatistics.MHSensorToji;
import com.elnenor.hzbeautycommonlib.Statistics.MHStatistics.WalletSensorToji;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主界面生命周期管理之MainActivity
 */
public class MaineActivityLifeCicle {
    /**
     * Lazily created singleton; the Application is captured once, on the first getInstance call.
     */
    private static MaineActivityLifeCicle mLifeCicle;
    private Application mApplication;

    private MaineActivityLifeCicle(Application context){
        this.mApplication = context;
    }

    /**
     * Later calls return the first instance and ignore their argument, so the Application passed
     * first is the one used for every SDK call.
     */
    public static MaineActivityLifeCicle getInstance(Application context){
        if (mLifeCicle==null){
            synchronized (MaineActivityLifeCicle.class){
                if (mLifeCicle == null){
                    mLifeCicle = new MaineActivityLifeCicle(context);
                }
            }
        }
        return mLifeCicle;
    }

    public void onMainActivityCreated(){
        // EventBus throws if the same object is registered twice, so each call needs a matching
        // onMainActivityDestryed before the next one.
        EventBus.getDefault().register(this);
    }

    public void onMainActivityDestryed(){
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event){
        //大美神策
        if (event instanceof BMSensorToji){
            // The first matching instanceof branch wins, and a BaseEvent that matches none of the
            // three types is ignored.
            HZSensorToji bmSensorToji = (BMSensorToji)event;
            String distinct_id = bmSensorToji.getDistinct_id();
            JSONObject properties = bmSensorToji.getProperties();
            SensorsDataAPI.sharedInstance(mApplication).track(distinct_id,properties);
        }
        //登录相关
        else if (event instanceof BeautyLoginTjEvent){
            BeautyLoginTjEvent beautyLoginTjEvent = (BeautyLoginTjEvent)event;
            //获取获取distinct_id
            String distinct_id = beautyLoginTjEvent.getDistinct_id();
            BeautyLoginTjEvent.SensorAction sensorAction = beautyLoginTjEvent.sensorAction;
            // Any other SensorAction value reaches neither call, so the event is dropped.
            if (sensorAction == BeautyLoginTjEvent.SensorAction.LOGIN_ID){//登录
                SensorsDataAPI.sharedInstance(mApplication).login(distinct_id);
            }else if (sensorAction == BeautyLoginTjEvent.SensorAction.NORMAL){//神策事件
                JSONObject properties = beautyLoginTjEvent.getProperties();
                SensorsDataAPI.sharedInstance(mApplication).track(distinct_id,properties);
            }

        }
        //美好美业神策
        else if (event instanceof MHSensorToji){
            HZSensorToji sensorToji = (MHSensorToji)event;
            String distinct_id = sensorToji.getDistinct_id();
            JSONObject properties = sensorToji.getProperties();
            SensorsDataAPI.sharedInstance(mApplication).track(distinct_id, properties);
        }
    }

    /**
     * A separate subscriber because WalletSensorToji is delivered by its own type; its fields go
     * straight to track, as in the MHSensorToji branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WalletSensorToji walletSensorToji){
        String distinct_id = walletSensorToji.getDistinct_id();
        JSONObject properties = walletSensorToji.getProperties();
        SensorsDataAPI.sharedInstance(mApplication).track(distinct_id, properties);
    }
}
