package com.velrivex.common.mqtt_v2;

import com.velrivex.common.notice.ChatNotifier;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.velrivex.common.chatlist.NotificationDataUtils;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.utils.JSONQuery;
import com.velrivex.utils.Utils;
import com.velrivex.common.notice.ShieldIdStore;
import com.taltabex.mqtt.MQTTChat;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.taltabex.mqtt.entity.UserInfo;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.DeviceIdentify;
import com.garnefen.circle.PLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM通讯对象
 */
public abstract class IMConnect {

    private MQTTChat.OnReceiveListener mBackgroundMsgReceiveListener = new MQTTChat.OnReceiveListener() {
        @Override
        public void onReceivedMsg(final MQTTChatMsg msg) {
            if (msg != null) {
                // Only group messages, messages with no chat type or no receiver, and messages
                // addressed to the current login uid go on. A private message for any other uid is
                // dropped before anything is posted.
                if (TextUtils.isEmpty(msg.to) || "group".equals(msg.to)
                        || TextUtils.isEmpty(msg.peer) || msg.peer.equals(Configure.getLoginUid())) {
                } else {
                    return;
                }
                // All handling moves to the main looper, so notice writes, red-dot flags and
                // layout refreshes run on one thread in arrival order.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        Log.d("notifytag", "在线type：" + msg.type + " msg_id：" + msg.msg_id);
                        if (msg.type.equals("custom")) {
                            if (msg.custom_type.equals("red_dot")) {
                                if (msg.sub_type.equals("1")) {
                                    JSONObject systemNotice = null;
                                    try {
                                        // A stored notice that is empty or not valid JSON throws
                                        // here. The notice then falls back to a fresh object
                                        // below.
                                        systemNotice = new JSONObject(Configure.getSystemNotice());
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    try {
                                        if (systemNotice == null) {
                                            systemNotice = new JSONObject();
                                        }
                                        // Marks the notice as not deleted and stamps arrival in
                                        // whole seconds. For example, 1700000000123 ms becomes
                                        // 1700000000.
                                        systemNotice.put("delete", "0");
                                        systemNotice.put("arrive_time", System.currentTimeMillis() / 1000);
                                        if (!TextUtils.isEmpty(msg.extra)) {
                                            // extra is replaced only when the message has one.
                                            // Otherwise the previous extra stays.
                                            systemNotice.put("extra", msg.extra);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Saved before the red-dot flag is raised, so anything
                                    // reacting to the flag reads the updated notice.
                                    Configure.setSystemNotice(systemNotice.toString());

                                    NotificationDataUtils.getInstance().setSystemNew();
                                } else if (msg.sub_type.equals("2")) {
                                    NotificationDataUtils.getInstance().setReplyNew();
                                } else if (msg.sub_type.equals("3")) {
                                    NotificationDataUtils.getInstance().setLikeNew();
                                } else if (msg.sub_type.equals("4")) {
                                    NotificationDataUtils.getInstance().setCupidNew();
                                } else if (msg.sub_type.equals("5")) {
                                    NotificationDataUtils.getInstance().setShowNew();
                                } else if (msg.sub_type.equals("6")) {
                                    NotificationDataUtils.getInstance().setCircleNew();
                                } else if (msg.sub_type.equals("7")) {
                                    NotificationDataUtils.getInstance().setVisitorNew();
                                } else if (msg.sub_type.equals("12")) {
                                    NotificationDataUtils.getInstance().setFansNew();
                                } else if (msg.sub_type.equals("9")) {
                                    // Subtypes "9" and "11" are handled identically: both update
                                    // the circle notice and its red dot.
                                    Log.v("imtag", "extra--->" + msg.extra);
                                    JSONObject systemNotice = null;
                                    try {
                                        systemNotice = new JSONObject(Configure.getCircleNotice());
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    try {
                                        if (systemNotice == null) {
                                            systemNotice = new JSONObject();
                                        }
                                        systemNotice.put("delete", "0");
                                        systemNotice.put("arrive_time", System.currentTimeMillis() / 1000);
                                        if (!TextUtils.isEmpty(msg.extra)) {
                                            systemNotice.put("extra", msg.extra);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Configure.setCircleNotice(systemNotice.toString());

                                    NotificationDataUtils.getInstance().setCircleNoticeNew();
                                } else if (msg.sub_type.equals("11")) {
                                    Log.v("imtag", "extra--->" + msg.extra);
                                    JSONObject systemNotice = null;
                                    try {
                                        systemNotice = new JSONObject(Configure.getCircleNotice());
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    try {
                                        if (systemNotice == null) {
                                            systemNotice = new JSONObject();
                                        }
                                        systemNotice.put("delete", "0");
                                        systemNotice.put("arrive_time", System.currentTimeMillis() / 1000);
                                        if (!TextUtils.isEmpty(msg.extra)) {
                                            systemNotice.put("extra", msg.extra);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Configure.setCircleNotice(systemNotice.toString());

                                    NotificationDataUtils.getInstance().setCircleNoticeNew();
                                } else if (msg.sub_type.equals("10")) {
                                    Log.v("imtag", "extra--->" + msg.extra);
                                    // The extra is JSON holding tag.action and info.chat_id. An
                                    // empty extra or an unknown action adds no tip, but the group
                                    // chat list is still refreshed below.
                                    if (!TextUtils.isEmpty(msg.extra)) {
                                        JSONQuery info = new JSONQuery(msg.extra);
                                        if ("disband".equals(info.getString("tag.action"))) {//解散
                                            MQTTChatMsg tipc = new MQTTChatMsg();
                                            tipc.time = System.currentTimeMillis() / 1000;
                                            tipc.sender = Configure.getLoginUid();
                                            tipc.to = "group";
                                            tipc.tips_content = "圈聊已解散";
                                            tipc.peer = info.getString("info.chat_id");
                                            tipc.userId = tipc.peer;
                                            tipc.from = "client";
                                            tipc.type = "tips";
                                            tipc.msg_id = msg.msg_id;
                                            tipc.extra = msg.extra;
                                            // Order: store the tip in its session, drop the group
                                            // row, notify listeners with the tip, then delete that
                                            // group's stored records.
                                            ComunityMQTTChat.getInstance().addMsg(tipc, tipc.userId);

                                            GroupChatDBManager.getInstance().removeGroupChatByChatId(info.getString("info.chat_id"));
                                            ComunityMQTTChat.getInstance().messageReceive(tipc);
                                            ComunityMQTTChat.getInstance().deleteAllMsgRecord(info.getString("info.chat_id"), "group");
                                        } else if ("tick".equals(info.getString("tag.action"))) {//踢出
                                            MQTTChatMsg tipc = new MQTTChatMsg();
                                            tipc.time = System.currentTimeMillis() / 1000;
                                            tipc.sender = Configure.getLoginUid();
                                            tipc.to = "group";
                                            tipc.tips_content = "你已被移出圈聊";
                                            tipc.peer = info.getString("info.chat_id");
                                            tipc.userId = tipc.peer;
                                            tipc.from = "client";
                                            tipc.type = "tips";
                                            tipc.msg_id = msg.msg_id;
                                            tipc.extra = msg.extra;
                                            ComunityMQTTChat.getInstance().addMsg(tipc, tipc.userId);

                                            GroupChatDBManager.getInstance().removeGroupChatByChatId(info.getString("info.chat_id"));
                                            ComunityMQTTChat.getInstance().messageReceive(tipc);
                                            ComunityMQTTChat.getInstance().deleteAllMsgRecord(info.getString("info.chat_id"), "group");
                                        } else if ("c_join".equals(info.getString("tag.action"))) {//自动加入  创建的
                                            MQTTChatMsg tipc = new MQTTChatMsg();
                                            tipc.time = System.currentTimeMillis() / 1000;
                                            tipc.sender = Configure.getLoginUid();
                                            tipc.to = "group";
                                            tipc.tips_content = "圈主发起了圈聊，作为管理员你已自动加入。\n点击右上角可对圈聊进行管理";
                                            tipc.peer = info.getString("info.chat_id");
                                            tipc.userId = tipc.peer;
                                            tipc.from = "client";
                                            tipc.type = "tips";
                                            tipc.msg_id = msg.msg_id;
                                            tipc.extra = msg.extra;
                                            ComunityMQTTChat.getInstance().addMsg(tipc, tipc.userId);

                                            ComunityMQTTChat.getInstance().messageReceive(tipc);
                                        } else if ("e_join".equals(info.getString("tag.action"))) {//自动加入 普通管理员的
                                            MQTTChatMsg tipc = new MQTTChatMsg();
                                            tipc.time = System.currentTimeMillis() / 1000;
                                            tipc.sender = Configure.getLoginUid();
                                            tipc.to = "group";
                                            tipc.tips_content = "你已加入圈聊，\n和其他小伙伴打个招呼吧";
                                            tipc.peer = info.getString("info.chat_id");
                                            tipc.userId = tipc.peer;
                                            tipc.from = "client";
                                            tipc.type = "tips";
                                            tipc.msg_id = msg.msg_id;
                                            tipc.extra = msg.extra;
                                            ComunityMQTTChat.getInstance().addMsg(tipc, tipc.userId);

                                            ComunityMQTTChat.getInstance().messageReceive(tipc);
                                        }
                                    }

                                    CommunityLayout.updateSubGroupChat();
                                } else if (msg.sub_type.equals("8")) {
                                    // The config save and the permission reload run on their own
                                    // thread, off the main looper this runnable uses.
                                    new Thread(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (!TextUtils.isEmpty(msg.icon_url)) {
                                                // An empty icon URL leaves the stored icon and
                                                // config file untouched. The permission list is
                                                // reloaded either way.
                                                Configure.setUserIcon(msg.icon_url);
                                                Configure.saveConfig(getAppContext());
                                            }
                                            UserPermissionManager.getPermissionList();
                                        }
                                    }).start();
                                }
                            }
                        } else if (msg.type.equals("tips") || msg.type.equals("text") ||
                                msg.type.equals("image") || msg.type.equals("sound") ||
                                msg.type.equals("file")) {
                            // Only these five types refresh the IM notification. Other types, and
                            // custom messages that are not red_dot, change nothing here.
                            ChatNotifier.getInstance().recordMessage();
                        }
                    }
                });
            }
        }

        @Override
        public void onReceivedHistoryMsg(final MQTTChatMsg[] msgs) {
            if (msgs != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Flags gather the whole batch, so the unread count fetch and the IM
                        // notification refresh run at most once per batch. For example, 20 text
                        // messages cause one recordMessage.
                        boolean hasSystemNew = false;
                        boolean hasImNew = false;
                        for (int i = 0; i < msgs.length; i++) {
                            Log.d("notifytag", "在线历史type：" + msgs[i].type + " msg_id：" + msgs[i].msg_id);
                            if (msgs[i].type.equals("custom")) {
                                if (msgs[i].custom_type.equals("red_dot")) {
                                    // The history path matches subType, while the live path
                                    // matches customSubType.
                                    if ("9".equals(msgs[i].sub_type)) {
                                        JSONObject systemNotice = null;
                                        try {
                                            systemNotice = new JSONObject(Configure.getCircleNotice());
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        try {
                                            if (systemNotice == null) {
                                                systemNotice = new JSONObject();
                                            }
                                            systemNotice.put("delete", "0");
                                            systemNotice.put("arrive_time", System.currentTimeMillis() / 1000);
                                            if (!TextUtils.isEmpty(msgs[i].extra)) {
                                                systemNotice.put("extra", msgs[i].extra);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Configure.setCircleNotice(systemNotice.toString());
                                    }
                                    // This starts a new if chain. A subtype "9" message also walks
                                    // it but matches none of its branches.
                                    if ("11".equals(msgs[i].sub_type)) {
                                        JSONObject systemNotice = null;
                                        try {
                                            systemNotice = new JSONObject(Configure.getCircleNotice());
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        try {
                                            if (systemNotice == null) {
                                                systemNotice = new JSONObject();
                                            }
                                            systemNotice.put("delete", "0");
                                            systemNotice.put("arrive_time", System.currentTimeMillis() / 1000);
                                            if (!TextUtils.isEmpty(msgs[i].extra)) {
                                                systemNotice.put("extra", msgs[i].extra);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Configure.setCircleNotice(systemNotice.toString());
                                    } else if (msgs[i].sub_type.equals("10")) {
                                        Log.v("imtag", "extra--->" + msgs[i].extra);
                                        if (!TextUtils.isEmpty(msgs[i].extra)) {
                                            JSONQuery info = new JSONQuery(msgs[i].extra);
                                            if ("disband".equals(info.getString("tag.action"))) {//解散
                                                MQTTChatMsg tipc = new MQTTChatMsg();
                                                tipc.time = System.currentTimeMillis() / 1000;
                                                tipc.sender = Configure.getLoginUid();
                                                tipc.to = "group";
                                                tipc.tips_content = "圈聊已解散";
                                                tipc.peer = info.getString("info.chat_id");
                                                tipc.userId = tipc.peer;
                                                tipc.from = "client";
                                                tipc.type = "tips";
                                                // History tips carry no msgId, while live tips reuse
                                                // the server msgId.
                                                tipc.extra = msgs[i].extra;
                                                ComunityMQTTChat.getInstance().addMsg(tipc, tipc.userId);

                                                ComunityMQTTChat.getInstance().messageReceive(tipc);
                                            } else if ("tick".equals(info.getString("tag.action"))) {//踢出
                                                MQTTChatMsg tipc = new MQTTChatMsg();
                                                tipc.time = System.currentTimeMillis() / 1000;
                                                tipc.sender = Configure.getLoginUid();
                                                tipc.to = "group";
                                                tipc.tips_content = "你已被移出圈聊";
                                                tipc.peer = info.getString("info.chat_id");
                                                tipc.userId = tipc.peer;
                                                tipc.from = "client";
                                                tipc.type = "tips";
                                                tipc.extra = msgs[i].extra;
                                                ComunityMQTTChat.getInstance().addMsg(tipc, tipc.userId);

                                                ComunityMQTTChat.getInstance().messageReceive(tipc);
                                            } else if ("c_join".equals(info.getString("tag.action"))) {//自动加入  创建的
                                                MQTTChatMsg tipc = new MQTTChatMsg();
                                                tipc.time = System.currentTimeMillis() / 1000;
                                                tipc.sender = Configure.getLoginUid();
                                                tipc.to = "group";
                                                tipc.tips_content = "圈主发起了圈聊，作为管理员你已自动加入。\n点击右上角可对圈聊进行管理";
                                                tipc.peer = info.getString("info.chat_id");
                                                tipc.userId = tipc.peer;
                                                tipc.from = "client";
                                                tipc.type = "tips";
                                                tipc.extra = msgs[i].extra;
                                                ComunityMQTTChat.getInstance().addMsg(tipc, tipc.userId);

                                                ComunityMQTTChat.getInstance().messageReceive(tipc);
                                            } else if ("e_join".equals(info.getString("tag.action"))) {//自动加入 普通管理员的
                                                MQTTChatMsg tipc = new MQTTChatMsg();
                                                tipc.time = System.currentTimeMillis() / 1000;
                                                tipc.sender = Configure.getLoginUid();
                                                tipc.to = "group";
                                                tipc.tips_content = "你已加入圈聊，\n和其他小伙伴打个招呼吧";
                                                tipc.peer = info.getString("info.chat_id");
                                                tipc.userId = tipc.peer;
                                                tipc.from = "client";
                                                tipc.type = "tips";
                                                tipc.extra = msgs[i].extra;
                                                ComunityMQTTChat.getInstance().addMsg(tipc, tipc.userId);

                                                ComunityMQTTChat.getInstance().messageReceive(tipc);
                                            }
                                        }

                                        CommunityLayout.updateSubGroupChat();
                                    } else if (msgs[i].sub_type.equals("1")) {
                                        JSONObject systemNotice = null;
                                        try {
                                            systemNotice = new JSONObject(Configure.getSystemNotice());
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        try {
                                            if (systemNotice == null) {
                                                systemNotice = new JSONObject();
                                            }
                                            systemNotice.put("delete", "0");
                                            systemNotice.put("arrive_time", System.currentTimeMillis() / 1000);
                                            if (!TextUtils.isEmpty(msgs[i].extra)) {
                                                systemNotice.put("extra", msgs[i].extra);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Configure.setSystemNotice(systemNotice.toString());
                                    }
                                    // Any red_dot message marks the batch, even a subtype with no
                                    // branch above. The count is then refetched from the server
                                    // rather than set per type.
                                    hasSystemNew = true;
                                }
                            } else if (msgs[i].type.equals("text") ||
                                    msgs[i].type.equals("image") || msgs[i].type.equals("sound") ||
                                    msgs[i].type.equals("file")) {
                                // Unlike the live handler, "tips" messages do not count as new IM
                                // messages here.
                                hasImNew = true;
                            }
                        }
                        if (hasSystemNew) {
                            NotificationDataUtils.getInstance().startGetUnreadNoticCount();
                        }
                        if (hasImNew) {
                            ChatNotifier.getInstance().recordMessage();
                        }
                    }
                });
            }
        }

        // Forced offline is handled by the listener set with setMainOutsideReceiveListener, not
        // here.
        @Override
        public void onForceOffline() {
        }
    };

    /***
     * 初始化应用
     */
    public void init() {

        //初始化通知信息
        BackgroundMsgService.NotificationInfo info = getNotificationInfo();
        // With no notification info nothing is copied, and both static notification infos keep
        // their previous values.
        if (info == null) {
            return;
        }
        BackgroundMsgService.notificationInfo.appCode = info.appCode;
        BackgroundMsgService.notificationInfo.packName = info.packName;
        BackgroundMsgService.notificationInfo.activityName = info.activityName;
        BackgroundMsgService.notificationInfo.appNameResourceId = info.appNameResourceId;
        BackgroundMsgService.notificationInfo.notifyIcon = info.notifyIcon;
        BackgroundMsgService.notificationInfo.stateIcon = info.stateIcon;

        // The CommunityLayout copy takes every field except appCode.
        CommunityLayout.notificationInfo.packName = info.packName;
        CommunityLayout.notificationInfo.activityName = info.activityName;
        CommunityLayout.notificationInfo.appNameResourceId = info.appNameResourceId;
        CommunityLayout.notificationInfo.notifyIcon = info.notifyIcon;
        CommunityLayout.notificationInfo.stateIcon = info.stateIcon;
    }

    /**
     * app内部有用户登录信息时调用，连接IM服务器
     */
    public synchronized void connetIM() {
        if (!isLogin()) {
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The worker returns at once if a connection is already up or in progress.
                if (ComunityMQTTChat.getInstance().isConnected()
                        || ComunityMQTTChat.getInstance().isConnecting()) {
                    return;
                }
                Log.v("mqttstate", "connetIM");
                try {
                    // Reloads the persisted config before it is overwritten below. A read failure
                    // is ignored and connecting continues.
                    Configure.readConfig(getAppContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //刷新一下用户信息，用户登录
                IMUserInfo info = getIMUserInfo();
                // Only non-empty fields replace stored values. A null info keeps everything as
                // stored.
                if (info != null) {
                    if (!TextUtils.isEmpty(info.uid)) {
                        Configure.setLoginUid(info.uid);
                    }
                    if (!TextUtils.isEmpty(info.token)) {
                        Configure.setLoginToken(info.token);
                    }
                    if (!TextUtils.isEmpty(info.refresh_token)) {
                        Configure.setRefreshToken(info.refresh_token);
                    }
                    if (!TextUtils.isEmpty(info.nickName)) {
                        Configure.setNickname(info.nickName);
                    }
                    Configure.saveConfig(getAppContext());
                }
                //初始化圈聊数据库  需要用户信息
                GroupChatDBManager.getInstance().createDBHelper(getAppContext());
                //从服务端拉取圈聊信息
                GroupChatDBManager.getInstance().getGroupChatListFromServer();

                //im连接信息

                ComunityMQTTChat mqttChat = ComunityMQTTChat.getInstance();
                // The message store is split per account: sdcard path + PATH_IM + separator +
                // login uid.
                mqttChat.setDbDir(Utils.getSdcardPath()
                        + Constant.PATH_IM + File.separator + Configure.getLoginUid());
                mqttChat.setChatImageDownloadDir(Utils.getSdcardPath() + Constant.PATH_CHATREC);

                // If the token fetch fails, the previously stored IM token is used below.
                PageDataInfo.IMTokenInfo tokeninfo = ServiceUtils.getIMTokenInfo(new JSONObject());
                if (tokeninfo != null) {
                    Configure.setImTokenAll(tokeninfo.tokenAll);
                    Configure.saveConfig(getAppContext());
                }

                mqttChat.setIMToken(Configure.getImTokenAll());

                // Shield id precedence, lowest to highest: subclass default, then the saved comma
                // list (for example "12,34" becomes ["12","34"]), then a non-empty server list. An
                // empty or failed server reply keeps the earlier choice and saves nothing.
                String[] shildIds = getShildIds();
                String saveIds = ShieldIdStore.loadShieldIds(getAppContext());
                if (!TextUtils.isEmpty(saveIds)) {
                    shildIds = saveIds.split(",");
                }

                PageDataInfo.ImShildIds childIds = ServiceUtils.getImShieldIds(new JSONObject());
                if (childIds != null) {
                    if (childIds.shield != null
                            && childIds.shield.length > 0) {
                        shildIds = new String[childIds.shield.length];
                        for (int i = 0; i < childIds.shield.length; i++) {
                            shildIds[i] = String.valueOf(childIds.shield[i]);
                        }
                        ShieldIdStore.saveShieldIds(getAppContext(), shildIds);
                    }
                }

                mqttChat.setFilterUserIds(shildIds);

                mqttChat.setmCustomMqttCallback(new MQTTChat.CustomMqttCallback() {

                    // Called by the IM client when it needs a new token. It returns null on
                    // failure and then leaves the stored token unchanged.
                    @Override
                    public String getImToken() {
                        PageDataInfo.IMTokenInfo tokeninfo = ServiceUtils.getIMTokenInfo(new JSONObject());
                        if (tokeninfo != null && !TextUtils.isEmpty(tokeninfo.tokenAll)) {
                            Configure.setImTokenAll(tokeninfo.tokenAll);
                            Configure.saveConfig(getAppContext());
                            return tokeninfo.tokenAll;
                        }
                        return null;
                    }

                    @Override
                    public UserInfo getUserInfo() {
                        UserInfo user = new UserInfo();
                        user.user_id = Configure.getLoginUid();//用户id
                        user.nick_name = Configure.getNickname();
                        user.app_type = "client";
                        user.device_type = "android";
                        user.device_machine = DeviceIdentify.IMEI(getAppContext());
                        return user;
                    }
                });
                mqttChat.setMainOutsideReceiveListener(new MQTTChat.OnReceiveListener() {

                    @Override
                    public void onReceivedMsg(MQTTChatMsg msg) {
                    }

                    @Override
                    public void onReceivedHistoryMsg(MQTTChatMsg[] msgs) {
                    }

                    @Override
                    public void onForceOffline() {
                        // Runs 50 ms later on the main thread. It rechecks login, so nothing
                        // happens if the user has already logged out.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Log.v("mqttstate", "app offline");
                                if (isLogin()) {
                                    imLogout();

                                    Event.sendEvent(EventId.CLOSE_VIDEOPLAY);
                                }
                            }
                        }, 50);

                    }
                });
                mqttChat.addBackgroundMsgReceiveListener(mBackgroundMsgReceiveListener);

                mqttChat.setChatImageDownloadDir(Utils.getSdcardPath() + Constant.PATH_CHATREC);
                mqttChat.setFileMsgCallback(new MQTTChat.FileMsgCallback() {

                    @Override
                    public void onUploadFile(String filePath, final MQTTChat.FileUploadCallback callback) {
                        ObjectStoreHandle oss = new ObjectStoreHandle();
                        // Progress is passed straight through. A failed upload reports onFailure
                        // with no paths.
                        oss.uploadFile(getAppContext(), filePath, new ObjectStoreHandle.AliyunUploadListener() {

                            @Override
                            public void onProgress(long currentSize, long totalSize) {
                                callback.onProgress(currentSize, totalSize);
                            }

                            @Override
                            public void onEnd(boolean result, String key_path, String size_path) {
                                if (result) {
                                    callback.onSuccess(key_path, size_path);
                                } else {
                                    callback.onFailure();
                                }
                            }
                        });
                    }
                });

                //使用uid连接IM服务器
                UserInfo user = new UserInfo();
                user.user_id = Configure.getLoginUid();//用户id
                user.nick_name = Configure.getNickname();
                user.app_type = "client";
                user.device_type = "android";
                user.device_machine = DeviceIdentify.IMEI(getAppContext());
                // The connect call uses the same fields as getUserInfo above, so reconnects
                // identify the same device and user.
                mqttChat.connectServer(getAppContext(), Configure.getLoginUid(), user);

                //订阅圈聊
                String loginUid = Configure.getLoginUid();
                if (!TextUtils.isEmpty(loginUid)) {
                    @SuppressWarnings("unchecked")
                    ArrayList<GroupChatDBManager.GroupChatInfo> groupChatList = (ArrayList<GroupChatDBManager.GroupChatInfo>) GroupChatDBManager.getInstance().getGroupChatList().clone();
                    if (groupChatList != null && groupChatList.size() > 0) {

                        ArrayList<String> userIds = new ArrayList<String>();
                        for (GroupChatDBManager.GroupChatInfo groupInfo : groupChatList) {
                            if (isLogin() && loginUid.equals(Configure.getLoginUid())) {
                                userIds.add(groupInfo.groupChatId);
                            } else {
                                break;
                            }
                        }
                        if (isLogin() && loginUid.equals(Configure.getLoginUid())) {
                            ComunityMQTTChat.getInstance().subGroupChat(userIds.toArray(new String[groupChatList.size()]));
                        }
                    }
                }

                NotificationDataUtils.getInstance().startGetUnreadNoticCount();
                ChatNotifier.getInstance().init(getAppContext());

                Handler handler = new Handler(Looper.getMainLooper());
                // Service start and receiver registration run on the main thread. The service is
                // restarted only while the app is in the foreground.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Utils.isAppForeground(getAppContext())) {
                            Intent intent = new Intent(getAppContext(), BackgroundMsgService.class);
                            intent.putExtra("start_service", "restart");
                            getAppContext().startService(intent);
                        }

                        // The receiver of an earlier connect is unregistered first, so only one is
                        // registered at a time.
                        if (receiver != null) {
                            try {
                                getAppContext().unregisterReceiver(receiver);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            receiver = null;
                        }
                        // A registration failure is only logged; connecting still goes on to start
                        // the checker.
                        try {
                            receiver = new StartImServiceBroadcastReceiver();
                            IntentFilter f = new IntentFilter();
                            f.addAction(Intent.ACTION_USER_PRESENT);
                            f.addAction(Intent.ACTION_PACKAGE_ADDED);
                            f.addAction(Intent.ACTION_PACKAGE_REMOVED);
                            f.addAction(Intent.ACTION_PACKAGE_REPLACED);
                            getAppContext().registerReceiver(receiver, f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Starts, or restarts, the periodic reconnect check once the first connect has
                // been attempted.
                startCheckIMConnectState();
            }
        }).start();
    }

    StartImServiceBroadcastReceiver receiver;

    public class StartImServiceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (isLogin()) {
                long now = System.currentTimeMillis();
                // Acts at most once per 20 seconds across all four actions. Because time starts at
                // 0, the first event always passes. For example, events at 100000 and 115000 ms
                // give one check, and the second is ignored.
                if (now - time > 20000) {
                    time = now;
                    Log.v("receiverTest", "action:" + intent.getAction());
                    if (Utils.isAppForeground(context)) {
                        Intent i = new Intent(context, BackgroundMsgService.class);
                        i.putExtra("start_service", "check");
                        context.startService(i);
                    }
                }
            }
        }
    }

    private static Timer checkTimer;
    private static TimerTask checkTimerTask;

    /***
     * 启动定时器。判断是否连接成功
     */
    public synchronized void startCheckIMConnectState() {
        // Cancels any earlier timer and task before making new ones. Calling this on every connect
        // therefore leaves a single checker running.
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
        if (checkTimerTask != null) {
            checkTimerTask.cancel();
            checkTimerTask = null;
        }
        checkTimerTask = new TimerTask() {

            @Override
            public void run() {
                // Does nothing while a connection is up or in progress, so the timer only acts
                // after a drop or a failed connect.
                if (ComunityMQTTChat.getInstance().isConnected()
                        || ComunityMQTTChat.getInstance().isConnecting()) {
                    return;
                }
                PLog.out("mqttstate", "time connect");
                try {
                    Configure.readConfig(getAppContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike connetIM, a config read failure here skips this tick entirely. The
                    // next tick retries.
                    return;
                }
                //刷新一下用户信息，用户登录
                IMUserInfo info = getIMUserInfo();
                if (info != null) {
                    if (!TextUtils.isEmpty(info.uid)) {
                        Configure.setLoginUid(info.uid);
                    }
                    if (!TextUtils.isEmpty(info.token)) {
                        Configure.setLoginToken(info.token);
                    }
                    if (!TextUtils.isEmpty(info.refresh_token)) {
                        Configure.setRefreshToken(info.refresh_token);
                    }
                    if (!TextUtils.isEmpty(info.nickName)) {
                        Configure.setNickname(info.nickName);
                    }
                    Configure.saveConfig(getAppContext());
                }
                String loginid = Configure.getLoginUid();
                String loginToken = Configure.getLoginToken();
                // No reconnect without both a stored uid and login token. A logged-out app makes
                // every tick return here.
                if (TextUtils.isEmpty(loginid) || TextUtils.isEmpty(loginToken)) {
                    return;
                }
                PageDataInfo.IMTokenInfo tokeninfo = ServiceUtils.getIMTokenInfo(new JSONObject());
                // Reconnects only with a freshly fetched non-empty IM token. A failed token fetch
                // waits for the next tick.
                if (tokeninfo != null && !TextUtils.isEmpty(tokeninfo.tokenAll)) {
                    ComunityMQTTChat.getInstance().setIMToken(tokeninfo.tokenAll);
                    ComunityMQTTChat.getInstance().checkAndConnectServer();
                }
            }
        };
        try {
            checkTimer = new Timer();
            // First check runs 10 seconds after start, then every 30 seconds until
            // stopCheckIMConnectState cancels the timer.
            checkTimer.schedule(checkTimerTask, 10000, 30 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels only the timer, which also stops its scheduled task. The task field is left for
     * startCheckIMConnectState to clear.
     */
    public void stopCheckIMConnectState() {
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * app内部登录信息退出时调用，关闭IM服务器
     */
    public void diconnectIM() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Stops the checker first so it cannot reconnect while logout is in progress.
                    stopCheckIMConnectState();
                    StartImServiceBroadcastReceiver oldReceiver = receiver;
                    receiver = null;
                    if (oldReceiver != null) {
                        try {
                            getAppContext().unregisterReceiver(oldReceiver);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //清空圈聊数据
                    GroupChatDBManager.getInstance().clearAllGroupChat();
                    //退出IM
                    ComunityMQTTChat.getInstance().logoutMqtt();
                    //清理红点数量

                    NotificationDataUtils.getInstance().clearUnread();

                    // The logout broadcast carries appCode. It is skipped when the subclass gives
                    // no notification info.
                    BackgroundMsgService.NotificationInfo info = getNotificationInfo();
                    if (info != null) {
                        Intent intent = new Intent();
                        intent.setAction("logout");
                        intent.putExtra("app_type", info.appCode);
                        getAppContext().sendBroadcast(intent);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Both buttons only dismiss the dialog.
     */
    public static void showKickLogoutDlg(Context context) {
        final CustomGenericDialog alertDialog = new CustomGenericDialog(context);
        alertDialog.setMessage("", "您的账号于另一台设备登录而导致下线。如非本人操作，则密码可能已经泄露，请重新登录修改密码。");
        alertDialog.setCancelButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setPositiveButton("重新登录", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Used from worker threads and timer tasks as well as the main thread.
     */
    protected abstract Context getAppContext();

    protected abstract void imLogout();

    protected abstract boolean isLogin();

    @Deprecated
    protected abstract String getAppPath();

    /**
     * May return null. Empty fields leave the stored login values unchanged.
     */
    protected abstract IMUserInfo getIMUserInfo();

    /**
     * Returning null skips init setup and the logout broadcast.
     */
    protected abstract BackgroundMsgService.NotificationInfo getNotificationInfo();

    /**
     * Default shield ids, used only when nothing is saved and the server gives none.
     */
    protected abstract String[] getShildIds();

    /**
     * Login values pushed into Configure before each connect attempt. Empty fields are ignored.
     */
    public static class IMUserInfo {
        public String uid;
        public String token;
        public String refresh_token;
        public String nickName;
    }

    /**
     * Last time, in ms, the receiver triggered a service check. 0 lets the first event through.
     */
    long time;
}
