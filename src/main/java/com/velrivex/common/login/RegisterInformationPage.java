package com.velrivex.common.login;

import android.content.Context;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.framework.BasePage;

/**
 * Step one of completing a new user's profile (id 1280334): it is opened with the login's data
 * and the profile as the server has it; going back closes it when allowed and tells the close
 * listener. Sign-in is not rebuilt here.
 */
public class RegisterInformationPage extends BasePage {
	private PageDataInfo.LoginInfo mLoginInfo;
	private String mUserId;
	private String mIcon;
	private String mNickname;
	private String mSex;
	private String mBirthday;
	private int mCurrentStep;
	private int mTotalStep;
	private boolean mAllowClose;
	private OnCloseListener mCloseListener;

	public RegisterInformationPage(Context context) {
		super(context);
	}

	public void setLoginInfo(PageDataInfo.LoginInfo info) {
		mLoginInfo = info;
	}

	public void setRegisterUserId(String userId, String icon, String nickname, String sex, String year, String month, String day) {
		mUserId = userId;
		mIcon = icon;
		mNickname = nickname;
		mSex = sex;
		mBirthday = year + "-" + month + "-" + day;
	}

	public void setStep(int currentStep, int totalStep) {
		mCurrentStep = currentStep;
		mTotalStep = totalStep;
	}

	public void allowClose(boolean allowClose) {
		mAllowClose = allowClose;
	}

	public void setCloseListener(OnCloseListener listener) {
		mCloseListener = listener;
	}

	@Override
	public boolean onBack() {
		if (!mAllowClose) {
			return true;
		}
		if (mCloseListener != null) {
			mCloseListener.onClose();
		}
		return false;
	}

	public interface OnCloseListener {
		void onClose();
	}
}
