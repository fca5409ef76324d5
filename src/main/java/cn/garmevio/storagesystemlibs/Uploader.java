/*
 * Starts one upload per instance. The constructor launches an UploadTask thread when a file path
 * is given. Listener callbacks are delivered on the main looper through CallbackHandler. All
 * instances share one static OSS client that is created lazily. cancel() and UploadTask coordinate
 * through the instance lock, the canceled flag and asyncTask.
 */
package cn.garmevio.storagesystemlibs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public class Uploader {

	/**
	 * Created once and reused by every Uploader; each UploadTask swaps in its own credentials.
	 */
	private static OSSClient client;

	protected final UploadData data;

	protected OSSAsyncTask asyncTask;

	protected final UploadListener listener;

	protected final TokenProvider config;

	protected boolean canceled;

	public Uploader(Context context, UploadData data, UploadListener listener, TokenProvider config) {
		this.data = data;
		this.listener = listener;
		this.config = config;

		// With a null path no thread starts and the listener is never called.
		if (null != data.filePath) {
			CallbackHandler handler = new CallbackHandler(Looper.getMainLooper(), this.listener);
			new Thread(new UploadTask(this, context, handler)).start();
		}
	}

	public synchronized OSSClient getClient(Context context) {
		// The instance lock alone would not guard the static field across instances, so the class
		// lock is taken as well.
		synchronized (Uploader.class) {
			if (null == client) {
				// Only the first Uploader to get here supplies the initial credential provider;
				// later tasks replace it through updateCredentialProvider.
				client = ServiceHelper.createOssClient(context, new FederationTokenProvider(this));
			}
			return client;
		}
	}

	/**
	 * Copies the four credential fields; a null token yields null.
	 */
	protected OSSFederationToken convertToken(UploadToken stoken) {
		if (null != stoken) {
			return new OSSFederationToken(stoken.accessKeyId, stoken.accessKeySecret, stoken.securityToken, stoken.expireIn);
		} else {
			return null;
		}
	}

	/**
	 * Setting canceled under the lock stops an UploadTask that has not yet reached its
	 * synchronized block from starting the transfer.
	 */
	public synchronized void cancel() {
		canceled = true;
		if (null != asyncTask) {
			try {
				asyncTask.cancel();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Clearing the handle makes a repeated cancel() skip the SDK call.
			asyncTask = null;
		}
	}

	public interface UploadListener {

		void onStart(UploadData data);

		void onProgress(int currentSize, int totalSize, UploadData data);

		void onSuccess(UploadData data);

		void onFailure(UploadData data);
	}

	/**
	 * Dispatches upload events on the looper it is built with; the message codes are the distinct
	 * bit values 1, 2, 4 and 8.
	 */
	protected static class CallbackHandler extends Handler {

		public static final int CMD_ON_PROGRESS = 1;

		public static final int CMD_ON_START = 2;

		public static final int CMD_ON_SUCCESS = 4;

		public static final int CMD_ON_FAILURE = 8;

		protected UploadListener listener;

		public CallbackHandler(Looper looper, UploadListener listener) {
			super(looper);
			this.listener = listener;
		}

		public void clearListener() {
			listener = null;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case CMD_ON_START: {
					// The instanceof test also rejects a null obj.
					if (null != listener && msg.obj instanceof UploadData) {
						listener.onStart((UploadData) msg.obj);
					}
				}
				break;
				case CMD_ON_PROGRESS: {
					if (null != listener && msg.obj instanceof UploadData) {
						listener.onProgress(msg.arg1, msg.arg2, (UploadData) msg.obj);
					}
				}
				break;
				case CMD_ON_SUCCESS: {
					if (null != listener && msg.obj instanceof UploadData) {
						listener.onSuccess((UploadData) msg.obj);
					}
				}
				break;
				case CMD_ON_FAILURE: {
					if (null != listener && msg.obj instanceof UploadData) {
						listener.onFailure((UploadData) msg.obj);
						// After a failure the listener is dropped, so any later message to this
						// handler reaches no one.
						clearListener();
					}
				}
				break;
			}
		}
	}
}
