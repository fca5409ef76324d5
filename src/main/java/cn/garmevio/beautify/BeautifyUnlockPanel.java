/*
 * Builds and drives a full-screen overlay: a background view, and a panel holding either a content
 * card (cover image, title, description, main button, "later" text) or a two-option card, all
 * created in code and sized through ScreenUtils.scale. A caller constructs it with an Activity and
 * calls attachToParent, which builds the view tree once and adds it, hidden, to a FrameLayout. The
 * caller then fills it with setters such as setTitleAndDesc, loadCoverImage and setStatus, calls
 * show or attachAndShow, later hide, and finally release. The showing and canShow flags gate
 * repeated show and hide calls, and animatePanel runs the slide and fade for both directions and
 * reports completion to a listener. Cover images go through Glide with the nested
 * ShowImgTransformation, background bitmaps are recycled by the panel when replaced, and the last
 * methods send CreditsUtil events keyed by material type.
 */
package cn.garmevio.beautify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.ResType;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.utils.WaitAnimDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.net.URLDecoder;

public class BeautifyUnlockPanel
{
	/**
	 * Callback interface for panel events.
	 */
	public static interface PanelListener
	{
		void onResultSelected(int resultCode, boolean unlocked);

		void onTextChosen(String text);

		void onConfirmed();

		void onClosed();
	}

	// UI layout params
	protected int imageWidth;
	protected int imageHeight;
	protected int innerWidth;
	protected int innerHeight;
	/**
	 * Scaled from 30 in initViews; passed to DrawableUtils.createRoundRect for the content
	 * background and to the cover transformation, which halves it before use.
	 */
	private int blurRadius;

	protected PanelListener listener;
	protected Context context;
	protected FrameLayout rootLayout;
	protected ImageView backgroundView;
	protected Bitmap backgroundBitmap;
	protected FrameLayout panelLayout;
	protected int bottomMargin;
	/**
	 * Starts at scale(900) in initViews and may be raised there so the panel reaches further up on
	 * tall screens; used as the panel layout's height.
	 */
	protected int panelHeight;
	protected FrameLayout parentLayout;
	protected int screenWidth;
	protected FrameLayout contentLayout;
	protected FrameLayout loadingLayout;
	protected WaitAnimDialog.WaitAnimView loadingView;

	protected TextView descView;
	protected TextView titleView;
	protected ImageView coverImage;
	/**
	 * Recycled and cleared at the start of every loadCoverImage call.
	 */
	protected Bitmap cachedBitmap;

	protected LinearLayout unlockButton;
	protected TextView buttonText;
	protected ProgressBar progressBar;
	protected ImageView iconView;
	protected TextView laterButton;

	/**
	 * One shared instance, created with this panel, handles clicks from the unlock button, its
	 * icon and text, the later button, the VIP layout and both card options.
	 */
	protected View.OnClickListener clickListener = new PanelClickListener(this);

	protected Toast toast;

	// Display mode
	protected int displayMode;

	/**
	 * Created lazily by the first loadCoverImage with a non-null source, reused after that, and
	 * dropped in release.
	 */
	private ShowImgTransformation blurTransform;

	// Button status
	protected int status;

	// Card layout
	protected FrameLayout cardLayout;
	protected int cardWidth;
	protected int cardTotalHeight;
	protected int cardHeight;
	protected FrameLayout primaryOptionLayout;
	protected TextView primaryOptionText;
	protected FrameLayout altOptionLayout;

	private ImageView hintIcon;
	private TextView hintText;

	/**
	 * Set false by show; while false, attachAndShow returns without doing anything.
	 */
	protected boolean canShow = true;
	/**
	 * Holds the last string passed to setCountdown, including empty or null values.
	 */
	protected String countdownValue = "";

	/**
	 * Created only when initViews receives display mode 1; otherwise it and vipImage stay null.
	 */
	protected RelativeLayout vipLayout;
	protected ImageView vipImage;

	/**
	 * Set by show and attachAndShow and cleared by hide, so a second hide before the next show
	 * does nothing.
	 */
	protected boolean showing;

	/**
	 * The Activity is kept as a plain Context, but initViews casts it back to Activity for the
	 * pressed button drawable, so it must really be an Activity.
	 */
	public BeautifyUnlockPanel(Activity activity, PanelListener panelListener)
	{
		this.context = activity;
		this.listener = panelListener;
	}

	/**
	 * Builds the views if they do not exist yet, then adds the root to the given parent filling
	 * it, and leaves it GONE until show. Removing the root from this parent first means calling
	 * again with the same parent does not add it twice. A null parent or a missing root only
	 * stores the parent.
	 */
	public void attachToParent(FrameLayout frameLayout, int i)
	{
		initViews(i);
		this.parentLayout = frameLayout;
		FrameLayout frameLayout2 = this.parentLayout;
		if (frameLayout2 != null)
		{
			FrameLayout frameLayout3 = this.rootLayout;
			if (frameLayout3 != null)
			{
				frameLayout2.removeView(frameLayout3);
				// -1 is MATCH_PARENT for both width and height, so the overlay covers the whole
				// parent.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
				this.rootLayout.setLayoutParams(layoutParams);
				this.parentLayout.addView(this.rootLayout);
				this.rootLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Replaces any bitmap background with a solid colour. The current drawable is detached from
	 * the view before the bitmap is recycled, so the view never holds a recycled bitmap. Passing
	 * null for backgroundView before initViews only recycles the bitmap.
	 */
	public void applyBackgroundColor(int color)
	{
		ImageView imageView = this.backgroundView;
		if (imageView != null)
		{
			imageView.setBackgroundDrawable(null);
		}
		Bitmap bitmap = this.backgroundBitmap;
		if (bitmap != null)
		{
			bitmap.recycle();
			this.backgroundBitmap = null;
		}
		ImageView imageView2 = this.backgroundView;
		if (imageView2 != null)
		{
			imageView2.setBackgroundColor(color);
		}
	}

	/**
	 * Gives the later button the same text resource initViews sets on it, which setStatus(2)
	 * replaces.
	 */
	public void setLaterLabel()
	{
		if (this.laterButton != null)
		{
			this.laterButton.setText(2131821168);
		}
	}

	/**
	 * Set display mode
	 */
	public void setDisplayMode(int i)
	{
		// Mode 1 shows the cover image and hides the spinner, and mode 2 does the opposite. Any
		// other value changes nothing, not even displayMode. The mode is stored even when the
		// views do not exist yet, and initViews reapplies it once it builds them.
		if (i != 1)
		{
			if (i == 2)
			{
				View view = this.loadingView;
				if (view != null)
				{
					view.setVisibility(View.VISIBLE);
				}
				ImageView imageView = this.coverImage;
				if (imageView != null)
				{
					imageView.setVisibility(View.GONE);
				}
				this.displayMode = i;
			}
		} else
		{
			View view2 = this.loadingView;
			if (view2 != null)
			{
				view2.setVisibility(View.GONE);
			}
			ImageView imageView2 = this.coverImage;
			if (imageView2 != null)
			{
				imageView2.setVisibility(View.VISIBLE);
			}
			this.displayMode = i;
		}
	}

	/**
	 * Takes a string resource id, not text; does nothing before initViews.
	 */
	public void setPrimaryOptionText(int i)
	{
		TextView textView = this.primaryOptionText;
		if (textView != null)
		{
			textView.setText(i);
		}
	}

	/**
	 * Needs initViews first, because hintIcon and hintText are used without null checks. Shows the
	 * hint icon with a fixed text resource and resets the text to the same 400-scaled width,
	 * vertically centred, that setCountdown uses.
	 */
	public void showVipHint()
	{
		ScreenUtils.scale(110);
		this.hintIcon.setVisibility(View.VISIBLE);
		this.hintText.setText(2131822292);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.scale(400), -2);
		layoutParams.gravity = 16;
		this.hintText.setLayoutParams(layoutParams);
	}

	/**
	 * Each call hides the two-option card and shows the content card, so cardLayout and
	 * contentLayout must already exist. Status 1 shows an icon with no spinner, 2 shows the
	 * spinner and also changes the later button text, and 4 and 16 show text only. For any other
	 * value only the card swap happens and status keeps its old value. initViews calls this with
	 * the default 0, which is why content, not the card, is visible after building.
	 */
	public void setStatus(int i)
	{
		this.cardLayout.setVisibility(View.GONE);
		this.contentLayout.setVisibility(View.VISIBLE);
		if (i != 1)
		{
			if (i != 2)
			{
				if (i != 4)
				{
					if (i == 16)
					{
						ProgressBar progressBar2 = this.progressBar;
						if (progressBar2 != null)
						{
							progressBar2.setVisibility(View.GONE);
						}
						ImageView imageView2 = this.iconView;
						if (imageView2 != null)
						{
							imageView2.setVisibility(View.GONE);
						}
						TextView textView2 = this.buttonText;
						if (textView2 != null)
						{
							textView2.setText(2131822284);
						}
						this.status = 16;
					}
				} else
				{
					ProgressBar progressBar3 = this.progressBar;
					if (progressBar3 != null)
					{
						progressBar3.setVisibility(View.GONE);
					}
					ImageView imageView3 = this.iconView;
					if (imageView3 != null)
					{
						imageView3.setVisibility(View.GONE);
					}
					TextView textView3 = this.buttonText;
					if (textView3 != null)
					{
						textView3.setText(2131822283);
					}
					this.status = 4;
				}
			} else
			{
				ProgressBar progressBar4 = this.progressBar;
				if (progressBar4 != null)
				{
					progressBar4.setVisibility(View.VISIBLE);
				}
				ImageView imageView4 = this.iconView;
				if (imageView4 != null)
				{
					imageView4.setVisibility(View.GONE);
				}
				TextView textView4 = this.buttonText;
				if (textView4 != null)
				{
					textView4.setText(2131822286);
				}
				TextView textView5 = this.laterButton;
				if (textView5 != null)
				{
					textView5.setText(2131821412);
				}
				this.status = 2;
			}
		} else
		{
			ProgressBar progressBar5 = this.progressBar;
			if (progressBar5 != null)
			{
				progressBar5.setVisibility(View.GONE);
			}
			ImageView imageView5 = this.iconView;
			if (imageView5 != null)
			{
				imageView5.setImageResource(2131235480);
				this.iconView.setVisibility(View.VISIBLE);
			}
			TextView textView6 = this.buttonText;
			if (textView6 != null)
			{
				textView6.setText(2131822285);
			}
			this.status = 1;
		}
	}

	public boolean isCardVisible()
	{
		// True only when the root is a visible direct child of the parent and the two-option card
		// is visible too.
		return isAttachedToParent() && this.cardLayout != null && this.cardLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Decodes the given source with Utils.DecodeImage and shows it in the VIP image. A null source
	 * is ignored, and without mode 1 at build time the decoded bitmap is not shown anywhere.
	 */
	public void setVipImage(Object obj)
	{
		if (obj != null)
		{
			Bitmap bitmap = Utils.DecodeImage(this.context, obj, 0, -1.0f, -1, -1);
			ImageView imageView = this.vipImage;
			if (imageView != null)
			{
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Initialize all views
	 * @param displayModeInfo display config
	 */
	public void initViews(int displayModeInfo)
	{
		// Prevent re-initialization
		if (this.rootLayout == null)
		{
			// Get screen info
			ScreenUtils.init(this.context);
			// Screen width is read once here; later rotation or resizing does not rebuild the
			// views, because of the null guard above.
			this.screenWidth = ScreenUtils.screenWidth;

			// Calculate panel dimensions
			this.panelHeight = ScreenUtils.scale(900);
			this.bottomMargin = ScreenUtils.scale(100);

			// Card dimensions
			this.innerWidth = ScreenUtils.scale(570);
			this.innerHeight = ScreenUtils.scale(874);
			this.cardWidth = ScreenUtils.scale(611);
			this.cardHeight = ScreenUtils.scale(236);
			this.cardTotalHeight = this.cardHeight * 2 + ScreenUtils.scale(30);

			// Image dimensions
			this.imageWidth = ScreenUtils.scale(570);
			this.imageHeight = ScreenUtils.scale(570);
			this.blurRadius = ScreenUtils.scaleDimen(30);

			// Adjust panel height if needed
			int screenHeight = ScreenUtils.screenHeight;
			// Raises the panel so its top sits where a centred inner block of innerHeight would
			// start. For example, with scaled values 900, 100 and 874 on a 2000-pixel screen, the
			// margin is (2000-874)/2 = 563, and 1000 < 1437 sets panelHeight to 1437-100 = 1337.
			if (this.panelHeight + this.bottomMargin < screenHeight - (screenHeight - this.innerHeight) / 2)
			{
				this.panelHeight = screenHeight - (screenHeight - this.innerHeight) / 2 - this.bottomMargin;
			}

			// Create root layout
			this.rootLayout = new FrameLayout(this.context);

			// Setup background
			this.backgroundView = new ImageView(this.context);
			// A bitmap given to setBackgroundBitmap before the views existed is stored and applied
			// here; otherwise a default background resource is used.
			if (this.backgroundBitmap != null)
			{
				this.backgroundView.setBackgroundDrawable(new BitmapDrawable(this.backgroundBitmap));
			} else
			{
				this.backgroundView.setBackgroundResource(2131234173);
			}
			// The background spans the whole root, so taps outside the panel's children go to this
			// listener.
			this.backgroundView.setOnClickListener(new ActionClickListener(this));
			FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(-1, -1);
			// 49 is TOP|CENTER_HORIZONTAL.
			bgParams.gravity = 49;
			this.rootLayout.addView(this.backgroundView, bgParams);

			// Create panel layout
			this.panelLayout = new FrameLayout(this.context);
			FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(this.screenWidth, this.panelHeight);
			// 81 is BOTTOM|CENTER_HORIZONTAL, so the panel sits bottomMargin above the root's
			// bottom edge.
			panelParams.gravity = 81;
			panelParams.bottomMargin = this.bottomMargin;
			this.rootLayout.addView(this.panelLayout, panelParams);

			// Create content layout
			this.contentLayout = new FrameLayout(this.context);
			this.contentLayout.setVisibility(View.GONE);
			this.contentLayout.setBackgroundDrawable(DrawableUtils.createRoundRect(-603979777, this.blurRadius));
			// Giving the content its own listener makes it clickable, so taps inside it are
			// consumed there and do not reach the background view below.
			this.contentLayout.setOnClickListener(new NoOpClickListener(this));
			ViewGroup.LayoutParams contentParams = new FrameLayout.LayoutParams(this.innerWidth, this.innerHeight);
			((FrameLayout.LayoutParams) contentParams).gravity = 49;
			this.panelLayout.addView(this.contentLayout, contentParams);

			// Loading layout
			this.loadingLayout = new FrameLayout(this.context);
			FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(this.imageWidth, this.imageHeight);
			// 51 is TOP|LEFT; the image area fills the top of the content block, which has the
			// same 570-scaled width.
			loadingParams.gravity = 51;
			this.contentLayout.addView(this.loadingLayout, loadingParams);

			// Loading spinner
			this.loadingView = new WaitAnimDialog.WaitAnimView(this.context);
			this.loadingView.setVisibility(View.GONE);
			FrameLayout.LayoutParams loadingViewParams = new FrameLayout.LayoutParams(ScreenUtils.scale(46), ScreenUtils.scale(46));
			// 17 is CENTER, so the spinner sits in the middle of the image area, where the cover
			// image also sits.
			loadingViewParams.gravity = 17;
			this.loadingLayout.addView(this.loadingView, loadingViewParams);

			// Cover image
			this.coverImage = new ImageView(this.context);
			// CENTER_CROP fills the square image area and crops whatever overflows.
			this.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(this.imageWidth, this.imageHeight);
			coverParams.gravity = 17;
			this.loadingLayout.addView(this.coverImage, coverParams);

			// Title and description container
			LinearLayout textContainer = new LinearLayout(this.context);
			textContainer.setOrientation(LinearLayout.VERTICAL);
			textContainer.setBackgroundResource(2131233368);
			ViewGroup.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -1);
			((FrameLayout.LayoutParams) containerParams).gravity = 51;
			((FrameLayout.LayoutParams) containerParams).topMargin = ScreenUtils.scale(530);
			// The text block starts at scale(530), 40 scaled units above the bottom of the
			// 570-high image area, so the two overlap.
			this.contentLayout.addView(textContainer, containerParams);

			// Title
			this.titleView = new TextView(this.context);
			this.titleView.getPaint().setFakeBoldText(true);
			this.titleView.setSingleLine();
			this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
			this.titleView.setTextColor(0xff333333);
			this.titleView.setEllipsize(TextUtils.TruncateAt.END);
			this.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, ScreenUtils.scale(40));
			titleParams.gravity = Gravity.TOP | Gravity.LEFT;
			titleParams.leftMargin = ScreenUtils.scale(50);
			titleParams.rightMargin = ScreenUtils.scale(50);
			titleParams.topMargin = ScreenUtils.scale(8);
			textContainer.addView(this.titleView, titleParams);

			// Description
			this.descView = new TextView(this.context);
			this.descView.setMaxLines(2);
			this.descView.setEllipsize(TextUtils.TruncateAt.END);
			this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
			this.descView.setTextColor(0xff333333);
			this.descView.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, ScreenUtils.scale(80));
			descParams.gravity = Gravity.TOP | Gravity.LEFT;
			descParams.leftMargin = ScreenUtils.scale(50);
			descParams.rightMargin = ScreenUtils.scale(50);
			descParams.topMargin = ScreenUtils.scale(3);
			descParams.bottomMargin = ScreenUtils.scale(2);
			textContainer.addView(this.descView, descParams);

			// Vertical layout for buttons
			LinearLayout buttonContainer = new LinearLayout(this.context);
			buttonContainer.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams buttonContainerParams = new FrameLayout.LayoutParams(-1, -2);
			((FrameLayout.LayoutParams) buttonContainerParams).leftMargin = ScreenUtils.scale(60);
			((FrameLayout.LayoutParams) buttonContainerParams).rightMargin = ScreenUtils.scale(60);
			((FrameLayout.LayoutParams) buttonContainerParams).topMargin = ScreenUtils.scale(24);
			((FrameLayout.LayoutParams) buttonContainerParams).gravity = 80;
			this.contentLayout.addView(buttonContainer, buttonContainerParams);

			// Unlock button
			this.unlockButton = new LinearLayout(this.context);
			Bitmap buttonBitmap = BitmapFactory.decodeResource(this.context.getResources(), 2131235479);
			// The button bitmap is themed through ImageUtils2 and wrapped in a pressed-state
			// drawable; the cast is why the context must be an Activity.
			this.unlockButton.setBackgroundDrawable(DrawableUtils.createPressedDrawable((Activity)this.context, ImageUtils2.themeTintBitmap(this.context, buttonBitmap), 0.86f));
			this.unlockButton.setGravity(Gravity.CENTER);
			this.unlockButton.setOnClickListener(this.clickListener);
			// Height uses scaleDimen while width uses scale, so the two are scaled by different
			// helpers.
			LinearLayout.LayoutParams unlockBtnParams = new LinearLayout.LayoutParams(ScreenUtils.scale(450), ScreenUtils.scaleDimen(80));
			buttonContainer.addView(this.unlockButton, unlockBtnParams);

			LinearLayout buttonRow = new LinearLayout(this.context);
			buttonRow.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams buttonTextParams = new LinearLayout.LayoutParams(-2, -2);
			this.unlockButton.addView(buttonRow, buttonTextParams);

			// Loading progress bar
			this.progressBar = new ProgressBar(this.context);
			this.progressBar.setIndeterminateDrawable(this.context.getResources().getDrawable(2131235482));
			this.progressBar.setVisibility(View.GONE);
			LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ScreenUtils.scale(24), ScreenUtils.scale(24));
			progressParams.gravity = Gravity.CENTER_VERTICAL;
			progressParams.rightMargin = ScreenUtils.scale(10);
			buttonRow.addView(this.progressBar, progressParams);

			// Button icon
			this.iconView = new ImageView(this.context);
			this.iconView.setOnClickListener(this.clickListener);
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ScreenUtils.scale(20), ScreenUtils.scale(22));
			iconParams.gravity = Gravity.CENTER_VERTICAL;
			iconParams.rightMargin = ScreenUtils.scale(10);
			buttonRow.addView(this.iconView, iconParams);

			// Button text
			this.buttonText = new TextView(this.context);
			this.buttonText.setText(2131822283);
			this.buttonText.setClickable(true);
			// The text, the icon and the button itself share clickListener, so a tap on any part
			// of the button reaches the same handler.
			this.buttonText.setOnClickListener(this.clickListener);
			this.buttonText.getPaint().setFakeBoldText(true);
			this.buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
			this.buttonText.setTextColor(DrawableUtils.createColorStateList(-1, -1711276033));
			LinearLayout.LayoutParams buttonTextViewParams = new LinearLayout.LayoutParams(-2, -2);
			buttonTextViewParams.gravity = Gravity.CENTER_VERTICAL;
			buttonRow.addView(this.buttonText, buttonTextViewParams);

			// "Later" button
			this.laterButton = new TextView(this.context);
			this.laterButton.setText(2131821168);
			this.laterButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
			this.laterButton.setTextColor(DrawableUtils.createColorStateList(0xffa0a0a0, 0x99a0a0a0));
			this.laterButton.setGravity(Gravity.CENTER);
			this.laterButton.setOnClickListener(this.clickListener);
			FrameLayout.LayoutParams laterParams = new FrameLayout.LayoutParams(-1, ScreenUtils.scale(90));
			buttonContainer.addView(this.laterButton, laterParams);

			// VIP section, only for mode 1
			if (displayModeInfo == 1)
			{
				// The VIP block is added to the panel, not the content card, and anchored at
				// bottom right with scaled top and bottom margins.
				this.vipLayout = new RelativeLayout(this.context);
				this.vipLayout.setOnClickListener(this.clickListener);
				FrameLayout.LayoutParams vipParams = new FrameLayout.LayoutParams(ScreenUtils.scale(200), ScreenUtils.scale(200));
				vipParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				vipParams.topMargin = ScreenUtils.scale(610);
				vipParams.bottomMargin = ScreenUtils.scale(235);
				this.panelLayout.addView(this.vipLayout, vipParams);

				this.vipImage = new ImageView(this.context);
				RelativeLayout.LayoutParams vipImageParams = new RelativeLayout.LayoutParams(-1, -1);
				this.vipLayout.addView(this.vipImage, vipImageParams);
			}

			// Card layout (main content)
			this.cardLayout = new FrameLayout(this.context);
			// The card starts visible, but setStatus at the end of this method hides it again.
			this.cardLayout.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(this.cardWidth, this.cardTotalHeight);
			cardLayoutParams.gravity = 0x31;
			// Centres the card within innerHeight. For example, with cardHeight 236 and a 30 gap,
			// the total is 502, and with innerHeight 874 the top margin is (874-502)/2 = 186.
			cardLayoutParams.topMargin = (this.innerHeight - this.cardTotalHeight) / 2;
			this.panelLayout.addView(this.cardLayout, cardLayoutParams);

			// Card background
			ImageView cardShadow = new ImageView(this.context);
			cardShadow.setBackgroundResource(2131233376);
			FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(-1, this.cardHeight);
			shadowParams.gravity = 0x30;
			this.cardLayout.addView(cardShadow, shadowParams);

			// Calculate card option dimensions
			int optionHeight = ScreenUtils.scale(220);
			int optionWidth = ScreenUtils.scale(606);
			int iconWidth = ScreenUtils.scale(110);

			// Primary option layout
			this.primaryOptionLayout = new FrameLayout(this.context);
			this.primaryOptionLayout.setOnClickListener(this.clickListener);
			this.primaryOptionLayout.setBackgroundResource(2131233375);
			FrameLayout.LayoutParams primaryParams = new FrameLayout.LayoutParams(optionWidth, optionHeight);
			primaryParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			// Centres the 220-high option in the 236-high card background: (236-220)/2 = 8.
			primaryParams.topMargin = (this.cardHeight - optionHeight) / 2;
			this.cardLayout.addView(primaryOptionLayout, primaryParams);

			// Primary option icon
			ImageView primaryIcon = new ImageView(this.context);
			primaryIcon.setScaleType(ImageView.ScaleType.CENTER);
			primaryIcon.setImageResource(2131233374);
			FrameLayout.LayoutParams primaryIconParams = new FrameLayout.LayoutParams(iconWidth, optionHeight);
			primaryIconParams.gravity = Gravity.LEFT;
			primaryIconParams.leftMargin = ScreenUtils.scale(10);
			this.primaryOptionLayout.addView(primaryIcon, primaryIconParams);
			ImageUtils2.applyThemeTint(this.context, primaryIcon);

			// Primary option text
			this.primaryOptionText = new TextView(this.context);
			this.primaryOptionText.setTextColor(ImageUtils2.themeColorOr(-1615737));
			this.primaryOptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
			this.primaryOptionText.setText(2131822288);
			FrameLayout.LayoutParams primaryTextParams = new FrameLayout.LayoutParams(ScreenUtils.scale(380), -2);
			primaryTextParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			// The text starts 42 scaled units after the 110-wide icon column.
			primaryTextParams.leftMargin = ScreenUtils.scale(42) + iconWidth;
			this.primaryOptionLayout.addView(this.primaryOptionText, primaryTextParams);

			// Arrow for primary option
			ImageView primaryArrow = new ImageView(this.context);
			primaryArrow.setImageResource(2131233369);
			FrameLayout.LayoutParams primaryArrowParams = new FrameLayout.LayoutParams(-2, -2);
			primaryArrowParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			primaryArrowParams.rightMargin = ScreenUtils.scale(34);
			this.primaryOptionLayout.addView(primaryArrow, primaryArrowParams);
			ImageUtils2.applyThemeTint(this.context, primaryArrow);

			// "OR" label between options
			TextView orLabel = new TextView(this.context);
			orLabel.setGravity(Gravity.CENTER);
			orLabel.setBackgroundResource(2131233372);
			orLabel.setTextColor(ImageUtils2.themeColorOr(-1615737));
			orLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
			orLabel.setText("OR");
			FrameLayout.LayoutParams orParams = new FrameLayout.LayoutParams(ScreenUtils.scale(40), ScreenUtils.scale(40));
			orParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			// Placed at 220-4 = 216 and 40 high, the label straddles the lower edge of the primary
			// option, which runs from 8 to 228.
			orParams.topMargin = optionHeight - ScreenUtils.scale(4);
			this.cardLayout.addView(orLabel, orParams);

			// Divider
			ImageView divider = new ImageView(this.context);
			FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(-1, this.cardHeight);
			dividerParams.gravity = Gravity.TOP;
			// Positioned at 15+220 = 235, just below the first option block; it has no image or
			// background set.
			dividerParams.topMargin = ScreenUtils.scale(15) + optionHeight;
			this.cardLayout.addView(divider, dividerParams);

			// Alt option layout
			this.altOptionLayout = new FrameLayout(this.context);
			this.altOptionLayout.setOnClickListener(this.clickListener);
			this.altOptionLayout.setBackgroundResource(2131233371);
			FrameLayout.LayoutParams altParams = new FrameLayout.LayoutParams(optionWidth, optionHeight);
			altParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			// With the sample sizes this is 19+220+8-3 = 244, putting the second option inside the
			// second card slot.
			altParams.topMargin = ScreenUtils.scale(19) + optionHeight + (this.cardHeight - optionHeight) / 2 - ScreenUtils.scale(3);
			this.cardLayout.addView(this.altOptionLayout, altParams);

			// Alt option icon
			ImageView altIcon = new ImageView(this.context);
			altIcon.setScaleType(ImageView.ScaleType.CENTER);
			altIcon.setImageResource(2131233370);
			FrameLayout.LayoutParams altIconParams = new FrameLayout.LayoutParams(iconWidth, optionHeight);
			altIconParams.gravity = Gravity.LEFT;
			altIconParams.leftMargin = ScreenUtils.scale(10);
			this.altOptionLayout.addView(altIcon, altIconParams);
			ImageUtils2.applyThemeTint(this.context, altIcon);

			// Alt option text container
			LinearLayout altTextContainer = new LinearLayout(this.context);
			altTextContainer.setOrientation(LinearLayout.VERTICAL);
			altTextContainer.setGravity(Gravity.CENTER_VERTICAL);
			FrameLayout.LayoutParams altTextContainerParams = new FrameLayout.LayoutParams(-2, optionHeight);
			altTextContainerParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			// Unlike the primary text, this margin is only the icon width; the 42 offset is added
			// by each child's own leftMargin.
			altTextContainerParams.leftMargin = iconWidth;
			this.altOptionLayout.addView(altTextContainer, altTextContainerParams);

			// Alt option main text
			TextView altMainText = new TextView(this.context);
			altMainText.setTextColor(ImageUtils2.themeColorOr(-1615737));
			altMainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
			altMainText.setText(2131822290);
			LinearLayout.LayoutParams altMainTextParams = new LinearLayout.LayoutParams(ScreenUtils.scale(400), -2);
			altMainTextParams.gravity = Gravity.CENTER_VERTICAL;
			altMainTextParams.leftMargin = ScreenUtils.scale(42);
			altTextContainer.addView(altMainText, altMainTextParams);

			// Alt option hint row
			LinearLayout altHintRow = new LinearLayout(this.context);
			altHintRow.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams altHintRowParams = new LinearLayout.LayoutParams(-2, -2);
			altHintRowParams.gravity = Gravity.CENTER_VERTICAL;
			altHintRowParams.leftMargin = ScreenUtils.scale(42);
			altTextContainer.addView(altHintRow, altHintRowParams);

			// Hint icon
			this.hintIcon = new ImageView(this.context);
			this.hintIcon.setImageResource(2131233373);
			LinearLayout.LayoutParams hintIconParams = new LinearLayout.LayoutParams(-2, -2);
			hintIconParams.gravity = Gravity.CENTER_VERTICAL;
			altHintRow.addView(this.hintIcon, hintIconParams);

			// Hint text
			this.hintText = new TextView(this.context);
			this.hintText.setTextColor(ImageUtils2.themeColorOr(-1615737));
			this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
			this.hintText.setText(2131822281);
			LinearLayout.LayoutParams hintTextParams = new LinearLayout.LayoutParams(ScreenUtils.scale(400), -2);
			hintTextParams.gravity = Gravity.CENTER_VERTICAL;
			altHintRow.addView(this.hintText, hintTextParams);

			// Arrow for alt option
			ImageView altArrow = new ImageView(this.context);
			altArrow.setImageResource(2131233369);
			FrameLayout.LayoutParams altArrowParams = new FrameLayout.LayoutParams(-2, -2);
			altArrowParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			altArrowParams.rightMargin = ScreenUtils.scale(34);
			this.altOptionLayout.addView(altArrow, altArrowParams);
			ImageUtils2.applyThemeTint(this.context, altArrow);

			// Apply initial state
			setDisplayMode(this.displayMode);
			// At this point status is still its default 0 on first build, so only the
			// card-to-content swap inside setStatus takes effect.
			setStatus(this.status);
		}
	}

	/**
	 * Scans the parent's direct children for the root and returns true only if it is found and the
	 * root is VISIBLE, so a hidden root attached by attachToParent counts as not attached.
	 */
	public boolean isAttachedToParent()
	{
		if (this.parentLayout != null && this.rootLayout != null)
		{
			int childCount = this.parentLayout.getChildCount();
			for (int i = 0; i < childCount; i++)
			{
				View childAt = this.parentLayout.getChildAt(i);
				FrameLayout frameLayout = this.rootLayout;
				if (childAt == frameLayout && frameLayout.getVisibility() == View.VISIBLE)
				{
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Needs the root built; makes it visible, blocks attachAndShow through canShow, and runs the
	 * animated enter transition with a FlagAnimationListener.
	 */
	public void show()
	{
		this.showing = true;
		this.rootLayout.setVisibility(View.VISIBLE);
		this.canShow = false;
		animatePanel(true, true, new FlagAnimationListener(this));
	}

	/**
	 * Reuses one Toast instance and updates its text, so quick repeated calls change the message
	 * instead of stacking new toasts.
	 */
	public void showToast(String str)
	{
		if (this.toast == null)
		{
			this.toast = Toast.makeText(this.context, str, Toast.LENGTH_SHORT);
		}
		this.toast.setText(str);
		this.toast.show();
	}

	/**
	 * True shows the two-option card and hides the content card; false does the reverse. Both
	 * views must exist.
	 */
	public void setContentVisible(boolean showCard)
	{
		if (showCard)
		{
			this.contentLayout.setVisibility(View.GONE);
			this.cardLayout.setVisibility(View.VISIBLE);
			return;
		}
		this.contentLayout.setVisibility(View.VISIBLE);
		this.cardLayout.setVisibility(View.GONE);
	}

	/**
	 * Takes over the given bitmap: the previous one is detached and recycled first. Passing the
	 * bitmap already held recycles it, so the isRecycled check then falls back to the default
	 * resource. Null also selects the default resource, and without views the bitmap is only
	 * stored for initViews.
	 */
	public void setBackgroundBitmap(Bitmap bitmap)
	{
		ImageView imageView = this.backgroundView;
		if (imageView != null)
		{
			imageView.setBackgroundDrawable(null);
		}
		Bitmap bitmap2 = this.backgroundBitmap;
		if (bitmap2 != null)
		{
			bitmap2.recycle();
			this.backgroundBitmap = null;
		}
		this.backgroundBitmap = bitmap;
		if (this.backgroundView != null)
		{
			Bitmap bitmap3 = this.backgroundBitmap;
			if (bitmap3 != null && !bitmap3.isRecycled())
			{
				this.backgroundView.setBackgroundDrawable(new BitmapDrawable(this.backgroundBitmap));
			} else
			{
				this.backgroundView.setBackgroundResource(2131234173);
			}
		}
	}

	/**
	 * Clears the previous cover first, then loads the new source through Glide with the shared
	 * transformation. A null source leaves the cover empty, which release relies on.
	 */
	public void loadCoverImage(Object obj)
	{
		Bitmap bitmap = this.cachedBitmap;
		if (bitmap != null)
		{
			bitmap.recycle();
			this.cachedBitmap = null;
		}
		ImageView imageView = this.coverImage;
		if (imageView != null)
		{
			imageView.setImageBitmap((Bitmap) null);
		}
		if (obj != null)
		{
			if (this.blurTransform == null)
			{
				this.blurTransform = new ShowImgTransformation(this.context);
			}
			// Radius and target size are set again on every load, so the shared transformation
			// always uses the current sizes.
			this.blurTransform.setBlurRadius((float) this.blurRadius);
			this.blurTransform.setTargetSize(this.imageWidth, this.imageHeight);
			// Uses Glide's asBitmap so the transformation receives a Bitmap and the result goes
			// straight into the cover view.
			Glide.with(this.context).load(obj).asBitmap().transform(this.blurTransform).into((ImageView) this.coverImage);
		}
	}

	/**
	 * Needs initViews first, as hintIcon and hintText are used without null checks. The string
	 * must be empty, null or a decimal integer; any other text makes Integer.parseInt throw
	 * NumberFormatException. For example, "45" is under 60 and restores the default hint with its
	 * icon, while "120" hides the icon and shows a resource prefix followed by "120".
	 */
	public void setCountdown(String str)
	{
		ScreenUtils.scale(110);
		this.countdownValue = str;
		if (TextUtils.isEmpty(str) || Integer.parseInt(str) < 60)
		{
			this.hintIcon.setVisibility(View.VISIBLE);
			this.hintText.setText(2131822281);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.scale(400), -2);
			layoutParams.gravity = 16;
			this.hintText.setLayoutParams(layoutParams);
			return;
		}
		this.hintIcon.setVisibility(View.GONE);
		this.hintText.setText(this.context.getResources().getString(2131822291) + str);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ScreenUtils.scale(400), -2);
		layoutParams2.gravity = 16;
		this.hintText.setLayoutParams(layoutParams2);
	}

	public void setTitleAndDesc(String title, String desc)
	{
		TextView textView = this.titleView;
		if (textView != null)
		{
			textView.setText(title);
		}
		if (this.descView != null)
		{
			// Only descriptions containing '%' are URL-decoded as UTF-8, so "a%20b" becomes "a b".
			// If decoding fails, for example on a malformed escape, the exception is printed and
			// the raw text is shown.
			if (desc != null && desc.contains("%"))
			{
				try
				{
					desc = URLDecoder.decode(desc, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.descView.setText(desc);
		}
	}

	/**
	 * Works only while canShow is true and the views already exist; it does not call initViews. It
	 * moves the root into the given parent filling it, then show animates it in and sets canShow
	 * false.
	 */
	public void attachAndShow(FrameLayout frameLayout)
	{
		if (this.canShow)
		{
			FrameLayout frameLayout2 = this.rootLayout;
			if (frameLayout2 != null)
			{
				this.parentLayout = frameLayout;
				this.showing = true;

				FrameLayout pl = this.parentLayout;
				if (pl != null && frameLayout2 != null)
				{
					// Removing first keeps a second call with the same parent from adding the root
					// twice.
					pl.removeView(frameLayout2);
					FrameLayout.LayoutParams params =
							new FrameLayout.LayoutParams(-1, -1);
					this.rootLayout.setLayoutParams(params);
					this.parentLayout.addView(this.rootLayout);
					show();
				}
			}
		}
	}

	/**
	 * Needs panelLayout and backgroundView from initViews. The panel's visibility is set at once
	 * for either direction. When animated, the panel slides and the background fades over 350 ms.
	 * When not animated, the listener's onAnimationEnd is called immediately with a null
	 * Animation, so listeners must accept null.
	 */
	protected void animatePanel(boolean show, boolean animated, Animation.AnimationListener animationListener)
	{
		if (this.panelLayout != null)
		{
			// Cancels any running enter or exit animation so a new one does not overlap it.
			this.panelLayout.clearAnimation();
			this.backgroundView.clearAnimation();
			TranslateAnimation translateAnimation = null;
			AlphaAnimation alphaAnimation = null;
			if (show)
			{
				this.panelLayout.setVisibility(View.VISIBLE);
				if (animated)
				{
					// Y goes from -1.0 of the parent's height (type 2, RELATIVE_TO_PARENT) to 0 of
					// the panel's own height (type 1), so the panel moves down from one parent
					// height above its place.
					translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 2, -1.0f, 1, 0.0f);
					alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				}
			} else
			{
				this.panelLayout.setVisibility(View.GONE);
				if (animated)
				{
					// Y goes from its own position to 1.0 of the parent's height, moving the panel
					// down by one parent height.
					translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 2, 1.0f);
					alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				}
			}
			if (animated)
			{
				// Only the translation is in the set that carries the listener, so the listener
				// follows the panel's slide; the background fade runs on its own with the same
				// duration.
				AnimationSet animationSet = new AnimationSet(true);
				translateAnimation.setDuration(350L);
				animationSet.addAnimation(translateAnimation);
				animationSet.setAnimationListener(animationListener);
				this.panelLayout.startAnimation(animationSet);
				alphaAnimation.setDuration(350L);
				this.backgroundView.startAnimation(alphaAnimation);
			} else if (animationListener != null)
			{
				animationListener.onAnimationEnd(null);
			}
		}
	}

	/**
	 * The showing flag makes repeated calls do nothing until the panel is shown again; animated
	 * chooses animated or immediate hiding.
	 */
	public void hide(boolean animated)
	{
		if (this.showing)
		{
			this.showing = false;
			// show=false makes animatePanel set the panel GONE at once; with animated false, the
			// HideAnimationListener is called synchronously.
			animatePanel(false, animated, new HideAnimationListener(this));
		}
	}

	/**
	 * Builds a credits event name from the material type and appends value. For example, FILTER
	 * with value 7 gives "beauty_camera11t7". An unlisted type still submits an empty event name.
	 * It then shows a tip for the theme found by materialId, looked up through the panel's own
	 * context rather than the argument.
	 */
	public void reportResourceClick(Context context, int materialType, int materialId, int value)
	{
		String event;
		if (materialType == ResType.FRAME.GetValue())
		{
			event = "beauty_camera03t" + value;
		} else if (materialType == ResType.MAKEUP_GROUP.GetValue())
		{
			event = "beauty_camera05t" + value;
		} else if (materialType == ResType.GLASS.GetValue())
		{
			event = "beauty_camera04t" + value;
		} else if (materialType == ResType.MOSAIC.GetValue())
		{
			event = "beauty_camera06t" + value;
		} else if (materialType == ResType.FILTER.GetValue())
		{
			event = "beauty_camera11t" + value;
		} else if (materialType == ResType.DEEP_FACE.GetValue())
		{
			event = "beauty_camera15t" + value;
		} else
		{
			event = "";
		}
		CreditsUtil.submitCreditsAsync(event, context, 2131362431);
		ThemeMaterialHelper.showAllDoneTip(context, ThemeMaterialHelper.findThemeRes(this.context, materialId));
	}

	/**
	 * Asks CreditsUtil for the event built from theme_id; the result comes back through the given
	 * listener.
	 */
	public void checkCreditsUnlock(Context ctx, int theme_id, CreditsUtil.ResultListener listener)
	{
		CreditsUtil.fetchCreditsWithCallback("beauty_camera14t" + theme_id, ctx, 0x419, listener);
	}

	/**
	 * Only DEEP_FACE types trigger a request; for any other type nothing is sent and the listener
	 * is never called from here.
	 */
	public void checkDeepFaceUnlock(Context ctx, int type, int resId, CreditsUtil.ResultListener listener)
	{
		if (type == ResType.DEEP_FACE.GetValue())
			CreditsUtil.fetchCreditsWithCallback("beauty_camera15t" + resId, ctx, 0x419, listener);
	}

	/**
	 * Recycles the background bitmap and puts back the default background, clears the cover,
	 * empties Glide's memory cache, detaches the root and drops the transformation. rootLayout
	 * stays set, so a later attachToParent reuses the old views instead of rebuilding them.
	 */
	public void release()
	{
		setBackgroundBitmap((Bitmap) null);
		loadCoverImage(null);
		Glide.get(this.context).clearMemory();
		FrameLayout frameLayout = this.parentLayout;
		if (frameLayout != null)
		{
			frameLayout.removeView(this.rootLayout);
		}
		this.blurTransform = null;
	}

	/**
	 * Glide bitmap transformation whose radius and target size are set through setters before each
	 * load, because Glide calls transform later on its own schedule.
	 */
	public static class ShowImgTransformation extends BitmapTransformation
	{
		/**
		 * Stored as given and halved only when transform passes it to MathUtils.applyRadius.
		 */
		float blurRadius;
		int targetHeight;
		int targetWidth;

		public ShowImgTransformation(Context context)
		{
			super(context);
		}

		public void setBlurRadius(float radius)
		{
			this.blurRadius = radius;
		}

		/**
		 * Copies the source into an ARGB_8888 bitmap of the same size, taken from Glide's pool
		 * when one is free and created otherwise. If the copy's height/width ratio differs from
		 * targetWidth/targetHeight, it is rescaled through BitmapScaler to keep its width, with
		 * height width times that ratio. For example, an 800x600 source with a 1.0 target ratio
		 * gives 0.75, so the call receives 800 and 800. outWidth and outHeight are not used.
		 */
		@Override
		protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight)
		{
			if (bitmap == null)
			{
				return null;
			}
			Bitmap result = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			if (result == null)
			{
				result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(result);
			// Flag 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG, so the copy is drawn with bitmap
			// filtering.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
			canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
			// This local named height holds the height/width ratio, and width holds the target
			// ratio; exact float inequality decides whether to rescale.
			float height = (((float) result.getHeight()) * 1.0f) / ((float) result.getWidth());
			float width = (((float) this.targetWidth) * 1.0f) / ((float) this.targetHeight);
			if (height != width)
			{
				result = BitmapScaler.scale(result, result.getWidth(), (int) (((float) result.getWidth()) * width), 256, 0, Bitmap.Config.ARGB_8888);
			}
			return MathUtils.applyRadius(result, this.blurRadius/2.0f);
		}

		/**
		 * The first argument is stored as the height. loadCoverImage passes imageWidth first, and
		 * both are scale(570), so the target ratio there is 1.
		 */
		public void setTargetSize(int height, int width)
		{
			this.targetHeight = height;
			this.targetWidth = width;
		}

		/**
		 * Glide uses this id as part of its cache key; it is the same string for every radius and
		 * target size.
		 */
		@Override
		public String getId()
		{
			return "ShowImgGlideTransformation";
		}
	}

}
