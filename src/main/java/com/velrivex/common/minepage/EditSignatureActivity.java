/*
 * Screen for editing a short multi-line text of at most 30 characters, built in code with a
 * counter line under the input. handleIntent fills the input from the STRING_VALUE extra and keeps
 * the incoming intent, which is handed back as the result once the presenter reports a save. The
 * title bar listeners and the text watcher each receive this activity. The presenter is created in
 * initView and detached in onDestroy.
 */
package com.velrivex.common.minepage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;
import com.velrivex.common.minepage.presenter.MineUploadPresenter;
import com.velrivex.common.minepage.presenter.contract.UploadView;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

/**
 * 编辑个性签名
 */

public class EditSignatureActivity extends BaseActivity implements UploadView
{
	Context context;

	private TitleBarView titleBar;

	EditText signatureInput;

	TextView countHint;

	/**
	 * The intent that launched this screen, kept by handleIntent. onSaveSuccess returns it, so
	 * anything put on it before the save reaches the caller.
	 */
	Intent resultIntent;

	public final int defaultValue = -1;
	public final int fallbackValue = -2;

	@Override
	public Object getLayout()
	{
		context = this;

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(0xfff5f5f5);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		titleBar = new TitleBarView(context);
		titleBar.setTitle("态度宣言");
		titleBar.setOkBtn("完成", true);
		titleBar.setOkBtnClickable(true);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(titleBar, titleParams);

		signatureInput = new EditText(context);
		signatureInput.setPadding(CommonUtils.scaleWidth(20), CommonUtils.scaleWidth(20), CommonUtils.scaleWidth(30), CommonUtils.scaleWidth(20));
		signatureInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// Clearing the default background first leaves a plain white fill without the EditText
		// underline.
		signatureInput.setBackground(null);
		// Adds 7 pixels of extra line spacing and leaves the multiplier at 1.
		signatureInput.setLineSpacing(7,1);
		signatureInput.setBackgroundColor(0xffffffff);
		signatureInput.setTextColor(0xff000000);
		signatureInput.setGravity(Gravity.LEFT | Gravity.TOP);
		signatureInput.setHintTextColor(0xffB2B2B2);
		signatureInput.setHint(R.string.mine_edit_signature_hint);
		signatureInput.setSingleLine(false);
		signatureInput.setHorizontalScrollBarEnabled(false);
		// Caps input at 30 characters. The counter text below starts at the same 30, so the two
		// must change together.
		signatureInput.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(30)
		});
		CommonUtils.setCursorColor(signatureInput);
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(238));
		inputParams.topMargin = CommonUtils.scaleWidth(20);
		contentLayout.addView(signatureInput, inputParams);

		countHint = new TextView(context);
		countHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		countHint.setTextColor(0xff999999);
		countHint.setText("还可以输入30个字");
		LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		countParams.rightMargin = CommonUtils.scaleWidth(30);
		countParams.topMargin = CommonUtils.scaleWidth(20);
		countParams.gravity = Gravity.RIGHT;
		contentLayout.addView(countHint, countParams);

		return contentLayout;
	}

	@Override
	public void initView()
	{
		// The presenter is created here rather than in onCreate. onDestroy calls detachView on it
		// without a null check, so initView must have run first.
		presenter = new MineUploadPresenter(context);
		presenter.attachView2(this);
	}

	@Override
	public void initListener()
	{
		titleBar.setOnBackBtnClickListener(new SignatureBackListener(this));

		titleBar.setOnOkBtnClickListener(new SignatureSaveListener(this));

		signatureInput.addTextChangedListener(new SignatureTextWatcher(this));
	}

	MineUploadPresenter presenter;

	ProgressDialog progressDialog;


	private void initExtra()
	{
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initExtra();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		presenter.detachView();
		context = null;
	}

	@Override
	public void onSaveSuccess()
	{
		if (progressDialog != null)
			progressDialog.dismiss();

		// Setting RESULT_OK with the launch intent stored in handleIntent hands the caller back
		// that same object.
		setResult(Activity.RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public void onMediaUploaded(UpLoadMediaInfo upLoadMediaInfo)
	{

	}

	@Override
	public void onUploadSuccess(String localPath, String url)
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
		// Unlike the sex screen, presenter messages here are shown as short tips.
		DialogUtils.showShortTips(context, msg);
	}

	@Override
	public void handleIntent(Intent intent)
	{
		super.handleIntent(intent);

		resultIntent = intent;

		String signature = intent.getStringExtra("STRING_VALUE");
		// An empty or missing extra leaves the hint visible.
		if (!TextUtils.isEmpty(signature))
		{
			signatureInput.setText(signature);
			// Moves the cursor to the end so typing continues after the existing text.
			signatureInput.setSelection(signatureInput.getText().length());
		}

		// Runs SignatureRefreshTask 200 ms later on the input's message queue, after the text set
		// above.
		signatureInput.postDelayed(new SignatureRefreshTask(this), 200);
	}

}
