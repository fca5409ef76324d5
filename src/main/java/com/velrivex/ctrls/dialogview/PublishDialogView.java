/*
 * Builds a centered publish-progress card with an arc progress bar, a title and a cancel label
 * stacked in a vertical LinearLayout. Progress is either set directly through setProgress or
 * driven by setTimer. setTimer starts a ProgressCountDownTimer that ticks every 10 ms and writes
 * into progressBar. clear cancels that timer, and setFinish jumps the bar to its finishing value.
 * Callers attach the cancel action with setOnCancelClickListener.
 */
package com.velrivex.ctrls.dialogview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.utils.CommonUtils;

public class PublishDialogView extends RelativeLayout  {
	/**
	 * Package-visible so ProgressCountDownTimer can write progress into it.
	 */
	ArcProgressBar progressBar;
	private TextView titleView, cancelView;
	private LinearLayout  container;
	private CountDownTimer timer;

	public PublishDialogView(Context context) {
		super(context);
		initViews(context);
	}
	public void setFinish(){
		// Calls the timer's finish callback directly, which sets progress to 0.9. It does not
		// cancel the countdown, and it does nothing once clear has run.
		if(timer != null){timer.onFinish();}
	}
	public void setOnCancelClickListener(View.OnClickListener listener){
		cancelView.setOnClickListener(listener);
	}
	public void setProgress(float progress,float Expect_time){
		progressBar.setProgress(progress,Expect_time);
	}
	/** Stops the progress countdown (the dialog is gone or the publish has ended). */
	public void clear(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	public void setTimer(int seconds){
		// Runs for seconds*1000 ms with a 10 ms tick. seconds is passed again so the timer can
		// size its progress scale.
		timer  = new ProgressCountDownTimer(this,seconds * 1000, 10, seconds);
		timer.start();
	}
	private void initViews(Context context) {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		// The card size is given in base-width units and scaled by scaleBaseWidth, then centered
		// in this layout.
		LayoutParams lp = new LayoutParams(CommonUtils.scaleBaseWidth(568), CommonUtils.scaleBaseWidth(308));
		lp.addRule(CENTER_IN_PARENT);
		container.setBackgroundResource(R.drawable.custom_dialog_bg);
		addView(container, lp);
		progressBar = new ArcProgressBar(context);
		progressBar.setArcColor(0xff96a8d0);
		// The fixed arc color stays unless getDefaultColor returns nonzero.
		if(CommonUtils.getDefaultColor()!=0){
			progressBar.setArcColor(CommonUtils.getDefaultColor());
		}
		progressBar.setStrokeWidth(CommonUtils.scaleBaseWidth(3));
		progressBar.setArcBackgroudColor(0x20000000);
		progressBar.setRadius(CommonUtils.scaleBaseWidth(38));
		// An 80-unit box holds the 38-unit-radius arc, with 52 units above it and 28 below.
		LinearLayout.LayoutParams lpb = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(80), CommonUtils.scaleBaseWidth(80));
		lpb.bottomMargin = CommonUtils.scaleBaseWidth(28);
		lpb.topMargin = CommonUtils.scaleBaseWidth(52);
		lpb.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(progressBar, lpb);
		titleView = new TextView(context);
		LinearLayout.LayoutParams lt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lt.gravity = Gravity.CENTER_HORIZONTAL;
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setText(R.string.publish_show_page_dialog_content_text);
		container.addView(titleView, lt);
		cancelView = new TextView(context);
		LinearLayout.LayoutParams lc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelView.setTextColor(0xff999999);
		lc.topMargin =CommonUtils.scaleBaseWidth(42);
		cancelView.setGravity(Gravity.CENTER);
		cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		cancelView.setText(R.string.circle_cre_cancle);
		cancelView.getPaint().setFakeBoldText(true);
		container.addView(cancelView, lc);
	}
	public void setProgress(float p) {
		progressBar.setProgress(p);
	}
}
