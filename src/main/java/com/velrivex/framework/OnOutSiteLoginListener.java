package com.velrivex.framework;

/**
 * Told by the host app how its own login or phone binding, started from the community, ended.
 */
public interface OnOutSiteLoginListener
{
	void onLogin(String uid, String nickName);

	void onCancel();
}
