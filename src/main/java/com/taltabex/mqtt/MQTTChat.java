/*
 * Chat client core for Android, held as a single process-wide instance. It keeps one
 * MQTTConnection for live delivery and calls signed HTTP endpoints for device registration,
 * sending, history, chat lists and blocking. Messages are stored through MQTTChatMsgDb under the
 * directory given to setDbDir. Most calls rely on setIMToken, setDbDir and a connect method having
 * run first, because those set the token, the database root and the Context the other methods
 * read. Incoming MQTT payloads are parsed by stringToMsg, acknowledged per topic through
 * deleteServerMsg and a worker draining mMsgIdDelList, optionally stored, and then handed to
 * listeners on the main looper. Sending writes the row as in flight (2), uploads media through the
 * host's FileMsgCallback, posts through sendMsgWithoutFile and rewrites the row as sent (1) or
 * failed (0).
 */
package com.taltabex.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.taltabex.mqtt.entity.BaseInfo;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.taltabex.mqtt.entity.UserInfo;
import com.taltabex.mqtt.utils.ProtocolFormatUtils;
import com.velrivex.utils.JSONQuery;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MQTTChat {
    /**
     * Capacity of each per-topic queue in peerSeqQueueMap. When a topic already holds this many
     * sequence numbers, deleteServerMsg drops the oldest before recording a new one.
     */
    private static int PEER_SEQ_QUEUE_SIZE = 100;
    /**
     * Static, so it is shared by every MQTTChat instance. It maps an acknowledgement topic (to +
     * "/" + peer, or an andr_addon topic in background mode) to the recent peer_seq values
     * recorded for it. Nothing in this class removes entries, so they last for the life of the
     * process.
     */
    private static HashMap<String, Queue<Long>> peerSeqQueueMap = new HashMap<>();

    /**
     * Sent as app_type, user_type_* or peer_type in each request here that names the kind of user.
     */
    public static final String APP_TYPE_CLIENT = "client";

    private static final String MAIN_HOST = "http://im-api.chatservice.example";
    private static final String MAIN_WIFI_HOST = "http://im-api-wifi.chatservice.example";

    //正常启动model 需要连接
    public static String CONNECT_SERVER_HOST = "ssl://im-on.chatservice.example:3883";
    /**
     * Foreground broker pair. connectServer and checkAndConnectServer pass both addresses,
     * together with imToken, to a new MQTTConnection.
     */
    public static String CONNECT_SERVER_WIFI_HOST = "ssl://im-on-wifi.chatservice.example:3883";


    //后台模式 需要连接
    public static String CONNECT_SERVER_BG_HOST = "ssl://im-off.chatservice.example:4883";
    /**
     * Background broker pair, used only when connectServerReveiceBgMsg is the call that creates
     * mMQTTConnection.
     */
    public static String CONNECT_SERVER_WIFI_BG_HOST = "ssl://im-off-wifi.chatservice.example:4883";

    /**
     * Each HTTP endpoint below comes as a pair. Requests use the _WIFI_ variant when
     * MQTTConnection.getNetworkType(mContext) returns 1 and the other variant otherwise. Every
     * request passes its endpoint through getJointHost, which appends the auth query built from
     * imToken.
     */
    private static String SEND_HOST = "http://im-send.chatservice.example/imcore/sender";
    private static String SEND_WIFI_HOST = "http://im-send-wifi.chatservice.example/imcore/sender";

    private static String SET_BASE_INFO_HOST = "http://im-api.chatservice.example/client/setBaseInfo";
    private static String SET_BASE_INFO_WIFI_HOST = "http://im-api-wifi.chatservice.example/client/setBaseInfo";

    private static String SET_USER_INFO_HOST = "http://im-api.chatservice.example/client/setUserInfo";
    private static String SET_USER_INFO_WIFI_HOST = "http://im-api-wifi.chatservice.example/client/setUserInfo";

    private static String LOGOUT_HOST = "http://im-api.chatservice.example/client/logout";
    private static String LOGOUT_WIFI_HOST = "http://im-api-wifi.chatservice.example/client/logout";

    private static String GET_HISTORY_HOST = "http://im-api.chatservice.example/chatlog/getChatlog";
    private static String GET_HISTORY_HOST_WIFI = "http://im-api-wifi.chatservice.example/chatlog/getChatlog";

    private static String ADD_SHIELD_HOST = "http://im-api.chatservice.example/client/addShield";
    private static String ADD_SHIELD_HOST_WIFI = "http://im-api-wifi.chatservice.example/client/addShield";

    private static String REMOVE_SHIELD_HOST = "http://im-api.chatservice.example/client/removeShield";
    private static String REMOVE_SHIELD_HOST_WIFI = "http://im-api-wifi.chatservice.example/client/removeShield";

    private static String ADD_GROUP_NOTIFY_HOST = "http://im-api.chatservice.example/group/addGroupNotify";
    private static String ADD_GROUP_NOTIFY_HOST_WIFI = "http://im-api-wifi.chatservice.example/group/addGroupNotify";

    private static String REMOVE_GROUP_NOTIFY_HOST = "http://im-api.chatservice.example/group/addGroupNotify";
    private static String REMOVE_GROUP_NOTIFY_HOST_WIFI = "http://im-api-wifi.chatservice.example/group/addGroupNotify";

    private static String GET_CHATLIST_HOST = "http://im-api.chatservice.example/chatlog/getChatlist";
    private static String GET_CHATLIST_HOST_WIFI = "http://im-api-wifi.chatservice.example/chatlog/getChatlist";

    private static String REMOVE_CHATLIST_MEMBER_HOST = "http://im-api.chatservice.example/chatlog/removeChatlistMember";
    private static String REMOVE_CHATLIST_MEMBER_HOST_WIFI = "http://im-api-wifi.chatservice.example/chatlog/removeChatlistMember";

    /**
     * Receive listeners, each with an optional filter string; see addReceiveListener. One listener
     * may appear several times with different filters. The dispatch Runnables read this list on
     * the main looper.
     */
    private ArrayList<ReceiveListenerInfo> mReceiveListenerInfos = new ArrayList<>();
    private ArrayList<MQTTConnection.ConnectListener> mConnectListeners = new ArrayList<>();
    /**
     * Get messages that no filtered receive listener took, plus forced-offline notices and, in the
     * foreground path, login and logout messages. addBackgroundMsgReceiveListener keeps duplicates
     * out.
     */
    private ArrayList<OnReceiveListener> onBgMsgReceiverListeners = new ArrayList<>();
    /**
     * Pending acknowledgements, each stored as "topic:peer_seq". notifyDelMsg fills it and
     * mMsgDelRunnable drains it. The list object is also the lock that guards both itself and
     * mMsgDeleting.
     */
    private ArrayList<String> mMsgIdDelList = new ArrayList<>();
    /**
     * Ids of groups whose group/<id> topics were subscribed successfully. reSubGroupChat
     * subscribes them again after a reconnect.
     */
    private ArrayList<String> mGroupChatList = new ArrayList<>();
    /**
     * Distinct access_key values seen in login messages, minus those later seen in logout
     * messages. Cleared by logoutMqtt and closeBGMqtt.
     */
    private ArrayList<String> loginApps = new ArrayList<>();
    private CustomMqttCallback mCustomMqttCallback;
    private MQTTConnection mMQTTConnection;
    /**
     * Set by setFilterUserIds. A live message whose sender equals a non-empty entry is still
     * acknowledged first and then dropped without storage or callbacks.
     */
    private String[] filterUserIds;  //针对userId（单聊）过滤消息，【删除】。遍历
    /**
     * Replaced on every subGroupChat call, even when subscribing fails, and left untouched by
     * unsubGroupChat. getChatListNoHello keeps group rows only for ids in this array.
     */
    private String[] subGroupChatIds; //针对groupId（群聊）过滤消息，【不显示】。遍历
    /**
     * A single listener that gets unclaimed live messages and history batches, and forced-offline
     * notices, from the foreground path only.
     */
    private OnReceiveListener mMainOutsideReceiveListener;
    /**
     * Registered once by the first connectServer that runs, and unregistered only by closeBGMqtt.
     */
    private NetworkBroadcastReceiver mReceiver;
    private FileMsgCallback mFileMsgCallback;
    /**
     * Set by logoutMqtt and closeBGMqtt and cleared again by the connect methods. While it is
     * true, the network receiver, checkAndConnectServer and the acknowledgement worker stop early,
     * and connectToSetBaseInfo stops retrying.
     */
    private boolean mClosed = false;
    /**
     * Set once the user-info endpoint answers code "0". From then on connectToSetBaseInfo skips
     * the request. No method here sets it back to false, so registration succeeds at most once per
     * process.
     */
    private boolean mIsSetUserInfo = false;
    private Context mContext = null;
    /**
     * Guard that keeps connectServer and checkAndConnectServer from overlapping. Every return in
     * both methods after it is set resets it to false.
     */
    private boolean connectingServer = false;
    /**
     * Guard against overlapping connectToSetBaseInfo retry loops. A second caller gets false at
     * once instead of waiting.
     */
    boolean mSetUserInfoConnecting = false;
    /**
     * JSON text whose identify, expire, access_key and access_token fields getJointHost copies
     * into request URLs. The login handlers compare its access_key with incoming ones. Emptied on
     * logout, and refreshed from CustomMqttCallback by checkAndConnectServer and by the token
     * callback given to MQTTConnection.
     */
    private String imToken;
    /**
     * Current client id. It is static so the static stringToMsg can mark each parsed message as
     * own (owntype 1) or received (owntype 2).
     */
    private static String mSender;
    private static String mDbDir;
    private static String mImageDir;
    private static String mVoiceDir;
    /**
     * Created lazily by getInstance. All listener lists and connection state belong to this one
     * object.
     */
    private static MQTTChat mMQTTChat;


    /**
     * Connection listener installed by connectServerReveiceBgMsg. It only forwards each event to
     * mConnectListeners, in registration order.
     */
    private MQTTConnection.ConnectListener mBgConnectListener = new MQTTConnection.ConnectListener() {
        @Override
        public void onConnectLost(boolean forceOffline) {
            if (mConnectListeners.size() > 0) {
                for (int i = 0; i < mConnectListeners.size(); i++) {
                    mConnectListeners.get(i).onConnectLost(forceOffline);
                }
            }
        }

        @Override
        public void onAutoReconnecting() {
            if (mConnectListeners.size() > 0) {
                for (int i = 0; i < mConnectListeners.size(); i++) {
                    mConnectListeners.get(i).onAutoReconnecting();
                }
            }
        }

        @Override
        public void onAutoReconnected(boolean isSuccess) {
            if (mConnectListeners.size() > 0) {
                for (int i = 0; i < mConnectListeners.size(); i++) {
                    mConnectListeners.get(i).onAutoReconnected(isSuccess);
                }
            }
        }

        @Override
        public void onConnected(boolean isSuccess) {
            if (mConnectListeners.size() > 0) {
                for (int i = 0; i < mConnectListeners.size(); i++) {
                    mConnectListeners.get(i).onConnected(isSuccess);
                }
            }
        }

        @Override
        public void onConnecting() {
            if (mConnectListeners.size() > 0) {
                for (int i = 0; i < mConnectListeners.size(); i++) {
                    mConnectListeners.get(i).onConnecting();
                }
            }
        }
    };

    /**
     * Foreground connection listener. It forwards events the same way as mBgConnectListener and,
     * in addition, restores group subscriptions after a successful automatic reconnect.
     */
    private MQTTConnection.ConnectListener mConnectListener = new MQTTConnection.ConnectListener() {
        @Override
        public void onConnectLost(boolean forceOffline) {
            if (mConnectListeners.size() > 0) {
                for (int i = 0; i < mConnectListeners.size(); i++) {
                    mConnectListeners.get(i).onConnectLost(forceOffline);
                }
            }
        }

        @Override
        public void onAutoReconnecting() {
            if (mConnectListeners.size() > 0) {
                for (int i = 0; i < mConnectListeners.size(); i++) {
                    mConnectListeners.get(i).onAutoReconnecting();
                }
            }
        }

        @Override
        public void onAutoReconnected(boolean isSuccess) {
            if (mConnectListeners.size() > 0) {
                for (int i = 0; i < mConnectListeners.size(); i++) {
                    mConnectListeners.get(i).onAutoReconnected(isSuccess);
                }
            }
            // The group/<id> topics recorded in mGroupChatList are subscribed again so group
            // traffic resumes. The listeners are notified before the resubscription.
            if (isSuccess) {
                reSubGroupChat();
            }
        }

        @Override
        public void onConnected(boolean isSuccess) {
            if (mConnectListeners.size() > 0) {
                for (int i = 0; i < mConnectListeners.size(); i++) {
                    mConnectListeners.get(i).onConnected(isSuccess);
                }
            }
        }

        @Override
        public void onConnecting() {
            if (mConnectListeners.size() > 0) {
                for (int i = 0; i < mConnectListeners.size(); i++) {
                    mConnectListeners.get(i).onConnecting();
                }
            }
        }
    };

    /**
     * Foreground receive path. Each raw payload becomes an MQTTChatMsg, login bookkeeping is
     * updated, and the message is acknowledged, filtered, stored if it is chat content, and
     * finally dispatched on the main looper.
     */
    private MQTTConnection.ReceiveListener mMQTTReceiveListener = new MQTTConnection.ReceiveListener() {

        @Override
        public void onReceiveMsg(byte[] bytes) {
            // Decoded with the platform default charset. The text is mirrored to the optional
            // debug socket before parsing, so payloads that fail to parse still reach it.
            final String msgStr = new String(bytes);
            sendToSocket(msgStr);
            try {
                final MQTTChatMsg msg = stringToMsg(msgStr);
                // stringToMsg returns null when the text is not a JSON object; such payloads end
                // here.
                if (msg == null) {
                    return;
                }

                // force_offline payloads are ignored. Being pushed offline is instead detected
                // from login messages below.
                if (msg.type.equals("force_offline")) {
                    return;
                }

                //处理下线通知
                if ("login".equals(msg.type)) {
                    //客户端——客户端时
                    //A ----> B 时，B 登录，会收到一条login，如果和B的token相同，则B会被踢下线
                    //本地的Token，还有msg的token
                    Log.v("mqttstate", "kick msg receive--->" + msgStr);
                    // imToken must be JSON at this point. If it is empty or malformed, the
                    // constructor throws, the outer catch logs it and the message is dropped.
                    JSONObject authJson = new JSONObject(imToken);
                    // Kick rule: another connection (login_id differs from ours) logged in with
                    // the access_key of our token. Example: with client id c1 and access_key k, a
                    // login from c2 with key k kicks us, while a login from c1 with key k, or from
                    // c2 with key k2, does not.
                    if (mMQTTConnection != null
                            && !msg.login_id.equals(mMQTTConnection.getConnectClientId())
                            && authJson != null
                            && authJson.has("access_key")
                            && !TextUtils.isEmpty(authJson.getString("access_key"))
                            && !TextUtils.isEmpty(msg.access_key)
                            && msg.access_key.equals(authJson.getString("access_key"))) {
                        if (mMainOutsideReceiveListener != null) {
                            mMainOutsideReceiveListener.onForceOffline();
                        }
                        if (onBgMsgReceiverListeners.size() > 0) {
                            for (OnReceiveListener l : onBgMsgReceiverListeners) {
                                l.onForceOffline();
                            }
                        }
                        // The teardown runs on its own thread. The return skips acknowledgement,
                        // storage and dispatch for this message. onForceOffline was called above
                        // on this receiving thread, not on the main looper.
                        logoutMqtt();
                        return;
                    }
                    //处理登陆appid
                    if (!TextUtils.isEmpty(msg.access_key) && !loginApps.contains(msg.access_key)) {
                        loginApps.add(msg.access_key);
                    }
                }

                //退出统计在线个数
                if ("logout".equals(msg.type) && !TextUtils.isEmpty(msg.access_key)
                        && loginApps.contains(msg.access_key)) {
                    // A logout for a known access_key removes it. Unknown keys are ignored.
                    loginApps.remove(msg.access_key);
                }

                // Only chat traffic is acknowledged, on topic to + "/" + peer. For example, a
                // group message with peer g1 and peer_seq 8 is acknowledged as group/g1 with 8.
                // This step runs before the sender filter, so filtered messages are acknowledged
                // too.
                if (!msg.type.equals("chatroom_state") && !msg.type.equals("chatroom_action") && !msg.type.equals("login") && !msg.type.equals("logout")) {
                    deleteServerMsg(msg.to + "/" + msg.peer, msg.peer_seq);
                }

                // Empty entries and an empty sender are skipped rather than matched. A match drops
                // the message with no storage and no callback.
                if (filterUserIds != null) {
                    for (String uId : filterUserIds) {
                        if (TextUtils.isEmpty(uId)) continue;
                        if (TextUtils.isEmpty(msg.sender)) continue;
                        if (uId.equals(msg.sender)) return;
                    }
                }

                // 不接收自己在群聊中发出的消息，不需要重复插入
                if ("group".equals(msg.to) && msg.sender.equals(mSender)) {
                    return;
                }

                // Only these five types are persisted. They are stored unread, and sound messages
                // also get soundStatus 0.
                if (msg.type.equals("tips") || msg.type.equals("text") || msg.type.equals("image")
                        || msg.type.equals("sound") || msg.type.equals("file")) {
                    msg.readStatus = 0;
                    if (msg.type.equals("sound")) {
                        msg.soundStatus = 0;
                    }
                    // userId selects the table: the sender for one-to-one chat, replaced below by
                    // peer for group chat.
                    msg.userId = msg.sender;
                    //过滤掉带有android声明的消息，这种消息不需要插入数据表
                    if (!TextUtils.isEmpty(msg.andr_content) || !TextUtils.isEmpty(msg.andr_goto)) {

                    } else {
                        // One-to-one messages go into the sender's table. A message whose extra
                        // JSON has type sayHello is stored twice: first in the sender's table with
                        // readStatus 1, then in tb_hello with readStatus 0. The same object is
                        // reused, so the order of these assignments matters.
                        if ("client".equals(msg.to)) {
                            msg.userId = msg.sender;
                            boolean isHelloMsg = false;
                            try {
                                if (!TextUtils.isEmpty(msg.extra)) {
                                    JSONObject jsonObject = new JSONObject(msg.extra);
                                    if (jsonObject.has("type") && "sayHello".equals(jsonObject.getString("type"))) {
                                        isHelloMsg = true;
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed extra only loses the hello detection; the message is
                                // still stored as a normal message.
                                e.printStackTrace();
                            }

                            if (isHelloMsg) {
                                msg.readStatus = 1;
                                MQTTChatMsgDb.add(msg, mDbDir, msg.userId);
                                msg.readStatus = 0;
                                MQTTChatMsgDb.addToTable(msg, mDbDir, "tb_hello");
                            } else {
                                MQTTChatMsgDb.add(msg, mDbDir, msg.userId);
                            }
                        } else if ("group".equals(msg.to)) {
                            // Group messages are stored under the group id carried in peer.
                            msg.userId = msg.peer;
                            MQTTChatMsgDb.add(msg, mDbDir, msg.peer);
                        }
                    }
                }

                // onReceivedMsg callbacks run on the main looper, while the parse, acknowledgement
                // and database writes above ran on the calling thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //公告 chatroom_state 消息需要单独处理
                        if ("chatroom_state".equals(msg.type) || "chatroom_action".equals(msg.type)) {
                            //如果是群聊公告消息，可能需要和聊天界面同时显示，单独处理
                            for (ReceiveListenerInfo info : mReceiveListenerInfos) {
                                // Chat-room notices match a listener's filter against stat_id; an
                                // empty filter accepts all. These notices never reach the
                                // background or main listeners.
                                if (!TextUtils.isEmpty(info.filter) && !info.filter.equals(msg.stat_id)) {
                                    continue;
                                }
                                info.listener.onReceivedMsg(msg);
                            }
                        } else if (!"login".equals(msg.type) && !"logout".equals(msg.type)) {
                            // Stays true only when no receive listener matched. In that case the
                            // message is treated as background traffic.
                            boolean isBackgroundMsg = true;
                            // Messages without a msg_id skip the filtered listeners and go
                            // straight to the background path.
                            if (mReceiveListenerInfos.size() > 0 && !TextUtils.isEmpty(msg.msg_id)) {
                                for (int i = 0; i < mReceiveListenerInfos.size(); i++) {
                                    ReceiveListenerInfo info = mReceiveListenerInfos.get(i);
                                    // For group and chatroom messages the filter is matched
                                    // against peer (the conversation id); for one-to-one messages
                                    // it is matched against sender. Example: a listener with
                                    // filter g1 gets group messages whose peer is g1, and one with
                                    // filter u5 gets direct messages from u5.
                                    if ("group".equals(msg.to) || "chatroom".equals(msg.to)) {
                                        if (TextUtils.isEmpty(info.filter) || info.filter.equals(msg.peer)) {
                                            info.listener.onReceivedMsg(msg);
                                            isBackgroundMsg = false;
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(info.filter) || info.filter.equals(msg.sender)) {
                                            info.listener.onReceivedMsg(msg);
                                            isBackgroundMsg = false;
                                        }
                                    }
                                }
                            }
                            // Unclaimed messages go to each background listener and then to the
                            // main listener.
                            if (isBackgroundMsg) {
                                if (onBgMsgReceiverListeners.size() > 0) {
                                    for (OnReceiveListener l : onBgMsgReceiverListeners) {
                                        l.onReceivedMsg(msg);
                                    }
                                }
                                if (mMainOutsideReceiveListener != null) {
                                    mMainOutsideReceiveListener.onReceivedMsg(msg);
                                }
                            }
                        } else {
                            // Login and logout messages reach only the background listeners.
                            if (onBgMsgReceiverListeners.size() > 0) {
                                for (OnReceiveListener l : onBgMsgReceiverListeners) {
                                    l.onReceivedMsg(msg);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception above drops the message after whatever steps had already run, so
                // it may already be acknowledged or stored.
                e.printStackTrace();
            }
        }

        // Handles a batch of offline messages. Each payload is parsed, filtered and duplicate
        // messages are dropped, the highest peer_seq per topic is acknowledged once, the batch may
        // be stored, and the rest is dispatched on the main looper.
        @Override
        public void onReceiveHistoryMsg(long lastPeerSeq, byte[][] msgs) {
            if (msgs != null) {
                Log.v("mqtttag", "onReceiveHistoryMsg");
                // Highest peer_seq per to/peer topic across the batch, counting messages that are
                // filtered out below. Example: seqs 3, 5 and 4 for group/g1 leave {group/g1: 5},
                // acknowledged as group/g1:5.
                HashMap<String, Long> notifyDelMaxSeq = new HashMap<>();
                ArrayList<MQTTChatMsg> messages = new ArrayList<>();
                // The label lets the inner filter loop jump straight to the next payload.
                msgLoop:
                for (int i = 0; i < msgs.length; i++) {
                    MQTTChatMsg msg = stringToMsg(new String(msgs[i]));
                    if (msg != null) {
                        Long maxSeq = notifyDelMaxSeq.get(msg.to + "/" + msg.peer) == null ? 0 : notifyDelMaxSeq.get(msg.to + "/" + msg.peer);
                        if (msg.peer_seq > maxSeq) {
                            notifyDelMaxSeq.put(msg.to + "/" + msg.peer, msg.peer_seq);
                        }

                        // 群组消息的发送者为自己时，不需要回调给监听者
                        if ("group".equals(msg.to) && msg.sender.equals(mSender)) {
                            continue;
                        }
                        if (filterUserIds != null) {
                            for (String uId : filterUserIds) {
                                if (TextUtils.isEmpty(uId)) continue;
                                if (TextUtils.isEmpty(msg.sender)) continue;
                                if (uId.equals(msg.sender)) continue msgLoop;
                            }
                        }

                        // Duplicate check by msg_id against the messages kept so far; the first
                        // copy wins. The scan is linear, so a batch of n messages costs up to
                        // about n²/2 comparisons.
                        boolean isRepeat = false;
                        for (MQTTChatMsg m : messages) {
                            if (m.msg_id.equals(msg.msg_id)) {
                                isRepeat = true;
                                break;
                            }
                        }

                        // Kept messages are marked unread and keyed by sender. Group messages are
                        // re-keyed by peer when stored below.
                        if (!isRepeat) {
                            msg.readStatus = 0;
                            if (msg.type.equals("sound")) {
                                msg.soundStatus = 0;
                            }
                            msg.userId = msg.sender;
                            messages.add(msg);
                        }
                    }
                }
                // If filtering leaves nothing, the batch is neither acknowledged nor dispatched.
                if (messages.size() == 0) {
                    return;
                }
                // Whether to store is decided from the first kept message only. When that message
                // has no andr_content or andr_goto, the whole batch goes through the storage loop.
                boolean isOnlineMsg = messages.get(0) == null || (TextUtils.isEmpty(messages.get(0).andr_content) && TextUtils.isEmpty(messages.get(0).andr_goto));

                final MQTTChatMsg[] msgArr = messages.toArray(new MQTTChatMsg[messages.size()]);
                // One acknowledgement per topic, carrying the highest sequence, queued through
                // notifyDelMsg.
                Iterator<Map.Entry<String, Long>> iterator = notifyDelMaxSeq.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = iterator.next();
                    notifyDelMsg((String)entry.getKey(), "" + entry.getValue());
                }
                if (isOnlineMsg) {
                    for (MQTTChatMsg msg : msgArr) {
                        // Own one-to-one messages are not stored again. Own group messages were
                        // already dropped during parsing.
                        if ("client".equals(msg.to) && msg.sender.equals(mSender)) {
                            continue;
                        }

                        // Same storage rules as the live path: five types only, with hello
                        // messages written to both the sender's table (read) and tb_hello
                        // (unread).
                        if (msg.type.equals("tips") || msg.type.equals("text") || msg.type.equals("image")
                                || msg.type.equals("sound") || msg.type.equals("file")) {
                            if ("client".equals(msg.to)) {
                                msg.userId = msg.sender;
                                boolean isHelloMsg = false;
                                try {
                                    if (!TextUtils.isEmpty(msg.extra)) {
                                        JSONObject jsonObject = new JSONObject(msg.extra);
                                        if (jsonObject.has("type") && "sayHello".equals(jsonObject.getString("type"))) {
                                            isHelloMsg = true;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (isHelloMsg) {
                                    msg.readStatus = 1;
                                    MQTTChatMsgDb.add(msg, mDbDir, msg.userId);
                                    msg.readStatus = 0;
                                    MQTTChatMsgDb.addToTable(msg, mDbDir, "tb_hello");
                                } else {
                                    MQTTChatMsgDb.add(msg, mDbDir, msg.userId);
                                }
                            } else if ("group".equals(msg.to)) {
                                msg.userId = msg.peer;
                                MQTTChatMsgDb.add(msg, mDbDir, msg.peer);
                            }
                        }
                    }
                }
                // History callbacks run on the main looper; the parsing and storage above ran on
                // the calling thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mReceiveListenerInfos.size() > 0) {
                            for (int i = 0; i < mReceiveListenerInfos.size(); i++) {
                                ReceiveListenerInfo info = mReceiveListenerInfos.get(i);
                                // Here only a null filter means "all". An empty-string filter gets
                                // only messages whose sender equals it. Filtered listeners are
                                // matched against sender, for group messages as well.
                                if (info.filter == null) {
                                    info.listener.onReceivedHistoryMsg(msgArr);
                                } else {
                                    ArrayList<MQTTChatMsg> tempMsgs = new ArrayList<>();
                                    for (int j = 0; j < msgArr.length; j++) {
                                        MQTTChatMsg msg = msgArr[j];
                                        if (info.filter.equals(msg.sender)) {
                                            tempMsgs.add(msg);
                                            // Messages handed to a filtered listener are removed
                                            // from messages. The background listeners therefore
                                            // get only what no filtered listener took.
                                            messages.remove(msg);
                                        }
                                    }
                                    if (tempMsgs.size() > 0) {
                                        info.listener.onReceivedHistoryMsg(
                                                tempMsgs.toArray(new MQTTChatMsg[tempMsgs.size()]));
                                    }
                                }
                            }
                        }

                        // msgs starts as the full array and is replaced by the leftovers only when
                        // some messages were taken.
                        MQTTChatMsg[] msgs = msgArr;
                        if (messages.size() > 0) {
                            if (onBgMsgReceiverListeners.size() > 0) {
                                if (messages.size() != msgArr.length) {
                                    msgs = messages.toArray(new MQTTChatMsg[messages.size()]);
                                }
                                for (OnReceiveListener l : onBgMsgReceiverListeners) {
                                    l.onReceivedHistoryMsg(msgs);
                                }
                            }
                            if (mMainOutsideReceiveListener != null) {
                                mMainOutsideReceiveListener.onReceivedHistoryMsg(msgs);
                            }
                        }
                    }
                });
            }
        }
    };


    /**
     * Background receive path, installed by connectServerReveiceBgMsg. Compared with the
     * foreground path: nothing is mirrored to the socket or written to the database, the kick
     * check ignores login_id, andr_addon may override the acknowledgement topic, and the main
     * listener is not called.
     */
    private MQTTConnection.ReceiveListener mBGMQTTReceiveListener = new MQTTConnection.ReceiveListener() {

        @Override
        public void onReceiveMsg(byte[] bytes) {
            final String msgStr = new String(bytes);
            try {
                final MQTTChatMsg msg = stringToMsg(msgStr);
                if (msg == null) {
                    return;
                }

                if (msg.type.equals("force_offline")) {
                    return;
                }

                //处理下线通知
                if ("login".equals(msg.type)) {
                    // As in the foreground path, an empty or malformed imToken throws here and the
                    // message is dropped.
                    JSONObject authJson = new JSONObject(imToken);
                    // Any login carrying our own access_key counts as a kick, whichever connection
                    // sent it.
                    if (authJson != null
                            && authJson.has("access_key")
                            && !TextUtils.isEmpty(authJson.getString("access_key"))
                            && !TextUtils.isEmpty(msg.access_key)
                            && msg.access_key.equals(authJson.getString("access_key"))) {
                        if (onBgMsgReceiverListeners.size() > 0) {
                            for (OnReceiveListener l : onBgMsgReceiverListeners) {
                                l.onForceOffline();
                            }
                        }
                        logoutMqtt();
                        return;
                    }
                    //处理登陆appid
                    if (!TextUtils.isEmpty(msg.access_key) && !loginApps.contains(msg.access_key)) {
                        loginApps.add(msg.access_key);
                    }
                }

                //退出统计在线个数
                if ("logout".equals(msg.type) && !TextUtils.isEmpty(msg.access_key)
                        && loginApps.contains(msg.access_key)) {
                    loginApps.remove(msg.access_key);
                }

                if (!msg.type.equals("chatroom_state") && !msg.type.equals("chatroom_action") && !msg.type.equals("login") && !msg.type.equals("logout")) {
                    // The acknowledgement topic defaults to to/peer, but a non-empty topic field
                    // inside the andr_addon JSON replaces it. For example, andr_addon
                    // {"topic":"client/u9"} is acknowledged on client/u9. A malformed andr_addon
                    // throws, and the message is dropped unacknowledged.
                    String topic = msg.to + "/" + msg.peer;
                    if (!TextUtils.isEmpty(msg.andr_addon)) {
                        JSONObject addonJS = new JSONObject(msg.andr_addon);
                        if (addonJS.has("topic") && !TextUtils.isEmpty(addonJS.getString("topic"))) {
                            topic = addonJS.getString("topic");
                        }
                    }
                    deleteServerMsg(topic, msg.peer_seq);
                }

                if ("group".equals(msg.to) && msg.sender.equals(mSender)) {
                    return;
                }

                if (filterUserIds != null) {
                    for (String uId : filterUserIds) {
                        if (TextUtils.isEmpty(uId)) continue;
                        if (TextUtils.isEmpty(msg.sender)) continue;
                        if (uId.equals(msg.sender)) return;
                    }
                }


                // Unlike the foreground path, tips messages are not reset here, and nothing is
                // written to the database.
                if (msg.type.equals("text") || msg.type.equals("image")
                        || msg.type.equals("sound") || msg.type.equals("file")) {
                    msg.readStatus = 0;
                    if (msg.type.equals("sound")) {
                        msg.soundStatus = 0;
                    }
                    msg.userId = msg.sender;
                }

                // Dispatch runs on the main looper; everything above ran on the receiving thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //公告 chatroom_state 消息需要单独处理
                        if ("chatroom_state".equals(msg.type) || "chatroom_action".equals(msg.type)) {
                            //如果是群聊公告消息，可能需要和聊天界面同时显示，单独处理
                            for (ReceiveListenerInfo info : mReceiveListenerInfos) {
                                // Same stat_id matching rule as the foreground path.
                                if (!TextUtils.isEmpty(info.filter) && !info.filter.equals(msg.stat_id)) {
                                    continue;
                                }
                                info.listener.onReceivedMsg(msg);
                            }
                        } else {
                            // Login and logout messages also reach this branch. They go through
                            // the same listener matching as chat messages.
                            boolean isBackgroundMsg = true;
                            if (mReceiveListenerInfos.size() > 0 && !TextUtils.isEmpty(msg.msg_id)) {
                                for (int i = 0; i < mReceiveListenerInfos.size(); i++) {
                                    ReceiveListenerInfo info = mReceiveListenerInfos.get(i);
                                    if ("group".equals(msg.to) || "chatroom".equals(msg.to)) {
                                        if (TextUtils.isEmpty(info.filter) || info.filter.equals(msg.peer)) {
                                            info.listener.onReceivedMsg(msg);
                                            isBackgroundMsg = false;
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(info.filter) || info.filter.equals(msg.sender)) {
                                            info.listener.onReceivedMsg(msg);
                                            isBackgroundMsg = false;
                                        }
                                    }
                                }
                            }
                            // Unclaimed messages go to the background listeners only.
                            if (isBackgroundMsg) {
                                if (onBgMsgReceiverListeners.size() > 0) {
                                    for (OnReceiveListener l : onBgMsgReceiverListeners) {
                                        l.onReceivedMsg(msg);
                                    }
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Background history batch. It follows the foreground history flow but writes nothing to
        // the database and never calls the main listener.
        @Override
        public void onReceiveHistoryMsg(long lastPeerSeq, byte[][] msgs) {
            if (msgs != null) {
                Log.v("mqtttag", "onReceiveHistoryMsg");
                HashMap<String, Long> notifyDelMaxSeq = new HashMap<>();
                ArrayList<MQTTChatMsg> messages = new ArrayList<MQTTChatMsg>();
                msgLoop:
                for (int i = 0; i < msgs.length; i++) {
                    MQTTChatMsg msg = stringToMsg(new String(msgs[i]));
                    if (msg != null) {
                        // Same topic override as the live background path, except that a malformed
                        // andr_addon is only logged and to/peer is kept.
                        String topic = msg.to + "/" + msg.peer;
                        if (!TextUtils.isEmpty(msg.andr_addon)) {
                            try {
                                JSONObject addonJS = new JSONObject(msg.andr_addon);
                                if (addonJS.has("topic") && !TextUtils.isEmpty(addonJS.getString("topic"))) {
                                    topic = addonJS.getString("topic");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Highest peer_seq per resolved topic, counted before filtering so skipped
                        // messages are acknowledged too.
                        Long maxSeq = notifyDelMaxSeq.get(topic) == null ? 0 : notifyDelMaxSeq.get(topic);
                        if (msg.peer_seq > maxSeq) {
                            notifyDelMaxSeq.put(topic, msg.peer_seq);
                        }

                        if ("group".equals(msg.to) && msg.sender.equals(mSender)) {
                            continue;
                        }
                        if (filterUserIds != null) {
                            for (String uId : filterUserIds) {
                                if (TextUtils.isEmpty(uId)) continue;
                                if (TextUtils.isEmpty(msg.sender)) continue;
                                if (uId.equals(msg.sender)) continue msgLoop;
                            }
                        }

                        boolean isRepeat = false;
                        for (MQTTChatMsg m : messages) {
                            if (m.msg_id.equals(msg.msg_id)) {
                                isRepeat = true;
                                break;
                            }
                        }

                        if (!isRepeat) {
                            msg.readStatus = 0;
                            if (msg.type.equals("sound")) {
                                msg.soundStatus = 0;
                            }
                            msg.userId = msg.sender;
                            messages.add(msg);
                        }
                    }
                }
                // As in the foreground path, nothing is acknowledged when filtering leaves the
                // batch empty.
                if (messages.size() == 0) {
                    return;
                }

                // No database writes in background mode; the batch goes straight to
                // acknowledgement and dispatch.
                final MQTTChatMsg[] msgArr = messages.toArray(new MQTTChatMsg[messages.size()]);
                Iterator<Map.Entry<String, Long>> iterator = notifyDelMaxSeq.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = iterator.next();
                    notifyDelMsg((String)entry.getKey(), "" + entry.getValue());
                }
                // Dispatch runs on the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mReceiveListenerInfos.size() > 0) {
                            for (int i = 0; i < mReceiveListenerInfos.size(); i++) {
                                ReceiveListenerInfo info = mReceiveListenerInfos.get(i);
                                // A null filter receives the whole batch; any other filter
                                // receives only messages whose sender equals it.
                                if (info.filter == null) {
                                    info.listener.onReceivedHistoryMsg(msgArr);
                                } else {
                                    ArrayList<MQTTChatMsg> tempMsgs = new ArrayList<>();
                                    for (int j = 0; j < msgArr.length; j++) {
                                        MQTTChatMsg msg = msgArr[j];
                                        if (info.filter.equals(msg.sender)) {
                                            tempMsgs.add(msg);
                                            messages.remove(msg);
                                        }
                                    }
                                    if (tempMsgs.size() > 0) {
                                        info.listener.onReceivedHistoryMsg(
                                                tempMsgs.toArray(new MQTTChatMsg[tempMsgs.size()]));
                                    }
                                }
                            }
                        }
                        // Leftovers that no filtered listener took go to the background listeners
                        // only.
                        MQTTChatMsg[] msgs = msgArr;
                        if (messages.size() > 0) {
                            if (onBgMsgReceiverListeners.size() > 0) {
                                if (messages.size() != msgArr.length) {
                                    msgs = messages.toArray(new MQTTChatMsg[messages.size()]);
                                }
                                for (OnReceiveListener l : onBgMsgReceiverListeners) {
                                    l.onReceivedHistoryMsg(msgs);
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * True while a worker thread runs mMsgDelRunnable. It is read and written only under the
     * mMsgIdDelList lock, so at most one worker runs at a time.
     */
    private boolean mMsgDeleting = false;
    /**
     * Worker body. It takes acknowledgements from the head of mMsgIdDelList one at a time and
     * sends each through sendCodeToSer outside the lock, so notifyDelMsg can keep adding entries
     * while a call is in flight. Failed entries are collected and put back only when the list runs
     * dry or mClosed stops the loop. They are retried when a later notifyDelMsg starts a new
     * worker.
     */
    private Runnable mMsgDelRunnable = new Runnable() {
        public void run() {
            ArrayList<String> faills = new ArrayList<String>();
            while (!mClosed) {
                String msgId;
                synchronized (mMsgIdDelList) {
                    // The list is never empty here. The worker starts only after notifyDelMsg has
                    // added an entry, and it exits, under this same lock, as soon as it sees the
                    // list empty.
                    msgId = mMsgIdDelList.remove(0);
                }
                // The entry is sent as the topic "$READPOINT/" followed by "topic:peer_seq". The
                // result is false whenever no connection object exists.
                boolean success = sendCodeToSer("$READPOINT/", msgId);
                synchronized (mMsgIdDelList) {
                    if (!success) {
                        faills.add(msgId);
                    }
                    // Exit check and flag reset share one lock hold. An entry added by
                    // notifyDelMsg is therefore either seen here, so the loop continues, or added
                    // after the flag is cleared, so a new worker starts.
                    if (mMsgIdDelList.size() == 0) {
                        mMsgIdDelList.addAll(faills);
                        mMsgDeleting = false;
                        return;
                    }
                }
            }
            // Reached only when mClosed stops the loop. Unsent and failed entries stay queued for
            // a later run.
            synchronized (mMsgIdDelList) {
                mMsgIdDelList.addAll(faills);//把未成功的添加到list中，以备下次补充
                mMsgDeleting = false;
            }
        }
    };

    /**
     * Supplied by the host app to upload media. sendMsg and reSendMsg pass the local file path and
     * continue sending once the upload reports back through FileUploadCallback.
     */
    public interface FileMsgCallback {
        void onUploadFile(String filePath, FileUploadCallback callback);
    }

    /**
     * onSuccess carries the remote URL and, for images, a thumbnail URL. onProgress is forwarded
     * unchanged to SendMsgCallback.onProgress.
     */
    public interface FileUploadCallback {
        void onProgress(long currentSize, long totalSize);

        void onSuccess(String url, String urlThumb);

        void onFailure();
    }

    /**
     * Invoked on the sending thread for messages sent without an upload. For media it is invoked
     * on whichever thread calls back into FileUploadCallback.
     */
    public interface SendMsgCallback {
        void onProgress(long currentSize, long totalSize);

        void onSuccess(MQTTChatMsg msg); //send msg to ser success

        void onFailure(MQTTChatMsg msg); //send msg to ser fail
    }

    /**
     * onReceivedMsg and onReceivedHistoryMsg are called on the main looper. onForceOffline is
     * called on the thread that delivered the login message.
     */
    public interface OnReceiveListener {
        void onReceivedMsg(MQTTChatMsg msg);

        void onReceivedHistoryMsg(MQTTChatMsg[] msgs);

        void onForceOffline(); //客户端登录相同账号导致互相下线
    }

    /**
     * Download code here calls onProgress with null as tempUrl, the bytes read so far, and the
     * content length reported by the server, which is -1 when none is sent.
     */
    public interface OnDownloadListener {
        void onFinish(String filePath);

        void onProgress(String tempUrl, int currentSize, int totalSize);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share a single instance.
     */
    public static synchronized MQTTChat getInstance() {
        if (mMQTTChat == null) {
            mMQTTChat = new MQTTChat();
        }
        return mMQTTChat;
    }

    /**
     * Must hold the auth JSON before any HTTP request or connect call. getJointHost returns null
     * for an empty token, and every request made without a token then fails.
     */
    public void setIMToken(String imToken) {
        this.imToken = imToken;
    }

    /**
     * Root directory for MQTTChatMsgDb. It is static and shared. updateSendingMsgToSendFail
     * returns early when the directory does not exist.
     */
    public void setDbDir(String dbDir) {
        mDbDir = dbDir;
    }

    /**
     * Prefix for getLocalCacheFile. The generated name is appended without a separator; for URLs
     * containing a slash, the name already begins with one.
     */
    public void setChatImageDownloadDir(final String imageDir) {
        mImageDir = imageDir;
    }

    /**
     * Foreground login. It returns false at once while another connect runs, for an empty client
     * id or for a null userInfo, and returns true without work when already connected with the
     * same id. Otherwise it registers the network receiver once, registers the device (up to 20
     * tries two seconds apart), marks interrupted sends as failed, creates the connection if
     * needed and connects. It blocks on HTTP and sleeps, so call it from a worker thread.
     */
    public boolean connectServer(Context context, String aMqttClientId, UserInfo userInfo) {

        if (connectingServer) {
            return false;
        }
        connectingServer = true;

        boolean success = false;
        mContext = context;
        if (TextUtils.isEmpty(aMqttClientId)) {
            connectingServer = false;
            return false;
        }
        // mSender is replaced before the userInfo check, so a call that then returns false has
        // still changed the current id.
        String lastSender = mSender;
        mSender = aMqttClientId;
        if (userInfo == null) {
            connectingServer = false;
            return false;
        }

        // The comparison uses the previous sender, so switching accounts always goes on to a new
        // connect even while a session is live.
        if (mMQTTConnection != null && mMQTTConnection.isConnected() && aMqttClientId.equals(lastSender)) {
            connectingServer = false;
            return true;
        }

        try {
            // Only the first successful registration is kept; later calls find mReceiver set. A
            // failure is only logged and does not stop the connect.
            if (mReceiver == null) {
                mReceiver = new NetworkBroadcastReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                mReceiver.registerReceiver(context, filter);
                Log.v("mqttchat", "registerReceiver network");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //纠正服务器存储信息
        boolean isConnectToSetBaseInfo = connectToSetBaseInfo(userInfo, 20);
        // Registration failed after all tries, or was already running in another call. No MQTT
        // connect is attempted.
        if (!isConnectToSetBaseInfo) {
            connectingServer = false;
            return false;
        }

        // Cleared before connecting, so the receiver and the acknowledgement worker become active
        // again after an earlier logout.
        mClosed = false;
        // Rows left at status 2 by an earlier, interrupted send become failures before new traffic
        // starts.
        updateSendingMsgToSendFail();
        try {
            // An existing connection object is reused as it is, keeping the brokers, listeners and
            // keep-alive it was built with. Only a new object gets the foreground listeners, a
            // keep-alive of 10 and the token callback.
            if(mMQTTConnection == null) {
                mMQTTConnection = new MQTTConnection(context, CONNECT_SERVER_HOST, CONNECT_SERVER_WIFI_HOST, imToken);
                mMQTTConnection.setAutoReconnect(true);
                mMQTTConnection.setReceiveListener(mMQTTReceiveListener);
                mMQTTConnection.setConnectListener(mConnectListener);
                mMQTTConnection.setKeepAliveTime(10);
                if(mCustomMqttCallback != null) {
                    // Lets MQTTConnection pull a fresh token from the host app. The pulled value
                    // also replaces imToken, so later HTTP requests use it as well.
                    mMQTTConnection.setMqttCallback(new MQTTConnection.MqttConnectionCallback() {
                        @Override
                        public String getImToken() {
                            String token = null;
                            if(mCustomMqttCallback != null) {
                                imToken = mCustomMqttCallback.getImToken();
                                token = imToken;
                            }
                            return token;
                        }
                    });
                }
            }
            success = mMQTTConnection.connectToSever(mSender);
        } catch (MqttException e) {
            e.printStackTrace();
        }
        // A failed connect tears the session down asynchronously through logoutMqtt, which also
        // sets mClosed. The network receiver therefore does not retry until the next connect call.
        if(!success) {
            logoutMqtt();
        }
        if (success) {
            Log.v("mqttstate", "connected");
        }
        connectingServer = false;
        return success;
    }

    /**
     * Background-mode connect: no device registration, no receiver registration and no
     * connectingServer guard. When it creates the connection it uses the background brokers, the
     * background listeners and deadTime as keep-alive. Like connectServer, it reuses any existing
     * connection object unchanged, and a failed connect goes through logoutMqtt.
     */
    public boolean connectServerReveiceBgMsg(Context context, String aMqttClientId, int deadTime) {
        boolean success = false;
        mContext = context;
        if (TextUtils.isEmpty(aMqttClientId)) {
            return success;
        }
        // Compares with the current mSender, which is updated only after this check.
        if (mMQTTConnection != null && mMQTTConnection.isConnected() && aMqttClientId.equals(mSender)) {
            return true;
        }

        mClosed = false;
        mSender = aMqttClientId;
        try {
            if(mMQTTConnection == null) {
                mMQTTConnection = new MQTTConnection(context, CONNECT_SERVER_BG_HOST, CONNECT_SERVER_WIFI_BG_HOST, imToken);
                mMQTTConnection.setAutoReconnect(true);
                mMQTTConnection.setReceiveListener(mBGMQTTReceiveListener);
                mMQTTConnection.setConnectListener(mBgConnectListener);
                mMQTTConnection.setKeepAliveTime(deadTime);
                if(mCustomMqttCallback != null) {
                    mMQTTConnection.setMqttCallback(new MQTTConnection.MqttConnectionCallback() {
                        @Override
                        public String getImToken() {
                            String token = null;
                            if(mCustomMqttCallback != null) {
                                imToken = mCustomMqttCallback.getImToken();
                                token = imToken;
                            }
                            return token;
                        }
                    });
                }
            }
            success = mMQTTConnection.connectToSever(mSender);
        } catch (MqttException e) {
            e.printStackTrace();
        }
        if(!success) {
            logoutMqtt();
        }
        if (success) {
            Log.v("mqttstate", "connected");
        }
        return success;
    }

    /**
     * Required by checkAndConnectServer, which returns without connecting when it is null. It also
     * enables the token-refresh hook on connections created afterwards.
     */
    public void setmCustomMqttCallback(CustomMqttCallback mCustomMqttCallback) {
        this.mCustomMqttCallback = mCustomMqttCallback;
    }

    /**
     * Concatenates the decimal text of a random double in [0, 10000) with the current epoch
     * milliseconds, with no separator. Two ids built in the same millisecond differ only in the
     * random part.
     */
    public String buildMsgId() {
        return "" + Math.random() * 10000.0 + new Date().getTime();
    }

    //保存userInfo
    private boolean connectToSetBaseInfo(UserInfo userInfo, int reConnectNum) {
        boolean success = true;
        if (!mIsSetUserInfo) {
            if (!mSetUserInfoConnecting) {
                mSetUserInfoConnecting = true;
                success = false;
                int reConnect = 0;
                // Attempts until success, reConnectNum attempts, or mClosed becoming true. With
                // reConnectNum 20 that means at most 20 requests and 19 sleeps of two seconds,
                // about 38 seconds of waiting plus request time. An interrupt ends the loop with
                // the last result.
                while (!success) {
                    success = setUserInfo(userInfo);
                    reConnect = reConnect + 1;

                    if (reConnect >= reConnectNum || mClosed) {
                        break;
                    }

                    if (!success) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e1) {
                            break;
                        }
                    } else {
                        continue;
                    }
                }
                // Cleared after the loop ends so that a later call can run its own retries.
                mSetUserInfoConnecting = false;
            } else {
                success = false;
            }
        }
        return success;
    }

    /**
     * Posts user id, app type, device and environment data as the signed envelope {time, sign,
     * params}, and returns whether the reply has code "0". Empty fields are left out, but device
     * and environment are always sent, possibly as empty objects.
     */
    private boolean setUserInfo(UserInfo userInfo) {
        try {
            boolean success = false;
            String commitDeviceInfoHost;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                String host = SET_USER_INFO_WIFI_HOST;
                commitDeviceInfoHost = getJointHost(host);
            } else {
                commitDeviceInfoHost = getJointHost(SET_USER_INFO_HOST);
            }

            JSONObject jsonParams = new JSONObject();
            if (!TextUtils.isEmpty(userInfo.user_id)) {
                jsonParams.put("user_id", userInfo.user_id);
            }

            if (!TextUtils.isEmpty(userInfo.app_type)) {
                jsonParams.put("app_type", userInfo.app_type);
            }

            JSONObject deviceJs = new JSONObject();

            if (!TextUtils.isEmpty(userInfo.device_type)) {
                deviceJs.put("type", userInfo.device_type);
            }

            if (!TextUtils.isEmpty(userInfo.device_token)) {
                deviceJs.put("token", userInfo.device_token);
            }

            if (!TextUtils.isEmpty(userInfo.device_machine)) {
                deviceJs.put("machine", userInfo.device_machine);
            }

            jsonParams.put("device", deviceJs);

            JSONObject environmentJS = new JSONObject();

            if (!TextUtils.isEmpty(userInfo.nick_name)) {
                environmentJS.put("nick_name", userInfo.nick_name);
            }

            jsonParams.put("environment", environmentJS);
            // Time in seconds. The same value is sent and passed to the signer, so the two agree.
            long time = System.currentTimeMillis() / 1000;
            JSONObject finalJsonObject = new JSONObject();
            finalJsonObject.put("time", time);
            finalJsonObject.put("sign", ProtocolFormatUtils.getUserInfoSHA1Sir(jsonParams, time));
            finalJsonObject.put("params", jsonParams);
            // An empty reply (a network failure, or no token so the host is null) makes the
            // JSONObject constructor throw, and the method returns false.
            String result = httpToServer(commitDeviceInfoHost, finalJsonObject.toString());
            JSONObject jsonResult = new JSONObject(result);
            if (jsonResult.has("code") && jsonResult.getString("code").equals("0")) {
                success = true;
                mIsSetUserInfo = true;
            }

            return success;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flat-field variant of setUserInfo with its own signer. On code "0" it sets the same
     * mIsSetUserInfo flag.
     */
    @Deprecated
    private boolean setBaseInfo(BaseInfo baseInfo) {
        try {
            boolean success = false;
            String commitDeviceInfoHost;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                String host = SET_BASE_INFO_WIFI_HOST;
                commitDeviceInfoHost = getJointHost(host);
            } else {
                commitDeviceInfoHost = getJointHost(SET_BASE_INFO_HOST);
            }

            JSONObject jsonParams = new JSONObject();
            if (!TextUtils.isEmpty(baseInfo.user_id)) {
                jsonParams.put("user_id", baseInfo.user_id);
            }
            if (!TextUtils.isEmpty(baseInfo.nick_name)) {
                jsonParams.put("nick_name", baseInfo.nick_name);
            }
            if (!TextUtils.isEmpty(baseInfo.app_type)) {
                jsonParams.put("app_type", baseInfo.app_type);
            }
            if (!TextUtils.isEmpty(baseInfo.os)) {
                jsonParams.put("os", baseInfo.os);
            }
            if (!TextUtils.isEmpty(baseInfo.appver)) {
                jsonParams.put("appver", baseInfo.appver);
            }
            if (!TextUtils.isEmpty(baseInfo.is_logout)) {
                jsonParams.put("is_logout", baseInfo.is_logout);
            }
            if (!TextUtils.isEmpty(baseInfo.osver)) {
                jsonParams.put("osver", baseInfo.osver);
            }
            if (!TextUtils.isEmpty(baseInfo.mobile_model)) {
                jsonParams.put("mobile_model", baseInfo.mobile_model);
            }
            long time = System.currentTimeMillis() / 1000;
            JSONObject finalJsonObject = new JSONObject();
            finalJsonObject.put("time", time);
            finalJsonObject.put("sign", ProtocolFormatUtils.getSetBaseInfoSHA1Str(jsonParams, time));
            finalJsonObject.put("params", jsonParams);
            String result = httpToServer(commitDeviceInfoHost, finalJsonObject.toString());
            JSONObject jsonResult = new JSONObject(result);
            if (jsonResult.has("code") && jsonResult.getString("code").equals("0")) {
                success = true;
                mIsSetUserInfo = true;
            }

            return success;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reconnect entry used by the network receiver. It needs an earlier connectServer for mContext
     * and mSender, and a CustomMqttCallback that supplies a fresh token and user info. It returns
     * quietly when any of these is missing. It blocks on HTTP, so it runs on a worker thread.
     */
    public void checkAndConnectServer() {
        if (mClosed || mContext == null) {
            return;
        }
        if (connectingServer) {
            return;
        }
        connectingServer = true;

        boolean success = false;
        if (TextUtils.isEmpty(mSender)) {
            connectingServer = false;
            return;
        }

        if (mMQTTConnection != null && mMQTTConnection.isConnected()) {
            connectingServer = false;
            return;
        }

        // The token is always reloaded from the callback. Without a callback it stays empty, and
        // the method returns at the next check.
        imToken = "";
        if (mCustomMqttCallback != null) {
            imToken = mCustomMqttCallback.getImToken();
        }

        if (TextUtils.isEmpty(imToken)) {
            connectingServer = false;
            return;
        }

        UserInfo userInfo = null;
        if (mCustomMqttCallback != null) {
            userInfo = mCustomMqttCallback.getUserInfo();
        }

        if (userInfo == null) {
            connectingServer = false;
            return;
        }

        boolean isConnectToSetBaseInfo = connectToSetBaseInfo(userInfo, 20);
        if (!isConnectToSetBaseInfo) {
            connectingServer = false;
            return;
        }

        mClosed = false;
        try {
            if(mMQTTConnection == null) {
                mMQTTConnection = new MQTTConnection(mContext, CONNECT_SERVER_HOST, CONNECT_SERVER_WIFI_HOST, imToken);
                mMQTTConnection.setAutoReconnect(true);
                mMQTTConnection.setReceiveListener(mMQTTReceiveListener);
                mMQTTConnection.setConnectListener(mConnectListener);
                // Keep-alive is 60 here, against 10 in connectServer, for connection objects
                // created by this path.
                mMQTTConnection.setKeepAliveTime(60);
                if(mCustomMqttCallback != null) {
                    mMQTTConnection.setMqttCallback(new MQTTConnection.MqttConnectionCallback() {
                        @Override
                        public String getImToken() {
                            String token = null;
                            if(mCustomMqttCallback != null) {
                                imToken = mCustomMqttCallback.getImToken();
                                token = imToken;
                            }
                            return token;
                        }
                    });
                }
            }
            success = mMQTTConnection.connectToSever(mSender);
        } catch (MqttException e) {
            e.printStackTrace();
        }
        // On failure it only disconnects a live session and keeps the object and mClosed as they
        // are, so the next network change can retry. On success it restores group subscriptions.
        if(!success) {
            closeMqtt();
        } else {
            reSubGroupChat();
        }

        connectingServer = false;
    }

    /**
     * Returns true at once; the teardown runs on a new thread. That thread closes the debug
     * socket, stops auto-reconnect, disconnects, clears the token and loginApps, drops the
     * connection and sets mClosed. Unlike closeBGMqtt it leaves the network receiver registered,
     * and it keeps mIsSetUserInfo and mGroupChatList.
     */
    public boolean logoutMqtt() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mSocket != null) {
                        mSocket.close();
                        mSocket = null;
                    }
                    if (mMQTTConnection != null) {
                        mMQTTConnection.setAutoReconnect(false);
                        mMQTTConnection.disconnect();
                    }
                    imToken = "";
                    loginApps.clear();
                    mMQTTConnection = null;
                    mClosed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return true;
    }

    /**
     * Stores the message first as own (owntype 1) and in flight (sendStatus 2), keeping the row id
     * in msg.id. Text-like types are posted at once. Image, sound, file and video are uploaded
     * through mFileMsgCallback first, except images that already carry http URLs for both picture
     * and thumbnail. The row ends as 1 on success and 0 on failure. HTTP runs on the calling
     * thread.
     */
    public void sendMsg(final MQTTChatMsg msg, final SendMsgCallback callback) {
        msg.sendStatus = 2;
        msg.owntype = 1;
        msg.id = MQTTChatMsgDb.add(msg, mDbDir, msg.userId);
        boolean isHasMediaFile = false;
        if (msg.type.equals("image") || msg.type.equals("sound") || msg.type.equals("file") || msg.type.equals("video")) {
            isHasMediaFile = true;
        }
        if (isHasMediaFile) {
            String filePath = null;
            if (msg.type.equals("image")) {
                filePath = msg.img_path;
            }
            if (msg.type.equals("sound")) {
                filePath = msg.sound_path;
            }
            if (msg.type.equals("video")) {
                filePath = msg.video_path;
            }
            if (msg.type.equals("file")) {
                filePath = msg.file_path;
            }
            // Forwarded image: both URLs are already remote, so no upload is needed.
            if(msg.type.equals("image")
                    && !TextUtils.isEmpty(msg.img_url)
                    && msg.img_url.startsWith("http")
                    && !TextUtils.isEmpty(msg.img_thumb)
                    && msg.img_thumb.startsWith("http")) {
                boolean senResult = sendMsgWithoutFile(msg);
                if (senResult) {
                    callback.onSuccess(msg);
                    msg.sendStatus = 1;
                    MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                } else {
                    callback.onFailure(msg);
                    msg.sendStatus = 0;
                    MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                }
            } else {
                // Without a FileMsgCallback the media branch ends here. No callback fires, and the
                // row stays at 2 until updateSendingMsgToSendFail marks it failed on a later
                // connectServer.
                if(mFileMsgCallback != null) {
                    mFileMsgCallback.onUploadFile(filePath, new FileUploadCallback() {
                        @Override
                        public void onProgress(long currentSize, long totalSize) {
                            callback.onProgress(currentSize, totalSize);
                        }

                        @Override
                        public void onSuccess(String url, String urlThumb) {
                            // The uploaded URL goes into the field msgToJsonStr reads for this
                            // type; for images, urlThumb fills img_thumb.
                            if(msg.type.equals("image")) {
                                msg.img_url = url;
                                msg.img_thumb = urlThumb;
                            }
                            if(msg.type.equals("sound")) {
                                msg.sound_url = url;
                            }
                            if(msg.type.equals("video")) {
                                msg.video_url = url;
                            }
                            if(msg.type.equals("file")) {
                                msg.file_url = url;
                            }
                            boolean senResult = sendMsgWithoutFile(msg);
                            if (senResult) {
                                callback.onSuccess(msg);
                                msg.sendStatus = 1;
                                MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                            } else {
                                callback.onFailure(msg);
                                msg.sendStatus = 0;
                                MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                            }
                        }

                        @Override
                        public void onFailure() {
                            callback.onFailure(msg);
                            msg.sendStatus = 0;
                            MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                        }
                    });
                }
            }
        } else {
            // For text-like messages the row is updated before the callback, whereas the media
            // paths call back first.
            boolean senResult = sendMsgWithoutFile(msg);
            if (senResult) {
                msg.sendStatus = 1;
                MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                callback.onSuccess(msg);
            } else {
                msg.sendStatus = 0;
                MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                callback.onFailure(msg);
            }
        }
    }

    /**
     * Sends an already stored message again without inserting a new row. It restamps time in
     * seconds and writes through MQTTChatMsgDb.update, keyed by the existing msg.id. Every type
     * except text and tips takes the media path.
     */
    public void reSendMsg(final MQTTChatMsg msg, final SendMsgCallback callback) {
        msg.sendStatus = 2;
        msg.owntype = 1;
        msg.time = System.currentTimeMillis() / 1000;

        boolean isHasMediaFile = false;
        if (msg.type.equals("text") || msg.type.equals("tips")) {
            isHasMediaFile = false;
        } else {
            isHasMediaFile = true;
        }
        if (isHasMediaFile) {
            // Skips the upload when the remote URL from an earlier attempt is present: both image
            // URLs, or the sound or video URL. A file message never matches, so it is always
            // uploaded again.
            if ((msg.type.equals("image") && !TextUtils.isEmpty(msg.img_thumb) && !TextUtils.isEmpty(msg.img_url))
                    || (msg.type.equals("sound") && !TextUtils.isEmpty(msg.sound_url))
                    || (msg.type.equals("video") && !TextUtils.isEmpty(msg.video_url))) {
                boolean senResult = sendMsgWithoutFile(msg);
                if (senResult) {
                    callback.onSuccess(msg);
                    msg.sendStatus = 1;
                    MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                } else {
                    callback.onFailure(msg);
                    msg.sendStatus = 0;
                    MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                }
            } else {
                String filePath = null;
                if (msg.type.equals("image")) {
                    filePath = msg.img_path;
                }
                if (msg.type.equals("sound")) {
                    filePath = msg.sound_path;
                }
                if (msg.type.equals("video")) {
                    filePath = msg.video_path;
                }
                if (msg.type.equals("file")) {
                    filePath = msg.file_path;
                }
                // Without a FileMsgCallback nothing more happens, and the row stays at status 2.
                if(mFileMsgCallback != null) {
                    mFileMsgCallback.onUploadFile(filePath, new FileUploadCallback() {
                        @Override
                        public void onProgress(long currentSize, long totalSize) {
                            callback.onProgress(currentSize, totalSize);
                        }

                        @Override
                        public void onSuccess(String url, String urlThumb) {
                            if (msg.type.equals("image")) {
                                msg.img_url = url;
                                msg.img_thumb = urlThumb;
                            }
                            if (msg.type.equals("sound")) {
                                msg.sound_url = url;
                            }
                            if (msg.type.equals("video")) {
                                msg.video_url = url;
                            }
                            if (msg.type.equals("file")) {
                                msg.file_url = url;
                            }
                            boolean senResult = sendMsgWithoutFile(msg);
                            if (senResult) {
                                callback.onSuccess(msg);
                                msg.sendStatus = 1;
                                MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                            } else {
                                callback.onFailure(msg);
                                msg.sendStatus = 0;
                                MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                            }
                        }

                        @Override
                        public void onFailure() {
                            callback.onFailure(msg);
                            msg.sendStatus = 0;
                            MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                        }
                    });
                }
            }
        } else {
            boolean senResult = sendMsgWithoutFile(msg);
            if (senResult) {
                callback.onSuccess(msg);
                msg.sendStatus = 1;
                MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
            } else {
                callback.onFailure(msg);
                msg.sendStatus = 0;
                MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
            }
        }
    }

    /**
     * Asks the server to block shieldId for userId, both as client users. Returns true only for a
     * reply with code "0"; an empty or non-JSON reply gives false.
     */
    public boolean addShield(String userId, String shieldId) {
        try {
            boolean success = false;
            String host;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                host = getJointHost(ADD_SHIELD_HOST_WIFI);
            } else {
                host = getJointHost(ADD_SHIELD_HOST);
            }
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("user_id", userId);
            jsonParams.put("app_type", APP_TYPE_CLIENT);
            jsonParams.put("shield_id", shieldId);
            jsonParams.put("shield_type", "client");
            long time = System.currentTimeMillis() / 1000;
            JSONObject finalJsonObject = new JSONObject();
            finalJsonObject.put("time", time);
            finalJsonObject.put("sign", ProtocolFormatUtils.getAddShieldSHA1Str(jsonParams, time));
            finalJsonObject.put("params", jsonParams);
            String result = httpToServer(host, finalJsonObject.toString());
            Log.d("cgfstag", "add shield result--->" + result);
            JSONObject jsonResult = new JSONObject(result);
            if (jsonResult.has("code") && jsonResult.getString("code").equals("0")) {
                success = true;
            }
            return success;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Counterpart of addShield with its own signer and the same success rule.
     */
    public boolean removeShield(String userId, String shieldId) {
        try {
            boolean success = false;
            String host;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                host = getJointHost(REMOVE_SHIELD_HOST_WIFI);
            } else {
                host = getJointHost(REMOVE_SHIELD_HOST);
            }
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("user_id", userId);
            jsonParams.put("app_type", APP_TYPE_CLIENT);
            jsonParams.put("shield_id", shieldId);
            jsonParams.put("shield_type", "client");
            long time = System.currentTimeMillis() / 1000;
            JSONObject finalJsonObject = new JSONObject();
            finalJsonObject.put("time", time);
            finalJsonObject.put("sign", ProtocolFormatUtils.getRemoveShieldSHA1Str(jsonParams, time));
            finalJsonObject.put("params", jsonParams);
            String result = httpToServer(host, finalJsonObject.toString());
            Log.d("cgfstag", "remove shield result--->" + result);
            JSONObject jsonResult = new JSONObject(result);
            if (jsonResult.has("code") && jsonResult.getString("code").equals("0")) {
                success = true;
            }
            return success;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes a conversation from the server chat list, sending remove_history 1. Returns true
     * only for code "0".
     */
    public boolean removeChatlistMember(String userId, String memberId, String memberType) {
        try {
            boolean success = false;
            String host;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                host = getJointHost(REMOVE_CHATLIST_MEMBER_HOST_WIFI);
            } else {
                host = getJointHost(REMOVE_CHATLIST_MEMBER_HOST);
            }
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("user_id", userId);
            jsonParams.put("app_type", APP_TYPE_CLIENT);
            jsonParams.put("member_id", memberId);
            jsonParams.put("member_type", memberType);
            jsonParams.put("remove_history", 1);
            long time = System.currentTimeMillis() / 1000;
            JSONObject finalJsonObject = new JSONObject();
            finalJsonObject.put("time", time);
            finalJsonObject.put("sign", ProtocolFormatUtils.getRemoveChatlistMemberSHA1Str(jsonParams, time));
            finalJsonObject.put("params", jsonParams);
            String result = httpToServer(host, finalJsonObject.toString());
            Log.d("cgfstag", "removeChatlistMember result--->" + result);
            JSONObject jsonResult = new JSONObject(result);
            if (jsonResult.has("code") && jsonResult.getString("code").equals("0")) {
                success = true;
            }
            return success;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fetches the first 99 chat-list entries (offset 0) and wraps each entry's last_message in a
     * ChatListInfo without touching the database. Group entries are keyed by peer; others by peer
     * when the last message is our own and by sender otherwise. A JSON error returns the entries
     * built so far.
     */
    public ArrayList<MQTTChatMsgDb.ChatListInfo> getChatlistFromServer(String userId) {
        ArrayList<MQTTChatMsgDb.ChatListInfo> outDatas = new ArrayList<>();
        try {
            String host;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                host = getJointHost(GET_CHATLIST_HOST_WIFI);
            } else {
                host = getJointHost(GET_CHATLIST_HOST);
            }
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("user_id", userId);
            jsonParams.put("app_type", APP_TYPE_CLIENT);
            jsonParams.put("offset", 0);
            jsonParams.put("max_count", 99);
            long time = System.currentTimeMillis() / 1000;
            JSONObject finalJsonObject = new JSONObject();
            finalJsonObject.put("time", time);
            finalJsonObject.put("sign", ProtocolFormatUtils.getChatListSHA1Str(jsonParams, time));
            finalJsonObject.put("params", jsonParams);
            String result = httpToServer(host, finalJsonObject.toString());
            Log.d("cgfstag", "getChatlist--->" + result);
            JSONArray jsonArray = new JSONQuery(result).getJSONArray("data.list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each list entry holds the last message as a JSON string under last_message;
                    // stringToMsg parses it the same way as live payloads.
                    MQTTChatMsg msg = stringToMsg(new JSONQuery(jsonArray.getJSONObject(i)).getString("last_message"));
                    MQTTChatMsgDb.ChatListInfo info = new MQTTChatMsgDb.ChatListInfo();
                    info.lastMsg = msg;
                    if ("group".equals(info.lastMsg.to)) {
                        info.chatType = "group";
                        info.userId = info.lastMsg.peer;
                    } else {
                        // owntype comes from stringToMsg comparing sender with mSender. Example:
                        // with mSender u1, a last message from u1 to peer u2 gives userId u2, and
                        // one sent by u3 gives u3.
                        info.userId = info.lastMsg.owntype == 1 ? info.lastMsg.peer : info.lastMsg.sender;
                    }
                    outDatas.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return outDatas;
    }

    /**
     * Same request as getChatlistFromServer, but the last messages are also written to the
     * database. Filtered senders, other types, messages with android fields and rows already
     * present are skipped. Only newly stored one-to-one messages are returned; new group messages
     * are stored but not returned.
     */
    public ArrayList<MQTTChatMsg> getChatlistFromServerVer1(String userId) {
        ArrayList<MQTTChatMsg> outDatas = new ArrayList<>();
        try {
            String host;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                host = getJointHost(GET_CHATLIST_HOST_WIFI);
            } else {
                host = getJointHost(GET_CHATLIST_HOST);
            }
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("user_id", userId);
            jsonParams.put("app_type", APP_TYPE_CLIENT);
            jsonParams.put("offset", 0);
            jsonParams.put("max_count", 99);
            long time = System.currentTimeMillis() / 1000;
            JSONObject finalJsonObject = new JSONObject();
            finalJsonObject.put("time", time);
            finalJsonObject.put("sign", ProtocolFormatUtils.getChatListSHA1Str(jsonParams, time));
            finalJsonObject.put("params", jsonParams);
            Log.d("cgfstag", "getChatlist params--->" + finalJsonObject.toString());
            String result = httpToServer(host, finalJsonObject.toString());
            if (!TextUtils.isEmpty(result)) {
                Log.d("cgfstag", "getChatlist result--->" + result);
                JSONQuery jsonQuery = new JSONQuery(result);
                JSONArray jsonArray = jsonQuery.getJSONArray("data.list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONQuery jsonQuery1 = new JSONQuery(jsonArray.getJSONObject(i));
                    MQTTChatMsg msg = stringToMsg(jsonQuery1.getString("last_message"));
                    if (checkFilterId(msg.sender)) continue;
                    if (msg.type.equals("tips") || msg.type.equals("text") || msg.type.equals("image")
                            || msg.type.equals("sound") || msg.type.equals("file")) {
                        // Messages synced from the chat list are stored as read.
                        msg.readStatus = 1;
                        if (msg.type.equals("sound")) {
                            msg.soundStatus = 0;
                        }
                        msg.userId = msg.owntype == 1 ? msg.peer : msg.sender;
                        if (TextUtils.isEmpty(msg.andr_content) && TextUtils.isEmpty(msg.andr_goto)) {
                            if ("client".equals(msg.to)) {
                                msg.userId = msg.owntype == 1 ? msg.peer : msg.sender;
                                // Rows already stored are detected by msg_id through
                                // MQTTChatMsgDb.exist, so repeated syncs do not duplicate them.
                                if (!MQTTChatMsgDb.exist(mDbDir, msg.userId, msg.to, msg.msg_id)) {
                                    MQTTChatMsgDb.add(msg, mDbDir, msg.userId);
                                    outDatas.add(msg);
                                } else {
                                    continue;
                                }
                                try {
                                    if (TextUtils.isEmpty(msg.extra)) {
                                        continue;
                                    }
                                    JSONObject jsonObject = new JSONObject(msg.extra);
                                    // Received (owntype 2) hello messages are also copied to
                                    // tb_hello.
                                    if (msg.owntype == 2 && jsonObject.has("type") && "sayHello".equals(jsonObject.getString("type"))) {
                                        MQTTChatMsgDb.addToTable(msg, mDbDir, "tb_hello");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if ("group".equals(msg.to)) {
                                msg.userId = msg.peer;
                                if (!MQTTChatMsgDb.exist(mDbDir, msg.userId, msg.to, msg.msg_id)) {
                                    MQTTChatMsgDb.add(msg, mDbDir, msg.userId);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return outDatas;
    }

    /**
     * POSTs the body as JSON with 5-second connect and read timeouts and returns the response
     * text. It returns "" for a null or empty host and on any failure; callers that then parse the
     * reply turn that into false or an empty result.
     */
    private String httpToServer(String host, String post) {
        String result = "";
        if (host == null || host.length() == 0) {
            return result;
        }
        HttpURLConnection conn = null;
        try {
            URL url = new URL(host);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(post.getBytes());
            dos.flush();
            dos.close();
            InputStream in = conn.getInputStream();
            result = new String(readInputStream(in));
            conn.disconnect();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Appends the four auth fields from the token as query parameters to the endpoint, after any
     * local-server override. Example: a token {identify:i, expire:e, access_key:k, access_token:t}
     * gives endpoint?identify=i&expire=e&access_key=k&access_token=t. An empty token returns null,
     * and a token missing one of the fields throws JSONException, which each caller catches.
     */
    private String getJointHost(String host, String imToken) throws JSONException {
        if (TextUtils.isEmpty(imToken)) {
            return null;
        }
        JSONObject authJson = new JSONObject(imToken);
        return onThisMachine(host) + "?identify=" + authJson.getString("identify")
                + "&expire=" + authJson.get("expire")
                + "&access_key=" + authJson.getString("access_key")
                + "&access_token=" + authJson.getString("access_token");
    }

    /**
     * The setting garmevio.im.server (http://host:port) points the chat API at a server on this
     * machine: it takes the place of the address's scheme and host; without it the address stays.
     */
    private static String onThisMachine(String address) {
        String server = System.getProperty("garmevio.im.server");
        if (TextUtils.isEmpty(server)) {
            return address;
        }
        int path = address.indexOf('/', address.indexOf("://") + 3);
        return server + (path < 0 ? "" : address.substring(path));
    }

    /**
     * Uses the token currently held in imToken.
     */
    private String getJointHost(String host) throws JSONException {
        return getJointHost(host, imToken);
    }

    private String getIMTokenUsable() {
        String imTokenUsable = imToken;
        try {
            JSONObject authJson = new JSONObject(imToken);
            if (authJson != null) {
                long expireTime = authJson.has("expire") ? Long.valueOf(authJson.getString("expire")).longValue() : 0;
                long currentTime = System.currentTimeMillis() / 1000;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imTokenUsable;
    }

    public String getSender() {
        return mSender;
    }

    public String getDBDir() {
        return mDbDir;
    }

    /**
     * Both isConnecting and isConnected report false when no connection object exists.
     */
    public boolean isConnecting() {
        boolean connecting = false;
        if (mMQTTConnection != null) {
            connecting = mMQTTConnection.isConnecting();
        }
        return connecting;
    }

    public boolean isConnected() {
        boolean connected = false;
        if (mMQTTConnection != null) {
            connected = mMQTTConnection.isConnected();
        }
        return connected;
    }

    /**
     * Disconnects a live session and stops its auto-reconnect, but keeps the object, the token and
     * mClosed. A later connect or network change can therefore revive it.
     */
    public void closeMqtt() {
        try {
            if (mMQTTConnection != null && mMQTTConnection.isConnected()) {
                mMQTTConnection.setAutoReconnect(false);
                mMQTTConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous teardown. It does what logoutMqtt does except closing the debug socket, and it
     * also unregisters the network receiver.
     */
    public void closeBGMqtt() {
        try {
            if (mMQTTConnection != null) {
                mMQTTConnection.setAutoReconnect(false);
                mMQTTConnection.disconnect();
            }
            imToken = "";
            loginApps.clear();
            mMQTTConnection = null;
            mClosed = true;

            if (mReceiver != null) {
                mReceiver.unregisterReceiver();
                mReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads to the end of the stream in 1 KB chunks and returns all the bytes. The caller closes
     * the stream.
     */
    private static byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        return data;
    }

    /**
     * Counts rows in the user's table that are unread and received (owntype 2); own messages never
     * count. An empty id or no rows gives 0.
     */
    public int getUnreadMsgCount(String userId) {
        int count = 0;
        if (userId == null || userId.length() == 0) return count;

        count = 0;
        MQTTChatMsg[] chatMsgs = getMsgRecord(userId, "");
        if (chatMsgs == null) return count;

        for (MQTTChatMsg m : chatMsgs) {
            if (m.readStatus == 0) {
                if (m.owntype == 2)
                    count++;
            }
        }
        return count;
    }

    /**
     * An empty userId returns null rather than an empty array.
     */
    public MQTTChatMsg[] getMsgRecord(final String userId, String groupMark) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return MQTTChatMsgDb.getMsgs(mDbDir, userId, groupMark);
    }

    public MQTTChatMsgDb.ChatListInfo[] getChatList() {
        return MQTTChatMsgDb.getChatListFromMultiTable(mDbDir);
    }

    /**
     * Filters the non-hello chat list. One-to-one rows are kept unless their user is filtered out;
     * group rows are kept only when the group is in the last subGroupChat set; rows of any other
     * chatType are dropped.
     */
    public MQTTChatMsgDb.ChatListInfo[] getChatListNoHello() {
        MQTTChatMsgDb.ChatListInfo[] out = MQTTChatMsgDb.getChatListWithoutSayhello(mDbDir);
        ArrayList<MQTTChatMsgDb.ChatListInfo> outFiltered = new ArrayList<MQTTChatMsgDb.ChatListInfo>();
        if (out != null && out.length > 0) {
            for (MQTTChatMsgDb.ChatListInfo info : out) {
                if ("client".equals(info.chatType)) {
                    if (!checkFilterId(info.userId)) {
                        outFiltered.add(info);
                    }
                } else if ("group".equals(info.chatType)) {
                    if (checkGroupId(info.userId)) {
                        outFiltered.add(info);
                    }
                }
            }
        }
        return outFiltered.toArray(new MQTTChatMsgDb.ChatListInfo[outFiltered.size()]);
    }

    public ArrayList<MQTTChatMsg> getHelloList() {
        return MQTTChatMsgDb.getHelloList(mDbDir);
    }

    @Deprecated
    public MQTTChatMsg[] getMsgRecord(final String userId, int offset, int length) {
        return MQTTChatMsgDb.getMsgs(mDbDir, userId, offset, length);
    }

    public ArrayList<MQTTChatMsg> getMsgRecord(String userId, String type, long endTime, int count) {
        return MQTTChatMsgDb.getMsgs(mDbDir, userId, type, endTime, count);
    }

    /**
     * Synchronized on the instance, so the two read-marking methods do not overlap with each
     * other.
     */
    public synchronized boolean setMsgsToReaded(String tableName, String type) {
        return MQTTChatMsgDb.updateMsgToReaded(mDbDir, tableName, type);
    }

    public synchronized boolean setMsgsToReaded(String tableName) {
        return MQTTChatMsgDb.updateMsgToReaded(mDbDir, tableName);
    }

    public boolean setSoundMsgToReaded(MQTTChatMsg msg) {
        return MQTTChatMsgDb.updateSoundMsgToReaded(msg, mDbDir, msg.userId);
    }

    public boolean updateMsg(MQTTChatMsg msg) {
        return MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
    }

    public long addMsg(MQTTChatMsg msg, String userId) {
        return MQTTChatMsgDb.add(msg, mDbDir, userId);
    }

    public boolean deleteAllMsgRecord(String tableName, String groupMark) {
        return MQTTChatMsgDb.clear(mDbDir, tableName, groupMark);
    }

    public boolean deleteAllMsg(String tableName) {
        return MQTTChatMsgDb.clearMsgByTable(mDbDir, tableName);
    }

    public boolean deleteOneMsgRecord(MQTTChatMsg msg) {
        return MQTTChatMsgDb.deleteById(msg, mDbDir);
    }

    public boolean deleteHelloMsg(MQTTChatMsg msg) {
        return MQTTChatMsgDb.deleteHello(msg, mDbDir);
    }

    /**
     * Marks messages left in the sending state (2) as failed (0), so no row stays in flight across
     * sessions. Only tables whose names start with CHAT_ or GROUP_ are checked, and only their
     * first 1000 rows (offset 0).
     */
    private void updateSendingMsgToSendFail() {
        File rootDirFile = new File(mDbDir);
        if (!rootDirFile.exists()) {
            return;
        }
        ArrayList<String> tables = MQTTChatMsgDb.getTables(mDbDir);
        if (tables != null) {
            for (String table : tables) {
                if (!table.startsWith("CHAT_") && !table.startsWith("GROUP_")) {
                    continue;
                }
                MQTTChatMsg[] msgs = MQTTChatMsgDb.getMsgs(mDbDir, table, 0, 1000);
                if (msgs == null || msgs.length == 0) {
                    continue;
                }
                ArrayList<MQTTChatMsg> sendFailMsgs = new ArrayList<MQTTChatMsg>();
                for (MQTTChatMsg msg : msgs) {
                    if (msg.sendStatus == 2) {
                        msg.sendStatus = 0;
                        sendFailMsgs.add(msg);
                    }
                }
                if (sendFailMsgs.size() > 0) {
                    // One batch update per table. The first failed message's userId and to are
                    // used for the whole batch.
                    MQTTChatMsgDb.update(
                            sendFailMsgs.toArray(new MQTTChatMsg[sendFailMsgs.size()]),
                            mDbDir,
                            sendFailMsgs.get(0).userId,
                            sendFailMsgs.get(0).to);
                }
            }
        }
    }

    /**
     * Fetches up to 99 messages between mSender and peerId with select_type cross. It stores the
     * text-like ones and returns every parsed message, including ones with android fields. Returns
     * null when there is no token, the request fails, the code is not 0 or data.list is missing,
     * and an empty list when data.list is empty.
     */
    public ArrayList<MQTTChatMsg> getChatHistoryTypeCross(
            String selectType, final Long end_time, final String peerId,
            final int offset, final int max_count) {
        ArrayList<MQTTChatMsg> mMsgs = null;
        JSONObject jsonParams = new JSONObject();
        try {
            String host;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                host = getJointHost(GET_HISTORY_HOST_WIFI);
            } else {
                host = getJointHost(GET_HISTORY_HOST);
            }
            jsonParams.put("select_type", "cross");
            jsonParams.put("end_time", end_time);
            jsonParams.put("offset", offset);
            // Page size is capped at 99; for example, 150 is sent as 99.
            jsonParams.put("max_count", max_count > 99 ? 99 : max_count);
            jsonParams.put("is_forward", 1);
            jsonParams.put("type", "all");
            JSONArray remainTypes = new JSONArray();
            remainTypes.put("tips");
            remainTypes.put("image");
            remainTypes.put("text");
            remainTypes.put("sound");
            remainTypes.put("file");
            jsonParams.put("remain", remainTypes);
            JSONObject itemsParams = new JSONObject();
            itemsParams.put("user_id_one", mSender);
            itemsParams.put("user_type_one", APP_TYPE_CLIENT);
            itemsParams.put("user_id_two", peerId);
            itemsParams.put("user_type_two", APP_TYPE_CLIENT);
            jsonParams.put("items", itemsParams);
            long time = System.currentTimeMillis() / 1000;
            JSONObject finalJsonObject = new JSONObject();
            finalJsonObject.put("time", time);
            finalJsonObject.put("sign", ProtocolFormatUtils.getHistorySHA1Str(jsonParams, time));
            finalJsonObject.put("params", jsonParams);
            String result = httpToServer(host, finalJsonObject.toString());
            if (!TextUtils.isEmpty(result)) {
                JSONQuery mReqQuery = new JSONQuery(result);
                if (mReqQuery.getInt("code") == 0) {
                    JSONArray msgArr = mReqQuery.getJSONArray("data.list");
                    if (msgArr != null) {
                        mMsgs = new ArrayList<MQTTChatMsg>();
                        for (int i = 0; i < msgArr.length(); i++) {
                            String msgStr = msgArr.getString(i);
                            if (!TextUtils.isEmpty(msgStr)) {
                                MQTTChatMsg msg = stringToMsg(msgStr);
                                msg.userId = msg.peer;
                                // Each message is added to the result before any type check, so
                                // the returned list also holds types that are not stored.
                                mMsgs.add(msg);
                                if (msg.type.equals("tips") || msg.type.equals("text") || msg.type.equals("image")
                                        || msg.type.equals("sound") || msg.type.equals("file")) {
                                    msg.readStatus = 0;
                                    if (msg.type.equals("sound")) {
                                        msg.soundStatus = 0;
                                    }
                                    msg.userId = msg.sender;
                                    if (!TextUtils.isEmpty(msg.andr_content) || !TextUtils.isEmpty(msg.andr_goto)) {
                                        continue;
                                    }

                                    if ("client".equals(msg.to)) {
                                        msg.userId = msg.owntype == 1 ? msg.peer : msg.sender;
                                        // One-to-one history is stored as read and keyed by the
                                        // other party.
                                        msg.readStatus = 1;
                                        try {
                                            // A received hello message goes to tb_hello and to the
                                            // main table. Any JSON failure, such as a non-JSON
                                            // extra, stores it in the main table only.
                                            JSONObject sayhelloJS = new JSONObject(msg.extra);
                                            if (sayhelloJS.has("type") && "sayHello".equals(sayhelloJS.getString("type"))
                                                    && msg.owntype == 2) {
                                                MQTTChatMsgDb.addToTable(msg, mDbDir, "tb_hello");
                                                MQTTChatMsgDb.add(msg, mDbDir, msg.userId);
                                            } else {
                                                MQTTChatMsgDb.add(msg, mDbDir, msg.userId);
                                            }
                                        } catch (JSONException e) {
                                            MQTTChatMsgDb.add(msg, mDbDir, msg.userId);
                                            e.printStackTrace();
                                        }
                                    } else if ("group".equals(msg.to)) {
                                        msg.userId = msg.peer;
                                        MQTTChatMsgDb.add(msg, mDbDir, msg.peer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mMsgs;
    }

    /**
     * One-to-one history with select_type history. Returns only the messages that were stored,
     * that is, those for which MQTTChatMsgDb.add did not return -1. Messages with android fields
     * and other types are skipped.
     */
    public ArrayList<MQTTChatMsg> getChatHistory(final Long end_time, final String peerId,
                                                 final int offset, final int max_count) {
        ArrayList<MQTTChatMsg> mMsgs = null;
        JSONObject jsonParams = new JSONObject();
        try {
            String host;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                host = getJointHost(GET_HISTORY_HOST_WIFI);
            } else {
                host = getJointHost(GET_HISTORY_HOST);
            }
            jsonParams.put("select_type", "history");
            jsonParams.put("end_time", end_time);
            jsonParams.put("offset", offset);
            jsonParams.put("max_count", max_count > 99 ? 99 : max_count);
            jsonParams.put("is_forward", 1);
            jsonParams.put("type", "all");
            JSONArray remainTypes = new JSONArray();
            remainTypes.put("tips");
            remainTypes.put("image");
            remainTypes.put("text");
            remainTypes.put("sound");
            remainTypes.put("file");
            jsonParams.put("remain", remainTypes);
            JSONObject itemsParams = new JSONObject();
            itemsParams.put("user_id", mSender);
            itemsParams.put("app_type", APP_TYPE_CLIENT);
            itemsParams.put("peer_id", peerId);
            itemsParams.put("peer_type", APP_TYPE_CLIENT);
            jsonParams.put("items", itemsParams);
            long time = System.currentTimeMillis() / 1000;
            JSONObject finalJsonObject = new JSONObject();
            finalJsonObject.put("time", time);
            finalJsonObject.put("sign", ProtocolFormatUtils.getHistorySHA1Str(jsonParams, time));
            finalJsonObject.put("params", jsonParams);
            String result = httpToServer(host, finalJsonObject.toString());
            if (!TextUtils.isEmpty(result)) {
                JSONQuery mReqQuery = new JSONQuery(result);
                if (mReqQuery.getInt("code") == 0) {
                    JSONArray msgArr = mReqQuery.getJSONArray("data.list");
                    if (msgArr != null) {
                        mMsgs = new ArrayList<MQTTChatMsg>();
                        for (int i = 0; i < msgArr.length(); i++) {
                            String msgStr = msgArr.getString(i);
                            if (!TextUtils.isEmpty(msgStr)) {
                                MQTTChatMsg msg = stringToMsg(msgStr);
                                if (msg.type.equals("tips") || msg.type.equals("text") || msg.type.equals("image")
                                        || msg.type.equals("sound") || msg.type.equals("file")) {
                                    msg.readStatus = 0;
                                    if (msg.type.equals("sound")) {
                                        msg.soundStatus = 0;
                                    }
                                    if (!TextUtils.isEmpty(msg.andr_content) || !TextUtils.isEmpty(msg.andr_goto)) {
                                        continue;
                                    }

                                    if ("client".equals(msg.to)) {
                                        msg.userId = msg.owntype == 1 ? msg.peer : msg.sender;
                                        // One-to-one rows are stored as read; group rows keep
                                        // readStatus 0 from above.
                                        msg.readStatus = 1;
                                        if (MQTTChatMsgDb.add(msg, mDbDir, msg.userId) != -1) {
                                            mMsgs.add(msg);
                                        }
                                        try {
                                            if (TextUtils.isEmpty(msg.extra)) {
                                                continue;
                                            }
                                            JSONObject sayhelloJS = new JSONObject(msg.extra);
                                            // Here hello messages go to tb_hello whatever their
                                            // owntype, and only after the main-table insert.
                                            if (sayhelloJS.has("type") && "sayHello".equals(sayhelloJS.getString("type"))) {
                                                MQTTChatMsgDb.addToTable(msg, mDbDir, "tb_hello");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else if ("group".equals(msg.to)) {
                                        msg.userId = msg.peer;
                                        if (MQTTChatMsgDb.add(msg, mDbDir, msg.userId) != -1) {
                                            mMsgs.add(msg);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mMsgs;
    }

    /**
     * Group history for group peerId, with selectType passed through. Group messages are stored as
     * read under the group id, and those stored are returned.
     */
    public ArrayList<MQTTChatMsg> getGroupChatHistory(String selectType, final Long end_time, final String peerId,
                                                      final int offset, final int max_count) {
        ArrayList<MQTTChatMsg> mMsgs = null;
        JSONObject jsonParams = new JSONObject();
        try {
            String host;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                host = getJointHost(GET_HISTORY_HOST_WIFI);
            } else {
                host = getJointHost(GET_HISTORY_HOST);
            }
            jsonParams.put("select_type", selectType);
            jsonParams.put("end_time", end_time);
            jsonParams.put("offset", offset);
            jsonParams.put("max_count", max_count > 99 ? 99 : max_count);
            jsonParams.put("is_forward", 1);
            jsonParams.put("type", "all");
            JSONArray remainTypes = new JSONArray();
            remainTypes.put("tips");
            remainTypes.put("image");
            remainTypes.put("text");
            remainTypes.put("sound");
            remainTypes.put("file");
            jsonParams.put("remain", remainTypes);
            JSONObject itemsParams = new JSONObject();
            itemsParams.put("user_id", mSender);
            itemsParams.put("app_type", APP_TYPE_CLIENT);
            itemsParams.put("group_id", peerId);
            jsonParams.put("items", itemsParams);
            long time = System.currentTimeMillis() / 1000;
            JSONObject finalJsonObject = new JSONObject();
            finalJsonObject.put("time", time);
            finalJsonObject.put("sign", ProtocolFormatUtils.getHistorySHA1Str(jsonParams, time));
            finalJsonObject.put("params", jsonParams);
            String result = httpToServer(host, finalJsonObject.toString());
            if (!TextUtils.isEmpty(result)) {
                JSONQuery mReqQuery = new JSONQuery(result);
                if (mReqQuery.getInt("code") == 0) {
                    JSONArray msgArr = mReqQuery.getJSONArray("data.list");
                    if (msgArr != null) {
                        mMsgs = new ArrayList<MQTTChatMsg>();
                        for (int i = 0; i < msgArr.length(); i++) {
                            String msgStr = msgArr.getString(i);
                            if (!TextUtils.isEmpty(msgStr)) {
                                MQTTChatMsg msg = stringToMsg(msgStr);
                                msg.userId = msg.peer;
                                if (msg.type.equals("tips") || msg.type.equals("text") || msg.type.equals("image")
                                        || msg.type.equals("sound") || msg.type.equals("file")) {
                                    msg.readStatus = 1;
                                    if (msg.type.equals("sound")) {
                                        msg.soundStatus = 0;
                                    }
                                    msg.userId = msg.sender;
                                    if (!TextUtils.isEmpty(msg.andr_content) || !TextUtils.isEmpty(msg.andr_goto)) {
                                        continue;
                                    }

                                    if ("group".equals(msg.to)) {
                                        msg.userId = msg.peer;
                                        if (MQTTChatMsgDb.add(msg, mDbDir, msg.peer) != -1) {
                                            mMsgs.add(msg);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mMsgs;
    }

    /**
     * Signs the message, posts its JSON as the form field data through HttpExecutor, and returns
     * true for reply code "0" or "31". For "0" with a msg_id it adopts the server's msg_id and
     * time and writes the row as sent. For "31" it only writes the row as sent. A "0" reply
     * without msg_id returns true without changing msg.
     */
    private boolean sendMsgWithoutFile(MQTTChatMsg msg) {
        ArrayList<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        // The signature is computed before serialization because msgToJsonStr copies msg.sign into
        // the body.
        msg.sign = ProtocolFormatUtils.getSenderSHA1Str(msg);
        params.add(new Pair<String, String>("data", msgToJsonStr(msg)));
        HttpExecutor httpExecutor = new HttpExecutor();
        try {
            String mSendHost;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                mSendHost = getJointHost(SEND_WIFI_HOST);
            } else {
                mSendHost = getJointHost(SEND_HOST);
            }
            // A null result means there was no reply, and the method falls through to false.
            String result = httpExecutor.openUrl2(mSendHost, "POST", params, null, null, null);
            if (result != null) {
                JSONObject resultJson = new JSONObject(result);
                if (resultJson.has("code")) {
                    String response = resultJson.getString("code");
                    if ("0".equalsIgnoreCase(response)) {
                        if (!resultJson.has("msg_id"))
                            return true;
                        msg.msg_id = resultJson.getString("msg_id");
                        if (resultJson.has("time")) {
                            // The server's time replaces the local send time in the stored row.
                            msg.time = Long.parseLong(resultJson.getString("time"));
                            Log.v("sayhello", "msg time" + msg.time);
                        }
                        msg.sendStatus = 1;
                        msg.readStatus = 0;
                        if (msg.type.equals("sound")) {
                            msg.soundStatus = 0;
                        }
                        MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                        return true;
                    } else if ("31".equalsIgnoreCase(response)) {
                        msg.sendStatus = 1;
                        msg.readStatus = 0;
                        if (msg.type.equals("sound")) {
                            msg.soundStatus = 0;
                        }
                        MQTTChatMsgDb.update(msg, mDbDir, msg.userId);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setFileMsgCallback(FileMsgCallback fileMsgCallback) {
        mFileMsgCallback = fileMsgCallback;
    }

    /**
     * Serializes a chat-room state message into the {time, sign, params} envelope. room_state and
     * user_id are filled only for type chatroom_state; other types get an empty items object. A
     * JSON error yields "".
     */
    public static String stateMsgToString(MQTTChatMsg msg) {

        JSONObject itemsJsonObject = new JSONObject();
        JSONObject paramsJsonObject = new JSONObject();
        JSONObject msgJsonObject = new JSONObject();
        String json = "";
        try {
            if (msg.type.equals("chatroom_state")) {
                itemsJsonObject.put("room_state", msg.room_state);
                itemsJsonObject.put("user_id", msg.user_id);
            }
            paramsJsonObject.put("stat_id", msg.stat_id);
            paramsJsonObject.put("stat_from", msg.stat_from);
            paramsJsonObject.put("items", itemsJsonObject);

            msgJsonObject.put("time", msg.time);
            msgJsonObject.put("sign", msg.sign);
            msgJsonObject.put("params", paramsJsonObject);

            json = msgJsonObject.toString();
        } catch (JSONException e) {

        }
        return json;
    }

    /**
     * Builds the send envelope {time, sign, params}. items carries the content fields of the
     * message type. chatroom_state messages get only stat_id, stat_from, items and type in params;
     * every other type gets the routing fields plus an environment object holding
     * notification_list when it is set. Errors yield "".
     */
    public static String msgToJsonStr(MQTTChatMsg msg) {
        boolean isStateMsg = false;
        JSONObject itemsJsonObject = new JSONObject();
        JSONObject paramsJsonObject = new JSONObject();
        JSONObject msgJsonObject = new JSONObject();
        String json = "";
        try {
            // Example: a text message gives items {txt_content: …}, and an image gives items
            // {img_thumb: …, img_url: …}.
            if (msg.type.equals("text")) {
                itemsJsonObject.put("txt_content", msg.txt_content);
            }
            if (msg.type.equals("tips")) {
                itemsJsonObject.put("tips_content", msg.tips_content);
            }
            if (msg.type.equals("image")) {
                itemsJsonObject.put("img_thumb", msg.img_thumb);
                itemsJsonObject.put("img_url", msg.img_url);
            }
            if (msg.type.equals("sound")) {
                itemsJsonObject.put("sound_url", msg.sound_url);
            }
            if (msg.type.equals("video")) {
                itemsJsonObject.put("video_url", msg.video_url);
            }

            if (msg.type.equals("chatroom_state")) {
                isStateMsg = true;
                itemsJsonObject.put("room_state", msg.room_state);
                itemsJsonObject.put("roomInfos", msg.roomInfos);
                itemsJsonObject.put("user_id", msg.user_id);
            }

            if ("android_notify".equals(msg.type)) {
                itemsJsonObject.put("andr_type", msg.andr_type);
                itemsJsonObject.put("andr_content", msg.andr_content);
            }

            JSONObject environmentJs = new JSONObject();
            if (!TextUtils.isEmpty(msg.notification_list)) {
                environmentJs.put("notification_list", msg.notification_list);
            }

            if (isStateMsg) {
                paramsJsonObject.put("stat_id", msg.stat_id);
                paramsJsonObject.put("stat_from", msg.stat_from);
                paramsJsonObject.put("items", itemsJsonObject);
                paramsJsonObject.put("type", msg.type);
            } else {
                paramsJsonObject.put("mode", msg.mode);
                paramsJsonObject.put("extra", msg.extra);
                paramsJsonObject.put("from", msg.from);
                paramsJsonObject.put("items", itemsJsonObject);
                paramsJsonObject.put("peer", msg.peer);
                paramsJsonObject.put("sender", msg.sender);
                paramsJsonObject.put("to", msg.to);
                paramsJsonObject.put("type", msg.type);
                paramsJsonObject.put("environment", environmentJs);
            }

            msgJsonObject.put("time", msg.time);
            msgJsonObject.put("sign", msg.sign);
            msgJsonObject.put("params", paramsJsonObject);

            json = msgJsonObject.toString();
        } catch (JSONException e) {

        }
        return json;
    }

    /**
     * Parses one payload into a new MQTTChatMsg: top-level routing fields first, then content
     * fields from the nested items object. Absent keys leave the defaults. Returns null when the
     * text is not a JSON object or a typed JSON read fails.
     */
    public static MQTTChatMsg stringToMsg(String jsonStr) {
        MQTTChatMsg msg = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            msg = new MQTTChatMsg();
            JSONObject itemsJsonObject = null;
            if (jsonObj.has("from")) {
                msg.from = jsonObj.getString("from");
            }
            if (jsonObj.has("msg_id")) {
                msg.msg_id = jsonObj.getString("msg_id");
            }
            if (jsonObj.has("peer")) {
                msg.peer = jsonObj.getString("peer");
            }
            if (jsonObj.has("peer_seq")) {
                // peer_seq is read as a string and then parsed, so both 7 and "7" in the payload
                // yield 7.
                msg.peer_seq = Long.parseLong(jsonObj.getString("peer_seq"));
            }
            if (jsonObj.has("sender")) {
                msg.sender = jsonObj.getString("sender");
            }
            if (jsonObj.has("time")) {
                msg.time = jsonObj.getLong("time");
            }
            if (jsonObj.has("to")) {
                msg.to = jsonObj.getString("to");
            }
            if (jsonObj.has("stat_id")) {
                msg.stat_id = jsonObj.getString("stat_id");
            }
            if (jsonObj.has("stat_from")) {
                msg.stat_from = jsonObj.getString("stat_from");
            }
            if (jsonObj.has("type")) {
                msg.type = jsonObj.getString("type");
            }
            if (jsonObj.has("extra")) {
                msg.extra = jsonObj.getString("extra");
            }
            if (jsonObj.has("items")) {
                itemsJsonObject = jsonObj.getJSONObject("items");
            }
            if (itemsJsonObject != null) {
                if (itemsJsonObject.has("txt_content")) {
                    msg.txt_content = itemsJsonObject.getString("txt_content");
                }
                if (itemsJsonObject.has("tips_content")) {
                    msg.tips_content = itemsJsonObject.getString("tips_content");

                }
                if (itemsJsonObject.has("img_url")) {
                    msg.img_url = itemsJsonObject.getString("img_url");
                }
                if (itemsJsonObject.has("img_thumb")) {
                    msg.img_thumb = itemsJsonObject.getString("img_thumb");
                }
                if (itemsJsonObject.has("sound_url")) {
                    msg.sound_url = itemsJsonObject.getString("sound_url");
                }
                if (itemsJsonObject.has("video_url")) {
                    msg.video_url = itemsJsonObject.getString("video_url");
                }
                if (itemsJsonObject.has("sys_content")) {
                    msg.sys_content = itemsJsonObject.getString("sys_content");
                }
                if (itemsJsonObject.has("andr_content")) {
                    msg.andr_content = itemsJsonObject.getString("andr_content");
                }
                if (itemsJsonObject.has("andr_goto")) {
                    msg.andr_goto = itemsJsonObject.getString("andr_goto");
                }
                if (itemsJsonObject.has("andr_type")) {
                    msg.andr_type = itemsJsonObject.getString("andr_type");
                }
                if (itemsJsonObject.has("andr_addon")) {
                    msg.andr_addon = itemsJsonObject.getString("andr_addon");
                }
                if (itemsJsonObject.has("ann_txt_center")) {
                    msg.ann_txt_center = itemsJsonObject.getString("ann_txt_center");
                }
                if (itemsJsonObject.has("ann_thumb_url")) {
                    msg.ann_thumb_url = itemsJsonObject.getString("ann_thumb_url");
                }
                if (itemsJsonObject.has("sysnot_content")) {
                    msg.sysnot_content = itemsJsonObject.getString("sysnot_content");
                }
                if (itemsJsonObject.has("user_id")) {
                    msg.user_id = itemsJsonObject.getString("user_id");
                }
                if (itemsJsonObject.has("roomInfos")) {
                    msg.roomInfos = itemsJsonObject.getString("roomInfos");
                }
                if (itemsJsonObject.has("room_state")) {
                    msg.room_state = itemsJsonObject.getString("room_state");
                }
                if (itemsJsonObject.has("user_type")) {
                    msg.user_type = itemsJsonObject.getString("user_type");
                }
                if (itemsJsonObject.has("login_seq")) {
                    msg.login_seq = itemsJsonObject.getString("login_seq");
                }
                if (itemsJsonObject.has("action")) {
                    msg.action = itemsJsonObject.getString("action");
                }
                // items.type is kept as custom_type; the top-level type stays in type.
                if (itemsJsonObject.has("type")) {
                    msg.custom_type = itemsJsonObject.getString("type");
                }
                if (itemsJsonObject.has("sub_type")) {
                    msg.sub_type = itemsJsonObject.getString("sub_type");
                }
                if (itemsJsonObject.has("icon_url")) {
                    msg.icon_url = itemsJsonObject.getString("icon_url");
                }
                if (itemsJsonObject.has("site")) {
                    msg.site = itemsJsonObject.getString("site");
                }
                if (itemsJsonObject.has("login_id")) {
                    msg.login_id = itemsJsonObject.getString("login_id");
                }
                if (itemsJsonObject.has("access_key")) {
                    msg.access_key = itemsJsonObject.getString("access_key");
                }
            }

            // Own messages get owntype 1 and all others 2. With no mSender yet, owntype keeps its
            // default.
            if (!TextUtils.isEmpty(mSender)) {
                msg.owntype = mSender.equals(msg.sender) ? 1 : 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg = null;
        }
        return msg;
    }

    /**
     * Removing first keeps each listener in the list once, and moves a re-added listener to the
     * end of the notification order.
     */
    public void addConnectListener(MQTTConnection.ConnectListener l) {
        if (l != null) {
            mConnectListeners.remove(l);
            mConnectListeners.add(l);
        }
    }

    public void removeConnectListener(MQTTConnection.ConnectListener l) {
        if (l != null) {
            mConnectListeners.remove(l);
        }
    }

    public void setMainOutsideReceiveListener(OnReceiveListener l) {
        this.mMainOutsideReceiveListener = l;
    }

    /**
     * Replaces an entry with the same listener (by identity) and the same filter (equal strings,
     * or both null), then appends the new entry, so one listener may hold several filters. For
     * live messages the filter is matched against peer for group and chatroom, sender for
     * one-to-one, and stat_id for chat-room notices; an empty or null filter accepts all of them.
     */
    public void addReceiveListener(OnReceiveListener l, String filter) {
        if (l != null) {
            for (int i = 0; i < mReceiveListenerInfos.size(); i++) {
                ReceiveListenerInfo info = mReceiveListenerInfos.get(i);
                if (info.listener == l && (info.filter == filter
                        || (info.filter != null && filter != null && info.filter.equals(filter)))) {
                    mReceiveListenerInfos.remove(i);
                    // Steps back after a removal so the element shifted into slot i is not
                    // skipped.
                    i--;
                }
            }
            ReceiveListenerInfo info = new ReceiveListenerInfo();
            info.listener = l;
            info.filter = filter;
            mReceiveListenerInfos.add(info);
        }
    }

    /**
     * Removes every entry for the listener, whatever its filter.
     */
    public void removeReceiveListener(OnReceiveListener l) {
        if (l != null) {
            int size = mReceiveListenerInfos.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ReceiveListenerInfo info = mReceiveListenerInfos.get(i);
                    if (info != null && info.listener == l) {
                        mReceiveListenerInfos.remove(i);
                        size--;
                        i--;
                    }
                }
            }
        }
    }

    private void clearReceiveListener() {
        if (mReceiveListenerInfos != null) {
            mReceiveListenerInfos.clear();
        }
    }

    /**
     * Duplicates are detected with equals.
     */
    public void addBackgroundMsgReceiveListener(OnReceiveListener l) {
        if (!onBgMsgReceiverListeners.contains(l)) {
            onBgMsgReceiverListeners.add(l);
        }
    }

    public void removeBackgroundMsgReceiveListener(OnReceiveListener l) {
        if (onBgMsgReceiverListeners.contains(l)) {
            onBgMsgReceiverListeners.remove(l);
        }
    }

    public void cleanBackgroundMsgReceiveListener() {
        if (onBgMsgReceiverListeners != null) {
            onBgMsgReceiverListeners.clear();
        }
    }

    /**
     * True only for 1, 2 and 3.
     */
    public static boolean isSupportedCardStyle(int style) {
        return style == 1 || style == 2 || style == 3;
    }

    /**
     * file and video are not in this set, although sendMsg handles them.
     */
    public static boolean isSupportedMediaType(String type) {
        return type != null && (type.equals("image") || type.equals("text") || type.equals("sound") || type.equals("tips"));
    }

    /**
     * Pairs a listener with its optional filter for mReceiveListenerInfos.
     */
    private class ReceiveListenerInfo {
        public OnReceiveListener listener;
        public String filter;
    }

    /**
     * Reconnects on connectivity broadcasts. It keeps the Context it was registered with so
     * unregisterReceiver can undo the registration; unregisterReceiver does nothing when not
     * registered.
     */
    private class NetworkBroadcastReceiver extends BroadcastReceiver {

        private Context mContext;

        public void registerReceiver(Context context, IntentFilter intentFilter) {
            mContext = context;
            mContext.registerReceiver(this, intentFilter);
        }

        public void unregisterReceiver() {
            if (mContext != null) {
                mContext.unregisterReceiver(this);
                mContext = null;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // After logoutMqtt or closeBGMqtt nothing reconnects until a connect method clears
            // mClosed.
            if (mClosed) {
                return;
            }
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || !action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            // -1 marks "no usable network"; an available network replaces it with that network's
            // type.
            int active = -1;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                active = info.getType();
            }
            if (active == -1) {
                return;
            }
            // Nothing to do when the session is already up or a connect is in progress.
            if (isConnected()) {
                return;
            }
            if (connectingServer) {
                return;
            }

            // An existing connection object reconnects itself, with argument 5. Without one, a
            // full checkAndConnectServer runs on a new thread, because it performs HTTP and may
            // sleep.
            if (mMQTTConnection != null) {
                mMQTTConnection.autoReconnect(5);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        checkAndConnectServer();
                    }
                }).start();
            }
        }
    }

    /**
     * Opens a plain TCP socket that sendToSocket mirrors each foreground payload to, replacing any
     * previous socket. It connects on the calling thread and only logs failures, leaving mSocket
     * null in that case.
     */
    public void connectSocket(String ipAddress, int port) {
        try {
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
            mSocket = new Socket(ipAddress, port);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private. logoutMqtt closes it and sets it to null.
     */
    Socket mSocket;

    /**
     * Writes the payload plus a line separator with autoflush. The writers are not closed, because
     * closing them would close the socket's stream.
     */
    private void sendToSocket(final String msg) {
        if (mSocket != null && mSocket.isConnected()) {
            try {
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(mSocket.getOutputStream());
                BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
                PrintWriter printWriter = new PrintWriter(bufferedWriter, true);
                printWriter.println(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Varargs: calling with no arguments stores an empty array, which filters nothing.
     */
    public void setFilterUserIds(String... uIds) {
        this.filterUserIds = uIds;
    }

    public String[] getFilterUserIds() {
        return filterUserIds;
    }

    /**
     * True only for a non-empty id listed in filterUserIds.
     */
    public boolean checkFilterId(String uId) {
        boolean isFilter = false;
        if (!TextUtils.isEmpty(uId) && filterUserIds != null && filterUserIds.length > 0) {
            for (String uIdTemp : filterUserIds) {
                if (uId.equals(uIdTemp)) {
                    return true;
                }
            }
        }
        return isFilter;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getLoginApps() {
        return loginApps;
    }

    /**
     * Feeds a message built elsewhere into dispatch on the main looper. Filtered receive listeners
     * come first (matched on peer for group, on sender otherwise), then background listeners if
     * none matched. Unlike the MQTT paths it does no acknowledgement, storage or chat-room
     * matching, and it does not call the main listener.
     */
    public void messageReceive(final MQTTChatMsg mqttChatMsg) {
        final MQTTChatMsg msg = mqttChatMsg;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean isBackgroundMsg = true;
                if (mReceiveListenerInfos.size() > 0 && !TextUtils.isEmpty(msg.msg_id)) {
                    for (int i = 0; i < mReceiveListenerInfos.size(); i++) {
                        ReceiveListenerInfo info = mReceiveListenerInfos.get(i);
                        if ("group".equals(msg.to)) {
                            if (TextUtils.isEmpty(info.filter) || info.filter.equals(msg.peer)) {
                                info.listener.onReceivedMsg(msg);
                                isBackgroundMsg = false;
                            }
                        } else {
                            if (TextUtils.isEmpty(info.filter) || info.filter.equals(msg.sender)) {
                                info.listener.onReceivedMsg(msg);
                                isBackgroundMsg = false;
                            }
                        }
                    }
                }
                if (isBackgroundMsg) {
                    if (onBgMsgReceiverListeners.size() > 0) {
                        for (OnReceiveListener l : onBgMsgReceiverListeners) {
                            l.onReceivedMsg(msg);
                        }
                    }
                }
            }
        });
    }

    // 仅当序号连续（或为第一条）时通知服务器删除，并记录最近收到的序号
    private void deleteServerMsg(final String topic, final long peer_seq) {
        // Example, starting with an empty queue for group/g1: seq 5 is acknowledged and recorded;
        // 6 finds 5, so it is acknowledged and recorded; 8 finds no 7 and returns without
        // acknowledging or recording, so a following 9 is skipped as well. A repeated 6 finds 5
        // and is acknowledged again, but it is not recorded twice.
        Queue<Long> peerSeqQueue = peerSeqQueueMap.get(topic);
        if (peerSeqQueue == null) {
            // Bounded queue with capacity PEER_SEQ_QUEUE_SIZE; offer would fail when it is full,
            // hence the poll below.
            peerSeqQueue = new ArrayBlockingQueue<>(PEER_SEQ_QUEUE_SIZE);
            peerSeqQueueMap.put(topic, peerSeqQueue);
        }
        if (peer_seq == 1 || peerSeqQueue.size() == 0) {
            notifyDelMsg(topic, peer_seq + "");
        } else {
            boolean delete = false;
            for (long peerSeq : peerSeqQueue) {
                if (peerSeq == peer_seq - 1) {
                    notifyDelMsg(topic, peer_seq + "");
                    delete = true;
                    break;
                }
            }
            if (!delete) {
                return;
            }
        }
        boolean isContain = false;
        for (long peerSeq : peerSeqQueue) {
            if (peerSeq == peer_seq) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            // Drops the oldest entry once the queue is full, so the newest 100 sequence numbers
            // are kept.
            if (peerSeqQueue.size() == PEER_SEQ_QUEUE_SIZE) {
                peerSeqQueue.poll();
            }
            peerSeqQueue.offer(peer_seq);
        }
    }

    private boolean isMsgRepeat(String msgId) {
        MQTTChatMsg[] msgs = MQTTChatMsgDb.getMsgs(mDbDir, "", "");
        if (msgs != null && msgId != null) {
            for (int i = 0; i < msgs.length; i++) {
                if (i >= 20) {
                    return false;
                }
                if (msgs[msgs.length - i - 1].msg_id.equals(msgId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Queues "topic:peer_seq" (for example, group/g1 with 8 becomes group/g1:8) and starts the
     * worker thread if none is running. An empty topic is ignored.
     */
    private void notifyDelMsg(String topic, String peer_seq) {
        Log.v("mqtttag", "notifyDelMsg topic--->" + topic + " peer_seq--->" + peer_seq);
        if (!TextUtils.isEmpty(topic)) {
            final String finalTopic = topic + ":" + peer_seq;
            synchronized (mMsgIdDelList) {
                mMsgIdDelList.add(finalTopic);
                if (!mMsgDeleting) {
                    mMsgDeleting = true;
                    new Thread(mMsgDelRunnable).start();
                }
            }
        }
    }

    /**
     * Returns the live list of subscribed group ids.
     */
    public ArrayList<String> getCurrentGroupList() {
        return mGroupChatList != null ? mGroupChatList : null;
    }

    /**
     * Subscribes group/<id> for every id in one call. On success the ids are appended to
     * mGroupChatList without checking for ones already there. Returns false for null or empty
     * input, when there is no connection object, or on MqttException.
     */
    public boolean subGroupChat(String[] groupChatIds) {
        if (groupChatIds != null && groupChatIds.length > 0) {
            // Recorded before subscribing, so checkGroupId reflects the request even if
            // subscribing fails.
            subGroupChatIds = groupChatIds;
            int length = groupChatIds.length;
            String[] topNames = new String[length];
            for (int i = 0; i < length; i++) {
                topNames[i] = "group/" + groupChatIds[i];
            }
            if (mMQTTConnection != null) {
                try {
                    boolean sub = mMQTTConnection.subscribeToTopic(topNames);
                    if (sub)
                        for (int i = 0; i < length; i++) {
                            mGroupChatList.add(groupChatIds[i]);
                        }
                    return sub;
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * True only for a non-empty id found in the array from the last subGroupChat call.
     */
    public boolean checkGroupId(String uId) {
        boolean isSubGroup = false;
        if (!TextUtils.isEmpty(uId) && subGroupChatIds != null && subGroupChatIds.length > 0) {
            for (String uIdTemp : subGroupChatIds) {
                if (uId.equals(uIdTemp)) {
                    return true;
                }
            }
        }
        return isSubGroup;
    }

    private boolean addGroupNotify(String groupId) {
        try {
            String host;
            if (1 == MQTTConnection.getNetworkType(mContext)) {
                host = getJointHost(ADD_GROUP_NOTIFY_HOST_WIFI);
            } else {
                host = getJointHost(ADD_GROUP_NOTIFY_HOST);
            }
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("user_id", mSender);
            jsonParams.put("app_type", APP_TYPE_CLIENT);
            jsonParams.put("group_id", groupId);
            long time = System.currentTimeMillis() / 1000;
            JSONObject finalJsonObject = new JSONObject();
            finalJsonObject.put("time", time);
            finalJsonObject.put("sign", ProtocolFormatUtils.getAddGroupNotifySHA1Str(jsonParams, time));
            finalJsonObject.put("params", jsonParams);
            String response = httpToServer(host, finalJsonObject.toString());
            JSONObject jsonResult = new JSONObject(response);
            boolean result = jsonResult.has("code") && jsonResult.getString("code").equals("0");
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Subscribes again to every group topic in mGroupChatList in one call. Returns false when the
     * list is empty, there is no connection, or subscribing throws.
     */
    public boolean reSubGroupChat() {
        if (mGroupChatList != null && mGroupChatList.size() > 0) {
            int length = mGroupChatList.size();
            String[] topNames = new String[length];
            for (int i = 0; i < length; i++) {
                topNames[i] = "group/" + mGroupChatList.get(i);
            }
            if (mMQTTConnection != null) {
                try {
                    return mMQTTConnection.subscribeToTopic(topNames);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Unsubscribes the group/<id> topics. On success it removes those ids, every copy of each,
     * from mGroupChatList; subGroupChatIds keeps its old contents.
     */
    public boolean unsubGroupChat(String[] groupChatIds) {
        if (groupChatIds != null && groupChatIds.length > 0) {
            int length = groupChatIds.length;
            String[] topNames = new String[length];
            for (int i = 0; i < length; i++) {
                topNames[i] = "group/" + groupChatIds[i];
            }
            if (mMQTTConnection != null) {
                try {
                    boolean unsub = mMQTTConnection.unsubscribeToTopic(topNames);
                    if (unsub) {
                        int allLength = mGroupChatList.size();
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < length; i++) {
                            for (int k = 0; k < allLength; k++) {
                                if (groupChatIds[i].equals(mGroupChatList.get(k))) {
                                    list.add(mGroupChatList.get(k));
                                }
                            }
                        }
                        mGroupChatList.removeAll(list);
                    }
                    return unsub;
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Subscribes a raw topic name. Returns false for an empty name, without a connection, or on
     * MqttException.
     */
    public boolean subTopic(String topicName) {
        boolean result = false;
        if (!TextUtils.isEmpty(topicName)) {
            if (mMQTTConnection != null) {
                try {
                    result = mMQTTConnection.subscribeToTopic(topicName);
                } catch (MqttException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Unsubscribes a raw topic name. Returns false without a connection or on MqttException; the
     * name itself is not checked.
     */
    public boolean unSubTopic(String topicName) {
        boolean result = false;
        if (mMQTTConnection != null) {
            try {
                result = mMQTTConnection.unsubscribeToTopic(topicName);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sends a command by subscribing to the topic code + ID. It returns false when no connection
     * exists, so acknowledgements queued while disconnected fail and are put back by the worker.
     */
    public boolean sendCodeToSer(String code, String ID) {
        boolean result = false;
        if (mMQTTConnection != null) {
            try {
                String topicName = code + ID;
                result = mMQTTConnection.subscribeToTopic(topicName);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Downloads into the cache path from getLocalCacheFile unless that file already exists, then
     * returns the path, or null when the download fails. Blocks on the network.
     */
    public String downloadFile(String imgurl, final OnDownloadListener listener) {
        String localCacheFile = getLocalCacheFile(imgurl);
        File cacheFile = new File(localCacheFile);
        if (!cacheFile.exists()) {
            boolean success = downloadFile(imgurl, localCacheFile, listener);
            if (!success) {
                return null;
            }
        }
        return localCacheFile;
    }

    /**
     * Same as the method above, but uses the caller's file path instead of a generated one.
     */
    public String downloadFile(final String tempUrl, final OnDownloadListener listener, String fileName) {
        String localCacheFile = fileName;
        File cacheFile = new File(localCacheFile);
        if (!cacheFile.exists()) {
            boolean success = downloadFile(tempUrl, localCacheFile, listener);
            if (!success) {
                return null;
            }
        }
        return localCacheFile;
    }

    /**
     * Example: …/pics/a.jpg?w=1 gives the last segment /a.jpg?w=1, then /a.jpgw1 once ?, & and =
     * are removed, then /a after cutting at the last dot, and finally mImageDir + /a + the URL's
     * hashCode + .img. The hash keeps URLs that share a file name apart. The directory is created
     * when missing.
     */
    private static String getLocalCacheFile(String imgurl) {
        if (imgurl == null) {
            return null;
        }
        String local = mImageDir;
        File dir = new File(local);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        int pos1 = imgurl.lastIndexOf('/');
        String name = null;
        if (pos1 == -1) {
            name = imgurl;
        } else {
            name = imgurl.substring(pos1);
        }
        //去掉'.'后面的字符串
        name = name.replace("?", "").replace("&", "").replace("=", "");
        int pos2 = name.lastIndexOf('.');
        if (pos2 != -1) {
            name = name.substring(0, pos2);
        }
        name = name + imgurl.hashCode();
        return local + name + ".img";
    }

    /**
     * GETs url into localfile with a 20 s connect and 30 s read timeout. 302 redirects are
     * followed by hand, carrying any set-cookie value to the next request. An existing non-empty
     * file whose length equals the reported content length counts as done without reading the
     * body. Otherwise the body goes to a .tmp file that is renamed onto localfile when the length
     * is unknown or matches the bytes read. Any failure deletes localfile.
     */
    public boolean downloadFile(String url, String localfile, OnDownloadListener listener) {
        if (url == null || localfile == null) {
            return false;
        }
        boolean existed = false;
        long sSize = 0;
        File f = new File(localfile);
        if (f.exists()) {
            if (f.length() > 0) {
                sSize = f.length();
                existed = true;
            }
        }

        URL Url;
        HttpURLConnection uconn = null;
        InputStream in = null;
        FileOutputStream ostream = null;
        boolean success = false;
        try {
            Url = new URL(url);
            System.out.println(url);
            uconn = (HttpURLConnection) Url.openConnection();
            uconn.setInstanceFollowRedirects(false);
            uconn.setRequestMethod("GET");
            uconn.setConnectTimeout(20000);
            uconn.setReadTimeout(30000);
            uconn.setDoInput(true);
            int respCode = uconn.getResponseCode();
            // Only 302 is followed, and a missing Location header stops the loop. Any other final
            // code fails the HTTP_OK check below.
            while (respCode == 302) {
                String location = uconn.getHeaderField("Location");
                String Cookie = uconn.getHeaderField("set-cookie");
                if (location == null) break;
                System.out.println("Location:" + location);
                uconn.disconnect();
                Url = new URL(location);
                uconn = (HttpURLConnection) Url.openConnection();
                uconn.setRequestMethod("GET");
                uconn.setConnectTimeout(20000);
                uconn.setReadTimeout(30000);
                uconn.setDoInput(true);
                if (Cookie != null) {
                    uconn.setRequestProperty("Cookie", Cookie);
                }
                respCode = uconn.getResponseCode();
            }

            if (respCode == HttpURLConnection.HTTP_OK)
            {
                int size = uconn.getContentLength();
                // Example: a 1200-byte local file with Content-Length 1200 is taken as complete,
                // while a 900-byte file is downloaded again.
                if (existed && sSize == size) {
                    success = true;
                } else {
                    in = uconn.getInputStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] buf = new byte[2 * 1024];
                    int read = 0;
                    int sum = 0;
                    // Data is written to a separate .tmp file first, so localfile is replaced only
                    // by a complete download.
                    String temp = localfile.substring(0, localfile.lastIndexOf(46));
                    temp += ".tmp";
                    ostream = new FileOutputStream(temp);
                    while ((read = in.read(buf, 0, buf.length)) != -1) {
                        sum += read;
                        ostream.write(buf, 0, read);
                        if (listener != null)
                            listener.onProgress(null, sum, size);

                    }
                    ostream.close();
                    ostream = null;
                    // A size below 0 means the server sent no length, so any complete read is
                    // accepted. A short read reports failure.
                    if (size < 0 || sum == size) {
                        File file = new File(temp);
                        file.renameTo(new File(localfile));
                        success = true;
                        System.out.println("ok");
                    }
                    buffer.close();
                    in.close();
                    in = null;
                }
            } else {
                System.out.println("" + uconn.getResponseMessage());
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
        if (ostream != null) {
            try {
                ostream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On failure localfile is removed, including any earlier copy that was already there.
        File ff = new File(localfile);
        if (!success && ff.exists()) {
            ff.delete();
        }

        if (uconn != null) {
            uconn.disconnect();
        }

        return success;
    }

    /**
     * Host-app hooks. getImToken supplies the auth JSON to checkAndConnectServer and to the token
     * callback given to MQTTConnection. getUserInfo supplies the registration data that
     * checkAndConnectServer sends.
     */
    public interface CustomMqttCallback {
        String getImToken();
        UserInfo getUserInfo();
    }
}
