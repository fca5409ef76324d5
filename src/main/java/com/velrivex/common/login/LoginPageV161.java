package com.velrivex.common.login;

import android.content.Context;

import com.velrivex.framework.BasePage;

/**
 * The community's login page (id 1280003). Sign-in is not rebuilt here: the page keeps the phone
 * number that it is opened with and its listener, and going back tells the listener onCancel (the
 * page layout then closes it).
 */
public class LoginPageV161 extends BasePage {
	protected OnLoginListener mOnLoginListener;
	protected String mPhoneNum;
	protected String mZoneNum;

	public LoginPageV161(Context context) {
		super(context);
	}

	public void setOnLoginListener(OnLoginListener listener) {
		mOnLoginListener = listener;
	}

	public void setPhoneNum(String phoneNum, String zoneNum) {
		mPhoneNum = phoneNum;
		mZoneNum = zoneNum;
	}

	@Override
	public boolean onBack() {
		if (mOnLoginListener != null) {
			mOnLoginListener.onCancel();
		}
		return false;
	}

	@Override
	public Object callMethod(String method, Object... params) {
		if ("setOnLoginListener".equals(method) && params.length > 0) {
			setOnLoginListener((OnLoginListener) params[0]);
		}
		return null;
	}
}
