/*
 * Runs a chat client: it logs a user in over HTTP, holds an MQTT connection for incoming traffic,
 * and sends, deletes and syncs messages through signed JSON POST requests, keeping a local copy
 * through ChatDatabase. login and connect first call the user-info API through loginWithRetry,
 * then create one MqttConnection whose listeners are the handler fields; connectOffline uses a
 * second broker pair and skips the HTTP login. Outgoing media goes to the FileUploader, and the
 * returned URLs are written into the message before sendToServer posts it. The user id, storage
 * path, image directory and per-topic sequence queues are static, so every instance shares them.
 * login or connectOffline must run first, because they set the Context that connect and the
 * network-type checks need.
 */
package com.taltabex.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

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
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taltabex.chat.model.ChatMessage;
import com.taltabex.chat.model.ClientInfo;
import com.taltabex.chat.util.SignUtils;


/**
 * Per-instance state covers the MQTT client, auth data, listener lists and guard flags. The static
 * fields are written through instance setters and login, so two instances would overwrite each
 * other's user id and storage path.
 */
public class ChatManager {
    // 默认序列消息保存条数
    private static int peerSeqCapacity = 100;
    
    // 用户id
    static String userId;
    
    //db storage path
    static String storagePath;

    /**
     * Maps each topic to a bounded FIFO of recently accepted peer sequence numbers. trackPeerSeq
     * creates an entry on first use and keeps at most peerSeqCapacity (100) values per topic.
     */
    private static HashMap<String, Queue<Long>> peerSeqQueues = new HashMap<String, Queue<Long>>();

    /**
     * addTopicListener keeps at most one entry per listener and topic pair, and
     * removeTopicListener drops every entry for a listener whatever its topic.
     */
    ArrayList<TopicListenerEntry> topicListeners = new ArrayList<TopicListenerEntry>();

    /**
     * addMessageHandler keeps each handler once and moves a re-added handler to the end of the
     * list.
     */
    ArrayList<MqttConnection.ConnectionListener> messageHandlers = new ArrayList<MqttConnection.ConnectionListener>();

    /**
     * addListener adds a listener only when it is absent, so the list holds no duplicates.
     */
    ArrayList<MessageListener> listeners = new ArrayList<MessageListener>();

    /**
     * Holds "topic:peerSeq" strings queued by notifyDeleteMessage. Writers synchronize on the list
     * itself, and delNotifyRunnable reads the queued values on its own thread.
     */
    ArrayList<String> pendingDelNotifies = new ArrayList<String>();

    /**
     * Group ids without the "group/" prefix, appended only after a successful subscribeGroups.
     * resubscribeGroups replays them after each successful connect.
     */
    private ArrayList<String> groupTopics = new ArrayList<String>();

    /**
     * Handed out as the live list by getPendingMsgIds and cleared by stop.
     */
    ArrayList<String> pendingMsgIds = new ArrayList<>();

    //socket
    Socket socket;

    //mqttclient
    MqttConnection mqttClient;

    //auth info
    String authJson;
    /**
     * Supplies the auth JSON and login info that connect reads afresh on each call. When present,
     * it also causes a token provider to be attached to a newly created MqttConnection.
     */
    AuthProvider authProvider;
    /**
     * Set by stop and cleared by login and connectOffline. While set, connect returns at once,
     * loginWithRetry stops retrying and the network receiver ignores broadcasts.
     */
    boolean stopped = false;
    MessageListener messageListener;


    /**
     * Set when loginRequest receives code "0". loginWithRetry then returns true without calling
     * the API, until stop clears the flag.
     */
    private boolean loggedIn = false;
    private Context context = null;
    //IM监听广播
    private NetworkReceiver networkReceiver;
    /**
     * Reentry guard for login and connect. Each of their exit paths resets it to false, and the
     * network receiver reads it so it does not start a second connect.
     */
    private boolean connecting = false;

    /**
     * Set only while loginWithRetry runs. A second caller during that time gets false at once
     * instead of waiting.
     */
    boolean loginInProgress = false;

    /**
     * Directory prefix that buildImagePath joins directly to a file name that starts with "/".
     */
    private static String imageDir;

    //====================IM接口地址============================

    /**
     * 在线离线消息，mqtt 地址
     */
    public static String onlineUrl = "ssl://im-on.imserver.example:3883";
    /**
     * Broker URLs are passed in pairs: the second of each pair is the Wi-Fi endpoint. login and
     * connect use the online pair; connectOffline uses the offline pair.
     */
    public static String onlineWifiUrl = "ssl://im-on-wifi.imserver.example:3883";

    public static String offlineUrl = "ssl://im-off.imserver.example:4883";
    public static String offlineWifiUrl = "ssl://im-off-wifi.imserver.example:4883";
    /**
     * 发送消息--http
     */
    private static String sendBaseUrl = "://im-send.imserver.example";
    /**
     * These base URLs start with "://"; the constructor prepends the scheme, and sendToServer
     * appends sendPath.
     */
    private static String sendBaseUrlWifi = "://im-send.imserver.example";
    private static String sendPath = "/imcore/sender";

    //============================IM接口api===================================
    /**
     * api
     */
    private static String apiBaseUrl = "://im-api.imserver.example";
    /**
     * The API base URLs get their scheme in the constructor, and each API call appends one of the
     * path constants below to them.
     */
    private static String apiWifiBaseUrl = "://im-api-wifi.imserver.example";
    /**
     * 设置用户信息接口
     */
    private static String setUserInfoPath = "/client/setUserInfo";

    /**
     * 注销接口
     */
    private static String logoutPath = "/client/logout";

    /**
     * 获取历史消息接口
     */
    private static String getChatlogPath = "/chatlog/getChatlog";

    /**
     * 添加屏蔽接口
     */
    private static String addShieldPath = "/client/addShield";

    /**
     * 移除屏蔽接口
     */
    private static String removeShieldPath = "/client/removeShield";


    private static String addGroupNotifyPath = "/group/addGroupNotify";

    private static String groupNotifyPath = "/group/addGroupNotify";

    /**
     * 获取会话列表接口
     */
    private static String getChatlistPath = "/chatlog/getChatlist";

    /**
     * 删除会话列表成员接口
     */
    private static String removeChatlistMemberPath = "/chatlog/removeChatlistMember";

    /**
     * 删除消息接口
     */
    private static String removeChatlogPath = "/chatlog/removeChatlog";

    // 被屏蔽用户
    String[] blockedUsers;
    /**
     * Set from the last non-empty array passed to subscribeGroups, even when that subscribe fails.
     * isSubscribedGroup and getConversations check group ids against it.
     */
    private String[] groupIdArray;

    /**
     * Prepends "https" above API level 21 (LOLLIPOP) and "http" otherwise, turning each "://host"
     * string into a full base URL. The fields are static, so the prefix is applied to the shared
     * values on every construction.
     */
    public ChatManager() {
        // 根据系统版本选择 https 或 http
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            apiBaseUrl = "https" + apiBaseUrl;
            apiWifiBaseUrl = "https" + apiWifiBaseUrl;
            sendBaseUrl = "https" + sendBaseUrl;
            sendBaseUrlWifi = "https" + sendBaseUrlWifi;
        } else {
            apiBaseUrl = "http" + apiBaseUrl;
            apiWifiBaseUrl = "http" + apiWifiBaseUrl;
            sendBaseUrl = "http" + sendBaseUrl;
            sendBaseUrlWifi = "http" + sendBaseUrlWifi;
        }
    }

    // 一些监听接口
    public interface MessageListener {
        /**
         * Receives incoming messages. In this class only onMessage is called, through notifyOnMain
         * on the main thread.
         */
        public void onSync();

        public void onMessage(ChatMessage m);

        public void onMessages(ChatMessage[] messages);
    }

    /**
     * On each send path, sendMessage and resendMessage finish with either onSent or onFailed.
     * onProgress is passed through from the FileUploader while a media upload runs.
     */
    public interface SendCallback {
        public void onSent(ChatMessage m);

        public void onFailed(ChatMessage message);
        public void onProgress(long wanted,long transferred);
    }

    /**
     * onSuccess receives the remote URL and, for images, the thumbnail URL; the send methods write
     * both into the message before posting it.
     */
    public interface UploadCallback {
        public void onSuccess(String url, String string);

        public void onFailure();

        public void onProgress(long wanted, long transferred);
    }

    /**
     * downloadToFile passes a null guid, the bytes received so far and the Content-Length, which
     * can be -1 when the server does not send one.
     */
    public static interface DownloadProgressListener {
        public void onDownloadProgress(String guid, int len, int total);
    }

    /**
     * Takes a local file path and reports through the callback. The send paths do their follow-up
     * work inside that callback, so it may run on the uploader's thread.
     */
    public interface FileUploader {
        public void upload(String filename, UploadCallback callback);
    }

    /**
     * getAuthJson must return JSON holding identify, expire, access_key and access_token, because
     * appendAuthParams reads all four. An empty string makes connect give up.
     */
    public interface AuthProvider {
        public String getAuthJson();

        public ClientInfo getLoginInfo();
    }

    /**
     * 记录与topic绑定的监听
     */
    class TopicListenerEntry {
        /**
         * Pairs a listener with the topic it was registered for; topic may be null.
         */
        public MessageListener listener;
        public String topic;
    }

    // 重置发送中的消息状态
    private void resetSendingMessages() {
        // 判定本地是否存在数据库文件
        if (!new File(storagePath).exists()) return;
        // Login calls this before connecting. Every stored message still marked as sending
        // (version 2) is set to failed (version 0). When no database file exists at storagePath,
        // the method does nothing.
        ArrayList<String> tables = ChatDatabase.getTableNames(storagePath);
        if (tables == null) return;
        for (String table : tables) {
            // 只处理CHAT_、GROUP_开头的表
            if (!table.startsWith("CHAT_") && !table.startsWith("GROUP_"))
                continue;

            // Only tables whose names start with CHAT_ or GROUP_ get here, and only the first 1000
            // rows of each (offset 0) are checked.
            ChatMessage[] messages = ChatDatabase.queryMessages(storagePath, table, 0, 1000);
            if (messages == null || messages.length == 0)
                continue;

            ArrayList<ChatMessage> updates = new ArrayList<>();
            for (ChatMessage m : messages) {
                if (m.version == 2) {
                    // 发送失败标志
                    m.version = 0;
                    updates.add(m);
                }
            }

            if (updates.size() > 0) {
                ChatMessage[] to_update = new ChatMessage[updates.size()];
                to_update = updates.toArray(to_update);

                // The guid and state of the first changed message are passed for the whole batch,
                // so every message in one table is expected to share them.
                ChatDatabase.updateMessages(to_update, storagePath, to_update[0].guid, to_update[0].state);
            }
        }
    }

    /**
     * Prefixes each stored id with "group/", e.g. "42" becomes "group/42". Returns false when no
     * groups are stored, when there is no client, or when subscribe throws.
     */
    public boolean resubscribeGroups() {
        if (groupTopics != null) {
            if (groupTopics.size() > 0) {
                String[] topics = new String[groupTopics.size()];
                for (int i = 0; i < topics.length; i++) {
                    topics[i] = "group/" + groupTopics.get(i);
                }
                if (mqttClient != null) {
                    try {
                        return mqttClient.subscribe(topics);
                    } catch (MqttException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps a server message JSON onto ChatMessage fields whose names differ from the keys, e.g.
     * from to mimeType, msg_id to name, peer to owner, sender to quote, to to state and type to
     * text. Keys that are absent leave the field unchanged. Returns null when the JSON does not
     * parse.
     */
    public static ChatMessage parseMessage(String json) {
        try {
            JSONObject root = new JSONObject(json);
            ChatMessage msg = new ChatMessage();

            if (root.has("from"))
                msg.mimeType = root.getString("from");

            if (root.has("msg_id"))
                msg.name = root.getString("msg_id");

            if (root.has("peer"))
                msg.owner = root.getString("peer");

            // The value is read as a string and parsed with Long.parseLong. A non-numeric value
            // raises NumberFormatException, which the JSONException handler does not catch.
            if (root.has("peer_seq"))
                msg.packetTime = Long.parseLong(root.getString("peer_seq"));

            if (root.has("sender"))
                msg.quote = root.getString("sender");

            if (root.has("time"))
                msg.timestamp = root.getLong("time");

            if (root.has("to"))
                msg.state = root.getString("to");

            if (root.has("stat_id"))
                msg.icon = root.getString("stat_id");

            if (root.has("stat_from"))
                msg.json = root.getString("stat_from");

            if (root.has("type"))
                msg.text = root.getString("type");

            // isRead is used here as a deleted-for-this-user flag. If the current user is the
            // sender, delete.sender == 1 sets it; if the user is the peer, delete.peer == 1 does.
            // loadChatlist and loadRemoteHistory skip messages where it is set.
            if (root.has("property")) {
                JsonAccessor property = new JsonAccessor(root.getString("property"));
                // 判定消息是否已被删除
                if (!TextUtils.isEmpty(userId)) {
                    if (msg.quote.equals(userId)) {
                        msg.isRead = property.getInt("delete.sender") == 1;
                    } else if (msg.owner.equals(userId)) {
                        msg.isRead = property.getInt("delete.peer") == 1;
                    }
                }
            }

            if (root.has("extra"))
                msg.content = root.getString("extra");

            JSONObject items = null;
            if (root.has("items"))
                items = root.getJSONObject("items");

            // Copies the media URLs, text bodies and system fields from "items" into fields that
            // sendMessage, toSendJson and the sync filters read later.
            if (items != null) {
                if (items.has("txt_content"))
                    msg.extraData = items.getString("txt_content");

                if (items.has("tips_content"))
                    msg.payload = items.getString("tips_content");

                if (items.has("img_url"))
                    msg.zipSign = items.getString("img_url");

                if (items.has("img_thumb"))
                    msg.sessionId = items.getString("img_thumb");

                if (items.has("sound_url"))
                    msg.deviceId = items.getString("sound_url");

                if (items.has("video_url"))
                    msg.groupId = items.getString("video_url");

                if (items.has("sys_content"))
                    msg.wording = items.getString("sys_content");

                if (items.has("andr_content"))
                    msg.sendStatus = items.getString("andr_content");

                if (items.has("andr_goto"))
                    msg.title = items.getString("andr_goto");

                if (items.has("andr_type"))
                    msg.userData = items.getString("andr_type");

                if (items.has("andr_addon"))
                    msg.versionName = items.getString("andr_addon");

                if (items.has("ann_txt_center"))
                    msg.quoteText = items.getString("ann_txt_center");

                if (items.has("ann_thumb_url"))
                    msg.annThumbUrl = items.getString("ann_thumb_url");

                if (items.has("sysnot_content"))
                    msg.extra = items.getString("sysnot_content");

                if (items.has("user_id"))
                    msg.localId = items.getString("user_id");

                if (items.has("roomInfos"))
                    msg.preview = items.getString("roomInfos");

                if (items.has("room_state"))
                    msg.key = items.getString("room_state");

                if (items.has("user_type"))
                    msg.nickname = items.getString("user_type");
                if (items.has("login_seq"))
                    msg.origin = items.getString("login_seq");
                if (items.has("action"))
                    msg.mediaUrl = items.getString("action");
                if (items.has("type"))
                    msg.yearTime = items.getString("type");
                if (items.has("site"))
                    msg.zone = items.getString("site");
                if (items.has("login_id"))
                    msg.kind = items.getString("login_id");
                if (items.has("access_key"))
                    msg.location = items.getString("access_key");
            }
            // 标记是否自己发的
            if (!TextUtils.isEmpty(userId))
                msg.ackCode = userId.equals(msg.quote) ? 1 : 2;

            return msg;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Signs with the current authJson field, so it returns null while authJson is empty. postJson
     * then returns "" and the caller reports failure.
     */
    private String buildSignedUrl(String baseUrl) throws JSONException {
        return appendAuthParams(baseUrl, authJson);
    }

    /**
     * Joins the string form of a random double below 10000 with the current time in milliseconds,
     * e.g. "3141.59..." followed by the millisecond count.
     */
    public String generateId() {
        return "" + Math.random() * 10000.0 + new Date().getTime();
    }


    /**
     * Reconnects with credentials read fresh from authProvider. It returns early when the instance
     * is stopped, has no Context, is already connecting, has no user id, is already connected, or
     * gets empty auth or no ClientInfo. It then performs the HTTP login with at most 2 attempts
     * and creates the client (keep-alive 60) if needed. After that it connects as userId,
     * resubscribing groups on success and closing the client on failure.
     */
    public void connect() {
        if (stopped) {
            return;
        }
        if(context == null){
            return;
        }
        if (connecting) {
            return;
        }
        connecting = true;
        if (TextUtils.isEmpty(userId)) {
            connecting = false;
            return;
        }

        if (mqttClient != null && mqttClient.isConnected()) {
            connecting = false;
            return;
        }

        // authJson is replaced before the HTTP login, so loginRequest and the MQTT password both
        // use the provider's current value.
        authJson = "";
        if (authProvider != null)
            authJson = authProvider.getAuthJson();
        if (TextUtils.isEmpty(authJson)) {
            connecting = false;
            return;
        }

        ClientInfo clientInfo = null;
        if (authProvider != null)
            clientInfo = authProvider.getLoginInfo();
        if (clientInfo == null) {
            connecting = false;
            return;
        }
        if (!loginWithRetry(clientInfo, 2)) {
            connecting = false;
            return;
        }
        this.stopped = false;
        boolean succeeded = false;
        try {
            if (mqttClient == null) {
                mqttClient = new MqttConnection(context, onlineUrl, onlineWifiUrl, authJson);
                mqttClient.setAutoReconnect(true);
                mqttClient.setConnectionListener(onlineHandler);
                mqttClient.setMessageListener(onlineStateHandler);
                mqttClient.setKeepAlive(60);
                if (authProvider != null) {
                    mqttClient.setTokenProvider(new AuthTokenProvider(this));
                }
            }
            // The password is set again even when the client is reused, so a reused client always
            // connects with the auth JSON just fetched.
            mqttClient.setPassword(authJson);
            succeeded = mqttClient.connect(userId);
        } catch (MqttException e) {
            e.printStackTrace();
        }
        if (!succeeded) {
            // disconnectMqtt closes the client only while it reports itself connected.
            disconnectMqtt();
        } else {
            resubscribeGroups();
        }
        connecting = false;
    }

    public void setImageDir(String imageDir) {
        ChatManager.imageDir = imageDir;
    }

    public void setStoragePath(String storagePath) {
        ChatManager.storagePath = storagePath;
    }

    public void setAuthJson(String authJson) {
        this.authJson = authJson;
    }

    public void setUserId(String userId) {
        ChatManager.userId = userId;
    }

    /**
     * Returns the client's connecting state rather than its connected state; false when there is
     * no client.
     */
    public boolean isClientActive() {
        if (mqttClient != null)
            return mqttClient.isConnecting();
        return false;
    }

    /**
     * Starts a DisconnectTask on a new thread and returns true at once, without waiting for or
     * reporting its result.
     */
    public boolean reconnectAsync() {
        new Thread(new DisconnectTask(this)).start();
        return true;
    }

    /**
     * Builds url?identify=...&expire=...&access_key=...&access_token=... from the auth JSON,
     * appending the values as they are. For example, identify "u1" with expire 3600 gives
     * "?identify=u1&expire=3600&..." followed by the two key fields. A missing key throws
     * JSONException to the caller.
     */
    private String appendAuthParams(String url, String authJson) throws JSONException {
        if (TextUtils.isEmpty(authJson))
            return null;

        JSONObject authObject = new JSONObject(authJson);
        // 构造url
        String rst_url = url
                + "?identify=" + authObject.getString("identify")
                + "&expire=" + authObject.get("expire")
                + "&access_key=" + authObject.getString("access_key")
                + "&access_token=" + authObject.getString("access_token");
        return rst_url;
    }

    //支持http 和 https  发起post请求。
    private String postJson(String url, String data) {
        // Posts the body as JSON over a connection chosen by the URL's scheme, with 30-second
        // connect and read timeouts. It returns the body for 200 and the error body for other
        // codes, so callers must check the returned "code". It returns "" for an empty URL or any
        // exception.
        if (url == null || url.length() == 0) {
            return "";
        }

        try {
            // 初始化post请求
            String resultString = "";
            // The two branches differ only in the connection class they cast to; headers, timeouts
            // and stream handling are the same.
            if (url.startsWith("https")) {
                URL u = new URL(url);
                HttpsURLConnection conn = ((HttpsURLConnection) u.openConnection());
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                InputStream is = null;
                try {
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    try {
                        // getBytes() uses the platform default charset to encode the JSON.
                        byte[] bytes = data.getBytes();
                        dos.write(bytes);
                        dos.flush();
                    } finally {
                        dos.close();
                    }

                    // When the server sends no error body, getErrorStream returns null, readAll
                    // then throws, and the outer catch turns this into "".
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        byte[] byte_is = readAll(is);
                        resultString = new String(byte_is);
                    } else {
                        is = conn.getErrorStream();
                        byte[] byte_es = readAll(is);
                        resultString = new String(byte_es);

                    }
                } finally {
                    conn.disconnect();
                    if (is != null) {
                        is.close();
                    }
                }
            } else {
                URL u = new URL(url);
                HttpURLConnection conn = ((HttpURLConnection) u.openConnection());
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                InputStream is = null;
                try {
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    try {
                        byte[] bytes = data.getBytes();
                        dos.write(bytes);
                        dos.flush();
                    } finally {
                        dos.close();
                    }

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        byte[] byte_is = readAll(is);
                        resultString = new String(byte_is);
                    } else {
                        is = conn.getErrorStream();
                        byte[] byte_es = readAll(is);
                        resultString = new String(byte_es);

                    }
                } finally {
                    conn.disconnect();
                    if (is != null) {
                        is.close();
                    }
                }
            }

            return resultString;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    /**
     * Asks the server to delete one message for userId. A network type of 1 selects the Wi-Fi API
     * host. msgId must parse as an int, since it is sent as a number. Returns true only when the
     * response has code "0".
     */
    public boolean removeChatlog(String userId, String msgId) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(msgId)) {
            try {
                String url;
                int networkType = MqttConnection.getNetworkType(context);
                if(1 ==  networkType){
                    url = buildSignedUrl(
                            apiWifiBaseUrl + removeChatlogPath);
                } else {
                    url = buildSignedUrl(
                            apiBaseUrl + removeChatlogPath);
                }
                JSONObject params = new JSONObject();
                params.put("user_id", userId);
                params.put("app_type", "client");
                params.put("msg_id", Integer.valueOf(msgId));
                // Seconds since the epoch; the same value goes into "time" and into the signature,
                // so both must come from one reading.
                long timestamp = System.currentTimeMillis() / 1000L;
                JSONObject post_data = new JSONObject();
                post_data.put("time", timestamp);
                post_data.put("sign", SignUtils.signRemoveChatlog(params, timestamp));
                post_data.put("params", params);
                String resp = this.postJson(url, post_data.toString());
                if(TextUtils.isEmpty(resp)) {
                    return false;
                }

                JSONObject result = new JSONObject(resp);
                return result.has("code") && result.getString("code").equals("0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Auto-reconnect is switched off before close, so the client does not reconnect after
     * stopping. Auth, the login flag and pending ids are cleared and the client reference is
     * dropped, so a later login builds a new client. The network receiver is unregistered once and
     * then nulled.
     */
    public void stop() {
        try {
            if (mqttClient != null) {
                mqttClient.setAutoReconnect(false);
                try {
                    mqttClient.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            authJson = "";
            loggedIn = false;
            pendingMsgIds.clear();
            mqttClient = null;
            stopped = true;
            if(null != networkReceiver) {
                networkReceiver.unregister();
                networkReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getStoragePath() {
        return storagePath;
    }

    public boolean isConnected() {
        if (mqttClient != null) {
            return mqttClient.isConnected();
        }
        return false;
    }

    /**
     * Queues "topic:peerSeq", e.g. "group/42:7", and starts the drainer thread only while
     * delNotifyScheduled is unset, so repeated calls do not start a second thread while one is
     * scheduled. An empty topic is ignored.
     */
    final void notifyDeleteMessage(String topic, String peerSeq) {
        Log.v("mqtttag", "notifyDelMsg topic--->" + topic + " peer_seq--->" + peerSeq);
        if (!TextUtils.isEmpty(topic)) {
            String value = topic + ":" + peerSeq;
            synchronized (pendingDelNotifies) {
                pendingDelNotifies.add(value);
            }
            if (!delNotifyScheduled) {
                delNotifyScheduled = true;
                new Thread(delNotifyRunnable).start();
            }
        }
    }

    private static String buildImagePath(String url) {
        if (url == null) {
            return null;
        }
        //  通过 image Url 生成本地缓存路径
        String middleDir = imageDir;
        File dir = new File(middleDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String base = url.substring(url.lastIndexOf('/') == -1 ? 0 : url.lastIndexOf('/'));
        base = base.replace("?", "").replace("&", "").replace("=", "");

        int pos = base.lastIndexOf('.');
        if (pos != -1) {
            base = base.substring(0, pos);
        }
        base = base + url.hashCode();
        return middleDir + base + ".img";
    }

    /**
     * The PrintWriter has auto-flush on, so println sends the line at once. The writers are not
     * closed because that would close the socket's output stream. Nothing is written when the
     * socket is null or not connected.
     */
    final void sendRawLine(String data) {
        if (socket != null) {
            if (socket.isConnected()) {
                try {
                    OutputStreamWriter out = new OutputStreamWriter(socket.getOutputStream());
                    BufferedWriter bw = new BufferedWriter(out);
                    PrintWriter pw = new PrintWriter(bw, true);
                    pw.println(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Marks the message as sending (version 2) and outgoing (ackCode 1), saves it again and stores
     * the returned value in historyTime. It then sends as sendMessage does. Unlike sendMessage,
     * only images whose thumbnail and full URL both start with "http" skip the upload; sound and
     * video are uploaded again.
     */
    public void resendMessage(final ChatMessage m, final SendCallback callback) {
        m.version = 2;
        m.ackCode = 1;
        // update seq
        m.historyTime = ChatDatabase.saveMessage(m, storagePath, m.guid);
        boolean isSpecial = m.text.equals("image") || m.text.equals("sound") || m.text.equals("video") || m.text.equals("file");
        if (!isSpecial) {
            if (sendToServer(m)) {
                m.version = 1;
                ChatDatabase.updateMessage(m, storagePath, m.guid);
                callback.onSent(m);
            } else {
                m.version = 0;
                ChatDatabase.updateMessage(m, storagePath, m.guid);
                callback.onFailed(m);
            }
        } else {
            // 构造上传文件的本地完整路径
            String uploadFile = null;
            if (m.text.equals("image"))
                uploadFile = m.senderName;
            if (m.text.equals("sound"))
                uploadFile = m.extInfo;
            if (m.text.equals("video"))
                uploadFile = m.headUrl;
            if (m.text.equals("file"))
                uploadFile = m.jsonExtra;
            //判断url是否需要重新上传
            if(m.text.equals("image")
                    && !TextUtils.isEmpty(m.zipSign)
                    && m.zipSign.startsWith("http")
                    && !TextUtils.isEmpty(m.sessionId)
                    && m.sessionId.startsWith("http")){
                if (sendToServer(m)) {
                    callback.onSent(m);
                    m.version = 1;
                    ChatDatabase.updateMessage(m, storagePath, m.guid);
                }else {
                    callback.onFailed(m);
                    m.version = 0;
                    ChatDatabase.updateMessage(m, storagePath, m.guid);
                }
            }else if(fileUploader != null) {
                // The callback writes the returned URLs into the same fields parseMessage fills
                // from img_url, img_thumb, sound_url and video_url, so toSendJson sends them. A
                // file URL goes into json.
                fileUploader.upload(uploadFile, new UploadCallback() {
                    @Override
                    public void onSuccess(String urlSign, String imgThumb) {
                        if (m.text.equals("image")) {
                            m.zipSign = urlSign;
                            m.sessionId = imgThumb;
                        }
                        if (m.text.equals("sound")) {
                            m.deviceId = urlSign;
                        }
                        if (m.text.equals("video")) {
                            m.groupId = urlSign;
                        }
                        if (m.text.equals("file")) {
                            m.json = urlSign;
                        }
                        if (sendToServer(m)) {
                            callback.onSent(m);
                            m.version = 1;
                            ChatDatabase.updateMessage(m, storagePath, m.guid);
                        }else {
                            callback.onFailed(m);
                            m.version = 0;
                            ChatDatabase.updateMessage(m, storagePath, m.guid);
                        }
                    }

                    @Override
                    public void onFailure() {
                        callback.onFailed(m); // 上传失败
                        m.version = 0;
                        ChatDatabase.updateMessage(m, storagePath, m.guid);
                    }

                    @Override
                    public void onProgress(long wanted, long transferred) {
                        callback.onProgress(wanted,transferred);
                    }

                });
            }else {
                callback.onFailed(m);
                m.version = 0;
                ChatDatabase.updateMessage(m, storagePath, m.guid);
            }
        }
    }

    /**
     * Closes only a connected client, with auto-reconnect switched off first. Unlike stop, it
     * keeps the client object, the auth data and the stopped flag.
     */
    public void disconnectMqtt(){
        try {
            if (mqttClient != null && mqttClient.isConnected()) {
                mqttClient.setAutoReconnect(false);
                mqttClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the message to the sender endpoint using the Wi-Fi or mobile host. Code "0" with a
     * msg_id takes the server id and time, marks the message sent (version 1) with retryCount 0
     * and updates the database. Code "0" without msg_id returns true without updating. Code "31"
     * is also treated as sent. Anything else, or any exception, returns false.
     */
    boolean sendToServer(ChatMessage m) {
        new ArrayList<>();
        // The signature must be computed before toSendJson, because the JSON body carries m.url as
        // its "sign" field.
        m.url = SignUtils.signSender(m);
        try {
            String url;
            if(1 == MqttConnection.getNetworkType(context)){
                url = buildSignedUrl(sendBaseUrlWifi + sendPath);
            }else {
                url = buildSignedUrl(sendBaseUrl  + sendPath);
            }
            if(TextUtils.isEmpty(url)){
                return false;
            }
            String result = postJson(url, toSendJson(m));
            if (!TextUtils.isEmpty(result)) {
                JSONObject obj = new JSONObject(result);
                if (obj.has("code")) {
                    String code = obj.getString("code");
                    if ("0".equalsIgnoreCase(code)) {
                        //normal,check msg_id
                        if (!obj.has("msg_id")) {
                            return true;
                        }
                        m.name = obj.getString("msg_id");
                        if (obj.has("time")) {
                            m.timestamp = Long.parseLong(obj.getString("time"));
                            Log.v("sayhello", "msg time" + m.timestamp);
                        }
                        m.version = 1;
                        m.retryCount = 0;
                        if (m.text.equals("sound")) {
                            // 判定音频缓存状态
                            m.fileSize = 0;
                        }
                        ChatDatabase.updateMessage(m, storagePath, m.guid);
                        return true;
                    } else if ("31".equalsIgnoreCase(code)) {
                        m.version = 1;
                        m.retryCount = 0;
                        if (m.text.equals("sound")) {
                            // 判定音频缓存状态
                            m.fileSize = 0;
                        }
                        ChatDatabase.updateMessage(m, storagePath, m.guid);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the Context, sets the user id and registers the connectivity receiver once. It then
     * performs the HTTP login with the current authJson, marks leftover sending messages as
     * failed, and connects MQTT. If already connected as the same user it returns true without
     * doing anything. A client created here uses keep-alive 10 and AccessKeyProvider; connect
     * reuses whichever client exists.
     */
    public boolean login(Context context, String userId, ClientInfo clientInfo) {
        if(connecting) {
            return false;
        }
        connecting = true;
        this.context = context;
        if(TextUtils.isEmpty(userId)) {
            connecting = false;
            return false;
        }
        if (clientInfo == null)  {
            connecting = false;
            return false;
        }

        if (mqttClient != null && mqttClient.isConnected()) {
            if(userId.equals(ChatManager.userId)) {
                connecting = false;
                return true;
            }
        }
        ChatManager.userId = userId;
        try{
            if(null == networkReceiver){
                networkReceiver = new NetworkReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                networkReceiver.register(context, intentFilter);
                Log.v("mqttchat","registerReceiver network");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // loginWithRetry signs with the authJson field, not authProvider, so setAuthJson must run
        // before login or the request URL is null and login fails.
        if (!loginWithRetry(clientInfo, 2)) {
            connecting = false;
            return false;
        }
        this.stopped = false;
        resetSendingMessages();

        boolean result = false;
        try {
            if (mqttClient == null) {
                mqttClient = new MqttConnection(context, onlineUrl, onlineWifiUrl, authJson);
                mqttClient.setAutoReconnect(true);
                mqttClient.setConnectionListener(onlineHandler);
                mqttClient.setMessageListener(onlineStateHandler);
                mqttClient.setKeepAlive(10);
                if (authProvider != null) {
                    mqttClient.setTokenProvider(new AccessKeyProvider(this));
                }
            }
            result = mqttClient.connect(ChatManager.userId);
        } catch (MqttException e) {
            e.printStackTrace();
        }
        if (!result) {
            disconnectMqtt();
        }
        connecting = false;
        return result;
    }

    /**
     * Connects to the offline broker pair with the offline listeners, the caller's keep-alive and
     * SessionTokenProvider. There is no HTTP login and no connecting guard. An existing client is
     * reused as it is, and on failure a background reconnect is started.
     */
    public boolean connectOffline(Context context, String userId, int keepAliveInterval){
        this.context = context;
        if(TextUtils.isEmpty(userId)){
            return false;
        }
        if (mqttClient != null && mqttClient.isConnected()) {
            if(userId.equals(ChatManager.userId)) {
                return true;
            }
        }
        stopped = false;
        ChatManager.userId = userId;
        boolean result = false;
        try {
            if (mqttClient == null) {
                mqttClient = new MqttConnection(context, offlineUrl, offlineWifiUrl, authJson);
                mqttClient.setAutoReconnect(true);
                mqttClient.setConnectionListener(offlineHandler);
                mqttClient.setMessageListener(offlineStateHandler);
                mqttClient.setKeepAlive(keepAliveInterval);
                if (authProvider != null) {
                    mqttClient.setTokenProvider(new SessionTokenProvider(this));
                }
            }
            result = mqttClient.connect(ChatManager.userId);
        } catch (MqttException e) {
            e.printStackTrace();
        }
        if (!result) {
            reconnectAsync();
        }
        return result;
    }

    /**
     * Synchronized on this instance, so concurrent read-marking calls from this manager run one at
     * a time.
     */
    public synchronized boolean updateMessageField(String peerId, String msgId) {
        return ChatDatabase.markAsRead(storagePath, peerId, msgId);
    }

    /**
     * The table is derived from the message's guid (peer id) and state (client or group).
     */
    public boolean updateMessage(ChatMessage m) {
        return ChatDatabase.updateSoundReadStatus(m, storagePath, ChatDatabase.getTableName(m.guid, m.state));
    }

    /**
     * Every entry for the listener is removed, whatever its topic. Decrementing i and count after
     * a removal keeps the loop on the element that shifted into index i.
     */
    public void removeTopicListener(MessageListener listener) {
        if (listener == null) return;

        int count;
        if ((count = topicListeners.size()) > 0) {
            for (int i = 0; i < count; i++) {
                TopicListenerEntry entry = topicListeners.get(i);
                if (entry != null && entry.listener == listener) {
                    topicListeners.remove(i);
                    --count;
                    --i;
                }
            }
        }
    }

    /**
     * The callback is posted to the main looper, so onMessage runs on the UI thread.
     * messageListener must be non-null by the time the runnable runs.
     */
    public void notifyOnMain(final ChatMessage m) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                messageListener.onMessage(m);
            }
        });
    }

    /**
     * Checks membership in the last array given to subscribeGroups; false for an empty id or when
     * no groups were given.
     */
    public boolean isSubscribedGroup(String id) {
        if (TextUtils.isEmpty(id)) return false;

        if (groupIdArray != null && groupIdArray.length > 0) {
            for (String s : groupIdArray) {
                if (id.equals(s))
                    return true;
            }
        }
        return false;
    }


    /**
     * Passes peerId as the table argument and asks for one row, so any stored message counts.
     */
    public boolean hasLocalMessage(String peerId) {
        ChatMessage[] messages = ChatDatabase.queryMessages(storagePath, peerId, 0, 1);
        return messages != null && messages.length > 0;
    }

    /**
     * Builds
     * {"time":m.timestamp,"sign":m.url,"params":{"environment":{...},"mode":m.msgType,"message":{...}}}.
     * chatroom_state messages carry only stat_id, stat_from, items and type. Other types carry the
     * sender, peer, to and extra fields as well. Only the items matching m.text are filled.
     * Returns "" if building the JSON fails.
     */
    public static String toSendJson(ChatMessage m) {
        JSONObject items = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject json = new JSONObject();
        JSONObject message = new JSONObject();

        try {
            if (m.text.equals("text"))
                items.put("txt_content", m.extraData);
            if (m.text.equals("tips"))
                items.put("tips_content", m.payload);
            if (m.text.equals("image")) {
                items.put("img_thumb", m.sessionId);
                items.put("img_url", m.zipSign);
            }
            if (m.text.equals("sound"))
                items.put("sound_url", m.deviceId);
            if (m.text.equals("video"))
                items.put("video_url", m.groupId);

            boolean isStatement = false;
            if (m.text.equals("chatroom_state")) {
                isStatement = true;
                items.put("room_state", m.key);
                items.put("roomInfos", m.preview);
                items.put("user_id", m.localId);
            }
            // android 特定推送通知
            if ("android_notify".equals(m.text)) {
                items.put("andr_type", m.userData);
                items.put("andr_content", m.sendStatus);
            }

            JSONObject environment = new JSONObject();

            // notification_list is added only when bodyText is non-empty; otherwise environment is
            // sent as an empty object.
            if(!TextUtils.isEmpty(m.bodyText)){
                environment.put("notification_list",m.bodyText);
            }
            data.put("environment", environment);
            data.put("mode", m.msgType);

            if (isStatement) {
                message.put("stat_id", m.icon);
                message.put("stat_from", m.json);
                message.put("items", items);
                message.put("type", m.text); // 消息类型
            } else {
                message.put("extra", m.content);
                message.put("from", m.mimeType);
                message.put("items", items);
                message.put("peer", m.owner);
                message.put("sender", m.quote);
                message.put("to", m.state);
                message.put("type", m.text); // 消息类型
            }
            data.put("message", message);
            json.put("time", m.timestamp);
            json.put("sign", m.url);
            json.put("params", data);
            return json.toString();
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Returns null for an empty to without touching the database.
     */
    public ChatMessage[] loadMessages(String to, String peer) {
        if (TextUtils.isEmpty(to)) {
            return null;
        }
        return ChatDatabase.loadMessages(storagePath, to, peer);
    }

    /**
     * Asks the server to delete the message first and ignores its result; the local delete always
     * runs and the method always returns true.
     */
    public boolean deleteMessage(ChatMessage m) {
        // 先删除服务端消息，再删除本地消息
        removeChatlog(userId, m.name);
        ChatDatabase.deleteMessage(m, storagePath);
        return true;
    }

    public void removeMessageHandler(MqttConnection.ConnectionListener handler) {
        if (handler == null) return;
        messageHandlers.remove(handler);
    }

    public void removeListener(MessageListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * Linear search of the array last given to setBlockedUsers; false for an empty id or an unset
     * array.
     */
    public boolean isBlockedUser(String id) {
        if (TextUtils.isEmpty(id)) return false;

        if (blockedUsers != null && blockedUsers.length > 0) {
            for (String s : blockedUsers) {
                if (id.equals(s))
                    return true;
            }
        }
        return false;
    }

    /**
     * Subscribes "group/<id>" for each id. groupIdArray is replaced before the subscribe, even if
     * the subscribe fails. groupTopics is appended to only when it succeeds, so repeated calls
     * with the same ids add duplicates to it.
     */
    public boolean subscribeGroups(String[] groups) {
        if (groups != null && groups.length > 0) {
            groupIdArray = groups;
            String[] ids = new String[groups.length];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = "group/" + groups[i];
            }
            if (mqttClient != null) {
                try {
                    boolean ret = mqttClient.subscribe(ids);
                    if (ret) {
                        for (int i = 0; i < groups.length; i++) {
                            groupTopics.add(groups[i]);
                        }
                    }
                    return ret;
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Keeps client conversations whose peer is not blocked and group conversations whose group is
     * subscribed; conversations of any other chatType are dropped. Always returns an array, which
     * is empty when nothing matches.
     */
    public ChatDatabase.ConversationSummary[] getConversations() {
        ChatDatabase.ConversationSummary[] conversations = ChatDatabase.getVisibleConversations(storagePath);
        ArrayList<ChatDatabase.ConversationSummary> ret = new ArrayList<ChatDatabase.ConversationSummary>();
        if (conversations != null && conversations.length > 0) {
            for (ChatDatabase.ConversationSummary c : conversations) {
                if ("client".equals(c.chatType)) {
                    if (isBlockedUser(c.peerId))
                        continue; // 过滤黑名单消息
                    ret.add(c);
                } else if ("group".equals(c.chatType)) {
                    if (!isSubscribedGroup(c.peerId)) {
                        continue; // 过滤非订阅群聊
                    }
                    ret.add(c);
                }
            }
        }
        return ret.toArray(new ChatDatabase.ConversationSummary[ret.size()]);
    }

    public void setAuthProvider(AuthProvider authProvider) {
        this.authProvider = authProvider;
    }

    // 登录请求，失败后间隔2秒重试，最多retryTimes次
    private boolean loginWithRetry(ClientInfo clientInfo, int retryTimes) {
        // With retryTimes 2: the first request fails, count becomes 1, the thread sleeps 2 s and a
        // second request runs; count becomes 2 and the loop ends. At most retryTimes requests are
        // made, with no sleep after the last. An interrupt or a stop ends retrying early.
        if(loggedIn) return true; //避免重复请求登录接口

        if(loginInProgress) return false; //如果登录过程正在进行,直接返回
        loginInProgress = true;
        boolean result = false;
        int count = 0;
        do {
            result = loginRequest(clientInfo);
            if(++count >= retryTimes || stopped)break;
            if(!result) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        } while(!result);

        loginInProgress = false;
        return result;
    }

    /**
     * Sends the user-info request. clientId and clientType become user_id and app_type.
     * clientToken, clientVersion and platform fill device type, token and machine, and clientKey
     * becomes nick_name. Empty values are left out. A response code of "0" sets loggedIn.
     */
    private boolean loginRequest(ClientInfo clientInfo) {
        try {
            String url;
            if(1 == MqttConnection.getNetworkType(context)){
                url = buildSignedUrl(apiWifiBaseUrl + setUserInfoPath);
            }else {
                url = buildSignedUrl(apiBaseUrl + setUserInfoPath);
            }

            JSONObject params = new JSONObject();
            if (!TextUtils.isEmpty(clientInfo.clientId))
                params.put("user_id", clientInfo.clientId);
            if (!TextUtils.isEmpty(clientInfo.clientType))
                params.put("app_type", clientInfo.clientType);

            JSONObject device = new JSONObject();
            if (!TextUtils.isEmpty(clientInfo.clientToken))
                device.put("type", clientInfo.clientToken);
            if (!TextUtils.isEmpty(clientInfo.clientVersion))
                device.put("token", clientInfo.clientVersion);
            if (!TextUtils.isEmpty(clientInfo.platform))
                device.put("machine", clientInfo.platform);
            params.put("device", device);

            JSONObject environment = new JSONObject();
            if (!TextUtils.isEmpty(clientInfo.clientKey))
                environment.put("nick_name", clientInfo.clientKey);
            params.put("environment", environment);

            long now = System.currentTimeMillis() / 1000;
            JSONObject data = new JSONObject();
            data.put("time", now);
            data.put("sign", SignUtils.signSetUserInfo(params, now));
            data.put("params", params);

            String resp = postJson(url, data.toString());
            if(TextUtils.isEmpty(resp)) {
                return false;
            }
            JSONObject result = new JSONObject(resp);
            if(result.has("code") && result.getString("code").equals("0")) {
                loggedIn = true;
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any existing entry with the same listener and an equal topic (null matches null) is removed
     * first, so the new entry replaces it and moves to the end.
     */
    public void addTopicListener(MessageListener listener, String topic) {
        if (listener == null) return;

        for (int i = 0; i < topicListeners.size(); i++) {
            TopicListenerEntry entry = topicListeners.get(i);
            if (entry.listener == listener && (entry.topic == topic || (entry.topic != null && topic != null && entry.topic.equals(topic)))) {
                topicListeners.remove(i);
                --i;
            }
        }

        TopicListenerEntry entry = new TopicListenerEntry();
        entry.listener = listener;
        entry.topic = topic;
        topicListeners.add(entry);
    }

    public void addListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void setBlockedUsers(String... users) {
        blockedUsers = users;
    }

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * Removing before adding keeps one copy and puts the handler last in the list.
     */
    public void addMessageHandler(MqttConnection.ConnectionListener handler) {
        if (handler == null) return;

        messageHandlers.remove(handler);
        messageHandlers.add(handler);
    }


    /**
     * group and topicId are joined with no separator, so group must carry its own, e.g. "group/" +
     * "42".
     */
    public boolean subscribeTopic(String group, String topicId) {
        if (mqttClient != null) {
            try {
                String topic = group + topicId;
                return mqttClient.subscribe(new String[]{topic});
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * These initializers run before the constructor body and pass this, so each handler is bound
     * to this manager from construction.
     */
    private MqttConnection.ConnectionListener offlineHandler = new ConnectionStateBroadcaster(this);

    /**
     * Used as the connection listener by login and connect; offlineHandler above is used by
     * connectOffline.
     */
    private MqttConnection.ConnectionListener onlineHandler = new ConnectionStateBroadcasterWithReset(this);


    /**
     * Returns the live list, not a copy, so the caller sees later changes and stop's clear.
     */
    public ArrayList<String> getPendingMsgIds() {
        return pendingMsgIds;
    }

    /**
     * The timestamp is set once, in seconds, before sending, so the signature and the JSON body
     * carry the same value. Text and other non-media types are posted at once. Media is posted at
     * once only if its remote URLs already exist; otherwise it is uploaded first. Each outcome is
     * written to the database as version 1 (sent) or 0 (failed).
     */
    public void sendMessage(final ChatMessage message, final SendCallback callback) {
        message.version = 2;
        message.ackCode = 1;
        message.timestamp = System.currentTimeMillis() / 1000; // 只生成一次时间

        // text 类型直接发送
        boolean isSpecial = message.text.equals("image") || message.text.equals("sound")
                || message.text.equals("video") || message.text.equals("file");

        if (!isSpecial) {
            if (sendToServer(message)) {
                callback.onSent(message); // 回调上层处理
                message.version = 1;
                ChatDatabase.updateMessage(message, storagePath, message.guid);
            } else {
                callback.onFailed(message);
                message.version = 0;
                ChatDatabase.updateMessage(message, storagePath, message.guid);
            }
        } else {
            // 已有远程地址则直接发送，否则先上传文件
            boolean isHttp = (message.text.equals("image") && !TextUtils.isEmpty(message.sessionId) && !TextUtils.isEmpty(message.zipSign))
                    || (message.text.equals("sound") && !TextUtils.isEmpty(message.deviceId))
                    || (message.text.equals("video") && !TextUtils.isEmpty(message.groupId));
            if (isHttp) {
                if (sendToServer(message)) {
                    callback.onSent(message);
                    message.version = 1;
                    ChatDatabase.updateMessage(message, storagePath, message.guid);
                } else {
                    callback.onFailed(message);
                    message.version = 0;
                    ChatDatabase.updateMessage(message, storagePath, message.guid);
                }
            } else {
                // 构造上传文件的本地完整路径
                String uploadFile = null;
                if (message.text.equals("image"))
                    uploadFile = message.senderName;
                if (message.text.equals("sound"))
                    uploadFile = message.extInfo;
                if (message.text.equals("video"))
                    uploadFile = message.headUrl;
                if (message.text.equals("file"))
                    uploadFile = message.jsonExtra;

                if (fileUploader != null) {
                    fileUploader.upload(uploadFile, new UploadCallback() {
                        @Override
                        public void onSuccess(String urlSign, String imgThumb) {
                            if (message.text.equals("image")) {
                                // urlSign 大图, imgThumb 缩略图
                                message.zipSign = urlSign;
                                message.sessionId = imgThumb;
                            }
                            if (message.text.equals("sound")) {
                                message.deviceId = urlSign;
                            }
                            if (message.text.equals("video")) {
                                message.groupId = urlSign;
                            }
                            if (message.text.equals("file")) {
                                message.json = urlSign;
                            }
                            if (sendToServer(message)) {
                                callback.onSent(message);
                                message.version = 1;
                                ChatDatabase.updateMessage(message, storagePath, message.guid);
                            }else {
                                callback.onFailed(message);
                                message.version = 0;
                                ChatDatabase.updateMessage(message, storagePath, message.guid);
                            }
                        }

                        @Override
                        public void onFailure() {
                            callback.onFailed(message); // 上传失败
                            message.version = 0;
                            ChatDatabase.updateMessage(message, storagePath, message.guid);
                        }

                        @Override
                        public void onProgress(long wanted, long transferred) {
                            callback.onProgress(wanted,transferred);
                        }
                    });
                } else {
                    callback.onFailed(message);
                    message.version = 0;
                    ChatDatabase.updateMessage(message, storagePath, message.guid);
                }
            }
        }
    }

    /**
     * Removes a member from the user's server-side chat list; remove_history 1 also asks the
     * server to drop that history. Returns true only for code "0".
     */
    public boolean removeChatlistMember(String userId, String memId, String type) {
        try {
            String url;
            if(1 == MqttConnection.getNetworkType(context)){
                url = buildSignedUrl(apiWifiBaseUrl + removeChatlistMemberPath);

            }else {
                url = buildSignedUrl(apiBaseUrl + removeChatlistMemberPath);
            }

            JSONObject params = new JSONObject();
            params.put("user_id", userId);
            params.put("app_type", "client");
            params.put("member_id", memId);
            params.put("member_type", type);
            params.put("remove_history", 1);

            long now = System.currentTimeMillis() / 1000;
            JSONObject data = new JSONObject();
            data.put("time", now);
            data.put("sign", SignUtils.signRemoveChatlistMember(params, now));
            data.put("params", params);


            String resp = postJson(url, data.toString());
            if(TextUtils.isEmpty(resp)) {
                return false;
            }

            JSONObject result = new JSONObject(resp);
            return result.has("code") && result.getString("code").equals("0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fetches one page of the server chat list and stores the last message of each entry locally.
     * Blocked senders, deleted messages, types other than tips, text, image, sound and file, and
     * Android notification messages are skipped. Client messages already stored locally are
     * skipped too, as are the user's own sayHello messages. Group messages are stored but not
     * returned. Returns null for an empty response.
     */
    public ArrayList<ChatMessage> loadChatlist(String userId,int start,int count) {
        ArrayList<ChatMessage> ret = new ArrayList<ChatMessage>();
        try {
            String url;
            int networkType = MqttConnection.getNetworkType(context);
            if(1 ==  networkType){
                url = buildSignedUrl(apiWifiBaseUrl + getChatlistPath);
            }else {
                url = buildSignedUrl(apiBaseUrl + getChatlistPath);
            }

            JSONObject params = new JSONObject();
            params.put("user_id", userId);
            params.put("app_type", "client");
            params.put("offset", start);
            params.put("max_count", count);

            long now = System.currentTimeMillis() / 1000;
            JSONObject data = new JSONObject();
            data.put("time", now);
            data.put("sign", SignUtils.signChatlist(params, now));
            data.put("params", params);

            String resp = postJson(url, data.toString());
            if(TextUtils.isEmpty(resp)) {
                return null;
            }
            if (!TextUtils.isEmpty(resp)) {
                JsonAccessor jsonAccessor = new JsonAccessor(resp);
                // If data.list is missing, the loop below fails and the outer catch returns
                // whatever was collected so far.
                JSONArray array = jsonAccessor.getArray("data.list");
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject msgObj = array.getJSONObject(i);
                    JsonAccessor json = new JsonAccessor(msgObj);
                    String message = json.getString("last_message");
                    if (!TextUtils.isEmpty(message)) {
                        ChatMessage msg = parseMessage(message);
                        // 标记是否自己发的
                        if(msg.ackCode == -1 && !TextUtils.isEmpty(userId)){
                            msg.ackCode = userId.equals(msg.quote) ? 1 : 2;
                        }

                        if (isBlockedUser(msg.quote)) continue;//本地过滤屏蔽用户
                        if (msg.isRead) continue;
                        boolean isSpecial = msg.text.equals("tips")
                                || msg.text.equals("text")
                                || msg.text.equals("image")
                                || msg.text.equals("sound")
                                || msg.text.equals("file");
                        if (!isSpecial) continue;

                        msg.retryCount = 1;
                        if (msg.text.equals("sound")) {
                            // 判定音频缓存状态
                            msg.fileSize = 0;
                        }

                        // 判定插入的会话为对话或者群聊
                        msg.guid = msg.ackCode == 1 ? msg.owner : msg.quote;
                        // 过滤安卓系统通知消息
                        boolean isFilter = (!TextUtils.isEmpty(msg.sendStatus)) || (!TextUtils.isEmpty(msg.title));
                        if(isFilter)continue;
                        if ("client".equals(msg.state)) {
                            msg.guid = msg.ackCode == 1 ? msg.owner : msg.quote;
                            // 执行去重操作略过本地数据
                            if (ChatDatabase.containsMsgId(storagePath, msg.guid, msg.state, msg.name)) {
                                continue;
                            } else if (!TextUtils.isEmpty(msg.content)) {
                                //filter sayHello
                                try {
                                    JSONObject json2 = new JSONObject(msg.content);
                                    if(msg.ackCode == 1 && json2.has("type")) {
                                        // Only outgoing messages (ackCode 1) whose extra JSON has
                                        // type "sayHello" are skipped; extra that fails to parse
                                        // is logged and the message is kept.
                                        if("sayHello".equals(json2.getString("type"))) {
                                            continue;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // 记录会话列表以及对应的lastMsg
                            ChatDatabase.saveMessage(msg, storagePath, msg.guid);
                            ret.add(msg);
                        } else if ("group".equals(msg.state)) {
                            msg.guid = msg.owner;
                            // 执行去重操作略过本地数据
                            if (ChatDatabase.containsMsgId(storagePath, msg.guid, msg.state, msg.name)) {
                                continue;
                            }
                            // 记录会话列表以及对应的lastMsg
                            ChatDatabase.saveMessage(msg, storagePath, msg.guid);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads in 1 KB chunks until end of stream. The caller closes the input stream.
     */
    private static byte[] readAll(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len;
        while ((len = is.read(b)) != -1){
            bos.write(b, 0, len);
        }
        byte[] result = bos.toByteArray();
        bos.close();
        return result;
    }

    //   获取历史消息
    public ArrayList<ChatMessage> loadHistory(String lhs, String rhs, long timestamp, int count ) {
        // Messages whose ackCode is still -1 get 1 or 2 by comparing the sender with userId, so
        // userId must be set when such rows exist.
        ArrayList<ChatMessage> history = ChatDatabase.getRecentMessages(storagePath, lhs, rhs, timestamp, count);
        if (history != null && history.size() > 0) {
            for (ChatMessage message : history) {
                if (message.ackCode == -1) {
                    message.ackCode = userId.equals(message.quote) ? 1 : 2;
                }
            }
        }
        return history;

    }

    //   插入消息
    public long insertMessage(ChatMessage m , String table) {
        // table is the conversation key (peer id) that the other save calls pass as guid. The
        // return value is the one saveMessage produces, which loadRemoteHistory compares with -1.
        return ChatDatabase.saveMessage(m, storagePath, table);
    }

    /**
     * Clears the whole local conversation for peerId and chatType.
     */
    public boolean deleteMessages(String peerId, String chatType) {
        return ChatDatabase.clearConversation(storagePath, peerId, chatType);
    }

    public boolean deleteLocalMessage(ChatMessage m) {
        return ChatDatabase.deleteMessage(m, storagePath);
    }


    /**
     * Fetches one page of client history with the peer before timestamp, limited to the five
     * stored message types. For example, count 150 asks for 99. Each kept message is saved locally
     * and returned only when the save does not return -1. Returns null when the request fails or
     * the response has no data.list.
     */
    public ArrayList<ChatMessage> loadRemoteHistory(Long timestamp, String to, int start,int count) {
        ArrayList<ChatMessage> ret = null;
        JSONObject objParam = new JSONObject();

        try {
            String url;
            int networkType = MqttConnection.getNetworkType(context);
            if(1 == networkType){
                url = buildSignedUrl(apiWifiBaseUrl + getChatlogPath);
            }else {
                url = buildSignedUrl(apiBaseUrl + getChatlogPath);
            }

            objParam.put("select_type", "history");
            objParam.put("end_time", timestamp);
            objParam.put("offset", start);
            // Requests above 99 are reduced to 99, since the server returns at most 99 per page.
            objParam.put("max_count", count > 99 ? 99 : count ); // 最大取99条数据
            objParam.put("is_forward", 1);
            objParam.put("type", "all");

            JSONArray array = new JSONArray();
            array.put("tips");
            array.put("image");
            array.put("text");
            array.put("sound");
            array.put("file");
            objParam.put("remain", array);

            JSONObject obj = new JSONObject();
            obj.put("user_id", userId);
            obj.put("app_type", "client");
            obj.put("peer_id", to);
            obj.put("peer_type", "client");
            objParam.put("items", obj);

            long now = System.currentTimeMillis() / 1000;
            JSONObject data = new JSONObject();
            data.put("time", now);
            data.put("sign", SignUtils.signChatlog(objParam, now));
            data.put("params", objParam);

            String ret_str = postJson(url, data.toString());

            if (!TextUtils.isEmpty(ret_str)) {
                JsonAccessor accessor = new JsonAccessor(ret_str);
                if (accessor.getInt("code") == 0) {
                    // 正常请求
                    JSONArray data_list = accessor.getArray("data.list");
                    if (data_list != null) {
                        ret = new ArrayList<ChatMessage>();
                        for (int i = 0; i < data_list.length(); ++i) {
                            String message = data_list.getString(i);
                            if (!TextUtils.isEmpty(message)) {
                                ChatMessage m = parseMessage(message);

                                // 过滤掉已删除的数据
                                if (m.isRead) continue;
                                boolean isSpecial = m.text.equals("tips")
                                        || m.text.equals("text")
                                        || m.text.equals("image")
                                        || m.text.equals("sound")
                                        || m.text.equals("file");
                                if (!isSpecial) continue;

                                m.retryCount = 0;
                                if (m.text.equals("sound")) {
                                    // 判定音频缓存状态
                                    m.fileSize = 0;
                                }

                                // Like loadChatlist, this drops Android notification messages,
                                // those with sendStatus or title set.
                                boolean isFilterSpec = (!TextUtils.isEmpty(m.sendStatus)) || (!TextUtils.isEmpty(m.title));
                                if (isFilterSpec) continue;

                                if ("client".equals(m.state)) {
                                    // 判定插入的会话为对话或者群聊
                                    m.guid = m.ackCode == 1 ? m.owner : m.quote;
                                    // Client messages end with retryCount 1 before saving; group
                                    // messages keep the 0 set above.
                                    m.retryCount = 1;
                                    // 插入成功才加入结果
                                    if (ChatDatabase.saveMessage(m, storagePath, m.guid) != -1) {
                                        ret.add(m);
                                    }
                                } else if ("group".equals(m.state)) {
                                    // 判定插入的会话为对话或者群聊
                                    m.guid = m.owner;
                                    if (ChatDatabase.saveMessage(m, storagePath, m.guid) != -1) {
                                        ret.add(m);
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
        return ret;
    }

    /**
     * Must be set before sending media without remote URLs; otherwise sendMessage and
     * resendMessage report onFailed at once.
     */
    public void setFileUploader(FileUploader fileUploader) {
        this.fileUploader = fileUploader;
    }

    private FileUploader fileUploader;

    private TrustManager trustManager = new TrustAllManager(this);


    private MqttConnection.MessageListener onlineStateHandler = new MessageReceiver(this);

    private MqttConnection.MessageListener offlineStateHandler = new MessageReceiver2(this);

    /**
     * Set by notifyDeleteMessage before it starts the drainer thread; while it is true, no further
     * thread is started.
     */
    boolean delNotifyScheduled = false;

    private Runnable delNotifyRunnable = new PendingQueueDrainer(this);

    /**
     * Derives the cache path from the URL and returns an existing file without checking its size.
     * Otherwise it downloads in one pass and returns null if that fails.
     */
    public String getCachedFile(String url, final DownloadProgressListener callback) {
        // 判定url自身
        String path = buildImagePath(url);
        if (new File(path).exists()) {
            return path;
        }
        // 一次性下载
        if (downloadToFile(url, path, callback)) {
            return path;
        }
        return null;
    }

    /**
     * Same as the overload above but with a path supplied by the caller instead of one derived
     * from the URL.
     */
    public String getCachedFile(String url, final DownloadProgressListener callback, String path) {
        // 判定url自身
        if (new File(path).exists()) {
            return path;
        }
        // 一次性下载
        if (downloadToFile(url, path, callback)) {
            return path;
        }
        return null;
    }

    /**
     * Downloads url to a ".tmp" sibling of path and renames it to path when complete. An existing
     * non-empty file is kept without download if its size equals the Content-Length. Any other
     * outcome returns false and deletes whatever sits at path.
     */
    public boolean downloadToFile(String url, String path, final DownloadProgressListener callback) {
        if (url != null && path != null) {
            //check file
            String tmpPath = path;
            File file = new File(path);
            
            boolean breakpoint = false;
            boolean successful = false;
            long downLength = 0;
            
            if(file.exists() && file.length() > 0) {
                downLength = file.length();
                breakpoint = true;
            }

            // 不存在进行下载
            int responseCode;

            HttpURLConnection conn = null;
            InputStream inputStream = null;
            ByteArrayOutputStream bos;
            FileOutputStream fos = null;
                try{
                URL urlObj = new URL(url);
                System.out.println(url);
                conn = (HttpURLConnection) urlObj.openConnection();//得到连接对象
                // Redirects are turned off on the first connection only, so 302 responses are
                // handled in the loop below. Connections opened for a Location header keep the
                // default setting.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("GET");//设置请求方式
                conn.setConnectTimeout(20000);//连接超时时间
                conn.setReadTimeout(30000);//读取超时时间
                conn.setDoInput(true);

                responseCode = conn.getResponseCode();//获得服务器的响应码
                String location = null;

                // Follows each 302 by opening the Location URL, passing any set-cookie value on as
                // Cookie. Without a Location header it stops. Other redirect codes are not
                // followed and count as failure below.
                while(responseCode == 302) {//HttpURLConnection不自动跟随302，这里手动处理
                            
                    location = conn.getHeaderField("Location");
                    String cookie = conn.getHeaderField("set-cookie");

                    if(location != null) {
                        System.out.println("Location:" + location);

                        conn.disconnect();
                        urlObj = new URL(location);
                        conn = (HttpURLConnection) urlObj.openConnection();//得到连接对象
                        conn.setRequestMethod("GET");//设置请求方式
                        conn.setConnectTimeout(20000);//连接超时时间
                        conn.setReadTimeout(30000);//读取超时时间
                        conn.setDoInput(true);

                        if(cookie != null) {
                            System.out.println("Cookie received");
                            conn.setRequestProperty("Cookie", cookie);
                        }
                        responseCode = conn.getResponseCode();//获得服务器的响应码
                    } else {
                        break;
                    }
                }
                if (responseCode == 200) {
                    int length = conn.getContentLength();
                    // With 5000 bytes on disk and a Content-Length of 5000 the file is kept as is;
                    // with 3000 on disk it is downloaded again in full, with no range request.
                    if (!breakpoint || downLength != length) {
                        inputStream = conn.getInputStream();
                        bos = new ByteArrayOutputStream();

                        int len;
                        byte[] buffer = new byte[2 * 1024];
                        int download = 0;
                        // Everything before the last '.' of path is kept. A path without '.'
                        // throws here, and the catch makes the method return false.
                        tmpPath = path.substring(0, path.lastIndexOf('.')) + ".tmp";
                        fos = new FileOutputStream(tmpPath);
                        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            download += len;
                            fos.write(buffer, 0, len);
                            if (callback != null) {
                                callback.onDownloadProgress(null, download, length);
                            }
                        }
                        fos.close();
                        // A length of -1 (unknown) is accepted as complete. Otherwise the byte
                        // count must equal Content-Length, e.g. 4096 of 4096. The result of
                        // renameTo is not checked.
                        if (length < 0 || download == length) {
                            File fileTemp = new File(tmpPath);
                            File fileOut = new File(path);
                            fileTemp.renameTo(fileOut);
                            successful = true;
                            System.out.println("ok");
                        }
                        bos.close();
                        inputStream.close();
                    } else {
                        successful = true;
                    }
                } else {
                    System.out.println("" + conn.getResponseMessage());
                }
            } catch (Exception e) {
                System.out.println("" + e.getMessage());
            }

            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            //check file
            file = new File(path);
            // Runs after any failure, so a stale file at path is removed as well. The ".tmp" file
            // is not touched.
            if (!successful && file.exists()) {
                file.delete();
            }

            if(conn != null) {
                conn.disconnect();
            }
            return successful;
        }
        return false;
    }

    /**
     * Accepts peerSeq 1, any value for a topic with no history, or a value whose predecessor is
     * stored. An accepted value is queued for a delete notification and recorded. For example,
     * with [5,6] stored, 7 is accepted and recorded, while 9 returns at once because 8 is missing.
     */
    void trackPeerSeq(String topic, long peerSeq) {
        Queue<Long> seqQueue = peerSeqQueues.get(topic);
        if (seqQueue == null) {
            seqQueue = new ArrayBlockingQueue<Long>(peerSeqCapacity);
            peerSeqQueues.put(topic, seqQueue);
        }
        if (peerSeq == 1 || seqQueue.size() == 0) {
            // 首条直接通知
            notifyDeleteMessage(topic, "" + peerSeq);
        } else {
            boolean foundPrev = false;
            for (Long seq : seqQueue) {
                // seq is unboxed because peerSeq - 1 is a long, so this compares values, not
                // references.
                if(seq == peerSeq - 1) {
                    // 找到前置序列直接通知
                    notifyDeleteMessage(topic, "" + peerSeq);
                    foundPrev = true;
                    break;
                }
            }
            if(!foundPrev) {
                // 前置没有找到则放弃
                return;
            }
        }

        // 记录序列，队列满时剔除最早的一条
        boolean found = false;
        for (Long seq : seqQueue) {
            if (seq == peerSeq) {
                found = true;
                break;
            }
        }
        // A value already present is not added again. When the queue holds 100 values, the oldest
        // is dropped first, so the newest 100 are kept.
        if (!found) {
            if (seqQueue.size() == peerSeqCapacity) {
                seqQueue.poll(); // 剔除最早的数据
            }
            seqQueue.offer(peerSeq);
        }
    }

    /**
     * Watches connectivity broadcasts and reconnects when a network becomes available. It is
     * registered from login with the CONNECTIVITY_ACTION filter and unregistered by stop.
     */
    class NetworkReceiver extends BroadcastReceiver {
        final ChatManager service = ChatManager.this;
        private Context context;

        public void register(Context context, IntentFilter intentFilter){
            this.context = context;
            try{
                this.context.registerReceiver(this, intentFilter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * With an available network and no connection or connect in progress, it starts an async
         * reconnect of the existing client with argument 5. Without a client it runs connect on a
         * new thread, because connect does blocking HTTP and onReceive runs on the main thread.
         * With no available network nothing happens.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(stopped) {
                return;
            }
            if(intent == null) {
                return;
            }
            String action = intent.getAction();
            if(action == null) {
                return;
            }

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) ) {
                // 获取联网服务,连接状态等信息
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                int networkType;
                if (info != null && info.isAvailable()) {
                    networkType = info.getType();
                } else {
                    networkType = -1;
                }

                if (-1 != networkType) {
                    if (isConnected() || connecting) return;
                    if(mqttClient != null) {
                        mqttClient.connectAsync(5);
                    }else {
                        // 网络恢复后重新连接
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                connect();
                            }
                        }).start();
                    }
                }
            }
        }

        /**
         * Clears the stored context after unregistering, so a second call does nothing instead of
         * unregistering twice.
         */
        public void unregister() {
            if(null != context){
                context.unregisterReceiver(this);
                context = null;
            }
        }
    }

}
