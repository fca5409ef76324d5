/*
 * Shows a photo as a 330x440 still, then as an animated GIF of it under six frame overlays, and
 * saves that GIF. SetImages decodes the photo into m_org, and then StartAnim plays an intro
 * animation. After 3200 the intro ends and INIT goes to a background HandlerThread, which
 * color-processes a copy of m_org and passes the result back to the UI handler. The UI handler
 * draws that result under each frame drawable, adds the frames to m_mgr and plays them. OK
 * switches to the GIF preview, and a second OK sends SAVE to the worker, which writes the file and
 * reports back to the UI handler through arg1. m_uiEnabled blocks clicks until the first INIT is
 * done and again while a save runs.
 */
package cn.garmevio.ad19;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import my.Gif.GifEditor;
import my.Gif.GifEncoder;
import my.Gif.GifFrameMgr;
import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;

public class AD19Page extends FrameLayout implements IPage
{
	//流程控制变量
	private boolean m_flag = false;		//ABUI切换
	/**
	 * Clicks are ignored while this is false. It is set true only by the UI handler's INIT and
	 * SAVE cases.
	 */
	private boolean m_uiEnabled;
	//线程
	private Handler m_imageHandler;		//生成GIF线程
	private Handler m_UIHandler;		//UI处理线程
	private HandlerThread m_imageThread;
	public final static int INIT = 1;
	public final static int SHOW = 2;
	public final static int SAVE = 3;
	//View
	private FrameLayout m_viewFr;
	private ImageView m_view;
	private GifEditor m_gifView;
	
	private FrameLayout m_bottomBar;
	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	private WaitDialog m_waitDlg;
	//参数
	private int m_bottomBarHeight;
	private int m_frW;
	private int m_frH;
	/**
	 * Drawable ids of the overlays; each one becomes one GIF frame, in array order.
	 */
	private int[] m_frame;
	private String m_path;
	//图片
	private Bitmap m_org;
	private Bitmap m_beautyBmp;
	private GifFrameMgr m_mgr;
	private ArrayList<Bitmap> m_gifFrame;
	//动画
	private ImageView m_animationView;
	private AnimationDrawable m_animDraw;
	
	@SuppressWarnings("deprecation")
	public AD19Page(Context context)
	{
		super(context);
		InitData();
		InitUI();
	}
	
	private void InitData()
	{
		m_uiEnabled = false;
		ShareData.InitData((Activity)getContext());
		// The height is derived as 330*4/3 = 440, a 3:4 frame.
		m_frW = 330;
		m_frH = m_frW*4/3;
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(100);
		
		m_imageThread = new HandlerThread("ad18thread");
		m_imageThread.start();
		//设定边框的值
		SetFrame();
		//后台处理
		m_imageHandler = new Handler(m_imageThread.getLooper()){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
					case INIT:
						//调色
						Bitmap src;
						synchronized(AD19Page.this){
							// If onClose has already recycled the photo, or SetImages never ran,
							// the work stops here. No INIT then reaches the UI, so the page stays
							// disabled.
							if(m_org == null) break;
							// The copy is made inside the lock so that onClose cannot recycle
							// m_org during the copy.
							src = m_org.copy(Bitmap.Config.ARGB_8888, true);
						}
						m_beautyBmp = ImageProcessor.ConversionImgColorNew(getContext(), 8337, src);
						
						// 处理完成
						Message uiMsg = m_UIHandler.obtainMessage();
						uiMsg.what = INIT;
						uiMsg.obj = m_beautyBmp;
						m_UIHandler.sendMessage(uiMsg);
						
						break;
					case SHOW:
						break;
					case SAVE:
						//保存
						GifEncoder encoder = new GifEncoder();
						m_path = Configure.getSavePath() + "/" + Utils.makeGifName(m_frW, m_frH);
						FileOutputStream output = null;
						boolean saved = false;
						try {
							output = new FileOutputStream(m_path);
							encoder.createGif(m_mgr,output);
							output.close();
							Utils.fileScan(getContext(), m_path);
							// Set only when opening, encoding, closing and the scan all succeed.
							// Any exception leaves it false, and the UI gets arg1 0.
							saved = true;
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if(output != null){
								// Closes the stream a second time when the first close was skipped
								// by an exception. Errors here are ignored.
								try { output.close(); } catch (Exception e2) { }
							}
						}
						
						Message uimsg = m_UIHandler.obtainMessage();
						uimsg.what = SAVE;
						uimsg.arg1 = saved ? 1 : 0;
						m_UIHandler.sendMessage(uimsg);
						break;
				}
			}
		};
		// Built without a looper argument, so it runs on the thread that constructs the page. All
		// view changes go through it.
		m_UIHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
					case INIT:
						m_uiEnabled = true;
						m_view.setImageBitmap((Bitmap)msg.obj);
						if( m_frame != null )
						{
							// Each INIT adds six more frames to m_mgr, each with the delay value
							// 200.
							Gif(m_frame, m_beautyBmp, m_frW, m_frW);
							for(int i=0;i<m_gifFrame.size();i++){
								m_mgr.addFrame(m_gifFrame.get(i), 200);
							}
						}
						m_gifView.clear();
						m_gifView.setGifData(m_mgr);
						m_gifView.update();
						m_gifView.play();
						break;
					case SHOW:
						break;
					case SAVE:
						m_gifView.clear();
						m_uiEnabled = true;
						SetWaitUI(false, "");
						// The caller is told only when the file was written, and it gets the saved
						// path.
						if(msg.arg1 == 1){
							PocoCamera.main.onGifProcessComplete(m_path);
						}
						break;
				}
			}
		};
		
	}
	
	private void InitUI()
	{
		//设置背景
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frame_bg);
		BitmapDrawable bmpDraw = new BitmapDrawable(bm);		
		bmpDraw.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);
		//View
		m_viewFr = new FrameLayout(getContext());
		// The bottom bar is stacked over the bottom of the page, so the picture area gets the
		// screen height minus the bar height.
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenHeight-m_bottomBarHeight);
		fl.gravity = Gravity.TOP;
		m_viewFr.setLayoutParams(fl);
		addView(m_viewFr);
		//图片View
		m_view = new ImageView(getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenWidth*4/3);
		fl.gravity = Gravity.CENTER;
		m_view.setLayoutParams(fl);
		m_viewFr.addView(m_view);
		//GIFView
		m_gifView = new GifEditor(getContext());
		// Same size and position as the still image view, so switching between the two views
		// leaves the picture where it is.
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenWidth*4/3);
		fl.gravity = Gravity.CENTER;
		m_gifView.setLayoutParams(fl);
		m_gifView.setWidth(m_frW);
		m_gifView.setHeight(m_frH);
		m_viewFr.addView(m_gifView);
		m_gifView.setVisibility(View.GONE);
		//底部条
		m_bottomBar = new FrameLayout(getContext());
		m_bottomBar.setBackgroundResource(R.drawable.frame_bottom_bk);
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(fl);
		addView(m_bottomBar);
		//右下
		m_okBtn = new ImageView(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(10);
		m_okBtn.setLayoutParams(fl);
		m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		m_bottomBar.addView(m_okBtn);
		// m_clickListener is a field initializer, so it is already set when the constructor body
		// calls InitUI.
		m_okBtn.setOnClickListener(m_clickListener);
		//左下
		m_cancelBtn = new ImageView(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		fl.leftMargin = ShareData.PxToDpi_xhdpi(10);
		m_cancelBtn.setLayoutParams(fl);
		m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_clickListener);
		//等待框
		m_waitDlg = new WaitDialog(getContext(), R.style.dialog);
	}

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

	@Override
	public void onClose() {
		// Releases the GIF frames, the dialog, the photo and any intro animation still running,
		// then stops the worker thread. After this, a delayed intro callback finds m_animationView
		// null and sends nothing.
		if(m_mgr != null ){
			m_mgr.clear();
		}
		if(m_waitDlg != null){
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
		synchronized(this){
			if(m_org != null){
				m_org.recycle();
				m_org = null;
			}
		}
		if(m_animationView != null){
			m_animDraw.stop();
			m_animationView.clearAnimation();
			removeView(m_animationView);
			m_animationView = null;
			m_animDraw = null;
		}
		m_imageThread.quit();
		removeAllViews();
		clearFocus();
	}

	@Override
	public void onRestore() {
		
	}
	/*底部按钮监听*/
	private OnClickListener m_clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Two-step flow: with m_flag false the still photo is shown. Cancel leaves the page,
			// and OK switches to the GIF. With m_flag true, Cancel returns to the still photo, and
			// OK starts the save.
			if(m_uiEnabled){
				if(v == m_cancelBtn){
					//返回静态图
					if(m_flag){
						m_flag = false;
						m_view.setVisibility(View.VISIBLE);
						m_gifView.setVisibility(View.GONE);
					}else{
						PocoCamera.main.onBack();
					}
				}
				if(v == m_okBtn){
					//进入预览
					if(!m_flag){
						m_flag = true;
						m_view.setVisibility(View.GONE);
						m_gifView.setVisibility(View.VISIBLE);
					}else{
						SetWaitUI(true, "");
						// Disabled before SAVE is queued, so a second tap cannot queue another
						// save. The UI handler's SAVE case turns it back on.
						m_uiEnabled = false;
						// 保存
						Message msg = m_imageHandler.obtainMessage();
						msg.what = SAVE;
						m_imageHandler.sendMessage(msg); 
					}
				}
			}
		}
	};
	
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
			// Hides the dialog only if it exists and is showing.
			if(m_waitDlg != null && m_waitDlg.isShowing())
			{
				m_waitDlg.hide();
			}
		}
	}
	
	/*设置边框文件*/
	private void SetFrame(){
		m_frame = new int[6];
		m_frame[0] = R.drawable.ad19_frame01;
		m_frame[1] = R.drawable.ad19_frame02;
		m_frame[2] = R.drawable.ad19_frame03;
		m_frame[3] = R.drawable.ad19_frame04;
		m_frame[4] = R.drawable.ad19_frame05;
		m_frame[5] = R.drawable.ad19_frame06;
	}
	/**
	 * 设置图片路径
	 * @param infos
	 */
	public void SetImages(RotationImg[] infos)
	{
		if(infos != null && infos.length > 0)
		{
			int len = infos.length;
			for(int i = 0; i < len; i++)
			{
				// Every path must be non-null and must exist, otherwise the page throws. Only the
				// first image is then used.
				if(infos[i].pic == null || !new File(infos[i].pic).exists())
				{
					throw new RuntimeException("MyLog--Input path is null!");
				}
			}
		}
		else
		{
			throw new RuntimeException("MyLog--Input path is null!");
		}
		
		
		// Decodes the first image with its rotation and the 0.75 ratio at 330x440. The temporary
		// bitmap is recycled once MakeBmp has built m_org from it.
		Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), infos[0].pic, infos[0].rotation, 0.75f, m_frW, m_frH);
		m_org = MakeBmp.CreateBitmap(temp, m_frW, m_frH, 0.75f, infos[0].rotation, Bitmap.Config.ARGB_8888);
		temp.recycle();
		m_view.setImageBitmap(m_org);
		m_mgr = new GifFrameMgr(m_frW,m_frH);
		//设置帧画图质量
		m_mgr.setQuality(100);
		m_mgr.setHDMode(true);
		//开始动画
		StartAnim();
	}
	
	public void StartAnim()
	{
		m_animationView = new ImageView(getContext());
		int w = ShareData.m_screenWidth;
		// The intro is screen-wide with height w*1.16875, e.g. 720 gives 841.5, truncated to 841.
		int h = (int)(w*1.16875f);
		LayoutParams fl = new LayoutParams(w, h);
		fl.gravity = Gravity.TOP;
		m_animationView.setLayoutParams(fl);
		
		m_animationView.setBackgroundResource(R.drawable.ad19_anim);
		m_animDraw = (AnimationDrawable)m_animationView.getBackground();
		addView(m_animationView);
		m_animDraw.start();

		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Null means onClose already tore the intro down. The color processing is queued
				// only after the intro finishes.
				if(m_animationView != null)
				{
					m_animDraw.stop();
					removeView(m_animationView);

					m_animationView = null;
					
					Message msg = m_imageHandler.obtainMessage();
					msg.what = INIT;
					m_imageHandler.sendMessage(msg);
				}
			}
		}, 3200);	
	}
	
	private void Gif(int[] frame, Bitmap bmp, int width, int height)
	{
		System.out.println(width + ":" + height);
		m_gifFrame = new ArrayList<Bitmap>();
		for(int i = 0; i < frame.length; i++)
		{
			Bitmap bm = BitmapFactory.decodeResource(getResources(), frame[i]);
			// The output size is taken from the decoded frame bitmap, not from the width and
			// height passed in.
			Bitmap temp = mixImage(bmp, bm, bm.getWidth(), bm.getHeight());
			m_gifFrame.add(temp);
		}
	}

	/**
	 * Draws inner scaled to cover the whole width by height output, centered, and then draws frame
	 * at the origin at its own size. No frame is drawn when frame is null.
	 */
	public Bitmap mixImage(Bitmap inner, Bitmap frame, int width, int height)
	{
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);

		Matrix matrix = new Matrix();
		
		float scale01 = (float)width / inner.getWidth();
		float scale02 = (float)height / inner.getHeight();
		
		// The larger ratio is used so that the photo covers the whole output and any excess is
		// cropped.
		float scale = scale01 > scale02 ? scale01 : scale02;
		
		// Scaling about the photo's center keeps that center in place. The translate then moves it
		// to the output's center. Example: a 330x440 photo in a 660x880 output gives scale 2, and
		// a shift of (165,220) puts the center at (330,440).
		matrix.postScale(scale, scale, inner.getWidth() / 2, inner.getHeight() / 2);
		matrix.postTranslate((width - inner.getWidth()) / 2, (height - inner.getHeight()) / 2);
		
		canvas.drawBitmap(inner, matrix, null);

		if(frame != null)
		{
			matrix = new Matrix();
			canvas.drawBitmap(frame, matrix, null);
		}

		return out;
	}
	
}
