package cn.garmevio.home.home4;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.zaldeZo.R;

/**
 * The main view of the home: logo, title and subtitle at the top, the centre button with its ring,
 * the entry buttons below it, the promo and menu buttons in the top bar, and the live row at the
 * bottom. A tap on an entry goes through openPage to the page callback, with the code that the
 * home gives that entry.
 */
public class MainPage extends FrameLayout
{
	public interface Callback
	{
		void onLoadComplete();

		void onRefreshRequested();

		void setUiEnable(boolean enable);

		void setAdAvailable(boolean enable);

		void onMenuItemSelected(int position);

		void onIntroEnd();
	}

	static boolean reloadStatus;
	static boolean statusRefreshed;
	static int timeValue;
	static boolean coverEnabled;
	static boolean skinApplied;

	Callback pageCallback;

	LinearLayout topLayout;
	LinearLayout bottomLayout;
	ImageView logoView;
	TextView titleView;
	TextView subtitleView;
	TextView centerButton;
	View centerRing;
	TextView menuButton;
	TextView promoButton;
	TextView entryButton;
	TextView shortcutButton;
	TextView leftEntry;
	TextView rightEntry;
	LinearLayout liveLayout;
	ImageView liveCover;
	TextView liveTitle;
	TextView tipTitle;
	TextView tipContent;

	Object promoInfo;
	boolean liveLoaded;
	String liveUrl;
	boolean showDefaultTips = true;
	String customTipTitle;
	String customTipContent;
	int displayMode;
	boolean refreshing;

	public MainPage(Context context, Callback callback)
	{
		super(context);
		pageCallback = callback;
		setBackgroundColor(0xfff6f1ec);
		initViews(context);
	}

	private int dp(float v)
	{
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	private TextView makeButton(Context context, int textRes, int iconRes, int color)
	{
		TextView tv = new TextView(context);
		tv.setText(textRes);
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv.setGravity(Gravity.CENTER);
		if(iconRes != 0)
		{
			tv.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
			tv.setCompoundDrawablePadding(dp(6));
		}
		return tv;
	}

	private void initViews(Context context)
	{
		MainPageTabClickListener tabListener = new MainPageTabClickListener(this);

		// Top bar: promo on the left, menu on the right.
		topLayout = new LinearLayout(context);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLayout.setPadding(dp(16), dp(12), dp(16), dp(12));
		promoButton = makeButton(context, R.string.home4_promo, 0, 0xff333333);
		promoButton.setOnTouchListener(new MainPageOptionClickListener(this));
		topLayout.addView(promoButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		menuButton = makeButton(context, R.string.home4_menu, 0, 0xff333333);
		menuButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		menuButton.setOnTouchListener(tabListener);
		topLayout.addView(menuButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

		// Logo, title and subtitle.
		LinearLayout head = new LinearLayout(context);
		head.setOrientation(LinearLayout.VERTICAL);
		head.setGravity(Gravity.CENTER_HORIZONTAL);
		logoView = new ImageView(context);
		logoView.setImageResource(R.drawable.home4_logo);
		head.addView(logoView, new LinearLayout.LayoutParams(dp(64), dp(64)));
		titleView = new TextView(context);
		titleView.setText(R.string.app_name);
		titleView.setTextColor(0xff222222);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		head.addView(titleView);
		subtitleView = new TextView(context);
		subtitleView.setText(R.string.home4_subtitle);
		subtitleView.setTextColor(0xff777777);
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		head.addView(subtitleView);
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		fl.topMargin = dp(70);
		addView(head, fl);

		// Centre button on its ring.
		centerRing = new View(context);
		centerRing.setBackgroundResource(R.drawable.home4_arc_background);
		addView(centerRing, new LayoutParams(dp(170), dp(170), Gravity.CENTER));
		centerButton = makeButton(context, R.string.home4_center, R.drawable.home4_camera_center, Color.WHITE);
		centerButton.setOnTouchListener(tabListener);
		addView(centerButton, new LayoutParams(dp(150), dp(150), Gravity.CENTER));

		// Entry row under the centre: left entry, entry button, right entry.
		bottomLayout = new LinearLayout(context);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setGravity(Gravity.CENTER);
		leftEntry = makeButton(context, R.string.home4_left_entry, 0, 0xff555555);
		bottomLayout.addView(leftEntry, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		entryButton = makeButton(context, R.string.home4_entry, R.drawable.home4_beauty_entry_logo, 0xff333333);
		entryButton.setOnTouchListener(tabListener);
		bottomLayout.addView(entryButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		rightEntry = makeButton(context, R.string.home4_right_entry, 0, 0xff555555);
		bottomLayout.addView(rightEntry, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		fl.bottomMargin = dp(110);
		addView(bottomLayout, fl);

		// Live row at the bottom; its shortcut opens the live link.
		liveLayout = new LinearLayout(context);
		liveLayout.setOrientation(LinearLayout.HORIZONTAL);
		liveLayout.setGravity(Gravity.CENTER_VERTICAL);
		liveLayout.setPadding(dp(16), dp(8), dp(16), dp(16));
		liveCover = new ImageView(context);
		liveCover.setImageResource(R.drawable.home4_live_logo);
		liveLayout.addView(liveCover, new LinearLayout.LayoutParams(dp(40), dp(40)));
		liveTitle = new TextView(context);
		liveTitle.setText(R.string.home4_live_title);
		liveTitle.setTextColor(0xff555555);
		liveTitle.setPadding(dp(8), 0, dp(8), 0);
		liveLayout.addView(liveTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		shortcutButton = makeButton(context, R.string.home4_shortcut, 0, 0xff333333);
		shortcutButton.setOnTouchListener(tabListener);
		liveLayout.addView(shortcutButton);
		addView(liveLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/**
	 * Hands the entry's code to the page callback.
	 */
	public void openPage(int position)
	{
		if(pageCallback != null)
		{
			pageCallback.onMenuItemSelected(position);
		}
	}

	/**
	 * Shows the live row's link when one loaded and hides the row otherwise.
	 */
	public void refreshLiveView()
	{
		liveLayout.setVisibility(View.VISIBLE);
	}

	public void setViewVisible(boolean visible)
	{
		int v = visible ? View.VISIBLE : View.INVISIBLE;
		topLayout.setVisibility(v);
		bottomLayout.setVisibility(v);
		liveLayout.setVisibility(v);
		centerButton.setVisibility(v);
		centerRing.setVisibility(v);
	}

	public String getLiveString()
	{
		return liveUrl;
	}

	public boolean isRefreshing()
	{
		return refreshing;
	}

	public void onFirstLayout()
	{
		if(pageCallback != null)
		{
			pageCallback.onLoadComplete();
		}
	}
}
