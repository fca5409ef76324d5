/*
 * Runs a two-step photo editor. In the first step the user places pendants on a tinted photo. In
 * the second step the user picks a frame for the flattened result, and the final bitmap goes to
 * the host. A background HandlerThread does the heavy bitmap work: the tint at INIT and the
 * pendant composite at SAVE. It posts each result to a UI-thread Handler, which switches between
 * the two BeautifyViewV3 views. m_currentPage and m_uiEnabled are the shared state that gate
 * clicks. Callers construct the page and then call setImage before any interaction. onClose frees
 * the views, the dialog and the worker thread.
 */
package cn.garmevio.ad27;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.ad21.Ad21ResMgr;
import cn.garmevio.ad21.MyItemListV5;
import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.display.CoreView2;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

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

import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitAnimDialog;

public class AD27Page extends FrameLayout implements IPage
{
	public static long AD_27_START_TIME = 0;
	public static long AD_27_END_TIME = 1419991159962l;
	
	/**
	 * INIT and SAVE are Message.what codes used by both handlers, while PENDANT and FRAME are the
	 * two values m_currentPage takes.
	 */
	public final static int INIT = 1;
	public final static int SAVE = 2;
	public final static int PENDANT = 3;
	public final static int FRAME = 4;
	
	private int m_bottomBarHeight;
	private int m_currentPage = PENDANT;
	private int m_frW;
	private int m_frH;
	private int DEF_IMG_SIZE;
	/**
	 * False during the intro animation and while a save is rendering, which blocks ok, cancel,
	 * list clicks and pendant selection feedback.
	 */
	private boolean m_uiEnabled;
	/**
	 * Index into getFrameRes(); it starts at 0, so the first frame is applied the first time the
	 * frame step opens.
	 */
	private int m_currentFrame = 0;
	
	private FrameLayout m_viewFr;
	private MyItemListV5 m_resList;
	private FrameLayout m_bottomBar;
	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	private ImageView m_delBtn;
	private ImageView m_animImg;
	private AnimationDrawable m_animDraw;
	private WaitAnimDialog m_waitDlg;
	
	private BeautifyViewV3 m_pendantView;
	private BeautifyViewV3 m_frameView;
	/**
	 * Source images passed to setImage; only element 0 is ever decoded.
	 */
	private RotationImg[] m_info;
	
	//线程间通信
	private HandlerThread m_imageThread;
	private Handler m_imageHandler;
	private Handler m_uiHandler;
	
	private OnClickListener m_clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == m_okBtn && m_uiEnabled)
			{
				// The page flag flips at once, but the view swap waits for the worker's SAVE
				// reply, so the UI stays disabled behind the wait dialog until then.
				if(m_currentPage == PENDANT)
				{
					m_currentPage = FRAME;
					setWaitDlg(true, "");
					m_uiEnabled = false;
					Message msg = m_imageHandler.obtainMessage();
					msg.what = SAVE;
					m_imageHandler.sendMessage(msg);
				}
				else
				{
					// In the frame step the final composite is rendered on the UI thread and
					// handed over under the key "img".
					Bitmap out = m_frameView.GetOutputBmp();
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("img", out);
					PocoCamera.main.onProcessComplete(params);
				}
			}
			else if(v == m_cancelBtn && m_uiEnabled)
			{
				// Back from frames to pendants: the frame view's memory is freed, and the pendant
				// view, which was only hidden, is shown again with the pendant list.
				if(m_currentPage == FRAME)
				{
					m_currentPage = PENDANT;
					
					m_frameView.setVisibility(GONE);
					m_frameView.ReleaseMem();
					
					m_pendantView.UpdateUI();
					m_pendantView.setVisibility(VISIBLE);
					m_delBtn.setVisibility(VISIBLE);
					setCurrentRes(getPendantRes());
				}
				else
				{
					PocoCamera.main.onBack();
				}
			}
			else if(v == m_delBtn)
			{
				m_pendantView.DelPendant();
				m_pendantView.UpdateUI();
			}
		}
	};
	
	/**
	 * Turns the info objects stored by the pendant view into bitmaps at the size it asks for.
	 */
	private CoreView2.ControlCallback m_pendantViewCb = new CoreView2.ControlCallback()
	{
		@Override
		public void SelectPendant(int index)
		{
			if(m_uiEnabled)
				if(m_delBtn != null)
				{
					// A negative index means no pendant is selected, so the delete icon goes back
					// to its idle image.
					if(index >= 0)
					{
						m_delBtn.setImageResource(R.drawable.photofactory_eidt_delete_over);
					}
					else
					{
						m_delBtn.setImageResource(R.drawable.photofactory_eidt_delete_out);
					}
					
				}
			
		}
		
		// Pendant info is an Integer drawable id (res.f1_1 from getPendantRes), so the frame
		// decoder serves it too.
		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			return MakeShowFrame(info, frW, frH);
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
				}
				else
				{
					RotationImg[] img = (RotationImg[])info;
					
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), img[0].pic, img[0].rotation, -1, 
							frW, frH);
					out = MakeBmp.CreateBitmap(temp, frW, frH, -1, img[0].rotation, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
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
					out = (Bitmap)info;
				}
				else
				{
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1, frW, frH);
					out = MakeBmp.CreateBitmap(temp, frW, frH, -1, 0, Bitmap.Config.ARGB_8888);
					temp.recycle();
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
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return MakeShowFrame(info, outW, outH);
		}
		
		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			Bitmap out = MakeShowImg(info, outW, outH);
			
			Bitmap bmp = out.copy(Bitmap.Config.ARGB_8888, true);
			
			bmp = ImageProcessor.ConversionImgColorNew(getContext(), false, bmp, 8339);
			return ImageProcessor.DrawMask2(out, bmp, 30);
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
	};
	
	/**
	 * The frame view has no pendants or background; its image and frame decoding reuse the pendant
	 * callback.
	 */
	private CoreView2.ControlCallback m_frameViewCb = new CoreView2.ControlCallback()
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
			return m_pendantViewCb.MakeShowImg(info, frW, frH);
		}
		
		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			return m_pendantViewCb.MakeShowFrame(info, frW, frH);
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
			// Uses MakeShowImg rather than MakeOutputImg, so the bitmap from the pendant step,
			// which is already tinted, is not tinted a second time.
			return m_pendantViewCb.MakeShowImg(info, outW, outH);
		}
		
		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return m_pendantViewCb.MakeShowFrame(info, outW, outH);
		}
		
		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}
	};
	
	/**
	 * Only clicks matter; a click either adds a pendant or changes the frame, depending on the
	 * item's classify value.
	 */
	private ItemListV5.ControlCallback m_listCb = new ItemListV5.ControlCallback()
	{
		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
		}
		
		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
		}
		
		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
			if(m_uiEnabled)
			{
				if(info != null)
				{
					// The selection is cleared first. Pendant items stay unselected because each
					// click adds a new pendant, while frame items select their own index again
					// below.
					m_resList.SetSelectByIndex(-1);
					FrameInfo item = (FrameInfo)info.m_ex;
					// Classify 3 marks pendant entries built by getPendantRes; the others are
					// frame entries from getFrameRes.
					if(item.classify == 3)
					{
						m_delBtn.setImageResource(R.drawable.photofactory_eidt_delete_over);
						// The new pendant is selected right away, which matches the delete icon
						// switched to its active image above.
						int tempIndex = m_pendantView.AddPendant((Integer)(item.res.f1_1), null);
						m_pendantView.SetSelPendant(tempIndex);
					}
					else
					{
						m_resList.SetSelectByIndex(index);
						
						if(m_frameView.m_frame != null)
						{
							// The old frame bitmap is recycled before SetFrame replaces it.
							m_frameView.m_frame.m_bmp.recycle();
							m_frameView.m_frame.m_bmp = null;
						}
						// Remembered so that returning from the pendant step re-applies the same
						// frame.
						m_currentFrame = index;
						m_frameView.SetFrame((Integer)(item.res.f3_4), null);
						m_frameView.UpdateUI();
					}
				}
			}
		}
	};
	
	/**
	 * InitData must run first because InitUI sizes its views from m_frW, m_frH and
	 * m_bottomBarHeight.
	 */
	public AD27Page(Context context)
	{
		super(context);
		
		InitData();
		
		InitUI();
	}
	
	private void InitData()
	{
		ShareData.InitData((Activity)getContext());
		
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		
		m_frW = ShareData.m_screenWidth;
		// A 3:4 portrait area, e.g. a width of 720 gives 720 * 4 / 3 = 960.
		m_frH = m_frW * 4 / 3;
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		
		m_uiEnabled = false;
		
		// Worker thread for bitmap processing; onClose quits it.
		m_imageThread = new HandlerThread("adpage27");
		m_imageThread.start();
		m_imageHandler = new Handler(m_imageThread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case INIT:
				{
					// msg.obj is the untinted preview decoded in setImage; it stays unchanged as
					// the mask base while a mutable copy is colour-converted.
					Bitmap org = (Bitmap)msg.obj;
					
					//图像
					Bitmap bmp = org.copy(Bitmap.Config.ARGB_8888, true);
					bmp = ImageProcessor.ConversionImgColorNew(getContext(), false, bmp, 8339);
					bmp = ImageProcessor.DrawMask2(org, bmp, 30);
					
					//更新到界面
					Message uiMsg = m_uiHandler.obtainMessage();
					uiMsg.what = INIT;
					uiMsg.obj = bmp;
					m_uiHandler.sendMessage(uiMsg);
				}
				break;
				case SAVE:
				{
					// Renders the pendant composite at the configured photo size, off the UI
					// thread.
					Bitmap bmp = m_pendantView.GetOutputBmp(DEF_IMG_SIZE);
					Message uiMsg = m_uiHandler.obtainMessage();
					uiMsg.what = SAVE;
					uiMsg.obj = bmp;
					m_uiHandler.sendMessage(uiMsg);
				}
				break;
				}
			}
		};
		
		// Created without a Looper argument, so it runs on the thread that constructs the page and
		// may touch views.
		m_uiHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case INIT:
				{
					// The view may already be nulled by onClose when a late INIT reply arrives.
					if(m_pendantView != null)
					{
						m_pendantView.SetImg(m_info, (Bitmap)msg.obj);
						m_pendantView.UpdateUI();
					}
				}
				break;
				case SAVE:
				{
					// Ends the pendant-to-frame switch started by the ok button: it re-enables the
					// UI, hides the wait dialog and replaces the list with frames.
					m_uiEnabled = true;
					setWaitDlg(false, "");
					
					Bitmap bmp = (Bitmap)msg.obj;
					
					m_pendantView.setVisibility(GONE);
					m_delBtn.setVisibility(GONE);
					setCurrentRes(getFrameRes());
					
					m_frameView.setVisibility(VISIBLE);
					// Frees the image left from an earlier visit to the frame step before the new
					// composite is set.
					if(m_frameView.m_img != null)
						if(m_frameView.m_img.m_bmp != null)
						{
							m_frameView.m_img.m_bmp.recycle();
							m_frameView.m_img.m_bmp = null;
						}
					m_frameView.SetImg(null, bmp);
					// getFrameRes builds a new list on each call; m_currentFrame picks the frame
					// chosen last time, or the first.
					m_frameView.SetFrame(getFrameRes().get(m_currentFrame).res.f3_4, null);
					
					m_resList.SetSelectByIndex(m_currentFrame);
					
					// The view buffer is rebuilt for the new image before drawing.
					m_frameView.CreateViewBuffer();
					m_frameView.UpdateUI();
				}
				break;
				}
			}
		};
	}
	
	/**
	 * Children are added in z-order: the editing area, the delete button above it, the resource
	 * list, then the bottom bar with ok and cancel.
	 */
	private void InitUI()
	{
		setBackgroundColor(0xffEDEDE9);
		
		m_viewFr = new FrameLayout(getContext());
		LayoutParams fl = new LayoutParams(m_frW, m_frH);
		fl.gravity = Gravity.TOP;
		m_viewFr.setLayoutParams(fl);
		addView(m_viewFr);
		
		m_pendantView = new BeautifyViewV3(getContext(), m_frW, m_frH);
		m_pendantView.SetBkColor(Color.WHITE);
		m_pendantView.def_rotation_res = R.drawable.photofactory_pendant_rotation;
		fl = new LayoutParams(m_frW, m_frH);
		fl.gravity = Gravity.CENTER;
		m_pendantView.setLayoutParams(fl);
		m_viewFr.addView(m_pendantView);
		m_pendantView.InitData(m_pendantViewCb);
		m_pendantView.SetOperateMode(8);
		
		m_frameView = new BeautifyViewV3(getContext(), m_frW, m_frH);
		m_frameView.SetBkColor(Color.WHITE);
		fl = new LayoutParams(m_frW, m_frH);
		fl.gravity = Gravity.CENTER;
		m_frameView.setLayoutParams(fl);
		m_viewFr.addView(m_frameView);
		m_frameView.InitData(m_frameViewCb);
		m_frameView.SetOperateMode(4);
		m_frameView.setVisibility(GONE);
		// The frame view's buffer is created here even though it starts hidden.
		m_frameView.CreateViewBuffer();
		 
		//删除（z-order高）
		m_delBtn = new ImageView(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.TOP | Gravity.RIGHT;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(20);
		fl.topMargin = ShareData.PxToDpi_xhdpi(20);
		m_delBtn.setLayoutParams(fl);
		m_delBtn.setImageResource(R.drawable.photofactory_eidt_delete_out);
		addView(m_delBtn);
		m_delBtn.setOnClickListener(m_clickListener);
		
		m_resList = new MyItemListV5((Activity)getContext());
		m_resList.def_bk_over_color = 0xff19B593;
		fl = new LayoutParams(ShareData.m_screenWidth, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(10);
		m_resList.setLayoutParams(fl);
		addView(m_resList);
		m_resList.InitData(m_listCb);
		// Hidden until the intro animation finishes.
		m_resList.setVisibility(GONE);
		
		m_bottomBar = new FrameLayout(getContext());
		m_bottomBar.setBackgroundResource(R.drawable.advanced_bottom_bar_bk_out);
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(fl);
		addView(m_bottomBar);
		
		// 确定按钮
		m_okBtn = new ImageView(getContext());
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(10);
		m_okBtn.setLayoutParams(fl);
		m_okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		m_bottomBar.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_clickListener);
		
		//取消按钮
		m_cancelBtn = new ImageView(getContext());
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl.leftMargin = ShareData.PxToDpi_xhdpi(10);
		m_cancelBtn.setLayoutParams(fl);
		m_cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_clickListener);
		
		m_waitDlg = new WaitAnimDialog((Activity)getContext());
	}
	
	/**
	 * Plays the intro animation over the image for 2800 ms with the UI disabled, then removes it,
	 * enables the UI and shows the list.
	 */
	private void startAnimation()
	{
		m_uiEnabled = false;
		m_animImg = new ImageView(getContext());
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_animImg.setLayoutParams(fl);
		m_viewFr.addView(m_animImg);
		m_animImg.setBackgroundResource(R.drawable.ad27_anim);
		m_animDraw = (AnimationDrawable)m_animImg.getBackground();
		
		m_animDraw.start();
		
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// onClose nulls m_animImg, so a delay that ends after close does nothing.
				if(m_animImg == null)
					return;
				m_animDraw.stop();
				m_viewFr.removeView(m_animImg);
				m_animImg = null;
				m_uiEnabled = true;
				m_resList.setVisibility(VISIBLE);
			}
		}, 2800);
	}
	
	/**
	 * Builds five pendant entries with ids 1 to 5; for i = 0 the name is "pendant" + 0 + "1", that
	 * is "pendant01".
	 */
	private ArrayList<FrameInfo> getPendantRes()
	{
		ArrayList<FrameInfo> infos = new ArrayList<FrameInfo>();
		
		int[] thumbs = {R.drawable.ad27_pendant1_thumb, R.drawable.ad27_pendant2_thumb, R.drawable.ad27_pendant3_thumb, 
				R.drawable.ad27_pendant4_thumb, R.drawable.ad27_pendant5_thumb};
		int[] ress = {R.drawable.ad27_pendant1, R.drawable.ad27_pendant2, R.drawable.ad27_pendant3, 
				R.drawable.ad27_pendant4, R.drawable.ad27_pendant5};
		
		int id = 1;
		for(int i = 0; i < thumbs.length; i++)
		{
			FrameInfo info = new FrameInfo();
			info.id = id;
			info.name = "pendant" + i + "1";
			info.thumb = thumbs[i];
			info.res.f1_1 = ress[i];
			info.classify = 3;
			infos.add(info);
			id++;
		}
		
		return infos;
	}

	/**
	 * Builds three frame entries; the drawable goes in res.f3_4, which the list callback and the
	 * SAVE handler read.
	 */
	private ArrayList<FrameInfo> getFrameRes()
	{
		ArrayList<FrameInfo> infos = new ArrayList<FrameInfo>();
		
		int[] thumbs = {R.drawable.ad27_frame1_thumb, R.drawable.ad27_frame2_thumb, R.drawable.ad27_frame3_thumb, };
		int[] ress = {R.drawable.ad27_frame1, R.drawable.ad27_frame2, R.drawable.ad27_frame3, };
		
		int id = 1;
		for(int i = 0; i < thumbs.length; i++)
		{
			FrameInfo info = new FrameInfo();
			info.id = id;
			info.name = "frame" + i + "1";
			info.thumb = thumbs[i];
			info.res.f3_4 = ress[i];
			info.classify = 4;
			infos.add(info);
			id++;
		}
		
		return infos;
	}
	
	/**
	 * Replaces the list contents and scrolls it back before the new data is set.
	 */
	private void setCurrentRes(ArrayList<FrameInfo> res)
	{
		m_resList.ClearAll();
		m_resList.ScrollToCenter(ShareData.m_screenWidth);
		m_resList.SetData(Ad21ResMgr.getFrameRes(res));
		m_resList.invalidate();
	}
	
	/**
	 * The text argument is not shown; hiding only happens when the dialog is currently showing.
	 */
	private void setWaitDlg(boolean isShow, String text)
	{
		if(isShow)
		{
			if(m_waitDlg != null)
				m_waitDlg.show();
		}
		else
		{
			if(m_waitDlg != null)
				if(m_waitDlg.isShowing())
					m_waitDlg.hide();
		}
	}
	
	@Override
	public boolean onBack()
	{
		return !m_uiEnabled;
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
	 * Frees each view's memory and buffer, the dialog, the animation and the worker thread, then
	 * detaches all children; each step is null-guarded.
	 */
	@Override
	public void onClose()
	{
	
		if(m_pendantView != null)
		{
			m_viewFr.removeView(m_pendantView);
			m_pendantView.ReleaseMem();
			m_pendantView.ClearViewBuffer();
			m_pendantView = null;
		}
	
		if(m_frameView != null)
		{
			m_viewFr.removeView(m_frameView);
			m_frameView.ReleaseMem();
			m_frameView.ClearViewBuffer();
			m_frameView = null;
		}
	
		if(m_waitDlg != null)
		{
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
		
		if(m_animImg != null)
		{
			m_animDraw.stop();
			m_viewFr.removeView(m_animImg);
			m_animImg.clearAnimation();
			m_animImg = null;
			m_animDraw = null;
		}
		
		if(m_resList != null)
		{
			m_resList.ClearAll();
			m_resList = null;
		}
		
		if(m_imageThread != null)
		{
			m_imageThread.quit();
			m_imageThread = null;
		}
		
		this.removeAllViews();
		this.clearFocus();
	}

	@Override
	public void onRestore()
	{
	}

	/**
	 * Every entry must have a path to an existing file; a null or empty array, or any bad entry,
	 * throws a RuntimeException before any state changes.
	 */
	public void setImage(RotationImg[] info)
	{
		if(info != null && info.length > 0)
		{
			int len = info.length;
			for(int i = 0; i < len; i++)
			{
				if(info[i].pic == null || !(new File(info[i].pic)).exists())
				{
					RuntimeException re = new RuntimeException("MyLog--Input path is null!");
					throw re;
				}
			}
			
			m_info = info;
			
			// The page always opens in the pendant step, so the list starts with pendant entries.
			m_resList.SetData(Ad21ResMgr.getFrameRes(getPendantRes()));
			
			//初始化特效
			Bitmap org = m_pendantViewCb.MakeShowImg(m_info, m_frW, m_frH);
			m_pendantView.SetImg(m_info, org);
			m_pendantView.CreateViewBuffer();
			m_pendantView.UpdateUI();
			
			Message msg = m_imageHandler.obtainMessage();
			msg.what = INIT;
			msg.obj = org;
			m_imageHandler.sendMessage(msg);
			
			startAnimation();
		}
		else
		{
			RuntimeException re = new RuntimeException("MyLog--Input path is null!");
			throw re;
		}
	}

	/**
	 * A null ImageFile is ignored and nothing is set up.
	 */
	public void setImage(ImageFile info)
	{
		if(info != null)
		{
			RotationImg[] img = info.getSavedImage();
			setImage(img);
		}
	}
}
