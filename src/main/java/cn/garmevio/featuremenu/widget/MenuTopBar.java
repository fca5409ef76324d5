/*
 * Builds the feature menu's top bar: a frame with an avatar, a one-line title and a credit button,
 * drawn over a gradient made from the AppConfig colors. Construction lays out the views and then
 * runs refreshLoginState. That call asks LoginChecker whether the user is logged in. If so, it
 * shows the stored nickname and avatar and the credit button. If not, it shows the not-logged-in
 * text and a circle-cropped default avatar, and hides the button. The avatar, the title and the
 * credit button share one click listener built from this bar.
 */
package cn.garmevio.featuremenu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.callback.SyncValueHolder;
import cn.garmevio.campaignCenter.utils.ImageLoader;
import cn.garmevio.featuremenu.cell.CreditCell;
import cn.garmevio.flags.AppConfig;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

public class MenuTopBar extends LinearLayout {

	ImageView iconView;
	TextView titleView;
	CreditCell creditCell;

	MenuTopBarCallback callback;

	/**
	 * Replaced during construction by refreshLoginState with the login result. It then decides
	 * whether setCreditButtonVisibility may show the button and whether bindLoginCallback does
	 * anything.
	 */
	private boolean creditEnabled;
	private GradientBackgroundDrawable background;
	/**
	 * The holder handed to LoginChecker.updateUserInfo. It holds loginListener from initViews
	 * until release clears it.
	 */
	private SyncValueHolder<LoginChecker.LoginListener> callbackList = new SyncValueHolder<>();
	/**
	 * Both listeners are built in field initializers, which run before the constructor body, so
	 * they already exist when initViews attaches them.
	 */
	private OnClickListener clickListener = new TopBarClickHandler(this);
	private LoginChecker.LoginListener loginListener = new UserCreditHandler(this);

	public MenuTopBar(Context context, boolean creditEnabled) {
		super(context);
		this.creditEnabled = creditEnabled;

		initViews();
	}

	private void initViews() {
		setOrientation(VERTICAL);

		// 顶部栏主体
		FrameLayout container = new FrameLayout(getContext());
		{
			// All sizes go through ScreenUtils.getRealPixel, so the margins scale with the screen.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = ScreenUtils.getRealPixel(16);
			params.leftMargin = ScreenUtils.getRealPixel(30);
			container.setLayoutParams(params);
		}
		addView(container);

		// 用户头像
		iconView = new ImageView(getContext());
		{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getRealPixel(110), ScreenUtils.getRealPixel(110));
			params.topMargin = ScreenUtils.getRealPixel(6);
			iconView.setLayoutParams(params);
		}
		container.addView(iconView);
		iconView.setOnClickListener(clickListener);

		// 标题
		titleView = new TextView(getContext());
		{
			titleView.setSingleLine(true);
			titleView.setLines(1);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			titleView.setTextColor(0xFFFFFFFF);
			titleView.setEllipsize(TextUtils.TruncateAt.END);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getRealPixel(320), ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			// 132 puts the title past the 110-wide avatar, with a gap of 22 in the same scaled
			// units.
			params.leftMargin = ScreenUtils.getRealPixel(132);
			params.topMargin = ScreenUtils.getRealPixel(12);
			titleView.setLayoutParams(params);
		}
		container.addView(titleView);
		titleView.setOnClickListener(clickListener);

		// 积分按钮
		creditCell = new CreditCell(getContext());
		{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			params.rightMargin = ScreenUtils.getRealPixel(26);
			params.topMargin = ScreenUtils.getRealPixel(12);
			creditCell.setLayoutParams(params);
		}
		container.addView(creditCell);
		// Hidden until refreshLoginState, at the end of initViews, decides from the login state.
		creditCell.setVisibility(View.GONE);
		creditCell.setOnClickListener(clickListener);

		// 顶部背景
		background = new GradientBackgroundDrawable(0, ScreenUtils.getRealPixel(123), ScreenUtils.screenWidth, ScreenUtils.getRealPixel(123), AppConfig.gradientStartColor, AppConfig.gradientEndColor);
		setBackgroundDrawable(background);

		// 登录状态
		callbackList.setValue(loginListener);
		refreshLoginState();
	}

	/**
	 * The button shows only when the caller asks for it and the last login check succeeded;
	 * otherwise it is hidden.
	 */
	public void setCreditButtonVisibility(boolean visible) {
		if(creditCell != null) {
			if(visible && creditEnabled) {
				creditCell.setVisibility(View.VISIBLE);
			} else {
				creditCell.setVisibility(View.GONE);
			}
		}
	}

	public void setMenuTopBarCallback(MenuTopBarCallback callback) {
		this.callback = callback;
	}

	/**
	 * Reapplies the current AppConfig colors, then invalidateSelf makes the drawable redraw. After
	 * release the background is null, so this does nothing.
	 */
	public void refreshBackground() {
		if(background != null) {
			background.setColors(AppConfig.gradientStartColor, AppConfig.gradientEndColor);
			background.invalidateSelf();
		}
	}

	/**
	 * Drops the listener and background references and empties the holder, so later
	 * refreshBackground calls are no-ops.
	 */
	public void release() {
		clickListener = null;
		background = null;

		callbackList.clear();
	}

	/**
	 * Asks for fresh user info only when the last login check succeeded.
	 */
	public void bindLoginCallback() {
		if(callbackList != null) {
			if(creditEnabled) {
				LoginChecker.updateUserInfo(getContext(), callbackList);
			}
		}
	}

	public void refreshLoginState() {
		// The cast picks the LoginCheckCallback overload of checkLogin for the null argument.
		creditEnabled = LoginChecker.checkLogin(getContext(), (LoginChecker.LoginCheckCallback) null);
		if(creditEnabled) {
			final String title = SettingManager.getInstance(getContext()).getNickname();
			final String imageUrl = SettingManager.getInstance(getContext()).getUserIcon();

			LoginChecker.updateUserInfo(getContext(), callbackList);
			titleView.setText(title);
			// The loader gets the URL it was started with, along with the bar.
			ImageLoader.loadBitmap(getContext(), imageUrl, new TopBarIconLoader(this, imageUrl));
			creditCell.setVisibility(View.VISIBLE);
		} else {
			titleView.setText(R.string.not_login);
			iconView.setImageResource(R.drawable.defaultavatar);

			// Replaces the plain resource set just above with a circle-cropped copy of the same
			// image, sized to the 110 avatar.
			Bitmap bitmap = ImageUtils2.circleCrop(BitmapFactory.decodeResource(getResources(), R.drawable.defaultavatar), ScreenUtils.getRealPixel(110), ScreenUtils.getRealPixel(3));
			iconView.setImageBitmap(bitmap);

			creditCell.setVisibility(View.GONE);
		}
	}

	public interface MenuTopBarCallback {

		void onLoginClick();

		void onCreditClick();

	}

}
