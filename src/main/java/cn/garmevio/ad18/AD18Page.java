/*
 * Runs a two-step edit on one photo: first a face-based effect whose strength comes from a seek
 * bar, then a choice of frame overlay before saving. Heavy bitmap work runs on a dedicated
 * HandlerThread, and m_imageHandler and m_UIHandler pass INIT, SHOW and SAVE messages back and
 * forth so that results are applied on the UI thread. SetImages must be called after construction:
 * it checks the input, builds the makeup view and sends INIT, which detects the face, builds the
 * base bitmap m_bmp and then triggers a SHOW pass. m_flag records whether the page is in the FACE,
 * CHECK or FRAME step, and the click listener switches the visible bars and views to match.
 * onClose releases the bitmaps, stops the image thread and resets shared makeup and face data.
 */
package cn.garmevio.ad18;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cn.garmevio.ad17.AD17View;
import cn.garmevio.ad17.FrameRes;
import cn.garmevio.beautify.BeautifyHandler;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.MainData;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.makeup.MakeupPage;
import cn.garmevio.makeup.MakeupViewV5;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.tianutils.DynamicListV5;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.transitions.TweenLite;

import java.io.File;
import java.util.ArrayList;

import my.Melraro.MyTipDialog4;
import my.zaldeZo.Configure;
import my.zaldeZo.FrameInfo;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.MyDynamicList;

public class AD18Page extends FrameLayout implements IPage
{
	/**
	 * Makeup view used in the FACE and CHECK steps; only SetImages creates it, so it is null
	 * before that call and after onClose.
	 */
	private MakeupViewV5 m_view;
	/**
	 * Frame-composition view shown in the FRAME step; the image thread also calls it to render the
	 * saved output.
	 */
	private AD17View m_frameView;
	private FrameLayout m_viewFr;

	private SeekBar m_seekBar;
	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	private ImageView m_checkBtn;

	private FrameLayout m_bottomBar;
	private FrameLayout m_resBar;
	private FrameLayout m_checkBar;
	private ImageView m_checkText;
	private ImageView m_checkOkBtn;

	/**
	 * Receives the bitmap and position passed to the callback's UpdateSonWin.
	 */
	private SonWindow m_sonWin;
	private MyDynamicList m_resList;
	private LinearLayout m_seekBarBk;

	private HandlerThread m_imageThread;
	/**
	 * Runs on m_imageThread; every bitmap-processing message goes here and posts its result back
	 * through m_UIHandler.
	 */
	private Handler m_imageHandler;
	private Handler m_UIHandler;

	private WaitDialog m_waitDlg;
	private MyTipDialog4 m_tipDlg;
	
	/**
	 * Preview width equals the screen width and the height is 4:3 of it, e.g. 1080 wide gives 1080
	 * * 4 / 3 = 1440.
	 */
	private int m_frW;
	private int m_frH;

	/**
	 * Output size taken from the configuration and passed to GetOutputBmp when saving.
	 */
	private int DEF_IMG_SIZE;
	private RotationImg[] m_infos;
	/**
	 * Display-size source bitmap built from the first input; it feeds the INIT pass and gives the
	 * size used by MakeShowFrame.
	 */
	private Bitmap m_org;
	/**
	 * Seek bar value in 0..20, read at run time by every SHOW pass and by MakeOutputImg as the
	 * shape strength.
	 */
	private int m_process;
	/**
	 * Base image written by the INIT pass; each SHOW pass works on a copy, so this bitmap stays
	 * the unchanged start point for later passes.
	 */
	private Bitmap m_bmp;
	/**
	 * Gates the click listener and the frame list; it is false until the first SHOW result arrives
	 * and again while saving.
	 */
	private boolean m_uiEnabled;
	private int m_bottomBarHeight;

	/**
	 * Current step, one of FACE, CHECK or FRAME; INIT, SHOW and SAVE are message codes and are
	 * never stored here.
	 */
	private int m_flag;
	public static final int SHOW = 2;
	public static final int INIT = 1;
	public static final int SAVE = 3;
	public static final int CHECK = 16;
	public static final int FRAME = 17;
	public static final int FACE = 18;
	/**
	 * Selected position in the GetRess list; 0 picks the first frame until the user chooses
	 * another.
	 */
	private int m_lastUri;

	public AD18Page(Context context)
	{
		super(context);
		// InitData must run first, because InitUI uses the sizes it computes and the handlers it
		// creates.
		InitData();
		InitUI();
	}

	private void InitData()
	{
		m_uiEnabled = false;
		// Screen metrics must be initialised before m_frW and the bar height are read from
		// ShareData.
		ShareData.InitData((Activity)getContext());
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		m_frW = ShareData.m_screenWidth;
		m_frH = m_frW * 4 / 3;
		// Base unit for the bottom layout: the frame list bar is 4/3 of it and the preview area
		// leaves room for 7/3 of it.
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(100);

		m_imageThread = new HandlerThread("ad18thread");
		// The thread is started before getLooper is called, because HandlerThread returns no
		// looper for a thread that has not been started.
		m_imageThread.start();

		m_process = 0;
		m_flag = FACE;
		m_lastUri = 0;

		m_imageHandler = new Handler(m_imageThread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case INIT:
					// Detection runs only when no face position is stored yet; a result counts as
					// a face if any of its first ten values is non-zero, and it is stored as
					// logical coordinates relative to m_org's size.
					if(MainData.FACE_POSITION == null)
					{
						int[] faceParams = MainData.faceRecognition(getContext(), m_org);
						if(faceParams != null){
							// 任一参数不为零，说明检测到了脸
							if(faceParams[0]!=0||faceParams[1]!=0||faceParams[2]!=0||faceParams[3]!=0||faceParams[4]!=0||
									faceParams[5]!=0||faceParams[6]!=0||faceParams[7]!=0||faceParams[8]!=0||faceParams[9]!=0){
								MainData.FACE_POSITION = MainData.Physical2Logical(faceParams, m_org.getWidth(), m_org.getHeight());
							}

						}
					}

					// Both calls receive fresh mutable copies of m_org, so m_org itself is left
					// untouched for later use.
					m_bmp = ImageProcessor.ConversionImgColor(getContext(), 8321, m_org.copy(Bitmap.Config.ARGB_8888, true));
					m_bmp = ImageProcessor.DrawMask2(m_org.copy(Bitmap.Config.ARGB_8888, true), m_bmp, 60);

					// m_bmp is ready at this point, so the UI thread is told to show it.
					Message ui_msg = m_UIHandler.obtainMessage();
					ui_msg.what = INIT;
					m_UIHandler.sendMessage(ui_msg);
					break;

				case SHOW:
					// Works on a copy of m_bmp, so repeated passes with different m_process values
					// never build on each other.
					Bitmap temp = ImageProcessor.ConversionImgShape(getContext(), 102, m_process, m_bmp.copy(Bitmap.Config.ARGB_8888, true));

					Message uiMsg = m_UIHandler.obtainMessage();
					uiMsg.what = SHOW;
					uiMsg.obj = temp;
					m_UIHandler.sendMessage(uiMsg);
					break;

				case SAVE:
					// Rendering at full output size happens here to keep it off the UI thread; the
					// bitmap is handed to the UI thread in msg.obj.
					Bitmap outbmp = m_frameView.GetOutputBmp(DEF_IMG_SIZE);
					Message ssmsg = m_UIHandler.obtainMessage();
					ssmsg.what = SAVE;
					ssmsg.obj = outbmp;
					m_UIHandler.sendMessage(ssmsg);
					break;

				default:
					break;

				}
			}
		};

		// Created without an explicit looper, so it binds to the looper of the thread that runs
		// the constructor.
		m_UIHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case INIT:
					if(m_view != null)
					{
						m_view.SetImg(m_infos , m_bmp);
						m_view.UpdateUI();
					}

					// A SHOW pass is queued at once, so the current seek bar value is applied on
					// top of the base image.
					Message IMsg = m_imageHandler.obtainMessage();
					IMsg.what = SHOW;
					m_imageHandler.sendMessage(IMsg);

					SetWaitUI(false, "");
					m_view.InitFaceData();

					// In mode 2 a tip dialog is shown. In other modes the view is put into mode 2
					// and ShowPosTime switches it back to mode 1 after -1000 + 3000 = 2000 ms.
					if(m_view.m_makeupMode == 2)
					{
						m_view.UpdateUI();
						m_tipDlg = new MyTipDialog4(getContext(), R.style.dialog, new MyTipDialog4.tipDialogOnClickListener(){

							@Override
							public void onClose()
							{
								if(m_tipDlg != null)
								{
									// If detection found no face, a default position is converted
									// to the image's pixel coordinates, adjusted by
									// reFixedPosition_android and converted back before the face
									// markers are placed.
									if(MainData.FACE_POSITION == null)
									{
										MainData.FACE_POSITION = MainData.GetDefaultFacePos();
										if(m_view.m_img != null)
										{
											int[] pos = MainData.Logical2Physical(MainData.FACE_POSITION, m_view.m_img.m_w, m_view.m_img.m_h);
											filter.reFixedPosition_android(pos, m_view.m_img.m_w, m_view.m_img.m_h);
											MainData.FACE_POSITION = MainData.Physical2Logical(pos, m_view.m_img.m_w, m_view.m_img.m_h);
										}
										m_view.InitFaceUIPos();
									}
									m_view.SetMakeupMode(2);
									ShowPosTime(-1000);
									m_tipDlg.dismiss();
									m_tipDlg = null;
								}
							}

							@Override
							public void onButtonClick()
							{
								if(m_tipDlg != null)
								{
									// Enters the CHECK step the same way the check button does,
									// and also starts the zoom animation.
									m_view.SetMakeupMode(2);
									m_resBar.setVisibility(View.GONE);
									m_bottomBar.setVisibility(View.GONE);
									m_checkBar.setVisibility(View.VISIBLE);
									m_view.SetMakeupMode(2);
									m_flag = CHECK;
									DoZoomAnimation();
									m_tipDlg.dismiss();
									m_tipDlg = null;
								}
							}
						});
						m_tipDlg.show();
					}
					else
					{
						m_view.SetMakeupMode(2);
						ShowPosTime(-1000);
					}

					break;

				case SHOW:
					if(m_view != null)
					{
						m_view.SetImg(m_infos , (Bitmap)msg.obj);
						m_view.UpdateUI();
					}
					// Input is enabled only once a processed result is on screen.
					m_uiEnabled = true;
					break;

				case SAVE:
					m_uiEnabled = true;
					SetWaitUI(false, "");
					// The saved bitmap is handed to the host through onProcessComplete.
					PocoCamera.main.onProcessComplete((Bitmap)msg.obj, null);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Runs after delayed + 3000 ms. It switches the view from mode 2 back to mode 1, but only if
	 * the page has not entered the CHECK step in the meantime.
	 */
	private void ShowPosTime(int delayed)
	{
		if(m_view != null)
		{
			m_view.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if(m_view != null && m_view.m_makeupMode == 2)
					{
						if(m_flag != CHECK)
						{
							m_view.SetMakeupMode(1);
						}
					}
				}
			} , delayed + 3000);
		}
	}

	/**
	 * Start values and deltas for the zoom; DrawComplete interpolates start + delta * position,
	 * with the position going from 0 to 1.
	 */
	private MakeupPage.ZoomData start_animData = new MakeupPage.ZoomData();
	private MakeupPage.ZoomData dt_animData = new MakeupPage.ZoomData();
	private TweenLite m_anim= new TweenLite();

	/**
	 * Records the view's current origin, asks the view for a target with GetOptZoom, and stores
	 * the difference. If no target comes back, no animation starts and input stays enabled.
	 */
	private void ZoomAnimation(float scale, int duration)
	{
		m_anim.Init(0.0f, 1.0f, duration);

		start_animData.m_x = m_view.m_origin.m_x;
		start_animData.m_y = m_view.m_origin.m_y;
		start_animData.m_scale = m_view.m_origin.m_scaleX;

		ShapeEx item = m_view.GetOptZoom(scale);

		if(item != null)
		{
			// Example: a start x of 100 and a target x of 40 give a delta of -60, so at tween
			// position 0.5 DrawComplete sets x to 70.
			dt_animData.m_x = item.m_x - start_animData.m_x;
			dt_animData.m_y = item.m_y - start_animData.m_y;
			dt_animData.m_scale = item.m_scaleX - start_animData.m_scale;
			m_anim.M1Start(ANIM_TYPE);
			// View input stays off until DrawComplete sees the tween finish.
			m_view.SetUIEnabled(false);
			m_view.UpdateUI();
		}
	}
	
	private static final int ANIM_TYPE = 258;

	/**
	 * Refreshes the view, then zooms with scale 0 over 1200 ms and returns that duration.
	 */
	private int DoZoomAnimation()
	{
		if(m_view != null) m_view.UpdateUI();

		int out = 1200;
		ZoomAnimation(0.0f , out);

		return out;
	}

	/**
	 * Children are added in drawing order, so views added later lie on top; the son window is
	 * added last and covers the top of the page.
	 */
	private void InitUI()
	{
		//背景
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frame_bg);
		BitmapDrawable bmpDraw = new BitmapDrawable(bm);
		bmpDraw.setTileModeXY(Shader.TileMode.REPEAT , Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);

		//fregment
		m_viewFr = new FrameLayout(getContext());
		// The preview area fills the height above both bottom bars. For example, with a 150 px bar
		// on a 1920 px screen it is 1920 - 350 = 1570 px tall.
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT , ShareData.m_screenHeight - (m_bottomBarHeight * 7 / 3));
		fl.gravity = Gravity.TOP;
		m_viewFr.setLayoutParams(fl);
		this.addView(m_viewFr);

		m_frameView = new AD17View(getContext(), m_frW, m_frH);
		m_frameView.InitData(m_cb);
		fl = new LayoutParams(m_frW , m_frH);
		fl.gravity = Gravity.CENTER;
		m_frameView.setLayoutParams(fl);
		m_viewFr.addView(m_frameView);
		m_frameView.SetOperateMode(4);

		//resbar
		m_resBar = new FrameLayout(getContext());
		// The bottomMargin places this bar directly above the bottom bar.
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight * 4 / 3);
		fl.gravity = Gravity.BOTTOM;
		fl.bottomMargin = m_bottomBarHeight;
		m_resBar.setLayoutParams(fl);
		this.addView(m_resBar);

		m_resList = new MyDynamicList((Activity)getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		m_resList.setLayoutParams(fl);
		m_resBar.addView(m_resList);
		// The list is filled from GetRess with the first entry selected, and stays hidden until
		// the FRAME step.
		m_resList.SetData(FrameRes.GetRes(GetRess()));
		m_resList.InitData(m_resCallback);
		m_resList.SetSelectByIndex(0);
		m_resList.setVisibility(View.GONE);

		//seekbar
		m_seekBarBk = new LinearLayout(getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		m_seekBarBk.setLayoutParams(fl);
		m_seekBarBk.setBackgroundResource(R.drawable.ad18_seekbar_bk);
		m_resBar.addView(m_seekBarBk);

		m_seekBar = new SeekBar(getContext());
		m_seekBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ad18_seekbar));
		// A transparent progress drawable leaves only the background track and the thumb visible.
		m_seekBar.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ad18_seekbar_thumb);
		m_seekBar.setThumb(new BitmapDrawable(getResources(), b));
		m_seekBar.setPadding(ShareData.PxToDpi_xhdpi(35), 0, ShareData.PxToDpi_xhdpi(35), 0);
		m_seekBar.setMinimumHeight(ShareData.PxToDpi(33));
		// The range 0..20 is the range of m_process fed to the shape pass.
		m_seekBar.setMax(20);
		m_seekBar.setProgress(m_process);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER;
		ll.leftMargin = ShareData.PxToDpi_hdpi(10);
		ll.rightMargin = ShareData.PxToDpi_hdpi(10);
		m_seekBar.setLayoutParams(ll);
		m_seekBarBk.addView(m_seekBar);
		m_seekBar.setOnSeekBarChangeListener(m_valueChange);

		//底部bar
		m_bottomBar = new FrameLayout(getContext());
		m_bottomBar.setBackgroundResource(R.drawable.frame_bottom_bk);
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(fl);
		this.addView(m_bottomBar);

		m_okBtn = new ImageView(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(10);
		m_okBtn.setLayoutParams(fl);
		m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		m_bottomBar.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_clickListener);

		m_cancelBtn = new ImageView(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		fl.leftMargin = ShareData.PxToDpi_xhdpi(10);
		m_cancelBtn.setLayoutParams(fl);
		m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_clickListener);

		m_checkBtn = new ImageView(getContext());
		m_checkBtn.setImageResource(R.drawable.makeup_check_btn);
		m_checkBtn.setPadding((int)(10 * ShareData.m_resScale), (int)(10 * ShareData.m_resScale), 0, 0);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		m_checkBtn.setLayoutParams(fl);
		m_checkBtn.setOnClickListener(m_clickListener);
		this.addView(m_checkBtn);

		//checkbar
		m_checkBar = new FrameLayout(getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
		m_checkBar.setLayoutParams(fl);
		m_checkBar.setVisibility(View.GONE);
		this.addView(m_checkBar);

		FrameLayout temp = new FrameLayout(getContext());
		temp.setBackgroundResource(R.drawable.makeup_check_bar_bk);
		// 7/3 of the bar height equals the bottom bar plus the frame list bar (1 + 4/3), so the
		// check panel covers both.
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight * 7 / 3);
		fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
		temp.setLayoutParams(fl);
		m_checkBar.addView(temp);

		m_checkText = new ImageView(getContext());
		m_checkText.setImageResource(R.drawable.melraro_tip_text4);
		m_checkText.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		fl.topMargin = ShareData.PxToDpi(16);
		m_checkText.setLayoutParams(fl);
		m_checkBar.addView(m_checkText);

		m_checkOkBtn = new ImageView(getContext());
		m_checkOkBtn.setImageResource(R.drawable.makeup_check_ok_btn);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		fl.bottomMargin = ShareData.PxToDpi_hdpi(20);
		m_checkOkBtn.setLayoutParams(fl);
		m_checkOkBtn.setOnClickListener(m_clickListener);
		m_checkBar.addView(m_checkOkBtn);

		m_sonWin = new SonWindow(getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, (ShareData.m_screenWidth / 3));
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_sonWin.setLayoutParams(fl);
		this.addView(m_sonWin);

		m_waitDlg = new WaitDialog(getContext(), R.style.waitDialog);
	}

	/**
	 * Shows the wait dialog or hides it if it is showing; hide is used rather than dismiss so the
	 * same dialog can be shown again.
	 */
	private void SetWaitUI(boolean flag, String str)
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

	/**
	 * A click changes the frame only when input is enabled and the item exists. The old frame
	 * bitmap is recycled before SetFrame, and nothing is reloaded if the same position is picked
	 * again.
	 */
	private ItemListV5.ControlCallback m_resCallback = new ItemListV5.ControlCallback()
	{
		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo item, int index)
		{
			if(m_uiEnabled)
			{
				DynamicListV5.ItemInfo info = (DynamicListV5.ItemInfo)m_resList.GetItemByUri(item.m_uri);
				if(info != null)
				{
					int uri = m_resList.SetSelectByUri(item.m_uri);
					//load res
					if(m_lastUri != uri)
					{
						m_lastUri = uri;

						// The value returned by SetSelectByUri is used directly as an index into a
						// fresh GetRess list, so the list order and the items' uris must agree.
						Object res = GetRess().get(uri);
						if(m_frameView.m_frame != null)
						{
							m_frameView.m_frame.m_bmp.recycle();
							m_frameView.m_frame.m_bmp = null;
						}
						m_frameView.SetFrame(res, null);
						m_frameView.UpdateUI();
					}

					m_frameView.UpdateUI();
				}
			}
		}

		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
		}
		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
		}
	};

	/**
	 * The OK and cancel buttons act according to m_flag; the check and check-OK buttons move in
	 * and out of the CHECK step.
	 */
	private View.OnClickListener m_clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(m_uiEnabled)
			{
				if(v == m_okBtn)
				{
					if(m_flag == FACE)
					{
						m_flag = FRAME;
						m_seekBarBk.setVisibility(View.GONE);
						m_resList.setVisibility(View.VISIBLE);
						m_checkBtn.setVisibility(View.GONE);
						m_view.setVisibility(View.GONE);
						m_frameView.setVisibility(View.VISIBLE);

						// The bitmap currently shown by the makeup view, the last SHOW result,
						// becomes the frame view's image together with the frame at m_lastUri.
						Bitmap outBmp = m_view.m_img.m_bmp;
						m_frameView.SetImg(m_infos , outBmp);
						if(m_frameView.m_frame != null)
						{
							m_frameView.m_frame.m_bmp.recycle();
							m_frameView.m_frame.m_bmp = null;
						}
						m_frameView.SetFrame(GetRess().get(m_lastUri), null);
						m_frameView.CreateViewBuffer();
						m_frameView.UpdateUI();
					}
					else if(m_flag == FRAME)
					{
						// Input is disabled and the wait dialog shown until the SAVE result comes
						// back through m_UIHandler.
						m_uiEnabled = false;
						SetWaitUI(true, "");
						Message msg = m_imageHandler.obtainMessage();
						msg.what = SAVE;
						m_imageHandler.sendMessage(msg);
					}
				}
				else if(v == m_cancelBtn)
				{
					if(m_flag == FRAME)
					{
						m_flag = FACE;
						m_seekBarBk.setVisibility(View.VISIBLE);
						m_resList.setVisibility(View.GONE);
						m_checkBtn.setVisibility(View.VISIBLE);
						m_view.setVisibility(View.VISIBLE);
						m_frameView.setVisibility(View.GONE);
					}
					else
					{
						// Outside the FRAME step, cancel leaves the page.
						PocoCamera.main.onBack();
					}
				}
				else if(v == m_checkBtn)
				{
					m_resBar.setVisibility(View.GONE);
					m_bottomBar.setVisibility(View.GONE);
					m_checkBar.setVisibility(View.VISIBLE);
					m_view.SetMakeupMode(2);
					m_flag = CHECK;
					m_view.UpdateUI();
				}
				else if(v == m_checkOkBtn)
				{
					m_bottomBar.setVisibility(View.VISIBLE);
					m_resBar.setVisibility(View.VISIBLE);
					m_checkBar.setVisibility(View.GONE);
					m_flag = FACE;
					// The face position may have been moved in the CHECK step, so the effect is
					// recomputed.
					Message msg = m_imageHandler.obtainMessage();
					msg.what = SHOW;
					m_imageHandler.sendMessage(msg);
					m_view.SetMakeupMode(1);
					m_view.UpdateUI();
				}
			}
		}
	};

	private SeekBar.OnSeekBarChangeListener m_valueChange = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// Only releasing the thumb queues a SHOW pass, so a drag costs one pass; the pass
			// reads whatever m_process holds at that time.
			Message msg = m_imageHandler.obtainMessage();
			msg.what = SHOW;
			m_imageHandler.sendMessage(msg);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			// Each movement only stores the value; no processing happens here.
			m_process = progress;
		}
	};


// -----------------数据接口------------start

	private ArrayList<FrameInfo> GetRess()
	{
		// A new list is built on every call. Its positions (0 for frame1, 1 for frame2) are what
		// m_lastUri and the list selection index into.
		ArrayList<FrameInfo> out = new ArrayList<FrameInfo>();

		FrameInfo info = new FrameInfo();
		info.name = "frame1";
		info.id = 1;
		info.thumb = R.drawable.ad18_thumb_1;
		info.res.f3_4 = R.drawable.ad18_frame1_768x1024;
		info.res.f4_3 = R.drawable.ad18_frame1_1024x768;
		info.res.f1_1 = R.drawable.ad18_frame1_1024x1024;
		out.add(info);

		FrameInfo info1 = new FrameInfo();
		info1.name = "frame2";
		info1.id = 2;
		info1.thumb = R.drawable.ad18_thumb2;
		info1.res.f3_4 = R.drawable.ad18_frame2_768x1024;
		info1.res.f4_3 = R.drawable.ad18_frame2_1024x768;
		info1.res.f1_1 = R.drawable.ad18_frame2_1024x1024;
		out.add(info1);

		return out;
	}

	/**
	 * Both the makeup view and the frame view use these callbacks; most return null or do nothing,
	 * and the image, frame, face-touch and animation hooks do the work.
	 */
	private MakeupViewV5.ControlCallback m_cb = new MakeupViewV5.ControlCallback()
	{
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			Bitmap out = null;
			if(info != null)
			{
				// A Bitmap is used as is; otherwise the object is a RotationImg array and only its
				// first entry is decoded.
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}
				else
				{
					RotationImg[] infos = (RotationImg[])info;
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), infos[0].pic, infos[0].rotation, -1, frW, frH);
					// The picture is decoded with its rotation near the target size and then
					// fitted to exactly frW x frH; the intermediate bitmap is recycled.
					out = MakeBmp.CreateBitmap(temp, frW, frH, -1, infos[0].rotation, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			Bitmap out = null;
			// Repeats the INIT and SHOW chain at output size with the same codes and the current
			// m_process, so the saved image matches the preview settings.
			Bitmap temp = MakeShowImg(info, outW, outH);
			if(temp != null)
			{
				out = ImageProcessor.ConversionImgColor(getContext(), 8321, temp.copy(Bitmap.Config.ARGB_8888, true));
				out = ImageProcessor.DrawMask2(temp, out, 60);
				out = ImageProcessor.ConversionImgShape(getContext(), 102, m_process, out);
			}
			return out;
		}

		@Override
		public MakeupType GetMakeupType(Object info)
		{
	        return null;
		}

		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			// The preview frame is built from m_org's dimensions, so m_org must still exist
			// whenever the frame view asks for it.
			return BeautifyHandler.MakeFrame(getContext(), info, m_org.getWidth(), m_org.getHeight(), frW, frH);
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return BeautifyHandler.MakeFixFrame(getContext(), info, outW, outH);
		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public String GetFaceName(Object info)
		{
			return null;
		}

		@Override
		public void OnTouchMouthPos(boolean isDown)
		{

		}

		@Override
		public void OnTouchFacePos(boolean isDown)
		{
			// Touching the face position enters the CHECK step: both bottom bars are hidden and
			// the check panel is shown.
			if(m_view != null)
			{
				m_resBar.setVisibility(View.GONE);
				m_bottomBar.setVisibility(View.GONE);
				m_checkBar.setVisibility(View.VISIBLE);
				m_view.SetMakeupMode(2);
				m_flag = CHECK;
			}
		}

		@Override
		public void OnClickMouthFixBtn()
		{

		}

		@Override
		public void SelectPendant(int index)
		{

		}

		@Override
		public void UpdateSonWin(Bitmap bmp, int x, int y)
		{
			m_sonWin.updateImage(bmp, x, y);
		}

		@Override
		public void DrawComplete()
		{
			// Moves the animation one step per completed draw: x, y and scale follow start + delta
			// * position, and scaleY copies scaleX so the zoom stays uniform.
			if(m_anim.M1IsFinish() == false)
			{
				float s = m_anim.M1GetPos();
				m_view.m_origin.m_x = start_animData.m_x + (dt_animData.m_x * s);
				m_view.m_origin.m_y = start_animData.m_y + (dt_animData.m_y * s);
				m_view.m_origin.m_scaleX = start_animData.m_scale + (dt_animData.m_scale * s);
				m_view.m_origin.m_scaleY = m_view.m_origin.m_scaleX;
				m_view.UpdateUI();

				if(m_anim.M1IsFinish())
				{
					// Input comes back only after the step that reaches the end of the tween.
					m_view.SetUIEnabled(true);
				}
			}
		}
	};

	// ------------------数据接口-------------------end



	@Override
	public boolean onBack()
	{
		// Returns true while m_uiEnabled is false, that is during the initial processing and while
		// saving.
		return m_uiEnabled ? false : true;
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
	public void onClose()
	{
		// m_org is recycled at once on the calling thread, while m_bmp is left to the runnable
		// below.
		if(m_org != null)
		{
			m_org.recycle();
			m_org = null;
		}

		// The base bitmap is recycled on the image thread after any queued pass has used it,
		// and the image thread then ends.
		m_imageHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_bmp != null)
				{
					m_bmp.recycle();
					m_bmp = null;
				}
				m_imageThread.quit();
			}
		});

		// The makeup view exists only if SetImages ran, so it is released only in that case.
		if(m_view != null)
		{
			m_view.ReleaseMem();
			m_view.ClearViewBuffer();
			m_view = null;
			m_viewFr.removeAllViews();
		}

		if(m_waitDlg != null)
		{
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}

		if(m_tipDlg != null)
		{
			m_tipDlg.dismiss();
			m_tipDlg = null;
		}

		if(m_frameView != null)
		{
			m_frameView.ReleaseMem();
			m_frameView.ClearViewBuffer();
			m_frameView = null;
		}
		this.removeAllViews();

		this.clearFocus();

		// Shared static makeup and face data are reset, so a later page does not start with this
		// page's values.
		MakeupViewV5.ResetMakeupData();
		MainData.ResetData();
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

// -------------外部接口-----------------

	public void SetImages(RotationImg[] infos)//3:4
	{
		// Throws if the array is null or empty, or if any entry's pic is null or names a file that
		// does not exist.
		if(infos == null || infos.length <= 0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}
		else
		{
			int len = infos.length;
			for(int i = 0 ; i < len ; i++)
			{
				if(infos[i].pic == null || new File(infos[i].pic).exists() == false)
				{
					RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
					throw ex;
				}
			}
		}

		m_infos = infos;

		// Only the first entry is decoded for display, at the preview size.
		m_org = m_cb.MakeShowImg(m_infos, m_frW, m_frH);

		m_view = new MakeupViewV5((Activity)getContext() , m_frW , m_frH);
		m_view.def_fix_eye_res = R.drawable.melraro_view_eyes;
		m_view.def_fix_mouth_res = R.drawable.melraro_view_mouth;
		m_view.def_fix_btn_res = R.drawable.makeup_mouth_fix_btn_out;
		m_view.InitData(m_cb);
		LayoutParams fl = new LayoutParams(m_frW , m_frH);
		fl.gravity = Gravity.CENTER;
		m_view.setLayoutParams(fl);
		// Added to the preview area after the frame view, so it draws above it.
		m_viewFr.addView(m_view);
		m_view.SetImg(m_infos , m_org);
		m_view.CreateViewBuffer();
		m_view.UpdateUI();

		// Input stays off and the wait dialog stays up until the INIT and SHOW chain puts a result
		// on screen.
		m_uiEnabled = false;
		SetWaitUI(true, "");

		Message msg = m_imageHandler.obtainMessage();
		msg.what = INIT;
		m_imageHandler.sendMessage(msg);
	}
}
