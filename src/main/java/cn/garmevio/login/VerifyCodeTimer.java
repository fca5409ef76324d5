/*
 * Counts down on getCodeBtn. Each tick keeps canGetCode false and shows the remaining seconds in
 * grey. The finish restores the button text, the theme color and canGetCode, so a new code can be
 * requested.
 */
package cn.garmevio.login;

import android.os.CountDownTimer;

import cn.garmevio.advanced.ImageUtils2;

class VerifyCodeTimer extends CountDownTimer
{
	final CommonView view;

	VerifyCodeTimer(CommonView view, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.view = view;
	}

	@Override
	public void onTick(long millisUntilFinished)   // 倒数
	{
		view.canGetCode = false;
		view.getCodeBtn.setTextColor(0xff949494);
		// Integer division floors the value, so 59999 ms remaining shows 59.
		view.getCodeBtn.setText(millisUntilFinished / 1000 + view.getContext().getResources().getString(R.string.login_common_retransmission));
	}

	@Override
	public void onFinish()
	{
		view.canGetCode = true;
		view.getCodeBtn.setEnabled(true);
		view.getCodeBtn.setText(view.getContext().getResources().getString(R.string.login_common_take_verifycode));
		view.getCodeBtn.setTextColor(ImageUtils2.themeColorOr(0xffe75887));
	}
}
