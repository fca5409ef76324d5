/*
 * Shows one photo in a full-width frame and runs a two-step edit. Step 1 sets a face-beautify
 * strength with a seek bar. Step 2 places one of six fixed pendant overlays chosen from a list.
 * Slow work runs on a private HandlerThread: a SHOW message filters a copy of m_org at m_progress,
 * and a SAVE message renders the output bitmap. Each result is posted back to a UI-thread handler,
 * which swaps the displayed bitmap or hands the result to the host. setImage must run before any
 * seek or click, because the intro animation it starts is what first enables the UI and shows the
 * seek bar.
 */
package cn.garmevio.ad31;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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

import cn.garmevio.ad21.MyItemListV5;
import cn.garmevio.ad29.AD29View;
import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.Configure;
import cn.garmevio.beautify.EffectInfo;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitAnimDialog;

/**
 * Implements IPage so the host can drive it; all of its state is shared between the UI thread and
 * m_imageThread.
 */
public class AD31Page extends FrameLayout implements IPage
{
	/**
	 * Message codes shared by both handlers; FILTER and CHARATER fall through as no-ops in each.
	 */
	public static final int FILTER = 1;
	public static final int CHARATER = 2;
	public static final int SHOW = 3;
	public static final int SAVE = 4;

	private AD29View m_view;
	private FrameLayout m_viewFr;
	private FrameLayout m_bottomBar;
	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	private int m_bottomBarHeight;
	private SeekBar m_seekBar;
	private MyItemListV5 m_resList;

	//data
	private RotationImg[] m_infos;
	private int m_frW;
	private int m_frH;
	private Bitmap m_org;
	private Bitmap m_bkBmp;
	/**
	 * 1 is the strength step (seek bar shown), 2 is the pendant step (list shown); the OK and
	 * cancel buttons branch on it.
	 */
	private int m_currentPage = 1;
	private HandlerThread m_imageThread;
	private Handler m_imageHandler;
	private Handler m_UIHandler;
	/**
	 * Always one of 0, 10, ..., 70 after setProgress; written on the UI thread and read by
	 * makeFilter on the image thread.
	 */
	private int m_progress;
	/**
	 * False until the intro animation is dismissed, and again while a SHOW or SAVE job is pending;
	 * clicks and list taps are ignored while false.
	 */
	private boolean m_uiEnabled;
	private WaitAnimDialog m_waitDlg;
	/**
	 * When true, the next makeFilter call runs face detection first; MakeOutputImg sets it again
	 * so the differently sized output bitmap is detected afresh.
	 */
	private boolean m_isInit = true;
	/**
	 * Index into the list built by getItemInfo; it is also sent as effectValue with the saved
	 * result.
	 */
	private int m_currentPendant = 0;
	private int DEF_IMG_SIZE;
	private ImageView m_animImg;
	private AnimationDrawable m_animDraw;
	/**
	 * Set once every frame but the last has played; only then can a touch dismiss the animation.
	 */
	private boolean m_isLastFrame = false;

	/**
	 * Every constructor runs InitData before InitUI, because InitUI sizes views from m_frW, m_frH
	 * and m_bottomBarHeight. The context must be an Activity because of the casts.
	 */
	public AD31Page(Context context)
	{
		super(context);
		InitData();
		InitUI();
	}

	public AD31Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		InitUI();
	}

	public AD31Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}

	//data
	private void InitData()
	{
		// Screen sizes in ShareData are read just below, so this must come first.
		ShareData.InitData((Activity)getContext());
		m_uiEnabled = false;
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		m_frW = ShareData.m_screenWidth;
		// The frame is 4:3 to the width, capped so that it and the bottom bar fit on screen; e.g.
		// width 1080 gives 1440, but with screen height 1600 and bar 180 the cap is 1420.
		m_frH = m_frW * 4 / 3;
		int temp = ShareData.m_screenHeight - m_bottomBarHeight;
		m_frH = m_frH > temp ? temp : m_frH;
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		m_imageThread = new HandlerThread("ad31Page");
		m_imageThread.start();
		// Runs on m_imageThread, so filtering and output rendering never block the UI; results go
		// back only through m_UIHandler.
		m_imageHandler = new Handler(m_imageThread.getLooper()){
			@Override
			public void handleMessage(Message msg)
			{
				Bitmap bmp;
				Message uiMsg;
				switch(msg.what)
				{
					case FILTER:
						break;
					case CHARATER:
						break;
					case SHOW:
						// Filters a mutable copy so m_org stays the untouched source that each
						// later strength starts from.
						bmp = makeFilter(m_org.copy(Config.ARGB_8888, true), m_progress);
						uiMsg = m_UIHandler.obtainMessage();
						uiMsg.what = SHOW;
						uiMsg.obj = bmp;
						m_UIHandler.sendMessage(uiMsg);
						break;
					case SAVE:
						bmp = m_view.GetOutputBmp(DEF_IMG_SIZE);
						uiMsg = m_UIHandler.obtainMessage();
						uiMsg.what = SAVE;
						uiMsg.obj = bmp;
						m_UIHandler.sendMessage(uiMsg);
						break;
				}
			}
		};
		// Created with no looper argument, so it binds to the constructing thread, the UI thread,
		// where view changes are allowed.
		m_UIHandler = new Handler(){
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
					case FILTER:
						break;
					case CHARATER:
						break;
					case SHOW:
					{
						Bitmap bmp = (Bitmap)msg.obj;
						m_uiEnabled = true;
						setWaitDlg(false, "");
						if(m_view != null)
						{
							if(m_view.m_img != null)
							{
								// Frees the previous filtered bitmap but never m_org, which still
								// backs later SHOW jobs.
								if(m_view.m_img.m_bmp != null && m_view.m_img.m_bmp != m_org)
								{
									m_view.m_img.m_bmp.recycle();
									m_view.m_img.m_bmp = null;
								}
								m_view.m_img.m_bmp = bmp;
							}else
							{
								m_view.SetImg(m_infos, bmp);
							}
							m_view.UpdateUI();
						}
					}	break;
					case SAVE:
						m_uiEnabled = true;
						setWaitDlg(false, "");
						// Packs the rendered bitmap with effect info carrying the chosen pendant
						// index and passes it to the host's onProcessComplete.
						Bitmap bmp = (Bitmap)msg.obj;
						EffectInfo info = new EffectInfo();
						info.effect = 8465;
						info.effectValue = m_currentPendant;
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("img", bmp);
						params.put("effect_info", info);
						PocoCamera.main.onProcessComplete(params);
						break;
				}
			}
		};
	}

	//UI
	private void InitUI()
	{
		this.setBackgroundColor(0xffedede9);
		m_viewFr = new FrameLayout(getContext());
		LayoutParams fl = new LayoutParams(m_frW, m_frH);
		fl.gravity = Gravity.TOP;
		m_viewFr.setLayoutParams(fl);
		this.addView(m_viewFr);
		m_view = new AD29View(getContext(), m_frW, m_frH);
		m_view.def_rotation_res = R.drawable.photofactory_pendant_rotation;
		fl = new LayoutParams(m_frW, m_frH);
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		m_view.setLayoutParams(fl);
		m_viewFr.addView(m_view);
		m_view.InitData(m_viewCB);
		m_view.SetOperateMode(8);

		//seek bar
		m_seekBar = new SeekBar(getContext());
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(616), LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(10);
		m_seekBar.setLayoutParams(fl);
		Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.ad31_seekbar_thumb);
		BitmapDrawable bmpDraw = new BitmapDrawable(this.getResources(), bm);
		m_seekBar.setThumb(bmpDraw);
		m_seekBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ad31_seekbar));
		// The range 0 to 70 matches the buckets in setProgress.
		m_seekBar.setMax(70);
		m_seekBar.setMinimumHeight(ShareData.PxToDpi_xhdpi(100));
		m_seekBar.setPadding(ShareData.PxToDpi_xhdpi(16), 0, ShareData.PxToDpi_xhdpi(16), 0);
		m_seekBar.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
		m_seekBar.setProgress(m_progress);
		this.addView(m_seekBar);
		// Stays hidden until the intro animation ends; both end paths in startAnimation show it.
		m_seekBar.setVisibility(View.GONE);
		m_seekBar.setOnSeekBarChangeListener(m_seekBarChangeListener);

		//res list
		m_resList = new MyItemListV5((Activity)getContext());
		m_resList.def_bk_over_color = 0xff19b593;
		fl = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(10);
		m_resList.setLayoutParams(fl);
		this.addView(m_resList);
		m_resList.InitData(m_listCB);
		// Hidden until the OK button moves to step 2; its item order gives the indices used by
		// m_currentPendant.
		m_resList.SetData(getItemInfo());
		m_resList.setVisibility(View.GONE);

		//bottom
		m_bottomBar = new FrameLayout(getContext());
		m_bottomBar.setBackgroundResource(R.drawable.advanced_bottom_bar_bk_out);
		fl = new LayoutParams(LayoutParams.FILL_PARENT, m_bottomBarHeight);
		fl.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(fl);
		this.addView(m_bottomBar);
		//ok btn
		m_okBtn = new ImageView(getContext());
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(10);
		m_okBtn.setLayoutParams(fl);
		m_okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		m_bottomBar.addView(m_okBtn);
		// Both buttons share one listener, which tells them apart by identity.
		m_okBtn.setOnClickListener(m_clickListener);
		//cancel btn
		m_cancelBtn = new ImageView(getContext());
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		fl.leftMargin = ShareData.PxToDpi_xhdpi(10);
		m_cancelBtn.setLayoutParams(fl);
		m_cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_clickListener);

		//wait dialog
		m_waitDlg = new WaitAnimDialog((Activity)getContext());
	}

	private void setWaitDlg(boolean isShow, String str)
	{
		// Showing is unconditional; hiding only happens if the dialog is currently showing.
		if(isShow)
		{
			if(m_waitDlg != null)
			{
				m_waitDlg.show();
			}
		}else
		{
			if(m_waitDlg != null && m_waitDlg.isShowing())
			{
				m_waitDlg.hide();
			}
		}
	}

	//control
	private int setProgress(int progress)
	{
		// Snaps a raw value to the nearest ten, with ties going down: 5 gives 0, 6 and 15 give 10,
		// 66 to 70 give 70. Each line overwrites out only inside its range, so a value outside 0
		// to 70 stays 0.
		int out = 0;
		out = progress <= 5 && progress >= 0 ? 0 : out;
		out = progress <= 15 && progress > 5 ? 10 : out;
		out = progress <= 25 && progress > 15 ? 20 : out;
		out = progress <= 35 && progress > 25 ? 30 : out;
		out = progress <= 45 && progress > 35 ? 40 : out;
		out = progress <= 55 && progress > 45 ? 50 : out;
		out = progress <= 65 && progress > 55 ? 60 : out;
		out = progress <= 70 && progress > 65 ? 70 : out;
		return out;
	}

	private Bitmap makeFilter(Bitmap org, int progress)
	{
		// Progress 0 gives alpha 0; otherwise alpha is (p/10 - 1)*5 + 20, so 10 gives 20, 40 gives
		// 35 and 70 gives 50.
		int alpha = 0;
		if(progress != 0)
		{
			alpha = (progress / 10 - 1) * 5 + 20;
		}
		if(m_isInit)
		{
			// Detection runs only when m_isInit is set; later calls reuse the stored face
			// position, converted below to this bitmap's pixel size.
			FaceDataV2.CheckFace(getContext(), org);
			m_isInit = false;
		}
		int[] facePos = FaceDataV2.Logical2Physical(FaceDataV2.RAW_FACE_POS, org.getWidth(), org.getHeight());
		return filter.moreBeauteNivea2(org, facePos[0], facePos[1], facePos[2], facePos[3], facePos[4], facePos[5],
				facePos[6], facePos[7], facePos[8], facePos[9], alpha);
	}
	//control
	private void startAnimation()
	{
		// Overlays an intro animation on the frame. Touch dismisses it once the last frame is
		// reached; otherwise it dismisses itself 2000 ms later. Both paths re-enable the UI and
		// show the seek bar.
		m_animImg = new ImageView(getContext());
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		m_viewFr.addView(m_animImg, fl);
		m_animImg.setImageResource(R.drawable.ad31_anim);
		m_animDraw = (AnimationDrawable)m_animImg.getDrawable();
		m_animDraw.start();
		int duration = 0;
		// Stops one short of the frame count, so duration is when the last frame starts; three 100
		// ms frames give 200.
		for(int i = 0; i < m_animDraw.getNumberOfFrames() - 1; i++)
		{
			duration += m_animDraw.getDuration(i);
		}
		m_animImg.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(m_isLastFrame)
				{
					m_isLastFrame = false;
					m_animDraw.stop();
					if(m_animImg != null)
					{
						m_viewFr.removeView(m_animImg);
						m_animImg = null;
					}
					m_uiEnabled = true;
					m_seekBar.setVisibility(View.VISIBLE);
				}
				// Returning false leaves the touch unconsumed even when it dismisses the
				// animation.
				return false;
			}
		});
		this.postDelayed(new Runnable(){
			@Override
			public void run()
			{
				m_isLastFrame = true;
			}
		}, duration);
		this.postDelayed(new Runnable(){
			@Override
			public void run()
			{
				// A touch dismissal already cleared m_isLastFrame, so this delayed run then does
				// nothing.
				if(m_isLastFrame)
				{
					m_animDraw.stop();
					if(m_animImg != null)
					{
						m_viewFr.removeView(m_animImg);
						m_animImg = null;
					}
					m_uiEnabled = true;
					m_seekBar.setVisibility(View.VISIBLE);
				}
			}
		}, duration + 2000);
	}

	//param
	public void setImage(RotationImg[] imgs)
	{
		// Throws if the array is null or empty, or if any entry has a null pic or a file that does
		// not exist.
		if(imgs == null || imgs.length <= 0)
		{
			RuntimeException re = new RuntimeException("MyLog--Input path is null!");
			throw re;
		}
		int len = imgs.length;
		for(int i = 0; i < len; i++)
		{
			if(imgs[i].pic == null || !new File(imgs[i].pic).exists())
			{
				RuntimeException re = new RuntimeException("MyLog--Input path is null!");
				throw re;
			}
		}
		//get img
		m_infos = imgs;
		// Decoded at frame width and a 4:3 height, not at the capped m_frH.
		m_org = m_viewCB.MakeShowImg(m_infos, m_frW, m_frW * 4 / 3);
		//bk
		m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_org, ShareData.m_screenWidth, ShareData.m_screenHeight);
		this.setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));
		m_view.SetImg(m_infos, m_org);
		m_view.CreateViewBuffer();
		m_view.UpdateUI();

		// Started last, after the photo is shown; the UI stays disabled until it ends.
		startAnimation();
	}

	public void setImage(ImageFile imgs)
	{
		// A null ImageFile is ignored without error.
		if(imgs != null)
		{
			RotationImg[] infos = imgs.getSavedImage();
			setImage(infos);
		}
	}

	//ctrl callback
	private SeekBar.OnSeekBarChangeListener m_seekBarChangeListener = new SeekBar.OnSeekBarChangeListener(){

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// Only releasing the thumb filters; the value is snapped, the bar jumps there, and the
			// UI is locked behind the wait dialog until the SHOW result arrives.
			int progress = seekBar.getProgress();
			m_progress = setProgress(progress);
			m_seekBar.setProgress(m_progress);
			m_uiEnabled = false;
			setWaitDlg(true, "");
			Message msg = m_imageHandler.obtainMessage();
			msg.what = SHOW;
			m_imageHandler.sendMessage(msg);
		}
	};

	private View.OnClickListener m_clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v)
		{
			if(m_uiEnabled)
			{
				if(v == m_okBtn)
				{
					// Moves to step 2 and adds the pendant at m_currentPendant: 0 at first, or the
					// last pick after a cancel.
					if(m_currentPage == 1)
					{
						m_currentPage = 2;
						m_seekBar.setVisibility(View.GONE);
						m_resList.setVisibility(View.VISIBLE);
						m_resList.SetSelectByIndex(m_currentPendant);
						ArrayList<ItemListV5.ItemInfo> info = getItemInfo();
						SealInfo sealInfo = (SealInfo)info.get(m_currentPendant).m_ex;
						int selectPe = m_view.AddPendant2(changToShapeEx((Integer)sealInfo.m_res));
						m_view.SetSelPendant(selectPe);
						m_view.UpdateUI();
					}else
					{
						// m_org and view memory are freed before SAVE; the output-image callback
						// below decodes from the info it is given, not from m_org.
						m_uiEnabled = false;
						if(m_org != null)
						{
							m_org.recycle();
							m_org = null;
						}
						if(m_view != null)
						{
							m_view.ReleaseMem();
						}
						setWaitDlg(true, "");
						Message msg = m_imageHandler.obtainMessage();
						msg.what = SAVE;
						m_imageHandler.sendMessage(msg);
					}
				}else if(v == m_cancelBtn)
				{
					// On step 2, cancel returns to step 1 and removes the pendants; on step 1 it
					// leaves through the host's onBack.
					if(m_currentPage == 2)
					{
						m_currentPage = 1;
						m_seekBar.setVisibility(View.VISIBLE);
						m_resList.setVisibility(View.GONE);
						if(m_view.m_pendantArr != null)
						{
							m_view.DelAllPendant();
						}
						m_view.UpdateUI();
					}else
					{
						PocoCamera.main.onBack();
					}
				}
			}
		}
	};

	private ItemListV5.ControlCallback m_listCB = new ItemListV5.ControlCallback(){
		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo item_info, int index)
		{

		}

		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo item_info, int index)
		{

		}

		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo item_info, int index)
		{
			// Removes any existing pendant before adding the tapped one, so at most one pendant is
			// placed this way.
			if(m_uiEnabled)
			{
				m_currentPendant = index;
				m_resList.SetSelectByIndex(index);
				if(m_view.m_pendantArr != null)
				{
					m_view.DelAllPendant();
				}
				SealInfo sealInfo = (SealInfo)item_info.m_ex;
				int selectPe = m_view.AddPendant2(changToShapeEx((Integer)sealInfo.m_res));
				m_view.SetSelPendant(selectPe);
				m_view.UpdateUI();
			}
		}
	};

	/**
	 * Supplies bitmaps to the view; only the pendant and image makers return one, and the frame
	 * and background makers return null.
	 */
	private BeautifyViewV3.ControlCallback m_viewCB = new BeautifyViewV3.ControlCallback(){
		@Override
		public void TouchImage(boolean has)
		{

		}

		@Override
		public void SelectPendant(int uri)
		{

		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			Bitmap out = null;
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}else
				{
					// A drawable id is decoded to two thirds of the given size and fitted into a
					// bitmap of that size; e.g. 1080x1440 gives 720x960. The temporary decode is
					// then recycled.
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1, frW * 2 / 3, frH * 2 / 3);
					out = MakeBmp.CreateBitmap(temp, frW * 2 / 3, frH * 2 / 3, -1, 0, Config.ARGB_8888);
					temp.recycle();
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			Bitmap out = null;
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}else
				{
					// Only the first RotationImg is used, with its rotation applied.
					RotationImg[] img = (RotationImg[])info;
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), img[0].pic, img[0].rotation, -1, frW, frH);
					out = MakeBmp.CreateBitmap(temp, frW, frH, -1, img[0].rotation, Config.ARGB_8888);
					temp.recycle();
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
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return MakeShowPendant(info, outW, outH);
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			Bitmap out = MakeShowImg(info, outW, outH);
			// Forces face detection to run again on this output bitmap, then applies the current
			// strength, so the output matches the preview.
			m_isInit = true;
			return makeFilter(out, m_progress);
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}
	};

	//other
	@Override
	public boolean onBack()
	{
		// All IPage lifecycle and key hooks return false and do nothing; teardown happens only in
		// onClose.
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
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent intent)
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

	@Override
	public void onClose()
	{
		// Frees bitmaps, dialog, view, list and animation, then quits the image thread; quitting
		// stops its looper, so queued SHOW or SAVE messages are dropped.
		if(m_org != null)
		{
			m_org.recycle();
			m_org = null;
		}
		if(m_waitDlg != null)
		{
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
		if(m_view != null)
		{
			m_view.ReleaseMem();
			m_viewFr.removeView(m_view);
			m_view = null;
		}
		if(m_resList != null)
		{
			m_resList.ClearAll();
			m_resList = null;
		}
		if(m_animImg != null)
		{
			m_animDraw.stop();
			m_viewFr.removeView(m_animImg);
			m_animImg = null;
		}
		// The background is replaced by a plain color before m_bkBmp is recycled, so the view no
		// longer draws the recycled bitmap.
		this.setBackgroundColor(0xffffffff);
		if(m_bkBmp != null)
		{
			m_bkBmp.recycle();
			m_bkBmp = null;
		}
		this.removeAllViews();
		this.clearFocus();
		if(m_imageThread != null)
		{
			m_imageThread.quit();
			m_imageThread = null;
		}
	}

	@Override
	public void onRestore()
	{

	}

	private ShapeEx changToShapeEx(int res)
	{
		ShapeEx item = new ShapeEx();
		// Pendant bitmap at two thirds of the origin size, then centred in the shown image area
		// computed from the viewport scale.
		item.m_bmp = m_viewCB.MakeShowPendant(res, m_view.m_origin.m_w, m_view.m_origin.m_h);
		item.m_w = item.m_bmp.getWidth();
		item.m_h = item.m_bmp.getHeight();
		item.m_centerX = item.m_w / 2f;
		item.m_centerY = item.m_h / 2f;
		float realW = m_view.m_viewport.m_w * m_view.m_viewport.m_scaleX;
		float realH = m_view.m_viewport.m_h * m_view.m_viewport.m_scaleY;
		float realX = (m_view.m_origin.m_w - realW) / 2f;
		// realX centres the scaled image horizontally in the origin; realY offsets the viewport y
		// by the shift that scaling about its centre causes.
		float realY = m_view.m_viewport.m_y + m_view.m_viewport.m_centerY - m_view.m_viewport.m_centerY * m_view.m_viewport.m_scaleY;
		item.m_x = realX + (realW - item.m_w) / 2f;
		item.m_y = realY + (realH - item.m_h) / 2f;
		item.m_ex = res;
		item.DEF_SCALE = item.m_scaleX;
		// The maximum scale lets the pendant reach twice the origin on its tighter axis; e.g.
		// 720x960 on 1080x1440 gives 3.0.
		float scale1 = m_view.m_origin.m_w * 2f / item.m_w;
		float scale2 = m_view.m_origin.m_h * 2f / item.m_h;
		scale1 = scale1 > scale2 ? scale2 : scale1;
		item.MAX_SCALE = scale1;
		// The minimum scale shrinks the longer side to 10 px; for 720x960 it is 10/960.
		scale1 = 10f / item.m_w;
		scale2 = 10f / item.m_h;
		scale1 = scale1 > scale2 ? scale2 : scale1;
		item.MIN_SCALE = scale1;
		return item;
	}

	class SealInfo
	{
		String m_name;
		Object m_res;
		int m_uri;
		Object m_thumb;
	}

	private ArrayList<ItemListV5.ItemInfo> getItemInfo()
	{
		// Builds a fresh list on each call, in addSealInfo order; each ItemInfo keeps its SealInfo
		// in m_ex so clicks can recover the pendant resource.
		ArrayList<ItemListV5.ItemInfo> out = new ArrayList<ItemListV5.ItemInfo>();
		ArrayList<SealInfo> infos = addSealInfo();
		for(SealInfo info : infos)
		{
			ItemListV5.ItemInfo itemInfo = new ItemListV5.ItemInfo();
			itemInfo.m_name = info.m_name;
			itemInfo.m_uri = info.m_uri;
			itemInfo.m_logo = info.m_thumb;
			itemInfo.m_ex = info;
			out.add(itemInfo);
		}
		return out;
	}

	private ArrayList<SealInfo> addSealInfo()
	{
		// Six fixed entries; their order gives indices 0 to 5 used by m_currentPendant.
		ArrayList<SealInfo> out = new ArrayList<SealInfo>();
		SealInfo info = new SealInfo();
		info.m_uri = 0x1234;
		info.m_name = "更水润";
		info.m_thumb = R.drawable.ad31_thumb_1;
		info.m_res = R.drawable.ad31_pendant_1;
		out.add(info);

		info = new SealInfo();
		info.m_uri = 0x1235;
		info.m_name = "更弹润";
		info.m_thumb = R.drawable.ad31_thumb_2;
		info.m_res = R.drawable.ad31_pendant_2;
		out.add(info);

		info = new SealInfo();
		info.m_uri = 0x1236;
		info.m_name = "更细致";
		info.m_thumb = R.drawable.ad31_thumb_3;
		info.m_res = R.drawable.ad31_pendant_3;
		out.add(info);

		info = new SealInfo();
		info.m_uri = 0x1237;
		info.m_name = "更饱满";
		info.m_thumb = R.drawable.ad31_thumb_4;
		info.m_res = R.drawable.ad31_pendant_4;
		out.add(info);

		info = new SealInfo();
		info.m_uri = 0x1238;
		info.m_name = "更清澈";
		info.m_thumb = R.drawable.ad31_thumb_5;
		info.m_res = R.drawable.ad31_pendant_5;
		out.add(info);

		info = new SealInfo();
		info.m_uri = 0x1239;
		info.m_name = "如初原生幼肌";
		info.m_thumb = R.drawable.ad31_thumb_6;
		info.m_res = R.drawable.ad31_pendant_6;
		out.add(info);
		return out;
	}
}
