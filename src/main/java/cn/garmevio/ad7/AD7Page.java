/*
 * Shows a photo page where the user switches between two ImageProcessor.ConversionImgColor
 * conversions, each paired with its own frame, then saves or cancels. setImages checks the source
 * files, builds the BeautifyViewV3 preview and posts INIT to a background HandlerThread. That
 * thread decodes the first image to the picture-area size and keeps it. For INIT and for each
 * effect it sends a converted copy plus a frame to a handler on the constructing thread, which
 * puts them into the view. The isSelected flag, set by the click listener, is what the
 * ControlCallback reads to pick the conversion. m_uiEnabled blocks further taps until an INIT or
 * effect reply has been applied.
 */
package cn.garmevio.ad7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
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

import cn.garmevio.beautify.BeautifyHandler;
import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.LoadingV2;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;

import my.zaldeZo.Configure;
import my.zaldeZo.FrameInfo;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;

public class AD7Page extends FrameLayout implements IPage
{
	/**
	 * Message codes used in both directions: the image thread answers each request with a reply
	 * carrying the same what value, so both handlers switch on these constants.
	 */
	public static final int INIT = 1;
	public static final int EFFECT_WHITE = 4;
	public static final int EFFECT_WATER = 6;
	public static final int SAVE = 8;
	public static final int CANCEL = 16;

	/**
	 * Output size taken from Configure in InitData and passed to GetOutputBmp when saving.
	 */
	private int DEF_IMG_SIZE = 0;
	/**
	 * Frame descriptions built in InitData: FRAME1 goes with the white effect and INIT, FRAME2
	 * with the water effect.
	 */
	public FrameInfo RES_AD7_FRAME1;
	public FrameInfo RES_AD7_FRAME2;

	BitmapDrawable bmpDraw;
	FrameLayout fr_picture;
	FrameLayout fr_select;
	ImageView line;
	FrameLayout fr_bottom;
	ImageView white;
	ImageView water;
	ImageView cancel;
	ImageView save;
	BeautifyViewV3 m_view;
	
	int bottomHeight;
	int m_view_Height;
	/**
	 * Size of the picture area, used for the preview view, for decoding and for building frames.
	 */
	int m_FrW;
	int m_FrH;
	
	Handler m_UIHandler;
	Handler m_imageHandler;
	HandlerThread m_imageThread;
	
	private RotationImg[] m_infos;
	private LoadingV2 m_wait;
	/**
	 * Tap guard: cleared on every accepted tap and set again only by the UI handler after an INIT
	 * or effect reply.
	 */
	private boolean m_uiEnabled;
	/**
	 * Chooses the conversion code in MakeShowImg; written on the UI thread before the matching
	 * message is posted, so the image thread sees the new value.
	 */
	boolean isSelected = false;

	public AD7Page(Context context)
	{
		super(context);
        InitData();
		InitUI();
	}

	public AD7Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        InitData();
		InitUI();
	}

	public AD7Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
        InitData();
		InitUI();
	}
	
	/**
	 * Save and cancel leave m_uiEnabled false because the page is being left, so no further taps
	 * are handled.
	 */
	View.OnClickListener m_onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(m_uiEnabled)
			{
				m_uiEnabled = false;
				if(v == cancel)
				{
					fr_picture.removeView(m_view);
					m_view.ReleaseMem();
					PocoCamera.main.onBack();
				}
				else if(v == save)
				{
					fr_picture.removeView(m_view);
					m_view.ReleaseMem();
					addWaitView("正在保存...");
					Message msg = m_imageHandler.obtainMessage();
					msg.what = SAVE;
					msg.obj = m_infos;
					m_imageHandler.sendMessage(msg);
				}
				else if (v == white)
				{
					// The flag must change before the message is posted, because MakeShowImg reads
					// it on the image thread when it handles EFFECT_WHITE.
					isSelected = true;
					updateSelect();
					addWaitView("处理中...");
					Message msg = m_imageHandler.obtainMessage();
					msg.what = EFFECT_WHITE;
					msg.obj = m_infos;
					m_imageHandler.sendMessage(msg);
				}
				else if (v == water)
				{
					isSelected = false;
					updateSelect();
					addWaitView("处理中...");
					Message msg = m_imageHandler.obtainMessage();
					msg.what = EFFECT_WATER;
					msg.obj = m_infos;
					m_imageHandler.sendMessage(msg);
				}
			}
		}
	};
	
	public void updateSelect(){
	}
	
	private BeautifyViewV3.ControlCallback m_ctrlInterface = new BeautifyViewV3.ControlCallback()
	{
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			Bitmap out = null;
			// A null info yields null. A Bitmap is used as is. Anything else must be a RotationImg
			// array, and only its first entry is read.
			if(info != null)
			{
				// an already decoded bitmap is used as is, otherwise the first image is decoded
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}
				else
				{	
					// The image is decoded within frW by frH with its rotation applied, then
					// redrawn as ARGB_8888. The intermediate temp is recycled once copied.
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])info)[0].pic, ((RotationImg[])info)[0].rotation, -1.0F, frW, frH);
					out = MakeBmp.CreateBitmap(temp, -1, -1, -1.0F, ((RotationImg[])info)[0].rotation, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
				// The conversion result replaces out. For example, after a tap on white isSelected
				// is true and code 8344 is applied; after a tap on water it is false and 8345 is
				// applied.
				if (isSelected) {
					out = ImageProcessor.ConversionImgColor(getContext() , 8344 , out);
				}
				else {
					out = ImageProcessor.ConversionImgColor(getContext() , 8345 , out);
				}
			}

			return out;
		}
		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			return null;
		}
		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			return null;
		}
		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}
		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			// The output image goes through the same path at output size, so the saved picture
			// gets the same conversion as the preview.
			return MakeShowImg(info, outW, outH);
		}
		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return BeautifyHandler.MakeFixFrame(getContext(), info, outW, outH);
		}
		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return null;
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
		@Override
		public void SelectPendant(int index){
		}
	};

	public void InitData()
	{
		m_uiEnabled = true;

		isSelected = true;

		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

		ShareData.InitData((Activity)getContext());
		
		// Example: with a 1280-pixel-high screen and PxToDpi(80) giving 120, m_FrH is 1280 - 240 =
		// 1040, leaving two 120-high bars below the picture.
		bottomHeight = ShareData.PxToDpi(80);
		m_FrW = ShareData.m_screenWidth;
		m_FrH = ShareData.m_screenHeight - bottomHeight * 2;

		RES_AD7_FRAME1 = new FrameInfo();
		RES_AD7_FRAME1.name = "粉嫩透白";
		RES_AD7_FRAME1.id = 1;
		RES_AD7_FRAME1.restype = 0;
		RES_AD7_FRAME1.bkcolor = 0xFFFFFFFF;
		RES_AD7_FRAME1.res.style = 1;

		RES_AD7_FRAME2 = new FrameInfo();
		RES_AD7_FRAME2.name = "水嫩盈彩";
		RES_AD7_FRAME2.id = 2;
		RES_AD7_FRAME2.restype = 0;
		RES_AD7_FRAME2.bkcolor = 0xFFFFFFFF;
		RES_AD7_FRAME2.res.style = 1;
		
		// Decoding and conversion run on this thread. Its looper handles messages in order, so the
		// INIT posted by setImages runs before any later effect or save.
		m_imageThread = new HandlerThread("ad7_imageThread");
		m_imageThread.start();
		m_imageHandler = new Handler(m_imageThread.getLooper()){
			// Scaled base picture, touched only on the image thread. It is set by INIT and read by
			// the effect cases, so those need INIT to have run first.
			private Bitmap m_picture;
			Message ui_msg;
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
					case INIT:
					{
						m_picture = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])msg.obj)[0].pic, ((RotationImg[])msg.obj)[0].rotation, -1.0F, m_FrW, m_FrH);
						m_picture = MakeBmp.CreateBitmap(m_picture, m_FrW, m_FrH, -1.0F, ((RotationImg[])msg.obj)[0].rotation, Bitmap.Config.ARGB_8888);
						// A mutable copy is converted so m_picture stays unchanged for the next
						// effect. The frame is sized from the picture and the area.
						Bitmap[] tempBitmap = new Bitmap[]{m_ctrlInterface.MakeShowImg(m_picture.copy(Bitmap.Config.ARGB_8888, true), m_FrW, m_FrH)
												, BeautifyHandler.MakeFrame(getContext(), RES_AD7_FRAME1, m_picture.getWidth(), m_picture.getHeight(), m_FrW, m_FrH)};
						ui_msg = m_UIHandler.obtainMessage();
						ui_msg.what = INIT;
						ui_msg.obj = tempBitmap;
						m_UIHandler.sendMessage(ui_msg);
					}
					break;
					case EFFECT_WHITE:
					{
						Bitmap[] tempBitmap = new Bitmap[]{m_ctrlInterface.MakeShowImg(m_picture.copy(Bitmap.Config.ARGB_8888, true), m_FrW, m_FrH)
												, BeautifyHandler.MakeFrame(getContext(), RES_AD7_FRAME1, m_picture.getWidth(), m_picture.getHeight(), m_FrW, m_FrH)};
						ui_msg = m_UIHandler.obtainMessage();
						ui_msg.what = EFFECT_WHITE;
						ui_msg.obj = tempBitmap;
						m_UIHandler.sendMessage(ui_msg);
					}
					break;
					case EFFECT_WATER:
					{
						Bitmap[] tempBitmap = new Bitmap[]{m_ctrlInterface.MakeShowImg(m_picture.copy(Bitmap.Config.ARGB_8888, true), m_FrW, m_FrH)
												, BeautifyHandler.MakeFrame(getContext(), RES_AD7_FRAME2, m_picture.getWidth(), m_picture.getHeight(), m_FrW, m_FrH)};
						ui_msg = m_UIHandler.obtainMessage();
						ui_msg.what = EFFECT_WATER;
						ui_msg.obj = tempBitmap;
						m_UIHandler.sendMessage(ui_msg);
					}
					break;
					case SAVE:
					{
						// The base picture is freed before the output bitmap is requested from the
						// view. The reply carries that bitmap.
						if(m_picture != null)
						{m_picture.recycle();m_picture = null;}
						ui_msg = m_UIHandler.obtainMessage();
						ui_msg.what = SAVE;
						ui_msg.obj = m_view.GetOutputBmp(DEF_IMG_SIZE);
						m_UIHandler.sendMessage(ui_msg);
					}
					break;
				}
			}
		};
		// The no-argument Handler binds to the looper of the thread running the constructor, so
		// view updates happen there. A reply whose obj is null is ignored, and m_uiEnabled then
		// stays as it was.
		m_UIHandler = new Handler(){
			@Override
			public void handleMessage(Message msg)
			{		
				if(msg.obj != null)
				{
					switch(msg.what)
					{
						case INIT:
						{
							if(m_view != null)
							{
								m_view.SetImg(m_infos, ((Bitmap[])msg.obj)[0]);
								m_view.SetFrame(RES_AD7_FRAME1, ((Bitmap[])msg.obj)[1]);
							}
							// Only INIT creates the view buffer. The effect replies just swap the
							// image bitmap and the frame, then redraw.
							m_view.CreateViewBuffer();
							removeWaitView();
							m_view.UpdateUI();
							m_uiEnabled = true;
						}
						break;
						case EFFECT_WHITE:
						{
							if(m_view != null)
							{
								// Assigning the field directly replaces the displayed image
								// without resetting the view as SetImg would.
								m_view.m_img.m_bmp = ((Bitmap[])msg.obj)[0];
								m_view.SetFrame(RES_AD7_FRAME1, ((Bitmap[])msg.obj)[1]);
							}
							removeWaitView();
							m_view.UpdateUI();
							m_uiEnabled = true;
						}
						break;
						case EFFECT_WATER:
						{
							if(m_view != null)
							{
								m_view.m_img.m_bmp = ((Bitmap[])msg.obj)[0];
								m_view.SetFrame(RES_AD7_FRAME2, ((Bitmap[])msg.obj)[1]);
							}
							removeWaitView();
							m_view.UpdateUI();
							m_uiEnabled = true;
						}
						break;
						case SAVE:
						{
							removeWaitView();
							Bitmap save = (Bitmap)msg.obj;
							// The saved bitmap goes to PocoCamera.main, which takes over from
							// here.
							PocoCamera.main.onProcessComplete(save, null);
						}
						break;
					}
				}
			}
		};
	}

	public void InitUI()
	{
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_bk);
		bmpDraw = new BitmapDrawable(getResources(), bm);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);

		fr_picture = new FrameLayout(getContext());
		// The picture area takes the top m_FrH pixels. The select bar and the bottom bar fill the
		// remaining 2 * bottomHeight.
		LayoutParams fl = new LayoutParams(LayoutParams.FILL_PARENT, m_FrH);
		addView(fr_picture, fl);

		m_wait = new LoadingV2((Activity)getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		m_wait.setLayoutParams(fl);
		m_wait.setVisibility(GONE);
		// The wait indicator is added first. setImages later inserts the preview at index 0,
		// behind it, so the indicator is drawn on top.
		fr_picture.addView(m_wait);

		fr_select = new FrameLayout(getContext());
		fl = new LayoutParams(LayoutParams.FILL_PARENT, bottomHeight);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// The bottom margin of bottomHeight places the select bar directly above fr_bottom. In the
		// example, 1040 + 120 + 120 fills 1280.
		fl.setMargins(0, 0, 0, bottomHeight);
		addView(fr_select, fl);
		
		line = new ImageView(getContext());
		line.setBackgroundColor(0x99FFFFFF);
		// A 3-pixel translucent white line along the top edge of the select bar.
		fl = new LayoutParams(LayoutParams.FILL_PARENT, 3);
		fl.gravity = Gravity.TOP;
		fr_select.addView(line, fl);

		white = new ImageView(getContext());
		white.setOnClickListener(m_onClickListener);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.setMargins(ShareData.PxToDpi(100), 0, 0, 0);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		fr_select.addView(white, fl);
		
		water = new ImageView(getContext());
		water.setOnClickListener(m_onClickListener);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.setMargins(0, 0, ShareData.PxToDpi(100), 0);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fr_select.addView(water, fl);

		fr_bottom = new FrameLayout(getContext());
		fr_bottom.setBackgroundResource(R.drawable.photofactory_bottom_bar_bk);
		fl = new LayoutParams(LayoutParams.FILL_PARENT, bottomHeight);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(fr_bottom, fl);

		cancel = new ImageView(getContext());
		cancel.setImageResource(R.drawable.photofactory_eidt_cancel);
		cancel.setOnClickListener(m_onClickListener);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.setMargins(ShareData.PxToDpi(10), 0, 0, 0);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		fr_bottom.addView(cancel, fl);

		save = new ImageView(getContext());
		save.setImageResource(R.drawable.photofactory_eidt_ok);
		save.setOnClickListener(m_onClickListener);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.setMargins(0, 0, ShareData.PxToDpi(10), 0);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fr_bottom.addView(save, fl);
	}

	@Override
	public boolean onBack()
	{return false;}

	@Override
	public boolean onStop()
	{return false;}

	@Override
	public boolean onPause()
	{return false;}

	@Override
	public boolean onDestroy()
	{return false;}

	@Override
	public boolean onStart()
	{return false;}

	@Override
	public boolean onResume()
	{return false;}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{return false;}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{return false;}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{return false;}

	@Override
	public void onClose()
	{
		// Quitting stops the image thread's looper, so messages posted after this are not handled,
		// and the page's child views are removed.
		m_imageThread.quit();
		this.removeAllViews();
		this.clearFocus();
	}

	@Override
	public void onRestore()
	{

	}
	
	/**
	 * Throws RuntimeException when the array is null or empty, or when any entry has a null path
	 * or a path to a missing file. Nothing is changed in that case.
	 */
	public void setImages(RotationImg[] infos)
	{
		if(infos != null && infos.length > 0)
		{
			int len = infos.length;
			for(int i = 0; i < len; i++)
			{
				if(infos[i].pic == null || new File(infos[i].pic).exists() == false)throw new RuntimeException("MyLog--Input path is null!");
			}
		}
		else
		{
			throw new RuntimeException("MyLog--Input path is null!");
		}
		m_infos = infos;

		// A new preview view is built on each call, sized to the picture area and centred. The
		// loading message is shown until the INIT reply arrives.
		m_view = new BeautifyViewV3(getContext(), m_FrW, m_FrH);
		m_view.InitData(m_ctrlInterface);
		LayoutParams fl = new LayoutParams(m_FrW, m_FrH);
		fl.gravity = Gravity.CENTER;
		m_view.setLayoutParams(fl);
		fr_picture.addView(m_view, 0);
		m_view.SetOperateMode(4);

		updateSelect();
		
		addWaitView("载入图片中...");
		Message msg = m_imageHandler.obtainMessage();
		msg.what = INIT;
		msg.obj = infos;
		m_imageHandler.sendMessage(msg);
	}
	
	/**
	 * One shared indicator serves loading, effects and saving. Only its text changes, and
	 * removeWaitView hides it when a reply arrives.
	 */
	public void addWaitView(String text)
	{
		m_wait.SetText(text);
		m_wait.setVisibility(VISIBLE);
	}
	public void removeWaitView()
	{
		m_wait.setVisibility(GONE);
	}
}
