/*
 * Builds the whole login screen in code and wires it to shared listener objects. The constructor
 * picks a default country, then initViews lays out the views. The top area holds a back button,
 * logo, phone and password rows, an error hint, a login button with a loading overlay and two text
 * links. The lower area holds an "or" divider and a row of third-party login icons, which are
 * filtered by the app feature list. Every clickable view shares one click listener and one touch
 * listener, and both inputs share one text watcher. initData then applies navigation params, sets
 * the background and slides the lower panel in, and the first layout pass of the content area
 * starts the entrance animation.
 */
package cn.garmevio.login;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.featuremenu.manager.AppFeatureManager;
import cn.garmevio.featuremenu.model.FeatureType;
import cn.garmevio.featuremenu.model.LinkFeatureItem;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.login.site.LoginSite;
import cn.garmevio.share.ImageButton;
import cn.garmevio.share.SharePage;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.DialogWindow;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.HashMap;
import java.util.List;

public class LoginPage extends IPage
{
	private int itemHeight = ScreenUtils.scale(74);

	/**
	 * Set once in the constructor by casting the site, so constructing this page with a site that
	 * is not a LoginSite throws ClassCastException.
	 */
	LoginSite loginSite;

	public static String sharedTitle;
	/* Top section (white), header height. */
	FrameLayout rootLayout;
	/* Area below the header; holds the bottom panel. */
	FrameLayout contentLayout;
	/* Top section with back button, logo, and form fields (no background). */
	FrameLayout topContainer;
	/* Pixel height of the top section including status bar inset. */
	private int headerHeight;
	/* Back button in the title bar. */
	ImageView backButton;
	/* Vertical layout holding the form rows (phone, password, error, login button, links). */
	private LinearLayout formLayout;
	/* Phone number input row containing the country code and the phone input. */
	private RelativeLayout phoneRow;
	/* Container for the country code selector (icon + arrow + code text). */
	private RelativeLayout countryCodeContainer;
	/* Phone icon drawable on the left of the phone input. */
	private ImageView phoneIcon;
	/* Clickable text displaying the current country calling code (e.g., "+86"). */
	TextView countryCodeText;
	/* Down-arrow next to the country code. */
	ImageView countryDropdownArrow;
	/* Text input field for entering the phone number (digits only, 11-char max). */
	EditTextWithDel phoneInput;
	/* Horizontal divider image shown below the phone input row. */
	private ImageView phoneDivider;
	/* Password input row. */
	private RelativeLayout passwordRow;
	/* Container for the password icon drawable. */
	private RelativeLayout passwordIconContainer;
	/* Icon on the left of the password input. */
	private ImageView passwordIcon;
	/* Password input field. */
	EditTextWithDel passwordInput;
	/* Horizontal divider image shown below the password input row. */
	private ImageView passwordDivider;
	/* Image button on the right of the password row. */
	ImageButton nextButton;
	/* Frame layout wrapping the error icon and error text. */
	FrameLayout errorHint;
	/* Warning icon displayed next to the error text. */
	private ImageView errorIcon;
	/* Error message text shown in red below the password input. */
	TextView errorText;
	/* Login button image, disabled initially. */
	ImageView loginButton;
	/**
	 * Dismissed through LoginUtils2.dismissProgressDialog whenever the page is hidden.
	 */
	private ProgressDialog progressDialog;
	/* Loading spinner image that overlays the login button. */
	ImageView loadingIndicator;
	/* "Login" label text centered on the login button. */
	TextView loginButtonText;
	/**
	 * Created in initViews with the MyDialog style. The Activity cast there means the page's
	 * context must be an Activity.
	 */
	private DialogWindow dialog;
	/* Row with the two text links below the login button. */
	private LinearLayout bottomLinks;
	/* Left text link. */
	TextView leftLink;
	/* Right text link. */
	TextView rightLink;
	Bitmap cachedBitmap;
	private Bitmap backgroundBitmap;
	/* Panel with the "or" divider and the third-party login row; slides in on entry. */
	LinearLayout bottomPanel;
	/* "or" text displayed above the third-party login row. */
	private TextView orText;
	/* Left line image on the left side of the "or" text. */
	private ImageView orLineLeft;
	/* Right line image on the right side of the "or" text. */
	private ImageView orLineRight;
	/* RelativeLayout container for orText and the surrounding lines, sits above the 3rd-party row. */
	private RelativeLayout orDivider;
	/* Horizontal row of third-party login icons. */
	private LinearLayout thirdPartyLoginRow;
	/* Sina Weibo login button. */
	ImageView sinaLoginButton;
	/* WeChat login button. */
	ImageView wechatLoginButton;

	boolean phoneLoginEnabled = true;
	boolean passwordLoginEnabled = true;
	/**
	 * These field initializers run after super(context, site) and before the constructor body, so
	 * getContext() already returns the page's context when the four messages are read from
	 * resources.
	 */
	final String msgPhoneEmpty = getContext().getResources().getString(R.string.Login_phone_no_empty);
	final String msgPasswordEmpty = getContext().getResources().getString(R.string.Login_password_no_empty);
	final String msgLoginFailed = getContext().getResources().getString(R.string.login_failed);
	final String msgNetworkError = getContext().getResources().getString(R.string.connect_not_network);
	/**
	 * A single watcher instance is added to both phoneInput and passwordInput in initViews, so it
	 * fires for edits in either field.
	 */
	TextWatcher textWatcher = new LoginTextWatcher(this);
	/* Shared touch listener for the pressable views. */
	private OnTouchListener touchListener = new LoginTouchListener(this);
	/* Shared click listener for the page's views. */
	private DebouncedClickListener clickListener = new LoginClickListener(this);

	LoginViewCallback2 loginCallback = new LoginViewCallback(this);

	/* Set once the content layout has a height and the entrance animation has started. */
	boolean layoutReady;
	/**
	 * Created in initViews with the no-argument constructor, so it posts to the looper of the
	 * thread that builds the page.
	 */
	public Handler uiHandler;
	/**
	 * Created in initViews. onPageActivityResult forwards activity results through its login
	 * handler.
	 */
	ThirdPartyLoginHelper loginHelper;
	/* Set from the "noExitAnim" navigation param. */
	boolean noExitAnim;
	/* Name of the selected country. */
	String countryName;
	/* Numeric country calling code (e.g., "86"). */
	String countryCode;

	//
	//  Constructor & Initialization
	//

	public LoginPage(Context context, BaseSite site)
	{
		// The super constructor runs first, and the field initializers above run right after it,
		// before loginSite and the country defaults are set.
		super(context, site);
		this.loginSite = (LoginSite)site;
		// The default country must be set before initViews, because initViews renders countryCode
		// into countryCodeText as "+86".
		this.countryName = this.getContext().getResources().getString(R.string.login_cn);
		this.countryCode = "86";

		this.initViews();
		// Starts the page statistics that are ended with the same string ids in onPageShow.
		MyBeautyStat.pageStart(R.string.em_usr_register_1_show);
		ResStatTracker.startPageRes(this.getContext(), R.string.pageid_register_1);
	}

	final void hideKeyboard()
	{
		// The token comes from this page's window, and flag 0 requests the soft keyboard to hide
		// without conditions.
		InputMethodManager inputManager = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(this.getApplicationWindowToken(), 0);
	}

	/**
	 * View.setAlpha, used on the "or" text and divider lines, needs API 11, which is the reason
	 * for the HONEYCOMB target.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initViews()
	{
		//dynamic generate size and margin
		this.headerHeight = ScreenUtils.scale(686);
		// With a translucent status bar the header grows by the bar height, so the scaled 686px
		// area stays fully below the bar. For example, if scale(686) is 686 and the bar is 50,
		// headerHeight becomes 736.
		if(ScreenUtils.statusBarTranslucent)
		{
			this.headerHeight += ScreenUtils.statusBarHeight;
		}

		this.loginHelper = new ThirdPartyLoginHelper(this.getContext(), this);
		this.uiHandler = new Handler();
		// The cast requires the page context to be an Activity, otherwise page construction fails
		// here.
		this.dialog = new DialogWindow((Activity)this.getContext(), R.style.MyDialog);
		SharePage.init(this.getContext());

		this.rootLayout = new FrameLayout(this.getContext());
		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.headerHeight);
		rootLayoutParams.gravity = Gravity.START | Gravity.TOP;
		// A click on the empty white header goes to the shared click listener, the same as the
		// other views.
		this.rootLayout.setOnClickListener(this.clickListener);
		this.addView(this.rootLayout, rootLayoutParams);
		this.rootLayout.setBackgroundColor(Color.WHITE);

		this.topContainer = new FrameLayout(this.getContext());
		FrameLayout.LayoutParams topContainerLayoutParams;
		// The translucent case shrinks topContainer by the bar height and pushes it down by the
		// same amount. Its content then starts below the bar while rootLayout's white background
		// still fills behind the bar. With header 736 and bar 50, the container is 686 high at top
		// margin 50.
		if(ScreenUtils.statusBarTranslucent)
		{
			topContainerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.headerHeight - ScreenUtils.statusBarHeight);
			topContainerLayoutParams.gravity = Gravity.START | Gravity.TOP;
			topContainerLayoutParams.topMargin = ScreenUtils.statusBarHeight;
		} else {
			topContainerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.headerHeight);
			topContainerLayoutParams.gravity = Gravity.START | Gravity.TOP;
		}
		this.topContainer.setOnClickListener(this.clickListener);
		this.rootLayout.addView(this.topContainer, topContainerLayoutParams);

		// onLayout runs on every layout pass, so the call after super.onLayout relies on the
		// layoutReady guard in scheduleEntranceAnimation to start the animation only once.
		this.contentLayout = new FrameLayout(this.getContext()) {
			@Override
			protected void onLayout(boolean changed, int left, int top, int right, int bottom)
			{
				super.onLayout(changed, left, top, right, bottom);
				LoginPage.this.scheduleEntranceAnimation();
			}
		};
		// Sized and offset so the content area begins exactly where the header ends. For example,
		// a 1920px screen with a 736px header gives a 1184px high area at top margin 736.
		FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.screenHeight - this.headerHeight);
		contentLayoutParams.gravity = Gravity.START | Gravity.TOP;
		contentLayoutParams.topMargin = this.headerHeight;
		this.contentLayout.setOnClickListener(this.clickListener);
		this.addView(this.contentLayout, contentLayoutParams);

		// A 90px bar across the top of the container, with the back button vertically centred at
		// its start edge.
		FrameLayout btnBackLayout = new FrameLayout(this.getContext());
		FrameLayout.LayoutParams btnBackLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(90));
		btnBackLayoutParams.gravity = Gravity.TOP;
		btnBackLayout.setLayoutParams(btnBackLayoutParams);
		this.topContainer.addView(btnBackLayout);

		this.backButton = new ImageView(this.getContext());
		this.backButton.setImageResource(R.drawable.framework_back_btn_selector);
		FrameLayout.LayoutParams backButtonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		backButtonLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		this.backButton.setLayoutParams(backButtonLayoutParams);
		this.backButton.setOnClickListener(this.clickListener);
		this.backButton.setOnTouchListener(this.touchListener);
		btnBackLayout.addView(this.backButton);
		ImageUtils2.applyThemeTint(getContext(), this.backButton);

		// The logo spans 40 to 194 scaled pixels from the top, and the form placed at 243 leaves a
		// 49px gap below it.
		FrameLayout.LayoutParams beautyLogoLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.scale(169), ScreenUtils.scale(154));
		beautyLogoLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		beautyLogoLayoutParams.topMargin = ScreenUtils.scale(40);
		ImageView beautyLogo = new ImageView(this.getContext());
		beautyLogo.setImageResource(R.drawable.logo_register);
		
		this.topContainer.addView(beautyLogo, beautyLogoLayoutParams);
		ImageUtils2.applyThemeTint(getContext(), beautyLogo);

		FrameLayout.LayoutParams formLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		formLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		formLayoutParams.topMargin = ScreenUtils.scale(243);

		// Form fields container
		this.formLayout = new LinearLayout(this.getContext());
		this.formLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.formLayout.setOrientation(LinearLayout.VERTICAL);
		this.topContainer.addView(this.formLayout, formLayoutParams);

		// The phone row is 90 scaled pixels high and inset 30 on the left and 27 on the right. The
		// password row below uses the same size and insets so the two rows line up.
		LinearLayout.LayoutParams emailRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(90));
		emailRowLayoutParams.leftMargin = ScreenUtils.scale(30);
		emailRowLayoutParams.rightMargin = ScreenUtils.scale(27);
		this.phoneRow = new RelativeLayout(this.getContext());
		this.formLayout.addView(this.phoneRow, emailRowLayoutParams);
		RelativeLayout.LayoutParams countryCodeContainerLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scale(190), RelativeLayout.LayoutParams.MATCH_PARENT);
		this.countryCodeContainer = new RelativeLayout(this.getContext());
		this.phoneRow.addView(this.countryCodeContainer, countryCodeContainerLayoutParams);
		// The id lets the phone input be placed RIGHT_OF this 190px container.
		this.countryCodeContainer.setId(R.id.account_countrycode);

		RelativeLayout.LayoutParams phoneIconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		phoneIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		phoneIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.phoneIcon = new ImageView(this.getContext());
		this.phoneIcon.setScaleType(ScaleType.CENTER_INSIDE);
		this.phoneIcon.setImageResource(R.drawable.login_phone_icon);
		this.countryCodeContainer.addView(this.phoneIcon, phoneIconLayoutParams);

		RelativeLayout.LayoutParams countryDropdownArrowLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		countryDropdownArrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		countryDropdownArrowLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.countryDropdownArrow = new ImageView(this.getContext());
		this.countryDropdownArrow.setLayoutParams(countryDropdownArrowLayoutParams);
		this.countryCodeContainer.addView(this.countryDropdownArrow);
		this.countryDropdownArrow.setImageResource(R.drawable.login_countrycode_arrow);
		// The id lets the country code text sit LEFT_OF the arrow. Both the arrow and the text
		// send clicks to the shared listener.
		this.countryDropdownArrow.setId(R.id.account_countrycode_arrow);
		this.countryDropdownArrow.setOnClickListener(this.clickListener);

		// Country code text, left of the arrow
		RelativeLayout.LayoutParams countryCodeTextLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		countryCodeTextLayoutParams2.addRule(RelativeLayout.LEFT_OF, R.id.account_countrycode_arrow);
		countryCodeTextLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		countryCodeTextLayoutParams2.rightMargin = ScreenUtils.scale(4);
		this.countryCodeText = new TextView(this.getContext());
		this.countryCodeContainer.addView(this.countryCodeText, countryCodeTextLayoutParams2);
		// Built from countryCode, so a value of "86" shows as "+86". onPageResult updates the same
		// text when another country is chosen.
		this.countryCodeText.setText("+" + this.countryCode);
		this.countryCodeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		this.countryCodeText.setTextColor(Color.BLACK);
		this.countryCodeText.setOnClickListener(this.clickListener);

		// Phone number input
		RelativeLayout.LayoutParams emailInputLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		emailInputLayoutParams.leftMargin = ScreenUtils.scale(34);
		// The input fills the remaining width of the row, 34 scaled pixels right of the country
		// container.
		emailInputLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.account_countrycode);

		this.phoneInput = new EditTextWithDel(this.getContext(), -1, R.drawable.edit_delete_btn_selector);
		this.phoneInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		this.phoneInput.setBackgroundColor(Color.TRANSPARENT);
		this.phoneInput.setPadding(0, 0, ScreenUtils.scale(5), 0);
		this.phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		this.phoneInput.setTextColor(Color.BLACK);
		this.phoneInput.setHintTextColor(-5000269);
		this.phoneInput.setHint(this.getContext().getResources().getString(R.string.register_input_phone_number));
		this.phoneInput.setSingleLine();
		// A numeric class brings up the number keyboard, and IME_ACTION_NEXT gives the keyboard's
		// action key a "next" action.
		this.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.phoneInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		this.phoneRow.addView(this.phoneInput, emailInputLayoutParams);
		// The 11-character cap also applies to text set programmatically, so setPhoneNum with a
		// longer value keeps only the first 11 characters.
		InputFilter[] filters =
		{
			new InputFilter.LengthFilter(11)
		};
		this.phoneInput.setFilters(filters);
		// Focus changes on the phone input go to LoginFocusListener, and its text changes go to
		// the shared watcher.
		this.phoneInput.setOnFocusChangeListener(new LoginFocusListener(this));
		this.phoneInput.addTextChangedListener(this.textWatcher);

		// Lets the row itself take focus in touch mode, in addition to the input inside it.
		this.phoneRow.setFocusable(true);
		this.phoneRow.setFocusableInTouchMode(true);

		RelativeLayout.LayoutParams emailDividerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		// Divider: 1px high
		emailDividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.phoneDivider = new ImageView(this.getContext());
		this.phoneDivider.setScaleType(ScaleType.FIT_XY);
		this.phoneDivider.setImageResource(R.drawable.login_divider);
		// The 1px divider is the next child of the vertical form, so it is drawn directly under
		// the phone row.
		this.formLayout.addView(this.phoneDivider, emailDividerLayoutParams);

		LinearLayout.LayoutParams passwordRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(90));
		passwordRowLayoutParams.leftMargin = ScreenUtils.scale(30);
		passwordRowLayoutParams.rightMargin = ScreenUtils.scale(27);
		this.passwordRow = new RelativeLayout(this.getContext());
		this.formLayout.addView(this.passwordRow, passwordRowLayoutParams);

		RelativeLayout.LayoutParams passwordIconContainerLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scale(190), RelativeLayout.LayoutParams.MATCH_PARENT);
		this.passwordIconContainer = new RelativeLayout(this.getContext());
		this.passwordRow.addView(this.passwordIconContainer, passwordIconContainerLayoutParams);
		// The id lets the password input be placed RIGHT_OF this 190px icon container, matching
		// the phone row's layout.
		this.passwordIconContainer.setId(R.id.register_account_eye);

		RelativeLayout.LayoutParams passwordIconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		passwordIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.passwordIcon = new ImageView(this.getContext());
		this.passwordIcon.setScaleType(ScaleType.CENTER_INSIDE);
		this.passwordIcon.setImageResource(R.drawable.login_pass_icon);
		this.passwordIconContainer.addView(this.passwordIcon, passwordIconLayoutParams);

		RelativeLayout.LayoutParams passwordInputLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		passwordInputLayoutParams.leftMargin = ScreenUtils.scale(34);
		// The 50px right margin keeps the input clear of the 50px nextButton that is aligned to
		// the row's right edge.
		passwordInputLayoutParams.rightMargin = ScreenUtils.scale(50);
		passwordInputLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.register_account_eye);

		this.passwordInput = new EditTextWithDel(this.getContext(), -1, R.drawable.edit_delete_btn_selector);
		this.passwordInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		this.passwordInput.setBackgroundColor(Color.TRANSPARENT);
		this.passwordInput.setPadding(0, 0, ScreenUtils.scale(5), 0);
		this.passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		this.passwordInput.setTextColor(Color.BLACK);
		this.passwordInput.setHintTextColor(-5066062);
		this.passwordInput.setHint(this.getContext().getResources().getString(R.string.login_enter_password));
		this.passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		this.passwordInput.setSingleLine();
		this.passwordInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// TextView takes its input type from the key listener it is given, so the characters this
		// field accepts come from LoginNumberKeyListener.
		this.passwordInput.setKeyListener(new LoginNumberKeyListener(this));
		this.passwordInput.addTextChangedListener(this.textWatcher);
		// Masks each typed character on screen. The field's text itself is unchanged.
		this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.passwordRow.addView(this.passwordInput, passwordInputLayoutParams);
		this.passwordInput.setOnFocusChangeListener(new LoginDrawableFocusListener(this));

		// A 50x50 image button placed at the right of the password row, 5 scaled pixels in from
		// the edge. Clicks go to the shared listener.
		this.nextButton = new ImageButton(this.getContext());
		RelativeLayout.LayoutParams nextButtonLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scale(50), ScreenUtils.scale(50));
		nextButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nextButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		nextButtonLayoutParams.rightMargin = ScreenUtils.scale(5);
		this.nextButton.setButtonImage(R.drawable.register_next_step_btn, R.drawable.register_next_step_btn_hover);
		this.passwordRow.addView(this.nextButton, nextButtonLayoutParams);

		this.nextButton.setOnClickListener(this.clickListener);

		RelativeLayout.LayoutParams passwordDividerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		passwordDividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.passwordDivider = new ImageView(this.getContext());
		this.passwordDivider.setScaleType(ScaleType.FIT_XY);
		this.passwordDivider.setImageResource(R.drawable.login_divider);

		this.formLayout.addView(this.passwordDivider, passwordDividerLayoutParams);

		this.passwordRow.setFocusable(true);
		this.passwordRow.setFocusableInTouchMode(true);

		// Error hint: icon and text
		this.errorHint = new FrameLayout(this.getContext());
		LinearLayout.LayoutParams errorHintLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		errorHintLayoutParams.gravity = Gravity.START;
		errorHintLayoutParams.topMargin = ScreenUtils.scale(14);
		errorHintLayoutParams.leftMargin = ScreenUtils.scale(35);
		this.errorHint.setLayoutParams(errorHintLayoutParams);
		// INVISIBLE rather than GONE keeps the hint's space reserved, so the login button and
		// links do not move when an error is shown.
		this.errorHint.setVisibility(View.INVISIBLE);
		this.formLayout.addView(this.errorHint);

		this.errorIcon = new ImageView(this.getContext());
		FrameLayout.LayoutParams errorIconLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		errorIconLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
		this.errorIcon.setLayoutParams(errorIconLayoutParams);
		this.errorHint.addView(this.errorIcon);
		this.errorIcon.setImageResource(R.drawable.login_error_icon);

		this.errorText = new TextView(this.getContext());
		FrameLayout.LayoutParams errorTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		errorTextLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		errorTextLayoutParams.leftMargin = ScreenUtils.scale(35);
		this.errorText.setLayoutParams(errorTextLayoutParams);
		this.errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		// Opaque red in ARGB, used for the error message.
		this.errorText.setTextColor(0xFFFF4B4B);
		this.errorText.setGravity(Gravity.CENTER);
		this.errorHint.addView(this.errorText);

		// This frame stacks the button image, its label and the loading spinner in one 541x80
		// area. All three share the same centre.
		FrameLayout loginBtnKuang = new FrameLayout(this.getContext());
		LinearLayout.LayoutParams loginBtnKuangLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.scale(541), ScreenUtils.scale(80));
		loginBtnKuangLayoutParams.topMargin = ScreenUtils.scale(28);
		this.formLayout.addView(loginBtnKuang, loginBtnKuangLayoutParams);

		this.loginButton = new ImageView(this.getContext());
		// Starts disabled, and the state drawable set below supplies the image for each button
		// state.
		this.loginButton.setEnabled(false);
		FrameLayout.LayoutParams loginButtonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.loginButton.setLayoutParams(loginButtonLayoutParams);
		loginBtnKuang.addView(this.loginButton);
		this.loginButton.setOnClickListener(this.clickListener);
		this.loginButton.setImageDrawable(LoginUtils2.createStateButtonDrawable(R.drawable.login_gray_round_btn, R.drawable.login_round_btn, R.drawable.login_round_btn_press, this.getContext()));

		FrameLayout.LayoutParams loginButtonTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		loginButtonTextLayoutParams.gravity = Gravity.CENTER;
		this.loginButtonText = new TextView(this.getContext());
		this.loginButtonText.setGravity(Gravity.CENTER);
		this.loginButtonText.setText(this.getContext().getResources().getString(R.string.login));
		this.loginButtonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		this.loginButtonText.setTextColor(0xFFFFFFFF);
		loginBtnKuang.addView(this.loginButtonText, loginButtonTextLayoutParams);

		this.loadingIndicator = new ImageView(this.getContext());
		this.loadingIndicator.setScaleType(ScaleType.CENTER);
		FrameLayout.LayoutParams loadingIndicatorLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.scale(50), ScreenUtils.scale(50));
		loadingIndicatorLayoutParams.gravity = Gravity.CENTER;
		this.loadingIndicator.setImageResource(R.drawable.login_loading);
		// GONE until a login is in progress, so it takes no space and does not cover the label at
		// first.
		this.loadingIndicator.setVisibility(View.GONE);
		loginBtnKuang.addView(this.loadingIndicator, loadingIndicatorLayoutParams);

		LinearLayout.LayoutParams linksLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linksLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		linksLayoutParams.topMargin = ScreenUtils.scale(20);
		this.bottomLinks = new LinearLayout(this.getContext());
		this.formLayout.addView(this.bottomLinks, linksLayoutParams);

		LinearLayout.LayoutParams findPasswordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.leftLink = new TextView(this.getContext());
		this.leftLink.setGravity(Gravity.CENTER);
		this.leftLink.setTextColor(0xFF6A6A6A);
		this.leftLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		this.leftLink.setText(this.getContext().getResources().getString(R.string.login_find_password));
		this.leftLink.setPadding(ScreenUtils.scale(13), ScreenUtils.scale(10), ScreenUtils.scale(13), ScreenUtils.scale(10));
		this.leftLink.setOnClickListener(this.clickListener);
		this.leftLink.setOnTouchListener(this.touchListener);
		this.bottomLinks.addView(this.leftLink, findPasswordParams);

		LinearLayout.LayoutParams createUserAccountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A fixed 276px gap separates the two links in the centred row.
		createUserAccountParams.leftMargin = ScreenUtils.scale(276);
		this.rightLink = new TextView(this.getContext());
		this.rightLink.setGravity(Gravity.CENTER);
		this.rightLink.setTextColor(0xFF6A6A6A);
		this.rightLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		this.rightLink.setText(this.getContext().getResources().getString(R.string.login_create_account));
		this.rightLink.setPadding(ScreenUtils.scale(13), ScreenUtils.scale(10), ScreenUtils.scale(13), ScreenUtils.scale(10));
		this.rightLink.setOnClickListener(this.clickListener);
		this.rightLink.setOnTouchListener(this.touchListener);
		this.bottomLinks.addView(this.rightLink, createUserAccountParams);


		// The panel is the screen width minus 55 scaled pixels on each side, plus 1. On a 1080px
		// screen where scale(55) is 55, that gives 971.
		FrameLayout.LayoutParams bottomPanelLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.screenWidth - ScreenUtils.scale(55) * 2 + 1, FrameLayout.LayoutParams.WRAP_CONTENT);
		bottomPanelLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		bottomPanelLayoutParams.bottomMargin = ScreenUtils.scale(63);
		this.bottomPanel = new LinearLayout(this.getContext());
		this.bottomPanel.setOrientation(LinearLayout.VERTICAL);
		this.contentLayout.addView(this.bottomPanel, bottomPanelLayoutParams);

		// "or" divider above the third-party login row
		LinearLayout.LayoutParams orDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.orDivider = new RelativeLayout(this.getContext());
		this.bottomPanel.addView(this.orDivider, orDividerParams);

		// "or" text centred in the divider
		RelativeLayout.LayoutParams orTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		orTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.orText = new TextView(this.getContext());
		this.orText.setPadding(ScreenUtils.scale(20), 0, ScreenUtils.scale(20), 0);
		this.orText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		// White text at 80% alpha, while the lines on either side are white at 30%.
		this.orText.setTextColor(0xFFFFFFFF);
		this.orText.setAlpha(0.8f);
		this.orText.setText("or");
		this.orText.setId(R.id.register_account_or_text);
		this.orDivider.addView(this.orText, orTextParams);

		// Left line — 1px, white, alpha 0.3
		RelativeLayout.LayoutParams orLineLeftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		orLineLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		orLineLeftParams.addRule(RelativeLayout.LEFT_OF, R.id.register_account_or_text);
		this.orLineLeft = new ImageView(this.getContext());
		this.orLineLeft.setScaleType(ScaleType.FIT_XY);
		this.orLineLeft.setBackgroundColor(0xFFFFFFFF);
		this.orLineLeft.setAlpha(0.3f);
		this.orDivider.addView(this.orLineLeft, orLineLeftParams);

		// Right line — 1px, white, alpha 0.3
		RelativeLayout.LayoutParams orLineRightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		orLineRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		orLineRightParams.addRule(RelativeLayout.RIGHT_OF, R.id.register_account_or_text);
		this.orLineRight = new ImageView(this.getContext());
		this.orLineRight.setScaleType(ScaleType.FIT_XY);
		this.orLineRight.setBackgroundColor(0xFFFFFFFF);
		this.orLineRight.setAlpha(0.3f);
		this.orDivider.addView(this.orLineRight, orLineRightParams);

		// Third-party login row
		LinearLayout.LayoutParams thirdPartyRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.scale(116));
		thirdPartyRowParams.gravity = Gravity.CENTER_HORIZONTAL;
		// The icon row sits 61 scaled pixels below the divider and is 116 high, the same as each
		// icon.
		thirdPartyRowParams.topMargin = ScreenUtils.scale(61);
		this.thirdPartyLoginRow = new LinearLayout(this.getContext());
		this.thirdPartyLoginRow.setOrientation(LinearLayout.HORIZONTAL);
		this.thirdPartyLoginRow.setFocusable(false);
		this.bottomPanel.addView(this.thirdPartyLoginRow, thirdPartyRowParams);

		// A login feature whose status is not "yes" is hidden
		List<LinkFeatureItem> items = AppFeatureManager.getInstance().getLinkItems();
		boolean sinaHidden = false;
		boolean wechatHidden = false;
		// A null or empty list leaves both flags false, so both icons are shown.
		if(items != null && items.size() > 0)
		{
			for(int i = 0; i < items.size(); i++)
			{
				LinkFeatureItem item = items.get(i);
				if(item != null)
				{
					if(item.getType() == FeatureType.SINA_LOGIN)
					{
						if(!item.getStatus().equals("yes"))
						{
							sinaHidden = true;
						}
					}
					if(item.getType() == FeatureType.WECHAT_LOGIN)
					{
						if(!item.getStatus().equals("yes"))
						{
							wechatHidden = true;
						}
					}
				}
			}
		}

		// WeChat — first icon
		if(!wechatHidden)
		{
			LinearLayout.LayoutParams wechatLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.scale(116), ScreenUtils.scale(116));
			this.wechatLoginButton = new ImageView(this.getContext());
			this.wechatLoginButton.setScaleType(ScaleType.CENTER_INSIDE);
			this.wechatLoginButton.setImageResource(R.drawable.share_wx);
			this.wechatLoginButton.setOnClickListener(this.clickListener);
			this.wechatLoginButton.setOnTouchListener(this.touchListener);
			this.thirdPartyLoginRow.addView(this.wechatLoginButton, wechatLayoutParams);
		}

		// Sina Weibo — second icon, spaced 78px right of WeChat
		if(!sinaHidden)
		{
			LinearLayout.LayoutParams sinaLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.scale(116), ScreenUtils.scale(116));
			// The 78px gap is added only when the WeChat icon exists, so a Sina icon shown alone
			// is not offset. With both icons shown the row is 116+78+116=310 scaled pixels wide.
			if(!wechatHidden)
			{
				sinaLayoutParams.leftMargin = ScreenUtils.scale(78);
			}
			this.sinaLoginButton = new ImageView(this.getContext());
			this.sinaLoginButton.setScaleType(ScaleType.CENTER_INSIDE);
			this.sinaLoginButton.setImageResource(R.drawable.share_sina);
			this.sinaLoginButton.setOnClickListener(this.clickListener);
			this.sinaLoginButton.setOnTouchListener(this.touchListener);
			this.thirdPartyLoginRow.addView(this.sinaLoginButton, sinaLayoutParams);
		}

		// Page-level touch listener
		this.setOnTouchListener(new LoginTouchBlocker(this));
	}

	@Override
	public void onPageShow()
	{
		if(this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled())
		{
			this.backgroundBitmap.recycle();
			this.backgroundBitmap = null;
		}
		this.setBackgroundDrawable(null);
		if(this.dialog != null)
		{
			this.dialog.dismiss();
			this.dialog = null;
		}
		this.loginHelper.release();
		// Ends the page statistics started in the constructor, using the same string ids.
		MyBeautyStat.pageEnd(R.string.em_usr_register_1_show);
		ResStatTracker.endPageRes(this.getContext(), R.string.pageid_register_1);
	}

	@Override
	public void onPageHide()
	{
		// Dismisses the progress dialog through LoginUtils2 before the base class hides the page.
		LoginUtils2.dismissProgressDialog(this.progressDialog);
		super.onPageHide();
	}

	@Override
	public void onPageResume()
	{
		super.onPageResume();
		// Resume ends the event statistic that onPageRefresh starts, using the same page id.
		ResStatTracker.endEventRes(this.getContext(), R.string.pageid_register_1);
	}

	@Override
	public void onPageRefresh()
	{
		// Hides the soft keyboard on refresh, then starts the event statistic that onPageResume
		// ends.
		this.hideKeyboard();
		ResStatTracker.startEventRes(this.getContext(), R.string.pageid_register_1);
	}

	@Override
	public void onBack()
	{
		// System back is routed through the shared click listener as a click on backButton, so
		// both take the same path.
		this.clickListener.onClick(this.backButton);
	}

	/**
	 * Called from the content layout's onLayout. The {@code layoutReady} guard
	 * starts the entrance animation only once, after the content layout has a height.
	 */
	protected void scheduleEntranceAnimation()
	{
		// layoutReady is set before the animation starts, so later layout passes skip this block.
		// A zero height means the area is not measured yet, and the check waits for a later pass.
		if(!this.layoutReady && this.contentLayout.getHeight() > 0)
		{
			this.layoutReady = true;
			PageAnimator.startEntranceAnimation(this.rootLayout, this.contentLayout, this.topContainer);
		}
	}

	public void setPhoneNum(String phoneNum)
	{
		// The text passes through the 11-character length filter and fires the shared text
		// watcher, just like typed input.
		this.phoneInput.setText(phoneNum);
	}
	@Override
	public void onPageResult(int siteId, HashMap<String, Object> params)
	{
		super.onPageResult(siteId, params);

		// 46: result of the country picker
		if(siteId == 46)
		{
			// The "info" value is cast to ShareData, so a value of any other type throws
			// ClassCastException here. Its nickname becomes the country name and its userId the
			// code, so a userId of "1" shows as "+1".
			if(params != null && (ShareData) params.get("info") != null)
			{
				ShareData info = (ShareData)params.get("info");
				if(info != null)
				{
					this.countryName = info.nickname;
					this.countryCode = info.userId;
					this.countryCodeText.setText("+" + this.countryCode);
				}
			}
		}
	}

	/**
	 * Applies the navigation params (phone number, exit-animation flag), sets the
	 * page background and slides in the bottom panel.
	 */
	@Override
	public void initData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			// Catching Throwable turns a wrong-typed param, such as a non-Boolean "noExitAnim",
			// into a logged stack trace. A failing phoneNum cast also skips the noExitAnim read
			// that follows it.
			try
			{
				if(params.get("phoneNum") != null)
				{
					this.setPhoneNum((String)params.get("phoneNum"));
				}
				if(params.get("noExitAnim") != null)
				{
					this.noExitAnim = (Boolean)params.get("noExitAnim");
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}

		// Called after the params are applied and before the background and the panel animation
		// are set.
		PageAnimator.prepareEntrance(this);

		// Use the saved home background if there is one, else a generated one
		if(!TextUtils.isEmpty(Home4Page.backgroundPath))
		{
			// A non-empty path is decoded and used as the background; a null or empty path falls
			// through to the generated gradient.
			this.setBackgroundDrawable(new BitmapDrawable(Utils.DecodeFile(false, Home4Page.backgroundPath, null, false)));
		}
		else
		{
			this.setBackgroundDrawable(new BitmapDrawable(LoginUtils2.createGradientBackground(this.getContext())));
		}

		// Animate bottom panel: starts 316px down, animates to 0 (final position)
		this.animateTranslationY(this.bottomPanel, ScreenUtils.scale(316), 0, 400);

	}


	/**
	 * Animates the translationY property of a view from one value to another.
	 *
	 * @param view     the view to animate
	 * @param from     starting translationY in pixels
	 * @param to       ending translationY in pixels
	 * @param duration animation duration in milliseconds
	 */
	final void animateTranslationY(View view, float from, float to, int duration)
	{
		// A null view is ignored, and no animator is created for it.
		if(view != null)
		{
			// The property animator sets "translationY" on the view on each frame, from the from
			// value to the to value.
			ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[] {from, to});
			animator.setDuration(duration);
			animator.start();
		}
	}

	@Override
	public boolean onPageActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Activity results are passed on only when the helper has a login handler. The method
		// returns false whether or not the result was passed on.
		if(this.loginHelper.getLoginHandler() != null)
		{
			this.loginHelper.getLoginHandler().onActivityResult(requestCode, resultCode, data, 28784);
		}
		return false;
	}
}
