package cn.garmevio.home.home4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.ad2.ChannelAds;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.feed.loader.ImageProcessor;
import cn.garmevio.flags.AppConfig;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.introAnimation.IntroAnimator;
import cn.garmevio.home.home4.widget.ADSmallView;
import cn.garmevio.home.home4.widget.ArcBackGroundView;
import cn.garmevio.home.home4.widget.RopeAnimationView;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.SkinRes;
import cn.garmevio.resource.SkinResMgr;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.Configure;

import com.elnenor.admasterlibs.data.AbsAdRes;

import my.zaldeZo.R;

/**
 * The main view of the home: logo, title and subtitle at the top, the centre button with its ring,
 * the entry buttons below it, the promo and menu buttons in the top bar, and the live row at the
 * bottom. A tap on an entry goes through openPage to the page callback, with the code that the
 * home gives that entry. The main page is the home's page of mode 4 (Home4Page.currentPage); the
 * rope at the top is the handle that pulls the operations centre down.
 */
public class MainPage extends IPage
{
	public interface Callback
	{
		void onLoadComplete();

		void onRefreshRequested();

		void setUiEnable(boolean enable);

		void setAdAvailable(boolean enable);

		void onMenuItemSelected(int position);

		/**
		 * The intro animation is over; nothing to do unless the callback wants it.
		 */
		default void onIntroEnd()
		{
		}

		/**
		 * A skin change is over (ArcBackgroundListener); nothing to do unless the callback wants it.
		 */
		default void onSkinChanged()
		{
		}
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
	TextView leftAdView;
	TextView entryButton;
	TextView shortcutButton;
	TextView leftEntry;
	TextView rightEntry;
	LinearLayout liveLayout;
	ImageView liveCover;
	TextView liveTitle;
	TextView tipTitle;
	TextView tipContent;
	RopeAnimationView ropeView;

	/**
	 * The centre ad: the ad that the ad view shows (MainPageAdListener) and that the promo button
	 * and a tap on the ad view open (code 7), null while there is none.
	 */
	AbsAdRes adRes;
	/**
	 * The ad view in the top bar: the ad's image once it loads (MainPageAdListener).
	 */
	AdImageView adImageView;
	View.OnTouchListener adTouchListener = (v, e) -> {
		if(e.getAction() == MotionEvent.ACTION_UP)
		{
			openPage(7);
		}
		return true;
	};
	/**
	 * The handle's icon under the rope: a skin ad's drag icon.
	 */
	ADSmallView dragIconView;
	/**
	 * The cover of the skin that the page shows; with one, a skin ad shows its own cover.
	 */
	String skinCoverPath;
	/**
	 * A skin ad's background is set on the arc background: the skin change shows it (loadAd).
	 */
	boolean bgReady;

	/**
	 * The ad view's image: an image of the ad (its first file), null when it has none.
	 */
	String resolveAdm(String[] adm)
	{
		return adm != null && adm.length > 0 ? adm[0] : null;
	}

	/**
	 * The ad view: shows an image file.
	 */
	static class AdImageView extends ImageView
	{
		AdImageView(Context context)
		{
			super(context);
		}

		/**
		 * Shows the image of the file; false, leaving the view as it was, when it can't be read.
		 */
		boolean loadImage(String path)
		{
			Bitmap bmp = BitmapFactory.decodeFile(path);
			if(bmp != null)
			{
				setImageBitmap(bmp);
			}
			return bmp != null;
		}
	}

	/**
	 * Asks the ad source for the home's ad (the channel ad, ChannelAds) and shows it; a skin ad's
	 * background then reskins the page (SkinThemeRunnable).
	 */
	void loadAd()
	{
		new MainPageAdListener(this).onAdResult(ChannelAds.getChannelAd(getContext()));
		if(bgReady)
		{
			bgReady = false;
			post(new SkinThemeRunnable(this));
		}
	}
	/**
	 * The ad of the bottom-left business place: the boot ad that the home was opened with
	 * ("boot_img"), null while there is none.
	 */
	AbsAdRes leftAdRes;
	boolean liveLoaded;
	String liveUrl;
	boolean showDefaultTips = true;
	String customTipTitle;
	String customTipContent;
	int displayMode;
	boolean refreshing;

	/**
	 * The arc background behind the top of the page, in the skin's colours; a skin change fades
	 * the new skin in (SkinThemeRunnable).
	 */
	ArcBackGroundView arcBackground = new ArcBackGroundView(getContext());
	{
		addView(arcBackground, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.screenHeight * 2 / 5));
	}

	/**
	 * Before a skin change shows: the centre ring takes the skin's colour.
	 */
	void prepareSkinChange()
	{
		centerRing.getBackground().setColorFilter(ImageUtils.GetSkinColor(0xffe8547a), PorterDuff.Mode.SRC_IN);
	}

	/**
	 * The skin of the id (SkinResMgr) is kept as the app's theme colour (AppConfig.themeColor, which
	 * ImageUtils.GetSkinColor reads, and in the settings for the next start, PocoCamera.beforeReady),
	 * and the centre ring takes it.
	 */
	void applySkinColor(int id)
	{
		for(BaseRes res : SkinResMgr.getInstance().getResList(getContext(), null))
		{
			if(res.m_id == id)
			{
				AppConfig.themeColor = ((SkinRes)res).m_color;
			}
		}
		Configure.setMapValue("skin_color", Integer.toString(AppConfig.themeColor));
		prepareSkinChange();
	}

	/**
	 * The intro that the home plays as its enter animation (Home4Page.animatorHolder), drawn over
	 * the page in the skin's colour; MainPageIntroListener shows the page's views through it.
	 */
	IntroAnimator intro = new IntroAnimator(this);
	private final Paint introPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	{
		intro.setListener(new MainPageIntroListener(this));
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		introPaint.setColor(ImageUtils.GetSkinColor());
		intro.draw(canvas, introPaint);
	}

	/**
	 * The rings behind the centre ring, of its size and drawable, made by the first
	 * startRingAnimation: they grow out from it and fade, then come back (the end listener
	 * restarts the animation reversed).
	 */
	View ringInner, ringMiddle, ringOuter, ringGlow;
	Animation ringAnimator;
	boolean ringReversed;

	void startRingAnimation()
	{
		if(ringInner == null)
		{
			ViewGroup center = (ViewGroup)centerRing.getParent();
			View[] made = new View[4];
			for(int i = 0; i < made.length; i++)
			{
				made[i] = new View(getContext());
				made[i].setBackgroundResource(R.drawable.home4_arc_background);
				center.addView(made[i], 0, new LayoutParams((LayoutParams)centerRing.getLayoutParams()));
			}
			ringInner = made[0]; ringMiddle = made[1]; ringOuter = made[2]; ringGlow = made[3];
		}
		View[] rings = {ringInner, ringMiddle, ringOuter, ringGlow};
		for(int i = 0; i < rings.length; i++)
		{
			float big = 1.1f + 0.1f * i;
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(ringReversed ? new ScaleAnimation(big, 1, big, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) : new ScaleAnimation(1, big, 1, big, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
			set.addAnimation(ringReversed ? new AlphaAnimation(0, 0.4f) : new AlphaAnimation(0.4f, 0));
			set.setDuration(1200);
			set.setFillAfter(true);
			rings[i].startAnimation(set);
			ringAnimator = set;
		}
		ringAnimator.setAnimationListener(new MainPageAnimationEndListener(this));
	}

	public MainPage(Context context, Callback callback)
	{
		super(context, null);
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

		// One column from top to bottom: top bar, logo and titles, the centre, the entry row and the
		// live row; the free height goes evenly around the centre.
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Top bar: promo on the left, menu on the right.
		topLayout = new LinearLayout(context);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLayout.setPadding(dp(16), dp(12), dp(16), dp(12));
		promoButton = makeButton(context, R.string.home4_promo, 0, 0xff333333);
		adImageView = new AdImageView(context);
		topLayout.addView(adImageView, new LinearLayout.LayoutParams(dp(40), dp(40)));
		promoButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		promoButton.setOnTouchListener(new MainPageOptionClickListener(this));
		topLayout.addView(promoButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		menuButton = makeButton(context, R.string.home4_menu, 0, 0xff333333);
		menuButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		menuButton.setOnTouchListener(tabListener);
		topLayout.addView(menuButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		column.addView(topLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// The rope that hangs from the top bar.
		ropeView = new RopeAnimationView(context);
		column.addView(ropeView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
		dragIconView = new ADSmallView(context);
		column.addView(dragIconView, new LinearLayout.LayoutParams(dp(32), dp(32)));

		// Logo, title and subtitle.
		logoView = new ImageView(context);
		logoView.setImageResource(R.drawable.home4_logo);
		column.addView(logoView, new LinearLayout.LayoutParams(dp(48), dp(48)));
		titleView = new TextView(context);
		titleView.setText(R.string.app_name);
		titleView.setTextColor(0xff222222);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		column.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		subtitleView = new TextView(context);
		subtitleView.setText(R.string.home4_subtitle);
		subtitleView.setTextColor(0xff777777);
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		column.addView(subtitleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		column.addView(new View(context), new LinearLayout.LayoutParams(1, 0, 1));

		// Centre button on its ring.
		FrameLayout center = new FrameLayout(context);
		centerRing = new View(context);
		centerRing.setBackgroundResource(R.drawable.home4_arc_background);
		prepareSkinChange();
		center.addView(centerRing, new LayoutParams(dp(120), dp(120), Gravity.CENTER));
		centerButton = makeButton(context, R.string.home4_center, R.drawable.home4_camera_center, Color.WHITE);
		centerButton.setOnTouchListener(tabListener);
		center.addView(centerButton, new LayoutParams(dp(110), dp(110), Gravity.CENTER));
		column.addView(center, new LinearLayout.LayoutParams(dp(120), dp(120)));

		column.addView(new View(context), new LinearLayout.LayoutParams(1, 0, 1));

		// Entry row under the centre: left entry, entry button, right entry.
		bottomLayout = new LinearLayout(context);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setGravity(Gravity.CENTER);
		leftEntry = makeButton(context, R.string.home4_left_entry, 0, 0xff555555);
		// The personal centre's entry (code 2: the home slides its side menu in).
		leftEntry.setOnClickListener(v -> openPage(2));
		bottomLayout.addView(leftEntry, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		entryButton = makeButton(context, R.string.home4_entry, R.drawable.home4_beauty_entry_logo, 0xff333333);
		entryButton.setOnTouchListener(tabListener);
		bottomLayout.addView(entryButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		rightEntry = makeButton(context, R.string.home4_right_entry, 0, 0xff555555);
		// The material store's entry (code 3: the home slides the store in).
		rightEntry.setOnClickListener(v -> openPage(3));
		bottomLayout.addView(rightEntry, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		column.addView(bottomLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Live row at the bottom; its shortcut opens the live link.
		liveLayout = new LinearLayout(context);
		liveLayout.setOrientation(LinearLayout.HORIZONTAL);
		liveLayout.setGravity(Gravity.CENTER_VERTICAL);
		liveLayout.setPadding(dp(16), dp(12), dp(16), dp(12));
		liveCover = new ImageView(context);
		liveCover.setImageResource(R.drawable.home4_live_logo);
		liveLayout.addView(liveCover, new LinearLayout.LayoutParams(dp(32), dp(32)));
		liveTitle = new TextView(context);
		liveTitle.setText(R.string.home4_live_title);
		liveTitle.setTextColor(0xff555555);
		liveTitle.setPadding(dp(8), 0, dp(8), 0);
		liveLayout.addView(liveTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		shortcutButton = makeButton(context, R.string.home4_shortcut, 0, 0xff333333);
		shortcutButton.setOnTouchListener(tabListener);
		liveLayout.addView(shortcutButton);
		column.addView(liveLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// The bottom-left place: the ad that the home was opened with, while there is one (code 8).
		leftAdView = makeButton(context, R.string.home4_left_ad, 0, 0xff333333);
		leftAdView.setVisibility(View.GONE);
		leftAdView.setOnClickListener(v -> openPage(8));
		addView(leftAdView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM));
	}

	void setLeftAd(AbsAdRes res)
	{
		leftAdRes = res;
		leftAdView.setVisibility(res != null ? View.VISIBLE : View.GONE);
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

	public AbsAdRes getCenterAdRes()
	{
		return adRes;
	}

	public AbsAdRes getLeftAdRes()
	{
		return leftAdRes;
	}

	/**
	 * Whether the main page has an ad to show (the centre ad or the bottom-left one).
	 */
	public boolean canShowAd()
	{
		return adRes != null || leftAdRes != null;
	}

	/**
	 * Shows the main page's view of the given display mode; 0 is its plain view, with every
	 * entry shown.
	 */
	public void showPage(int index)
	{
		displayMode = index;
		setViewVisible(true);
	}

	public RopeAnimationView getRopeAnimationView()
	{
		return ropeView;
	}

	/**
	 * The main page is a part of the home: back is the home's (Home4Page.onBack).
	 */
	@Override
	public void onBack()
	{
	}

	public void onFirstLayout()
	{
		if(pageCallback != null)
		{
			pageCallback.onLoadComplete();
		}
	}

	/**
	 * The live row's feed: the code names no address for it; a run sets it with the system
	 * property garmevio.live.feed (http://host:port, asked at /live/list). The row shows one of
	 * the feed's items (LiveDataCallback); without an address the load fails and the row stays as
	 * it is.
	 */
	public static final String LIVE_SERVER_SETTING = "garmevio.live.feed";

	void loadLive()
	{
		String server = System.getProperty(LIVE_SERVER_SETTING);
		ImageProcessor.load(server != null ? server + "/live/list" : null, new LiveDataCallback(this));
	}
}
