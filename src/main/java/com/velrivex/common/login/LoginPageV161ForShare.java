package com.velrivex.common.login;

import android.content.Context;

/**
 * The login page opened when another app shares to the community (id 1280000009): the login page,
 * which also hands the login's data to an OnInfoDataListener.
 */
public class LoginPageV161ForShare extends LoginPageV161 {
	private OnInfoDataListener mInfoDataListener;

	public LoginPageV161ForShare(Context context) {
		super(context);
	}

	@Override
	public Object callMethod(String method, Object... params) {
		if ("setInfoDataListener".equals(method) && params.length > 0) {
			mInfoDataListener = (OnInfoDataListener) params[0];
			return null;
		}
		return super.callMethod(method, params);
	}

	public interface OnInfoDataListener {
		void getData(Object data);
	}
}
