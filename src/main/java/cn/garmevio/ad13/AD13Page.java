/*
 * Shows a photo with a color effect and lets the user pick one of four frame overlays, doing the
 * bitmap work on a background HandlerThread and the view updates on the UI thread. setImages
 * builds the AD13View and posts INIT to the image handler, which decodes the first photo at
 * preview size and passes it back; the UI handler shows it, starts an intro animation and posts
 * SHOW. The image thread then blends a color-converted copy over the preview, and the UI handler
 * swaps it in, reveals the frame strip and enables input. Tapping OK posts SAVE, whose output
 * bitmap is handed to onProcessComplete. m_uiEnabled gates clicks and back, and m_bmp is shared by
 * both threads under a lock on the page.
 */
package cn.garmevio.ad13;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.display.CoreView2;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;

public class AD13Page extends FrameLayout implements IPage{
	/**
	 * Message codes shared by both handlers: each value names the same stage whether it is going
	 * to the image thread or coming back to the UI thread.
	 */
	public static final int INIT = 1;
	public static final int SHOW = 2;
	public static final int SAVE = 3;
	
	private WaitDialog m_waitDlg;
	
	/**
	 * Size passed to GetOutputBmp when saving, taken from the configuration.
	 */
	private int DEF_IMG_SIZE;
	
	private AD13View m_view;
	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	private FrameLayout m_bottomBarBk;
	private ImageView m_frame1;
	private ImageView m_frame2;
	private ImageView m_frame3;
	private ImageView m_frame4;
	
	private int m_bottomBarHeight;
	/**
	 * Preview size is the screen width by a 4:3 height, e.g. a width of 1080 gives 1080 * 4 / 3 =
	 * 1440.
	 */
	private int m_frW;
	private int m_frH;
	
	/**
	 * Only index 0 is ever decoded by the callbacks, though setImages checks every entry.
	 */
	private RotationImg[] m_infos;
	/**
	 * Unfiltered preview written by INIT on the image thread, copied by SHOW there under the page
	 * lock, and recycled on the UI thread once the filtered version arrives.
	 */
	private Bitmap m_bmp;
	
	private ImageView m_animationView;
	private AnimationDrawable m_animDraw;
	private FrameLayout m_viewFr;
	private RelativeLayout m_resFr;
	
	/**
	 * Selected frame, 1 to 4; starts at 1 to match the highlighted first thumbnail and the frame
	 * set when SHOW arrives.
	 */
	private int m_lastFrame;
	
	/**
	 * False until the filtered preview or the animation timer enables it; while false every click
	 * is ignored and onBack consumes back.
	 */
	private boolean m_uiEnabled;
	
	private View.OnClickListener m_clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {
			if(m_uiEnabled) {
				if (v == m_okBtn){
					// Input is turned off so further taps cannot queue a second SAVE; the UI
					// handler turns it back on when the saved bitmap arrives.
					SetWaitUI(false, "");
					m_uiEnabled = false;
					
					Message msg = m_imageHandler.obtainMessage();			
					msg.what = SAVE;
					m_imageHandler.sendMessage(msg);
				}
				else if (v == m_cancelBtn){
					// Cancel leaves the page through the main activity's back handling.
					PocoCamera.main.onBack();
				}
				else if (v == m_frame1) {
					// Tapping the already selected frame does nothing, so no frame bitmap is
					// decoded again.
					if (m_lastFrame != 1) {
						m_lastFrame = 1;
						m_frame1.setBackgroundColor(0xFF81B423);
						m_frame2.setBackgroundColor(0xFFFFFFFF);
						m_frame3.setBackgroundColor(0xFFFFFFFF);
						m_frame4.setBackgroundColor(0xFFFFFFFF);
						// The current frame bitmap is recycled before being replaced so two
						// full-size frames are not held at once.
						if(m_view.m_frame != null) {
							m_view.m_frame.m_bmp.recycle();
							m_view.m_frame.m_bmp = null;
						}
						// Frame 1 is set with no prebuilt bitmap, while frames 2 to 4 pass one
						// built by MakeShowFrame at the preview size.
						m_view.SetFrame(R.drawable.ad13_frame_1, null);
						m_view.UpdateUI();
					}
				}
				else if (v == m_frame2) {
					if (m_lastFrame != 2) {
						m_lastFrame = 2;
						m_frame2.setBackgroundColor(0xFF81B423);
						m_frame1.setBackgroundColor(0xFFFFFFFF);
						m_frame3.setBackgroundColor(0xFFFFFFFF);
						m_frame4.setBackgroundColor(0xFFFFFFFF);
						if(m_view.m_frame != null) {
							m_view.m_frame.m_bmp.recycle();
							m_view.m_frame.m_bmp = null;
						}
						m_view.SetFrame(R.drawable.ad13_frame_2, m_ctrlInterface.MakeShowFrame(R.drawable.ad13_frame_2, m_frW, m_frH));
						m_view.UpdateUI();
					}
				}
				else if (v == m_frame3) {
					if (m_lastFrame != 3) {
						m_lastFrame = 3;
						m_frame3.setBackgroundColor(0xFF81B423);
						m_frame2.setBackgroundColor(0xFFFFFFFF);
						m_frame1.setBackgroundColor(0xFFFFFFFF);
						m_frame4.setBackgroundColor(0xFFFFFFFF);
						if(m_view.m_frame != null) {
							m_view.m_frame.m_bmp.recycle();
							m_view.m_frame.m_bmp = null;
						}
						m_view.SetFrame(R.drawable.ad13_frame_3, m_ctrlInterface.MakeShowFrame(R.drawable.ad13_frame_3, m_frW, m_frH));
						m_view.UpdateUI();
					}
				}
				else if (v == m_frame4) {
					if (m_lastFrame != 4) {
						m_lastFrame = 4;
						m_frame4.setBackgroundColor(0xFF81B423);
						m_frame2.setBackgroundColor(0xFFFFFFFF);
						m_frame3.setBackgroundColor(0xFFFFFFFF);
						m_frame1.setBackgroundColor(0xFFFFFFFF);
						if(m_view.m_frame != null) {
							m_view.m_frame.m_bmp.recycle();
							m_view.m_frame.m_bmp = null;
						}
						m_view.SetFrame(R.drawable.ad13_frame_4, m_ctrlInterface.MakeShowFrame(R.drawable.ad13_frame_4, m_frW, m_frH));
						m_view.UpdateUI();
					}
				}
			}
		}
		
	};
	
	/**
	 * Builds bitmaps for AD13View: an info that is already a Bitmap is returned as is, a null info
	 * gives null, and any other info triggers a decode.
	 */
	private CoreView2.ControlCallback m_ctrlInterface = new CoreView2.ControlCallback()
	{

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH) {
			Bitmap out = null;
			if(info != null) {
				if(info instanceof Bitmap) {
					out = (Bitmap)info;
				}
				else {
					// Decodes the first photo with its rotation at frame size, then MakeBmp shapes
					// it to m_frW by m_frH; the intermediate is recycled afterwards.
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), m_infos[0].pic, m_infos[0].rotation, -1, frW, frH);
					out = MakeBmp.CreateBitmap(temp, m_frW, m_frH, -1, m_infos[0].rotation, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH) {
			Bitmap out = null; 
			if(info != null) {
				if(info instanceof Bitmap) {
					out = (Bitmap)info;
				}
				else {
					// Output path decodes the same photo but at the requested output size.
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), m_infos[0].pic, m_infos[0].rotation, -1, outW, outH);
					out = MakeBmp.CreateBitmap(temp, outW, outH, -1, m_infos[0].rotation, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
				
				// Applies the same color pass and blend that SHOW applies to the preview, so the
				// saved image matches what was displayed.
				if(out !=null) {
					// blend the color-filtered copy over the original
					Bitmap temp = ImageProcessor.ConversionImgColor(getContext(), 8337, out.copy(Bitmap.Config.ARGB_8888, true));
					out = ImageProcessor.DrawMask2(out, temp, 60);
					temp.recycle();
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH) {
			Bitmap out = null; 
			if(info != null) {
				if(info instanceof Bitmap) {
					out = (Bitmap)info;
				}
				else {
					// A non-Bitmap info is cast to Integer and decoded as a drawable resource id
					// with no rotation; any other type throws ClassCastException.
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1, frW, frH);
					out = MakeBmp.CreateBitmap(temp, -1, -1, -1, 0, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH) {
			// Output frames reuse the show path, only with the output size.
			return MakeShowFrame(info, outW, outH);
		}

		// No backgrounds or pendants are used on this page, so these return null.
		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH) {
			return null;
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH) {
			return null;
		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH) {
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH) {
			return null;
		}

		@Override
		public void SelectPendant(int id) {
			
		}
		
	};
	
	/**
	 * m_UIHandler is bound to the thread that builds the page; m_imageHandler runs on
	 * m_imageThread's looper.
	 */
	private Handler m_UIHandler;
	private Handler m_imageHandler;
	private HandlerThread m_imageThread;
	
	public AD13Page(Context context)
	{
		super(context);
				
		InitData();
		
		InitUI();
	}
	
	public AD13Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
		
		InitUI();
	}

	public AD13Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		
		InitUI();
	}
	
	private void InitData()
	{		
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		ShareData.InitData((Activity)getContext());
		
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		
		// The thread is started before its looper is handed to m_imageHandler below.
		m_imageThread = new HandlerThread("ad13_pageThread");
		m_imageThread.start();
		
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(100);
		
		m_frW = ShareData.m_screenWidth;
		// Integer math drops any fraction, e.g. a width of 721 gives 961.
		m_frH = m_frW * 4 / 3;
		
		m_uiEnabled = false;
		m_lastFrame = 1;
		
		// image work runs on the background thread, results go back to m_UIHandler
		m_imageHandler = new Handler(m_imageThread.getLooper())
		{
			public void handleMessage(Message msg) 
			{
				Message uiMsg;
				switch(msg.what)
				{
				case INIT:
					// m_infos is a non-null array rather than a Bitmap, so MakeShowImg takes the
					// decode path.
					m_bmp = m_ctrlInterface.MakeShowImg(m_infos, m_frW, m_frH);
					uiMsg = m_UIHandler.obtainMessage();
					uiMsg.what = INIT;
					uiMsg.obj = m_bmp;
					m_UIHandler.sendMessage(uiMsg);
					try {
						// The sleep holds the image thread for 3 s after posting INIT, so the SHOW
						// that the UI handler queues in reply waits until it ends.
						HandlerThread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				case SHOW:
					
					Bitmap src1;
					Bitmap src2;
					// onClose recycles m_bmp under the same lock, so the copies are never taken
					// from a recycled bitmap; the break inside leaves the switch.
					synchronized(AD13Page.this)
					{
						if(m_bmp == null || m_bmp.isRecycled()) break;
						// Two copies feed the conversion and the blend, leaving m_bmp untouched
						// for the UI thread to recycle.
						src1 = m_bmp.copy(Bitmap.Config.ARGB_8888, true);
						src2 = m_bmp.copy(Bitmap.Config.ARGB_8888, true);
					}
					Bitmap temp = ImageProcessor.ConversionImgColor(getContext(), 8337, src1);
					Bitmap out = ImageProcessor.DrawMask2(src2, temp, 60);
					temp.recycle();
					uiMsg = m_UIHandler.obtainMessage();
					uiMsg.what = SHOW;
					uiMsg.obj = out;
					m_UIHandler.sendMessage(uiMsg);
					break;
				case SAVE:
					uiMsg = m_UIHandler.obtainMessage();		
					uiMsg.what = SAVE;
					// The full-size output is built on the image thread so the UI stays responsive
					// while saving.
					uiMsg.obj = m_view.GetOutputBmp(DEF_IMG_SIZE);
					m_UIHandler.sendMessage(uiMsg);
					break;
				}
			}
		};
		
		m_UIHandler = new Handler()
		{

			public void handleMessage(Message msg) 
			{
				switch(msg.what)
				{
				case INIT:
					// Hides the wait dialog shown since InitUI.
					SetWaitUI(false, "");
					if(m_view != null)
					{
						m_view.SetImg(m_infos, (Bitmap)msg.obj);
					}
					m_view.CreateViewBuffer();
					m_view.UpdateUI();
					m_resFr.setVisibility(View.GONE);
					// StartAnim turns input off again until its own timer fires.
					StartAnim();
					Message uiMsg = m_imageHandler.obtainMessage();
					uiMsg.what = SHOW;					
					// This SHOW lands behind the 3 s sleep still running on the image thread.
					m_imageHandler.sendMessage(uiMsg);
					break;
				case SHOW:
					// If the page was closed or m_bmp is gone, the filtered bitmap is recycled
					// instead of shown.
					if(m_view == null || m_bmp == null)
					{
						if(msg.obj != null) ((Bitmap)msg.obj).recycle();
						break;
					}
					m_bmp.recycle();
					m_bmp = null;
					if(m_view != null)
					{
						m_view.SetImg(m_infos, (Bitmap)msg.obj);
					}
					// Resets to frame 1 to match m_lastFrame's starting value and the first
					// thumbnail's highlight.
					m_view.SetFrame(R.drawable.ad13_frame_1, null);
					m_view.UpdateUI();
					m_resFr.setVisibility(View.VISIBLE);
					// Input turns on at the earlier of this message or the animation timer, since
					// both set the flag.
					m_uiEnabled = true;
					break;
				case SAVE: {
					m_uiEnabled = true;
					PocoCamera.main.onProcessComplete((Bitmap)msg.obj, null);
					break;
				}
				}
			}
		};
	}
	
	
	private void InitUI()
	{
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frame_bg);
		BitmapDrawable bmpDraw = new BitmapDrawable(bm);
		bmpDraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);
		
		{	
			m_viewFr = new FrameLayout(getContext());
			// The preview area ends where the frame strip (4/3 bar) and bottom bar (one bar)
			// begin, e.g. a 100 px bar on a 1920 px screen gives 1920 - 233 = 1687.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.m_screenHeight - m_bottomBarHeight * 7 / 3);
			params.gravity = Gravity.TOP;
			m_viewFr.setLayoutParams(params);
			addView(m_viewFr);
		}
		
		{
			m_resFr = new RelativeLayout(getContext());
			// The frame strip sits one bar height above the bottom and stays hidden until the
			// filtered preview is shown.
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, m_bottomBarHeight * 4 / 3);
			params1.gravity = Gravity.BOTTOM;
			params1.bottomMargin = m_bottomBarHeight;
			m_resFr.setLayoutParams(params1);
			m_resFr.setVisibility(View.GONE);
			addView(m_resFr);
			
			int padding = ShareData.PxToDpi_xhdpi(5);
			
			m_frame1 = new ImageView(getContext());
			m_frame1.setBackgroundColor(0xFF81B423);
			m_frame1.setPadding(padding, padding, padding, padding);
			m_frame1.setImageResource(R.drawable.ad13_frame_thumb_1);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rl.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.leftMargin = ShareData.PxToDpi_xhdpi(20);
			m_frame1.setLayoutParams(rl);
			m_resFr.addView(m_frame1);
			// Ids 1 to 4 are the anchors the RIGHT_OF rules use, placing each thumbnail to the
			// right of the one before.
			m_frame1.setId(1);
			m_frame1.setOnClickListener(m_clickListener);
			
			m_frame2 = new ImageView(getContext());
			m_frame2.setBackgroundColor(0xFFFFFFFF);
			m_frame2.setPadding(padding, padding, padding, padding);
			m_frame2.setImageResource(R.drawable.ad13_frame_thumb_2);
			RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rl1.addRule(RelativeLayout.RIGHT_OF, 1);
			rl1.addRule(RelativeLayout.CENTER_VERTICAL);
			rl1.leftMargin = ShareData.PxToDpi_xhdpi(20);
			m_frame2.setLayoutParams(rl1);
			m_resFr.addView(m_frame2);
			m_frame2.setId(2);
			m_frame2.setOnClickListener(m_clickListener);
			
			m_frame3 = new ImageView(getContext());
			m_frame3.setBackgroundColor(0xFFFFFFFF);
			m_frame3.setPadding(padding, padding, padding, padding);
			m_frame3.setImageResource(R.drawable.ad13_frame_thumb_3);
			RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rl2.addRule(RelativeLayout.RIGHT_OF, 2);
			rl2.addRule(RelativeLayout.CENTER_VERTICAL);
			rl2.leftMargin = ShareData.PxToDpi_xhdpi(20);
			m_frame3.setLayoutParams(rl2);
			m_resFr.addView(m_frame3);
			m_frame3.setId(3);
			m_frame3.setOnClickListener(m_clickListener);
			
			m_frame4 = new ImageView(getContext());
			m_frame4.setBackgroundColor(0xFFFFFFFF);
			m_frame4.setPadding(padding, padding, padding, padding);
			m_frame4.setImageResource(R.drawable.ad13_frame_thumb_4);
			RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rl3.addRule(RelativeLayout.RIGHT_OF, 3);
			rl3.addRule(RelativeLayout.CENTER_VERTICAL);
			rl3.leftMargin = ShareData.PxToDpi_xhdpi(20);
			m_frame4.setLayoutParams(rl3);
			m_resFr.addView(m_frame4);
			m_frame4.setId(4);
			m_frame4.setOnClickListener(m_clickListener);
		}
		
		{	
			m_bottomBarBk = new FrameLayout(getContext());
			m_bottomBarBk.setBackgroundResource(R.drawable.frame_bottom_bk);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			m_bottomBarBk.setLayoutParams(params);
			addView(m_bottomBarBk);
			
			m_okBtn = new ImageView(getContext());
			m_okBtn.setBackgroundResource(R.drawable.photofactory_eidt_ok);
			FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			params3.rightMargin = ShareData.PxToDpi_xhdpi(10);
			m_okBtn.setLayoutParams(params3);
			m_bottomBarBk.addView(m_okBtn);
			m_okBtn.setOnClickListener(m_clickListener);
			
			m_cancelBtn = new ImageView(getContext());
			m_cancelBtn.setBackgroundResource(R.drawable.photofactory_eidt_cancel);
			FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params4.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			params4.leftMargin = ShareData.PxToDpi_xhdpi(10);
			m_cancelBtn.setLayoutParams(params4);
			m_bottomBarBk.addView(m_cancelBtn);
			m_cancelBtn.setOnClickListener(m_clickListener);
		}
		
		// The wait dialog stays up from construction until the INIT result reaches the UI thread.
		m_waitDlg = new WaitDialog(getContext(), R.style.waitDialog);
		SetWaitUI(true, "");
	}
	
	private void SetWaitUI(boolean isWaiting, String title) 
	{
		// Showing is unconditional, while hiding happens only if the dialog is currently showing.
		if (isWaiting){
			if(m_waitDlg != null)
			{
				m_waitDlg.show();
			}
		}
		else{
			if(m_waitDlg != null && m_waitDlg.isShowing())
			{
				m_waitDlg.hide();
			}
		}
	}
	
	/**
	 * Adds a centered frame animation, then after 1800 * 2 = 3600 ms stops and removes it and
	 * turns input back on.
	 */
	public void StartAnim()
	{
		m_uiEnabled = false;
		m_animationView = new ImageView(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_animationView.setLayoutParams(fl);
		m_animationView.setBackgroundResource(R.drawable.ad13_anim);
		m_animDraw = (AnimationDrawable)m_animationView.getBackground();
		m_animDraw.start();
		addView(m_animationView);
		postDelayed(new Runnable()
		{
			public void run()
			{
				// The view may already have been removed by onClose, which sets it to null.
				if(m_animationView != null)
				{
					m_animDraw.stop();
					removeView(m_animationView);
					m_animationView = null;
				}
				m_uiEnabled = true;
			}
		}, 1800 * 2);
	}
	
	@Override
	public boolean onBack() {
		// Returning true consumes back while input is off, so the page cannot be left during
		// loading or saving.
		if (!m_uiEnabled) return true;
		else return false;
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
	public void onRestore() {
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data) {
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

	@Override
	public void onClose() {
		// Quitting first drops any queued INIT, SHOW or SAVE before the view and bitmaps they use
		// are released.
		m_imageThread.quit();
		if(m_view != null)
		{
			m_viewFr.removeView(m_view);			
			m_view.ReleaseMem();
			m_view = null;
		}
		// Same lock as the SHOW copy on the image thread, so a copy still running finishes before
		// m_bmp is recycled.
		synchronized(this)
		{
			if(m_bmp != null)
			{
				m_bmp.recycle();
				m_bmp = null;
			}
		}
		if(m_waitDlg != null)
		{
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
		if(m_animationView != null) {
			m_animDraw.stop();
			m_animationView.clearAnimation();
			removeView(m_animationView);
			m_animationView = null;
			m_animDraw = null;
		}
		removeAllViews();
		clearFocus();
	}
	
	/**
	 * Entry point after construction: it is where m_view is created and INIT is posted. Empty
	 * input or any missing file throws before anything is built.
	 */
	public void setImages(RotationImg[] infos) {
		if (infos == null || infos.length <= 0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
	        throw ex;
		}
		int len = infos.length;
		for (int i = 0; i < len; i++) {
			if(infos[i].pic == null || !new File(infos[i].pic).exists()) {
				RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
		        throw ex;
			}
		}
		m_infos = infos;
		
		m_view = new AD13View(getContext(), m_frW, m_frH);
		m_view.InitData(m_ctrlInterface);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl.gravity  = Gravity.CENTER;
		m_view.setLayoutParams(fl);
		// Index 0 puts the image view beneath any other child of the preview area.
		m_viewFr.addView(m_view, 0);
		m_view.SetOperateMode(4);
		
		Message msg = m_imageHandler.obtainMessage();			
		msg.what = INIT;
		msg.obj = m_infos;
		m_imageHandler.sendMessage(msg);
	}
	
}
