/*
 * Runs a three-step flow on one photo: the user fits the photo in a clip view, picks one of three
 * animated templates that the photo is composited into, and the result is encoded to a GIF file
 * that a share page then receives. Step state lives in m_currentPage, and the OK and cancel
 * buttons and onBack all branch on it. Compositing runs on a HandlerThread. A list pick or the
 * first OK posts INITGIF with the template, and the worker builds a new GifFrameMgr and posts
 * SHOWGIF back to the UI handler, which swaps it into the editor view. onClose quits the thread
 * and releases the bitmaps and views the page still holds.
 */
package cn.garmevio.ad40;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.garmevio.ad21.MyItemListV5;
import cn.garmevio.ad32.SimpleResList;
import cn.garmevio.ad32.SimpleResList.MyItemInfo;
import cn.garmevio.ad38.AD38SharePage;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.ItemListV5.ItemInfo;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import my.Gif.GifEditor;
import my.Gif.GifEncoder;
import my.Gif.GifFrameMgr;
import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PageStack;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitDialog;

public class AD40Page extends FrameLayout implements IPage
{
	private int DEF_IMG_SIZE;
	/**
	 * Input images after validation in setImage; only the first is decoded.
	 */
	private RotationImg[] m_infos;
	/**
	 * Working photo sized frW by frH, shown in the clip view and processed in place by the
	 * background step in setImage; recycled and nulled when OK leaves the clip step.
	 */
	private Bitmap m_org;
	/**
	 * Holds the GIF panel, list, bottom bar and clip view; hidden while the GIF is saved, and it
	 * stays hidden once the share page is shown.
	 */
	private FrameLayout m_viewFr;
	private boolean m_isRefresh = true;//是否需要刷新相册

	private ImageView m_cancelBtn;
	private ImageView m_okBtn;
	private FrameLayout m_bottomBar;
	private int m_bottomBarHeight;

	/**
	 * 1 for the clip step, GIF for the template step, SHARE once the share page is shown; no click
	 * branch handles SHARE.
	 */
	private int m_currentPage;
	private FrameLayout m_layout;
	/**
	 * Clipped photo taken from the clip view on the first OK; the worker thread reads it for every
	 * frame it composites.
	 */
	private Bitmap m_out;
	private MyItemListV5 m_resList;
	private ClipHeadView m_clipHead;
	private GifEditor m_gifView;
	/**
	 * Manager shown by m_gifView and encoded by saveGif; replaced only in the SHOWGIF handler,
	 * which clears the old one first.
	 */
	private GifFrameMgr m_gifMgr;
	private Paint m_paint;
	/**
	 * Passed to Configure.setHelpFlag when the user confirms the GIF step.
	 */
	public static final String HELP_STRING="ABDmiaocuijiao_201507";

	/**
	 * GIF and SHARE double as values of m_currentPage, where the clip step uses the literal 1;
	 * INITGIF and SHOWGIF are the message codes of the two handlers.
	 */
	public static final int GIF = 2;
	public static final int START = 1;
	public static final int SHARE = 3;
	public static final int INITGIF = 4;
	public static final int SHOWGIF = 5;

	/**
	 * m_gifHandler runs on this thread and handles only INITGIF; m_uiHandler handles only SHOWGIF.
	 */
	private HandlerThread m_thread;
	private Handler m_gifHandler;
	private Handler m_uiHandler;

	/**
	 * Output GIF path, chosen on the first save and reused by later saves.
	 */
	private String m_path = "";
	/**
	 * Size of every composited GIF frame; the template x and y values are in this 330 by 440
	 * space.
	 */
	private int m_gifW;
	private int m_gifH;
	/**
	 * Index of the selected template in m_listInfo; 0 until the user picks another.
	 */
	private int m_currentFrame = 0;
	/**
	 * Set just before the page triggers back navigation itself, so onBack then returns false
	 * instead of handling the press again.
	 */
	private boolean m_isOnBack = false;

	/**
	 * Processed photo kept after m_org is recycled, so cancel from the GIF step can put it back
	 * into the clip view.
	 */
	private Bitmap m_finalBmp;

	/**
	 * Photo area: screen width by width*4/3, clamped in initData.
	 */
	private int m_frW;
	private int m_frH;

	private WaitDialog m_dlg;

	/**
	 * Frame bitmaps of whichever template was assigned last, by getItemListData or by the worker;
	 * onClose recycles only this array.
	 */
	private Bitmap[] m_frameBmp;

	/**
	 * Turned off once cancel on the clip step starts leaving the page, so later clicks and list
	 * picks are ignored.
	 */
	private boolean m_uiEnabled;
	private String m_originPath = "";

	public AD40Page(Context context)
	{
		this(context, null);
	}

	public AD40Page(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AD40Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initData();
		initUI();
	}

	/**
	 * Sets sizes and starts the worker thread; it must run before initUI, which reads m_frW,
	 * m_frH, m_gifW, m_gifH and m_bottomBarHeight.
	 */
	private void initData()
	{
		this.m_uiEnabled = true;
		this.m_currentPage = 1;
		ShareData.InitData((Activity) this.getContext());
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		this.m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		this.m_frW = ShareData.m_screenWidth;
		// The height is width*4/3 unless that reaches into the bottom bar: a 720-wide screen gives
		// 960, kept if the screen height minus the bar is at least 960, otherwise replaced by that
		// difference.
		this.m_frH = m_frW * 4 / 3;
		int temp = ShareData.m_screenHeight-m_bottomBarHeight;
		m_frH = m_frH<=temp?m_frH:temp;
		// saveGif names the file with the same 330 and 440.
		this.m_gifW=330;
		this.m_gifH=440;
		this.m_thread = new HandlerThread("ad40");
		m_thread.start();
		// Composites all frames of the chosen template with m_out and posts the filled manager,
		// with the list index from arg1, back to the UI thread.
		this.m_gifHandler = new Handler(m_thread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == INITGIF)
				{
					// A new manager is built for each selection so the one the UI thread plays or
					// encodes is never changed here.
					GifFrameMgr mgr = new GifFrameMgr(m_gifW, m_gifH);
					mgr.setQuality(100);
					int index = msg.arg1;
					ItemInfo info = (ItemInfo) msg.obj;
					MyItemInfo item = new MyItemInfo();
					item = (MyItemInfo) info.m_ex;
					m_frameBmp = (Bitmap[]) item.m_res;
					ArrayList<HashMap<String, Integer>> list = new ArrayList<HashMap<String, Integer>>();
					list = (ArrayList<HashMap<String, Integer>>) item.m_ex;
					Bitmap[] frame = makeGifFrame(m_out, m_frameBmp, list);

					// One frame is added per composited bitmap, with that entry's time value as
					// its delay; the list must have at least as many entries as there are frame
					// bitmaps.
					for (int i = 0, len = frame.length; i < len; i++)
					{
						mgr.addFrame(frame[i], (list.get(i).get("time")).intValue());
					}
					Message msg1 = m_uiHandler.obtainMessage();
					msg1.obj = mgr;
					msg1.arg1 = index;
					msg1.what = SHOWGIF;
					m_uiHandler.sendMessage(msg1);
				}
			}
		};

		// Built with no looper argument, so it binds to the looper of the thread running the
		// constructor and SHOWGIF work runs there.
		this.m_uiHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == SHOWGIF)
				{
					// After onClose nulls these fields, a late result from the worker is cleared
					// and dropped.
					if (m_gifView == null || m_resList == null)
					{
						((GifFrameMgr) msg.obj).clear();
						return;
					}
					m_gifView.clear();
					// The old manager is cleared unless it is the same object, releasing its
					// frames before the reference is replaced.
					if (m_gifMgr != msg.obj)
					{
						m_gifMgr.clear();
					}
					m_gifMgr = (GifFrameMgr) msg.obj;
					m_gifView.setGifData(m_gifMgr);
					// Selection follows the shown GIF, so with several picks queued the list ends
					// on the last one the worker finished.
					m_resList.SetSelectByIndex(msg.arg1);
					m_gifView.update();
					m_gifView.play();
				}
			}
		};

	}

	/**
	 * Children of m_viewFr are added in z-order: GIF panel, template list, bottom bar, and later
	 * the clip view from setImage on top. The wait dialog shown at the end is hidden when
	 * setImage's background processing finishes.
	 */
	private void initUI()
	{
		this.setBackgroundColor(0xffedede9);

		this.m_viewFr = new FrameLayout(this.getContext());
		LayoutParams vr = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenHeight);
		vr.gravity = Gravity.TOP;
		this.m_viewFr.setLayoutParams(vr);
		this.addView(m_viewFr);

		this.m_layout = new FrameLayout(this.getContext());
		LayoutParams layoutParams = new LayoutParams(m_frW, m_frH);
		layoutParams.gravity = Gravity.TOP;
		m_layout.setBackgroundColor(0xffffffff);
		m_layout.setLayoutParams(layoutParams);
		m_layout.setVisibility(GONE);

		this.m_gifView = new GifEditor(getContext());
		// The editor is PxToDpi(20) smaller in each dimension and centred, leaving a white border
		// of half that on each side.
		LayoutParams lp = new LayoutParams(m_frW - ShareData.PxToDpi(20), m_frH - ShareData.PxToDpi(20));
		lp.gravity = Gravity.CENTER;
		m_gifView.setWidth(m_frW);
		m_gifView.setHeight(m_frH);
		m_gifView.setLayoutParams(lp);
		m_layout.addView(m_gifView);
		m_viewFr.addView(m_layout);
		// Initial empty manager, so the SHOWGIF handler and onClose have one to clear before any
		// template is built.
		this.m_gifMgr = new GifFrameMgr(m_gifW, m_gifH);
		m_gifMgr.setQuality(100);
		this.m_resList = new MyItemListV5((Activity) this.getContext());
		m_resList.def_bk_over_color = 0xff19b593;
		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.gravity = Gravity.BOTTOM | Gravity.LEFT;
		// The margin keeps the list 10 units above the bottom bar.
		layoutParams2.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(10);
		m_resList.setLayoutParams(layoutParams2);
		m_viewFr.addView(m_resList);
		m_resList.InitData(m_listCB);
		m_resList.setVisibility(GONE);
		// All three templates, frame bitmaps included, are decoded here at construction.
		m_listInfo = SimpleResList.getItemInfo(getItemListData());
		m_resList.SetData(m_listInfo);
		m_resList.SetSelectByIndex(m_currentFrame);

		this.m_bottomBar = new FrameLayout(getContext());
		this.m_bottomBar.setBackgroundResource(R.drawable.advanced_bottom_bar_bk_out);
		LayoutParams bLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		bLayoutParams.gravity = Gravity.BOTTOM;
		this.m_bottomBar.setLayoutParams(bLayoutParams);
		this.m_viewFr.addView(m_bottomBar);

		this.m_okBtn = new ImageView(getContext());
		LayoutParams okLayoutParams = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		okLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		okLayoutParams.rightMargin = ShareData.PxToDpi_xhdpi(10);
		this.m_okBtn.setLayoutParams(okLayoutParams);
		this.m_okBtn.setScaleType(ScaleType.CENTER_INSIDE);
		this.m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		this.m_bottomBar.addView(m_okBtn);
		this.m_okBtn.setOnClickListener(m_clickListener);

		this.m_cancelBtn = new ImageView(getContext());
		LayoutParams cancelLayoutParams = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		cancelLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		cancelLayoutParams.leftMargin = ShareData.PxToDpi_xhdpi(10);
		this.m_cancelBtn.setLayoutParams(cancelLayoutParams);
		this.m_cancelBtn.setScaleType(ScaleType.CENTER_INSIDE);
		this.m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		this.m_bottomBar.addView(m_cancelBtn);
		this.m_cancelBtn.setOnClickListener(m_clickListener);

		this.m_dlg = new WaitDialog(getContext());
		SetWaitUI(true, "");

	}

	/**
	 * A null ImageFile is ignored; otherwise its saved images go through the array overload, which
	 * throws on a missing or invalid set.
	 */
	public void setImage(ImageFile imgs)
	{
		if (imgs != null)
		{
			RotationImg[] infos = imgs.getSavedImage();
			setImage(infos);
		}

	}

	/**
	 * 图片处理
	 */
	public void setImage(RotationImg[] imgs)
	{
		// Every entry needs a non-null path to an existing file; a null or empty array, or any bad
		// entry, throws before any field is changed.
		if (imgs != null && imgs.length > 0)
		{
			for (int i = 0, len = imgs.length; i < len; i++)
			{
				if (imgs[i].pic == null || !(new File(imgs[i].pic)).exists())
				{
					throw new RuntimeException("MyLog--Input path is null!");
				}
			}
		}
		else
		{
			throw new RuntimeException("MyLog--Input path is null!");
		}
		this.m_infos = imgs;
		// Only the first image is decoded, with its rotation, to fit the frW by frH photo area.
		Bitmap temp=MyBitmapFactoryV2.MyDecodeImage(getContext(), m_infos[0].pic, m_infos[0].rotation, 0.75f, m_frW, m_frH);
		m_org = MakeBmp.CreateBitmap(temp, m_frW, m_frH, -1, m_infos[0].rotation, Bitmap.Config.ARGB_8888);
		temp.recycle();
		// Added after the bottom bar, the clip view draws above the other children of m_viewFr;
		// the height clamp in initData keeps it clear of the bar.
		this.m_clipHead = new ClipHeadView(this.getContext(), m_frW, m_frH);
		LayoutParams lp = new LayoutParams(m_frW, m_frH);
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		m_clipHead.setLayoutParams(lp);
		m_clipHead.setImage(m_org);
		m_originPath = imgs[0].pic;
		m_clipHead.setBgAndHeadModel(R.drawable.ad40_bg, R.drawable.ad40_head);
		m_viewFr.addView(m_clipHead);
		
		// Colour processing runs off the UI thread, and the wait dialog stays up until it ends.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Bitmap bmp = ImageProcessor.ConversionImgColorNew(getContext(), false, m_org.copy(Bitmap.Config.ARGB_8888, true), 8320);
				// The processed copy is drawn into m_org and then released; m_org is shown again
				// afterwards, so the result is expected in m_org itself.
				ImageProcessor.DrawMask2(m_org, bmp, 100);
				bmp.recycle();
				((Activity) getContext()).runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// Taken only after processing, so m_finalBmp holds the processed photo.
						m_finalBmp = m_org.copy(Bitmap.Config.ARGB_8888, true);
						m_clipHead.setImage(m_org);
						m_clipHead.updateUI();
						SetWaitUI(false, "");
					}
				});
			}

		}).start();
	}

	private ItemListV5.ControlCallback m_listCB = new ItemListV5.ControlCallback()
	{
		@Override
		public void OnItemUp(ItemListV5 list, ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemDown(ItemListV5 list, ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemClick(ItemListV5 list, ItemInfo info, int index)
		{
			// The index is stored before posting, so a later return to this step through OK
			// rebuilds the same template.
			if (m_uiEnabled)
			{
				m_currentFrame = index;
				Message msg = Message.obtain();
				msg.what = INITGIF;
				msg.obj = info;
				msg.arg1 = index;
				m_gifHandler.sendMessage(msg);

			}
		}

	};

	private OnClickListener m_clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (m_uiEnabled)
			{
				if (v == m_okBtn)
				{

					// OK on the clip step takes the clipped photo, frees the clip view's memory,
					// shows the template panel and asks the worker to build the selected template.
					if (m_currentPage == 1)
					{
						m_out = m_clipHead.getOutputBmp();
						m_finalBmp=m_finalBmp.copy(Bitmap.Config.ARGB_8888, true);
						m_clipHead.releaseMem();
						m_resList.setVisibility(VISIBLE);
						m_layout.setVisibility(VISIBLE);
						m_clipHead.setVisibility(GONE);
						ItemInfo info = m_listInfo.get(m_currentFrame);
						Message msg = Message.obtain();
						msg.what = INITGIF;
						msg.obj = info;
						msg.arg1 = m_currentFrame;
						m_gifHandler.sendMessage(msg);
						m_currentPage = GIF;
						// m_org is recycled only after getOutputBmp and releaseMem; cancel from
						// the GIF step restores from m_finalBmp because m_org is gone by then.
						if (m_org != null)
						{
							m_org.recycle();
							m_org = null;
						}

					}
					else if (m_currentPage == GIF)
					{
						Configure.setHelpFlag(HELP_STRING);
						m_viewFr.setVisibility(GONE);
						// The GIF is encoded and written on the UI thread before the share page
						// opens. If no file was written, the page stays on the GIF.
						saveGif();
						if (!new File(m_path).exists())
						{
							m_viewFr.setVisibility(VISIBLE);
							return;
						}
						// The share page covers the whole page and receives the saved GIF path.
						m_sharePage = new AD38SharePage(getContext(), m_sharePageCB);
						m_sharePage.setImages(m_path);
						LayoutParams sharePageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						AD40Page.this.addView(m_sharePage, sharePageParams);
						m_currentPage = SHARE;
					}
				}
				else if (v == m_cancelBtn)
				{

					if (m_currentPage == 1)
					{
						m_uiEnabled = false;
						// When getLastPage returns 0, the top PageStack entry is popped first.
						if (PocoCamera.main.getLastPage() == 0)
						{
							PageStack.popStackTopPage();
						}
						// Set before the back presses so that, if they reach this page's onBack,
						// it returns false rather than running this branch again.
						m_isOnBack = true;
						PocoCamera.main.onBackPressed();
						PocoCamera.main.onBackPressed();
					}
					else if (m_currentPage == GIF)
					{
						// Returning to the clip step reloads the processed photo with the same
						// background and head models that setImage uses.
						m_clipHead.setImage(m_finalBmp);
						m_clipHead.setBgAndHeadModel(R.drawable.ad40_bg, R.drawable.ad40_head);
						m_currentPage = 1;
						m_clipHead.setVisibility(VISIBLE);
						m_layout.setVisibility(GONE);
						m_resList.setVisibility(GONE);

					}
				}

			}
		}

		// 生成图片并保存到路径
		private void saveGif()
		{
			GifEncoder encoder = new GifEncoder();
			// A new file name is made only while m_isRefresh is true; after the first successful
			// save, later saves overwrite the same path.
			if (m_isRefresh)
			{
				String path = Configure.getSavePath() + "/" + Utils.makeGifName(330, 440);
				m_path = path;
			}

			FileOutputStream output = null;
			try
			{
				output = new FileOutputStream(m_path);
				encoder.createGif(m_gifMgr, output);
				output.close();
				// Nulling the stream after a normal close keeps finally from closing it twice.
				output = null;
				// A new file gets a media scan, and an overwritten file gets updateSysImg instead.
				if (m_isRefresh)
				{
					Utils.fileScan(getContext(), m_path);
					m_isRefresh = false;
				}
				else
				{
					Utils.updateSysImg(getContext(), m_path);
				}

			}
			catch (Exception e)
			{
				// The partial file is deleted, so the caller's exists check returns the user to
				// the GIF view; m_isRefresh is unchanged, so a failed first save still gets a
				// fresh name next time.
				e.printStackTrace();
				new File(m_path).delete();
			}
			finally
			{
				if (output != null)
				{
					try
					{
						output.close();
					}
					catch (Exception e)
					{
					}
				}
			}
		}
	};
	private AD38SharePage m_sharePage;
	private AD38SharePage.PageCallback m_sharePageCB = new AD38SharePage.PageCallback()
	{

		@Override
		public void onHome()
		{
			// Home releases the page's resources before leaving.
			onClose();
			PocoCamera.main.onHomeBtn();
		}

		@Override
		public void onBack()
		{
			// Back from the share page removes and clears it, then follows the same sequence as
			// cancel on the clip step.
			if (m_sharePage != null)
			{
				if (PocoCamera.main.getLastPage() == 0)
				{
					PageStack.popStackTopPage();
				}
				m_isOnBack = true;
				AD40Page.this.removeView(m_sharePage);
				m_sharePage.clearAll();
				m_sharePage = null;
				PocoCamera.main.onBackPressed();
				PocoCamera.main.onBackPressed();
			}
		}

	};
	
	private ArrayList<ItemInfo> m_listInfo;

	/**
	 * Returns one new 330 by 440 bitmap per frame bitmap: white fill, the template frame drawn
	 * unscaled at the origin, then the photo scaled to 100 by 132 and placed by the matching list
	 * entry, so the photo lies over the frame.
	 */
	private Bitmap[] makeGifFrame(Bitmap bmp, Bitmap[] frame, ArrayList<HashMap<String, Integer>> list)
	{
		m_paint = new Paint();
		m_paint.setAntiAlias(true);
		m_paint.setDither(true);
		m_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		int len = frame.length;
		Bitmap[] out = new Bitmap[len];
		// Example: a 660 by 880 photo gives scaleX 100/660, about 0.152, and scaleY 132/880 =
		// 0.15.
		float scaleX = 100.f / bmp.getWidth();
		float scaleY = 132.f / bmp.getHeight();
		for (int i = 0; i < len; i++)
		{
			out[i] = Bitmap.createBitmap(m_gifW, m_gifH, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out[i]);
			canvas.drawColor(0xffffffff);
			// The filter adds antialiasing and bitmap filtering to both draws, including the frame
			// drawn with a null paint.
			PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.setDrawFilter(pfd);
			Matrix matrix = new Matrix();
			canvas.drawBitmap(frame[i], matrix, null);
			HashMap<String, Integer> map = list.get(i);
			int centerX = map.get("x").intValue();
			int centerY = map.get("y").intValue();
			int rotate = map.get("rotate").intValue();
			Matrix matrix1 = new Matrix();
			// The scale is applied before the translate and rotate, so the offset is not scaled.
			// The scaled photo spans x-50..x+50 and y-66..y+66, and
			// it turns about its own centre at (x, y).
			matrix1.postTranslate(centerX - 50, centerY - 66);
			matrix1.postRotate(rotate, centerX, centerY);
			matrix1.preScale(scaleX, scaleY);
			canvas.drawBitmap(bmp, matrix1, m_paint);
		}
		return out;
	}

	/**
	 * Each item keeps its frame bitmaps in m_res and, in m_ex, one map per frame holding the photo
	 * centre x and y in GIF-frame space, a rotation in degrees and a time used as the frame delay.
	 * Frames and maps pair up by index, as makeGifFrame reads them.
	 */
	private ArrayList<MyItemInfo> getItemListData()
	{
		ArrayList<MyItemInfo> infos = new ArrayList<MyItemInfo>();
		MyItemInfo item = new MyItemInfo();
		item.m_uri = 1;
		item.m_name = "相框1";
		item.m_thumb = R.drawable.ad40_gif3_thumb;
		// Reassigned per item, so after this method m_frameBmp refers to the third item's array.
		m_frameBmp = new Bitmap[5];
		m_frameBmp[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif3_frame1);
		m_frameBmp[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif3_frame2);
		m_frameBmp[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif3_frame3);
		m_frameBmp[3] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif3_frame4);
		m_frameBmp[4] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif3_frame5);
		item.m_res = m_frameBmp;
		ArrayList<HashMap<String, Integer>> list = new ArrayList<HashMap<String, Integer>>();

		HashMap<String, Integer> map = new HashMap<String, Integer>();
		// Example: centre (86, 217) with rotation 0 places the 100 by 132 photo at x 36..136 and y
		// 151..283.
		map.put("x", 86);
		map.put("y", 217);
		map.put("rotate", 0);
		map.put("time", 300);
		list.add(map);

		HashMap<String, Integer> map1 = new HashMap<String, Integer>();
		map1.put("x", 69);
		map1.put("y", 232);
		map1.put("rotate", -20);
		map1.put("time", 300);
		list.add(map1);

		HashMap<String, Integer> map2 = new HashMap<String, Integer>();
		map2.put("x", 89);
		map2.put("y", 237);
		map2.put("rotate", 10);
		map2.put("time", 300);
		list.add(map2);

		HashMap<String, Integer> map3 = new HashMap<String, Integer>();
		map3.put("x", 80);
		map3.put("y", 253);
		map3.put("rotate", -20);
		map3.put("time", 300);
		list.add(map3);

		HashMap<String, Integer> map4 = new HashMap<String, Integer>();
		map4.put("x", 79);
		map4.put("y", 220);
		map4.put("rotate", -10);
		map4.put("time", 300);
		list.add(map4);
		item.m_ex = list;
		infos.add(item);

		MyItemInfo item1 = new MyItemInfo();
		item1.m_uri = 2;
		item1.m_name = "相框2";
		item1.m_thumb = R.drawable.ad40_gif1_thumb;
		m_frameBmp = new Bitmap[6];
		m_frameBmp[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif1_frame1);
		m_frameBmp[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif1_frame2);
		m_frameBmp[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif1_frame3);
		m_frameBmp[3] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif1_frame4);
		m_frameBmp[4] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif1_frame5);
		m_frameBmp[5] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif1_frame6);
		item1.m_res = m_frameBmp;
		ArrayList<HashMap<String, Integer>> list1 = new ArrayList<HashMap<String, Integer>>();

		HashMap<String, Integer> map5 = new HashMap<String, Integer>();
		// Centre (234, 160) puts the photo at x 184..284 and y 94..226, towards the right of the
		// 330-wide frame; this template's delays are 500 against 300 for the first.
		map5.put("x", 234);
		map5.put("y", 160);
		map5.put("rotate", 0);
		map5.put("time", 500);
		list1.add(map5);

		HashMap<String, Integer> map6 = new HashMap<String, Integer>();
		map6.put("x", 219);
		map6.put("y", 162);
		map6.put("rotate", -15);
		map6.put("time", 500);
		list1.add(map6);

		HashMap<String, Integer> map7 = new HashMap<String, Integer>();
		map7.put("x", 249);
		map7.put("y", 162);
		map7.put("rotate", 10);
		map7.put("time", 500);
		list1.add(map7);

		HashMap<String, Integer> map8 = new HashMap<String, Integer>();
		map8.put("x", 235);
		map8.put("y", 160);
		map8.put("rotate", 0);
		map8.put("time", 500);
		list1.add(map8);

		// Same values as the entry before, so the photo holds still across these two frames.
		HashMap<String, Integer> map9 = new HashMap<String, Integer>();
		map9.put("x", 235);
		map9.put("y", 160);
		map9.put("rotate", 0);
		map9.put("time", 500);
		list1.add(map9);

		HashMap<String, Integer> map10 = new HashMap<String, Integer>();
		map10.put("x", 248);
		map10.put("y", 160);
		map10.put("rotate", 10);
		map10.put("time", 500);
		list1.add(map10);
		item1.m_ex = list1;
		infos.add(item1);

		MyItemInfo item2 = new MyItemInfo();
		item2.m_uri = 3;
		item2.m_name = "相框3";
		item2.m_thumb = R.drawable.ad40_gif2_thumb;
		m_frameBmp = new Bitmap[6];
		m_frameBmp[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif2_frame1);
		m_frameBmp[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif2_frame2);
		m_frameBmp[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif2_frame3);
		m_frameBmp[3] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif2_frame4);
		m_frameBmp[4] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif2_frame5);
		m_frameBmp[5] = BitmapFactory.decodeResource(getResources(), R.drawable.ad40_gif2_frame6);
		item2.m_res = m_frameBmp;
		ArrayList<HashMap<String, Integer>> list2 = new ArrayList<HashMap<String, Integer>>();

		HashMap<String, Integer> map11 = new HashMap<String, Integer>();
		map11.put("x", 73);
		map11.put("y", 170);
		map11.put("rotate", -5);
		map11.put("time", 500);
		list2.add(map11);

		// Repeats the previous entry; the last three entries of this template repeat too, holding
		// the photo still at start and end.
		HashMap<String, Integer> map12 = new HashMap<String, Integer>();
		map12.put("x", 73);
		map12.put("y", 170);
		map12.put("rotate", -5);
		map12.put("time", 500);
		list2.add(map12);

		HashMap<String, Integer> map13 = new HashMap<String, Integer>();
		map13.put("x", 82);
		map13.put("y", 169);
		map13.put("rotate", 0);
		map13.put("time", 500);
		list2.add(map13);

		HashMap<String, Integer> map14 = new HashMap<String, Integer>();
		map14.put("x", 92);
		map14.put("y", 169);
		map14.put("rotate", 8);
		map14.put("time", 500);
		list2.add(map14);

		HashMap<String, Integer> map15 = new HashMap<String, Integer>();
		map15.put("x", 92);
		map15.put("y", 169);
		map15.put("rotate", 8);
		map15.put("time", 500);
		list2.add(map15);

		HashMap<String, Integer> map16 = new HashMap<String, Integer>();
		map16.put("x", 92);
		map16.put("y", 169);
		map16.put("rotate", 8);
		map16.put("time", 500);
		list2.add(map16);

		item2.m_ex = list2;
		infos.add(item2);
		return infos;
	}

	/**
	 * The string is not read; hiding happens only while the dialog is showing.
	 */
	private void SetWaitUI(boolean bshow, String s)
	{
		if (bshow)
		{
			if (m_dlg != null)
			{
				m_dlg.show();
			}
		}
		else
		{
			if (m_dlg != null)
			{
				if (m_dlg.isShowing())
				{
					m_dlg.hide();
				}
			}
		}
	}
	/**
	 * Returns true when the page handles back itself, closing the share page if open or otherwise
	 * acting as the cancel button, even when clicks are disabled; once m_isOnBack is set it
	 * returns false and leaves the press to the caller.
	 */
	@Override
	public boolean onBack()
	{
		if (m_isOnBack)
		{
			return false;
		}
		else
		{
			if (m_sharePage != null)
			{
				m_sharePageCB.onBack();
			}
			else
			{
				m_clickListener.onClick(m_cancelBtn);
			}
		}
		return true;
	}

	/**
	 * These lifecycle hooks do nothing and return false.
	 */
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
		// Results go to the share page when one is open; the return value is false either way.
		if (m_sharePage != null)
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

	@Override
	public void onClose()
	{
		// Quitting the looper drops queued INITGIF messages; a result posted by a pass already
		// running is cleared by the SHOWGIF handler, since m_gifView and m_resList are nulled
		// below.
		m_thread.quit();
		if (m_clipHead != null)
		{
			m_clipHead.releaseMem();
			m_clipHead = null;
		}
		if (this.m_gifView != null)
		{
			m_gifView.clear();
			m_gifView = null;
		}
		if (this.m_gifMgr != null)
		{
			m_gifMgr.clear();
		}
		if (m_out != null)
		{
			m_out.recycle();
			m_out = null;
		}
		if (m_frameBmp != null)
		{
			int leng = m_frameBmp.length;
			for (int i = 0; i < leng; i++)
			{
				m_frameBmp[i].recycle();
				m_frameBmp[i] = null;
			}
			m_frameBmp=null;
		}
		if(m_resList!=null)
		{
			m_resList.ClearAll();
			m_resList=null;
		}
		if(m_org!=null)
		{
			m_org.recycle();
			m_out=null;
		}	
		// Detaching all children also removes the share page if it is still attached.
		this.removeAllViews();

	}

	@Override
    public void onRestore()
	{
	}
}
