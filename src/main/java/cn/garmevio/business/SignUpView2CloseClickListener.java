package cn.garmevio.business;

import android.view.View;

/**
 * Forwards close clicks to ActSignUpView2's onCloseClick.
 */
class SignUpView2CloseClickListener implements View.OnClickListener
{
	final ActSignUpView2 view;

	SignUpView2CloseClickListener(ActSignUpView2 view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.onCloseClick();
	}
}
