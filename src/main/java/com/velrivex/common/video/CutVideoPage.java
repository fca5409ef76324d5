/*
 * Builds the cut screen: a title bar with back and continue buttons above a CutVideoViewV2 that
 * plays the video and lets the user pick a range. Continue starts the cut, and the view's
 * completion is relayed to the OnCallBackListener set by the hosting activity. That activity
 * supplies the video path through setVideoUrl and forwards pause, resume, release and back
 * presses. A back press opens a confirm dialog whose confirming action closes the host. The static
 * isCutting flag is set by the view when a cut starts and cleared in release, and is shared by all
 * instances.
 */
package com.velrivex.common.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.serverapi.PageDataInfo.ActivityInfo;
import com.velrivex.common.serverapi.PageDataInfo.LoginInfo;
import com.velrivex.common.share.ShareData;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.ctrls.CustomManageMemberDialog;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.CircleConfig;

import java.io.File;

public class CutVideoPage extends BasePage
{
	/**
	 * onComplete receives the cut file path and, as title, the duration label text that
	 * CutVideoViewV2 passes.
	 */
	public static interface OnCallBackListener
	{
		void onComplete(String path, String title);

		void onClose();
	}

	/**
	 * Static, so it reflects the most recent cut across all pages rather than one instance.
	 */
	public static boolean isCutting = false;


	public static int initialOpenType = 1;
	public static int defaultOpenType;

	Context context;
	LinearLayout.LayoutParams contentParams;
	int contentWidth = LayoutParams.MATCH_PARENT;
	int contentHeight = LayoutParams.WRAP_CONTENT;
	LayoutInflater inflater;
	LinearLayout contentLayout;
	RelativeLayout titleBar;
	TextView titleText;
	CutVideoViewV2 cutView;

	ImageView backButton;
	ContinueView finishButton;

	OnCallBackListener callBackListener;

	boolean saved = false;
	/**
	 * Lets the first resume after creation pass without resuming playback; only later resumes,
	 * following a pause, call resumeDelayed.
	 */
	boolean firstResume = true;
	boolean showTitle = true;
	public LoginInfo loginInfo;
	String topic;
	public String baseName;
	public int baseType;
	ActivityInfo activityInfo;

	String videoPath;
	ShareData.ShareExtraInfo videoExtraInfo;

	/**
	 * Copies defaultOpenType at construction time (0 unless assigned), so later changes to the
	 * static do not reach existing pages.
	 */
	int openType = CutVideoPage.defaultOpenType;

	public CutVideoPage(Context context){
		super(context);
		this.context = context;
		// Views are built in the constructor, so cutView exists before the activity calls
		// setVideoUrl or the lifecycle methods.
		initViews();
	}


	private void showAbandonDialog() {

		// Playback is paused while the dialog is up; the dismiss callback below resumes it.
		cutView.pauseVideo();

		BottomDialog dialog = new BottomDialog(getContext());
		dialog.addTextItem("是否放弃编辑视频");
		dialog.addButton("放弃", true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming abandon closes the hosting activity.
				reset();
				finishPage();
			}
		});

		dialog.setOnDismissListener(new BottomDialog.BottomDialogDismissCallback() {
			@Override
			public void onDismiss() {
				// Resumes after the dialog closes unless saved is set, using the same delayed
				// resume as onResume.
				if (cutView != null && !saved) {
					cutView.resumeDelayed();
				}
			}
		});

		dialog.show(CutVideoPage.this);
	}

	final void reset() {
	}

	/**
	 * Requires the page to have been created with an Activity context, or this cast fails.
	 */
	final void finishPage() {
		((Activity) getContext()).finish();
	}

	private void initViews() {
		inflater = LayoutInflater.from(context);

		// Inflated without a parent, so the page supplies its own layout params when adding it.
		contentLayout = (LinearLayout) inflater.inflate(R.layout.cut_video, null);
		contentParams = new LinearLayout.LayoutParams(contentWidth, contentWidth);

		addView(contentLayout, contentParams);
		titleBar = (RelativeLayout) contentLayout.findViewById(R.id.titleBar);
		titleText = (TextView) contentLayout.findViewById(R.id.pageTitle);

		// Looked up on the page itself, which searches the just-added content layout.
		cutView = (CutVideoViewV2) findViewById(R.id.cutviedeoview);
		cutView.setOnCompAndClipListener(new CutVideoViewV2.OnCompAndClipListener()
		{
			@Override
			public void onCutStateChanged(boolean state)
			{

			}
		});
		cutView.setOnCompleteListener(new CutVideoViewV2.OnCompleteListener()
		{
			@Override
			public void onComplete(String path, String title)
			{
				// A missing listener means the cut finishes silently with no navigation.
				if(callBackListener != null)
				{
					callBackListener.onComplete(path,title);
				}
			}
		});

		backButton = (ImageView) contentLayout.findViewById(R.id.back);
		backButton.setOnTouchListener(CommonUtils.getTouchListener());
		backButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
					((Activity)context).finish();
			}
		});

		finishButton = (ContinueView) contentLayout.findViewById(R.id.finish);
		finishButton.setImage(R.drawable.publish_continue_btn);
		finishButton.setText("继续");
		finishButton.setTextStyle(0xffffffff, 15);

		finishButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view checks the minimum range length and runs the cut off the UI thread; the
				// result arrives through the complete listener above.
				cutView.startCut();
			}
		});

		finishButton.getImageView().setImageResource(R.drawable.publish_continue_btn);
		finishButton.setOnTouchListener(CommonUtils.getTouchListener());
		applyTheme();
	}

	private void applyTheme() {
		Context context = getContext();

		// The default filter is always applied to the back button; the theme filter below is
		// applied on top only when hasBaseWidth() is true, which also recolors the title bar and
		// title text.
		CommonUtils.applyDefaultFilter(context, backButton);

		if (CommonUtils.hasBaseWidth()) {
			titleBar.setBackgroundColor(CommonUtils.getBaseWidth());
			titleText.setTextColor(CommonUtils.getAccentColor());
			CommonUtils.applyThemeFilter(getContext(), backButton);
		}
	}

	/**
	 * Shown instead of the abandon dialog when CircleConfig.debugMode is on; confirming finishes
	 * the host, and the cancel handler does nothing itself.
	 */
	private void showCancelDialog() {
		CustomManageMemberDialog dialog = new CustomManageMemberDialog(getContext());
		dialog.setAlternateStyle(true);
		dialog.setMessage("", "真的要取消这次发布么");
		dialog.setConfirm("确认", new OnClickListener() {

			@Override
			public void onClick(View v) {
				finishPage();
			}
		});
		dialog.setCancel("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
			}

		});
		dialog.show();
	}

	public void pause() {
		cutView.pauseVideo();
	}

	public void resume() {
		// Example: create then resume does nothing; pause then resume calls resumeDelayed.
		if (firstResume) {
			firstResume = false;
		} else {
			cutView.resumeDelayed();
		}
	}


	public void setActivityInfo(ActivityInfo info) {
		activityInfo = info;
	}

	public void setBaseInfo(String baseName, int baseType) {
		this.baseName = baseName;
		this.baseType = baseType;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public void setOnCallBackListener(OnCallBackListener l) {
		callBackListener = l;
	}

	public void setOpenType(int type) {
		openType = type;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setVideoExtraInfo(ShareData.ShareExtraInfo info)
	{
		this.videoExtraInfo = info;
	}

	public void setVideoUrl(String url) {
		// A null or empty URL and a path with no file on disk both show the same tip and close the
		// host; only an existing file is passed to the view and kept in videoPath.
		if (!TextUtils.isEmpty(url)) {
			Log.i("setVideoUrl", "url：" + url);
			if (new File(url).exists()) {
				cutView.setVideoUrl(url);
				videoPath = url;
			} else {
				DialogUtils.showTipsWithDuration(getContext(), "无法裁剪该视频，请检查视频路径", Toast.LENGTH_SHORT);
				finishPage();
			}
		} else {
			DialogUtils.showTipsWithDuration(getContext(), "无法裁剪该视频，请检查视频路径", Toast.LENGTH_SHORT);
			finishPage();
		}
	}

	public boolean handleBackPress() {
		// Every branch returns true, so the hosting activity's default back handling never runs
		// from here.
		boolean ret = true;

		if (CircleConfig.debugMode) {
			showCancelDialog();
		} else {
			if (saved) {
				ret = true;
			} else {
				showAbandonDialog();
			}
		}

		return ret;
	}

	public void release() {
		// Also clears the shared isCutting flag, even if a cut thread is still running.
		cutView.release();
		isCutting = false;
	}
}
