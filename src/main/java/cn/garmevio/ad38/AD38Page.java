/*
 * Turns one photo into an animated GIF: the photo is decorated with a colour effect, then composed
 * under a chosen set of overlay frames, and the result is saved and shared. setImage builds the
 * working bitmap m_out, shows an intro animation and applies the effect once that animation ends.
 * The OK button moves the page from START to GIF and sends INITGIF to a background HandlerThread;
 * that thread fills the shared GifFrameMgr through makeGifFrame and hands it to the UI handler
 * with SHOWGIF, which plays it in the GifEditor. A second OK writes the GIF with saveGif and opens
 * AD38SharePage over the page. Every click is gated by m_uiEnabled, and onClose releases the
 * bitmaps, the list and the thread.
 */
package cn.garmevio.ad38;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.garmevio.ad21.MyItemListV5;
import cn.garmevio.ad32.SimpleResList;
import cn.garmevio.ad32.SimpleResList.MyItemInfo;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.tianutils.AnimationDialog;
import cn.garmevio.tianutils.AnimationDialog.AnimFrameData;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.ItemListV5.ItemInfo;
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
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;

public class AD38Page extends FrameLayout implements IPage
{
	/**
	 * START and GIF are the two values of m_currentPage; SHOWGIF and INITGIF are Message.what
	 * codes for the UI handler and the GIF thread.
	 */
	public final static int START = 1;
	public final static int GIF = 2;
	public final static int SHOWGIF = 3;
	public final static int INITGIF = 4;
	
	/**
	 * Stays true until the first successful save, so only that save picks a new file name; later
	 * saves overwrite the same m_path.
	 */
	private boolean m_isRefresh = true;
	private String m_pathName = "";
	private String m_path = "";
	
	private boolean m_uiEnabled;//UI是否可用
	
	/**
	 * Holds START or GIF and decides what the OK and cancel buttons do.
	 */
	private int m_currentPage;
	
	private HandlerThread m_thread;
	private Handler m_gifHandler;
	private Handler m_uiHandler;
	/**
	 * Shared between the GIF thread, which fills it, and the UI thread, which plays it and later
	 * encodes it in saveGif.
	 */
	private GifFrameMgr m_gifMgr;
	private RotationImg[] m_infos;
	
	private int DEF_IMG_SIZE;
	private int m_bottomBarHeight;
	private int m_frW;
	private int m_frH;
	private int m_gifW;
	private int m_gifH;//每一帧宽高、GIF图的宽高
	
	private Bitmap m_out;
	private ImageView m_image;
	private GifEditor m_gifView;
	private FrameLayout m_viewFr;
	
	private ArrayList<ItemInfo> m_listInfo;
	private MyItemListV5 m_resList;
	private Bitmap[] m_frameBmp;
	
	/**
	 * Index of the selected list item, not of a GIF frame; it is sent as arg1 with INITGIF.
	 */
	private int m_currentFrame;
	
	private FrameLayout m_layout;
	private FrameLayout m_bottomBar;
	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	
	private AD38SharePage m_sharePage;
  
	private OnClickListener m_clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(m_uiEnabled)
			{
				if(v == m_okBtn)
				{
					// The first OK hides the still photo, shows the list and GIF area, and asks
					// the GIF thread to build frames for the current selection.
					if(m_currentPage == START)
					{	
						m_resList.setVisibility(View.VISIBLE);
						m_image.setVisibility(View.GONE);
						m_layout.setVisibility(View.VISIBLE);
						
						ItemInfo info = m_listInfo.get(m_currentFrame);
						Message msg = Message.obtain();
						msg.what = INITGIF;
						msg.obj = info;
						msg.arg1 = m_currentFrame;
						m_gifHandler.sendMessage(msg);
						
						m_currentPage = GIF;
					}
					else if(m_currentPage == GIF)
					{
						// The second OK hides the editor, saves the GIF and covers the page with a
						// share page pointing at the saved file.
						m_viewFr.setVisibility(View.GONE);
						saveGif();
						m_sharePage = new AD38SharePage(getContext(), m_sharePageCB);	
						m_sharePage.setImages(m_path);
						FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
						addView(m_sharePage,fl);
					}
				}
				else if(v == m_cancelBtn)
				{
					// From START, cancel disables the UI so that no further click runs while the
					// app navigates back.
					if(m_currentPage == START)
					{
						m_uiEnabled = false;
						PocoCamera.main.onBack();
					}
					else if(m_currentPage == GIF)
					{
						// From GIF, cancel returns to the still photo; the GifFrameMgr is left as
						// it is and is rebuilt by the next INITGIF.
						m_currentPage = START;
						
						m_image.setVisibility(View.VISIBLE);
						m_image.setImageBitmap(m_out);
						
						m_layout.setVisibility(View.GONE);
						m_resList.setVisibility(View.GONE);
					}
					
				}
			}
		}
	};
	
	private ItemListV5.ControlCallback m_listCB = new ItemListV5.ControlCallback()
	{
		@Override
		public void OnItemUp(ItemListV5 list, ItemInfo info, int position){}

		@Override
		public void OnItemDown(ItemListV5 list, ItemInfo info, int position){}
		
		@Override
		public void OnItemClick(ItemListV5 list, ItemInfo info, int position)
		{
			// Each tap rebuilds the whole GIF on the worker thread for the tapped item; position
			// also becomes arg1, which picks the delay table.
			if(m_uiEnabled)
			{
				m_currentFrame = position;
				Message msg = Message.obtain();
				msg.what = INITGIF;
				msg.obj = info;
				msg.arg1 = position;
				m_gifHandler.sendMessage(msg);
			}
			
		}
	};
	
	private AD38SharePage.PageCallback m_sharePageCB = new AD38SharePage.PageCallback()
	{
		@Override
		public void onBack()
		{
			// Restores the editor hidden by the second OK, then detaches and clears the share page
			// so that a later OK creates a fresh one.
			m_viewFr.setVisibility(View.VISIBLE);
			if(m_sharePage != null)
				{
					removeView(m_sharePage);
					m_sharePage.clearAll();
					m_sharePage = null;
				}

		}
		
		@Override
		public void onHome()
		{
			// Releases this page's resources before the app goes home.
			onClose();
			PocoCamera.main.onHomeBtn();
		}
	};
	

	public AD38Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initData();
		initUI();
	}
	
	
	public AD38Page(Context context)
	{
		this(context, null);
		
	}

	public AD38Page(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	private void initData()
	{
		m_uiEnabled = true;
		m_currentPage = START;
		
		ShareData.InitData((Activity)getContext());
	
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		
		m_frW = ShareData.m_screenWidth;
		// The frame area is 3:4, portrait, at full screen width; for example, a width of 1080
		// gives a height of 1440, and the result is capped at temp.
		m_frH = m_frW*4/3;
		int temp = (ShareData.m_screenHeight - m_bottomBarHeight);
		m_frH = (m_frH > temp)?temp:m_frH;
		
		// The GIF size is also 3:4 (330x440), matching the 0.75 ratio passed to
		// MakeBmp.CreateBitmap.
		m_gifW = 330;
		m_gifH = 440;
		
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		
		// A dedicated looper thread runs the GIF composition so that decoding and drawing stay off
		// the UI thread; onClose quits it.
		m_thread = new HandlerThread("ad38");
		m_thread.start();
		
		m_gifHandler = new Handler(m_thread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				if(msg.what == INITGIF)
				{	
					// Each request clears the previous frames so that the manager holds only the
					// newly chosen item's frames.
					m_gifMgr.clear();
					
					int index = msg.arg1;
					ItemInfo info = (ItemInfo) msg.obj;
					
					Bitmap bmp = MakeBmp.CreateBitmap(m_out, 330, 440, 0.75f, 0, Config.ARGB_8888);
					
					Log.i("AAA", index+" index" );
					
					SimpleResList.MyItemInfo item = (SimpleResList.MyItemInfo) info.m_ex;
					// m_frameBmp is repointed to the chosen item's overlay array, so onClose later
					// recycles whichever array was used last.
					m_frameBmp = (Bitmap[]) item.m_res;
					
					Bitmap[] frame = makeGifFrame(bmp, m_frameBmp);
					int len = frame.length;
					
					for(int i = 0; i < len; ++i)
					{
						// The item at position 2 uses per-frame delays in ms (frames 0:700, 1:900,
						// 6:1200, 7:700, the rest 300); the other items use 500 ms per frame. For
						// eight frames that gives 700+900+4×300+1200+700 = 4700 ms per loop for
						// item 2, and 8×500 = 4000 ms for the others.
						if(index== 2)
						{
							switch(i)
							{
							case 0:
								m_gifMgr.addFrame(frame[i], 700);
								Log.i("AAA", index + "Frame"+i + 700);
								break;
							case 1:
								m_gifMgr.addFrame(frame[i], 900);
								Log.i("AAA", index + "Frame"+i + 900);
								break;
							case 6:
								m_gifMgr.addFrame(frame[i], 1200);
								Log.i("AAA", index + "Frame"+i + 1200);
								break;
							case 7:
								m_gifMgr.addFrame(frame[i], 700);
								Log.i("AAA", index + "Frame"+i + 700);
								break;
							default:
								m_gifMgr.addFrame(frame[i], 300);
								Log.i("AAA", index + "Frame"+i + 300);
							break;
							}
					
						}
						else
						{
							m_gifMgr.addFrame(frame[i], 500);
							Log.i("AAA", index + "Frame"+i + 500);
						}
					}
					{
						// Playback must run on the UI thread, so the filled manager and list index
						// are posted to m_uiHandler.
						Message msg1 = m_uiHandler.obtainMessage();
						msg1.obj = m_gifMgr;
						msg1.arg1 = index;
						msg1.what = SHOWGIF;
						m_uiHandler.sendMessage(msg1);
					}
				}
				
			}
		};
		
		// Created on the thread that builds the page, so its messages run on that thread's looper,
		// which is the UI thread for a view.
		m_uiHandler = new Handler()
		{
			public void handleMessage(Message msg1)
			{			
				if(msg1.what == SHOWGIF)
				{
					m_gifView.clear();
					m_gifView.setGifData((GifFrameMgr) msg1.obj);
					// Syncs the list highlight with the item whose frames are now playing.
					m_resList.SetSelectByIndex(msg1.arg1);
					m_gifView.update();
					m_gifView.play();
				}
			}
		};
	
	}
	
	private void initUI()
	{
		setBackgroundColor(0xffedede9);
		
		m_viewFr = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenHeight);
		fl.gravity = Gravity.TOP;
		m_viewFr.setLayoutParams(fl);
		addView(m_viewFr);
		
		//output bitmap
		m_image = new ImageView(getContext());
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl1.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		m_image.setLayoutParams(fl1);
		m_viewFr.addView(m_image);
		
		m_layout = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl2.gravity = Gravity.TOP;
		m_layout.setBackgroundColor(0xffffffff);
		m_layout.setLayoutParams(fl2);
		m_layout.setVisibility(View.GONE);
		
		//gif view
		m_gifView = new GifEditor(getContext());
		// The GIF view is inset by 20 px (scaled by PxToDpi) inside the white frame area, while
		// setWidth/setHeight pass it the full frame size.
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(m_frW-ShareData.PxToDpi(20), m_frH-ShareData.PxToDpi(20));
		fl3.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
		m_gifView.setWidth(m_frW);
		m_gifView.setHeight(m_frH);
		m_gifView.setLayoutParams(fl3);
		m_layout.addView(m_gifView);
		
		m_viewFr.addView(m_layout);
		
		m_gifMgr = new GifFrameMgr(m_gifW,m_gifH);
		m_gifMgr.setQuality(100);
		
		//list
		m_resList = new MyItemListV5((Activity)getContext());
		m_resList.def_bk_over_color = 0xff19b593;
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl4.gravity = Gravity.BOTTOM|Gravity.LEFT;
		// Places the list just above the bottom bar, with a small gap.
		fl4.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(10);
		m_resList.setLayoutParams(fl4);
		m_viewFr.addView(m_resList);
		
		m_resList.InitData(m_listCB);
		m_resList.setVisibility(View.GONE);
		
		// Builds the three overlay items and decodes all of their frame bitmaps up front.
		m_listInfo = SimpleResList.getItemInfo(setItemListData());
		m_resList.SetData(m_listInfo);
		m_resList.SetSelectByIndex(m_currentFrame);
		
		//bottom bar
		m_bottomBar = new FrameLayout(getContext());
		m_bottomBar.setBackgroundResource(R.drawable.advanced_bottom_bar_bk_out);
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl5.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(fl5);
		m_viewFr.addView(m_bottomBar);
		
		//button
		m_okBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl6.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl6.rightMargin = ShareData.PxToDpi_xhdpi(10);
		m_okBtn.setLayoutParams(fl6);
		m_okBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		m_bottomBar.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_clickListener);
		
		m_cancelBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl7 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl7.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl7.leftMargin = ShareData.PxToDpi_xhdpi(10);
		m_cancelBtn.setLayoutParams(fl7);
		m_cancelBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_clickListener);

	}
		
	/**
	 * Does the same work as the INITGIF handler but on a new plain Thread; for index 2 its delay
	 * table is keyed on frames 1, 2, 7 and 8 (700, 900, 1200 and 700 ms), with 300 ms for every
	 * other frame.
	 */
	public void initGIF(final ItemInfo info, final int index)
	{
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				
				m_gifMgr.clear();
				
				Bitmap bmp = MakeBmp.CreateBitmap(m_out, 330, 440, 0.75f, 0, Config.ARGB_8888);
				
				Log.i("AAA", index+" index" );
				
				SimpleResList.MyItemInfo item = (SimpleResList.MyItemInfo) info.m_ex;
				m_frameBmp = (Bitmap[]) item.m_res;
				
				Bitmap[] frame = makeGifFrame(bmp, m_frameBmp);
				int len = frame.length;
				
				for(int i = 0; i < len; ++i)
				{
					if(index== 2)
					{
						switch(i)
						{
						case 1:
							m_gifMgr.addFrame(frame[i],700);
							Log.i("AAA",index+ " index" + i + " " + 700);
							break;
						case 2:
							m_gifMgr.addFrame(frame[i],900);
							Log.i("AAA",index+ " index" + i + " " + 900);
							break;
						case 7:
							m_gifMgr.addFrame(frame[i],1200);
							Log.i("AAA",index+ " index" + i + " " + 1200);
							break;
						case 8:
							m_gifMgr.addFrame(frame[i],700);
							Log.i("AAA",index+ " index" + i + " " + 700);
							break;
						default:
							m_gifMgr.addFrame(frame[i],300);
							Log.i("AAA",index+ " index" + i + " " + 300);
							break;
						}
				
					}
					else
					{
						m_gifMgr.addFrame(frame[i], 500);
						Log.i("AAA",index+ " index" + i + " " + 500);
					}
				}
				{
					Message msg1 = m_uiHandler.obtainMessage();
					msg1.obj = m_gifMgr;
					msg1.arg1 = index;
					msg1.what = SHOWGIF;
					m_uiHandler.sendMessage(msg1);
				}
			}
			
		}).start();
	}
	
	private void saveGif()
	{
		GifEncoder encoder = new GifEncoder();
		if(m_isRefresh)
		{
			// The file name comes from Utils.makeGifName with the GIF size and is placed under the
			// configured save directory.
			String path = Configure.getSavePath() + "/" + Utils.makeGifName(m_gifW,m_gifH);
			m_path = path;
		}

		try
		{
			FileOutputStream output = new FileOutputStream(m_path);
			encoder.createGif(m_gifMgr, output);
			output.close();
			// The first save registers the new file through Utils.fileScan; later saves go through
			// Utils.updateSysImg on the same path.
			if(m_isRefresh)
			{
				Utils.fileScan(getContext(), m_path);
				m_isRefresh = false;
			}
			else
			{
				Utils.updateSysImg(getContext(),m_path);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

		
	/**
	 * Builds one GIF frame per overlay bitmap by drawing the photo and then that overlay onto a
	 * white m_gifW x m_gifH canvas. out always has 8 slots, so frame.length must not exceed 8.
	 */
	private Bitmap[] makeGifFrame(Bitmap bmp, Bitmap[] frame)
	{
		int len = frame.length;	
		Bitmap[] out = new Bitmap[8];
		
		float scale;
		int transX = (m_gifW - bmp.getWidth()) / 2;
		int transY = (m_gifH - bmp.getHeight()) / 2;
		
		float scaleX = (float)m_gifW / bmp.getWidth();
		float scaleY = (float)m_gifH / bmp.getHeight();
		
		// Takes the larger of the two ratios, so the photo would cover the whole GIF area rather
		// than fit inside it.
		scale = (scaleX > scaleY)?scaleX:scaleY;
		for(int i = 0; i < len; ++i)
		{
			out[i] = Bitmap.createBitmap(m_gifW, m_gifH, Config.ARGB_8888);
			Canvas canvas = new Canvas(out[i]);
			// White first, so any transparent pixels in the photo or overlay show white in the
			// GIF.
			canvas.drawColor(0xffffffff);

			Matrix matrix = new Matrix();
			matrix.setTranslate(transX, transY);
			matrix.setScale(scale, scale);
			matrix.setRotate(0.0f);
			canvas.drawBitmap(bmp, matrix, null);

			Matrix matrix1 = new Matrix();
			// The overlay is drawn last at the top-left with an identity matrix, so it sits on top
			// of the photo.
			canvas.drawBitmap(frame[i], matrix1, null);	

		}
		
		return out;
	}

	/**
	 * A null ImageFile is ignored; otherwise its saved images go through the array overload.
	 */
	public void setImage(ImageFile imgs)
	{
		if(imgs != null)
		{
			RotationImg[] infos = imgs.getSavedImage();
			setImage(infos);
		}
	}

	public void setImage(RotationImg[] imgs)
	{
		// Throws on a null or empty array, or on any entry whose pic is null or names a missing
		// file, so m_out is only built from files that exist.
		if(imgs == null || !(imgs.length > 0))
		{
			RuntimeException re = new RuntimeException("MyLog--Input path is null!");
			throw re;
		}

		int len = imgs.length;

		for(int i = 0; i < len; ++i)
		{
			if(imgs[i].pic == null || !(new File(imgs[i].pic).exists()))
			{
				RuntimeException re = new RuntimeException("MyLog--Input path is null!");
				throw re;
			}
		}

		m_infos = imgs;
		// Only the first image is used: it is decoded with its rotation, fitted to the frame area,
		// and becomes m_out, the source for every later step.
		Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), m_infos[0].pic, m_infos[0].rotation, 0.75f, m_frW, m_frH);
		m_out = MakeBmp.CreateBitmap(temp, m_frW, m_frH, -1, m_infos[0].rotation, Config.ARGB_8888);
		temp.recycle();
		
		m_pathName = m_infos[0].pic;

		m_image.setImageBitmap(m_out);
		
		showAnim();
		// Turns clicks back on 8100 ms later, which is longer than the 6600 ms the eight animation
		// frames take (500+700+700+700+1500+500+1500+500).
		postDelayed(new Runnable()
		{			
			@Override
			public void run()
			{				
				m_uiEnabled = true;
			}
		}, 8100);
	}
	
	protected void showAnim()
	{
		ArrayList<AnimFrameData> mAnimFrameDatas = new ArrayList<AnimFrameData>();
		AnimFrameData mAnimFrameData = new AnimFrameData(R.drawable.ad38_anim1, 500, false);
		mAnimFrameDatas.add(mAnimFrameData);
		mAnimFrameData = new AnimFrameData(R.drawable.ad38_anim2, 700, false);
		mAnimFrameDatas.add(mAnimFrameData);
		mAnimFrameData = new AnimFrameData(R.drawable.ad38_anim3, 700, false);
		mAnimFrameDatas.add(mAnimFrameData);
		mAnimFrameData = new AnimFrameData(R.drawable.ad38_anim4, 700, false);
		mAnimFrameDatas.add(mAnimFrameData);
		mAnimFrameData = new AnimFrameData(R.drawable.ad38_anim5, 1500, false);
		mAnimFrameDatas.add(mAnimFrameData);
		mAnimFrameData = new AnimFrameData(R.drawable.ad38_anim6, 500, false);
		mAnimFrameDatas.add(mAnimFrameData);
		mAnimFrameData = new AnimFrameData(R.drawable.ad38_anim7, 1500, false);
		mAnimFrameDatas.add(mAnimFrameData);		
		mAnimFrameData = new AnimFrameData(R.drawable.ad38_anim8, 500, false);
		mAnimFrameDatas.add(mAnimFrameData);
		showAnimtaion(mAnimFrameDatas, new AnimationDialog.Callback()
		{			
			@Override
			public void OnClick()
			{}
			
			@Override
			public void OnAnimationEnd()
			{			
				// The colour conversion runs off the UI thread on a mutable copy of m_out;
				// DrawMask2 then blends the result back into m_out with strength 60, and only the
				// ImageView refresh is posted to the UI thread.
				new Thread(new Runnable()
				{
					
					@Override
					public void run()
					{
						// Clicks are blocked while m_out is being modified; the delayed runnable
						// in setImage turns them back on.
						m_uiEnabled = false;
						Bitmap temp = ImageProcessor.ConversionImgColorNew(getContext(), false, m_out.copy(Config.ARGB_8888, true), 8320);
						ImageProcessor.DrawMask2(m_out, temp, 60);
						temp.recycle();
						((Activity) getContext()).runOnUiThread(new Runnable()
						{
							
							@Override
							public void run()
							{
								m_image.setImageBitmap(m_out);
							}
						});
					}
				}).start();
			}
		});
	}
	
	public void showAnimtaion(ArrayList<AnimationDialog.AnimFrameData> animDatas, AnimationDialog.Callback callback)
	{
		AnimationDialog animDialog = new AnimationDialog((Activity)getContext(),callback);		
		animDialog.SetData_xhdpi(animDatas);
		animDialog.SetGravity(Gravity.CENTER);
		animDialog.show();
	}
	
	
	/**
	 * Returns a Bitmap argument unchanged, decodes the first entry of a RotationImg array at 0.75
	 * into frW x frH, or returns null for null; any other type fails the cast.
	 */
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
				RotationImg img[] = (RotationImg[]) info;
				Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), img[0].pic,img[0].rotation, 0.75f,frW,frH);
				out = MakeBmp.CreateBitmap(temp, frW, frH, 0.75f, img[0].rotation, Config.ARGB_8888);
				temp.recycle();
				 
			}
		}
		return out;
	}

	
	/**
	 * Builds three overlay items with uri values 1 to 3, each with a thumbnail and eight decoded
	 * frame bitmaps in m_res. m_frameBmp is used as a scratch variable here and ends up pointing
	 * at the third item's array.
	 */
	private ArrayList<MyItemInfo> setItemListData()
	{
		ArrayList<MyItemInfo> infos = new ArrayList<MyItemInfo>();
		
		MyItemInfo item;
		
		item = new MyItemInfo();
		item.m_uri = 1;
		item.m_name = "相框1";
		item.m_thumb = R.drawable.ad38_charater_thumb1;
		m_frameBmp = new Bitmap[8];
		m_frameBmp[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif1_frame1);
		m_frameBmp[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif1_frame2);
		m_frameBmp[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif1_frame3);
		m_frameBmp[3] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif1_frame4);
		m_frameBmp[4] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif1_frame5);
		m_frameBmp[5] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif1_frame6);
		m_frameBmp[6] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif1_frame7);
		m_frameBmp[7] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif1_frame8);
		item.m_res = m_frameBmp;
		infos.add(item);

		item = new MyItemInfo();
		item.m_uri = 2;
		item.m_name = "相框2";
		item.m_thumb = R.drawable.ad38_charater_thumb2;
		m_frameBmp = new Bitmap[8];
		m_frameBmp[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif2_frame1);
		m_frameBmp[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif2_frame2);
		m_frameBmp[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif2_frame3);
		m_frameBmp[3] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif2_frame4);
		m_frameBmp[4] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif2_frame5);
		m_frameBmp[5] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif2_frame6);
		m_frameBmp[6] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif2_frame7);
		m_frameBmp[7] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif2_frame8);
		item.m_res = m_frameBmp;
		infos.add(item);

		item = new MyItemInfo();
		item.m_uri = 3;
		item.m_name = "相框3";
		item.m_thumb = R.drawable.ad38_charater_thumb3;
		m_frameBmp = new Bitmap[8];
		m_frameBmp[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif3_frame1);
		m_frameBmp[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif3_frame2);
		m_frameBmp[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif3_frame3);
		m_frameBmp[3] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif3_frame4);
		m_frameBmp[4] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif3_frame5);
		m_frameBmp[5] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif3_frame6);
		m_frameBmp[6] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif3_frame7);
		m_frameBmp[7] = BitmapFactory.decodeResource(getResources(), R.drawable.ad38_gif3_frame8);
		item.m_res = m_frameBmp;
		infos.add(item);
		
		return infos;
	}
	
	public boolean onBack()
	{
		// Returns true while the UI is disabled, during exit or while the effect is being applied,
		// and false otherwise.
		return !m_uiEnabled;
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

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		// Results are passed on only while a share page is open.
		if(m_sharePage != null)
		{
			m_sharePage.onActivityResult_2(requestCode, resultCode, data);
		}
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

	public void onClose()
	{
		Log.i("AAA", "onClose");
		// Only the reference is dropped here; m_out, which the view may still show, is recycled
		// below.
		if(m_image != null)
		{
			m_image = null;
		}
		
		if(m_gifView != null)
		{
			m_gifView.clear();
			m_gifView = null;
		}

		if(m_gifMgr != null){
			m_gifMgr.clear();
		}
		if(m_out != null)
		{
			m_out.recycle();
			m_out = null;
		}
		
		// Recycles only the overlay array that m_frameBmp points at, which is the one last used by
		// INITGIF or, if none was used, the third item's.
		if(m_frameBmp != null)
		{
			int leng = m_frameBmp.length;

			for(int i = 0; i < leng; ++i)
			{
				m_frameBmp[i].recycle();
				m_frameBmp[i] = null;
			}
			m_frameBmp = null;
		}
		
		
		if(m_resList != null)
		{
			m_resList.ClearAll();
			m_resList = null;
		}
		
		if(m_thread != null)
		{
			// Stops the GIF looper so that no INITGIF work runs after the bitmaps are released.
			m_thread.quit();
			m_thread = null;
		}
		
		removeAllViews();
	}

	@Override
	public void onRestore()
	{

	}


}
