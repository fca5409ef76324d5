package cn.garmevio.login;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.login.site.BindPhoneSite;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.HashMap;

/**
 * Binds a phone to the account that just logged in (BindPhoneSite, opened with "loginInfo" and
 * "relogininfo"): the user picks the country code and enters the phone number; next goes on to
 * the password page with the account (ShareData "info": the phone in accessToken, the login in
 * result, the country code in userId) and the relogin info. Skip and back leave without a phone.
 */
public class BindPhonePage extends IPage
{
	private final BindPhoneSite site;
	private AccessInfoParser loginInfo;
	private Object reloginInfo;
	private String areaCode = "86";
	ImageView backBtn;
	TextView codeText;
	EditTextWithDel phoneInput;
	TextView nextBtn;
	TextView skipBtn;

	public BindPhonePage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (BindPhoneSite)site;
		initViews();
	}

	private void initViews()
	{
		setBackgroundColor(Color.WHITE);
		View.OnClickListener click = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(v == backBtn)
				{
					site.goToBindPhoneHome(getContext());
				}
				else if(v == skipBtn)
				{
					site.goToBindPhoneSkip(getContext());
				}
				else if(v == codeText)
				{
					site.openCountryCodePage(getContext());
				}
				else if(v == nextBtn)
				{
					next();
				}
			}
		};

		backBtn = new ImageView(getContext());
		backBtn.setImageResource(R.drawable.framework_back_btn_selector);
		backBtn.setOnClickListener(click);
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.scale(90));
		backParams.gravity = Gravity.START | Gravity.TOP;
		addView(backBtn, backParams);

		skipBtn = makeText(R.string.login_bind_phone_skip, 0xFF6A6A6A, 14);
		skipBtn.setOnClickListener(click);
		FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.scale(90));
		skipParams.gravity = Gravity.END | Gravity.TOP;
		skipParams.rightMargin = ScreenUtils.scale(30);
		addView(skipBtn, skipParams);

		LinearLayout form = new LinearLayout(getContext());
		form.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams formParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		formParams.topMargin = ScreenUtils.scale(160);
		formParams.leftMargin = formParams.rightMargin = ScreenUtils.scale(60);
		addView(form, formParams);

		form.addView(makeText(R.string.login_bind_phone_title, 0xFF333333, 18));

		LinearLayout row = new LinearLayout(getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(90));
		rowParams.topMargin = ScreenUtils.scale(40);
		form.addView(row, rowParams);
		codeText = makeText(0, 0xFF333333, 15);
		codeText.setText("+" + areaCode);
		codeText.setOnClickListener(click);
		row.addView(codeText, new LinearLayout.LayoutParams(ScreenUtils.scale(120), LinearLayout.LayoutParams.MATCH_PARENT));
		phoneInput = new EditTextWithDel(getContext(), -1, R.drawable.edit_delete_btn_selector);
		phoneInput.setBackgroundColor(Color.TRANSPARENT);
		phoneInput.setHint(R.string.register_input_phone_number);
		phoneInput.setSingleLine();
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		row.addView(phoneInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		nextBtn = makeText(R.string.login_bind_phone_next, Color.WHITE, 16);
		nextBtn.setBackgroundColor(0xFFE75887);
		nextBtn.setOnClickListener(click);
		LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(80));
		nextParams.topMargin = ScreenUtils.scale(40);
		form.addView(nextBtn, nextParams);
	}

	private TextView makeText(int resId, int color, float size)
	{
		TextView t = new TextView(getContext());
		if(resId != 0)
		{
			t.setText(resId);
		}
		t.setTextColor(color);
		t.setTextSize(size);
		t.setGravity(Gravity.CENTER);
		return t;
	}

	private void next()
	{
		String phone = phoneInput.getText().toString().replace(" ", "");
		if(phone.length() == 0)
		{
			LoginUtils2.showToast(getContext(), getContext().getString(R.string.Login_phone_no_empty));
			return;
		}
		ShareData info = new ShareData();
		info.accessToken = phone;
		info.userId = areaCode;
		info.result = loginInfo;
		HashMap<String, Object> params = new HashMap<>();
		params.put("info", info);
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
			areaCode = ((ShareData)params.get("info")).userId;
			codeText.setText("+" + areaCode);
		}
	}

	@Override
	public void onBack()
	{
		site.goToBindPhoneHome(getContext());
	}
}
