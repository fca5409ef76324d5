/*
 * A photo-editing page that loads one photo, finds the face on a background thread, and lets the
 * user apply a lipstick tint, adjust its strength, correct the lip points and then pick a frame.
 * setImages decodes the first image and builds the lipstick view plus a hidden frame view. A
 * worker thread then computes the color-processed base bitmap and the face data, and posts back to
 * re-enable the UI. mUiEnabled is cleared during animations and rendering, and the click handlers
 * ignore input while it is false. mOrgBmp stays as the decoded original for comparison, while
 * mOrgColorBmp is the base that every lipstick render copies; onClose frees both along with the
 * views and dialogs.
 */
package cn.garmevio.ad30;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify2.BeautifyView;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.PocoMakeUp;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.tsv.FastItemList.ItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.CommonUI;
import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitAnimDialog;

public class AD30Page extends FrameLayout implements IPage
{

	// 图片尺寸
	private int DEF_IMG_SIZE;

	// UI状态控制
	private SonWindow m_sonWin;
	/**
	 * Input gate checked by the button, list, compare and start-overlay handlers; it starts false
	 * and is first set true when the worker thread posts back in setImages.
	 */
	private boolean mUiEnabled;

	// 图片数据
	private RotationImg[] mInfos;

	/**
	 * Decoded, rotated original; it is shown while the compare button is held, and only copies of
	 * it are passed to the mask step, so it stays unedited.
	 */
	private Bitmap mOrgBmp;
	/**
	 * First holds the worker thread's color conversion, then ShowInitAnimation replaces it with a
	 * strength-60 mask; makeupLip copies it for each render, so it must be non-null before any
	 * lipstick is drawn.
	 */
	private Bitmap mOrgColorBmp;

	private ImageView mCancelBtn;
	private ImageView mCheckBtn;
	private ImageView mOkBtn;

	private FrameLayout mBottomBar;
	// 口红美化功能
	private FrameLayout mViewFr;
	private LinearLayout mLipBeautifyBar;
	private BeautifyView mBeautifyView;
	private FastHSV mLipList;

	/**
	 * Lipstick opacity from the seek bar, 0 to 100; the default of 60 matches the bar's initial
	 * progress.
	 */
	private int mLipAlpha;
	/**
	 * Uri of the selected lipstick item; -1 means none is selected, and OnAllPosModify then skips
	 * re-rendering.
	 */
	private int mLipUri;
	/**
	 * Drawable id of the selected lipstick texture, reused when the seek bar or a point edit
	 * re-renders.
	 */
	private int mLipRes;
	private SeekBar mAlphaSeekBar;

	// 相框效果
	private BeautifyViewV3 mFrameView;
	private FastHSV mFrameList;

	/**
	 * Uri of the applied frame; -1 means none, so any frame click is accepted after a reset.
	 */
	private int mFrameUri;

	/**
	 * True while the frame step is shown; it decides whether cancel returns to the lipstick step
	 * and whether OK outputs the image.
	 */
	private boolean isFramePage;

	// 检查嘴唇
	private FrameLayout m_checkBar;
	private TextView m_checkLipTitle, m_checkLipContent;
	private ImageView m_checkLipLogo, m_checkLipOKBtn;

	// 无脸help
	private ImageView m_noFaceHelpBtn;
	private FullScreenDlg m_noFaceHelpFr;

	// 等待窗口和对比
	private WaitAnimDialog m_waitDlg;
	private ImageView m_compareBtn;
	/**
	 * Non-null only while the compare button is held; it keeps the processed bitmap that the
	 * original temporarily replaces.
	 */
	private Bitmap temp_compare_bmp = null;

	// 第一步动画相关
	private boolean animIsFinish = false;
	/**
	 * Size of the editing views, fitted to 3:4 inside the frame area mViewFrW by mViewFrH.
	 */
	private int mViewW, mViewH;
	private int mViewFrW, mViewFrH;

	private ImageView m_animImg;
	private FrameLayout mAnimFr;
	private AnimationDrawable m_faceAnim;

	// 初始化动画
	private ImageView mStartInitAnim;
	private FrameLayout mStartInitAnimFr;

	// 第一步完成之后的ok点击
	boolean isFirst = true;
	private ImageView mNoFaceCheckOkBtn;
	private FrameLayout mNoFaceCheckBar;

	// --------------------------------------------------------------------
	public AD30Page(Context context)
	{
		super(context);
		// InitData must run before InitUI, because the layout sizes that InitUI uses come from it.
		InitData();
		InitUI();
	}

	public AD30Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		InitUI();
	}

	public AD30Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}

	/**
	 * Only onStopTrackingTouch re-renders, because each render copies the whole base bitmap and
	 * redraws the lip; progress changes during a drag are ignored.
	 */
	private SeekBar.OnSeekBarChangeListener mSeekBarOnTouchListener = new SeekBar.OnSeekBarChangeListener()
	{

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			if(mBeautifyView.m_img != null)
			{
				mBeautifyView.m_img.m_bmp.recycle();
				mBeautifyView.m_img.m_bmp = null;
			}
			// The new alpha is stored before makeupLip runs, since makeupLip reads mLipAlpha
			// rather than taking it as an argument.
			mLipAlpha = seekBar.getProgress();
			mBeautifyView.m_img.m_bmp = makeupLip(mLipRes);
			mBeautifyView.UpdateUI();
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

	public void InitData()
	{
		ShareData.InitData((Activity)getContext());
		// Sizes the editing area as the screen minus the 122-unit bottom bar, then fits a 3:4
		// portrait box inside it.
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		mViewFrW = ShareData.m_screenWidth;
		mViewFrH = ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(122);
		mViewW = mViewFrW;
		// Width-first fit, for example a 1080 frame width gives a height of 1440; if the frame
		// height is only 1300, the height is clamped to 1300 and the width becomes 975.
		mViewH = (int)(mViewW * 4f / 3f);
		if(mViewH > mViewFrH)
		{
			mViewH = mViewFrH;
			mViewW = (int)(mViewH * 3f / 4f);
		}
		// Rounds both sides down to even values, so the 975 from the example above becomes 974.
		mViewW -= mViewW % 2;
		mViewH -= mViewH % 2;
		mUiEnabled = false;
		// The lip, frame and alpha defaults have to agree with the seek bar's setProgress(60) and
		// with the -1 checks in the list callbacks.
		mLipAlpha = 60;
		mLipUri = -1;
		mFrameUri = -1;
	}

	public void InitUI()
	{
		// Children are added in order, so views added later draw on top: the editing frame first,
		// then the bars, compare button and son window.
		setBackgroundColor(0xffedede9);

		// 美颜区域
		mViewFr = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewFrW, mViewFrH);
		fl_lp.gravity = Gravity.TOP;
		mViewFr.setLayoutParams(fl_lp);
		addView(mViewFr);

		// 功能条

		// 口红功能
		mLipBeautifyBar = new LinearLayout(getContext());
		mLipBeautifyBar.setOrientation(LinearLayout.VERTICAL);
		fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		// The 132-unit bottom margin lifts the lipstick bar above the bottom button bar; the frame
		// list uses the same margin.
		fl_lp.setMargins(0, 0, 0, ShareData.PxToDpi_xhdpi(132));
		mLipBeautifyBar.setLayoutParams(fl_lp);
		addView(mLipBeautifyBar);

		mAlphaSeekBar = new SeekBar(getContext());
		mAlphaSeekBar.setThumb(getResources().getDrawable(R.drawable.framework_seekbar_thumb));
		mAlphaSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.framework_seekbar));
		mAlphaSeekBar.setMinimumHeight(ShareData.PxToDpi_xhdpi(80));
		mAlphaSeekBar.setMax(100);
		mAlphaSeekBar.setProgress(60);
		mAlphaSeekBar.setOnSeekBarChangeListener(mSeekBarOnTouchListener);
		mAlphaSeekBar.setPadding(ShareData.PxToDpi_xhdpi(40), 0, ShareData.PxToDpi_xhdpi(40), 0);
		LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams((int)(ShareData.m_screenWidth * 0.85f), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_lp.gravity = Gravity.CENTER_HORIZONTAL;
		mAlphaSeekBar.setLayoutParams(ll_lp);
		mLipBeautifyBar.addView(mAlphaSeekBar);
		mAlphaSeekBar.setVisibility(View.GONE);

		// The lipstick list uses this class's own item styling; the frame list below uses the
		// shared CommonUI style instead.
		mLipList = MakeFastItemListForAD30((Activity)getContext(), getLipRess(), false, mLipListCallback);
		mLipList.ScrollToCenter(ShareData.m_screenWidth, false);
		LinearLayout.LayoutParams ll_lp1 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(480), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_lp1.gravity = Gravity.CENTER_HORIZONTAL;
		mLipList.setLayoutParams(ll_lp1);
		mLipBeautifyBar.addView(mLipList);
		mLipList.setVisibility(View.GONE);

		// 相框
		mFrameList = CommonUI.MakeFastItemList1((Activity)getContext(), getFrameRess(), false, mFrameListCallback);
		mFrameList.ScrollToCenter(ShareData.m_screenWidth, false);
		FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp2.gravity = Gravity.BOTTOM;
		fl_lp2.setMargins(0, 0, 0, ShareData.PxToDpi_xhdpi(132));
		mFrameList.setLayoutParams(fl_lp2);
		addView(mFrameList);
		mFrameList.setVisibility(View.GONE);

		// 底板
		mBottomBar = new FrameLayout(getContext());
		BitmapDrawable bmpDraw= (BitmapDrawable) getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
		bmpDraw.setTileModeX(TileMode.REPEAT);
		mBottomBar.setBackgroundDrawable(bmpDraw);
		FrameLayout.LayoutParams fl_lp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp3.gravity = Gravity.BOTTOM;
		mBottomBar.setLayoutParams(fl_lp3);
		addView(mBottomBar);

		mCancelBtn = new ImageView(getContext());
		mCancelBtn.setImageResource(R.drawable.framework_close_btn);
		mCancelBtn.setScaleType(ScaleType.CENTER_INSIDE);
		mCancelBtn.setOnClickListener(mActionBtnListener);
		FrameLayout.LayoutParams fl_lp4 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(122));
		fl_lp4.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		mCancelBtn.setLayoutParams(fl_lp4);
		mBottomBar.addView(mCancelBtn);

		// No image is set on the check button here, and it stays hidden until a face is found or
		// points are fixed manually.
		mCheckBtn = new ImageView(getContext());
		mCheckBtn.setScaleType(ScaleType.CENTER_INSIDE);
		mCheckBtn.setOnClickListener(mActionBtnListener);
		FrameLayout.LayoutParams fl_lp5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp5.gravity = Gravity.CENTER;
		mCheckBtn.setLayoutParams(fl_lp5);
		mBottomBar.addView(mCheckBtn);
		mCheckBtn.setVisibility(View.GONE);

		mOkBtn = new ImageView(getContext());
		mOkBtn.setImageResource(R.drawable.framework_ok_btn);
		mOkBtn.setScaleType(ScaleType.CENTER_INSIDE);
		mOkBtn.setOnClickListener(mActionBtnListener);
		FrameLayout.LayoutParams fl_lp6 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(122));
		fl_lp6.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
		mOkBtn.setLayoutParams(fl_lp6);
		mBottomBar.addView(mOkBtn);

		// 检查脸
		m_checkBar = new FrameLayout(getContext());
		BitmapDrawable tempDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.beautify_check_bar_bk);
		tempDrawable.setTileModeX(TileMode.REPEAT);
		m_checkBar.setBackgroundDrawable(tempDrawable);
		FrameLayout.LayoutParams fl_lp7 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp7.gravity = Gravity.BOTTOM|Gravity.LEFT;
		m_checkBar.setLayoutParams(fl_lp7);
		m_checkBar.setVisibility(View.GONE);
		addView(m_checkBar);

		m_checkLipContent = new TextView(getContext());
		m_checkLipContent.setTextColor(0xff414141);
		m_checkLipContent.setGravity(Gravity.LEFT|Gravity.TOP);
		m_checkLipContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// Hint text for the check bar, which asks the user to drag six points to place the lip
		// color; it matches the six lip drawables set in setImages.
		m_checkLipContent.setText("请参照左边示意图来拖动上面六个点分别定位唇彩");
		FrameLayout.LayoutParams fl_lp8 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(380), ShareData.PxToDpi_xhdpi(100));
		fl_lp8.gravity = Gravity.LEFT|Gravity.TOP;
		fl_lp8.topMargin = ShareData.PxToDpi_xhdpi(60);
		fl_lp8.leftMargin = ShareData.PxToDpi_xhdpi(250);
		m_checkLipContent.setLayoutParams(fl_lp8);
		m_checkBar.addView(m_checkLipContent);

		m_checkLipTitle = new TextView(getContext());
		m_checkLipTitle.setTextColor(0xff000000);
		m_checkLipTitle.setGravity(Gravity.LEFT|Gravity.TOP);
		m_checkLipTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_checkLipTitle.getPaint().setFakeBoldText(true);
		m_checkLipTitle.setSingleLine();
		m_checkLipTitle.setText("定点修正");
		FrameLayout.LayoutParams fl_lp9 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp9.gravity = Gravity.LEFT|Gravity.TOP;
		fl_lp9.topMargin = ShareData.PxToDpi_xhdpi(15);
		fl_lp9.leftMargin = ShareData.PxToDpi_xhdpi(250);
		m_checkLipTitle.setLayoutParams(fl_lp9);
		m_checkBar.addView(m_checkLipTitle);

		m_checkLipLogo = new ImageView(getContext());
		m_checkLipLogo.setScaleType(ScaleType.CENTER_INSIDE);
		m_checkLipLogo.setImageResource(R.drawable.beautify_check_logo_lip);
		FrameLayout.LayoutParams fl_lp10 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp10.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		fl_lp10.leftMargin = ShareData.PxToDpi_xhdpi(40);
		m_checkLipLogo.setLayoutParams(fl_lp10);
		m_checkBar.addView(m_checkLipLogo);

		m_checkLipOKBtn = new ImageView(getContext());
		m_checkLipOKBtn.setImageResource(R.drawable.beautify_check_ok_btn);
		FrameLayout.LayoutParams fl_lp11 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp11.gravity = Gravity.BOTTOM|Gravity.RIGHT;
		fl_lp11.rightMargin = ShareData.PxToDpi_xhdpi(50);
		fl_lp11.bottomMargin = ShareData.PxToDpi_xhdpi(8);
		m_checkLipOKBtn.setLayoutParams(fl_lp11);
		m_checkBar.addView(m_checkLipOKBtn);
		m_checkLipOKBtn.setOnClickListener(mActionBtnListener);

		// compare
		m_compareBtn = new ImageView(getContext());
		m_compareBtn.setImageResource(R.drawable.beautify_compare_btn);
		m_compareBtn.setPadding(0, ShareData.PxToDpi_xhdpi(26), ShareData.PxToDpi_xhdpi(23), 0);
		FrameLayout.LayoutParams fl_lp12 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp12.gravity = Gravity.TOP|Gravity.RIGHT;
		m_compareBtn.setLayoutParams(fl_lp12);
		addView(m_compareBtn);
		m_compareBtn.setVisibility(View.GONE);
		// While the button is held, the original is shown in place of the processed image and
		// swapped back on release; returning true keeps the touch stream, so the release arrives
		// here.
		m_compareBtn.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(mUiEnabled)
				{
					switch(event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
						{
							if(mBeautifyView.m_img != null && mOrgBmp != null)
							{
								// The null check stops repeated down events from overwriting the
								// saved processed bitmap with mOrgBmp.
								if(temp_compare_bmp == null)
								{
									temp_compare_bmp = mBeautifyView.m_img.m_bmp;
									mBeautifyView.m_img.m_bmp = mOrgBmp;
								}
							}
							break;
						}
						case MotionEvent.ACTION_UP:
						{
							if(temp_compare_bmp != null)
							{
								if(mBeautifyView.m_img != null)
								{
									mBeautifyView.m_img.m_bmp = temp_compare_bmp;
									temp_compare_bmp = null;
								}
							}
							break;
						}
					}
					mBeautifyView.UpdateUI();
				}
				return true;
			}
		});

		// sonpic
		m_sonWin = new SonWindow(getContext());
		// The son window spans the top of the page with a height of one third of the screen width;
		// mLipViewCallback.UpdateSonWin feeds it images.
		FrameLayout.LayoutParams fl_lp13 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (ShareData.m_screenWidth / 3));
		fl_lp13.gravity = Gravity.LEFT|Gravity.TOP;
		m_sonWin.setLayoutParams(fl_lp13);
		addView(m_sonWin);

		// 等待窗口
		m_waitDlg = new WaitAnimDialog((Activity)getContext());
		// The wait dialog is shown at once and stays up until the worker thread in setImages
		// finishes.
		SetWaitUI(true, "");
	}

	// 设置美化的图片
	public void setImages(ImageFile params)
	{
		// A null ImageFile is ignored without error, unlike the array overload, which throws.
		if(params != null)
		{
			RotationImg[] img = params.getSavedImage();
			setImages(img);
		}
	}

	/**
	 * @param infos
	 *            RotationImg,第一个元素为显示的图片
	 */
	public void setImages(RotationImg[] infos)
	{
		// The checks run before any state changes: an empty array, a null path or a path whose
		// file does not exist throws, leaving mInfos unset.
		if(infos == null || infos.length <= 0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}
		int len = infos.length;
		for(int i = 0; i < len; i++)
		{
			if(infos[i].pic == null || (!new File(infos[i].pic).exists()))
			{
				RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
				throw ex;
			}
		}
		mInfos = infos;

		// The view is two pixels larger than mViewW by mViewH, and the -1 top margin below shifts
		// it up so it overhangs by one pixel.
		mBeautifyView = new BeautifyView(getContext(), mViewW + 2, mViewH + 2);
		// Marker drawables used by the view for face points (eye twice, then mouth) and for the
		// six lip points.
		mBeautifyView.def_fix_face_res = new int[]{R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_mouth};
		mBeautifyView.def_fix_lip_res = new int[]{R.drawable.beautify_fix_lip1, R.drawable.beautify_fix_lip2, R.drawable.beautify_fix_lip3, R.drawable.beautify_fix_lip4, R.drawable.beautify_fix_lip5, R.drawable.beautify_fix_lip6};
		mBeautifyView.InitData(mLipViewCallback);
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewW + 2, mViewH + 2);
		fl_lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl_lp.setMargins(0, -1, 0, 0);
		mBeautifyView.setLayoutParams(fl_lp);
		mViewFr.addView(mBeautifyView);
		

		// Only infos[0] is decoded; the whole array is still passed to SetImg below.
		Bitmap mTempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), infos[0].pic, infos[0].rotation, -1f, DEF_IMG_SIZE, DEF_IMG_SIZE);
		mOrgBmp = MakeBmpV2.CreateBitmapV2(mTempBitmap, infos[0].rotation, 0, 0.75f, DEF_IMG_SIZE, DEF_IMG_SIZE, Bitmap.Config.ARGB_8888);
		// The intermediate decode is recycled because CreateBitmapV2 produced the separate bitmap
		// that is kept.
		mTempBitmap.recycle();
		
		
		// SetImg must come before CreateViewBuffer, and both before UpdateUI, so that the buffer
		// is sized and filled from the set image.
		mBeautifyView.SetImg(mInfos, mOrgBmp);
		
		mBeautifyView.CreateViewBuffer();
		
		
		mBeautifyView.UpdateUI();

		// 相框
		mFrameView = new BeautifyViewV3(getContext(), mViewW + 2, mViewH + 2);
		mFrameView.InitData(mFrameViewCallback);
		mFrameView.SetOperateMode(4);
		FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams(mViewW + 2, mViewH + 2);
		fl_lp1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl_lp1.setMargins(0, -1, 0, 0);
		mFrameView.setLayoutParams(fl_lp1);
		mViewFr.addView(mFrameView);
		mFrameView.setVisibility(View.GONE);

		// The color conversion and face detection run off the UI thread. The conversion gets a
		// copy so that mOrgBmp stays original; FaceDataV2 is static, so it is reset before
		// CheckFace; and all view changes are posted back to the main thread.
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// 肤色分析
				mOrgColorBmp = ImageProcessor.ConversionImgColorNew(getContext(), false, mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), 8337);
				// 提取人脸特征点
				FaceDataV2.ResetData();
				FaceDataV2.CheckFace(getContext(), mOrgColorBmp);
				mBeautifyView.Data2UI();
				// UI
				post(new Runnable()
				{

					@Override
					public void run()
					{
						SetWaitUI(false, "");
						mUiEnabled = true;
						// 初始动画
						mStartInitAnim = new ImageView(getContext());
						// A full-area overlay added after analysis; tapping it starts the analysis
						// animation, just as the first OK press does.
						mStartInitAnim.setScaleType(ScaleType.CENTER);
						FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewFrW, mViewFrH);
						mStartInitAnim.setLayoutParams(fl_lp);
						mViewFr.addView(mStartInitAnim);
						// isFirst is cleared here too, so a later OK press moves on to the frame
						// step instead of replaying the animation.
						mStartInitAnim.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if(mUiEnabled)
								{
									isFirst = false;
									ShowInitAnimation();
								}
							}
						});
					}
				});
			}
		}).start();

	}

	// 检查脸
	protected void MakeNoFaceHelp()
	{
		// The help dialog is built once and kept; the check-button branch of mActionBtnListener
		// dismisses it and clears the field.
		if(m_noFaceHelpFr == null)
		{
			SetWaitUI(false, "");
			m_noFaceHelpFr = new FullScreenDlg((Activity)getContext(), R.style.dialog);
			// It cannot be cancelled, so it is only closed through the help button, which runs the
			// manual point-fix branch and then the check-button branch.
			m_noFaceHelpFr.setCancelable(false);
			FrameLayout content = new FrameLayout(getContext());
			content.setBackgroundResource(R.drawable.framework_dialog_bk2);
			{
				TextView tex = new TextView(getContext());
				tex.setSingleLine();
				tex.setText("检测不到人脸，请手动定点");
				tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				tex.setTextColor(0xff444649);
				tex.setGravity(Gravity.CENTER);
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				fl.topMargin = ShareData.PxToDpi_xhdpi(85);
				tex.setLayoutParams(fl);
				content.addView(tex);
			}

			m_noFaceHelpBtn = new ImageView(getContext());
			m_noFaceHelpBtn.setImageResource(R.drawable.photofactory_noface_help_btn);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(75);
			m_noFaceHelpBtn.setLayoutParams(fl);
			content.addView(m_noFaceHelpBtn);
			m_noFaceHelpBtn.setOnClickListener(mActionBtnListener);
			FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(525), ShareData.PxToDpi_xhdpi(315));
			fl2.gravity = Gravity.CENTER;
			m_noFaceHelpFr.AddView(content, fl2);
		}
	}

	/**
	 * Plays the analysis animation behind a touch-swallowing overlay, then after 4000 ms shows the
	 * masked result and either the lipstick controls or the no-face help.
	 */
	public void ShowInitAnimation()
	{

		// Removing the start overlay first means a second tap cannot start another animation.
		mViewFr.removeView(mStartInitAnim);
		mUiEnabled = false;
		if(mAnimFr == null)
		{
			mAnimFr = new FrameLayout(getContext());
			// The overlay consumes every touch, so the views beneath it get no input while the
			// animation runs.
			mAnimFr.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mAnimFr.setLayoutParams(lp);
		// The overlay is reused but added again on each call; the delayed runnable removes it, so
		// it is not a child when this runs the next time.
		addView(mAnimFr);

		// 播放完毕之后判断是否需要显示无脸显示
		m_animImg = new ImageView(getContext());
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER;
		lp1.setMargins(0, -ShareData.PxToDpi_xhdpi(61), 0, 0);
		mAnimFr.addView(m_animImg, lp1);

		m_faceAnim = (AnimationDrawable)m_animImg.getBackground();
		if(m_faceAnim != null)
		{
			m_faceAnim.start();
		}

		int time = 4000;
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// onClose sets m_animImg to null, so a delayed run after the page has closed does
				// nothing.
				if(m_animImg != null)
				{
					if(m_faceAnim != null)
					{
						m_faceAnim.stop();
					}
					removeView(mAnimFr);
					mAnimFr.removeView(m_animImg);
					m_animImg = null;
					mUiEnabled = true;

					if(mBeautifyView != null)
					{
						mUiEnabled = false;
						// The displayed image gets a strength-30 mask, while the lipstick base
						// gets a strength-60 mask; both start from copies of mOrgBmp.
						mBeautifyView.m_img.m_bmp = ImageProcessor.DrawMask2(mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), mOrgColorBmp, 30);
						Bitmap tempBitmap = ImageProcessor.DrawMask2(mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), mOrgColorBmp, 60);
						// The old base is recycled only after both masks, which read it, have been
						// built.
						mOrgColorBmp.recycle();
						mOrgColorBmp = null;
						mOrgColorBmp = tempBitmap;
						mBeautifyView.UpdateUI();
						mUiEnabled = true;
						// On success the lipstick list, check and compare buttons appear;
						// otherwise the help dialog offers manual point fixing.
						if(FaceDataV2.CHECK_FACE_SUCCESS)
						{
							mLipList.setVisibility(View.VISIBLE);
							mCheckBtn.setVisibility(View.VISIBLE);
							m_compareBtn.setVisibility(View.VISIBLE);
						}
						else
						{
							mUiEnabled = true;
							MakeNoFaceHelp();
							if(m_noFaceHelpFr != null)
							{
								m_noFaceHelpFr.show();
							}
						}
					}
				}
			}
		}, time);
	}

	/**
	 * Same overlay as ShowInitAnimation but lasts 4500 ms and changes no image; it only blocks
	 * input and sets animIsFinish when done.
	 */
	public void showLipAnimation()
	{
		if(mAnimFr == null)
		{
			mAnimFr = new FrameLayout(getContext());
			mAnimFr.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mAnimFr.setLayoutParams(lp);
		addView(mAnimFr);
		m_animImg = new ImageView(getContext());
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER;
		lp1.setMargins(0, -ShareData.PxToDpi_xhdpi(61), 0, 0);
		mAnimFr.addView(m_animImg, lp1);

		m_faceAnim = (AnimationDrawable)m_animImg.getBackground();
		if(m_faceAnim != null)
		{
			m_faceAnim.start();
		}
		// 动画播放期间界面不可操作
		mUiEnabled = false;
		// Stays false until the delayed runnable finishes, so the lipstick click handler
		// re-enables the UI early only when no animation is pending.
		animIsFinish = false;
		int time = 4500;
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_animImg != null)
				{
					if(m_faceAnim != null)
					{
						m_faceAnim.stop();
					}
					removeView(mAnimFr);
					mAnimFr.removeView(m_animImg);
					m_animImg = null;
					mUiEnabled = true;
					animIsFinish = true;
				}
			}
		}, time);
	}

	/**
	 * Builds a horizontal item list wrapped in a FastHSV; with a title the item grows from 128 to
	 * 155 units tall to make room for it.
	 */
	static public FastHSV MakeFastItemListForAD30(Activity ac, ArrayList<FastItemList.ItemInfo> infos, boolean hasTitle, FastItemList.ControlCallback cb)
	{
		ShareData.InitData(ac);

		FastHSV out = new FastHSV(ac);
		FastItemList svc = new FastItemList(ac);
		svc.def_item_width = ShareData.PxToDpi_xhdpi(128);
		svc.def_item_height = svc.def_item_width;
		svc.def_img_color = 0x80ffffff;
		svc.def_bk_over_color = 0xff19b593;
		svc.def_item_left = ShareData.PxToDpi_xhdpi(16);
		svc.def_item_right = svc.def_item_left;
		svc.def_bk_x = 0;
		svc.def_bk_y = 0;
		svc.def_bk_w = svc.def_item_width;
		svc.def_bk_h = svc.def_bk_w;
		// The image is inset 4 units inside a 128-unit cell: 4 + 120 + 4 = 128 on each axis.
		svc.def_img_x = ShareData.PxToDpi_xhdpi(4);
		svc.def_img_y = ShareData.PxToDpi_xhdpi(4);
		svc.def_img_w = ShareData.PxToDpi_xhdpi(120);
		svc.def_img_h = svc.def_img_w;
		svc.def_img_round_size = ShareData.PxToDpi_xhdpi(12);
		svc.def_move_size = ShareData.PxToDpi_hdpi(30);

		svc.def_show_title = hasTitle;
		if(hasTitle)
		{
			svc.def_item_height = ShareData.PxToDpi_xhdpi(155);
			svc.def_title_size = ShareData.PxToDpi_xhdpi(20);
			svc.def_title_color_out = 0xffffffff;
			svc.def_title_color_over = 0xff19b593;

			svc.def_title_bottom_margin = ShareData.PxToDpi_xhdpi(4);
		}

		svc.InitData(cb);
		svc.SetData(infos);
		out.SetShowCore(svc);
		return out;
	}

	// ------------------------------------------------
	private BeautifyView.ControlCallback mLipViewCallback = new BeautifyView.ControlCallback()
	{
		// Called by BeautifyView after the user moves face points; the lip is redrawn only when
		// one has been chosen.
		@Override
		public void OnAllPosModify()
		{
			if(mLipUri != -1 )
			{
				if(mBeautifyView.m_img != null)
				{
					mBeautifyView.m_img.m_bmp.recycle();
					mBeautifyView.m_img.m_bmp = null;
				}
				mBeautifyView.m_img.m_bmp = makeupLip(mLipRes);
			}
			mBeautifyView.UpdateUI();
		}

		@Override
		public void On3PosModify()
		{
		}

		@Override
		public void OnTouchLip()
		{
		}

		@Override
		public void OnTouchEyebrow(boolean isLeft)
		{
		}

		@Override
		public void OnTouchEye(boolean isLeft)
		{
		}

		@Override
		public void OnTouchCheek(boolean isLeft)
		{
		}

		@Override
		public Bitmap MakeShowImg(Object img_info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputImg(Object img_info, int outW, int outH)
		{
			return null;
		}

		@Override
		public void UpdateSonWin(Bitmap img, int x, int y)
		{
			// Forwards the view's magnified image and position to the son window shown at the top.
			if(m_sonWin != null)
			{
				m_sonWin.updateImage(img, x, y);

			}
		}
	};

	/**
	 * One listener for all page buttons, dispatched by comparing the clicked view with each field;
	 * nothing runs while mUiEnabled is false.
	 */
	private ImageView.OnClickListener mActionBtnListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(mUiEnabled)
			{
				if(v == mCancelBtn)
				{
					if(isFramePage)
					{
						// Cancel in the frame step frees the frame view's bitmaps, clears its
						// frame, and shows the lipstick step again.
						mFrameView.setVisibility(View.GONE);
						if(mFrameView.m_frame != null)
						{
							mFrameView.m_frame.m_bmp.recycle();
							mFrameView.m_frame.m_bmp = null;
						}
						if(mFrameView.m_img != null)
						{
							mFrameView.m_img.m_bmp.recycle();
							mFrameView.m_img.m_bmp = null;
						}
						mFrameView.SetFrame2(null);
						mFrameView.UpdateUI();
						mFrameList.setVisibility(View.GONE);
						m_compareBtn.setVisibility(View.VISIBLE);
						mBeautifyView.setVisibility(View.VISIBLE);
						mLipBeautifyBar.setVisibility(View.VISIBLE);
						mCheckBtn.setVisibility(View.VISIBLE);
						isFramePage = false;
						// Resetting the uri lets the same frame be applied again on the next
						// visit.
						mFrameUri = -1;
					}
					else
					{
						// Outside the frame step, cancel leaves the page through the host
						// activity.
						PocoCamera.main.onBackPressed();
					}
				}
				else if(v == mOkBtn)
				{
					// The first OK press only starts the analysis animation; isFirst stops later
					// presses from doing so.
					if(isFirst)
					{
						isFirst = false;
						ShowInitAnimation();
					}
					else
					{
						if(isFramePage)
						{
							// The frame view's output bitmap is handed to the host under the key
							// "img", with the wait dialog shown.
							SetWaitUI(true, "");
							HashMap<String, Object> params = new HashMap<String, Object>();
							params.put("img", mFrameView.GetOutputBmp());
							PocoCamera.main.onProcessComplete(params);
						}
						else
						{
							mFrameView.setVisibility(View.VISIBLE);
							mFrameList.setVisibility(View.VISIBLE);
							m_compareBtn.setVisibility(View.GONE);
							mBeautifyView.setVisibility(View.GONE);
							mLipBeautifyBar.setVisibility(View.GONE);
							mCheckBtn.setVisibility(View.GONE);
							isFramePage = true;
							// The frame view gets its own copy of the current lipstick result,
							// because cancelling the frame step recycles the frame view's image.
							Bitmap frameShowImg = mBeautifyView.m_img.m_bmp.copy(Bitmap.Config.ARGB_8888, true);
							mFrameView.SetImg(frameShowImg, frameShowImg);
							
							mFrameView.CreateViewBuffer();
							
							// Applies the first frame, if any, immediately on entry. mFrameUri is
							// -1 at this point, so the click is not ignored.
							if(!getFrameRess().isEmpty())
							{
								mFrameListCallback.OnItemClick(mFrameList.m_view, getFrameRess().get(0), 0);
							}
						}
					}
				}
				else if(v == m_noFaceHelpBtn)
				{
					// Manual no-face path: the raw face points are refit against the base bitmap
					// and marked as found, then the click is passed to the check button, which
					// dismisses this dialog and opens point editing.
					filter.reFixPtsBShapes(FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_ALL_POS, mOrgColorBmp);
					FaceDataV2.CHECK_FACE_SUCCESS = true;
					FaceDataV2.Raw2Ripe();
					mBeautifyView.Data2UI();
					mLipList.setVisibility(View.VISIBLE);
					mCheckBtn.setVisibility(View.VISIBLE);
					m_compareBtn.setVisibility(View.VISIBLE);
					mActionBtnListener.onClick(mCheckBtn);
				}
				else if(v == mNoFaceCheckOkBtn)
				{
					mNoFaceCheckBar.setVisibility(View.GONE);
					mLipBeautifyBar.setVisibility(View.VISIBLE);
					mBottomBar.setVisibility(View.VISIBLE);
					

					// The same point refit as the help button, but this path returns to lipstick
					// mode and replays the analysis animation.
					filter.reFixPtsBShapes(FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_ALL_POS, mOrgColorBmp);
					FaceDataV2.CHECK_FACE_SUCCESS = true;
					FaceDataV2.Raw2Ripe();
					mBeautifyView.Data2UI();
					mBeautifyView.SetOperateMode(1);
					mBeautifyView.m_showPosFlag = 0;
					mBeautifyView.m_touchPosFlag = mBeautifyView.m_showPosFlag;
					// 缩放位置
					mBeautifyView.DoAnim(new RectF(0f, 0f, 1f, 1f), mBeautifyView.def_face_anim_type, mBeautifyView.def_face_anim_time);
					
					mBeautifyView.UpdateUI();
					ShowInitAnimation();
				}
				else if(v == mCheckBtn)
				{
					// Entering point editing also dismisses the no-face dialog if it is open,
					// which ends the help-button path.
					if(m_noFaceHelpFr != null)
					{
						m_noFaceHelpFr.dismiss();
						m_noFaceHelpFr = null;
					}

					mLipList.setVisibility(View.GONE);
					mLipBeautifyBar.setVisibility(View.GONE);
					mBottomBar.setVisibility(View.GONE);
					m_compareBtn.setVisibility(View.GONE);
					m_checkBar.setVisibility(View.VISIBLE);
					// Mode 4 with flag 8 shows and accepts touches on the lip points; the view
					// then zooms to the mouth.
					mBeautifyView.SetOperateMode(4);
					mBeautifyView.m_showPosFlag = 8;
					mBeautifyView.m_touchPosFlag = mBeautifyView.m_showPosFlag;
					// 缩放到嘴部
					mBeautifyView.DoAnim2Mouth();
					mBeautifyView.UpdateUI();
				}
				else if(v == m_checkLipOKBtn)
				{
					// Confirming the points: Raw2Ripe applies the edited raw points before Data2UI
					// pushes them to the view, and the view returns to mode 1 zoomed out to the
					// full image.
					mLipList.setVisibility(View.VISIBLE);
					mLipBeautifyBar.setVisibility(View.VISIBLE);
					mBottomBar.setVisibility(View.VISIBLE);
					m_compareBtn.setVisibility(View.VISIBLE);

					m_checkBar.setVisibility(View.GONE);
					FaceDataV2.Raw2Ripe();
					mBeautifyView.Data2UI();
					mBeautifyView.SetOperateMode(1);
					mBeautifyView.m_showPosFlag = 0;
					mBeautifyView.m_touchPosFlag = mBeautifyView.m_showPosFlag;
					// 缩放位置
					mBeautifyView.DoAnim(new RectF(0f, 0f, 1f, 1f), mBeautifyView.def_face_anim_type, mBeautifyView.def_face_anim_time);
					mBeautifyView.UpdateUI();
				}
			}
		}
	};

	private FastItemList.ControlCallback mLipListCallback = new FastItemList.ControlCallback()
	{

		@Override
		public void OnItemUp(FastItemList list, ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemDown(FastItemList list, ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemClick(FastItemList list, ItemInfo info, int index)
		{
			// Re-clicking the selected lipstick does nothing, since its uri already matches.
			if(mUiEnabled)
			{
				if(mLipUri != info.m_uri)
				{
					// The animation already clears mUiEnabled; the uri is recorded before
					// rendering so that OnAllPosModify can re-render it later.
					showLipAnimation();
					mUiEnabled = false;
					mLipUri = info.m_uri;
					list.SetSelectByIndex(index);
					mAlphaSeekBar.setVisibility(View.VISIBLE);
					if(mBeautifyView.m_img != null)
					{
						mBeautifyView.m_img.m_bmp.recycle();
						mBeautifyView.m_img.m_bmp = null;
					}
					// The texture id comes from the item's m_ex and is also stored in mLipRes for
					// seek-bar and point-edit re-renders.
					mBeautifyView.m_img.m_bmp = makeupLip((Integer)info.m_ex);
					mBeautifyView.UpdateUI();
					mLipRes = (Integer)info.m_ex;
					
					// The animation just started has set animIsFinish to false, so input normally
					// stays blocked until its runnable re-enables it.
					if(animIsFinish)
					{
						mUiEnabled = true;
					}
				}
			}
		}
	};

	// -------------------------------------------------
	// 相框
	private BeautifyViewV3.ControlCallback mFrameViewCallback = new BeautifyViewV3.ControlCallback()
	{
		@Override
		public void TouchImage(boolean is_manual)
		{
		}

		@Override
		public Bitmap MakeShowImg(Object img_info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputImg(Object img_info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeShowBK(Object bk_info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputBK(Object bk_info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeShowPendant(Object pendant_info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object pendant_info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeShowFrame(Object frame_info, int frW, int frH)
		{
			// frame_info is the drawable resource id passed to SetFrame; it is decoded and scaled
			// to the requested size.
			Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)frame_info, 0, -1.0f, frW, frH);
			Bitmap outBitmap = MakeBmpV2.CreateBitmapV2(tempBitmap, 0, 0, -1.0f, frW, frH, Bitmap.Config.ARGB_8888);
			// The decoded source is recycled because the scaled copy is the one returned.
			tempBitmap.recycle();
			return outBitmap;
		}

		@Override
		public Bitmap MakeOutputFrame(Object frame_info, int outW, int outH)
		{
			// The output frame is built the same way as the display frame, just at the output
			// size.
			return MakeShowFrame(frame_info, outW, outH);
		}

		@Override
		public void SelectPendant(int index)
		{
		}
	};

	private FastItemList.ControlCallback mFrameListCallback = new FastItemList.ControlCallback()
	{
		@Override
		public void OnItemUp(FastItemList list, ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemDown(FastItemList list, ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemClick(FastItemList list, ItemInfo info, int index)
		{
			// Picking the applied frame again is ignored; otherwise the old frame bitmap is
			// recycled before the view builds the new one.
			if(mUiEnabled)
			{
				if(mFrameUri != info.m_uri)
				{
					mUiEnabled = false;
					mFrameUri = info.m_uri;
					list.SetSelectByIndex(index);
					if(mFrameView.m_frame != null)
					{
						mFrameView.m_frame.m_bmp.recycle();
						mFrameView.m_frame.m_bmp = null;
					}
					// SetFrame receives the resource id, which reaches MakeShowFrame through
					// mFrameViewCallback.
					mFrameView.SetFrame(info.m_ex, null);
					mFrameView.UpdateUI();
					mUiEnabled = true;
				}
			}
		}
	};

	// ---------------------------------------------

	public Bitmap makeupLip(int lipId)
	{
		// Each render starts from a fresh copy of the base, so changing alpha or lipstick never
		// stacks on a previous render.
		Bitmap out = mOrgColorBmp.copy(Bitmap.Config.ARGB_8888, true);
		// Only the alpha is configured here; the texture and face points are passed to selfdraw
		// below.
		PocoMakeUp.MakeUp makeups = new PocoMakeUp.Lipstick(null, null, 0, mLipAlpha);
		Bitmap[] tempBitmapArray = new Bitmap[]{BitmapFactory.decodeResource(getResources(), lipId)};
		// The lip is drawn at the current raw face points, so point edits change the result on the
		// next render.
		makeups.selfdraw(out, tempBitmapArray, false, FaceDataV2.RAW_ALL_POS);
		// The texture is decoded for each render and recycled right after drawing.
		tempBitmapArray[0].recycle();
		tempBitmapArray[0] = null;
		return out;
	}

	//口红资源
		public ArrayList<FastItemList.ItemInfo> getLipRess()
		{
			// Builds a new list on each call and adds no items to it.
			ArrayList<FastItemList.ItemInfo> out = new ArrayList<FastItemList.ItemInfo>();
			return out;
		}
		
		/**
		 * Returns a new list with no items, so OK's frame-entry step skips its automatic
		 * first-frame pick.
		 */
		public ArrayList<FastItemList.ItemInfo> getFrameRess()
		{
			ArrayList<FastItemList.ItemInfo> out = new ArrayList<FastItemList.ItemInfo>();
			return out;
		}
	
	/**
	 * Shows or hides the shared wait dialog; hide keeps it for reuse, and only onClose dismisses
	 * it.
	 */
	private void SetWaitUI(boolean flag, String message)
	{
		if(flag)
		{
			if(m_waitDlg != null)
			{
				m_waitDlg.show();
			}
		}
		else
		{
			if(m_waitDlg != null && m_waitDlg.isShowing())
			{
				m_waitDlg.hide();
			}
		}
	}

	// --------------------------------------------------------------
	public boolean onBack()
	{
		// These IPage hooks each return false and do nothing.
		return false;
	}

	public boolean onStop()
	{
		return false;
	}

	public boolean onPause()
	{
		return false;
	}

	public boolean onDestroy()
	{
		return false;
	}

	public boolean onStart()
	{
		return false;
	}

	public boolean onResume()
	{
		return false;
	}

	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	public void onRestore()
	{
	}

	/**
	 * Releases everything the page created; after this the page cannot be reused without calling
	 * setImages again.
	 */
	public void onClose()
	{
		// Each view is detached from mViewFr before its memory is released.
		if(mBeautifyView != null)
		{
			mViewFr.removeView(mBeautifyView);
			mBeautifyView.ReleaseMem();
			mBeautifyView = null;
		}
		if(mFrameView != null)
		{
			mViewFr.removeView(mFrameView);
			mFrameView.ReleaseMem();
			mFrameView = null;
		}

		if(mLipList != null)
		{
			mLipList.m_view.ClearAll();
		}
		if(mFrameList != null)
		{
			mFrameList.m_view.ClearAll();
		}

		// The bitmaps are recycled only after the views that displayed them have been released.
		if(mOrgBmp != null)
		{
			mOrgBmp.recycle();
			mOrgBmp = null;
		}
		if(mOrgColorBmp != null)
		{
			mOrgColorBmp.recycle();
			mOrgColorBmp = null;
		}

		if(m_animImg != null)
		{
			if(m_faceAnim != null)
			{
				m_faceAnim.stop();
			}
			// Clearing m_animImg makes any pending delayed animation runnable skip its work.
			m_animImg = null;
		}
		if(m_noFaceHelpFr != null)
		{
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}
		// The wait dialog is dismissed rather than hidden, since the page is finished with it.
		if(m_waitDlg != null)
		{
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
	}

}
