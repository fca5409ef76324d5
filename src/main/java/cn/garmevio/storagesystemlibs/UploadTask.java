/*
 * Runs on the background thread that Uploader starts and performs one file upload. It fetches a
 * token, installs its temporary credentials on the shared client, then, holding the uploader's
 * lock and only if not canceled, builds a plain or resumable request. It writes the remote object
 * URL and photo URL into uploader.data, optionally attaches server callback parameters, and starts
 * the asynchronous upload. The returned handle is stored in uploader.asyncTask for cancel(). The
 * progress and result handlers receive this task. A missing token or empty name list instead posts
 * CMD_ON_FAILURE to the main-thread handler.
 */
package cn.garmevio.storagesystemlibs;

import android.content.Context;
import android.os.Message;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.garmevio.tianutils.HttpRequester;

class UploadTask implements Runnable {

	final Uploader uploader;

	final Context context;

	final Uploader.CallbackHandler handler;

	UploadTask(Uploader uploader, Context context, Uploader.CallbackHandler handler) {
		this.uploader = uploader;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		// A count of 1 asks for a single object name, since one file is uploaded; this call blocks
		// the upload thread.
		UploadToken token = uploader.config.requestToken(uploader.data, 1);
		if (token != null && token.fileBaseNames != null && token.fileBaseNames.length > 0) {
			OSSClient client = uploader.getClient(context);
			final OSSFederationToken fToken = uploader.convertToken(token);
			// The client is static and shared, so this replaces the credentials for every Uploader
			// using it with this token's.
			client.updateCredentialProvider(new OSSFederationCredentialProvider() {

				private final OSSFederationToken federationToken = fToken;

				@Override
				public OSSFederationToken getFederationToken() {
					return federationToken;
				}
			});
			// Locking the uploader matches the synchronized cancel(), so cancel either sets
			// canceled before this block runs or finds asyncTask already set and cancels it.
			synchronized (uploader) {
				if (client != null && !uploader.canceled) {
					String ext = uploader.data.fileExt;
					// Without an explicit extension, it is taken from the local file path.
					if (null == ext) {
						ext = HttpRequester.getExtension(uploader.data.filePath);
					}
					// The object key is the first base name plus the extension, e.g. "abc" and
					// ".jpg" give "abc.jpg".
					String oss_loc_path = token.fileBaseNames[0] + ext;
					OSSRequest req;
					File file = new File(uploader.data.filePath);
					// files above 5 MB use resumable upload
					if (file.length() > 1024*1024*5) {
						req = new ResumableUploadRequest(token.bucketName, oss_loc_path, uploader.data.filePath);
					} else {
						req = new PutObjectRequest(token.bucketName, oss_loc_path, uploader.data.filePath);
					}

					uploader.data.ossUrl = "http://" + token.bucketName + ".oss-cn-shenzhen.aliyuncs.com/" + oss_loc_path;

					// The public photo URL comes from the first entry of the token's URL list with
					// the same extension.
					uploader.data.photoUrl = token.fileBaseNameUrls[0] + ext;

					//设置回调
					if (uploader.data.needCallback) {
						// The map is filled in an instance initializer; if building the body
						// throws, the map is left with whatever entries were put before the
						// exception.
						Map<String, String> callbackParams = new HashMap<String, String>() {
							{
								try {
									PhotoRequest request = new PhotoRequest();
									request.accessToken = uploader.data.accessToken;
									request.userId = uploader.data.userId;
									request.folderId = uploader.data.folderId;
									request.photoPath = uploader.data.filePath;
									request.photoUrl = uploader.data.photoUrl;

									put("callbackUrl", uploader.config.getCallbackUrl());
									put("callbackBody", uploader.config.buildCallbackBody(request));
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}
						};
						// The two request types share no callback setter, so the parameters are
						// set through a cast on each branch.
						if (req instanceof ResumableUploadRequest) {
							((ResumableUploadRequest)req).setCallbackParam(callbackParams);
						} else {
							((PutObjectRequest)req).setCallbackParam(callbackParams);
						}
					}

					if (req instanceof ResumableUploadRequest) {
						((ResumableUploadRequest)req).setProgressCallback(new ResumableProgressHandler(this));
						// Storing the handle lets cancel() abort the transfer once it has started.
						uploader.asyncTask = client.asyncResumableUpload((ResumableUploadRequest)req, new ResumableResultHandler(this));
					} else {
						((PutObjectRequest)req).setProgressCallback(new PutProgressHandler(this));
						uploader.asyncTask = client.asyncPutObject((PutObjectRequest) req, new PutResultHandler(this));
					}
				}
			}
		} else {
			Message msg = handler.obtainMessage();
			msg.what = Uploader.CallbackHandler.CMD_ON_FAILURE;
			msg.obj = uploader.data;
			handler.sendMessage(msg);
		}
	}
}
