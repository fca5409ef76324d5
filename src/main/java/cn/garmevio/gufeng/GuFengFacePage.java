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
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FaceResourceUtils;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.utils.WaitAnimDialog;
import cn.garmevio.view.beauty.MakeUpViewEx;
import cn.garmevio.view.beauty.MakeUpViewEx1;
import cn.garmevio.widget.PressedButton;

import java.util.ArrayList;
import java.util.HashMap;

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
	Bitmap tempBitmap;
	private Bitmap sourceBitmap;
	Bitmap resultBitmap;
	//ui相关
	PressedButton leftButton;
	PressedButton rightButton;
	GuFengFaceRecyclerAdapter faceAdapter;
	private RecyclerView recyclerView;
	//合成相关
	private FaceSwapHandler swapHandler;
	ArrayList<FaceData> faceList;
	FaceLandmarks[] faceLandmarks;
	FaceLandmarks[] modelLandmarks;
	//默认选中位置
	int defaultIndex;
	boolean[] faceFlags;
	boolean layoutReady;
	//广告
	protected AdRecoController adRecoController;
	//遮罩
	private FrameLayout rootLayout;
	private FrameLayout makeUpLayout;
	//图片层
	private ImageView imageView;
	//站点
	GuFengFaceSite faceSite;
	boolean busy;
	//监听器
	private ScaleTouchListener touchListener;
	private OnItemClickListener itemClickListener;
	private ResourceManager.ResourceListener resourceListener;
	private DialogInterface.OnClickListener confirmListener;
	private DialogInterface.OnClickListener retryListener;
	private DialogInterface.OnClickListener saveListener;
	private FaceDetector.DetectCallback detectCallback;
	private MakeUpViewEx.MakeUpListener makeUpListener;
	//控件
	private WaitAnimDialog waitDialog;
	private SingleButtonDialog singleDialog;
	private DualButtonDialog dualDialog;
	private ChoiceDialog choiceDialog;
	
	/**
	 * Listeners are created before initFaceData and initViews because those register
	 * resourceListener and attach the touch and item listeners; reordering would hand null
	 * listeners to MaterialConfig and the views.
	 */
	public GuFengFacePage(Context context, BaseSite site)
	{
		super(context, site);
		faceSite = (GuFengFaceSite)site;
		//页面统计
		MyBeautyStat.trackPageShow(2131822587);
		//初始化
		initListeners();
		initFaceData();
		initViews();
		//初始化资源推荐
		initAdRecoController();
	}
	
	/**
	 * Returns false while faceList is null, so it can be called before any data has loaded.
	 */
	final boolean isValidIndex(int index)
	{
		return (faceList != null && index >= 0 && index < faceList.size());
	}
	
	/**
	 * 准备选中素材的数据并发送给换脸Handler
	 */
	final synchronized void sendFaceData(int position)
	{
		//需要时先对原图进行一次美化处理
		if(doEffect && sourceBitmap != null && !sourceBitmap.isRecycled())
		{
			// Runs on the source bitmap before any swap data is built, and is skipped if the
			// bitmap is missing or recycled.
			BeautyFilters.applyBeauty(sourceBitmap, faceLandmarks, 50, false);
			// The flag is cleared so the filter runs at most once per loaded image, however many
			// items are picked afterwards.
			doEffect = false;
		}
		
		// The position is not checked here; callers must pass an index for which isValidIndex
		// holds, or faceList.get throws.
		FaceResourceUtils.prepareResource(getContext(), faceList.get(position));
		Bitmap modelBitmap = BitmapDecoder.decodeResource(getContext(), faceList.get(position).getModelRes());
		Bitmap maskBitmap = BitmapDecoder.decodeResource(getContext(), faceList.get(position).getMaskRes());
		HashMap<String, Object> data = new HashMap<>();
		data.put("src", sourceBitmap);
		// Only the first detected face is sent; with no detected faces the value is null.
		data.put("face", faceLandmarks !=null && faceLandmarks.length > 0? faceLandmarks[0]:null);
		data.put("model", modelBitmap);
		data.put("modelPoints", faceList.get(position).getModelFaces());
		data.put("mask", maskBitmap);
		data.put("maskPoints", faceList.get(position).getMaskFaces());
		data.put("featureAlpha", faceList.get(position).getFeatureAlpha());
		data.put("index", position);
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = data;
		//向换脸Handler发送任务
		if(swapHandler != null)
		{
			swapHandler.sendMessage(msg);
		}
	}
	
	/**
	 * The layout is removed and the field nulled so the next showMakeUp builds a fresh overlay;
	 * calling this again with nothing shown does nothing.
	 */
	final void hideMakeUpLayout()
	{
		if(makeUpLayout != null)
		{
			makeUpLayout.setVisibility(View.GONE);
			rootLayout.removeView(makeUpLayout);
			makeUpLayout = null;
		}
	}
	
	/**
	 * face数据初始化
	 */
	private void initFaceData()
	{
		//数据部分
		ScreenUtils.init(getContext());
		layoutReady = true;
		screenWidth = ScreenUtils.displayW;
		// The preview area is 3:4 (width to height), sized from the screen width: a 1080 px wide
		// screen gives a 1080 × 1440 preview.
		previewHeight = (int)(screenWidth * 4 / 3f);
		bottomHeight = ScreenUtils.scalePx(320);
		faceList = FaceResourceUtils.getFaceList(getContext());
		//创建合成Handler
		swapHandler = new FaceSwapHandler(this);
		// With an empty or null list the handler gets no item count and defaultIndex stays 0.
		if(faceList != null && faceList.size() > 0)
		{
			swapHandler.setItemCount(faceList.size());
			defaultIndex = FaceResourceUtils.getDefaultIndex(faceList);
		}
		if(MaterialConfig.getInstance() != null)
		{
			MaterialConfig.getInstance().addListener(resourceListener);
		}
	}
	
	private void initListeners()
	{
		if(touchListener == null)
		{
			touchListener = new ShareClickListener(this);
		}
		if(itemClickListener == null)
		{
			itemClickListener = new ItemClickListener(this);
		}
		if(resourceListener == null)
		{
			resourceListener = new DeepFaceLoadListener(this);
		}
		if(confirmListener == null)
		{
			confirmListener = new FaceConfirmListener(this);
		}
		if(singleDialog == null)
		{
			retryListener = new FaceRetryListener(this);
		}
		if(saveListener == null)
		{
			saveListener = new FaceSaveListener(this);
		}
		if(detectCallback == null)
		{
			detectCallback = new FaceImageCallback(this);
		}
		if(makeUpListener == null)
		{
			makeUpListener = new FaceAdjustListener(this);
		}
	}
	
	private void initAdRecoController()
	{
		if(adRecoController == null)
		{
			adRecoController = new AdRecoController(getContext(), new ResourceSelectListener(this));
			adRecoController.attachTo(this);
		}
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
		//创建上部分布局，用于返回和确认按钮
		FrameLayout topLayout = new FrameLayout(getContext());
		topLayout.setPadding(ScreenUtils.scalePx(22), 0, ScreenUtils.scalePx(22), 0);
		LinearLayout.LayoutParams topParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scalePx(85));
		bottomLayout.addView(topLayout, topParam);
		//创建按钮
		leftButton = new PressedButton(getContext(), 2131232284, 2131232284);
		leftButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		leftButton.setOnTouchListener(touchListener);
		FrameLayout.LayoutParams leftParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		leftParam.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		topLayout.addView(leftButton, leftParam);
		rightButton = new PressedButton(getContext(), 2131232338, 2131232338);
		ImageUtils2.tintButton(getContext(), rightButton);
		rightButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rightButton.setOnTouchListener(touchListener);
		FrameLayout.LayoutParams rightParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		rightParam.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		topLayout.addView(rightButton, rightParam);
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
		faceAdapter = new GuFengFaceRecyclerAdapter(getContext());
		// Items must be set before restoreSelection so the default index refers to the loaded
		// list.
		faceAdapter.setItems(faceList);
		faceAdapter.restoreSelection(defaultIndex);
		faceAdapter.setOnItemClickListener(itemClickListener);
		recyclerView.setAdapter(faceAdapter);
		FrameLayout.LayoutParams recyclerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		footerLayout.addView(recyclerView, recyclerParam);
	}
	
	@Override
	public void onPageShow()
	{
		super.onPageShow();
		//页面统计
		MyBeautyStat.trackPageClose(2131822587);
		//取消所有Toast
		ToastUtils2.cancel();
		busy = false;
		//取消所有Dialog
		if(waitDialog != null)
		{
			waitDialog.dismiss();
			waitDialog = null;
		}
		if(singleDialog != null)
		{
			singleDialog.dismiss();
			singleDialog = null;
		}
		if(dualDialog != null)
		{
			dualDialog.dismiss();
			dualDialog = null;
		}
		//广告处理
		if(adRecoController != null)
		{
			adRecoController.release();
			adRecoController = null;
		}
		//资源释放
		if(faceAdapter != null)
		{
			faceAdapter.setOnItemClickListener(null);
		}
		if(MaterialConfig.getInstance() != null)
		{
			MaterialConfig.getInstance().removeListener(resourceListener);
		}
		//清除Handler任务
		if(swapHandler != null)
		{
			swapHandler.clear();
		}
	}
	
	@Override
	public void onBack()
	{
		handleBack();
	}
	
	/**
	 * 检测图片中人脸特征点
	 */
	public void detectFaces()
	{
		FaceDetector.getInstance().detect(getContext(), sourceBitmap, 1, detectCallback);
	}
	
	/**
	 * 开始识别人脸
	 */
	public void startDetect()
	{
		//显示等待框
		showWaitDialog(true);
		//调用识别方法
		detectFaces();
	}
	
	/**
	 * An open resource panel takes priority and is only closed. With a finished result and no work
	 * in progress, the user is asked to confirm; otherwise the face cache is cleared and the page
	 * goes back.
	 */
	public void handleBack()
	{
		if(adRecoController != null && adRecoController.isShowing())
		{
			adRecoController.close(true);
			return;
		}
		if(resultBitmap != null && !busy)
		{
			showChoiceDialog();
		}
		else
		{
			//页面统计
			MyBeautyStat.trackClick(2131822590);
			//人脸识别清除
			FaceTrackCache.clear();
			//返回上一页
			faceSite.onBack(getContext());
		}
	}
	
	public void showSingleDialog()
	{
		if(singleDialog == null)
		{
			singleDialog = new SingleButtonDialog(getContext());
			singleDialog.setButtonListener(retryListener);
		}
		// Dialogs are created once and reused; the isShowing check prevents showing the same
		// dialog twice.
		if(!singleDialog.isShowing())
		{
			singleDialog.show();
		}
	}
	
	/**
	 * 刷新图片
	 */
	public void refreshImage()
	{
		if(imageView != null && sourceBitmap != null)
		{
			imageView.setImageBitmap(sourceBitmap);
		}
	}
	
	public void showDualDialog()
	{
		if(dualDialog == null)
		{
			dualDialog = new DualButtonDialog(getContext());
			dualDialog.setButtonListener(saveListener);
		}
		if(!dualDialog.isShowing())
		{
			dualDialog.show();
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
	public void showWaitDialog(boolean show)
	{
		if(waitDialog == null)
		{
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
	 * Error code 1 opens the retry dialog and any other code shows a toast; in both cases the
	 * adjust overlay and wait dialog are hidden.
	 */
	public void onProcessError(@GuFengFaceConfig$ProcessEffectError int error)
	{
		if(error == 1)
		{
			showSingleDialog();
		}
		else
		{
			ToastUtils2.show(getContext().getApplicationContext(), getContext().getString(2131821483));
		}
		//隐藏人脸调节和等待框
		hideMakeUpLayout();
		showWaitDialog(false);
	}
	
	/**
	 * The stored result is what makes handleBack ask for confirmation instead of leaving directly.
	 */
	public void onProcessed(Bitmap bitmap)
	{
		resultBitmap = bitmap;
		imageView.setImageBitmap(resultBitmap);
		//隐藏人脸调节和等待框
		hideMakeUpLayout();
		showWaitDialog(false);
	}
	
	/**
	 * The overlay is built only on the first call; while it exists, later calls only update
	 * FaceTrackCache and dismiss the wait dialog, leaving the shown image unchanged.
	 */
	private void showMakeUp(FaceLandmarks[] marks, Bitmap bitmap)
	{
		FaceTrackCache.setFaces(marks, bitmap.getWidth(), bitmap.getHeight());
		if(makeUpLayout == null)
		{
			makeUpLayout = new FrameLayout(getContext());
			makeUpLayout.setBackgroundColor(Color.WHITE);
			FrameLayout.LayoutParams makeUpLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			rootLayout.addView(makeUpLayout, makeUpLayoutParam);
			MakeUpViewEx1 mMakeupViewEx = new MakeUpViewEx1(getContext(), makeUpListener);
			mMakeupViewEx.setMode(8);
			mMakeupViewEx.setImage(bitmap);
			mMakeupViewEx.shapeType = -1;
			mMakeupViewEx.invalidate();
			FrameLayout.LayoutParams makeUpViewParam = new FrameLayout.LayoutParams(screenWidth, previewHeight);
			makeUpLayout.addView(mMakeupViewEx, makeUpViewParam);
			//添加提示框布局
			FrameLayout frameLayout = new FrameLayout(getContext());
			FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomHeight);
			frameParam.gravity = Gravity.BOTTOM;
			makeUpLayout.addView(frameLayout, frameParam);
			TextView instructText = new TextView(getContext());
			instructText.setBackgroundResource(2131232319);
			instructText.setText(2131821680);
			instructText.setGravity(Gravity.CENTER);
			instructText.setTextColor(0xFF000000);
			FrameLayout.LayoutParams instructParam = new FrameLayout.LayoutParams(ScreenUtils.scaleWidthPx(560), ScreenUtils.scaleWidthPx(80));
			instructParam.gravity = Gravity.CENTER;
			frameLayout.addView(instructText, instructParam);
		}
		showWaitDialog(false);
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
				adRecoController.refresh();
			}
		}
		super.onPageResult(i, hashMap);
	}
	
	//资源处理
	private void showResource(BaseRes res, int type)
	{
		MyBeautyStat.trackPageShow(2131822594);
		if(adRecoController != null && res != null)
		{
			// The background is a screenshot at one eighth of the screen size, e.g. 1080 × 1920
			// becomes 135 × 240.
			adRecoController.setBackgroundBitmap(BitmapUtils.takeScreenShot((Activity)getContext(), ScreenUtils.screenW / 8, ScreenUtils.screenH / 8), true);
			adRecoController.setResource(res, type);
			adRecoController.show();
		}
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
		// Decoding runs even when params is null, in which case imageSource keeps whatever value
		// it already had.
		sourceBitmap = BitmapDecoder.decodeImage(getContext(), imageSource);
		// Detection starts right away; the wait dialog stays up until a result, an error or the
		// adjust overlay dismisses it.
		startDetect();
	}
	
}
