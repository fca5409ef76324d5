/*
 * Builds the page entirely in code: a top bar with a title and back button, a size label, and a
 * clear button. The constructor shows the total size once, through updateSize. A clear tap empties
 * every folder from cacheDirs, calls ImageStore.clearCache, and recomputes the label before the
 * toast. Measuring and clearing read the same cacheDirs list, so the size shown always covers
 * exactly what a clear empties.
 */
package com.velrivex.common.setting;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.photopicker.ImageStore;
import com.velrivex.ctrls.ImageButton;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.PathConfig;

import java.io.File;

/**
 * The settings' "clear cache" page: shows how much the community's caches hold (images, web
 * images, thumbnails, temp files and the app's cache folder) and empties them on a tap.
 */
public class ClearMemarySettingPage extends BasePage
{
	private ImageButton mBackBtn;
	private TextView mSizeText;
	private TextView mClearBtn;

	public ClearMemarySettingPage(Context context)
	{
		super(context);
		Initialize(context);
	}

	/**
	 * Views are added in order because each RelativeLayout BELOW rule needs its anchor's id. The
	 * size label sits under the top bar, and the button sits under the label.
	 */
	private void Initialize(Context context)
	{
		setBackgroundColor(getResources().getColor(R.color.app_bg_color));
		RelativeLayout.LayoutParams lp;

		//topbar
		RelativeLayout topBar = new RelativeLayout(context);
		// Without a generated id, the size label's BELOW rule would have nothing to anchor to.
		topBar.setId(View.generateViewId());
		topBar.setBackgroundResource(R.drawable.framework_top_bar_bg);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(topBar, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xff333333);
		title.setText("清除缓存");
		topBar.addView(title, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		mBackBtn = new ImageButton(context);
		mBackBtn.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		mBackBtn.setOnClickListener(mOnClickListener);
		topBar.addView(mBackBtn, lp);

		//size
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, topBar.getId());
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin = Utils.getRealPixel2(80);
		mSizeText = new TextView(context);
		mSizeText.setId(View.generateViewId());
		mSizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mSizeText.setTextColor(0xff333333);
		addView(mSizeText, lp);

		//clear button
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		lp.addRule(RelativeLayout.BELOW, mSizeText.getId());
		lp.topMargin = Utils.getRealPixel2(60);
		lp.leftMargin = lp.rightMargin = Utils.getRealPixel2(60);
		mClearBtn = new TextView(context);
		mClearBtn.setGravity(Gravity.CENTER);
		mClearBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mClearBtn.setTextColor(0xffffffff);
		mClearBtn.setBackgroundColor(0xff96a8d0);
		mClearBtn.setText("清除缓存");
		mClearBtn.setOnClickListener(mOnClickListener);
		addView(mClearBtn, lp);

		// This has to run after mSizeText is created, because updateSize writes to it.
		updateSize();
	}

	/**
	 * A fresh File array is built on each call. The external folders are the storage root joined
	 * to each PathConfig path, and the last entry is the app's own cache folder.
	 */
	private File[] cacheDirs()
	{
		String root = CommonUtils.getExternalStoragePath();
		return new File[]{
				new File(root + PathConfig.cacheDir),
				new File(root + PathConfig.imageCacheDir),
				new File(root + PathConfig.webImageCacheDir),
				new File(root + PathConfig.thumbsDir),
				new File(root + PathConfig.tempDir),
				getContext().getCacheDir()};
	}

	/**
	 * Sums bytes over all cache folders and shows them in megabytes with two decimals. For
	 * example, 3,145,728 bytes divided by 1024 twice reads "3.00M".
	 */
	private void updateSize()
	{
		long size = 0;
		for (File dir : cacheDirs()) {
			size += sizeOf(dir);
		}
		mSizeText.setText(String.format("缓存大小：%.2fM", size / 1024f / 1024f));
	}

	/**
	 * Works recursively: a null or missing path counts 0, a file counts its length, and a folder
	 * counts the sum of its children. A folder that listFiles cannot read returns null and counts
	 * as 0.
	 */
	private static long sizeOf(File file)
	{
		if (file == null || !file.exists()) return 0;
		if (file.isFile()) return file.length();
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) size += sizeOf(child);
		}
		return size;
	}

	/**
	 * Deletes what a folder holds and keeps the folder itself.
	 */
	private static void clearDir(File dir)
	{
		// A null folder, a missing folder or an unreadable one returns at once.
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) return;
		for (File child : children) {
			// Subfolders are emptied first, since File.delete fails on a folder that still holds
			// entries. Failed deletes are ignored, and whatever stays is still counted by the next
			// updateSize.
			if (child.isDirectory()) clearDir(child);
			child.delete();
		}
	}

	/**
	 * One listener serves both buttons and tells them apart by identity.
	 */
	private final OnClickListener mOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v == mBackBtn) {
				((Activity) getContext()).onBackPressed();
			} else if (v == mClearBtn) {
				for (File dir : cacheDirs()) {
					clearDir(dir);
				}
				ImageStore.clearCache();
				// Runs after both clears, so the label shows only what could not be deleted.
				updateSize();
				Toast.makeText(getContext(), "缓存已清除", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
