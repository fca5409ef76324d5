package cn.garmevio.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.login.site.BindPhoneSite;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.HashMap;

/**
 * Binds a phone to the account that is signed in (BindPhoneSite, opened with "loginInfo" and
 * "relogininfo"): the user picks the country code, enters the phone number and has the code sent
 * (CommonView); a code that passes goes on to the password page in mode 2 with the account
 * (ShareData "info": the phone in accessToken, the code in refreshToken, the login in result, the
 * country code in userId) and the relogin info, where LoginApi.resetPassword binds the phone to
 * the account. Skip and back leave without a phone; the link goes to the login.
 */
public class BindPhonePage extends IPage
{
	private final BindPhoneSite site;
	private AccessInfoParser loginInfo;
	private Object reloginInfo;
	CommonView commonView;
	TextView skipBtn;

	public BindPhonePage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (BindPhoneSite)site;
		initViews();
	}

	private void initViews()
	{
		commonView = new CommonView(getContext());
		commonView.titleText.setText(R.string.login_bind_phone_title);
		commonView.setListener(new CommonView.Listener()
		{
			@Override
			public void onBack()
			{
				site.goToBindPhoneHome(getContext());
			}

			@Override
			public void onGotoLogin()
			{
				site.goToResetPswSite(new HashMap<String, Object>(), getContext());
			}

			@Override
			public void onLogin()
			{
			}

			@Override
			public void onGetVerifyCode(String areaCode, String phone)
			{
				LoginApi.sendVerifyCode(getContext(), areaCode, phone, new VerifyCodeSentCallback(commonView));
			}

			@Override
			public void onSecondaryClick()
			{
				site.openCountryCodePage(getContext());
			}

			@Override
			public void onResult(String account, String credential, int pageType)
			{
				next(account, credential);
			}
		});
		addView(commonView);

		skipBtn = new TextView(getContext());
		skipBtn.setText(R.string.login_bind_phone_skip);
		skipBtn.setTextColor(0xFF6A6A6A);
		skipBtn.setTextSize(14);
		skipBtn.setGravity(Gravity.CENTER);
		skipBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				site.goToBindPhoneSkip(getContext());
			}
		});
		FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.scale(90));
		skipParams.gravity = Gravity.END | Gravity.TOP;
		skipParams.rightMargin = ScreenUtils.scale(30);
		addView(skipBtn, skipParams);
	}

	private void next(String phone, String code)
	{
		ShareData info = new ShareData();
		info.accessToken = phone;
		info.refreshToken = code;
		info.userId = commonView.areaCode;
		info.result = loginInfo;
		HashMap<String, Object> params = new HashMap<>();
		params.put("info", info);
		params.put("mode", 2);
		params.put("relogininfo", reloginInfo);
		site.goToNextPage(params, getContext());
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			if(params.get("loginInfo") instanceof AccessInfoParser)
			{
				loginInfo = (AccessInfoParser)params.get("loginInfo");
			}
			reloginInfo = params.get("relogininfo");
		}
	}

	@Override
	public void onPageResult(int siteId, HashMap<String, Object> params)
	{
		super.onPageResult(siteId, params);
		// 46: the country list
		if(siteId == 46 && params != null && params.get("info") instanceof ShareData)
		{
			commonView.setCountryAndCodeNum(null, ((ShareData)params.get("info")).userId);
		}
	}

	@Override
	public void onBack()
	{
		site.goToBindPhoneHome(getContext());
	}
}
