/*
 * Builds and drives a full-screen overlay that presents one recommended material: a dimmed
 * background, a rounded content box with a preview image, title, description and a download/unlock
 * button, and a card offering a share or credit unlock. buildViews creates the view tree once and
 * keeps the widgets that later calls need in fields. attachTo or showIn place the root in a parent
 * FrameLayout, showAnimated and hide slide the panel in and out, and the setters update widgets
 * plus the stored state that buildViews reapplies. Taps go through one shared click listener to
 * the RecomCallback, which decides what closing, downloading, sharing or spending credits means.
 * Bitmaps handed to setBackgroundBitmap become owned and recycled by the class, while the preview
 * is loaded through Glide with a cropping, rounding transformation.
 */
package cn.garmevio.beautify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.MaterialMgr2.ResUnlockHelper;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.ResType;
import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.utils.WaitAnimDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.net.URLDecoder;

import my.zaldeZo.R;

public class RecomDisplayUIV2
{
	/**
	 * Mode passed to attachTo or buildViews that adds the close area to the panel; any other value
	 * leaves it out.
	 */
	public static final int MODE_UNLOCK = 1;

	/**
	 * Download states accepted by setDownloadState; the last accepted one is stored in
	 * downloadState and handed back through onDownloadClick.
	 */
	public static final int STATE_DOWNLOADING=0x0002;
	public static final int STATE_DOWNLOAD=0x0004;
	public static final int STATE_LIMIT=0x0010;

	/**
	 * Values for setLoadingState: MODE_IMAGE shows the preview picture, MODE_LOADING hides it and
	 * shows the spinner instead.
	 */
	public static final int MODE_IMAGE = 0x0001;
	public static final int MODE_LOADING = 0x0002;

	/**
	 * Receives every user action: onClose from the background tap, the cancel text and the close
	 * area; onDownloadClick from the download button views (fromShare false) and the share card
	 * (fromShare true); onUseCredit from the credit card with the last value given to
	 * setCreditValue; and onHidden once a hide has finished.
	 */
	public interface RecomCallback
	{
		public void onClose();
		public void onDownloadClick(int state, boolean fromShare);
		public void onUseCredit(String creditValue);
		public void onHidden();
	}

	protected Context context;
	protected RecomCallback listener;
	/**
	 * Starts at 0, which matches no case in setDownloadState, so the button keeps the label set
	 * during construction until a real state arrives.
	 */
	protected int downloadState;
	/**
	 * Reapplied at the end of buildViews, so a mode set before the views exist still takes effect
	 * once they are built.
	 */
	protected int displayMode;

	protected int screenWidth;
	protected int panelHeight;
	protected int bottomGap;

	protected int boxWidth;
	protected int boxHeight;
	protected int imageWidth;
	protected int imageHeight;

	protected int cardWidth;
	protected int cardHeight;
	protected int shadowHeight;

	/**
	 * Corner radius of the content box background; the preview image is rounded with half this
	 * value in the Glide transformation.
	 */
	private int cornerRadius;

	protected FrameLayout parentLayout;
	protected FrameLayout rootLayout;
	protected ImageView backgroundImage;
	protected Bitmap backgroundBitmap;

	protected FrameLayout panel;
	protected FrameLayout contentPanel;
	protected FrameLayout cardLayout;
	protected ImageView closeIcon;
	protected RelativeLayout closeArea;
	protected FrameLayout imageContainer;

	protected ImageView contentImage;
	protected Bitmap contentBitmap;
	protected WaitAnimDialog.WaitAnimView loadingView;

	protected TextView titleText;
	protected TextView descText;

	protected FrameLayout shareButton;
	protected FrameLayout creditButton;

	protected TextView weixinText;

	protected LinearLayout downloadButton;
	protected ProgressBar progressBar;
	protected ImageView downloadIcon;
	protected TextView downloadText;
	protected TextView cancelText;

	protected Toast toast;
	private TextView creditHintText;
	private ImageView promptIcon;

	/**
	 * isShowing makes hide act once per show; isIdle is false while the show animation runs and
	 * makes showIn ignore calls during it.
	 */
	protected boolean isShowing;
	protected boolean isIdle = true;
	/**
	 * Stored by setCreditValue and passed unchanged to onUseCredit; stays empty until that setter
	 * runs.
	 */
	protected String creditValue = "";

	/**
	 * One listener shared by the download, cancel, share, credit and close views; each branch
	 * matches the clicked view by identity and does nothing when no callback was given.
	 */
	protected OnClickListener clickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			// The icon and text carry the listener as well as the button, so a tap on any part of
			// the button reports the same state.
			if(v == downloadButton || v == downloadIcon || v == downloadText)
			{
				if(listener != null)
				{
					listener.onDownloadClick(downloadState, false);
				}
			}
			else if(v == cancelText)
			{
				if(listener != null)
				{
					listener.onClose();
				}
			}
			else if (v == shareButton)
			{
				if (listener != null)
				{
					listener.onDownloadClick(downloadState, true);
				}
			}else if(v==creditButton){
				if(listener !=null){
					listener.onUseCredit(creditValue);
				}
			}else if (v == closeArea)
			{
				if (listener != null)
				{
					listener.onClose();
				}
			}
		}
	};

	/**
	 * Stores the host and callback only; no view exists until buildViews runs, and the Activity
	 * type is what lets buildViews cast the context when styling the download button.
	 */
	public RecomDisplayUIV2(Activity context, RecomCallback listener)
	{
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Only builds the tree in the default mode without attaching it; showIn later places and
	 * animates it.
	 */
	public void show()
	{
		buildViews(0);
	}

	/**
	 * @param parent 父容器
	 * @param mode 界面类型(0 ,MODE_UNLOCK)
	 */
	public void attachTo(FrameLayout parent, int mode)
	{
		// If the views already exist, the mode from the first build stays, because buildViews does
		// nothing on later calls.
		buildViews(mode);
		parentLayout = parent;
		if(parentLayout != null && rootLayout != null)
		{
			// Removing first lets a repeat call with the same parent re-add the root instead of
			// breaking addView's rule that a child has only one parent.
			parentLayout.removeView(rootLayout);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			rootLayout.setLayoutParams(fl);
			parentLayout.addView(rootLayout);

			// Attached hidden; showAnimated makes it visible and slides the panel in.
			rootLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates the whole tree only while rootLayout is null, so the mode matters only on the first
	 * call. Sizes are design pixels scaled through ShareData.
	 */
	public void buildViews(int mode)
	{
		if(rootLayout == null)
		{
			FrameLayout.LayoutParams fl;
			ShareData.InitData(context);
			screenWidth = ShareData.m_screenRealWidth;
			panelHeight = ShareData.PxToDpi_xhdpi(900);
			bottomGap = ShareData.PxToDpi_xhdpi(100);

			boxWidth = ShareData.PxToDpi_xhdpi(570);
			boxHeight = ShareData.PxToDpi_xhdpi(874);

			this.cardWidth = ShareData.PxToDpi_xhdpi(611);
			shadowHeight = ShareData.PxToDpi_xhdpi(236);
			// Two shadow rows plus a 30-unit gap, all in design pixels.
			cardHeight  = shadowHeight*2+ShareData.PxToDpi_xhdpi(30);
			int itemHeight = ShareData.PxToDpi_xhdpi(220);
			int itemWidth = ShareData.PxToDpi_xhdpi(606);
			int iconWidth = ShareData.PxToDpi_xhdpi(110);

			imageWidth = ShareData.PxToDpi_xhdpi(570);
			imageHeight = ShareData.PxToDpi_xhdpi(570);
			this.cornerRadius = ShareData.getRealPixel_720P(30);

			// Stretches the panel so its top lines up with a vertically centred box. For scaled
			// sizes of a 1920 screen, panel 900, gap 100 and box 874: 1920-1000=920 exceeds
			// (1920-874)/2=523, so panelHeight becomes 1920-523-100=1297 and the panel top lands
			// at 523, the centred box top.
			if(ShareData.m_screenRealHeight - (panelHeight + bottomGap) > (ShareData.m_screenRealHeight - boxHeight) / 2)
			{
				panelHeight = ShareData.m_screenRealHeight - (ShareData.m_screenRealHeight - boxHeight) / 2 - bottomGap;
			}

			//background
			rootLayout = new FrameLayout(context);

			backgroundImage = new ImageView(context);
			// A bitmap given to setBackgroundBitmap before building is used here; otherwise the
			// default drawable is shown.
			if(backgroundBitmap != null)
			{
				backgroundImage.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
			}
			else
			{
				backgroundImage.setBackgroundResource(R.drawable.login_tips_all_bk);
			}
			// Tapping the dimmed area outside the panel asks the callback to close.
			backgroundImage.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					if(listener != null)
					{
						listener.onClose();
					}
				}
			});
			fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			rootLayout.addView(backgroundImage, fl);

			//panel
			panel = new FrameLayout(context);
			fl = new FrameLayout.LayoutParams(screenWidth, panelHeight);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			fl.bottomMargin = bottomGap;
			rootLayout.addView(panel, fl);
			{
				contentPanel = new FrameLayout(context);
				// Hidden at first; the setDownloadState call at the end of buildViews makes it
				// visible and hides the card.
				contentPanel.setVisibility(View.GONE);
				contentPanel.setBackgroundDrawable(DrawableUtils.shapeDrawable(0xdbffffff, cornerRadius));
				// The empty listener makes the box consume taps so they do not fall through to the
				// background view, whose listener closes the overlay.
				contentPanel.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{

					}
				});
				fl = new FrameLayout.LayoutParams(boxWidth, boxHeight);
				fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				panel.addView(contentPanel, fl);
				{
					imageContainer = new FrameLayout(context);
					fl = new FrameLayout.LayoutParams(imageWidth, imageHeight);
					fl.gravity = Gravity.LEFT | Gravity.TOP;
					contentPanel.addView(imageContainer, fl);
					{
						loadingView = new WaitAnimDialog.WaitAnimView(context);
						loadingView.setVisibility(View.GONE);
						fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(46), ShareData.PxToDpi_xhdpi(46));
						fl.gravity = Gravity.CENTER;
						imageContainer.addView(loadingView, fl);

						contentImage = new ImageView(context);
						// The picture is cropped to the square area, which the Glide
						// transformation has already trimmed to the same ratio.
						contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						fl = new FrameLayout.LayoutParams(imageWidth, imageHeight);
						fl.gravity = Gravity.CENTER;
						imageContainer.addView(contentImage, fl);
					}

					LinearLayout titleLayout = new LinearLayout(context);
					titleLayout.setOrientation(LinearLayout.VERTICAL);
					titleLayout.setBackgroundResource(R.drawable.display_bottom_bg);
					fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					fl.gravity = Gravity.LEFT | Gravity.TOP;
					// At 530 design pixels the title block overlaps the bottom 40 of the 570-tall
					// image area.
					fl.topMargin = ShareData.PxToDpi_xhdpi(530);
					contentPanel.addView(titleLayout, fl);
					{
						titleText = new TextView(context);
						titleText.getPaint().setFakeBoldText(true);
						titleText.setSingleLine();
						titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						titleText.setTextColor(0xff333333);
						titleText.setEllipsize(TextUtils.TruncateAt.END);
						titleText.setGravity(Gravity.CENTER_HORIZONTAL);
						LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(40));
						ll.gravity = Gravity.LEFT | Gravity.TOP;
						ll.leftMargin = ShareData.PxToDpi_xhdpi(50);
						ll.rightMargin = ShareData.PxToDpi_xhdpi(50);
						ll.topMargin = ShareData.PxToDpi_xhdpi(8);
						titleLayout.addView(titleText, ll);

						descText = new TextView(context);
						descText.setMaxLines(2);
						descText.setEllipsize(TextUtils.TruncateAt.END);
						descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						descText.setTextColor(0xff333333);
						descText.setGravity(Gravity.CENTER_HORIZONTAL);
						ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(80));
						ll.gravity = Gravity.LEFT | Gravity.TOP;
						ll.leftMargin = ShareData.PxToDpi_xhdpi(50);
						ll.rightMargin = ShareData.PxToDpi_xhdpi(50);
						ll.topMargin = ShareData.PxToDpi_xhdpi(3);
						ll.bottomMargin = ShareData.PxToDpi_xhdpi(2);
						titleLayout.addView(descText, ll);
					}

					LinearLayout llayout1 = new LinearLayout(context);
					llayout1.setOrientation(LinearLayout.VERTICAL);
					fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					fl.leftMargin = ShareData.PxToDpi_xhdpi(60);
					fl.rightMargin = ShareData.PxToDpi_xhdpi(60);
					fl.topMargin = ShareData.PxToDpi_xhdpi(24);
					// Bottom gravity anchors the button and cancel text to the box bottom whatever
					// the title block's height.
					fl.gravity = Gravity.BOTTOM;
					contentPanel.addView(llayout1, fl);
					{
						downloadButton = new LinearLayout(context);
						Bitmap icon_unlockBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unlock_download_bg);
						// The cast holds because the constructor only accepts an Activity.
						downloadButton.setBackgroundDrawable(DrawableUtils.createPressedDrawable((Activity)context, ImageUtils2.themeTintBitmap(context, icon_unlockBitmap),0.86f));
						downloadButton.setGravity(Gravity.CENTER);
						downloadButton.setOnClickListener(clickListener);
						LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(450), ShareData.getRealPixel_720P(80));
						llayout1.addView(downloadButton, vl);
						{
							LinearLayout llayoutTemp = new LinearLayout(context);
							llayoutTemp.setGravity(Gravity.CENTER_VERTICAL);
							vl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							downloadButton.addView(llayoutTemp, vl);
							{
								progressBar = new ProgressBar(context);
								Drawable drawable = context.getResources().getDrawable(R.drawable.unlock_progress);
								progressBar.setIndeterminateDrawable(drawable);
								// Visible only in STATE_DOWNLOADING.
								progressBar.setVisibility(View.GONE);
								vl = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(24), ShareData.PxToDpi_xhdpi(24));
								vl.gravity = Gravity.CENTER_VERTICAL;
								vl.rightMargin = ShareData.PxToDpi_xhdpi(10);
								llayoutTemp.addView(progressBar, vl);

								downloadIcon = new ImageView(context);
								downloadIcon.setOnClickListener(clickListener);
								vl = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(20), ShareData.PxToDpi_xhdpi(22));
								vl.gravity = Gravity.CENTER_VERTICAL;
								vl.rightMargin = ShareData.PxToDpi_xhdpi(10);
								llayoutTemp.addView(downloadIcon, vl);

								downloadText = new TextView(context);
								downloadText.setText(R.string.unlock_download);
								downloadText.setClickable(true);
								downloadText.setOnClickListener(clickListener);
								downloadText.getPaint().setFakeBoldText(true);
								downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
								downloadText.setTextColor(DrawableUtils.colorPressedDrawable2(0xffffffff, 0x99ffffff));
								vl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								vl.gravity = Gravity.CENTER_VERTICAL;
								llayoutTemp.addView(downloadText, vl);
							}
						}

						cancelText = new TextView(context);
						cancelText.setText(R.string.cancel);
						cancelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
						cancelText.setTextColor(DrawableUtils.colorPressedDrawable2(0xffa0a0a0, 0x99a0a0a0));
						cancelText.setGravity(Gravity.CENTER);
						cancelText.setOnClickListener(clickListener);
						fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(90));
						llayout1.addView(cancelText, fl);
					}


					// Outside MODE_UNLOCK closeIcon stays null, so setCloseIconImage then decodes
					// its image but shows nothing.
					if(mode == MODE_UNLOCK)
					{
						closeArea = new RelativeLayout(context);
						closeArea.setOnClickListener(clickListener);
						fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(200), ShareData.PxToDpi_xhdpi(200));
						fl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
						fl.topMargin = ShareData.PxToDpi_xhdpi(610);
						fl.bottomMargin = ShareData.PxToDpi_xhdpi(235);
						panel.addView(closeArea, fl);
						{
							closeIcon = new ImageView(context);
							RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							closeArea.addView(closeIcon, rl);
						}
					}

					cardLayout = new FrameLayout(context);
					cardLayout.setVisibility(View.VISIBLE);
					fl = new FrameLayout.LayoutParams(cardWidth, cardHeight);
					fl.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
					// Centres the card within the box height; in design pixels cardHeight is
					// 236*2+30=502, giving a top margin of (874-502)/2=186.
					fl.topMargin = (boxHeight-cardHeight)/2;
					panel.addView(cardLayout, fl);
					{
						ImageView firstShadow = new ImageView(context);
						firstShadow.setBackgroundResource(R.drawable.display_up_shadow);
						fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, shadowHeight);
						fl.gravity = Gravity.TOP;
						cardLayout.addView(firstShadow, fl);

						shareButton = new FrameLayout(context);
						shareButton.setOnClickListener(clickListener);
						shareButton.setBackgroundResource(R.drawable.display_up_bg);
						fl = new FrameLayout.LayoutParams(itemWidth, itemHeight);
						fl.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
						// Centres the 220-tall share item inside the 236-tall first shadow:
						// (236-220)/2=8 design pixels.
						fl.topMargin = (shadowHeight-itemHeight)/2;
						cardLayout.addView(shareButton, fl);
						{
							ImageView firstIcon = new ImageView(context);
							firstIcon.setScaleType(ImageView.ScaleType.CENTER);
							firstIcon.setImageResource(R.drawable.display_share_icon);
							fl = new FrameLayout.LayoutParams(iconWidth, itemHeight);
							fl.gravity = Gravity.LEFT;
							fl.leftMargin = ShareData.PxToDpi_xhdpi(10);
							shareButton.addView(firstIcon, fl);
							ImageUtils2.applyThemeTint(context, firstIcon);

							weixinText = new TextView(context);
							weixinText.setTextColor(ImageUtils2.themeColorOr(0xffe75887));
							weixinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
							weixinText.setText(R.string.unlock_share_to_weixin);
							fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(380), FrameLayout.LayoutParams.WRAP_CONTENT);
							fl.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
							fl.leftMargin = ShareData.PxToDpi_xhdpi(42)+iconWidth;
							shareButton.addView(weixinText, fl);

							ImageView chooseImg = new ImageView(context);
							chooseImg.setImageResource(R.drawable.display_choose_btn);
							fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
							fl.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
							fl.rightMargin = ShareData.PxToDpi_xhdpi(34);
							shareButton.addView(chooseImg, fl);
							ImageUtils2.applyThemeTint(context, chooseImg);
						}

						TextView midText = new TextView(context);
						midText.setGravity(Gravity.CENTER);
						midText.setBackgroundResource(R.drawable.display_middle_icon);
						midText.setTextColor(ImageUtils2.themeColorOr(0xffe75887));
						midText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
						midText.setText("");
						fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(40), ShareData.PxToDpi_xhdpi(40));
						fl.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
						// Top at 220-4=216 design pixels, so the 40-square badge overlaps the seam
						// between the two items.
						fl.topMargin = itemHeight-ShareData.PxToDpi_xhdpi(4);
						cardLayout.addView(midText, fl);

						ImageView secondShadow = new ImageView(context);
						fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, shadowHeight);
						fl.gravity = Gravity.TOP;
						// Second shadow starts at 220+15=235 design pixels.
						fl.topMargin = itemHeight+ShareData.PxToDpi_xhdpi(15);
						cardLayout.addView(secondShadow, fl);

						creditButton = new FrameLayout(context);
						creditButton.setOnClickListener(clickListener);
						creditButton.setBackgroundResource(R.drawable.display_down_bg);
						fl = new FrameLayout.LayoutParams(itemWidth, itemHeight);
						fl.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
						// 220+19+(236-220)/2-3 = 244 design pixels, placing the credit item just
						// below the share item.
						fl.topMargin = itemHeight+ShareData.PxToDpi_xhdpi(19)+(shadowHeight-itemHeight)/2-ShareData.PxToDpi_xhdpi(3);
						cardLayout.addView(creditButton, fl);
						{
							ImageView secondIcon = new ImageView(context);
							secondIcon.setScaleType(ImageView.ScaleType.CENTER);
							secondIcon.setImageResource(R.drawable.display_credit_icon);
							fl = new FrameLayout.LayoutParams(iconWidth, itemHeight);
							fl.gravity = Gravity.LEFT;
							fl.leftMargin = ShareData.PxToDpi_xhdpi(10);
							creditButton.addView(secondIcon, fl);
							ImageUtils2.applyThemeTint(context, secondIcon);

							LinearLayout layout = new LinearLayout(context);
							layout.setOrientation(LinearLayout.VERTICAL);
							layout.setGravity(Gravity.CENTER_VERTICAL);
							fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, itemHeight);
							fl.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
							fl.leftMargin = iconWidth;
							creditButton.addView(layout, fl);
							{
								TextView textView = new TextView(context);
								textView.setTextColor(ImageUtils2.themeColorOr(0xffe75887));
								textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
								textView.setText(R.string.unlock_use_credit);
								LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(400), LinearLayout.LayoutParams.WRAP_CONTENT);
								vl.gravity = Gravity.CENTER_VERTICAL;
								vl.leftMargin = ShareData.PxToDpi_xhdpi(42);
								layout.addView(textView, vl);

								LinearLayout hintLayout = new LinearLayout(context);
								hintLayout.setOrientation(LinearLayout.HORIZONTAL);
								vl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								vl.gravity = Gravity.CENTER_VERTICAL;
								vl.leftMargin = ShareData.PxToDpi_xhdpi(42);
								layout.addView(hintLayout,vl);
								{
									promptIcon = new ImageView(context);
									promptIcon.setImageResource(R.drawable.display_prompt_icon);
									vl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									vl.gravity = Gravity.CENTER_VERTICAL;
									hintLayout.addView(promptIcon, vl);

									creditHintText = new TextView(context);
									creditHintText.setTextColor(ImageUtils2.themeColorOr(0xffe75887));
									creditHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
									// Default hint until setCreditValue or showLoginTip replaces
									// it.
									creditHintText.setText(R.string.unlock_credit_not_enough);
									vl = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(400), LinearLayout.LayoutParams.WRAP_CONTENT);
									vl.gravity = Gravity.CENTER_VERTICAL;
									hintLayout.addView(creditHintText, vl);
								}
							}

							ImageView chooseImg = new ImageView(context);
							chooseImg.setImageResource(R.drawable.display_choose_btn);
							fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
							fl.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
							fl.rightMargin = ShareData.PxToDpi_xhdpi(34);
							creditButton.addView(chooseImg, fl);
							ImageUtils2.applyThemeTint(context, chooseImg);
						}
					}
				}
			}

			// Reapplies states set before the views existed. With both still 0, the loading switch
			// changes nothing, while setDownloadState still shows the content box and hides the
			// card.
			setLoadingState(displayMode);
			setDownloadState(downloadState);
		}
	}

	/**
	 * Takes ownership of the bitmap and recycles the one held before, so callers must not reuse
	 * that one. The view's drawable is cleared first so it does not draw a recycled bitmap.
	 * Passing the bitmap already held recycles it and falls back to the default drawable, as null
	 * does.
	 */
	public void setBackgroundBitmap(Bitmap bitmap)
	{
		if(backgroundImage != null)
		{
			backgroundImage.setBackgroundDrawable(null);
		}
		if(backgroundBitmap != null)
		{
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		backgroundBitmap = bitmap;
		if(backgroundImage != null)
		{
			if(backgroundBitmap != null && !backgroundBitmap.isRecycled())
			{
				backgroundImage.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
			}
			else
			{
				backgroundImage.setBackgroundResource(R.drawable.login_tips_all_bk);
			}
		}
	}

	/**
	 * Recycles any held bitmap and shows a flat colour; before buildViews the colour is dropped,
	 * and the later build shows the default drawable.
	 */
	public void setBackgroundColor(int color)
	{
		if(backgroundImage != null)
		{
			backgroundImage.setBackgroundDrawable(null);
		}
		if(backgroundBitmap != null)
		{
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		if(backgroundImage != null)
		{
			backgroundImage.setBackgroundColor(color);
		}
	}

	/**
	 * Decodes img through Utils.DecodeImage and shows it in the close icon; null does nothing.
	 */
	public void setCloseIconImage(Object img)
	{
		if(img != null)
		{
			Bitmap bmp = Utils.DecodeImage(context, img, 0, -1, -1, -1);
			if(closeIcon != null)
			{
				closeIcon.setImageBitmap(bmp);
			}
		}
	}

	/**
	 * Clears the current picture and starts an asynchronous Glide load of img into the preview
	 * view; null only clears. One transformation instance is reused across calls, with its radius
	 * and size refreshed before each load.
	 */
	public void setContentImage(Object img)
	{
		if(contentBitmap != null)
		{
			contentBitmap.recycle();
			contentBitmap = null;
		}
		if(contentImage != null)
		{
			contentImage.setImageBitmap(null);
		}
		if(img != null)
		{
			if (glideTransform == null)
			{
				glideTransform = new ShowImgGlideTransformation(context);
			}
			glideTransform.setRadius(cornerRadius);
			glideTransform.setSize(imageWidth,imageHeight);
			Glide.with(context).load(img).asBitmap().transform(glideTransform).into(contentImage);
		}

	}

	/**
	 * Restores the cancel label that STATE_DOWNLOADING replaced.
	 */
	public void resetCancelText()
	{
		if(cancelText!=null){
			cancelText.setText(R.string.cancel);
		}
	}

	private ShowImgGlideTransformation glideTransform;
	/**
	 * Glide transformation that copies the decoded bitmap, crops it to the width:height ratio from
	 * setSize and rounds its corners with half the stored radius. setSize must run before use,
	 * because the target ratio divides by width.
	 */
	public static class ShowImgGlideTransformation	extends BitmapTransformation{
		float radius;
		int width;
		int height;
		public ShowImgGlideTransformation(Context context) {
			super(context);
		}
		public void setRadius(float radius){
			this.radius = radius;
		}
		public void setSize(int  width,int height){
			this.width = width;
			this.height = height;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			if(toTransform == null){
				return null;
			}
			int source_w = toTransform.getWidth();
			int source_h = toTransform.getHeight();

			// Reuses a pooled ARGB_8888 bitmap of the source size when one exists, otherwise
			// allocates one, then copies the source into it.
			Bitmap bitmap = pool.get(source_w, source_h, Bitmap.Config.ARGB_8888);
			if (bitmap == null) {
				bitmap = Bitmap.createBitmap(source_w, source_h, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(bitmap);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(toTransform,0,0,null);
			// crop to the target aspect ratio when it differs
			float f_src = 1.0f*bitmap.getHeight()/bitmap.getWidth();
			float f_dst = 1.0f*height/width;
			if (f_src != f_dst){
				// Keeps the source width and derives the height from the target ratio: an 800x600
				// source with a 570x570 target gives f_src 0.75, f_dst 1.0 and dst_h 800.
				int dst_h = (int)(bitmap.getWidth()*f_dst);
				Bitmap bitmap_fix = MakeBmp.CreateFixBitmap(bitmap,bitmap.getWidth(),dst_h,256,0,Bitmap.Config.ARGB_8888);
				bitmap = bitmap_fix;
			}
			// With cornerRadius from getRealPixel_720P(30), the picture's corners use half the
			// box's radius.
			bitmap = ImageUtils.MakeRoundBmp(bitmap,radius/2);
			return bitmap;
		}

		@Override
		public String getId() {
			// Constant id for Glide; it does not change with radius or size.
			return "ShowImgGlideTransformation";
		}
	}

	/**
	 * Returns a new bitmap holding src clipped to a shape with a downward-curved bottom edge; src
	 * is left as it is, and null returns null.
	 */
	public static Bitmap makeBottomCurved(Bitmap src)
	{
		Bitmap bitmap = src;
		if(bitmap != null)
		{
			bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();
			paint.setColor(0xffffffff);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setStyle(Paint.Style.FILL);

			Path path = new Path();
			path.moveTo(0, 0);
			path.lineTo(src.getWidth(), 0);
			path.lineTo(src.getWidth(), src.getHeight() - ShareData.PxToDpi_xhdpi(30));

			// The curve runs from the right edge at h-30 to the left edge at h-30 through a
			// control point at h+30; its midpoint is 0.25(h-30)+0.5(h+30)+0.25(h-30)=h, so it just
			// touches the bottom edge at the centre (30 scaled by PxToDpi_xhdpi).
			path.quadTo(src.getWidth() / 2, src.getHeight() + ShareData.PxToDpi_xhdpi(30), 0, src.getHeight() - ShareData.PxToDpi_xhdpi(30));

			path.close();
			canvas.drawPath(path, paint);

			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			// SRC_IN keeps src pixels only where the white shape was painted, leaving the rest
			// transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			canvas.drawBitmap(src, new Matrix(), paint);
		}
		return bitmap;
	}

	/**
	 * Returns a new bitmap with corners rounded by roundPx and recycles the input, so the caller
	 * must drop srcBitmap. Null or already recycled input is returned unchanged.
	 */
	public static Bitmap roundCorners(Bitmap srcBitmap, int roundPx)
	{
		Bitmap resultBitmap = srcBitmap;
		if(resultBitmap != null && !resultBitmap.isRecycled())
		{
			resultBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(resultBitmap);
			Rect rect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
			RectF rectF = new RectF(rect);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(0xff424242);
			canvas.drawARGB(0, 0, 0, 0);
			// SRC_IN uses only this mask's alpha, so the mask colour never shows in the result.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(srcBitmap, rect, rect, paint);

			srcBitmap.recycle();
		}

		return resultBitmap;
	}

	public void setWeixinText(int txt)
	{
		if(weixinText != null)
		{
			weixinText.setText(txt);
		}
	}

	/**
	 * Stores the value for onUseCredit and updates the hint under the credit item. Null, empty or
	 * below 60 shows the prompt icon with the not-enough text; otherwise the icon hides and the
	 * text becomes the current-credit label followed by the value, so "120" is appended as is. A
	 * non-numeric string makes Integer.parseInt throw NumberFormatException after creditValue is
	 * stored. Needs buildViews to have run.
	 */
	public void setCreditValue(String credits)
	{
		ShareData.PxToDpi_xhdpi(110);
		creditValue=credits;
		if(TextUtils.isEmpty(credits)||Integer.parseInt(credits)<60){
			promptIcon.setVisibility(View.VISIBLE);
			creditHintText.setText(R.string.unlock_credit_not_enough);
			LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(400), LinearLayout.LayoutParams.WRAP_CONTENT);
			vl.gravity = Gravity.CENTER_VERTICAL;
			creditHintText.setLayoutParams(vl);
		}else{
			promptIcon.setVisibility(View.GONE);
			creditHintText.setText(context.getResources().getString(R.string.unlock_user_current_credit)+credits);
			LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(400), LinearLayout.LayoutParams.WRAP_CONTENT);
			vl.gravity = Gravity.CENTER_VERTICAL;
			creditHintText.setLayoutParams(vl);
		}
	}

	/**
	 * Shows the prompt icon with the login text in the same hint slot; like setCreditValue it
	 * needs the built views.
	 */
	public void showLoginTip(){
		ShareData.PxToDpi_xhdpi(110);
		promptIcon.setVisibility(View.VISIBLE);
		creditHintText.setText(R.string.unlock_user_login_tip);
		LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(400), LinearLayout.LayoutParams.WRAP_CONTENT);
		vl.gravity = Gravity.CENTER_VERTICAL;
		creditHintText.setLayoutParams(vl);
	}

	/**
	 * Once the views exist, desc must be non-null because it is searched for '%' before display.
	 */
	public void setTitleAndDesc(String title, String desc)
	{
		if(titleText != null)
		{
			titleText.setText(title);
		}

		if(descText != null)
		{
			// URL-encoded descriptions are decoded before display
			String s = desc;
			// Decoding turns "a%20b+c" into "a b c"; a malformed escape such as a trailing "%"
			// throws, is logged, and the raw text is shown.
			if(s.contains("%"))
			{
				try
				{
					s = URLDecoder.decode(s, "UTF-8");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			descText.setText(s);
		}
	}

	/**
	 * Switches the image area between spinner and picture; other values change nothing and are not
	 * stored.
	 */
	public void setLoadingState(int mode)
	{
		switch(mode)
		{
			case MODE_IMAGE:
				if(loadingView != null)
				{
					loadingView.setVisibility(View.GONE);
				}
				if(contentImage != null)
				{
					contentImage.setVisibility(View.VISIBLE);
				}
				displayMode = mode;
				break;

			case MODE_LOADING:
				if(loadingView != null)
				{
					loadingView.setVisibility(View.VISIBLE);
				}
				if(contentImage != null)
				{
					contentImage.setVisibility(View.GONE);
				}
				displayMode = mode;
				break;
		}
	}

	/**
	 * Every call, whatever the state, shows the content box and hides the card, dereferencing
	 * both, so buildViews must run first. Each known state sets the spinner, icon and label
	 * together and is stored; unknown values are not stored.
	 */
	public void setDownloadState(int state)
	{
		cardLayout.setVisibility(View.GONE);
		contentPanel.setVisibility(View.VISIBLE);
		switch(state)
		{
			
			case STATE_DOWNLOAD:
				if(progressBar != null)
				{
					progressBar.setVisibility(View.GONE);
				}
				if(downloadIcon != null)
				{
					downloadIcon.setVisibility(View.GONE);
				}
				if(downloadText != null)
				{
					downloadText.setText(R.string.unlock_download);
				}
				downloadState = state;
				break;

			// Only this state relabels the cancel text; resetCancelText changes it back.
			case STATE_DOWNLOADING:
				if(progressBar != null)
				{
					progressBar.setVisibility(View.VISIBLE);
				}
				if(downloadIcon != null)
				{
					downloadIcon.setVisibility(View.GONE);
				}
				if(downloadText != null)
				{
					downloadText.setText(R.string.unlock_downloading);
				}
				if(cancelText != null)
				{
					cancelText.setText(R.string.ensure);
				}
				downloadState = state;
				break;

			case STATE_LIMIT:
				if(progressBar != null)
				{
					progressBar.setVisibility(View.GONE);
				}
				if(downloadIcon != null)
				{
					downloadIcon.setVisibility(View.GONE);
				}
				if(downloadText != null)
				{
					downloadText.setText(R.string.unlock_download_limit);
				}
				downloadState = state;
				break;

			// The value 1 shows the unlock icon beside the unlock label.
			case 1:
				if(progressBar != null)
				{
					progressBar.setVisibility(View.GONE);
				}
				if(downloadIcon != null)
				{
					downloadIcon.setImageResource(R.drawable.unlock_icon);
					downloadIcon.setVisibility(View.VISIBLE);
				}
				if(downloadText != null)
				{
					downloadText.setText(R.string.unlock_download_unlock);
				}
				downloadState = state;
				break;
		}
	}

	/**
	 * True only when the root is a direct child of the parent set by attachTo or showIn and is
	 * VISIBLE; a hidden but attached root counts as not attached.
	 */
	public boolean isAttached()
	{
		boolean ret = false;

		if(parentLayout != null && rootLayout != null)
		{
			for(int i = 0, len = parentLayout.getChildCount(); i < len; i++)
			{
				if(parentLayout.getChildAt(i) == rootLayout && rootLayout.getVisibility() == View.VISIBLE)
				{
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * One Toast is created on first use and reused, so a new message replaces the text of the
	 * current one.
	 */
	public void showToast(String toastText)
	{
		if(toast == null)
		{
			toast = Toast.makeText(context, toastText, Toast.LENGTH_SHORT);
		}

		toast.setText(toastText);
		toast.show();
	}

	/**
	 * rootLayout must already exist. isIdle stays false until the slide-in ends, which makes
	 * showIn ignore calls made during the animation.
	 */
	public void showAnimated()
	{
		isShowing = true;
		rootLayout.setVisibility(View.VISIBLE);
		isIdle = false;
		animatePanel(true, true, new AnimationListener()
		{
			public void onAnimationStart(Animation animation)
			{
			}

			public void onAnimationRepeat(Animation animation)
			{
			}

			public void onAnimationEnd(Animation animation)
			{
				isIdle = true;
			}
		});
	}

	/**
	 * Moves the built root into parent and animates it in; does nothing before buildViews or while
	 * a show animation runs.
	 */
	public void showIn(FrameLayout parent)
	{
		if(isIdle && rootLayout != null)
		{
			parentLayout = parent;
			isShowing = true;
			if(parentLayout != null && rootLayout != null)
			{
				parentLayout.removeView(rootLayout);
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				rootLayout.setLayoutParams(fl);
				parentLayout.addView(rootLayout);

				showAnimated();
			}
		}
	}

	/**
	 * Shows or hides the panel, optionally with a 350 ms slide for the panel and a matching fade
	 * for the background. Only the slide carries the listener; without animation the listener is
	 * called at once with a null Animation, so listeners must not rely on that argument.
	 */
	protected void animatePanel(boolean isShow, boolean anim, Animation.AnimationListener listener)
	{
		if(panel != null)
		{
			panel.clearAnimation();
			backgroundImage.clearAnimation();
			TranslateAnimation animationT = null;
			AlphaAnimation animationA = null;
			if(isShow)
			{
				panel.setVisibility(View.VISIBLE);
				if(anim)
				{

					// Slides in from one parent height above its place down to its layout
					// position.
					animationT = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_PARENT, -1f,
						Animation.RELATIVE_TO_SELF, 0f
					);
					animationA = new AlphaAnimation(0.0f, 1.0f);
				}
			}
			else
			{
				panel.setVisibility(View.GONE);

				if(anim)
				{
					// Slides down by one parent height, out past the bottom.
					animationT = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_PARENT, 1f
					);
					animationA = new AlphaAnimation(1.0f, 0.0f);
				}
			}

			if(anim)
			{
				// The set holds only the translation; the fade runs separately on the background.
				final AnimationSet as = new AnimationSet(true);

				animationT.setDuration(350);
				as.addAnimation(animationT);
				as.setAnimationListener(listener);
				panel.startAnimation(as);

				animationA.setDuration(350);
				backgroundImage.startAnimation(animationA);
			}
			else if(listener != null)
			{
				listener.onAnimationEnd(null);
			}
		}
	}

	/**
	 * Acts only while isShowing, so a second call before the next show is ignored. The root goes
	 * GONE and onHidden fires when the slide ends, or at once when ani is false.
	 */
	public void hide(boolean ani)
	{
		if(isShowing)
		{
			isShowing = false;
			this.animatePanel(false, ani, new AnimationListener()
			{
				public void onAnimationStart(Animation animation)
				{
				}

				public void onAnimationRepeat(Animation animation)
				{
				}

				public void onAnimationEnd(Animation animation)
				{
					if(parentLayout != null && rootLayout != null)
					{
						rootLayout.setVisibility(View.GONE);
					}
					if(listener != null)
					{
						listener.onHidden();
					}
				}
			});
		}
	}

	/**
	 * Submits a credit record tagged with menu_id for the five listed resource types and with an
	 * empty tag for any other, then marks resId as unlocked.
	 */
	public void unlockMaterial(Context context, int resType, int resId, int menu_id)
	{
		String menuIdText = "";
		if (resType == ResType.FRAME.GetValue())
		{
			menuIdText = "" + menu_id;
		}
		else if (resType == ResType.MAKEUP_GROUP.GetValue())
		{
			menuIdText = "" + menu_id;
		}
		else if (resType == ResType.GLASS.GetValue())
		{
			menuIdText = "" + menu_id;
		}
		else if (resType == ResType.MOSAIC.GetValue())
		{
			menuIdText = "" + menu_id;
		}
		else if (resType == ResType.FILTER.GetValue())
		{
			menuIdText = "" + menu_id;
		}

		CreditsUtil.submitCreditsAsync(menuIdText, context, R.integer.积分_首次使用新素材);
		ResUnlockHelper.saveUnlockId(context, resId);

	}

	/**
	 * Passes the resource id as text to CreditsUtil, and the outcome is reported to
	 * unlockCallback.
	 */
	public void requestCreditUnlock(Context context, int resId, CreditsUtil.ResultListener unlockCallback){
		CreditsUtil.fetchCreditsWithCallback(""+resId, context, 1049, unlockCallback);
	}

	/**
	 * Shows exactly one of the card and the content box; needs built views.
	 */
	public void switchPanel(boolean isCard){
		if(isCard){
			contentPanel.setVisibility(View.GONE);
			cardLayout.setVisibility(View.VISIBLE);
		}else{
			contentPanel.setVisibility(View.VISIBLE);
			cardLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Recycles the held background, clears the preview, empties Glide's memory cache and detaches
	 * the root. The view tree itself is kept, so showIn can still reattach it, and the next
	 * setContentImage builds a fresh transformation.
	 */
	public void release()
	{
		setBackgroundBitmap(null);
		setContentImage(null);
		Glide.get(context).clearMemory();
		if(parentLayout != null)
		{
			parentLayout.removeView(rootLayout);
		}
		glideTransform = null;
	}
}
