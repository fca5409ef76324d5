package cn.garmevio.business;

import android.view.View;

/**
 * Forwards confirm clicks to ActSignUpView, which handles them.
 */
class SignUpView2ConfirmClickListener implements View.OnClickListener
{
	final ActSignUpView view;

	SignUpView2ConfirmClickListener(ActSignUpView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.onConfirmClick();
	}
}
