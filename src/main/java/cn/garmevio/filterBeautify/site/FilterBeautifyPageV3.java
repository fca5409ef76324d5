/*
 * Shows a supplied or just-taken photo for editing with beauty smoothing, color filters and
 * watermarks, then saves, shares or hands it to the next page. The constructor sets screen-derived
 * sizes, builds the filter list and lays out the fixed view tree. initData then reads the incoming
 * params, or the restore extras when returning to the page, decodes a screen-sized display bitmap
 * and posts InitImageRunnable; for a fresh camera shot it also starts a background save. Edits go
 * through the apply* methods, which push data into the GL view and render only when asked.
 * setOnRestoreParams writes state into the site's extras so getOnRestoreParams can rebuild it
 * later, and onClose tears everything down.
 */
package cn.garmevio.filterBeautify.site;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.acne.view.CirclePanel;
import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.camera.base.CameraOpenSiteAbsPage;
import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera2.FilterItemSizes;
import cn.garmevio.camera2.FilterSelectionMap;
import cn.garmevio.camera3.CameraStatParams;
import cn.garmevio.camera3.beauty.data.BeautyData2;
import cn.garmevio.camera3.beauty.data.IBeautyDataImpl;
import cn.garmevio.camera3.beauty.data.FaceShapeData;
import cn.garmevio.camera3.beauty.data.ShapeDataManager;
import cn.garmevio.camera3.ui.ToastBuilder;
import cn.garmevio.camera3.util.CameraExecutor;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.config.AppConfig;
import cn.garmevio.filter4.FilterListBuilder;
import cn.garmevio.filter4.WatermarkAdapter;
import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.filterBeautify.gl.BeautifyRenderer;
import cn.garmevio.filterBeautify.gl.GLBeautyView;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.share.ShareSendUtil;
import cn.garmevio.share.SimpleSharePage;
import cn.garmevio.statisticlibs.StatUploader;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.AnimationView;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.NetworkUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.AssetUtils;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.utils.WaitAnimDialog;
import cn.garmevio.view.PictureView;
import cn.garmevio.widget.recycle.RecommendDragContainer;

import com.elnenor.face.FaceData;
import com.elnenor.gl.filter.base.GlUtil;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;
import com.elnenor.tracker.PocoFaceTracker;
import com.velrivex.ctrls.SharedTipsView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class FilterBeautifyPageV3 extends CameraOpenSiteAbsPage
{
	/**
	 * Param keys for the incoming filter id and alpha; restoreFromArgs reads both and removes the
	 * alpha key so it is applied once.
	 */
	private static final String FILTER_ID = "COLOR_FILTER_ID";
	private static final String FILTER_ALPHA = "COLOR_FILTER_ALPHA";

	/**
	 * Set only when the site's extras contain "is_back", meaning the page is being rebuilt after
	 * returning from another page rather than opened fresh.
	 */
	private boolean isBack;
	boolean fromCamera;
	boolean isDestroyed;
	/**
	 * Beauty and face-shape values shared with the GL view; null until supplied by the camera
	 * params, the restore extras, or created by setBeautySmooth.
	 */
	@Nullable Pair<IBeautyData, IShapeData> beautyParams;
	float exposureSize;
	FilterRes filterRes;
	/**
	 * Starts at -12 in initPage; resolveFilterRes overwrites it with the id of the resource
	 * actually found, so an unknown id ends up as the fallback resource's id.
	 */
	int filterResId;
	boolean isBlur;
	boolean isDark;
	CameraStatParams tailorInfo;
	//水印
	int watermarkId = -1;
	private boolean showShareBtn = true;
	private Bitmap screenshot;
	private ShareSendUtil shareUtil;
	int materialId = -1;
	/**
	 * Holds whatever "imgs" carried: getFinalBmp accepts PhotoInfo[], CameraPhoto, PhotoInfo or
	 * Bitmap, and any other type produces no image.
	 */
	Object imageSource;
	/**
	 * Screen-sized decode of imageSource built by getShowBmp; used for the GL view size, the share
	 * screenshot and the image upload.
	 */
	Bitmap showBmp;
	/**
	 * One-shot preview from the params or restore extras; restoreFromArgs shows it and nulls it so
	 * it is not reused.
	 */
	private Bitmap previewBmp;
	FaceDetectTask faceTask;
	private ImageSaveTask saveTask;
	FilterBeautifySite pageSite;

	AdRecoController beautyHelper;
	MySeekBar seekBar;

	PictureView pictureView;
	FrameLayout centerButton;
	ArrayList<FilterAdapter.ItemInfo> filterItems;
	FilterAdapter filterAdapter;
	RecommendDragContainer dragContainer;
	FilterItemSizes filterHelper;
	FilterSelectionMap colorFilterHelper;
	private ArrayList<WatermarkItem> watermarkItems;

	BtnFr rightButton;
	private SimpleSharePage sharePage;
	AnimationView animationView;

	BtnFr farRightButton;
	BtnFr leftButton;
	BtnFr shareButton;
	private RecyclerView watermarkList;
	WatermarkAdapter watermarkAdapter;
	private WaitAnimDialog waitDialog;
	CirclePanel circlePanel;
	CirclePanel circlePanel2;
	FrameLayout watermarkPanel;
	private int watermarkPanelHeight;
	private Handler uiHandler;

	MyStatusButton filterToggleButton;
	MyStatusButton watermarkButton;
	boolean waterMarkOn;
	ImageView panelToggle;
	/**
	 * -1 means no pending alpha override; any other value is applied by resolveFilterRes to a copy
	 * of the filter and then reset to -1.
	 */
	int filterAlpha = -1;
	private int panelSize;
	private int panelOffset;
	boolean isReady;
	boolean isLoadingFilter = false;
	boolean isBusy;
	boolean isPanelShown;
	private int bottomPanelHeight;
	private int pageHeight;
	private int pageWidth;
	FrameLayout filterPanel;
	GLBeautyView glView;
	boolean isDataReady;
	//水印面板动画中
	boolean isAnimating;
	//滤镜面板动画中
	boolean isLocked;
	/**
	 * Cleared the first time startIntroAnimation runs, so the intro animation plays at most once
	 * per page instance.
	 */
	private boolean needsAnim = true;
	String imagePath;
	boolean watermarkShown;
	boolean canGoBack = true;
	/**
	 * The first watermark goes through setWatermarkBmp and later ones through replaceWatermarkBmp;
	 * a page that is restored starts with this false.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Set before the login checks in shareToCommunity so that onPageResult can retry the share
	 * once the user returns from the account or login page.
	 */
	private boolean pendingCommunityShare = false;
	private ConfirmDialog cloudLoader;

	private FilterAdapter.SeekBarListener filterListener = new FilterPageListener(this);
	private MySeekBar.SeekBarListener seekListener = new SeekBarListener(this);
	View.OnClickListener clickListener = new TabClickListener(this);
	private ScaleTouchListener touchListener = new ButtonClickListener(this);
	private ResourceManager.ResourceListener materialListener = new FilterResDownloadListener(this);

	/**
	 * initPage must run before buildViews, because the layout reads pageWidth, pageHeight,
	 * bottomPanelHeight, filterHelper and filterItems that initPage sets.
	 */
	public FilterBeautifyPageV3(Context context, BaseSite site)
	{
		super(context, site);
		pageSite = (FilterBeautifySite)site;
		initPage();
		buildViews();
		MyBeautyStat.onPageStartByRes(2131822824);
		cn.garmevio.statistics.ResStatTracker.startPageRes(getContext(), 2131822840);
	}

	/**
	 * Decodes the full-size output image, capped by both the app's max image size and the GL
	 * texture limit. Example: max image size 4096 with a texture limit of 2048 gives w = 2048.
	 * Only the first PhotoInfo of an array or CameraPhoto is used; a Bitmap source is rescaled
	 * only when its longer side exceeds w, otherwise returned as is. Returns null when imageSource
	 * is null or of another type.
	 */
	@Nullable
	final Bitmap getFinalBmp()
	{
		int w = AppConfig.getMaxImageSize(getContext());
		int maxSize = GlUtil.getMaxTextureSize();
		if(maxSize > 0 && w > maxSize)
		{
			w = maxSize;
		}
		Bitmap out = null;
		if(imageSource != null)
		{
			Object img = imageSource;
			PhotoInfo info = null;
			if(img instanceof PhotoInfo[]){
				info = ((PhotoInfo[]) img)[0];
			}else if(img instanceof CameraPhoto){
				info = ((CameraPhoto)img).getPhotoInfos()[0];
			}else if(img instanceof PhotoInfo){
				info = (PhotoInfo)img;
			}else if(img instanceof Bitmap){
				out = (Bitmap) img;
				if(Math.max(out.getWidth(), out.getHeight()) > w){
					out = BitmapLoader.load(out, 0, 0, -1.0f, w, w, Bitmap.Config.ARGB_8888);
				}
			}
			if(info != null){
				out = Utils.DecodeFinalImage(getContext(), info.source, info.rotation, -1.0f, info.cropMode, w, w);
			}
		}
		return out;
	}

	/**
	 * Reads back what setOnRestoreParams stored; each key is read only when present, so missing
	 * keys leave the current values in place. The unchecked casts expect the exact types written
	 * there.
	 */
	private void getOnRestoreParams()
	{
		if(pageSite.extras.containsKey("filter_uri"))
		{
			filterResId = (Integer)pageSite.extras.get("filter_uri");
		}
		if(pageSite.extras.containsKey("filter_alpha"))
		{
			filterAlpha = (Integer)pageSite.extras.get("filter_alpha");
		}
		if(pageSite.extras.containsKey("is_blur"))
		{
			isBlur = (Boolean)pageSite.extras.get("is_blur");
		}
		if(pageSite.extras.containsKey("is_dark"))
		{
			isDark = (Boolean)pageSite.extras.get("is_dark");
		}
		if(pageSite.extras.containsKey("orientation"))
		{
			orientation = (Integer)pageSite.extras.get("orientation");
		}
		if(pageSite.extras.containsKey("filter_beauty_params"))
		{
			beautyParams = (Pair<IBeautyData, IShapeData>)pageSite.extras.get("filter_beauty_params");
		}
		// "tempBmp" is removed as it is read, so the preview is decoded only once, and only when
		// the stored value is a path String.
		if(pageSite.params.containsKey("tempBmp"))
		{
			Object obj = pageSite.params.remove("tempBmp");
			if(obj instanceof String)
			{
				previewBmp = Utils.DecodeFinalImage(getContext(), obj, 0, -1.0f, 0, ScreenUtils.screenW, ScreenUtils.realScreenH);
			}
		}
	}

	/**
	 * 返回本页时用于还原的参数
	 */
	public void setOnRestoreParams()
	{
		pageSite.extras.put("orientation", orientation);
		pageSite.extras.put("is_back", true);
		pageSite.extras.put("filter_uri", filterResId);
		pageSite.extras.put("filter_alpha", filterRes != null? filterRes.getAlpha() : 100);
		pageSite.extras.put("is_blur", isBlur);
		pageSite.extras.put("is_dark", isDark);

		pageSite.extras.put("water_mark_id", watermarkId);
		pageSite.extras.put("filter_beauty_params", this.beautyParams);
	}

	//获取截图
	private Bitmap getScreenshots()
	{
		if(screenshot == null || screenshot.isRecycled())
		{
			Bitmap temp = BitmapScaler.scale(showBmp, ScreenUtils.screenW, ScreenUtils.screenH, 512, 0, Bitmap.Config.ARGB_8888);
			FaceBeautyFilter.applyGlassBeautyDefault(temp, 0xDCF5F5F5);
			screenshot = temp;
		}
		return screenshot;
	}

	@Nullable
	private Bitmap getShowBmp()
	{
		if(imageSource != null)
		{
			if(imageSource instanceof CameraPhoto)
			{
				PhotoInfo[] infos = ((CameraPhoto)imageSource).getPhotoInfos();
				return Utils.DecodeFinalImage(getContext(), infos[0].source, infos[0].rotation, -1.0f, infos[0].cropMode, ScreenUtils.screenW, ScreenUtils.realScreenH);
			}
			else if(imageSource instanceof PhotoInfo[])
			{
				PhotoInfo info = ((PhotoInfo[])imageSource)[0];
				return Utils.DecodeFinalImage(getContext(), info.source, info.rotation, -1.0f, info.cropMode, ScreenUtils.screenW, ScreenUtils.realScreenH);
			}
			else if(imageSource instanceof Bitmap)
			{
				return BitmapScaler.scale((Bitmap)imageSource, ScreenUtils.screenW, ScreenUtils.realScreenH, -1.0f, 0, Bitmap.Config.ARGB_8888);
			}
		}
		return null;
	}

	final void onCloseClick()
	{
		// Records the cancel statistics before finishPage navigates away.
		cn.garmevio.statistics.StatTracker.trackResId(getContext(), R.integer.拍照_预览_取消返回);
		MyBeautyStat.onClickByRes(2131822826);
		finishPage();
	}

	/**
	 * The callback is cleared as well as the dialog dismissed, so a late dialog event cannot call
	 * back into a closed page.
	 */
	private void releaseCloudLoader()
	{
		if(cloudLoader != null)
		{
			cloudLoader.dismiss();
			cloudLoader.setCallback((ConfirmDialog.ConfirmDialogCallback)null);
			cloudLoader = null;
		}
	}

	/**
	 * Removes the view and releases it before dropping the reference; showSharePage calls this
	 * first so only one share page is ever attached.
	 */
	private void removeSharePage()
	{
		if(sharePage != null)
		{
			removeView(sharePage);
			sharePage.release();
			sharePage = null;
		}
	}

	/**
	 * The beautify cache is cleared first so nothing from an earlier page carries over. The
	 * material listener registered here is removed again in onClose.
	 */
	private void initPage()
	{
		FaceBeautyFilter.clearBeautifyCache();

		uiHandler = new Handler(Looper.getMainLooper());

		MaterialConfig.getInstance().addListener(materialListener);

		pageWidth = ScreenUtils.screenW;
		// The image area is the screen height minus a 320dp bottom panel. bottomPanelHeight is
		// taken before the notch is subtracted, so it stays 320dp. Example: screenH 2000 and 320dp
		// = 960px gives pageHeight 1040 and bottomPanelHeight 960; an 80px notch then lowers
		// pageHeight to 960.
		pageHeight = ScreenUtils.screenH - ScreenUtils.dpToPx(320);
		bottomPanelHeight = ScreenUtils.screenH - pageHeight;
		if(ScreenUtils.hasNotch)
		{
			pageHeight -= ScreenUtils.notchHeight;
		}
		// panelOffset is how far below its resting place the filter panel sits while hidden;
		// toggleFilterPanel animates translationY between it and 0.
		panelOffset = ScreenUtils.dpToPx(427);
		watermarkPanelHeight = ScreenUtils.dpToPx(320);
		panelSize = ScreenAdapter.scaleFor720(55);

		WatermarkResManager wmgr = WatermarkResManager.getInstance();
		watermarkId = SettingManager.getUserSettings(getContext()).getWatermarkId(wmgr.getDefaultWatermarkId(getContext()));

		filterResId = -12;
		filterHelper = new FilterItemSizes();

		filterItems = FilterListBuilder.buildFilterItems(getContext(), false);

		// The index map is built from the same filterItems list, so it has to be rebuilt whenever
		// that list is replaced, as onPageResult does for result 81.
		colorFilterHelper = new FilterSelectionMap();
		colorFilterHelper.buildIndexMap(filterItems);
	}

	/**
	 * Builds a 30-frame animation lasting about one second. The per-frame duration uses integer
	 * division, 1000 / 30 = 33 ms, so the whole run is 990 ms.
	 */
	private ArrayList<AnimationView.AnimationFrame> buildAnimationFrames()
	{
		ArrayList<Integer> frame_ids = new ArrayList<>();
		frame_ids.add(R.drawable.c6pz310000);
		frame_ids.add(R.drawable.c6pz310001);
		frame_ids.add(R.drawable.c6pz310002);
		frame_ids.add(R.drawable.c6pz310003);
		frame_ids.add(R.drawable.c6pz310004);
		frame_ids.add(R.drawable.c6pz310005);
		frame_ids.add(R.drawable.c6pz310006);
		frame_ids.add(R.drawable.c6pz310007);
		frame_ids.add(R.drawable.c6pz310008);
		frame_ids.add(R.drawable.c6pz310009);
		frame_ids.add(R.drawable.c6pz310010);
		frame_ids.add(R.drawable.c6pz310011);
		frame_ids.add(R.drawable.c6pz310012);
		frame_ids.add(R.drawable.c6pz310013);
		frame_ids.add(R.drawable.c6pz310014);
		frame_ids.add(R.drawable.c6pz310015);
		frame_ids.add(R.drawable.c6pz310016);
		frame_ids.add(R.drawable.c6pz310017);
		frame_ids.add(R.drawable.c6pz310018);
		frame_ids.add(R.drawable.c6pz310019);
		frame_ids.add(R.drawable.c6pz310020);
		frame_ids.add(R.drawable.c6pz310021);
		frame_ids.add(R.drawable.c6pz310022);
		frame_ids.add(R.drawable.c6pz310023);
		frame_ids.add(R.drawable.c6pz310024);
		frame_ids.add(R.drawable.c6pz310025);
		frame_ids.add(R.drawable.c6pz310026);
		frame_ids.add(R.drawable.c6pz310027);
		frame_ids.add(R.drawable.c6pz310028);
		frame_ids.add(R.drawable.c6pz310029);

		ArrayList<AnimationView.AnimationFrame> out = new ArrayList<>();
		int duration = 1000 / frame_ids.size();
		for (Integer id : frame_ids) {
			out.add(new AnimationView.AnimationFrame(id, duration, false));
		}
		return out;
	}

	/**
	 * Creates the beauty controller lazily and only once; later calls reuse the existing instance.
	 */
	final void initBeautyHelper()
	{
		if(beautyHelper == null)
		{
			beautyHelper = new AdRecoController(getContext(), new BeautifyPanelListenerImpl(this));
			beautyHelper.showLayout(this);
		}
	}

	private void ensureShareUtil(){

		if (shareUtil == null) {
			shareUtil = new ShareSendUtil();
		}
	}

	/**
	 * Does nothing until initGLView has created the GL view; with apply false the flags are only
	 * stored until the next render.
	 */
	public void setBlurDark(boolean blur, boolean dark, boolean apply){
		if(glView != null){
			glView.setBlur(blur);
			glView.setDark(dark);
			if(apply){
				glView.requestRender();
			}
		}
	}

	/**
	 * Resolves filterResId to a real resource and syncs the adapter's scroll position.
	 * findFilterRes falls back to resource id 0, in which case the list scrolls to the -12 entry;
	 * otherwise the group and child indexes are located and used only when both are non-negative.
	 * Scrolling is skipped while the adapter is loading.
	 */
	final FilterRes resolveFilterRes(){
		FilterRes res = findFilterRes(filterResId);
		filterResId = res.getResId();
		if(filterAdapter != null){
			if(filterResId == 0){
				if(!filterAdapter.isLoading()){
					filterAdapter.scrollToFlat(-12, true, true, false);
				}
			}else if(!filterAdapter.isLoading()){
				int[] indexes = filterAdapter.locatePosition(filterResId);
				if(indexes != null && indexes[0] >= 0 && indexes[1] >= 0){
					filterAdapter.scrollToChild(indexes[0], indexes[1], true, true, false);
				}
			}
		}
		//如果在滤镜页改过透明度，复制一份再设置正确的透明度
		if(res.getResId() != 0 && filterAlpha != -1){
			FilterRes copy = new FilterRes();
			res.CopyTo(copy);
			copy.setAlpha(filterAlpha);
			res = copy;
		}
		//取到正确的透明度后清缓存
		filterAlpha = -1;
		return res;
	}

	@SuppressLint("ClickableViewAccessibility")
	private void buildViews()
	{
		//底层的白色背板
		setBackgroundColor(0xffffffff);

		// The anonymous subclass only forwards isImageReady to the base class.
		pictureView = new PictureView(getContext())
		{
			@Override
			public boolean isImageReady()
			{
				return super.isImageReady();
			}
		};
		pictureView.setBackColor(0x00000000);
		pictureView.setShowWatermarkBmp(true);
		pictureView.setVerFilterCB(new FilterViewListenerImpl(this));
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(pageWidth, pageHeight);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		if(ScreenUtils.hasNotch)
		{
			fl.topMargin += ScreenUtils.notchHeight;
		}
		addView(pictureView, fl);

		ImageView closeBtn = new ImageView(getContext());
		closeBtn.setImageResource(R.drawable.beautify_compare);
		closeBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The top-right image button gets a PageTouchListener rather than the shared
		// touchListener, so it is handled apart from the bottom buttons.
		closeBtn.setOnTouchListener(new PageTouchListener(this));
		FrameLayout.LayoutParams closeBtnLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		closeBtnLp.gravity = Gravity.END | Gravity.TOP;
		// The top margin adds the notch height so the button stays below it.
		closeBtnLp.setMargins(0, ScreenUtils.dpToPx(18) + (ScreenUtils.hasNotch ? ScreenUtils.notchHeight : 0), ScreenUtils.dpToPx(18), 0);
		addView(closeBtn, closeBtnLp);

		FrameLayout bottomBtnsLayout = new FrameLayout(getContext());
		bottomBtnsLayout.setBackgroundColor(0xffffffff);
		FrameLayout.LayoutParams bottomBtnsLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomPanelHeight);
		bottomBtnsLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(bottomBtnsLayout, bottomBtnsLP);

		TextView beautyText = new TextView(getContext());
		String strBeauty = getResources().getString(R.string.filter_beautify_beauty_level);
		beautyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		beautyText.setText(strBeauty);
		beautyText.setTextColor(0xFF333333);
		float beautyTextWidth = beautyText.getPaint().measureText(strBeauty);
		Paint.FontMetrics fm = beautyText.getPaint().getFontMetrics();
		float beautyTextHeight = fm.descent - fm.ascent;
		FrameLayout.LayoutParams beautyTextLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		beautyTextLp.gravity = Gravity.BOTTOM | Gravity.START;
		beautyTextLp.leftMargin = ScreenUtils.dpToPx(51);
		// Vertically centers the label inside the seek bar's 88dp band, which sits 210dp above the
		// bottom. Example at 3x density: 630 + (264 - 40) / 2 = 742px for a 40px-tall label.
		beautyTextLp.bottomMargin = (int)(ScreenUtils.dpToPx(210) + (ScreenUtils.dpToPx(88) - beautyTextHeight) / 2);
		bottomBtnsLayout.addView(beautyText, beautyTextLp);

		//Seekbar
		seekBar = new MySeekBar(getContext());
		seekBar.setMax(100);
		seekBar.setProgress(0);
		seekBar.setBackgroundColor(cn.garmevio.advanced.ImageUtils2.withAlpha(0xFF000000, 0.2f));
		seekBar.setOnProgressChangeListener(seekListener);
		FrameLayout.LayoutParams seek_fl = new FrameLayout.LayoutParams(ScreenUtils.scaleWidth(564), ScreenUtils.dpToPx(88));
		seek_fl.gravity = Gravity.BOTTOM | Gravity.START;
		seek_fl.bottomMargin = ScreenUtils.dpToPx(210);
		// Starts the seek bar 28dp after the label, since the label itself starts at 51dp: 79dp +
		// label width.
		seek_fl.leftMargin = (int)(ScreenUtils.dpToPx(79) + beautyTextWidth);
		bottomBtnsLayout.addView(seekBar, seek_fl);

		RelativeLayout bottomBtnsLayout2 = new RelativeLayout(getContext());
		bottomBtnsLayout2.setGravity(Gravity.CENTER_VERTICAL);
		FrameLayout.LayoutParams tili = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(170));
		tili.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		tili.bottomMargin = ScreenUtils.dpToPx(30);
		bottomBtnsLayout.addView(bottomBtnsLayout2, tili);

		int btnWidth = ScreenAdapter.scaleFor720(138);

		int themeColor = cn.garmevio.advanced.ImageUtils2.getThemeColor();
		int[] colors = {cn.garmevio.advanced.ImageUtils2.themeColorPairOr(themeColor), cn.garmevio.advanced.ImageUtils2.resolveColorOr(themeColor)};
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
		gd.setShape(GradientDrawable.RECTANGLE);
		// A corner radius of half the button width on a square button turns the gradient into a
		// circle.
		float radius = (btnWidth * 1.0f) / 2;
		float[] radii = {radius,radius,radius,radius,radius, radius, radius, radius};
		gd.setCornerRadii(radii);

		centerButton = new FrameLayout(getContext());
		// Each button gets an id so the RelativeLayout rules below can place it with LEFT_OF and
		// RIGHT_OF. The chain runs farRight, right, center, left, share, and each button depends
		// on its neighbour having been added.
		centerButton.setId(2131296941);
		centerButton.setBackground(gd);
		centerButton.setOnTouchListener(touchListener);
		ImageView centerIcon = new ImageView(getContext());
		centerIcon.setImageResource(R.drawable.camera_pre_save_icon);
		FrameLayout.LayoutParams centerIconLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		centerIconLp.gravity = Gravity.CENTER;
		centerButton.addView(centerIcon, centerIconLp);
		RelativeLayout.LayoutParams centerButtonFp = new RelativeLayout.LayoutParams(btnWidth, btnWidth);
		centerButtonFp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		centerButtonFp.addRule(RelativeLayout.CENTER_VERTICAL);
		bottomBtnsLayout2.addView(centerButton, centerButtonFp);

		rightButton = new BtnFr(getContext(), R.drawable.camera_pre_filter_icon, R.string.filter_beautify_filter, touchListener, false);
		rightButton.setId(2131296940);
		RelativeLayout.LayoutParams cameraLayoutFp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cameraLayoutFp.addRule(RelativeLayout.CENTER_VERTICAL);
		cameraLayoutFp.addRule(RelativeLayout.LEFT_OF, centerButton.getId());
		cameraLayoutFp.rightMargin = ScreenUtils.dpToPx(48);
		// When a label is wider than its icon, the margin is reduced by half the excess so the
		// gaps between icons stay even. Example: label 300px and icon 210px give an offset of 45,
		// so the 48dp margin loses 45px. A non-positive offset leaves the margin unchanged.
		cameraLayoutFp.rightMargin = rightButton.getOffset() > 0 ? cameraLayoutFp.rightMargin - rightButton.getOffset() : cameraLayoutFp.rightMargin;
		bottomBtnsLayout2.addView(rightButton, cameraLayoutFp);

		farRightButton = new BtnFr(getContext(), R.drawable.camera_pre_back_gray, R.string.beauty_photo_back, touchListener, false);
		farRightButton.setId(2131296938);
		RelativeLayout.LayoutParams watermarkLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		watermarkLp.addRule(RelativeLayout.CENTER_VERTICAL);
		watermarkLp.addRule(RelativeLayout.LEFT_OF, rightButton.getId());
		watermarkLp.rightMargin = ScreenUtils.dpToPx(48);
		watermarkLp.rightMargin = farRightButton.getOffset() > 0 ? watermarkLp.rightMargin - farRightButton.getOffset() : watermarkLp.rightMargin;
		bottomBtnsLayout2.addView(farRightButton, watermarkLp);

		leftButton = new BtnFr(getContext(), R.drawable.camera_pre_beauty_icon, R.string.filter_beautify_beauty, touchListener, false);
		leftButton.setId(2131296939);
		RelativeLayout.LayoutParams filterLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		filterLp.addRule(RelativeLayout.CENTER_VERTICAL);
		filterLp.addRule(RelativeLayout.RIGHT_OF, centerButton.getId());
		filterLp.leftMargin = ScreenUtils.dpToPx(48);
		filterLp.leftMargin = leftButton.getOffset() > 0 ? filterLp.leftMargin - leftButton.getOffset() : filterLp.leftMargin;
		bottomBtnsLayout2.addView(leftButton, filterLp);

		shareButton = new BtnFr(getContext(), R.drawable.camera_pre_share, R.string.beauty_photo_share, touchListener, false);
		shareButton.setId(2131296942);
		RelativeLayout.LayoutParams shareButtonFp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		shareButtonFp.addRule(RelativeLayout.CENTER_VERTICAL);
		shareButtonFp.addRule(RelativeLayout.RIGHT_OF, leftButton.getId());
		shareButtonFp.leftMargin = ScreenUtils.dpToPx(48);
		shareButtonFp.leftMargin = shareButton.getOffset() > 0 ? shareButtonFp.leftMargin - shareButton.getOffset() : shareButtonFp.leftMargin;
		bottomBtnsLayout2.addView(shareButton, shareButtonFp);

		filterPanel = new FrameLayout(getContext());
		// The panel starts pushed down by panelOffset, so it is hidden until toggleFilterPanel
		// slides it up to 0.
		filterPanel.setTranslationY(panelOffset);
		FrameLayout.LayoutParams filterPanelFp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		filterPanelFp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(filterPanel, filterPanelFp);

		//下移面板的控制按钮
		panelToggle = new ImageView(getContext());
		panelToggle.setBackgroundResource(R.drawable.ic_filter_random_bg);
		panelToggle.setImageBitmap(cn.garmevio.advanced.ImageUtils2.themeTintBitmap(getContext(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_filter_random_icon)));
		panelToggle.setOnTouchListener(touchListener);
		// The tag records whether the toggle may be shown at all; toggleWatermarkPanel reads it
		// and shows the toggle only when the tag is true and the watermark panel is closing.
		panelToggle.setTag(true);
		FrameLayout.LayoutParams toggleLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		toggleLp.gravity = Gravity.BOTTOM | Gravity.END;
		toggleLp.rightMargin = ScreenUtils.dpToPx(27);
		toggleLp.bottomMargin = ScreenUtils.dpToPx(347);
		filterPanel.addView(panelToggle, toggleLp);

		FrameLayout filterBtnLayout = new FrameLayout(getContext());
		// Clickable so touches on the white strip are absorbed instead of reaching the picture
		// below.
		filterBtnLayout.setClickable(true);
		filterBtnLayout.setBackgroundColor(0xffffffff);
		FrameLayout.LayoutParams filterToggleFp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(88));
		filterToggleFp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		filterToggleFp.bottomMargin = ScreenUtils.dpToPx(232);
		filterPanel.addView(filterBtnLayout, filterToggleFp);

		filterToggleButton = new MyStatusButton(getContext());
		filterToggleButton.setData(R.drawable.filter_beautify_filter_toggle, getContext().getString(R.string.filter_beautify_filter));
		filterToggleButton.setBtnStatus(true, true);
		filterToggleButton.setOnClickListener(clickListener);
		FrameLayout.LayoutParams filterToggleFl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		filterToggleFl.gravity = Gravity.CENTER;
		filterBtnLayout.addView(filterToggleButton, filterToggleFl);

		filterAdapter = new FilterAdapter(filterHelper);
		filterAdapter.setItems(filterItems);
		filterAdapter.setListener(filterListener);
		dragContainer = new RecommendDragContainer(getContext(), filterAdapter);
		dragContainer.getRecyclerView().setBackgroundColor(0xffffffff);
		dragContainer.getRecyclerView().setClickable(true);
		FrameLayout.LayoutParams recommendFl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		recommendFl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		filterPanel.addView(dragContainer, recommendFl);

		circlePanel = new CirclePanel(getContext());
		circlePanel.hide();
		FrameLayout.LayoutParams circlepanelLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(120));
		// The first value bubble floats 20dp above the bottom panel; the second one is placed by a
		// fixed scaled margin.
		circlepanelLp.bottomMargin = bottomPanelHeight + ScreenUtils.dpToPx(20);
		circlepanelLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(circlePanel, circlepanelLp);

		circlePanel2 = new CirclePanel(getContext());
		circlePanel2.hide();
		circlepanelLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(120));
		circlepanelLp.bottomMargin = ScreenAdapter.scaleFor1280(127 + 69);
		circlepanelLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(circlePanel2, circlepanelLp);

		// The cast requires the page's context to be an Activity.
		waitDialog = new WaitAnimDialog((Activity)getContext());
		waitDialog.setGravityOffset(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ScreenAdapter.scaleFor1280(260 + 120));
	}

	/**
	 * Builds the watermark panel lazily; it is rebuilt if any of the list, panel or adapter is
	 * missing. The panel is added at the bottom with no translation, and toggleWatermarkPanel
	 * animates it in from watermarkPanelHeight.
	 */
	private void initWatermarkList() {
		if(watermarkList == null || watermarkPanel == null || watermarkAdapter == null) {
			watermarkPanel = new FrameLayout(getContext());
			watermarkPanel.setClickable(true);

			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, watermarkPanelHeight);
			fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			addView(watermarkPanel, fl);

			FrameLayout titlePanel = new FrameLayout(getContext());
			titlePanel.setBackgroundColor(0xffffffff);
			fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(88));
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			watermarkPanel.addView(titlePanel, fl);

			watermarkButton = new MyStatusButton(getContext());
			watermarkButton.setData(R.drawable.beauty_photo_watermark_icon, getContext().getString(R.string.beauty_photo_watermark));
			watermarkButton.setBtnStatus(true, !watermarkShown);
			watermarkButton.setOnClickListener(clickListener);
			FrameLayout.LayoutParams filterToggleFl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			filterToggleFl.gravity = Gravity.CENTER;
			titlePanel.addView(watermarkButton, filterToggleFl);

			watermarkList = new RecyclerView(getContext());
			//这样为了动画效果流畅
			((SimpleItemAnimator)watermarkList.getItemAnimator()).setSupportsChangeAnimations(false);
			LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
			watermarkList.setLayoutManager(llm);
			watermarkList.setHasFixedSize(true);

			fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(232));
			fl.gravity = Gravity.BOTTOM;
			watermarkPanel.addView(watermarkList, fl);

			// Reuses the list already loaded by setWaterMark when there is one.
			if(watermarkItems == null){
				watermarkItems = WatermarkResManager.getInstance().getResList(getContext(), null);
			}

			watermarkAdapter = new WatermarkAdapter(getContext());
			watermarkAdapter.setItems(watermarkItems);
			watermarkAdapter.selectItem(watermarkId);
			// On a pick, imagePath is cleared, so shareToCommunity shows an error toast until a
			// new save sets it again. The choice is also persisted to user settings.
			watermarkAdapter.setListener((position, item) -> {
				imagePath = null;

				pictureView.setDrawWaterMark(true);
				watermarkId = item.mID;
				SettingManager.getUserSettings(getContext()).setWatermarkId(watermarkId);

				if(isFirstLoad){
					pictureView.setWatermarkBmp(BitmapLoader.load(getContext(), item.res, 0, -1.0f, -1, -1, Bitmap.Config.ARGB_8888), item.mID == WatermarkResManager.getInstance().getSecondaryId(getContext()));
				}else{
					pictureView.replaceWatermarkBmp(BitmapLoader.load(getContext(), item.res, 0, -1.0f, -1, -1, Bitmap.Config.ARGB_8888), item.mID == WatermarkResManager.getInstance().getSecondaryId(getContext()));
				}

				isFirstLoad = false;

				scrollToWatermark(position);
			});
			watermarkList.setAdapter(watermarkAdapter);

			// The frosted background is made from a screen capture the first time only, scaled to
			// 200dp high and darkened by the glass effect.
			if(watermarkList.getBackground() == null){
				Bitmap capture = BitmapUtils.captureScreen((Activity)getContext(), ScreenUtils.realScreenW, ScreenUtils.screenH);
				Bitmap temp = BitmapScaler.scale(capture, capture.getWidth(), ScreenUtils.dpToPx(200), 1024, 0, Bitmap.Config.ARGB_8888);
				FaceBeautyFilter.applyGlassBeautyDefault(temp, 0x99000000);
				watermarkList.setBackground(new BitmapDrawable(getResources(), temp));
			}
		}
	}

	/**
	 * Warns that the photo was not saved only for a fresh camera shot that is not busy, then opens
	 * the site's default page.
	 */
	private void finishPage(){
		if(!isBack && !isBusy && fromCamera){
			showTip(R.string.beauty_photo_not_saved);
		}
		if(pageSite != null){
			pageSite.openDefault(getContext());
		}
	}

	final void setCropEnable(boolean isEnable)
	{
		if(glView != null){
			glView.setCropEnable(isEnable);
		}
	}

	final void setFilterSeekBarProgress(int progress)
	{
		if(filterAdapter != null)
		{
			filterAdapter.setProgress(progress);
		}
	}

	/**
	 * Keeps waterMarkOn in step with the picture view. Turning it off invalidates the view so the
	 * mark disappears at once. Turning it on loads the bitmap for watermarkId, and nothing is
	 * drawn if findById returns null.
	 */
	private void setWaterMark(boolean isSet)
	{
		waterMarkOn = isSet;
		if(pictureView != null){
			pictureView.setDrawWaterMark(isSet);
			if(!isSet){
				pictureView.invalidate();
			}
		}

		if(isSet)
		{
			if(watermarkItems == null)
			{
				watermarkItems = WatermarkResManager.getInstance().getResList(getContext(), null);
			}

			WatermarkItem item = WatermarkResManager.getInstance().findById(watermarkItems, watermarkId);
			if(item != null && pictureView != null){
				watermarkId = item.mID;
				if(isFirstLoad){
					pictureView.setWatermarkBmp(BitmapLoader.load(getContext(), item.res, 0, -1.0f, -1, -1, Bitmap.Config.ARGB_8888), watermarkId == WatermarkResManager.getInstance().getSecondaryId(getContext()));
				}else{
					pictureView.replaceWatermarkBmp(BitmapLoader.load(getContext(), item.res, 0, -1.0f, -1, -1, Bitmap.Config.ARGB_8888), watermarkId == WatermarkResManager.getInstance().getSecondaryId(getContext()));
				}

				isFirstLoad = false;
			}
		}
	}

	/**
	 * Reports "0" as the material id when materialId is not positive or equals the original-image
	 * statistic id; otherwise its decimal value.
	 */
	final void reportStats(){
		int mid = materialId;
		String id = mid > 0 && mid != getResources().getInteger(R.integer.拍照_预览_滤镜_预览_滤镜_原图) ? String.valueOf(materialId) : "0";
		MyBeautyStat.onFilterSaved(isBlur, isDark, id, filterRes != null? filterRes.getAlpha() : 100);
	}

	/**
	 * The checks run in order: not logged in opens the account page, a user with no mobile opens
	 * the login page, and both leave pendingCommunityShare true for onPageResult. Only a valid
	 * saved imagePath opens the community page; anything else shows an error toast.
	 */
	private void shareToCommunity()
	{
		if(pageSite == null){
			return;
		}
		pendingCommunityShare = true;
		if(!LoginChecker.isLoggedIn(getContext(), (LoginChecker.LoginCallback)null)){
			pageSite.openAccountPage(getContext());
			return;
		}
		UserInfo2 userInfo = LoginChecker.getUserInfo(getContext());
		if(userInfo != null && TextUtils.isEmpty(userInfo.mobile)){
			pageSite.openLoginPage(getContext());
			return;
		}
		pendingCommunityShare = false;
		if(imagePath != null && !TextUtils.isEmpty(imagePath) && AssetUtils.isFileValid(imagePath)){
			pageSite.openCommunityWithTags(getContext(), imagePath, "", 1, getStatisticsJson());
			return;
		}
		Toast.makeText(getContext(), R.string.share_error_image_is_null, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Plays only for a fresh camera shot; a restored page or a non-camera source just disables it.
	 * The frame list must hold more than one frame, and no animation view may exist yet.
	 */
	final void startIntroAnimation()
	{
		if(isBack || !fromCamera)
		{
			needsAnim = false;
			return;
		}
		if(needsAnim)
		{
			needsAnim = false;
			ArrayList<AnimationView.AnimationFrame> data = buildAnimationFrames();

			if(data != null && data.size() > 1 && animationView == null)
			{
				animationView = new AnimationView(getContext());
				animationView.setClickable(false);
				animationView.setGravity(Gravity.FILL);
				// The end listener receives the frame list; the view is then added over the image
				// area with the same size and notch offset as the picture view.
				animationView.startPlayback(data, new AnimationEndListener(this, data));
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(pageWidth, pageHeight);
				fl.gravity = Gravity.TOP;
				if(ScreenUtils.hasNotch)
				{
					fl.topMargin += ScreenUtils.notchHeight;
				}
				addView(animationView, fl);
				animationView.playFromStart();
			}
		}
	}

	/**
	 * Replaces any existing share page with a new one backed by the cached screenshot. The
	 * callback treats a null type as closing the page, and refuses to share with a toast when
	 * there is no network.
	 */
	final void showSharePage()
	{
		removeSharePage();
		sharePage = new SimpleSharePage(getContext());
		sharePage.show();
		sharePage.setScreenshots(getScreenshots(), ScreenUtils.dpToPx(550));
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		addView(sharePage, fl);

		ArrayList<SimpleSharePage.ShareType> types = new ArrayList<>();
		types.add(SimpleSharePage.ShareType.wechat);
		types.add(SimpleSharePage.ShareType.wechat_friends_circle);
		types.add(SimpleSharePage.ShareType.qq);
		types.add(SimpleSharePage.ShareType.qzone);
		types.add(SimpleSharePage.ShareType.sina);
		types.add(SimpleSharePage.ShareType.facebook);
		types.add(SimpleSharePage.ShareType.instagram);
		types.add(SimpleSharePage.ShareType.twitter);
		sharePage.setShareTypes(types, type -> {
			if(type == null)
			{
				removeSharePage();
				return;
			}
			// Must come before the switch: every share helper does nothing while shareUtil is
			// null.
			ensureShareUtil();
			if(!NetworkUtils.isNetworkConnected(getContext())){
				Toast.makeText(getContext(), getContext().getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
				return;
			}
			switch (type) {
				case wechat:
					shareToWechat(imagePath, true);
					break;
				case wechat_friends_circle:
					shareToWechat(imagePath, false);
					break;
				case sina:
					shareToSina(imagePath);
					break;
				case qq:
					shareToQq(imagePath);
					break;
				case qzone:
					shareToQzone(imagePath);
					break;
				case facebook:
					shareToFacebook(imagePath);
					break;
				case twitter:
					shareToTwitter(imagePath, null);
					break;
				case instagram:
					shareToInstagram(imagePath);
					break;
				// The community case can be reached only if the share page offers it; the list set
				// above does not include it.
				case community:
					shareToCommunity();
					break;
				default:
					break;
			}
		});
	}

	@Override
	public void onPageRefresh() {
		cn.garmevio.statistics.ResStatTracker.startEventRes(getContext(), 2131822840);

		super.onPageRefresh();
		if(glView != null){
			glView.onResume();
		}
	}

	@Override
	public void onBack(){
		if(sharePage != null){
			sharePage.hide();
			return;
		}
		if(touchListener != null){
			touchListener.onClick(farRightButton);
		}
	}

	@Override
	public CameraOpenSiteAbsPage.BeautyMaterialProtocol getBeautyMaterialProtocol() {
		CameraOpenSiteAbsPage.BeautyMaterialProtocol out = new CameraOpenSiteAbsPage.BeautyMaterialProtocol();
		out.openType = String.valueOf(toOpenType(tabType));
		if(resCategoryId > 0){
			out.categoryId = String.valueOf(resCategoryId);
		}
		if(resId > 0){
			out.selectId = String.valueOf(resId);
		}
		if(filterResId > 0){
			out.filterId = String.valueOf(filterResId);
		}
		return out;
	}

	@Override
	public ArrayList<CameraOpenSiteAbsPage.MaterialStatProtocol> getMaterialStatsProtocol() {
		// Negative ids are clamped to 0, so the starting filterResId of -12 is reported as "0".
		ArrayList<CameraOpenSiteAbsPage.MaterialStatProtocol> out = new ArrayList<>();
		CameraOpenSiteAbsPage.MaterialStatProtocol temp = new CameraOpenSiteAbsPage.MaterialStatProtocol();
		temp.materialId = String.valueOf(filterResId < 0? 0 : filterResId);
		temp.statId = String.valueOf(materialId < 0? 0 : materialId);
		out.add(temp);
		return out;
	}

	@NonNull
	private FilterRes findFilterRes(int resId)
	{
		if(filterItems != null && resId >= 0){
			FilterRes res = FilterListBuilder.findFilterRes(getContext(), filterItems, resId);
			return res == null ? ResUtils.getById(FilterResManager.getInstance().getResList(getContext(), null), 0) : res;
		}
		return ResUtils.getById(FilterResManager.getInstance().getResList(getContext(), null), 0);
	}

	/**
	 * Centers the chosen item. Example: list width 1080 and child x 900 with width 200 gives toX
	 * 1000 and midX 540, a 460px scroll. Nothing happens if the item is not currently laid out.
	 */
	final void scrollToWatermark(int position)
	{
		if(watermarkList != null) {
			View child = watermarkList.getLayoutManager().findViewByPosition(position);
			if (child != null) {
				float midX = watermarkList.getWidth() / 2.0f;
				float toX = child.getX() + child.getWidth() / 2.0f;
				watermarkList.smoothScrollBy((int) (toX - midX), 0);
			}
		}
	}

	final void showTip(@StringRes int id)
	{
		ToastBuilder builder = new ToastBuilder();
		builder.setText(getResources().getString(id));
		builder.show(getContext());
	}

	@Override
	public void onClose(){
		// Marked first so callbacks still in flight can see that the page is closing.
		isDestroyed = true;

		MyBeautyStat.onPageEndByRes(2131822824);

		cn.garmevio.statistics.ResStatTracker.endPageRes(getContext(), 2131822840);

		FaceTrackCache.reset();

		if(MaterialConfig.getInstance() != null){
			MaterialConfig.getInstance().removeListener(materialListener);
		}

		if(beautyHelper != null){
			beautyHelper.destroy();
		}

		if(pictureView != null){
			pictureView.release();
		}

		if(animationView != null) {
			removeView(animationView);
			animationView.stop();
			animationView = null;
		}

		if(filterAdapter != null){ filterAdapter.clear(); }
		if(watermarkAdapter != null){ watermarkAdapter.clearData(); }

		if(waitDialog != null)
		{
			waitDialog.dismiss();
		}

		if(shareUtil != null){
			shareUtil.release();
		}

		if(colorFilterHelper != null){
			colorFilterHelper.release();
		}

		// The face task is cancelled with interruption; its onCancelled drops its listener so no
		// result reaches this page.
		if(faceTask != null && !faceTask.isCancelled()){
			faceTask.cancel(true);
			faceTask = null;
		}

		if(saveTask != null){
			saveTask = null;
		}

		// The GL view is released before its field is nulled below; settings are saved before the
		// references are dropped and super.onClose runs last.
		if(glView != null){
			glView.release();
		}

		removeSharePage();
		releaseCloudLoader();

		SettingManager.getInstance().save(getContext());

		//释放引用
		screenshot = null;
		waitDialog = null;
		filterAdapter = null;
		watermarkAdapter = null;
		filterPanel = null;
		glView = null;
		beautyHelper = null;
		materialListener = null;
		shareUtil = null;
		beautyParams = null;
		pictureView = null;
		previewBmp = null;
		super.onClose();
	}

	@Override
	public void onPageLeave() {
		cn.garmevio.statistics.ResStatTracker.endEventRes(getContext(), 2131822840);

		// Both value bubbles are hidden so none is left showing when the page comes back.
		hidePanel(circlePanel2);
		hidePanel(circlePanel);

		super.onPageLeave();
		if(glView != null){
			glView.onPause();
		}
	}

	/**
	 * Stores the saved path for later sharing; the statistics JSON is attached only when the photo
	 * came from the camera.
	 */
	final void saveAndNavigate(String image) {
		this.imagePath = image;

		showTip(R.string.beauty_photo_saved);

		HashMap<String, Object> params = new HashMap<>();
		params.put("img", this.imagePath);

		if(fromCamera) {
			params.put("extra", getStatisticsJson());
		}

		pageSite.openPageWithParams(getContext(), params);
	}

	private void shareToFacebook(String image){
		cn.garmevio.statistics.StatTracker.trackResId(getContext(), R.integer.拍照_预览_保存_分享到facebook);
		if(shareUtil != null) {
			shareUtil.sharePhoto(getContext(), image, new FacebookShareCallback(this));
		}
	}

	private void shareToInstagram(String image){
		cn.garmevio.statistics.StatTracker.trackResId(getContext(), R.integer.拍照_预览_保存_分享到ins);
		if(shareUtil != null) {
			shareUtil.shareLocal(getContext(), image, new EmptyShareCallback(this));
		}
	}

	private void shareToQq(String image){
		cn.garmevio.statistics.StatTracker.trackResId(getContext(), R.integer.拍照_预览_保存_分享到QQ好友);
		if(shareUtil != null) {
			shareUtil.shareToQQ(getContext(), image, new QqShareCallback(this));
		}
	}

	/**
	 * Ignored when the state is unchanged or isLocked is set. The panel slides between panelOffset
	 * and 0 over 300 ms while the seek bar fades the other way: opening the panel takes its alpha
	 * from 1 to 0. Statistics record which direction was taken.
	 */
	void toggleFilterPanel(boolean show)
	{
		if(isPanelShown != show && !isLocked)
		{
			isPanelShown = show;
			float start;
			float end;
			if(isPanelShown)
			{
				MyBeautyStat.onClickByRes(2131822828);
				MyBeautyStat.onPageStartByRes(2131822832);
				cn.garmevio.statistics.StatTracker.trackResId(getContext(), R.integer.拍照_预览_滤镜_预览_展开滤镜bar);
				start = panelOffset;
				end = 0;
			}
			else
			{
				MyBeautyStat.onClickByRes(2131822833);
				MyBeautyStat.onPageEndByRes(2131822832);
				cn.garmevio.statistics.StatTracker.trackResId(getContext(), R.integer.拍照_预览_滤镜_预览_收起滤镜bar);
				end = panelOffset;
				start = 0;
			}
			ObjectAnimator panelAnimator = ObjectAnimator.ofFloat(filterPanel, "translationY", start, end);
			ObjectAnimator seekBarAnimator = ObjectAnimator.ofFloat(seekBar, "alpha", show ? 1.0f : 0.0f, !show ? 1.0f : 0.0f);
			AnimatorSet set = new AnimatorSet();
			set.setDuration(300);
			set.playTogether(panelAnimator, seekBarAnimator);
			set.addListener(new VisibilityAnimListener(this, show));
			set.start();
		}
	}

	/**
	 * Does nothing when waitDialog is null, as it is after onClose.
	 */
	void setLoadingVisible(boolean visible)
	{
		if(waitDialog != null)
		{
			if(visible)
			{
				waitDialog.show();
			}
			else
			{
				waitDialog.hide();
			}
		}
	}

	/**
	 * Ignored while isAnimating or when the state is unchanged. Opening builds the list first, so
	 * the posted scroll finds a non-null list and adapter. The panel slides from
	 * watermarkPanelHeight to 0 when opening and back when closing.
	 */
	void toggleWatermarkPanel(boolean isShow){
		if(watermarkShown != isShow && !isAnimating) {
			watermarkShown = isShow;
			if(watermarkButton != null){
				watermarkButton.setBtnStatus(true, !isShow);
			}

			if(isShow){
				initWatermarkList();
				post(() -> watermarkList.smoothScrollToPosition(watermarkAdapter.getSelectedIndex()));
			}

			if(panelToggle != null){
				boolean enable = (Boolean)panelToggle.getTag();
				panelToggle.setVisibility(!isShow && enable ? View.VISIBLE : View.GONE);
			}

			float start = isShow ? watermarkPanelHeight : 0;
			float end = !isShow ? watermarkPanelHeight : 0;
			ObjectAnimator animator = ObjectAnimator.ofFloat(watermarkPanel, "translationY", start, end);
			animator.setDuration(300);
			animator.addListener(new PanelAnimatorListener(this, isShow));
			animator.start();
		}
	}

	/**
	 * Only acts when the beauty data is an IBeautyDataImpl. A camera source changes smoothing
	 * alone; other sources go through setBeautySmooth, which also resets the related values.
	 */
	final void applyBeautySmooth(int progress, boolean requestRender)
	{
		if(beautyParams != null && (beautyParams.first instanceof IBeautyDataImpl))
		{
			if(fromCamera){
				((IBeautyDataImpl) beautyParams.first).setSmoothSkin(progress);
			}else{
				setBeautySmooth(progress);
			}

			if(glView != null){
				glView.setBeautyData(beautyParams.first);
				if(requestRender){
					glView.requestRender();
				}
			}
		}
	}

	private void shareToSina(String image){
		cn.garmevio.statistics.StatTracker.trackResId(getContext(), R.integer.拍照_预览_保存_分享到新浪);

		if(shareUtil != null) {
			shareUtil.shareToWeibo(getContext(), image, new WeiboShareCallback(this));
		}
	}

	/**
	 * Posts to the shared camera executor, so the work runs off the UI thread in posting order.
	 */
	void runOnCameraThread(Runnable runnable) {
		CameraExecutor.getInstance().post(runnable);
	}

	/**
	 * Reads the opening params; the unchecked casts expect exactly the types named. The share
	 * button's visibility is set from showShareBtn even when the key is absent. Only a non-null
	 * params map is read, and the restore branch below runs in either case.
	 */
	private void restoreFromArgs(HashMap<String, Object> params){
		if(params != null)
		{
			if (params.containsKey("from_camera"))
			{
				fromCamera = (Boolean) params.get("from_camera");
			}
			if(params.containsKey("show_share_btn")){
				showShareBtn = (Boolean)params.get("show_share_btn");
			}
			shareButton.setVisibility(showShareBtn ? View.VISIBLE : View.GONE);

			if (params.containsKey("imgs"))
			{
				imageSource = params.get("imgs");
			}

			// The preview bitmap is removed from the params so it is not kept alive or shown a
			// second time.
			if(params.containsKey("tempPreviewBmp")){
				Object temp = params.get("tempPreviewBmp");
				if(temp instanceof Bitmap){
					previewBmp = (Bitmap)temp;
				}
				params.remove("tempPreviewBmp");
			}

			if (params.containsKey("exposure_size"))
			{
				exposureSize = (Float) params.get("exposure_size");
			}

			if (params.containsKey(FILTER_ID))
			{
				filterResId = (Integer) params.get(FILTER_ID);
			}
			if (params.containsKey(FILTER_ALPHA))
			{
				Object temp = params.get(FILTER_ALPHA);
				if(temp instanceof Integer){
					int alpha = (Integer)temp;
					// -1 is skipped so it cannot wipe out an alpha already pending.
					if(alpha != -1){
						filterAlpha = alpha;
					}
				}
				params.remove(FILTER_ALPHA);
			}

			if (params.containsKey("CAMERA_TAILOR_MADE_PARAMS"))
			{
				Object obj = params.get("CAMERA_TAILOR_MADE_PARAMS");
				if(obj instanceof Pair){
					beautyParams = (Pair<IBeautyData, IShapeData>)obj;
				}
			}

			if(params.containsKey("cameraTJInfo")){
				tailorInfo = (CameraStatParams)params.get("cameraTJInfo");
			}

			//设置默认美颜参数
			if(!fromCamera || beautyParams == null){
				setBeautySmooth(0);
			}

			showBmp = getShowBmp();
		}
		// When restoring, getOnRestoreParams overrides the values read above, and the list
		// header's pinned and hidden flags are set from the restored blur and dark choices.
		if(pageSite.extras.containsKey("is_back"))
		{
			isBack = true;
			isFirstLoad = false;
			getOnRestoreParams();
			if(filterItems != null && filterItems.size() > 0) {
				FilterAdapter.ItemInfo info = filterItems.get(0);
				if (info instanceof FilterAdapter.HeadInfo) {
					FilterAdapter.HeadInfo head = (FilterAdapter.HeadInfo)info;
					head.pinned = isBlur;
					head.hidden = isDark;
					filterAdapter.notifyItemChanged(0);
				}
			}
		}

		// Syncs the slider with the restored or supplied smoothing value.
		if(beautyParams != null){
			seekBar.setProgress((int)beautyParams.first.getSmoothSkin());
		}

		// A valid preview is shown first and dropped; otherwise showBmp is shown and a new layout
		// is requested for its size.
		if(previewBmp != null && !previewBmp.isRecycled()){
			pictureView.setDrawImg(true);
			pictureView.setOrgImage(previewBmp);
			previewBmp = null;
		}else{
			pictureView.setDrawImg(false);
			pictureView.setOrgImage(showBmp);
			pictureView.requestLayout();
		}

		postOnHandler(new InitImageRunnable(this));

		// Only a fresh camera shot is saved in the background and uploaded; a restored page skips
		// both.
		if(!isBack && fromCamera) {
			saveTask = new ImageSaveTask(getContext(), imageSource);
			saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			UserSettings settings = SettingManager.getUserSettings(getContext());
			if(settings != null) {
				StatUploader.uploadImage(getContext(), showBmp, BitmapUtils.getCacheDir(getContext()), settings.getUserSign(true));
			}
		}
	}

	void postOnHandler(Runnable runnable) {
		postOnHandlerDelayed(runnable, 0L);
	}

	/**
	 * uiHandler is set in initPage, so posting works from construction until the page is gone.
	 */
	void postOnHandlerDelayed(Runnable runnable, long delayMillis){
		if(uiHandler != null) {
			uiHandler.postDelayed(runnable, delayMillis);
		}
	}

	private void shareToQzone(String image){
		cn.garmevio.statistics.StatTracker.trackResId(getContext(), R.integer.拍照_预览_保存_分享到QQ空间);
		if(shareUtil != null) {
			shareUtil.shareToQzone(getContext(), image, new QzoneShareCallback(this));
		}
	}

	/**
	 * Centers the bubble at the given point with the page's fixed size and shows the value as
	 * text.
	 */
	final void showPanelValue(CirclePanel panel, int val, float x, float y){
		if(panel != null){
			panel.setCircle(x, y, panelSize);
			panel.setText(String.valueOf(val));
			panel.show();
		}
	}

	void hidePanel(CirclePanel panel){
		if(panel != null){
			panel.hide();
		}
	}

	@Override
	public void initData(HashMap<String, Object> params) {
		super.initData(params);
		FaceTrackCache.reset();
		restoreFromArgs(params);
	}

	//按图片比例创建GL预览,居上显示
	void initGLView(@NonNull BeautifyRenderer.SurfaceCallback listener)
	{
		int width = showBmp.getWidth();
		int height = showBmp.getHeight();
		float viewW = pageWidth * 1.0f;
		float imgW = width;
		float viewH = pageHeight * 1.0f;
		float imgH = height;
		float scale = Math.min(viewW / imgW, viewH / imgH);
		int glW = (int)(imgW * scale);
		int glH = (int)(scale * imgH);
		int top = (pageHeight - glH) / 2;
		glView = new GLBeautyView(getContext(), glW, glH, listener);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(glW, glH);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl.topMargin = top;
		if(ScreenUtils.hasNotch)
		{
			fl.topMargin += ScreenUtils.notchHeight;
		}
		addView(glView, 0, fl);
	}

	/**
	 * Each apply* setter below stores its value in the GL view and renders only when doChange is
	 * true, so several values can be set with one render at the end. All of them do nothing before
	 * initGLView.
	 */
	void applyBeautyData(IBeautyData data, boolean doChange)
	{
		if(glView != null){
			glView.setBeautyData(data);
			if(doChange){
				glView.requestRender();
			}
		}
	}

	void applyShapeData(IShapeData data, boolean doChange)
	{
		if(glView != null){
			glView.setShapeData(data);
			if(doChange){
				glView.requestRender();
			}
		}
	}

	void applyImage(Object img, Bitmap bmp, boolean doChange)
	{
		if(glView != null){
			glView.setImg(img, bmp);
			if(doChange){
				glView.requestRender();
			}
		}
	}

	void applyFaceData(ArrayList<FaceData> faces, boolean doChange)
	{
		if(glView != null){
			glView.setFaceData(faces);
			if(doChange){
				glView.requestRender();
			}
		}
	}

	void applyExposure(float exposure, boolean doChange)
	{
		if(glView != null){
			glView.setExpsoure(exposure);
			if(doChange){
				glView.requestRender();
			}
		}
	}

	/**
	 * A copy is applied so later alpha changes do not touch the shared resource, and filterAlpha
	 * records the copy's alpha. The slider and watermark update runs on the UI handler after the
	 * GL view has the resource, and only when a GL view exists.
	 */
	void applyFilterRes(FilterRes res, boolean doChange)
	{
		if(res != null){
			FilterRes copy = new FilterRes();
			res.CopyTo(copy);
			filterAlpha = copy.getAlpha();
			res = copy;
		}

		filterRes = res;

		if(glView != null){
			glView.setFilterRes(res);
			if(doChange){
				glView.requestRender();
			}
			final FilterRes temp = res;
			postOnHandler(() -> {
				if(temp != null){
					setFilterSeekBarProgress(temp.getAlpha());
					setWaterMark(temp.m_isHaswatermark);
				}
			});
		}
	}

	/**
	 * Changes the alpha of the applied copy, so the shared resource is untouched; without a filter
	 * only the GL view gets the value.
	 */
	void applyFilterAlpha(int alpha, boolean doChange)
	{
		if(filterRes != null)
		{
			filterRes.setAlpha(alpha);
			filterAlpha = alpha;
		}

		if(glView != null){
			glView.setFilterAlpha(alpha);
			if(doChange){
				glView.requestRender();
			}
		}
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event){
		// Only the listed keys act as a shutter; every other key goes to the base class.
		if(keyCode != KeyEvent.KEYCODE_UNKNOWN && keyCode != KeyEvent.KEYCODE_CAMERA && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN){
			return super.handleKeyDown(keyCode, event);
		}
		// The shutter key saves only when no share page is up, back is allowed, the filter panel
		// is closed and the beauty panel is hidden; the key is consumed even if centerButton is
		// missing.
		if(sharePage == null && canGoBack && !isPanelShown && (beautyHelper == null || !beautyHelper.isViewVisible())){
			if(centerButton != null && touchListener != null)
			{
				touchListener.onClick(centerButton);
			}
			return true;
		}
		return super.handleKeyDown(keyCode, event);
	}

	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params) {
		// Results 14, 41 and 44 reload the user info and retry a pending community share only when
		// the user is now logged in with a mobile number. Result 93 shows a dialog on success.
		// Results 80 and 81 rebuild the filter list.
		switch(siteID){
			case 14:
			case 41:
			case 44:
				if(beautyHelper != null) {
					beautyHelper.loadUserInfo();
				}
				if(pendingCommunityShare){
					pendingCommunityShare = false;
					if(!LoginChecker.isLoggedIn(getContext(), (LoginChecker.LoginCallback)null)){
						return;
					}

					UserInfo2 userInfo = LoginChecker.getUserInfo(getContext());
					if(userInfo == null){
						return;
					}

					String mobile = userInfo.mobile;
					if(TextUtils.isEmpty(mobile)){
						return;
					}
					shareToCommunity();
				}
				break;
			case 93:
				if(params != null && params.containsKey("isSuccess") && (Boolean)params.get("isSuccess")){
					SharedTipsView contentView = new SharedTipsView(getContext());
					Dialog alert = new Dialog(getContext(), R.style.beauty_photo_dialog);
					contentView.setJump2AppClickListener(new ConfirmClickListener(this, alert));
					contentView.setStayClickListener(new DismissClickListener(this, alert));
					alert.show();
					alert.setContentView(contentView);
				}
				break;
			case 80:
			{
				// A local that shadows the materialId field; the list is rebuilt and a refresh
				// posted only for a non-zero material id.
				int materialId = 0;
				Object obj = params.get("material_id");
				if(obj instanceof Integer) {
					materialId = (Integer) obj;
				}
				if(materialId != 0){
					filterItems = FilterListBuilder.buildFilterItems(getContext(), false);
					post(new RefreshRunnable(this, materialId));
				}
				break;
			}
			case 81:
			{
				// When the list changed, the adapter is reset. The old selection is kept if it is
				// still found and is not 0; otherwise the list scrolls to -12 with reset.
				// filterResId is zeroed before the scroll.
				Object change = params.get("is_change");
				if(change instanceof Boolean && (Boolean)change){
					filterItems = FilterListBuilder.buildFilterItems(getContext(), false);
					if(filterAdapter != null){
						filterAdapter.setItems(filterItems);
						filterAdapter.clearSelection();
						filterAdapter.setExpandedPos(-1);
						filterAdapter.notifyDataSetChanged();

						int selected = filterResId;
						int[] indexes = filterAdapter.locatePosition(selected);
						int target = -12;
						boolean reset;
						if(indexes != null && indexes[0] >= 0 && indexes[1] >= 0 && filterResId != 0){
							target = selected;
							reset = false;
						}else{
							reset = true;
						}
						filterResId = 0;
						filterAdapter.scrollToFlat(target, true, true, reset);
					}
					if(colorFilterHelper != null) {
						colorFilterHelper.buildIndexMap(filterItems);
					}
				}
				break;
			}
		}

		super.onPageResult(siteID, params);
	}

	@Override
	public boolean onPageActivityResult(int requestCode, int resultCode, Intent data) {
		if(shareUtil != null){
			shareUtil.onActivityResult(requestCode, resultCode, data);
		}
		return super.onPageActivityResult(requestCode, resultCode, data);
	}

	/**
	 * toFriend selects the statistic, and its inverse is passed as the third argument to the share
	 * helper.
	 */
	private void shareToWechat(String image, boolean toFriend){
		if(toFriend) {
			cn.garmevio.statistics.StatTracker.trackResId(getContext(), R.integer.拍照_预览_保存_分享到微信好友);
		}else {
			cn.garmevio.statistics.StatTracker.trackResId(getContext(), R.integer.拍照_预览_保存_分享到朋友圈);
		}

		if(shareUtil != null) {
			shareUtil.shareToWechat(getContext(), image, !toFriend, new ShareStatListener(this, toFriend));
		}
	}

	private void shareToTwitter(String image, String text){
		cn.garmevio.statistics.StatTracker.trackResId(getContext(), R.integer.拍照_预览_保存_分享到twitter);
		if(shareUtil != null) {
			shareUtil.shareToDing(getContext(), image, text, new TwitterShareCallback(this));
		}
	}

	/**
	 * Creates the beauty pair if missing. A value of 0 clears smoothing, whitening, clarity and
	 * eye bags and resets the face shape through the manager. A non-zero value writes only when it
	 * differs from the current smoothing, clearing the others and setting eye bags to 50. The
	 * casts assume the concrete BeautyData2 and FaceShapeData types.
	 */
	private void setBeautySmooth(float value)
	{
		if(beautyParams == null)
		{
			beautyParams = new Pair<>(new BeautyData2(), new FaceShapeData());
		}
		if(value == 0.0f)
		{
			BeautyData2 data = (BeautyData2)beautyParams.first;
			data.setSmoothSkin(0.0f);
			data.setSkinWhitening(0.0f);
			data.setTeethWhitening(0.0f);
			data.setClarityAlpha(0.0f);
			data.setEyeBags(0.0f);
			ShapeDataManager.getInstance().UpdateAllDataTo((FaceShapeData)beautyParams.second);
		}
		else
		{
			BeautyData2 data = (BeautyData2)beautyParams.first;
			if(data.getSmoothSkin() != value)
			{
				data.setSkinWhitening(0.0f);
				data.setTeethWhitening(0.0f);
				data.setClarityAlpha(0.0f);
				data.setSmoothSkin(value);
				data.setEyeBags(50.0f);
			}
		}
	}

	/**
	 * Saves the source off the UI thread. It holds only a weak reference to the context, so a
	 * closed page can be collected while the save runs.
	 */
	private static class ImageSaveTask extends AsyncTask<Void, Void, Void>{

		WeakReference<Context> contextRef;
		Object source;

		ImageSaveTask(Context context, Object s){
			contextRef = new WeakReference<>(context);
			source = s;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			Context context = contextRef.get();
			if(context == null){
				// Falls back to the application context when the page's context has already been
				// collected.
				context = PocoApplication.create().getContext();
			}
			if(context != null){
				try{
					// A CameraPhoto only prepares its photo infos; a Bitmap is written to a new
					// file only when saving is enabled in user settings.
					if(source instanceof CameraPhoto){
						((CameraPhoto) source).preparePhotoInfos(context);
					}else if(source instanceof Bitmap && SettingManager.getUserSettings(context).isSaveEnabled()){
						Bitmap image = (Bitmap) source;
						String dir = MediaUtils.createImagePath(context, image.getWidth() * 1.0f / image.getHeight());
						BitmapUtils.ensureDir(dir);
						String path = MediaUtils.saveBitmapToFile(context, image, dir, 100, true);
						if (AssetUtils.isFileValid(path)) {
							try {
								ExifInterface exif = new ExifInterface(path);
								int angle = 0;
								int mirror = 0;
								// Writes the EXIF orientation for angle 0 with no mirroring; a
								// failure here is logged without discarding the saved file.
								int val = BitmapUtils.toExifOrientation(angle, mirror);
								exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(val));
								exif.saveAttributes();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Both end paths drop the context and source so the finished task holds nothing.
			if(contextRef != null){
				contextRef.clear();
				contextRef = null;
			}
			source = null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if(contextRef != null){
				contextRef.clear();
				contextRef = null;
			}
			source = null;
		}
	}

	/**
	 * Detects faces off the UI thread and hands the bitmap and the result back through the
	 * listener on the UI thread.
	 */
	static class FaceDetectTask extends AsyncTask<Void, Void, ArrayList<FaceData>>
	{
		Bitmap bitmap;
		public FaceDetectListener listener;

		FaceDetectTask(Bitmap image, FaceDetectListener result){
			bitmap = image;
			listener = result;
		}

		@Override
		protected ArrayList<FaceData> doInBackground(Void... voids) {
			try
			{
				long t = System.currentTimeMillis();
				// The result is copied into a new list; any exception makes the result null, and
				// the listener still receives that null.
				return new ArrayList<FaceData>(PocoFaceTracker.getInstance().detectFaceList(bitmap, 0));
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onCancelled(){
			// Clearing the listener means a cancelled task never reports back to the page.
			super.onCancelled();
			bitmap = null;
			listener = null;
		}

		@Override
		protected void onPostExecute(ArrayList<FaceData> out){
			if(listener != null){
				listener.onFacesDetected(bitmap, out);
			}
		}

		public interface FaceDetectListener{
			void onFacesDetected(Bitmap bmp, ArrayList<FaceData> faces);
		}
	}

	/**
	 * Bottom-bar button: a 70dp icon with a label 74dp below it, both centered, using the page's
	 * shared touch listener.
	 */
	static class BtnFr extends FrameLayout{
		ImageView icon;
		int iconSize;
		TextView label;
		int labelWidth;

		public BtnFr(@NonNull Context context, @DrawableRes int iconId, @StringRes int labelId, ScaleTouchListener touchListener, boolean autoTint) {
			super(context);

			setOnTouchListener(touchListener);

			icon = new ImageView(context);
			icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			icon.setImageResource(iconId);
			if(autoTint){
				cn.garmevio.advanced.ImageUtils2.applyThemeTint(context, icon);
			}
			iconSize = ScreenUtils.dpToPx(70);
			LayoutParams fp = new LayoutParams(iconSize, ScreenUtils.dpToPx(70));
			fp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			addView(icon, fp);

			label = new TextView(context);
			label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			// Tinted buttons also color the label with the theme color; the others use a fixed
			// dark gray.
			label.setTextColor(autoTint? cn.garmevio.advanced.ImageUtils2.getThemeColor() : 0xff1a1a1a);
			label.setGravity(Gravity.CENTER);
			label.setText(labelId);
			fp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			fp.topMargin = ScreenUtils.dpToPx(74);
			// The width is measured from the label string so getOffset can work before layout.
			labelWidth = (int)label.getPaint().measureText(getResources().getString(labelId));
			addView(label, fp);
		}

		//文字比图标宽出的一半,用于修正按钮间距
		int getOffset(){
			// Example: label 250px and icon 210px give 20. A label narrower than the icon gives a
			// negative value, and the callers then keep their full margin.
			return (labelWidth - iconSize) / 2;
		}
	}
}
