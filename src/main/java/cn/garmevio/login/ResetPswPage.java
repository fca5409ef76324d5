/*
 * Builds a password-entry page in code and runs one step of a password reset. The page has a white
 * top area with a back header, one masked password field with a clear button, a hidden error row
 * and a confirm button, plus an empty bottom area sized from the remaining screen height. initData
 * stores the mode and account details passed in by the caller. The click listener, text watcher,
 * key listener, tips listener and reset callback are each built with a reference to this page.
 * checkPassword shows the matching error for a bad entry, submit shows a blocking progress dialog
 * and sends the reset request, and submitWithId and startCheck continue by opening the login page
 * or starting a login task with the stored details.
 */
package cn.garmevio.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.login.site.ResetPswSite;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.share.ImageButton;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.DialogWindow;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.beautyaccount.RequestParam;

import java.util.HashMap;

import my.zaldeZo.R;

public class ResetPswPage extends IPage
{
	ResetPswSite site;
	private ImageView inputIcon;
	private RelativeLayout inputRow;
	private ImageView inputDivider;
	EditTextWithDel passwordInput;
	TextView nextButton;
	ImageView backIcon;
	protected FrameLayout topLayout;
	protected FrameLayout bottomLayout;
	protected int topHeight;
	protected boolean layoutDone;
	protected FrameLayout contentParent;
	private int headerHeight = ScreenUtils.dp(74);
	private LinearLayout contentLayout;
	private Bitmap background;
	private ProgressDialog loadingDialog = new ProgressDialog(getContext());
	DialogWindow progressDialog;
	FrameLayout errorLayout;
	TextView errorText;
	private ImageView errorIcon;
	private Bitmap cachedBitmap;
	ImageButton clearButton;
	/**
	 * phone, account and token are filled from the "info" entry in initData and reused by
	 * startCheck and submit; they stay null if that entry never arrives.
	 */
	public String phone;
	public String account;
	public String token;
	AccessInfoParser loginInfo;
	ThirdPartyLoginHelper.ReloginInfo reloginInfo;
	private UserInfo2 userInfo;
	/**
	 * Defaults to 1; setState or the "mode" entry of initData changes it, and only 2 alters the
	 * page (the hint text).
	 */
	int mode = 1;
	boolean firstRun = true;
	/**
	 * The error messages are resolved once per page; Java runs field initializers after
	 * super(context, site) returns, so getContext() is already set here.
	 */
	final String errorEmpty = getContext().getResources().getString(R.string.error_password_empty);
	final String errorLength = getContext().getResources().getString(R.string.error_password_length);
	final String errorFormat = getContext()
			.getResources()
			.getString(R.string.error_password_format);
	private View.OnClickListener clickListener = new ResetPswClickListener(this);
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * site must be a ResetPswSite or the cast throws ClassCastException; the views exist before
	 * the page-start statistics are recorded.
	 */
	public ResetPswPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (ResetPswSite) site;
		initViews();
		MyBeautyStat.pageStart(R.string.生命周期_页面启动_重置密码);
		ResStatTracker.startPageRes(getContext(), R.string.登录注册页_页面资源id);
	}

	/**
	 * Does nothing until submit has created the dialog, so callers may invoke it at any time.
	 */
	final void dismissSubmitDialog()
	{
		if(submitDialog != null)
		{
			submitDialog.dismiss();
		}
	}

	final void hideKeyboard()
	{
		InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
	}

	/**
	 * Maps the code from RequestParam.isRightPassword to a message: -1 format, -2 length, -3
	 * empty, each making the error row visible and returning false. For example, -2 puts the
	 * length message in errorText and returns false. Any other code returns true without touching
	 * the error row, so an error shown earlier stays visible.
	 */
	final boolean checkPassword()
	{
		int code = RequestParam.isRightPassword(passwordInput.getText().toString());
		switch(code)
		{
		case -1:
			errorLayout.setVisibility(View.VISIBLE);
			errorText.setText(errorFormat);
			return false;
		case -2:
			errorLayout.setVisibility(View.VISIBLE);
			errorText.setText(errorLength);
			return false;
		case -3:
			errorLayout.setVisibility(View.VISIBLE);
			errorText.setText(errorEmpty);
			return false;
		}
		return true;
	}


	/**
	 * Releases page resources: recycles the background bitmap if held and not yet recycled, clears
	 * the page background, dismisses the DialogWindow built in initViews and drops its reference,
	 * then records the page end with both statistics trackers.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onPageShow()
	{
		if(background != null && !background.isRecycled())
		{
			background.recycle();
			background = null;
		}
		this.setBackgroundDrawable(null);
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		if(cachedBitmap != null)
		{
			cachedBitmap = null;
		}
		MyBeautyStat.pageEnd(R.string.生命周期_页面启动_重置密码);
		ResStatTracker.endPageRes(getContext(), R.string.登录注册页_页面资源id);
	}

	@Override
	public void onPageResume()
	{
		super.onPageResume();
		ResStatTracker.endEventRes(getContext(), R.string.登录注册页_页面资源id);
	}

	/**
	 * onPageRefresh starts and onPageResume ends the event tracked under the same resource id.
	 */
	@Override
	public void onPageRefresh()
	{
		super.onPageRefresh();
		ResStatTracker.startEventRes(getContext(), R.string.登录注册页_页面资源id);
	}

	@Override
	public void onBack()
	{
		// Back closes the page through the site's finishPage; nothing is saved first.
		site.finishPage(getContext());
	}

	public void initViews()
	{
		// The top area is dp(500) tall plus the navigation bar when one exists; with dp(500) =
		// 1000 px and a 120 px bar, topHeight is 1120.
		topHeight = ScreenUtils.dp(500);
		if(ScreenUtils.hasNavBar)
		{
			topHeight += ScreenUtils.navBarHeight;
		}
		topLayout = new FrameLayout(getContext());
		FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, topHeight);
		topLayoutParams.gravity = Gravity.TOP;
		topLayout.setLayoutParams(topLayoutParams);
		addView(topLayout);
		topLayout.setBackgroundColor(0xffffffff);
		contentParent = new FrameLayout(getContext());
		FrameLayout.LayoutParams contentLayoutParams;
		// With a nav bar, contentParent is moved down by the bar height and shortened by the same
		// amount, so its height is dp(500) in both branches; in the example it starts at 120 px
		// and is 1000 px tall.
		if(ScreenUtils.hasNavBar)
		{
			contentLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, topHeight
					- ScreenUtils.navBarHeight);
			contentLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			contentLayoutParams.topMargin = ScreenUtils.navBarHeight;
		}
		else
		{
			contentLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, topHeight);
			contentLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		}
		contentParent.setLayoutParams(contentLayoutParams);
		topLayout.addView(contentParent);

		// LayoutHelper.adjustLayout gets the three containers only after the first layout pass,
		// when their sizes are known; the layoutDone flag keeps it from running on every later
		// pass.
		bottomLayout = new FrameLayout(getContext())
		{
			@Override
			protected void onLayout(boolean changed, int left, int top, int right, int bottom)
			{
				super.onLayout(changed, left, top, right, bottom);
				// adjust the layouts once, after the first layout pass
				if(layoutDone == false)
				{
					layoutDone = true;
					LayoutHelper.adjustLayout(topLayout, bottomLayout, contentParent);
				}
			}
		};

		// The bottom area fills the screen below the top area: a 2000 px screen with topHeight
		// 1120 gives 880 px, placed at top margin 1120.
		FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ScreenUtils.screenHeight - topHeight);
		bottomLayoutParams.gravity = Gravity.TOP;
		bottomLayoutParams.topMargin = topHeight;
		bottomLayout.setLayoutParams(bottomLayoutParams);
		addView(bottomLayout);

		// The cast requires this page to be created with an Activity context, or it throws
		// ClassCastException.
		progressDialog = new DialogWindow((Activity) getContext(), R.style.custom_dialog);

		// header view
		FrameLayout header = new FrameLayout(getContext());
		FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp(90));
		headerParams.gravity = Gravity.TOP;
		header.setLayoutParams(headerParams);
		contentParent.addView(header);
		backIcon = new ImageView(getContext());
		backIcon.setImageResource(R.drawable.login_header_back);
		FrameLayout.LayoutParams backIconLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backIconLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		backIcon.setLayoutParams(backIconLayoutParams);
		// The back icon, the clear button and the confirm button all share this one click
		// listener.
		backIcon.setOnClickListener(clickListener);
		header.addView(backIcon);
		ImageUtils2.applyThemeTint(getContext(), backIcon);
		FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// contentLayout starts dp(150) down, below the dp(90) header.
		mainLayoutParams.topMargin = ScreenUtils.dp(150);
		contentLayout = new LinearLayout(getContext());
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentParent.addView(contentLayout, mainLayoutParams);
		LinearLayout.LayoutParams passwordInputRowLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ScreenUtils.dp(92));
		passwordInputRowLP.leftMargin = ScreenUtils.dp(30);
		passwordInputRowLP.rightMargin = ScreenUtils.dp(40);
		inputRow = new RelativeLayout(getContext());
		contentLayout.addView(inputRow, passwordInputRowLP);
		RelativeLayout.LayoutParams inputIconLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		inputIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		inputIcon = new ImageView(getContext());
		inputIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		inputIcon.setImageResource(R.drawable.login_phone_icon);
		inputRow.addView(inputIcon, inputIconLayoutParams);
		inputIcon.setId(R.id.editTextIcon);
		RelativeLayout.LayoutParams editTextLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		editTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		editTextLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.editTextIcon);
		editTextLayoutParams.leftMargin = ScreenUtils.dp(30);
		// The dp(48) right margin keeps the text clear of the dp(44) clear button aligned to the
		// row's right edge.
		editTextLayoutParams.rightMargin = ScreenUtils.dp(48);
		passwordInput = new EditTextWithDel(getContext(), -1,
				R.drawable.login_animation_del);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		passwordInput.setPadding(0, 0, ScreenUtils.dp(5), 0);
		passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		passwordInput.setTextColor(Color.BLACK);
		passwordInput.setHintTextColor(0xffb3b3b3);
		passwordInput.setHint(getContext().getResources().getString(R.string.input_your_password));
		passwordInput.setSingleLine();
		// Key input goes through a PasswordKeyListener built with this page, the transformation
		// masks the characters, and the LengthFilter stops input at 20 characters.
		passwordInput.setKeyListener(new PasswordKeyListener(this));
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordInput.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
		passwordInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		inputRow.addView(passwordInput, editTextLayoutParams);
		// Each text change is passed to a ResetPswWatcher built with this page.
		passwordInput.addTextChangedListener(new ResetPswWatcher(this));

		clearButton = new ImageButton(getContext());
		RelativeLayout.LayoutParams clearButtonLayoutParams = new RelativeLayout.LayoutParams(
				ScreenUtils.dp(44), ScreenUtils.dp(44));
		clearButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		clearButton.setButtonImage(R.drawable.login_bt_del_n, R.drawable.login_bt_del_s);
		inputRow.addView(clearButton, clearButtonLayoutParams);
		clearButton.setOnClickListener(clickListener);
		RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		spaceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		spaceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		inputDivider = new ImageView(getContext());
		inputDivider.setScaleType(ImageView.ScaleType.FIT_XY);
		inputDivider.setImageResource(R.drawable.login_dividing_line);
		contentLayout.addView(inputDivider, spaceParams);
		errorLayout = new FrameLayout(getContext());
		LinearLayout.LayoutParams errorLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		errorLayoutParams.gravity = Gravity.LEFT;
		errorLayoutParams.topMargin = ScreenUtils.dp(14);
		errorLayoutParams.leftMargin = ScreenUtils.dp(35);
		errorLayout.setLayoutParams(errorLayoutParams);
		// INVISIBLE rather than GONE keeps the row's space, so an error shown by checkPassword
		// does not push the confirm button down.
		errorLayout.setVisibility(View.INVISIBLE);
		contentLayout.addView(errorLayout);
		errorIcon = new ImageView(getContext());
		FrameLayout.LayoutParams errorIconLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		errorIconLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		errorIcon.setLayoutParams(errorIconLayoutParams);
		errorLayout.addView(errorIcon);
		errorIcon.setImageResource(R.drawable.login_error_tips);
		errorText = new TextView(getContext());
		FrameLayout.LayoutParams errorTextLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		errorTextLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		errorTextLayoutParams.leftMargin = ScreenUtils.dp(35);
		errorText.setLayoutParams(errorTextLayoutParams);
		errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		errorText.setTextColor(0xffff4b4b);
		errorText.setGravity(Gravity.CENTER);
		errorLayout.addView(errorText);
		LinearLayout.LayoutParams nextButtonLayoutParams = new LinearLayout.LayoutParams(
				ScreenUtils.dp(538), ScreenUtils.dp(77));
		nextButtonLayoutParams.topMargin = ScreenUtils.dp(32);
		nextButtonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		nextButton = new TextView(getContext());
		nextButton.setGravity(Gravity.CENTER);
		nextButton.setText(getContext().getResources().getString(R.string.confirm));
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		nextButton.setTextColor(0xffffffff);
		// The button starts disabled; its background picks the disabled, normal or pressed image
		// from the view state, so enabling it changes its look with no further calls.
		nextButton.setEnabled(false);
		nextButton.setBackgroundDrawable(LoginUtils2.createStateButtonDrawable(
				R.drawable.login_next_step_bt_disable, R.drawable.login_next_step_bt_normal,
				R.drawable.login_next_step_bt_press, getContext()));
		nextButton.setOnClickListener(clickListener);
		contentLayout.addView(nextButton, nextButtonLayoutParams);
	}

	protected void setHintText(String hint)
	{
		passwordInput.setHint(getContext().getResources().getString(
				R.string.confirm_your_password));
	}


	/**
	 * Only mode 2 changes the hint, to the second-entry prompt; any other value only sets mode and
	 * keeps the current hint.
	 */
	public void setState(int newMode)
	{
		mode = newMode;
		if(mode == 2)
		{
			passwordInput.setHint(getContext().getResources().getString(
					R.string.input_your_password_second));
		}
	}

	/**
	 * Every key is optional: a missing or null entry keeps the earlier value, and a null map skips
	 * straight to the background. setState runs whenever the map is non-null, even without a
	 * "mode" key.
	 */
	@Override
	public void initData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			if(params.get("mode") != null)
			{
				mode = (Integer) params.get("mode");
			}
			setState(mode);
			if(params.get("info") != null)
			{
				// From the "info" ShareData, phone takes accessToken, loginInfo takes result,
				// token takes refreshToken and account takes userId.
				phone = ((ShareData) params.get("info")).accessToken;
				loginInfo = ((ShareData) params.get("info")).result;
				token = ((ShareData) params.get("info")).refreshToken;
				account = ((ShareData) params.get("info")).userId;
			}
			if(params.get("relogininfo") != null)
			{
				reloginInfo = ((ThirdPartyLoginHelper.ReloginInfo) params.get("relogininfo"));
			}
			if(params.get("userInfo") != null)
			{
				userInfo = (UserInfo2) params.get("userInfo");
			}
		}
		// A non-empty Home4Page.bgImagePath is decoded into the page background; otherwise
		// LoginUtils2 supplies a gradient.
		if(!TextUtils.isEmpty(Home4Page.bgImagePath))
		{
			this.setBackgroundDrawable(new BitmapDrawable(
					Utils.DecodeFile(false, Home4Page.bgImagePath, null, false)));
		}
		else
		{
			setBackground(new BitmapDrawable(LoginUtils2.createGradientBackground(getContext())));
		}
	}

	/**
	 * Saves loginInfo as the login user when present, starts an async credits fetch with the
	 * integer resource turned into a string, then has the site open the login page with the id
	 * under key "id".
	 */
	final void submitWithId(String id)
	{
		if(loginInfo != null)
		{
			LoginUtils2.saveLoginUser(loginInfo);
		}
		CreditsUtil.fetchCreditsAsync(getContext(), "" + getContext().getResources().getInteger(R.integer.积分_关联手机));
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", id);
		site.openLoginPage(params, getContext());
	}

	/**
	 * Packs the site, the given nickname, the stored account fields and loginInfo into LoginArgs
	 * and starts the task with start2; fields that initData left null pass through as null.
	 */
	final void startCheck(String nickname)
	{
		LoginUtils2.LoginTask.LoginArgs args = new LoginUtils2.LoginTask.LoginArgs();
		args.site = site;
		args.nickname = nickname;
		args.phone = account;
		args.password = phone;
		args.code = token;
		args.userInfo = loginInfo;
		new LoginUtils2.LoginTask(getContext(), args).start2();
	}

	/**
	 * Each submit call replaces this with a new dialog, which dismissSubmitDialog later closes.
	 */
	private ProgressDialog submitDialog = null;
	private TipsDialog.Callback2 dialogListener = new ResetPswTipsListener(this);

	/**
	 * The argument goes into info.password, while the stored token field goes into info.token.
	 * loginInfo must have been set by initData's "info" entry, since its userId is read without a
	 * null check. The dialog cannot be cancelled by the user, so it stays up until
	 * dismissSubmitDialog runs. A ResetPswCallback built with this page and info is passed to
	 * LoginApi.resetPassword.
	 */
	public void submit(String token)
	{
		ResetPswInfo info = new ResetPswInfo();
		info.account = account;
		info.userId = loginInfo.userId;
		info.phone = phone;
		info.token = this.token;
		info.password = token;
		info.loginInfo = loginInfo;
		info.site = site;
		submitDialog = new ProgressDialog(getContext());
		submitDialog.setMessage(getContext().getResources().getString(R.string.submitting));
		submitDialog.setCancelable(false);
		submitDialog.show();
		LoginApi.resetPassword(getContext(), info.account, info.userId, info.phone, info.token, info.password, new ResetPswCallback(this, info));
	}


}
