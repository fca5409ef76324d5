/*
 * Entry activity for external launches. For still-image capture actions it requests storage and
 * camera permissions, and for video capture it adds audio. Each passes a task that later calls
 * exitApp and then the ready callback, while a missing or other action makes the callback ready at
 * once. restoreSites reads the "uri" extra and dispatches it through a new PushActionRouter, or
 * finishes when the extra is absent. A static list, guarded by synchronized helpers, tracks live
 * instances so hasActivities can report whether any exists.
 */
package cn.garmevio.push.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import cn.garmevio.framework.BaseFwActivity;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.push.action.PushActionRouter;
import cn.garmevio.push.action.PushActionUtil;

import java.util.ArrayList;

/**
 * 处理外部调起：拍照/录像请求先申请权限，再按传入的 uri 分发
 */
public class PushNewActivity extends BaseFwActivity {
	/**
	 * Filled in onCreate and emptied in onDestroy; every shown access goes through the
	 * synchronized static helpers, which lock on the class.
	 */
	static ArrayList<Activity> activities = new ArrayList<>();
	public synchronized static boolean hasActivities() {return activities.size() != 0;}

	private synchronized static void addActivity(PushNewActivity activity) {
		activities.add(activity);
	}

	private synchronized static void removeActivity(PushNewActivity activity) {
		activities.remove(activity);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeActivity(this);
	}

	@Override
	protected void invokeCallback(BaseFrameworkActivity.OnReadyCallback callback) {
		String action = getIntent().getAction();
		if (action != null) {
			switch (action) {
			case MediaStore.ACTION_IMAGE_CAPTURE:
			case MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA:
				// Returns without calling callback here: the task carries it and calls it after
				// exitApp when run. The only difference from the video branch is RECORD_AUDIO,
				// which sits in the second list here and in the first list there.
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.REORDER_TASKS, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO}, new CameraPermissionTask(this, callback));
				return;
			case MediaStore.ACTION_VIDEO_CAPTURE:
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.REORDER_TASKS, Manifest.permission.MODIFY_AUDIO_SETTINGS}, new VideoPermissionTask(this, callback));
				return;
			}
		}
		callback.onReady();
	}

	@Override
	protected void restoreSites(Context context, Bundle savedInstanceState, boolean isSystemKill)
	{
		super.restoreSites(context, savedInstanceState, isSystemKill);
		// super.restoreSites runs before the extra is read.
		String uri = getIntent().getStringExtra("uri");
		if (uri != null) {
			PushActionUtil.dispatch(this, uri, new PushActionRouter());
		} else
			finish();
	}
}
