/*
 * Reports to a member service when the app is first opened and when a user first logs in, and asks
 * the service for one user's first-open record in a named project. The two public report methods
 * check a local flag, then pass to a private overload that picks the HTTP client, fixes the
 * first-open timestamp and reads the device ID; that overload hands the values to a second private
 * overload, which signs them and posts them as JSON without blocking. The flag is written only
 * when the server answers code 200 or 50239, so any other outcome lets the next call report again.
 * All methods share the static context, the static OkHttpClient and the SharedPreferences files. A
 * report method must run first because the preference helpers read through the context it stores.
 */
package com.elnenor.hzbeautycommonlib.firstopenapp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.elnenor.hzbeautycommonlib.firstopenapp.bean.BeautyAccount;
import com.elnenor.hzbeautycommonlib.firstopenapp.bean.FirstOpenApp;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类用于 首次打开app的用户统计
 * 1.上报用户首次打开app、首次登录的时间
 * 2.查询某个用户在某应用首次打开app的时间
 */
public class FirstOpenAppStaManager {
    /**
     * 开发环境
     */
    public static final String DEVELOP_HOST = "http://192.168.4.101:18001/";

    public static final String GET_TIME_SERVICE = "services/member/getFirstTimeInfo";

    /**
     * 测试环境
     */
    public static final String DEBUG_HOST = "http://member.dev.vendor.example/";
    /**
     * 线上环境
     */
    public static final String HOST = "https://openapi.vendor.example/";

    /**
     * 上报
     */
    public static final String ADD_TIME_SERVICE = "services/member/addOrUpdateFirstTimeInfo";

    /**
     * Both URLs start on the development host but are rebuilt from BeautyAccount.isDebugModel just
     * before each request, so the value held between requests is not what gets used.
     */
    public static String url = DEVELOP_HOST + ADD_TIME_SERVICE;
    public static String getTimeUrl = DEVELOP_HOST + GET_TIME_SERVICE;
    /**
     * Set by the first firstOpenApp or firstLogin call that passes validation and kept for the
     * process; every preference helper reads through it, so it must be set before any of them
     * runs.
     */
    private static Context sApplication;
    /**
     * FIRST_OPEN_APP names the file for the first-open timestamp in both modes, while the debug
     * and formal names keep separate sent flags per BeautyAccount.isDebugModel, so a mode switch
     * reports again but reuses the same timestamp.
     */
    private static final String FIRST_OPEN_APP = "firstOpenApp";
    private static final String FIRST_OPEN_APP_DEBUG = "firstOpenAppDebug";
    private static final String FIRST_OPEN_APP_FORMAL = "firstOpenAppFormal";
    private static final String USER_FIRST_OPEN_APP_TIME = "userFirstOpenApptIME";
    private static final String USER_FIRST_OPEN_APP = "userFirstOpenApp";//app 打开
    public static final String USER_FIRST_LOGIN = "userFirstLogin";//登录


    private static final String RECORD_TIME_MODEL_OPEN = "recordTimeModelOpen";
    private static final String RECORD_TIME_MODEL_LOGIN = "recordTimeModelLogin";


    /**
     * Shared by reports and queries; replaced by any non-null client passed to a report call,
     * otherwise built once with defaults and reused.
     */
    public static OkHttpClient sOkHttpClient;

    /**
     * Selects which sent flag the upload callback stores once the server acknowledges a report.
     */
    public enum Action {OPENAPP, LOGIN}

    /**
     * Both methods are invoked from inside an enqueued OkHttp Callback, so they run on OkHttp's
     * worker thread, not the main thread.
     */
    public interface CallBack {
        /**
         * 统计失败回调
         *
         * @param errorMsg 失败原因
         */
        void onFailure(String errorMsg);

        /**
         * 统计成功回调
         *
         * @param firstOpenApp 用户第一次打开APP的各项相关信息
         */
        void onResponse(FirstOpenApp firstOpenApp);
    }

    /**
     * 首次打开app 时候调用
     *
     * @param application
     * @param appName       当前APP名称 AiCam Assistant、AiCam Assistant_test 等等
     * @param version       当前APP版本号
     * @param isEnc         是否加密 —— 默认填false ，表示未加密
     * @param userId        当前APP注册登录后，拿到的用户id
     * @param okHttpClient  当前应用的OkHttpClient对象 ，如果没有 则传 null
     */
    public static void firstOpenApp(Application application, String appName, String version,
                                    String isEnc, @Nullable Long userId, @Nullable OkHttpClient okHttpClient) {
        // Any null among these four drops the report without a log entry; userId may be null and
        // is then left out of both the signature map and the body.
        if (application == null || appName == null || version == null || isEnc == null) {
            return;
        }
        // Only the first accepted application is kept; later calls with another instance do not
        // replace it.
        if (sApplication == null) {
            sApplication = application;
        }

        // The flag is set only after the server acknowledges, so until then each call sends the
        // report again.
        if (!readFirstOpenSP(USER_FIRST_OPEN_APP)) {
            firstOpenApp(application, appName, version, isEnc, userId, okHttpClient, Action.OPENAPP);
        }
    }

    /**
     * Mirrors firstOpenApp but gates on USER_FIRST_LOGIN and tags the report LOGIN, so open and
     * login are sent and acknowledged independently while sharing the one stored timestamp.
     */
    public static void firstLogin(Application application, String appName, String version,
                                  String isEnc, @NonNull Long userId, @Nullable OkHttpClient okHttpClient) {
        if (application == null || appName == null || version == null || isEnc == null) {
            return;
        }
        if (sApplication == null) {
            sApplication = application;
        }

        if (!readFirstOpenSP(USER_FIRST_LOGIN)) {
            firstOpenApp(application, appName, version, isEnc, userId, okHttpClient, Action.LOGIN);
        }
    }

    /**
     * 记录首次打开app的时间，并以设备标识上报
     *
     * @param mContext
     * @param appName           当前APP名称 AiCam Assistant、AiCam Assistant_test 等等
     * @param version           当前APP版本号
     * @param isEnc             是否加密 —— 默认填false ，表示未加密
     * @param userId            当前APP注册登录后，拿到的用户id
     * @param okHttpClient      当前应用的OkHttpClient对象 ，如果没有 则传 null
     * @param action
     */
    private static void firstOpenApp(Application mContext, String appName, String version,
                                    String isEnc, @Nullable Long userId, OkHttpClient okHttpClient, Action action) {
        // A passed client always replaces the shared one, so the last non-null client given wins.
        if (okHttpClient != null) {
            sOkHttpClient = okHttpClient;
        } else {
            if (sOkHttpClient == null) {
                initOkhttpClient();
            }
        }

        long ctime;
        // A stored 0 means no timestamp yet, since the read defaults to 0. The first call saves
        // the current time and every later call, retries and login reports included, resends it,
        // e.g. a saved 5000 goes out as ctime 5000 on every later report.
        if (readFirstOpenTimeSP(USER_FIRST_OPEN_APP_TIME) == 0) {//app安装后 第一次打开
            ctime = System.currentTimeMillis();
            cacheFirstOpenSP(USER_FIRST_OPEN_APP_TIME, ctime);
        } else {
            ctime = readFirstOpenTimeSP(USER_FIRST_OPEN_APP_TIME);
        }

        // getDeviceId needs phone-state permission; without it the SecurityException is logged,
        // deviceMark stays null, no request is sent and the flag stays unset, so the next call
        // tries again.
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceMark = null;
        try {
            deviceMark = tm.getDeviceId();
        } catch (SecurityException e) {
            Log.e("FirstOpenAppStaManager", "firstOpenApp: ", e);
        }
        if (deviceMark != null) {
            Log.i("FirstOpenAppStaManager", "firstOpenApp: " + deviceMark);
            firstOpenApp(appName, deviceMark, version, "android", ctime, isEnc, userId, action);
        }
    }

    /**
     * 默认初始化OkhttpClient
     */
    private static void initOkhttpClient() {
        // Each timeout is 10 seconds.
        sOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * 上传到服务器
     *
     * @param appName       当前APP名称 AiCam Assistant、AiCam Assistant_test 等等
     * @param deviceMark    当前用户的设备唯一标识 (可以使用 imei码)
     * @param version       当前APP版本号
     * @param osType        当前手机的操作系统 android ios 等等
     * @param ctime         用户首次打开APP的时间戳 毫秒单位
     * @param isEnc         是否加密 —— 默认填false ，表示未加密
     * @param userId        当前APP注册登录后，拿到的用户id （如果没有 可以不写这个变量
     * @param action
     */
    private static void firstOpenApp(String appName, String deviceMark, String version, String osType, Long ctime,
                                     String isEnc, @Nullable Long userId, Action action) {
        // The map given to UrlEncryption.getUrl holds the same fields as the JSON body, but ctime
        // and userId go in as strings here and as numbers in the body; sign itself is not in the
        // map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("appName", appName);
        map.put("device", deviceMark);
        map.put("deviceMark", deviceMark);
        map.put("version", version);
        map.put("osType", osType);
        map.put("ctime", String.valueOf(ctime));
        map.put("isEnc", isEnc);
        if (userId != null) {
            map.put("userId", String.valueOf(userId));
        }

        String sign = UrlEncryption.getUrl(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appName", appName);
            jsonObject.put("device", deviceMark);
            jsonObject.put("deviceMark", deviceMark);
            jsonObject.put("version", version);
            jsonObject.put("osType", osType);
            jsonObject.put("ctime", ctime);
            jsonObject.put("isEnc", isEnc);
            if (userId != null) {
                jsonObject.put("userId", userId);
            }
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            // The exception is only printed, and the request is still built from whatever fields
            // were added before it.
            e.printStackTrace();
        }

        Log.i("FirstOpenAppStaManager", "firstOpenApp:      jsonObject:" + jsonObject.toString());

        // Chosen per call, so a change to BeautyAccount.isDebugModel takes effect on the next
        // report.
        url = BeautyAccount.isDebugModel ? DEBUG_HOST + ADD_TIME_SERVICE : HOST + ADD_TIME_SERVICE;

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        Request request = new Request.Builder()
                .url(url).post(requestBody).build();

        // enqueue returns at once; the outcome is handled on OkHttp's worker thread and never
        // reaches the caller.
        sOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs, leaving the flag unset so the next entry call
                // resends.
                Log.e("FirstOpenAppStaManager", "onFailure: ", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Success needs HTTP status 200 and then a body code of 200; any other HTTP
                    // status is dropped without a log entry.
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        Log.i("FirstOpenAppStaManager", "onResponse: " + responseString);
                        if (responseString != null) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            int code = jsonObject.optInt("code");
                            // Code 200 stores the flag for this action and returns early, skipping
                            // the error log below.
                            if (code == 200) {
                                switch (action) {
                                    case OPENAPP:
                                        cacheFirstOpenSP(USER_FIRST_OPEN_APP, true);
                                        return;
                                    case LOGIN:
                                        cacheFirstOpenSP(USER_FIRST_LOGIN, true);
                                        return;
                                    default:
                                        return;
                                }
                            } else if (code == 50239){
                                //当前用户首次打开本账号标识已在服务端存在了
                                switch (action) {
                                    case OPENAPP:
                                        cacheFirstOpenSP(USER_FIRST_OPEN_APP, true);
                                        break;
                                    case LOGIN:
                                        cacheFirstOpenSP(USER_FIRST_LOGIN, true);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Reached for every body code other than 200; for 50239 the flag was
                            // already stored above, e.g. code 50239 with OPENAPP sets
                            // USER_FIRST_OPEN_APP and still logs code and msg.
                            String msg = jsonObject.optString("msg");
                            Log.e("FirstOpenAppStaManager", "onResponse: code:" + code + "\tmsg:" + msg);
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    Log.e("FirstOpenAppStaManager", "onResponse: ", e);
                } finally {
                    // Closing in finally releases the response whether parsing succeeded, threw,
                    // or the status was not 200.
                    response.close();
                }
            }
        });
    }

    /**
     * 通过userId 、 projectName 获取某个用户在某应用打开app的时间
     * userId ： 当前APP注册登录后，拿到的用户id
     * projectName ： 要查找的应用名称
     *
     * @param userId          当前APP注册登录后，拿到的用户id
     * @param projectName       当前项目名称
     * @param callBack          回调
     */
    public static String getFirstOpenAppTime(@NonNull Long userId, String projectName, CallBack callBack) {
        // The signature covers only userId and projectName, the same two values sent as query
        // parameters next to sign.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("projectName", projectName);
        String sign = UrlEncryption.getUrl(map);

        // Host chosen per call from BeautyAccount.isDebugModel, as for reports.
        getTimeUrl = BeautyAccount.isDebugModel ? DEBUG_HOST + GET_TIME_SERVICE : HOST + GET_TIME_SERVICE;

        Request request = new Request.Builder()
                .url(getTimeUrl + "?userId=" + userId + "&projectName=" + projectName + "&sign=" + sign).get().build();

        // This path never touches sApplication, so it can run before any report; it reuses a
        // client set by an earlier report or builds the default one.
        if (sOkHttpClient == null) {
            initOkhttpClient();
        }
        Log.i("getFirstOpenAppTime", "getFirstOpenAppTime: " + getTimeUrl + "?userId=" + userId + "&projectName=" + projectName + "&sign=" + sign);
        sOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException message is passed as the reason and may be null.
                callBack.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        if (responseString != null) {
                            Log.i("getFirstOpenAppTime", "onResponse:    responseString" + responseString);
                            JSONObject jsonObject = new JSONObject(responseString);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // Fields missing from data fall back to the opt defaults, 0 for
                                // the numeric ones.
                                JSONObject data = jsonObject.optJSONObject("data");
                                int id = data.optInt("id");
                                String deviceMark = data.optString("deviceMark");
                                // These locals shadow the userId and projectName parameters, so
                                // the bean carries the server's values, not the ones asked for.
                                long userId = data.optLong("userId");
                                long firstTime = data.optLong("firstTime");
                                long updateTime = data.optLong("updateTime");
                                String projectName = data.optString("projectName");
                                String appName = data.optString("appName");
                                FirstOpenApp firstOpenApp = new FirstOpenApp();
                                firstOpenApp.setId(id);
                                firstOpenApp.setDeviceMark(deviceMark);
                                firstOpenApp.setUserId(userId);
                                firstOpenApp.setFirstTime(firstTime);
                                firstOpenApp.setUpdateTime(updateTime);
                                firstOpenApp.setProjectName(projectName);
                                firstOpenApp.setAppName(appName);
                                Log.i("getFirstOpenAppTime", "onResponse:       firstOpenApp" + firstOpenApp);
                                callBack.onResponse(firstOpenApp);
                            } else {
                                String msg = jsonObject.optString("msg");
                                callBack.onFailure(msg);
                            }
                        } else {
                            callBack.onFailure("response.body()为空");
                        }
                    } else {
                        // Any HTTP status other than 200 gives a fixed message instead of the
                        // body's msg.
                        callBack.onFailure("网络请求失败");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    callBack.onFailure(e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
        // The result is delivered only through callBack; the return value is always null.
        return null;
    }

    /**
     * 本机子 缓存
     *
     * @param key 键
     * @param b   值
     */
    private static void cacheFirstOpenSP(String key, Boolean b) {
        // The file name follows BeautyAccount.isDebugModel at call time; apply updates the
        // in-memory value at once and writes to disk later, so a read right after sees the new
        // flag.
        SharedPreferences sp = sApplication.getSharedPreferences(BeautyAccount.isDebugModel ? FIRST_OPEN_APP_DEBUG : FIRST_OPEN_APP_FORMAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, b).apply();
    }

    private static void cacheFirstOpenSP(String key, Long l) {
        // The timestamp file is the same in both modes.
        SharedPreferences sp = sApplication.getSharedPreferences(FIRST_OPEN_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, l).apply();
    }

    /**
     * 本机子 读取
     *
     * @param key
     * @return 本地缓存的标记，没有则为 false
     */
    private static Boolean readFirstOpenSP(String key) {
        // A missing key reads as false, so a fresh install or a mode switch reports again.
        SharedPreferences sp = sApplication.getSharedPreferences(BeautyAccount.isDebugModel ? FIRST_OPEN_APP_DEBUG : FIRST_OPEN_APP_FORMAL, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    private static Long readFirstOpenTimeSP(String key) {
        // A missing key reads as 0, which the report path treats as no timestamp yet.
        SharedPreferences sp = sApplication.getSharedPreferences(FIRST_OPEN_APP, Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }
}
