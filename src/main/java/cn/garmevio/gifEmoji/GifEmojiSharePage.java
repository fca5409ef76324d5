/*
 * Builds a full-screen page in code for sharing a finished GIF: a tinted background image, a top
 * panel with back and settings icons, a preview with two share buttons, a scrolling row of five
 * option tiles, and a banner pager below. The host passes in the GIF path and a statistics tag,
 * then calls setBackground to fill the background and preview, and registers a PageActionListener2
 * for navigation and login outcomes. The share methods take a file path, create their helper on
 * first use, and report problems with dialogs or toasts. refreshGifPath copies the GIF into the
 * gallery folder once and points gifPath at the copy. The host must forward onActivityResult and
 * onEventReceived, and call release when the page goes away.
 */
package cn.garmevio.gifEmoji;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.beautify.BeautifyMakeupBuilder;
import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.TwitterBlog;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.lightApp06.BeautyVideoSharePage;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.share.AdvBannerViewPager;
import cn.garmevio.share.ShareButton;
import cn.garmevio.share.ShareFrame;
import cn.garmevio.share.SharePage;
import cn.garmevio.share.SinaRequestActivity;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import com.velrivex.ctrls.SharedTipsView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

import org.apache.commons.io.FileUtils;

public class GifEmojiSharePage extends FrameLayout
{
	private FrameLayout rootLayout;

	/**
	 * Gets the scaled, tinted copy of the source bitmap in setBackground; show2 animates it out
	 * together with panelLayout, maskView and bannerPager.
	 */
	ImageView backgroundView;
	View maskView;
	/**
	 * Top area, pushed below the notch when there is one; it holds the icons, title, preview,
	 * share buttons and option row.
	 */
	FrameLayout panelLayout;
	private FrameLayout bottomLayout;
	ImageView settingsIcon;
	ImageView backIcon;
	private LinearLayout optionRow;
	/**
	 * The five tiles in the scrolling row share clickListener, and release detaches each of them.
	 */
	LinearLayout firstOptionLayout;
	LinearLayout secondOptionLayout;
	LinearLayout thirdOptionLayout;
	LinearLayout fourthOptionLayout;
	LinearLayout fifthOptionLayout;
	ImageView previewImage;
	private LinearLayout shareButtonsLayout;
	private ShareButton firstShareButton;
	private ShareButton secondShareButton;
	private HorizontalScrollView emojiScrollView;
	AdvBannerViewPager bannerPager;

	/**
	 * Each share helper is created on first use and reused after that; onActivityResult only
	 * forwards to sinaShare and qqShare once they exist.
	 */
	WeiboShare sinaShare;
	private TencentShareHelper qqShare;
	private WeiXinBlog wechatShare;
	private TwitterBlog twitterShare;

	PageActionListener2 backListener;
	/**
	 * When true and a back listener is set, show2 reports onLoginSucceeded instead of starting the
	 * hide animation.
	 */
	private boolean backToCamera;
	/**
	 * Set once refreshGifPath has copied the GIF, so the copy is made at most once per page.
	 */
	private boolean pathResolved = false;
	/**
	 * Makes show2 start the hide animation only on its first call.
	 */
	boolean framesShown = false;
	/**
	 * Field initializers run before the constructor body calls initViews, so the views built there
	 * receive a non-null listener.
	 */
	private View.OnClickListener clickListener = new GifEmojiShareClickListener(this);
	protected ScaleTouchListener touchListener = new GifEmojiShareTouchListener(this);
	/**
	 * Starts as the path given to the constructor; refreshGifPath replaces it with the path of the
	 * gallery copy.
	 */
	String gifPath;
	/**
	 * Sent to StatTracker with the event recorded after a successful Twitter share.
	 */
	String sourceTag;

	public GifEmojiSharePage(Context context, String path, String tag, HomeCmd.HomeSiteConfig siteConfig)
	{
		super(context);
		// Both inits must come before initViews, which reads ScreenUtils.dp, the screen width and
		// the notch values.
		SharePage.init(context);
		ScreenUtils.init(context);
		initViews(siteConfig);
		// Assigned only after initViews, so nothing in the view setup can read gifPath or
		// sourceTag.
		gifPath = path;
		sourceTag = tag;
		// Pairs with onPageEnd in release, which uses the same id.
		MyBeautyStat.onPageStart(2131822873);
	}

	public void setBackOnClickListener(PageActionListener2 listener)
	{
		backListener = listener;
	}

	public void setBackToCamera(boolean b)
	{
		backToCamera = b;
	}

	public void setBackground(Bitmap icon)
	{
		// A null or recycled bitmap leaves the background and the preview unchanged.
		if(icon != null && !icon.isRecycled())
		{
			// A bitmap exactly the size of the screen is copied into a mutable ARGB_8888 bitmap.
			// Any other size is first shrunk to an eighth of its width, with a 16:9 height taken
			// from that width, so a 1080-wide bitmap becomes 135 x 240 (1080*16/9 = 1920, /8 =
			// 240). The result is then fitted to an eighth of the screen size with the colour
			// 0x1a000000.
			Bitmap bgBmp = BeautifyMakeupBuilder.scaleBitmapWithColor((icon.getWidth() == ScreenUtils.screenWidth && icon.getHeight() == ScreenUtils.screenHeight) ? (icon.copy(Bitmap.Config.ARGB_8888, true)) :  BitmapScaler.scale(icon, icon.getWidth() / 8, icon.getWidth() * 16 /9 / 8, 512, 0, Bitmap.Config.ARGB_8888), ScreenUtils.screenWidth / 8, ScreenUtils.screenHeight / 8, 0x1a000000);
			if(bgBmp != null && !bgBmp.isRecycled())
			{
				// 背景图
				BitmapDrawable d = new BitmapDrawable(getResources(), bgBmp);
				backgroundView.setBackgroundDrawable(d);
			}
			// The preview is built from the full-size original, not from the shrunk background
			// copy.
			Bitmap bmp = BeautyVideoSharePage.createPreview(getContext(), icon);
			previewImage.setImageBitmap(bmp);
			// The refresh is posted, so it runs from the UI message queue after this call returns.
			post(new PreviewRefreshTask(this));
		}
	}

	final void shareToQq(String filePath)
	{
		if(qqShare == null)
		{
			qqShare = new TencentShareHelper(getContext());
		}

		// When the helper reports the app missing, a dialog with a single confirm button is shown
		// and nothing is shared.
		if(!qqShare.isQqInstalled())
		{
			AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
			dialog.setTitle(getContext().getResources().getString(R.string.d_title));
			dialog.setMessage(getContext().getResources().getString(R.string.noqq));
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getResources().getString(R.string.confirm), (DialogInterface.OnClickListener)null);
			dialog.show();
			return;
		}

		// The app id and open id are read from SettingManager on every call, so changed settings
		// take effect on the next share.
		qqShare.setAppId(SettingManager.getInstance(getContext()).getQqAppId());
		qqShare.setOpenId(SettingManager.getInstance(getContext()).getQqOpenId());
		qqShare.setShareCallback(new QzoneShareCallback(this));

		// 分享到QQ
		if(!qqShare.publishToQzone(1, filePath))
		{
			// The helper's status after the failed publish picks the error that SharePage shows.
			SharePage.showQQError(getContext(), qqShare.status);
		}
	}

	final void refreshGifPath()
	{
		// 将文件拷贝到相册目录
		if(pathResolved)
			return;
		String gifSavedPath = saveGifToAlbum(getContext(), gifPath);
		// When the copy fails (null or empty result), gifPath and pathResolved stay as they were,
		// so the next call tries again.
		if(gifSavedPath != null && gifSavedPath.length() > 0)
		{
			gifPath = null;
			gifPath = gifSavedPath;
			pathResolved = true;
		}
	}

	final void shareToTwitter(String filePath)
	{
		// A null or empty path and a missing file both end in the same long share_error_retry
		// toast.
		if(filePath != null && filePath.length() > 0)
		{
			File file = new File(filePath);

			if(file.exists())
			{
				if(twitterShare == null)
				{
					twitterShare = new TwitterBlog(getContext());
				}

				if(!twitterShare.shareImage(filePath, null))
				{
					String title;
					// Three known helper statuses each map to their own message, and any other
					// status shows error_unknown, all as a short toast.
					switch (twitterShare.status)
					{
						case 20483:
							title = getContext().getResources().getString(R.string.share_error_retry);
							break;
						case 16386:
							title = getContext().getResources().getString(2131822106);
							break;
						case 20496:
							title = getContext().getResources().getString(R.string.share_twitter_not_installed);
							break;
						default:
							title = getContext().getResources().getString(R.string.error_unknown);
							break;
					}
					Toast.makeText(getContext(), title, Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Statistics are recorded only when shareImage returns true.
					StatTracker.trackEventWithValue(getContext(), sourceTag, R.integer.拍照_动态贴纸_预览_分享_gif_分享到推特, getResources().getString(R.string.temaki_ggboy));
					MyBeautyStat.onBlogShare(MyBeautyStat.BlogType.Twitter, 2131822873);
				}
			}
			else
			{
				Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_error_retry), Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_error_retry), Toast.LENGTH_LONG).show();
		}
	}

	final void shareToWechat(String filePath)
	{
		if(filePath != null && filePath.length() > 0)
		{
			File file = new File(filePath);

			if(file.exists())
			{
				if(wechatShare == null)
				{
					wechatShare = new WeiXinBlog(getContext());
				}

				// The GIF is decoded at no more than 150 x 150 and scaled to exactly 150 x 150 to
				// serve as the thumbnail.
				Bitmap bmp = BitmapScaler.scale(Utils.DecodeImage(getContext(), filePath, 0, -1f, 150, 150), 150, 150, -1f, 0, Bitmap.Config.ARGB_8888);
				if(wechatShare.shareEmoji(filePath, bmp))
				{
					// The share result comes back later through WxResultDispatcher, so a new
					// WeChatShareCallback is registered for each share that starts.
					WxResultDispatcher.addListener(new WeChatShareCallback(this));
				}
				else
				{
					// The helper's errorCode from the failed call picks the message shown.
					WeiXinBlog.showErrorToast(getContext(), wechatShare.errorCode, true);
				}
			}
			else
			{
				Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_error_retry), Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_error_retry), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Posts the GIF to WeChat Moments (as an image: Moments takes no emoji). The result comes back
	 * through WxResultDispatcher like shareToWechat's.
	 */
	final void shareToMoments(String filePath)
	{
		// This one condition covers the null, empty and missing-file checks that the other share
		// methods make one at a time.
		if(filePath != null && filePath.length() > 0 && new File(filePath).exists())
		{
			if(wechatShare == null)
			{
				wechatShare = new WeiXinBlog(getContext());
			}

			// Same 150 x 150 thumbnail as in shareToWechat.
			Bitmap bmp = BitmapScaler.scale(Utils.DecodeImage(getContext(), filePath, 0, -1f, 150, 150), 150, 150, -1f, 0, Bitmap.Config.ARGB_8888);
			if(wechatShare.shareImage(filePath, bmp, false))
			{
				WxResultDispatcher.addListener(new WeChatShareCallback(this));
			}
			else
			{
				WeiXinBlog.showErrorToast(getContext(), wechatShare.errorCode, true);
			}
		}
		else
		{
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_error_retry), Toast.LENGTH_LONG).show();
		}
	}

	public void release()
	{
		// bannerPager is nulled after release, so a second call to this method skips it. The
		// option tiles and icons below are used unconditionally.
		if(bannerPager != null)
		{
			bannerPager.release();
			bannerPager = null;
		}

		// Nulling these fields does not unhook listeners already set on views. That is why the
		// five tiles and the two icons are detached one by one below.
		clickListener = null;
		backListener = null;
		touchListener = null;
		firstOptionLayout.setOnClickListener(null);
		fourthOptionLayout.setOnClickListener(null);
		thirdOptionLayout.setOnClickListener(null);
		secondOptionLayout.setOnClickListener(null);
		fifthOptionLayout.setOnClickListener(null);
		backIcon.setOnTouchListener(null);
		settingsIcon.setOnTouchListener(null);
		// Clears any animation still running on the views that the show and hide transitions move.
		backgroundView.clearAnimation();
		panelLayout.clearAnimation();
		maskView.clearAnimation();
		optionRow.clearAnimation();

		MyBeautyStat.onPageEnd(2131822873);
	}

	final void shareToSina(String filePath)
	{
		if(filePath != null && filePath.length() > 0)
		{
			File file = new File(filePath);

			if(file.exists())
			{
				if(sinaShare == null)
				{
					sinaShare = new WeiboShare(getContext());
				}
				// When the app is missing, a dialog with a single confirm button is shown and no
				// request activity starts.
				if(!sinaShare.isWeiboInstalled())
				{
					AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
					dialog.setTitle(getResources().getString(R.string.d_title));
					dialog.setMessage(getResources().getString(R.string.noweibo));
					dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.confirm), (DialogInterface.OnClickListener)null);
					dialog.show();
					return;
				}

				sinaShare.setAppKey(SettingManager.getInstance(getContext()).getSinaAppKey());
				// The listener is set on the helper here because the result only comes back later,
				// when the host forwards onActivityResult to sinaShare.
				sinaShare.setShareListener(new ShareResultListener(this));

				// The extras pass type 2, the file path and a fixed post text to
				// SinaRequestActivity.
				Intent intent = new Intent(getContext(), SinaRequestActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("pic", filePath);
				intent.putExtra("content", "#\u7f8e\u4eba\u76f8\u673a#https://www.app-site.example/beauty_camera/wap/index.php");
				((Activity)getContext()).startActivityForResult(intent, 2016);
			}
			else
			{
				Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_error_retry), Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_error_retry), Toast.LENGTH_LONG).show();
		}
	}

	private void showTipsDialog()
	{
		// Both click listeners receive the dialog they belong to.
		SharedTipsView view = new SharedTipsView(getContext());
		Dialog dialog = new Dialog(getContext(), R.style.loading_dialog);
		view.setJump2AppClickListener(new JumpToAppClickListener(this, dialog));
		view.setStayClickListener(new StayClickListener(this, dialog));
		// The dialog is shown before its content view is set.
		dialog.show();
		dialog.setContentView(view);
	}

	final void handleLoginAction()
	{
		// Three outcomes: not logged in gives onLoginRequired; logged in with user info but an
		// empty mobile gives onProfileIncomplete; any other case gives onShareFinished, including
		// null user info. Each is sent only when a back listener is set.
		if(!LoginChecker.isLoggedIn(getContext(), null))
		{
			if(backListener != null)
			{
				backListener.onLoginRequired();
			}
		}
		else
		{
			UserInfo2 userInfo = LoginChecker.getUserInfo(getContext());
			if(userInfo != null && TextUtils.isEmpty(userInfo.mobile))
			{
				if(backListener != null)
				{
					backListener.onProfileIncomplete();
				}
			}
			else
			{
				if(backListener != null)
				{
					backListener.onShareFinished();
				}
			}
		}
	}

	public void show2()
	{
		// This early return leaves framesShown untouched, so a later call with backToCamera
		// cleared can still run the animation.
		if(backToCamera && backListener != null)
		{
			backListener.onLoginSucceeded();
			return;
		}

		if(framesShown)
			return;

		framesShown = true;
		// The background, panel, mask and banner are hidden together, and HideAnimationListener
		// gets control when the animation ends.
		ShareFrame.hideViews(backgroundView, panelLayout, maskView, bannerPager, new HideAnimationListener(this));
	}

	private void initViews(HomeCmd.HomeSiteConfig siteConfig)
	{
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		// The root is clickable through the shared clickListener, like the preview and the option
		// tiles.
		rootLayout = new FrameLayout(getContext());
		rootLayout.setOnClickListener(clickListener);
		addView(rootLayout, params);

		// 背景图
		backgroundView = new ImageView(getContext());
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		rootLayout.addView(backgroundView, params);

		// Vertical split: a fixed-height top area (layout2) holds the panel, and layout3 takes the
		// remaining height for the banner.
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		rootLayout.addView(layout, params);

		FrameLayout layout2 = new FrameLayout(getContext());
		// panelLayout is later shifted down by notchHeight, so adding it here keeps the full 825
		// dp for content below the notch. With an 80 px notch, h is dp(825) + 80.
		int h = ScreenUtils.dp(825);
		if(ScreenUtils.hasNotch)
		{
			h += ScreenUtils.notchHeight;
		}
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
		params2.gravity = Gravity.TOP | Gravity.LEFT;
		// Weight 0 keeps the fixed height, while layout3's weight of 1 gives it whatever height is
		// left.
		params2.weight = 0;
		layout.addView(layout2, params2);

		FrameLayout layout3 = new FrameLayout(getContext());
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params2.gravity = Gravity.TOP | Gravity.LEFT;
		params2.weight = 1;
		layout.addView(layout3, params2);

		maskView = new View(getContext());
		// The white mask sits behind the panel and is one of the views show2 animates out.
		maskView.setBackgroundColor(0xffffffff);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		layout2.addView(maskView, params);

		panelLayout = new FrameLayout(getContext());
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity =  Gravity.TOP | Gravity.LEFT;
		if(ScreenUtils.hasNotch)
		{
			params.topMargin = ScreenUtils.notchHeight;
		}
		layout2.addView(panelLayout, params);

		settingsIcon = new ImageView(getContext());
		settingsIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		settingsIcon.setImageResource(R.drawable.temaki_embellish);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.rightMargin = ScreenUtils.dp(9);
		params.topMargin = ScreenUtils.dp(4);
		panelLayout.addView(settingsIcon, params);
		// The theme tint is applied after the icon has been added to the panel. The back icon gets
		// the same tint below.
		ImageUtils2.applyThemeTint(getContext(), settingsIcon);
		settingsIcon.setOnTouchListener(touchListener);

		backIcon = new ImageView(getContext());
		backIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backIcon.setImageResource(R.drawable.poco_back_btn);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.topMargin = ScreenUtils.dp(5);
		params.leftMargin = ScreenUtils.dp(2);
		panelLayout.addView(backIcon, params);
		ImageUtils2.applyThemeTint(getContext(), backIcon);
		backIcon.setOnTouchListener(touchListener);

		TextView titleText = new TextView(getContext());
		titleText.setText(getContext().getResources().getString(R.string.sharedetail));
		titleText.setTextColor(0xff333333);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.topMargin = ScreenUtils.dp(25);
		panelLayout.addView(titleText, params);

		LinearLayout previewLayout = new LinearLayout(getContext());
		previewLayout.setOrientation(LinearLayout.HORIZONTAL);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.topMargin = ScreenUtils.dp(197);
		panelLayout.addView(previewLayout, params);

		previewImage = new ImageView(getContext());
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.LEFT;
		previewLayout.addView(previewImage, params2);
		previewImage.setOnClickListener(clickListener);

		shareButtonsLayout = new LinearLayout(getContext());
		shareButtonsLayout.setOrientation(LinearLayout.VERTICAL);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		params2.leftMargin = ScreenUtils.dp(26);
		previewLayout.addView(shareButtonsLayout, params2);

		firstShareButton = new ShareButton(getContext());
		// Each share button has its own listener class built with this page, separate from
		// clickListener.
		firstShareButton.initItem(R.drawable.poco_img_share_detail_poco, getContext().getResources().getString(R.string.instant_share), new FirstShareClickListener(this));
		params2 = new LinearLayout.LayoutParams(ScreenUtils.dp(304), ScreenUtils.dp(76));
		params2.gravity = Gravity.TOP | Gravity.LEFT;
		shareButtonsLayout.addView(firstShareButton, params2);

		secondShareButton = new ShareButton(getContext());
		secondShareButton.initItem(R.drawable.poco_img_share_detail_save, getContext().getResources().getString(R.string.save_to_album), new SecondShareClickListener(this));
		params2 = new LinearLayout.LayoutParams(ScreenUtils.dp(304), ScreenUtils.dp(76));
		params2.gravity = Gravity.TOP | Gravity.LEFT;
		params2.topMargin = ScreenUtils.dp(36);
		shareButtonsLayout.addView(secondShareButton, params2);

		bottomLayout = new FrameLayout(getContext());
		// A 204 dp strip pinned to the bottom of the panel holds the hint row and the scrolling
		// option row.
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp(204));
		params.gravity = Gravity.BOTTOM | Gravity.LEFT;
		panelLayout.addView(bottomLayout, params);

		LinearLayout hintLayout = new LinearLayout(getContext());
		hintLayout.setOrientation(LinearLayout.HORIZONTAL);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.leftMargin = ScreenUtils.dp(34);
		bottomLayout.addView(hintLayout, params);

		TextView hintText = new TextView(getContext());
		hintText.setText(getContext().getResources().getString(R.string.see_on_poco));
		hintText.setTextColor(0x75000000);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.LEFT;
		hintLayout.addView(hintText, params2);

		ImageView iconView = new ImageView(getContext());
		iconView.setImageResource(R.drawable.poco_img_share_detail_tap);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		params2.leftMargin = ScreenUtils.dp(10);
		hintLayout.addView(iconView, params2);

		iconView = new ImageView(getContext());
		iconView.setBackgroundColor(0x19000000);
		// The divider is 1 raw pixel tall, not 1 dp, and dp(310) wide.
		params2 = new LinearLayout.LayoutParams(ScreenUtils.dp(310), 1);
		params2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		params2.leftMargin = ScreenUtils.dp(6);
		hintLayout.addView(iconView, params2);

		emojiScrollView = new HorizontalScrollView(getContext());
		emojiScrollView.setHorizontalScrollBarEnabled(false);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.LEFT;
		// The option row sits 42 dp above the bottom of the strip, below the hint row pinned to
		// the strip's top.
		params.bottomMargin = ScreenUtils.dp(42);
		bottomLayout.addView(emojiScrollView, params);

		optionRow = new LinearLayout(getContext());
		optionRow.setOrientation(LinearLayout.HORIZONTAL);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		emojiScrollView.addView(optionRow, params);

		// Splits the width left by five 92 dp tiles into six equal gaps, and only left margins are
		// applied. With a 1080 px screen and 180 px tiles: (1080 - 900) / 6 = 30 px. When the
		// tiles are wider than the screen the margin goes negative, and the row sits inside the
		// HorizontalScrollView.
		int margin = (ScreenUtils.screenWidth - ScreenUtils.dp(92) * 5) / 6;
		firstOptionLayout = new LinearLayout(getContext());
		firstOptionLayout.setOrientation(LinearLayout.VERTICAL);
		firstOptionLayout.setOnClickListener(clickListener);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.LEFT;
		params2.leftMargin = margin;
		optionRow.addView(firstOptionLayout, params2);

		iconView = new ImageView(getContext());
		iconView.setImageResource(R.drawable.poco_img_share_detail_beauty);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		firstOptionLayout.addView(iconView, params2);

		secondOptionLayout = new LinearLayout(getContext());
		secondOptionLayout.setOrientation(LinearLayout.VERTICAL);
		secondOptionLayout.setOnClickListener(clickListener);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.LEFT;
		params2.leftMargin = margin;
		optionRow.addView(secondOptionLayout, params2);

		iconView = new ImageView(getContext());
		iconView.setImageResource(R.drawable.poco_img_share_detail_girl);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		secondOptionLayout.addView(iconView, params2);

		thirdOptionLayout = new LinearLayout(getContext());
		thirdOptionLayout.setOrientation(LinearLayout.VERTICAL);
		thirdOptionLayout.setOnClickListener(clickListener);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.LEFT;
		params2.leftMargin = margin;
		optionRow.addView(thirdOptionLayout, params2);

		iconView = new ImageView(getContext());
		iconView.setImageResource(R.drawable.poco_img_share_detail_love);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		thirdOptionLayout.addView(iconView, params2);

		fourthOptionLayout = new LinearLayout(getContext());
		fourthOptionLayout.setOrientation(LinearLayout.VERTICAL);
		fourthOptionLayout.setOnClickListener(clickListener);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.LEFT;
		params2.leftMargin = margin;
		optionRow.addView(fourthOptionLayout, params2);

		iconView = new ImageView(getContext());
		iconView.setImageResource(R.drawable.poco_img_share_detail_grimace);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		fourthOptionLayout.addView(iconView, params2);

		fifthOptionLayout = new LinearLayout(getContext());
		fifthOptionLayout.setOrientation(LinearLayout.VERTICAL);
		fifthOptionLayout.setOnClickListener(clickListener);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.LEFT;
		params2.leftMargin = margin;
		optionRow.addView(fifthOptionLayout, params2);

		iconView = new ImageView(getContext());
		iconView.setImageResource(R.drawable.poco_img_share_detail_hi);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		fifthOptionLayout.addView(iconView, params2);

		// The banner is built from the siteConfig passed to the constructor and fills the layout3
		// area below the panel.
		bannerPager = new AdvBannerViewPager(getContext(), siteConfig, 50002);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		layout3.addView(bannerPager, params);
	}

	/**
	 * Copies the file at filePath into the GIF directory under a new name and returns the new
	 * path. It returns null for a null or empty path, a null context, a missing source file or a
	 * failed copy, in which case the exception is printed and swallowed.
	 */
	public static String saveGifToAlbum(Context context, String filePath)
	{
		if(filePath != null && filePath.length() > 0 && context != null)
		{
			File file = new File(filePath);
			if(file.exists())
			{
				StringBuffer gifInfo = new StringBuffer();
				String gifFilePath = BeautyVideoSharePage.getGifDirectory();
				File f = new File(gifFilePath);
				// The target directory is created on first use when it does not exist yet.
				if(!f.exists())
				{
					f.mkdirs();
				}
				gifInfo.append(gifFilePath);
				// 获取时间
				Date gmt = new Date();
				// The name starts with the 14-digit timestamp from this pattern, followed by the
				// padded random number.
				SimpleDateFormat stf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
				String timeString = stf.format(gmt);
				// 获得一个随机数，补零到四位
				int random = (int)(Math.random() * 100);
				String randomStr = Integer.toString(random);
				// A random value from 0 to 99 is left-padded with zeros to four characters: for 7,
				// "0000".substring(1) is "000", giving "0007".
				if(randomStr.length() < 4)
				{
					String hexFix = "0000";
					hexFix = hexFix.substring(randomStr.length());
					randomStr = hexFix + randomStr;
				}
				gifInfo.append(File.separator + timeString + randomStr + ".gif");


				try
				{
					File dest = new File(gifInfo.toString());
					FileUtils.copyFile(file, dest);

					// 通知媒体数据更新
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dest)));
					// Returns only after both the copy and the broadcast succeed; an exception in
					// either falls through to the catch and ends in null.
					return gifInfo.toString();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	private void shareImageToQq(String filePath)
	{
		if(qqShare == null)
		{
			qqShare = new TencentShareHelper(getContext());
		}

		// The same installed check, dialog and credential setup as shareToQq, but it sends a local
		// image with its own QqFriendShareCallback.
		if(!qqShare.isQqInstalled())
		{
			AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
			dialog.setTitle(getContext().getResources().getString(R.string.d_title));
			dialog.setMessage(getContext().getResources().getString(R.string.noqq));
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getResources().getString(R.string.confirm), (DialogInterface.OnClickListener)null);
			dialog.show();
			return;
		}

		qqShare.setAppId(SettingManager.getInstance(getContext()).getQqAppId());
		qqShare.setOpenId(SettingManager.getInstance(getContext()).getQqOpenId());
		qqShare.setShareCallback(new QqFriendShareCallback(this));

		// 分享到QQ
		if(!qqShare.shareLocalImageToQQ(filePath))
			SharePage.showQQError(getContext(), qqShare.status);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The host must forward every activity result. Each helper that has not been created yet
		// is simply skipped.
		if(sinaShare != null)
		{
			sinaShare.onActivityResult(requestCode, resultCode, data, Activity.RESULT_OK);
		}

		if(qqShare != null)
		{
			// 分享到QQ
			qqShare.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onEventReceived(int id, HashMap<String, Object> params)
	{
		switch(id)
		{
			// These three ids take one path: it continues only when the user is logged in, has
			// user info and has a non-empty mobile. handleLoginAction then runs the same checks,
			// so unless the login state changes between the calls it ends in onShareFinished.
			case 14:
			case 41:
			case 44:
				if(!LoginChecker.isLoggedIn(getContext(), null))
				{
					return;
				}

				UserInfo2 userInfo = LoginChecker.getUserInfo(getContext());
				if(userInfo == null)
				{
					return;
				}

				if(TextUtils.isEmpty(userInfo.mobile))
				{
					return;
				}

				handleLoginAction();
				break;
			case 93:
				// The tips dialog appears only when params is non-null and isSuccess is true. A
				// missing key leaves payResult false, and ids with no case here are ignored.
				if(params != null)
				{
					boolean payResult = false;
					if(params.containsKey("isSuccess"))
					{
						payResult = (boolean)params.get("isSuccess");
					}

					if(payResult)
					{
						// 弹出分享成功弹窗
						showTipsDialog();
					}
				}
				break;
		}
	}

	/**
	 * Lets the host respond to page events. This class itself calls only onLoginRequired,
	 * onProfileIncomplete, onShareFinished and onLoginSucceeded.
	 */
	public interface PageActionListener2
	{
		void onBack();

		void onLoginRequired();

		void onBackToCamera();

		void onProfileIncomplete();

		void onLoginSucceeded();

		void onSaveRequested();

		void onPreviewClosed();

		void onShareStarted();

		void onShareFinished();

		void onShareFailed();
	}
}
