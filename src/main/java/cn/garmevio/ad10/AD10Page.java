/*
 * Page that shows one photo through an ImageProcessor colour conversion under a frame on a
 * BeautifyViewV3, with cancel and OK buttons. setImages checks the paths, creates the view and
 * posts INIT to a background HandlerThread. That thread decodes the photo, builds the display
 * image and the frame, and posts INIT and then INIT_IMG to the UI handler, which installs them and
 * enables input. OK removes the view and posts SAVE; the worker then builds the output with
 * GetOutputBmp and the UI handler hands it to PocoCamera.main. m_uiEnabled gates all input, and
 * onClose dismisses the dialogs and quits the thread.
 */
package cn.garmevio.ad10;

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

public class AD10Page extends FrameLayout implements IPage
{
	/**
	 * Null until setImages creates it, which is why the handlers check it first.
	 */
	private BeautifyViewV3 m_view;
	//seekbar
	private SeekBar m_seekBar;
	/**
	 * Frame identifier given to MakeShowFrame on the worker thread and to SetFrame on the UI
	 * thread.
	 */
	private int m_frame;
	
	private RotationImg[] m_infos;
	private FrameLayout m_viewFr;
	private ImageView m_cancelBtn;
	private ImageView m_okBtn;
	private FrameLayout m_resFr;
	private FrameLayout m_bottomBarFr;

	/**
	 * The frame is the screen width wide and four thirds of that tall; a 720-pixel screen gives
	 * 720 by 960.
	 */
	private int m_frW;
	private int m_frH;

	private int m_topBarHeight;
	private int m_bottomBarHeight;


	/**
	 * Started in InitData and quit in onClose; every decode and save runs on it.
	 */
	private HandlerThread m_imageThread;
	//logic
	private Handler m_imageHandler;
	private Handler m_UIHandler;
	/**
	 * Read from Configure's nPhotoSize and passed to GetOutputBmp as the size of the saved image.
	 */
	public int DEF_IMG_SIZE;
	
	/**
	 * False until INIT arrives, and set false again by either button so a second tap is ignored.
	 */
	private boolean m_uiEnabled;

	//加载器
	private WaitDialog m_waitDlg;
	
	/**
	 * The same values serve as the message what codes in both directions between the two handlers.
	 */
	public static final int INIT = 1;
	public static final int INIT_IMG = 2;
	public static final int SHOW = 3;
	public static final int SAVE = 4;
	public static final int CANCEL = 8;
	
	protected FullScreenDlg m_helpDlg;
	
	public AD10Page(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// InitData must run first because InitUI reads the frame size and bar height and uses the
		// handlers it creates.
		InitData();
		InitUI();
	}
	public AD10Page(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitData();
		InitUI();
	}
	public AD10Page(Context context) {
		super(context);
		InitData();
		InitUI();
	}
	
	private void InitData()
	{
		// The context is cast to Activity, so the page can only be built with an Activity context.
		ShareData.InitData((Activity)getContext());
		m_bottomBarHeight = ShareData.PxToDpi(80);
		//uidata
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		m_frW = ShareData.m_screenWidth;
		m_frH = m_frW * 4 / 3;
		
		//handler
		m_imageThread = new HandlerThread("ad10_thread");
		m_imageThread.start();
		m_imageHandler = new Handler(m_imageThread.getLooper())
		{
			// Kept across messages so SAVE can recycle the decoded picture.
			private Bitmap m_picture;
			Message ui_msg;

			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
					//读取图片
					case INIT:
						m_picture = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])msg.obj)[0].pic, ((RotationImg[])msg.obj)[0].rotation, -1.0f, m_frW, m_frH);
						m_picture = MakeBmp.CreateBitmap(m_picture, m_frW, m_frH, -1f, ((RotationImg[])msg.obj)[0].rotation, Bitmap.Config.ARGB_8888);
						// The copy is passed because MakeShowImg converts the bitmap it gets,
						// which leaves m_picture unchanged.
						Bitmap tempBitmap = m_ctrlInterface.MakeShowImg(m_picture.copy(Bitmap.Config.ARGB_8888, true), m_frW, m_frH);
						ui_msg = m_UIHandler.obtainMessage();
						ui_msg.what = INIT;
						ui_msg.obj = tempBitmap;
						m_UIHandler.sendMessage(ui_msg);
						
						// The frame is posted after the image, so the UI looper receives INIT
						// before INIT_IMG.
						Bitmap tempFrame = m_ctrlInterface.MakeShowFrame(m_frame, m_frW, m_frH);
						ui_msg = m_UIHandler.obtainMessage();
						ui_msg.what = INIT_IMG;
						ui_msg.obj = tempFrame;
						m_UIHandler.sendMessage(ui_msg);
						break;
					case SHOW:
						Bitmap tempFrame2 = m_ctrlInterface.MakeShowFrame(m_frame, m_frW, m_frH);
						ui_msg = m_UIHandler.obtainMessage();
						ui_msg.what = SHOW;
						ui_msg.obj = tempFrame2;
						m_UIHandler.sendMessage(ui_msg);
						break;
					case SAVE:
						// SAVE frees the decoded picture, then asks the view for the output image
						// at DEF_IMG_SIZE.
						if(m_picture != null)
						{
							m_picture.recycle();
							m_picture = null;
						}
						ui_msg = m_UIHandler.obtainMessage();
						ui_msg.what = SAVE;
						ui_msg.obj = m_view.GetOutputBmp(DEF_IMG_SIZE);
						m_UIHandler.sendMessage(ui_msg);
						break;
				}
			}
		};

		//ui线程消息响应
		m_UIHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				// A message with a null bitmap is dropped; for example, a null frame from
				// MakeShowFrame leaves the view unchanged.
				if(msg.obj != null)
				{
					switch(msg.what)
					{
						case INIT:
							if(m_view != null)
							{
								m_view.SetImg(m_infos, (Bitmap)msg.obj);
							}
							m_view.CreateViewBuffer();
							m_view.UpdateUI();
							// Hides the wait dialog and enables input, which INIT_IMG then
							// requires.
							SetWaitUI(false, "");                       
							m_uiEnabled = true;
							break;
						case INIT_IMG:      //初始化背景
							// The frame is applied only after INIT has enabled the UI; it is
							// dropped when INIT carried no bitmap.
							if(!m_uiEnabled)
							{
								break;
							}
							if(m_view != null)
							{
								m_view.SetFrame(m_frame, (Bitmap)msg.obj);
							}
							m_view.UpdateUI();
							m_uiEnabled = true;
							break;
						case SHOW:
							if(m_view != null)
							{
								m_view.SetFrame(m_frame, (Bitmap)msg.obj);
							}
							m_view.UpdateUI();
							m_uiEnabled = true;
							break;
						case SAVE:
							Bitmap save = (Bitmap)msg.obj;
							// The saved bitmap goes to PocoCamera.main.onProcessComplete, which shares it.
							PocoCamera.main.onProcessComplete(save, null);
							break;
					}
				}
			}
		};
	}
	
	private void InitUI()
	{
		Bitmap bm;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inDither = true;
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_bk);
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),bm);
		// The background image repeats horizontally to fill the page width.
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		this.setBackgroundDrawable(bmpDraw);
		FrameLayout.LayoutParams fl;
		//view
		m_viewFr = new FrameLayout(getContext());
		fl = new FrameLayout.LayoutParams(m_frW, m_frH);
		// The view sits bottom-left, two bar heights up, leaving one row for the seek bar and one
		// for the bottom bar.
		fl.setMargins(0, 0, 0, m_bottomBarHeight * 2);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_viewFr.setLayoutParams(fl);
		this.addView(m_viewFr, 0);
		//resfr
		m_resFr = new FrameLayout(getContext());
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, m_bottomBarHeight);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// The seek bar row sits one bar height above the bottom, directly over the bottom bar.
		fl.bottomMargin = m_bottomBarHeight;
		m_resFr.setLayoutParams(fl);
		// Returning true consumes touches on this row so they don't pass to what lies beneath it.
		m_resFr.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
		this.addView(m_resFr);
		
		//////////////////////////////progress
		m_seekBar = new SeekBar(getContext());
		Bitmap seekBarBk = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_seekbar_bk_ad10);
		BitmapDrawable barDraw = new BitmapDrawable(getResources(), seekBarBk);
		barDraw.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CLIP_VERTICAL);
		m_seekBar.setBackgroundDrawable(barDraw);
		// A transparent progress drawable leaves only the background image and the thumb visible.
		m_seekBar.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_seekbar_thumb_ad10);
		m_seekBar.setThumb(new BitmapDrawable(getResources(), thumb));
		m_seekBar.setPadding(ShareData.PxToDpi(35), 0, ShareData.PxToDpi(35), 0);
		m_seekBar.setMinimumHeight(ShareData.PxToDpi(42));
		// The range is 0 to 100 and starts at 0.
		m_seekBar.setMax(100);
		fl = new FrameLayout.LayoutParams(ShareData.PxToDpi(420), FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_seekBar.setLayoutParams(fl);
		m_resFr.addView(m_seekBar);
		m_seekBar.setOnSeekBarChangeListener(m_valueChange);
		m_seekBar.setProgress(0);
		//////////////////////////////end progress
			
		//bottomBar
		m_bottomBarFr = new FrameLayout(getContext());
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_bottom_bar_bk);
		m_bottomBarFr.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
		fl = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM;
		m_bottomBarFr.setLayoutParams(fl);
		this.addView(m_bottomBarFr);
		//bottombar elements
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		fl.leftMargin = (int) (5 * ShareData.m_resScale);
		m_cancelBtn.setLayoutParams(fl);
		m_bottomBarFr.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_btnListener);
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fl.rightMargin = (int) (5 * ShareData.m_resScale);
		m_okBtn.setLayoutParams(fl);
		m_bottomBarFr.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_btnListener);
		//wait 
		m_waitDlg = new WaitDialog(getContext(), R.style.waitDialog);
		// The wait dialog stays up from construction until the INIT reply hides it.
		SetWaitUI(true, "");
		
		//help
		if(Configure.queryHelpFlag("photofactory_ad10") == true)
		{
			OpenHelpDlg();
			Configure.clearHelpFlag("photofactory_ad10");
		}
	}
	
	protected void OpenHelpDlg()
	{
		// Dismissing any open help dialog first keeps at most one on screen.
		if(m_helpDlg != null)
		{
			m_helpDlg.dismiss();
			m_helpDlg = null;
		}
		
		m_helpDlg = new FullScreenDlg((Activity)this.getContext(), R.style.dialog);
		ImageView img = new ImageView(this.getContext());
		img.setScaleType(ImageView.ScaleType.MATRIX);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		m_helpDlg.AddView(img, fl);
		m_helpDlg.show();
		// Tapping the full-screen image closes the help.
		img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(m_helpDlg != null)
				{
					m_helpDlg.dismiss();
					m_helpDlg = null;
				}
			}
		});
	}
	
	//加载器
	private void SetWaitUI(boolean flag, String str)
	{
		// Showing is unconditional, but hiding happens only when the dialog is currently showing.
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
			// Once input is enabled, the current progress is only set back on the bar; no image
			// update is posted.
			if(m_uiEnabled)
			{
				int progress = seekBar.getProgress();
				seekBar.setProgress(progress);
			}
		}
	};
	
	public void setImages(RotationImg[] infos)     ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////入口
	{
		// A null or empty array, or any entry whose path is null or missing on disk, throws before
		// the view is created.
		if(infos == null || infos.length <= 0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");    //自己手动抛出异常 
			throw ex;
		}
		else
		{
			int len = infos.length;
			for(int i = 0; i < len; i ++)
			{
				if(infos[i].pic == null || !new File(infos[i].pic).exists())
				{
					RuntimeException ex = new RuntimeException("MyLog--Input path is null!");    //自己手动抛出异常 
					throw ex;
				}
			}
		}
		
		m_infos = infos;
		// A new view is built per call at frame size, wired to m_ctrlInterface and put into
		// operate mode 4.
		m_view = new BeautifyViewV3(getContext(), m_frW, m_frH);
		m_view.InitData(m_ctrlInterface);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);                  //修改m_view参数时请注意修改图片显示相关的更新函数！！！
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_view.setLayoutParams(fl);
		m_viewFr.addView(m_view, 0);
		m_view.SetOperateMode(4);
		//信息提取
		Message msg = m_imageHandler.obtainMessage();
		msg.what = INIT;
		msg.obj = infos;
		// arg1 carries m_frame, but the worker reads the m_frame field directly.
		msg.arg1 = m_frame;
		m_imageHandler.sendMessage(msg);
	}
	
	private OnClickListener m_btnListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			
			// Clicks do nothing until INIT has arrived or after one button has been accepted.
			if(m_uiEnabled)
			{
				if(v == m_cancelBtn)
				{
					// Cancel releases the view's memory and leaves through PocoCamera.main.onBack
					// without saving.
					m_uiEnabled = false;
					m_viewFr.removeView(m_view);
					m_view.ReleaseMem();
					PocoCamera.main.onBack();
				}
				else if(v == m_okBtn)
				{
					// OK shows the wait dialog and removes the view, then leaves the output work
					// to the SAVE message on the worker.
					SetWaitUI(true, "");
					m_uiEnabled = false;
					m_viewFr.removeView(m_view);
					m_view.ReleaseMem();
					Message msg = m_imageHandler.obtainMessage();
					msg.what = SAVE;
					m_imageHandler.sendMessage(msg);
				}
			}
		}
	};
	
	private BeautifyViewV3.ControlCallback m_ctrlInterface = new BeautifyViewV3.ControlCallback()
	{
		@Override
		public void SelectPendant(int index) 
		{	
		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)              //显示素材
		{
			return null;
		}

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)              //显示图片
		{
			// A null info gives null. A Bitmap is used as given; otherwise the first RotationImg
			// entry is decoded and rotated. Either way the result goes through ConversionImgColor.
			Bitmap out = null;
			if(info != null)
			{
				Bitmap tmep;
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}
				else
				{
					tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])info)[0].pic, ((RotationImg[])info)[0].rotation, -1f, frW, frH);
					out = MakeBmp.CreateBitmap(tmep, -1, -1, -1f, ((RotationImg[])info)[0].rotation, Bitmap.Config.ARGB_8888);
					tmep.recycle();
				}
				
				out = ImageProcessor.ConversionImgColor(getContext(), 8321, out);
			}
			
			return out;
		}

		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)              //显示边框
		{
			// A Bitmap is returned as given; any other non-null value is cast to Integer and
			// decoded with rotation 0.
			Bitmap out = null;
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}
				else
				{
					Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1f, frW, frH);
					out = MakeBmp.CreateBitmap(tmep, -1, -1, -1f, 0, Bitmap.Config.ARGB_8888);
					tmep.recycle();
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH) {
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
			// The output variants reuse the display builders with the output size.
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
	
	@Override
	public boolean onBack() {
		// These callbacks return false and leave handling to the caller.
		return false;
	}
	@Override
	public void onClose() {
		if(m_helpDlg != null)
		{
			m_helpDlg.dismiss();
			m_helpDlg = null;
		}
		if(m_waitDlg != null)
		{
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
		// Quitting the worker's looper drops any message still waiting on it.
		m_imageThread.quit();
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
	public void onRestore() {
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
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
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
