/*
 * Shows a freshly taken photo with back, save and share controls, lets the user pick a watermark
 * from a slide-up panel, and hands the saved image to share helpers or to the site's publish and
 * community pages. initData reads the bitmap and stat params, initViews builds the controls, and
 * setPicture then sizes the picture view and restyles the controls. Saving and sharing rely on
 * prepareShareImage, which writes a watermarked, optionally date-stamped copy once and reuses that
 * path while imageCached holds. Share helpers, bitmaps and the picture view are created on demand
 * and released together in onPageShow. Button touches and hardware keys go through one shared
 * listener object built with this page.
 */
package cn.garmevio.lightApp06;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.blogcore.FacebookShare;
import cn.garmevio.blogcore.InstagramBlog;
import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.TwitterBlog;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.camera.base.CameraOpenSiteAbsPage;
import cn.garmevio.camera3.CameraStatParams;
import cn.garmevio.camera3.ui.ToastBuilder;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.camera3.util.ScreenLayoutUtils;
import cn.garmevio.filter4.WatermarkAdapter;
import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.lightApp06.site.BeautyPhotoSite;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.resource.StatStickerChoose;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.share.ShareManager;
import cn.garmevio.share.SharePage;
import cn.garmevio.share.SimpleSharePage;
import cn.garmevio.share.SinaRequestActivity;
import cn.garmevio.statisticlibs.StatUploader;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.AssetUtils;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.utils.WatermarkUtils;
import cn.garmevio.view.PictureView;
import cn.garmevio.view.material.VerFilterViewEx;

import com.velrivex.ctrls.SharedTipsView;

import my.zaldeZo.wxapi.WxResultDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import my.zaldeZo.R;

public class BeautyPhotoPage extends CameraOpenSiteAbsPage implements VerFilterViewEx.FilterViewListener
{
	/**
	 * The constructor's site cast to BeautyPhotoSite; every navigation call checks it for null
	 * first.
	 */
	BeautyPhotoSite pageSite;
	PictureView pictureView;
	/**
	 * Bitmap taken from the "bmp" param; this page recycles it in onPageShow.
	 */
	private Bitmap picture;
	/**
	 * Frosted screen capture used as the share page backdrop; getScreenshots builds it once and
	 * reuses it until it is recycled.
	 */
	private Bitmap screenshotBitmap;

	/**
	 * True after prepareShareImage has written a file; together with an existing cachedPicturePath
	 * it lets later calls skip encoding again.
	 */
	boolean imageCached;
	/**
	 * Set only after a successful save; onBack shows the not-saved toast while it is false.
	 */
	private boolean imageReady;
	String cachedPicturePath;

	/**
	 * Picks setWatermarkBmp on the first applyWatermark call and replaceWatermarkBmp afterwards.
	 */
	boolean firstWatermark = true;

	FrameLayout rightPanel;
	private ImageView rightIcon;
	private TextView rightLabel;
	FrameLayout leftPanel;
	private ImageView leftIcon;
	private TextView leftLabel;

	RecyclerView watermarkList;
	private ArrayList<WatermarkItem> data;
	WatermarkAdapter waterMarkAdapter;


	/**
	 * -1 means no value captured yet; applyFullScreen stores the flags returned on the first GONE
	 * transition here.
	 */
	private int oldSystemUiVisibility = -1;
	/**
	 * Last visibility passed to applyFullScreen, so a repeated request with the same value changes
	 * nothing.
	 */
	private int oldVisibility = -1;
	/**
	 * Cleared before opening the publish page; the next applyFullScreen sets it back and forgets
	 * oldVisibility so the flags are applied again.
	 */
	private boolean fullscreenEnabled = true;


	FrameLayout bottomPanel;
	private MyStatusButton statusBtn;
	ImageView centerButton;
	/**
	 * Selected watermark; starts from the saved setting, falling back to the manager's default id.
	 */
	int watermarkId;
	private SimpleSharePage sharePage;
	CameraStatParams statParams;
	/** The tag that the share statistics are recorded under (none: the event alone). */
	String statTag;


	public BeautyPhotoPage(Context context, BaseSite site) {
		super(context, site);
		watermarkId = SettingManager.getSettingInfo(context).getWatermarkId(WatermarkResManager.getInstance().getDefaultWatermarkId(context));
		pageSite = (BeautyPhotoSite)site;
		MyBeautyStat.onEventByRes(R.string.beauty_photo_stat_open);
	}

	/**
	 * VISIBLE shows the status bar and GONE hides it. Example: the first GONE call differs from
	 * -1, changes the flags and stores the result in oldSystemUiVisibility; a later VISIBLE call
	 * passes that stored value back; a second GONE in a row does nothing.
	 */
	public void applyFullScreen(int visibility)
	{
		boolean showStatusBar = false;
		if(visibility == View.VISIBLE){
			showStatusBar = true;
		}

		if(!fullscreenEnabled){
			fullscreenEnabled = true;
			resetLastVisibility();
		}

		if(visibility != oldVisibility){
			int newVis = ScreenUtils.changeSystemUiVisibility(getContext(), showStatusBar, oldSystemUiVisibility, visibility == View.VISIBLE, ScreenUtils.immersive);
			if(oldSystemUiVisibility == -1){
				if(visibility == View.GONE){
					oldSystemUiVisibility = newVis;
				}
			}
			oldVisibility = visibility;
		}
	}

	@Override
	public void onPageShow()
	{
		// Releases both bitmaps, the share helpers and the picture view, nulling each field; each
		// share method builds a new helper when its field is null.
		if(picture != null && !picture.isRecycled()){
			picture.recycle();
			picture = null;
		}
		if(screenshotBitmap != null && !screenshotBitmap.isRecycled()){
			screenshotBitmap.recycle();
			screenshotBitmap = null;
		}
		if(sinaBlog != null){
			sinaBlog.release();
			sinaBlog = null;
		}
		if(wechatBlog != null) {
			wechatBlog.release();
			wechatBlog = null;
		}
		// These two holders are only dropped; no release call is made on them.
		if(qzoneBlog != null) {
			qzoneBlog = null;
		}
		if(instagramBlog != null) {
			instagramBlog = null;
		}
		if(qqBlog != null) {
			qqBlog.release();
			qqBlog = null;
		}
		if(twitterBlog != null){
			twitterBlog.dismissDialog();
			twitterBlog = null;
		}
		if(pictureView != null){
			pictureView.release();
			pictureView = null;
		}

		// Restores the visible system UI, then in immersive mode also clears the decor view flags.
		applyFullScreen(View.VISIBLE);
		if(ScreenUtils.immersive){
			((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			ScreenUtils.setSystemUiFlags(getContext(), 0);
		}
		SettingManager.getInstance().saveSettings(getContext());
		System.gc();
		super.onPageShow();
	}

	@Override
	public void onBack()
	{
		// An open share page closes first; otherwise the page warns when nothing was saved,
		// records the back event and leaves through the site.
		if(sharePage != null) {
			sharePage.closeWithAnim();
		} else {
			if(!imageReady) {
				showToast(R.string.beauty_photo_not_saved);
			}

			MyBeautyStat.onEventByRes(R.string.beauty_photo_stat_back);
			if(pageSite != null) {
				pageSite.onBack(getContext());
			}
		}
	}

	@Override
	public void initData(HashMap<String, Object> params) {
		// initViews must run before setPicture, which reads and moves the panels it creates; a
		// missing "bmp" reaches setPicture as null and only shows a toast.
		super.initData(params);

		Bitmap temp = null;
		if(params != null)
		{
			if(params.containsKey("bmp")) {
				temp = (Bitmap)params.get("bmp");
			}
			if(params.containsKey("cameraTJInfo"))
			{
				statParams = (CameraStatParams)params.get("cameraTJInfo");
			}
		}
		initViews();
		setPicture(temp);
	}

	@Override
	public void onPageResult(int id, HashMap<String, Object> params)
	{
		// Ids 14, 41 and 44 require a logged-in user. Id 14 in community mode opens the community
		// page with the cached image; the other cases also need a user with a mobile number before
		// startPublish. The early returns skip super.onPageResult.
		switch(id)
		{
			case 14:
			case 41:
			case 44:
			{
				if(id == 14 && community)
				{
					if(!LoginChecker.checkLogin(getContext(), (LoginChecker.LoginCheckCallback)null)){
						return;
					}
					if(pageSite != null)
					{
						pageSite.toCommunityPage(getContext(), cachedPicturePath, 1, getStatisticsJson());
					}
				}
				else
				{
					if(!LoginChecker.checkLogin(getContext(), (LoginChecker.LoginCheckCallback)null)){
						return;
					}

					UserInfo2 user = LoginChecker.getUserInfo(getContext());
					if(user == null)
					{
						return;
					}

					if(TextUtils.isEmpty(user.mobile))
					{
						return;
					}

					startPublish();
				}
			}
			break;
			case 93:
			{
				// Id 93 shows the shared-tips dialog only when the params carry isSuccess set to
				// true.
				if(params != null && params.containsKey("isSuccess") && (Boolean)params.get("isSuccess")) {
					showSharedTips();
				}
			}
			break;
		}
		super.onPageResult(id, params);
	}

	/**
	 * 开始发布：先检查登录和手机绑定
	 */
	final void startPublish() {
		if (pageSite == null) {
			return;
		}

		// Unlike onPageResult, a failed login here opens the login page; a null user info skips
		// the phone check and goes on to publishing.
		boolean ret = LoginChecker.checkLogin(getContext(), (LoginChecker.LoginCheckCallback)null);
		if (!ret) {
			pageSite.toLoginPage(getContext());
			return;
		}

		// 手机是否绑定
		UserInfo2 userInfo = LoginChecker.getUserInfo(getContext());
		if (userInfo != null && TextUtils.isEmpty(userInfo.mobile)) {
			pageSite.toBindPhonePage(getContext());
			return;
		}

		// 进入发布页
		if (cachedPicturePath != null && !TextUtils.isEmpty(cachedPicturePath) && AssetUtils.isFileExists(cachedPicturePath)) {
			// Clearing this makes the next applyFullScreen reapply the flags when the page comes
			// back.
			fullscreenEnabled = false;
			pageSite.toPublishPage(getContext(), cachedPicturePath, null, 1, getStatisticsJson());
		} else {
			Toast.makeText(getContext(), R.string.share_error_image_is_null, Toast.LENGTH_SHORT).show();
		}
	}

	private void showSharedTips()
	{
		// The dialog's two buttons get listeners that hold both this page and the dialog, so they
		// can act on both.
		SharedTipsView view = new SharedTipsView(getContext());
		final Dialog dlg = new Dialog(getContext(), R.style.beauty_photo_dialog);
		view.setJump2AppClickListener(new PhotoShareDialogClickListener(this, dlg));
		view.setStayClickListener(new PhotoDialogCloseClickListener(this, dlg));
		dlg.show();
		dlg.setContentView(view);
	}

	private void initViews()
	{
		// Builds a full-size picture view and three bottom controls whose margins come from
		// ScreenAdapter scaling of fixed design values.
		setBackgroundColor(0xFFFFFFFF);

		pictureView = new PictureView(getContext());
		pictureView.setVerFilterCB(this);
		pictureView.setBackColor(0xFFFFFFFF);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		addView(pictureView, lp);

		{
			leftPanel = new FrameLayout(getContext());
			leftPanel.setOnTouchListener(touchListener);
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.leftMargin = ScreenAdapter.scaleFor720(94);
			lp.bottomMargin = ScreenAdapter.scaleFor1280(140);
			addView(leftPanel, lp);
			{
				leftIcon = new ImageView(getContext());
				leftIcon.setImageResource(R.drawable.camera_pre_back_gray);
				FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				leftPanel.addView(leftIcon, lp2);

				leftLabel = new TextView(getContext());
				leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
				leftLabel.setTypeface(Typeface.DEFAULT_BOLD);

				leftLabel.setTextColor(0xff1a1a1a);
				leftLabel.setText(getResources().getString(R.string.beauty_photo_back));
				FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				lp3.topMargin = ScreenAdapter.scaleFor720(68);
				lp3.gravity = Gravity.CENTER_HORIZONTAL;
				leftPanel.addView(leftLabel, lp3);
			}

			centerButton = new ImageView(getContext());
			// Both sides equal sz and every corner radius is sz / 2, so the gradient background
			// draws a round button; with sz = 138, each radius is 69.
			final int sz = ScreenAdapter.scaleFor720(138);
			int master = ImageUtils2.getThemeColor();
			int start = ImageUtils2.themeColorPairOr(master);
			int end = ImageUtils2.resolveColorOr(master);
			GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{start, end});
			d.setShape(GradientDrawable.RECTANGLE);
			d.setCornerRadii(new float[]{sz / 2, sz / 2, sz / 2, sz / 2, sz / 2, sz / 2, sz / 2, sz / 2});
			centerButton.setBackground(d);
			centerButton.setImageResource(R.drawable.camera_pre_save_icon);
			centerButton.setOnTouchListener(touchListener);
			lp = new FrameLayout.LayoutParams(sz, sz);
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			lp.bottomMargin = ScreenAdapter.scaleFor1280(122);
			addView(centerButton, lp);

			rightPanel = new FrameLayout(getContext());
			// The share panel is hidden in community mode; setPicture applies the same rule again.
			rightPanel.setVisibility(community ? View.GONE : View.VISIBLE);
			rightPanel.setOnTouchListener(touchListener);
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.rightMargin = ScreenAdapter.scaleFor720(94);
			lp.bottomMargin = ScreenAdapter.scaleFor1280(140);
			addView(rightPanel, lp);
			{
				rightIcon = new ImageView(getContext());
				rightIcon.setImageResource(R.drawable.camera_pre_share);
				FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				rightPanel.addView(rightIcon, lp2);

				rightLabel = new TextView(getContext());
				rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
				rightLabel.setTypeface(Typeface.DEFAULT_BOLD);

				rightLabel.setTextColor(0xff1a1a1a);
				rightLabel.setText(getResources().getString(R.string.beauty_photo_share));
				FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				lp3.topMargin = ScreenAdapter.scaleFor720(68);
				lp3.gravity = Gravity.CENTER_HORIZONTAL;
				rightPanel.addView(rightLabel, lp3);
			}
		}
	}

	/**
	 * Chooses the picture's top margin from the aspect ratio. For landscape orientation with a 4:3
	 * or at least 2:1 image, the image is fitted into a screen-wide 4:3 box: with w = 1080, h =
	 * 1440 and a 4000x3000 image, 1.333 > 0.75 so ratio = 0.27, the image is 810 tall and y =
	 * (1440 - 810) / 2 = 315. Otherwise checkRatio is height over width and the margin comes from
	 * ScreenLayoutUtils.
	 */
	private void setPicture(Bitmap bmp)
	{
		if(bmp != null && !bmp.isRecycled())
		{

			picture = bmp;
			float imagePopRatio = (float)picture.getWidth() * 1.0f / picture.getHeight();
			float checkRatio;
			if(orientation % 180 > 0 && (imagePopRatio == 1.3333334f || imagePopRatio >= 2.0f))
			{
				int w = ScreenUtils.screenWidth;
				int h = (int)(w * 1.0f * 4 / 3);
				float viewPopRatio = w * 1.0f / h;
				float ratio = 1;
				if(viewPopRatio < imagePopRatio)
				{
					ratio = w * 1.0f / picture.getWidth();
				}
				else
				{
					ratio = h * 1.0f / picture.getHeight();
				}
				int y = (int)((h - (picture.getHeight() * ratio)) / 2);
				pictureView.setRatioTopMargin(y);
				checkRatio = imagePopRatio;
			}
			else
			{
				checkRatio = (float)picture.getHeight() * 1.0f / picture.getWidth();
				int y = ScreenLayoutUtils.calcSideMargin(checkRatio);
				pictureView.setRatioTopMargin(y);
			}
			// Tall images beyond 4:3 get a reduced show area above the 320-unit panel. When the
			// ratio rounded to two decimals reaches 16:9 (1.78; a 1080x1920 photo gives 1.78) and
			// the bottom offset is positive, the margin animation is enabled and all three
			// controls move up by a scaled 100.
			if(checkRatio > 1.3333334f)
			{
				int y = ScreenLayoutUtils.calcBottomOffset(checkRatio);
				// Locale.CHINA formats with a '.' decimal point, so Float.valueOf can parse the
				// rounded string.
				float ratio = Float.valueOf(String.format(Locale.CHINA, "%.2f", checkRatio).trim());
				float standardRatio = Float.valueOf(String.format(Locale.CHINA, "%.2f", 1.7777778f).trim());
				if(ratio >= standardRatio && y > 0)
				{
					pictureView.setDoRatioTopMarginAnim(true);

					FrameLayout.LayoutParams lp;
					lp = (FrameLayout.LayoutParams)leftPanel.getLayoutParams();
					lp.bottomMargin += ScreenAdapter.scaleFor1280(100);
					leftPanel.requestLayout();

					lp = (FrameLayout.LayoutParams)centerButton.getLayoutParams();
					lp.bottomMargin += ScreenAdapter.scaleFor1280(100);
					centerButton.requestLayout();

					lp = (FrameLayout.LayoutParams)rightPanel.getLayoutParams();
					lp.bottomMargin += ScreenAdapter.scaleFor1280(100);
					rightPanel.requestLayout();
				}

				pictureView.setShowArea(ScreenUtils.screenHeight, ScreenUtils.screenHeight - ScreenAdapter.scaleFor1280(320), true);
			}
			pictureView.requestLayout();
			pictureView.setOrgImage(picture);
			rightPanel.setVisibility(community ? View.GONE : View.VISIBLE);

			// The condition holds only when width over height is below 0.75, for example 0.5625
			// for 1080x1920; the == 1.0 clause is already covered by >= 0.75. Those images get
			// white icons and labels with a half-transparent black shadow.
			if(!(imagePopRatio >= 0.75f || imagePopRatio == 1.0f))
			{
				leftIcon.setImageResource(R.drawable.camera_pre_back);
				leftLabel.setTextColor(0xffffffff);
				leftLabel.setShadowLayer(ScreenAdapter.scaleFor1280(5), 0, ScreenAdapter.scaleFor1280(2), ImageUtils2.withAlpha(0xff000000, 0.5f));
				ImageUtils2.applyThemeTint(getContext(), rightIcon);
				rightIcon.setImageResource(R.drawable.camera_pre_share_white);
				rightLabel.setTextColor(0xffffffff);
				rightLabel.setShadowLayer(ScreenAdapter.scaleFor1280(5), 0, ScreenAdapter.scaleFor1280(2), ImageUtils2.withAlpha(0xff000000, 0.5f));
			}
			postDelayed(new PhotoRefreshRunnable(this), 150);

			UserSettings settings = SettingManager.getSettingInfo(getContext());
			if(settings != null)
			{
				// Photo info is uploaded only when user settings are available.
				StatUploader.uploadPhotoInfo(getContext(), picture, CommonUtils.getAppVersion(getContext()), settings.getUserId(true));
			}
		}
		else
		{
			Toast.makeText(getContext(), getResources().getString(R.string.beauty_photo_no_picture), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Captures the screen at real size and frosts it with a light tint; the result is cached in
	 * screenshotBitmap.
	 */
	private Bitmap getScreenshots()
	{
		if(screenshotBitmap == null || screenshotBitmap.isRecycled()) {
			Bitmap bmp = BitmapUtils.captureScreen((Activity)getContext(), ScreenUtils.realWidth, ScreenUtils.realHeight);
			FaceBeautyFilter.applyGlassBeautyDefault(bmp, 0xDCF5F5F5);
			screenshotBitmap = bmp;
		}
		return screenshotBitmap;
	}

	/**
	 * Records the share-page event, then removes the view and frees its memory; this does nothing
	 * when no share page is open.
	 */
	final void clearSharePage()
	{
		if(sharePage != null) {
			MyBeautyStat.onEventByRes(R.string.beauty_photo_stat_share_page);
			removeView(sharePage);
			sharePage.releaseMem();
			sharePage = null;
			System.gc();
		}
	}

	final void showSharePanel()
	{
		// Any old share page is removed first, so at most one is attached. The list order below
		// sets the order of the platform buttons, and the handler receives the chosen type.
		clearSharePage();
		MyBeautyStat.onEventByRes(R.string.beauty_photo_stat_share_page);
		sharePage = new SimpleSharePage(getContext());
		sharePage.init();
		sharePage.setScreenshots(getScreenshots(), ScreenUtils.getRealPixel(550));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.TOP | Gravity.START;
		addView(sharePage, lp);

		ArrayList<SimpleSharePage.ShareType> list = new ArrayList<SimpleSharePage.ShareType>();
		list.add(SimpleSharePage.ShareType.wechat);
		list.add(SimpleSharePage.ShareType.wechat_friends_circle);
		list.add(SimpleSharePage.ShareType.qq);
		list.add(SimpleSharePage.ShareType.qzone);
		list.add(SimpleSharePage.ShareType.sina);
		list.add(SimpleSharePage.ShareType.facebook);
		list.add(SimpleSharePage.ShareType.instagram);

		list.add(SimpleSharePage.ShareType.twitter);
		sharePage.setShareList(list, new PhotoSharePlatformHandler(this));
	}

	/**
	 * Returns false when there is no usable picture or the save fails, and true at once while the
	 * cached file still exists. Otherwise a mutable copy gets the watermark unless the "none" item
	 * is selected, plus a date stamp when that setting is on. With the none item and no date, bmp
	 * stays null and the original picture is saved. The path is nulled first so a failed save
	 * leaves no stale path. The early cached return skips markUsed.
	 */
	final boolean prepareShareImage()
	{
		boolean ret = false;
		if(picture != null && !picture.isRecycled()) {
			ret = true;
			if(imageCached && cachedPicturePath != null && new File(cachedPicturePath).exists()) {
				return true;
			}
			cachedPicturePath = null;
			Bitmap bmp = null;
			final boolean addDate = SettingManager.getSettingInfo(getContext()).isDateStampOn();
			WatermarkItem item = WatermarkResManager.getInstance().findCachedById(watermarkId);
			if(item != null && item.mID != WatermarkResManager.getInstance().getNoneWatermarkId(getContext())) {
				bmp = picture.copy(Bitmap.Config.ARGB_8888, true);
				Bitmap mark = BitmapLoader.loadBitmap(getContext(), item.res, 0, -1f, -1, -1, Bitmap.Config.ARGB_8888);
				WatermarkUtils.drawWatermark(bmp, mark, addDate);
			}
			if(addDate) {
				if(bmp == null) {
					bmp = picture.copy(Bitmap.Config.ARGB_8888, true);
				}
				WatermarkUtils.drawDateStamp(bmp);
			}
			Bitmap temp = bmp == null || bmp.isRecycled() ? picture : bmp;
			cachedPicturePath = MediaUtils.saveBitmapToFile(getContext(), temp, MediaUtils.createImagePath(getContext(), (float)temp.getWidth() / temp.getHeight()), 100, true);
			if(cachedPicturePath == null) {
				return false;
			}
			imageCached = true;
			imageReady = true;
		}

		if(ret) {
			StatStickerChoose.markUsed(resId);
		}

		return ret;
	}

	final void shareToQzone(final String path, boolean toTimeline)
	{
		// An empty or null path returns silently. A 150x150 thumbnail is sent with the image, and
		// the result listener is registered only when the send call succeeded; otherwise errorCode
		// picks the toast.
		if(path != null && path.length() > 0) {
			if(qzoneBlog == null) {
				qzoneBlog = new WeiXinBlog(getContext());
			}

			Bitmap tempBmp = BitmapScaler.scale(Utils.DecodeImage(getContext(), path, 0, -1f, 150, 150), 150, 150, -1f, 0, Bitmap.Config.ARGB_8888);
			boolean shareSucced = qzoneBlog.shareImage(path, tempBmp, toTimeline);
			if(shareSucced) {
				WxResultDispatcher.addListener(new PhotoWechatShareListener(this, toTimeline));
			}
			else {
				WeiXinBlog.showErrorToast(getContext(), qzoneBlog.errorCode, toTimeline);
			}
		}
	}


	final void shareToSina(final String path)
	{
		// The file must exist and the client must be installed. The request goes through
		// SinaRequestActivity with request code 2016, and its result reaches sinaBlog through
		// onPageActivityResult.
		if(path != null && path.length() > 0 && new File(path).exists()) {
			if(sinaBlog == null) {
				sinaBlog = new WeiboShare(getContext());
			}
			if(!sinaBlog.isWeiboInstalled()) {
				Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_weibo_not_installed), Toast.LENGTH_LONG).show();
				return;
			}
			sinaBlog.setToken(SettingManager.getSettingInfo(getContext()).getSinaAccessToken());
			sinaBlog.setShareListener(new PhotoBlogShareCallback(this));
			Intent it = new Intent(getContext(), SinaRequestActivity.class);
			it.putExtra("type", 2);
			it.putExtra("pic", path);
			it.putExtra("content", "#\u7f8e\u4eba\u76f8\u673a#" + "https://app.example/wap/index.php");
			((Activity)getContext()).startActivityForResult(it, 2016);
			return;
		}
		Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_error_image_is_null), Toast.LENGTH_LONG).show();
	}

	private TwitterBlog twitterBlog;

	final void shareToTwitter(String text, final String path)
	{
		if(twitterBlog == null) {
			twitterBlog = new TwitterBlog(getContext());
		}

		// On success credits are deducted and the share recorded. On failure status 20483 and
		// 20496 map to their own messages and anything else to the generic failure.
		boolean succeed = twitterBlog.shareImage(text, path);
		if(succeed) {
			ShareManager.deductCredits(getContext());
			MyBeautyStat.onShareCompleteByRes(MyBeautyStat.BlogType.Twitter, R.string.beauty_photo_stat_share_page);
		}
		else {
			String error = null;
			switch(twitterBlog.status) {
				case 20483:
					error = getContext().getResources().getString(R.string.share_error_context_is_null);
					break;
				case 20496:
					error = getContext().getResources().getString(R.string.share_twitter_not_installed);
					break;
				default:
					error = getContext().getResources().getString(R.string.share_failed);
			}
			Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onViewStart()
	{

	}

	@Override
	public void onViewProgress(int i)
	{

	}

	@Override
	public void onViewChanged(int i)
	{

	}

	@Override
	public void onViewSelected(int i)
	{
		// A tap on the picture closes an open panel; pictureView is told only when updatePanel
		// actually started the closing animation.
		if(panelShown && !updatePanel(false)) {
			pictureView.setPanelOpen(false);
		}
	}

	public void resetLastVisibility()
	{
		oldVisibility = -1;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus) {
			// Each time focus returns, the hide runnable is posted with a 200 ms delay.
			postDelayed(new PhotoHideRunnable(this), 200);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		// The value is inverted: a GONE window requests VISIBLE system UI and a visible window
		// requests GONE.
		applyFullScreen(visibility == View.GONE ? View.VISIBLE : View.GONE);
	}

	/**
	 * One listener serves all three bottom controls and handleKeyDown, so a key press behaves like
	 * a tap on the center button.
	 */
	private ScaleTouchListener touchListener = new PhotoPageClickListener(this);

	boolean panelShown;
	boolean panelAnimating;

	@Override
	public void onViewToggle() {
		// Flips the panel; pictureView hears of the new state only when the animation started.
		boolean willShow = !panelShown;
		if(!updatePanel(willShow)) {
			pictureView.setPanelOpen(willShow);
		}
	}

	// 面板状态未变或动画进行中时返回 true
	boolean updatePanel(boolean showPanel) {
		// panelShown flips before the animation; this method reads panelAnimating but never writes
		// it. The panel is built before the animators are created, so bottomPanel exists on the
		// first show. Showing slides the panel from 320 scaled units down to 0 and fades the three
		// controls out; hiding reverses both over 300 ms.
		if(panelShown != showPanel && !panelAnimating) {
			panelShown = showPanel;
			if(statusBtn != null) {
				statusBtn.setBtnStatus(true, !showPanel);
			}
			if(showPanel) {
				initWatermarkPanel();
				post(new PhotoScrollRunnable(this));
			}

			final float bottomPosy1 = panelShown ? ScreenAdapter.scaleFor1280(320) : 0;
			final float bottomPosy2 = panelShown ? 0 : ScreenAdapter.scaleFor1280(320);
			ObjectAnimator ani1 = ObjectAnimator.ofFloat(bottomPanel, "translationY", bottomPosy1, bottomPosy2);
			ObjectAnimator ani2 = ObjectAnimator.ofFloat(leftPanel, "alpha", panelShown ? 1.0f : 0, !panelShown ? 1.0f : 0);
			ObjectAnimator ani3 = ObjectAnimator.ofFloat(centerButton, "alpha", panelShown ? 1.0f : 0, !panelShown ? 1.0f : 0);
			ObjectAnimator ani4 = ObjectAnimator.ofFloat(rightPanel, "alpha", panelShown ? 1.0f : 0, !panelShown ? 1.0f : 0);

			AnimatorSet set = new AnimatorSet();
			set.playTogether(ani1, ani2, ani3, ani4);
			set.setDuration(300);
			set.addListener(new PageVisibilityAnimListener(this, showPanel));
			set.start();
		}
		else {
			return true;
		}
		return false;
	}

	private void initWatermarkPanel() {
		// The panel is rebuilt if any of the three parts is missing. It is 320 units tall: an
		// 88-unit white header with the status button over a 232-unit list (88 + 232 = 320).
		if(watermarkList == null || bottomPanel == null || waterMarkAdapter == null) {
			bottomPanel = new FrameLayout(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(320));
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			addView(bottomPanel, lp);
			FrameLayout t = new FrameLayout(getContext());
			t.setBackgroundColor(0xFFFFFFFF);
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(88));
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			bottomPanel.addView(t, lp);
			statusBtn = new MyStatusButton(getContext());
			statusBtn.setData(R.drawable.beauty_photo_watermark_icon, getContext().getString(R.string.beauty_photo_watermark));
			statusBtn.setBtnStatus(true, !panelShown);
			statusBtn.setOnClickListener(new PhotoToggleClickListener(this));

			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;

			t.addView(statusBtn, lp);

			watermarkList = new RecyclerView(this.getContext());
			// 去闪烁
			((SimpleItemAnimator)watermarkList.getItemAnimator()).setSupportsChangeAnimations(false);

			LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
			watermarkList.setLayoutManager(mLayoutManager);
			watermarkList.setHasFixedSize(true);

			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(232));
			lp.gravity = Gravity.BOTTOM;
			bottomPanel.addView(watermarkList, lp);

			// The watermark list is loaded only once and reused across rebuilds.
			if(data == null) {
				data = WatermarkResManager.getInstance().getResList(getContext(), null);
			}
			waterMarkAdapter = new WatermarkAdapter(getContext());
			waterMarkAdapter.setItems(data);
			waterMarkAdapter.selectItem(watermarkId);
			waterMarkAdapter.setListener(new PhotoWatermarkSelectListener(this));
			watermarkList.setAdapter(waterMarkAdapter);

			// The list background is a screen capture scaled to the panel's 320-unit height and
			// frosted with a dark tint; it is set only once.
			if(watermarkList.getBackground() == null) {
				Bitmap bmp = BitmapUtils.captureScreen((Activity)getContext(), ScreenUtils.screenWidth, ScreenUtils.screenHeight);
				Bitmap panelBg = BitmapScaler.scale(bmp, bmp.getWidth(), ScreenAdapter.scaleFor1280(320), 1024, 0, Bitmap.Config.ARGB_8888);
				FaceBeautyFilter.applyGlassBeautyDefault(panelBg, 0x99000000);
				watermarkList.setBackground(new BitmapDrawable(getResources(), panelBg));
			}
		}
	}

	final void scrollWatermarkTo(int pos)
	{
		if(watermarkList != null) {
			// Centers the item in the list. Example: list width 1080, child at x 900 with width
			// 200 has center 1000, so dis = 1000 - 540 = 460. Items not currently laid out return
			// null and nothing scrolls.
			View child = watermarkList.getLayoutManager().findViewByPosition(pos);
			if(child != null) {
				float scrollToX = (float)watermarkList.getWidth() / 2;
				float x = child.getX() + child.getWidth() / 2.0f;
				int dis = (int)(x - scrollToX);
				watermarkList.smoothScrollBy(dis, 0);
			}
		}
	}

	final void showToast(@StringRes int res)
	{
		ToastBuilder tip = new ToastBuilder();
		tip.setText(getResources().getString(res));
		tip.show(getContext());
	}

	/**
	 * The first call uses setWatermarkBmp and later calls use replaceWatermarkBmp. The flag is true when
	 * the selected item is the "none" watermark.
	 */
	final void applyWatermark() {
		// An unknown id changes nothing. Otherwise the bitmap is loaded again on every call, and
		// watermarkId is taken back from the found item.
		if(pictureView != null) {
			WatermarkItem item = WatermarkResManager.getInstance().findCachedById(watermarkId);
			if(item != null && pictureView != null) {
				pictureView.setDrawWaterMark(true);
				watermarkId = item.mID;
				if(firstWatermark) {
					pictureView.setWatermarkBmp(BitmapLoader.loadBitmap(getContext(), item.res, 0, -1f, -1, -1, Bitmap.Config.ARGB_8888), watermarkId == WatermarkResManager.getInstance().getNoneWatermarkId(getContext()) ? true : false);
				}
				else {
					pictureView.replaceWatermarkBmp(BitmapLoader.loadBitmap(getContext(), item.res, 0, -1f, -1, -1, Bitmap.Config.ARGB_8888), watermarkId == WatermarkResManager.getInstance().getNoneWatermarkId(getContext()) ? true : false);
				}
				firstWatermark = false;
			}
		}
	}

	/**
	 * Each holder is created on first use by its share method and cleared in onPageShow. Go by the
	 * declared types, which differ from the field names.
	 */
	private WeiXinBlog qzoneBlog;
	private TencentShareHelper wechatBlog;
	private WeiboShare sinaBlog;
	private InstagramBlog instagramBlog;
	private FacebookShare qqBlog;

	final void shareToInstagram(final String path)
	{
		if(instagramBlog == null) {
			instagramBlog = new InstagramBlog(getContext());
		}
		// On success credits are deducted. On failure errorCode 20496 and 20500 map to their own
		// messages and anything else to the generic failure.
		boolean r = instagramBlog.shareImage(path);
		if(r) {
			ShareManager.deductCredits(getContext());
		}
		else {
			String error = null;
			switch(instagramBlog.errorCode) {
				case 20496:
					error = getContext().getResources().getString(R.string.share_instagram_not_installed);
					break;
				case 20500:
					error = getContext().getResources().getString(R.string.share_error_image_is_null);
					break;
				default:
					error = getContext().getResources().getString(R.string.share_failed);
			}
			Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
		}
	}

	final void shareToQq(final String path) {
		if(qqBlog == null) {
			qqBlog = new FacebookShare(getContext());
		}
		// The full image is decoded and a cancelable spinner opens. The dialog is handed to the
		// share listener, and it is dismissed here only when sharePhoto fails at once; the status
		// then picks the toast.
		Bitmap bmp = Utils.DecodeImage(getContext(), path, 0, -1f, -1, -1);
		final ProgressDialog dlg = ProgressDialog.show(getContext(), "", getContext().getResources().getString(R.string.share_sending));
		dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dlg.setCancelable(true);
		boolean ret = qqBlog.sharePhoto(bmp, new PhotoFacebookShareListener(this, dlg));
		if(!ret) {
			if(dlg != null) {
				dlg.dismiss();
			}
			String error = null;
			switch(qqBlog.status) {
				case 20496:
					error = getContext().getResources().getString(R.string.share_facebook_not_installed);
					break;
				case 20500:
					error = getContext().getResources().getString(R.string.share_error_image_is_null);
					break;
				default:
					error = getContext().getResources().getString(R.string.share_facebook_failed);
					break;
			}
			Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
		}
	}

	final void shareToWechat(final String path) {
		if(wechatBlog == null) {
			wechatBlog = new TencentShareHelper(getContext());
		}
		// Needs the client installed, then sets the token and open id from settings before sharing
		// the local file; failures go to SharePage.showQQError with the helper status.
		boolean isInstalled = wechatBlog.isQqInstalled();
		if(!isInstalled) {
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_qq_error_clinet_no_install), Toast.LENGTH_LONG).show();
			return;
		}
		wechatBlog.setToken(SettingManager.getSettingInfo(getContext()).getWeixinToken());
		wechatBlog.setOpenId(SettingManager.getSettingInfo(getContext()).getWeixinOpenId());
		wechatBlog.setShareCallback(new PhotoQqFriendShareCallback(this));

		boolean ret = wechatBlog.shareLocalImageToQQ(path);
		if(!ret) {
			SharePage.showQQError(getContext(), wechatBlog.status);
		}
	}

	final void shareToWechatMoments(final String path) {
		if(wechatBlog == null) {
			wechatBlog = new TencentShareHelper(getContext());
		}
		// Same checks and credentials as shareToWechat, but it publishes through publishToQzone
		// with a different callback.
		boolean isInstalled = wechatBlog.isQqInstalled();
		if(!isInstalled) {
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_qq_error_clinet_no_install), Toast.LENGTH_LONG).show();
			return;
		}
		wechatBlog.setToken(SettingManager.getSettingInfo(getContext()).getWeixinToken());
		wechatBlog.setOpenId(SettingManager.getSettingInfo(getContext()).getWeixinOpenId());
		wechatBlog.setShareCallback(new PhotoQqShareCallback(this));

		boolean ret = wechatBlog.publishToQzone(1, path);
		if(!ret) {
			SharePage.showQQError(getContext(), wechatBlog.status);
		}
	}

	@Override
	public boolean onPageActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 新浪微博
		if(sinaBlog != null) {
			sinaBlog.onActivityResult(requestCode, resultCode, data, -1);
		}

		// 微信
		if(wechatBlog != null) {
			wechatBlog.onActivityResult(requestCode, resultCode, data);
		}

		if(qqBlog != null) {
			qqBlog.onActivityResult(requestCode, resultCode, data, 10086);
		}
		return super.onPageActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event)
	{
		// These hardware keys act like tapping the center button and are consumed; other keys go
		// to the superclass.
		switch(keyCode) {
			case KeyEvent.KEYCODE_UNKNOWN:
			case KeyEvent.KEYCODE_CAMERA:
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				if(centerButton != null && touchListener != null) {
					touchListener.onClick(centerButton);
				}
			}
			return true;
		}
		return super.handleKeyDown(keyCode, event);
	}
}
