/*
 * Forwards any click on its view to ActSignUpView.onCloseClick, without checking which view fired.
 */
package cn.garmevio.business;

import android.view.View;

class SignUpCloseClickListener implements View.OnClickListener
{
	final ActSignUpView view;

	SignUpCloseClickListener(ActSignUpView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.onCloseClick();
	}
}
