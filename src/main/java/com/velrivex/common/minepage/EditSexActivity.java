/*
 * Screen for choosing between two sex options in code-built rows, with a check icon marking the
 * current choice. handleIntent reads the current value from the STRING_VALUE extra to set isMale
 * and the icons, and the row and title bar listeners work from there. The presenter is created in
 * onCreate and detached in onDestroy. When it reports a save through onSaveSuccess, the chosen
 * value is stored in UserPrefs and returned to the caller in the same extra.
 */
package com.velrivex.common.minepage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;
import com.velrivex.common.minepage.presenter.MineUploadPresenter;
import com.velrivex.common.minepage.presenter.contract.UploadView;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.UserPrefs;

public class EditSexActivity extends BaseActivity implements UploadView
{
	/**
	 * Set to this in getLayout and cleared in onDestroy. Layout building, the presenter and
	 * UserPrefs all use it.
	 */
	Context context;

	private TitleBarView titleBar;

	private RelativeLayout femaleRow;

	private RelativeLayout maleRow;

	ImageView maleIcon;

	ImageView femaleIcon;

	/**
	 * The current choice. onSaveSuccess turns it into the stored string, so false means the second
	 * option even if nothing was ever selected.
	 */
	boolean isMale;

	@Override
	public Object getLayout()
	{
		// Assigned here because every view built below takes it as its context.
		context = this;

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setBackgroundColor(0xfff5f5f5);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		titleBar = new TitleBarView(context);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleBar.setTitle("性别");
		// The OK button is enabled from the start, so saving is possible before any row is tapped.
		titleBar.setOkBtn("完成", true);
		titleBar.setOkBtnClickable(true);
		contentLayout.addView(titleBar, titleLp);

		//male
		maleRow = new RelativeLayout(context);
		maleRow.setBackgroundColor(0xffffffff);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(88));
		// Only the first row gets a top margin; the divider and the second row sit directly under
		// it.
		params.topMargin = CommonUtils.scaleWidth(20);
		maleRow.setGravity(Gravity.CENTER_VERTICAL);
		maleRow.setPadding(CommonUtils.scaleWidth(30), 0, CommonUtils.scaleWidth(30), 0);
		contentLayout.addView(maleRow, params);

		TextView label = new TextView(context);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		label.setTextColor(0xff000000);
		label.setGravity(Gravity.LEFT);
		label.setText("男");
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		maleRow.addView(label, labelParams);

		maleIcon = new ImageView(context);
		RelativeLayout.LayoutParams maleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		maleParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		maleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		maleIcon.setImageResource(R.drawable.mypage_edit_select_icon);
		// Both check icons start hidden, and handleIntent shows one when the extra matches a known
		// value.
		maleIcon.setVisibility(View.GONE);
		maleRow.addView(maleIcon, maleParams);
		CommonUtils.applyDefaultFilter(context, maleIcon);

		//line
		View line = new View(context);
		line.setBackgroundColor(0xfff0f0f0);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(1));
		contentLayout.addView(line, lineParams);

		//female
		femaleRow = new RelativeLayout(context);
		femaleRow.setBackgroundColor(0xffffffff);
		LinearLayout.LayoutParams femaleParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(88));
		femaleRow.setGravity(Gravity.CENTER_VERTICAL);
		femaleRow.setPadding(CommonUtils.scaleWidth(30), 0, CommonUtils.scaleWidth(30), 0);
		contentLayout.addView(femaleRow, femaleParams);

		TextView femaleLabel = new TextView(context);
		femaleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		femaleLabel.setTextColor(0xff000000);
		femaleLabel.setGravity(Gravity.LEFT);
		femaleLabel.setText("女");
		RelativeLayout.LayoutParams femaleLabelParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		femaleLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		femaleRow.addView(femaleLabel, femaleLabelParams);

		femaleIcon = new ImageView(context);
		RelativeLayout.LayoutParams femaleIconParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		femaleIconParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		femaleIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		femaleIcon.setImageResource(R.drawable.mypage_edit_select_icon);
		femaleIcon.setVisibility(View.GONE);
		femaleRow.addView(femaleIcon, femaleIconParams);
		CommonUtils.applyDefaultFilter(context, femaleIcon);

		return contentLayout;
	}

	@Override
	public void initView()
	{

	}

	@Override
	public void initListener()
	{
		// Each listener gets this activity so it can reach the package-private icons, isMale,
		// presenter and progressDialog.
		titleBar.setOnBackBtnClickListener(new SexBackListener(this));

		titleBar.setOnOkBtnClickListener(new SexSaveListener(this));

		maleRow.setOnClickListener(new SexMaleSelectListener(this));

		femaleRow.setOnClickListener(new SexFemaleSelectListener(this));
	}

	MineUploadPresenter presenter;

	ProgressDialog progressDialog;


	/**
	 * Creates the upload presenter and attaches this activity as its view. onDestroy detaches it,
	 * so the two must stay paired.
	 */
	private void initPresenter()
	{
		presenter = new MineUploadPresenter(context);
		presenter.attachView2(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initPresenter();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Detaches the view attached in initPresenter. context is cleared afterwards, so nothing
		// may use it once the activity is destroyed.
		presenter.detachView();
		context = null;
	}

	@Override
	public void onUploadSuccess(String localPath, String url)
	{

	}

	@Override
	public void onMediaUploaded(UpLoadMediaInfo upLoadMediaInfo)
	{

	}

	@Override
	public void onMediaUploadFailed(UpLoadMediaInfo info)
	{

	}

	@Override
	public void onUploadError(String info, String code)
	{

	}

	/**
	 * The only callback here that acts. It hides any dialog, maps isMale to one of the two
	 * strings, stores it and returns it under STRING_VALUE before finishing.
	 */
	@Override
	public void onSaveSuccess()
	{
		if (progressDialog != null)
			progressDialog.dismiss();

		String sex;
		if (isMale)
		{
			sex = "男";
		}
		else
		{
			sex = "女";
		}

		UserPrefs.setSex(context, sex);
		// Reuses the intent that started the screen, so its other extras go back to the caller
		// too.
		setResult(RESULT_OK, getIntent().putExtra("STRING_VALUE", sex));
		finish();
	}

	@Override
	public void onLoadFailed(String error)
	{

	}

	@Override
	public void onRequestError(String error)
	{

	}

	@Override
	public void showLoading()
	{
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void showToast(String msg)
	{

	}

	/**
	 * Relies on getLayout having created the icons already. A value that matches neither option
	 * leaves both icons hidden and isMale false.
	 */
	@Override
	public void handleIntent(Intent intent)
	{
		super.handleIntent(intent);

		String sex = intent.getStringExtra("STRING_VALUE");

		if ("男".equals(sex))
		{
			isMale = true;
			maleIcon.setVisibility(View.VISIBLE);
			femaleIcon.setVisibility(View.GONE);
		}
		else if ("女".equals(sex))
		{
			isMale = false;
			femaleIcon.setVisibility(View.VISIBLE);
			maleIcon.setVisibility(View.GONE);
		}
	}
}
