/*
 * Turns each picked image path into an image chat message and sends it. Missing files are skipped.
 * Each other image goes through resolveImagePath unless it is a GIF, then it gets a thumbnail,
 * which is moved into the chat cache. The message carries the sender's profile and the thumbnail
 * size as JSON, goes to the presenter, and is then shown through ShowMessageTask on the handler.
 */
package com.velrivex.common.news.chat;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.velrivex.common.photopicker.ImageStore;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;
import com.garnefen.circle.DebugLog;
import com.garnefen.circle.PathConfig;
import com.garnefen.circle.UserPrefs;

class SendImagesTask implements Runnable {

	final ChatActivity activity;
	final String[] paths;

	SendImagesTask(ChatActivity a, String[] p) {
		activity = a;
		paths = p;
	}

	@Override
	public void run() {
		for (String localImagePath : paths) {
			if (new File(localImagePath).exists()) {
				// Both cache directories are created when absent, before anything is moved into
				// them.
				String chatCachePath = CommonUtils.getExternalStoragePath() + PathConfig.imageCacheDir;
				File file = new File(chatCachePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				String cachePath = CommonUtils.getExternalStoragePath() + PathConfig.chatRecDir;
				File chatCacheFile = new File(cachePath);
				if (!chatCacheFile.exists()) {
					chatCacheFile.mkdirs();
				}
				String zipPath = localImagePath;
				// GIF files, matched case-insensitively by suffix, skip resolveImagePath; other
				// files go through it with 2048.
				if (!zipPath.toLowerCase().endsWith("gif")) {
					zipPath = activity.resolveImagePath(zipPath, 2048);
				}

				ImageStore.ImageInfo imageInfo = new ImageStore.ImageInfo();
				imageInfo.image = zipPath;
				// The size is read from the resolved file, not the picked one.
				imageInfo.fileSize = new File(imageInfo.image).length();
				Bitmap thumbBmp = ImageStore.getChatThumbnail(activity.getActivityContext(), imageInfo);
				String cacheThumb = ImageStore.getThumbFile(imageInfo);

				if (thumbBmp != null) {
					Log.v("thumb", "thumbBmp.getWidth()--->" + thumbBmp.getWidth());
					Log.v("thumb", "thumbBmp.getHeight--->" + thumbBmp.getHeight());
					Log.v("thumb", "thumb path--->" + cacheThumb);
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

				int width = 0;
				int height = 0;
				File tempFile = new File(cacheThumb);
				// The new name is the current time as yyyyMMddHHmmss followed by the thumbnail's
				// own file name.
				String thumbPath = cachePath + File.separator + sdf.format(new Date()) + tempFile.getName();
				// try the move a few times, then fall back to the original thumbnail path
				boolean isReaname = false;
				int tryTime = 0;
				// Up to four renames are tried, and if all of them fail, thumbPath falls back to
				// the unmoved thumbnail.
				while (!isReaname) {
					isReaname = tempFile.renameTo(new File(thumbPath));
					if (isReaname) {
						DebugLog.print("reName cacheThumb success");
					} else {
						DebugLog.print("reName cacheThumb fail");
					}
					tryTime++;
					if (tryTime > 3) {
						if (!isReaname) {
							DebugLog.print("reName cacheThumb fail:跳出");
							thumbPath = cacheThumb;
						}
						break;
					}
				}
				ChatMessage msg = new ChatMessage();
				// The timestamp is in seconds, like the other chat timestamps here.
				msg.timestamp = System.currentTimeMillis() / 1000;
				msg.owner = activity.receiverId;
				msg.quote = UserPrefs.getUserId(activity.getActivityContext());
				msg.guid = activity.receiverId;
				msg.state = "client";
				msg.mimeType = "client";
				msg.text = "image";
				// The message stores the resolved image path in senderName and the thumbnail path
				// in receiverId.
				msg.senderName = zipPath;
				msg.receiverId = thumbPath;
				msg.version = 2;
				JSONObject jsonObject = new JSONObject();
				// Without a thumbnail bitmap, width and height stay 0 in the JSON.
				if (thumbBmp != null) {
					width = thumbBmp.getWidth();
					height = thumbBmp.getHeight();
				}
				try {
					jsonObject.put("nickname", UserPrefs.getNickname(activity.getActivityContext()));
					jsonObject.put("avatar", UserPrefs.getUserIcon(activity.getActivityContext()));
					jsonObject.put("sex", UserPrefs.getSex(activity.getActivityContext()));
					jsonObject.put("height", height);
					jsonObject.put("width", width);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The profile and size are stored as JSON text, with its escape sequences kept.
				msg.content = jsonObject.toString();
				activity.chatPresenter.sendFriendRequest(activity.isVoiceSending, activity.receiverId, msg);
				// The message is shown only after sendFriendRequest returns, through the handler.
				activity.mHandler.post(new ShowMessageTask(this, msg));
			}
		}
	}
}
