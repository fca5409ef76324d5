/*
 * Builds, in code, a registration page where the user picks an avatar, types a nickname and a
 * password, and submits them to a registration task. initViews lays out a fixed-height top area
 * holding the back button, avatar and input rows, with a content area below it that runs
 * LayoutHelper.adjustLayout on its first layout pass. initData records token fields and sets the
 * page background, and onPageResult for site 45 loads the cropped avatar and stores the head URL,
 * user id and access info that submitLogin needs later. submitLogin checks the inputs, writes any
 * problem into the shared error row, and calls doLogin only when every check passes.
 */
package cn.garmevio.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.login.site.RegisterLoginInfoSite;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.share.ImageButton;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.tianutils.DialogWindow;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.MediaUtils;

import com.elnenor.beautyaccount.RequestParam;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Pattern;

public class RegisterLoginInfoPage extends IPage {
	protected ShareData pageInfo;
	/**
	 * Side of the square avatar frame, 160 base units scaled by ScreenUtils.
	 */
	private int headSize = ScreenUtils.scale(160);
	protected RegisterLoginInfoSite loginSite;

	protected FrameLayout topLayout;
	protected FrameLayout bodyLayout;
	protected FrameLayout contentLayout;
	protected int topHeight;
	/**
	 * Set on the first onLayout of contentLayout, so adjustLayout runs once per page instance even
	 * though layout passes repeat.
	 */
	protected boolean layoutReady;
	boolean needHeadUpload = true;
	/**
	 * Defaults to "86" and is replaced by saveUserInfo only when a non-empty code arrives; onBack
	 * sends it back to the site.
	 */
	public String areaCode = "86";
	private String headUrl = null;
	/**
	 * Becomes true only after onPageResult receives a non-empty headUrl, and nothing here resets
	 * it; submitLogin refuses to register while it is false.
	 */
	private boolean headUrlSet = false;
	private String userId = "";
	/**
	 * Filled from the "info" entry of a site 45 result; submitLogin reads its accessToken, so it
	 * must have arrived before a submit reaches doLogin.
	 */
	AccessInfoParser loginInfo;
	private int pageState = 0;
	private DialogWindow loadingDialog;

	ImageButton showPasswordButton;
	FrameLayout errorLayout;
	private ImageView errorIcon;
	TextView errorText;
	ImageView backButton;
	private Bitmap background;
	ImageView headImage;
	private ProgressDialog progressDialog;

	private LinearLayout headLayout;
	private FrameLayout headFrame;
	private ImageView headMask;
	private TextView tipText;

	private LinearLayout inputLayout;
	private RelativeLayout accountRow;
	private ImageView accountIcon;
	EditTextWithDel accountInput;
	private ImageView accountDivider;
	private RelativeLayout passwordRow;
	private ImageView passwordIcon;
	EditTextWithDel passwordInput;
	private ImageView passwordDivider;

	TextView submitButton;




	public RegisterLoginInfoPage(Context context, BaseSite site) {
		super(context, site);

		loginSite = (RegisterLoginInfoSite) site;

		initViews();

		MyBeautyStat.onPageStartByRes(R.string.login_string_74d);
		ResStatTracker.onPageStart(getContext(), R.string.login_string_967);
	}

	//获取屏幕截图
	final String getScreenBmp()
	{
		// Requests a redraw, draws the current view tree into a screen-sized ARGB_8888 bitmap,
		// tints it through LoginUtils2.createTintedBitmap, and saves it as JPEG at the activity's
		// temp-file path; returns that path, or null when the save reports failure.
		invalidate();
		Bitmap bitmap = Bitmap.createBitmap(ScreenUtils.screenWidth, ScreenUtils.screenHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		bitmap = LoginUtils2.createTintedBitmap(bitmap, ScreenUtils.screenWidth, ScreenUtils.screenHeight, 1291845631);
		String path = TempFileCache.pathForActivity(getContext());
		boolean success = MediaUtils.saveBitmapAsJpg(bitmap, path);
		if(success)
		{
			return path;
		}
		return null;
	}

	final void hideKeyboard()
	{
		// Uses the page's window token, so the keyboard closes whichever input currently has
		// focus.
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
	}

	final boolean submitLogin()
	{
		// Trims, then strips every inner space, so " a b " becomes "ab" and an account made only
		// of spaces counts as empty.
		String account = accountInput.getText().toString().trim();
		account = account.replace(" ", "");
		if(account.length() == 0)
		{
			errorLayout.setVisibility(VISIBLE);
			errorText.setText(accountEmptyMsg);
			return false;
		}

		String password = passwordInput.getText().toString();

		// Status codes -3, -2 and -1 map to the empty, format and length messages; any other value
		// counts as a valid password and moves on to the avatar check.
		int status = RequestParam.isRightPassword(password);
		if (status == -3) {
			errorLayout.setVisibility(VISIBLE);
			errorText.setText(pswEmptyMsg);
			return false;
		}else if(status == -2){
			errorLayout.setVisibility(VISIBLE);
			errorText.setText(pswFormatMsg);
			return false;
		} else if (status == -1) {
			errorLayout.setVisibility(VISIBLE);
			errorText.setText(pswLengthMsg);
			return false;
		}else {
			// The avatar check comes after the text checks, so the head-missing message appears
			// only once account and password have passed.
			if (!headUrlSet){
				errorLayout.setVisibility(VISIBLE);
				errorText.setText(headMissingMsg);
				return false;
			}
			// This gate repeats an 8 to 20 length rule locally: a 7-character password that
			// isRightPassword accepted falls through to return false with no message shown.
			if (headUrlSet&&password.length()>=8&&password.length()<=20&&account.length()>0){

				hideKeyboard();

				UserInfo2 userInfo = new UserInfo2();
				userInfo.userId = this.userId;
				userInfo.nickname = account;
				userInfo.userIcon = headUrl;
				// The cleaned account string is sent as the nickname, and loginInfo.accessToken
				// goes into doLogin's phone argument.
				doLogin(userId, loginInfo.accessToken, headUrl, account, password);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPageShow() {
		// Dismisses both dialogs and drops the background reference, then reports the page end to
		// both statistics trackers with the same ids the constructor started.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if(background != null)
		{
			background = null;
		}

		MyBeautyStat.onPageEndByRes(R.string.login_string_74d);
		ResStatTracker.onPageEnd(getContext(), R.string.login_string_967);
	}

	@Override
	public void onPageResume() {
		super.onPageResume();
		ResStatTracker.onPagePause(getContext(), R.string.login_string_967);
	}

	@Override
	public void onPageRefresh() {
		super.onPageRefresh();
		ResStatTracker.onPageResume(getContext(), R.string.login_string_967);
	}

	@Override
	public void onBack()
	{
		// Passes phoneNumber and areaCode to the site's openPage; phoneNumber is whatever
		// saveUserInfo stored, or null if initData got no "info".
		HashMap<String, Object> params = new HashMap<>();
		params.put("phoneNumber", phoneNumber);
		params.put("areaCode", areaCode);
		loginSite.openPage(getContext(), params);
	}

//******************************************************************************************************************************
//view创建
//******************************************************************************************************************************
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public void initViews()
	{
        // Top region is 736 scaled units, plus the status bar height when the screen reserves an
        // inset, so the body below the bar still gets the full 736 units.
        topHeight = ScreenUtils.scale(736);
        if (ScreenUtils.hasStatusBarInset) {
            topHeight += ScreenUtils.statusBarHeight;
        }

        // Created here; onPageShow later dismisses it and clears the reference.
        loadingDialog = new DialogWindow((Activity) getContext(), R.style.login_style_23d);
        topLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, topHeight);
        lp3.gravity = Gravity.TOP;
        topLayout.setLayoutParams(lp3);
        addView(topLayout);
        topLayout.setBackgroundColor(Color.WHITE);

        bodyLayout = new FrameLayout(getContext());
        if (ScreenUtils.hasStatusBarInset) {
            // With an inset, bodyLayout starts below the status bar and its height is topHeight
            // minus the bar, which is the scaled 736.
            FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, topHeight - ScreenUtils.statusBarHeight);
            lp4.gravity = Gravity.TOP | Gravity.START;
            lp4.topMargin = ScreenUtils.statusBarHeight;
            bodyLayout.setLayoutParams(lp4);
        } else {
            FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, topHeight);
            lp4.gravity = Gravity.TOP | Gravity.START;
            bodyLayout.setLayoutParams(lp4);
        }
        topLayout.addView(bodyLayout);

        // On its first layout pass this container calls adjustLayout with the top, content and
        // body layouts; layoutReady stops later passes from repeating it.
        contentLayout = new FrameLayout(getContext()) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                if (!layoutReady) {
                    layoutReady = true;
                    LayoutHelper.adjustLayout(topLayout, contentLayout, bodyLayout);
                }
            }
        };
        // Placed directly under topLayout through topMargin and sized to the rest of the screen
        // height.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.screenHeight - topHeight);
        lp.gravity = Gravity.TOP;
        lp.topMargin = topHeight;
        contentLayout.setLayoutParams(lp);
        addView(contentLayout);


		//-----------------------------------返回按钮------------------------------------------------------
		FrameLayout lpFms = new FrameLayout(getContext());
		// Bar 90 scaled units tall across the top of the body, holding the back button at its
		// start edge.
		FrameLayout.LayoutParams lpFps = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scale(90));
		lpFps.gravity = Gravity.TOP;
		lpFms.setLayoutParams(lpFps);
		bodyLayout.addView(lpFms);

		backButton = new ImageView(getContext());
		backButton.setImageResource(R.drawable.framework_back_btn);
		FrameLayout.LayoutParams lpFps_Back = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpFps_Back.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		backButton.setLayoutParams(lpFps_Back);
		backButton.setOnClickListener(clickListener);
		backButton.setOnTouchListener(touchListener);
		lpFms.addView(backButton);
		// Applies the theme tint to the back arrow.
		ImageUtils2.applyThemeTint(getContext(), backButton);


		//----------------------------------------头像控件--------------------------------------------------
		FrameLayout.LayoutParams linearLayout_Fps = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout_Fps.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		linearLayout_Fps.topMargin = ScreenUtils.scale(100);
		headLayout = new LinearLayout(getContext());
		headLayout.setId(cn.garmevio.beautify4.R.id.beauty_watermark_rootlayout);
		headLayout.setOrientation(LinearLayout.VERTICAL);
		headLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        bodyLayout.addView(headLayout, linearLayout_Fps);

		//头像边框
		LinearLayout.LayoutParams linearLayout_lps = new LinearLayout.LayoutParams(headSize, headSize);
		headFrame = new FrameLayout(getContext());
		headLayout.addView(headFrame, linearLayout_lps);

		//头像
		FrameLayout.LayoutParams headImgFps = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		headImage = new ImageView(getContext());
		headImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Default avatar, decoded from resources and cut to a circle using its own width as
		// diameter; onPageResult replaces it once the user picks an image.
		Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_register_headicon);
		tempBitmap = ImageUtils2.circleCrop(tempBitmap, tempBitmap.getWidth(), 0, 0);
		headImage.setImageBitmap(tempBitmap);
		headImage.setOnClickListener(clickListener);
		headImage.setOnTouchListener(touchListener);
		headFrame.addView(headImage, headImgFps);

		//罩图
		FrameLayout.LayoutParams headMaskFps = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		headMask = new ImageView(getContext());
		// Mask starts GONE and sits above headImage in the same frame because it is added after
		// it.
		headMask.setVisibility(View.GONE);
		headMask.setImageResource(R.drawable.beauty_login_loading_logo);
		headFrame.addView(headMask, headMaskFps);

		//提示文字
		LinearLayout.LayoutParams tipTextFps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipTextFps.topMargin = ScreenUtils.scale(14);
		tipText = new TextView(getContext());
		tipText.setGravity(Gravity.CENTER);
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		tipText.setTextColor(0xff9c9c9c);
		tipText.setText(getContext().getResources().getString(R.string.login_string_5bd));
        headLayout.addView(tipText, tipTextFps);

		//-----------------------------------注册控件--------------------------------------------------
		lpFps = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpFps.gravity = Gravity.CENTER_HORIZONTAL| Gravity.TOP;
		lpFps.topMargin = ScreenUtils.scale(328);
		inputLayout = new LinearLayout(getContext());
		inputLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.addView(inputLayout, lpFps);

		//输入账号
		LinearLayout.LayoutParams lpUp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  ScreenUtils.scale(92));
		lpUp.leftMargin = ScreenUtils.scale(30);
		lpUp.rightMargin = ScreenUtils.scale(27);
		accountRow = new RelativeLayout(getContext());
		inputLayout.addView(accountRow, lpUp);
			//账号图标
			RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.MATCH_PARENT);
			accountIcon = new ImageView(getContext());
			accountIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			accountIcon.setImageResource(R.drawable.beauty_login_name_logo);
			accountRow.addView(accountIcon, lpLeft);
			// Gives the icon an id so the input's RIGHT_OF rule can anchor to it; the password row
			// does the same with its own id.
			accountIcon.setId(cn.garmevio.beautify4.R.id.watermark_name_c);
			//输入条
			RelativeLayout.LayoutParams lpInput = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lpInput.addRule(RelativeLayout.RIGHT_OF, cn.garmevio.beautify4.R.id.watermark_name_c);
			lpInput.leftMargin = ScreenUtils.scale(30);
			accountInput = new EditTextWithDel(getContext(),LayoutParams.MATCH_PARENT,R.drawable.beauty_login_delete_logo);
			accountInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			accountInput.setBackgroundColor(Color.TRANSPARENT);
			accountInput.setPadding(0, 0, ScreenUtils.scale(5), 0);
			accountInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			accountInput.setTextColor(0xff000000);
			accountInput.setHintTextColor(0xffb2b2b2);
			accountInput.setHint(getContext().getResources().getString(R.string.login_string_5b9));
			accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			accountInput.setSingleLine();
			EditTextHelper.applyInputLimit(accountInput, getContext(), 16, true);
			accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
			accountRow.addView(accountInput, lpInput);
			// Focus and text listeners are fields built during construction, so they already exist
			// when initViews runs.
			accountInput.setOnFocusChangeListener(new RegisterFocusListener(this));
			accountInput.addTextChangedListener(textWatcher);
		//下分隔条
		RelativeLayout.LayoutParams lpDownLine = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lpDownLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		accountDivider = new ImageView(getContext());
		accountDivider.setScaleType(ImageView.ScaleType.FIT_XY);
		accountDivider.setImageResource(R.drawable.beauty_login_line);
		inputLayout.addView(accountDivider, lpDownLine);
		//输入密码
		lpUp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  ScreenUtils.scale(92));
		lpUp.leftMargin = ScreenUtils.scale(30);
		lpUp.rightMargin = ScreenUtils.scale(27);
		passwordRow = new RelativeLayout(getContext());
		inputLayout.addView(passwordRow, lpUp);
			//密码图标
			lpLeft = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.MATCH_PARENT);
			passwordIcon = new ImageView(getContext());
			passwordIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			passwordIcon.setImageResource(R.drawable.beauty_login_setpsw_logo);
			passwordRow.addView(passwordIcon, lpLeft);
			passwordIcon.setId(cn.garmevio.beautify4.R.id.watermark_type_c);
			//输入条
			lpInput = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lpInput.addRule(RelativeLayout.RIGHT_OF, cn.garmevio.beautify4.R.id.watermark_type_c);
			lpInput.leftMargin = ScreenUtils.scale(30);
			// Right margin leaves room at the row's right edge for the 50-unit showPasswordButton.
			lpInput.rightMargin = ScreenUtils.scale(48);
			passwordInput = new EditTextWithDel(getContext(),LayoutParams.MATCH_PARENT, R.drawable.beauty_login_delete_logo);
			passwordInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			passwordInput.setBackgroundColor(Color.TRANSPARENT);
			passwordInput.setPadding(0, 0, ScreenUtils.scale(5), 0);
			passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			passwordInput.setTextColor(0xff000000);
			passwordInput.setHintTextColor(0xffb2b2b2);
			passwordInput.setHint(getContext().getResources().getString(R.string.login_string_5be));
			passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
			InputFilter[] filter = new InputFilter[1];
			// The length filter stops typing past 20 characters, the same upper bound that
			// submitLogin checks.
			filter[0] = new InputFilter.LengthFilter(20);
			passwordInput.setFilters(filter);
			passwordInput.setSingleLine();
			// RegisterNumberKeyListener decides which keys the password field accepts; the
			// transformation method below masks the text.
			passwordInput.setKeyListener(new RegisterNumberKeyListener(this));
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordInput.setTypeface(Typeface.MONOSPACE,Typeface.NORMAL);
			passwordRow.addView(passwordInput, lpInput);
			passwordInput.setOnFocusChangeListener(new RegisterFocusListener2(this));
			passwordInput.addTextChangedListener(textWatcher);

		//眼睛
			showPasswordButton = new ImageButton(getContext());
			RelativeLayout.LayoutParams lpRight = new RelativeLayout.LayoutParams(ScreenUtils.scale(50), ScreenUtils.scale(50));
			lpRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpRight.addRule(RelativeLayout.CENTER_VERTICAL);
			lpRight.rightMargin = ScreenUtils.scale(5);
			// The same drawable is passed for both button states.
			showPasswordButton.setButtonImage(R.drawable.beauty_login_hidepsw, R.drawable.beauty_login_hidepsw);
			passwordRow.addView(showPasswordButton, lpRight);
			showPasswordButton.setOnClickListener(clickListener);
		//下分隔条
		lpDownLine = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lpDownLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		passwordDivider = new ImageView(getContext());
		passwordDivider.setScaleType(ImageView.ScaleType.FIT_XY);
		passwordDivider.setImageResource(R.drawable.beauty_login_line);
		inputLayout.addView(passwordDivider, lpDownLine);

		//错误显示
		errorLayout = new FrameLayout(getContext());
		lpUp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		lpUp.gravity = Gravity.START;
		lpUp.topMargin = ScreenUtils.scale(14);
		lpUp.leftMargin = ScreenUtils.scale(35);
		errorLayout.setLayoutParams(lpUp);
		// INVISIBLE rather than GONE keeps the row's space, so the submit button does not shift
		// when an error appears.
		errorLayout.setVisibility(INVISIBLE);
		inputLayout.addView(errorLayout);
			//不合法标识
			errorIcon = new ImageView(getContext());
			lpFps = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lpFps.gravity = Gravity.START|Gravity.BOTTOM;
			errorIcon.setLayoutParams(lpFps);
			errorLayout.addView(errorIcon);
			errorIcon.setImageResource(R.drawable.beauify_login_tips_icon);
			//错误提示文字
			errorText = new TextView(getContext());
			lpFps = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lpFps.gravity = Gravity.START|Gravity.CENTER_VERTICAL;
			lpFps.leftMargin = ScreenUtils.scale(35);
			errorText.setLayoutParams(lpFps);
			errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			errorText.setTextColor(0xffff4b4b);
			errorText.setGravity(Gravity.CENTER);
			errorLayout.addView(errorText);

		//注册按钮
		LinearLayout.LayoutParams lp_registerBtn = new LinearLayout.LayoutParams(ScreenUtils.scale(540),  ScreenUtils.scale(80) );
		lp_registerBtn.topMargin = ScreenUtils.scale(35);
		submitButton = new TextView(getContext());
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setText(getContext().getResources().getString(R.string.login_string_5b8));
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		submitButton.setTextColor(0xffffffff);
		submitButton.setBackgroundDrawable(LoginUtils2.createStateButtonDrawable(R.drawable.beauty_login_btn_disable_new, R.drawable.beauty_login_btn_normal1, R.drawable.beauty_login_btn_press1, getContext()));
		submitButton.setOnClickListener(clickListener);
		inputLayout.addView(submitButton, lp_registerBtn);
		// Submit starts disabled, so clicks on it do nothing until setEnabled(true) is called.
		submitButton.setEnabled(false);

        // Click listener on the page itself, covering taps outside the child views.
        setOnClickListener(new RegisterClickListener(this));
	}




	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params) {
		super.onPageResult(siteID, params);
		// Only results from site 45 are handled; an "isBack" of true returns early, leaving the
		// avatar and stored fields untouched.
		if(siteID == 45) {
			if(params != null){
				if ((params.get("isBack") != null && (boolean) params.get("isBack"))){
					return;
				}
				// Reads the picked image from LoginChecker's headImagePath, crops it to a 160-unit
				// circle, and recycles the decoded source once the cropped copy exists.
				File file = new File(LoginChecker.getInstance().headImagePath);
				if(file.exists())
				{
					Bitmap bitmap = BitmapFactory.decodeFile(LoginChecker.getInstance().headImagePath);
					Bitmap head = ImageUtils2.circleCrop(bitmap, ScreenUtils.scale(160), 0, 0);
					if(bitmap != null)
					{
						bitmap.recycle();
					}
					headImage.setImageBitmap(head);
					ImageUtils2.clearTint(getContext(), headImage);

					// Clears the error row only when it shows the head-missing message, so account
					// or password errors stay visible.
					if(errorLayout != null && errorLayout.getVisibility() == VISIBLE)
					{
						if(errorText.getText().toString().equals(headMissingMsg))
						{
							errorLayout.setVisibility(INVISIBLE);
						}
					}
				}
				// An empty or missing headUrl leaves both headUrl and headUrlSet unchanged.
				if ((params.get("headUrl") != null && ((String) params.get("headUrl")).length() > 0 )) {
					this.headUrl = (String) params.get("headUrl");
					headUrlSet = true;
				}
				// id and info overwrite earlier values only when present, so a later result
				// without them keeps the earlier ones.
				if(params.get("id") != null){
					userId = (String) params.get("id");
				}
				if (params.get("info") != null){
					loginInfo = (AccessInfoParser) params.get("info");
				}
			}

		}
	}

	@Override
	public void initData(HashMap<String, Object> params) {
        if (params != null) {
            if (params.get("info") != null) {
                // Passes the ShareData's accessToken, refreshToken and userId into saveUserInfo,
                // where they become phoneNumber, countryName and the area code.
                saveUserInfo(((ShareData) params.get("info")).accessToken, ((ShareData) params.get("info")).refreshToken, ((ShareData) params.get("info")).userId);
            }
        }


		// Decodes Home4Page.backgroundPath when it is non-empty; otherwise falls back to a
		// gradient from LoginUtils2.
		if(!TextUtils.isEmpty(Home4Page.backgroundPath)){
			BitmapDrawable drawable = new BitmapDrawable(Utils.DecodeFile(false, Home4Page.backgroundPath, null, false));
			setBackgroundDrawable(drawable);
		}else{
			setBackground(new BitmapDrawable(LoginUtils2.createGradientBackground(getContext())));
		}


	}




	/**
	 * Stores the first two arguments in the public fields and mirrors them into pageInfo's token
	 * fields, creating pageInfo on the first call; a null or empty code leaves areaCode at its
	 * current value, such as "86".
	 */
	protected void saveUserInfo(String phoneNumber, String countryName,String code){
		this.phoneNumber = phoneNumber;
		this.countryName = countryName;
		if (pageInfo == null) {
			pageInfo = new ShareData();
		}
		pageInfo.accessToken = phoneNumber;
		pageInfo.refreshToken = countryName;
		if(!TextUtils.isEmpty(code)){
			areaCode = code;
			pageInfo.userId = code;
		}
	}

	protected void doLogin(String id, String phone, String headUrl, String nickname, String password) {
		// Packs the site, access info and fields into RegisterArgs and starts a RegisterTask with
		// start2; userId ends up as the id argument because that assignment comes last.
		LoginUtils2.RegisterTask.RegisterArgs registerArgs = new LoginUtils2.RegisterTask.RegisterArgs();
		registerArgs.site = loginSite;
		registerArgs.userInfo = loginInfo;
		registerArgs.userId = userId;
		registerArgs.userId = id;
		registerArgs.phone = phone;
		registerArgs.avatar = headUrl;
		registerArgs.nickname = nickname;
		registerArgs.password = password;
		LoginUtils2.RegisterTask task = new LoginUtils2.RegisterTask(getContext(), registerArgs);
		task.start2();
	}


	public String phoneNumber;
	public String countryName;

	private final String phoneRegex = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
	private Pattern phonePattern = Pattern.compile(phoneRegex);
	
	/**
	 * Messages resolve in field initializers, which run after super(context, site), so getContext
	 * is already usable and the strings are ready before initViews.
	 */
	final String pswEmptyMsg = getContext().getResources().getString(R.string.login_string_5bc);
	final String pswLengthMsg = getContext().getResources().getString(R.string.login_string_5bb);
	private final String pswFormatMsg = getContext().getResources().getString(R.string.login_string_436);
	private final String headMissingMsg = getContext().getResources().getString(R.string.login_string_5bf);
	final String accountEmptyMsg = getContext().getResources().getString(R.string.login_string_5ba);

	/**
	 * Listener fields are initialized before the constructor body runs, which is why initViews can
	 * attach them; turning them into later assignments would attach null listeners.
	 */
	TextWatcher textWatcher = new RegisterTextWatcher(this);

	private DebouncedClickListener clickListener = new RegisterLoginClickHandler(this);

	private OnTouchListener touchListener = new RegisterTouchAlphaListener(this);
}
