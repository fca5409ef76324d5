/*
 * Turns the pick layout's choices into the activity's result. A valid choice sets RESULT_OK with a
 * "path" String array and an IS_VIDEO flag, then finishes the activity. An invalid choice shows a
 * toast, keeps the activity open and clears the layout's chooseCallbackSent flag.
 */
package com.velrivex.common.photopickerv3;

import android.content.Intent;
import android.widget.Toast;

import java.io.File;

class PickResultListener implements PhotoPickLayoutV3.OnChooseListener {
	final PhotoPickerV3Activity activity;

	PickResultListener(PhotoPickerV3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onChooseImages(String[] images) {
		// A null or empty array counts as an invalid choice.
		if (images != null && images.length > 0) {
			Intent data = new Intent();
			data.putExtra("path", images);
			data.putExtra("IS_VIDEO", false);
			activity.setResult(PhotoPickerV3Activity.RESULT_OK, data);
			activity.finish();
		} else {
			Toast.makeText(activity, "出错，选择的图片不存在", Toast.LENGTH_LONG).show();
			activity.pickLayout.chooseCallbackSent = false;
		}
	}
	
	@Override
	public void onChooseImage(String folder) {
		// The argument is treated as a video file: it is rejected when null, empty or missing on
		// disk.
		if (folder == null || folder.length() == 0 || !new File(folder).exists()) {
			Toast.makeText(activity, "选择的视频不存在", Toast.LENGTH_LONG).show();
			activity.pickLayout.chooseCallbackSent = false;
		} else {
			Intent data = new Intent();
			// The single path is wrapped in a one-element array, so "path" has the same String[]
			// type for images and video; IS_VIDEO tells them apart.
			data.putExtra("path", new String[] { folder });
			data.putExtra("IS_VIDEO", true);
			activity.setResult(PhotoPickerV3Activity.RESULT_OK, data);
			activity.finish();
		}
	}
}
