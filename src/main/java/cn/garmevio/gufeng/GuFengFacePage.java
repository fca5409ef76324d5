package cn.garmevio.gufeng;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.business.dialog.DualButtonDialog;
import cn.garmevio.business.dialog.SingleButtonDialog;
import cn.garmevio.business.image.FaceDetector;
import cn.garmevio.campaignCenter.utils.ToastUtils2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.gufeng.adapter.GuFengFaceRecyclerAdapter;
import cn.garmevio.gufeng.adapter.OnItemClickListener;
import cn.garmevio.gufeng.bean.FaceData;
import cn.garmevio.gufeng.bean.GuFengFaceConfig$ProcessEffectError;
import cn.garmevio.gufeng.bitmap.BitmapDecoder;
import cn.garmevio.gufeng.bitmap.FaceSwapHandler;
import cn.garmevio.gufeng.site.GuFengFaceSite;
import cn.garmevio.gufeng.widget.ChoiceDialog;
import cn.garmevio.image.BeautyFilters;
import cn.garmevio.image.FaceFeatures;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.FaceResourceUtils;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.utils.WaitAnimDialog;
import cn.garmevio.widget.PressedButton;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class GuFengFacePage extends IPage
{
	
	/*------------------传入参数------------------*/
	/**
	 * 进入的图片
	 */
	private Object imageSource;
	
	/**
	 * 是否从相机进入
	 */
	private boolean fromCamera;
	
	/**
	 * 是否需要先对原图进行美化处理
	 */
	private boolean doEffect;
	
	/*------------------变量------------------*/
	//底部栏高度
	private int bottomHeight;
	//图片相关
	private int screenWidth;
	private int previewHeight;
	/** The picture the page was opened with: what detection and every swap start from. */
	Bitmap imageData;
	/** The last swap's result, shown and shared (with its frame, shareBitmap). */
	Bitmap effectBitmap;
	Bitmap shareBitmap;
	//ui相关
	PressedButton backButton;
	PressedButton shareButton;
	GuFengFaceRecyclerAdapter adapter;
	private RecyclerView recyclerView;
	//合成相关
	private FaceSwapHandler swapHandler;
	ArrayList<FaceData> faceDataList;
	/** The face that the swap takes: the one detected face, or the one picked of several. */
	FaceLandmarks[] faceLandmarks;
	FaceLandmarks[] selectedFaces;
	/** Several faces: their landmarks, and whether each one holds the features a swap needs. */
	FaceLandmarks[] multiFaceLandmarks;
	boolean[] multiFaceValid;
	FaceLandmarks[] faces;
	boolean[] faceChecked;
	boolean singleFace = true;
	boolean detecting;
	int selectedIndex;
	//广告
	protected AdRecoController adRecoController;
	//遮罩
	private FrameLayout rootLayout;
	//图片层
	private ImageView imageView;
	//站点
	GuFengFaceSite site;
	boolean busy;
	boolean exitConfirmed;
	//监听器
	private ScaleTouchListener touchListener;
	private OnItemClickListener itemClickListener;
	private ResourceManager.ResourceListener resourceListener;
	private DialogInterface.OnClickListener confirmListener;
	private DialogInterface.OnClickListener retryListener;
	private DialogInterface.OnClickListener saveListener;
	private FaceDetector.DetectCallback detectCallback;
	//控件
	private WaitAnimDialog waitDialog;
	private SingleButtonDialog noFaceDialog;
	private DualButtonDialog invalidFaceDialog;
	private ChoiceDialog choiceDialog;
	
	/**
	 * Listeners are created before initFaceData and initViews because those register
	 * resourceListener and attach the touch and item listeners; reordering would hand null
	 * listeners to MaterialConfig and the views.
	 */
	public GuFengFacePage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (GuFengFaceSite)site;
		//页面统计
		MyBeautyStat.trackPageShow(2131822587);
		//初始化
		initListeners();
		initFaceData();
		initViews();
		//初始化资源推荐
		adRecoController = new AdRecoController(getContext(), new ResourceSelectListener(this));
	}
	
	/**
	 * Returns false while faceDataList is null, so it can be called before any data has loaded.
	 */
	final boolean isValidIndex(int index)
	{
		return (faceDataList != null && index >= 0 && index < faceDataList.size());
	}
	
	/** An item can be applied once its resource is here: a selectable item (type 0) that is downloaded (state 2). */
	final boolean isItemReady(int index)
	{
		return isValidIndex(index) && faceDataList.get(index).getItemType() == 0 && faceDataList.get(index).getDownloadState() == 2;
	}
	
	final void showItemNotReady()
	{
		ToastUtils2.show(getContext().getApplicationContext(), getContext().getString(R.string.gufeng_item_not_ready));
	}
	
	/** Marks the selected item in the list and shows the wait while its effect is made. */
	final void updateEffect(boolean show)
	{
		if(adapter != null && isValidIndex(selectedIndex))
		{
			adapter.selectItem(selectedIndex);
		}
		showWaiting(show);
	}
	
	/**
	 * 准备选中素材的数据并发送给换脸Handler
	 */
	final synchronized void applyItem(int position)
	{
		if(!isValidIndex(position))
		{
			showWaiting(false);
			return;
		}
		FaceLandmarks[] marks = selectedFaces != null ? selectedFaces : faceLandmarks;
		//需要时先对原图进行一次美化处理
		if(doEffect && imageData != null && !imageData.isRecycled())
		{
			// The flag is cleared so the filter runs at most once per loaded image, however many
			// items are picked afterwards.
			BeautyFilters.applyNormalBeauty(imageData, marks, false);
			doEffect = false;
		}
		
		FaceData item = FaceResourceUtils.fillDefaults(getContext(), faceDataList.get(position));
		Bitmap modelBitmap = BitmapDecoder.decodeBitmap(getContext(), item.getModelRes());
		Bitmap maskBitmap = BitmapDecoder.decodeBitmap(getContext(), item.getMaskRes());
		HashMap<String, Object> data = new HashMap<>();
		data.put("src", imageData);
		// Only the first face is sent; with no detected faces the value is null.
		data.put("face", marks != null && marks.length > 0 ? marks[0] : null);
		data.put("model", modelBitmap);
		data.put("modelPoints", item.getModelFaces());
		data.put("mask", maskBitmap);
		data.put("maskPoints", item.getMaskFaces());
		data.put("featureAlpha", item.getFeatureAlpha());
		data.put("index", position);
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = data;
		//向换脸Handler发送任务
		busy = true;
		if(swapHandler != null)
		{
			swapHandler.sendMessage(msg);
		}
	}
	
	/**
	 * face数据初始化
	 */
	private void initFaceData()
	{
		//数据部分
		ScreenUtils.init(getContext());
		screenWidth = ScreenUtils.displayW;
		// The preview area is 3:4 (width to height), sized from the screen width: a 1080 px wide
		// screen gives a 1080 × 1440 preview.
		previewHeight = (int)(screenWidth * 4 / 3f);
		bottomHeight = ScreenUtils.scalePx(320);
		faceDataList = FaceResourceUtils.buildFaceList(getContext());
		//创建合成Handler
		swapHandler = new FaceSwapHandler(this);
		swapHandler.allocatePaths(faceDataList.size());
		// With no ready item, nothing is selected until the user picks one.
		selectedIndex = FaceResourceUtils.findFirstAdvIndex(faceDataList);
		if(MaterialConfig.getInstance() != null)
		{
			MaterialConfig.getInstance().addListener(resourceListener);
		}
	}
	
	private void initListeners()
	{
		touchListener = new ShareClickListener(this);
		itemClickListener = new ItemClickListener(this);
		resourceListener = new DeepFaceLoadListener(this);
		confirmListener = new FaceConfirmListener(this);
		retryListener = new FaceRetryListener(this);
		saveListener = new FaceSaveListener(this);
		detectCallback = new FaceImageCallback(this);
	}
	
	private void initViews()
	{
		//创建根布局
		rootLayout = new FrameLayout(getContext());
		FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The top margin keeps the content below the top offset on screens that report one.
		rootParam.topMargin = ScreenUtils.hasTopOffset ? ScreenUtils.topOffset:0;
		addView(rootLayout, rootParam);
		//创建图片层容器
		FrameLayout imageLayout = new FrameLayout(getContext());
		FrameLayout.LayoutParams imageLayoutParam = new FrameLayout.LayoutParams(screenWidth, previewHeight);
		rootLayout.addView(imageLayout, imageLayoutParam);
		//创建图片层
		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		imageLayout.addView(imageView, imageParam);
		//创建底部栏
		LinearLayout bottomLayout = new LinearLayout(getContext());
		bottomLayout.setBackgroundColor(Color.WHITE);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams bottomParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomHeight);
		bottomParam.gravity = Gravity.BOTTOM;
		rootLayout.addView(bottomLayout, bottomParam);
		//创建上部分布局，用于返回和分享按钮
		FrameLayout topLayout = new FrameLayout(getContext());
		topLayout.setPadding(ScreenUtils.scalePx(22), 0, ScreenUtils.scalePx(22), 0);
		LinearLayout.LayoutParams topParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scalePx(85));
		bottomLayout.addView(topLayout, topParam);
		//创建按钮
		backButton = new PressedButton(getContext(), R.drawable.beautify_cancel, R.drawable.beautify_cancel);
		backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backButton.setOnTouchListener(touchListener);
		FrameLayout.LayoutParams leftParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		leftParam.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		topLayout.addView(backButton, leftParam);
		shareButton = new PressedButton(getContext(), R.drawable.beautify_ok, R.drawable.beautify_ok);
		ImageUtils2.setTint(getContext(), shareButton, ImageUtils2.getThemeColor());
		shareButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		shareButton.setOnTouchListener(touchListener);
		FrameLayout.LayoutParams rightParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		rightParam.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		topLayout.addView(shareButton, rightParam);
		//创建分割线
		View seperateLine = new View(getContext());
		seperateLine.setBackgroundColor(0xFFe5e5e5);
		LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scalePx(1));
		bottomLayout.addView(seperateLine, lineParam);
		//创建底部特效列表
		FrameLayout footerLayout = new FrameLayout(getContext());
		footerLayout.setPadding(ScreenUtils.scalePx(10), 0, ScreenUtils.scalePx(10), 0);
		LinearLayout.LayoutParams footerParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		bottomLayout.addView(footerLayout, footerParam);
		recyclerView = new RecyclerView(getContext());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
		// Change animations are disabled so that selection updates redraw items at once instead of
		// cross-fading.
		if(recyclerView.getItemAnimator() != null)
		{
			recyclerView.getItemAnimator().setChangeDuration(0);
		}
		adapter = new GuFengFaceRecyclerAdapter(getContext());
		// Items must be set before restoreSelection so the default index refers to the loaded
		// list.
		adapter.setItems(faceDataList);
		adapter.restoreSelection(selectedIndex);
		adapter.setOnItemClickListener(itemClickListener);
		recyclerView.setAdapter(adapter);
		FrameLayout.LayoutParams recyclerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		footerLayout.addView(recyclerView, recyclerParam);
	}
	
	@Override
	public void onClose()
	{
		//页面统计
		MyBeautyStat.trackPageClose(2131822587);
		//取消所有Toast
		ToastUtils2.cancel();
		busy = false;
		//取消所有Dialog
		showWaiting(false);
		if(noFaceDialog != null)
		{
			noFaceDialog.dismiss();
		}
		if(invalidFaceDialog != null)
		{
			invalidFaceDialog.dismiss();
		}
		//广告处理
		if(adRecoController != null)
		{
			adRecoController.destroy();
		}
		//资源释放
		if(adapter != null)
		{
			adapter.setOnItemClickListener(null);
		}
		if(MaterialConfig.getInstance() != null)
		{
			MaterialConfig.getInstance().removeListener(resourceListener);
		}
		//清除Handler任务
		if(swapHandler != null)
		{
			swapHandler.cancelPending();
		}
		super.onClose();
	}
	
	@Override
	public void onBack()
	{
		goBack();
	}
	
	/**
	 * 开始识别人脸
	 */
	public void startDetect()
	{
		//显示等待框
		showWaiting(true);
		detecting = true;
		//调用识别方法
		FaceDetector.create().detect(getContext(), imageData, 1, detectCallback);
	}
	
	final void onDetectFinished()
	{
		detecting = false;
	}
	
	/** A picture can be processed once it is decoded and an item of the list is ready. */
	final boolean canProcess(Bitmap data)
	{
		return data != null && !data.isRecycled() && isItemReady(selectedIndex);
	}
	
	/** Applies the selected item to the picture, on the face that detection or the user gave. */
	final void processImage(Bitmap data)
	{
		onDetectFinished();
		refreshImage();
		updateEffect(true);
		applyItem(selectedIndex);
	}
	
	/**
	 * Several faces: each one's landmarks and whether it can be swapped. The first face is taken
	 * (FaceAdjustListener, the face picker's listener, is another version's: view.beauty.MakeUpViewEx1
	 * picks among FaceTrackCache's faces); a face that lacks the features asks first.
	 */
	final void onFacesDetected(FaceLandmarks[] marks, Bitmap source)
	{
		onDetectFinished();
		showWaiting(false);
		if(marks == null || marks.length == 0)
		{
			showNoFaceDialog();
			return;
		}
		faces = marks;
		faceChecked = multiFaceValid;
		selectedFaces = new FaceLandmarks[]{faces[0]};
		if(faceChecked == null || !faceChecked[0])
		{
			startFaceCheck();
		}
		else if(canProcess(imageData))
		{
			processImage(imageData);
		}
	}
	
	/** A face without the swap's features: the user may go on with it or leave (FaceSaveListener). */
	final void startFaceCheck()
	{
		showFaceInvalidDialog();
	}
	
	/**
	 * An open resource panel takes priority and is only closed. With a result and no work in
	 * progress, the user is asked to confirm; otherwise the page leaves.
	 */
	public void goBack()
	{
		if(adRecoController != null && adRecoController.isViewVisible())
		{
			adRecoController.setViewVisible(true);
			return;
		}
		if(effectBitmap != null && !busy && !exitConfirmed)
		{
			showChoiceDialog();
		}
		else
		{
			//页面统计
			MyBeautyStat.trackClick(2131822590);
			exitPage();
		}
	}
	
	/** Leaves the page: the face cache is cleared and the site closes. */
	final void exitPage()
	{
		FaceTrackCache.reset();
		site.openDefault(getContext());
	}
	
	/** A locked item: its resource panel opens to download or unlock it. */
	final void downloadResourceById(BaseRes res, int type)
	{
		MyBeautyStat.trackPageShow(2131822594);
		if(adRecoController != null && res != null)
		{
			adRecoController.showLayout(this);
			adRecoController.showResource(res, type);
		}
	}
	
	public void showNoFaceDialog()
	{
		if(noFaceDialog == null)
		{
			noFaceDialog = new SingleButtonDialog(getContext());
			noFaceDialog.setClickListener(retryListener);
		}
		// Dialogs are created once and reused; the isShowing check prevents showing the same
		// dialog twice.
		if(!noFaceDialog.isShowing())
		{
			noFaceDialog.show();
		}
	}
	
	public void showFaceInvalidDialog()
	{
		if(invalidFaceDialog == null)
		{
			invalidFaceDialog = new DualButtonDialog(getContext());
			invalidFaceDialog.setClickListener(saveListener);
		}
		if(!invalidFaceDialog.isShowing())
		{
			invalidFaceDialog.show();
		}
	}
	
	/**
	 * 刷新图片
	 */
	public void refreshImage()
	{
		if(imageView != null && imageData != null)
		{
			imageView.setImageBitmap(effectBitmap != null ? effectBitmap : imageData);
		}
	}
	
	public void showChoiceDialog()
	{
		if(choiceDialog == null)
		{
			choiceDialog = new ChoiceDialog(getContext());
			choiceDialog.setClickListener(confirmListener);
			choiceDialog.setOnDismissListener(new StatDismissListener(this));
		}
		if(!choiceDialog.isShowing())
		{
			//页面统计
			MyBeautyStat.trackPageShow(2131822591);
			choiceDialog.show();
		}
	}
	
	/**
	 * The dialog is created lazily and reused; the page context must be an Activity for the cast
	 * to succeed.
	 */
	public void showWaiting(boolean show)
	{
		if(waitDialog == null)
		{
			if(!show)
			{
				return;
			}
			waitDialog = new WaitAnimDialog((Activity)getContext());
			// The dialog is placed from the top, offset by half the preview height.
			waitDialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, previewHeight / 2);
		}
		if(show)
		{
			waitDialog.show();
		}
		else
		{
			waitDialog.dismiss();
		}
	}
	
	/**
	 * Error code 1 opens the no-face dialog (retry or leave) and any other code shows a toast; in
	 * both cases the wait dialog is hidden.
	 */
	public void showEffectError(@GuFengFaceConfig$ProcessEffectError int error)
	{
		busy = false;
		if(error == 1)
		{
			showNoFaceDialog();
		}
		else
		{
			ToastUtils2.show(getContext().getApplicationContext(), getContext().getString(R.string.gufeng_item_not_ready));
		}
		showWaiting(false);
	}
	
	/**
	 * The stored result is what makes goBack ask for confirmation instead of leaving directly.
	 */
	public void showEffectResult(Bitmap bitmap)
	{
		busy = false;
		effectBitmap = bitmap;
		imageView.setImageBitmap(effectBitmap);
		showWaiting(false);
	}
	
	@Override
	public void onPageResult(int i, HashMap<String, Object> hashMap)
	{
		// Only these two result codes refresh the resource panel; every result is still passed on
		// to the base class.
		if(i == 14 || i == 44)
		{
			if(adRecoController != null)
			{
				adRecoController.updateView();
			}
		}
		super.onPageResult(i, hashMap);
	}
	
	@Override
	public void initData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			Object obj;
			obj = params.get("img_file");
			if(obj != null)
			{
				imageSource = obj;
			}
			// Read after "img_file", so when both keys are present "imgs" wins.
			obj = params.get("imgs");
			if(obj != null)
			{
				imageSource = obj;
			}
			// Values that are not Boolean are ignored and the field keeps its current value.
			obj = params.get("from_camera");
			if(obj != null && obj instanceof Boolean)
			{
				fromCamera = (boolean)obj;
			}
			obj = params.get("doEffect");
			if(obj != null && obj instanceof Boolean)
			{
				doEffect = (boolean)obj;
			}
		}
		imageData = BitmapDecoder.decodeSource(getContext(), imageSource);
		refreshImage();
		// Detection starts right away; the wait dialog stays up until a result, an error or a
		// dialog dismisses it.
		startDetect();
	}
	
}
