/*
 * Hosts a photo editor page that shows one picture in a 3:4 area under a chosen frame, with a
 * frame list above the bottom bar and a hidden box of eight items. setImages checks the paths,
 * builds the AD17View and posts INIT to a worker thread. The worker decodes and colour-converts
 * the image and hands it back to the UI handler, which installs it with the first frame and
 * enables the UI. Picking a box item posts SAVE; the worker renders the output bitmap and the UI
 * handler passes it to the host. m_uiEnabled and the wait dialog together mark the busy periods
 * between these steps.
 */
package cn.garmevio.ad17;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Shader.TileMode;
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

import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.display.CoreView2;
import cn.garmevio.tianutils.DynamicListV5;
import cn.garmevio.tianutils.ItemBoxV3;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.MyDynamicList;
import tian.utils.ResBoxComponent;

public class AD17Page extends FrameLayout implements IPage {
	/**
	 * Uri values of the eight box items; the clicked one travels as arg1 of the SAVE messages.
	 */
	public static final int FLAT1 = 1;
	public static final int FLAT2 = 2;
	public static final int FLAT3 = 3;
	public static final int FLAT4 = 4;
	public static final int FLAT5 = 5;
	public static final int FLAT6 = 6;
	public static final int FLAT7 = 7;
	public static final int FLAT8 = 8;

	
	private FrameLayout m_viewFr;
	private AD17View m_view;
	private Bitmap m_bmp;
	/**
	 * Output size from the configuration, passed to GetOutputBmp when saving.
	 */
	private int DEF_IMG_SIZE;

	
	private AD17Box m_boxCtrl;//边框选择控件
	private ArrayList<ItemBoxV3.ItemInfo> m_boxItem;//边框选择的Item数据
	private MyDynamicList m_resList;//边框资源列表
	
	private HandlerThread m_imageThread;//消息线程
	private Handler m_imageHandler;
	private Handler m_UIHandler;
	private WaitDialog m_waitDlg;


	private ImageView m_cancelBtn;
	private ImageView m_okBtn;
	private FrameLayout m_resBar;
	private FrameLayout m_bottomBar;

	private int m_frameBarHeight;
	private int m_bottomBarHeight;	
	/**
	 * m_frW is the screen width and m_frH is 4/3 of it, for example 720 giving 960; the view and
	 * its container use this size.
	 */
	private int m_frW;
	private int m_frH;
	
	/**
	 * Set by setImages and read by both the worker and the UI handler on INIT.
	 */
	private RotationImg[] m_infos;
	/**
	 * False from construction until INIT completes and again while a save runs; the click
	 * callbacks check it and onBack uses it.
	 */
	private boolean m_uiEnabled;
	
	/**
	 * Message codes shared by the worker handler and the UI handler.
	 */
	public static final int INIT = 1;
	public static final int SAVE = 3;

	/**
	 * Index last passed to setSelectByUri; it starts at 0, which matches the first frame installed
	 * on INIT.
	 */
	private int m_lastUri;//上一个选中的项目（相框资源列表的选中项）
	
	private OnClickListener m_clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicks are ignored while loading or saving; the ok button only opens the box if it
			// is hidden.
			if (m_uiEnabled) {
				if(v == m_okBtn){//选择框按钮
					if(m_boxCtrl.getVisibility() == View.GONE)
						m_boxCtrl.setVisibility(View.VISIBLE);
				}
				if(v == m_cancelBtn){
					PocoCamera.main.onBack();					
				}
			}			
		}
	};
	/**
	 * Builds the bitmaps CoreView2 asks for; info is either a ready Bitmap, returned as is, or
	 * decodable data, of which only the first RotationImg is used.
	 */
	private CoreView2.ControlCallback m_cb = new CoreView2.ControlCallback() {
		
		@Override
		public void SelectPendant(int index) {
			
		}
		
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH) {
			Bitmap out = null;
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}
				else
				{
					RotationImg[] infos = (RotationImg[])info;
					// Decodes with the stored rotation at the target size, then MakeBmp sizes the
					// result to frW by frH.
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), infos[0].pic, infos[0].rotation, -1, frW, frH);
					out = MakeBmp.CreateBitmap(temp, frW, frH, -1, infos[0].rotation, Config.ARGB_8888);
					temp.recycle();
				}
			}
			
			return out;
		}
		
		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH) {
			Bitmap out = null;
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}
				else
				{
					// Here info is taken as an Integer drawable id and is decoded without
					// rotation.
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1, frW, frH);
					out = MakeBmp.CreateBitmap(temp, -1, -1, -1, 0, Config.ARGB_8888);
					temp.recycle();
				}
			}
			
			return out;
		}
		
		// This page draws no background or pendant layers, so these builders return null.
		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH) {
			return null;
		}
		
		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH) {
			return null;
		}
		
		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH) {
			return null;
		}
		
		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH) {
			// The output frame is built the same way as the display frame, at output size.
			return MakeShowFrame(info, outW, outH);
		}
		
		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH) {
			Bitmap out = null;
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}
				else
				{
					RotationImg[] infos = (RotationImg[])info;
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), infos[0].pic, infos[0].rotation, -1, outW, outH);
					out = MakeBmp.CreateBitmap(temp, outW, outH, -1, infos[0].rotation, Config.ARGB_8888);
					temp.recycle();
				}
				// The colour conversion works on a mutable ARGB copy; the pre-conversion bitmap is
				// recycled only when it is neither the caller's own info bitmap nor the returned
				// one.
				if(out != null) {
					Bitmap made = out;
					out = ImageProcessor.ConversionImgColor(getContext(), 8321 ,out.copy(Bitmap.Config.ARGB_8888, true));
					if(made != info && made != out)
						made.recycle();
				}
			}
			
			return out;
		}
		
		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH) {
			return null;
		}
	};//实现CoreView2的图片处理回调
	
	/**
	 * Box callbacks; only item clicks and the box button act.
	 */
	private ResBoxComponent.BoxCallback m_boxCb = new ResBoxComponent.BoxCallback() {
		
		@Override
		public void UpdatePageNum(ItemBoxV3 box, int index, int max) {
			
		}
		
		@Override
		public void OnItemUp(ItemBoxV3 box, ItemBoxV3.Item v) {
			
			
		}
		
		@Override
		public void OnItemDown(ItemBoxV3 box, ItemBoxV3.Item v) {
			
			
		}
		
		@Override
		public void OnItemClick(ItemBoxV3 box, ItemBoxV3.Item v) {
			// The UI is disabled before SAVE is posted, so a second tap cannot queue another save.
			m_uiEnabled = false;
			SetWaitUI(true, "");
			Message msg = m_imageHandler.obtainMessage();
			msg.what = SAVE;
			msg.arg1 = v.m_info.m_uri;
			m_imageHandler.sendMessage(msg);			
			
			m_boxCtrl.setVisibility(View.GONE);//选中了，隐藏选择box
		}
		
		@Override
		public void OnBoxBtn(View v) {
			m_boxCtrl.setVisibility(View.GONE);
		}
	};//AD17Page实现的边框选择的回调
	
	/**
	 * Frame list callbacks; only clicks act.
	 */
	private ItemListV5.ControlCallback m_resCallback = new ItemListV5.ControlCallback() {

		@Override
		public void OnItemUp(ItemListV5 listV5, ItemListV5.ItemInfo item, int index) {
			
		}

		@Override
		public void OnItemDown(ItemListV5 listV5, ItemListV5.ItemInfo item, int index) {
			
		}

		@Override
		public void OnItemClick(ItemListV5 listV5, ItemListV5.ItemInfo item, int index) {
			
			if(m_uiEnabled) {
				//点击某一个图片
				DynamicListV5.ItemInfo info = (DynamicListV5.ItemInfo)m_resList.GetItemByUri(item.m_uri);
				if(info != null)
				{
					// The frame is swapped only when the selection changes, but the view is
					// redrawn on every click.
					int uri = m_resList.SetSelectByUri(item.m_uri);
					if(m_lastUri != uri)
					{
						setSelectByUri(uri);
					}	
					m_view.UpdateUI();
				}
			}
			
		}
	};
	
	public AD17Page(Context context, AttributeSet attrs, int defStyle) {
		// InitData must run before InitUI because the layout reads the sizes and the box items set
		// there.
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}
	
	public AD17Page(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitData();
		InitUI();
	}

	public AD17Page(Context context) {
		super(context);
		InitData();
		InitUI();
	}
	
	private void InitData()
	{
		this.m_uiEnabled = false;
		
		// The context is cast to Activity here, so constructing the page with any other Context
		// throws ClassCastException.
		ShareData.InitData((Activity)getContext());
		
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		
		this.m_frameBarHeight = ShareData.PxToDpi_hdpi(100);
		this.m_bottomBarHeight = ShareData.PxToDpi_hdpi(70);

		m_frW = ShareData.m_screenWidth;
		m_frH = m_frW * 4 / 3;
		

		// The worker thread is started before its Handler is built from its Looper.
		this.m_imageThread = new HandlerThread("ad16thread");
		this.m_imageThread.start();

		
		InitBox();
		
		// Runs image decoding and output rendering off the UI thread.
		this.m_imageHandler = new Handler(this.m_imageThread.getLooper()) {
			
			@Override
			public void handleMessage(Message msg) {
				
				switch(msg.what)
				{
					case INIT:
					{
						// m_bmp keeps the unconverted image, freed in onClose; the converted copy
						// is what the view shows.
						m_bmp = m_cb.MakeShowImg(m_infos, m_frW, m_frH);
						Bitmap temp = ImageProcessor.ConversionImgColor(getContext(), 8321 ,m_bmp.copy(Bitmap.Config.ARGB_8888, true));
						
						Message uiMsg = m_UIHandler.obtainMessage();
						uiMsg.what = INIT;
						uiMsg.obj = temp;
						m_UIHandler.sendMessage(uiMsg);
					}
					break;
					case SAVE://保存
					{
						Message uiMsg = m_UIHandler.obtainMessage();
						uiMsg.what = SAVE;
						// The output bitmap is rendered here on the worker thread, and arg1
						// carries the chosen item's uri through.
						uiMsg.obj = m_view.GetOutputBmp(DEF_IMG_SIZE);
						uiMsg.arg1 = msg.arg1;						
						m_UIHandler.sendMessage(uiMsg);
					}
					break;
				}
				
			}
			
		};
		
		// The no-argument Handler binds to the Looper of the thread running the constructor, so
		// the page must be built on the UI thread.
		this.m_UIHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				
				switch(msg.what)
				{
				case INIT:
					SetWaitUI(false, "");
					m_uiEnabled = true;
					
					if(m_view != null)
					{
						m_view.SetImg(m_infos,(Bitmap) msg.obj);
						// Installs the first frame resource, matching the list's initial
						// SetSelectByIndex(0), then builds the view buffer before drawing.
						m_view.SetFrame(FrameRes.GetRess().get(0).res.f3_4, null);
						m_view.CreateViewBuffer();
						m_view.UpdateUI();
					}
					
					break;
				case SAVE:
					
					m_uiEnabled = true;
					SetWaitUI(false, "");
					System.out.println("当前选中的ID："+ msg.arg1);//当前选中的边框资源ID
					// Hands the finished bitmap to the host to end processing.
					PocoCamera.main.onProcessComplete((Bitmap)msg.obj, null);
					
					break;
				}
			}
		};
	}
	
	/**
	 * Views are added in z-order: image area at top, frame list, bottom bar with buttons, then the
	 * box overlay above them all.
	 */
	private void InitUI()
	{
		
		Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.frame_bg);
		BitmapDrawable bmpDraw = new BitmapDrawable(bm);  
	    // Repeats the small background bitmap across the page in both directions.
	    bmpDraw.setTileModeXY(TileMode.REPEAT , TileMode.REPEAT);  
	    this.setBackgroundDrawable(bmpDraw);//设置平铺背景
		
		this.m_viewFr = new FrameLayout(this.getContext());
		LayoutParams layout = new LayoutParams(LayoutParams.FILL_PARENT, this.m_frH);
		layout.gravity = Gravity.TOP;
		this.m_viewFr.setLayoutParams(layout);//创建view
		this.addView(m_viewFr);
		

		this.m_resBar = new FrameLayout(this.getContext());
		layout = new LayoutParams(LayoutParams.FILL_PARENT, this.m_frameBarHeight);
		layout.gravity = Gravity.BOTTOM;
		// The bottom margin equal to the bottom bar's height stacks the frame list directly above
		// that bar.
		layout.bottomMargin = m_bottomBarHeight;
		this.m_resBar.setLayoutParams(layout);//创建一个ResBar
		this.addView(m_resBar);//加入到view中

		{		
			this.m_resList = new MyDynamicList((Activity)this.getContext());
			layout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			this.m_resList.setLayoutParams(layout);//创建一个动态列表
			this.m_resBar.addView(m_resList);//加入到resbar中
			
			this.m_resList.SetData(FrameRes.GetRes(FrameRes.GetRess()));//设置动态列表的图片资源
			this.m_resList.InitData(m_resCallback);
			this.m_resList.SetSelectByIndex(0);//设置第一个为选中状态
		}
		
		this.m_bottomBar = new FrameLayout(this.getContext());
		this.m_bottomBar.setBackgroundResource(R.drawable.frame_bottom_bk);
		layout = new LayoutParams(LayoutParams.FILL_PARENT, this.m_bottomBarHeight);
		layout.gravity = Gravity.BOTTOM;
		this.m_bottomBar.setLayoutParams(layout);
		this.addView(m_bottomBar);//加入到this中
		
		this.m_okBtn = new ImageView(this.getContext());
		layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		layout.rightMargin = ShareData.PxToDpi_hdpi(10);
		this.m_okBtn.setLayoutParams(layout);
		this.m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		this.m_bottomBar.addView(m_okBtn);
		this.m_okBtn.setOnClickListener(this.m_clickListener);//设置按钮的监听器
		
		this.m_cancelBtn = new ImageView(this.getContext());
		layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		layout.leftMargin = ShareData.PxToDpi_hdpi(10);
		this.m_cancelBtn.setLayoutParams(layout);
		this.m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		this.m_bottomBar.addView(m_cancelBtn);
		this.m_cancelBtn.setOnClickListener(m_clickListener);//添加监听器
		
		m_boxCtrl = new AD17Box(this.getContext(), m_boxCb);
		// The box covers the lower three quarters of the screen, for example 960 pixels of a 1280
		// screen.
		layout = new LayoutParams(LayoutParams.FILL_PARENT, ShareData.m_screenHeight * 3 / 4);
		layout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		m_boxCtrl.setLayoutParams(layout);
		m_boxCtrl.setVisibility(View.GONE);
		addView(m_boxCtrl);
		
		m_boxCtrl.m_box.SetData(m_boxItem, 0);
		
		m_waitDlg = new WaitDialog(this.getContext(), R.style.waitDialog);
		// The wait dialog stays up from construction until the INIT result reaches the UI thread.
		SetWaitUI(true, "");//显示等待dialog
	}
	
	
	/**
	 * Fills the box data with eight items whose uris are FLAT1 to FLAT8, each with a logo and an
	 * empty name.
	 */
	private void InitBox()
	{
		m_boxItem = new ArrayList<ItemBoxV3.ItemInfo>();
		
		{
			ItemBoxV3.ItemInfo info = new ItemBoxV3.ItemInfo();
			info.m_uri = FLAT1;
			info.m_logo = R.drawable.ad17_flat1;
			info.m_name = "";
			m_boxItem.add(info);
		}
		
		{
			ItemBoxV3.ItemInfo info = new ItemBoxV3.ItemInfo();
			info.m_uri = FLAT2;
			info.m_logo = R.drawable.ad17_flat2;
			info.m_name = "";
			m_boxItem.add(info);
		}
		
		{
			ItemBoxV3.ItemInfo info = new ItemBoxV3.ItemInfo();
			info.m_uri = FLAT3;
			info.m_logo = R.drawable.ad17_flat3;
			info.m_name = "";
			m_boxItem.add(info);
		}
		
		{
			ItemBoxV3.ItemInfo info = new ItemBoxV3.ItemInfo();
			info.m_uri = FLAT4;
			info.m_logo = R.drawable.ad17_flat5;
			info.m_name = "";
			m_boxItem.add(info);
		}
		
		{
			ItemBoxV3.ItemInfo info = new ItemBoxV3.ItemInfo();
			info.m_uri = FLAT5;
			info.m_logo = R.drawable.ad17_flat6;
			info.m_name = "";
			m_boxItem.add(info);
		}
		
		{
			ItemBoxV3.ItemInfo info = new ItemBoxV3.ItemInfo();
			info.m_uri = FLAT6;
			info.m_logo = R.drawable.ad17_flat7;
			info.m_name = "";
			m_boxItem.add(info);
		}
		
		{
			ItemBoxV3.ItemInfo info = new ItemBoxV3.ItemInfo();
			info.m_uri = FLAT7;
			info.m_logo = R.drawable.ad17_flat8;
			info.m_name = "";
			m_boxItem.add(info);
		}
		
		{
			ItemBoxV3.ItemInfo info = new ItemBoxV3.ItemInfo();
			info.m_uri = FLAT8;
			info.m_logo = R.drawable.ad17_flat9;
			info.m_name = "";
			m_boxItem.add(info);
		}
		
	}
	
	/**
	 * The text argument is not used; the null checks matter after onClose has cleared the dialog.
	 */
	private void SetWaitUI(boolean flag, String text) {
		if (flag) {//显示
			if (this.m_waitDlg != null)
				this.m_waitDlg.show();
		} else {//隐藏
			if (this.m_waitDlg != null) {
				if (this.m_waitDlg.isShowing()) {
					this.m_waitDlg.hide();
				}
			}
		}
	}
	
	/**
	 * Treats uri as an index into the frame resources and installs its 3:4 frame; the old frame
	 * bitmap is recycled first, and m_view must already exist, so this needs setImages first.
	 */
	public void setSelectByUri(int uri)
	{
		this.m_lastUri = uri;
		
		Object frame = FrameRes.GetRess().get(uri).res.f3_4;
		if (this.m_view.m_frame != null) {
			this.m_view.m_frame.m_bmp.recycle();
			this.m_view.m_frame.m_bmp = null;
		}
		this.m_view.SetFrame(frame, null);
		m_view.UpdateUI();
	}
	
	/**
	 * Returns true while the page is busy so the back press is consumed during loading or saving;
	 * false lets the caller handle it.
	 */
	public boolean onBack()
	{
		boolean handle = false;
		
		if (this.m_uiEnabled)
		{
			handle = false;
		}
		else
		{
			handle = true;
		}
		
		return handle;
	}
	
	/**
	 * These lifecycle hooks do nothing and return false.
	 */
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

	public void onRestore()
	{
		
	}

	/**
	 * Stops the worker looper first, then releases the bitmap, the view, the dialog and the box
	 * data.
	 */
	public void onClose()
	{
		if (this.m_imageThread != null)
		{
			this.m_imageThread.quit();
		}
		
		if (this.m_bmp != null)
		{
			this.m_bmp.recycle();
			this.m_bmp = null;
		}
		
		if (this.m_view != null)
		{
			this.m_view.ReleaseMem();
			this.m_view = null;
			this.m_viewFr.removeAllViews();
		}
		
		if (this.m_waitDlg != null)
		{
			this.m_waitDlg.dismiss();
			this.m_waitDlg = null;
		}
		if(this.m_boxItem != null)
		{
			this.m_boxItem.clear();
			this.m_boxItem = null;
		}
		
		if (this.m_boxCtrl != null)
		{
			this.m_boxCtrl.ClearAll();
			this.m_boxCtrl = null;
		}
		
		this.removeAllViews();
		this.clearFocus();
	}

	/**
	 * Must be called after construction with at least one entry; a null or missing file path
	 * throws RuntimeException before any state changes.
	 */
	public void setImages(RotationImg[] infos)
	{
		if (infos == null || infos.length <= 0){
			RuntimeException e = new RuntimeException("MyLog--Input path is null!");
			throw e;}
		else{
			for(int i=0; i<infos.length; i++){
				if(infos[i].pic == null || !new File(infos[i].pic).exists()){
					RuntimeException e = new RuntimeException("MyLog--Input path is null!");
					throw e;
				}
			}				
		}		
		
		this.m_infos = infos;
		this.m_view = new AD17View(this.getContext(), m_frW, m_frH);
		this.m_view.InitData(m_cb);
		LayoutParams layout = new LayoutParams(m_frW, m_frH);
		layout.gravity = Gravity.CENTER;
		m_view.setLayoutParams(layout);
		this.m_viewFr.addView(m_view);
		
		// Sets the view's operate mode and click listener, then posts INIT, which finishes loading
		// on the worker.
		this.m_view.SetOperateMode(2);
		this.m_view.setOnClickListener(m_clickListener);
		Message msg = this.m_imageHandler.obtainMessage();
		msg.what = INIT;
		this.m_imageHandler.sendMessage(msg);
	}

}
