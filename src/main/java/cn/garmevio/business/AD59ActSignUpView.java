/*
 * Builds the sign-up card. setBusinessRes adds a labelled input row per field and keeps each
 * field's info and its EditText at the same index in mInfos and mInputs. The submit image calls
 * getPostStr and passes a non-null result to mDialog.onOk, and the close image calls
 * mDialog.cancel. Nothing is checked or sent until submit is tapped.
 */
package cn.garmevio.business;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.resource.BusinessRes;
import cn.garmevio.tianutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * The AD59 campaign's sign-up form: a row for each field that the business resource asks
 * (m_inputInfoArr: its description, else its name, and "*" when it must be filled), OK hands the
 * entries to the dialog as "|name:value..." (values URL-encoded), once every field that must be
 * filled is and each entry is as long as its field asks.
 */
public class AD59ActSignUpView extends FrameLayout
{
	/**
	 * Set by the owner after construction. While it is null, both submit and close do nothing.
	 */
	public AD59ActSignUpDialog mDialog;

	protected LinearLayout mFields;
	/**
	 * Kept parallel with mInputs: entry i of each list belongs to the same field, and getPostStr
	 * walks both by the same index.
	 */
	protected ArrayList<ActInputInfo> mInfos = new ArrayList<ActInputInfo>();
	protected ArrayList<EditText> mInputs = new ArrayList<EditText>();

	public AD59ActSignUpView(Context context)
	{
		super(context);
		setBackgroundResource(R.drawable.business_signup_bk);

		LinearLayout mainFrame = new LinearLayout(context);
		mainFrame.setOrientation(LinearLayout.VERTICAL);
		addView(mainFrame, new LayoutParams(ShareData.PxToDpi_xhdpi(630), LayoutParams.WRAP_CONTENT));

		mFields = new LinearLayout(context);
		mFields.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_HORIZONTAL;
		ll.topMargin = ShareData.PxToDpi_xhdpi(60);
		mainFrame.addView(mFields, ll);

		ImageView ok = new ImageView(context);
		ok.setImageResource(R.drawable.business_submit_btn);
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_HORIZONTAL;
		ll.topMargin = ShareData.PxToDpi_xhdpi(40);
		ll.bottomMargin = ShareData.PxToDpi_xhdpi(36);
		mainFrame.addView(ok, ll);
		ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String postStr = getPostStr();
				// A null result means a field failed the check. The tap is then ignored, with no
				// message to the user.
				if(postStr != null && mDialog != null)
				{
					mDialog.onOk(postStr);
				}
			}
		});

		ImageView close = new ImageView(context);
		close.setImageResource(R.drawable.business_close_btn);
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.TOP;
		addView(close, fl);
		close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mDialog != null) mDialog.cancel();
			}
		});
	}

	/**
	 * Each call appends rows to the ones already there, so a second call shows and submits every
	 * field twice. m_inputInfoArr must not be null, or the loop throws.
	 */
	public void setBusinessRes(BusinessRes res)
	{
		for(ActInputInfo info : res.m_inputInfoArr)
		{
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.topMargin = ShareData.PxToDpi_xhdpi(24);
			mFields.addView(row, ll);

			TextView label = new TextView(getContext());
			label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			label.setTextColor(0xff6e6e6e);
			// Only a null description falls back to the name. An empty description gives a label
			// of just ":".
			label.setText((info.describle != null ? info.describle : info.name) + ":");
			row.addView(label);

			EditText input = new EditText(getContext());
			input.setBackgroundResource(R.drawable.business_edittext_bk);
			input.setSingleLine(true);
			input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			// Input types: number 2, password 5; the others are typed as text.
			if(info.inputType == 2)
			{
				input.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			else if(info.inputType == 5)
			{
				input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// A maxLength of zero or less leaves the input without a length limit.
			if(info.maxLength > 0)
			{
				input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.maxLength)});
			}
			// A default value counts as an entry, so a required field with one passes the check
			// unless the user clears it.
			if(info.defaultValue != null)
			{
				input.setText(info.defaultValue);
			}
			ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(360), LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.leftMargin = ShareData.PxToDpi_xhdpi(16);
			row.addView(input, ll);

			TextView important = new TextView(getContext());
			important.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			important.setTextColor(0xff6e6e6e);
			// The star's column keeps its fixed width even when empty, so inputs line up across
			// required and optional rows.
			important.setText(info.important ? "*" : "");
			row.addView(important, new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(32), LinearLayout.LayoutParams.WRAP_CONTENT));

			mInfos.add(info);
			mInputs.add(input);
		}
	}

	/**
	 * Null while a field that must be filled is empty or an entry is shorter than its field's
	 * minimum.
	 */
	protected String getPostStr()
	{
		StringBuilder out = new StringBuilder();
		try
		{
			// For fields name and tel holding "Li" and "138 00", the result is
			// "|name:Li|tel:138+00". URLEncoder turns the space into "+", while field names are
			// appended without encoding.
			for(int i = 0; i < mInfos.size(); i++)
			{
				ActInputInfo info = mInfos.get(i);
				String text = mInputs.get(i).getText().toString();
				// The minimum length is only checked on non-empty text. With minLength 6, "123"
				// fails, but an empty optional field passes and is still sent as "|tel:".
				if((info.important && text.length() == 0) || (text.length() > 0 && text.length() < info.minLength))
				{
					return null;
				}
				out.append("|").append(info.name).append(":").append(URLEncoder.encode(text, "UTF-8"));
			}
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
			// Java requires every platform to support UTF-8, so this branch is not expected to
			// run.
			return null;
		}
		return out.toString();
	}
}
