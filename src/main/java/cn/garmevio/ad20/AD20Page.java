/*
 * Loads the first input photo, blends it with a color-converted copy at a strength the user picks,
 * and then turns the result into an eight-frame 330×440 animated GIF that is written to the save
 * folder. Bitmap work runs on a dedicated HandlerThread through mImageHandler. Each of its four
 * cases replies to mUIHandler with the same message code, and mUIHandler then updates the views on
 * the main thread. SetImages must be called after construction to start the flow. It checks the
 * paths, builds the CoreView2 and the overlay bitmaps, and posts MSG_INIT. isFramePage switches
 * the page between the adjustment screen with its seek bar and the GIF preview. onClose frees the
 * bitmaps on the worker thread and then stops that thread.
 */
package cn.garmevio.ad20;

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
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.display.CoreView2;
import cn.garmevio.tianutils.FullScreenDlg;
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

public class AD20Page extends FrameLayout implements IPage
{
	/**
	 * Message codes shared by both handlers: the worker thread handles a request and answers the
	 * UI handler with the same code.
	 */
	public static final int MSG_INIT = 1;
	public static final int MSG_BEATTIFY = 2;
	public static final int MSG_FRAME = 3;
	public static final int MSG_SAVE = 4;
	
	/**
	 * Output size taken from the configuration and passed to GetOutputBmp when the image placed
	 * inside each GIF frame is rendered.
	 */
	public int DEF_IMG_SIZE;
	/**
	 * The preview area fills the screen width and the screen height minus PxToDpi_hdpi(160), which
	 * leaves room for the seek bar and the bottom buttons.
	 */
	private int mFrW;
	private int mFrH;
	
	/**
	 * Stays false until the intro animation is removed, 5500 ms after MSG_INIT reaches the UI
	 * thread; until then every click is ignored.
	 */
	private boolean mUIEnabled;
	/**
	 * Last blend strength applied, as seek-bar progress plus 20, so 20 to 40. MakeShowImg reads it
	 * so that re-renders match the preview.
	 */
	private int mColorAlpha;
	private boolean isFramePage;
	private AnimationDrawable mAnimDraw;
	
	private HandlerThread mImageThread;
	private Handler mImageHandler;
	private Handler mUIHandler;
	private CoreView2 mView;
	/**
	 * Unblended base photo. Every blend works on a copy of it, so repeated seeks always start from
	 * the same pixels.
	 */
	private Bitmap mOrgBmp;
	private Bitmap mOrgBmpWithColor;
	private RotationImg[] mInfos;
	private ImageView mAnimationView;
	
	/**
	 * The eight overlay bitmaps decoded in SetImages. mGifFrame holds the composites that Gif
	 * builds from them.
	 */
	private Bitmap[] mGifFrameDatas;
	private ArrayList<Bitmap> mGifFrame;
	
	private FrameLayout mViewFr;
	private FrameLayout mBeautifyBar;
	private SeekBar mColorSeekBar;
	private ImageView mCancelBtn;
	private ImageView mOkBtn;
	private FullScreenDlg mAnimaDlg;
	private GifEditor mGifView;
	private GifFrameMgr mGifMgr;
	private WaitDialog mWaitDialog;

	public AD20Page(Context context)
	{
		super(context);
		InitData();
		InitUI();
	}
	public AD20Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		InitUI();
	}
	public AD20Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}	
	
	public void InitData()
	{
		// ShareData is given the page's context cast to Activity, so the page must be built with
		// an Activity context or this cast throws.
		ShareData.InitData((Activity)getContext());		
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		mFrW = ShareData.m_screenWidth;
		mFrH = ShareData.m_screenHeight - ShareData.PxToDpi_hdpi(160);
		mUIEnabled = false;
		isFramePage = false;
		mColorAlpha = 20;
		
		// Messages sent to mImageHandler run one at a time in the order sent, so a save queued
		// after a frame build sees the finished frames.
		mImageThread = new HandlerThread("ad20_image_thread");
		mImageThread.start();
		mImageHandler = new Handler(mImageThread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case MSG_INIT:{
					// Only mInfos[0] is decoded here; any further entries are checked by SetImages
					// but never drawn.
					Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), mInfos[0].pic, mInfos[0].rotation, -1, mFrW, mFrH);
					mOrgBmp = MakeBmp.CreateBitmap(tempBitmap, mFrW, mFrH, 0.75f, mInfos[0].rotation, Bitmap.Config.ARGB_8888);	
					// The color conversion receives a copy, so mOrgBmp keeps its original pixels
					// for later blends.
					mOrgBmpWithColor = ImageProcessor.ConversionImgColorNew(getContext(), 8337, mOrgBmp.copy(Bitmap.Config.ARGB_8888, true));
					tempBitmap.recycle();										
					Message mMsg = mUIHandler.obtainMessage();
					mMsg.what = MSG_INIT;
					// The first blend uses strength 20, which matches the starting mColorAlpha and
					// seek-bar position 0.
					mMsg.obj = ImageProcessor.DrawMask2(mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), mOrgBmpWithColor, 20);
					mUIHandler.sendMessage(mMsg);
					
				}break;
				case MSG_BEATTIFY:{
					Message mMsg = mUIHandler.obtainMessage();
					mMsg.what = MSG_BEATTIFY;
					// Each seek builds a new bitmap from a fresh copy of mOrgBmp, and the UI side
					// recycles the one it replaces.
					mMsg.obj = ImageProcessor.DrawMask2(mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), mOrgBmpWithColor, msg.arg1);
					mMsg.arg1 = msg.arg1;
					mUIHandler.sendMessage(mMsg);
				}break;
				case MSG_FRAME:{

					// mGifFrameDatas is null only if SetImages has not run; the reply is still
					// sent, so the UI switches to the preview either way.
					if(mGifFrameDatas != null)
					{
						// Gif fills mGifFrame with one composite per overlay, and each composite
						// is then added to mGifMgr with a delay value of 600.
						Gif(mGifFrameDatas, mView.GetOutputBmp(DEF_IMG_SIZE), 330, 440);
						for(int i = 0; i < mGifFrame.size(); i++)
							mGifMgr.addFrame(mGifFrame.get(i), 600);
					}
					Message mMsg = new Message();
					mMsg.what = MSG_FRAME;
					mUIHandler.sendMessage(mMsg);
				}break;
				case MSG_SAVE:{
					// Encodes the frames held by mGifMgr into a file named by
					// Utils.makeGifName(330, 440) under the save path, then passes that path to
					// Utils.fileScan.
					GifEncoder encoder = new GifEncoder();
					String m_path = Configure.getSavePath()  + "/" + Utils.makeGifName(330, 440);
					FileOutputStream output = null;
					try{
							output = new FileOutputStream(m_path);
							encoder.createGif(mGifMgr, output);
							output.close();
							Utils.fileScan(getContext(), m_path);
					}catch(Exception e){
							e.printStackTrace();
							if(output != null)
								try{ output.close(); }catch(Exception e2){}
					}
					// The path is reported even after an exception, so the receiver gets it
					// whether or not the file was fully written.
					Message mMsg = mUIHandler.obtainMessage();
					mMsg.what = MSG_SAVE;
					mMsg.obj = m_path;
					mUIHandler.sendMessage(mMsg);
				}break;
			}
			}
		};
		
		// Built without an explicit Looper, so it binds to the thread that runs the constructor,
		// and that thread must have a Looper.
		mUIHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
					case MSG_INIT:{
						// Shows the blended image and hides the wait dialog. It then lays the
						// ad20_anim animation over the view; its height is 0.9375 × screen width,
						// so 675 px on a 720 px screen.
						mView.CreateViewBuffer();
						mView.SetImg(mInfos, (Bitmap)msg.obj);
						mView.UpdateUI();
						SetWaitUI(false, null);
						mAnimationView = new ImageView(getContext());
						LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (ShareData.m_screenWidth * 0.9375f));
						lp.gravity = Gravity.CENTER;
						mAnimationView.setLayoutParams(lp);
						mViewFr.addView(mAnimationView);
						mAnimationView.setBackgroundResource(R.drawable.ad20_anim); 
						mAnimDraw = (AnimationDrawable) mAnimationView.getBackground(); 
						mAnimDraw.start();
						postDelayed(new Runnable() {
							public void run() {
								// Clicks are enabled only when this delayed removal runs and finds
								// the animation still present.
								if(mAnimationView != null)
								{
									mAnimDraw.stop();
									mViewFr.removeView(mAnimationView);
									mAnimationView.clearAnimation();
									
									mAnimationView = null;
									mAnimDraw = null;
									mUIEnabled = true;
								}
							}
						}, 5500);
					}break;
					case MSG_BEATTIFY:
						// Recycles the bitmap being replaced before installing the new one. The
						// new bitmap was built from a copy, so recycling never touches mOrgBmp.
						if(mView.m_img.m_bmp != null)
							mView.m_img.m_bmp.recycle();
						mView.m_img.m_bmp = null;
						mView.m_img.m_bmp = (Bitmap)msg.obj;
						mView.UpdateUI();
						// Stored only once the new blend is shown, so mColorAlpha always describes
						// what is on screen.
						mColorAlpha = msg.arg1;
						break;
					case MSG_FRAME:
						// Hides the editing views and the seek bar, then loads mGifMgr into the
						// GIF view and starts playback.
						mViewFr.setVisibility(View.GONE);
						mBeautifyBar.setVisibility(View.GONE);
						mGifView.setVisibility(View.VISIBLE);
						mGifView.clear();
						mGifView.setGifData(mGifMgr);
						mGifView.update();
						mGifView.play();
						SetWaitUI(false, null);
						break;
					case MSG_SAVE:
						// Hands the saved path to the main activity. The wait dialog shown for the
						// save is not hidden here.
						PocoCamera.main.onGifProcessComplete((String)msg.obj);
						break;
				}
			}
		};
	}
	
	public void InitUI()
	{
		// The frame_bg bitmap is tiled in both directions across the whole page background.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frame_bg);
        BitmapDrawable m_bitDraw = new BitmapDrawable(bm); 
        m_bitDraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); 
        setBackgroundDrawable(m_bitDraw); 
		
		
		mViewFr = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mFrW, mFrH);
		mViewFr.setLayoutParams(fl_lp);
		addView(mViewFr);
		
		mGifView = new GifEditor(getContext());
		// The GIF view uses a 3:4 ratio to match the 330×440 frames; a 720 px wide screen gives
		// 960 px of height.
		FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams(ShareData.m_screenWidth, ShareData.m_screenWidth * 4 / 3);
		mGifView.setLayoutParams(fl_lp1);
		mGifView.setWidth(330);
		mGifView.setHeight(440);
		addView(mGifView);
		mGifView.setVisibility(View.GONE);
		
		mBeautifyBar = new FrameLayout(getContext());
		// The bar is placed PxToDpi_hdpi(70) above the bottom, which puts it right on top of the
		// bottom bar of that same height added below.
		FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_hdpi(90));
		fl_lp2.gravity = Gravity.BOTTOM;
		fl_lp2.setMargins(0, 0, 0, ShareData.PxToDpi_hdpi(70));
		mBeautifyBar.setLayoutParams(fl_lp2);
		addView(mBeautifyBar);
		
		LinearLayout mDiv = new LinearLayout(getContext());
		mDiv.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams fl_lp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp3.gravity = Gravity.CENTER;
		mDiv.setLayoutParams(fl_lp3);
		mBeautifyBar.addView(mDiv);
		
		LinearLayout mSeekBarFr = new LinearLayout(getContext());
		mSeekBarFr.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_lp.gravity = Gravity.CENTER_HORIZONTAL;
		mSeekBarFr.setLayoutParams(ll_lp);
		mDiv.addView(mSeekBarFr);
		
		ImageView minus = new ImageView(getContext());
		minus.setImageResource(R.drawable.photofactory_color_dec);
		ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_lp.gravity = Gravity.CENTER_VERTICAL;
		minus.setLayoutParams(ll_lp);
		mSeekBarFr.addView(minus);
		
		mColorSeekBar = new SeekBar(getContext());
		mColorSeekBar.setThumb(this.getResources().getDrawable(R.drawable.ad20_seekbar_thumb));
		mColorSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.ad20_seekbar_bk));
		// With a maximum of 20 and the listener adding 20, the strengths sent range from 20 to 40.
		mColorSeekBar.setMax(20);
		mColorSeekBar.setMinimumHeight(ShareData.PxToDpi_hdpi(55));
		mColorSeekBar.setPadding(ShareData.PxToDpi_hdpi(20), 0, ShareData.PxToDpi_hdpi(20), 0);
		mColorSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		ll_lp = new LinearLayout.LayoutParams(ShareData.PxToDpi_hdpi(350), LinearLayout.LayoutParams.WRAP_CONTENT);
		mColorSeekBar.setLayoutParams(ll_lp);
		mSeekBarFr.addView(mColorSeekBar);
		
		ImageView plus = new ImageView(getContext());
		plus.setImageResource(R.drawable.photofactory_color_add);
		ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_lp.gravity = Gravity.CENTER_VERTICAL;
		plus.setLayoutParams(ll_lp);
		mSeekBarFr.addView(plus);
		
		LinearLayout textFr = new LinearLayout(getContext());
		textFr.setOrientation(LinearLayout.HORIZONTAL);
		ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_lp.gravity = Gravity.CENTER_HORIZONTAL;
		textFr.setLayoutParams(ll_lp);
		mDiv.addView(textFr);
		
		TextView lightText = new TextView(getContext());
		lightText.setText("光亮度");
		lightText.setTextColor(0xff909090);
		lightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lightText.setLayoutParams(ll_lp);
		textFr.addView(lightText);
		
		FrameLayout mBottomBar = new FrameLayout(getContext());
		mBottomBar.setBackgroundResource(R.drawable.frame_bottom_bk);
		fl_lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_hdpi(70));
		fl_lp1.gravity = Gravity.BOTTOM;
		mBottomBar.setLayoutParams(fl_lp1);
		addView(mBottomBar);
		
		mCancelBtn = new ImageView(getContext());
		mCancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		fl_lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		mCancelBtn.setLayoutParams(fl_lp1);
		mBottomBar.addView(mCancelBtn);
		mCancelBtn.setOnClickListener(mClickListener);
		
		mOkBtn = new ImageView(getContext());
		mOkBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		fl_lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		mOkBtn.setLayoutParams(fl_lp1);
		mBottomBar.addView(mOkBtn);
		mOkBtn.setOnClickListener(mClickListener);
		
		// Created last. SetWaitUI checks it for null because onClose discards it.
		mWaitDialog = new WaitDialog(getContext(), R.style.waitDialog);
	}	
	
	public void SetImages(RotationImg[] infos)
	{
		// Throws for a null or empty array, or for any entry whose path is null or does not exist
		// on disk; in that case nothing is built.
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
		
		mInfos = infos;
		// Adds the view to mViewFr, so it depends on InitUI having run, which every constructor
		// does before returning.
		mView = new CoreView2(getContext(), mFrW, mFrH);
		mView.InitData(mCallbackForMView);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mFrW, mFrH);
		mView.setLayoutParams(lp);
		mViewFr.addView(mView);
		
		// Frame manager at the same 330×440 size as the GIF view, with quality 100 and HD mode.
		mGifMgr = new GifFrameMgr(330, 440);
		mGifMgr.setQuality(100);
		mGifMgr.setHDMode(true);
		
		// Eight overlays, each becoming one GIF frame. Their own sizes set the size of each
		// composite in mixImage.
		mGifFrameDatas = new Bitmap[8];
		mGifFrameDatas[0] = BitmapFactory.decodeResource(getResources(),R.drawable.ad20_gif_frame01);
		mGifFrameDatas[1] = BitmapFactory.decodeResource(getResources(),R.drawable.ad20_gif_frame02);
		mGifFrameDatas[2] = BitmapFactory.decodeResource(getResources(),R.drawable.ad20_gif_frame03);
		mGifFrameDatas[3] = BitmapFactory.decodeResource(getResources(),R.drawable.ad20_gif_frame04);
		mGifFrameDatas[4] = BitmapFactory.decodeResource(getResources(),R.drawable.ad20_gif_frame05);
		mGifFrameDatas[5] = BitmapFactory.decodeResource(getResources(),R.drawable.ad20_gif_frame06);
		mGifFrameDatas[6] = BitmapFactory.decodeResource(getResources(),R.drawable.ad20_gif_frame07);
		mGifFrameDatas[7] = BitmapFactory.decodeResource(getResources(),R.drawable.ad20_gif_frame08);
		
		// The dialog shown here is hidden by the UI-side MSG_INIT once the first blend is
		// displayed.
		SetWaitUI(true, null);
		Message mMsg = mImageHandler.obtainMessage();
		mMsg.what = MSG_INIT;
		mImageHandler.sendMessage(mMsg);
	}
	
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener()	{
		
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){}
		public void onStartTrackingTouch(SeekBar seekBar){}
		// Only lifting the finger triggers a blend, so a drag costs one re-render. For example,
		// progress 7 sends strength 27.
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			Message mMsg = mImageHandler.obtainMessage();
			mMsg.what = MSG_BEATTIFY;
			mMsg.arg1 = seekBar.getProgress() + 20;
			mImageHandler.sendMessage(mMsg);
		}
	};
	
	private OnClickListener mClickListener = new OnClickListener()	{
		
		public void onClick(View v)
		{
			// Every click is dropped until the intro animation has finished.
			if(mUIEnabled)
			{
				if(isFramePage)
				{
					// Cancel on the preview returns to editing and clears both GIF holders, so the
					// next OK builds its frames from scratch.
					if(v == mCancelBtn)
					{
						mGifView.setVisibility(View.GONE);
						mBeautifyBar.setVisibility(View.VISIBLE);
						mViewFr.setVisibility(View.VISIBLE);
						isFramePage = false;
						mGifView.clear();
						mGifMgr.clear();
					}
					else if(v == mOkBtn)
					{
						// OK on the preview queues the save; the result arrives as MSG_SAVE on the
						// UI thread.
						SetWaitUI(true, null);
						Message mMsg = mImageHandler.obtainMessage();
						mMsg.what = MSG_SAVE;
						mImageHandler.sendMessage(mMsg);
					}
				}
				else
				{
					if(v == mCancelBtn)
						PocoCamera.main.onBackPressed();
					else if(v == mOkBtn)
					{
						// The preview state is set at once, before the worker has built any
						// frames.
						isFramePage = true;
						SetWaitUI(true, null);
						Message mMsg = mImageHandler.obtainMessage();
						mMsg.what = MSG_FRAME;
						mImageHandler.sendMessage(mMsg);
					}
				}
			}
		}
	};
	
	/**
	 * Render callbacks for CoreView2. Only the image and frame layers return bitmaps and the rest
	 * return null; the output methods reuse the show methods at the requested size.
	 */
	private CoreView2.ControlCallback mCallbackForMView = new CoreView2.ControlCallback() {

			public void SelectPendant(int index)
			{
			}
			public Bitmap MakeShowPendant(Object info, int frW, int frH)
			{
				return null;
			}
			public Bitmap MakeShowImg(Object info, int frW, int frH)
			{
				// Rebuilds the blend from the file at the requested size using the current
				// mColorAlpha, so saved output matches the strength on screen.
				Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])info)[0].pic, ((RotationImg[])info)[0].rotation, -1, frW, frH);
				Bitmap orgBmp = MakeBmp.CreateBitmap(tempBitmap, frW, frH, 0.75f, ((RotationImg[])info)[0].rotation, Bitmap.Config.ARGB_8888);
				Bitmap orgBmpWithColor = ImageProcessor.ConversionImgColorNew(getContext(), 8337, orgBmp.copy(Bitmap.Config.ARGB_8888, true));
				tempBitmap.recycle();
				Bitmap outBmp = ImageProcessor.DrawMask2(orgBmp, orgBmpWithColor, mColorAlpha);
				// Only the converted copy is recycled here. orgBmp was handed to DrawMask2
				// directly rather than copied.
				orgBmpWithColor.recycle();
				return outBmp;
			}
			public Bitmap MakeShowFrame(Object info, int frW, int frH)
			{
				// Here info is passed straight through as the image source, with rotation 0.
				Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), info, 0, -1, frW, frH);
				Bitmap outBmp = MakeBmp.CreateBitmap(tempBitmap, frW, frH, -1, 0, Bitmap.Config.ARGB_8888);
				tempBitmap.recycle();
				return outBmp;
			}
			public Bitmap MakeShowBK(Object info, int frW, int frH)
			{
				return null;
			}
			public Bitmap MakeOutputPendant(Object info, int outW, int outH)
			{
				return null;
			}
			public Bitmap MakeOutputImg(Object info, int outW, int outH)
			{
				return MakeShowImg(info, outW, outH);
			}
			public Bitmap MakeOutputFrame(Object info, int outW, int outH)
			{
				return MakeShowFrame(info, outW, outH);
			}
			public Bitmap MakeOutputBK(Object info, int outW, int outH)
			{
				return null;
			}
	};

	/**
	 * Every lifecycle and key hook returns false and does nothing else.
	 */
	public boolean onBack()
	{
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

	public void onClose()
	{
		// The release is posted to the worker, so it runs after any queued job that still reads
		// these bitmaps, and the thread stops only after that.
		mImageHandler.post(new Runnable() {
			public void run() {
				if(mOrgBmp != null)
				{
					mOrgBmp.recycle();
					mOrgBmp = null;
				}
				
				if(mOrgBmpWithColor != null)
				{
					mOrgBmpWithColor.recycle();
					mOrgBmpWithColor = null;
				}
				mImageThread.quit();
			}
		});
		
		// mView exists only once SetImages has run.
		if(mView != null)
		{
			mView.ReleaseMem();
			mViewFr.removeAllViews();
		}
		
		if(mGifView != null)
		{
			mGifView.clear();
		}	
			
		if(mGifMgr != null)
			mGifMgr.clear();
		
		if(mWaitDialog != null)
		{
			mWaitDialog.dismiss();
			mWaitDialog = null;
		}
	}
	public void onRestore()
	{
		
	}
	
	/**
	 * Show or hide the wait dialog. It hides only if the dialog is currently showing, and does
	 * nothing once onClose has set it to null. str is not read.
	 */
	private void SetWaitUI(boolean flag, String str)
	{
		if(flag)
		{
			if(mWaitDialog != null)
				mWaitDialog.show();
		}
		else
		{
			if(mWaitDialog != null && mWaitDialog.isShowing())
				mWaitDialog.hide();
		}
	}
	
	private void Gif(Bitmap[] frame, Bitmap bmp, int width, int height)
	{
		System.out.println(width + ":" + height );
		// A new list is made on every call. width and height are only printed; the size of each
		// composite comes from its overlay.
		mGifFrame = new ArrayList<Bitmap>();
		for(int i = 0; i < frame.length; i ++)
		{
			Bitmap temp = mixImage(bmp, frame[i], frame[i].getWidth(), frame[i].getHeight());
			mGifFrame.add(temp);
		}
	}
	
	public Bitmap mixImage(Bitmap inner, Bitmap frame, int width, int height)
	{
		// The photo is scaled by the larger of the two size ratios so that it covers the canvas,
		// centered, and the overlay is drawn on top at the origin. For example, a 660×880 photo on
		// a 330×440 overlay gets scale 0.5 and a shift of (-165, -220), which puts its center at
		// (165, 220).
		final Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(out);
		Matrix matrix = new Matrix();
	
		float scale01 = width/(float)inner.getWidth();
		float scale02 = height/(float)inner.getHeight();
		// Both branches choose the larger ratio, so the photo's orientation does not change the
		// result.
		if (inner.getWidth() > inner.getHeight()) {
			scale01 = scale01 > scale02 ? scale01 : scale02;
		}else{
			scale01 = scale01 > scale02 ? scale01 : scale02;
		}
		matrix.postScale(scale01, scale01, inner.getWidth()/2,inner.getHeight()/2);
		// Integer division: when a size difference is odd, the shift is cut to whole pixels.
		matrix.postTranslate((width - inner.getWidth())/2,(height - inner.getHeight())/2);
		canvas.drawBitmap(inner, matrix, null);
		
		if(frame != null)
		{
			Matrix matrix1 = new Matrix();
			canvas.drawBitmap(frame, matrix1, null);
		}
		return out;
	}
	
}
