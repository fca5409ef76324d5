/*
 * Keeps a background MQTT connection through the shared ComunityMQTTChat instance and turns
 * incoming messages into system notifications. onStartCommand calls initMqtt, which works on a new
 * thread: it rereads the stored config, checks the login, sets the IM token and a token callback,
 * connects, clears old notifications and pending chat messages, then starts a timer that
 * reconnects whenever the connection is neither up nor connecting. Messages reach receiveListener,
 * which hands them to showNotificationV2; system notices become one notification each, while chat
 * messages pile up in mMsgs and are drawn by a single worker thread as one merged summary.
 * closeMqtt is the shared shutdown path, reached from a matching logout broadcast, onDestroy and a
 * failed login check, and it stops the timer, detaches the listener, closes the connection and
 * clears notifications. The static notificationInfo supplies the title, icons, tap target and app
 * code read for each notification.
 */
package com.velrivex.common.mqtt_v2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.garmevio.communitylib.R;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.taltabex.mqtt.MQTTChat;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.taltabex.mqtt.entity.UserInfo;
import com.taltabex.mqtt.utils.StickerData;
import com.garnefen.circle.Configure;
import com.garnefen.circle.PLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：
 * - 后台消息接收服务
 */

public class BackgroundMsgService extends Service {

    private static final String TAG = "BackgroundMsgService";

    /**
     * Intent extra read in onStartCommand; the value VALUE_RESTART forces a reinitialisation even
     * while a connection is up or in progress.
     */
    public static final String KEY_START_SERVICE = "start_service";
    /**
     * Int extra of the logout broadcast, compared with notificationInfo.appCode; -1 is used when
     * the extra is absent.
     */
    public static final String KEY_APP_TYPE = "app_type";

    /**
     * 重新启动
     */
    public static final String VALUE_RESTART = "restart";
    /**
     * Any start value other than VALUE_RESTART, this one included, reinitialises only when the
     * connection is neither up nor connecting.
     */
    public static final String VALUE_CHECK = "check";

    /**
     * 退出登录
     */
    public static final String ACTION_LOGOUT = "logout";

    /**
     * One fixed id, so each chat summary replaces the previous one instead of stacking.
     */
    public static final int MQTT_IM_NOTIFICATION_ID = 1007;
    /**
     * 点赞提示
     */
    public static final int MQTT_LIKE_NOTIFICATION_ID = 1008;
    /**
     * 评论、追加评论提示
     */
    public static final int MQTT_REPLAY_NOTIFICATION_ID = 1009;
    /**
     * 丘比特提示
     */
    public static final int MQTT_CUPID_NOTIFICATION_ID = 1010;
    /**
     * 粉丝提示
     */
    public static final int MQTT_FANS_NOTIFICATION_ID = 1011;
    /**
     * 访客提示
     */
    public static final int MQTT_VISITOR_IM_NOTIFICATION_ID = 1012;
    /**
     * 其他app的推送
     */
    public final static int MQTT_OTHER_IM_NOTIFICATION_ID = 1013;

    /**
     * Static and shared by every instance; read on each notification for title, icons, foreground
     * check, tap target and logout matching.
     */
    public static BackgroundMsgService.NotificationInfo notificationInfo = new NotificationInfo();

    /**
     * A single builder serves both system and chat notifications, so each show method overwrites
     * what the last one set, and any setter applied only conditionally keeps the earlier value.
     */
    private Notification.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private Context mContext;

    /**
     * Polling timer from startLoadUnreadCount; cancelled by closeMqtt and by a forced offline.
     */
    private Timer timer;
    private TimerTask timerTask;
    ImServiceBroadcastReceiver imServiceBroadcastReceiver = new ImServiceBroadcastReceiver();
    /**
     * Chat messages awaiting a summary; cleared on each (re)initialisation and read by the display
     * thread to count messages and senders.
     */
    private ArrayList<MQTTChatMsg> mMsgs = new ArrayList<>();
    /**
     * Arrival times of chat messages not yet drawn; the display thread loops until it is empty,
     * and writers lock on the list itself.
     */
    private ArrayList<Long> notifyQueen = new ArrayList<>();
    /**
     * True while the display thread runs, so that only one is started.
     */
    private boolean isStarted = false;
    private HashMap<String, String> loginApp = new HashMap<>();

    public class ImServiceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();

            if (ACTION_LOGOUT.equals(action)) {
                //根据appcode确认退是否关闭服务
                int appCode = intent.getIntExtra(KEY_APP_TYPE, -1);
                // Only a logout for the same app code shuts the connection; a missing extra gives
                // -1, which does not match the default appCode of 1.
                if (appCode == notificationInfo.appCode) {
                    closeMqtt();
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this.getApplicationContext();
        // 获取NotificationManager
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this);

        //Use notification channel to create notification for Verson O & Above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = getString(R.string.notic_channel_id);
            String name = getString(R.string.notic_channel_name);
            final NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(id);
        }
        // A registration failure is swallowed, leaving the service running without logout
        // handling.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_LOGOUT);
            registerReceiver(imServiceBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks overlapping initialisation; set before the worker thread starts and cleared at the
     * end of its run.
     */
    boolean initing = false;

    private void initMqtt() {
        if (initing) return;

        initing = true;

        Log.v("servicetag", "service initMqtt");
        // The work runs on a new thread, so onStartCommand returns right away.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // When no connect is under way, the old background connection and its listener are
                // removed first, so the listener is not added twice.
                if (!ComunityMQTTChat.getInstance().isConnecting()) {
                    ComunityMQTTChat.getInstance().removeBackgroundMsgReceiveListener(receiveListener);
                    ComunityMQTTChat.getInstance().closeBGMqtt();
                    PLog.out("mqttservice", "close old background mqtt connect");
                }

                // Reloads stored settings so the uid and token checked below are current; a read
                // failure ends initialisation here.
                try {
                    Configure.readConfig(BackgroundMsgService.this.getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Without both a stored uid and token the connection is shut down instead.
                if (!checkLogin()) {
                    closeMqtt();
                    return;
                }
                // Token info is fetched with an empty request object; an empty result keeps
                // whatever token was set before.
                PageDataInfo.IMTokenInfo infos = ServiceUtils.getIMTokenInfo(new JSONObject());
                if (infos != null && !TextUtils.isEmpty(infos.tokenAll)) {
                    ComunityMQTTChat.getInstance().setIMToken(infos.tokenAll);
                }
                ComunityMQTTChat.getInstance().addBackgroundMsgReceiveListener(receiveListener);
                // Lets the MQTT layer ask for a fresh token when it needs one; null is returned
                // when none is available, and no user info is supplied.
                ComunityMQTTChat.getInstance().setmCustomMqttCallback(new MQTTChat.CustomMqttCallback() {
                    @Override
                    public String getImToken() {
                        PageDataInfo.IMTokenInfo infos = ServiceUtils.getIMTokenInfo(new JSONObject());
                        return (infos == null || TextUtils.isEmpty(infos.tokenAll)) ? null : infos.tokenAll;
                    }

                    @Override
                    public UserInfo getUserInfo() {
                        return null;
                    }
                });
                ComunityMQTTChat.getInstance().connectServerReveiceBgMsg(BackgroundMsgService.this.getApplicationContext(), Configure.getLoginUid(), 60);

                try {//login服务启动的先把之前的消息清掉
                    if (mNotificationManager != null) {
                        mNotificationManager.cancelAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mMsgs != null) {
                    mMsgs.clear();
                }

                //开始定时轮询svr
                startLoadUnreadCount();
                initing = false;
            }
        }).start();
    }

    /**
     * True only when both the stored uid and token are non-empty; call after Configure.readConfig
     * so the values are current.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(Configure.getLoginUid()) || TextUtils.isEmpty(Configure.getLoginToken())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Parses the stored IM token JSON, reads the field name held in access_key and returns that
     * field's value; for {"access_key":"k1","k1":"abc"} the result is "abc". Yields null when
     * access_key is missing or empty, and on a JSONException such as when the named field is
     * absent.
     */
    private String getAccessKey() {
        String accessKey = null;
        try {
            JSONObject tokenObject = new JSONObject(Configure.getImTokenAll());
            if (tokenObject != null && tokenObject.has("access_key") && !TextUtils.isEmpty(tokenObject.getString("access_key"))) {
                String key = tokenObject.getString("access_key");
                accessKey = tokenObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accessKey;
    }

    public void startLoadUnreadCount() {
        // Both the old timer and task are cancelled first, so one polling timer runs per service.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick acts only when the connection is neither up nor connecting, and redoes
                // the config read and login check of initMqtt.
                if (!ComunityMQTTChat.getInstance().isConnected() && !ComunityMQTTChat.getInstance().isConnecting()) {
                    PLog.out("mqttservice", "time connect");

                    try {
                        Configure.readConfig(BackgroundMsgService.this.getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    if (!checkLogin()) {
                        closeMqtt();
                        return;
                    }

                    // A reconnect is tried only with a non-empty token; otherwise the next tick
                    // tries again.
                    PageDataInfo.IMTokenInfo infos = ServiceUtils.getIMTokenInfo(new JSONObject());
                    if (infos != null && !TextUtils.isEmpty(infos.tokenAll)) {
                        ComunityMQTTChat.getInstance().setIMToken(infos.tokenAll);
                        ComunityMQTTChat.getInstance().connectServerReveiceBgMsg(BackgroundMsgService.this.getApplicationContext(), Configure.getLoginUid(), 60);
                    }
                }
            }
        };
        timer = new Timer();
        // First run after 10 s, then every 20 s (milliseconds).
        timer.schedule(timerTask, 10 * 1000, 20 * 1000);
    }

    /**
     * Subscribes to every group id stored locally in one call; nothing is sent when the list is
     * null or empty.
     */
    public void subGroupChat() {
        ArrayList<GroupChatDBManager.GroupChatInfo> groupCharDBInfosList = GroupChatDBManager.getInstance().getGroupChatList();
        if (groupCharDBInfosList != null && groupCharDBInfosList.size() > 0) {
            ArrayList<String> groupIdList = new ArrayList<String>();
            for (GroupChatDBManager.GroupChatInfo info : groupCharDBInfosList) {
                groupIdList.add(info.groupChatId);
            }
            ComunityMQTTChat.getInstance().subGroupChat(groupIdList.toArray(new String[groupCharDBInfosList.size()]));
        }
    }

    /**
     * A restart request always reinitialises; otherwise initialisation happens only when the
     * connection is neither up nor connecting, so repeated starts open no extra connection.
     * Pending chat messages are dropped before each reinitialisation.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("mqttService", "onStartCommand");
        try {
            String action = null;
            if (intent != null) {
                action = intent.getStringExtra(KEY_START_SERVICE);
            }
            if (!TextUtils.isEmpty(action) && VALUE_RESTART.equals(action)) {
                if (mMsgs != null) {
                    mMsgs.clear();
                }
                try {
                    initMqtt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ComunityMQTTChat.getInstance().isConnected() || ComunityMQTTChat.getInstance().isConnecting()) {
                // 已连接或正在连接时不处理
            } else {
                if (mMsgs != null) {
                    mMsgs.clear();
                }
                try {
                    initMqtt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The base implementation returns a sticky start mode, so the system may recreate the
        // service with a null intent, which takes the else branch above.
        return super.onStartCommand(intent, flags, startId);
    }

    private MQTTChat.OnReceiveListener receiveListener = new MQTTChat.OnReceiveListener() {
        @Override
        public void onReceivedMsg(MQTTChatMsg msg) {
            // Messages become notifications only while the chat client reports no logged-in apps.
            if (ComunityMQTTChat.getInstance().getLoginApps().isEmpty()) {
                showNotificationV2(msg);
            }
        }

        @Override
        public void onReceivedHistoryMsg(MQTTChatMsg[] msgs) {
            // A config read failure drops the whole history batch without showing anything.
            try {
                Configure.readConfig(BackgroundMsgService.this.getApplicationContext());
            } catch (Exception e) {

                return;
            }
            for (MQTTChatMsg msg : msgs) {
                if (ComunityMQTTChat.getInstance().getLoginApps().isEmpty()) {
                    showNotificationV2(msg);
                }
            }
        }

        // Only stops polling; the connection and listener stay as they are, so the timer will not
        // reconnect after a forced offline.
        @Override
        public void onForceOffline() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    };

    /**
     * android_notify messages are routed by andr_type: system_notify goes to the system path,
     * text, image, sound and file go to the chat summary unless the host app is in the foreground,
     * and other values are ignored. Any other type falls through to showNotification, which routes
     * on type instead.
     */
    private void showNotificationV2(MQTTChatMsg msg) {
        if (msg == null || TextUtils.isEmpty(msg.type)) {
            return;
        }
        if (msg.type.equals("android_notify")) {
            if (msg.andr_type.equals("system_notify")) {//notifycation
                showSystemNoification(msg);
            } else {//im
                // Chat notices are suppressed while the configured host package is in the
                // foreground.
                if (!TextUtils.isEmpty(notificationInfo.packName) && StickerData.isAppForeground(mContext, notificationInfo.packName)) {
                    return;
                }
                if (msg != null) {
                    if (msg.andr_type.equals("text")
                            || msg.andr_type.equals("image")
                            || msg.andr_type.equals("sound")
                            || msg.andr_type.equals("file")) {
                        showImNoification(msg);

                    }
                }

            }
        } else {//当message_type != android
            showNotification(msg);
        }
    }

    /**
     * Same routing as the android_notify branch of showNotificationV2, but keyed on msg.type.
     */
    @Deprecated
    private void showNotification(MQTTChatMsg msg) {
        if (msg != null && msg.type.equals("system_notify")) {//notifycation
            showSystemNoification(msg);
        } else {//im
            if (!TextUtils.isEmpty(notificationInfo.packName) && StickerData.isAppForeground(mContext, notificationInfo.packName)) {
                return;
            }
            if (msg != null) {
                if (msg.type.equals("text")
                        || msg.type.equals("image")
                        || msg.type.equals("sound")
                        || msg.type.equals("file")) {
                    showImNoification(msg);

                }
            }
        }
    }

    /**
     * Shows one notification per system message, keyed by its msg_id. For extra types article,
     * thread and visit, a message whose id is not above the last read id is dropped: last read 120
     * with id 118 returns early, id 125 is shown. Those three types open an in-app link with tag
     * 1, 2 or 3; other types open the uri found in extra.
     */
    private void showSystemNoification(MQTTChatMsg msg) {
        String content_ = null;
        // Nothing is shown without Android display text.
        if (TextUtils.isEmpty(msg.andr_content)) {
            return;
        }

        String type = null;
        if (!TextUtils.isEmpty(msg.extra)) {

            try {
                //读取已读的opus、quan 最后一条信息的id，判断展示的效果
                Configure.readConfig(BackgroundMsgService.this.getApplicationContext());
                JSONObject oJsonObject = new JSONObject(msg.extra);
                if (oJsonObject.has("type")) {
                    type = oJsonObject.getString("type");
                }
                if (oJsonObject.has("uri")) {
                    content_ = oJsonObject.getString("uri");
                }
                if (!TextUtils.isEmpty(type)) {
                    if ("article".equals(type)) {
                        if (!TextUtils.isEmpty(Configure.getLastOpusNotifyReaded()) && !TextUtils.isEmpty(oJsonObject.getString("id"))) {

                            Long lastReaded = Long.valueOf(Configure.getLastOpusNotifyReaded());
                            Long lastNotify = Long.valueOf(oJsonObject.getString("id"));
                            if (lastReaded >= lastNotify) {
                                return;
                            }
                        }
                    } else if ("thread".equals(type)) {
                        if (!TextUtils.isEmpty(Configure.getLastQuanNotifyRreaded()) && !TextUtils.isEmpty(oJsonObject.getString("id"))) {
                            Long lastReaded = Long.valueOf(Configure.getLastQuanNotifyRreaded());
                            Long lastNotify = Long.valueOf(oJsonObject.getString("id"));
                            if (lastReaded >= lastNotify) {
                                return;
                            }
                        }

                    } else if ("visit".equals(type)) {
                        if (!TextUtils.isEmpty(Configure.getLastVistorNotifyReaded()) && !TextUtils.isEmpty(oJsonObject.getString("id"))) {
                            Long lastReaded = Long.valueOf(Configure.getLastVistorNotifyReaded());
                            Long lastNotify = Long.valueOf(oJsonObject.getString("id"));
                            if (lastReaded >= lastNotify) {
                                return;
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String content = msg.andr_content;
        Intent intent = new Intent();

        // Without a type the intent gets no data and no action.
        if (!TextUtils.isEmpty(type)) {
            // 其他类型直接使用消息中的uri
            String content_str = content_;
            if ("article".equals(type)) {
                content_str = "sns://goto?type=inner_app&pid=1280191&tag=" + 1;
            } else if ("thread".equals(type)) {
                content_str = "sns://goto?type=inner_app&pid=1280191&tag=" + 2;
            } else if ("visit".equals(type)) {
                content_str = "sns://goto?type=inner_app&pid=1280191&tag=" + 3;
            }
            if (!TextUtils.isEmpty(content_str)) {
                intent.setData(Uri.parse(content_str));
                // The action is built from this app's package name, so the tap is resolved inside
                // the host app.
                intent.setAction(getApplication().getApplicationInfo().packageName + ".action.community.openLink");

            }
        }
        // All notifications share request code 0, and FLAG_CANCEL_CURRENT replaces the previously
        // issued pending intent with this one.
        mBuilder.setContentTitle(getString(notificationInfo.appNameResourceId)).setContentText(content).setTicker(content)
                .setWhen(System.currentTimeMillis())//通知产生的时间
                .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                .setOngoing(false)//ture，设置他为一个正在进行的通知，他们通常是用来表示一个后台任务用户积极参与(如播放音乐)或以某种方式正在等待

                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))//跳转前进行意图设置

                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(notificationInfo.stateIcon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), notificationInfo.notifyIcon));
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.bigText(content);
        mBuilder.setStyle(bigTextStyle);
        Notification oldNotification = mBuilder.build();
        // Assigning defaults after build replaces the vibrate default set on the builder with
        // sound plus lights.
        oldNotification.defaults = Notification.DEFAULT_SOUND;
        oldNotification.defaults |= Notification.DEFAULT_LIGHTS;
        oldNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // msg_id must parse as a decimal int, otherwise NumberFormatException leaves this method;
        // each message id gives its own entry.
        mNotificationManager.notify(Integer.parseInt(msg.msg_id), oldNotification);
    }

    /**
     * Queues the message and its arrival time, then makes sure the display thread is running.
     */
    private void showImNoification(MQTTChatMsg msg) {
        mMsgs.add(msg);
        if (mMsgs == null || mMsgs.size() < 1) {
            return;
        }
        Long notifyTime = System.currentTimeMillis();
        synchronized (notifyQueen) {
            notifyQueen.add(notifyTime);
        }
        startShowNotification();

    }

    /**
     * Starts the display thread unless one is already running.
     */
    private void startShowNotification() {
        if (!isStarted) {
            new Thread(mShowRunnable).start();
            isStarted = true;
        }
    }

    /**
     * Summarises every queued message: one distinct non-empty sender shows the oldest message's
     * text, more senders show counts. Five messages from two senders give "2个联系人发了5条消息"; 150
     * messages show as 99+.
     */
    private void showIMNotify() {
        int msgCounts = mMsgs.size();
        ArrayList<String> names = new ArrayList<>();
        for (MQTTChatMsg msg : mMsgs) {
            String xc = msg.sender;
            names.add(xc);
        }
        ArrayList<String> uniNames = new ArrayList<>();
        for (String str : names) {
            if (!TextUtils.isEmpty(str) && !uniNames.contains(str)) {
                uniNames.add(str);
            }
        }
        int conversCounts = uniNames.size();
        // Messages that all lack a sender produce no notification.
        if (conversCounts == 0) {
            return;
        }

        String content = null;
        String ticker = null;
        // With one sender the text comes from the first queued message, not the latest.
        if (conversCounts == 1) {
            MQTTChatMsg msg = mMsgs.get(0);
            content = msg.andr_content;
            ticker = content;
        } else {
            String msgTic = "";
            if (msgCounts > 99) {
                msgTic = "99+";
            } else {
                msgTic = msgCounts + "";
            }

            content = conversCounts + "个联系人发了" + msgTic + "条消息";
            ticker = "收到" + msgTic + "条消息";
        }
        Intent intent = new Intent();
        // The target component is set only when both package and activity are configured.
        if (!TextUtils.isEmpty(notificationInfo.packName) && !TextUtils.isEmpty(notificationInfo.activityName)) {
            ComponentName cn = new ComponentName(notificationInfo.packName, notificationInfo.activityName);
            intent.setComponent(cn);
        }

        intent.setData(Uri.parse("sns://goto?type=inner_app&pid=1280191"));
        intent.setAction(getApplication().getApplicationInfo().packageName + ".action.community.openLink");

        mBuilder.setContentTitle(getString(notificationInfo.appNameResourceId)).setContentText(content).setTicker(ticker)
                .setWhen(System.currentTimeMillis())//通知产生的时间
                .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                .setOngoing(false)//ture，设置他为一个正在进行的通知，他们通常是用来表示一个后台任务用户积极参与(如播放音乐)或以某种方式正在等待

                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))//跳转前进行意图设置

                .setDefaults(Notification.DEFAULT_VIBRATE);

        // Icons are set only when configured; otherwise the shared builder keeps any icon from an
        // earlier notification.
        if (notificationInfo.stateIcon > 0) {
            mBuilder.setSmallIcon(notificationInfo.stateIcon);
        }
        if (notificationInfo.notifyIcon > 0) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), notificationInfo.notifyIcon));
        }
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.bigText(content);
        mBuilder.setStyle(bigTextStyle);
        Notification oldNotification = mBuilder.build();
        oldNotification.defaults = Notification.DEFAULT_SOUND;
        oldNotification.defaults |= Notification.DEFAULT_LIGHTS;
        oldNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
        mNotificationManager.notify(MQTT_IM_NOTIFICATION_ID, oldNotification);
    }

    /**
     * Merges bursts: each pass takes the newest queued time, redraws the summary, removes every
     * time up to it and sleeps 3 s, so arrivals during the sleep share one later update. Messages
     * at 0 s, 1 s and 2 s give one update at 0 s and one at about 3 s.
     */
    private Runnable mShowRunnable = new Runnable() {
        @Override
        public void run() {
            while (notifyQueen.size() > 0) {
                Long now = null;
                synchronized (notifyQueen) {
                    now = notifyQueen.get(notifyQueen.size() - 1);
                }

                showIMNotify();
                synchronized (notifyQueen) {
                    ArrayList<Long> rs = new ArrayList<>();
                    for (Long ms : notifyQueen) {
                        // Times newer than now were added after the summary was drawn and stay for
                        // the next pass.
                        if (ms <= now) {
                            rs.add(ms);
                        }
                    }
                    notifyQueen.removeAll(rs);
                }
                try {
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Cleared once the queue drains, so the next message starts a new thread.
            isStarted = false;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        closeMqtt();
        super.onDestroy();
    }

    /**
     * Shared shutdown path, also called from initialisation and polling when login is missing; the
     * service itself keeps running.
     */
    public void closeMqtt() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (receiveListener != null) {
            ComunityMQTTChat.getInstance().removeBackgroundMsgReceiveListener(receiveListener);
        }
        // The close runs on its own thread, since callers include the main thread through the
        // receiver and onDestroy.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ComunityMQTTChat.getInstance().closeBGMqtt();
            }
        }).start();

        try {
            if (mNotificationManager != null) {
                mNotificationManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class NotificationInfo {
        /**
         * 后台服务通知image resource
         */
        public int notifyIcon;
        /**
         * 后台服务通知所用得icon 小图标
         */
        public int stateIcon;
        /**
         * 消息app tips
         */
        public int appNameResourceId = R.string.app_name;

        /**
         * Host package used for the foreground check and, with activityName, as the chat summary's
         * tap target.
         */
        public String packName;
        public String activityName;

        /**
         * Matched against KEY_APP_TYPE of logout broadcasts.
         */
        public int appCode = 1;
    }
}
