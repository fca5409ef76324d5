/*
 * Prize-draw form dialog made of a fixed-size vertical panel with a title, a phone field capped at
 * 11 characters, a name field and two buttons. Two text watchers keep m_phone_inputed and
 * m_name_inputed in step with whether each trimmed field is non-empty, and switch the submit
 * button between its on and off look. When both flags are set and a listener exists, submit
 * URL-encodes both values, builds a pipe-separated string, posts it with the channel value through
 * ActSignUpView.postInfo and hands it to the listener. The other button reports null. Every click
 * ends in dismiss, which drops the listener.
 */
package cn.garmevio.lightApp06;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.business.ActSignUpDialog;
import cn.garmevio.business.ActSignUpView;
import cn.garmevio.tianutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import my.zaldeZo.R;

public class ChristmasDialog extends Dialog{

	/**
	 * Sent to ActSignUpView.postInfo on submit; it stays null unless setChannelValue is called
	 * before the submit click.
	 */
	private String m_channel_value;
	private EditText m_phone;
	private EditText m_name;
	private FrameLayout m_ignore;
	private FrameLayout m_submit;
	private TextView m_submit_text;
	/**
	 * Cleared by dismiss, so it is non-null only between setOkListener and the first close.
	 */
	private ActSignUpDialog.OkListener m_listener;

	public ChristmasDialog(Context context, int theme){
		super(context, theme);
	}
	
	public void setOkListener(ActSignUpDialog.OkListener listener){
		m_listener = listener;
	}
	
	public void setChannelValue(String value){
		m_channel_value = value;
	}
	
	@Override		
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		LinearLayout mainFrame = new LinearLayout(getContext());
		mainFrame.setBackgroundResource(R.drawable.light_app06_christmas_dialog_bg);
		mainFrame.setOrientation(LinearLayout.VERTICAL);
		// Content is sized 594 by 530 before the PxToDpi_xhdpi conversion and centred in the
		// window.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(594), ShareData.PxToDpi_xhdpi(530));
		fl.gravity = Gravity.CENTER;
		setContentView(mainFrame, fl);
		
		TextView theme = new TextView(getContext());
		theme.setTextColor(0xcd000000);
		theme.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		theme.setText("填写手机号抽取圣诞大奖");
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		ll.topMargin = ShareData.PxToDpi_xhdpi(66);
		mainFrame.addView(theme, ll);
		
		FrameLayout phone_input = new FrameLayout(getContext());
		ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(500), ShareData.PxToDpi_xhdpi(80));
		ll.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		ll.topMargin = ShareData.PxToDpi_xhdpi(66);
		mainFrame.addView(phone_input, ll);
		
		{
			m_phone = new EditText(getContext());
			m_phone.setBackgroundResource(R.drawable.light_app06_christmas_input_bg);
			m_phone.setSingleLine();
			m_phone.setTextColor(Color.BLACK);
			m_phone.setHintTextColor(0x48000000); 
			m_phone.setHint("手机号码");
			m_phone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			m_phone.setGravity(Gravity.CENTER);
			m_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
			// The LengthFilter rejects input past 11 characters; the number input type asks for a
			// numeric keyboard.
			m_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			// The watcher is a field initializer, so it already exists here even though it is
			// declared below onCreate.
			m_phone.addTextChangedListener(mPhoneTextWatcher);
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			fl1.gravity = Gravity.LEFT | Gravity.TOP;
			// Added first so the icon, added next, draws on top of the field at its left edge.
			phone_input.addView(m_phone, fl1);
			
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(R.drawable.light_app06_christmas_icon_phone);
			fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			fl1.leftMargin = ShareData.PxToDpi_xhdpi(34);
			phone_input.addView(icon, fl1);
		}

		
		FrameLayout name_input = new FrameLayout(getContext());
		ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(500), ShareData.PxToDpi_xhdpi(80));
		ll.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		ll.topMargin = ShareData.PxToDpi_xhdpi(30);
		mainFrame.addView(name_input, ll);
		
		{
			m_name = new EditText(getContext());
			m_name.setBackgroundResource(R.drawable.light_app06_christmas_input_bg);
			m_name.setSingleLine();
			m_name.setTextColor(Color.BLACK);
			m_name.setHintTextColor(0x48000000);
			m_name.setHint("姓名");
			m_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			m_name.setGravity(Gravity.CENTER);
			m_name.addTextChangedListener(mNameTextWatcher);
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			fl1.gravity = Gravity.LEFT | Gravity.TOP;
			name_input.addView(m_name, fl1);
			
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(R.drawable.light_app06_christmas_icon_name);
			fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			fl1.leftMargin = ShareData.PxToDpi_xhdpi(34);
			name_input.addView(icon, fl1);
		}
		
		LinearLayout button_frame = new LinearLayout(getContext());
		button_frame.setOrientation(LinearLayout.HORIZONTAL);
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		ll.topMargin = ShareData.PxToDpi_xhdpi(54);
		mainFrame.addView(button_frame, ll);
		
		{
			m_ignore = new FrameLayout(getContext());
			m_ignore.setBackgroundResource(R.drawable.light_app06_christmas_nojoin);
			ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.LEFT | Gravity.TOP;
			button_frame.addView(m_ignore, ll);
			m_ignore.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// the listener is cleared by dismiss(), so a repeated click may find none
					if(m_listener != null){
						// Reports null rather than a post string, which lets the listener tell
						// this path from a submit.
						m_listener.onOk(null);
					}
					dismiss();
				}
			});
			
			TextView text = new TextView(getContext());
			text.setTextColor(Color.BLACK);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			text.setText("不参与");
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl1.gravity = Gravity.CENTER;
			m_ignore.addView(text, fl1);
		}
		
		{
			m_submit = new FrameLayout(getContext());
			// Starts in the off look; only the text watchers switch it to on, once both fields
			// hold non-blank text.
			m_submit.setBackgroundResource(R.drawable.light_app06_christmas_join_off);
			ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.LEFT | Gravity.TOP;
			ll.leftMargin = ShareData.PxToDpi_xhdpi(32);
			button_frame.addView(m_submit, ll);
			m_submit.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// Both flags reflect trimmed length, so whitespace-only input leaves the
					// submit button doing nothing but closing the dialog.
					if(m_listener != null && m_name_inputed && m_phone_inputed){
						String name_value = m_name.getText().toString();
						String phone_value = m_phone.getText().toString();
						String postVal = "";
						try
						{
							// URLEncoder turns spaces into + and escapes the | and : used as
							// separators, e.g. name "ab c" and phone "13800000000" give
							// "|name:ab+c|tel:13800000000".
							name_value = URLEncoder.encode(name_value, "UTF-8");
							phone_value = URLEncoder.encode(phone_value, "UTF-8");
						}
						catch(UnsupportedEncodingException e)
						{

						}
						postVal += "|name:" + name_value;
						postVal += "|tel:" + phone_value;
						// The post is made before the listener call and uses the encoded but
						// untrimmed values.
						ActSignUpView.postInfo(m_channel_value, postVal);
						m_listener.onOk(postVal);
					}
					// Reached on every click, so an incomplete form or a missing listener closes
					// the dialog with no post and no callback.
					dismiss();
				}
			});
			
			m_submit_text = new TextView(getContext());
			// 0x5affffff is white at partial alpha, the disabled look that the watchers restore
			// whenever a field is blank.
			m_submit_text.setTextColor(0x5affffff);
			m_submit_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			m_submit_text.setText("参与抽奖");
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl1.gravity = Gravity.CENTER;
			m_submit.addView(m_submit_text, fl1);
		}
	}
	
	@Override
	public void dismiss()
	{
		// Drops the listener reference on every close path, including both buttons, so a closed
		// dialog no longer points at the caller's listener.
		m_listener = null;
		super.dismiss();
	}
	
	/**
	 * Set only by the text watchers; both start false, which matches the off look the submit
	 * button is built with.
	 */
	private boolean m_name_inputed = false;
	private boolean m_phone_inputed = false;
	
	/**
	 * The watcher reads m_phone directly rather than s, and it touches m_submit and m_submit_text,
	 * which onCreate creates after adding this watcher. Text must not change before those views
	 * exist, or this throws a NullPointerException.
	 */
	private TextWatcher mPhoneTextWatcher = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// trim makes whitespace-only input count as empty: "  " gives length 0 and clears the
			// flag.
			int len = m_phone.getText().toString().trim().length();
			if(len <= 0){
				m_phone_inputed = false;
			}
			else{
				m_phone_inputed = true;
			}
			
			// Both flags are checked here because a change to either field can complete or break
			// the pair; the same block appears in the name watcher.
			if(m_name_inputed && m_phone_inputed){
				m_submit.setBackgroundResource(R.drawable.light_app06_christmas_join_on);
				m_submit_text.setTextColor(0xffffffff);
			}
			else{
				m_submit.setBackgroundResource(R.drawable.light_app06_christmas_join_off);
				m_submit_text.setTextColor(0x5affffff);
			}
		}
	};	
	
	/**
	 * Mirrors the phone watcher for the name field and shares the same two flags and submit views.
	 */
	private TextWatcher mNameTextWatcher = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			int len = m_name.getText().toString().trim().length();
			if(len <= 0){
				m_name_inputed = false;
			}
			else{
				m_name_inputed = true;
			}
			
			if(m_name_inputed && m_phone_inputed){
				m_submit.setBackgroundResource(R.drawable.light_app06_christmas_join_on);
				m_submit_text.setTextColor(0xffffffff);
			}
			else{
				m_submit.setBackgroundResource(R.drawable.light_app06_christmas_join_off);
				m_submit_text.setTextColor(0x5affffff);
			}
		}
	};

}
