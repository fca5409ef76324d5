/*
 * Builds the About screen by inflating the about layout, wiring listeners on its buttons and
 * texts, and showing the version in the theme color. In debug mode it also overlays a faint
 * version-and-channel label and lets the push token be copied. The tapCount field is shared with
 * DebugEntryClickListener, which reads and resets it. The lifecycle hooks report to ResStatTracker
 * under one fixed id: the page record starts at construction and the event record starts on
 * refresh.
 */
package cn.garmevio.about;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.about.site.AboutSite;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.flags.AppConfig;
import cn.garmevio.flags.ChannelHelper;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

import java.util.HashMap;

public class AboutPage extends IPage
{
	AboutSite site;
	int tapCount = 0;

	public AboutPage(Context context, BaseSite site)
	{
		super(context, site);
		// The cast throws ClassCastException if the site is not an AboutSite, and the listeners
		// rely on this field to open pages and go back.
		this.site = (AboutSite)site;

		setupViews();

		ResStatTracker.startPageRes(getContext(), 2131822536);
	}

	private void setupViews()
	{
		StatTracker.trackResId(getContext(), R.integer.关于);

		// 引入视图
		LayoutInflater inflater = LayoutInflater.from(getContext());
		FrameLayout content = (FrameLayout)inflater.inflate(R.layout.about_page, null);
		// Top padding equal to the status bar height keeps the content below a translucent status
		// bar.
		if(ScreenUtils.isStatusBarTranslucent)
		{
			content.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
		}
		addView(content);

		if(AppConfig.isDebugMode(getContext()))
		{
			String ver_name = null;
			int ver_code = 0;
			// Any failure while reading the version or channel is only printed, which leaves
			// ver_name null so the label is skipped.
			try
			{
				ver_name = BitmapUtils.getAppVersionName(getContext());
				String channelCode = ChannelHelper.getChannelCode();
				if(channelCode != null)
				{
					ver_name += channelCode;
				}
				ver_code = BitmapUtils.getAppVersionCode(getContext());
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			if(ver_name != null)
			{
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.BOTTOM;
				TextView txt = new TextView(getContext());
				// This ARGB color has an alpha of 0x07 out of 0xFF, so the label is almost
				// invisible black text.
				txt.setTextColor(0x07000000);
				txt.setText("ver:" + ver_name + ", " + "code:" + ver_code);
				addView(txt, lp);
			}
		}

		// 连续点击5次弹出输入框
		ImageView imgView = (ImageView)this.findViewById(R.id.cancel_btn);
		ImageUtils2.applyThemeTint(getContext(), imgView);
		// Each tap increments the page's tapCount, and the fifth tap opens the input dialog.
		imgView.setOnClickListener(new DebugEntryClickListener(this));

		// 返回按钮
		imgView = (ImageView)this.findViewById(R.id.cancel_button);
		ImageUtils2.applyThemeTint(getContext(), imgView);
		imgView.setOnTouchListener(new AboutTouchListener(this));

		// 版本号
		ScreenUtils.init(getContext());
		TextView versionTV = (TextView)this.findViewById(R.id.version);
		// A theme color of zero means none is set, so a fixed fallback color is used instead, and
		// the agreement text below follows the same rule.
		int themeColor = ImageUtils2.getThemeColor();
		if(themeColor != 0)
		{
			versionTV.setTextColor(themeColor);
		}
		else
		{
			versionTV.setTextColor(0xFFE75988);
		}
		versionTV.setText("v" + AppConfig.getAppVersion(getContext()));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.LEFT | Gravity.TOP;

		lp.topMargin = ScreenUtils.scaleSize(334);
		// This is an offset from the screen center: on a 1080-pixel-wide screen, with
		// scaleSize(193) returning 193, leftMargin is 540 + 193 = 733.
		lp.leftMargin = (ScreenUtils.screenWidth / 2) + ScreenUtils.scaleSize(193);
		versionTV.setLayoutParams(lp);

		if(AppConfig.isDebugMode(getContext()))
		{
			TextView pushTokenTV = (TextView)this.findViewById(R.id.push_token);
			if(pushTokenTV != null)
			{
				pushTokenTV.setOnClickListener(new TokenCopyClickListener(this));
			}
		}

		// 用户协议
		TextView agreementTV = (TextView)this.findViewById(R.id.agreement_tv);
		agreementTV.setTextColor(themeColor == 0 ? 0xFFE75988 : themeColor);
		agreementTV.setOnClickListener(new AgreementClickListener(this));
	}

	@Override
	public void onPageShow()
	{
		ResStatTracker.endPageRes(getContext(), 2131822536);
		super.onPageShow();
	}

	@Override
	public void onPageResume()
	{
		// This uses the same id as the page record, and resume ends the event record that
		// onPageRefresh starts.
		ResStatTracker.endEventRes(getContext(), 2131822536);
		super.onPageResume();
	}

	@Override
	public void onPageRefresh()
	{
		ResStatTracker.startEventRes(getContext(), 2131822536);
		super.onPageRefresh();
	}

	@Override
	public void onBack()
	{
		// Back is handed to the site, and without a site it does nothing.
		if(this.site != null)
		{
			this.site.onBack();
		}
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
	}

}
