package cn.garmevio.business;

import android.view.View;

/**
 * Forwards confirm clicks to ActSignUpView2, which handles them.
 */
class SignUpView2ConfirmClickListener implements View.OnClickListener
{
	final ActSignUpView2 view;

	SignUpView2ConfirmClickListener(ActSignUpView2 view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.onConfirmClick();
	}
}
