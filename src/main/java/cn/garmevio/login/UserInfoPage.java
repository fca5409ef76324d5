package cn.garmevio.login;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.framework.IPage;
import cn.garmevio.login.site.UserInfoSite;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.tianutils.ShareData;
import my.zaldeZo.R;

/**
 * The signed-in user's info: head icon, nickname, sex, bound phone and password, read from the
 * account service and saved back to it (the work handler, UserInfoHandler, asks the service; the
 * ui handler, UserInfoHandler2, shows the answers). A signed-out user is sent to the login page.
 * The nickname and the password are edited in the edit panel (editMode 1 and 4).
 */
public class UserInfoPage extends IPage
{
	/** "m_opera" of the head icon page's result: the head icon was uploaded, or the user went back. */
	public static final int OPERA_UPDATE_HEAD = 1;
	public static final int OPERA_BACK = 2;

	UserInfoSite site;
	/** The signed-in user's settings (the id and the access token), under both names the pieces use. */
	UserSettings accountInfo;
	UserSettings loginInfo;
	/** The info being edited, the last saved one (rolled back to when a save fails), the one shown. */
	UserInfo2 userInfo;
	UserInfo2 savedInfo;
	UserInfo2 currentUserInfo;
	UserInfo2 latestInfo;
	/** The work handler asks the account service, the ui handler shows its answers. */
	Handler handler;
	Handler workHandler;
	Handler uiHandler;
	/** Refreshes the page when the login ends elsewhere (event 31, UserInfoEventListener). */
	UserInfoSite refresher;
	private final UserInfoEventListener eventListener = new UserInfoEventListener(this);

	boolean canQuery = true;
	boolean canGoBack = true;
	boolean hasUpdated;
	boolean hasSaved;
	boolean exiting;
	boolean tipsShown;
	boolean isMale;
	boolean oldPasswordHidden = true;
	boolean newPasswordHidden = true;
	boolean hasRelateInfo;
	String relateInfo;
	/** 0 none, 1 the nickname, 4 the password. */
	int editMode;
	String oldPassword;
	String newPassword;

	Dialog failDialog;
	Toast toast;
	TipsDialog tipsDialog;
	private ProgressDialog loadingDialog;

	View backButton;
	View logoutButton;
	ImageView avatarView;
	View avatarItem;
	View nicknameItem;
	TextView nicknameText;
	View mobileItem;
	TextView mobileText;
	View passwordItem;
	/** Items of the account's devices and third-party bindings, which this page does not list. */
	View deviceItem;
	View accountBindItem;
	View relatedAccountItem;
	/** The bind phone entry, shown while no phone is bound. */
	View bindMobileItem;
	RadioButton maleButton;
	RadioButton femaleButton;
	View birthdayItem;
	TextView birthdayText;
	/** The birthday's wheels over a mask that closes them. */
	View maskView;
	LinearLayout pickerPanel;
	WheelDatePicker datePicker;
	View pickerDoneButton;
	private final WheelDatePicker.OnDatePickedListener birthdayListener = new BirthdayPickedListener(this);
	/** The city item and its picker's panel; a pick is taken once each time the picker opens. */
	View cityItem;
	TextView cityText;
	FrameLayout cityPanel;
	CitiesPicker citiesPicker;
	boolean cityPickEnabled;

	FrameLayout editPanel;
	View editBackButton;
	View saveButton;
	EditText nicknameInput;
	LinearLayout passwordRows;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	ImageView oldPasswordEye;
	ImageView newPasswordEye;

	private final PageClickListener clickListener = new PageClickListener(this);

	public UserInfoPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = refresher = (UserInfoSite)site;
		accountInfo = loginInfo = SettingManager.getSettings(context);
		handler = workHandler = new UserInfoHandler(this);
		uiHandler = new UserInfoHandler2(this);
		failDialog = new AlertDialog.Builder(context).setMessage(R.string.userinfo_load_failed).setPositiveButton(android.R.string.ok, null).create();
		initUI();
		EventBus2.addListener(eventListener);
	}

	private void initUI()
	{
		setBackgroundColor(0xfff5f5f5);
		int pad = ShareData.PxToDpi_xhdpi(30);
		LinearLayout list = new LinearLayout(getContext());
		list.setOrientation(LinearLayout.VERTICAL);
		addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		backButton = button(R.string.userinfo_back, 0xff3a7bd5, pad);
		list.addView(backButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		avatarView = new ImageView(getContext());
		avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarItem = item(list, R.string.userinfo_head_icon, avatarView, pad);
		nicknameText = new TextView(getContext());
		nicknameItem = item(list, R.string.userinfo_nickname, nicknameText, pad);

		LinearLayout sex = new LinearLayout(getContext());
		maleButton = new RadioButton(getContext());
		maleButton.setText(R.string.userinfo_male);
		maleButton.setOnClickListener(clickListener);
		femaleButton = new RadioButton(getContext());
		femaleButton.setText(R.string.userinfo_female);
		femaleButton.setOnClickListener(clickListener);
		sex.addView(maleButton);
		sex.addView(femaleButton);
		sex.setPadding(pad, 0, pad, 0);
		list.addView(sex);
		birthdayText = new TextView(getContext());
		birthdayItem = item(list, R.string.userinfo_birthday, birthdayText, pad);
		cityText = new TextView(getContext());
		cityItem = item(list, R.string.userinfo_city, cityText, pad);
		cityItem.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showSettingPage(3);
			}
		});

		mobileText = new TextView(getContext());
		mobileItem = item(list, R.string.userinfo_mobile, mobileText, pad);
		bindMobileItem = item(list, cn.garmevio.login.R.string.login_bind_phone_title, null, pad);
		passwordItem = item(list, R.string.userinfo_password, null, pad);

		logoutButton = button(R.string.userinfo_logout, 0xffe0464e, pad);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.topMargin = pad;
		list.addView(logoutButton, ll);

		// The edit panel: the nickname or the two passwords, with back and save.
		editPanel = new FrameLayout(getContext());
		editPanel.setBackgroundColor(0xffffffff);
		editPanel.setClickable(true);
		editPanel.setVisibility(GONE);
		addView(editPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		LinearLayout edit = new LinearLayout(getContext());
		edit.setOrientation(LinearLayout.VERTICAL);
		editPanel.addView(edit);
		LinearLayout bar = new LinearLayout(getContext());
		editBackButton = button(R.string.userinfo_back, 0xff3a7bd5, pad);
		saveButton = button(R.string.userinfo_save, 0xff2bb673, pad);
		bar.addView(editBackButton);
		bar.addView(saveButton);
		edit.addView(bar);
		nicknameInput = new EditText(getContext());
		edit.addView(nicknameInput);
		passwordRows = new LinearLayout(getContext());
		passwordRows.setOrientation(LinearLayout.VERTICAL);
		edit.addView(passwordRows);
		oldPasswordInput = new EditText(getContext());
		oldPasswordEye = new ImageView(getContext());
		passwordRow(oldPasswordInput, oldPasswordEye, R.string.userinfo_old_password);
		newPasswordInput = new EditText(getContext());
		newPasswordEye = new ImageView(getContext());
		passwordRow(newPasswordInput, newPasswordEye, R.string.userinfo_new_password);

		maskView = new View(getContext());
		maskView.setBackgroundColor(0x80000000);
		maskView.setVisibility(GONE);
		addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		pickerPanel = new LinearLayout(getContext());
		pickerPanel.setOrientation(LinearLayout.VERTICAL);
		pickerPanel.setBackgroundColor(0xffffffff);
		pickerPanel.setClickable(true);
		pickerPanel.setVisibility(GONE);
		addView(pickerPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		pickerDoneButton = button(R.string.userinfo_picker_done, 0xff2bb673, pad);
		pickerDoneButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setPickerShown(false);
				birthdayListener.onDatePicked(datePicker.year, datePicker.month, datePicker.day);
			}
		});
		LinearLayout.LayoutParams done = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		done.gravity = Gravity.RIGHT;
		pickerPanel.addView(pickerDoneButton, done);
		datePicker = new WheelDatePicker(getContext());
		pickerPanel.addView(datePicker);

		cityPanel = new FrameLayout(getContext());
		cityPanel.setVisibility(GONE);
		citiesPicker = new CitiesPicker(getContext());
		citiesPicker.setOnCityPickedListener(new CityPickedListener(this));
		cityPanel.addView(citiesPicker);
		addView(cityPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** 0 the page's items, 1 the city picker over them. */
	void switchPanel(int panel)
	{
		canGoBack = panel == 0;
		cityPanel.setVisibility(panel == 1 ? VISIBLE : GONE);
	}

	/** Shows or hides the birthday's wheels; a tap on the mask hides them. */
	void setPickerShown(boolean shown)
	{
		canGoBack = !shown;
		maskView.setVisibility(shown ? VISIBLE : GONE);
		pickerPanel.setVisibility(shown ? VISIBLE : GONE);
		if(shown)
		{
			maskView.setOnClickListener(new DismissClickListener(this));
		}
	}

	/** Saves the info on the account service (the work handler's 12); loading shows the wait dialog meanwhile. */
	void saveUserInfo(UserInfo2 info, boolean loading)
	{
		if(info == null)
		{
			return;
		}
		if(loading)
		{
			showWaitDialog(true, getContext().getResources().getString(R.string.updating));
		}
		Message msg = handler.obtainMessage();
		msg.what = 12;
		msg.obj = -1;
		handler.sendMessage(msg);
	}

	private static int number(String text, int fallback)
	{
		try
		{
			return Integer.parseInt(text);
		}
		catch(NumberFormatException e)
		{
			return fallback;
		}
	}

	private TextView button(int text, int color, int pad)
	{
		TextView btn = new TextView(getContext());
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundColor(color);
		btn.setGravity(Gravity.CENTER);
		btn.setPadding(pad, pad / 2, pad, pad / 2);
		btn.setOnClickListener(clickListener);
		return btn;
	}

	private View item(LinearLayout list, int label, View value, int pad)
	{
		LinearLayout row = new LinearLayout(getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad / 2, pad, pad / 2);
		row.setBackgroundColor(0xffffffff);
		TextView name = new TextView(getContext());
		name.setText(label);
		name.setTextColor(0xff222222);
		row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		if(value != null)
		{
			int size = value instanceof ImageView ? pad * 2 : LinearLayout.LayoutParams.WRAP_CONTENT;
			row.addView(value, new LinearLayout.LayoutParams(size, size));
		}
		row.setOnClickListener(clickListener);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.topMargin = 1;
		list.addView(row, ll);
		return row;
	}

	private void passwordRow(EditText input, ImageView eye, int hint)
	{
		LinearLayout row = new LinearLayout(getContext());
		input.setHint(hint);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		row.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		eye.setImageResource(R.drawable.userinfo_eye1);
		eye.setOnClickListener(clickListener);
		row.addView(eye);
		passwordRows.addView(row);
	}

	/**
	 * params "id": the user whose info is shown, the signed-in one. A signed-out user goes to the
	 * login page.
	 */
	@Override
	public void initData(HashMap<String, Object> params)
	{
		if(!LoginChecker.isLoggedIn(getContext(), null))
		{
			site.openLoginPage(getContext());
			return;
		}
		UserInfo2 cached = LoginChecker.getUserInfo(getContext());
		if(cached != null)
		{
			updateUserInfo(cached, false);
		}
		queryUserInfo();
	}

	/** Asks the account service for the signed-in user's info; one question at a time. */
	void queryUserInfo()
	{
		String userId = accountInfo.getUserId(true);
		if(!canQuery || userId == null)
		{
			return;
		}
		canQuery = false;
		Message msg = handler.obtainMessage();
		msg.what = 9;
		msg.obj = userId;
		handler.sendMessage(msg);
	}

	/**
	 * Shows the info: the head icon, the nickname, the sex and the bound phone. The info is kept as
	 * the one shown (currentUserInfo).
	 */
	void updateUserInfo(UserInfo2 info, boolean fromServer)
	{
		if(info == null)
		{
			return;
		}
		currentUserInfo = latestInfo = info;
		if(userInfo == null || fromServer)
		{
			userInfo = info;
		}
		nicknameText.setText(info.nickname);
		mobileText.setText(info.mobile);
		bindMobileItem.setVisibility(info.mobile == null || info.mobile.length() == 0 || info.mobile.equals("0") ? VISIBLE : GONE);
		isMale = "男".equals(info.sex);
		maleButton.setChecked(isMale);
		femaleButton.setChecked("女".equals(info.sex));
		boolean hasBirthday = number(info.birthdayYear, 0) > 0;
		birthdayText.setText(hasBirthday ? info.birthdayYear + "-" + info.birthdayMonth + "-" + info.birthdayDay : "");
		CitiesData.CityInfo city = CitiesData.find(info.locationId);
		cityText.setText(city != null ? city.name : "");
		if(info.userIcon != null && info.userIcon.length() > 0)
		{
			Glide.with(getContext()).load(info.userIcon).into(avatarView);
		}
		if(fromServer)
		{
			LoginChecker.saveUserInfo(info);
		}
	}

	void updateInfo(UserInfo2 info)
	{
		updateUserInfo(info, false);
	}

	/** The setting items: 1 the head icon, 2 the birthday, 3 the city, 4 the bound phone, 5 the nickname, 6 the password. */
	void showSettingPage(int which)
	{
		if(userInfo == null)
		{
			return;
		}
		switch(which)
		{
			case 1:
				// The head icon is picked in the album (then framed and uploaded on the head icon page).
				site.openAlbumWithUser(userInfo.userId, accountInfo.getAccessToken(false), null, getContext());
				break;
			case 2:
				// The wheels start at the saved birthday, or at 1990-1-1 without one.
				datePicker.setDate(number(userInfo.birthdayYear, 1990), number(userInfo.birthdayMonth, 1), number(userInfo.birthdayDay, 1));
				setPickerShown(true);
				break;
			case 3:
				citiesPicker.setData(CitiesData.CITIES, userInfo.locationId);
				cityPickEnabled = true;
				switchPanel(1);
				break;
			case 4:
			{
				HashMap<String, Object> params = new HashMap<>();
				cn.garmevio.loginlibs.parse.AccessInfoParser info = new cn.garmevio.loginlibs.parse.AccessInfoParser();
				info.userId = userInfo.userId;
				info.accessToken = accountInfo.getAccessToken(false);
				params.put("loginInfo", info);
				site.openBindMobile(params, getContext());
				break;
			}
			case 5:
				editMode = 1;
				nicknameInput.setText(userInfo.nickname);
				showEditPanel(true);
				break;
			case 6:
				editMode = 4;
				oldPasswordInput.setText("");
				newPasswordInput.setText("");
				showEditPanel(true);
				break;
		}
	}

	/** Slides the edit panel in with the rows of the edit mode, or out. */
	void showEditPanel(boolean show)
	{
		canGoBack = !show;
		if(show)
		{
			nicknameInput.setVisibility(editMode == 1 ? VISIBLE : GONE);
			passwordRows.setVisibility(editMode == 4 ? VISIBLE : GONE);
			editPanel.setVisibility(VISIBLE);
			ValueAnimator anim = ValueAnimator.ofFloat(getWidth(), 0);
			anim.addUpdateListener(new UserInfoAnimatorListener(this));
			anim.addUpdateListener(new PanelSlideListener());
			anim.setDuration(300);
			anim.start();
		}
		else
		{
			hideKeyboard(editPanel);
			editPanel.setVisibility(GONE);
			editMode = 0;
		}
	}

	private class PanelSlideListener implements ValueAnimator.AnimatorUpdateListener
	{
		@Override
		public void onAnimationUpdate(ValueAnimator animation)
		{
			editPanel.setTranslationX((Float)animation.getAnimatedValue());
		}
	}

	void setEditing(boolean editing)
	{
		if(!editing)
		{
			showEditPanel(false);
		}
	}

	void showLoading(boolean show, String text)
	{
		if(loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if(show)
		{
			loadingDialog = ProgressDialog.show(getContext(), "", text);
		}
	}

	void showWaitDialog(boolean show, String text)
	{
		showLoading(show, text);
	}

	void hideKeyboard(View view)
	{
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null)
		{
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onPageResult(int siteId, HashMap<String, Object> params)
	{
		if(params != null && Integer.valueOf(OPERA_UPDATE_HEAD).equals(params.get("m_opera")))
		{
			latestInfo = LoginChecker.getUserInfo(getContext());
			post(new UserInfoRefreshRunnable(this));
		}
		if(LoginChecker.isLoggedIn(getContext(), null))
		{
			queryUserInfo();
		}
	}

	@Override
	public void onBack()
	{
		if(pickerPanel.getVisibility() == VISIBLE)
		{
			setPickerShown(false);
		}
		else if(cityPanel.getVisibility() == VISIBLE)
		{
			if(!citiesPicker.back())
			{
				switchPanel(0);
			}
		}
		else if(editPanel.getVisibility() == VISIBLE)
		{
			showEditPanel(false);
		}
		else
		{
			clickListener.onClick(backButton);
		}
	}

	@Override
	public void onClose()
	{
		exiting = true;
		EventBus2.removeListener(eventListener);
		showLoading(false, "");
		if(tipsDialog != null)
		{
			tipsDialog.dismiss();
			tipsDialog = null;
		}
		super.onClose();
	}
}
