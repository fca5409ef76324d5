/*
 * Hosts the picker layout inside a full-screen FrameLayout and relays its results. initView reads
 * mode and pick type from the launching intent, configures the layout in the order it needs,
 * starts loading and attaches the result callback. Results from screens it starts come back
 * through onActivityResult, which either refreshes the selection or passes the data up as this
 * activity's own result and finishes.
 */
package com.velrivex.common.photopickerv2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.garmevio.albumlibs.model.Media;

import com.bumptech.glide.Glide;
import com.velrivex.common.base.BaseActivity;

import java.util.ArrayList;

public class PhotoPickerV2Activity extends BaseActivity {

	@Override
	public Object getLayout() {
		container = new FrameLayout(this);
		container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return container;
	}

	@Override
	public void initView() {
		Intent i = getIntent();
		if (i != null) {
			this.mode = i.getIntExtra("KEY_PICKER_MODE", 0);
			String type = i.getStringExtra("KEY_PICKER_TYPE");
			if (!TextUtils.isEmpty(type)) {
				this.pickType = type;
			}
		}
		pickerLayout = new PhotoPickerLayout(this);
		// Mode and pick type have to be set before loadMedia, which builds the grid from them.
		pickerLayout.setMode(mode);
		pickerLayout.setPickType(pickType);
		pickerLayout.loadMedia();
		pickerLayout.setOnPhotoActionListener(new PickerResultCallback(this));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.TOP | Gravity.START;
		container.addView(this.pickerLayout, params);
	}

	@Override
	public void initListener() {
	}

	private FrameLayout container;
	private PhotoPickerLayout pickerLayout;
	boolean destroyAfterRead = false;
	int mode = 0;//0正常模式，1单选模式
	String pickType = "media/*";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result carrying check_imgs refreshes the grid selection and toggle; result code
		// 546 forwards the data as OK and closes the picker.
		if (requestCode == 273) {
			if (data != null && resultCode == Activity.RESULT_OK) {
				ArrayList<Media> choosed = (ArrayList<Media>) data.getSerializableExtra("check_imgs");
				destroyAfterRead = data.getBooleanExtra("destory_after_read", false);
				pickerLayout.updateSelection(choosed, destroyAfterRead);
			} else if (data != null && resultCode == 546) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		} else if (requestCode == 819) {
			if (data != null && resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		} else if (requestCode == 1092) {
			if (data != null && resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open folder list; the next one finishes.
		if (pickerLayout.closeFolderIfOpen()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pickerLayout != null)
			pickerLayout.release();
		// Drops Glide's in-memory cache once the picker's grid is gone.
		Glide.get(this).clearMemory();
	}
}
