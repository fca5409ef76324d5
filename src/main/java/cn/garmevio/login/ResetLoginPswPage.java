/*
 * Hosts a password-reset screen made of one full-size CommonView set to state 2 and wired to a
 * ResetViewListener. Both initData and a site 46 result forward a ShareData's nickname and userId
 * to the view as country and code. Back navigation goes to the site's openHomePageAfterReset, and
 * onPageShow dismisses the dialog, releases the view and ends the statistics pages started in the
 * constructor.
 */
package cn.garmevio.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.FrameLayout;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.login.site.ResetLoginPswSite;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.DialogWindow;

import java.util.HashMap;

public class ResetLoginPswPage extends IPage {
	private DialogWindow dialog;

	CommonView commonView;
	ResetLoginPswSite resetSite;

	private Handler handler;

	Bitmap background;

	/**
	 * Initialized as a field before the constructor body, so initViews can attach it.
	 */
	private CommonView.CommonViewListener viewListener = new ResetViewListener(this);

	public ResetLoginPswPage(Context context, BaseSite site) {
		super(context, site);
		resetSite = (ResetLoginPswSite) site;

		initViews();

		MyBeautyStat.onPageStartByRes(R.string.login_string_753);
		ResStatTracker.onPageStart(getContext(), R.string.login_string_7ea);
	}

	@Override
	public void onPageShow() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		if (commonView != null) {
			commonView.release();
		}

		MyBeautyStat.onPageEndByRes(R.string.login_string_753);
		ResStatTracker.onPageEnd(getContext(), R.string.login_string_7ea);
	}

	@Override
	public void onPageResume() {
		super.onPageResume();
		ResStatTracker.onPagePause(getContext(), R.string.login_string_7ea);
	}

	@Override
	public void onPageRefresh() {
		super.onPageRefresh();
		ResStatTracker.onPageResume(getContext(), R.string.login_string_7ea);
	}

	@Override
	public void onBack() {
		resetSite.openHomePageAfterReset(getContext());
	}

	public void initViews() {
		handler = new Handler();

		// Created here, then dismissed and cleared by onPageShow.
		dialog = new DialogWindow((Activity) getContext(), R.style.login_style_23d);

		commonView = new CommonView(getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		commonView.setLayoutParams(lp);
		addView(commonView);
		// State 2 selects the CommonView mode this page uses.
		commonView.setState(2);
		commonView.setListener(viewListener);
	}

	@Override
	public void initData(HashMap<String, Object> params) {
		if (params != null) {
			if (params.get("info") != null) {
				setCountryAndCode(((ShareData) params.get("info")).nickname, ((ShareData) params.get("info")).userId);
			}
		}
	}

	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params) {
		super.onPageResult(siteID, params);
		if (siteID == 46) {
			// Requires both a non-null params map and an "info" entry before reading the ShareData
			// fields.
			if (params != null && params.get("info") != null) {
				commonView.setCountryAndCodeNum(((ShareData) params.get("info")).nickname, ((ShareData) params.get("info")).userId);
			}
		}
	}

	protected void setCountryAndCode(String country, String code) {
		if (commonView != null) {
			commonView.setCountryAndCodeNum(country, code);
		}
	}

}
