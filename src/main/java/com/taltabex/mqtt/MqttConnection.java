/*
 * Wraps a Paho MqttClient for an Android app. The constructor builds a TLS socket factory from a
 * client keystore in the app's raw resources. connect() and connectWithRetries() open a session
 * that uses a password token and subscribe to five topics derived from the user name, and incoming
 * payloads go to a MessageListener. Lifecycle events reach the ConnectionListener through small
 * Runnables posted to the main-thread Handler, while reconnects run on worker threads guarded by
 * the connecting and connectInProgress flags. close() clears the listeners and sets closed, which
 * ends retry loops, auto-reconnect and batch parsing; connect() blocks for its whole retry loop,
 * including its two-second waits.
 */
package com.taltabex.mqtt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.taltabex.R;
import com.taltabex.chat.util.ByteUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.eclipse.paho.client.mqttv3.IMqttClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttConnection implements MqttCallback {

	/**
	 * Payload sink: onMessage receives each message from messageArrived, and onBatch receives
	 * batched data from subscribeComplete or SubscribeDataParser, with data null when the payload
	 * held only a timestamp.
	 */
	public interface MessageListener {
		public void onMessage(byte[] data);
		
		/**
		 * @param ts - the timestamp parsed from the data
		 */
		public void onBatch(long ts, byte[][] data);
	}

	/**
	 * Lifecycle callbacks; the notifier Runnables in this package invoke them from the main-thread
	 * handler.
	 */
	public interface ConnectionListener {
		
		/**
		 * Connection status
		 * @param connected - status
		 */
		public void onConnectStatus(boolean connected);
		
		/**
		 * fired when an asynchronous reconnect starts
		 */
		public void onDisconnected();

		/**
		 * Connection status changed:
		 * 
         <p>connected: true </p>
         
         <p>disconnected: false</p>
		 */
		public void onConnectionChanged(boolean status);
		
		public void onConnected();
		
		/**
		 * result of connect()
		 */
		public void onConnectResult(boolean status);
	}
	
	/**
	 * Source of a fresh password for ConnectRetryTask; a null or empty token makes that reconnect
	 * skip connecting entirely.
	 */
	public interface TokenProvider {
		public String getToken();
	}
	/**
	 * Bound to the main looper, so every notifier posted here runs on the UI thread, whatever
	 * thread posted it.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Static, so all instances share it; connectClient passes it unchanged to each new MqttClient.
	 */
	public static MqttClientPersistence persistence = null;

	/**
	 * Keep-alive interval in seconds. Because it is static, setKeepAlive on any instance changes
	 * it for all of them, and it takes effect at the next connectClient.
	 */
	public static int keepAlive = 10;

	/**
	 * PARAMETER: whether if closed
	 */
	boolean closed = false;

	/**
	 * PARAMETER: when set, a lost connection is ignored
	 */
	private boolean disposed = false;

	/**
	 * PARAMETER: current connection uri
	 */
	private String serverUri = null,sslServerUri = null;

	/**
	 * Current login token: connectClient refuses to connect while it is empty, and
	 * ConnectRetryTask overwrites it from the token provider.
	 */
	String password = "";
	/**
	 * PARAMETER: use ssl or tcp
	 */
	boolean useSsl = false;
	
	/**
	 * SSL socket factory built from the client keystore
	 */
	SocketFactory socketFactory;
	
	/**
	 * try to reconnect when the connection lost?
	 */
	private boolean autoReconnect = false;

	public static final int[] qosLevels = {1};

	private String clientId;

	/**
	 * Set for the whole of connectWithRetries so that isConnecting() can report a running attempt
	 * to other threads.
	 */
	private boolean connecting = false;

	/***************************************************************************
	 * Connect methods start
	 **************************************************************************/

	public MqttConnection(Context context, String serverUri, String sslServerUri, String password)
			throws MqttException {

        SSLContext sslContext;
        KeyStore clientKs;
        KeyManagerFactory keyManagerFactory;

        KeyManager[] keyManagers;
        this.sslServerUri = sslServerUri;
		this.serverUri = serverUri;
		this.password = password;
		// The key managers come from the BKS keystore, and a FrameworkListener built on this
		// connection is the only trust manager. Any failure is just printed, leaving socketFactory
		// null, so connectClient then sets no socket factory.
		try {
            FrameworkListener af = new FrameworkListener(this);
            clientKs = KeyStore.getInstance("BKS");
            clientKs.load(context.getResources().openRawResource(R.raw.client),
                    "KEYSTORE_PASSWORD".toCharArray());
            keyManagerFactory = KeyManagerFactory.getInstance("X509");
            keyManagerFactory.init(clientKs,
                    "KEYSTORE_PASSWORD".toCharArray());
            keyManagers = keyManagerFactory.getKeyManagers();
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(keyManagers, new TrustManager[] { af }, null);
			socketFactory = sslContext.getSocketFactory();

        } catch (KeyManagementException e1) {
            e1.printStackTrace();
        } catch (KeyStoreException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateException e1) {
            e1.printStackTrace();
        } catch (UnrecoverableKeyException e1) {
            e1.printStackTrace();
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

    }

	/**
	 * Paho callback. When auto-reconnect is on and the connection is not closed, it schedules
	 * ReconnectTask one second later on the main thread. Otherwise it closes the connection if
	 * still open, which can block up to five seconds, and posts ConnectionLostNotifier.
	 */
	@Override
	public void connectionLost(Throwable exception) {

		// If it is disposed, don't retry again
		if(disposed)return;

		if (autoReconnect && !closed) {//真，自动重连
			// retry the connection
			new Handler(Looper.getMainLooper()).postDelayed(
					new ReconnectTask(this), 1000);

		} else {//假，非自动重连
			// no auto reconnect
			if (!closed) {
				this.close();
			}

			// 通知连接断开
			handler.post(new ConnectionLostNotifier(this));
		}
	}

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {

		// Runs on Paho's callback thread, not the main thread; the topic is only logged, so every
		// subscribed topic's payload reaches the same onMessage.
		Log.v("mqtttag","messageArrived topic："+topic);

        if(message == null)
            return;

        byte[] array_data = message.getPayload();


        if(array_data == null)
            return;

        if (this.messageListener != null) {
            this.messageListener.onMessage(array_data);
        }
    }


    public void subscribeComplete(String topic, byte[] payload) throws Exception {
		Log.v("mqtttag","subscribeComplete topic："+topic);
        if(payload == null)
            return;

        // Short payloads are routed by size: fewer than 9 bytes are dropped, and 9 to 13 bytes are
        // read as a lead byte plus an 8-byte timestamp and reported as onBatch(ts, null) on the
        // calling thread.
        if(payload.length<14){
            if(payload.length<9 || this.messageListener == null)
                return;
            byte[] timeBuffer = new byte[8];
            // Byte 0 is skipped and bytes 1 to 8 hold the timestamp; for example, a 9-byte payload
            // is consumed completely.
            System.arraycopy(payload, 1, timeBuffer, 0, 8);
            long msgtime =  ByteUtils.bytesToLong(timeBuffer) ;
            this.messageListener.onBatch(msgtime, null);
            return;
        }

        // Payloads of 14 bytes or more may hold several records and are parsed on a new thread, so
        // their onBatch calls arrive on that thread.
        Thread t = new Thread(new SubscribeDataParser(this,	payload));
        t.start();
    }
    /**
     * 根据ssl配置，切换ip地址
     */
    private String selectServerUri() {
        String s  = this.serverUri;
        // For example, with useSsl true this returns sslServerUri; the socket factory is applied
        // in connectClient regardless of which URI is chosen.
        if (this.useSsl) {
            s = this.sslServerUri;
        }
        return s;
    }

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		//On传送交付完成时调用。
	}

	public String getClientId() {
		return clientId;
	}
	/**
	 * Test if the connection is established?
	 */
	public boolean isConnected() {
        // False until the first connectClient has created a client.
        return this.client != null ? this.client.isConnected() : false;
    }
	


	/**
	 * Test if a connect attempt is running
	 */
	public boolean isConnecting() {
		return connecting;
	}

	/**
	 * 更新mqtt登录凭证，发新的凭证过来。
	 */
	public void setPassword(String password) {
		this.password = password;
	}

    /**
     * Replaces any existing client with a new one for user name un, connects with the current
     * password, and subscribes to five topics built from un and the generated client id. It
     * returns true only when the connect and every subscription succeed. If a subscription fails,
     * the new client is disconnected but stays in this.client.
     */
    private boolean connectClient(String un) {
		// disconnect on current connection
		if(this.client != null) {
			// The old client's callback is detached before disconnecting so its events stop
			// reaching this object; any teardown error is swallowed so that a dead client cannot
			// block the new attempt.
			try {
				if (this.client.isConnected()) {
					this.client.setCallback(null);
					this.client.disconnect();
				}
				this.client.close();

			} catch (Exception e) {

			}
		}

		if (TextUtils.isEmpty(password)) {
			// the MQTT can not connect, the password is empty.
			return false;
		}

		long timestamp = System.currentTimeMillis();
		try {
			MqttConnectOptions connOpts = new MqttConnectOptions();

			// Errors while setting options are printed and the connect below still runs with
			// whichever options were already applied.
			try {
				if (this.socketFactory != null) {
					connOpts.setSocketFactory(this.socketFactory);
				}
				
				connOpts.setUserName(un);

				/**
				 * here we set password as one of the "token" strategy
				 */
				connOpts.setPassword(this.password.toCharArray());

				// 表示这是一个新的连接，SESSION是一个临时的，连接断掉之后就消失，原有的订阅信息也会消失。
				connOpts.setCleanSession(true);

				connOpts.setKeepAliveInterval(keepAlive);

				// A ten-second connect timeout, so each attempt in connectWithRetries can block
				// for about that long before failing.
				connOpts.setConnectionTimeout(10);
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			String su = selectServerUri();
			// A new id is generated on every attempt; for example, un u1 at timestamp 123 gives
			// u1/app/123, and the id is also one of the subscribed topics.
			clientId = un + "/app/" + timestamp;

			this.client = new MqttClient(su, clientId, persistence);
			this.client.connect(connOpts);

		} catch (Exception e1) {
			Log.v("mqtttag","MqttClient.connect exception");
			e1.printStackTrace();
			return false;
		}
		
		boolean flag = false;
		try {
			// The callback is attached only after connect succeeds. The && chain stops at the
			// first subscribe that returns false, and an exception also leaves flag false.
			this.client.setCallback(this);
			flag = subscribe(new String[] { un })
					&& subscribe(new String[] { clientId })
					&& subscribe(new String[] { un + "/state" })
					&& subscribe(new String[] { "spec/" + un })
					&& subscribe(new String[] { un + "/chat_state" });
		} catch (Exception e) {
		}
		
		if (!flag) {
			try {
				this.client.setCallback(null);
				this.client.disconnect();
			} catch (MqttException e) {
			}
		}
		return flag;
	}

	/***************************************************************************
	 * Connect methods end
	 **************************************************************************/

	public void setKeepAlive(int keep) {
		MqttConnection.keepAlive = keep;
	}

	/**
	 * Connect to the server, we use the interface to receive the callback TODO
	 * Do we need to add our own Callback mechanism as connectionListener?
	 */
	public synchronized boolean connect(String topic) {

		// A blank topic returns false without posting any result to the listener.
		if (TextUtils.isEmpty(topic)) {
			return false;
		}

		// Clearing closed lets a connection that was closed earlier run retry loops again.
		this.closed = false;
		// The prefix is both the MQTT user name and the root of the subscribed topics; for
		// example, client type A with topic 42 gives A/42.
		this.topicPrefix = ClientType.clientType + "/" + topic;

		this.handler.post(new KeepAliveTask(this));

		// Up to five attempts separated by two-second waits; the result is then posted to the
		// listener on the main thread.
		boolean flag = this.connectWithRetries(5);
		this.handler.post(new ConnectResultNotifier(this, flag));
		return flag;
	}

	public void setAutoReconnect(boolean ar) {
		this.autoReconnect = ar;
	}

	public void setConnectionListener(ConnectionListener l) {
		this.connectionListener = l;
	}

	public void setTokenProvider(TokenProvider p) {
		this.tokenProvider = p;
	}
	
	public void setMessageListener(MessageListener l) {
		this.messageListener = l;
	}

	/**
	 * bring down mqtt.
	 */
	public synchronized void close() {
		// Listeners are cleared first so that parsers or notifiers already running find null and
		// stop delivering; setting closed also halts connectWithRetries loops and auto-reconnect.
		try {
			this.connectionListener = null;
			this.tokenProvider = null;
			this.messageListener = null;

			this.closed = true;
			if (this.client != null) {
				this.client.setCallback(null);
				try {
					this.client.disconnect(5000);		//正常关闭，同步阻塞五秒
				} finally {
					// Runs even when disconnect throws, so the client is always closed once a
					// disconnect has been attempted.
					this.client.close();
				}
			}

		} catch (MqttException exc) {

			exc.printStackTrace();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Subscribe the topic
	 */
	public boolean subscribe(String... topicFilters) throws MqttException {
		// Without a connected client this returns false and subscribes nothing; otherwise every
		// filter gets QoS 1, and a failure surfaces as MqttException rather than false.
		if(this.client == null || !this.client.isConnected())
			return false;

		int[] _qos = new int[topicFilters.length];

		// set same qos level for these topics
		for (int i = 0; i < _qos.length; i++) {
			_qos[i] = 1;
		}
		this.client.subscribe(topicFilters, _qos);
		return true;
	}

	MessageListener messageListener;

	ConnectionListener connectionListener;

	/**
	 * Recreated by each connectClient call; it stays null until the first attempt.
	 */
	IMqttClient client = null;

	TokenProvider tokenProvider;

	/**
	 * Topic prefix
	 */
	private String topicPrefix;

	/*
	 * 循环调用connectClient，来重连。
	 * */
	synchronized boolean connectWithRetries(int times) {
		// Returns false immediately instead of starting a second loop while one is marked as
		// running.
		if(this.connecting)
			return false;

		this.connecting = true;

		/*
		 * 这里while的终止条件取决于connectClient（）是否登录成功
		 * 外部死循环控制按照times次数来循环。
		 *  */
		int retries = 0;
		// Each pass makes one attempt. With times 5, this allows at most five attempts and four
		// two-second waits: after attempt n, retries equals n and the loop breaks at 5, or sooner
		// if closed is set or the client is connected.
		while (!this.isConnected()) {
			this.connectClient(this.topicPrefix);

			// once, means no retry
			retries++;
			if (retries >= times)
				break;

			// has closed and will not retry.
			if (this.closed)
				break;

			if (!this.isConnected()) {
				try {
					//如果监测到还未连接，则等待2秒。
					Thread.sleep(2000);
				} catch (InterruptedException exc) {
					//发生中断，跳出while。
					break;
				}
			}
		}

		this.connecting = false;

		// The result comes from the client's state rather than from connectClient's return value,
		// and it is false after an interrupt or when every attempt has failed.
		return this.isConnected();
	}

	/**
	 * Returns the active network's ConnectivityManager type constant, or -1 when the context is
	 * null or no network is active.
	 */
	public static int getNetworkType(final Context context) {
		if(context == null)
			return -1;
		
		ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manger.getActiveNetworkInfo();
		if (networkinfo != null ) {
			return networkinfo.getType();
		}
		return -1;
	}

	/**
	 * Lets only one ConnectRetryTask start at a time; the task clears it when it finishes.
	 */
	boolean connectInProgress = false;

	public void connectAsync(int retries) {
		if (this.connectInProgress) return;
		this.connectInProgress = true;
		Thread t = new Thread(new ConnectRetryTask(this, retries));
		t.start();
	}

}
