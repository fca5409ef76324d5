/*
 * Thin static wrapper over the Sensors Analytics SDK. Init starts the SDK from a Config, turns on
 * auto-tracking of app start and end, and records the install channel. The other methods send
 * click, page-view, login and logout events through the SDK's shared instance, and each one
 * catches and prints its own errors. The method other posts device and user details on a new
 * thread through PocoProtocol.
 */
package cn.garmevio.statisticlibs;

import android.app.Application;
import android.os.Build;

import cn.garmevio.pocointerfacelibs.IPOCO;
import cn.garmevio.protocol.PocoProtocol;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BeautyStat {
    public static final String EVENT_NAME_CLICK = "$AppClick";
    public static final String EVENT_NAME_PAGE = "$AppViewScreen";
    public static final String EVENT_NAME_APP_INSTALL = "AppInstall";

    /**
     * Settings read by Init; a null channel skips the install event.
     */
    public static class Config {
        public Application app;
        public String serverURL;
        public String configureUrl;
        public String channel;
        public SensorsDataAPI.DebugMode debugMode;
    }

    /**
     * The steps run in order inside one try block, so an exception in any step skips all the steps
     * after it; for example, a failing setDebugMode means no auto-tracking and no channel event.
     */
    public static void Init(Config config) {
        try {
            SensorsDataAPI.startWithConfigOptions(config.app, new SAConfigOptions(config.serverURL).setRemoteConfigUrl(config.configureUrl));
            SensorsDataAPI.sharedInstance().setDebugMode(config.debugMode);
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            sendChannel(config.channel);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The channel is sent as the $utm_source property of the AppInstall event.
     */
    private static void sendChannel(String channel) {
        if (channel != null) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("$utm_source", channel);
                SensorsDataAPI.sharedInstance().trackInstallation(EVENT_NAME_APP_INSTALL, properties);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void onClick(String key) {
        // Null or empty keys are ignored without sending anything.
        if (key != null && key.length() > 0) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("$element_id", key);
                SensorsDataAPI.sharedInstance().track(EVENT_NAME_CLICK, properties);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the one-argument overload, key is the event name itself and json is sent as the
     * properties, with no empty check.
     */
    public static void onClick(String key, JSONObject json) {
        try {
            SensorsDataAPI.sharedInstance().track(key, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onPageStart(String key) {
        if (key != null && key.length() > 0) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("$screen_name", key);
                SensorsDataAPI.sharedInstance().track(EVENT_NAME_PAGE, properties);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void onPageEnd(String key) {
    }

    /**
     * Null or empty ids are ignored.
     */
    public static void onLogin(String user_id) {
        try {
            if (user_id != null && user_id.length() > 0)
                SensorsDataAPI.sharedInstance().login(user_id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onLogout() {
        try {
            SensorsDataAPI.sharedInstance().logout();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * channel is left null, so Init sends no install event unless the caller sets it first.
     */
    public static Config getDefaultConfig(Application app) {
        Config config = new Config();
        config.app = app;
        config.serverURL = "http://stats.example:8106/sa?project=mrxj_project";
        config.configureUrl = "http://stats.example:8106/config/?project=mrxj_project";
        config.debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
        return config;
    }

    /**
     * Returns at once; each call starts its own thread. user_id and phone go into the request only
     * when they are non-empty, and imei is taken from GetMKey. A null ipoco fails inside the
     * thread, where the error is caught.
     */
    public static void other(final String url, final String user_id, final String phone, final IPOCO ipoco) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    JSONObject tempParamObj = new JSONObject();
                    if (user_id != null && user_id.length() > 0) {
                        tempParamObj.put("user_id", user_id);
                    }
                    tempParamObj.put("os_type", "android");
                    tempParamObj.put("model", Build.MODEL);
                    tempParamObj.put("app_name", ipoco.GetAppName());
                    tempParamObj.put("version", ipoco.GetAppVer());
                    if (phone != null && phone.length() > 0) {
                        tempParamObj.put("mobile_no", phone);
                    }
                    tempParamObj.put("imei", ipoco.GetMKey());
                    PocoProtocol.Post(url, ipoco.GetAppVer(), ipoco.GetAppName(), false, ipoco.GetMKey(), tempParamObj, null, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }.start();
    }
}
