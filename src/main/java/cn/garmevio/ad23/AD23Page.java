/*
 * Runs a two-stage photo effect: a makeup stage loads one photo, finds the face, plays an
 * animation over it and adds left and right eyelash pendants to a color-processed copy, then a
 * frame stage lets the user pick one of five frames and save the framed result. Decoding, face
 * detection, output rendering and saving run on worker threads, which report back through
 * mUIHandler using the MSG_ codes. The shared flag mUiEnabled blocks clicks, and a back press,
 * while work or animation is in progress. Callers construct the page, call SetImages to start it,
 * and call onClose to release the views and dialog.
 */
package cn.garmevio.ad23;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.ad17.FrameRes;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.MainData;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.makeup.MakeupPage;
import cn.garmevio.makeup.MakeupResMgr;
import cn.garmevio.makeup.MakeupViewV5;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.transitions.TweenLite;

import java.io.File;
import java.util.ArrayList;

import my.Melraro.LiquefyPage;
import my.Melraro.MyTipDialog4;
import my.zaldeZo.Configure;
import my.zaldeZo.DecorateInfo;
import my.zaldeZo.FrameInfo;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.MyDynamicList;

public class AD23Page extends FrameLayout implements IPage
{
	/**
	 * Start values and deltas for the zoom tween; DrawComplete sets the view origin to start plus
	 * delta times the tween position.
	 */
	private MakeupPage.ZoomData start_animData = new MakeupPage.ZoomData();
	private MakeupPage.ZoomData dt_animData = new MakeupPage.ZoomData();
	/**
	 * Tween from 0 to 1 that ZoomAnimation starts and DrawComplete reads on each draw until it
	 * reports finished.
	 */
	private TweenLite m_anim = new TweenLite();
	private AnimationDrawable mAnimDraw;

	private FrameLayout mMakeupPage;
	private FrameLayout mMakeupViewFr;
	private int mMakeupViewFrW;
	private int mMakeupViewFrH;
	private MakeupViewV5 mMakeupView;
	private SonWindow mSonWin;
	private FrameLayout mBottomBar;
	private ImageView mCancelBtn;
	private ImageView mOkBtn;

	private WaitDialog mWaitDialog;

	/**
	 * Input images stored by SetImages; only index 0 is ever decoded.
	 */
	private RotationImg[] mInfos;
	/**
	 * Uncolored photo shown first and used for face detection.
	 */
	private Bitmap mOrgBmp;
	/**
	 * Written by the worker thread in SetImages before it posts MSG_INIT, and swapped into the
	 * makeup view by the delayed step in InitFinish.
	 */
	private Bitmap mBmpWithColor;

	/**
	 * Gates every button in mClickListener; onBack also returns true while this is false.
	 */
	private boolean mUiEnabled;

	private MyTipDialog4 mTipDlg;
	private ImageView mAnimationView;

	/**
	 * Message codes handled by mUIHandler; worker threads post them so view changes happen on the
	 * handler's thread.
	 */
	private final static int MSG_INIT = 1;
	private final static int MSG_COMPLETE = 4;
	private final static int MSG_SAVE = 6;
	private final static int MSG_SAVE_FAIL = 7;

	/**
	 * Tween type passed to m_anim.M1Start in ZoomAnimation.
	 */
	private final static int ANIM_TYPE = 258;

	private FrameLayout mFramePage;
	private FrameLayout mFrameViewFr;
	private int mFrameViewW;
	private int mFrameViewH;
	private CoreView2 mFrameView;
	private FrameLayout mTopBar;
	private ImageView mBackBtn;
	private ImageView mNextBtn;
	private MyDynamicList mFrameList;
	/**
	 * List position of the frame currently applied; -1 means none, so the next OnItemClick always
	 * applies a frame.
	 */
	private int mLastFrameId;
	/**
	 * True until the first MSG_COMPLETE creates mFrameView; later completions reuse that view and
	 * swap its bitmap.
	 */
	private boolean isFirstComplete;
	/**
	 * Output size read from configuration and passed to both GetOutputBmp calls.
	 */
	public int DEF_IMG_SIZE;

	private FrameLayout mCheckBar;
	private ImageView mCheckText;
	private ImageView mCheckOkBtn;

	/**
	 * Every constructor runs InitData before InitUI, because InitUI sizes the canvas from the
	 * widths and heights InitData computes and shows the wait dialog.
	 */
	public AD23Page(Context context)
	{
		super(context);
		isFirstComplete = true;
		InitData();
		InitUI();
	}

	public AD23Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		isFirstComplete = true;
		InitData();
		InitUI();
	}

	public AD23Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		isFirstComplete = true;
		InitData();
		InitUI();
	}

	/**
	 * Computes layout sizes, clears shared static state and creates the UI handler. The makeup
	 * canvas is full width and the screen height minus the 70-unit bottom bar; for example, a
	 * 1920-pixel screen with the bar converting to 105 pixels gives a 1815-pixel canvas.
	 */
	public void InitData()
	{
		ShareData.InitData(((Activity)getContext()));
		mMakeupViewFrW = ShareData.m_screenWidth;
		mMakeupViewFrH = ShareData.m_screenHeight - ShareData.PxToDpi_hdpi(70);
		mFrameViewW = ShareData.PxToDpi_hdpi(400);
		mFrameViewH = ShareData.PxToDpi_hdpi(533);

		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

		mUiEnabled = false;

		// -1 makes the first list click after MSG_COMPLETE apply frame 0.
		mLastFrameId = -1;

		// 清除缓存文件
		filter.deleteAllCacheFilterFile();

		// 清除数据
		MainData.ResetData();
		// Static data from earlier sessions is reset before this page uses MainData and the makeup
		// view.
		MakeupPage.ClearData();
		LiquefyPage.CleanRecord();

		// The no-argument Handler binds to the looper of the thread running the constructor, so
		// worker-thread messages are handled there.
		mUIHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					// Arrives once face detection and the colored bitmap are ready; the wait
					// dialog is hidden and face data is loaded into the view.
					case MSG_INIT:
						SetWaitUI(false, null);

						mMakeupView.InitFaceData();

						// In mode 2 a tip dialog is shown and InitFinish is deferred to the
						// dialog's close or to the check bar's OK button; otherwise the animation
						// starts at once.
						if(mMakeupView.m_makeupMode == 2)
						{
							mMakeupView.UpdateUI();

							mTipDlg = new MyTipDialog4(getContext(), R.style.dialog, new MyTipDialog4.tipDialogOnClickListener()
							{
								@Override
								public void onClose()
								{
									// On close without a detected face, a default face position is
									// used, adjusted in pixel coordinates of the displayed image
									// and converted back to logical form before the view places
									// its face controls.
									if(mTipDlg != null)
									{
										if (MainData.FACE_POSITION == null)
										{
											MainData.FACE_POSITION = MainData.GetDefaultFacePos();

											if (mMakeupView.m_img != null)
											{
												// Round trip: logical to pixel positions for the
												// image's width and height, refined in place by the
												// filter, then back to logical.
												int[] pos = MainData.Logical2Physical(MainData.FACE_POSITION, mMakeupView.m_img.m_w, mMakeupView.m_img.m_h);
												filter.reFixedPosition_android(pos, mMakeupView.m_img.m_w, mMakeupView.m_img.m_h);
												MainData.FACE_POSITION = MainData.Physical2Logical(pos, mMakeupView.m_img.m_w, mMakeupView.m_img.m_h);
											}

											mMakeupView.InitFaceUIPos();
										}

										mMakeupView.SetMakeupMode(1);
										mTipDlg.dismiss();
										mTipDlg = null;
									}
									InitFinish();
								}

								@Override
								public void onButtonClick()
								{
									// The button enters adjusting mode 2, swaps the bottom bar for
									// the check bar and zooms the view; InitFinish then waits for
									// mCheckOkBtn.
									if(mTipDlg != null)
									{
										mMakeupView.SetMakeupMode(2);
										mBottomBar.setVisibility(GONE);
										mCheckBar.setVisibility(VISIBLE);

										DoZoomAnimation();

										mTipDlg.dismiss();
										mTipDlg = null;
									}
								}
							});
							mTipDlg.show();
							mUiEnabled = true;
						}
						else
						{
							InitFinish();
						}
						break;
					// msg.obj is the rendered makeup output from GetOutputBmp; the makeup page is
					// hidden and the frame page shown.
					case MSG_COMPLETE:
						mMakeupPage.setVisibility(View.GONE);
						mFramePage.setVisibility(View.VISIBLE);
						// The frame view is built once at 400 by 533 units; the bitmap is passed
						// as both info and image because MakeShowImg in mCallbackForFrameView
						// returns the info object itself.
						if(isFirstComplete) {
							mFrameView = new CoreView2(getContext(), ShareData.PxToDpi_hdpi(400), ShareData.PxToDpi_hdpi(533));
							mFrameView.InitData(mCallbackForFrameView);
							mFrameView.SetOperateMode(4);
							FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(
									ShareData.PxToDpi_hdpi(400), ShareData.PxToDpi_hdpi(533));
							fl_lp.gravity = Gravity.CENTER;
							mFrameView.setLayoutParams(fl_lp);
							mFrameViewFr.addView(mFrameView);
							mFrameView.SetImg(msg.obj, (Bitmap)msg.obj);
							mFrameView.CreateViewBuffer();
							isFirstComplete = false;
						}
						else
						{
							// On later completions the previous output bitmap is recycled before
							// the new one is set.
							if (mFrameView.m_img != null)
							{
								mFrameView.m_img.m_bmp.recycle();
								mFrameView.m_img.m_bmp = null;
							}
							mFrameView.SetImg(msg.obj, (Bitmap)msg.obj);
						}
						// Selecting index 0 and calling OnItemClick directly applies the first
						// frame; this relies on mLastFrameId being -1, as set in InitData and by
						// the back button.
						mFrameList.SetSelectByIndex(0);
						mCallbackForFrameList.OnItemClick(mFrameList, mFrameList.GetResData().get(0), 0);
						break;
					// The saved file path is handed to the main activity.
					case MSG_SAVE:
						SetWaitUI(false, null);
						PocoCamera.main.onGifProcessComplete((String)msg.obj);
						break;
					case MSG_SAVE_FAIL:
						SetWaitUI(false, null);
						Utils.msgBox(getContext(), (String)msg.obj);
						break;
				}
			}
		};
	}

	/**
	 * Disables the UI, plays the frame animation just above the face for 4100 ms, then swaps in
	 * the colored bitmap, adds both eyelash pendants and re-enables the UI. It is reached from
	 * MSG_INIT, from the tip dialog's close, or from mCheckOkBtn.
	 */
	private void InitFinish()
	{
		mUiEnabled = false;

		mAnimationView = new ImageView(getContext());
		// The animation view's height is a fixed fraction of the screen width; the same value is
		// subtracted in the top margin below.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(ShareData.m_screenWidth * 0.47708333f));
		// 按人脸位置设置mAnimationView的上边距
		float y = MainData.FACE_POSITION[5] * mMakeupView.m_img.m_h * mMakeupView.m_img.m_scaleY + (mMakeupViewFrH - mMakeupView.m_img.m_h * mMakeupView.m_img.m_scaleY) / 2;
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		// y is FACE_POSITION[5] as a fraction of the displayed image height plus the vertical
		// letterbox offset, so it needs a face position set. For example, m_h 1000, scaleY 0.5 and
		// canvas height 1200 give 500 shown pixels and a 350 offset; a value of 0.4 gives y = 200
		// + 350 = 550. The top margin is y minus the view height, so the view's bottom edge sits
		// at y.
		lp.setMargins(0, (int)(y - (int)(ShareData.m_screenWidth * 0.47708333f)), 0, 0);
		mAnimationView.setLayoutParams(lp);
		mMakeupViewFr.addView(mAnimationView);
		mAnimationView.setBackgroundResource(R.drawable.ad23_anim);
		// The cast requires ad23_anim to be an animation-list drawable, which a view background
		// yields as an AnimationDrawable.
		mAnimDraw = (AnimationDrawable) mAnimationView.getBackground();
		mAnimDraw.start();

		// 延时移除mAnimDraw
		this.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// The view and drawable are cleared here, so this block runs only while an
				// animation view is still present.
				if(mAnimationView != null){
					mAnimDraw.stop();
					mMakeupViewFr.removeView(mAnimationView);
					mAnimationView.clearAnimation();
					mAnimationView = null;
					mAnimDraw = null;
					// The colored bitmap made by the worker thread replaces the plain photo shown
					// during the animation.
					mMakeupView.SetImg(mInfos, mBmpWithColor);
					// One decorate info is built and added twice; the two calls differ only in the
					// boolean, and GetMakeupType reports the right or left upper eyelash from the
					// info's m_isRight.
					DecorateInfo decorate = new DecorateInfo();
					decorate.restype = 0;
					decorate.group = 3;
					decorate.id = 212156;
					decorate.subType = 0;
					decorate.image = R.drawable.ad23_eyelash;
					decorate.thumb = R.drawable.ad23_eyelash;

					mMakeupView.AddPendant(new MakeupResMgr.MyDecorateInfo(decorate, false), null);
					mMakeupView.AddPendant(new MakeupResMgr.MyDecorateInfo(decorate, true), null);
					mMakeupView.UpdateUI();
					mUiEnabled = true;
				}
			}
		}, 4100);
	}

	/**
	 * Refreshes the view, then zooms toward GetOptZoom(0) over 1200 ms and returns that duration.
	 */
	private int DoZoomAnimation()
	{
		if (mMakeupView != null)
		{
			mMakeupView.UpdateUI();
		}

		int out = 1200;
		ZoomAnimation(0f, out);
		return out;
	}

	/**
	 * Records the view's current origin as the start, asks the view for the target shape at the
	 * given scale and stores the differences, then starts the tween and locks the view's touch UI.
	 * For example, origin x 100 and target x 40 give a delta of -60, so at tween position 0.5
	 * DrawComplete sets x to 70. When GetOptZoom returns null nothing is started or locked.
	 */
	private void ZoomAnimation(float scale, int duration)
	{
		//开始计算m_anim
		m_anim.Init(0, 1, duration);

		// Only m_scaleX is recorded; DrawComplete writes the same value to m_scaleY, keeping the
		// scale uniform.
		start_animData.m_x = mMakeupView.m_origin.m_x;
		start_animData.m_y = mMakeupView.m_origin.m_y;
		start_animData.m_scale = mMakeupView.m_origin.m_scaleX;

		ShapeEx item = mMakeupView.GetOptZoom(scale);
		if (item != null)
		{
			dt_animData.m_x = item.m_x - start_animData.m_x;
			dt_animData.m_y = item.m_y - start_animData.m_y;
			dt_animData.m_scale = item.m_scaleX - start_animData.m_scale;

			m_anim.M1Start(ANIM_TYPE);

			mMakeupView.SetUIEnabled(false);
			mMakeupView.UpdateUI();
		}
	}

	/**
	 * Builds three layers on the root: the makeup page, the frame page (hidden) and the check bar
	 * (hidden, added last so it draws above both), then shows the wait dialog until MSG_INIT hides
	 * it.
	 */
	public void InitUI()
	{
		//背景
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frame_bg);
		// The frame_bg image is tiled in both directions as the page background.
		BitmapDrawable m_bitDraw = new BitmapDrawable(bm);
		m_bitDraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		setBackgroundDrawable(m_bitDraw);

		//编辑界面-----------------------------------------------------------------------------------------
		mMakeupPage = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mMakeupPage.setLayoutParams(fl_lp);
		addView(mMakeupPage);

		//画布
		mMakeupViewFr = new FrameLayout(getContext());
		// Canvas container sized from InitData; the makeup view itself is added later by
		// SetImages.
		FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams(mMakeupViewFrW, mMakeupViewFrH);
		fl_lp1.gravity = Gravity.LEFT | Gravity.TOP;
		mMakeupViewFr.setLayoutParams(fl_lp1);
		mMakeupPage.addView(mMakeupViewFr);

		//子窗口
		mSonWin = new SonWindow(getContext());
		// The son window is one third of the screen width tall and is filled through UpdateSonWin.
		FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, ShareData.m_screenWidth / 3);
		fl_lp2.gravity = Gravity.LEFT | Gravity.TOP;
		mSonWin.setLayoutParams(fl_lp2);
		mMakeupPage.addView(mSonWin);

		//底操作条
		mBottomBar = new FrameLayout(getContext());
		// 70 units tall, matching the height subtracted from the canvas in InitData.
		mBottomBar.setBackgroundResource(R.drawable.photofactory_bottom_bar_bk);
		FrameLayout.LayoutParams fl_lp3 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_hdpi(70));
		fl_lp3.gravity = Gravity.LEFT | Gravity.BOTTOM;
		mBottomBar.setLayoutParams(fl_lp3);
		mMakeupPage.addView(mBottomBar);

		//撤销
		mCancelBtn = new ImageView(getContext());
		mCancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		FrameLayout.LayoutParams fl_lp4 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp4.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mCancelBtn.setLayoutParams(fl_lp4);
		mBottomBar.addView(mCancelBtn);
		// All buttons share mClickListener, which tells them apart by comparing the clicked view
		// with each field.
		mCancelBtn.setOnClickListener(mClickListener);

		//完成按钮
		mOkBtn = new ImageView(getContext());
		mOkBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		FrameLayout.LayoutParams fl_lp5 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp5.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		mOkBtn.setLayoutParams(fl_lp5);
		mBottomBar.addView(mOkBtn);
		mOkBtn.setOnClickListener(mClickListener);

		//选框界面-----------------------------------------------------------------------------------------
		mFramePage = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl_lp6 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mFramePage.setLayoutParams(fl_lp6);
		addView(mFramePage);
		// Hidden until MSG_COMPLETE makes it visible.
		mFramePage.setVisibility(GONE);

		//画布
		mFrameViewFr = new FrameLayout(getContext());
		// Height is the screen minus 196 units, which is the 70-unit top bar plus the 126-unit
		// bottom bar, with a 70-unit top margin below the top bar.
		FrameLayout.LayoutParams fl_lp7 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, ShareData.m_screenHeight - ShareData.PxToDpi_hdpi(196));
		fl_lp7.gravity = Gravity.LEFT | Gravity.TOP;
		fl_lp7.setMargins(0, ShareData.PxToDpi_hdpi(70), 0, 0);
		mFrameViewFr.setLayoutParams(fl_lp7);
		mFramePage.addView(mFrameViewFr);

		//背景
		ImageView mBkView = new ImageView(getContext());
		mBkView.setImageResource(R.drawable.lightapp01_gif_bk);
		FrameLayout.LayoutParams fl_lp8 = new FrameLayout.LayoutParams(
				ShareData.PxToDpi_hdpi(446), ShareData.PxToDpi_hdpi(561));
		fl_lp8.gravity = Gravity.CENTER;
		fl_lp8.setMargins(ShareData.PxToDpi_hdpi(9), 0, 0, 0);
		mBkView.setLayoutParams(fl_lp8);
		mFrameViewFr.addView(mBkView);

		//顶操作条
		mTopBar = new FrameLayout(getContext());
		mTopBar.setBackgroundResource(R.drawable.lightapp01_topbar_bg);
		FrameLayout.LayoutParams fl_lp9 = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_hdpi(70));
		fl_lp9.gravity = Gravity.LEFT | Gravity.TOP;
		mTopBar.setLayoutParams(fl_lp9);
		mFramePage.addView(mTopBar);

		//返回
		mBackBtn = new ImageView(getContext());
		mBackBtn.setImageResource(R.drawable.gallery_back_btn);
		FrameLayout.LayoutParams fl_lp10 = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp10.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mBackBtn.setLayoutParams(fl_lp10);
		mTopBar.addView(mBackBtn);
		mBackBtn.setOnClickListener(mClickListener);

		//分享
		mNextBtn = new ImageView(getContext());
		mNextBtn.setImageResource(R.drawable.frame_topbar_share_1);
		FrameLayout.LayoutParams fl_lp11 = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp11.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		mNextBtn.setLayoutParams(fl_lp11);
		mTopBar.addView(mNextBtn);
		mNextBtn.setOnClickListener(mClickListener);

		//画布
		FrameLayout mFrameViewFr = new FrameLayout(getContext());
		// This local container is separate from the field mFrameViewFr; MSG_COMPLETE adds the
		// frame canvas to the field's container.
		FrameLayout.LayoutParams fl_lp12 = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight - ShareData.PxToDpi_hdpi(172));
		fl_lp12.gravity = Gravity.LEFT | Gravity.TOP;
		fl_lp12.setMargins(0, ShareData.PxToDpi_hdpi(70), 0, 0);
		mFrameViewFr.setLayoutParams(fl_lp12);
		mFramePage.addView(mFrameViewFr);

		//底操作条
		FrameLayout mFrameBar = new FrameLayout(getContext());
		mFrameBar.setBackgroundResource(R.drawable.lightapp01_bottom_bar_bg);
		FrameLayout.LayoutParams fl_lp13 = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_hdpi(126));
		fl_lp13.gravity = Gravity.LEFT | Gravity.BOTTOM;
		mFrameBar.setLayoutParams(fl_lp13);
		mFramePage.addView(mFrameBar);

		//选框列表
		mFrameList = new MyDynamicList((Activity) getContext());
		// The list shows the same frames as getFrameRess, so OnItemClick can map a list position
		// straight to getFrameRess().get(position).
		mFrameList.SetData(FrameRes.GetRes(getFrameRess()));
		mFrameList.InitData(mCallbackForFrameList);
		FrameLayout.LayoutParams fl_lp14 = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp14.gravity = Gravity.CENTER;
		mFrameList.setLayoutParams(fl_lp14);
		mFrameBar.addView(mFrameList);

		//校正窗口-----------------------------------------------------------------------------------------------
		// 校正窗口底栏
		mCheckBar = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl_lp15 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp15.gravity = Gravity.LEFT | Gravity.BOTTOM;
		mCheckBar.setLayoutParams(fl_lp15);
		// Shown only while the face position is being adjusted in mode 2.
		mCheckBar.setVisibility(View.GONE);
		addView(mCheckBar);

		//底栏背景
		FrameLayout tempBk = new FrameLayout(getContext());
		tempBk.setBackgroundResource(R.drawable.makeup_check_bar_bk);
		FrameLayout.LayoutParams fl_lp16 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_hdpi(170));
		fl_lp16.gravity = Gravity.LEFT | Gravity.BOTTOM;
		tempBk.setLayoutParams(fl_lp16);
		mCheckBar.addView(tempBk);

		//底栏文案
		mCheckText = new ImageView(getContext());
		mCheckText.setImageResource(R.drawable.melraro_tip_text4);
		mCheckText.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		FrameLayout.LayoutParams fl_lp17 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp17.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl_lp17.topMargin = ShareData.PxToDpi_hdpi(16);
		mCheckText.setLayoutParams(fl_lp17);
		mCheckBar.addView(mCheckText);

		//完成按钮
		mCheckOkBtn = new ImageView(getContext());
		mCheckOkBtn.setImageResource(R.drawable.makeup_check_ok_btn);
		FrameLayout.LayoutParams fl_lp18 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp18.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl_lp18.bottomMargin = ShareData.PxToDpi_hdpi(20);
		mCheckOkBtn.setLayoutParams(fl_lp18);
		mCheckOkBtn.setOnClickListener(mClickListener);
		mCheckBar.addView(mCheckOkBtn);

		//wait dialog
		mWaitDialog = new WaitDialog(getContext(), R.style.waitDialog);
		// Stays visible until MSG_INIT follows the worker thread in SetImages.
		SetWaitUI(true, null);
	}

	/**
	 * Builds a fresh list of five frames on every call, ids 1 to 5, each with a thumbnail and only
	 * the f3_4 frame resource set.
	 */
	private ArrayList<FrameInfo> getFrameRess() {
		ArrayList<FrameInfo> out = new ArrayList<>();
		FrameInfo info = null;

		info = new FrameInfo();
		info.id = 1;
		info.name = "Frame01";
		info.thumb = R.drawable.ad23_thumb1;
		info.res.f3_4 = R.drawable.ad23_frame1;
		out.add(info);

		info = new FrameInfo();
		info.id = 2;
		info.name = "Frame02";
		info.thumb = R.drawable.ad23_thumb2;
		info.res.f3_4 = R.drawable.ad23_frame2;
		out.add(info);

		info = new FrameInfo();
		info.id = 3;
		info.name = "Frame03";
		info.thumb = R.drawable.ad23_thumb3;
		info.res.f3_4 = R.drawable.ad23_frame3;
		out.add(info);

		info = new FrameInfo();
		info.id = 4;
		info.name = "Frame04";
		info.thumb = R.drawable.ad23_thumb4;
		info.res.f3_4 = R.drawable.ad23_frame4;
		out.add(info);

		info = new FrameInfo();
		info.id = 5;
		info.name = "Frame05";
		info.thumb = R.drawable.ad23_thumb5;
		info.res.f3_4 = R.drawable.ad23_frame5;
		out.add(info);

		return out;
	}

	/**
	 * infos是个RotationImg数组，会检查每一张图片，但此处只使用第一张
	 */
	public void SetImages(RotationImg[] infos)
	{
		// Throws a RuntimeException if the array is null or empty, or if any entry has a null path
		// or a missing file; all entries are checked though only the first is used. The makeup
		// view is then built, the photo decoded and fitted to the canvas, and a worker thread runs
		// face detection and color processing before posting MSG_INIT.
		if(infos == null || infos.length <= 0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}
		int len = infos.length;
		for(int i = 0; i < len; i++)
		{
			if(infos[i].pic == null || !new File(infos[i].pic).exists())
			{
				RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
				throw ex;
			}
		}
		mInfos = infos;

		//资源文件
		MakeupViewV5.ResetMakeupData();

		//创建view
		mMakeupView = new MakeupViewV5((Activity)getContext(), mMakeupViewFrW, mMakeupViewFrH);
		// Control images for the makeup view are assigned before InitData and before it is laid
		// out.
		mMakeupView.def_rotation_res = R.drawable.photofactory_pendant_rotation;
		mMakeupView.def_zoom_res = R.drawable.makeup_non_zoom_btn;
		mMakeupView.def_fix_eye_res = R.drawable.melraro_view_eyes;
		mMakeupView.def_fix_mouth_res = R.drawable.melraro_view_mouth;
		mMakeupView.def_fix_btn_res = R.drawable.makeup_mouth_fix_btn_out;
		mMakeupView.InitData(mCallbackForMakeupView);
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mMakeupViewFrW, mMakeupViewFrH);
		fl_lp.gravity = Gravity.CENTER;
		mMakeupView.setLayoutParams(fl_lp);
		mMakeupViewFr.addView(mMakeupView);

		// The photo is decoded at full size with its rotation and then fitted to the canvas size;
		// the temporary decode is recycled straight after.
		Bitmap mTempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), mInfos[0].pic, mInfos[0].rotation, -1.0f, -1, -1);
		mOrgBmp = MakeBmpV2.CreateBitmapV2(mTempBitmap, mInfos[0].rotation, 0, 0.75f, mMakeupViewFrW, mMakeupViewFrH, Bitmap.Config.ARGB_8888);
		mTempBitmap.recycle();
		// The plain photo is shown first; the colored version replaces it only after the animation
		// in InitFinish.
		mMakeupView.SetImg(mInfos, mOrgBmp);
		mMakeupView.CreateViewBuffer();

		mMakeupView.UpdateUI();

		// Face detection runs only when no face position is already stored, such as one kept from
		// an earlier session.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				//人脸识别
				if (MainData.FACE_POSITION == null)
				{
					int[] faceParams = MainData.faceRecognition(getContext(), mOrgBmp);
					if(faceParams != null)
					{
						// A result with all ten values zero is treated as no face, leaving
						// FACE_POSITION null.
						if(faceParams[0] != 0
								|| faceParams[1] != 0
								|| faceParams[2] != 0
								|| faceParams[3] != 0
								|| faceParams[4] != 0
								|| faceParams[5] != 0
								|| faceParams[6] != 0
								|| faceParams[7] != 0
								|| faceParams[8] != 0
								|| faceParams[9] != 0)
						{
							MainData.FACE_POSITION = MainData.Physical2Logical(faceParams, mOrgBmp.getWidth(), mOrgBmp.getHeight());
						}
					}
				}

				//彩色照片
				mBmpWithColor = mCallbackForMakeupView.MakeShowImg(mInfos, mMakeupViewFrW, mMakeupViewFrH);

				// MakeShowImg decodes the file again at canvas size; the posted MSG_INIT carries
				// no data, as the result is left in mBmpWithColor.
				Message mMsg = mUIHandler.obtainMessage();
				mMsg.what = MSG_INIT;
				mUIHandler.sendMessage(mMsg);
			}
		}).start();
	}

	//美妆画布的回调
	private MakeupViewV5.ControlCallback mCallbackForMakeupView = new MakeupViewV5.ControlCallback()
	{
		//选中贴纸
		@Override
		public void SelectPendant(int type)
		{

		}

		//制作贴纸
		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			// Decodes the pendant's image resource to the frame size and redraws it into a new
			// ARGB_8888 bitmap, recycling the decoded copy.
			Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((MakeupResMgr.MyDecorateInfo)info).image, 0, -1.0f, frW, frH);
			Bitmap out = MakeBmp.CreateBitmap(tmep, frW, frH, -1.0f, 0, Bitmap.Config.ARGB_8888);
			tmep.recycle();
			return out;
		}

		//制作背景
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			// Decodes the first image with its rotation, fits it to the size, converts a mutable
			// copy with ConversionImgColorNew, and blends that result back into out with DrawMask2
			// at strength 60. Both temporary bitmaps are recycled and only out is returned.
			Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])info)[0].pic, ((RotationImg[])info)[0].rotation, -1.0f, -1, -1);

			Bitmap out = MakeBmp.CreateBitmap(tempBitmap, frW, frH, 0.75f, ((RotationImg[])info)[0].rotation, Bitmap.Config.ARGB_8888);
			tempBitmap.recycle();

			tempBitmap = ImageProcessor.ConversionImgColorNew(getContext(), 8337, out.copy(Bitmap.Config.ARGB_8888, true));
			ImageProcessor.DrawMask2(out, tempBitmap, 60);
			tempBitmap.recycle();

			return out;
		}

		//制作边框
		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			// Frames and extended backgrounds are not used on the makeup canvas, so these builders
			// return null.
			return null;
		}

		//制作扩展背景
		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}

		//生成贴纸
		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			// Output pendants and images reuse the display builders at the output size.
			return MakeShowPendant(info, outW, outH);
		}

		//生成背景
		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			return MakeShowImg(info, outW, outH);
		}

		//生成边框
		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return null;
		}

		//生成扩展背景
		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public void UpdateSonWin(Bitmap bmp, int x, int y)
		{
			if(mSonWin != null)mSonWin.updateImage(bmp, x, y);
		}

		@Override
		public void OnTouchFacePos(boolean isDown)
		{
			// Touching the face point enters adjusting mode 2 and shows the check bar, like the
			// tip dialog's button but without the zoom.
			if(mMakeupView != null)
			{
				mBottomBar.setVisibility(GONE);
				mCheckBar.setVisibility(VISIBLE);
				mMakeupView.SetMakeupMode(2);
			}
		}

		@Override
		public void OnTouchMouthPos(boolean isDown)
		{

		}

		@Override
		public void OnClickMouthFixBtn()
		{

		}

		@Override
		public MakeupType GetMakeupType(Object info)
		{
			// Picks left or right upper eyelash from the info's flag, matching the pair added in
			// InitFinish.
			return ((MakeupResMgr.MyDecorateInfo)info).m_isRight ? MakeupType.UP_EYELASH_R : MakeupType.UP_EYELASH_L;
		}

		@Override
		public String GetFaceName(Object info)
		{
			return "";
		}

		@Override
		public void DrawComplete()
		{
			// On each completed draw while the tween is running, the view origin is moved by the
			// tween's current position and a redraw is requested; once the tween reports finished
			// the view's touch UI is unlocked again.
			if(!m_anim.M1IsFinish())
			{
				float s = m_anim.M1GetPos();
				mMakeupView.m_origin.m_x = start_animData.m_x + dt_animData.m_x * s;
				mMakeupView.m_origin.m_y = start_animData.m_y + dt_animData.m_y * s;
				mMakeupView.m_origin.m_scaleX = start_animData.m_scale + dt_animData.m_scale * s;
				// scaleY copies scaleX so the image keeps its aspect ratio while zooming.
				mMakeupView.m_origin.m_scaleY = mMakeupView.m_origin.m_scaleX;

				mMakeupView.UpdateUI();
				if(m_anim.M1IsFinish())
				{
					mMakeupView.SetUIEnabled(true);
				}
			}
		}
	};

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Every button is ignored while the UI is disabled.
			if(mUiEnabled)
			{
				if(v == mCancelBtn)
				{
					PocoCamera.main.onBackPressed();
				}
				else if(v == mOkBtn)
				{
					// Stays disabled until MSG_COMPLETE applies frame 0, whose OnItemClick turns
					// the UI back on.
					mUiEnabled = false;

					Thread m = new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							Message mMsg = mUIHandler.obtainMessage();
							mMsg.what = MSG_COMPLETE;
							// The output bitmap is rendered on this worker thread and carried to
							// the handler in msg.obj.
							mMsg.obj = mMakeupView.GetOutputBmp(DEF_IMG_SIZE);
							mUIHandler.sendMessage(mMsg);
						}
					});
					m.start();
				}
				else if(v == mBackBtn)
				{
					mMakeupPage.setVisibility(View.VISIBLE);
					mFramePage.setVisibility(View.GONE);
					// Resetting to -1 makes the next MSG_COMPLETE reapply frame 0 even if it was
					// already selected.
					mLastFrameId = -1;
				}
				else if(v == mNextBtn)
				{
					// Saving runs behind the wait dialog on a worker thread, and every outcome
					// posts either MSG_SAVE with the path or MSG_SAVE_FAIL with a message.
					SetWaitUI(true, null);
					Thread m = new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								// saveImage returns null when storage is unavailable and an empty
								// string when the folder cannot be made; both are reported as
								// failure.
								String mSavedPicPath = saveImage(mFrameView.GetOutputBmp(DEF_IMG_SIZE));
								if(mSavedPicPath == null || mSavedPicPath.length()==0)
									mUIHandler.obtainMessage(MSG_SAVE_FAIL, "保存文件失败").sendToTarget();
								else
								{
									Message mMsg = mUIHandler.obtainMessage();
									mMsg.what = MSG_SAVE;
									mMsg.obj = mSavedPicPath;
									mUIHandler.sendMessage(mMsg);
								}
							}
							catch(Exception e)
							{
								// 存储卡空间不足
								if(e != null && e.getMessage() != null && e.getMessage().equals("No space left on device"))
								{
									// An exception whose message is exactly "No space left on
									// device" gets a storage-full message; any other exception
									// gets a general save-failure message.
									mUIHandler.obtainMessage(MSG_SAVE_FAIL, "存储卡空间不足！").sendToTarget();
								}
								else
								{
									mUIHandler.obtainMessage(MSG_SAVE_FAIL, "保存图片失败！").sendToTarget();
								}
							}
						}
					});
					m.start();
				}
				else if(v == mCheckOkBtn)
				{
					//结束调整
					ZoomAnimation(1.0f, 1000);

					// Ends adjusting: the view zooms back to scale 1 over 1000 ms, the bottom bar
					// returns, mode 1 is set, and the animation and eyelash step runs.
					mBottomBar.setVisibility(VISIBLE);
					mCheckBar.setVisibility(GONE);

					mMakeupView.SetMakeupMode(1);
					InitFinish();
				}
			}
		}
	};
	//来自列表的回调
	private ItemListV5.ControlCallback mCallbackForFrameList = new ItemListV5.ControlCallback()
	{
		public void OnItemUp(ItemListV5 view, ItemListV5.ItemInfo info, int position)
		{

		}
		public void OnItemDown(ItemListV5 view, ItemListV5.ItemInfo info, int position){}
		public void OnItemClick(ItemListV5 view, ItemListV5.ItemInfo info, int position)
		{
			// Clicking the frame already applied does nothing; a new position applies its frame,
			// records it and enables the UI.
			if(mLastFrameId != position)
			{
				view.SetSelectByIndex(position);
				// The frame's resource id is the info object that MakeShowFrame casts to Integer
				// and decodes.
				mFrameView.SetFrame(getFrameRess().get(position).res.f3_4, null);
				mFrameView.UpdateUI();
				mLastFrameId = position;
				mUiEnabled = true;
			}
		}
	};
	//来自画布的回调
	private CoreView2.ControlCallback mCallbackForFrameView = new CoreView2.ControlCallback()
	{
		@Override
		public void SelectPendant(int position){}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH){return null;}
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH){return (Bitmap) info;}
		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			//边框
			Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer) info, 0, -1.0f, frW, frH);
			Bitmap out = MakeBmp.CreateBitmap(tmep, frW, frH, -1.0f, 0, Bitmap.Config.ARGB_8888);
			tmep.recycle();
			return out;
		}
		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH){return null;}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH){return null;}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			return MakeShowImg(info, outW, outH);
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return MakeShowFrame(info, outW, outH);
		};
		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH){return null;}
	};

	/**
	 * Returns the saved path, null if external storage is not mounted or has no directory, or an
	 * empty string if the folder cannot be created. The default folder is DCIM/Camera; on devices
	 * whose manufacturer string contains one vendor name, an existing /Camera folder at the
	 * storage root is used instead.
	 */
	public String saveImage(Bitmap bmp) throws Exception
	{
		String strPic = null;

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			File sdcard = Environment.getExternalStorageDirectory();
			if (sdcard != null)
			{
				String strDir = sdcard.getPath() + "/DCIM/Camera";

				// 魅族机型若存在 /Camera 目录则保存到该目录
				String manufacturer = Build.MANUFACTURER;
				if(manufacturer != null )
				{
					// The lower-cased manufacturer check only switches folders when that
					// alternative folder already exists.
					if(manufacturer.toLowerCase().contains("meizu")){
						String temp = sdcard.getAbsolutePath()+"/Camera";
						if(new File(temp).exists()) {
							strDir = temp;
						}
					}
				}

				File picdir = new File(strDir);
				if (!picdir.exists())
				{
					if (!picdir.mkdirs()) {
						strPic = "";
					}
				}

				if (strPic == null)
				{
					strPic = Utils.saveImage(bmp, strDir, 100);

					// The saved file is passed to Utils.fileScan together with the context.
					Utils.fileScan(getContext(), strPic);
				}
			}
		}
		return strPic;
	}
	//显示等待框
	private void SetWaitUI(boolean flag, String str)
	{
		// Shows the wait dialog, or hides it only if it is showing; hide keeps the dialog for
		// reuse, and onClose dismisses it.
		if(flag)
		{
			if(mWaitDialog != null)
			{
				mWaitDialog.show();
			}
		}
		else
		{
			if(mWaitDialog != null && mWaitDialog.isShowing())
			{
				mWaitDialog.hide();
			}
		}
	}

	/**
	 * Created in InitData before any worker thread can post to it.
	 */
	private Handler mUIHandler;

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
	public boolean onBack()
	{
		// Returns true while the UI is disabled, during loading, animation, rendering or after the
		// OK button.
		return !mUiEnabled;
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
	 * Removes and releases both canvases, clears the frame list and dismisses the wait dialog,
	 * nulling each field so repeat calls skip them.
	 */
	@Override
	public void onClose()
	{
		if (mMakeupView != null)
		{
			mMakeupViewFr.removeView(mMakeupView);
			mMakeupView.ReleaseMem();
			mMakeupView = null;
		}
		if (mFrameView != null) {
			mFrameViewFr.removeView(mFrameView);
			mFrameView.ReleaseMem();
			mFrameView = null;
		}
		if (mFrameList != null) {
			mFrameList.ClearAll();
			mFrameList = null;
		}
		if (mWaitDialog != null)
		{
			mWaitDialog.dismiss();
			mWaitDialog = null;
		}
	}

	@Override
	public void onRestore(){}

	/**
	 * Holds an x, y and scale triple; the no-argument constructor sets all three to zero.
	 */
	public static class ZoomData
	{
		public float m_x;
		public float m_y;
		public float m_scale;

		public ZoomData()
		{
			m_x = 0.0f;
			m_y = 0.0f;
			m_scale = 0.0f;
		}

		public ZoomData(float x, float y, float scale)
		{
			m_x = x;
			m_y = y;
			m_scale = scale;
		}
	}
}
