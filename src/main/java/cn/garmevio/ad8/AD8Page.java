/*
 * Shows one photo with a frame over it in a BeautifyViewV3 and returns the framed result when the
 * user confirms. Construction first sets sizes and two handlers, then builds the layout. setImages
 * checks the input files, creates the view and posts INIT to a background HandlerThread. That
 * thread decodes and converts the photo, then sends the image and then the frame bitmap to a
 * main-thread handler, which installs them and sets m_uiEnabled. The OK button posts SAVE, whose
 * output bitmap goes to PocoCamera.main.onProcessComplete; onClose stops the worker thread and
 * dismisses both dialogs.
 */
package cn.garmevio.ad8;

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
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;

public class AD8Page extends FrameLayout implements IPage
{
	public AD8Page(Context context)
	{
		super(context);
		// InitData has to run before InitUI, because InitUI lays views out with m_frW, m_frH and
		// m_bottomBarHeight, which InitData sets.
		InitData();
		InitUI();
	}
	
	public AD8Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		InitUI();
	}

	public AD8Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}
	
	//----------------------------------------------------------------------------
	//-------------------------------UI初始化--------------------------------------
	//----------------------------------------------------------------------------
	private boolean m_uiEnabled;
	private FrameLayout m_viewFr;
	private FrameLayout m_resFr;
	private FrameLayout m_bottomBarFr;
	private ImageView m_cancelBtn;
	private ImageView m_okBtn;
	private BeautifyViewV3 m_view;
	private WaitDialog m_waitDlg;
	protected FullScreenDlg m_helpDlg;
	private int m_bottomBarHeight;
	private int m_topBarHeight;
	private SeekBar m_seekBar;
	private SeekBar.OnSeekBarChangeListener m_valueChange = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser)
		{
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
		}
	};
	
	private void InitData()
	{
		// The cast means this page only works when its context is an Activity; any other Context
		// throws ClassCastException here.
		ShareData.InitData((Activity) getContext());
		
		m_bottomBarHeight = ShareData.PxToDpi(80);		
		// The configured photo size is later passed to GetOutputBmp when saving.
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		//frameView的宽
		m_frW = ShareData.m_screenWidth;
		//frameView的高
		m_frH = m_frW*4/3;
		//handlerThread
		m_imageThread = new HandlerThread("ad5_thread");
		m_imageThread.start();
		// Every bitmap decode and conversion runs on this worker looper, so the UI thread is not
		// blocked. m_picture belongs to this handler and is only touched on the worker thread.
		m_imageHandler = new Handler(m_imageThread.getLooper())
		{
			private Bitmap m_picture;
			Message ui_msg;
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				// The first RotationImg is decoded and resized to the frame size. The view
				// receives a mutable copy rather than m_picture itself, so the colour conversion
				// in MakeShowImg cannot change the stored picture.
				case INIT:
					//解码原图
					m_picture = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])msg.obj)[0].pic, ((RotationImg[])msg.obj)[0].rotation, -1, m_frW, m_frH);
					//resize原图
					m_picture = MakeBmp.CreateBitmap(m_picture, m_frW, m_frH, -1f, ((RotationImg[])msg.obj)[0].rotation, Bitmap.Config.ARGB_8888);
					// 转换原图
					Bitmap tempBitmap = m_ctrlInterface.MakeShowImg(m_picture.copy(Bitmap.Config.ARGB_8888, true), m_frW, m_frH);
					//ui线程操作
					ui_msg = m_UIHandler.obtainMessage();
					ui_msg.what = INIT;
					ui_msg.obj = tempBitmap;
					// The image is posted before the frame. The UI handler processes messages in
					// order, so the view buffer is created before SetFrame runs.
					m_UIHandler.sendMessage(ui_msg);
					//解码边框
					Bitmap tempFrame = m_ctrlInterface.MakeShowFrame(m_frame, m_frW, m_frH);
					//ui线程操作
					ui_msg = m_UIHandler.obtainMessage();
					ui_msg.what = INIT_IMG;
					ui_msg.obj = tempFrame;
					m_UIHandler.sendMessage(ui_msg);						
					break;
				// Rebuilds only the frame bitmap from the current m_frame and leaves the photo as
				// it is.
				case SHOW:
					//解码边框
					tempFrame = m_ctrlInterface.MakeShowFrame(m_frame, m_frW, m_frH);
					//ui线程操作
					ui_msg = m_UIHandler.obtainMessage();
					ui_msg.what = SHOW;
					ui_msg.obj = tempFrame;
					m_UIHandler.sendMessage(ui_msg);					
					break;
				case SAVE:
					// The working picture is recycled first, which frees its memory before the
					// full-size output bitmap is allocated.
					if(m_picture != null)
					{
						m_picture.recycle();
						m_picture = null;
					}
					//ui线程操作
					ui_msg = m_UIHandler.obtainMessage();
					ui_msg.what = SAVE;
					ui_msg.obj = m_view.GetOutputBmp(DEF_IMG_SIZE);
					m_UIHandler.sendMessage(ui_msg);					
					break;
				}
			}
		};
		// The no-argument Handler uses the looper of the thread running the constructor, so
		// results from the worker thread are applied there.
		m_UIHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// A message with a null bitmap is dropped. If decoding fails at INIT, the wait
				// dialog stays up and m_uiEnabled stays false.
				if(msg.obj != null)
				{
					switch (msg.what)
					{
					case INIT:
						if(m_view != null) m_view.SetImg(m_infos, (Bitmap)msg.obj);
						m_view.CreateViewBuffer();
						m_view.UpdateUI();
						// The wait dialog opened in InitUI closes and the buttons start working
						// only after the photo is on screen.
						SetWaitUI(false, "");
						m_uiEnabled = true;
						break;
					case INIT_IMG:
						if(m_view != null) m_view.SetFrame(m_frame, (Bitmap)msg.obj);
						m_view.UpdateUI();
						m_uiEnabled = true;
						break;
					case SHOW:
						if(m_view != null) m_view.SetFrame(m_frame, (Bitmap)msg.obj);
						m_view.UpdateUI();
						m_uiEnabled = true;
						break;
					case SAVE:
						Bitmap save = (Bitmap) msg.obj;
						// The finished bitmap is handed to PocoCamera.main. This page does not
						// keep or recycle it.
						PocoCamera.main.onProcessComplete(save, null);
						break;
					}
				}
			}
		};
	}
	
	private void InitUI()
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inDither = true;
		//背景
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_bk);
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bm);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		// The background image repeats only along the X axis.
		setBackgroundDrawable(bmpDraw);
		//图片展示视窗
		m_viewFr = new FrameLayout(getContext());
		LayoutParams fl = new LayoutParams(m_frW, m_frH);
		// The view area is fitted to the bottom-left corner with a bottom margin the height of the
		// bar, so it sits directly above the bottom bar. Index 0 draws it beneath every later
		// child.
		fl.setMargins(0, 0, 0, m_bottomBarHeight);
		fl.gravity = Gravity.LEFT|Gravity.BOTTOM;
		m_viewFr.setLayoutParams(fl);
		addView(m_viewFr, 0);
		//滑框
		m_resFr = new FrameLayout(getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl.gravity = Gravity.LEFT|Gravity.BOTTOM;
		// This strip is as tall as the bottom bar and sits just above it, so it covers the lower
		// part of the image area.
		fl.bottomMargin = m_bottomBarHeight;
		m_resFr.setLayoutParams(fl);
		m_resFr.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning true consumes every touch on the strip, so touches there never reach
				// the image view underneath.
				return true;
			}
		});
		addView(m_resFr);
		//滑条
		m_seekBar = new SeekBar(getContext());
		//滑条背景
		Bitmap seekBarBk = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_seekbar_bk_ad8);
		BitmapDrawable barDraw = new BitmapDrawable(getResources(), seekBarBk);
		barDraw.setGravity(Gravity.FILL_HORIZONTAL|Gravity.CLIP_VERTICAL);
		m_seekBar.setBackgroundDrawable(barDraw);
		// With a transparent progress drawable, only the background image and the thumb are drawn.
		// Progress runs from 0 to 100 and is reset in setImages.
		m_seekBar.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_seekbar_thumb_ad8);
		m_seekBar.setThumb(new BitmapDrawable(getResources(), thumb));
		m_seekBar.setPadding(ShareData.PxToDpi(35), 0, ShareData.PxToDpi(35), 0);
		m_seekBar.setMinimumHeight(ShareData.PxToDpi(42));
		m_seekBar.setMax(100);
		fl = new LayoutParams(ShareData.PxToDpi(420), LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL;
		m_seekBar.setLayoutParams(fl);
		m_resFr.addView(m_seekBar);
		m_seekBar.setOnSeekBarChangeListener(m_valueChange);
		//底栏
		m_bottomBarFr = new FrameLayout(getContext());
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_bottom_bar_bk);
		m_bottomBarFr.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM;
		m_bottomBarFr.setLayoutParams(fl);
		addView(m_bottomBarFr);
		//取消
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		fl.leftMargin = (int) (5*ShareData.m_resScale);
		m_cancelBtn.setLayoutParams(fl);
		m_bottomBarFr.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_btnListener);
		//ok
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		fl.rightMargin = (int) (5*ShareData.m_resScale);
		m_okBtn.setLayoutParams(fl);
		m_bottomBarFr.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_btnListener);
		
		m_waitDlg = new WaitDialog(getContext(), R.style.waitDialog);
		SetWaitUI(true, "");
		
		// The help dialog has one flag for when the last page is 1 and another for all other
		// cases. Each is shown once and then cleared, so it does not appear again.
		if(PocoCamera.main.getLastPage() == 1)
		{
			if(Configure.queryHelpFlag("photofactory_ad8_1"))
			{
				OpenHelpDlg();
				Configure.clearHelpFlag("photofactory_ad8_1");
			}
		}
		else 
		{
			if(Configure.queryHelpFlag("photofactory_ad8_2"))
			{
				OpenHelpDlg();
				Configure.clearHelpFlag("photofactory_ad8_2");
			}
		}
	}
	
	protected void OpenHelpDlg() 
	{
		// Any help dialog already open is dismissed first, so only one exists at a time.
		if(m_helpDlg != null)
		{
			m_helpDlg.dismiss();
			m_helpDlg = null;
		}
		m_helpDlg = new FullScreenDlg((Activity) getContext(), R.style.dialog);
		ImageView img = new ImageView(getContext());
		img.setScaleType(ImageView.ScaleType.MATRIX);
		android.widget.FrameLayout.LayoutParams fl = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		m_helpDlg.AddView(img, fl);
		m_helpDlg.show();
		// Tapping anywhere on the full-screen image closes the help dialog.
		img.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(m_helpDlg != null)
				{
					m_helpDlg.dismiss();
					m_helpDlg = null;
				}
			}
		});
	}
	
	/**
	 * The text argument is ignored. hide() keeps the dialog so it can be shown again, while
	 * onClose later dismisses it for good.
	 */
	private void SetWaitUI(boolean flag, String text) 
	{
		if(flag)
		{
			if(m_waitDlg!=null) m_waitDlg.show();
		}
		else 
		{
			if(m_waitDlg!=null && m_waitDlg.isShowing()) m_waitDlg.hide();
		}
	}

	private OnClickListener m_btnListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Clicks are ignored until INIT has finished. The flag is cleared before any release,
			// so a second tap cannot release the view twice or post SAVE twice.
			if(!m_uiEnabled) return ;
			System.out.println("cancel");
			if(v == m_cancelBtn)
			{
				m_uiEnabled = false;
				// The view is detached and its memory released before leaving the page.
				m_viewFr.removeView(m_view);
				m_view.ReleaseMem();
				PocoCamera.main.onBack();
			}
			else if(v == m_okBtn)
			{
				// The view is released here, before SAVE is posted. After that, the result depends
				// only on what GetOutputBmp produces on the worker thread.
				SetWaitUI(true, "");
				m_uiEnabled = false;
				m_viewFr.removeView(m_view);
				m_view.ReleaseMem();
				Message msg = m_imageHandler.obtainMessage();
				msg.what = AD8Page.SAVE;
				m_imageHandler.sendMessage(msg);
			}
		}
	};
		
	
	//--------------------------------------------------------------------------
	//--------------------------------修图--------------------------------------
	//--------------------------------------------------------------------------
	public static final int INIT = 1;
	public static final int INIT_IMG = 2;
	public static final int SHOW = 3;
	public static final int SAVE = 4;
	public static final int CANCEL = 8;
	private HandlerThread m_imageThread;
	private Handler m_imageHandler;
	private Handler m_UIHandler;
	private RotationImg[] m_infos;
	private int m_frW;
	private int m_frH;
	private int m_frame;
	public int DEF_IMG_SIZE;
	/**
	 * Builds the bitmaps BeautifyViewV3 asks for. Only the photo and frame hooks return images;
	 * background and pendant hooks return null, and the touch and pendant-select hooks do nothing.
	 */
	private BeautifyViewV3.ControlCallback m_ctrlInterface = new BeautifyViewV3.ControlCallback()
	{
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			Bitmap out = null;
			// A null input returns null. A Bitmap is used as it is, without a copy. Any other
			// object is read as a RotationImg array, and only its first element is decoded and
			// rotated.
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap) info;
				}
				else 
				{
					Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])info)[0].pic, ((RotationImg[])info)[0].rotation, -1, frW, frH);
					out = MakeBmp.CreateBitmap(tmep, -1, -1, -1f, ((RotationImg[])info)[0].rotation, Bitmap.Config.ARGB_8888);
					tmep.recycle();
				}
				// Every non-null photo goes through the same colour conversion, both for display
				// and for output.
				out = ImageProcessor.ConversionImgColor(getContext(), 0x2081, out);
			}
			return out;
		}
		
		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			Bitmap out = null;
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap) info;
				}
				else
				{
					// The Integer is given to the decoder with rotation 0. If decoding returns
					// null, the method returns null and the view gets no frame.
					Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1, frW, frH);
					if(tmep != null)
					{
						out = MakeBmp.CreateBitmap(tmep, -1, -1, -1f, 0, Bitmap.Config.ARGB_8888);
						tmep.recycle();
					}
				}
			}
			return out;
		}
		
		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}
		
		@Override
		public void TouchImage(boolean isTouch)
		{
			
		}
		
		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			// Output images use the same conversion as display images, only at the requested
			// output size.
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
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return null;
		}
		
		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			return null;
		}
		
		@Override
		public void SelectPendant(int index)
		{
		}
	};
	
	//-----------------------------------------------------------------------------
	//---------------------------------对外接口------------------------------------
	//-----------------------------------------------------------------------------
	public void setImages(RotationImg[] infos)
	{
		// A null or empty array is rejected. So is any entry whose path is null or whose file does
		// not exist, and nothing is changed before the exception is thrown.
		if(infos == null || infos.length <= 0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}
		int len = infos.length;
		for(int i = 0; i < len; i ++)
		{
			if(infos[i].pic == null || !(new File(infos[i].pic).exists()))
			{
				RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
				throw ex;				
			}
		}
		m_infos = infos;
		// Each call creates a new view sized to the frame area and places it beneath other
		// children of the view frame.
		m_view = new BeautifyViewV3(getContext(), m_frW, m_frH);
		m_view.InitData(m_ctrlInterface);
		LayoutParams fl = new LayoutParams(m_frW, m_frH);
		fl.gravity = Gravity.LEFT|Gravity.TOP;
		m_view.setLayoutParams(fl);
		m_viewFr.addView(m_view, 0);
		m_view.SetOperateMode(4);
		Message msg = m_imageHandler.obtainMessage();
		msg.what = INIT;
		msg.obj = infos;
		msg.arg1 = m_frame;
		m_seekBar.setProgress(0);
		// The seek bar is reset before decoding starts on the worker thread. The wait dialog stays
		// up until the INIT result comes back.
		m_imageHandler.sendMessage(msg);
	}
	
	@Override
	public void onClose()
	{
		if(m_helpDlg != null)
		{
			m_helpDlg.dismiss();
			m_helpDlg = null;
		}
		// dismiss() is used here, unlike the hide() in SetWaitUI, because the page is closing and
		// the dialog reference is set to null.
		if (m_waitDlg != null)
		{
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
		if (m_imageThread != null)
		{
			// Quitting the looper drops any messages still waiting in the queue, including a SAVE
			// that has not run yet.
			m_imageThread.quit();
			m_imageThread = null;
		}
	}

	@Override
	public void onRestore()
	{
	}
	
	/**
	 * Returns false and does nothing, as do the remaining lifecycle and key callbacks below.
	 */
	@Override
	public boolean onBack()
	{
		return false;
	}
	
	@Override
	public boolean onStop() {
		return false;
	}
	
	@Override
	public boolean onPause() {
		return false;
	}
	
	@Override
	public boolean onDestroy() {
		return false;
	}
	
	@Override
	public boolean onStart() {
		return false;
	}
	
	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
