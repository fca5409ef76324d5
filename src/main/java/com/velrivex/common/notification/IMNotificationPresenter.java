/*
 * Turns incoming chat messages into Android notifications and manages the chat connection behind
 * them. NotificationService supplies credentials and calls connect, which runs ImConnectTask on a
 * new thread; that task registers ImMessageListener and starts a timer that runs ImReconnectTask.
 * Every received message passes through handleMessage: system notices are shown at once, while
 * ordinary messages go into pendingMessages and pendingTimestamps. PendingNotifyTask drains those
 * lists on its own thread by calling showGroupedNotification. Finished notifications go to the
 * attached NotificationView. logout and disconnect cancel the timer, remove the listener and stop
 * the client on a background thread, and disconnect also blanks the stored credentials.
 */
package com.velrivex.common.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.garmevio.communitylib.R;

import com.velrivex.common.notice.ImClient;
import com.taltabex.chat.model.ChatMessage;
import com.taltabex.mqtt.ChatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class IMNotificationPresenter extends BaseNotificationPresenter {


    /**
     * This field is static, so settings made on it apply to every presenter instance. It supplies
     * the title and icon resources and the suppression tag that handleMessage checks.
     */
    public static NotificationConfig config = new NotificationConfig();

    /* ---------- 核心组件 ---------- */
    SocialImServiceBroadcastReceiver logoutReceiver = new SocialImServiceBroadcastReceiver();
    /**
     * Set by setCredentials and read by hasCredentials and the connect and reconnect tasks, so it
     * must be set before connect is called.
     */
    ImCredentials credentials;
    /* ---------- Timer & Runnable ---------- */
    private Timer refreshTimer;
    /**
     * Kept so that startHeartbeat can cancel the previous task before it schedules a new one.
     */
    private TimerTask refreshTask;
    Context mContext;
    /**
     * Messages waiting to be summarised. enqueueMessage adds to this list, and ImConnectTask
     * clears it after each connect.
     */
    ArrayList<ChatMessage> pendingMessages = new ArrayList<>();
    /**
     * Holds one entry per queued message. PendingNotifyTask loops while this list is non-empty and
     * removes the entries it has covered. Writers and readers lock on this list itself.
     */
    ArrayList<Long> pendingTimestamps = new ArrayList<>();
    /**
     * True while a PendingNotifyTask thread is draining the queue, which stops startNotifyLoop
     * from launching a second drain thread.
     */
    boolean loopRunning = false;
    /**
     * startMqtt sets this flag and ImConnectTask resets it after connecting, so repeated connect
     * calls during one connect start only one task.
     */
    boolean mqttStarted = false;
    /**
     * ImConnectTask registers this listener with the client, and logout and disconnect remove it.
     * It passes each received message to handleMessage.
     */
    ChatManager.MessageListener messageListener = new ImMessageListener(this);

    public IMNotificationPresenter(Context context) {
        super(context);
        mContext = context;
    }

    final boolean hasCredentials() {
        // True only when both userId and token are non-empty. The extra value plays no part.
        return !TextUtils.isEmpty(credentials.userId) && !TextUtils.isEmpty(credentials.token);
    }

    private void resetUserInfo() {
        // Writes through NotificationProvider, whose insert replaces by _id, so row 1 ends up with
        // empty userid, accesstoken and extra. NotificationService reads this row when it next
        // starts.
        String authority = mContext.getApplicationInfo().packageName + ".community.NotificationProvider";
        Uri uri = Uri.parse("content://" + authority + "/" + "notice_ser");
        ContentValues values = new ContentValues();
        values.put("_id", 1);
        values.put("userid", "");
        values.put("accesstoken", "");
        values.put("extra", "");
        try {
            // A failed provider write is only printed, so disconnect carries on.
            mContext.getContentResolver().insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startMqtt() {
        // Stops a second connect thread from starting while one is still pending.
        if (mqttStarted) return;
        mqttStarted = true;
        Log.v("servicetag", "service initMqtt");
        // The token fetch and the client connect in ImConnectTask run off the calling thread.
        new Thread(new ImConnectTask(this)).start();
    }

    private boolean isAppProcessRunning() {
        ActivityManager mAm = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pInfoList = mAm.getRunningAppProcesses();
        String pkName = mContext.getPackageName();
        // Holds this process's own pid. A match needs both this pid and a process name equal to
        // the package name, so the check succeeds only in the package's default process.
        int killedPid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo ai : pInfoList) {
            if (ai.pid == killedPid && pkName.equals(ai.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Builds one summary notification from pendingMessages. Senders come from each message's quote
     * field; blank ones are dropped and duplicates are removed. If no sender remains, nothing is
     * shown. With one sender, the text is a message's sendStatus; with more, it states the sender
     * count and the message count. For example, 2 senders and 5 queued messages give a text built
     * from 2 and 5.
     */
    final void showGroupedNotification() {
        int mSum = pendingMessages.size();
        ArrayList<String> tmpTalkerList = new ArrayList<String>();
        for (ChatMessage msg : pendingMessages) tmpTalkerList.add(msg.quote);
        ArrayList<String> talkerList = new ArrayList<String>();
        for (String s : tmpTalkerList) {
            if (!TextUtils.isEmpty(s) && !talkerList.contains(s)) talkerList.add(s);
        }
        int mTalker = talkerList.size();
        if (mTalker == 0) return;

        String msgStr;
        String tickerText;
        if(mTalker == 1){
            // Takes the first queued message, even if later messages from the same sender are
            // queued.
            msgStr = pendingMessages.get(0).sendStatus;
            tickerText = msgStr;
        } else {
            String s;
            // Counts above 99 appear as 99+. For example, 120 becomes 99+ and 42 stays 42. The
            // sender count is not capped.
            if(mSum > 99)
                s = "99+";
            else
                s = "" + mSum;
            msgStr = mTalker + "个联系人发了" + s + "条消息";
            tickerText = "收到" + s + "条消息";
        }

        /* ---------- Intent ---------- */
        Intent intent = new Intent();
        intent.setAction(mContext.getApplicationInfo().packageName + ".action.community.openLink");
        // Every grouped notification opens the same fixed link, whatever the messages are.
        intent.setData(Uri.parse("sns://goto?type=inner_app&pid=1000000&open_tab_key=3"));

        /* ---------- Builder ---------- */
        Notification.Builder builder = new Notification.Builder(mContext);
        // From Android O a channel id is required. NotificationService creates the channel with
        // this id in its onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(mContext.getString(R.string.notic_channel_id));
        }
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for an equal
        // intent. FLAG_IMMUTABLE sets the mutability that newer Android versions require.
        builder
                .setContentTitle(mContext.getString(config.appNameRes))
                .setContentText(msgStr)
                .setTicker(tickerText)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setSmallIcon(config.smallIconRes)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), config.largeIconRes));

        /* ---------- BigTextStyle ---------- */
        builder.setShowWhen(true);
        // BigTextStyle lets the full text show when the notification is expanded.
        Notification.BigTextStyle bts = new Notification.BigTextStyle();
        bts.bigText(msgStr);
        builder.setStyle(bts);
        builder.setAutoCancel(true);
        // NotificationService posts every notification under one id, so each grouped notification
        // replaces the one shown before it.
        Notification n = builder.build();

        /* ---------- show ---------- */
        IMNotificationPresenter.this.getView().show(n);

    }

    /**
     * Keeps a single drain thread at a time. PendingNotifyTask clears the flag once the timestamp
     * list is empty.
     */
    private void startNotifyLoop() {
        if (!loopRunning) {
            new Thread(notifyLoop).start();
            loopRunning = true;
        }
    }

    /**
     * The same runnable instance is used for every drain thread that is started.
     */
    private Runnable notifyLoop = new PendingNotifyTask(this);

    /* ---------- lifecycle ---------- */

    public void logout() {
        // The reconnect timer is stopped first so it cannot reconnect after the client stops.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (messageListener != null) {
            // Removing the listener keeps late messages from reaching handleMessage.
            ImClient.resetSendingMessages().removeListener(messageListener);
        }
        // The client is stopped on a new thread. Unlike disconnect, logout leaves the stored
        // credentials as they are.
        new Thread(new ImCloseTask(this)).start();
    }


    /**
     * NotificationService calls this after it has set the credentials.
     */
    void connect() {
        startMqtt();
    }

    void disconnect() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Blanks the stored credentials, so a restarted service reads empty values and does not
        // reconnect.
        resetUserInfo();
        if (messageListener != null) {
            ImClient.resetSendingMessages().removeListener(messageListener);
        }
        new Thread(new ImDisconnectTask(this)).start();
    }


    /**
     * Replaces any reconnect timer that is running. The old timer and task are cancelled first,
     * then ImReconnectTask runs after 10 seconds and every 30 seconds after that.
     */
    public void startHeartbeat() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        refreshTask = new ImReconnectTask(this);
        refreshTimer = new Timer();
        refreshTimer.schedule(refreshTask, 10000, 30000);
    }

    private void enqueueMessage(ChatMessage msg) {
        // Messages stay in this list after they are shown. Only ImConnectTask clears it, so the
        // counts cover every message since the last connect.
        pendingMessages.add(msg);
        if (pendingMessages == null || pendingMessages.size() < 1) return;
        Long tmp = System.currentTimeMillis();
        // The drain thread shares this timestamp list, so the write holds its lock.
        synchronized (pendingTimestamps) {
            pendingTimestamps.add(tmp);
        }
        startNotifyLoop();
    }

    final void handleMessage(com.taltabex.chat.model.ChatMessage message) {
        // Drops null messages and messages with empty text.
        if (message == null || TextUtils.isEmpty(message.text)) return;
        // timestamp is compared in seconds. A message stamped 172801 seconds before now is
        // dropped, and one stamped 172800 seconds before now is kept.
        long nowSec = System.currentTimeMillis() / 1000;
        // ignore messages older than two days
        if (nowSec - message.timestamp > 2 * 24 * 60 * 60) return;
        // Only messages whose text is exactly android_notify produce notifications. userData then
        // decides between an immediate system notice and the grouped queue.
        if (message.text.equals("android_notify")) {
            // system_notify
            if (message.userData.equals("system_notify")) {
                showSystemNotification(message);
            } else {
                // When any suppression tag is set and the package's default process is running,
                // ordinary messages produce no notification. Only whether the tag is set matters,
                // not its value.
                if (!TextUtils.isEmpty(config.suppressedProcessTag) && isAppProcessRunning()) return;
                if (message != null && isNotifiableMessage(message)) {
                    enqueueMessage(message);
                }
            }
        }
    }

    private void showSystemNotification(com.taltabex.chat.model.ChatMessage message) {
        // A system notice needs a non-empty sendStatus, which becomes its text.
        if (TextUtils.isEmpty(message.sendStatus)) return;
        String contentUrl = null;
        String contentType = null;
        // versionName may carry JSON with optional type and uri keys. If the JSON is malformed,
        // the error is printed and the notice still shows, only without a link.
        if (!TextUtils.isEmpty(message.versionName)) {
            try {
                JSONObject json = new JSONObject(message.versionName);
                if (json.has("type")) contentType = json.getString("type");
                if (json.has("uri")) contentUrl = json.getString("uri");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String mContent = message.sendStatus;
        Intent intent = new Intent();
        intent.setAction(mContext.getApplicationInfo().packageName + ".action.community.openLink");
        // A uri is applied only when a type is present. The types article, thread and visit, and
        // one specific uri, are redirected to the same fixed link that grouped notifications use.
        // Any other uri is used as given.
        if (!TextUtils.isEmpty(contentType)) {
            if ("article".equals(contentType) || "thread".equals(contentType) || "visit".equals(contentType)) {
                contentUrl = "sns://goto?type=inner_app&pid=1000000&open_tab_key=3";
            }
            if (!TextUtils.isEmpty(contentUrl) && "sns://goto?type=inner_app&pid=1280143".equals(contentUrl)) {
                contentUrl = "sns://goto?type=inner_app&pid=1000000&open_tab_key=3";
            }
            if (!TextUtils.isEmpty(contentUrl)) {
                intent.setData(Uri.parse(contentUrl));
            }
        }
        /* ---------- Builder ---------- */
        Notification.Builder sysBuilder = new Notification.Builder(mContext);
        // Uses the same channel and builder settings as showGroupedNotification; only the text and
        // the target link differ.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sysBuilder.setChannelId(mContext.getString(R.string.notic_channel_id));
        }

        sysBuilder
                .setContentTitle(mContext.getString(config.appNameRes))
                .setContentText(mContent)
                .setTicker(mContent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setSmallIcon(config.smallIconRes)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), config.largeIconRes));

        sysBuilder.setShowWhen(true);
        Notification.BigTextStyle sysBts = new Notification.BigTextStyle();
        sysBts.bigText(mContent);
        sysBuilder.setStyle(sysBts);
        sysBuilder.setAutoCancel(true);
        Notification n = sysBuilder.build();
        /* ---------- show ---------- */
        IMNotificationPresenter.this.getView().show(n);
    }

    public void setCredentials(String userId, String token, String extra) {
        // Replaces the whole credentials object, which the next connect or reconnect reads.
        credentials = new ImCredentials(userId, token, extra);
    }

    /**
     * Calls logout when it receives an intent whose action is logout. Any other action is ignored.
     */
    public class SocialImServiceBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "logout".equals(intent.getAction())) {
                IMNotificationPresenter.this.logout();
            }
        }
    }


    /**
     * Requires the state client and one of the listed userData kinds. Any other kind is not
     * queued.
     */
    private boolean isNotifiableMessage(ChatMessage msg) {
        return msg != null && "client".equals(msg.state)
                && (msg.userData.equals("custom") || msg.userData.equals("video") || msg.userData.equals("tips") || msg.userData.equals("sysmsg")
                || msg.userData.equals("text")
                || msg.userData.equals("image")
                || msg.userData.equals("sound")
                || msg.userData.equals("file")
                || msg.userData.equals("heart")
                || msg.userData.equals("gift"));
    }

    // ========== 内部 credentials 结构 ==========
    public class ImCredentials {
        /**
         * hasCredentials and the connect tasks read these fields directly.
         */
        public String userId;
        public String token;

        ImCredentials(String userId, String token, String extra) {
            this.userId = userId;
            this.token = token;
        }
    }
}
