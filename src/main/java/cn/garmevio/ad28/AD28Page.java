/*
 * Builds a two-stage photo editing page: the first input photo is decoded into a 3:4 view, the
 * user picks one of six tone presets, then picks a decorative frame, and OK renders the final
 * bitmap and hands it to the host. Preset filtering and final rendering both run on a private
 * HandlerThread. The worker and the UI Handler pass results back and forth using the same message
 * codes. The unfiltered base bitmap mOriginolBmp and the chosen preset in mFinalColorParams are
 * shared by the worker, the UI thread and the view's control callback. setImages must run after
 * construction and before any click, because the view and base bitmap are only created there.
 * onClose stops the worker before freeing anything it reads.
 */
package cn.garmevio.ad28;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.Configure;
import my.zaldeZo.FrameInfo;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.CommonUI;
import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitAnimDialog;

/**
 * Of the IPage lifecycle hooks, only onClose does any work; the rest return false or are empty.
 */
public class AD28Page extends FrameLayout implements IPage
{
	/**
	 * The worker handler and the UI handler both switch on these two codes, so a reply always
	 * carries the same code as its request.
	 */
	public static final int MSG_BEAUTIFY = 2;
	public static final int MSG_SAVE = 4;

	//主线程Handler
	private Handler mUiHandler;
	//处理线程
	private HandlerThread mBeautifyThread;
	//处理线程Handler
	private Handler mBeautifyHandler;

	/**
	 * Output size read from the configuration and passed to GetOutputBmp when saving.
	 */
	public int DEF_IMG_SIZE;

	/**
	 * mViewFr spans the screen above the bottom bar, and mViewW and mViewH are the 3:4 editing
	 * view fitted inside it.
	 */
	private int mViewFrW;
	private int mViewFrH;
	private int mViewW;
	private int mViewH;
	private int mBottomHeight;

	private FrameLayout mViewFr;
	private FrameLayout mBeautifyBar;
	private LinearLayout mItemContainer;

	private ImageView mColorBtn01;
	private ImageView mColorBtn02;
	private ImageView mColorBtn03;
	private ImageView mColorBtn04;
	private ImageView mColorBtn05;
	private ImageView mColorBtn06;

	//滤镜按钮id
	private static final int COLOR_BTN01_ID = 1;
	private static final int COLOR_BTN02_ID = 2;
	private static final int COLOR_BTN03_ID = 3;
	private static final int COLOR_BTN04_ID = 4;
	private static final int COLOR_BTN05_ID = 5;
	private static final int COLOR_BTN06_ID = 6;

	private ImageView mCancelBtn;
	private ImageView mOkBtn;

	//选择的颜色参数
	private int[] mFinalColorParams;
	//滤镜处理的对象和原图
	private BeautifyViewV3 mView;
	/**
	 * Unfiltered base image. Each preset is applied to a fresh copy of it, so presets replace each
	 * other instead of stacking.
	 */
	private Bitmap mOriginolBmp;

	//选框
	private FastHSV mFrameList;
	/**
	 * Selects what Cancel and OK do: false means the preset stage, true means the frame stage.
	 */
	private boolean isFramePage;
	//点选的选框uri
	private int mFrameUri;
	//点击按钮后UI是否可点击
	private boolean mUiEnabled;

	//动画
	private ImageView mAnimationView;
	private AnimationDrawable mAnimDraw;

	//保存滤镜时等待框
	private WaitAnimDialog m_waitDlg;
	private RotationImg[] mInfos;

	//上次点击的颜色btn
	private int mLastColorBtn;

	/**
	 * Each constructor runs InitData before InitUI, because InitUI sizes its views from the values
	 * InitData computes.
	 */
	public AD28Page(Context context)
	{
		super(context);
		InitData();
		InitUI();
	}

	public AD28Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		InitUI();
	}

	public AD28Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}

	public void InitData()
	{
		// The context is cast to Activity here, so this page can only be built with an Activity
		// context.
		ShareData.InitData((Activity)getContext());
		mBottomHeight = ShareData.PxToDpi_xhdpi(122);
		mViewFrW = ShareData.m_screenWidth;
		mViewFrH = ShareData.m_screenHeight - mBottomHeight;
		mViewW = mViewFrW;
		// Fits a 3:4 portrait view into the area above the bottom bar. For example, with a
		// 720x1280 screen and a 122 px bar, the area is 720x1158 and 720*4/3 = 960 fits, giving
		// 720x960. With a 1080-wide area that is 1417 high, 1440 does not fit, so the height
		// becomes 1417 and the width (int)(1417*0.75) = 1062.
		mViewH = (int)(mViewW * 4f/3);
		if(mViewH > mViewFrH)
		{
			mViewH = mViewFrH;
			mViewW = (int)(mViewH * 3f/4);
		}
		//图片宽高必须为偶数
		mViewW = mViewW%2==0?mViewW:mViewW-1;
		mViewH = mViewH%2==0?mViewH:mViewH-1;
		mViewW += 2;
		mViewH += 2;

		//输出照片尺寸
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

		mUiEnabled = false;
		isFramePage = false;
		mLastColorBtn = COLOR_BTN06_ID;

		// The worker thread lives from here until onClose quits it.
		mBeautifyThread = new HandlerThread("ad28_beautify_thread");
		mBeautifyThread.start();
		mBeautifyHandler = new Handler(mBeautifyThread.getLooper())
		{
			// Reused reply message, only touched on the worker thread.
			Message mMsg;

			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					//颜色滤镜处理
					case MSG_BEAUTIFY:
					{
						mMsg = mUiHandler.obtainMessage();
						mMsg.what = MSG_BEAUTIFY;

						// Stored in the shared field so that MakeShowImg and MakeOutputImg later
						// render with the same preset the user is looking at.
						mFinalColorParams = (int[])msg.obj;
						// Filters a mutable copy of the base, so the next preset still starts from
						// the unmodified photo.
						mMsg.obj = ImageProcessor.ConversionImgColorNew(getContext(), false, mOriginolBmp.copy(Bitmap.Config.ARGB_8888, true), mFinalColorParams);
						mUiHandler.sendMessage(mMsg);
					}
					break;

					//合成图片
					case MSG_SAVE:
					{
						// Builds the full-size output off the UI thread while the wait dialog is
						// showing.
						Bitmap saveBitmap = mView.GetOutputBmp(DEF_IMG_SIZE);

						mMsg = mUiHandler.obtainMessage();
						mMsg.what = MSG_SAVE;
						mMsg.obj = saveBitmap;
						mUiHandler.sendMessage(mMsg);
					}
					break;
				}
			}
		};
		// The no-argument Handler binds to the looper of the thread running the constructor, which
		// is where the view is touched.
		mUiHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					//刷新照片滤镜效果
					case MSG_BEAUTIFY:
					{
						if(mView != null)
						{
							if(mView.m_img != null)
							{
								// Recycles the previously shown filtered bitmap before swapping in
								// the new one, so only one filtered copy is kept.
								mView.m_img.m_bmp.recycle();
								mView.m_img.m_bmp = null;
							}
							mView.m_img.m_bmp = (Bitmap)msg.obj;
							mView.UpdateUI();
						}
					}
					break;

					//取消等待框显示，返回合成图
					case MSG_SAVE:
					{
						// Hides the wait dialog, then hands the rendered bitmap to the host under
						// the key "img".
						SetWaitUI(false, "");

						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("img", msg.obj);
						PocoCamera.main.onProcessComplete(params);
					}
					break;
				}
			}
		};
	}

	public void InitUI()
	{
		setBackgroundColor(0xffedede9);

		mViewFr = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewFrW, mViewFrH);
		fl_lp.gravity = Gravity.TOP;
		mViewFr.setLayoutParams(fl_lp);
		addView(mViewFr);

		mBeautifyBar = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl_lp1;

		//如果画面过长，保证滤镜选项能够显示
		if(ShareData.m_screenHeight - mViewH - mBottomHeight > ShareData.PxToDpi_xhdpi(100))
		{
			fl_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareData.m_screenHeight - mViewH - mBottomHeight);
		}
		else
		{
			fl_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		fl_lp1.gravity = Gravity.BOTTOM;
		// The bottom margin keeps the preset bar above the bottom action bar.
		fl_lp1.setMargins(0, 0, 0, mBottomHeight);
		mBeautifyBar.setLayoutParams(fl_lp1);
		addView(mBeautifyBar);

		ImageView mLineView = new ImageView(getContext());
		mLineView.setImageResource(R.drawable.ad28_line);
		FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl_lp2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		mLineView.setLayoutParams(fl_lp2);
		mBeautifyBar.addView(mLineView);

		mItemContainer = new LinearLayout(getContext());
		mItemContainer.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams fl_lp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl_lp3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		mItemContainer.setLayoutParams(fl_lp3);
		mBeautifyBar.addView(mItemContainer);

		// All six buttons share one listener. Their ids 1 to 6 choose both the preset in
		// getColorParams and the selected art in setColorBtnState. Buttons 2 to 6 get a 22 px left
		// gap.
		mColorBtn01 = new ImageView(getContext());
		mColorBtn01.setId(COLOR_BTN01_ID);
		mColorBtn01.setImageResource(R.drawable.ad28_color_btn01);
		mColorBtn01.setOnClickListener(mColorBtnListener);
		LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mColorBtn01.setLayoutParams(ll_lp);
		mItemContainer.addView(mColorBtn01);

		mColorBtn02 = new ImageView(getContext());
		mColorBtn02.setId(COLOR_BTN02_ID);
		mColorBtn02.setImageResource(R.drawable.ad28_color_btn02);
		mColorBtn02.setOnClickListener(mColorBtnListener);
		LinearLayout.LayoutParams ll_lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll_lp1.setMargins(ShareData.PxToDpi_xhdpi(22), 0, 0, 0);
		mColorBtn02.setLayoutParams(ll_lp1);
		mItemContainer.addView(mColorBtn02);

		mColorBtn03 = new ImageView(getContext());
		mColorBtn03.setId(COLOR_BTN03_ID);
		mColorBtn03.setImageResource(R.drawable.ad28_color_btn03);
		mColorBtn03.setOnClickListener(mColorBtnListener);
		LinearLayout.LayoutParams ll_lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll_lp2.setMargins(ShareData.PxToDpi_xhdpi(22), 0, 0, 0);
		mColorBtn03.setLayoutParams(ll_lp2);
		mItemContainer.addView(mColorBtn03);

		mColorBtn04 = new ImageView(getContext());
		mColorBtn04.setId(COLOR_BTN04_ID);
		mColorBtn04.setImageResource(R.drawable.ad28_color_btn04);
		mColorBtn04.setOnClickListener(mColorBtnListener);
		LinearLayout.LayoutParams ll_lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll_lp3.setMargins(ShareData.PxToDpi_xhdpi(22), 0, 0, 0);
		mColorBtn04.setLayoutParams(ll_lp3);
		mItemContainer.addView(mColorBtn04);

		mColorBtn05 = new ImageView(getContext());
		mColorBtn05.setId(COLOR_BTN05_ID);
		mColorBtn05.setImageResource(R.drawable.ad28_color_btn05);
		mColorBtn05.setOnClickListener(mColorBtnListener);
		LinearLayout.LayoutParams ll_lp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll_lp4.setMargins(ShareData.PxToDpi_xhdpi(22), 0, 0, 0);
		mColorBtn05.setLayoutParams(ll_lp4);
		mItemContainer.addView(mColorBtn05);

		mColorBtn06 = new ImageView(getContext());
		mColorBtn06.setId(COLOR_BTN06_ID);
		mColorBtn06.setImageResource(R.drawable.ad28_color_btn06);
		mColorBtn06.setOnClickListener(mColorBtnListener);
		LinearLayout.LayoutParams ll_lp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll_lp5.setMargins(ShareData.PxToDpi_xhdpi(22), 0, 0, 0);
		mColorBtn06.setLayoutParams(ll_lp5);
		mItemContainer.addView(mColorBtn06);

		// The frame strip stays hidden until OK is pressed in the preset stage. Its 132 px bottom
		// margin sits it just above the 122 px bottom bar.
		mFrameList = CommonUI.MakeFastDynamicList1((Activity)getContext(), getFrameRess(), false, m_listCallback);
		FrameLayout.LayoutParams fl_lp4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl_lp4.gravity = Gravity.BOTTOM | Gravity.LEFT;
		fl_lp4.bottomMargin = ShareData.PxToDpi_xhdpi(132);
		fl_lp4.leftMargin = ShareData.PxToDpi_xhdpi(10);
		mFrameList.setLayoutParams(fl_lp4);
		addView(mFrameList);
		mFrameList.ScrollToCenter(ShareData.m_screenWidth, false);
		mFrameList.setVisibility(View.GONE);

		FrameLayout mBottomBar = new FrameLayout(getContext());
		BitmapDrawable bmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		mBottomBar.setBackgroundDrawable(bmpDraw);
		FrameLayout.LayoutParams fl_lp5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl_lp5.gravity = Gravity.BOTTOM;
		mBottomBar.setLayoutParams(fl_lp5);
		addView(mBottomBar);

		mCancelBtn = new ImageView(getContext());
		mCancelBtn.setImageResource(R.drawable.framework_close_btn);
		mCancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mCancelBtn.setOnClickListener(mActionBtnListener);
		FrameLayout.LayoutParams fl_lp6 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(122));
		fl_lp6.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mCancelBtn.setLayoutParams(fl_lp6);
		mBottomBar.addView(mCancelBtn);

		mOkBtn = new ImageView(getContext());
		mOkBtn.setImageResource(R.drawable.framework_ok_btn);
		mOkBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mOkBtn.setOnClickListener(mActionBtnListener);
		FrameLayout.LayoutParams fl_lp7 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(122));
		fl_lp7.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		mOkBtn.setLayoutParams(fl_lp7);
		mBottomBar.addView(mOkBtn);

		// Created once. Each preset click attaches it to mViewFr, and the delayed runnable removes
		// it again.
		mAnimationView = new ImageView(getContext());
		mAnimationView.setBackgroundResource(R.anim.ad28_anim);
		mAnimDraw = (AnimationDrawable)mAnimationView.getBackground();

		m_waitDlg = new WaitAnimDialog((Activity)getContext());
	}

	//相框选框条目
	private ArrayList<FastDynamicListV2.ItemInfo> getFrameRess()
	{
		// Two frames with ids 1 and 2. The id becomes the item URI, and the FrameInfo rides in
		// m_ex so OnItemClick can read res.f3_4 back.
		ArrayList<FrameInfo> frameInfoList = new ArrayList<FrameInfo>();

		FrameInfo info = new FrameInfo();
		info.id = 1;
		info.name = "Frame01";
		info.thumb = R.drawable.ad28_thumb01;
		info.res.f3_4 = R.drawable.ad28_frame01;
		frameInfoList.add(info);

		FrameInfo info1 = new FrameInfo();
		info1.id = 2;
		info1.name = "Frame02";
		info1.thumb = R.drawable.ad28_thumb02;
		info1.res.f3_4 = R.drawable.ad28_frame02;
		frameInfoList.add(info1);

		ArrayList<FastDynamicListV2.ItemInfo> out = new ArrayList<FastDynamicListV2.ItemInfo>();
		for(FrameInfo frameInfo : frameInfoList)
		{
			FastDynamicListV2.ItemInfo itemInfo = new FastDynamicListV2.ItemInfo();
			itemInfo.m_logo = frameInfo.thumb;
			itemInfo.m_name = frameInfo.name;
			itemInfo.m_uri = frameInfo.id;
			itemInfo.m_ex = frameInfo;
			out.add(itemInfo);
		}

		return out;
	}

	//获取滤镜参数
	public int[] getColorParams(int btnId)
	{
		// Four-value preset. Only the second and third values change, from 50 for button 1 up to
		// 100 for button 6 in steps of 10. An id outside 1 to 6 returns all zeros.
		int[] out = new int[4];
		switch (btnId)
		{
			case COLOR_BTN01_ID:
				out[0] = 8329;
				out[1] = 50;
				out[2] = 50;
				out[3] = 45;
				break;
			case COLOR_BTN02_ID:
				out[0] = 8329;
				out[1] = 60;
				out[2] = 60;
				out[3] = 45;
				break;
			case COLOR_BTN03_ID:
				out[0] = 8329;
				out[1] = 70;
				out[2] = 70;
				out[3] = 45;
				break;
			case COLOR_BTN04_ID:
				out[0] = 8329;
				out[1] = 80;
				out[2] = 80;
				out[3] = 45;
				break;
			case COLOR_BTN05_ID:
				out[0] = 8329;
				out[1] = 90;
				out[2] = 90;
				out[3] = 45;
				break;
			case COLOR_BTN06_ID:
				out[0] = 8329;
				out[1] = 100;
				out[2] = 100;
				out[3] = 45;
				break;
		}
		return out;
	}

	//设置按钮状态
	public void setColorBtnState(int btnId)
	{
		// Every case sets all six images, so exactly one button shows its selected art. An unknown
		// id leaves the buttons unchanged.
		switch (btnId)
		{
			case COLOR_BTN01_ID:
				mColorBtn01.setImageResource(R.drawable.ad28_color_btn01_selected);
				mColorBtn02.setImageResource(R.drawable.ad28_color_btn02);
				mColorBtn03.setImageResource(R.drawable.ad28_color_btn03);
				mColorBtn04.setImageResource(R.drawable.ad28_color_btn04);
				mColorBtn05.setImageResource(R.drawable.ad28_color_btn05);
				mColorBtn06.setImageResource(R.drawable.ad28_color_btn06);
				break;
			case COLOR_BTN02_ID:
				mColorBtn01.setImageResource(R.drawable.ad28_color_btn01);
				mColorBtn02.setImageResource(R.drawable.ad28_color_btn02_selected);
				mColorBtn03.setImageResource(R.drawable.ad28_color_btn03);
				mColorBtn04.setImageResource(R.drawable.ad28_color_btn04);
				mColorBtn05.setImageResource(R.drawable.ad28_color_btn05);
				mColorBtn06.setImageResource(R.drawable.ad28_color_btn06);
				break;
			case COLOR_BTN03_ID:
				mColorBtn01.setImageResource(R.drawable.ad28_color_btn01);
				mColorBtn02.setImageResource(R.drawable.ad28_color_btn02);
				mColorBtn03.setImageResource(R.drawable.ad28_color_btn03_selected);
				mColorBtn04.setImageResource(R.drawable.ad28_color_btn04);
				mColorBtn05.setImageResource(R.drawable.ad28_color_btn05);
				mColorBtn06.setImageResource(R.drawable.ad28_color_btn06);
				break;
			case COLOR_BTN04_ID:
				mColorBtn01.setImageResource(R.drawable.ad28_color_btn01);
				mColorBtn02.setImageResource(R.drawable.ad28_color_btn02);
				mColorBtn03.setImageResource(R.drawable.ad28_color_btn03);
				mColorBtn04.setImageResource(R.drawable.ad28_color_btn04_selected);
				mColorBtn05.setImageResource(R.drawable.ad28_color_btn05);
				mColorBtn06.setImageResource(R.drawable.ad28_color_btn06);
				break;
			case COLOR_BTN05_ID:
				mColorBtn01.setImageResource(R.drawable.ad28_color_btn01);
				mColorBtn02.setImageResource(R.drawable.ad28_color_btn02);
				mColorBtn03.setImageResource(R.drawable.ad28_color_btn03);
				mColorBtn04.setImageResource(R.drawable.ad28_color_btn04);
				mColorBtn05.setImageResource(R.drawable.ad28_color_btn05_selected);
				mColorBtn06.setImageResource(R.drawable.ad28_color_btn06);
				break;
			case COLOR_BTN06_ID:
				mColorBtn01.setImageResource(R.drawable.ad28_color_btn01);
				mColorBtn02.setImageResource(R.drawable.ad28_color_btn02);
				mColorBtn03.setImageResource(R.drawable.ad28_color_btn03);
				mColorBtn04.setImageResource(R.drawable.ad28_color_btn04);
				mColorBtn05.setImageResource(R.drawable.ad28_color_btn05);
				mColorBtn06.setImageResource(R.drawable.ad28_color_btn06_selected);
				break;
		}
	}

	private View.OnClickListener mColorBtnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Ignores taps while a previous preset is still animating, and taps on the preset that
			// is already selected.
			if(mUiEnabled && mLastColorBtn != v.getId())
			{
				mUiEnabled = false;
				setColorBtnState(v.getId());
				mLastColorBtn = v.getId();

				// The overlay is screen width wide with a fixed height ratio; on a 720 px screen
				// it is (int)(720*0.98541665) = 709 px high.
				FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(ShareData.m_screenWidth, (int)(ShareData.m_screenWidth * 0.98541665f));
				fl_lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				mAnimationView.setLayoutParams(fl_lp);
				mViewFr.addView(mAnimationView);
				mAnimDraw.start();

				// Re-enables the UI after 900 ms, regardless of when the worker delivers its
				// result. The null check turns this into a no-op after onClose.
				postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if(mAnimationView != null)
						{
							mViewFr.removeView(mAnimationView);
							mAnimDraw.stop();
							mUiEnabled = true;
						}
					}
				}, 900);

				// Queues the filter request; the result comes back to the UI handler as
				// MSG_BEAUTIFY.
				Message mMsg = mBeautifyHandler.obtainMessage();
				mMsg.what = MSG_BEAUTIFY;
				mMsg.obj = getColorParams(v.getId());
				mBeautifyHandler.sendMessage(mMsg);
			}
		}
	};

	private View.OnClickListener mActionBtnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(mUiEnabled)
			{
				// Frame stage: Cancel returns to the preset stage, and OK saves.
				if(isFramePage)
				{
					if(v == mCancelBtn)
					{
						mFrameList.setVisibility(GONE);
						// Removes the frame and resets the image to the viewport origin, default
						// scale and zero rotation before going back to operate mode 2.
						mView.SetFrame2(null);
						mBeautifyBar.setVisibility(VISIBLE);
						mView.m_img.m_x = mView.m_viewport.m_x;
						mView.m_img.m_y = mView.m_viewport.m_y;
						mView.m_img.m_scaleX = mView.m_img.DEF_SCALE;
						mView.m_img.m_scaleY = mView.m_img.DEF_SCALE;
						mView.m_img.m_degree = 0f;
						mView.UpdateUI();
						mView.SetOperateMode(2);
						mFrameUri = -1;
						isFramePage = false;
					}
					else if(v == mOkBtn)
					{
						// Shows the wait dialog; the UI handler hides it once the worker posts
						// MSG_SAVE.
						SetWaitUI(true, "");

						Message mMsg = mBeautifyHandler.obtainMessage();
						mMsg.what = MSG_SAVE;
						mBeautifyHandler.sendMessage(mMsg);
					}
				}
				else
				{
					if(v == mCancelBtn)
					{
						// Preset stage: Cancel leaves the page through the host's back handling.
						PocoCamera.main.onBackPressed();
					}
					else if(v == mOkBtn)
					{
						// Preset stage OK: swaps the preset bar for the frame strip, switches to
						// operate mode 4 and applies the first frame by simulating a click on item
						// 0. Items are compared by URI, so the freshly built list works.
						mBeautifyBar.setVisibility(GONE);
						mFrameList.setVisibility(VISIBLE);
						mView.SetOperateMode(4);

						m_listCallback.OnItemClick(mFrameList.m_view, getFrameRess().get(0), 0);

						isFramePage = true;
					}
				}
			}
		}
	};

	private FastItemList.ControlCallback m_listCallback = new FastItemList.ControlCallback()
	{
		@Override
		public void OnItemDown(FastItemList list, FastItemList.ItemInfo info, int index)
		{

		}

		@Override
		public void OnItemUp(FastItemList list, FastItemList.ItemInfo info, int index)
		{

		}

		@Override
		public void OnItemClick(FastItemList list, FastItemList.ItemInfo info, int index)
		{
			// Skips the click while the UI is busy, or when the tapped frame is already shown.
			if(mUiEnabled && mFrameUri != info.m_uri)
			{
				mFrameUri = info.m_uri;
				list.SetSelectByIndex(index);
				// Recycles the old frame bitmap before SetFrame loads the new one from its
				// resource id.
				if(mView.m_frame != null)
				{
					mView.m_frame.m_bmp.recycle();
					mView.m_frame.m_bmp = null;
				}
				mView.SetFrame(((FrameInfo)info.m_ex).res.f3_4, null);
				mView.UpdateUI();
				mUiEnabled = true;
			}
		}
	};

	@Override
	public boolean onBack()
	{
		return false;
	}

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
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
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
	public void onRestore()
	{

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

	@Override
	public void onClose()
	{
		if(mBeautifyThread != null)
		{
			// Drops queued work and waits for the running message to finish before the bitmaps
			// and views it reads are released.
			mBeautifyHandler.removeCallbacksAndMessages(null);
			mBeautifyThread.quit();
			try
			{
				mBeautifyThread.join();
			}
			catch(InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		// Clearing mView lets the UI handler's null check skip any filter result that was already
		// posted to the main thread.
		if(mView != null)
		{
			mViewFr.removeView(mView);
			mView.ReleaseMem();
			mView = null;
		}
		if(mOriginolBmp != null)
		{
			mOriginolBmp.recycle();
			mOriginolBmp = null;
		}
		if(mFrameList != null)
		{
			mFrameList.ClearAll();
		}
		if(m_waitDlg != null)
		{
			m_waitDlg.dismiss();
		}
		// Setting mAnimationView to null makes a still-pending re-enable runnable do nothing.
		if(mAnimationView != null)
		{
			mAnimDraw.stop();
			mViewFr.removeView(mAnimationView);
			mAnimationView.clearAnimation();
			mAnimDraw = null;
			mAnimationView = null;
		}
	}

	/**
	 * Throws if the array is null or empty, or if any entry's path is null or missing on disk.
	 * Only the first entry is decoded for display.
	 */
	public void setImages(RotationImg[] infos)
	{
		if(infos == null || infos.length <= 0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}
		else
		{
			int len = infos.length;
			for(int i=0; i<len; i++)
			{
				if(infos[i].pic == null || !new File(infos[i].pic).exists())
				{
					RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
					throw ex;
				}
			}
		}
		mInfos = infos;

		// Inserted at index 0, so the animation overlay added later draws above it.
		mView = new BeautifyViewV3(getContext(), mViewW, mViewH);
		mView.InitData(mControlCallback);
		mView.SetOperateMode(2);
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewW, mViewH);
		fl_lp.gravity = Gravity.LEFT | Gravity.TOP;
		fl_lp.setMargins(-1, -1, 0, 0);
		mView.setLayoutParams(fl_lp);
		mViewFr.addView(mView, 0);

		// Decodes the first photo at view size with its rotation, then shapes it to the view with
		// CreateBitmapV2. The temporary decode is recycled straight away.
		Bitmap mTempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), infos[0].pic, infos[0].rotation, -1, mViewW, mViewH);
		mOriginolBmp = MakeBmpV2.CreateBitmapV2(mTempBitmap, infos[0].rotation, 0, 3f/4, mViewW, mViewH, Bitmap.Config.ARGB_8888);
		mTempBitmap.recycle();

		mView.SetBkColor(0xffffffff);
		// The view gets a copy, so mOriginolBmp stays available as the unfiltered base for later
		// presets.
		mView.SetImg(infos, mOriginolBmp.copy(Bitmap.Config.ARGB_8888, true));
		mView.CreateViewBuffer();
		mView.UpdateUI();
		mUiEnabled = true;

		// Applies preset 1 right away. This relies on mUiEnabled having just been set to true and
		// mLastColorBtn starting at button 6.
		mColorBtnListener.onClick(mColorBtn01);
	}

	public void setImages(ImageFile params)
	{
		// A null ImageFile is ignored without error.
		if(params != null)
		{
			RotationImg[] img = params.getSavedImage();
			setImages(img);
		}
	}

	//设置保存时的等待框
	private void SetWaitUI(boolean flag, String text)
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
			// Hides the dialog rather than dismissing it; onClose dismisses it.
			if(m_waitDlg != null && m_waitDlg.isShowing())
			{
				m_waitDlg.hide();
			}
		}
	}

	private BeautifyViewV3.ControlCallback mControlCallback = new BeautifyViewV3.ControlCallback()
	{
		@Override
		public void SelectPendant(int index)
		{

		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			// Decodes and shapes the first photo at the requested size, then applies the current
			// preset in place. It expects info to be the RotationImg[] array.
			Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])info)[0].pic, ((RotationImg[])info)[0].rotation, -1, frW, frH);
			Bitmap outBitmap = MakeBmpV2.CreateBitmapV2(tempBitmap, ((RotationImg[])info)[0].rotation, 0, 3f/4, frW, frH, Bitmap.Config.ARGB_8888);
			tempBitmap.recycle();
			ImageProcessor.ConversionImgColorNew(getContext(), false, outBitmap, mFinalColorParams);
			return outBitmap;
		}

		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			// Here info is the frame drawable resource id boxed as an Integer.
			Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1, frW, frH);
			Bitmap outBitmap = MakeBmpV2.CreateBitmapV2(tempBitmap, 0, 0, -1, frW, frH, Bitmap.Config.ARGB_8888);
			tempBitmap.recycle();
			return outBitmap;
		}

		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			// Output rendering reuses the display path at the output size. Pendant and background
			// makers return null because this page uses neither.
			return MakeShowImg(info, outW, outH);
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return MakeShowFrame(info, outW, outH);
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public void TouchImage(boolean isTouch)
		{

		}
	};
}
