/*
 * Builds a two-step photo page: the user first picks a frame for the photo, then a seal that is
 * stamped onto the framed photo. Two canvas views hold the steps. m_view shows the photo under the
 * chosen frame. m_sealView receives that photo and frame when OK is pressed and then shows the
 * seal drawn by DrawSeal as a movable pendant. Both bottom lists share one click callback, which
 * checks m_curPage to decide which step it acts on. A second OK renders the output bitmap on a
 * worker thread and hands it to PocoCamera.main on the UI thread, while cancel or back steps from
 * seal to frame or leaves the page.
 */
package cn.garmevio.ad37;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import cn.garmevio.ad21.MyItemListV5;
import cn.garmevio.ad32.SimpleResList;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.ItemListV5.ControlCallback;
import cn.garmevio.tianutils.ItemListV5.ItemInfo;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.share.SharePage;
import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;

public class AD37Page extends FrameLayout implements IPage
{
	/**
	 * Step ids stored in m_curPage; the OK, cancel, back and list-click handlers all branch on the
	 * current step.
	 */
	private final static int FRAME = 1;
	private final static int SEAL = 2;
	private int m_curPage = FRAME;

	private CoreView2 m_view;
	private CoreView2 m_sealView;

	private MyItemListV5 m_frameResList;
	private ArrayList<ItemInfo> m_frameInfos;
	private MyItemListV5 m_sealResList;
	private ArrayList<ItemInfo> m_sealInfos;

	private FrameLayout m_bottomBar;
	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	private int m_bottomBarHeight;

	/**
	 * Indexes into the frame and seal lists; m_curSeal stays -1 until the seal step is first
	 * entered.
	 */
	private int m_curFrame = 0;
	private int m_curSeal = -1;

	private DrawSeal m_drawSeal;
	private int m_frW;
	private int m_frH;
	private int DEF_IMG_SIZE;	//输出图片大小
	/**
	 * Set while an output render is running so repeated OK taps in the seal step start only one
	 * worker thread.
	 */
	private boolean m_isProcessing = false;

	/**
	 * Source photos given to setImage; only the first entry is decoded for display and output.
	 */
	private RotationImg[] m_infos;

	public AD37Page(Context context)
	{
		this(context, null);
	}

	public AD37Page(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AD37Page(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		initData(context);
		initUI(context);
	}

	private void initData(Context context)
	{
		// Screen metrics must be loaded before the sizes below read them, and the cast means the
		// page must be created with an Activity context.
		ShareData.InitData((Activity)context);
		m_frW = ShareData.m_screenWidth;
		// The canvas is the full screen width with a 3:4 portrait height, e.g. a 1080 px wide
		// screen gives 1080 x 1440.
		m_frH = m_frW * 4 / 3;

		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

		// Each finished seal bitmap replaces any pendant already on the seal canvas, so at most
		// one seal is shown; the null check covers results arriving after onClose.
		m_drawSeal = new DrawSeal(context, new DrawSeal.OnDrawComplete(){

			@Override
			public void onDrawComplete(Bitmap bmp)
			{
				if(m_sealView != null)
				{
					if(m_sealView.m_pendantArr != null)
					{
						m_sealView.DelAllPendant();
					}
					m_sealView.AddPendant2(changeToShapeEx(bmp));
					m_sealView.UpdateUI();
				}
			}
		});
		// A failed location lookup only shows a toast; the seal is still drawn.
		m_drawSeal.setOnLocationCompleteListener(m_locationCB);
		m_frameInfos = SimpleResList.getItemInfo(setFrameListData());
		m_sealInfos = SimpleResList.getItemInfo(setSealListData());
	}

	private ArrayList<SimpleResList.MyItemInfo> setFrameListData()
	{
		ArrayList<SimpleResList.MyItemInfo> infos = new ArrayList<SimpleResList.MyItemInfo>();
		SimpleResList.MyItemInfo item = new SimpleResList.MyItemInfo();
		item.m_uri = 1;
		item.m_name = "相框1";
		item.m_thumb = R.drawable.ad37_frame_thumb1;
		item.m_res = R.drawable.ad37_frame1;
		infos.add(item);
		SimpleResList.MyItemInfo item2 = new SimpleResList.MyItemInfo();
		item2.m_uri = 2;
		item2.m_name = "相框2";
		item2.m_thumb = R.drawable.ad37_frame_thumb2;
		item2.m_res = R.drawable.ad37_frame2;
		infos.add(item2);
		SimpleResList.MyItemInfo item3 = new SimpleResList.MyItemInfo();
		item3.m_uri = 3;
		item3.m_name = "相框3";
		item3.m_thumb = R.drawable.ad37_frame_thumb3;
		item3.m_res = R.drawable.ad37_frame3;
		infos.add(item3);
		return infos;
	}

	private ArrayList<SimpleResList.MyItemInfo> setSealListData()
	{
		ArrayList<SimpleResList.MyItemInfo> infos = new ArrayList<SimpleResList.MyItemInfo>();
		SimpleResList.MyItemInfo item = new SimpleResList.MyItemInfo();
		item.m_uri = 1;
		item.m_thumb = R.drawable.ad37_seal_thumb1;
		item.m_res = R.drawable.ad37_seal1;
		// The text position and size travel with the item in m_ex and are passed to DrawSeal when
		// this seal is clicked; the second seal also turns off centring.
		DrawSeal.TextInfo info1 = new DrawSeal.TextInfo();
		info1.m_x=140;
		info1.m_y=256;
		info1.m_size = 20;
		item.m_ex = info1;
		infos.add(item);
		SimpleResList.MyItemInfo item2 = new SimpleResList.MyItemInfo();
		item2.m_uri = 2;
		item2.m_thumb = R.drawable.ad37_seal_thumb2;
		item2.m_res = R.drawable.ad37_seal2;
		DrawSeal.TextInfo info2 = new DrawSeal.TextInfo();
		info2.m_x = 85;
		info2.m_y = 196;
		info2.isCenter = false;
		info2.m_size = 20;
		item2.m_ex = info2;
		infos.add(item2);
		SimpleResList.MyItemInfo item3 = new SimpleResList.MyItemInfo();
		item3.m_uri = 3;
		item3.m_thumb = R.drawable.ad37_seal_thumb3;
		item3.m_res = R.drawable.ad37_seal3;
		DrawSeal.TextInfo info3 = new DrawSeal.TextInfo();
		info3.m_x = 112;
		info3.m_y = 50;
		info3.m_size = 20;
		item3.m_ex = info3;
		infos.add(item3);
		return infos;
	}

	private void initUI(Context context)
	{
		this.setBackgroundColor(0xffedede9);
		LayoutParams fl;

		{
			// Frame-step canvas; its view buffer is created later in setImage, after a photo is
			// set.
			m_view = new CoreView2(context, m_frW, m_frH);
			m_view.InitData(m_viewCB);

			fl = new LayoutParams(m_frW, m_frH);
			fl.gravity = Gravity.TOP;
			m_view.setLayoutParams(fl);

			m_view.SetOperateMode(4);
			this.addView(m_view);
		}

		{
			m_sealView = new CoreView2(context, m_frW, m_frH);
			// Seal-step canvas starts hidden and is shown only when OK moves the page to the seal
			// step.
			m_sealView.setVisibility(GONE);
			m_sealView.CreateViewBuffer();
			m_sealView.def_rotation_res = R.drawable.photofactory_pendant_rotation;
			m_sealView.InitData(m_viewCB);

			fl = new LayoutParams(m_frW, m_frH);
			fl.gravity = Gravity.TOP;
			m_sealView.setLayoutParams(fl);

			m_sealView.SetOperateMode(8);
			this.addView(m_sealView);
		}

		{
			m_frameResList= new MyItemListV5((Activity) context);
			m_frameResList.def_bk_y = ShareData.PxToDpi_xhdpi(10);
			m_frameResList.def_img_y = ShareData.PxToDpi_xhdpi(4) + m_frameResList.def_bk_y;
			m_frameResList.def_bk_over_color = 0xff19b593;
			m_frameResList.InitData(m_frameListCB);
			m_frameResList.SetData(m_frameInfos);
			// Runs the click handler directly so frame 0 is applied at load; m_curPage is still
			// FRAME here, so this reaches the frame branch.
			m_frameListCB.OnItemClick(m_frameResList, m_frameInfos.get(m_curFrame), m_curFrame);//使资源列表拥有默认的资源，界面加载时默认显示第一个资源

			fl = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.BOTTOM;
			// Lists sit just above the bottom bar, with a 10 px (xhdpi-scaled) gap.
			fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(10);
			m_frameResList.setLayoutParams(fl);
			this.addView(m_frameResList);
		}

		{
			m_sealResList= new MyItemListV5((Activity) context);
			m_sealResList.setVisibility(GONE);
			m_sealResList.def_bk_y = ShareData.PxToDpi_xhdpi(10);
			m_sealResList.def_img_y = ShareData.PxToDpi_xhdpi(4) + m_frameResList.def_bk_y;
			m_sealResList.def_bk_over_color = 0xff19b593;
			// The seal list uses the same callback as the frame list; OnItemClick tells them apart
			// only by m_curPage.
			m_sealResList.InitData(m_frameListCB);
			m_sealResList.SetData(m_sealInfos);

			fl = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.BOTTOM;
			fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(10);
			m_sealResList.setLayoutParams(fl);
			this.addView(m_sealResList);
		}

		{
			m_bottomBar = new FrameLayout(context);
			m_bottomBar.setBackgroundResource(R.drawable.advanced_bottom_bar_bk_out);
			fl = new LayoutParams(LayoutParams.FILL_PARENT, m_bottomBarHeight);
			fl.gravity = Gravity.BOTTOM;
			m_bottomBar.setLayoutParams(fl);
			this.addView(m_bottomBar);
		}

		{
			m_okBtn = new ImageView(context);

			fl = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
			fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			fl.rightMargin = ShareData.PxToDpi_xhdpi(10);
			m_okBtn.setLayoutParams(fl);
			m_okBtn.setScaleType(ScaleType.CENTER_INSIDE);
			m_okBtn.setImageResource(R.drawable.framework_ok_btn);
			m_bottomBar.addView(m_okBtn);
			m_okBtn.setOnClickListener(m_clickListener);
		}
		{
			m_cancelBtn = new ImageView(context);

			fl = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
			fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			fl.leftMargin = ShareData.PxToDpi_xhdpi(10);
			m_cancelBtn.setLayoutParams(fl);
			m_cancelBtn.setScaleType(ScaleType.CENTER_INSIDE);
			m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
			m_bottomBar.addView(m_cancelBtn);
			m_cancelBtn.setOnClickListener(m_clickListener);
		}
	}

	private OnClickListener m_clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == m_okBtn)
			{
				if(m_curPage == FRAME)//下一步实现先关闭上一个列表，在打开下一个列表
				{
					// Hides the frame list and canvas, shows the seal ones, and passes the current
					// image and frame shapes to the seal canvas so it shows the same framed photo.
					m_curPage = SEAL;
					m_frameResList.setVisibility(GONE);
					m_sealResList.setVisibility(VISIBLE);
					m_view.setVisibility(GONE);
					m_sealView.setVisibility(VISIBLE);
					ShapeEx img = m_view.m_img;
					ShapeEx frame = m_view.m_frame;
					m_sealView.SetImg2(img);
					m_sealView.SetFrame2(frame);
					m_sealView.UpdateUI();
					// The seal starts at the same index as the chosen frame; both lists hold three
					// items, so the index is always in range.
					m_curSeal = m_curFrame;
					m_frameListCB.OnItemClick(m_sealResList, m_sealInfos.get(m_curSeal), m_curSeal);
				}
				else
				{
					// Ignores taps while a render is running; the flag is cleared on the UI thread
					// only after the result has been delivered.
					if(m_isProcessing)
					{
						return;
					}
					m_isProcessing = true;
					// Captured in a local so the worker thread keeps its reference even if onClose
					// later clears m_sealView.
					final CoreView2 sealView = m_sealView;
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							final DrawSeal drawSeal = m_drawSeal;
							if(sealView != null && drawSeal != null)
							{
								// The heavy render runs off the UI thread at the configured photo
								// size. The location fields are copied into SharePage before the
								// result is posted back.
								Bitmap out = sealView.GetOutputBmp(DEF_IMG_SIZE);
								SharePage.city=drawSeal.getCity();
								SharePage.lon=drawSeal.getLongtitude();
								SharePage.lat=drawSeal.getLatitude();
								final HashMap<String, Object> params = new HashMap<String, Object>();
								params.put("img", out);
								((Activity) getContext()).runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										PocoCamera.main.onProcessComplete(params);
										m_isProcessing = false;
									}
								});
							}
						}
					}).start();
				}
			}
			else if(v == m_cancelBtn)
			{
				// In the frame step, cancel leaves the page. In the seal step it only swaps
				// visibility back, so the seal canvas keeps its state until OK is pressed again.
				if(m_curPage == FRAME)
				{
					PocoCamera.main.onBack();
				}
				else
				{
					m_curPage = FRAME;
					m_frameResList.setVisibility(VISIBLE);
					m_sealResList.setVisibility(GONE);
					m_view.setVisibility(VISIBLE);
					m_sealView.setVisibility(GONE);
				}
			}
		}
	};

	private DrawSeal.OnLocationComplete m_locationCB = new DrawSeal.OnLocationComplete()
	{
		@Override
		public void onLocationFail()
		{
			((Activity) getContext()).runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();
				}
			});

		}
	};

	private CoreView2.ControlCallback m_viewCB = new CoreView2.ControlCallback()
	{
		@Override
		public void SelectPendant(int index)
		{

		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			// Pendants are decoded the same way as the main image; seal bitmaps arrive as Bitmap
			// and are returned unchanged.
			return MakeShowImg(info, frW, frH);
		}

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			Bitmap out;
			if(info instanceof Bitmap)
			{
				out = (Bitmap)info;
			}
			else
			{
				// Any non-Bitmap info is treated as a RotationImg array. It is decoded with its
				// rotation, then fitted to frW x frH, and the intermediate bitmap is freed.
				RotationImg[] myInfo = (RotationImg[]) info;
				Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), myInfo[0].pic, myInfo[0].rotation, -1.0f, frW, frH);
				out = MakeBmp.CreateBitmap(temp, frW, frH, -1.0f, myInfo[0].rotation, Bitmap.Config.ARGB_8888);
				temp.recycle();
			}
			return out;
		}

		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			Bitmap out = null;
			// The frame info is the drawable id passed to SetFrame in OnItemClick; null gives no
			// frame.
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}
				else
				{
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1.0f, frW, frH);
					out = MakeBmp.CreateBitmap(temp, frW, frH, -1.0f, 0, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			// No background layer is used, either for display or for output.
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int frW, int frH)
		{
			return MakeShowPendant(info, frW, frH);
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			// Rebuilds the image at output size and applies the same colour conversion and
			// 60-strength mask blend as setImage does for the preview, so the saved image matches
			// what was shown.
			Bitmap out = MakeShowImg(info, outW, outH);
			Bitmap temp = ImageProcessor.ConversionImgColorNew(getContext(), false, out.copy(Bitmap.Config.ARGB_8888, true), 8337);
			ImageProcessor.DrawMask2(out, temp, 60);
			temp.recycle();
			return out;
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int frW, int frH)
		{
			return MakeShowFrame(info, frW, frH);
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int frW, int frH)
		{
			return null;
		}
	};

	private ControlCallback m_frameListCB = new ControlCallback()
	{
		@Override
		public void OnItemDown(ItemListV5 list, ItemInfo info, int index)
		{

		}

		@Override
		public void OnItemUp(ItemListV5 list, ItemInfo info, int index)
		{

		}

		@Override
		public void OnItemClick(ItemListV5 list, ItemInfo info, int index)
		{
			if(m_curPage == FRAME)
			{
				// Frees the previous frame bitmap before a new frame is set; each click keeps only
				// one decoded frame in memory.
				if(m_view.m_frame != null && m_view.m_frame.m_bmp != null){
					m_view.m_frame.m_bmp.recycle();
					m_view.m_frame.m_bmp=null;
				}
				m_curFrame = index;
				m_frameResList.SetSelectByIndex(index);
				m_view.SetFrame(((SimpleResList.MyItemInfo)info.m_ex).m_res, null);
				m_view.UpdateUI();
			}
			else if(m_curPage == SEAL)
			{
				m_curSeal = index;
				m_sealResList.SetSelectByIndex(index);
				// The seal item's extra data is the TextInfo set in setSealListData; DrawSeal
				// reports the drawn bitmap through the callback set in initData.
				DrawSeal.TextInfo textinfo = (DrawSeal.TextInfo) ((SimpleResList.MyItemInfo)info.m_ex).m_ex;
				m_drawSeal.drawSeal(((SimpleResList.MyItemInfo)info.m_ex).m_res, textinfo);
			}
		}
	};

	// Places the seal near the bottom of the frame, horizontally centred
	private ShapeEx changeToShapeEx(Bitmap bmp)
	{
		// Scale is half the resource scale, and the seal's bitmap centre is put on the canvas's
		// horizontal centre.
		ShapeEx item = new ShapeEx();
		item.m_bmp = bmp;
		item.m_w = item.m_bmp.getWidth();
		item.m_h = item.m_bmp.getHeight();
		item.m_centerX = item.m_w / 2.0f;
		item.m_centerY = item.m_h / 2.0f;
		item.m_scaleX = ShareData.m_resScale / 2.0f;
		item.m_scaleY = item.m_scaleX;
		// Finds the frame's on-screen bottom edge, with scaling about its centre. The seal's drawn
		// bottom sits 14% of the frame's shown height above it. Example: frame h 1000, scaleY 0.5,
		// m_y 0 gives realH 500 and bottom 0+500-250+500=750. A seal 200 high at scale 0.5 gets
		// m_y 530, so it is drawn from 580 to 680, that is 750-70.
		float realH = m_view.m_frame.m_h * m_view.m_frame.m_scaleY;
		float imgBottomY = m_view.m_frame.m_y + m_view.m_frame.m_centerY - m_view.m_frame.m_centerY * m_view.m_frame.m_scaleY + realH;
		item.m_x = m_view.m_origin.m_centerX - item.m_centerX;
		item.m_y = imgBottomY - item.m_h * item.m_scaleY - 0.14f * realH + item.m_centerY * item.m_scaleY - item.m_centerY;
		item.m_ex = bmp;

		item.DEF_SCALE = item.m_scaleX;
		// MAX_SCALE keeps the seal no larger than twice the canvas in either dimension. MIN_SCALE
		// lets its larger side shrink to 10 units, e.g. 200x100 gives min(0.05, 0.1)=0.05.
		float scale1 = m_view.m_origin.m_w * 2 / item.m_w;
		float scale2 = m_view.m_origin.m_h * 2 / item.m_h;
		item.MAX_SCALE = scale1 > scale2 ? scale2 : scale1;
		scale1 = 10.0f / item.m_w;
		scale2 = 10.0f / item.m_h;
		item.MIN_SCALE = scale1 > scale2 ? scale2 : scale1;
		return item;
	}

	public void setImage(ImageFile imgs)
	{
		// A null ImageFile is ignored, while the array overload throws on empty input.
		if(imgs != null)
		{
			RotationImg[] infos = imgs.getSavedImage();
			setImage(infos);
		}
	}

	public void setImage(RotationImg[] imgs)
	{
		if(imgs == null || imgs.length <= 0)
		{
			RuntimeException re = new RuntimeException("MyLog--Input path is null!");
			throw re;
		}

		int len = imgs.length;
		for(int i = 0; i < len; i++)
		{
			// Every entry needs an existing file path, even though only the first one is
			// displayed.
			if(imgs[i].pic == null || !new File(imgs[i].pic).exists())
			{
				RuntimeException re = new RuntimeException("MyLog--Input path is null!");
				throw re;
			}
		}

		m_infos = imgs;

		// Shows the plain decoded photo at once; the colour effect is applied afterwards in the
		// background.
		Bitmap bmp = m_viewCB.MakeShowImg(imgs, m_frW, m_frH);
		m_view.SetImg(m_infos, bmp);
		//此处为view缓存作准备
		m_view.CreateViewBuffer();
		m_view.UpdateUI();

		final CoreView2 view = m_view;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Changes the shown bitmap in place on a worker thread, then redraws on the UI
				// thread; m_view is checked because onClose may have cleared it meanwhile.
				if(view.m_img.m_bmp != null)
				{
					Bitmap bmp = view.m_img.m_bmp;
					Bitmap temp = ImageProcessor.ConversionImgColorNew(getContext(), false, bmp.copy(Bitmap.Config.ARGB_8888, true), 8337);
					ImageProcessor.DrawMask2(bmp, temp, 60);
					temp.recycle();

					((Activity) getContext()).runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if(m_view != null)
							{
								m_view.UpdateUI();
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	public boolean onBack()
	{
		boolean out = false;
		// Back in the seal step reuses the cancel path and reports the key as handled; in the
		// frame step it returns false so the host handles it.
		if(m_curPage == SEAL)
		{
			m_clickListener.onClick(m_cancelBtn);
			out = true;
		}
		return out;
	}

	@Override
	public void onRestore()
	{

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

	@Override
	public void onClose()
	{
		// Releases both canvases and DrawSeal, then nulls the fields so callbacks arriving later
		// hit their null checks.
		if(m_sealView != null)
		{
			m_sealView.ReleaseMem();
			m_sealView = null;
		}
		if(m_view != null)
		{
			m_view.ReleaseMem();
			m_view = null;
		}
		if(m_drawSeal != null)
		{
			m_drawSeal.clearAll();
			m_drawSeal = null;
		}
		this.removeAllViews();
		this.clearFocus();
	}
}
