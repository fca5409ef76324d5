package com.velrivex.common.login;

import android.content.Context;

/**
 * The password reset page that the settings open, for the account given. Sign-in is not rebuilt:
 * the page keeps the account and the listener, and going back tells it onCancel.
 */
public class ResetPasswordPage extends LoginPageV161 {
	private String mAccount;

	public ResetPasswordPage(Context context) {
		super(context);
	}

	public void setAccount(String account) {
		mAccount = account;
	}
}
