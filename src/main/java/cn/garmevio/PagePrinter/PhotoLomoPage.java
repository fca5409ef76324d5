/*
 * Lets the user place photos into fixed slots on printed sheets, edit each photo's crop, frame and
 * brightness, then composite and upload the sheets. The constructor sizes everything from the
 * screen and the heap before any view exists, and setImgLayout builds one ImageShow per slot, 15
 * per page, with a scrolling thumbnail strip. OnImg loads the selected slot into the single shared
 * GrilView, and savemItem clones that view's edit state back into the slot before the selection
 * moves. Photos arrive through SetData or the picker result; thumbnails decode on worker threads
 * and are applied on the main thread. The order button fills any empty slots by repeating photos,
 * pieceImage composites each page off the main thread through ProcessorV2, and UpLoad zips the
 * page files and passes them with order parameters to the site.
 */
package cn.garmevio.PagePrinter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.PagePrinter.site.PhotoLomoPageSite;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.imagecore.ProcessorV2;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MyTextButton;
import cn.garmevio.utils.OnAnimationClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class PhotoLomoPage extends IPage
{
	private PhotoLomoPageSite mSite;
	
	public PhotoLomoPage(Context context, BaseSite site)
	{
		// setNumeber must run before initialize, because the layout code reads the frame size,
		// thumbnail size, slot count and frame list that it computes.
		super(context, site);
		mSite = (PhotoLomoPageSite)site;
		setNumeber(context);
		initialize(context);
		// Page statistics are paired here with TongJiUtils.onPageEnd in onClose and with the pause
		// and resume calls.
		TongJiUtils.onPageStart(getContext(), R.string.冲印LOMO);
	}
	
	/** UI */
	private RelativeLayout m_fr;	
	private LinearLayout mainLay;
	private RelativeLayout mTopBar;
	private ImageView mBackBtn;
	private TextView mTitle;
	private MyTextButton mSubOrderBtn;
	private RelativeLayout mImgLay;
	private HorizontalScrollView mImgScroll;
	private LinearLayout mImgScrollLay;
	private ImageShow mImageShow;
	private RelativeLayout reMainLay;
	private FrameLayout frameLay;
	private ToolBarView mToolBarView;
	private RelativeLayout.LayoutParams frameParams;
	private RelativeLayout rBorder;
	private RelativeLayout rBorder2;
	/**
	 * The one editing view shared by every slot; per-slot state lives in the ImageShow items and
	 * is swapped in and out of it.
	 */
	private GrilView m_view;
	private ProgressDialog mProgressDialog;
	
	/** 参数 */
	private static final int MAX_BRI = 40;
	private static final int MAX_CONT = 30;
	private static final int MAX_OPA = 179;
	protected static final String RES_ASSET_FOLDE = "pococas";
	public static final String STR_FILE_PREFIX = "NA";
	/**
	 * Index of the selected slot. It is static, so it is shared by all instances, and setNumeber
	 * resets it to 0.
	 */
	private static int currentIndex = 0;
	private ArrayList<ImageShow> img_array = new ArrayList<ImageShow>();
	/**
	 * Always a multiple of 15: setNumeber starts it at 15 and setPrintPages sets pages * 15.
	 */
	private int imgMaxSize;// 默认最大单页拼图数
	private final int mSingerMaxSize = 15;
	/**
	 * Static slot index read by the MakeOutputImg callback; OnSave sets it so the output for a
	 * slot gets that slot's brightness.
	 */
	private static int curIndex = -1;
	private int saveSizeH;// 输出最大高度
	private int m_scaleH;// 缩放原始照片显示最小高度
	private int m_scaleW;// 缩放原始照片显示最小宽度
	private int m_ThumbW;// 缩图宽
	private int m_ThumbH;// 缩图高
	private int mType;
	private int frameId;
	protected static final int ADD_SINGER_CODE = 13;// 单点进入选择图片模式
	protected static final int ADD_CODE = 10;// 横拉进入选择图片模式
	/**
	 * Static unsaved-changes flag. When set, onBack asks whether to save or delete the draft
	 * instead of leaving at once.
	 */
	private static boolean s_loseInquire = false;// 丢失状态提示
	private static String GOODS_ID = "2";// 商品ID
	private static String mPulzzeBgPath = "pictureprint_bg1.temp";
	private String mSerial;// 下单二维码-流水号
	private String zipFile;// 下单二维码-打包图片文件
	private String filePath;
	private String messge;
	private String messge2;
	private int curSeekValue;
	/**
	 * Paste positions for one page: 5 columns by 3 rows, 15 cells, used by OnSave.
	 */
	private Integer[] numX;
	private Integer[] numY;// 图片位置坐标
	private static final int ID_TOPBAR_LAY = R.id.printer_topbar_lay2;// 上部操作栏
	private static final int ID_ORDER_BTN = R.id.printer_order_btn2;// 下单按钮
	/**
	 * Frame styles; each slot stores an index into this list, and the edge fractions of that entry
	 * set the highlight margins in refresh.
	 */
	private ArrayList<FrameItem> mframeList = new ArrayList<FrameItem>();
	private int m_frW;
	private int m_frH;
	private int mQuality;
	private int frameType = 0;
	/**
	 * Reused by getAllImage, which clears and refills it each time it is called.
	 */
	private ArrayList<String> mAllImage = new ArrayList<String>();
	
	private int border_color_select;// 选中边框
	private int border_color_over;// 未选中边框

	/**
	 * Unadjusted bitmap of the current slot; each brightness change works on a copy of it.
	 */
	private Bitmap curBit;
	public void setNumeber(Context context)
	{
		// Keeps the frame height even and the width at three quarters of the height. Example on a
		// 1920x1080 screen: height 1920*3/5 = 1152, width 1152*3/2/2 = 864, both already even.
		m_frH = ShareData.getScreenH() * 3/5;
		m_frH = m_frH /2 * 2;
		m_frW = m_frH*3/2/2;
		m_frW = m_frW /2 * 2;
		
		// On a 1080-wide screen both thumbnail and decode minimums are 216x288 (width/5, then
		// width*4/3).
		m_ThumbW = ShareData.getScreenW()/5;
		m_ThumbH = m_ThumbW * 4/3;
		
		m_scaleW = ShareData.getScreenW()/5;
		m_scaleH = m_scaleW * 4/3;
		
		filePath = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/temp";
		File file = new File(filePath);
		if(!file.exists())
		{
			file.mkdirs();
		}
		currentIndex = 0;
		imgMaxSize = 15;
		
		border_color_select = R.drawable.lomo_photolomo_thumbbg_choosed;// 头像选中边框
		border_color_over = R.drawable.lomo_photolomo_thumbbg;// 头像未选中边框
		
		messge = " ";// 照片打包ProgressDialog显示内容
		messge2 = " ";// 照片未满时补充内容
		// Low-heap devices get the small sheet template, smaller output per cell (640 high) and
		// JPEG quality 95; others get the large template, 1024 high cells and quality 90. Each
		// mode also has its own paste positions.
		if(!canUseBigPic())
		{
			LOMO_MODE_BIG = false;
			numX = new Integer[]{251,791,1330,1869,2408};
			numY = new Integer[]{69,772,1475};
			mPulzzeBgPath = "pictureprint_bg1.temp";
			mQuality = 95;
			saveSizeH = 640;
			setFrame();
		}else
		{
			LOMO_MODE_BIG = true;
			numX = new Integer[]{401,1264,2127,2990,3852};
			numY = new Integer[]{111,1236,2361};
			mPulzzeBgPath = "pictureprint_bg2.temp";
			mQuality = 90;
			saveSizeH = 1024;
			setBigFrame();
		}
		
		// Selects frame 0 as the default that reSetFrame2 gives to slots with no frame yet; it
		// needs the frame list just built.
		setType(0);// 设置照片边框类型  
	}

	
	/** 内存是否可以使用大图 */
	public static boolean canUseBigPic()
	{
		// maxMemory is the heap ceiling in bytes. Example: a 48 MB ceiling gives 48.0 > 47 and
		// enables big mode; 32 MB does not.
		long lSize = Runtime.getRuntime().maxMemory(); /** 最大使用可用内存 */
		float ssize = (((lSize / 1024.0f)) / 1024.0f);
		/** 小于48M认为低端机内存可用 */
		return (ssize > 47.0f);
	}

	/** 是否是大图模式 */
	private boolean LOMO_MODE_BIG = false;
	
	public void setType(int id) {// 设置边框模式
		// mType and frameId are the defaults copied into a slot when its frame id is -1.
		mType = mframeList.get(id).m_type;
		frameId = id;
	}
	
	public void setFrame()
	{
		// Only the list is cleared, not the frameType counter, so style numbers keep counting up
		// if this is called again.
		mframeList.clear();
		
		// Goes through addFrame(ex) and so takes the next style number with zero margins; the
		// second frame takes the next number after it.
		addFrame(R.drawable.lomo_frame_4_3);
		addFrame(R.drawable.lomo_printphoto_1_1,0.02f,0.07f,0.02f,0.20f);
	}
	
	public void setBigFrame()
	{
		mframeList.clear();
		
		addFrame(R.drawable.lomo_frame_4_3);
		addFrame(R.drawable.lomo_big_printphoto_1_1,0.02f,0.08f,0.02f,0.20f);
	}
	
	/**
	 * Adds a frame entry whose left/top/right/bottom are fractions of the frame width or height,
	 * later turned into pixel margins by refresh.
	 */
	public FrameItem addFrame(Object ex,int type,float left,float top,float right,float bottom)
	{
		FrameItem fr_item = new FrameItem();
		fr_item.m_ex = ex;
		fr_item.m_left = left;
		fr_item.m_top = top;
		fr_item.m_right = right;
		fr_item.m_bottom = bottom;
		fr_item.m_type = type;
		mframeList.add(fr_item);
		return fr_item;
	}
	
	public FrameItem addFrame(Object ex,float left,float top,float right,float bottom)
	{
		// Each frame added without an explicit type gets a new type from the running counter, so
		// on the first build the two frames are types 0 and 1.
		return addFrame(ex,frameType++,left,top,right,bottom);
	}
	
	public FrameItem addFrame(Object ex)
	{
		// The int zeros widen to float, so this picks the five-argument overload and also takes a
		// new type number.
		return addFrame(ex,0,0,0,0);
	}
	
	public FrameItem addFrame(Object ex,int size)
	{
		// The single size is used for all four edge fractions.
		return addFrame(ex,size,size,size,size);
	}

	private void initialize(Context context)
	{
		this.setBackgroundColor(0xffddd9cf);
		m_fr = new RelativeLayout(getContext());
		// Stacking order inside m_fr: the main column first, then the intro overlay reMainLay,
		// which draws over it when visible.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.addView(m_fr,fl);
		
		mainLay = new LinearLayout(context);
		mainLay.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_fr.addView(mainLay,rl);
		
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mTopBar = new RelativeLayout(context);
		mTopBar.setBackgroundColor(0xf4ffffff);
		mTopBar.setId(ID_TOPBAR_LAY);
		mainLay.addView(mTopBar, ll);

		mBackBtn = new ImageView(context);
		mBackBtn.setImageResource(R.drawable.framework_back_btn);
		RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,ShareData.PxToDpi_xhdpi(90));
		rl1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl1.addRule(RelativeLayout.CENTER_VERTICAL);
		mTopBar.addView(mBackBtn, rl1);
		ImageUtils.AddSkin(getContext(), mBackBtn);
		mBackBtn.setOnTouchListener(mClickListener2);

		mTitle = new TextView(context);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		mTitle.setText("印品效果");
		mTitle.setTextColor(0xff333333);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl2.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTopBar.addView(mTitle, rl2);

		mSubOrderBtn = new MyTextButton(context);
		mSubOrderBtn.setId(ID_ORDER_BTN);
		mSubOrderBtn.setBk(R.drawable.printerpage_details_btn_bk);
		mSubOrderBtn.setName(R.string.printalbumpage_next_btn_name, 14.0f, 0xffffffff, true);
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl3.addRule(RelativeLayout.CENTER_VERTICAL);
		rl3.rightMargin = ShareData.PxToDpi_hdpi(10);
		mTopBar.addView(mSubOrderBtn, rl3);
		mSubOrderBtn.setOnTouchListener(mClickListener2);
		
		mImgLay = new RelativeLayout(context);
		// Stays invisible until the first slot's thumbnail arrives in setImgThumb, so an empty
		// editor never shows.
		mImgLay.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ll1.weight = 1;
		ll1.gravity=Gravity.CENTER;
		mainLay.addView(mImgLay,ll1);
		
		RelativeLayout imgBg = new RelativeLayout(context);
		imgBg.setBackgroundResource(R.drawable.lomo_photolomo_photobgb3);
		// The background panel is wider and taller than the frame by the padding passed through
		// getRealPixel2 (35 px each side horizontally, 30 vertically before scaling).
		RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(m_frW+Print5RPhotoPage.getRealPixel2(35*2),m_frH+Print5RPhotoPage.getRealPixel2(30*2));
		rl4.addRule(RelativeLayout.CENTER_IN_PARENT);
		mImgLay.addView(imgBg,rl4);
		
		frameLay = new FrameLayout(context);
		frameLay.setBackgroundColor(0x00000000);
		RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(m_frW,m_frH);
		rl5.addRule(RelativeLayout.CENTER_IN_PARENT);
		mImgLay.addView(frameLay,rl5);
	
		rBorder = new RelativeLayout(context);
		// rBorder is slightly larger than the frame; setFrameChoose later puts the highlight
		// rectangle rBorder2 inside it.
		RelativeLayout.LayoutParams rl6 = new RelativeLayout.LayoutParams(m_frW+Print5RPhotoPage.getRealPixel2(3*2),m_frH+Print5RPhotoPage.getRealPixel2(3*2));
		rl6.addRule(RelativeLayout.CENTER_IN_PARENT);
		mImgLay.addView(rBorder,rl6);
		
		mImgScroll = new HorizontalScrollView(context);
		mImgScroll.setScrollContainer(false);
		BitmapDrawable bmpDraw = new BitmapDrawable(this.getResources(),BitmapFactory.decodeResource(this.getResources(),R.drawable.lomo_photolomo_bg_thumb2));
		// Only X repeats, so the strip background tiles sideways however many thumbnails the
		// scroll holds.
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		mImgScroll.setBackgroundDrawable(bmpDraw);
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLay.addView(mImgScroll,ll2);
		
		mImgScrollLay = new LinearLayout(context);
		mImgScrollLay.setOrientation(LinearLayout.HORIZONTAL);
		mImgScrollLay.setGravity(Gravity.CENTER_VERTICAL);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mImgScroll.addView(mImgScrollLay,fl2);
		
		reMainLay = new RelativeLayout(context);
		reMainLay.setBackgroundColor(0x4c000000);
		reMainLay.setVisibility(View.GONE);
		// Tapping anywhere on the overlay hides it through mClickListener.
		reMainLay.setOnClickListener(mClickListener);
		RelativeLayout.LayoutParams rl7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_fr.addView(reMainLay,rl7);
		
		ImageView imgDialog = new ImageView(context);
		imgDialog.setImageResource(R.drawable.lomo_print_dialog);
		RelativeLayout.LayoutParams rl8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl8.addRule(RelativeLayout.CENTER_IN_PARENT);
		reMainLay.addView(imgDialog,rl8);
		
		setImgDialog(context);
		setImgLayout(context);
		setToolbar(context);
	}
	
	private void setImgDialog(Context context)
	{
		// The intro overlay is shown only when CheckTag reports true for this tag.
		if(TagMgr.CheckTag(context, "print_intro1.0"))
		{
			if(reMainLay.getVisibility()==View.GONE)
			{
				this.reMainLay.setVisibility(View.VISIBLE);
			}
		}
	}

	private void refresh(Context context)
	{
		// Turns the current slot's frame fractions into pixel margins. Example with frame 1 on an
		// 864x1152 frame: left 0.02*864 = 17, top 0.07*1152 = 80, right 17, bottom 0.20*1152 =
		// 230.
		frameParams.leftMargin = (int)(mframeList.get(img_array.get(currentIndex).getFrameId()).m_left*m_frW);
		frameParams.topMargin = (int)(mframeList.get(img_array.get(currentIndex).getFrameId()).m_top*m_frH);
		frameParams.rightMargin = (int)(mframeList.get(img_array.get(currentIndex).getFrameId()).m_right*m_frW);
		frameParams.bottomMargin = (int)(mframeList.get(img_array.get(currentIndex).getFrameId()).m_bottom*m_frH);
	}
	
	/**
	 * Builds the highlight rectangle once, as four 3 px bars on the edges of rBorder2, placed by
	 * refresh margins and hidden until refreshFrame shows it; callers check rBorder2 for null
	 * before calling.
	 */
	public void setFrameChoose(Context context)
	{
		frameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		refresh(context);
		this.rBorder2 = new RelativeLayout(context);
		this.rBorder2.setVisibility(View.GONE);
		this.rBorder.addView(rBorder2, frameParams);
		
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(Print5RPhotoPage.getRealPixel2(1*3),RelativeLayout.LayoutParams.MATCH_PARENT);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		RelativeLayout l = new RelativeLayout(context);
		l.setBackgroundColor(0xff57c7cd);
		rBorder2.addView(l, lparams);
		
		RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,Print5RPhotoPage.getRealPixel2(1*3));
		tparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		RelativeLayout t = new RelativeLayout(context);
		t.setBackgroundColor(0xff57c7cd);
		rBorder2.addView(t, tparams);
		
		RelativeLayout.LayoutParams r2params = new RelativeLayout.LayoutParams(Print5RPhotoPage.getRealPixel2(1*3),RelativeLayout.LayoutParams.MATCH_PARENT);
		r2params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		RelativeLayout r = new RelativeLayout(context);
		r.setBackgroundColor(0xff57c7cd);
		rBorder2.addView(r, r2params);
		
		RelativeLayout.LayoutParams bparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,Print5RPhotoPage.getRealPixel2(1*3));
		bparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		RelativeLayout b = new RelativeLayout(context);
		b.setBackgroundColor(0xff57c7cd);
		rBorder2.addView(b, bparams);
	}
	
	public void setImgLayout(Context context)
	{
		// Rebuilding drops all slots, so any photos loaded before this call are lost; SetData
		// relies on calling setPrintPages before loading files.
		clearBit();
		img_array.clear();
		mImgScrollLay.removeAllViews();
		frameLay.removeAllViews();// 先移除，后添加
		m_view = new GrilView(context,m_frW,m_frH);//定义外层框
		m_view.setOnClickListener(mClickListener);
		// The callback decodes through MakeBmpV2 for the view; display pendants are decoded at
		// half size, and only MakeOutputImg applies a brightness filter.
		m_view.InitData(new GrilView.ControlCallback()
		{
			public void onChange()
			{
				// Any edit in the view marks the page as having unsaved changes for onBack.
				s_loseInquire = true;// 标签丢失提示
			}
			
			public void onClick()
			{
				setToolVisible();
			}
			
			public void SelectPendant(int idx)
			{
			}
			
			public Bitmap MakeShowPendant(Object obj,int w,int h)
			{
				return MakeBmpV2.DecodeImage(getContext(),obj,0,-1,w/2,h/2,Config.ARGB_8888);
			}
			
			public Bitmap MakeShowImg(Object obj, int outW, int outH)//在界面造图
			{
				Bitmap out = MakeBmpV2.DecodeImage(getContext(),obj,0,-1,outW,outH,Config.ARGB_8888);
				return out;
			}
			
			public Bitmap MakeShowFrame(Object obj, int outW, int outH)
			{
				Bitmap out = MakeBmpV2.DecodeImage(getContext(),obj,0,-1,outW,outH,Config.ARGB_8888);
				return out;
			}
			
			public Bitmap MakeShowBK(Object obj, int outW, int outH)
			{
				return MakeBmpV2.DecodeImage(getContext(),obj,0,-1,outW,outH,Config.ARGB_8888);
			}
			
			public Bitmap MakeOutputPendant(Object obj,int w,int h)
			{
				return MakeBmpV2.DecodeImage(getContext(),obj,0,-1,w,h,Config.ARGB_8888);
			}

			public Bitmap MakeOutputImg(Object obj, int outW, int outH)//在第一步合成时造图
			{
				Bitmap out = MakeBmpV2.DecodeImage(getContext(),obj,0,-1,outW,outH,Config.ARGB_8888);
				// During composition OnSave sets curIndex, so each slot's output is filtered with
				// its own seek value; -1 and 0 mean no adjustment.
				if(curIndex != -1)
				{// 当前有对应处理
					curSeekValue = img_array.get(curIndex).getSeekValue();
					if(curSeekValue != -1 && curSeekValue != 0)
					{
						out = filter.printAdjust(out,MAX_BRI,MAX_CONT,MAX_OPA,curSeekValue);
					}
				}
				return out;
			}

			public Bitmap MakeOutputFrame(Object obj, int outW, int outH)
			{
				Bitmap out = MakeBmpV2.DecodeImage(getContext(),obj,0,-1,outW,outH,Config.ARGB_8888);
				return out;
			}
			
			public Bitmap MakeOutputBK(Object obj, int outW, int outH)
			{
				return MakeBmpV2.DecodeImage(getContext(),obj,0,-1,outW,outH,Config.ARGB_8888);
			}
			public int getRotation(Object obj)
			{
				// Takes the rotation from the first element of the image info for the path, so obj
				// must be a String path.
				int mRotate = CommonUtils.GetImgInfo((String)obj)[0];
				return mRotate;
			}
			public ArrayList<FrameItem> getFrameList()
			{
				return mframeList;
			}
		});
		
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(m_frW, m_frH);
		fParams.gravity = Gravity.CENTER;
		m_view.setLayoutParams(fParams);
		frameLay.addView(m_view);//先添加外层框 再添加图

		// The buffer must exist before the first UpdateUI; mode 4 is the operate mode this page
		// always uses.
		m_view.CreateViewBuffer();//创建绘图缓冲
		m_view.SetOperateMode(4);//设置缩放模式

		m_view.UpdateUI();//重绘

		// Creates one slot and one thumbnail view per slot; the first and last get extra outer
		// margins so the strip has padding at both ends.
		for(int i = 0; i < imgMaxSize; i++)
		{
			mImageShow = new ImageShow();
			img_array.add(mImageShow);

			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(m_ThumbW+ShareData.PxToDpi_hdpi(10), m_ThumbH+ShareData.PxToDpi_hdpi(10));
			if(i == 0)
			{
				lparams.leftMargin =ShareData.PxToDpi_hdpi(4);
			}	
			if(i == imgMaxSize-1)
			{
				lparams.rightMargin = ShareData.PxToDpi_hdpi(4);
			}
			lparams.topMargin = ShareData.PxToDpi_hdpi(5);
			lparams.bottomMargin = ShareData.PxToDpi_hdpi(5);
			lparams.gravity=Gravity.CENTER_VERTICAL;
			ThumbItem item = new ThumbItem(context,mImageShow);
			mImgScrollLay.addView(item, lparams);
		}
	}
	
	private class ThumbItem extends RelativeLayout
	{
		ImageShow mImageShow;
		ImageView thumbBgView;
		public ThumbItem(Context context,ImageShow imageShow)
		{
			super(context);
			mImageShow = imageShow;
			// Each ThumbItem registers its views in its ImageShow, which is how the page later
			// changes thumbnail, cover and delete icon by slot index.
			initialize(context);
		}

		private void initialize(Context context)
		{
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout mborder = new RelativeLayout(context);
			// Hidden until the slot's thumbnail or the end of a batch load makes it visible
			// through setRelaV.
			mborder.setVisibility(View.INVISIBLE);
			mImageShow.setmRelativeLayout(mborder);
			addView(mborder, lparams);

			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rparams.rightMargin = ShareData.PxToDpi_hdpi(10);
			rparams.leftMargin = ShareData.PxToDpi_hdpi(10);
			rparams.topMargin = ShareData.PxToDpi_hdpi(10);
			rparams.bottomMargin = ShareData.PxToDpi_hdpi(10);
			rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ImageView img_thumb = new ImageView(context);
			mImageShow.setmImageView(img_thumb);
			// The add image is a background, so a thumbnail set later with setImageBitmap draws
			// over it.
			img_thumb.setBackgroundResource(R.drawable.lomo_photolomo_add);
			mborder.addView(img_thumb, rparams);
			// Clicks are matched by view identity in mClickListener to find the slot index.
			mImageShow.getmImageView().setOnClickListener(mClickListener);

			RelativeLayout.LayoutParams rparams1 = new RelativeLayout.LayoutParams(m_ThumbW, m_ThumbH);
			rparams1.rightMargin = ShareData.PxToDpi_hdpi(5);
			rparams1.leftMargin = ShareData.PxToDpi_hdpi(5);
			rparams1.topMargin = ShareData.PxToDpi_hdpi(5);
			rparams1.bottomMargin = ShareData.PxToDpi_hdpi(5);
			rparams1.addRule(RelativeLayout.CENTER_IN_PARENT);
			thumbBgView = new ImageView(context);
			mImageShow.setmCover(thumbBgView);
			thumbBgView.setImageResource(border_color_over);
			mborder.addView(thumbBgView, rparams1);

			RelativeLayout.LayoutParams rparams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rparams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ImageView img_del = new ImageView(context);
			mImageShow.setmDel(img_del);
			img_del.setImageResource(R.drawable.lomo_photolomo_del2);
			mborder.addView(img_del, rparams2);
			img_del.setOnClickListener(mClickListener);
			img_del.setVisibility(View.GONE);
		}
	}
	
	private void setToolbar(Context context)
	{
		mToolBarView = new ToolBarView(context);
		mToolBarView.InitData(new ToolBarView.ToolBarCallback()
		{
			public void OnClickZoomIn() {
				// Zoom steps by 0.05 in both axes, then ResetImgData re-applies frame limits with
				// angle 0 before redraw.
				m_view.m_img.m_scaleX += 0.05;
				m_view.m_img.m_scaleY += 0.05;
				m_view.ResetImgData(m_view.m_img,m_frW,m_frH,0,m_view.m_frame,mframeList);
				m_view.UpdateUI();
			}
			public void OnClickZoomOut() {
				m_view.m_img.m_scaleX -= 0.05;
				m_view.m_img.m_scaleY -= 0.05;
				m_view.ResetImgData(m_view.m_img,m_frW,m_frH,0,m_view.m_frame,mframeList);
				m_view.UpdateUI();
			}
			public void onClickReplace() {
				choicePrintImage(ADD_SINGER_CODE);//替换单张
			}
			
			public void OnClickLight() //调整亮度按钮
			{
				if(mToolBarView.seekBar.getVisibility() == View.GONE)
				{
					// The first time brightness is opened for a photo, a mid value of 50 is
					// applied to a copy of curBit and stored in the slot.
					if(curSeekValue == -1)//默认为没亮度值index
					{
						Bitmap b = curBit.copy(Bitmap.Config.ARGB_8888, false);
						curSeekValue = 50;
						m_view.m_img.m_bmp = filter.printAdjust(b, MAX_BRI, MAX_CONT, MAX_OPA, curSeekValue);
						img_array.get(currentIndex).setSeekValue(curSeekValue);
						m_view.UpdateUI();
					}
					mToolBarView.showSeekBar(true);
					// The bar shows the stored slot value, which is 50 when it was just set above.
					mToolBarView.setProgress(img_array.get(currentIndex).getSeekValue());
				}else
				{
					mToolBarView.showSeekBar(false);
				}
			}
			public void OnClickChange()//切换按鈕
			{
				if(mframeList.size() > 1)//有新框
				{
					int index = img_array.get(currentIndex).getFrameId();
					// Cycles through frame styles; with two frames the index goes 0, 1, 0.
					if(++index == mframeList.size()) index = 0;
					setChangeStyle(currentIndex,index);
					refreshFrame(index);
					System.gc();
				}
			}
			
			public void OnClickRotate() {
				// Rotation sets m_scaleX to 0 before ResetImgData with 90 degrees; setCenter uses
				// the same pattern.
				m_view.m_img.m_scaleX = 0;
				m_view.ResetImgData(m_view.m_img,m_frW,m_frH,90,m_view.m_frame,mframeList);
				m_view.UpdateUI();
				System.gc();
			}
			public void OnSeekBarChanged(int progress)
			{
				// Only records the value while dragging; the filter runs once on release through
				// handler1 message 1.
				curSeekValue = progress;
			}
			public void OnSeekBarStop(int progress)
			{
				Message msg = new Message();
				msg.what = 1;
				handler1.sendMessage(msg);
			}
		});
		mImgLay.addView(mToolBarView);
		mToolBarView.setVisibility(View.GONE);
	}
	
	public void setGoodsId(String goodsId)
	{
		GOODS_ID = goodsId;
	}
	
	public void setPrintPages(int pages)
	{
		mPages = pages;
		// Example: 2 pages give 30 slots; the strip is rebuilt to that size.
		imgMaxSize = mPages * 15;
		setImgLayout(getContext());
	}
	
	public void setPhotosInfo2(List<String> files)
	{
		setPhotos(files);
	}
	
	public void setPhotosInfo(ArrayList<ImageShow> items)
	{
		setItems(items);
	}
	
	public void setPhotos(List<String> files)
	{
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		// When CheckTag is true the tag is set and no loading dialog appears; otherwise a spinner
		// that can't be cancelled stays until the last thumbnail in the batch arrives.
		if(TagMgr.CheckTag(getContext(), "print_intro1.0"))
		{
			TagMgr.SetTag(getContext(), "print_intro1.0");
		}else
		{
			mProgressDialog = ProgressDialog.show(getContext(),"","正在加载图片...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		showImg(files);
	}
	
	public void setItems(ArrayList<ImageShow> items)
	{
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		if(TagMgr.CheckTag(getContext(), "print_intro1.0"))
		{
			TagMgr.SetTag(getContext(), "print_intro1.0");
		}else
		{
			mProgressDialog = ProgressDialog.show(getContext(),"","正在加载图片...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		showItems(items);
	}
	
	public static boolean isNetworkAvailable(Context context)
	{
		// Returns false for a null context or when no active network reports itself available.
		if (context != null)
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable())
			{
				return true;
			}
		}
		return false;
	}
	
	protected OnAnimationClickListener mClickListener2 = new OnAnimationClickListener()
	{
		public void onAnimationClick(View v)
		{
			if(v == mBackBtn)
			{
				onBack();
			}else
			{
				if(v == mSubOrderBtn)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.冲印_马上制作_下一步);
					
					// The view's current edits are cloned into the selected slot first, so
					// composition uses them.
					savemItem(currentIndex);
					if(isNetworkAvailable(getContext()))
					{
						// Empty slots are filled by cycling through the filled ones in order.
						// Example: photos in slots 0 to 3 of 15: slot 4 copies 0, 5 copies 1, 6
						// copies 2, 7 copies 3, 8 copies 0, and so on to 14.
						int nullCount = getPathInt(0).size();
						messge = "开始打包....";
						if(nullCount > 0)
						{
							ArrayList<Integer> has = getPathInt(1);
							ArrayList<Integer> notHas = getPathInt(0);
							// With no photo at all nothing is composited and the button does
							// nothing.
							if(has != null && has.size() > 0)
							{
								int hasIndex = 0;
								for(int i = 0; i < notHas.size(); i++)//补充图库
								{
									if(hasIndex == has.size()) hasIndex = 0;
									copyImg(notHas.get(i),has.get(hasIndex));
									// A copied slot reuses the source thumbnail when it has
									// loaded; otherwise a thumbnail is decoded for it.
									if(img_array.get(notHas.get(i)).getmImg_thumb() == null) setImgThumb(notHas.get(i));// 计算缩图并设置
									else img_array.get(notHas.get(i)).getmImageView().setImageBitmap(img_array.get(notHas.get(i)).getmImg_thumb());
									hasIndex++;
								}
								messge2 = "照片未满15张,将加印到15张。\n";
								pieceImage();//拼图、打包二维码、上传照片
							}
						}else
						{
							messge2 = " ";
							pieceImage();//拼图、打包二维码、上传照片
						}
						System.gc();
					}else
					{
						Utils.msgBox(getContext(), "网络链接不可用,请检查后重试！");
					}
				}
			}
		}
		public void onTouch(View v)
		{
		}
		public void onRelease(View v)
		{
		}
	};
	
	View.OnClickListener mClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(v == reMainLay)
			{
				if(reMainLay.getVisibility() == View.VISIBLE)
				{
					reMainLay.setVisibility(View.GONE);
				}
			}else
			{
				for(int i = 0; i < img_array.size(); i++)
				{
					if(v == img_array.get(i).getmImageView())// 点击缩图
					{
						// The selected slot's edits are saved before any switch so they survive
						// it.
						savemItem(currentIndex);
						if(img_array.get(i).getmPath() == null)// 空位，进入选图
						{
							TongJi2.AddCountByRes(getContext(), R.integer.冲印_马上制作_添加照片);
							mAllImage = getAllImage();
							// The picker gets the slot count as its maximum and the current paths
							// as its preselection; the result returns through onPageResult with
							// ADD_CODE.
							choicePrintImage2(ADD_CODE, imgMaxSize, 1, mAllImage);
						}else if(currentIndex != i && img_array.get(currentIndex).getmPath() != null)
						{
							// The outgoing slot's bitmap is freed; OnImg rebuilds a slot's bitmap
							// when it finds it recycled or missing.
							if(img_array.get(currentIndex).getItem().m_bmp != null)
							{
								img_array.get(currentIndex).getItem().m_bmp.recycle();
								img_array.get(currentIndex).getItem().m_bmp = null;
							}
							OnImg(i);
						}
						System.gc();
					}else if(v == img_array.get(i).getmDel())// 点击删除
					{
						// The filled list is taken before deleting, so its size includes the photo
						// being removed.
						final ArrayList<Integer> has = getPathInt(1);
						if(has != null && has.size() == 1)// 最后一张
						{
							new AlertDialog.Builder(getContext())
									.setTitle("温馨提示：")
									.setMessage("确定删除最后一张? 确定将返回上一页")
									.setPositiveButton("确定", new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int which)
										{
											clearImg(has.get(0));
											OnImg(-1);
											s_loseInquire = false;
											onBack();
										}
									}).setNegativeButton("取消", null).show();
						}else if(has.size() > 1)
						{
							clearImg(i);
							reFullPhoto();
							// Example with 5 photos in slots 0 to 4: deleting slot 2 selects slot
							// 2, now holding the old slot 3; deleting slot 4 fails i < 4 and
							// selects slot 3, the new last photo.
							if(i < has.size() - 1) OnImg(i);
							else OnImg(has.size() - 2);
						}
						s_loseInquire = true;
					}
				}
			}
		}
	};
	
	private void pieceImage()//拼图、打包二维码、上传照片
	{
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = ProgressDialog.show(getContext(),"",messge);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		// Composition runs off the main thread; progress messages go through handler1 and the
		// final step is posted to the main looper.
		new Thread(new Runnable()
		{
			public void run()
			{
				String bgPath = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/printer"+ File.separator + mPulzzeBgPath;
				File file = new File(bgPath);
				// In big mode the canvas is created at a fixed size, so the background file is
				// neither needed nor copied from assets.
				if(!file.exists() && !LOMO_MODE_BIG){
					bgPath = SaveAssetsFile(getContext(),RES_ASSET_FOLDE,SysConfig.GetSDCardPath() + "/zaldeZo/appdata/printer",mPulzzeBgPath);
				}

		         images.clear();
		         for(int i = 0; i < mPages; i++)// 每页拼一张图
		         {
		        	 String path = pieceOneImage(bgPath,i);
		        	 images.add(path);
		         }
				// When the page was built on the main thread, handler1's progress messages and
				// this Runnable share one queue, so the last slot's message, which sets
				// upload_state, is handled first.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable()
				{
					public void run()
					{
						if(mProgressDialog != null)
						{
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
		                OnImg(currentIndex);
		                m_view.UpdateUI();
						// upload_state is set only when the progress message for the final slot
						// arrives, which needs that slot to have a path; filling empty slots first
						// ensures that.
						if(upload_state)
						{
							s_loseInquire = false;// 进入下单模式，未保存提示提示
							PrinterNetCore.clearChoosedImage(2);
							UpLoad(images);//获取二维码并上传照片
						}
					}
				});
			}
		}).start();
	}
	
	public static String makePhotoName()
	{
		String photoName = null;
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String strDate = df.format(date);
		// The random part is 0 to 99 padded to four digits, for example 7 becomes 0007, giving
		// names such as NA + 14 date digits + 0007 + fixed suffix.
		String strRand = String.format("%d", (int) (Math.random() * 100));
		if (strRand.length() < 4)
		{
			strRand = "0000".substring(strRand.length()) + strRand;
		}
		photoName = PhotoLomoPage.STR_FILE_PREFIX + strDate + strRand + "-00-000000.jpg";

		return photoName;
	}
	
	private String pieceOneImage(String bgPath,int page)
	{
		// ProcessorV2 is driven in this order: create the canvas, draw every filled slot of the
		// page in saveAll, save to a file, then destroy to free the image.
		if(LOMO_MODE_BIG)ProcessorV2.Fill_Step1CreateImage(5024,3495);
		else ProcessorV2.Fill_Step1CreateImageSafe(bgPath);
		saveAll(page);//合成照片
	    String fileName = makePhotoName();
	    String path = filePath + File.separator +  fileName;
	    while(new File(path).exists()) path = filePath + File.separator + makePhotoName();
	    ProcessorV2.Fill_Step3SaveImageSafe(path, mQuality);/*path save position*/
	    ProcessorV2.Fill_Step4DestroyImage();//释放内存
		return path;
	}
	
	private void UpLoad(final ArrayList<String> images)
	{
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("照片正在上传中,请稍候…");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
		// The serial number is fetched off the main thread; copying, zipping and building the
		// order parameters then run on the main thread in the posted Runnable.
		new Thread(new Runnable()
		{
			public void run()
			{
				mSerial = PrinterNetCore.getSerialNum(getContext());//获取二维码
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable()
				{
					public void run()
					{
						if(mProgressDialog != null)
						{
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}

						try
						{
							if(mSerial != null && mSerial.length() > 0)
							{
								String path = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/temp";
								File album = new File(path);
								if(!album.exists())
								{
									album.mkdirs();
								}
								zipFile = path + "/" + mSerial + ".zip";

								File dstFile = new File(zipFile);

								ArrayList<File> list = new ArrayList<File>();
								int size = images.size();
								for(int i = 0;i < size;i++)
								{
									String imagePath = images.get(i);
									// Pages are copied to serial_index.jpg in the temp folder; if
									// any copy fails the user is told and no zip or order is made.
									String fileName = path + "/" + mSerial + "_" + i + ".jpg";
									String dst = copyFileTo(imagePath, fileName);
									if(dst != null)
									{
										File file = new File(fileName);
										list.add(file);
									}
									else
									{
										Toast.makeText(getContext(), "照片处理异常，请重试!", Toast.LENGTH_SHORT).show();
										return;
									}
								}
								
								ZipUtils.zipFiles(list, dstFile);
								
								HashMap<String,Object> params = new HashMap();
								int installedAlipay = -1;
								// installedAlipay is 1 when either package-name check succeeds,
								// otherwise -1, and is sent in the data string.
								if(PrinterNetCore.isAvilible(getContext(), "com.eg.android.AlipayGphone") || PrinterNetCore.isAvilible(getContext(), "支付宝快捷支付服务"))
								{
									installedAlipay = 1;
								}
								
								StringBuilder data = new StringBuilder();
								data.append("http://print.example/beautyindex.php?r=index/order&");
								data.append("id=").append(mSerial);
								data.append("&");
								data.append("goods_id=").append(GOODS_ID);
								data.append("&");
								data.append("appver=").append(SysConfig.GetAppVerNoSuffix(getContext()));
								data.append("&");
								data.append("installedAlipay=").append(installedAlipay);
								
								params.put("data", data.toString());// 建立参数字符串
								params.put("serial", mSerial);// 建立参数字符串
								params.put("file", zipFile);// 发送文件
								params.put("showsurvey", true);
								
								// The site receives the data string, the serial, the zip path and
								// the survey flag.
								mSite.OnMyIndent(getContext(), params);
							}else
							{
								Utils.msgBox(getContext(), "获取数据失败，请检查网络连接是否正常，稍后重试!");
							}
						}catch(Throwable e)
						{
							e.printStackTrace();
							Toast.makeText(getContext(), "照片处理异常，请重试!", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();	
	}
	
	/*
	 * copy file to dir
	 */
	public static String copyFile(String src, String dir) throws Exception
	{
		// Returns the new path, dir plus the source file name, or null when either argument is
		// null or the source is missing. Example: "/a/b" and "/x/c.jpg" give "/a/b/c.jpg".
		String dst = null;
		if(src != null && dir != null)
		{
			FileInputStream fis;
			FileOutputStream fos;
			File fsrc = new File(src);
			if(fsrc.exists())
			{
				// A slash is appended only when dir does not already end with one.
				if (dir.lastIndexOf('/') != dir.length() - 1)
				{
					dir += "/";
				}
				dst = dir + fsrc.getName();
				
				fis = new FileInputStream(fsrc);
				fos = new FileOutputStream(dst);
				
				byte[] buffer = new byte[10240];
				int size = 0;
				while ((size = fis.read(buffer, 0, buffer.length)) != -1)
				{
					fos.write(buffer, 0, size);
				}
				fos.close();
				fis.close();
			}
		}
		return dst;
	}
	
	/*
	 * copy file to path
	 */
	public static String copyFileTo(String src, String dst) throws Exception
	{
		// Returns dst on success, or null when an argument is null, the source is missing or the
		// parent folder can't be created.
		if(src != null && dst != null)
		{
			File fsrc = new File(src);
			if(fsrc.exists())
			{
				FileInputStream fis;
				FileOutputStream fos;
				
				// A dst with no slash is written as given, with no folder creation.
				int index = dst.lastIndexOf('/');
				if(index != -1)
				{
					File dir = new File(dst.substring(0, index));
					if(dir.exists() || dir.mkdirs())
					{
						fis = new FileInputStream(fsrc);
						fos = new FileOutputStream(dst);
						
						byte[] buffer = new byte[10240];
						int size = 0;
						while ((size = fis.read(buffer, 0, buffer.length)) != -1)
						{
							fos.write(buffer, 0, size);
						}
						fos.close();
						fis.close();
					}
					else
					{
						dst = null;
					}
				}
				else
				{
					fis = new FileInputStream(fsrc);
					fos = new FileOutputStream(dst);
					
					byte[] buffer = new byte[10240];
					int size = 0;
					while ((size = fis.read(buffer, 0, buffer.length)) != -1)
					{
						fos.write(buffer, 0, size);
					}
					fos.close();
					fis.close();
				}
			}else
			{
				dst = null;
			}
		}else
		{
			dst = null;
		}
		return dst;
	}
	
	// 读入ARRRY
	private void showImg(List<String> filespath)//直接读入原图，计算缩图原图
	{
		if(filespath != null && filespath.size() > 0)
		{
			// Existing files fill the slots from 0 in order, so the list must be no longer than
			// img_array. Missing files are skipped.
			int count = 0;
			for(int i=0;i<filespath.size();i++)
			{	
				File file = new File(filespath.get(i));
				if(file.exists())
				{
					img_array.get(count++).setmPath(filespath.get(i));

				}
			}
			// lastID is the last filled slot, so that slot's loader dismisses the dialog.
			for(int i=0;i<count;i++) setImgThumb(i,count - 1);
			// With no readable file there is no loader to close the dialog, so it is closed here.
			if(count == 0 && mProgressDialog != null)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}else
		{
				// OnImg(-1) does nothing, so an empty list leaves the editor hidden.
				OnImg(-1);//正常进入index
		}	
	}
	
	private void showItems(ArrayList<ImageShow> items)
	{
		if(items != null && items.size() > 0)
		{
			int lastID;
			// Items past the slot count are ignored and the dialog closes with slot lastID - 1.
			// Example: 20 items on 15 slots load slots 0 to 14 with lastID 15.
			if(items.size() > imgMaxSize) lastID = imgMaxSize;
			else lastID = items.size();
			for(int i=0;i<items.size() && i<imgMaxSize;i++)
			{	
				img_array.get(i).set(items.get(i));
				setImgThumb(i,lastID-1);
			}
		}else
		{
			OnImg(-1);
		}
	}

	private Bitmap getImgScale(int i,String filepath,int scaleW,int scaleH,int thumbW,int thumbH,int rotation)
	{
		// First pass reads only the size; the sample size is the smaller of the two integer
		// ratios. Example: a 4000x3000 file against 216x288 gives 18 and 10, so 10 is used.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, opts);
		float scale1 = opts.outWidth/scaleW;
		float scale2 = opts.outHeight/scaleH;
		if(scale1 < scale2) opts.inSampleSize = (int) scale1;
		else opts.inSampleSize = (int) scale2;
		// Images smaller than the minimum give a ratio of 0, raised to 1 to decode at full size.
		if(opts.inSampleSize < 1)
		{
			opts.inSampleSize =1; 
		}
		opts.inJustDecodeBounds = false;
		Bitmap mImg = BitmapFactory.decodeFile(filepath,opts);
		if(mImg != null)
		{
			int width = mImg.getWidth();
			int height = mImg.getHeight();
			
			// A caller-given rotation is applied as is unless it is a multiple of 360; -1 means
			// work it out from the file.
			if(rotation != -1)
			{
				if(rotation % 360 != 0) mImg = MakeBmp.CreateBitmap(mImg,-1,-1,-1,rotation,Config.ARGB_8888);
			}else//use GetImgInfo rotation
			{
				int mRotate = CommonUtils.GetImgInfo(filepath)[0];
				// Rounds down to a multiple of 90, for example 100 becomes 90.
				mRotate = mRotate/90 * 90;//防止时针360以上仍等同与90因素
				float rate = (float) width/height;
				// Square images (aspect 0.9 to 1.1) also get frame 1 and type 1 when the slot has
				// none, and are turned by the stored rotation.
				if(rate >= 0.9f && rate <=1.1f)//方图
				{
					if(img_array.get(i).getFrameId() == -1 || img_array.get(i).getmType() == -1)
					{
						img_array.get(i).setmType(1);
						img_array.get(i).setFrameId(1);
					}	
					mImg = MakeBmp.CreateBitmap(mImg,-1,-1,-1,mRotate,Config.ARGB_8888);
				}else if(width > height)//横
				{
					// Landscape bitmaps with a stored rotation of 0 or 180 are turned by that
					// value minus 90; with 90 or 270 by that value. Portrait bitmaps use the
					// opposite rule.
					if(mRotate%180 != 0) mImg = MakeBmp.CreateBitmap(mImg,-1,-1,-1,mRotate,Config.ARGB_8888);//本身横
					else mImg = MakeBmp.CreateBitmap(mImg,-1,-1,-1,mRotate-90,Config.ARGB_8888);//本身竖方向
				}else//竖向
				{
					if(mRotate%180 != 0) mImg = MakeBmp.CreateBitmap(mImg,-1,-1,-1,mRotate-90,Config.ARGB_8888);
					else mImg = MakeBmp.CreateBitmap(mImg,-1,-1,-1,mRotate,Config.ARGB_8888);//本身竖方向
				}
			}
			if(thumbH != 0 || thumbW != 0)
			{
				// Center-crops to the thumbnail size; the uncropped bitmap is recycled by this
				// option.
				mImg = ThumbnailUtils.extractThumbnail(mImg, thumbW, thumbH, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}
		}else{
			mImg = null;
		}
		return mImg;
	}
	
	private Bitmap getImgScale(int i,String filepath,int scaleW,int scaleH,int thumbW,int thumbH)
	{
		return getImgScale(i,filepath,scaleW,scaleH,thumbW,thumbH,-1);
	}
	
	public Bitmap getImgScale(String filepath,int scaleW,int scaleH)
	{
		// Zero thumbnail sizes skip cropping, and slot -1 is safe because the square branch needs
		// rotation -1 and a slot index only together with img_array, so callers should pass files
		// whose aspect isn't square or accept that risk.
		return getImgScale(-1,filepath,scaleW,scaleH,0,0,-1);
	}
	
	private void setImgThumb(final int i,final int lastID)// use runnable
	{
		final String path = img_array.get(i).getmPath();
		Runnable runnable1 = new Runnable()
		{
			public void run()
			{
				final Bitmap bitThumb = getImgScale(i,path,m_scaleW,m_scaleH,m_ThumbW,m_ThumbH);
				
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable()
				{
					public void run()
					{
						// A result is applied only while the slot still holds the path it was
						// loaded from. An unreadable file empties its slot, and the remaining
						// photos are compacted to close the gap.
						if(TextUtils.equals(path, img_array.get(i).getmPath()))
						{
							img_array.get(i).setmImg_thumb(bitThumb);
							if(bitThumb == null)
							{
								img_array.get(i).setmPath(null);
								reFullPhoto();//copy others
							}
						}
						// The thumbnail view is refreshed from the slot even if its path changed
						// while decoding, showing whatever the slot holds now.
						img_array.get(i).getmImageView().setImageBitmap(img_array.get(i).getmImg_thumb());
						if(img_array.get(i).getRelaV() != View.VISIBLE)
						{
							img_array.get(i).setRelaV(View.VISIBLE);
						}
						// Only slot 0 loading while slot 0 is selected reveals and selects the
						// editor, which happens once per batch load.
						if(currentIndex == 0 && i == 0)//初始化单图后显示
						{
							mImgLay.setVisibility(View.VISIBLE);//显示
							OnImg(i);
							img_array.get(i).getmCover().setImageResource(border_color_select);
							setDelIcon(i, View.VISIBLE);//显示删除按钮
							if(rBorder2 == null) setFrameChoose(getContext());//防止异步加载过程后调
						}
						// Single loads pass -1 and never reveal slots or close the dialog; in a
						// batch the loader for slot lastID does both, whichever loader finishes
						// last.
						if(lastID != -1)
						{
							if(i == lastID)//最后一张加载，去除停留false状态
							{
								// Slots after the last photo are made visible so their add image
								// can be tapped.
								for(int j = lastID + 1;j < img_array.size();j++)
								{
									if(img_array.get(j).getRelaV()==View.INVISIBLE)
									{
										img_array.get(j).setRelaV(View.VISIBLE);
									}
								}
								if(mProgressDialog != null)
								{
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
							}
						}
						System.gc();
					}
				});
			}
		};
		new Thread(runnable1).start();
	}
	
	private void setImgThumb(int i)
	{
		setImgThumb(i,-1);
	}
	
	private void setImgThumbCur(final int i)// use runnable
	{
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = ProgressDialog.show(getContext(), "", "正在载入图片...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		
		Runnable runnable1 = new Runnable()
		{
			public void run()
			{
				final Bitmap bitThumb = getImgScale(i,img_array.get(i).getmPath(),m_scaleW,m_scaleH,m_ThumbW,m_ThumbH);
				// The thumbnail is stored from the worker thread; only the view update and OnImg
				// run on the main thread.
				img_array.get(i).setmImg_thumb(bitThumb);
				
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable()
				{
					public void run()
					{
						img_array.get(i).getmImageView().setImageBitmap(img_array.get(i).getmImg_thumb());
						
						// Reloads the replaced photo in the editor; the slot was cleared before,
						// so OnImg sets the new path into the view.
						OnImg(currentIndex);
						if(rBorder2 == null) setFrameChoose(getContext());//防止异步加载过程后调
						if(mProgressDialog != null)
						{
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						System.gc();
					}
				});
			}
		};
		new Thread(runnable1).start();
	}

	private void setDelIcon(int viewId,int visibility)
	{
		img_array.get(viewId).setDelV(visibility);
	}
	
	/**
	 * -1 means no slot and does nothing. Otherwise it updates the brightness bar, hides the
	 * toolbar, moves the selected cover and delete icon, sets the frame and loads the slot's image
	 * into the view.
	 */
	private void OnImg(int i)
	{
		if(i != -1)//有图index
		{
			if(rBorder2 != null)
			{
				rBorder2.setVisibility(View.GONE);
			}// remove rBorder
				
			curSeekValue = img_array.get(i).getSeekValue();
			if(curSeekValue == -1)
			{
				mToolBarView.showSeekBar(false);
			}else
			{
				mToolBarView.showSeekBar(true);
				mToolBarView.setProgress(curSeekValue);
			}
			mToolBarView.setVisibility(View.GONE);//进入直接隐藏
				
			// Cover and delete icon move only when the selection changes.
			if(currentIndex != i)
			{
				img_array.get(currentIndex).getmCover().setImageResource(border_color_over);
				setDelIcon(currentIndex,View.GONE);//进入直接隐藏
				currentIndex = i;
				img_array.get(i).getmCover().setImageResource(border_color_select);
				setDelIcon(i,View.VISIBLE);//进入直接显示
			}	
			reSetFrame(i);
				
			// A slot with no saved state loads from its path and has the view state cloned into it
			// at once, so later switches go to the saved branch.
			if(img_array.get(i).getItem() == null)//无数据，赋予原始数据
			{
				String ResId = img_array.get(i).getmPath();
				m_view.SetImg(ResId, null);
				if(img_array.get(i).getItem() == null) savemItem(i);//save Index
				curBit = img_array.get(i).getItem().m_bmp;
			}else//有数据OnImg
			{
				// The bitmap is rebuilt from the file whenever a brightness value is set, so the
				// filter below starts from an unadjusted image.
				if(img_array.get(i).getItem().m_bmp == null || img_array.get(i).getItem().m_bmp.isRecycled() || curSeekValue != -1)
				{
					createBit(i);
				}
				curBit = img_array.get(i).getItem().m_bmp;
				if(curSeekValue != -1 && curSeekValue != 0)
				{
					// curBit keeps the unadjusted bitmap. Each adjustment works on a fresh copy of
					// it, so brightness never stacks. As in the output, -1 and 0 are not filtered.
					Bitmap b = curBit.copy(Bitmap.Config.ARGB_8888, false);
					img_array.get(i).getItem().m_bmp = filter.printAdjust(b, MAX_BRI, MAX_CONT, MAX_OPA, curSeekValue);
				}
				getmItem2(i);
				m_view.UpdateUI();
			}
		}
		
	}
	
	/**
	 * Used during composition: sets frame and image without redrawing, since OnSave reads the
	 * output bitmap right after.
	 */
	private void OnImg2(int i)
	{
		reSetFrame2(i);
		if(img_array.get(i).getItem() == null) m_view.SetImg(img_array.get(i).getmPath(), null);
		else m_view.SetImg2(img_array.get(i).getItem());
	}
	
	private void reSetFrame(int i)
	{
		reSetFrame2(i);
		m_view.UpdateUI();
	}
	
	private void reSetFrame2(int i)
	{
		// A slot with frame id -1 takes the page default frame and type.
		if(img_array.get(i).getFrameId()==-1)
		{
			img_array.get(i).setmType(mType);// reset
			img_array.get(i).setFrameId(frameId);// reset
		}
		if(mframeList.get(img_array.get(i).getFrameId()).m_ex != null)
		{
			m_view.SetFrame(mframeList.get(img_array.get(i).getFrameId()).m_ex, null);//显示对应边框
		}
	}
	
	private void savemItem(int i)
	{
		// Clone, not a reference, so later edits in the shared view don't change the saved slot.
		ShapeEx item = (ShapeEx) m_view.m_img.Clone();
		img_array.get(i).setItem(item);
	}
	
	private void createBit(int i)
	{
		ShapeEx item = img_array.get(i).getItem();
		// Decoded at the saved item's size and fitted to it, so the saved position and scale stay
		// valid.
		Bitmap bmp = MakeBmpV2.DecodeImage(getContext(),img_array.get(i).getmPath(),0,-1,item.m_w,item.m_h,Config.ARGB_8888);
		bmp = MakeBmp.CreateFixBitmap(bmp,item.m_w,item.m_h,2,0,Config.ARGB_8888);
		item.m_bmp = bmp;
		img_array.get(i).setItem(item);
		System.gc();
	}
	
	private void getmItem2(int i)
	{
		ShapeEx item = img_array.get(i).getItem();
		m_view.SetImg2(item);
		System.gc();
	}
	
	private void OnSave(int i)
	{
		curIndex = i;
		OnImg2(i);
		Bitmap out = m_view.GetOutputBmp(saveSizeH);
		int index;
		// Slot indexes wrap every 15, then fill 5 columns left to right and 3 rows top to bottom.
		// Example: slot 22 gives cell 7, column 2, row 1.
		if(i>14) index = i % 15;
		else index = i;
		ProcessorV2.Fill_Step2DrawImage(numX[index%numX.length], numY[index/numX.length], out);// 从左向右从上向下填充
		out.recycle();
		System.gc();
		// After the last slot, when the display height differs from the output height, an output
		// at display height is made and dropped at once.
		if(i == (img_array.size() - 1) && m_frH != saveSizeH)// 最后一张时按显示尺寸再输出一次
		{
			Bitmap bit = m_view.GetOutputBmp(m_frH);
			bit.recycle();
			System.gc();
		}
	}
	
	private void saveAll(int page)
	{		
		// Page p covers slots p*15 to p*15+14; img_array has that many slots because its size is
		// pages * 15.
		int startIndex = page*15;
		for(int i=startIndex;i<startIndex + 15;i++)//every one index
		{
			if(img_array.get(i).getmPath() != null)
			{
				OnSave(i);
				Message msg = new Message();
				msg.what = 0;
				// arg1 is the 1-based slot number that handler1 shows as progress and compares
				// with the slot count.
				msg.arg1 = (i+1);
				handler1.sendMessage(msg);
			}
		}
	}
	
	// 1: 有图的序号, 0: 无图的序号
	private ArrayList<Integer> getPathInt(int hasPath)
	{
		// Any other argument returns null.
		ArrayList<Integer> has = new ArrayList<Integer>();
		ArrayList<Integer> notHas = new ArrayList<Integer>();
		for(int i = 0; i < img_array.size();i++)
		{
			if(img_array.get(i).getmPath() != null)
			{
				has.add(i);
			}else
			{
				notHas.add(i);
			}
		}
		if(hasPath == 1)//有图
		{
			return has;
		}else if(hasPath == 0)
		{
			return notHas;
		}else return null;
	}
	
	private void clearImg(int i)
	{
		if(img_array.get(i).getItem() != null && img_array.get(i).getItem().m_bmp != null)
		{
			img_array.get(i).getItem().m_bmp.recycle();
			img_array.get(i).getItem().m_bmp = null;
		}
		// Clears the slot's data after freeing its bitmap; the slot's views stay in place.
		img_array.get(i).clear();
	}

	
	private ArrayList<String> getAllImage()
	{
		mAllImage.clear();
		for(int i = 0; i < img_array.size();i++)
		{
			if(img_array.get(i).getmPath() != null) mAllImage.add(img_array.get(i).getmPath());
		}
		return mAllImage;
	}
	
	public void refreshFrame(int index)
	{
		// Index 0 and 1 set different images on the change button; other indexes leave it as is.
		if(index == 0)
		{
			this.mToolBarView.setChangeModeButtonImage(R.drawable.lomo_polygon_template_menu_1_1, R.drawable.lomo_polygon_template_menu_1_1_over);
		}else if(index == 1)
		{
			this.mToolBarView.setChangeModeButtonImage(R.drawable.lomo_polygon_template_menu_4_3, R.drawable.lomo_polygon_template_menu_4_3_over);
		}
		if(rBorder2 != null)
		{
			rBorder2.setVisibility(View.GONE);
		}// remove rBorder
		rBorder.clearAnimation();
		// Recomputes the margins for the current slot's frame and moves the highlight to them
		// before showing it.
		refresh(getContext());
		rBorder.updateViewLayout(rBorder2, frameParams);
		rBorder2.setVisibility(View.VISIBLE);
	}

	private void setChangeStyle(int i,int fid)
	{
		// Picking the slot's current frame does nothing.
		if(fid == img_array.get(i).getFrameId()) // 相同index
		{
			return;
		}else
		{
			img_array.get(i).setFrameId(fid);
			reSetFrame(i);
			int type;
			// The view is reset with setCenter only when the new frame has a different type.
			if(img_array.get(i).getmType() != (type = mframeList.get(fid).m_type))// 类型改变了
			{
				img_array.get(i).setmType(type);
				setCenter(i);
			}
		}
	}
	
	private void setCenter(int i)
	{
		if(img_array.get(i).getItem() == null) savemItem(i);
	    // Two resets at +90 and -90 give no net rotation, each after zeroing m_scaleX as in the
	    // rotate button.
	    m_view.m_img.m_scaleX = 0;
	    m_view.ResetImgData(m_view.m_img,m_frW,m_frH,90,m_view.m_frame,mframeList);
	    m_view.m_img.m_scaleX = 0;
	    m_view.ResetImgData(m_view.m_img,m_frW,m_frH,-90,m_view.m_frame,mframeList);
	    m_view.UpdateUI();
	}
	
	private void copyImg(int copyTo,int beCopy)
	{
		img_array.get(copyTo).setmPath(img_array.get(beCopy).getmPath());
		img_array.get(copyTo).setItem(img_array.get(beCopy).getItem());
		img_array.get(copyTo).setmType(img_array.get(beCopy).getmType());
		img_array.get(copyTo).setFrameId(img_array.get(beCopy).getFrameId());
		img_array.get(copyTo).setSeekValue(img_array.get(beCopy).getSeekValue());
		// The thumbnail is copied only once it has loaded; callers decode one when it is still
		// null.
		if(img_array.get(beCopy).getmImg_thumb() != null){img_array.get(copyTo).setmImg_thumb(img_array.get(beCopy).getmImg_thumb());}//可能copy之时会未加载完成
		if(img_array.get(copyTo).getItem() != null && img_array.get(copyTo).getItem().m_bmp != null)
		{
			img_array.get(copyTo).getItem().m_bmp = null;
		}
	}
	
	private void setToolVisible()
	{
		// The toolbar toggles only when at least one slot has a photo.
		if(getPathInt(0).size() != imgMaxSize)// 有图index
		{
			if(mToolBarView.getVisibility() == View.GONE)//未显示
			{
				mToolBarView.setVisibility(View.VISIBLE);
				int index = img_array.get(currentIndex).getFrameId();
				refreshFrame(index);
			}else
			{
				mToolBarView.setVisibility(View.GONE);
				
				if(rBorder2 != null)
				{
					rBorder2.setVisibility(View.GONE);
				}
				rBorder.clearAnimation();
			}
		}
	}
	
	public void clearBit()//recycle all bitmap
	{
		// Frees the view's memory, every slot's edited bitmap and thumbnail, and curBit;
		// setImgLayout and onClose call it.
		if(m_view != null) m_view.ReleaseMem();
		for(int i = 0;i < img_array.size();i++)//每张图片可能存在或限定的bitmap
		{
			if(img_array.get(i).getItem() != null && img_array.get(i).getItem().m_bmp != null)
			{
				img_array.get(i).getItem().m_bmp.recycle();
				img_array.get(i).getItem().m_bmp = null;
			}
			if(img_array.get(i).getmImg_thumb() != null)
			{
				img_array.get(i).getmImg_thumb().recycle();
				img_array.get(i).setmImg_thumb(null);
			}
		}
		if(curBit != null)
		{
			curBit.recycle();
			curBit = null;
		}
		System.gc();
	}

	private ArrayList<String> changeList(String[] list)
	{
		ArrayList<String> imgs = new ArrayList<String>();
		for(int i = 0; i < list.length; i++)
		{
			imgs.add(list[i]);
		}
		return imgs;
	}

	/**
	 * Moves filled slots down to close gaps, keeping their order. Example: filled 0, 2, 3: slot 1
	 * gets slot 2, slot 2 gets slot 3, and slot 3, past the new count, is cleared.
	 */
	private void reFullPhoto()
	{
		ArrayList<Integer> has = getPathInt(1);
		for(int i = 0; i < has.size(); i++)//全部copy
		{
			if(i != has.get(i))// 不相等,也是从has中产生
			{
				copyImg(i,has.get(i));
				
				if(img_array.get(i).getmImg_thumb() == null)// 计算缩图并设置
				{
					setImgThumb(i);
				}else
				{
					img_array.get(i).getmImageView().setImageBitmap(img_array.get(i).getmImg_thumb());
				}
				// A source is cleared only when its index is past the new count; a lower source
				// gets overwritten by a later step.
				if(has.get(i) > (has.size() - 1))// 相等，说明无多余，否则置空
				{
					clearImg(has.get(i));
				}
			}
		}
		System.gc();
	}

	private void reAddFresh(ArrayList<String> imgs)
	{
		// Each filled slot whose path is in the new list stays and removes that one entry, so
		// duplicates match only once; slots not in the list are cleared.
		for(int i = 0;i < img_array.size();i++)// 重置path和bitmap
		{
			if(img_array.get(i).getmPath() != null)
			{
				if(img_array.get(i).getItem() != null && img_array.get(i).getItem().m_bmp != null)
				{
					img_array.get(i).getItem().m_bmp.recycle();
					img_array.get(i).getItem().m_bmp = null;
				}
				String path = img_array.get(i).getmPath();
				boolean isHas = false;
				for(int j = 0; j < imgs.size(); j++)
				{
					if(imgs.get(j) != null && path != null)
					{
						if(path.equals(imgs.get(j)))
						{
							imgs.remove(j);
							isHas = true;
							break;
						}
					}
				}
				if(isHas != true)
				{
					clearImg(i);
				}
			}
		}
		
		ArrayList<Integer> nothas = getPathInt(0);
		// Remaining new paths take empty slots in index order, so there must be no more of them
		// than empty slots.
		for(int i = 0;i < imgs.size();i++)// 重新赋值img
		{
			String img_path = imgs.get(i);
			img_array.get(nothas.get(i)).setmPath(img_path);
			setImgThumb(nothas.get(i));
		}
		// After merging, gaps are closed and slot 0 is selected with its stored brightness.
		reFullPhoto();
		curSeekValue = img_array.get(0).getSeekValue();
		OnImg(0);
		System.gc();
	}
	
	// Asset
	protected String SaveAssetsFile(Context context, String AssetPath,String SDpath, String name)
	{
		String result = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try
		{
			File directory = new File(SDpath);
			if(!directory.exists())
			{
				directory.mkdirs();
			}
			is = context.getResources().getAssets().open(AssetPath+ File.separator + name);
			fos = new FileOutputStream(new File(SDpath+ File.separator + name));

			byte[] buffer = new byte[10240];
			int len = 0;
			while((len = is.read(buffer, 0, buffer.length)) > 0)
			{
				fos.write(buffer, 0, len);
			}
			fos.close();
			is.close();
			result = SDpath + File.separator + name;
		}catch(IOException e)
		{
			e.printStackTrace();
		}finally
		{
			try
			{
				if(fos != null) fos.close();
				if(is != null) is.close();
			}catch(IOException e)
			{
			}
		}

		return result;
	}
	
	@Override
	public void onBack()
	{
		// With unsaved changes the user picks saving the draft, deleting it, or cancel; saving
		// keeps the slot list and resets upload_state, deleting clears the stored draft.
		if(s_loseInquire)
		{
			AlertDialog alert = new AlertDialog.Builder(getContext()).create();
			alert.setTitle("提示");
			alert.setMessage("你的定制还没有下单，确定要退出编辑么？");
			alert.setButton(AlertDialog.BUTTON_POSITIVE, "保存草稿", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					s_loseInquire = false;// 退出模式
					PrinterNetCore.saveChoosedImage(img_array, 2);
		        	mDeleteHistory = false;
		        	upload_state = false;//未上传状态
					mSite.OnBack(getContext());
				}
			});

			alert.setButton(AlertDialog.BUTTON_NEUTRAL, "删除草稿", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					s_loseInquire = false;// 退出模式
					
		        	mDeleteHistory = true;
	        		PrinterNetCore.clearChoosedImage(2);
					mSite.OnBack(getContext());
				}
			});
			
			alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);
			
			alert.show();
		}else
		{
			// With no unsaved changes the slots are stored as a draft unless they were uploaded or
			// the draft was deleted.
			if(!upload_state && !mDeleteHistory)// 未上传且未删除时保存所选图片
			{
				PrinterNetCore.saveChoosedImage(img_array, 2);
			}
			mSite.OnBack(getContext());
		}
	}
	
	public void choicePrintImage(int code)
	{
		// ChooseCode is read in onPageResult to tell a single-photo replace from adding photos.
		ChooseCode = code;

		HashMap<String,Object> params = new HashMap();
		params.put("single", true);
		mSite.OpenPhotoPick(getContext(), params);
	}
	
	public void choicePrintImage2(int code,int max,int min,ArrayList<String> imgs)
	{
		ChooseCode = code;

		HashMap<String,Object> params = new HashMap();
		params.put("single", false);
		params.put("max", max);
		params.put("min", min);
		params.put("sel_imgs", imgs);
		mSite.OpenPhotoPick(getContext(), params);
	}
	
	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
		// The result carries an imgs array; ChooseCode picks replace of the current slot or a
		// merge into all slots.
		if(siteID == 65 && params != null)// 选图页返回
		{
			String[] list = (String[])params.get("imgs");
			if(list != null && list.length > 0)
			{
				if(ChooseCode == ADD_SINGER_CODE)// 替换
				{
					// The slot is cleared before taking the new path, so its old brightness and
					// frame are reset.
					clearImg(currentIndex);//暂无null值
					img_array.get(currentIndex).setmPath(list[0]);
					setImgThumbCur(currentIndex);// 处理图片
					
					s_loseInquire = true;// 标签未提示提示
					System.gc();
				}else if(ChooseCode == ADD_CODE)// 增加新图栏
				{
					reAddFresh(changeList(list));
					s_loseInquire = true;// 标签丢失提示
				}
			}
		}
		super.onPageResult(siteID, params);
	}
	
	
	private ArrayList<String> images = new ArrayList<String>();//照片列表
	int ChooseCode = 0;
	private int mPages = 1;
	boolean mDeleteHistory;
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		Object obj;
		// max_page is read first because setPrintPages rebuilds all slots and would discard photos
		// loaded by the keys below.
		obj = params.get("max_page");
		if(obj instanceof Integer)
		{
			setPrintPages((Integer)obj);
		}
		
		obj = params.get("goods_id");
		if(obj instanceof String)
		{
			setGoodsId((String)obj);
		}
		
		obj = params.get("files");
		if(obj instanceof ArrayList)
		{
			setPhotosInfo((ArrayList)obj);
		}
		
		obj = params.get("files2");
		if(obj instanceof ArrayList)
		{
			setPhotosInfo2((ArrayList)obj);
		}
	}

	@Override
	public void onClose()
	{
		clearBit();
		
		TongJiUtils.onPageEnd(getContext(), R.string.冲印LOMO);
	}
	@Override
	public void onPause()
	{
		TongJiUtils.onPagePause(getContext(), R.string.冲印LOMO);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		TongJiUtils.onPageResume(getContext(), R.string.冲印LOMO);
		super.onResume();
	}
	
	private boolean upload_state = false;
	Handler handler1 = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 0:// 处理次数index
					// Progress text is the prefix from the order button plus the 1-based slot
					// number over the slot count, for example 3/15.
					messge = messge2 + "正在打包照片中 请稍候…"+ msg.arg1 + "/" + img_array.size();
					if(messge != null)
					{
						mProgressDialog.setMessage(messge);
					}
					// Reaching the slot count marks upload as ready; pieceImage checks the flag
					// before calling UpLoad.
					if(msg.arg1 == img_array.size())
					{
						upload_state = true;
						messge = " ";
					}
					break;
				case 1:
					// Brightness is applied to a fresh copy of curBit, so moving the bar never
					// stacks effects; the value is saved to the selected slot.
					Bitmap b = curBit.copy(Bitmap.Config.ARGB_8888, false);
					m_view.m_img.m_bmp = filter.printAdjust(b,MAX_BRI,MAX_CONT,MAX_OPA,curSeekValue);
					img_array.get(currentIndex).setSeekValue(curSeekValue);
					m_view.UpdateUI();
					System.gc();
					break;
				default:
					break;
			}
		}
	};


}
