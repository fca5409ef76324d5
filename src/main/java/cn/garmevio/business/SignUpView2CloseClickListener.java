/*
 * Passes every click to ActSignUpView.onCloseClick without checking the view, so one instance can
 * serve several close controls.
 */
package cn.garmevio.business;

import android.view.View;

/**
 * Forwards close clicks to ActSignUpView's onCloseClick.
 */
class SignUpView2CloseClickListener implements View.OnClickListener
{
	final ActSignUpView view;

	SignUpView2CloseClickListener(ActSignUpView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.onCloseClick();
	}
}
