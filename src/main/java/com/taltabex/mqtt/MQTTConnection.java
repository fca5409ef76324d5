/*
 * Manages one Paho MQTT client for one user. connectToSever and the retry thread of autoReconnect
 * both go through connectOnce, which refreshes the token, closes any earlier client, picks the
 * Wi-Fi or default URI, connects with a clean session and subscribes at QoS 1. The class is the
 * client's callback, so payloads go to the ReceiveListener, and a lost connection either starts a
 * retry thread or is reported to the ConnectListener. mClosed, set by disconnect and cleared by
 * connectToSever, stops retries and silences losses, while mConnecting marks an attempt in flight.
 */
package com.taltabex.mqtt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * MQTTChat's connection to the chat server, over the Paho client: it logs in with the user's
 * token, listens on the user's topic and the topics that MQTTChat subscribes (groups), hands each
 * message's bytes to the receive listener and reports the connection's state to the connect
 * listener. With auto reconnect on, a lost connection is tried again.
 */
public class MQTTConnection implements MqttCallback {

    /**
     * Callbacks run on the calling thread: onConnecting and onConnected on connectToSever's
     * caller, the auto-reconnect pair on the retry thread, and onConnectLost on the thread Paho
     * uses for connectionLost.
     */
    public interface ConnectListener {
        void onConnectLost(boolean forceOffline);

        void onAutoReconnecting();

        void onAutoReconnected(boolean isSuccess);

        void onConnected(boolean isSuccess);

        void onConnecting();
    }

    public interface ReceiveListener {
        void onReceiveMsg(byte[] bytes);

        void onReceiveHistoryMsg(long lastPeerSeq, byte[][] msgs);
    }

    /** Gives a fresh token for each login, when one is set. */
    public interface MqttConnectionCallback {
        String getImToken();
    }

    /**
     * With a 10-second connect timeout and a 2-second pause after each failure, five failed
     * attempts can take about 5 × (10 + 2) = 60 seconds before onAutoReconnected(false).
     */
    private static final int AUTO_RECONNECT_RETRIES = 5;

    private final Context mContext;
    private final String mServerUri;
    private final String mWifiServerUri;
    private String mToken;
    private String mUserName;
    private String mClientId;
    private int mKeepAliveSeconds = 60;
    /**
     * These flags are volatile because the retry thread and Paho's callback thread read them
     * without taking the object's lock.
     */
    private volatile boolean mAutoReconnect;
    private volatile boolean mConnecting;
    private volatile boolean mClosed;
    private MqttClient mClient;
    private ReceiveListener mReceiveListener;
    private ConnectListener mConnectListener;
    private MqttConnectionCallback mMqttCallback;

    public MQTTConnection(Context context, String serverUri, String wifiServerUri, String token) {
        mContext = context;
        mServerUri = serverUri;
        mWifiServerUri = wifiServerUri;
        mToken = token;
    }

    public void setReceiveListener(ReceiveListener l) {
        mReceiveListener = l;
    }

    public void setConnectListener(ConnectListener l) {
        mConnectListener = l;
    }

    public void setMqttCallback(MqttConnectionCallback callback) {
        mMqttCallback = callback;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        mAutoReconnect = autoReconnect;
    }

    public void setKeepAliveTime(int seconds) {
        mKeepAliveSeconds = seconds;
    }

    public String getConnectClientId() {
        return mClientId;
    }

    public boolean isConnected() {
        return mClient != null && mClient.isConnected();
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    /**
     * Logs userName in and listens on its topic ("client/" + userName) and on its own client id.
     * False when no token is had or the server refuses.
     */
    public synchronized boolean connectToSever(String userName) throws MqttException {
        mUserName = userName;
        mClosed = false;
        if (mConnectListener != null) {
            mConnectListener.onConnecting();
        }
        boolean success = connectOnce();
        if (mConnectListener != null) {
            mConnectListener.onConnected(success);
        }
        return success;
    }

    /**
     * Returns false without touching the current client when there is no user name or no usable
     * token. A non-empty token from the callback replaces mToken for this and later logins.
     */
    private synchronized boolean connectOnce() throws MqttException {
        if (TextUtils.isEmpty(mUserName)) {
            return false;
        }
        if (mMqttCallback != null) {
            String token = mMqttCallback.getImToken();
            if (!TextUtils.isEmpty(token)) {
                mToken = token;
            }
        }
        if (TextUtils.isEmpty(mToken)) {
            return false;
        }
        // While this is true, autoReconnect returns at once, so a connection loss during a login
        // does not start a second attempt.
        mConnecting = true;
        try {
            // The old client is torn down with its callback cleared first, so its shutdown cannot
            // reach connectionLost here and start a reconnect.
            closeClient();
            String uri = getNetworkType(mContext) == ConnectivityManager.TYPE_WIFI ? mWifiServerUri : mServerUri;
            // the setting garmevio.im.broker (tcp://host:port) points the connection at a broker on this machine
            uri = System.getProperty("garmevio.im.broker", uri);
            // The millisecond suffix gives each attempt a new id, for example "alice/app/" plus
            // the current time. The id is also subscribed below, so messages sent to this one
            // connection arrive.
            mClientId = mUserName + "/app/" + System.currentTimeMillis();
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(mUserName);
            options.setPassword(mToken.toCharArray());
            options.setCleanSession(true);
            options.setKeepAliveInterval(mKeepAliveSeconds);
            options.setConnectionTimeout(10);
            MqttClient client = new MqttClient(uri, mClientId, new MemoryPersistence());
            client.setCallback(this);
            client.connect(options);
            // mClient is set only after connect returns. If connect throws, mClient stays null
            // from closeClient, the exception reaches the caller, and finally still clears
            // mConnecting.
            mClient = client;
            return subscribeToTopic(new String[]{ClientType.clientType + "/" + mUserName, mClientId});
        } finally {
            mConnecting = false;
        }
    }

    public boolean subscribeToTopic(String... topics) throws MqttException {
        if (!isConnected() || topics == null || topics.length == 0) {
            return false;
        }
        // Every topic gets QoS 1 (at least once), so the same message can reach onReceiveMsg more
        // than once.
        int[] qos = new int[topics.length];
        for (int i = 0; i < qos.length; i++) {
            qos[i] = 1;
        }
        mClient.subscribe(topics, qos);
        return true;
    }

    public boolean unsubscribeToTopic(String... topics) throws MqttException {
        if (!isConnected() || topics == null || topics.length == 0) {
            return false;
        }
        mClient.unsubscribe(topics);
        return true;
    }

    /** Tries to log in again, up to retries times, on a thread of its own. */
    public void autoReconnect(final int retries) {
        // Returns with no thread and no callbacks when an attempt is running, the client is up, or
        // disconnect was called.
        if (mConnecting || isConnected() || mClosed) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mConnectListener != null) {
                    mConnectListener.onAutoReconnecting();
                }
                boolean success = false;
                // The loop stops at the first success, after retries attempts, or once disconnect
                // sets mClosed. An MqttException counts as a failure, and retries of 0 reports
                // false at once.
                for (int i = 0; i < retries && !success && !mClosed; i++) {
                    try {
                        success = connectOnce();
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                    if (!success) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            // An interrupt during the pause ends the retries, and the result
                            // reported is false.
                            break;
                        }
                    }
                }
                if (mConnectListener != null) {
                    mConnectListener.onAutoReconnected(success);
                }
            }
        }).start();
    }

    /**
     * mClosed is set before closing so that a running retry loop stops at its next check and any
     * later connectionLost is ignored.
     */
    public synchronized void disconnect() {
        mClosed = true;
        closeClient();
    }

    private void closeClient() {
        if (mClient != null) {
            try {
                mClient.setCallback(null);
                if (mClient.isConnected()) {
                    mClient.disconnect();
                }
                mClient.close();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            // The field is cleared even when disconnect or close threw.
            mClient = null;
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        // A loss after disconnect is expected, so it is neither retried nor reported.
        if (mClosed) {
            return;
        }
        if (mAutoReconnect) {
            autoReconnect(AUTO_RECONNECT_RETRIES);
        } else if (mConnectListener != null) {
            mConnectListener.onConnectLost(false);
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // The topic is not used: payloads from the user topic, the client id topic and any group
        // topic all go to the same method.
        if (message != null && message.getPayload() != null && mReceiveListener != null) {
            mReceiveListener.onReceiveMsg(message.getPayload());
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /** The ConnectivityManager type of the active network (TYPE_WIFI is 1), -1 when none. */
    public static int getNetworkType(Context context) {
        // A result of -1 never equals TYPE_WIFI, so with no context or no active network the
        // default URI is used.
        if (context == null) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }
}
