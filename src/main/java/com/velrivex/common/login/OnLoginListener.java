package com.velrivex.common.login;

/**
 * What a login screen tells its opener: the user logged in, or left without logging in.
 */
public interface OnLoginListener {
	void onLogin();

	void onCancel();
}
