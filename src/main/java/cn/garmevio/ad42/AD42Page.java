/*
 * Runs a three-step photo page. In the mix step a stock overlay picture and the user's photo are
 * blended with an adjustable opacity. In the filter step a colour filter runs on a background
 * thread and is blended back at a second strength. In the brush step decorative stamps are painted
 * over the result, which is then handed to the host. m_currentPage (MIX, FILTER, BRUSH) decides
 * which views are shown, and the ok and cancel buttons move it forward or back one step. setImage
 * must run before any button is used, because it builds BmpA, BmpB and the first blend m_outBmp,
 * which the UI thread, the mix threads and the filter worker all read and replace.
 */
package cn.garmevio.ad42;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActInfo;
import cn.garmevio.advanced.BrushViewV2;
import cn.garmevio.advanced.ResBoxComponent3;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.beautify.SimpleBtnListV3;
import cn.garmevio.graffiti.GraffitiViewV2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.resource.BrushRes;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.SimpleBtnList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PageStack;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.PocoWI;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitAnimDialog;

/**
 * Implements IPage so the host page stack can forward back presses, close and lifecycle calls to
 * this page.
 */
public class AD42Page extends FrameLayout implements IPage
{
	/**
	 * Compared with ActInfo.channel to choose the first overlay and brush resource set, and stored
	 * through Configure.setHelpFlag when the brush step finishes with a drawing.
	 */
	public static final String HELP_STRING = "miaocuijiao_201508";
	private int DEF_IMG_SIZE;

	/**
	 * Side of the square mix area, 80% of the screen width; for a 1080 px screen this gives 864 x
	 * 864.
	 */
	private int m_MixW;//合成后每张图片的尺寸
	private int m_MixH;
	/**
	 * Frame size used for the brush view and for decoding the user's photo: full screen width and
	 * a 4:3 height, so 1080 gives 1080 x 1440.
	 */
	private int m_frW;//窗口的尺寸
	private int m_frH;

	private int m_bottomBarHeight;//底栏高度

	private FrameLayout m_bottomBar;//底栏部分
	private ImageView m_flipBtn;//左右翻转
	private FrameLayout m_viewPage;//底板
	private MixView m_mixView;//合成界面
	private ImageView m_filterImg;//结果图片
	private FrameLayout m_selectBar;//底板选择区域
	private OperateImageView m_imgA;//按钮A
	private OperateImageView m_imgB;//按钮B
	private BrushViewV2 m_brushView;//笔刷界面
	private ResBoxComponent3 m_brushBoxCtrl;
	private FrameLayout m_seekLayout;//调整透明度
	private SeekBar m_mixSeekBar;//透明度调整
	private SeekBar m_effSeekBar;
	private SimpleBtnListV3 m_filterBtnList;//滤镜选择
	private LinearLayout m_brushTopFr;//笔刷撤销，清空区域
	private ImageView m_brushUndoBtn;//笔刷撤销
	private ImageView m_brushClearBtn;//笔刷清空
	private ImageView m_boxBtn;//展开笔刷选项
	private ImageView m_okBtn;//完成所有操作
	private ImageView m_cancelBtn;//取消操作
	private FrameLayout m_shallow;
	private ImageView m_shallowImg;
	private Handler m_imageHandler;
	private  Handler m_uiHandler;
	private HandlerThread m_thread;
	private WaitAnimDialog m_waitDlg;

	/**
	 * Background drawable of the whole page, built from the first blend in setImage and recycled
	 * in onClose.
	 */
	private Bitmap m_bkBmp;
	private PMixUtils m_PMixUtils;
	/**
	 * Current step, 1 to 3, matching MIX, FILTER and BRUSH; finishing the brush step with a
	 * drawing raises it to 4.
	 */
	private int m_currentPage;//当前选择页面
	/**
	 * Filter strength from 0 to 100, passed to DrawMask2 and shown on m_effSeekBar; each filter
	 * sets its own default when picked, and cancelling the filter step resets it to 0.
	 */
	private int m_alphe;//选择滤镜透明度
	/**
	 * Current blend of BmpA and BmpB; the filter worker copies it and the brush step starts from
	 * it when no filter was chosen.
	 */
	private Bitmap m_outBmp;
	/**
	 * Mix opacity from 0 to 100 passed to MixBmp; it starts at 35 and is set back to 35 when the
	 * filter step is cancelled.
	 */
	private int m_mixAlphe;//合成图片透明度
	/**
	 * Set once the page starts leaving through the host, so a second back press returns false
	 * instead of leaving again.
	 */
	private boolean m_isOnback=false;//控制onback只能被点击一次
	/**
	 * Becomes true when a filter is picked; from then on a change of the mix opacity also reruns
	 * the filter instead of just showing the new blend.
	 */
	private boolean m_canDrag;//控制进度条是否可以拖动

	private boolean m_isFirstSelect;//保存哪个为第一次被选中
	/**
	 * Static because the static GetArrayBrushRes reads it; initData must assign it before initUI
	 * builds the brush list.
	 */
	private static ActInfo actInfo;
	/**
	 * Order of the blend: false puts BmpA first in MixBmp, true puts BmpB first; every completed
	 * swipe on the selection bar flips it, and every remix in the page follows it.
	 */
	private boolean moveRight ;

	/**
	 * True while one undo is available, from the start of a stroke until the undo button uses it.
	 */
	private boolean m_clickFlag;//控制撤销按钮是否可点

	// 笔刷
	private ArrayList<BrushRes> m_brush;
	/**
	 * Snapshot of the brush canvas taken at the start of the latest stroke; the undo button draws
	 * it back.
	 */
	private Bitmap m_BrushTempBmp;
	private int m_brushTypeSel;
	private boolean m_isDraw;//标记是否进行绘制，点击返回按钮时提示信息用
	/**
	 * Tracking request most recently sent through PocoWI.sendTj.
	 */
	private String m_url;
	/**
	 * Mutable copy of the filtered image, or of the plain blend, that the brush view paints on; it
	 * is what the host receives when the page finishes.
	 */
	private Bitmap m_finalBmp;

	/**
	 * Pictures given to setImage; only the first entry is decoded and shown.
	 */
	private RotationImg[] m_infos;
	/**
	 * Full-size overlay drawables for the active channel; PathA_thumb holds their thumbnails at
	 * the same indexes, so an index found in one is used in the other.
	 */
	private int[] PathA;
	private int[] PathA_thumb;//缩略图

	/**
	 * User's photo decoded at frame size; it is reused as the bitmap of shape B whenever picture B
	 * is selected again.
	 */
	private Bitmap m_org;//创作图片原图
	private String m_orgPath;//创作图片路径
	/**
	 * Both pictures are squared to MixView's photo size by makeFixBmp before any blend.
	 */
	private Bitmap BmpA;//贴图A
	private Bitmap BmpB;//贴图B
	/**
	 * Filtered copy of m_outBmp made by the worker thread; it is blended back with m_alphe on the
	 * UI thread.
	 */
	private Bitmap temp;//滤镜

	/**
	 * Drawable id of the overlay now used as picture A.
	 */
	private int m_picPathA;

	private int m_index;//滤镜的下标索引

	private boolean canMove;
	/**
	 * Clones of MixView's editable shape, saved when the selection moves to the other picture so
	 * that picture's position and scale can be restored when it is selected again.
	 */
	private ShapeEx m_shapeA;
	private ShapeEx m_shapeB ;


	// 滤镜
	private static final int MIX = 1;
	private static final int FILTER = 2;
	private static final int BRUSH = 3;
	private static final int SHARE = 4;
	private static final int MSG_FILTER = 5;
	private static final int MSG_SHOW = 6;

	/**
	 * Uri of the chosen filter, 0 to 4, passed to ConversionImgColor; -1 means no filter, so the
	 * first click on any filter always runs.
	 */
	private int m_filterType;
	/**
	 * Tells the MixView callback whether the edited bitmap belongs to picture A or picture B.
	 */
	private boolean m_isSelectA;
	/**
	 * Set on touch down and cleared once the finger has moved more than 10 px sideways.
	 */
	private boolean selected = false;
	private float dx ;
	/**
	 * Button entries for m_filterBtnList, built one per FilterInfo in initUI.
	 */
	private ArrayList<SimpleBtnList.ItemInfo> m_filterDatas = new ArrayList<SimpleBtnList.ItemInfo>();
	private ArrayList<FilterInfo> m_filterInfos = new ArrayList<FilterInfo>();
	/**
	 * Tracking requests indexed like PathA_thumb; index 0 is sent by setImage and the picked index
	 * by the overlay chooser.
	 */
	private String[] PathA_url = new String[]{
			"http://track.example/cav/fe5a7bde85/0024302808/?url=http://assets.example/images/blank.gif",
			"http://track.example/cav/fe5a7bde85/0024302810/?url=http://assets.example/images/blank.gif",
			"http://track.example/cav/fe5a7bde85/0024302811/?url=http://assets.example/images/blank.gif",
			"http://track.example/cav/fe5a7bde85/0024302812/?url=http://assets.example/images/blank.gif",
			"http://track.example/cav/fe5a7bde85/0024302813/?url=http://assets.example/images/blank.gif"
	};

	/**
	 * All three constructors run initData before initUI, because initUI reads the sizes, the
	 * handlers and actInfo that initData sets.
	 */
	public AD42Page(Context context)
	{
		super(context);
		initData();
		initUI();
	}

	public AD42Page(Context context, AttributeSet attr)
	{
		super(context, attr);
		initData();
		initUI();
	}

	public AD42Page(Context context, AttributeSet attr, int defStyle)
	{
		super(context, attr, defStyle);
		initData();
		initUI();
	}

	private void initData()
	{
		// The context is cast to Activity here and again in initUI, so the page can only be
		// created with an Activity context.
		ShareData.InitData((Activity)getContext());
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);

		m_frW = ShareData.m_screenWidth;
		// Frame height is 4/3 of the width; for example 1080 * 4 / 3 gives 1440.
		m_frH = (int)(m_frW * 4/3f);

		m_uiEnabled = true;

		m_MixW = (int)(ShareData.m_screenWidth * 0.8);
		m_MixH = m_MixW;

		m_PMixUtils = new PMixUtils();

		m_currentPage = 1;
		m_alphe = 0;
		m_mixAlphe = 35;
		m_filterType = -1;//默认合成界面

		m_clickFlag = false;//撤销按钮

		m_isSelectA = true;
		m_isFirstSelect = true;

		m_index = 0;

		canMove = true;
		actInfo = ActConfigure.getActInfo();
		// Dedicated worker thread so the filter conversion does not block the UI; onClose quits
		// it.
		m_thread = new HandlerThread("ad42Page");
		m_thread.start();
		// On MSG_FILTER it recycles the previous filtered bitmap, converts a mutable ARGB_8888
		// copy of m_outBmp with the current m_filterType, then sends MSG_SHOW to the UI handler.
		// Only m_filterType and the copy decide the output; the strength is applied later.
		m_imageHandler = new Handler(m_thread.getLooper()){
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_FILTER:
						if (temp != null) {
							temp.recycle();
							temp = null;
						}
						temp = m_outBmp.copy(Bitmap.Config.ARGB_8888, true);
						temp = PMixUtils.ConversionImgColor(AD42Page.this.getContext(), temp, m_filterType);
						Message  msg1 = m_uiHandler.obtainMessage();
						msg1.what = MSG_SHOW;
						m_uiHandler.sendMessage(msg1);
						break;
					default:
						break;
				}
			}
		};
		// Built with no looper argument, so it binds to the thread running initData, which is the
		// thread creating the view; it blends the unfiltered m_outBmp with the filtered temp at
		// strength m_alphe and hides the wait dialog.
		m_uiHandler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_SHOW:
						// If cancelling the filter step has already cleared temp, the pending
						// result is skipped.
						if (m_filterImg != null && temp != null) {
							// The previous shown result is freed before the new one replaces it.
							recycleBmp(m_filterTempBmp);
							m_filterTempBmp = ImageProcessor.DrawMask2(m_outBmp.copy(Bitmap.Config.ARGB_8888, true), temp, m_alphe);
							m_filterImg.setImageBitmap(m_filterTempBmp);
							SetWaitUI(false, "");
						}

						break;
				}
			}
		};
	}

	/**
	 * Builds every view inside m_viewPage; the add order is the drawing order, so the dim layer
	 * m_shallow covers what was added before it, while the thumbnail list, seek bars, filter list
	 * and brush buttons sit above it.
	 */
	@SuppressLint("NewApi")
	private void initUI()
	{
		m_viewPage = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		m_viewPage.setLayoutParams(fl);
		addView(m_viewPage);

		//MixView
		m_mixView = new MixView(getContext(), m_MixW, m_MixH);
		// The mix view and the filter result view share the same size and top margin, so switching
		// steps swaps them in place.
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(m_MixW, m_MixH);
		fl1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl1.topMargin = ShareData.PxToDpi_xhdpi(130);
		m_mixView.setLayoutParams(fl1);
		m_viewPage.addView(m_mixView);
		m_mixView.initData(cb);

		m_filterImg = new ImageView(getContext());
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(m_MixW,m_MixH);
		fl2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl2.topMargin = ShareData.PxToDpi_xhdpi(130);
		m_filterImg.setLayoutParams(fl2);
		m_filterImg.setVisibility(GONE);
		m_viewPage.addView(m_filterImg);//滤镜结果

		m_brushView = new BrushViewV2(getContext(), m_frW, m_frH, m_brushCallback);
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(m_frW,m_frH);
		fl3.gravity = Gravity.TOP;
		fl3.topMargin = ShareData.PxToDpi_xhdpi(100);
		m_brushView.setLayoutParams(fl3);
		m_brushView.setVisibility(GONE);
		m_viewPage.addView(m_brushView);//笔刷界面

		//翻转
		m_flipBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl4.gravity = Gravity.RIGHT | Gravity.TOP;
		fl4.topMargin = ShareData.PxToDpi_xhdpi(15);
		fl4.rightMargin = ShareData.PxToDpi_xhdpi(15);
		m_flipBtn.setLayoutParams(fl4);
		m_flipBtn.setImageResource(R.drawable.advanced_beautify_clip_flip_btn_out);
		m_viewPage.addView(m_flipBtn);
		m_flipBtn.setOnClickListener(m_clickListener);

		//图片滑动切换启动底板
		m_selectBar = new FrameLayout(getContext())
		{
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev)
			{
				setDispathTouch(ev);
				return super.dispatchTouchEvent(ev);
			}
		};
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl5.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// Equal side margins center the bar under the mix area; with 1080 and 864 each margin is
		// 108 px.
		fl5.leftMargin = (m_frW - m_MixW) / 2;
		fl5.rightMargin = (m_frW - m_MixW) / 2;
		fl5.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(15);
		m_selectBar.setLayoutParams(fl5);
		m_viewPage.addView(m_selectBar);//合成底板

		// Picture A starts in the left slot (side code 0) and picture B in the right slot (side
		// code 1); each is 35% of the frame width, 378 px on a 1080 px screen.
		m_imgA = new OperateImageView(getContext(), 0);
		m_imgA.setOnClickListener(m_clickListener);
		m_imgA.setImgBackground();
		FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams((int) ((float) m_frW * 0.35f), (int) ((float) m_frW * 0.35f));
		ll.gravity = Gravity.TOP | Gravity.LEFT;
		m_imgA.setLayoutParams(ll);
		m_selectBar.addView(m_imgA);

		ImageView AddImg = new ImageView(getContext());
		FrameLayout.LayoutParams ll1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll1.gravity = Gravity.CENTER;
		AddImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		AddImg.setImageResource(R.drawable.add);
		AddImg.setLayoutParams(ll1);
		m_selectBar.addView(AddImg);

		m_imgB = new OperateImageView(getContext(), 1);
		m_imgB.setOnClickListener(m_clickListener);
		m_imgB.setImgBackground();
		FrameLayout.LayoutParams ll2 = new FrameLayout.LayoutParams((int) ((float) m_frW * 0.35f), (int) ((float) m_frW * 0.35f));
		ll2.gravity = Gravity.RIGHT;
		m_imgB.setLayoutParams(ll2);
		m_selectBar.addView(m_imgB);

		// The brush list depends on actInfo's channel and is empty when the channel matches
		// neither known set.
		m_brush = GetArrayBrushRes();
		m_brushBoxCtrl = new ResBoxComponent3(getContext(), m_boxCallback2, m_brush);
		m_brushBoxCtrl.setShowBoxBtn(true);
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(512));
		fl6.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl6.bottomMargin = m_bottomBarHeight;
		m_brushBoxCtrl.setLayoutParams(fl6);
		m_brushBoxCtrl.setVisibility(GONE);
		m_viewPage.addView(m_brushBoxCtrl);//笔刷盒子

		m_bottomBar = new FrameLayout(getContext());
		m_bottomBar.setBackgroundResource(R.drawable.advanced_bottom_bar_bk_out);
		FrameLayout.LayoutParams fl7 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl7.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(fl7);
		m_viewPage.addView(m_bottomBar);

		m_okBtn = new ImageView(getContext());//完成所有操作
		FrameLayout.LayoutParams fl8 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl8.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl8.rightMargin = ShareData.PxToDpi_xhdpi(10);
		m_okBtn.setLayoutParams(fl8);
		m_okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		m_bottomBar.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_clickListener);

		m_boxBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl9 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl9.gravity = Gravity.CENTER;
		m_boxBtn.setLayoutParams(fl9);
		m_boxBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_boxBtn.setImageResource(R.drawable.mgr_arrow_below_out);
		m_boxBtn.setOnClickListener(m_clickListener);
		m_boxBtn.setVisibility(GONE);
		m_bottomBar.addView(m_boxBtn);

		m_cancelBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl10 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl10.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl10.leftMargin = ShareData.PxToDpi_xhdpi(10);
		m_cancelBtn.setLayoutParams(fl10);
		m_cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_clickListener);

		// Dim layer painted in black at alpha 0x80, shown behind the overlay chooser; tapping it
		// closes the chooser.
		m_shallow = new FrameLayout(getContext());
		m_shallow.setVisibility(GONE);
		FrameLayout.LayoutParams fl11 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		m_shallow.setLayoutParams(fl11);
		m_viewPage.addView(m_shallow);
		m_shallowImg = new ImageView(getContext());
		m_shallowImg.setBackgroundColor(0x80000000);
		m_shallowImg.setOnClickListener(m_clickListener);
		m_shallow.addView(m_shallowImg, fl11);

		// Overlay thumbnail chooser, as wide as picture A's button and lined up with its left
		// edge; the swipe code moves it to whichever slot A occupies.
		m_listView = new BmpListView(getContext(), false);
		m_listView.setVisibility(GONE);
		FrameLayout.LayoutParams fl12 = new FrameLayout.LayoutParams((int)((float)m_frW * 0.35f), LayoutParams.MATCH_PARENT);
		fl12.leftMargin = (m_frW - m_MixW) / 2 ;
		m_listView.setLayoutParams(fl12);
		m_viewPage.addView(m_listView);

		//透明度调整界面
		m_seekLayout = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl13 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ShareData.PxToDpi_xhdpi(132));
		fl13.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl13.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(150);
		m_seekLayout.setLayoutParams(fl13);
		m_seekLayout.setVisibility(View.GONE);
		m_viewPage.addView(m_seekLayout);

		m_mixSeekBar = new SeekBar(getContext());
		m_mixSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_style));
		m_mixSeekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_selector));
		m_mixSeekBar.setMax(100);
		m_mixSeekBar.setProgress(m_mixAlphe);
		m_mixSeekBar.setPadding(ShareData.PxToDpi_xhdpi(35), 0, ShareData.PxToDpi_xhdpi(35), 0);
		// Bar width is 0.9 * 0.85 of the screen width; 1080 gives about 826 px.
		FrameLayout.LayoutParams seekParams = new FrameLayout.LayoutParams((int)(0.9 * ShareData.m_screenWidth * 0.85f), LayoutParams.WRAP_CONTENT);
		seekParams.gravity = Gravity.TOP;
		m_mixSeekBar.setLayoutParams(seekParams);
		m_seekLayout.addView(m_mixSeekBar);
		m_mixSeekBar.setOnSeekBarChangeListener(m_AlphaListener);

		m_effSeekBar = new SeekBar(getContext());
		m_effSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_style));
		m_effSeekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_selector));
		m_effSeekBar.setMax(100);
		m_effSeekBar.setProgress(m_alphe);
		m_effSeekBar.setPadding(ShareData.PxToDpi_xhdpi(35), 0, ShareData.PxToDpi_xhdpi(35), 0);
		FrameLayout.LayoutParams seekParams1 = new FrameLayout.LayoutParams((int)(0.9 * ShareData.m_screenWidth * 0.85f), LayoutParams.WRAP_CONTENT);
		seekParams1.gravity = Gravity.BOTTOM;
		m_effSeekBar.setLayoutParams(seekParams1);
		m_seekLayout.addView(m_effSeekBar);
		m_effSeekBar.setOnSeekBarChangeListener(m_AlphaListener);


		m_filterBtnList = new SimpleBtnListV3((Activity)getContext());
		m_filterBtnList.text_out_color = 0xff8c8c8c;
		m_filterBtnList.text_over_color = 0xffffffff;
		m_filterBtnList.text_size = 14;
		m_filterBtnList.def_item_left = ShareData.PxToDpi_xhdpi(8);
		m_filterBtnList.def_item_right = m_filterBtnList.def_item_left;
		m_filterBtnList.setPadding(0, ShareData.PxToDpi_xhdpi(8), 0, ShareData.PxToDpi_xhdpi(26));
		FrameLayout.LayoutParams fl14 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl14.gravity = Gravity.BOTTOM;
		fl14.bottomMargin = m_bottomBarHeight;
		m_filterBtnList.setLayoutParams(fl14);
		m_filterBtnList.setVisibility(View.GONE);
		m_viewPage.addView(m_filterBtnList);//滤镜列表

		// The button list is built from getFilterInfos so each button carries the filter uri that
		// the filter callback receives.
		m_filterInfos = getFilterInfos();
		for (int i = 0; i < m_filterInfos.size(); i++) {
			int uri = m_filterInfos.get(i).m_uri;
			String name = m_filterInfos.get(i).m_name;
			SimpleBtnListV3.ItemInfo info = new SimpleBtnListV3.ItemInfo(uri, name);
			m_filterDatas.add(info);
		}
		m_filterBtnList.SetData(m_filterDatas, m_filterCallBack);

		// Undo and clear buttons shown only in the brush step.
		m_brushTopFr = new LinearLayout(getContext());
		FrameLayout.LayoutParams fl15 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl15.gravity = Gravity.RIGHT | Gravity.TOP;
		fl15.topMargin = ShareData.PxToDpi_xhdpi(20);
		fl15.rightMargin = ShareData.PxToDpi_xhdpi(20);
		m_brushTopFr.setVisibility(GONE);
		m_brushTopFr.setLayoutParams(fl15);
		m_brushTopFr.setOrientation(LinearLayout.HORIZONTAL);
		m_viewPage.addView(m_brushTopFr);

		m_brushUndoBtn = new ImageView(getContext());
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll3.gravity = Gravity.LEFT ;
		m_brushUndoBtn.setLayoutParams(ll3);
		m_brushUndoBtn.setImageResource(R.drawable.advanced_beautify_brush_undo_unclick);
		m_brushUndoBtn.setOnClickListener(m_clickListener);
		m_brushTopFr.addView(m_brushUndoBtn);

		m_brushClearBtn = new ImageView(getContext());
		LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		m_brushClearBtn.setLayoutParams(ll4);
		m_brushClearBtn.setImageResource(R.drawable.advanced_beautify_brush_clear);
		m_brushClearBtn.setOnClickListener(m_clickListener);
		m_brushTopFr.addView(m_brushClearBtn);

		m_waitDlg = new WaitAnimDialog((Activity)this.getContext());
	}
	/**
	 * Handles swipes on the selection bar. It records the start point on down, hides the chooser
	 * on move, and on up swaps the two pictures when the finger moved more than 60 px sideways and
	 * less than 35% of the screen width vertically. The swap is animated in five posts 20 ms
	 * apart, then the views get new layout params, the side codes change and the blend is rebuilt
	 * with the other picture first.
	 */
	protected void setDispathTouch(MotionEvent event) {
		// Left edge of the right slot; the positions of A and B are taken before any animation
		// starts.
		left = m_selectBar.getWidth() - m_imgA.getWidth() ;
		leftA = m_imgA.getLeft();
		leftB = m_imgB.getLeft();
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			selected = true ;
			firstX = (int)event.getRawX();
			firstY = (int)event.getRawY();
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{

			// Any drag closes the thumbnail chooser and shows both picture buttons again.
			m_listView.setVisibility(GONE);
			m_imgA.setVisibility(View.VISIBLE);
			m_imgB.setVisibility(View.VISIBLE);
			dx = (int)event.getRawX() - firstX ;
			if(Math.abs(dx) > 10)
			{
				selected = false;
			}
		}else if(event.getAction()==MotionEvent.ACTION_UP){
				// Swipe test: for example, 80 px sideways and 40 px down on a 1080 px screen
				// passes, since 80 > 60 and 40 < 378.
				if(canMove&&Math.abs((int)event.getRawX()-firstX)>60&&Math.abs((int)event.getRawY()-firstY)<(int)(ShareData.m_screenWidth*0.35f)){
					if(moveRight==false) {
						int len = 5;
						float b = Math.abs(m_imgB.getLeft() - m_imgA.getLeft());
						// Acceleration chosen so 0.5 * a * t² equals the gap b at t = 100 ms; with
						// b = 324, a = 0.0648, the offsets at 20, 40, 60, 80 and 100 ms are about
						// 12, 51, 116, 207 and 324 px.
						float a = ((b * 2) / (float) Math.pow(100, 2));
						int end = len * 20;
						offset_x = 0;
						for (int i = 1; i <= len ; i++) {//分为五步

							// The shared field is read into each Runnable's own time when the
							// Runnable is built, so every step keeps its own 20, 40, ... 100
							// value.
							temp_time = i * 20;
							postDelayed(new Runnable() {
								int time = temp_time;

								@Override
								public void run() {
									m_imgA.setmViewShow(false);
									m_imgB.setmViewShow(false);
									offset_x = 0.5f * a * (float) Math.pow(time, 2);
									// layout() moves the views directly for this frame only; the
									// last step replaces the layout params so the next layout pass
									// keeps the swapped places.
									m_imgB.layout(leftB - (int) offset_x, 0, leftB - (int) offset_x + m_imgB.getWidth(), m_imgB.getHeight());
									m_imgA.layout(leftA + (int)offset_x, 0, leftA + (int)offset_x + m_imgA.getWidth(), m_imgA.getHeight());

									// Only the last step, at 100 ms, commits the swap.
									if (time == end) {
										m_imgA.setmViewShow(true);
										m_imgB.setmViewShow(true);
										//切换A
										offset_x = 0;
										// B is anchored to the left slot and A to the right slot
										// at `left`.
										FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams((int) ((float) ShareData.m_screenWidth * 0.35f), (int) ((float) ShareData.m_screenWidth * 0.35f));
										lParams.gravity = Gravity.TOP | Gravity.LEFT;
										m_imgB.setLayoutParams(lParams);
										FrameLayout.LayoutParams lParams1 = new FrameLayout.LayoutParams((int) ((float) ShareData.m_screenWidth * 0.35f), (int) ((float) ShareData.m_screenWidth * 0.35f));
										lParams1.gravity = Gravity.TOP | Gravity.LEFT;
										lParams1.leftMargin = left;
										m_imgA.setLayoutParams(lParams1);
										FrameLayout.LayoutParams rparams = new FrameLayout.LayoutParams((int) ((float) ShareData.m_screenWidth * 0.35f), LayoutParams.MATCH_PARENT);
										// The chooser follows picture A into the right slot.
										rparams.leftMargin = (m_frW - m_MixW) / 2 + left;
										m_listView.setLayoutParams(rparams);
										m_listView.setVisibility(GONE);
										m_imgA.setImageTypeSide(1);
										m_imgB.setImageTypeSide(0);
										// The new blend is built on a plain thread; the result is
										// posted back so m_outBmp is only replaced, and the old
										// one recycled, on the UI thread.
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Bitmap[] mixed = new Bitmap[1];
												if (BmpA != null && !BmpA.isRecycled() && BmpB!=null && !BmpB.isRecycled() ) {

													// B comes first here, matching moveRight becoming
													// true below.
													mixed[0] = m_PMixUtils.MixBmp( BmpB,BmpA, m_mixAlphe);
													mixed[0] = m_PMixUtils.to565(mixed[0]);
												}
												post(new Runnable() {
													@Override
													public void run() {
														// When either picture was missing or recycled,
														// nothing was mixed and the current blend stays.
														if (mixed[0] != null) {
															recycleBmp(m_outBmp);
															m_outBmp = mixed[0];
														}
														if (BmpA != null && BmpB != null) {
															m_mixView.setShowBmp(m_outBmp);
														}
													}
												});
											}
										}).start();

										m_imgA.setmSideCode(1);
										m_imgA.setmView();
										m_imgB.setmSideCode(0);
										m_imgB.setmView();
										m_imgA.setVisibility(VISIBLE);
										m_imgB.setVisibility(VISIBLE);
										// From now on every remix puts BmpB first.
										moveRight = true;
									}

								}
							}, temp_time);
						}
					}else if(moveRight == true){
						int len = 5;
						float b = Math.abs(m_imgA.getLeft() - m_imgB.getLeft());
						float a = ((b * 2) / (float) Math.pow(100, 2));
						int end = len * 20;
						offset_x = 0;
						for (int i = 1; i <=len ; i++) {//分为五步

							temp_time = i * 20;
							postDelayed(new Runnable() {
								int time = temp_time;

								@Override
								public void run() {
									m_imgA.setmViewShow(false);
									m_imgB.setmViewShow(false);
									offset_x = 0.5f * a * (float) Math.pow(time, 2);
									m_imgB.layout(leftB + (int) offset_x, 0, leftB + (int) offset_x + m_imgB.getWidth(), m_imgB.getHeight());
									m_imgA.layout(leftA - (int)offset_x, 0, leftA - (int)offset_x + m_imgA.getWidth(), m_imgA.getHeight());

									if (time == end) {
										m_imgA.setmViewShow(true);
										m_imgB.setmViewShow(true);
										//切换A
										offset_x = 0;
										FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams((int) ((float) ShareData.m_screenWidth * 0.35f), (int) ((float) ShareData.m_screenWidth * 0.35f));
										lParams.gravity = Gravity.TOP | Gravity.LEFT;
										// A returns to x = 0 and B to the right slot at `left`.
										lParams.leftMargin = 0 ;
										m_imgA.setLayoutParams(lParams);
										FrameLayout.LayoutParams lParams1 = new FrameLayout.LayoutParams((int) ((float) ShareData.m_screenWidth * 0.35f), (int) ((float) ShareData.m_screenWidth * 0.35f));
										lParams1.gravity = Gravity.TOP | Gravity.LEFT;
										lParams1.leftMargin = left;
										m_imgB.setLayoutParams(lParams1);
										FrameLayout.LayoutParams rparams = new FrameLayout.LayoutParams((int) ((float) ShareData.m_screenWidth * 0.35f), LayoutParams.MATCH_PARENT);
										rparams.leftMargin = (m_frW - m_MixW) / 2 ;
										m_listView.setLayoutParams(rparams);
										m_imgA.setImageTypeSide(0);
										m_imgB.setImageTypeSide(1);
										m_listView.setVisibility(GONE);
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Bitmap[] mixed = new Bitmap[1];
												if (BmpA != null && !BmpA.isRecycled() && BmpB!=null && !BmpB.isRecycled()) {
													// A comes first again, matching moveRight becoming
													// false below.
													mixed[0] = m_PMixUtils.MixBmp(BmpA, BmpB, m_mixAlphe);

													mixed[0] = m_PMixUtils.to565(mixed[0]);
												}
												post(new Runnable() {
													@Override
													public void run() {
														if (mixed[0] != null) {
															recycleBmp(m_outBmp);
															m_outBmp = mixed[0];
														}
														if (BmpA != null && BmpB != null) {
															m_mixView.setShowBmp(m_outBmp);
														}
													}
												});
											}
										}).start();
										m_imgA.setmSideCode(0);
										m_imgA.setmView();
										m_imgB.setmSideCode(1);
										m_imgB.setmView();
										m_imgA.setVisibility(VISIBLE);
										m_imgB.setVisibility(VISIBLE);
										// Remixes now put BmpA first again.
										moveRight = false;
									}

								}
							}, temp_time);
						}
					}

				}

		}


	}
	/**
	 * Swipe state: `left` is the right slot's x, leftA and leftB are the button positions when the
	 * gesture ended, and offset_x is the latest animation offset.
	 */
	int left ;
	float offset_x ;
	int leftA;
	int leftB;
	protected int temp_time;

	/**
	 * Raw screen coordinates of the touch down, compared with the up event to detect a swipe.
	 */
	private int firstX;

	private int firstY;

	/**
	 * Decodes a drawable at the mix size with the given rotation and returns it as an RGB_565
	 * bitmap; an id of 0 returns null.
	 */
	public Bitmap decodeBmp(int path, int degree)
	{
		Bitmap bmp = null;
		if(path != 0)
		{
			Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), path, degree, -1, m_MixW, m_MixH);
			bmp = MakeBmp.CreateBitmap(temp, m_MixW, m_MixH, -1, degree, Bitmap.Config.RGB_565);
			temp.recycle();
		}

		return bmp;
	}
	/**
	 * Takes the saved pictures of an ImageFile and passes them to the array overload; a null
	 * argument does nothing.
	 */
	public void setImage(ImageFile imgs)
	{
		if(imgs != null)
		{
			RotationImg[] infos = imgs.getSavedImage();
			setImage(infos);
		}
	}

	/**
	 * The lifecycle hooks below do nothing here and return false.
	 */
	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	/**
	 * First back press: in the mix step of the first channel it leaves through the host, popping
	 * the top page when the host's last page is 0 and pressing back twice; in any other case it
	 * acts like the cancel button and steps back one step. Later presses after leaving return
	 * false.
	 */
	@Override
	public boolean onBack()
	{
		boolean out = true;
		if(m_isOnback == true)
		{
			out = false;
		}
		else
		{
			if(m_currentPage == MIX && (actInfo != null && actInfo.channel.equals(HELP_STRING))) {
				if (PocoCamera.main.getLastPage() == 0) {
					PageStack.popStackTopPage();
				}
				m_isOnback = true;
				PocoCamera.main.onBackPressed();
				PocoCamera.main.onBackPressed();
			}
			else
				m_clickListener.onClick(m_cancelBtn);
		}
		return out;
	}

	/**
	 * Stops the worker, drops any pending MSG_SHOW so it cannot draw recycled bitmaps, recycles
	 * every bitmap the page holds and clears the child components before releasing them.
	 */
	@Override
	public void onClose()
	{
		setBackgroundColor(Color.WHITE);
		// Quitting the looper drops filter requests still waiting in its queue.
		m_thread.quit();
		m_uiHandler.removeMessages(MSG_SHOW);
		recycleBmp(m_outBmp);
		recycleBmp(m_bkBmp);
		recycleBmp(m_BrushTempBmp);
		recycleBmp(BmpA);
		recycleBmp(BmpB);
		recycleBmp(m_finalBmp);
		recycleBmp(temp);
		recycleBmp(m_org);

		if (m_shapeA!=null){
			if(m_shapeA.m_bmp!=null){
				recycleBmp(m_shapeA.m_bmp);
			}
			m_shapeA = null;
		}
		if (m_shapeB!=null){
			if(m_shapeB.m_bmp!=null){
				recycleBmp(m_shapeB.m_bmp);
			}
			m_shapeB = null;
		}

		if(m_mixView != null)
		{
			m_mixView.clearAll();
			m_mixView.clearRemovebmp();
			m_mixView.clearShowBmp();
			m_mixView = null;
		}


		if(m_filterBtnList != null)
		{
			m_filterBtnList.ClearAll();
			m_filterBtnList = null;
		}

		if(m_brushBoxCtrl != null)
		{
			m_brushBoxCtrl.removeAllViews();
			m_brushBoxCtrl = null;
		}

		if(m_brushView != null)
		{
			m_brushView.ClearAll();
			m_brushView = null;
		}
	}

	@Override
	public void onRestore()
	{

	}
	/**
	 * Skips null and already recycled bitmaps, so callers can release a field more than once.
	 */
	private void recycleBmp(Bitmap bmp)
	{
		if(bmp != null && !bmp.isRecycled())
		{
			bmp.recycle();
		}
	}
	/**
	 * Requires at least one picture and checks every path: a null path, a missing file, a null
	 * array or an empty array all throw a RuntimeException. It then picks the overlay set by
	 * channel, decodes the first photo and the first overlay, builds the first blend and sets the
	 * page background.
	 */
	public void setImage(RotationImg[] imgs)
	{
		if(imgs != null && imgs.length > 0)
		{
			int len = imgs.length;
			for(int i = 0; i < len; i++)
			{
				if(imgs[i].pic == null || !new File(imgs[i].pic).exists())
				{
					RuntimeException re = new RuntimeException("MyLog--Input path is null!");
					throw re;
				}
			}
		}
		else
		{
			RuntimeException re = new RuntimeException("MyLog--Input path is null!");
			throw re;
		}

		// Chooses parallel full-size and thumbnail arrays for the active channel; the first
		// channel has five overlays and the second four.
		if (actInfo != null && actInfo.channel.equals(HELP_STRING)) {
			PathA = new int[] {
					R.drawable.ad42_img1,
					R.drawable.ad42_img2,
					R.drawable.ad42_img3,
					R.drawable.ad42_img4,
					R.drawable.ad42_img5
			};
			PathA_thumb = new int []{
					R.drawable.ad42_thumb1,
					R.drawable.ad42_thumb2,
					R.drawable.ad42_thumb3,
					R.drawable.ad42_thumb4,
					R.drawable.ad42_thumb5
			};
		}
		else if(actInfo != null && actInfo.channel.equals("miaocuijiao_201509")){
			PathA = new int[] {
					R.drawable.ad42_3_img1,
					R.drawable.ad42_3_img2,
					R.drawable.ad42_3_img3,
					R.drawable.ad42_3_img4
			};
			PathA_thumb = new int []{
					R.drawable.ad42_3_thumb1,
					R.drawable.ad42_3_thumb2,
					R.drawable.ad42_3_thumb3,
					R.drawable.ad42_3_thumb4
			};
		}

		// The first overlay is the default picture A, and its tracking request is sent at once.
		m_picPathA = PathA[0];
		PocoWI.sendTj(getContext(),PathA_url[0]);

		m_infos = imgs;
		//对创作图进行解码
		Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(this.getContext(), m_infos[0].pic, m_infos[0].rotation, 0.75f, m_frW, m_frH);
		m_org = MakeBmp.CreateBitmap(temp, m_frW, m_frH, -1, m_infos[0].rotation, Bitmap.Config.ARGB_8888);
		temp.recycle();


		m_orgPath = m_infos[0].pic;

		// Picture B is the user's photo squared to the mix photo size.
		BmpB = makeFixBmp(m_org, Bitmap.Config.ARGB_8888);

		// 对贴图进行解码
		Bitmap temp1 = BitmapFactory.decodeResource(getResources(), m_picPathA);
		BmpA = makeFixBmp(temp1, Bitmap.Config.ARGB_8888);
		// 合成
		m_outBmp = m_PMixUtils.MixBmp(BmpA, BmpB, m_mixAlphe);
		m_mixView.setShowBmp(m_outBmp);
		// MixView starts out editing the overlay, matching picture A being selected just below.
		m_mixView.setRemoveBmp(Integer.valueOf(m_picPathA));

		if (temp1 != null)
		{
			temp1.recycle();
		}

		m_imgA.setSelect(true);
		m_imgB.setImage(m_infos[0].pic, m_infos[0].rotation);
		m_imgA.setImage(PathA[0], 0);
		// Background built from the first blend and reduced to RGB_565.
		m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_outBmp, ShareData.m_screenWidth, ShareData.m_screenHeight);
		m_bkBmp=m_PMixUtils.to565(m_bkBmp);
		this.setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));

	}

	/**
	 * MixView hands back the edited bitmap of the selected picture; it replaces BmpA or BmpB,
	 * recycling the old one, and the blend is rebuilt in the order moveRight sets before being
	 * shown.
	 */
	private MixView.ControlCallback cb = new  MixView.ControlCallback(){
		@Override
		public void onTouchDown() {

		}
		@Override
		public void onDrawComplete(Bitmap bmp) {
			if (m_isSelectA)
			{
				recycleBmp(BmpA);
				BmpA = bmp;
				if(moveRight == true){
					recycleBmp(m_outBmp);
					m_outBmp = m_PMixUtils.MixBmp(BmpB, bmp, m_mixAlphe);
				}else{
					recycleBmp(m_outBmp);
					m_outBmp = m_PMixUtils.MixBmp(bmp, BmpB, m_mixAlphe);
				}
			}
			else
			{

				recycleBmp(BmpB);
				BmpB = bmp;
				if(moveRight == true){
					recycleBmp(m_outBmp);
					m_outBmp = m_PMixUtils.MixBmp(bmp,BmpA, m_mixAlphe);
				}else{
					recycleBmp(m_outBmp);
					m_outBmp = m_PMixUtils.MixBmp(BmpA, bmp, m_mixAlphe);
				}
			}
			m_mixView.setShowBmp(m_outBmp);

		}

	};

	/**
	 * Before each stroke DrawStart copies the brush canvas into m_BrushTempBmp (allocated once,
	 * then cleared and redrawn) and enables undo, which gives a single level of undo.
	 */
	GraffitiViewV2.Callback m_brushCallback = new GraffitiViewV2.Callback()
	{
		@Override
		public void DrawStart(Bitmap bmp)
		{
			if (m_BrushTempBmp == null)
			{
				m_BrushTempBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			}else{
				Canvas canvas = new Canvas(m_BrushTempBmp);
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				canvas.drawBitmap(bmp, new Matrix(), null);
			}
			m_clickFlag = true;
			m_isDraw = true;

			m_brushUndoBtn.setImageResource(R.drawable.advanced_beautify_brush_undo_click);
		}

		@Override
		public void DrawFinish(Bitmap bmp)
		{

		}
	};
	// 根据uri设置笔刷素材
	protected void SetSelItemByUri(int m_uri)
	{
		BrushRes brushRes = null;
		if(m_brush != null)
		{
			for(int i = 0; i < m_brush.size(); i++)
			{
				if(m_brush.get(i).m_id == m_uri)
				{
					brushRes = m_brush.get(i);
					break;
				}
			}
		}

		int len = brushRes.m_res.length;
		Object[] res = brushRes.m_res;
		Bitmap[] temp = new Bitmap[len];
		for(int i = 0; i < len; i++)
		{
			temp[i] = BitmapFactory.decodeResource(getResources(), (Integer) res[i]);
		}
		float resScale = (m_finalBmp.getWidth() > m_finalBmp.getHeight() ? m_finalBmp.getWidth() : m_finalBmp.getHeight()) / 1024f;
		m_brushView.SetMasks(temp, resScale);
		m_brushView.SetRotation(brushRes.m_ra, brushRes.m_rb);
		m_brushView.SetScale(brushRes.m_sa, brushRes.m_sb);
		m_brushView.SetDensity((brushRes.m_da + (brushRes.m_db - brushRes.m_da) * 0.8f) * resScale);

	}
	/**
	 * Slides a panel by its own height over 350 ms: opening moves it from one height below into
	 * place, closing from place to one height below. Visibility is set before the animation
	 * starts.
	 */
	protected void SetResBoxState(View view, boolean isOpen, boolean hasAnimation)//hasAnimation表示有无动画
	{
		view.clearAnimation();
		int start = 0;
		int end = 1;
		if (isOpen) {
			view.setVisibility(VISIBLE);
			start = 1;
			end = 0;
		} else {
			view.setVisibility(GONE);
		}
		if (hasAnimation) {
			AnimationSet as = new AnimationSet(true);
			TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
			ta.setDuration(350);
			as.addAnimation(ta);
			view.startAnimation(as);
		}
	}
	/**
	 * Builds three brushes for each known channel, with the same three ids in both, so
	 * m_boxCallback2 can map an id to its tracking request; other channels get an empty list. Each
	 * brush gives its mask drawables, a rotation range of 0 to 360, a scale range and a density
	 * range.
	 */
	public static ArrayList<BrushRes> GetArrayBrushRes()
	{
		ArrayList<BrushRes> out = new ArrayList<BrushRes>();
		if(actInfo != null && actInfo.channel.equals(HELP_STRING)) {
			BrushRes temp = new BrushRes();
			temp.m_id = 1728053249;
			temp.m_thumb = R.drawable.ad42_magic1;
			temp.m_name = "魔法指尖1";
			temp.m_res = new Object[]{
					R.drawable.ad42_magic3_1,
					R.drawable.ad42_magic3_2,
					R.drawable.ad42_magic3_3,
					R.drawable.ad42_magic3_4,
					R.drawable.ad42_magic3_5,
					R.drawable.ad42_magic3_6,
					R.drawable.ad42_magic3_7,
					R.drawable.ad42_magic3_8,
					R.drawable.ad42_magic3_9
			};
			temp.m_ra = 0;
			temp.m_rb = 360;
			temp.m_sa = 0.7f;
			temp.m_sb = 1.0f;
			temp.m_da = 100;
			temp.m_db = 210;
			out.add(temp);

			temp = new BrushRes();
			temp.m_id = 1728053250;
			temp.m_thumb = R.drawable.ad42_magic2;
			temp.m_name = "魔法指尖2";
			temp.m_res = new Object[]{
					R.drawable.ad42_magic2_1,
					R.drawable.ad42_magic2_2,
					R.drawable.ad42_magic2_3,
					R.drawable.ad42_magic2_4,
					R.drawable.ad42_magic2_5,
					R.drawable.ad42_magic2_6,
					R.drawable.ad42_magic2_7
			};
			temp.m_ra = 0;
			temp.m_rb = 360;
			temp.m_sa = 0.5f;
			temp.m_sb = 1.0f;
			temp.m_da = 60;
			temp.m_db = 155;
			out.add(temp);

			temp = new BrushRes();
			temp.m_id = 1728053251;
			temp.m_thumb = R.drawable.ad42_magic3;
			temp.m_name = "魔法指尖3";
			temp.m_res = new Object[]{
					R.drawable.ad42_magic1_1,
					R.drawable.ad42_magic1_2,
					R.drawable.ad42_magic1_3,
					R.drawable.ad42_magic1_4,
					R.drawable.ad42_magic1_5,
					R.drawable.ad42_magic1_6,
					R.drawable.ad42_magic1_7
			};
			temp.m_ra = 0;
			temp.m_rb = 360;
			temp.m_sa = 0.5f;
			temp.m_sb = 1.0f;
			temp.m_da = 135;
			temp.m_db = 287;
			out.add(temp);
		}
		else if(actInfo != null && actInfo.channel.equals("miaocuijiao_201509")){
			BrushRes temp = new BrushRes();
			temp.m_id = 1728053249;
			temp.m_thumb = R.drawable.ad42_3magic1;
			temp.m_name = "魔法指尖1";
			temp.m_res = new Object[]{
					R.drawable.ad42_3magic1_1,
					R.drawable.ad42_3magic1_2,
					R.drawable.ad42_3magic1_3,
					R.drawable.ad42_3magic1_4,
					R.drawable.ad42_3magic1_5,
					R.drawable.ad42_3magic1_6,
					R.drawable.ad42_3magic1_7,
					R.drawable.ad42_3magic1_8
			};
			temp.m_ra = 0;
			temp.m_rb = 360;
			temp.m_sa = 0.7f;
			temp.m_sb = 1.0f;
			temp.m_da = 135;
			temp.m_db = 210;
			out.add(temp);

			temp = new BrushRes();
			temp.m_id = 1728053250;
			temp.m_thumb = R.drawable.ad42_3magic2;
			temp.m_name = "魔法指尖2";
			temp.m_res = new Object[]{
					R.drawable.ad42_3magic2_1,
					R.drawable.ad42_3magic2_2,
					R.drawable.ad42_3magic2_3,
					R.drawable.ad42_3magic2_4,
					R.drawable.ad42_3magic2_5,
					R.drawable.ad42_3magic2_6,
					R.drawable.ad42_3magic2_7,
					R.drawable.ad42_3magic2_8,
					R.drawable.ad42_3magic2_9,
					R.drawable.ad42_3magic2_10
			};

			temp.m_ra = 0;
			temp.m_rb = 360;
			temp.m_sa = 0.7f;
			temp.m_sb = 1.0f;
			temp.m_da = 150;
			temp.m_db = 210;
			out.add(temp);

			temp = new BrushRes();
			temp.m_id = 1728053251;
			temp.m_thumb = R.drawable.ad42_3magic3;
			temp.m_name = "魔法指尖3";
			temp.m_res = new Object[]{
					R.drawable.ad42_3magic3_1,
					R.drawable.ad42_3magic3_2,
					R.drawable.ad42_3magic3_3,
					R.drawable.ad42_3magic3_4,
					R.drawable.ad42_3magic3_5,
					R.drawable.ad42_3magic3_6,
					R.drawable.ad42_3magic3_7,
					R.drawable.ad42_3magic3_8,
					R.drawable.ad42_3magic3_9

			};
			temp.m_ra = 0;
			temp.m_rb = 360;
			temp.m_sa = 0.7f;
			temp.m_sb = 1.0f;
			temp.m_da = 175;
			temp.m_db = 250;
			out.add(temp);
		}

		return out;
	}

	/**
	 * Styles the filter buttons on hover and leave, and on a click on a different filter sets its
	 * default strength, shows the wait dialog and queues the filter job on the worker.
	 */
	private SimpleBtnListV3.Callback m_filterCallBack = new SimpleBtnListV3.Callback()
	{

		@Override
		public void OnOver(View view, int uri, int index)
		{
			view.setBackgroundResource(R.drawable.framework_class_btn_over);
			view.setPadding(ShareData.PxToDpi_xhdpi(10), 0, ShareData.PxToDpi_xhdpi(10), 0);
		}

		@Override
		public void OnOut(View view, int uri, int index)
		{
			view.setBackgroundResource(R.drawable.framework_class_btn_out);
			view.setPadding(ShareData.PxToDpi_xhdpi(10), 0, ShareData.PxToDpi_xhdpi(10), 0);
		}

		@Override
		public void OnClick(View view, int uri, int index)
		{
			// Clicking the filter already applied does nothing.
			if(uri != m_filterType)
			{
				m_effSeekBar.setVisibility(View.VISIBLE);
				m_canDrag = true;
				m_index = index;
				m_filterBtnList.SetSelByIndex(index);
				m_filterType = uri;
				//各滤镜的默认透明度
				switch (uri) {
					case 0:
						m_alphe = 85;
						break;
					case 1:
						m_alphe = 90;
						break;
					case 2:
						m_alphe = 50;
						break;
					case 3:
						m_alphe = 100;
						break;
					case 4:
						m_alphe = 100;
						break;
				}
				//显示圆圈
				SetWaitUI(true,"正在处理");

				// Setting progress from code does not run onStopTrackingTouch, so only the queued
				// filter job updates the image.
				m_effSeekBar.setProgress(m_alphe);
				Message msg = Message.obtain();
				msg.what = MSG_FILTER;//滤镜
				m_imageHandler.sendMessage(msg);

			}
		}

		@Override
		public void OnSubBtn(View view, int uri, int index, int subIndex)
		{
			m_filterBtnList.ScrollToCenter(true);
		}
	};
	//显示圆圈
	private void SetWaitUI(boolean flag, String title) {
		if (flag) {
			if (m_waitDlg != null) {
				m_waitDlg.show();
			}
		} else {
			if (m_waitDlg != null) {
				if (m_waitDlg.isShowing()) {
					m_waitDlg.hide();
				}
			}
		}
	}

	// 笔刷盒子回调函数
	private ResBoxComponent3.BoxCallback m_boxCallback2 = new ResBoxComponent3.BoxCallback() {
		@Override
		public void onItemClick(BrushRes brush) {
			if (m_uiEnabled) {
				SetSelItemByUri(brush.m_id);
				SetResBoxState(m_brushBoxCtrl, false, false);
				m_boxBtn.setImageResource(R.drawable.mgr_arrow_up_out);
				m_brushTypeSel = -1;
				switch (brush.m_id) {
					case 1728053249:
						m_url = "http://track.example/cav/fe5a7bde85/0024302814/?url=http://assets.example/images/blank.gif";
						break;
					case 1728053250:
						m_url = "http://track.example/cav/fe5a7bde85/0024302815/?url=http://assets.example/images/blank.gif";
						break;
					case 1728053251:
						m_url = "http://track.example/cav/fe5a7bde85/0024302817/?url=http://assets.example/images/blank.gif";
						break;

				}
				Log.i("AAA", "m_url ---" + m_url);
				PocoWI.sendTj(AD42Page.this.getContext(), m_url);

			}
		}

		@Override
		public void OnBoxBtn(View v) {
			if (m_uiEnabled) {
				SetResBoxState(m_brushBoxCtrl, false, true);
				m_brushTypeSel = -1;//标记当前材质
			}
		}

		@Override
		public void onHide() {

		}

	};
	//滤镜效果信息
	class FilterInfo {
		int m_uri;
		String m_name;
		int m_alphe;
	}
	//滤镜效果数据集合
	public ArrayList<FilterInfo> getFilterInfos()
	{
		ArrayList<FilterInfo> filters = new ArrayList<>();
		FilterInfo info = new FilterInfo();
		info.m_uri = 0;
		info.m_name = "Hudson";
		info.m_alphe = 85;
		filters.add(info);

		info = new FilterInfo();
		info.m_uri = 1;
		info.m_name = "Camillia";
		info.m_alphe = 90;
		filters.add(info);

		info = new FilterInfo();
		info.m_uri = 2;
		info.m_name = "Rosa";
		info.m_alphe = 50;
		filters.add(info);

		info = new FilterInfo();
		info.m_uri = 3;
		info.m_name = "Clover";
		info.m_alphe = 100;
		filters.add(info);

		info = new FilterInfo();
		info.m_uri = 4;
		info.m_name = "Peach";
		info.m_alphe = 100;
		filters.add(info);

		return filters;
	}
	private boolean m_uiEnabled;
	
	/**
	 * Acts only when the finger lifts, so images are rebuilt once per drag. The mix bar remixes
	 * and then either reruns the filter or shows the blend; the strength bar reblends the existing
	 * filtered copy on the UI thread.
	 */
	private SeekBar.OnSeekBarChangeListener m_AlphaListener = new SeekBar.OnSeekBarChangeListener()
	{
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			if(seekBar == m_mixSeekBar)
			{
				m_mixAlphe = seekBar.getProgress();
				if (moveRight==true){
					recycleBmp(m_outBmp);
					m_outBmp = m_PMixUtils.MixBmp(BmpB,BmpA,m_mixAlphe);
				}else{
					recycleBmp(m_outBmp);
					m_outBmp = m_PMixUtils.MixBmp(BmpA,BmpB,m_mixAlphe);
				}
				if(m_canDrag)//进度条允许拖动
				{
					SetWaitUI(true,"正在处理");
					Message msg = Message.obtain();
					msg.what = MSG_FILTER;//滤镜
					m_imageHandler.sendMessage(msg);
				}
				else
				{
					// With no filter chosen the new blend is shown as it is.
					m_filterImg.setImageBitmap(m_outBmp);
				}

			}
			if(seekBar == m_effSeekBar)//选择滤镜进行处理
			{
				m_alphe = seekBar.getProgress();
				recycleBmp(m_filterTempBmp);
				// Reuses the last filtered temp; only the blend strength changes, so the filter
				// itself is not run again.
				m_filterTempBmp = ImageProcessor.DrawMask2(m_outBmp.copy(Bitmap.Config.ARGB_8888, true), temp, m_alphe);
				m_filterImg.setImageBitmap(m_filterTempBmp);

			}
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
		}
	};
	
	private Bitmap m_filterTempBmp;//滤镜
	/**
	 * Dispatches every button click by comparing the view; clicks are ignored while m_uiEnabled is
	 * false.
	 */
	private View.OnClickListener m_clickListener = new View.OnClickListener() {
		// Thumbnail picked last, used to mark it again when the chooser reopens.
		private int backPathA;

		@Override
		public void onClick(View v) {
			if (m_uiEnabled) {
				// Picture A has three cases: with no image the chooser stays closed, when already
				// selected it opens the chooser, otherwise it becomes the edited picture.
				if (v == m_imgA) {
					//调用图片管理器
					m_listView.setCallbakListener(new BmpListView.CallbackInterface() {
						@Override
						public void callback(int path) {
							if (path != 0 && !"".equals(path)) {
								m_imgA.degree = 0;
								m_shallow.setVisibility(GONE);
								backPathA = path;
								int index = 0;
								for (int i = 0; i < PathA_thumb.length; i++) {
									if (PathA_thumb[i] == path) {
										index = i;
									}
								}
								m_url = PathA_url[index];
								Log.i("AAA", "m_url --"+m_url);
								PocoWI.sendTj(AD42Page.this.getContext(), m_url);
								m_mixView.clearRemovebmp();
								m_picPathA = PathA[index];
								m_imgA.setImage(PathA_thumb[index], 0);
								m_listView.setVisibility(GONE);
								Bitmap temp = BitmapFactory.decodeResource(getResources(), PathA[index]);
								recycleBmp(BmpA);
								BmpA = makeFixBmp(temp, Bitmap.Config.ARGB_8888);
								m_mixView.setRemoveBmp(Integer.valueOf(PathA[index]));
								m_mixView.UpdateUI();
								if (BmpA != null && BmpB != null) {
									Log.i("AAA", "BmpB != null------");
									if (moveRight == true) {
										recycleBmp(m_outBmp);
										m_outBmp = m_PMixUtils.MixBmp(BmpB, BmpA, m_mixAlphe);
									} else {

										recycleBmp(m_outBmp);
										m_outBmp = m_PMixUtils.MixBmp(BmpA, BmpB, m_mixAlphe);
									}
									m_mixView.setShowBmp(m_outBmp);
								}
								m_imgA.setSelect(true);
							}
						}
					});
					if (m_imgA.mImage == 0){
						Log.i("AAA", "---mImage == 0----");
						m_listView.setVisibility(GONE);
						m_shallow.setVisibility(GONE);

					}else if (m_imgA.getSelect()) {
						if (PathA.length != 0) {
							//列表选择界面
							m_shallow.setVisibility(View.VISIBLE);
							m_listView.setBmpPath(PathA_thumb, 0, false);

							for (int i = 0; i < PathA.length; i++) {
								if (PathA_thumb[i] == backPathA) {
									m_listView.setPosition(i);
									m_listView.setCheck(i, true, false);
								}
							}
							m_listView.setVisibility(VISIBLE);
						} else {
							m_listView.setVisibility(GONE);
						}
					} else {
						//选择A做尺寸移动等操作
						m_imgA.setSelect(true);
						if (m_imgB.getSelect()) {
							m_imgB.setSelect(false);
						}
						m_isSelectA = true;
						// B's current shape is saved before switching; A's saved shape is restored
						// with a freshly decoded overlay, or MixView starts a new shape from the
						// resource id.
						m_shapeB = (ShapeEx) m_mixView.getRemoveShapeEx().Clone();
						if (m_shapeA!=null){
							Bitmap bmp = BitmapFactory.decodeResource(getResources(),m_picPathA);
							m_shapeA.m_bmp = bmp ;
							m_mixView.setRemoveBmp(m_shapeA);
							m_mixView.UpdateUI();
						}else{
							m_mixView.setRemoveBmp(Integer.valueOf(m_picPathA));
						}
					}

				} else if (v == m_imgB) {
					// Selecting B mirrors selecting A: A's shape is saved, and B's saved shape, or
					// a new one, is given the original photo.
					if (!m_imgB.getSelect()) {
						if (m_imgA.getSelect()) {
							m_imgA.setSelect(false);
						}
						m_imgB.setHide(true);
						m_imgB.setSelect(true);
						m_isSelectA = false;
						m_shapeA = (ShapeEx) m_mixView.getRemoveShapeEx().Clone();
						if (m_shapeB != null){
							m_shapeB.m_bmp = m_org;
							m_mixView.setRemoveBmp(m_shapeB);

							m_mixView.UpdateUI();
						}else{
							m_mixView.setRemoveBmp(m_org);
							m_mixView.UpdateUI();
						}

					}

				}
				//完成所有操作
				else if (v == m_okBtn) {
					// Ok moves forward one step. Mix to filter shows the unfiltered blend with the
					// strength bar hidden until a filter is chosen. Filter to brush copies the
					// result into m_finalBmp and opens the brush box with the first brush. In the
					// brush step, a drawing is handed to the host; with no drawing a prompt is
					// shown.
					switch (m_currentPage) {
						case MIX://完成合成
							m_mixView.setVisibility(GONE);
							m_selectBar.setVisibility(GONE);
							m_currentPage++;
							m_filterImg.setVisibility(View.VISIBLE);
							m_seekLayout.setVisibility(View.VISIBLE);
							m_filterImg.setImageBitmap(m_outBmp);
							m_filterBtnList.setVisibility(View.VISIBLE);
							m_effSeekBar.setProgress(m_alphe);
							m_flipBtn.setVisibility(GONE);

							m_mixSeekBar.setProgress(m_mixAlphe);
							m_effSeekBar.setVisibility(GONE);
							break;
						case FILTER://完成滤镜处理

							SetResBoxState(m_brushBoxCtrl, true, true);
							m_boxBtn.setImageResource(R.drawable.mgr_arrow_below_out);
							m_brushTopFr.setVisibility(View.VISIBLE);
							m_brushView.setVisibility(View.VISIBLE);

							m_filterImg.setVisibility(GONE);
							m_seekLayout.setVisibility(GONE);
							m_filterBtnList.setVisibility(GONE);
							m_boxBtn.setVisibility(View.VISIBLE);

							// No filtered result means no filter was chosen, so the brush step
							// starts from the plain blend.
							if (m_filterTempBmp == null) {
								m_finalBmp = m_outBmp.copy(Bitmap.Config.ARGB_8888, true);
							} else {
								m_finalBmp = m_filterTempBmp.copy(Bitmap.Config.ARGB_8888, true);
							}
							m_brushView.SetImg(m_finalBmp);

							m_boxBtn.setVisibility(View.VISIBLE);
							m_currentPage++;
							if (m_brush != null) {
								SetSelItemByUri(m_brush.get(0).m_id);
							}
							PocoWI.sendTj(AD42Page.this.getContext(), "http://track.example/cav/fe5a7bde85/0024302814/?url=http://assets.example/images/blank.gif");
							break;
						case BRUSH:
							if (m_isDraw){
								Configure.setHelpFlag(HELP_STRING);
								HashMap<String, Object> params = new HashMap<String, Object>();
								params.put("img", m_finalBmp);
								PocoCamera.main.onProcessComplete(params);
								m_currentPage++;
							}else {
								final AlertDialog m_msgDlg = new AlertDialog.Builder(getContext()).create();
								m_msgDlg.setTitle("提示");
								m_msgDlg.setMessage("请选择使用星光魔法效果");
								m_msgDlg.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener)null);
								m_msgDlg.show();
							}
						default:
							break;

					}
				}
				//取消所有操作
				else if (v == m_cancelBtn) {
					// Cancel moves back one step. In the mix step it leaves the page through the
					// host, with a different exit per channel. In the filter step it drops the
					// filter output and remixes at opacity 35. In the brush step it discards the
					// drawing and shows the filter step again.
					switch (m_currentPage) {
						case MIX://取消创作图片的选择
							if (actInfo != null && actInfo.channel.equals(HELP_STRING)) {
								if (PocoCamera.main.getLastPage() == 0) {
									PageStack.popStackTopPage();
								}
								m_isOnback = true;
								PocoCamera.main.onBackPressed();
								PocoCamera.main.onBackPressed();
							}else if(actInfo != null && actInfo.channel.equals("miaocuijiao_201509")){
								PocoCamera.main.onBack();
							}

							break;
						case FILTER:
							m_filterImg.setVisibility(GONE);
							m_seekLayout.setVisibility(GONE);
							m_filterBtnList.setVisibility(GONE);
							m_mixView.setVisibility(View.VISIBLE);
							m_selectBar.setVisibility(View.VISIBLE);
							m_flipBtn.setVisibility(View.VISIBLE);
							m_filterBtnList.SetSelByIndex(-1);
							recycleBmp(m_outBmp);
							recycleBmp(temp);
							temp = null;
							//滤镜选择时m_outBmp保存的为合成图片
							m_mixAlphe = 35;
							// The blend is rebuilt at the default opacity in the current swap
							// order and shown again in the mix view.
							m_outBmp = moveRight ? m_PMixUtils.MixBmp(BmpB, BmpA, m_mixAlphe) : m_PMixUtils.MixBmp(BmpA, BmpB, m_mixAlphe);
							m_mixView.setShowBmp(m_outBmp);
							m_canDrag = false;
							m_currentPage--;
							m_mixAlphe = 35;
							m_alphe = 0;
							m_filterType = -1;
							recycleBmp(m_filterTempBmp);
							m_filterTempBmp = null;
							break;
						case BRUSH:
							m_filterImg.setVisibility(View.VISIBLE);
							m_seekLayout.setVisibility(View.VISIBLE);
							m_filterBtnList.setVisibility(View.VISIBLE);
							m_brushTopFr.setVisibility(GONE);
							m_brushView.setVisibility(GONE);
							m_brushBoxCtrl.setVisibility(GONE);
							m_boxBtn.setVisibility(GONE);
							m_currentPage--;


							m_isDraw = false;
							recycleBmp(m_finalBmp);
							m_finalBmp = null;
							recycleBmp(m_BrushTempBmp);
							m_BrushTempBmp = null;

							m_brushView.ClearAll();

							break;
						default:
							break;
					}
				} else if (v == m_brushUndoBtn) {
					//笔刷撤销功能
					if (m_clickFlag) {
						if ( m_BrushTempBmp!=null && m_brushView.m_img!=null && m_brushView.m_img.m_bmp!=null) {
							Canvas canvas = new Canvas(m_brushView.m_img.m_bmp);
							canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
							canvas.drawBitmap(m_BrushTempBmp, new Matrix(), null);
							m_brushView.invalidate();
							m_clickFlag = false;
							m_brushUndoBtn.setImageResource(R.drawable.advanced_beautify_brush_undo_unclick);
						}

					}
				} else if (v == m_brushClearBtn) {
					// After confirmation it first snapshots the canvas through DrawStart, so the
					// clear itself can be undone, then repaints the brush bitmap with the filtered
					// result if there is one, or else the blend.
					AlertDialog m_msgDlg = new AlertDialog.Builder(getContext()).create();
					m_msgDlg.setMessage("是否清空？");
					m_msgDlg.setButton(AlertDialog.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(m_filterTempBmp!=null&&m_brushView.m_img!=null&&m_brushView.m_img.m_bmp!=null) {
								m_brushCallback.DrawStart(m_brushView.m_img.m_bmp);
								Canvas canvas = new Canvas(m_brushView.m_img.m_bmp);
								canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
								canvas.drawBitmap(m_filterTempBmp, new Matrix(), null);
								m_brushView.invalidate();
							}else {
								m_brushCallback.DrawStart(m_brushView.m_img.m_bmp);
								Canvas canvas = new Canvas(m_brushView.m_img.m_bmp);
								canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
								canvas.drawBitmap(m_outBmp, new Matrix(), null);
								m_brushView.invalidate();
							}
							m_isDraw = false;
						}
					});
					m_msgDlg.setButton(AlertDialog.BUTTON_NEGATIVE, "否", (DialogInterface.OnClickListener)null);
					m_msgDlg.show();
				} else if (v == m_boxBtn) {
					// Toggles the brush box: when open it closes with animation through the box
					// callback, when hidden it opens it, and each way the arrow icon changes.
					if (m_brushBoxCtrl.getVisibility() == VISIBLE) {
						m_boxBtn.setImageResource(R.drawable.mgr_arrow_up_out);
						m_boxCallback2.OnBoxBtn(v);
					} else if (m_brushBoxCtrl.getVisibility() == View.GONE) {
						m_boxBtn.setImageResource(R.drawable.mgr_arrow_below_out);
						SetResBoxState(m_brushBoxCtrl, true, true);
					}
				}else if (v == m_shallowImg) {
					m_shallow.setVisibility(GONE);
					m_listView.setVisibility(GONE);
				}else if (v == m_flipBtn) {
					//左右翻转
					m_mixView.FlipH();
				}
			}
		}
	};
	/**
	 * Overlay thumbnail chooser shared by initUI, the swipe code and the picture A click.
	 */
	BmpListView m_listView;
	/**
	 * Squares a bitmap to MixView's photo size in the given config through
	 * MakeBmpV2.CreateFixBitmapV2; BmpA and BmpB are both built this way so MixBmp gets equal
	 * sizes.
	 */
	private Bitmap makeFixBmp(Bitmap bmp, Bitmap.Config config)
	{
		int size = MixView.getPhotoSize(false);

		return MakeBmpV2.CreateFixBitmapV2(bmp, 0, 0, 34, size, size, config);
	}
}
