/*
 * Shows one photo, runs it through one of two image filters on a background thread, then lets the
 * user place two overlay images (pendants) from a resource list before saving. setImages decodes a
 * preview-size copy of the first image, builds the AD15CoreView around it and queues MSG_INIT; the
 * image thread filters a copy of that preview and posts it to the UI handler, which installs it in
 * the view. Filter choice and saving follow the same path: a message to mImageHandler, work on the
 * image thread, then a reply handled by mUIHandler. mUiEnable blocks taps while any of these
 * replies is pending, and isBeauityPage picks whether the bottom buttons act on the filter stage
 * or the pendant stage. setImages must run after construction and before any tap, and onClose
 * stops the worker thread.
 */
package cn.garmevio.ad15;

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

import cn.garmevio.beautify.LoadingDialogV2;
import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.DynamicListV5;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.MyDynamicList;

public class AD15Page extends FrameLayout implements IPage{

	private Context mContext;
	/**
	 * Images given to setImages; the callbacks below only ever decode element 0.
	 */
	private RotationImg[] mInfo;
	
	private int mViewW;
	private int mViewH;
	private int mOptionFrH;
	private int mBottomBarH;
	/**
	 * Output size read from the app configuration and passed to GetOutputBmp when saving.
	 */
	private int DEF_IMG_SIZE;
	/**
	 * False until the MSG_INIT reply arrives and again while a filter or save is pending; both
	 * listeners return early while it is false.
	 */
	private boolean mUiEnable;
	
	/**
	 * True in the filter stage, false in the pendant stage.
	 */
	private boolean isBeauityPage;
	
	/**
	 * Uri of the resource whose pendants are on the view; OnItemClick rebuilds pendants only when
	 * the selected uri differs from it.
	 */
	private int m_lastUri;
	/**
	 * Unfiltered preview at view size; each filter runs on a fresh mutable copy, so switching
	 * filters never stacks one effect on another.
	 */
	private Bitmap mOriginalBmp;
	
	private HandlerThread mImageThread;
	private Handler mImageHandler;
	private Handler mUIHandler;
	
	private MyDynamicList m_resList;
	
	private AD15CoreView mView;
	
	private FrameLayout mViewFr;
	private FrameLayout mOptionFr;
	private ImageView filter01;
	private ImageView filter02;
	private FrameLayout mBeautifyBar;
	
	private FrameLayout mBottomBar;
	private ImageView mCancelBtn;
	private ImageView mOkBtn;
	
	private LoadingDialogV2 mLoading;
	
	public static final int MSG_INIT = 0;
	public static final int MSG_BEAUTIFY = 2;
	public static final int MSG_SAVE = 4;
	
	/**
	 * Passed as arg1 of MSG_BEAUTIFY; any value other than FILTER_WHITEBLACK gives the
	 * HDRDarkenBlue effect, both here and in MakeOutputImg.
	 */
	public static final int FILTER_WHITEBLACK = 17;
	public static final int FILTER_DARKENBLUE = 34;
	private int mFilterId = FILTER_WHITEBLACK;
	
	public AD15Page(Context context) {
		super(context);
		// InitData must come first because InitUI sizes its frames with mViewW, mViewH and the bar
		// heights computed there.
		InitData();
		InitUI();
	}
	
	public AD15Page(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitData();
		InitUI();
	}

	public AD15Page(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}
	
	public void InitData(){
		mContext = getContext();
		
		mUiEnable = false;
		isBeauityPage = true;
		
		// The context is cast to Activity here and in several places below, so the page only works
		// when created with an Activity.
		ShareData.InitData((Activity)getContext());
		mOptionFrH = ShareData.PxToDpi_hdpi(100);
		mBottomBarH = ShareData.PxToDpi_hdpi(70);
		mViewW = ShareData.m_screenWidth;
		// The image area is the screen minus both bars; for example a 1280 pixel tall screen with
		// bars of 150 and 105 pixels leaves 1025.
		mViewH = ShareData.m_screenHeight - mOptionFrH - mBottomBarH;
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		
		mImageThread = new HandlerThread("ad15_image_thread");
		mImageThread.start();
		
		// Messages are handled one at a time in order on the worker thread, so a filter request
		// queued behind another waits for it.
		mImageHandler = new Handler(mImageThread.getLooper())
		{
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what)
				{
					case MSG_INIT:
						Message mUiMessage = mUIHandler.obtainMessage();
						mUiMessage.what = MSG_INIT;
						// Applies the default white-black filter, which matches filter01 being
						// drawn as selected in InitUI.
						Bitmap initBitmap = filter.wbFilm(mOriginalBmp.copy(Bitmap.Config.ARGB_8888, true));
						mUiMessage.obj = initBitmap;
						mUIHandler.sendMessage(mUiMessage);
						break;
					case MSG_BEAUTIFY:
						Message mMessage = mUIHandler.obtainMessage();
						mMessage.what = MSG_BEAUTIFY;
						// mFilterId is written here on the image thread. MakeOutputImg reads it
						// again when the output is built, so the saved image uses the last filter
						// applied.
						mFilterId = msg.arg1;
						Bitmap bmp;
						if(mFilterId == FILTER_WHITEBLACK){
							bmp = filter.wbFilm(mOriginalBmp.copy(Bitmap.Config.ARGB_8888, true));
						}else{
							bmp = filter.HDRDarkenBlue(mOriginalBmp.copy(Bitmap.Config.ARGB_8888, true));
						}
						mMessage.obj = bmp;
						mUIHandler.sendMessage(mMessage);
						break;
					case MSG_SAVE:
						Message m_msg = mUIHandler.obtainMessage();
						m_msg.what = MSG_SAVE;
						Bitmap output = mView.GetOutputBmp(DEF_IMG_SIZE);
						m_msg.obj = output;
						mUIHandler.sendMessage(m_msg);
						break;
				}
			}
		};
		
		// Built without a Looper argument, so it runs on the thread that constructs the page,
		// which makes the view updates below run there.
		mUIHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what)
				{
					case MSG_INIT:
						mView.SetImg(mInfo, (Bitmap) msg.obj);
						mView.UpdateUI();
						mUiEnable = true;
						// Hides the wait dialog that setImages showed.
						SetWaitUI(false, null, null);
						break;
					case MSG_BEAUTIFY:
						// Frees the previously shown filtered bitmap before the new one replaces
						// it, so only one filtered copy stays alive.
						if (mView.m_img.m_bmp != null) {
							mView.m_img.m_bmp.recycle();
							mView.m_img.m_bmp = null;
						}
						mView.SetImg(mInfo, (Bitmap) msg.obj);
						mView.UpdateUI();
						mUiEnable = true;
						break;
					case MSG_SAVE:
						Bitmap output = (Bitmap) msg.obj;
						mUiEnable = true;
						SetWaitUI(false, null, null);
						// Hands the finished image to the app; input is enabled again first.
						PocoCamera.main.onProcessComplete(output, null);
						break;
					default:
						break;
						
				}
			}
		};
	}
	
	public void InitUI(){
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frame_bg);
		BitmapDrawable m_bitDraw = new BitmapDrawable(bm);
		// Tiles the frame background across the whole page.
		m_bitDraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		setBackgroundDrawable(m_bitDraw);
		
		LayoutParams fl = new LayoutParams(mViewW, mViewH);
		mViewFr = new FrameLayout(mContext);
		mViewFr.setLayoutParams(fl);
		// Added first, so the option and bottom bars added later draw above the image area.
		addView(mViewFr);
		
		mOptionFr = new FrameLayout(mContext);
		LayoutParams fl1 = new LayoutParams(LayoutParams.FILL_PARENT, mOptionFrH);
		fl1.gravity = Gravity.BOTTOM;
		// The bottom margin equal to mBottomBarH lifts the option bar to sit just above the bottom
		// bar.
		fl1.setMargins(0, 0, 0, mBottomBarH);
		mOptionFr.setLayoutParams(fl1);
		addView(mOptionFr);
		
		mBeautifyBar = new FrameLayout(mContext);
		LayoutParams fl2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.CENTER;
		mBeautifyBar.setLayoutParams(fl2);
		mOptionFr.addView(mBeautifyBar);
		
		filter01 = new ImageView(mContext);
		filter01.setImageResource(R.drawable.ad15_filter01_over);
		LayoutParams fl3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl3.gravity = Gravity.CENTER;
		// Equal and opposite 100 margins on the two centred buttons push them to either side of
		// the centre.
		fl3.setMargins(0, 0, ShareData.PxToDpi_hdpi(100), 0);
		filter01.setLayoutParams(fl3);
		mBeautifyBar.addView(filter01);
		filter01.setOnClickListener(mClickListener);
		
		filter02 = new ImageView(mContext);
		filter02.setImageResource(R.drawable.ad15_filter02_out);
		LayoutParams fl4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl4.gravity = Gravity.CENTER;
		fl4.setMargins(ShareData.PxToDpi_hdpi(100), 0, 0, 0);
		filter02.setLayoutParams(fl4);
		mBeautifyBar.addView(filter02);
		filter02.setOnClickListener(mClickListener);
		
		m_resList = new MyDynamicList((Activity) getContext());
		// Hidden in the filter stage; OK in that stage swaps it in for mBeautifyBar.
		m_resList.setVisibility(View.GONE);
		LayoutParams fl5 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		fl5.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		m_resList.setLayoutParams(fl5);
		mOptionFr.addView(m_resList);
		m_resList.SetData(FrameRes.GetRes());
		m_resList.InitData(m_resCallback);
		m_resList.SetSelectByIndex(0);
		
		mBottomBar = new FrameLayout(mContext);
		mBottomBar.setBackgroundResource(R.drawable.frame_bottom_bk);
		LayoutParams fl6 = new LayoutParams(LayoutParams.FILL_PARENT, mBottomBarH);
		fl6.gravity = Gravity.BOTTOM;
		mBottomBar.setLayoutParams(fl6);
		addView(mBottomBar);
		
		mCancelBtn = new ImageView(mContext);
		mCancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		LayoutParams fl7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl7.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		mCancelBtn.setLayoutParams(fl7);
		mBottomBar.addView(mCancelBtn);
		mCancelBtn.setOnClickListener(mClickListener);
		
		mOkBtn = new ImageView(mContext);
		mOkBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		LayoutParams fl8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl8.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		mOkBtn.setLayoutParams(fl8);
		mBottomBar.addView(mOkBtn);
		mOkBtn.setOnClickListener(mClickListener);
	}
	
	/**
	 * Decodes the preview, builds and attaches the core view, shows a wait dialog and queues
	 * MSG_INIT; the dialog and input gate stay on until the filtered preview comes back.
	 */
	public void setImages(RotationImg[] infos){
		mInfo = infos;
		
		// MakeShowImg ignores its info argument and reads mInfo[0], so mInfo has to be set on the
		// line above first.
		mOriginalBmp = mControlCallback.MakeShowImg(mInfo, mViewW, mViewH);
		
		mView = new AD15CoreView((Activity) mContext, mViewW, mViewH);
        mView.InitData(mControlCallback);
        LayoutParams fl = new LayoutParams(mViewW, mViewH);
		fl.gravity = Gravity.CENTER;
		mView.setLayoutParams(fl);
		mViewFr.addView(mView, 0);
        // Mode 2 is used in the filter stage; entering the pendant stage switches to 8 and
        // cancelling it restores 2.
        mView.SetOperateMode(2);
        
        mView.CreateViewBuffer();
		mView.SetImg(mInfo, mOriginalBmp);
		mView.UpdateUI();
		
		LayoutParams fl1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		fl1.bottomMargin = ShareData.PxToDpi_hdpi(235);
		SetWaitUI(true, "正在处理...", fl1);
		
		Message mMsg = mImageHandler.obtainMessage();
		mMsg.what = MSG_INIT;
		mImageHandler.sendMessage(mMsg);
	}
	
	/**
	 * Callbacks the core view uses to build its pictures; frames and backgrounds are not used, so
	 * those return null.
	 */
	private CoreView2.ControlCallback mControlCallback = new CoreView2.ControlCallback()
    {
        @Override
        public Bitmap MakeShowImg(Object info, int frW, int frH) {
            // Decodes the first image with its rotation at the requested size, fits it with
            // MakeBmp, then frees the intermediate bitmap.
            Bitmap tempBitmap= MyBitmapFactoryV2.MyDecodeImage(mContext, mInfo[0].pic, mInfo[0].rotation, -1f, frW, frH);
                Bitmap out = MakeBmp.CreateBitmap(tempBitmap, frW, frH,-1, mInfo[0].rotation , Bitmap.Config.ARGB_8888);
                tempBitmap.recycle();
                return out;
        }

        @Override
        public Bitmap MakeOutputImg(Object info, int outW, int outH)
        {
        		// Decodes the photo again at output size instead of scaling the preview, then
        		// applies the filter selected by mFilterId.
        		Bitmap out = MakeShowImg(info, outW, outH);
        		Bitmap bmp;
        		if(mFilterId == FILTER_WHITEBLACK){
        			bmp = filter.wbFilm(out);
        		}else{
        			bmp = filter.HDRDarkenBlue(out);
        		}
            
            return bmp;
        }

        @Override
        public Bitmap MakeShowFrame(Object info, int frW, int frH)
        {
        		return null;
        }

        @Override
        public Bitmap MakeOutputFrame(Object info, int outW, int outH)
        {
        		return null;
        }

        @Override
        public Bitmap MakeShowBK(Object info, int frW, int frH)
        {
        		return null;
        }

        @Override
        public Bitmap MakeOutputBK(Object info, int outW, int outH)
        {
            return null;
        }

        @Override
        public Bitmap MakeShowPendant(Object info, int frW, int frH)
        {
        		// Here info is an Integer drawable id from the resource list; the decoded bitmap
        		// is converted to ARGB_8888 and the temporary one freed.
        		Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1, frW, frH);
        		Bitmap out = MakeBmp.CreateBitmap(tmep, -1, -1, -1 , 0 , Bitmap.Config.ARGB_8888);
        		tmep.recycle();
        		return out;
        }

        @Override
        public Bitmap MakeOutputPendant(Object info, int outW, int outH)
        {
        		return MakeShowPendant(info, outW, outH);
        }

        @Override
        public void SelectPendant(int index)
        {
        }
    };
    
    private ItemListV5.ControlCallback m_resCallback = new ItemListV5.ControlCallback() {
	
		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo info, int index) {
		}
	
		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo info, int index) {
		}
	
		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo item, int index) {
			// Ignores list taps until the preview is ready and while work is pending.
			if (!mUiEnable)
				return;

			// Only acts on uris the list knows; an unknown uri leaves the current pendants in
			// place.
			DynamicListV5.ItemInfo info = (DynamicListV5.ItemInfo) m_resList.GetItemByUri(item.m_uri);
			if(info != null)
			{
				int uri = m_resList.SetSelectByUri(item.m_uri);
				if(m_lastUri != uri)
				{
					m_lastUri = uri;
					// Removes the previous resource's pendants before adding the new pair, so at
					// most two are shown.
					mView.DelAllPendant();
					
					ShapeEx it;
					// Each resource gives two pendants: f3_4 is placed at the lower left and f4_3
					// at the lower right.
					it = getPendantShapeEx01((Integer) FrameRes.GetRess().get(uri).res.f3_4);
					mView.AddPendant2(it);
					
					it = getPendantShapeEx02((Integer) FrameRes.GetRess().get(uri).res.f4_3);
					mView.AddPendant2(it);
					
					mView.UpdateUI();
				}
			}
		}
	};
	
	private OnClickListener mClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Ignores all taps until MSG_INIT finishes, while a filter is made and during saving,
			// when mUiEnable is false.
			if(!mUiEnable)
				return;
			
			if(isBeauityPage){
				// Leaving from the filter stage frees the preview and view memory before returning
				// to the previous page.
				if(v == mCancelBtn){
					if (mOriginalBmp != null) {
						mOriginalBmp.recycle();
						mOriginalBmp = null;
					}
					mView.ReleaseMem();
					mViewFr.removeAllViews();
					PocoCamera.main.onBack();
				}else if(v == mOkBtn){
					mBeautifyBar.setVisibility(View.GONE);
					m_resList.setVisibility(View.VISIBLE);
					
					isBeauityPage = false;
					mView.SetOperateMode(8);
					// Reset just before the simulated tap; OnItemClick compares against it to
					// decide whether to rebuild.
					m_lastUri = 1;
					m_resCallback.OnItemClick(m_resList, (ItemListV5.ItemInfo) FrameRes.GetRes().get(0), 0);
				}else if(v == filter01){
					filter01.setImageResource(R.drawable.ad15_filter01_over);
					filter02.setImageResource(R.drawable.ad15_filter02_out);
					
					Message mMsg = mImageHandler.obtainMessage();
					mMsg.what = MSG_BEAUTIFY;
					mMsg.arg1 = FILTER_WHITEBLACK;
					// Cleared before sending, so further taps are dropped until the UI handler
					// installs the new bitmap.
					mUiEnable = false;
					mImageHandler.sendMessage(mMsg);
				}else if(v == filter02){
					filter01.setImageResource(R.drawable.ad15_filter01_out);
					filter02.setImageResource(R.drawable.ad15_filter02_over);
					
					Message mMsg = mImageHandler.obtainMessage();
					mMsg.what = MSG_BEAUTIFY;
					mMsg.arg1 = FILTER_DARKENBLUE;
					mUiEnable = false;
					mImageHandler.sendMessage(mMsg);
				}
			}else{
				// Cancelling the pendant stage restores the filter bar, reselects the white-black
				// filter, re-renders the preview with it and removes all pendants.
				if(v == mCancelBtn){
					mBeautifyBar.setVisibility(View.VISIBLE);
					m_resList.setVisibility(View.GONE);
					filter01.setImageResource(R.drawable.ad15_filter01_over);
					filter02.setImageResource(R.drawable.ad15_filter02_out);
					
					Message mMsg = mImageHandler.obtainMessage();
					mMsg.what = MSG_BEAUTIFY;
					mMsg.arg1 = FILTER_WHITEBLACK;
					mUiEnable = false;
					mImageHandler.sendMessage(mMsg);
					
					isBeauityPage = true;
					mView.SetOperateMode(2);
					mView.DelAllPendant();
				}else if(v == mOkBtn){
					// Saving frees the preview and view memory and shows the wait dialog, then
					// queues MSG_SAVE; input stays blocked until the reply.
					mOriginalBmp.recycle();
					mOriginalBmp = null;
					mViewFr.removeAllViews();
					mView.ReleaseMem();
					
					LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					fl.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
					fl.bottomMargin = ShareData.PxToDpi_hdpi(235);
					SetWaitUI(true, "正在保存...", fl);
					mUiEnable = false;
					Message m_msg = mImageHandler.obtainMessage();
					m_msg.what = MSG_SAVE;
					mImageHandler.sendMessage(m_msg);
				}
			}
		}
	};
	
	/**
	 * Builds the lower-left pendant relative to the displayed image area: x sits a tenth of the
	 * shown width in from its left edge and the bottom sits a sixth of the shown height above its
	 * lower edge.
	 */
	private ShapeEx getPendantShapeEx01(int res)
    {
		ShapeEx item = new ShapeEx();

        item.m_bmp = mControlCallback.MakeShowPendant(res, mView.m_origin.m_w, mView.m_origin.m_h);

        item.m_w = item.m_bmp.getWidth();
        item.m_h = item.m_bmp.getHeight();

        item.m_centerX = item.m_w/2f;
        item.m_centerY = item.m_h/2f;
        
        // Example: origin 600x600 and viewport 500x400 at scale 1 give realW 500, realH 400, realX
        // 50, realY 100; with an 80 pixel tall item, x is 100 and y is 100+400-80-66.7, about
        // 353.3.
        float realW = mView.m_viewport.m_w*mView.m_viewport.m_scaleX;
        float realH = mView.m_viewport.m_h*mView.m_viewport.m_scaleY;
        float realX = (mView.m_origin.m_w-realW)/2f;
        float realY = (mView.m_origin.m_h-realH)/2f;
        item.m_x = realX+realW/10f;
        item.m_y = realY+realH-item.m_h-realH/6f;
        item.m_ex = res;

        item.DEF_SCALE = item.m_scaleX;
        // Max scale lets the item grow to at most twice the origin in either direction; a 200x100
        // item on a 600x600 origin gives 6 and 12, so 6.
        float scale1 = 2f*mView.m_origin.m_w/(float)item.m_w;
        float scale2 = 2f*mView.m_origin.m_h/(float)item.m_h;
        item.MAX_SCALE = scale1>scale2?scale2:scale1;
        // Min scale keeps the longer side at least 10 pixels; for 200x100 that is min(0.05, 0.1) =
        // 0.05.
        scale1 = 10f/(float)item.m_w;
        scale2 = 10f/(float)item.m_h;
        item.MIN_SCALE = scale1>scale2?scale2:scale1;

        return item;
    }
	
	/**
	 * Same as getPendantShapeEx01, but the item's right edge meets the right edge of the shown
	 * image and its bottom sits a twentieth of the shown height above the lower edge.
	 */
	private ShapeEx getPendantShapeEx02(int res)
    {
		ShapeEx item = new ShapeEx();

        item.m_bmp = mControlCallback.MakeShowPendant(res, mView.m_origin.m_w, mView.m_origin.m_h);

        item.m_w = item.m_bmp.getWidth();
        item.m_h = item.m_bmp.getHeight();

        item.m_centerX = item.m_w/2f;
        item.m_centerY = item.m_h/2f;
        
        float realW = mView.m_viewport.m_w*mView.m_viewport.m_scaleX;
        float realH = mView.m_viewport.m_h*mView.m_viewport.m_scaleY;
        float realX = (mView.m_origin.m_w-realW)/2f;
        float realY = (mView.m_origin.m_h-realH)/2f;
        // With the 500 wide area at realX 50 and a 120 wide item, x is 50+500-120 = 430.
        item.m_x = realX+realW-item.m_w;
        item.m_y = realY+realH-item.m_h-realH/20f;
        item.m_ex = res;

        item.DEF_SCALE = item.m_scaleX;
        float scale1 = 2f*mView.m_origin.m_w/(float)item.m_w;
        float scale2 = 2f*mView.m_origin.m_h/(float)item.m_h;
        item.MAX_SCALE = scale1>scale2?scale2:scale1;
        scale1 = 10f/(float)item.m_w;
        scale2 = 10f/(float)item.m_h;
        item.MIN_SCALE = scale1>scale2?scale2:scale1;

        return item;
    }
	
	/**
	 * Creates the loading dialog on first use and reuses it; text and layout are only applied when
	 * showing.
	 */
	private void SetWaitUI(boolean show, String tips, LayoutParams lp){
		if(mLoading == null)
			mLoading = new LoadingDialogV2((Activity) getContext());
		if(show){
			mLoading.SetText(tips);
			mLoading.SetLayout(lp);
			mLoading.show();				
		}else{
			mLoading.hide();
		}
	}
	
	/**
	 * None of these lifecycle or key hooks handle anything; each reports false.
	 */
	@Override
	public boolean onBack() {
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
		// Stops the image thread's looper; messages still queued are dropped and no reply reaches
		// the UI handler.
		mImageThread.quit();
	}

	@Override
	public void onRestore() {
		
	}

}
