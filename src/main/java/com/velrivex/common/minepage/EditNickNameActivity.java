/*
 * Builds a title bar with a done button over a single-line text field. initView attaches the
 * upload presenter to this view, and initListener wires the back, save and text-change listeners.
 * handleIntent pre-fills the current nickname and schedules the keyboard. When the presenter
 * reports success, onSaveSuccess stores the text locally, sets the result and finishes. onDestroy
 * detaches the presenter.
 */
package com.velrivex.common.minepage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;
import com.velrivex.common.minepage.presenter.MineUploadPresenter;
import com.velrivex.common.minepage.presenter.contract.UploadView;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.UserPrefs;

import java.util.regex.Pattern;

/**
 * 编辑昵称 (opened by MineEditActivity with the current nickname under "STRING_VALUE"; returns the
 * saved one under the same key). Its listeners are the NickName* classes beside it.
 */
public class EditNickNameActivity extends BaseActivity implements UploadView
{
	/**
	 * Matches one character in the CJK Unified Ideographs range U+4E00 to U+9FA5.
	 */
	private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

	Context context;

	TitleBarView titleBar;

	EditText nickNameEdit;

	/**
	 * The last text within maxLength; NickNameTextWatcher puts it back when the text grows too long.
	 */
	String nickName = "";

	/**
	 * 16 once the text holds Chinese, else 25 (set by NickNameTextWatcher).
	 */
	int maxLength = 25;

	MineUploadPresenter presenter;

	/**
	 * May stay null; each dismiss checks first.
	 */
	ProgressDialog progressDialog;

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
		titleBar.setTitle("昵称");
		titleBar.setOkBtn("完成", true);
		titleBar.setOkBtnClickable(true);
		contentLayout.addView(titleBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		nickNameEdit = new EditText(context);
		// Side padding and the height below use CommonUtils.scaleWidth: 30 for the padding, 88 for
		// the height and 20 for the top margin.
		nickNameEdit.setPadding(CommonUtils.scaleWidth(30), 0, CommonUtils.scaleWidth(30), 0);
		nickNameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		nickNameEdit.setBackgroundColor(0xffffffff);
		nickNameEdit.setTextColor(0xff000000);
		nickNameEdit.setHintTextColor(0xffB2B2B2);
		nickNameEdit.setHint("请输入昵称");
		nickNameEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		nickNameEdit.setSingleLine(true);
		CommonUtils.setCursorColor(nickNameEdit);
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(88));
		inputParams.topMargin = CommonUtils.scaleWidth(20);
		contentLayout.addView(nickNameEdit, inputParams);

		return contentLayout;
	}

	@Override
	public void initView()
	{
		presenter = new MineUploadPresenter(context);
		presenter.attachView2(this);
	}

	@Override
	public void initListener()
	{
		titleBar.setOnBackBtnClickListener(new NickNameBackListener(this));
		titleBar.setOnOkBtnClickListener(new NickNameSaveListener(this));
		nickNameEdit.addTextChangedListener(new NickNameTextWatcher(this));
	}

	/**
	 * find() is true if any one character anywhere matches. For example "abc中" gives true, while
	 * "abc" and "" give false.
	 */
	boolean containsChinese(String text)
	{
		return CHINESE.matcher(text).find();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The presenter is detached first; context is cleared afterwards.
		presenter.detachView();
		context = null;
	}

	/**
	 * The server took the nickname: it is stored locally and returned to the caller.
	 */
	@Override
	public void onSaveSuccess()
	{
		if (progressDialog != null)
			progressDialog.dismiss();

		// Reads the field as it stands when the server's success arrives.
		String value = nickNameEdit.getText().toString();
		UserPrefs.setNickname(context, value);
		// The incoming intent is reused as the result, so the caller's other extras come back with
		// it.
		setResult(Activity.RESULT_OK, getIntent().putExtra("STRING_VALUE", value));
		finish();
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
	public void showLoading()
	{
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void showToast(String msg)
	{
		DialogUtils.showShortTips(context, msg);
	}

	/**
	 * Pre-fills the current nickname; the keyboard opens 200 ms later (NickNameRefreshTask).
	 */
	@Override
	public void handleIntent(Intent intent)
	{
		super.handleIntent(intent);

		String value = intent.getStringExtra("STRING_VALUE");
		// A null or empty value leaves the field empty with its hint. Otherwise the cursor goes
		// after the last character.
		if (!TextUtils.isEmpty(value))
		{
			nickNameEdit.setText(value);
			nickNameEdit.setSelection(nickNameEdit.getText().length());
		}

		// The 200 ms delay lets the text and the layout settle before NickNameRefreshTask runs.
		nickNameEdit.postDelayed(new NickNameRefreshTask(this), 200);
	}
}
