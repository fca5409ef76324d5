/*
 * Builds the form in code, with the phone and code inputs, the "get code" and "next" buttons and
 * the login link. Click, touch, text and focus listener classes get this view and work through its
 * package fields and methods. checkInput enables "next" only while the phone and code inputs hold
 * text and no check is running. check clears checkFinished, puts the button into its loading state
 * and passes the phone and code on to LoginResponseCallback. Several field pairs (accountInput and
 * phoneEdit, tipsLayout and tipsText, and the others) name one view.
 */
package cn.garmevio.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.loginlibs.parse.CheckResultParser;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * The body of the register (state 1) and reset password (state 2) pages: the country code, the
 * phone number and the verification code that the account service sends to it. "Get code" asks
 * the page's listener to have the code sent (the button counts down while a new one may not be
 * asked for); "next" checks the code with the account service (LoginApi.checkVerifyCode) and, when
 * it passes, hands the phone number and the code to the listener (onResult) with the page's state.
 */
public class CommonView extends FrameLayout
{
	public interface Listener
	{
		void onBack();

		void onGotoLogin();

		void onLogin();

		void onGetVerifyCode(String areaCode, String phone);

		/** The country code was tapped. */
		void onSecondaryClick();

		/** The account and its verification code passed the check. */
		void onResult(String account, String credential, int pageType);
	}

	/**
	 * Adds no methods, so setListener takes either interface.
	 */
	public interface CommonViewListener extends Listener
	{
	}

	/**
	 * setListener puts the same listener into this field and checkListener, and release clears
	 * both.
	 */
	Listener callback;
	Listener checkListener;
	int pageType;
	/**
	 * False while a check is running, and checkInput keeps the button off until it is true again.
	 */
	boolean checkFinished = true;
	String checkedAccount;
	/**
	 * Set by checkInput and true only when the phone input holds text.
	 */
	boolean inputValid;
	boolean canGetCode = true;
	boolean showPassword;
	/**
	 * Sent with every check; setCountryAndCodeNum replaces it.
	 */
	String areaCode = "86";

	ImageView backBtn;
	TextView titleText;
	TextView secondaryBtn;
	EditTextWithDel phoneEdit;
	EditTextWithDel codeEdit;
	EditTextWithDel accountInput;
	EditTextWithDel passwordInput;
	TextView getCodeBtn;
	ImageView eyeIcon;
	View tipsLayout;
	TextView tipsText;
	View errorLayout;
	TextView errorText;
	TextView actionButton;
	TextView linkText;
	TextView gotoLoginText;
	TextView gotoLoginBtn;
	/** Login by verification code: not offered by these pages. */
	TextView verifyLoginBtn;
	/**
	 * Kept so that a new countdown or release can cancel the running one.
	 */
	private VerifyCodeTimer timer;

	public CommonView(Context context)
	{
		super(context);
		initViews();
	}

	private void initViews()
	{
		setBackgroundColor(Color.WHITE);
		// One instance of each listener serves all the views that use it.
		CommonViewClickListener2 click = new CommonViewClickListener2(this);
		CommonViewTouchListener touch = new CommonViewTouchListener(this);
		CommonViewInputWatcher watcher = new CommonViewInputWatcher(this);

		backBtn = new ImageView(getContext());
		backBtn.setImageResource(R.drawable.framework_back_btn_selector);
		backBtn.setOnClickListener(click);
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.scale(90));
		backParams.gravity = Gravity.START | Gravity.TOP;
		addView(backBtn, backParams);

		LinearLayout form = new LinearLayout(getContext());
		form.setOrientation(LinearLayout.VERTICAL);
		LayoutParams formParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		formParams.topMargin = ScreenUtils.scale(140);
		formParams.leftMargin = formParams.rightMargin = ScreenUtils.scale(60);
		addView(form, formParams);

		titleText = text(0xFF333333, 18);
		form.addView(titleText);

		LinearLayout phoneRow = row(form);
		secondaryBtn = text(0xFF333333, 15);
		secondaryBtn.setText("+" + areaCode);
		secondaryBtn.setOnClickListener(click);
		phoneRow.addView(secondaryBtn, new LinearLayout.LayoutParams(ScreenUtils.scale(120), LinearLayout.LayoutParams.MATCH_PARENT));
		// Phone numbers are cut at 11 characters and codes at 6.
		phoneEdit = input(R.string.register_input_phone_number, InputType.TYPE_CLASS_PHONE, 11);
		phoneEdit.addTextChangedListener(watcher);
		phoneEdit.setOnFocusChangeListener(new CommonViewFocusChangeListener(this));
		phoneRow.addView(phoneEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		LinearLayout codeRow = row(form);
		codeEdit = input(R.string.login_common_input_verifycode, InputType.TYPE_CLASS_NUMBER, 6);
		codeEdit.addTextChangedListener(watcher);
		codeEdit.setOnFocusChangeListener(new CommonViewFocusChangeListener(this));
		codeRow.addView(codeEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		eyeIcon = new ImageView(getContext());
		eyeIcon.setImageResource(R.drawable.login_common_wapp_noeye);
		eyeIcon.setOnClickListener(click);
		codeRow.addView(eyeIcon, new LinearLayout.LayoutParams(ScreenUtils.scale(60), LinearLayout.LayoutParams.MATCH_PARENT));
		getCodeBtn = text(0xFFE75887, 14);
		getCodeBtn.setText(R.string.login_common_take_verifycode);
		getCodeBtn.setOnClickListener(click);
		codeRow.addView(getCodeBtn, new LinearLayout.LayoutParams(ScreenUtils.scale(200), LinearLayout.LayoutParams.MATCH_PARENT));
		// Other names for the same two inputs, so code that uses either name reaches one field.
		accountInput = phoneEdit;
		passwordInput = codeEdit;

		tipsText = text(0xFFFF4B4B, 12);
		tipsLayout = tipsText;
		// INVISIBLE keeps the row's space, so the form does not shift when a tip or an error
		// appears.
		tipsLayout.setVisibility(INVISIBLE);
		form.addView(tipsLayout);
		errorText = text(0xFFFF4B4B, 12);
		errorLayout = errorText;
		errorLayout.setVisibility(INVISIBLE);
		form.addView(errorLayout);

		actionButton = text(Color.WHITE, 16);
		actionButton.setText(R.string.login_bind_phone_next);
		actionButton.setBackgroundColor(0xFFE75887);
		actionButton.setOnClickListener(new CommonViewClickListener(this));
		actionButton.setOnTouchListener(touch);
		// Off until checkInput finds both inputs filled.
		actionButton.setEnabled(false);
		LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(80));
		actionParams.topMargin = ScreenUtils.scale(30);
		form.addView(actionButton, actionParams);

		linkText = text(0xFF6A6A6A, 12);
		linkText.setText(R.string.login_common_goto_login);
		linkText.setOnClickListener(click);
		linkText.setOnTouchListener(touch);
		gotoLoginText = linkText;
		gotoLoginBtn = linkText;
		form.addView(linkText);
		// showPassword starts false, so the code starts masked.
		updatePasswordVisibility();
	}

	private LinearLayout row(LinearLayout form)
	{
		LinearLayout row = new LinearLayout(getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(90));
		params.topMargin = ScreenUtils.scale(20);
		form.addView(row, params);
		return row;
	}

	private TextView text(int color, float size)
	{
		TextView t = new TextView(getContext());
		t.setTextColor(color);
		t.setTextSize(size);
		t.setGravity(Gravity.CENTER);
		return t;
	}

	private EditTextWithDel input(int hint, int type, int max)
	{
		// -1 is the match-parent width that EditTextWithDel takes.
		EditTextWithDel e = new EditTextWithDel(getContext(), -1, R.drawable.edit_delete_btn_selector);
		e.setBackgroundColor(Color.TRANSPARENT);
		e.setHint(hint);
		e.setSingleLine();
		e.setInputType(type);
		e.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
		return e;
	}

	/**
	 * 1: register, 2: reset the password.
	 */
	public void setState(int state)
	{
		pageType = state;
		// Any state other than 2 shows the register title.
		titleText.setText(state == 2 ? R.string.login_common_reset_title : R.string.login_common_register_title);
	}

	public void setListener(Listener listener)
	{
		callback = listener;
		checkListener = listener;
	}

	/**
	 * A null name keeps the one shown; the code is shown with its "+".
	 */
	public void setCountryAndCodeNum(String country, String code)
	{
		// A null or empty code leaves the current one. The country name is not used.
		if(code != null && code.length() > 0)
		{
			areaCode = code;
			secondaryBtn.setText("+" + code);
		}
	}

	public void setBackground(Bitmap bitmap)
	{
		if(bitmap != null)
		{
			setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		}
		else
		{
			setBackgroundColor(Color.WHITE);
		}
	}

	public void setPhoneNum(String phone)
	{
		phoneEdit.setText(phone);
	}

	void checkInput()
	{
		// For example, phone "138" with an empty code disables the button. With both filled it is
		// enabled only when checkFinished is true.
		inputValid = phoneEdit.length() > 0;
		actionButton.setEnabled(inputValid && codeEdit.length() > 0 && checkFinished);
	}

	void updatePasswordVisibility()
	{
		codeEdit.setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
		// Changing the transformation can move the cursor, so it goes back to the end of the text.
		codeEdit.setSelection(codeEdit.length());
	}

	void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	/**
	 * The code was sent: a new one may be asked for after 60 seconds.
	 */
	public void startCountDown()
	{
		if(timer != null)
		{
			// Cancelling first keeps two timers from driving the button together.
			timer.cancel();
		}
		getCodeBtn.setEnabled(false);
		// 60000 ms in all, with a tick every 1000 ms.
		timer = new VerifyCodeTimer(this, 60000, 1000);
		timer.start();
	}

	/**
	 * No code was sent: it may be asked for again at once.
	 */
	public void resetGetCode()
	{
		canGetCode = true;
		getCodeBtn.setEnabled(true);
		getCodeBtn.setFocusable(true);
	}

	void onSubmit()
	{
		hideKeyboard();
		// Spaces are removed from the phone number, while the code is used as typed. The phone is
		// checked first, so only one error shows.
		String phone = phoneEdit.getText().toString().replace(" ", "");
		String code = codeEdit.getText().toString();
		if(phone.length() == 0)
		{
			showError(getContext().getString(R.string.login_common_plz_input_phone));
			return;
		}
		if(code.length() == 0)
		{
			showError(getContext().getString(R.string.login_common_plz_input_verifycode));
			return;
		}
		check(phone, code);
	}

	void loginByVerifyCode(String phone, String code, String areaCode)
	{
		// Runs the same check as onSubmit, without its empty-input errors or hiding the keyboard.
		check(phone, code);
	}

	private void check(String phone, String code)
	{
		checkFinished = false;
		setLoading(true);
		// The callback gets the phone and code so that it can pass them on when the check passes.
		LoginApi.checkVerifyCode(getContext(), areaCode, phone, code, new LoginResponseCallback(this, phone, code));
	}

	void showError(String msg)
	{
		errorText.setText(msg);
		errorLayout.setVisibility(VISIBLE);
	}

	void setLoading(boolean loading)
	{
		// This turns the button on whatever the inputs hold, so refresh calls checkInput
		// afterwards to turn it off again when an input is empty.
		actionButton.setEnabled(!loading);
		actionButton.setText(loading ? R.string.login_common_checking : R.string.login_bind_phone_next);
	}

	/**
	 * The page shows again: the inputs keep their text, the button follows them.
	 */
	public void refresh()
	{
		setLoading(false);
		checkInput();
	}

	public void release()
	{
		if(timer != null)
		{
			// Stops the countdown's ticks from touching the button after release.
			timer.cancel();
			timer = null;
		}
		callback = null;
		checkListener = null;
	}
}
