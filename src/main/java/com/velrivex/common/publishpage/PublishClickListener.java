/*
 * Validates the publish page, builds a PostOpusInfo and the files to upload, then starts
 * publishing. After the login and content checks, it sets checkedFlag to block repeat taps and
 * copies text, media, topics, activity and location into the info. Images go to
 * ImagePrepareRunnable on a new thread behind a progress dialog. A video adds the cover and video
 * files at once and calls onPublish directly.
 */
package com.velrivex.common.publishpage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.amap.api.maps.model.LatLng;
import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.bean.publish.ActivityInfo;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.ShareCardRenderer;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;
import com.garnefen.circle.UserPrefs;

import java.io.File;
import java.util.ArrayList;

class PublishClickListener implements View.OnClickListener {
	final PublishShowView view;

	PublishClickListener(PublishShowView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.hideSoftKeyboard((Activity) view.getContext());
		// Returns early when the login check fails, before any statistics are recorded.
		if (!CircleLoginFacade.checkLoginById(view.getContext(), R.integer.好朋友_发布照片_右上角icon)) {
			return;
		}
		CircleShenCeStat.trackEvent(view.getContext(), R.string.秀发布_发布页面_点击发布);
		if (view.hasVideo) {
			CircleShenCeStat.trackEvent(view.getContext(), R.string.秀发布_发布页面_点击发布_视频);
		} else {
			CircleShenCeStat.trackEvent(view.getContext(), R.string.秀发布_发布页面_点击发布_图片);
		}
		// lastTopic holds the trimmed text, while the length check below uses the untrimmed text.
		view.lastTopic = view.contentEdit.getText().toString().trim();
		// At least one media entry with a non-empty clipImagePath is required, since the first
		// entry becomes imgPath and, for video, the cover.
		if (view.mediaList == null || view.mediaList.size() < 1 || TextUtils.isEmpty(view.mediaList.get(0).clipImagePath)) {
			DialogUtils.showTips(view.getContext(), view.getContext().getString(R.string.publish_page_no_image_tips), 0, 0);
			return;
		}
		if (view.contentEdit.getText().length() > 1000) {
			DialogUtils.showTips(view.getContext(), view.getContext().getString(R.string.publish_page_content_too_long_tips), 0, 0);
			return;
		}
		int count = 0;
		// Counts the '#' characters in the trimmed text. For example, 31 hashes stop the publish
		// and 30 pass.
		for (int i = 0; i < view.lastTopic.length(); i++) {
			if ("#".equals(view.lastTopic.substring(i, i + 1))) {
				count++;
			}
		}
		if (count > 30) {
			DialogUtils.showTips(view.getContext(), view.getContext().getString(R.string.publish_page_topic_count_too_much_tips), 0, 0);
			return;
		}
		// While checkedFlag stays set, every later tap returns here, and the button is also made
		// unclickable.
		if (view.checkedFlag) {
			return;
		}
		view.checkedFlag = true;
		view.publishButton.setClickable(false);
		for (int i = 0; i < view.mediaList.size(); i++) {
			if (view.mediaList.get(i).type == 2) {
				view.mediaList.remove(i);
			}
		}
		final PostOpusManagerV2.PostOpusInfo info = new PostOpusManagerV2.PostOpusInfo();
		// Reuses lastTime as the id when it is set, which is the same value
		// ClearPublishClickListener cancels compression by. Otherwise the id is the current time
		// in milliseconds.
		if (view.lastTime == 0) {
			info.id = System.currentTimeMillis();
		} else {
			info.id = view.lastTime;
		}
		info.content = view.lastTopic;
		info.imgPath = view.mediaList.get(0).clipImagePath;
		info.width = view.imageCount;
		info.hight = view.videoCount;
		// info.imgs is the same list object as mediaList, so later changes to either show in both.
		info.imgs = view.mediaList;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.activityID = view.activityId;
		info.activityInfo.activityLabel = view.activityLabel;
		final String[] tags = new String[view.topicList.size()];
		info.extraInfo = view.shareExtraInfo;
		// tags stays null when no topics were chosen.
		if (view.topicList.size() > 0) {
			for (int i = 0; i < view.topicList.size(); i++) {
				tags[i] = view.topicList.get(i);
			}
			info.tags = tags;
		}
		// Location sources are tried in order: a checked choice, then stored user coordinates,
		// then EXIF GPS in the first image. With none of these, the fields stay unset. Only the
		// checked case sets isLocation and a name.
		if (view.locationChecked) {
			info.isLocation = true;
			info.locAddress = view.detailedAddress;
			info.locLat = view.latitude;
			info.locLon = view.longitude;
			info.locName = view.locationDisplay;
			info.needShowLoc = view.locationPending;
		} else if (!TextUtils.isEmpty(UserPrefs.getLatitude(view.getContext())) && !TextUtils.isEmpty(UserPrefs.getLongitude(view.getContext()))) {
			info.locLat = UserPrefs.getLatitude(view.getContext());
			info.locLon = UserPrefs.getLongitude(view.getContext());
		} else {
			LatLng l = CommonUtils.getExifLatLng(info.imgPath);
			if (l != null) {
				info.locLat = String.valueOf(l.latitude);
				info.locLon = String.valueOf(l.longitude);
			}
		}
		final AliyunUploadManager.MultiUploadData data = new AliyunUploadManager.MultiUploadData();
		data.files = new ArrayList<>();
		
		// 判断是否选择的是照片
		if (!view.hasVideo) {
			// The dialog cannot be cancelled by the user; the PublishDismissRunnable posted by
			// ImagePrepareRunnable dismisses it.
			view.progressDialog.setCancelable(false);
			view.progressDialog.show();
			info.type = 1;
			new Thread(new ImagePrepareRunnable(this, info, data)).start();
		} else {
			info.type = 2;
			UploadFile file1 = new UploadFile();
			file1.path = info.imgs.get(0).clipImagePath;
			if (info.imgs.get(0).rect == null) {
				info.imgs.get(0).rect = ShareCardRenderer.readImageSize(file1.path);
			}
			file1.extra = info.imgs.get(0).rect;
			file1.order = 1;
			data.files.add(file1);
			UploadFile file2 = new UploadFile();
			// When maxCount is 1 and extraText is set, extraText is uploaded as the video path and
			// compState becomes 1. A non-zero compState takes the upload branch in
			// PublishMessageHandler.
			if (view.maxCount == 1 && view.extraText != null) {
				info.compState = view.maxCount;
				file2.path = view.extraText;
			} else {
				file2.path = info.imgs.get(0).videoPath;
			}
			// Both files carry the cover's size as their extra.
			file2.extra = info.imgs.get(0).rect;
			file2.order = 2;
			File file = new File(file2.path);
			// Files over 5 MB (5,242,880 bytes) are flagged resumable; a missing file is not.
			if (file.exists() && file.length() > (5 * 1024 * 1024)) {
				file2.resumable = true;
			}
			data.files.add(file2);
			view.onPublish(info, data);
		}
	}
}
